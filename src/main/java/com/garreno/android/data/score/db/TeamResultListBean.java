/*
 * Builds a team's match-history list from JSON text. teamResultBeanParser reads the "teamHistory"
 * array and appends one TeamResultItem per element, holding the league, both team names, both
 * scores and the match time. The list is public and also returned by the getter, and each parse
 * appends to it.
 */
package com.garreno.android.data.score.db;

import com.velteren.basedata.BaseBean;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeamResultListBean extends BaseBean {
	
	public Vector<TeamResultItem> teamResultList = new Vector<TeamResultItem>();
	
	private static final String TEAMHISTORY = "teamHistory";
	
	/**
	 * Scores are kept as the strings that optString returns, so a numeric JSON 2 is stored as "2".
	 */
	public class TeamResultItem{
		private String leagueName;
		private String hostTeamName;
		private String hostScore;
		private String awayTeamName;
		private String awayScore;
		private String matchTime;
		public void setLeagueName(String leagueName) {
			this.leagueName = leagueName;
		}
		public void setHostTeamName(String hostTeamName) {
			this.hostTeamName = hostTeamName;
		}
		public void setHostScore(String hostScore) {
			this.hostScore = hostScore;
		}
		public void setAwayTeamName(String awayTeamName) {
			this.awayTeamName = awayTeamName;
		}
		public void setAwayScore(String awayScore) {
			this.awayScore = awayScore;
		}
		public void setMatchTime(String matchTime) {
			this.matchTime = matchTime;
		}
	}
	public Vector<TeamResultItem> getTeamResultList() {
		return teamResultList;
	}
	public void addTeamResultBean(TeamResultItem teamResultItem){
		this.teamResultList.add(teamResultItem);
	}
	
	/**
	 * For example, {"teamHistory":[{"hostTeamName":"A","hostScore":1}]} gives one item with
	 * hostScore "1" and every other field "". If the second element is not an object, the first
	 * item stays in the list and the exception is printed.
	 */
	public void teamResultBeanParser(String teamResultListString) {
		try {
			JSONObject jsonObject = new JSONObject(teamResultListString);
			JSONArray jsonArray = jsonObject.getJSONArray(TEAMHISTORY);
			for(int i=0;i<jsonArray.length();i++){
				JSONObject json = jsonArray.getJSONObject(i);
				
				TeamResultItem item = new TeamResultItem();
				item.setLeagueName(json.optString("leagueName",""));
				item.setHostTeamName(json.optString("hostTeamName",""));
				item.setHostScore(json.optString("hostScore",""));
				item.setAwayTeamName(json.optString("awayTeamName",""));
				item.setAwayScore(json.optString("awayScore",""));
				item.setMatchTime(json.optString("matchTime",""));
				this.addTeamResultBean(item);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
}
