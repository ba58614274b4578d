/*
 * 替身：百度移动统计 SDK 的 com.baidu.mobstat.StatService。只有 App 调用到的成员；不上报，只记下最近的事件，供测试查看。
 */
package com.baidu.mobstat;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StatService {
	/** 记下的事件 id（onEvent / onEventStart / onEventEnd） */
	public static final List<String> events = Collections.synchronizedList(new ArrayList<String>());
	public static String appKey;
	public static String appChannel;

	public static void setAppKey(String key) {
		appKey = key;
	}

	public static void setAppChannel(String channel) {
		appChannel = channel;
	}

	/**
	 * Does nothing here; the real SDK starts a page session on resume and ends it on pause.
	 */
	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onEvent(Context context, String eventId, String label) {
		events.add(eventId);
	}

	public static void onEvent(Context context, String eventId, String label, int acc) {
		events.add(eventId);
	}

	public static void onEventStart(Context context, String eventId, String label) {
		events.add(eventId);
	}

	public static void onEventEnd(Context context, String eventId, String label) {
		events.add(eventId);
	}
}
