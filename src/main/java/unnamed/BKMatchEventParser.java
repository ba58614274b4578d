/*
 * Parses a JSON basketball match-event response into a BKMatchEventBean holding per-quarter score
 * maps for host and away, team stat totals, and, for each side, a map of top-player entries.
 * parseEvent reads every field with opt* lookups, so a missing section leaves its maps unset
 * instead of ending the parse. For each side it calls fillTopPlayers once per category, five times
 * in all, and every call writes into one HashMap that is then stored under "host" or "away".
 */
package unnamed;

import com.garreno.android.data.score.BKMatchEventBean;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BKMatchEventParser {

	public static BKMatchEventBean parseEvent(String jsonString){
		BKMatchEventBean bean = new BKMatchEventBean();
		try {
			// Malformed input throws here, and the bean comes back with nothing set.
			JSONObject jsonObj = new JSONObject(jsonString);
			
			bean.setRespCode(jsonObj.optString("resCode", ""));
			bean.setRespMesg(jsonObj.optString("resMesg",""));
			
			JSONObject scoreInfoObj = jsonObj.optJSONObject("scoreInfo");
			// A missing scoreInfo or playerStatInfo leaves its maps unset.
			if(scoreInfoObj != null){
			bean.setIndexString(scoreInfoObj.optString("index", ""));
			bean.setDescString(scoreInfoObj.optString("desc", ""));
			
			// host and away are not null-checked before they reach AppUtils.optJsonString, and
			// both score maps are stored whenever scoreInfo exists.
			JSONObject hostObj = scoreInfoObj.optJSONObject("host");
			JSONObject awayObj = scoreInfoObj.optJSONObject("away");
			
			HashMap<String, String> hostMap = new HashMap<String, String>();
			// The keys carry the side prefix (hostQ1Score versus awayQ1Score), so code that reads
			// the away map must use the away-prefixed names.
			hostMap.put("hostQ1Score", AppUtils.optJsonString(hostObj, "hostQ1Score"));
			hostMap.put("hostQ2Score", AppUtils.optJsonString(hostObj, "hostQ2Score"));
			hostMap.put("hostQ3Score", AppUtils.optJsonString(hostObj, "hostQ3Score"));
			hostMap.put("hostQ4Score", AppUtils.optJsonString(hostObj, "hostQ4Score"));
			hostMap.put("hostScore", AppUtils.optJsonString(hostObj, "hostScore"));
			bean.putScoreInfoMap("host", hostMap);
			
			HashMap<String, String> awayMap = new HashMap<String, String>();
			awayMap.put("awayQ1Score", AppUtils.optJsonString(awayObj, "awayQ1Score"));
			awayMap.put("awayQ2Score", AppUtils.optJsonString(awayObj, "awayQ2Score"));
			awayMap.put("awayQ3Score", AppUtils.optJsonString(awayObj, "awayQ3Score"));
			awayMap.put("awayQ4Score", AppUtils.optJsonString(awayObj, "awayQ4Score"));
			awayMap.put("awayScore", AppUtils.optJsonString(awayObj, "awayScore"));
			bean.putScoreInfoMap("away", awayMap);
			}
			
			JSONObject playerStatInfoObj = jsonObj.optJSONObject("playerStatInfo");
			// When playerStatInfo is missing, both sides become null and both blocks below are
			// skipped.
			JSONObject hostStatInfoObj = playerStatInfoObj == null ? null : playerStatInfoObj.optJSONObject("host");
			JSONObject awayStatInfoObj = playerStatInfoObj == null ? null : playerStatInfoObj.optJSONObject("away");
			
			if(hostStatInfoObj != null){
				HashMap<String, String> hostStatMap = new HashMap<String, String>();
				hostStatMap.put("sumScore", AppUtils.optJsonString(hostStatInfoObj, "sumScore"));
				hostStatMap.put("sumBlock", AppUtils.optJsonString(hostStatInfoObj, "sumBlock"));
				hostStatMap.put("shootPercent", AppUtils.optJsonString(hostStatInfoObj, "shootPercent"));
				hostStatMap.put("freeThrowPercent", AppUtils.optJsonString(hostStatInfoObj, "freeThrowPercent"));
				hostStatMap.put("shoot3Percent", AppUtils.optJsonString(hostStatInfoObj,"shoot3Percent"));
				hostStatMap.put("sumFoul", AppUtils.optJsonString(hostStatInfoObj, "sumFoul"));
				hostStatMap.put("sumReBound", AppUtils.optJsonString(hostStatInfoObj, "sumReBound"));
				hostStatMap.put("sumMisPlay", AppUtils.optJsonString(hostStatInfoObj, "sumMisPlay"));
				bean.putPlayerStatInfoMap("host", hostStatMap);
				
				// This one map collects all five categories for the side, keyed by the namekey
				// passed in. A category whose array is absent still gets an entry, built from an
				// empty array.
				HashMap<String, BKMatchEventBean.TopPlayerInfo> hostTopPlayerMap = new HashMap<String, BKMatchEventBean.TopPlayerInfo>();
				JSONArray topscoreArray = hostStatInfoObj.optJSONArray("topScore");
				fillTopPlayers(bean, topscoreArray, "topScore", hostTopPlayerMap);
				
				JSONArray topreboundArray = hostStatInfoObj.optJSONArray("topRebound");
				fillTopPlayers(bean, topreboundArray, "topRebound", hostTopPlayerMap);
				
				JSONArray topAssisArray = hostStatInfoObj.optJSONArray("topAssis");
				fillTopPlayers(bean, topAssisArray, "topAssis", hostTopPlayerMap);
				
				JSONArray topStealArray = hostStatInfoObj.optJSONArray("topSteal");
				fillTopPlayers(bean, topStealArray, "topSteal", hostTopPlayerMap);

				JSONArray blockArray = hostStatInfoObj.optJSONArray("topBlock");
				fillTopPlayers(bean, blockArray, "topBlock", hostTopPlayerMap);
				
				bean.putPlayerTopInfoMap("host", hostTopPlayerMap);
			}
			
			if(awayStatInfoObj != null){
				
				HashMap<String, String> awayStatMap = new HashMap<String, String>();
				awayStatMap.put("sumScore", AppUtils.optJsonString(awayStatInfoObj, "sumScore"));
				awayStatMap.put("sumBlock", AppUtils.optJsonString(awayStatInfoObj, "sumBlock"));
				awayStatMap.put("shootPercent", AppUtils.optJsonString(awayStatInfoObj, "shootPercent"));
				awayStatMap.put("freeThrowPercent", AppUtils.optJsonString(awayStatInfoObj, "freeThrowPercent"));
				awayStatMap.put("shoot3Percent", AppUtils.optJsonString(awayStatInfoObj,"shoot3Percent"));
				awayStatMap.put("sumFoul", AppUtils.optJsonString(awayStatInfoObj, "sumFoul"));
				awayStatMap.put("sumReBound", AppUtils.optJsonString(awayStatInfoObj, "sumReBound"));
				awayStatMap.put("sumMisPlay", AppUtils.optJsonString(awayStatInfoObj, "sumMisPlay"));
				bean.putPlayerStatInfoMap("away", awayStatMap);
				
				HashMap<String, BKMatchEventBean.TopPlayerInfo> awayTopPlayerMap = new HashMap<String, BKMatchEventBean.TopPlayerInfo>();
				JSONArray topscoreArray = awayStatInfoObj.optJSONArray("topScore");
				fillTopPlayers(bean, topscoreArray, "topScore", awayTopPlayerMap);
				
				JSONArray topreboundArray = awayStatInfoObj.optJSONArray("topRebound");
				fillTopPlayers(bean, topreboundArray, "topRebound", awayTopPlayerMap);
				
				JSONArray topAssisArray = awayStatInfoObj.optJSONArray("topAssis");
				fillTopPlayers(bean, topAssisArray, "topAssis", awayTopPlayerMap);
				
				JSONArray topStealArray = awayStatInfoObj.optJSONArray("topSteal");
				fillTopPlayers(bean, topStealArray, "topSteal", awayTopPlayerMap);
				
				JSONArray blockArray = awayStatInfoObj.optJSONArray("topBlock");
				fillTopPlayers(bean, blockArray, "topBlock", awayTopPlayerMap);
				bean.putPlayerTopInfoMap("away", awayTopPlayerMap);
				
			}

		} catch (JSONException e) {
			
		}
		
		return bean;
	}
	
	/**
	 * Builds one TopPlayerInfo per category: it joins the playerName of each element with newlines
	 * in array order and keeps the topNum of the last element read. A null array counts as length
	 * zero, which gives an empty string and an empty topNum. The entry is put under namekey on
	 * every call, replacing any earlier entry for that key.
	 */
	private static void fillTopPlayers(BKMatchEventBean bean, JSONArray topscoreArray,String namekey , HashMap<String, BKMatchEventBean.TopPlayerInfo> topPlayerMap) {
		int length = topscoreArray == null ? 0 : topscoreArray.length();
		BKMatchEventBean.TopPlayerInfo info =bean. new TopPlayerInfo();
		StringBuffer sb = new StringBuffer();
		String topNum = "";
		for(int i = 0; i < length; i++){
			try {
				JSONObject tempObj = topscoreArray.optJSONObject(i);
				// topNum is read before playerName, so an element missing either field throws. The
				// catch then skips only that element's name and moves on to the next index.
				topNum = tempObj.getString("topNum");
				sb.append(tempObj.getString("playerName"));
				// The newline is appended only before the last index, so the names A, B, C become
				// "A\nB\nC" with no trailing newline.
				if(i < length -1){
					sb.append("\n");
				}
			} catch (JSONException e) {
			}
		}
		info.setStatValue(sb.toString());
		info.setPlayerName(topNum);
		topPlayerMap.put(namekey, info);
	}
	
}
