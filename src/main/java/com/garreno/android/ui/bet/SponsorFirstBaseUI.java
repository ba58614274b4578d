/*
 * Base activity for the first step of starting a joint purchase. submitRequest shows a progress
 * dialog and builds a fresh defaultParams map. It hands the string from buildRequest to the
 * HttpRequestManager, together with a ShoppingHandler and the SponsorHandler created in the
 * constructor. onSubmitResult closes the dialog, then either toasts success and finishes or toasts
 * the response message. The controller is created in onCreate through setupController and
 * cancelled and cleared in onDestroy, so it must not be used outside that span.
 */
package com.garreno.android.ui.bet;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;
import android.widget.Toast;

import com.velteren.basedata.BaseBean;
import com.garreno.android.ui.BaseUI;
import com.garreno.android.ui.user.LoginUI;
import com.toucai.main.R;

import java.util.HashMap;

import unnamed.AppUtils;
import unnamed.RequestParams;
import unnamed.ShoppingHandler;
import unnamed.SponsorHandler;
import unnamed.HttpRequestManager;

/**
 * SponsorFirstBaseUI 合买发起第一步
 */
public class SponsorFirstBaseUI extends BaseUI {

	protected String note = "";
	protected int maxIssues = 10;

	protected int sponsorType = 2;

	protected int multiple = 1;

	protected String title = "";
	protected String content = "";
	protected String issueNo = "";

	protected HttpRequestManager controller;
	protected Handler handler;
	protected ProgressDialog progressDialog;

	public SponsorFirstBaseUI() {
		super();
		// The handler is built in the constructor, before onCreate, and gets this activity passed
		// in twice.
		handler = new SponsorHandler(this, this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupController();
	}

	/**
	 * Each create makes a new HttpRequestManager and then calls the resetState hook, which is empty
	 * here.
	 */
	public void setupController() {
		controller = new HttpRequestManager();
		resetState();
	}

	protected void resetState() {
	}

	@Override
	public void finish() {
		super.finish();
	}

	protected void submitRequest() {
		showProgress();
		// A new map each call means subclass changes to the parameters never carry over between
		// submits.
		HashMap<String, String> reqParams = defaultParams();
		// buildRequest returns null in this class, so a subclass must override it to turn the
		// parameters into the request body.
		controller.submit(new RequestParams(this, buildRequest(reqParams),
				new ShoppingHandler(), handler, 2));
	}

	protected boolean canSubmit() {
		return true;
	}

	/**
	 * Any text that is not a plain long, including empty text, yields -1; clampToZero can then
	 * turn that -1 into 0.
	 */
	protected long readNumber(TextView tv) {
		try {
			return Long.parseLong(tv.getText().toString());

		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	protected String buildRequest(HashMap<String, String> reqParams) {
		return null;
	}

	@Override
	protected void onDestroy() {
		// Pending requests are cancelled before the controller is cleared; any later submitRequest
		// would then fail on the null controller.
		controller.cancelAll();
		controller = null;
		dismissProgress();
		super.onDestroy();
	}

	public void onSubmitResult(boolean success, BaseBean response) {
		dismissProgress();
		if (success) {
			Toast.makeText(this, "方案发起成功!", Toast.LENGTH_SHORT).show();
			finish();
		} else {
			// On failure the response is dereferenced, so it must not be null.
			Toast.makeText(this, response.getRespMesg(), Toast.LENGTH_SHORT)
					.show();
		}
	}

	protected void showProgress() {
		// Dismissing first keeps repeated submits from stacking dialogs; the new dialog is
		// indeterminate and cancelable.
		dismissProgress();
		progressDialog = ProgressDialog.show(this, "",
				getString(R.string.aicai_lottery_connection), true, true);
	}

	protected void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.cancel();
		}
	}

	public HashMap<String, String> defaultParams() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("iv", "2");
		params.put("issueCount", "1");
		params.put("stopPrizeLevel", "-9");
		params.put("extendInfo", "0");
		params.put("clientType", "1");
		params.put("title", "hm");
		params.put("content", "");
		return params;
	}

	protected long clampToZero(long value) {
		return (value < 0) ? 0 : value;
	}

	public void redirectToLogin() {
		Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
		AppUtils.startActivityWithExtra(this, "1", "LOGIN_BET",
				LoginUI.class);
	}
}
