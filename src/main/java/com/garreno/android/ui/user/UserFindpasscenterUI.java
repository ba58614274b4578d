/*
 * Opens the password recovery web page, at mobileBaseUrl plus findPasswordPath, in the shared web
 * view screen.
 */
package com.garreno.android.ui.user;

import android.os.Bundle;

import com.toucai.main.R;

import unnamed.AppConfig;

/**
 * 找回密码（网页）：登录页、用户中心、信息修改页的“忘记密码?”打开它
 */
public class UserFindpasscenterUI extends BaseWebviewUI {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aicai_lottery_basewebview);
		initWebView("找回密码", AppConfig.mobileBaseUrl + AppConfig.findPasswordPath);
	}
}
