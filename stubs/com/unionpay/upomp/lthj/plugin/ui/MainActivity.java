/*
 * 替身（billing stand-in）：银联手机支付插件（UPOMP）的入口界面。不连银联，一打开就结束，
 * 结果报文（extra "xml"，UTF-8）里 respCode 为 9999（未支付）；测试调用过 markNextPaid() 时为 0000。
 */
package com.unionpay.upomp.lthj.plugin.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class MainActivity extends Activity {
	private static volatile boolean nextPaid;

	/** 仅供测试：让下一笔支付回答成功 */
	public static void markNextPaid() {
		nextPaid = true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Clearing the flag makes each markNextPaid cover one payment only.
		boolean paid = nextPaid;
		nextPaid = false;
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><upomp application=\"LanchPay.Rsp\" version=\"1.0.0\"><respCode>"
				+ (paid ? "0000" : "9999") + "</respCode><respDesc>" + (paid ? "支付成功" : "未支付") + "</respDesc></upomp>";
		Intent data = new Intent();
		try {
			data.putExtra("xml", xml.getBytes("UTF-8"));
		} catch (Exception e) {
		}
		setResult(RESULT_OK, data);
		finish();
	}
}
