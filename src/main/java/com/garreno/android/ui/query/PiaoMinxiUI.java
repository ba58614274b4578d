/*
 * Opens a web view titled 出票明细 for one plan's ticket details, with the URL built from the orderno
 * and playno intent extras.
 */
package com.garreno.android.ui.query;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.garreno.android.ui.user.BaseWebviewUI;
import com.toucai.main.R;

import unnamed.AppConfig;

public class PiaoMinxiUI extends BaseWebviewUI {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, otherwise Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		Intent intent = getIntent();
		
		String playno = intent.getStringExtra("playno");
		String orderno = intent.getStringExtra("orderno");
		
		setContentView(R.layout.aicai_lottery_basewebview);
		
		String linkurl =AppConfig.openBaseUrl+ AppConfig.wapPlanDetailPath + "orderNo=" + orderno + "&planNo=" + playno;
		initWebView("出票明细", linkurl);
	}

}
