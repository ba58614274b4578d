/*
 * Process-wide singleton that reads device and network identifiers through Android system
 * services. Each lookup is wrapped, so a failure such as a missing permission yields an empty
 * string or -1 instead of an exception. The two network getters share activeNetwork, so they read
 * the same kind of snapshot.
 */
package com.zenbevio.pay.sdk.validation;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

/**
 * 终端信息：MAC、IMEI、IMSI、网络名与类型；拿不到（无权限等）时为空串或 -1
 */
public class DeviceInfo {

	private static DeviceInfo instance;
	private final Context context;

	private DeviceInfo(Context context) {
		// Holding the application context keeps the singleton from holding on to an activity. The
		// first caller's context is the one kept for the life of the process.
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public static synchronized DeviceInfo getInstance(Context context) {
		if (instance == null)
			instance = new DeviceInfo(context);
		return instance;
	}

	public String getMacAddress() {
		try {
			WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
			return info == null ? "" : info.getMacAddress();
		} catch (Exception e) {
			return "";
		}
	}

	private TelephonyManager telephony() {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	public String getImei() {
		try {
			// If telephony() returns null, the resulting NullPointerException is caught and "" is
			// returned.
			return telephony().getDeviceId();
		} catch (Exception e) {
			return "";
		}
	}

	public String getImsi() {
		try {
			return telephony().getSubscriberId();
		} catch (Exception e) {
			return "";
		}
	}

	private NetworkInfo activeNetwork() {
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			return cm == null ? null : cm.getActiveNetworkInfo();
		} catch (Exception e) {
			return null;
		}
	}

	public String getNetworkName() {
		NetworkInfo info = activeNetwork();
		return info == null || info.getTypeName() == null ? "" : info.getTypeName();
	}

	public int getNetworkType() {
		NetworkInfo info = activeNetwork();
		// -1 means there is no active network; any other value is a ConnectivityManager type
		// constant.
		return info == null ? -1 : info.getType();
	}
}
