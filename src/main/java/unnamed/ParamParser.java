/*
 * Splits src on the split regex, then cuts each piece at its first '='. Pieces with no key before
 * '=' are dropped, and a repeated key overwrites the earlier one.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 把 k={v};k2={v2} 或 k=v&k2=v2 形式的串拆成 JSONObject，值原样保留
 */
public class ParamParser {

	public static JSONObject toJson(String src, String split) throws JSONException {
		JSONObject json = new JSONObject();
		String[] pairs = src.split(split);
		for (String pair : pairs) {
			int index = pair.indexOf("=");
			if (index > 0) {
				json.put(pair.substring(0, index), pair.substring(index + 1));
			}
		}
		return json;
	}
}
