/*
 * Builds a list of team id and name pairs from JSON text. teamBeanParser reads the "teamList"
 * array and appends one TeamItem per element. Items can also be added directly, and parsing again
 * appends to the list instead of replacing it.
 */
package com.garreno.android.data.score.db;

import com.velteren.basedata.BaseBean;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeamListBean extends BaseBean {
	
	public Vector<TeamItem> teamList = new Vector<TeamItem>();
	
	private static final String TEAMLIST = "teamList";
	public static final String logoNamePre = "aicai_lottery_t";
	
	public class TeamItem{
		private String teamId;
		private String teamName;
		public void setTeamId(String teamId) {
			this.teamId = teamId;
		}
		public void setTeamName(String teamName) {
			this.teamName = teamName;
		}
	}
	public Vector<TeamItem> getTeamList() {
		return teamList;
	}
	public void addTeamBean(TeamItem teamItem){
		this.teamList.add(teamItem);
	}
	
	/**
	 * A missing teamId or teamName becomes "". Malformed text, a missing array or a non-object
	 * element throws JSONException, which is only printed, and items added before the failure stay
	 * in the list.
	 */
	public void teamBeanParser(String teamListString) {
		try {
			JSONObject jsonObject = new JSONObject(teamListString);
			JSONArray jsonArray = jsonObject.getJSONArray(TEAMLIST);
			for(int i=0;i<jsonArray.length();i++){
				JSONObject json = jsonArray.getJSONObject(i);
				
				TeamItem item = new TeamItem();
				item.setTeamId(json.optString("teamId",""));
				item.setTeamName(json.optString("teamName",""));
				this.addTeamBean(item);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	
}
