package com.garreno.android.data.bet;

import com.velteren.basedata.BaseBean;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppUtils;

/**
 * 竞彩足球  欧赔数据 Bean
 *
 */
public class BlDataBean extends BaseBean{

	/**
	 * 欧赔数据JSON 串
	 */
	public String matchData;
	public JSONObject jsonMap;
	/**
	 * 北京  足球投注对阵 欧赔数据 Bean
	 */
	public ArrayList<OddsData> blList = new ArrayList();
	
	/**
	 * matchData is stored even when it fails to parse. In that case jsonMap keeps its earlier map,
	 * or stays null the first time.
	 */
	public void setMatchData(String matchData) {
		this.matchData = matchData;
		try {
			jsonMap  = new JSONObject(matchData);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 两串过关
	 */
	public String histPercent;
	public JSONObject lcJsonMap;
	/**
	 * Same rule as setMatchData, for the two-level data.
	 */
	public void setLcMatchData(String histPercent) {
		this.histPercent = histPercent;
		try {
			lcJsonMap  = new JSONObject(histPercent);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 
	 * @param key  场次 例如：0316001
	 */
	public  OddsData parseMatchData(String key) {
		// Returns null if either string is blank, nothing has parsed, or the key holds no object.
		// Missing or "null" values come back as empty strings.
		if(AppUtils.isNonBlank(matchData)&&AppUtils.isNonBlank(key)&&!(jsonMap==null)){
			JSONObject result = jsonMap.optJSONObject(key);
			if(!(result==null)){
				OddsData odData = new OddsData();
				// 和
				odData.draw = getNotNullStr(result.optString("draw"));
				// 输
				odData.loss = getNotNullStr(result.optString("loss"));
				// 赢
				odData.win = getNotNullStr(result.optString("win"));
				return odData;
				}
		}
		return null;
	}
	
	/**
	 * 
	 * @param matchDate  场次 例如：0316001
	 * @param matchNo  例如：0316001
	 */
	public  OddsData parseLcMatchData(String matchDate,String matchNo) {
		// Looks up matchDate, then matchNo inside it, and returns null if either level is missing. draw is
		// not read, so it stays empty.
		if(AppUtils.isNonBlank(histPercent)&&AppUtils.isNonBlank(matchDate)&&AppUtils.isNonBlank(matchNo)&&!(lcJsonMap==null)){
			JSONObject result = lcJsonMap.optJSONObject(matchDate);
			if(!(result==null)){
				JSONObject oddsJson = result.optJSONObject(matchNo);
				OddsData blData = null;
				if(!(oddsJson==null)){
					blData  = new OddsData();
					// 输
					blData.loss = getNotNullStr(oddsJson.optString("loss"));
					// 赢
					blData.win = getNotNullStr(oddsJson.optString("win"));
				}
				return blData;
				}
		}
		return null;
	}


	public class OddsData {
		// 赢
		public String win = "";
		// 和
		public String draw = "";
		// 输
		public String loss = "";
		
	}
	
	/**
	 * Blank input becomes empty, as does "null" in any case, e.g. "NULL". Anything else is
	 * returned unchanged.
	 */
	public String getNotNullStr(String value){
		if(AppUtils.isNonBlank(value)){
			if("null".equalsIgnoreCase(value)){
				value = "";
			}}
		else{
				value = "";
		}
		return value;
	}
	
}
