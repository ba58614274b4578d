/*
 * Parses basketball odds JSON into a MatchOddsInfoBean. Each of three optional arrays becomes a
 * list of string maps built over a fixed key list.
 */
package unnamed;

import com.garreno.android.data.score.MatchOddsInfoBean;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 篮球赔率（欧赔、让分、大小分）JSON 解析
 */
public class OddsInfoParser {

	// 每行取出的字段
	private static final String[] RANGFEN_KEYS = { "companyName", "hostFirstOdd", "firsttape", "awayFirstOdd", "hostOdd",
			"tape", "awayOdd", "hostOddsState", "tapeState", "awayOddsState" };
	private static final String[] EUROP_KEYS = { "companyName", "hostFirstOdd", "awayFirstOdd", "hostOdd", "awayOdd",
			"winState", "loseState" };

	/**
	 * 解析失败返回 null
	 */
	public static MatchOddsInfoBean parseOddsInfo(String jsonString) {
		MatchOddsInfoBean bean = new MatchOddsInfoBean();
		try {
			JSONObject jsonObj = new JSONObject(jsonString);
			// resCode is required. If it is missing, JSONException is thrown and the method
			// returns null, so the partly filled bean is discarded. resMesg defaults to empty.
			bean.setRespCode(jsonObj.getString("resCode"));
			bean.setRespMesg(jsonObj.optString("resMesg", ""));
			JSONArray array = jsonObj.optJSONArray("europOddsList");
			// A missing array is skipped. The handicap list and the total-points list share one
			// key set.
			for (int i = 0; array != null && i < array.length(); i++) {
				bean.addEuropOddsList(readItem(array.optJSONObject(i), EUROP_KEYS));
			}
			array = jsonObj.optJSONArray("rangfenOddsList");
			for (int i = 0; array != null && i < array.length(); i++) {
				bean.addRangfenOddsList(readItem(array.optJSONObject(i), RANGFEN_KEYS));
			}
			array = jsonObj.optJSONArray("daxiaofenOddsList");
			for (int i = 0; array != null && i < array.length(); i++) {
				bean.addDaxiaofenOddsList(readItem(array.optJSONObject(i), RANGFEN_KEYS));
			}
		} catch (JSONException e) {
			return null;
		}
		return bean;
	}

	private static HashMap<String, String> readItem(JSONObject item, String[] keys) {
		HashMap<String, String> map = new HashMap<String, String>();
		for (String key : keys) {
			// Every key is put even when the row lacks it, holding whatever optJsonString returns.
			// An entry that is not an object reaches here as null.
			map.put(key, AppUtils.optJsonString(item, key));
		}
		return map;
	}
}
