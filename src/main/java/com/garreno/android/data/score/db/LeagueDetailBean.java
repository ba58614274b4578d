/*
 * Holds a league's schedule details: round labels, season text, the current season and round, a
 * total round count, and a growing list of course items. The getter returns the live list.
 */
package com.garreno.android.data.score.db;

import com.velteren.basedata.BaseBean;

import java.util.Vector;

public class LeagueDetailBean extends BaseBean {

	/**
	 * A non-static inner class, so items are created as bean.new LeagueCourseItem().
	 */
	public class LeagueCourseItem {
		
	}
	
	/**
	 * setRoundInfo stores the caller's array itself, so later edits to that array show through
	 * here.
	 */
	private String[] roundInfo;
	private String seasonInfo;
	
	private Vector<LeagueCourseItem> vectorLeagueCourse = new Vector<LeagueCourseItem>();
	
	/**
	 * Stays 0 until set and is not derived from roundInfo.
	 */
	private int sumRound;
	private String curSeason;
	private String curRound;
	
	public String[] getRoundInfo() {
		return roundInfo;
	}
	public void setRoundInfo(String[] roundInfo) {
		this.roundInfo = roundInfo;
	}
	public String getCurRound() {
		return curRound;
	}
	public void setCurRound(String curRound) {
		this.curRound = curRound;
	}
	public int getSumRound() {
		return sumRound;
	}
	public void setSumRound(int sumRound) {
		this.sumRound = sumRound;
	}
	public String getCurSeason() {
		return curSeason;
	}
	public void setCurSeason(String curSeason) {
		this.curSeason = curSeason;
	}
	public String getSeasonInfo() {
		return seasonInfo;
	}
	public void setSeasonInfo(String seasonInfo) {
		this.seasonInfo = seasonInfo;
	}
	
	public Vector<LeagueCourseItem> getVectorLeagueCourse() {
		return vectorLeagueCourse;
	}
	public void addVectorLeagueCourse(LeagueCourseItem leagueScoreItem) {
		this.vectorLeagueCourse.add(leagueScoreItem);
	}
	
}
