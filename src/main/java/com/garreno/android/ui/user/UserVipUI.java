/*
 * Opens a WebView activity titled 会员中心 that loads AppConfig.vipCenterUrl, after removing the title
 * bar and setting the shared base webview layout.
 */
package com.garreno.android.ui.user;

import android.os.Bundle;
import android.view.Window;

import com.toucai.main.R;

import unnamed.AppConfig;

/**
 * 会员中心WebView Activity
 * 
 * 
 */
public class UserVipUI extends BaseWebviewUI {

	private int counter = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.aicai_lottery_basewebview);
		initWebView("会员中心", AppConfig.vipCenterUrl);
	}
}
