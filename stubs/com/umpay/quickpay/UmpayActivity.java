/*
 * 替身（billing stand-in）：联动优势快捷支付 SDK 的支付界面。不连 Umpay，一打开就以结果码 88888 结束：
 * umpResultCode 1001、umpResultMessage「未支付」；测试调用过 UmpayQuickPay.markNextPaid() 时回答 0000。
 */
package com.umpay.quickpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UmpayActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Clearing the flag makes each markNextPaid cover one payment.
		boolean paid = UmpayQuickPay.nextPaid;
		UmpayQuickPay.nextPaid = false;
		Intent data = new Intent();
		data.putExtra("umpResultCode", paid ? "0000" : "1001");
		data.putExtra("umpResultMessage", paid ? "支付成功" : "未支付");
		setResult(88888, data);
		finish();
	}
}
