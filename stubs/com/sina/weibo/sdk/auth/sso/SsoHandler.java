/*
 * 替身：新浪微博 SDK 的 com.sina.weibo.sdk.auth.sso.SsoHandler。不连微博：authorize 立即回调 onComplete，
 * 交回 uid、access_token、expires_in。
 */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class SsoHandler {
	/** 授权交回的 uid */
	public static String uid = "weibo-uid-1";
	private final WeiboAuth auth;

	public SsoHandler(Activity activity, WeiboAuth auth) {
		this.auth = auth;
	}

	public void authorize(WeiboAuthListener listener) {
		Bundle values = new Bundle();
		values.putString("uid", uid);
		values.putString("access_token", "weibo-token-" + (auth == null ? "" : auth.appKey));
		values.putString("expires_in", "157679999");
		listener.onComplete(values);
	}

	/**
	 * Does nothing, as authorize already answered; the real one finishes SSO from
	 * onActivityResult.
	 */
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
