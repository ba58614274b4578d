/*
 * 替身：支付宝登录（快捷登录）SDK 的 com.alipay.android.app.sdk.AliPay。不连支付宝：
 * pay 记下交来的授权串，交回一个授权令牌（resultStatus 9000，带 auth_code 与 alipay_user_id）。
 * 结果里的签名不是支付宝的私钥签的，App 的验签（ResultSignChecker）照常进行。
 */
package com.alipay.android.app.sdk;

import android.app.Activity;
import android.os.Handler;

public class AliPay {
	/** 最近一次交来的授权串 */
	public static volatile String lastInfo;
	/** 交回的授权码与支付宝用户 id */
	public static String authCode = "alipay-auth-code-1";
	public static String userId = "alipay-user-1";

	public AliPay(Activity activity, Handler handler) {
	}

	/**
	 * Returns at once; the real call blocks while Alipay's screens run.
	 */
	public String pay(String info) {
		lastInfo = info;
		String result = "success=\"true\"&auth_code=\"" + authCode + "\"&alipay_user_id=\"" + userId
				+ "\"&sign_type=\"RSA\"&sign=\"stand-in\"";
		return "resultStatus={9000};memo={};result={" + result + "}";
	}
}
