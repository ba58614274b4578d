/*
 * Holds a match's analysis data: head-to-head rows plus the home and away teams' league-result
 * rows. Each group has a description string and a separate most-recent description. The
 * constructor creates the three row vectors, and the add methods append to them in call order. The
 * six description strings stay null until their setters run. Getters return the live vectors, so a
 * caller's edits show up in the bean.
 */
package com.garreno.android.data.score.bf;

import com.velteren.basedata.BaseBean;

import java.util.HashMap;
import java.util.Vector;

/*
 *  比赛分析
 */
public class MatchAnalysisBean extends BaseBean
{

	// 历史交锋
	private Vector<HashMap<String, String>> vectorHistory;
	// 历史交锋描述
	private String againstRecordDesc;
	// 最近对战
	private String newAgainstRecordDesc;
	// 主队联赛成绩
	private Vector<HashMap<String, String>> vectorHosten;
	// 主队联赛成绩描述
	private String hostLeagueResultDesc;
	// 最近主队联赛成绩描述
	private String newHostLeagueResultDesc;
	// 客队联赛成绩
	private Vector<HashMap<String, String>> vectorGuesten;
	// 客队联赛成绩描述
	private String qwarLeagueResultDesc;
	// 最近客队联赛成绩描述
	private String newQwarLeagueResultDesc;

	/**
	 * Creating the vectors here lets the add methods run without null checks; the strings get no
	 * default.
	 */
	public MatchAnalysisBean()
	{
		vectorHistory = new Vector<HashMap<String, String>>();
		vectorHosten = new Vector<HashMap<String, String>>();
		vectorGuesten = new Vector<HashMap<String, String>>();
	}

	/**
	 * newAgainstRecordDesc is independent of againstRecordDesc; setting one leaves the other
	 * unchanged.
	 */
	public String getNewAgainstRecordDesc()
	{
		return newAgainstRecordDesc;
	}

	public void setNewAgainstRecordDesc(String newAgainstRecordDesc)
	{
		this.newAgainstRecordDesc = newAgainstRecordDesc;
	}

	public String getNewHostLeagueResultDesc()
	{
		return newHostLeagueResultDesc;
	}

	public void setNewHostLeagueResultDesc(String newHostLeagueResultDesc)
	{
		this.newHostLeagueResultDesc = newHostLeagueResultDesc;
	}

	public String getNewQwarLeagueResultDesc()
	{
		return newQwarLeagueResultDesc;
	}

	public void setNewQwarLeagueResultDesc(String newQwarLeagueResultDesc)
	{
		this.newQwarLeagueResultDesc = newQwarLeagueResultDesc;
	}

	public String getAgainstRecordDesc()
	{
		return againstRecordDesc;
	}

	public void setAgainstRecordDesc(String againstRecordDesc)
	{
		this.againstRecordDesc = againstRecordDesc;
	}

	public String getHostLeagueResultDesc()
	{
		return hostLeagueResultDesc;
	}

	public void setHostLeagueResultDesc(String hostLeagueResultDesc)
	{
		this.hostLeagueResultDesc = hostLeagueResultDesc;
	}

	public String getQwarLeagueResultDesc()
	{
		return qwarLeagueResultDesc;
	}

	/**
	 * The parameter name differs from the field; the value is stored in qwarLeagueResultDesc,
	 * which getQwarLeagueResultDesc returns.
	 */
	public void setQwarLeagueResultDesc(String guestLeagueResultDesc)
	{
		this.qwarLeagueResultDesc = guestLeagueResultDesc;
	}

	public Vector<HashMap<String, String>> getVectorHistory()
	{
		return vectorHistory;
	}

	public void addVectorHistory(HashMap<String, String> vectorHistory)
	{
		// Head-to-head rows keep the order in which they were added.
		this.vectorHistory.add(vectorHistory);
	}

	public Vector<HashMap<String, String>> getVectorHosten()
	{
		return vectorHosten;
	}

	public void addVectorHosten(HashMap<String, String> vectorHosten)
	{
		// Home league-result rows are kept apart from the guest rows added through
		// addVectorGuesten.
		this.vectorHosten.add(vectorHosten);
	}

	public Vector<HashMap<String, String>> getVectorGuesten()
	{
		return vectorGuesten;
	}

	public void addVectorGuesten(HashMap<String, String> vectorGuesten)
	{
		// Guest rows go only to vectorGuesten; the home and history vectors are unaffected.
		this.vectorGuesten.add(vectorGuesten);
	}

}
