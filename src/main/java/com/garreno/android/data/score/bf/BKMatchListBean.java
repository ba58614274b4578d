/*
 * Holds one page of the basketball score list: the paging numbers tp, pn and ps, the match items,
 * the league list kept as a raw JSON string, and a focus-count string. The upper-case final fields
 * name the keys for these values.
 */
package com.garreno.android.data.score.bf;

import com.velteren.basedata.BaseBean;

import java.util.Vector;

/*
 * 篮球比分表列
 */
public class BKMatchListBean extends BaseBean
{

	public final String TP = "tp"; // 页码数
	public final String PN = "pn"; // 当前页
	public final String PS = "ps"; // 每页总条数
	public final String MATCHLIST = "matchList"; // 比分列表

	public final String LEAGUELIST = "leagueList"; // 联赛名列表

	/**
	 * The paging numbers are 0 until their setters run.
	 */
	private int tp = 0;
	private int pn = 0;
	private int ps = 0;
	/**
	 * 比赛数据列表
	 */
	private Vector<BKMatchScoreItem> BKmatchScoreList = new Vector<BKMatchListBean.BKMatchScoreItem>();

	// 联赛列表json string
	private String leagueListJsonString = "";

	// 焦点数
	private String focusCountString = "";

	/**
	 * BKMatchScoreItem declares no members and is a non-static inner class, so creating one needs
	 * an enclosing BKMatchListBean.
	 */
	public class BKMatchScoreItem
	{
	}

	public BKMatchListBean()
	{
	}

	public String getLeagueListJsonString()
	{
		return leagueListJsonString;
	}

	public void setLeagueListJsonString(String leagueListJsonString)
	{
		this.leagueListJsonString = leagueListJsonString;
	}

	public int getTp()
	{
		return tp;
	}

	public void setTp(int tp)
	{
		this.tp = tp;
	}

	public int getPn()
	{
		return pn;
	}

	public void setPn(int pn)
	{
		this.pn = pn;
	}

	public int getPs()
	{
		return ps;
	}

	public void setPs(int ps)
	{
		this.ps = ps;
	}

	public String getFocusCountString()
	{
		return focusCountString;
	}

	public void setFocusCountString(String focusCountString)
	{
		this.focusCountString = focusCountString;
	}

	public Vector<BKMatchListBean.BKMatchScoreItem> getMatchScoreList()
	{
		return BKmatchScoreList;
	}

	public void setMatchScoreListNull()
	{
		// Once the list is nulled, getMatchScoreList returns null and addMatchScoreList throws
		// NullPointerException, because no setter assigns a new vector.
		BKmatchScoreList = null;
	}

	public void addMatchScoreList(BKMatchListBean.BKMatchScoreItem BKmatchScoreList)
	{
		this.BKmatchScoreList.add(BKmatchScoreList);
	}

}
