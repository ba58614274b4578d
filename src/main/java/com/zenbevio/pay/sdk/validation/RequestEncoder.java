/*
 * Signs a request JSON in place and returns the same object, or null when given null.
 */
package com.zenbevio.pay.sdk.validation;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求报文签名 <br>
 * <br>
 * 取除 sign 外值非空（非 null）的字段，按键名排序拼成 k1=v1&k2=v2…，末尾接 &key=签名密钥，MD5 后放入 sign
 */
public class RequestEncoder {

	public static JSONObject encode(JSONObject request, String key) {
		if (request == null)
			return null;
		List<String> names = new ArrayList<String>();
		Iterator<?> it = request.keys();
		while (it.hasNext()) {
			String name = (String) it.next();
			// Fields whose value is JSON null or blank after trimming stay out of the signed
			// string.
			if (!"sign".equals(name) && !request.isNull(name) && !BankParaParser.isEmpty(request.optString(name, "")))
				names.add(name);
		}
		Collections.sort(names);
		StringBuilder sb = new StringBuilder();
		for (String name : names) {
			if (sb.length() > 0)
				sb.append('&');
			sb.append(name).append('=').append(request.optString(name, ""));
		}
		// Example: {b:"2",a:"1"} with key k signs the string "a=1&b=2&key=k". With no eligible
		// fields, the string is just "&key=k".
		sb.append("&key=").append(key);
		try {
			// If encoding or put fails, sign is left as it was and the request is still returned.
			request.put("sign", new DigestUtil().digest(sb.toString().getBytes("UTF-8")));
		} catch (JSONException e) {
		} catch (UnsupportedEncodingException e) {
		}
		return request;
	}
}
