/*
 * Builds request data and runs signed POST exchanges with the payment server. getDeviceInfo
 * collects device identifiers, screen size, network and OS fields into a JSONObject. postRequest
 * signs the given JSON with a key chosen by isDebug and posts it to the test or production base
 * URL plus the suffix. It reads the body as JSON. Transport failures and unparsable bodies become
 * JSON objects with their own ret_code values, and a null request returns null.
 */
package com.zenbevio.pay.sdk.network;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.zenbevio.pay.sdk.validation.UrlConfig;
import com.zenbevio.pay.sdk.validation.DeviceInfo;
import com.zenbevio.pay.sdk.validation.RequestEncoder;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpRequest {

	//1.发送交易请求时获取基本参数
	public static JSONObject getDeviceInfo(Context context) {
		Map<String, Object> params = new HashMap<String, Object>();
		String macAddr, imei, imsi;

		macAddr = DeviceInfo.getInstance(context).getMacAddress();// 获取手机本地MAC地址 
		imei = DeviceInfo.getInstance(context).getImei();// 获取本地手机的IMEI号
		imsi = DeviceInfo.getInstance(context).getImsi(); // 获取当前软件的IMSI号
		// Null or empty identifiers are stored as "", so these three keys are always present.
		params.put("imei_request", (TextUtils.isEmpty(imei)) ? "" : imei); // 终端设备号(唯一性)
		params.put("imsi_request", TextUtils.isEmpty(imsi) ? "" : imsi); // 国际移动用户识别码
		params.put("mac_request", TextUtils.isEmpty(macAddr) ? "" : macAddr); // 终端Mac地址	
		
		params.put("flag_chn", "1");		//Andriod填1
		params.put("ver_app", "2.1"); 		//软件版本号
		params.put("pay_chnl", "10");		//支付SDK渠道

		DisplayMetrics dm = new DisplayMetrics();
		WindowManager mWm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		if (mWm != null) {
			mWm.getDefaultDisplay().getMetrics(dm);
			// For a 1080 by 1920 display this stores "1080*1920"; the key is left out when the
			// window service is unavailable.
			params.put("screen", dm.widthPixels + "*" + dm.heightPixels);

		}
		params.put("net_work", DeviceInfo.getInstance(context).getNetworkName());
		params.put("net_type", DeviceInfo.getInstance(context).getNetworkType() + "");
		params.put("manufacturer", android.os.Build.MANUFACTURER); // 手机制造商
		params.put("os_model", android.os.Build.MODEL); // 设备型号
		params.put("os_sdk", android.os.Build.VERSION.SDK); // sdk
		params.put("os_release", android.os.Build.VERSION.RELEASE); // 分支版本号

		return new JSONObject(params);
	}

	//2.抽取网络交易通用发送和返回处理
	public static JSONObject postRequest(JSONObject jsonObject,String urlSuffix, boolean isDebug){
		String response = "";
		JSONObject retJObj = null;
		
		if(jsonObject == null)
			return retJObj;
		
		// One flag picks both the signing key and the base URL, so the test key always goes with
		// the test URL.
		String basekey = isDebug ? "YOUR_TEST_SIGN_KEY" : "YOUR_PRODUCT_SIGN_KEY";
		String baseUrl = isDebug ? UrlConfig.TEST_URL : UrlConfig.PRODUCT_URL;
		// Read from the unsigned request and used only in the debug log lines.
		String transcode = jsonObject.optString("transcode", "");
		
		//发出报文前签名
		jsonObject = RequestEncoder.encode(jsonObject, basekey);
		if(isDebug){
			Log.d("HttpRequest", "发起交易["+transcode+"]请求报文:"+jsonObject.toString());
		}
		HttpClient client = HttpClientFactory.getClient();
		String url = baseUrl + urlSuffix;
		HttpPost post = new HttpPost(url);
		String charset = "UTF-8";
		post.setHeader("Content-Type", "application/x-www-form-urlencoded;charset="+charset);
		BufferedReader reader = null;
		try{
			StringEntity requestEntity = new StringEntity(jsonObject.toString(), charset);
			post.setEntity(requestEntity);
			
			HttpResponse httpResponse = client.execute(post);
			HttpEntity entity = httpResponse.getEntity();
			
			reader = new BufferedReader(new InputStreamReader(entity.getContent()));
			StringBuffer result = new StringBuffer();
			String line = reader.readLine();
			// Lines are joined without separators, so line breaks in the body are dropped before
			// JSON parsing.
			while (line != null) {
				result.append(line);
				line = reader.readLine();
				
			}
			response = result.toString();
			if(isDebug){
				Log.d("HttpRequest", "完成交易["+transcode+"]返回报文:"+response);
			}
		}catch (ConnectTimeoutException e) {
			// Connect and read timeouts map to 999997, any other failure to 999996, and an
			// unparsable body to 999995; org.json accepts the single-quoted form of these
			// literals.
			response = "{'ret_code':'999997','ret_msg':'网络连接超时，请检查网络设置！'}";
		}catch (SocketTimeoutException e) {
			response = "{'ret_code':'999997','ret_msg':'网络连接超时，请检查网络设置！'}";
		}catch (Exception e) {
			response = "{'ret_code':'999996','ret_msg':'连接服务时发生未知错误，请稍后重试！'}";
		}finally {
			// A failure while closing is ignored so it cannot replace the response already read.
			if (reader != null) {
				try {
					reader.close();
				} catch (Exception e) {
				}
			}
		}

		try {
			// A body that is not a JSON object, such as an HTML error page, ends up as the 999995
			// object.
			retJObj = new JSONObject(response);
		} catch (JSONException e) {
			try {
				retJObj = new JSONObject("{'ret_code':'999995','ret_msg':'返回数据格式错误'}");
			} catch (JSONException e1) {
			}
		}
		return retJObj;
	}
}
