/*
 * Holds a basketball match's analysis data: each team's recent-record rows, the head-to-head rows,
 * a description string for each, and each team's league-rank map. The constructor creates every
 * collection empty, so the add methods work at once. The record lists change only through add
 * methods, while the rank maps and description strings are replaced by setters. Getters return the
 * live collections, so a caller's edits show up in the bean.
 */
package com.garreno.android.data.score.bf;

import com.velteren.basedata.BaseBean;

import java.util.HashMap;
import java.util.Vector;

/*
  篮球比赛分析
 */
public class BKMatchAnalysisBean extends BaseBean
{

	// 主客队战
	private Vector<HashMap<String, String>> hostMilit;
	private Vector<HashMap<String, String>> awayMilit;
	/**
	 * The three description strings have no initializer, so they stay null until their setter
	 * runs.
	 */
	private String hostMilitDes;

	private String awayMilitDes;

	// 历史交锋
	private Vector<HashMap<String, String>> historyRecord;
	private String historyRecordDesc;

	// 主队联赛排名
	private HashMap<String, String> hostLeagueRank;
	// 客队联赛排名
	private HashMap<String, String> awayLeagueRank;

	public BKMatchAnalysisBean()
	{
		hostMilit = new Vector<HashMap<String, String>>();
		awayMilit = new Vector<HashMap<String, String>>();
		historyRecord = new Vector<HashMap<String, String>>();
		hostLeagueRank = new HashMap<String, String>();
		awayLeagueRank = new HashMap<String, String>();
	}

	public HashMap<String, String> getHostLeagueRank()
	{
		return hostLeagueRank;
	}

	/**
	 * Replaces the whole map rather than merging into it; passing null makes getHostLeagueRank
	 * return null.
	 */
	public void setHostLeagueRank(HashMap<String, String> hostLeagueRank)
	{
		this.hostLeagueRank = hostLeagueRank;
	}

	public HashMap<String, String> getAwayLeagueRank()
	{
		return awayLeagueRank;
	}

	public void setAwayLeagueRank(HashMap<String, String> awayLeagueRank)
	{
		this.awayLeagueRank = awayLeagueRank;
	}

	public Vector<HashMap<String, String>> getHistoryRecord()
	{
		return historyRecord;
	}

	/**
	 * Appends in call order, so the vector keeps rows in the order the caller added them.
	 */
	public void addHistoryRecord(HashMap<String, String> historyRecord)
	{
		this.historyRecord.add(historyRecord);
	}

	public String getHistoryRecordDesc()
	{
		return historyRecordDesc;
	}

	public void setHistoryRecordDesc(String historyRecordDesc)
	{
		this.historyRecordDesc = historyRecordDesc;
	}

	public Vector<HashMap<String, String>> getHostMilit()
	{
		return hostMilit;
	}

	public void addHostMilit(HashMap<String, String> hostMilit)
	{
		this.hostMilit.add(hostMilit);
	}

	public String getHostMilitDes()
	{
		return hostMilitDes;
	}

	public void setHostMilitDes(String hostMilitDes)
	{
		this.hostMilitDes = hostMilitDes;
	}

	public Vector<HashMap<String, String>> getAwayMilit()
	{
		return awayMilit;
	}

	public void addAwayMilit(HashMap<String, String> awayMilit)
	{
		this.awayMilit.add(awayMilit);
	}

	public String getAwayMilitDes()
	{
		return awayMilitDes;
	}

	public void setAwayMilitDes(String awayMilitDes)
	{
		this.awayMilitDes = awayMilitDes;
	}

}
