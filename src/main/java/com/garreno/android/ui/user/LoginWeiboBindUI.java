/*
 * Binds a third-party login to an existing lottery account. The user enters an account and
 * password, which are checked by Common and then sent with the third-party id and type from the
 * intent. LoginWeiboBindCallback receives the response and reaches this screen's private state
 * through the static helpers: the progress bar, the stored LoginBean and handleLoginResult. On
 * code 0000 the user becomes the logged-in user, tracking preferences and the login broadcast are
 * updated and the screen closes; any other code shows the server message.
 */
package com.garreno.android.ui.user;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garreno.android.data.user.LoginBean;
import com.garreno.android.data.user.WeiboBean;
import com.garreno.android.tool.Common;
import com.garreno.android.ui.BaseUI;
import com.toucai.main.R;

import unnamed.AppConfig;
import unnamed.AppState;
import unnamed.AppUtils;
import unnamed.BaseResponseHandler;
import unnamed.LoginParser;
import unnamed.LoginWeiboBindCallback;
import unnamed.RequestParams;

/**
 * 第三方账号（QQ、支付宝、微博）尚未绑定彩票账号（1112）时：输入已有账号和密码进行绑定并登录
 */
public class LoginWeiboBindUI extends BaseUI {
	private EditText accountEdit;
	private EditText passwordEdit;
	private ProgressBar progressBar;
	/** 第三方账号 id */
	private String userId;
	/** 第三方类型 */
	private String loginType;
	private String account = "";
	private String password = "";
	private LoginBean loginBean;
	/**
	 * Built in a field initializer with this activity, so it exists before any bind request is
	 * made.
	 */
	private BaseResponseHandler bindCallback = new LoginWeiboBindCallback(this, this);

	/**
	 * These static helpers give the callback class, which lives outside this class, access to
	 * private fields and methods.
	 */
	public static ProgressBar getProgressBar(LoginWeiboBindUI ui) {
		return ui.progressBar;
	}

	public static void setLoginBean(LoginWeiboBindUI ui, LoginBean bean) {
		ui.loginBean = bean;
	}

	public static void invokeHandleLoginResult(LoginWeiboBindUI ui) {
		ui.handleLoginResult();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aicai_lottery_weibobind);
		setup();
		// Either extra may be absent, leaving null, which is then passed on to the bind URL.
		userId = getIntent().getStringExtra("userId");
		loginType = getIntent().getStringExtra("logintype");
		accountEdit = (EditText) findViewById(R.id.et_bind_account);
		passwordEdit = (EditText) findViewById(R.id.et_bind_pwd);
		progressBar = (ProgressBar) findViewById(R.id.pb_bind);
		progressBar.setVisibility(View.INVISIBLE);
		findViewById(R.id.tv_bind_back).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((Button) findViewById(R.id.btn_bind)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				doBind();
			}
		});
		((TextView) findViewById(R.id.tv_bind_tip)).setText("您的第三方账号尚未绑定彩票账号，请输入已有账号和密码进行绑定");
	}

	private void doBind() {
		// Both inputs are trimmed before the checks, so surrounding spaces never reach the server.
		account = accountEdit.getText().toString().trim();
		password = passwordEdit.getText().toString().trim();
		// When either check fails, Common.checkError supplies the message shown in the else
		// branch.
		if (Common.checkUsername(account) && Common.checkPassword(password)) {
			progressBar.setVisibility(View.VISIBLE);
			String url = WeiboBean.getWeiBoURL(userId, account, password, loginType);
			// Request tag 0, parsed by LoginParser and delivered to bindCallback.
			RequestParams params = new RequestParams(this, url, new LoginParser(), bindCallback, 0);
			netClient.submit(params);
		} else {
			AppUtils.showConfirmDialog(this, Common.checkError);
		}
	}

	private void handleLoginResult() {
		// Nothing happens if the callback has not stored a bean.
		if (loginBean == null) {
			return;
		}
		String respCode = loginBean.getRespCode();
		if (AppConfig.statusCode0000.equalsIgnoreCase(respCode)) {
			AppState.loginUser = loginBean;
			AppConfig.autoRefreshEnabled = true;
			// isUpdating becomes true only when the third-party type is "2", and false for every
			// other type.
			AppConfig.isUpdating = "2".equals(loginType);
			// Records the login as third-party with its id, as requestWeiboAuth in
			// ToucailoginWebviewUI also does.
			AppUtils.putTrackPref(this, "isThirdLogin", "1");
			AppUtils.putTrackPref(this, "openId", userId);
			Common.sendLoginResultBroadcast(this, true);
			AppUtils.saveSysTime(this);
			Common.updateDesktop(this);
			finish();
		} else {
			AppUtils.showConfirmDialog(this, loginBean.getRespMesg());
		}
	}
}
