/*
 * Turns a JSON match-analysis response into a BKMatchAnalysisBean holding the response code and
 * message, the host and away recent-record lists, the head-to-head history list, and one
 * league-rank map per side. Each section is read only when its object is present. Each list entry
 * becomes a HashMap keyed by the JSON field names and is added to the bean in array order. A
 * JSONException stops the parse, and the bean comes back with whatever was set before that point,
 * so callers should check its response code.
 */
package unnamed;

import com.garreno.android.data.score.BKMatchAnalysisBean;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BKMatchAnalysisParser {
	
	
	/**
	 * Creates a new bean on each call and keeps no static state, so separate calls do not share
	 * results.
	 */
	public static BKMatchAnalysisBean parseAnalysis(String jsonString){
		BKMatchAnalysisBean bean = new BKMatchAnalysisBean();
		try {
			// A string that is not a JSON object throws here, so the returned bean has nothing set
			// at all.
			JSONObject jsonObj = new JSONObject(jsonString);
			
			// getString makes resCode and resMesg required: if either is missing, control jumps to
			// the catch and every section below is skipped. The later sections use opt* lookups,
			// so their absence does not end the parse.
			bean.setRespCode(jsonObj.getString("resCode"));
			bean.setRespMesg(jsonObj.getString("resMesg"));
			
			JSONObject hostTeamObj = jsonObj.optJSONObject("hostMilitInfo");
			if(hostTeamObj != null){
				// This description is read with optString and an explicit empty default, while the
				// away and history descriptions go through AppUtils.optJsonString.
				bean.setHostMilitDes(hostTeamObj.optString("hostMilitDes", ""));
			
				// Like the other arrays, optJSONArray returns null when hostMilit is absent or not an
				// array, which leaves the host list empty without stopping the parse.
				JSONArray hostMilitArray = hostTeamObj.optJSONArray("hostMilit");
				if(hostMilitArray != null){
					// Each array element yields one six-entry map, so an array of three past
					// matches adds three maps to the host list in the same order.
					for(int i = 0; i < hostMilitArray.length(); i++){
						JSONObject hostMilitObj = hostMilitArray.optJSONObject(i);
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("leagueName", AppUtils.optJsonString(hostMilitObj, "leagueName"));
						map.put("matchDate", AppUtils.optJsonString(hostMilitObj, "matchDate"));
						map.put("hostName", AppUtils.optJsonString(hostMilitObj, "hostName"));
						map.put("awayName", AppUtils.optJsonString(hostMilitObj, "awayName"));
						map.put("hostScore", AppUtils.optJsonString(hostMilitObj, "hostScore"));
						map.put("awayScore", AppUtils.optJsonString(hostMilitObj, "awayScore"));
						bean.addHostMilit(map);
					}
				}
			}
			JSONObject awayTeamObj = jsonObj.optJSONObject("awayMilitInfo");
			if(awayTeamObj != null){
				bean.setAwayMilitDes(AppUtils.optJsonString(awayTeamObj, "awayMilitDes"));
				// The away list stays empty when awayMilit is absent (the has() check) or is not
				// an array (the null check below).
				if(awayTeamObj.has("awayMilit")){
					JSONArray awayMilitArray = awayTeamObj.optJSONArray("awayMilit");
					if(awayMilitArray != null){
						for(int i = 0; i < awayMilitArray.length(); i++){
							JSONObject awayMilitObj = awayMilitArray.optJSONObject(i);
							HashMap<String, String> map = new HashMap<String, String>();
							map.put("leagueName", AppUtils.optJsonString(awayMilitObj, "leagueName"));
							map.put("matchDate", AppUtils.optJsonString(awayMilitObj, "matchDate"));
							map.put("hostName", AppUtils.optJsonString(awayMilitObj, "hostName"));
							map.put("awayName", AppUtils.optJsonString(awayMilitObj, "awayName"));
							map.put("hostScore", AppUtils.optJsonString(awayMilitObj, "hostScore"));
							map.put("awayScore", AppUtils.optJsonString(awayMilitObj, "awayScore"));
							bean.addAwayMilit(map);
						}
					}
				}
			}
			
			// History entries use the same six keys as the host and away lists.
			JSONObject historyObj = jsonObj.optJSONObject("historyInfo");
			if(historyObj != null){
				bean.setHistoryRecordDesc(AppUtils.optJsonString(historyObj, "historyRecordDesc"));
				
				JSONArray hisArray = historyObj.optJSONArray("historyRecord");
				if(hisArray != null){
					for(int i = 0; i < hisArray.length(); i++){
						JSONObject hisRecord = hisArray.optJSONObject(i);
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("leagueName", AppUtils.optJsonString(hisRecord, "leagueName"));
						map.put("matchDate", AppUtils.optJsonString(hisRecord, "matchDate"));
						map.put("hostName", AppUtils.optJsonString(hisRecord, "hostName"));
						map.put("awayName", AppUtils.optJsonString(hisRecord, "awayName"));
						map.put("hostScore", AppUtils.optJsonString(hisRecord, "hostScore"));
						map.put("awayScore", AppUtils.optJsonString(hisRecord, "awayScore"));
						bean.addHistoryRecord(map);
					}
				}
			}
			// Each rank map is set only when its own object is present, so a response with just
			// hostLeagueRank leaves the away rank unset. Both maps carry the same 23 keys, copied
			// field for field.
			JSONObject rankObj = jsonObj.optJSONObject("leagueRankInfo");
			if(rankObj != null){
				JSONObject hostObj = rankObj.optJSONObject("hostLeagueRank");
				if(hostObj != null){
					HashMap<String, String> map  = new HashMap<String, String>();
					map.put("allRank", AppUtils.optJsonString(hostObj,"allRank"));
					map.put("alliance", AppUtils.optJsonString(hostObj,"alliance"));
					map.put("reBound", AppUtils.optJsonString(hostObj,"reBound"));
					map.put("hostRank", AppUtils.optJsonString(hostObj,"hostRank"));
					map.put("awayRank", AppUtils.optJsonString(hostObj,"awayRank"));
					map.put("hostWin", AppUtils.optJsonString(hostObj,"hostWin"));
					map.put("awayWin", AppUtils.optJsonString(hostObj,"awayWin"));
					map.put("hostLose", AppUtils.optJsonString(hostObj,"hostLose"));
					map.put("awayLose", AppUtils.optJsonString(hostObj,"awayLose"));
					map.put("hostShoot", AppUtils.optJsonString(hostObj,"hostShoot"));
					map.put("awayShoot", AppUtils.optJsonString(hostObj,"awayShoot"));
					map.put("hostShootHit", AppUtils.optJsonString(hostObj,"hostShootHit"));
					map.put("awayShootHit", AppUtils.optJsonString(hostObj,"awayShootHit"));
					map.put("hostShoot3", AppUtils.optJsonString(hostObj,"hostShoot3"));
					map.put("awayShoot3", AppUtils.optJsonString(hostObj,"awayShoot3"));
					map.put("hostShootHit3", AppUtils.optJsonString(hostObj,"hostShootHit3"));
					map.put("awayShootHit3", AppUtils.optJsonString(hostObj,"awayShootHit3"));
					map.put("hostScore", AppUtils.optJsonString(hostObj,"hostScore"));
					map.put("awayScore", AppUtils.optJsonString(hostObj,"awayScore"));
					// The keys are stored exactly as the JSON spells them, hostLostScore next to
					// awayLoseScore, so anyone reading the map must use these exact strings.
					map.put("hostLostScore", AppUtils.optJsonString(hostObj,"hostLostScore"));
					map.put("awayLoseScore", AppUtils.optJsonString(hostObj,"awayLoseScore"));
					map.put("hostRebound", AppUtils.optJsonString(hostObj,"hostRebound"));
					map.put("awayRebound", AppUtils.optJsonString(hostObj,"awayRebound"));
					bean.setHostLeagueRank(map);
				}
				
				JSONObject awayObj = rankObj.optJSONObject("awayLeagueRank");
				if(awayObj != null)
				{
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("allRank", AppUtils.optJsonString(awayObj,"allRank"));
					map.put("alliance", AppUtils.optJsonString(awayObj,"alliance"));
					map.put("reBound", AppUtils.optJsonString(awayObj,"reBound"));
					map.put("hostRank", AppUtils.optJsonString(awayObj,"hostRank"));
					map.put("awayRank", AppUtils.optJsonString(awayObj,"awayRank"));
					map.put("hostWin", AppUtils.optJsonString(awayObj,"hostWin"));
					map.put("awayWin", AppUtils.optJsonString(awayObj,"awayWin"));
					map.put("hostLose", AppUtils.optJsonString(awayObj,"hostLose"));
					map.put("awayLose", AppUtils.optJsonString(awayObj,"awayLose"));
					map.put("hostShoot", AppUtils.optJsonString(awayObj,"hostShoot"));
					map.put("awayShoot", AppUtils.optJsonString(awayObj,"awayShoot"));
					map.put("hostShootHit", AppUtils.optJsonString(awayObj,"hostShootHit"));
					map.put("awayShootHit", AppUtils.optJsonString(awayObj,"awayShootHit"));
					map.put("hostShoot3", AppUtils.optJsonString(awayObj,"hostShoot3"));
					map.put("awayShoot3", AppUtils.optJsonString(awayObj,"awayShoot3"));
					map.put("hostShootHit3", AppUtils.optJsonString(awayObj,"hostShootHit3"));
					map.put("awayShootHit3", AppUtils.optJsonString(awayObj,"awayShootHit3"));
					map.put("hostScore", AppUtils.optJsonString(awayObj,"hostScore"));
					map.put("awayScore", AppUtils.optJsonString(awayObj,"awayScore"));
					map.put("hostLostScore", AppUtils.optJsonString(awayObj,"hostLostScore"));
					map.put("awayLoseScore", AppUtils.optJsonString(awayObj,"awayLoseScore"));
					map.put("hostRebound", AppUtils.optJsonString(awayObj,"hostRebound"));
					map.put("awayRebound", AppUtils.optJsonString(awayObj,"awayRebound"));
					bean.setAwayLeagueRank(map);
				}
			}
			

		} catch (JSONException e) {
			
		}
		
		// This line is reached after a full parse and after a JSONException alike, so only the
		// filled fields show how far parsing got.
		return bean;
	}

}
