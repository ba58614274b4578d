/*
 * Hosts the web login page and drives a web-authorized login. A link to the native login page
 * opens LoginUI; the authorization callback URL yields a code that is exchanged for open_id and
 * access_token, the user profile can then be fetched, and the open_id is used for a third-party
 * login of type 22. Responses arrive in separate callback classes built with this activity, which
 * reach private fields and steps through the static setters and invoke helpers. A 1112 answer
 * leads to registering with pendingAccount; a 0000 result stores the login user, updates shared
 * flags and closes the page.
 */
package com.garreno.android.ui.user;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garreno.android.data.user.LoginBean;
import com.garreno.android.data.user.WeiboBean;
import com.garreno.android.tool.Common;
import com.toucai.main.R;

import unnamed.AppConfig;
import unnamed.AppState;
import unnamed.AppUtils;
import unnamed.BaseResponseHandler;
import unnamed.WebviewCloseLoginReceiver;
import unnamed.HttpFetchThread;
import unnamed.HttpTaskManager;
import unnamed.LoginParser;
import unnamed.OrderUrls;
import unnamed.RequestParams;
import unnamed.UrlRouter;
import unnamed.WebviewLoginCallback;
import unnamed.WebviewLoginResultCallback;
import unnamed.WebviewProgressHandler;
import unnamed.WebviewWeiboCallback;

/**
 * 登录/注册网页：未登录时桌面打开它。网页上的“账号登录”进入原生登录页 LoginUI；
 * 网页账号授权后（回调地址带 code）取 token、取用户手机号，再以第三方类型 22 登录，未绑定时用手机号注册。
 */
public class ToucailoginWebviewUI extends BaseWebviewUI {
	/** 授权用户的手机号，注册时作为账号 */
	public static String pendingAccount;
	private String openId;
	private String accessToken;
	private WeiboBean weiboBean;
	private LoginBean loginBean;
	/** 来源标识，转给原生登录页 */
	private String loginBet;
	/** 是否走了注册 */
	private boolean registering = false;

	/**
	 * Listens for action.common.closeLoginUI; registered in onCreate and unregistered in
	 * onDestroy.
	 */
	private BroadcastReceiver closeReceiver = new WebviewCloseLoginReceiver(this);
	/**
	 * Gets what 1 with the load progress in arg1 while a page loads, and what 0 when a page
	 * finishes.
	 */
	private Handler progressHandler = new WebviewProgressHandler(this);
	/**
	 * authCallback serves the token request (what 0) and the profile request (what 1),
	 * weiboCallback the type-22 login, and loginCallback the register-and-bind request.
	 */
	private BaseResponseHandler authCallback = new WebviewLoginCallback(this, this);
	private BaseResponseHandler weiboCallback = new WebviewWeiboCallback(this, this);
	private BaseResponseHandler loginCallback = new WebviewLoginResultCallback(this, this);

	public static void setOpenId(ToucailoginWebviewUI ui, String openId) {
		ui.openId = openId;
	}

	public static String getOpenId(ToucailoginWebviewUI ui) {
		return ui.openId;
	}

	public static void setAccessToken(ToucailoginWebviewUI ui, String token) {
		ui.accessToken = token;
	}

	public static String getAccessToken(ToucailoginWebviewUI ui) {
		return ui.accessToken;
	}

	public static void invokeFetchUserProfile(ToucailoginWebviewUI ui) {
		ui.fetchUserProfile();
	}

	public static void invokeRequestWeiboAuth(ToucailoginWebviewUI ui, String openId) {
		ui.requestWeiboAuth(openId);
	}

	public static void setWeiboBean(ToucailoginWebviewUI ui, WeiboBean bean) {
		ui.weiboBean = bean;
	}

	public static void invokeHandleWeiboLogin(ToucailoginWebviewUI ui) {
		ui.handleWeiboLogin();
	}

	public static void setLoginBean(ToucailoginWebviewUI ui, LoginBean bean) {
		ui.loginBean = bean;
	}

	public static void invokeHandleLoginResult(ToucailoginWebviewUI ui) {
		ui.handleLoginResult();
	}

	public static SwipeRefreshLayout getRefreshLayout(ToucailoginWebviewUI ui) {
		// getSwipeRefreshLayout comes from the base class; this wrapper exposes it to the callback
		// classes.
		return getSwipeRefreshLayout(ui);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aicai_lottery_toucailoginbasewebview);
		loginBet = getIntent().getStringExtra("LOGIN_BET");
		initWebView("登录", AppConfig.mobileBaseUrl + AppConfig.webLoginPath);
		// Replacing the WebViewClient routes every URL load through LoginWebViewClient.
		webView.setWebViewClient(new LoginWebViewClient());
		webView.setWebChromeClient(new MyWebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Progress reaches the handler as what 1, with arg1 holding the 0-100 value.
				Message msg = progressHandler.obtainMessage(1);
				msg.arg1 = newProgress;
				progressHandler.sendMessage(msg);
			}
		});
		registerReceiver(closeReceiver, new IntentFilter("action.common.closeLoginUI"));
	}

	@Override
	protected void onDestroy() {
		// unregisterReceiver throws IllegalArgumentException if the receiver is not registered;
		// that is caught and ignored here.
		try {
			unregisterReceiver(closeReceiver);
		} catch (Exception e) {
		}
		super.onDestroy();
	}

	/** 网页内的跳转：账号登录进原生登录页，授权回调取 token，其余按通用规则 */
	class LoginWebViewClient extends WebViewClient {
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// what 0 tells the progress handler that the page finished.
			progressHandler.sendEmptyMessage(0);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			try {
				// Checks run in order: the native login link first, then the authorization
				// callback carrying code=, then the general router.
				if (url.contains("/m/login.do")) {
					Intent intent = new Intent(ToucailoginWebviewUI.this, LoginUI.class);
					intent.putExtra("extraIsAicaiLogin", true);
					intent.putExtra("LOGIN_BET", loginBet);
					startActivity(intent);
				} else if (url.contains(AppConfig.webAuthCallbackPath) && url.contains("code=")) {
					// The code runs from just after the first "code=" to the next "&" or the end,
					// so "?code=abc&state=x" gives "abc".
					String code = url.substring(url.indexOf("code=") + 5);
					if (code.indexOf("&") >= 0) {
						code = code.substring(0, code.indexOf("&"));
					}
					requestAuthToken(code);
				} else {
					UrlRouter.routeUrl(url, hostActivity, view);
				}
			} catch (Exception e) {
				// Any exception is printed, and the load is still treated as handled.
				e.printStackTrace();
			}
			// Always true, so the WebView never loads a clicked URL itself; every branch above
			// handles it.
			return true;
		}
	}

	/** 用授权码换 open_id 和 access_token（回调 what 0） */
	private void requestAuthToken(String code) {
		// The code is appended exactly as taken from the URL.
		String url = AppConfig.mobileBaseUrl + AppConfig.webTokenPath + "code=" + code;
		// createHttpClient runs before this first thread starts; fetchUserProfile does not call it
		// again.
		HttpTaskManager.createHttpClient();
		new HttpFetchThread(this, url, null, authCallback, 0).start();
	}

	/** 取网页账号的资料（手机号，回调 what 1） */
	private void fetchUserProfile() {
		// Uses the accessToken and openId set through the static setters; if either was never set,
		// the text "null" is sent.
		String url = AppConfig.mobileBaseUrl + AppConfig.webUserInfoPath + "access_token=" + accessToken + "&open_id=" + openId;
		new HttpFetchThread(this, url, null, authCallback, 1).start();
	}

	/** 以网页账号（第三方类型 22）登录 */
	private void requestWeiboAuth(String openId) {
		// Marks the login as third-party before the request goes out; LoginUI.loginType is static,
		// so "22" stays set after this screen closes.
		AppUtils.putTrackPref(this, "isThirdLogin", "1");
		AppUtils.putTrackPref(this, "openId", openId);
		LoginUI.loginType = "22";
		String url = WeiboBean.getWeiBoURL(openId, "22");
		// Tag 1112, with its own response parser, delivered to weiboCallback.
		RequestParams params = new RequestParams(this, url, new unnamed.WeiboResponseParser(), weiboCallback, 1112);
		netClient.submit(params);
	}

	private void handleWeiboLogin() {
		// Returns quietly when no response or no nested login bean has been stored.
		if (weiboBean == null || weiboBean.getLoginBean() == null) {
			return;
		}
		String respCode = weiboBean.getLoginBean().getRespCode();
		if (AppConfig.statusCode0000.equalsIgnoreCase(respCode)) {
			// On 0000 the nested login bean becomes loginBean and takes the same path as a
			// registration result.
			loginBean = weiboBean.getLoginBean();
			handleLoginResult();
		} else if (AppConfig.statusCode1112.equalsIgnoreCase(respCode)) {
			// 网页账号还没有彩票账号：用手机号注册并绑定
			registering = true;
			// pendingAccount, a static field, fills the first and fifth arguments, and the openId
			// field, not a parameter, identifies the web account.
			String url = OrderUrls.thirdTypeUrl(pendingAccount, "", "", "", pendingAccount, openId, "22");
			// Parsed by LoginParser and delivered to loginCallback with tag 0.
			RequestParams params = new RequestParams(this, url, new LoginParser(), loginCallback, 0);
			netClient.submit(params);
		} else {
			AppUtils.showConfirmDialog(this, weiboBean.getLoginBean().getRespMesg());
		}
	}

	private void handleLoginResult() {
		if (loginBean == null) {
			return;
		}
		String respCode = loginBean.getRespCode();
		if (AppConfig.statusCode0000.equalsIgnoreCase(respCode)) {
			AppState.loginUser = loginBean;
			AppConfig.autoRefreshEnabled = true;
			// Unlike LoginWeiboBindUI, isUpdating is always cleared here, whatever the login type.
			AppConfig.isUpdating = false;
			Common.sendLoginResultBroadcast(this, true);
			AppUtils.saveSysTime(this);
			Common.updateDesktop(this);
			// Only the 1112 path sets registering, so a plain login skips the registration success
			// screen.
			if (registering) {
				UserRegisUI.registerSuccess = true;
				AppUtils.startActivityByClass(this, UserRegisSucUI.class);
			}
			finish();
		} else {
			AppUtils.showConfirmDialog(this, loginBean.getRespMesg());
		}
	}
}
