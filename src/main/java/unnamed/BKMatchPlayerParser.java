/*
 * Parses a JSON player response into a BKMatchPlayerBean holding team ids, each team's injury
 * list, and each team's reserve and starter lists, with every entry a HashMap of strings. A
 * JSONException ends the parse early, but bean.setVector() still runs afterwards and works on
 * whatever lists were filled by then.
 */
package unnamed;

import com.garreno.android.data.score.BKMatchPlayerBean;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BKMatchPlayerParser {

	
	public static BKMatchPlayerBean parsePlayer(String jsonString){
		BKMatchPlayerBean bean = new BKMatchPlayerBean();
		try {
			JSONObject jsonObj = new JSONObject(jsonString);
			// The top-level fields use optString with an empty default, so a missing code or id
			// never ends the parse.
			bean.setRespCode(jsonObj.optString("resCode", ""));
			bean.setRespMesg(jsonObj.optString("resMesg",""));
			bean.setHostTeamId(jsonObj.optString("hostTeamId", ""));
			bean.setAwayTeamId(jsonObj.optString("awayTeamId", ""));
			JSONObject jsonInjuryObj = jsonObj.optJSONObject("injuryList");
			if(jsonInjuryObj != null){
				// getString makes team1Id and team2Id required inside injuryList: if either is
				// missing, the parse jumps to the catch and both the injury lists and the player
				// lists stay empty.
				bean.setTeam1IdInjuryListString(AppUtils.trimOrEmpty((jsonInjuryObj.getString("team1Id"))));
				bean.setTeam2IdInjuryListString(AppUtils.trimOrEmpty(jsonInjuryObj.getString("team2Id")));
				
				JSONArray injuryArray = jsonInjuryObj.optJSONArray("team1Injury");
				if(injuryArray != null){
					for(int i = 0; i < injuryArray.length(); i++){
						// getJSONObject throws when an element is not an object, which ends the
						// whole parse at this entry.
						JSONObject injuryObj = injuryArray.getJSONObject(i);
						HashMap<String, String> map = new HashMap<String, String>();
						// Each injury map holds five entries keyed by the JSON field names.
						map.put("injuryDate", AppUtils.optJsonString(injuryObj,"injuryDate"));
						map.put("position", AppUtils.optJsonString(injuryObj,"position"));
						map.put("playerName", AppUtils.optJsonString(injuryObj,"playerName"));
						map.put("reason", AppUtils.optJsonString(injuryObj,"reason"));
						map.put("remark", AppUtils.optJsonString(injuryObj,"remark"));
						
						bean.addTeam1InjuryList(map);
					}
				}
				JSONArray injurytwoArray = jsonInjuryObj.getJSONArray("team2Injury");
				if(injurytwoArray != null){
					for(int i = 0; i < injurytwoArray.length(); i++){
						JSONObject injuryObj = injurytwoArray.optJSONObject(i);
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("injuryDate", AppUtils.optJsonString(injuryObj,"injuryDate"));
						map.put("position", AppUtils.optJsonString(injuryObj,"position"));
						map.put("playerName", AppUtils.optJsonString(injuryObj,"playerName"));
						map.put("reason", AppUtils.optJsonString(injuryObj,"reason"));
						map.put("remark", AppUtils.optJsonString(injuryObj,"remark"));
						bean.addTeam2InjuryList(map);
					}
				}
			}
			
			
			// The player lists are nested. Each team1Player element has its own teamReserve and
			// teamStarter arrays, and all of them are appended into one flat reserve list and one
			// flat starter list per team. For example, two elements with 3 and 2 reserves produce
			// five reserve maps.
			JSONObject playerListObj = jsonObj.optJSONObject("playerList");
			if(playerListObj != null){
				bean.setTeam1IdPlayerListString(AppUtils.optJsonString(playerListObj,"team1Id"));
				bean.setTeam2IdPlayerListString(AppUtils.optJsonString(playerListObj,"team2Id") );
				
				JSONArray teamOneArray = playerListObj.optJSONArray("team1Player");
				if(teamOneArray != null){
					for(int i = 0; i < teamOneArray.length(); i++){
						JSONObject TeamObj = teamOneArray.optJSONObject(i);
						if(TeamObj != null){
							// teamReserve is required here: getJSONArray throws when it is absent,
							// which ends the parse. teamStarter below uses optJSONArray and may be
							// missing.
							JSONArray teamOneReserve = TeamObj.getJSONArray("teamReserve");
							if(teamOneReserve != null){
								for(int j = 0; j < teamOneReserve.length(); j++){
									JSONObject reserveObj = teamOneReserve.getJSONObject(j);
									HashMap<String, String> map = new HashMap<String, String>();
									map.put("playerName", AppUtils.optJsonString(reserveObj,"playerName"));
									map.put("position", AppUtils.optJsonString(reserveObj,"position"));
									bean.addTeam1ReserveList(map);
								}
							}
							JSONArray teamOneStarter = TeamObj.optJSONArray("teamStarter");
							if(teamOneStarter != null){
								for(int j = 0; j < teamOneStarter.length(); j++){
									JSONObject starterObj = teamOneStarter.optJSONObject(j);
									HashMap<String, String> map = new HashMap<String, String>();
									map.put("playerName", AppUtils.optJsonString(starterObj,"playerName"));
									map.put("position", AppUtils.optJsonString(starterObj,"position"));
									bean.addTeam1StarterList(map);
								}
							}
						}
					}
					JSONArray teamTwoArray = playerListObj.optJSONArray("team2Player");
					if(teamTwoArray != null){
						for(int i = 0; i < teamTwoArray.length(); i++){
							JSONObject TeamObj = teamTwoArray.optJSONObject(i);
							if(TeamObj != null){
								JSONArray teamTwoReserve = TeamObj.optJSONArray("teamReserve");
								if(teamTwoReserve != null){
									for(int j = 0; j < teamTwoReserve.length(); j++){
										JSONObject reserveObj = teamTwoReserve.optJSONObject(j);
										HashMap<String, String> map = new HashMap<String, String>();
										map.put("playerName", AppUtils.optJsonString(reserveObj,"playerName"));
										map.put("position", AppUtils.optJsonString(reserveObj,"position"));
										bean.addTeam2ReserveList(map);
									}
								}
								JSONArray teamTwoStarter = TeamObj.optJSONArray("teamStarter");
								if(teamTwoStarter != null){
									for(int j = 0; j < teamTwoStarter.length(); j++){
										JSONObject starterObj = teamTwoStarter.optJSONObject(j);
										HashMap<String, String> map = new HashMap<String, String>();
										map.put("playerName", AppUtils.optJsonString(starterObj,"playerName"));
										map.put("position", AppUtils.optJsonString(starterObj,"position"));
										bean.addTeam2StarterList(map);
									}
								}
							}
						}
					}
				}
			}

			
		} catch (JSONException e) {
			
		}
		bean.setVector();
		return bean;
	}
	
}
