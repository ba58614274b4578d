/*
 * Holds per-side score rows and one totals map per side. All four containers are created in the
 * constructor and have no setters, so their getters never return null.
 */
package com.garreno.android.data.score;

import com.velteren.basedata.BaseBean;

import java.util.HashMap;
import java.util.Vector;

public class MatchScoreBean extends BaseBean {

	/**
	 * Holds its own name as its value until setRankType replaces it.
	 */
	public String rankType = "rankType";
	
	private Vector<HashMap<String, String>> vectorHostScore;
	private Vector<HashMap<String, String>> vectorGuestScore;
	private HashMap<String, String> mapTotal_Host;
	private HashMap<String, String> mapTotal_Guest;
	
	public MatchScoreBean() {
		vectorHostScore = new Vector<HashMap<String, String>>();
		vectorGuestScore = new Vector<HashMap<String, String>>();
		mapTotal_Host = new HashMap<String, String>();
		mapTotal_Guest = new HashMap<String, String>();
	}
	
	public String getRankType() {
		return rankType;
	}

	public void setRankType(String rankType) {
		this.rankType = rankType;
	}
	
	public Vector<HashMap<String, String>> getHostScore() {
		return vectorHostScore;
	}
	
	/**
	 * Appends one row per call, and host and guest rows are kept in separate vectors.
	 */
	public void addHostScore(HashMap<String, String> host) {
		this.vectorHostScore.add(host);
	}
	
	public Vector<HashMap<String, String>> getGuestScore() {
		return vectorGuestScore;
	}
	
	public void addGuestScore(HashMap<String, String> guest) {
		this.vectorGuestScore.add(guest);
	}
	
	public HashMap<String, String> getMapTotal_Host() {
		return mapTotal_Host;
	}
	
	/**
	 * Merges rather than replaces: putAll copies every entry and overwrites equal keys. Existing
	 * totals {a=1} plus {a=2, b=3} give {a=2, b=3}, and adding an empty map changes nothing.
	 */
	public void addMapTotal_Host(HashMap<String, String> total_host) {
		this.mapTotal_Host.putAll(total_host);
	}
	
	public HashMap<String, String> getMapTotal_Guest() {
		return mapTotal_Guest;
	}
	
	public void addMapTotal_Guest(HashMap<String, String> total_guest) {
		this.mapTotal_Guest.putAll(total_guest);
	}
	
}
