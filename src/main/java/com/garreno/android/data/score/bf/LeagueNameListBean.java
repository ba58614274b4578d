/*
 * Holds a serializable list of league entries. The upper-case fields hold the key names for league
 * id, name, level and the list.
 */
package com.garreno.android.data.score.bf;

import com.velteren.basedata.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;

/*
 * 联赛ＢＥＡＮ
 */
public class LeagueNameListBean extends BaseBean implements Serializable
{
    // 序列号
    private static final long serialVersionUID = 17563L;
    /**
     * 联赛ID
     */
    public String LEAGUEID = "leagueId";
    /**
     * 联赛名称
     */
    public String LEAGUENAME = "leagueName";
    /**
     * 联赛级别
     */
    public String LEAGUELEVEL = "leagueLevel";
    // 联赛列表
    public String LEAGUELIST = "leagueList";

    /**
     * LeagueNameItem has no members. Because it is a non-static inner class, serializing an item
     * also serializes its enclosing bean through the implicit outer reference.
     */
    public class LeagueNameItem implements Serializable
    {
    }

    private ArrayList<LeagueNameItem> list = new ArrayList<LeagueNameItem>();

    public ArrayList<LeagueNameItem> getList()
    {
        return list;
    }

    public void addList(LeagueNameItem list)
    {
        // Appends in call order; the list starts empty, so no null check is needed.
        this.list.add(list);
    }

}
