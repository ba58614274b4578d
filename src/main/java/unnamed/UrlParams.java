/*
 * Splits a query string into a name-to-value map and joins such a map back into a query in
 * sorted-name order. The sign parameter is left out when joining, so the result is the text a
 * signature is computed over. No URL decoding or encoding is done in either direction.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UrlParams {
	/**
	 * 使用URL参数名进行排序，然后将参数名和值拼接成字符串（跳过sign参数）。
	 */
	public static String buildSortedQuery(Map<String, String> params) {
		StringBuffer sb = new StringBuffer();
		List<String> keys = new ArrayList<String>(params.keySet());
		// Natural String order, e.g. {b=2, a=1, sign=x} joins as "a=1&b=2".
		Collections.sort(keys);
		String linker = null;
		for (int i = 0; i < keys.size(); i++) {
			String key = keys.get(i);
			if ("sign".equals(key)){
				continue;
			}
			String value = params.get(key);
			// Only the first appended pair goes without a leading '&'.
			linker = (sb.length() == 0) ? "" : "&";
			if (value != null) {
				sb.append(linker + key + "=" + value);
			} else {
				sb.append(linker + key + "=");
			}
		}
		return sb.toString();
	}

	public static final HashMap<String, String> parseQuery(String query) {
		HashMap<String, String> params = new HashMap<String, String>();
		// Empty pieces from doubled '&' are skipped; a later duplicate name overwrites the earlier
		// one.
		String[] plist = query.split("&");
		for (int i = 0; i < plist.length; i++) {
			if (plist[i].length() == 0) {
				continue;
			}
			if (plist[i].indexOf("=") < 0) {
				params.put(plist[i], "");
				continue;
			}
			// Splits at the first '=', so "a=b=c" yields name "a" and value "b=c".
			params.put(plist[i]
					.substring(0, plist[i].indexOf("=")), plist[i].substring(plist[i].indexOf("=") + 1));
		}
		return params;
	}

}
