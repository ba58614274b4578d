/*
 * Receives push service callbacks. Bind results are logged and their user and channel ids stored,
 * and tag callbacks are only logged. A clicked notification has its custom JSON copied field by
 * field through AppUtils.putTrackPref before BootUI is launched. onMessage only records the
 * context in appContext. The launch happens whether the JSON is blank, parses or fails to parse.
 */
package com.garreno.android.baidupush;

import android.content.Context;
import android.content.Intent;

import com.cysabex.main.BootUI;
import com.baidu.frontia.api.FrontiaPushMessageReceiver;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.PushKeys;
import unnamed.AppUtils;

public class PushMessageReceiver extends FrontiaPushMessageReceiver {
	Context appContext;

	@Override
	public void onBind(Context context, int errorCode, String appid,
			String userId, String channelId, String requestId) {
		AppUtils.logInfo("onBind........" + errorCode + ",appid:" + appid
				+ ",userId:" + userId + ",channelId:" + channelId
				+ ",requestId:" + requestId);
		// Stores "1" under aicaicreatbaidupush together with the userId and channelId received
		// from this bind.
		AppUtils.putTrackPref(context, "aicaicreatbaidupush", "1");
		AppUtils.putTrackPref(context, "baiduuserid", userId);
		AppUtils.putTrackPref(context, "baiduchannelid", channelId);
	}

	@Override
	public void onUnbind(Context context, int errorCode, String requestId) {
		AppUtils.logInfo("onUnbind........" + errorCode + ",arg2:" + requestId.toString());
	}

	@Override
	public void onSetTags(Context context, int errorCode, List<String> successTags,
			List<String> failTags, String requestId) {
		AppUtils.logInfo("onSetTags........" + errorCode + ",arg2:" + successTags.toString()
				+ ",arg3:" + failTags.toString());
	}

	@Override
	public void onDelTags(Context context, int errorCode, List<String> successTags,
			List<String> failTags, String requestId) {
		AppUtils.logInfo("onDelTags........" + errorCode + ",arg2:" + successTags.toString()
				+ ",arg3:" + failTags.toString() + ",arg4:" + requestId.toString());
	}

	@Override
	public void onListTags(Context context, int errorCode, List<String> tags,
			String requestId) {
		AppUtils.logInfo("onListTags........" + errorCode + ",arg2:" + tags.toString()
				+ ",arg3:" + requestId.toString());
		// 列标签的结果只记日志：requestId 是请求号，不是推送内容，不存推送设置也不打开 App
	}

	/*
	 * (non-Javadoc)
	 * @seecom.baidu.frontia.api.FrontiaPushMessageReceiver#onMessage(android.content
	 * .Context, java.lang.String, java.lang.String)
	 */
	@Override
	public void onMessage(Context context, String message, String customContentString) {
		// Only the context is kept; message and customContentString are not read here.
		appContext = context;
	}

	/*
	 * (non-Javadoc)
	 * @seecom.baidu.frontia.api.FrontiaPushMessageReceiver#onNotificationClicked
	 * (android.content.Context, java.lang.String, java.lang.String,
	 * java.lang.String)
	 */
	@Override
	public void onNotificationClicked(Context context, String title,
			String content, String customContentString) {
		AppUtils.logInfo("onNotificationClicked........" + title + ",arg2:" + content
				+ ",arg3:" + customContentString);
		processMessageJson(context, customContentString);
	}

	private void processMessageJson(Context context, String json) {
		AppUtils.logInfo("....json:" + json);
		if (AppUtils.isNonBlank(json)) {
			try {
				// The flag is written before parsing, so a string that fails to parse still leaves
				// it set to "2".
				AppUtils.putTrackPref(context, PushKeys.pushIsHasKey, "2");
				JSONObject payload = new JSONObject(json);
				// optString with an empty default means a missing key yields "" rather than an
				// exception, so a payload lacking these keys still writes an empty value for each
				// one below.
				String pushTyp = payload.optString(PushKeys.pushTypeKey, "");
				String stateTyp = payload.optString(PushKeys.stateTypeKey, "");
				String position = payload.optString(PushKeys.positionKey, "");
				String variable1 = payload.optString(PushKeys.variable1Key, "");
				String variable2 = payload.optString(PushKeys.variable2Key, "");
				String variable3 = payload.optString(PushKeys.variable3Key, "");
				String variable4 = payload.optString(PushKeys.variable4Key, "");
				// stateTyp is stored twice: under doPushCount and under its own key.
				AppUtils.putTrackPref(context, "doPushCount", stateTyp);
				AppUtils.putTrackPref(context, PushKeys.pushTypeKey, pushTyp);
				AppUtils.putTrackPref(context, PushKeys.stateTypeKey, stateTyp);
				AppUtils.putTrackPref(context, PushKeys.positionKey, position);
				AppUtils.putTrackPref(context, PushKeys.variable1Key, variable1);
				AppUtils.putTrackPref(context, PushKeys.variable2Key, variable2);
				AppUtils.putTrackPref(context, PushKeys.variable3Key, variable3);
				AppUtils.putTrackPref(context, PushKeys.variable4Key, variable4);

			} catch (JSONException e) {

				e.printStackTrace();
			}
		}

		// This launch runs after the JSON branch whatever its outcome, so every click reaches it.
		Intent launch = new Intent();
		// A receiver context is not an Activity, so FLAG_ACTIVITY_NEW_TASK is needed to start one;
		// CLEAR_TOP removes activities above an existing BootUI instance in its task.
		launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		launch.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		launch.setClass(context, BootUI.class);
		context.startActivity(launch);
	}

}
