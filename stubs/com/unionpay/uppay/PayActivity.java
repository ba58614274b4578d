/*
 * 替身（billing stand-in）：银联手机支付控件的支付界面 com.unionpay.uppay.PayActivity。不连银联，
 * 一打开就结束，extra "pay_result" 为 "fail"（未支付）；测试调用过 markNextPaid() 时为 "success"。
 */
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {
	private static volatile boolean nextPaid;

	/** 仅供测试：让下一笔支付回答成功 */
	public static void markNextPaid() {
		nextPaid = true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Ignores tn; clearing the flag spends one markNextPaid per payment.
		boolean paid = nextPaid;
		nextPaid = false;
		setResult(RESULT_OK, new Intent().putExtra("pay_result", paid ? "success" : "fail"));
		finish();
	}
}
