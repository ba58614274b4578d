/*
 * 替身（billing stand-in）：支付宝快捷支付 SDK 的 com.alipay.android.app.pay.PayTask。不连支付宝：
 * pay 记下订单串，在主线程回调 onPayFailed（结果码 6001，未支付）；
 * 只有测试自己调用 markNextPaid() 之后，下一次 pay 才回调 onPaySuccess（9000）。
 */
package com.alipay.android.app.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class PayTask {
	public interface OnPayListener {
		void onPaySuccess(Context context, String resultCode, String resultMemo, String callbackInfo);

		void onPayFailed(Context context, String resultCode, String resultMemo, String callbackInfo);
	}

	/** 最近一次交来的订单串 */
	public static volatile String lastOrderInfo;
	private static volatile boolean nextPaid;

	private final Activity activity;
	private final OnPayListener listener;

	public PayTask(Activity activity, OnPayListener listener) {
		this.activity = activity;
		this.listener = listener;
	}

	/** 仅供测试：让下一次 pay 回答已支付 */
	public static void markNextPaid() {
		nextPaid = true;
	}

	public void pay(final String orderInfo) {
		lastOrderInfo = orderInfo;
		final boolean paid = nextPaid;
		nextPaid = false;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (paid) {
					listener.onPaySuccess(activity, "9000", "支付成功", "");
				} else {
					listener.onPayFailed(activity, "6001", "未支付", "");
				}
			}
		});
	}
}
