/*
 * 替身（billing stand-in）：联动优势（Umpay）快捷支付 SDK 的 com.umpay.quickpay.UmpayQuickPay。不连 Umpay：
 * requestPayWithBind 打开替身界面 UmpayActivity（startActivityForResult），它回答结果码 88888、
 * umpResultCode 1001「未支付」；只有测试自己调用 markNextPaid() 之后下一笔才回答 0000。
 */
package com.umpay.quickpay;

import android.app.Activity;
import android.content.Intent;

public class UmpayQuickPay {
	static volatile boolean nextPaid;

	/** 仅供测试：让下一笔支付回答成功 */
	public static void markNextPaid() {
		nextPaid = true;
	}

	/**
	 * cardNo and bankName are dropped here.
	 */
	public static void requestPayWithBind(Activity activity, String tradeNo, String merchantId, String cardNo,
			String bankName, UmpPayInfoBean payInfo, int requestCode) {
		Intent intent = new Intent(activity, UmpayActivity.class);
		intent.putExtra("tradeNo", tradeNo);
		intent.putExtra("merchantId", merchantId);
		intent.putExtra("payInfo", payInfo);
		activity.startActivityForResult(intent, requestCode);
	}
}
