/*
 * 替身：腾讯 QQ 互联 SDK 的 com.tencent.tauth.Tencent。不连 QQ：
 * login 立即回调 onComplete，交回含 openid、access_token 的 JSONObject；
 * shareToQQ / shareToQzone 只把收到的参数留在 shares 里（不回调，测试可用 lastListener 自己结束分享）。
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Tencent {
	/** 收到的分享参数（QQ 与 QQ 空间），按先后 */
	public static final List<Bundle> shares = Collections.synchronizedList(new ArrayList<Bundle>());
	public static IUiListener lastListener;
	/** 登录交回的 openid */
	public static String openId = "qq-openid-1";

	private final String appId;
	private boolean sessionValid;

	private Tencent(String appId) {
		this.appId = appId;
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId);
	}

	public boolean isSessionValid() {
		return sessionValid;
	}

	/**
	 * Calls onComplete before returning, with no QQ screen shown; the real login answers only
	 * after onActivityResult.
	 */
	public int login(Activity activity, String scope, IUiListener listener) {
		sessionValid = true;
		try {
			JSONObject token = new JSONObject();
			token.put("ret", 0);
			token.put("openid", openId);
			token.put("access_token", "qq-token-" + appId);
			token.put("expires_in", "7776000");
			listener.onComplete(token);
		} catch (Exception e) {
			listener.onError(new UiError(-1, e.getMessage(), null));
		}
		return 0;
	}

	public void logout(Context context) {
		sessionValid = false;
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		shares.add(params);
		lastListener = listener;
	}

	public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
		shares.add(params);
		lastListener = listener;
	}

	/**
	 * Always false, since nothing here waits on an activity result.
	 */
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}
}
