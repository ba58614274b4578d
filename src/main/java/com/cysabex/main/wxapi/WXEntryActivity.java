/*
 * Receives the result of a WeChat share. The activity hands its launching intent to the shared
 * ShareManager.wxApi, which calls back onReq or onResp on this instance. onResp shows a toast
 * chosen by the result code, records a success in shareResourceId and two AppConfig flags, and
 * closes the activity in every case.
 */
package com.cysabex.main.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.toucai.main.R;

import unnamed.AppConfig;
import unnamed.ShareManager;

/**
 * 微信分享的回调页：微信按类名启动它，把分享结果交给 onResp
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	/** 本次分享的标识（link_摘要_时间 或 plan_方案号_时间），发请求时作为 transaction */
	public static String shareTag;
	/** 分享成功的资源标识，领奖页带上它 */
	public static String shareResourceId = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aicai_lottery_touming);
		// If ShareManager.wxApi is null, the intent is ignored and the activity stays open,
		// because neither callback runs to call finish.
		if (ShareManager.wxApi != null) {
			ShareManager.wxApi.handleIntent(getIntent(), this);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent pointing at this newest delivery instead of the intent the
		// activity was created with.
		setIntent(intent);
		if (ShareManager.wxApi != null) {
			ShareManager.wxApi.handleIntent(intent, this);
		}
	}

	@Override
	public void onReq(BaseReq req) {
		// Requests coming from WeChat are not handled; the activity just closes.
		finish();
	}

	@Override
	public void onResp(BaseResp resp) {
		// 0 = ok, -2 = cancelled, other = failed
		switch (resp.errCode) {
		case 0:
			Toast.makeText(this, "分享成功!", Toast.LENGTH_LONG).show();
			if (resp.transaction != null) {
				// A null transaction leaves the previous shareResourceId in place.
				shareResourceId = resp.transaction;
			}
			AppConfig.shareSucceeded = true;
			AppConfig.hasNewMessage = true;
			break;
		case -2:
			Toast.makeText(this, "取消分享！", Toast.LENGTH_LONG).show();
			break;
		default:
			Toast.makeText(this, "分享失败！", Toast.LENGTH_LONG).show();
			break;
		}
		finish();
	}
}
