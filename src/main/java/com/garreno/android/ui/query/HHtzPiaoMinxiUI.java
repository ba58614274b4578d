/*
 * Opens a web view page that shows a plan's details, with the page URL built from the "playno" and
 * "orderno" extras of the starting intent.
 */
package com.garreno.android.ui.query;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.garreno.android.ui.user.BaseWebviewUI;
import com.toucai.main.R;

import unnamed.AppConfig;

public class HHtzPiaoMinxiUI extends BaseWebviewUI {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		// Must be called before setContentView, otherwise Android throws when the feature is
		// requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		/* ==== 取值 ==== */
		Intent intent = this.getIntent();
		String planNo = intent.getStringExtra("playno");
		String orderno=intent.getStringExtra("orderno");
		
		/* ==== 构建视图和初始化 ==== */
		this.setContentView(R.layout.aicai_lottery_basewebview);
		// Missing extras appear in the URL as the text "null".
		String url = AppConfig.openBaseUrl + AppConfig.wapPlanContentPath + "orderNo=" + orderno + "&planNo=" + planNo;
		this.initWebView("方案详情", url);
	}
}
