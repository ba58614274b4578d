/*
 * Opens the activity zone web page and passes the optional type extra to it as a query value.
 */
package com.garreno.android.ui.user;

import android.os.Bundle;

import com.toucai.main.R;

import unnamed.AppConfig;

/**
 * 活动专区（网页）：桌面的“活动”按钮、推送、公告打开它；注册成功后带 type=regSuc
 */
public class UserHuodongUI extends BaseWebviewUI {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aicai_lottery_basewebview);
		String type = getIntent().getStringExtra("type");
		String url = AppConfig.openBaseUrl + AppConfig.clientAwardPath;
		if (type != null) {
			// Appended straight after the path with no separator added here; type regSuc adds
			// "type=regSuc".
			url += "type=" + type;
		}
		initWebView("活动专区", url);
	}
}
