/*
 * Collects league score items in one Vector that only grows through addVectorLeagueScore. The
 * getter returns that same Vector.
 */
package com.garreno.android.data.score.db;

import com.velteren.basedata.BaseBean;

import java.util.Vector;

public class LeagueScoreBean extends BaseBean {
	
	public class LeagueScoreItem {
		
	}
	
	private Vector<LeagueScoreItem> vectorLeagueScore = new Vector<LeagueScoreItem>();
	
	public Vector<LeagueScoreItem> getVectorLeagueScore() {
		return vectorLeagueScore;
	}
	public void addVectorLeagueScore(LeagueScoreItem leagueScoreItem) {
		this.vectorLeagueScore.add(leagueScoreItem);
	}
	
}
