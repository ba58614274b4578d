/*
 * 替身：百度云推送 SDK 的 com.baidu.android.pushservice.PushManager。不连接推送服务，只记下是否开启。
 */
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {
	public static boolean working;
	public static String apiKey;

	/**
	 * Sends no bind broadcast, unlike the SDK.
	 */
	public static void startWork(Context context, int loginType, String key) {
		working = true;
		apiKey = key;
	}

	public static void stopWork(Context context) {
		working = false;
	}
}
