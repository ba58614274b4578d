/*
 * Holds standings data for the home and guest sides: rows of maps for each side, plus a totals map
 * for each. The constructor creates all four collections. rankType starts as the literal
 * "rankType" until setRankType replaces it.
 */
package com.garreno.android.data.score.bf;

import com.velteren.basedata.BaseBean;

import java.util.HashMap;
import java.util.Vector;

/**
 * 积分榜BEAN
 */
public class MatchScoreBean extends BaseBean
{
    public String rankType = "rankType";

    public MatchScoreBean()
    {
        vectorHostScore = new Vector<HashMap<String, String>>();
        vectorGuestScore = new Vector<HashMap<String, String>>();
        mapTotal_Host = new HashMap<String, String>();
        mapTotal_Guest = new HashMap<String, String>();
    }

    private Vector<HashMap<String, String>> vectorHostScore;
    private Vector<HashMap<String, String>> vectorGuestScore;
    private HashMap<String, String> mapTotal_Host;
    private HashMap<String, String> mapTotal_Guest;

    public String getRankType()
    {
        return rankType;
    }

    public void setRankType(String rankType)
    {
        this.rankType = rankType;
    }

    public Vector<HashMap<String, String>> getHostScore()
    {
        return vectorHostScore;
    }

    public void addHostScore(HashMap<String, String> V_HostScore)
    {
        // Appends one home row; rows keep their insertion order.
        this.vectorHostScore.add(V_HostScore);
    }

    public Vector<HashMap<String, String>> getGuestScore()
    {
        return vectorGuestScore;
    }

    public void addGuestScore(HashMap<String, String> V_GuestScore)
    {
        // Appends one guest row; the home rows are unaffected.
        this.vectorGuestScore.add(V_GuestScore);
    }

    public HashMap<String, String> getMapTotal_Host()
    {
        return mapTotal_Host;
    }

    public void addMapTotal_Host(HashMap<String, String> Total_Host)
    {
        // Merges with putAll instead of replacing the map, so repeated keys take the new value.
        // For example, {"win":"3"} then {"win":"4","lose":"1"} gives {"win":"4","lose":"1"};
        // passing null throws NullPointerException.
        this.mapTotal_Host.putAll(Total_Host);
    }

    public HashMap<String, String> getMapTotal_Guest()
    {
        return mapTotal_Guest;
    }

    public void addMapTotal_Guest(HashMap<String, String> Total_Guest)
    {
        // Same merge rule as the host totals; the map object itself stays the same across calls.
        this.mapTotal_Guest.putAll(Total_Guest);
    }

}
