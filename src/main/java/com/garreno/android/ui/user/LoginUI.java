/*
 * Implements the login screen for the lottery app. It supports password login plus Weibo, QQ and
 * Alipay sign-in. onCreate either hands off to a web login screen or builds the native form. Each
 * login path submits a request through netClient with a parser, a response handler and an integer
 * request code. The results come back through the handler objects built on this activity, and
 * those handlers re-enter through the static access* and set* helpers. Shared state is kept in
 * static fields such as openId, loginType and lotteryType and in AppState.loginUser.
 * handleLoginResult is the common end point: it stores the credentials and decides where to
 * navigate.
 */
package com.garreno.android.ui.user;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.garreno.android.data.user.LoginBean;
import com.garreno.android.data.user.ThirdAccountBean;
import com.garreno.android.data.user.ThirdLoginBean;
import com.garreno.android.data.user.WeiboBean;
import com.garreno.android.data.user.money.RechargeBean;
import com.garreno.android.tool.Common;
import com.garreno.android.ui.BaseUI;
import com.garreno.android.ui.DesktopUI;
import com.garreno.android.ui.charge.ChargeCenterUI;
import com.garreno.android.ui.zx.WebviewUI;
import com.alipay.android.app.sdk.AliPay;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.toucai.main.R;

import org.json.JSONObject;

import unnamed.RequestParams;
import unnamed.CryptoUtils;
import unnamed.AlipayChecker;
import unnamed.AppState;
import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.BaseResponseHandler;
import unnamed.ButtonTouchListener;
import unnamed.CloseLoginReceiver;
import unnamed.LoginDataCallback;
import unnamed.LoginAlipayHandler;
import unnamed.LoginUICallback;
import unnamed.RechargeLoginCallback;
import unnamed.LoginParser;
import unnamed.ThirdLoginParser;
import unnamed.WeiboResponseParser;
import unnamed.RechargeParser;

/**
 * 用户登录页
 */
public class LoginUI extends BaseUI {
	private LinearLayout userLoginView;
	private WeiboAuth weiboAuth;
	private Tencent tencent;
	/**
	 * Id of the third-party account currently signing in. It is filled by the QQ listener or by
	 * the Weibo callback, and is later reused for binding, account selection and the Alipay
	 * user-id preference.
	 */
	public static String openId;

	/** 顶部返回字 */
	private TextView dialogBack = null;
	/** 清理用户名 */
	private TextView clearNameView = null;
	/** 清理密码 */
	private TextView clearPwdView = null;
	/** 登录按钮 */
	private Button loginButton = null;
	private Button weiboLoginButton = null;
	private Button alipayLoginButton = null;
	private Button qqLoginButton;

	/** 注册按钮 */
	private Button registerButton = null;
	/** 忘记密码按钮 */
	private TextView findPwdView = null;

	/** 登录页导示图 */
	private TextView loginInfoView = null;
	/** 用户名编辑栏 */
	private EditText usernameEdit = null;
	/** 密码编辑栏 */
	private EditText passwordEdit = null;
	/** 进度条 */
	private ProgressBar progressBar = null;
	/** 输入的用户名 */
	private String username = "";
	/** 输入的密码 */
	private String password = "";
	/** 微博登陆信息 */
	private WeiboBean weiboBean;
	/** 第三方用户登陆信息 */
	private ThirdLoginBean thirdLoginBean;
	/**
	 * Integer state fields that nothing in this class reads.
	 */
	private int pendingState = 0;
	private int defaultState = 1;
	/** 来源界面名称 */
	private String sourceUiName;
	/** 彩种类型 */
	public static String lotteryType;
	/** 接收关闭登录页广播的接收器 */
	private BroadcastReceiver closeReceiver = new CloseLoginReceiver(
			LoginUI.this);
	/** 登录方式标识 */
	public static String loginType = "";
	private ProgressDialog progressDialog = null;
	private RechargeBean rechargeBean;

	public static String authCode;
	public static String accessToken;
	/**
	 * Static so that onActivityResult can forward the Weibo SSO result to the handler created in
	 * the button click.
	 */
	public static SsoHandler ssoHandler;
	/** 登录来源标识 */
	private String loginBet;

	public static ThirdLoginBean setThirdLoginBean(LoginUI ui, ThirdLoginBean bean) {
		ui.thirdLoginBean = bean;
		return bean;
	}

	public static WeiboBean setWeiboBean(LoginUI ui, WeiboBean bean) {
		ui.weiboBean = bean;
		return bean;
	}

	/**
	 * Must run before handleAliPayResult, which reads the response code from this bean.
	 */
	public static RechargeBean setRechargeBean(LoginUI ui, RechargeBean bean) {
		ui.rechargeBean = bean;
		return bean;
	}

	public static void accessLoginThirdParty(LoginUI ui, String uid, String type) {
		ui.loginThirdParty(uid, type);
	}

	public static void accessHandleAliPayResult(LoginUI ui) {
		ui.handleAliPayResult();
	}

	public static void accessLoadAlipayUserInfo(LoginUI ui, String userId) {
		ui.loadAlipayUserInfo(userId);
	}

	public static void accessHandleLoginResult(LoginUI ui) {
		ui.handleLoginResult();
	}

	public static ProgressBar accessProgressBar(LoginUI ui) {
		return ui.progressBar;
	}

	public static void accessSaveAlipayUserId(LoginUI ui) {
		ui.saveAlipayUserId();
	}

	public static void accessHandleWeiboLogin(LoginUI ui) {
		ui.handleWeiboLogin();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		// If the intent lacks the extraIsAicaiLogin flag (it defaults to false), the native form
		// is never built. Instead, the LOGIN_BET extra is forwarded to the web login screen and
		// this activity finishes.
		super.onCreate(savedInstanceState);
		if (!getIntent().getBooleanExtra("extraIsAicaiLogin", false)) {
			Intent intent = new Intent(LoginUI.this,
					ToucailoginWebviewUI.class);
			intent.putExtra("LOGIN_BET",
					getIntent().getStringExtra("LOGIN_BET"));
			startActivity(intent);
			finish();
		} else {
			setContentView(R.layout.aicai_lottery_login);
			setup();
			sourceUiName = getSourceUiName();
			lotteryType = getLotteryType();
			loginBet =getIntent().getStringExtra("LOGIN_BET");
			// A caller that gave no lotterytype but a non-blank LOGIN_BET gets LOGIN_BET stored as
			// the lottery type. Because of this, handleLoginResult later takes its plain-finish
			// branch for such callers.
			if (null == lotteryType && AppUtils.isNonBlank(loginBet)) {
				lotteryType = loginBet;
			}
			// Views must be looked up before setListeners attaches handlers to them. initData runs
			// last and creates the Tencent instance that the QQ button uses.
			initViews();
			setListeners();
			clearLoginCache();
			initData();
		}
	}

	/** 加载各种视图控件 */
	private void initViews() {
		dialogBack = (TextView) findViewById(R.id.dialogback);
		clearNameView = (TextView) findViewById(R.id.tvDelName);
		clearPwdView = (TextView) findViewById(R.id.tvDelPwd);
		loginButton = (Button) findViewById(R.id.loginbtn);
		alipayLoginButton = (Button) findViewById(R.id.aplipayloginaccount);
		weiboLoginButton = (Button) findViewById(R.id.weboaccount);
		qqLoginButton = (Button) findViewById(R.id.qqloginaccount);
		registerButton = (Button) findViewById(R.id.regisbtn);
		findPwdView = (TextView) findViewById(R.id.findbackpwd);
		findPwdView.setText(Html.fromHtml("<u>忘记密码? </u>"));
		loginInfoView = (TextView) findViewById(R.id.logininfotxt);
		usernameEdit = (EditText) findViewById(R.id.username);
		passwordEdit = (EditText) findViewById(R.id.pwd);
		userLoginView = (LinearLayout) findViewById(R.id.viewUserLogin);
		progressBar = (ProgressBar) findViewById(R.id.progressBarLayout);
		progressBar.setVisibility(View.INVISIBLE);
		userLoginView.setOnTouchListener(new ButtonTouchListener(hostActivity,
				userLoginView, true));
		loginButton.setOnTouchListener(new ButtonTouchListener(hostActivity,
				loginButton, true));

		// The banner at the top shows AppConfig.secondBitmap as its background. When there is no
		// bitmap, the banner is removed from the layout entirely.
		if (AppConfig.secondBitmap != null) {
			Drawable bm = new BitmapDrawable(AppConfig.secondBitmap);
			loginInfoView.setBackgroundDrawable(bm);
		} else {
			loginInfoView.setVisibility(View.GONE);
		}

	}

	/**
	 * Starts Alipay login by asking the server for Alipay parameters. The reply goes to handler
	 * under request code 24 and, once stored with setRechargeBean, is acted on by
	 * handleAliPayResult.
	 */
	private void startAlipayLogin() {
		String url = RechargeBean.getAlipayloginURL("1");
		RechargeParser parser = new RechargeParser();
		RequestParams params = new RequestParams(hostActivity, url, parser,
				handler, 24);
		netClient.submit(params);
	}

	private void loadAlipayUserInfo(String userId) {
		// Looks up the app user linked to an Alipay user id. The reply goes to weiboCallback under
		// request code 1 while the progress bar is shown.
		progressBar.setVisibility(View.VISIBLE);
		String weiBoURL = WeiboBean.getalipayuserinfoURL(userId);
		WeiboResponseParser parser = new WeiboResponseParser();
		RequestParams params = new RequestParams(hostActivity, weiBoURL, parser,
				weiboCallback, 1);
		netClient.submit(params);
	}

	private Handler handler = new RechargeLoginCallback(this, this);
	private BaseResponseHandler loginCallback = new LoginDataCallback(this,hostActivity);

	private Handler aliPayHandler = new LoginAlipayHandler(this);
	private BaseResponseHandler weiboCallback = new LoginUICallback(LoginUI.this,
			this);

	/**
	 * Requires rechargeBean to hold a non-null response code. Code 0000 launches the Alipay
	 * client, 9999 shows the server message, and 1111 shows the message and reopens this screen
	 * with the subModelKey extra.
	 */
	private void handleAliPayResult() {
		String respCode = rechargeBean.getRespCode();
		if (respCode.equalsIgnoreCase(AppConfig.statusCode0000)) {
			// 支付宝认证之前先进行检查
			AlipayChecker checker = new AlipayChecker(LoginUI.this);
			boolean checkAlipayInfo = checker.check();
			if (!checkAlipayInfo) {
				return;
			}
			try {
				// Removes every "amp;" so that HTML-escaped separators become plain ones. For
				// example, "a=1&amp;b=2" becomes "a=1&b=2".
				final String payUrl = rechargeBean.getParamurl().replaceAll(
						"amp;", "");
				// AliPay.pay blocks until the user finishes, so it runs off the UI thread. The
				// result string is posted back to aliPayHandler as message 1.
				Thread payThread = new Thread() {
					@Override
					public void run() {
						try {
							AliPay alipay = new AliPay(DesktopUI.instance,
									aliPayHandler);
							String result = alipay.pay(payUrl);
							Message msg = new Message();
							msg.what = 1;
							msg.obj = result;
							aliPayHandler.sendMessage(msg);
						} catch (Exception e) {

						}
					}

				};

				payThread.start();

			} catch (Exception e) {
				Toast.makeText(this,
						R.string.aicai_lottery_remote_call_failed,
						Toast.LENGTH_SHORT).show();
			}
		} else if (respCode
				.equalsIgnoreCase(AppConfig.statusCode9999)) {
			AppUtils.showToast(hostActivity, rechargeBean.getRespMesg());
		}
		// This is a separate if rather than an else-if. Only one branch can match, though, because
		// it compares the same code against a different constant.
		if (respCode
				.equalsIgnoreCase(AppConfig.statusCode1111)) {
			AppUtils.showToast(hostActivity, rechargeBean.getRespMesg());
			AppUtils.startActivityWithExtra(LoginUI.this,
					DesktopUI.subModelKey, "lotterytype", LoginUI.class);
		}
	}

	/**
	 * 关闭提示框。
	 */
	public void dismissProgressDialog() {
		// Clearing the field after dismissing makes repeated calls do nothing. Any error from
		// dismiss is only printed.
		try {
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void setListeners() {
		weiboLoginButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 创建微博实例
				weiboAuth = new WeiboAuth(LoginUI.this, "YOUR_WEIBO_APP_KEY",
						"http://www.sina.com", null);

				// Authorization result arrives in WeiboLoginListener. onActivityResult must
				// forward the activity result to ssoHandler for the SSO flow to complete.
				ssoHandler = new SsoHandler(LoginUI.this, weiboAuth);
				ssoHandler.authorize(new WeiboLoginListener());

			}
		});
		alipayLoginButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startAlipayLogin();
			}
		});
		qqLoginButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A click with no valid QQ session starts login with scope "all". A click with a
				// valid session only logs out, so the user must tap again to log in.
				if (!tencent.isSessionValid()) {
                    QqLoginListener listener = new QqLoginListener() {
                        protected void onJsonResult(Object value) {
                            try {
                                JSONObject jsonObject = (JSONObject) value;
                                // The "openid" from the QQ response becomes the shared openId and
                                // is sent to the server through loginWeibo.
                                openId = jsonObject.getString("openid");
                                loginWeibo(openId);
                                
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    };
                    tencent.login(LoginUI.this, "all", listener);
                } else {
                    tencent.logout(LoginUI.this);
                }
			}
		});
		// 进行注册
		registerButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				AppUtils.startActivityByClass(hostActivity,
						ToucailoginWebviewUI.class);
			}
		});

		// 进行登录
		loginButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				doLogin();
			}
		});

		dialogBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				hostActivity.finish();
			}
		});

		loginInfoView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (AppConfig.secondBitmapPath != null)
					AppUtils.startActivityWithExtra(hostActivity,
							AppConfig.secondBitmapPath, "url", WebviewUI.class);
			}
		});

		clearPwdView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				clearPwdView.setVisibility(View.INVISIBLE);
				passwordEdit.setText("");
				password = "";

			}
		});

		// Shows the clear-password button only while the field holds at least one character.
		passwordEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (s.length() >= 1) {

					clearPwdView.setVisibility(View.VISIBLE);
				} else {

					clearPwdView.setVisibility(View.INVISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		passwordEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v,int actionId, KeyEvent event) {
				// The keyboard action submits directly through Common.login. It skips the checks
				// and encryption that doLogin applies. Returning false lets the editor's default
				// action handling run as well.
				username = usernameEdit.getText().toString().trim();
				password = passwordEdit.getText().toString().trim();
				Common common = new Common();
				common.login(username, password, loginCallback,hostActivity);
				return false;
			}
		});

		clearNameView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				clearNameView.setVisibility(View.INVISIBLE);
				usernameEdit.setText("");
				username = "";
			}
		});

		usernameEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (s.length() >= 1) {

					clearNameView.setVisibility(View.VISIBLE);
				} else {

					clearNameView.setVisibility(View.INVISIBLE);
				}
				// Fires on every change while the text is 15 or more characters long. For example,
				// typing the 15th character opens the dialog, and so does each later edit that
				// keeps the length at 15 or more.
				if (s.length() >= 15) {
					AppUtils.showConfirmDialog(hostActivity,
							"用户名最多只能输入15个字符");
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		findPwdView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LoginUI.this,
						UserFindpasscenterUI.class);
				startActivity(intent);
			}
		});

		findViewById(R.id.tvZxkf).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				AppUtils.startActivityWithTwoExtras(hostActivity, "在线客服",
						"uiName", AppConfig.faqUrl, "url", WebviewUI.class);
			}
		});
	}

	/** 初始化数据 */
	private void initData() {
		loginInfoView.setText(AppConfig.emptyParam);
		// Prefills the form with the credentials that handleLoginResult saved after the last
		// successful login.
		usernameEdit.setText(AppUtils.getSavedUsername(hostActivity));
		String savedPassword = AppUtils.getSavedPassword(hostActivity);
		passwordEdit.setText(savedPassword.length() == 0 ? "" : savedPassword);
		// Created here, after setListeners. It is in place before any QQ click can happen.
		tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
	}

	/** 获取跳转该界面的Activity名称 */
	private String getSourceUiName() {
		Intent intent = getIntent();
		return intent.getStringExtra(DesktopUI.subModelKey);
	}

	/** 获取彩种类型 */
	private String getLotteryType() {
		Intent intent = getIntent();
		return intent.getStringExtra("lotterytype");
	}

	/**
	 * Validates the trimmed name and then the password, showing Common.checkError if either check
	 * fails. The password is encrypted only when CryptoUtils.secretKey is non-blank.
	 */
	private void doLogin() {
		username = usernameEdit.getText().toString().trim();
		password = passwordEdit.getText().toString().trim();
		if (Common.checkUsername(username)) {
			if (Common.checkPassword(password)) {
				progressBar.setVisibility(View.VISIBLE);
				String passwordToSend = password;
				if (AppUtils.isNonBlank(CryptoUtils.secretKey)) {
					passwordToSend = CryptoUtils.encrypt(password, CryptoUtils.secretKey);
				}
				String url = LoginBean.getLoginURL();
				// Builds the form body by plain concatenation of each parameter prefix and its
				// value. The values include the stored Baidu user and channel ids. buildRequestUrl
				// then turns it into the final request parameters.
				String params = AppConfig.agentIdParam
						+ AppConfig.phoneNumber + AppConfig.accountParam
						+ username + AppConfig.passwordParam + passwordToSend
						+ AppConfig.bdUserIdParam
						+ AppUtils.getTrackPref(this, "baiduuserid")
						+ AppConfig.channelParam
						+ AppUtils.getTrackPref(this, "baiduchannelid");
				params = AppUtils.buildRequestUrl(params, 0);
				LoginParser parser = new LoginParser();
				RequestParams requestParams = new RequestParams(hostActivity,
						url, params, parser, loginCallback, 1);
				// A close-login broadcast is sent before the request goes out, and the login is
				// marked as non-third-party in preferences.
				Common.sendCloseLoginBroadcast(this);
				netClient.submit(requestParams);
				AppUtils.putTrackPref(hostActivity, "isThirdLogin", "0");
			} else {
				AppUtils.showConfirmDialog(hostActivity,
						Common.checkError);
			}
		} else {
			AppUtils.showConfirmDialog(hostActivity, Common.checkError);
		}
	}

	/** 清理上次登录用户缓存 */
	private void clearLoginCache() {
		// Cleared on creation so that a user from an earlier session cannot be mistaken for the
		// result of this login.
		AppState.loginUser = null;
	}

	/**
	 * Reads AppState.loginUser, which must already be set. The third-party paths set it before
	 * calling here. On code 0000 it broadcasts success, schedules a setting with arguments 2 and
	 * 30, and saves the trimmed username and password both in AppConfig and in preferences.
	 */
	private void handleLoginResult() {
		String respCode = AppState.loginUser.getRespCode();
		if (respCode.equalsIgnoreCase(AppConfig.statusCode0000)) {
			Common.sendLoginResultBroadcast(this, true);
			AppUtils.scheduleBootSetting(hostActivity, 2, 30);
			AppConfig.pendingParamA = username;
			AppConfig.pendingParamB = password;
			AppUtils.putTrackPref(hostActivity, "username",
					AppConfig.pendingParamA);
			AppUtils.putTrackPref(hostActivity, "userpwd",
					AppConfig.pendingParamB);
			AppUtils.saveSysTime(hostActivity);
			Common.updateDesktop(hostActivity);
			// LOGIN_BET "1" returns result code 2 to the caller. "cz" opens the charge center and
			// leaves this screen open. Every other case, including "gg" and a set lotteryType,
			// just finishes.
			if ("1".equals(loginBet)) {
				setResult(2);
				hostActivity.finish();
			} else if ("cz".equals(loginBet)) {
				AppUtils.startActivityByClass(hostActivity,
						ChargeCenterUI.class);
			} else if (null != lotteryType) {
				hostActivity.finish();
			} else {
				if ("gg".equals(loginBet)) {
					hostActivity.finish();
				} else {
					hostActivity.finish();
				}
			}
		} else if (respCode.equalsIgnoreCase(AppConfig.statusCode9999)) {
			AppUtils.showConfirmDialog(hostActivity,
					AppState.loginUser.getRespMesg());
			// A failed login clears the user so that a stale response is not reused.
			AppState.loginUser = null;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		// The receiver is unregistered while visible and registered in onStop, so close-login
		// broadcasts only act on this screen while it is in the background. Unregistering a
		// receiver that was never registered throws IllegalArgumentException, which is why the
		// call is wrapped.
		try {
			unregisterReceiver(closeReceiver);
		} catch (Exception e) {

		}
		super.onStart();
	}

	@Override
	protected void onStop() {
		try {
			registerReceiver(closeReceiver, new IntentFilter(
					"action.common.closeLoginUI"));
		} catch (Exception e) {

		}
		super.onStop();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the host activity and then runs cleanup. Returning true keeps the default
		// back handling from running as well.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			hostActivity.finish();
			cleanup();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * These two methods have the public void(View) form that a layout's onClick attribute needs.
	 */
	public void resgister_onclick(View v) {
		AppUtils.startActivityByClass(hostActivity, UserRegisUI.class);
	}

	public void find_pass_onclick(View v) {
		AppUtils.startActivityByClass(hostActivity, UserFindpasscenterUI.class);
	}

	private void saveAlipayUserId() {
		// Stores the shared openId, not a separate Alipay value, under the "aplipayuserid"
		// preference key.
		AppUtils.putTrackPref(hostActivity, "aplipayuserid",
				openId);
	}

	private void loginWeibo(String uid) {
		// Always marks the channel as "1". The reply reaches weiboCallback under request code
		// 1112.
		loginType = "1";
		progressBar.setVisibility(View.VISIBLE);
		String weiBoURL = WeiboBean.getWeiBoURL(uid, "1");
		WeiboResponseParser parser = new WeiboResponseParser();
		RequestParams params = new RequestParams(hostActivity, weiBoURL, parser,
				weiboCallback, 1112);
		netClient.submit(params);
	}

	/**
	 * 处理微博账号登录结果。
	 */
	private void handleWeiboLogin() {
		if (weiboBean != null) {
			String respCode = weiboBean.getLoginBean().getRespCode();
			// The login bean is stored before branching, so handleLoginResult can read it on
			// success. On code 1112 the account is unbound: the bind screen receives openId and
			// loginType, and this screen finishes.
			AppState.loginUser = weiboBean.getLoginBean();

			if (respCode.equalsIgnoreCase(AppConfig.statusCode0000)) {
				AppConfig.autoRefreshEnabled = true;
				if (loginType.equals("2")) {
					AppConfig.isUpdating = true;
				} else {
					AppConfig.isUpdating = false;
				}
				handleLoginResult();
			} else if (respCode
					.equalsIgnoreCase(AppConfig.statusCode9999)) {
				AppUtils.showToast(this,
						getString(R.string.aicai_lottery_NET_ERROR));
			} else if (respCode
					.equalsIgnoreCase(AppConfig.statusCode1112)) {
				AppUtils.startActivityWithTwoExtras(hostActivity, openId,
						"userId", loginType, "logintype",
						LoginWeiboBindUI.class);
				finish();
			}
		}
	}

	/**
	 * Handles the server reply to loginThirdParty. Code 0000 logs in with the nested login bean,
	 * and 1113 lets the user pick among several linked accounts. Code 1112 opens binding but,
	 * unlike handleWeiboLogin, keeps this screen open. Nothing happens when no bean has been set.
	 */
	public void handleThirdLogin() {
		if (null != thirdLoginBean) {
			String respCode = thirdLoginBean.getRespCode();
			if (respCode.equalsIgnoreCase(AppConfig.statusCode0000)) {
				AppState.loginUser = thirdLoginBean.getWeiboBean()
						.getLoginBean();
				AppConfig.autoRefreshEnabled = true;
				if (loginType.equals("2")) {
					AppConfig.isUpdating = true;
				} else {
					AppConfig.isUpdating = false;
				}
				handleLoginResult();
			} else if (respCode
					.equalsIgnoreCase(AppConfig.statusCode1113)) {
				startThirdAccountSelect();
			} else if (respCode
					.equalsIgnoreCase(AppConfig.statusCode1112)) {
				// 进入绑定页面 把微博id和平台id传过去
				AppUtils.startActivityWithTwoExtras(LoginUI.this, openId,
						"userId", loginType, "logintype",
						LoginWeiboBindUI.class);
			} else if (respCode
					.equalsIgnoreCase(AppConfig.statusCode9999)) {
				AppUtils.showToast(LoginUI.this,
						getString(R.string.aicai_lottery_NET_ERROR));

			}
		}
	}

	/**
	 * Request code 0 is the value onActivityResult checks to pick up the chosen account.
	 */
	private void startThirdAccountSelect() {
		Intent intent = new Intent(LoginUI.this, ThirdLoginUI.class);
		intent.putExtra("login_list", thirdLoginBean
				.getThirdAccountList());
		intent.putExtra("LOGINTYPE", LoginUI.loginType);
		// The list must be serializable to travel in the intent; ThirdLoginUI returns the chosen
		// item under "list_item".
		startActivityForResult(intent, 0);
	}

	/**
	 * The private constructor limits creation to this class, as in the anonymous subclass in
	 * setListeners. onComplete passes the raw response to onJsonResult, which does nothing unless
	 * a subclass overrides it. Errors and cancels are ignored.
	 */
	class QqLoginListener implements IUiListener {

		private QqLoginListener() {
		}

		@Override
		public void onComplete(Object response) {
			onJsonResult(response);
		}

		protected void onJsonResult(Object value) {
		}

		@Override
		public void onError(UiError e) {
		}

		@Override
		public void onCancel() {
		}
	}

	class WeiboLoginListener implements WeiboAuthListener {

		@Override
		public void onComplete(Bundle values) {
			// The uid and access token come from the SSO result bundle. Server login starts only
			// when a uid is present, using type "3".
			openId = values.getString("uid");
			accessToken = values.getString("access_token");

			String code = values.getString("code");
			if (openId != null) {
				loginThirdParty(openId, "3");
			}

			if (code != null) {
				Toast.makeText(LoginUI.this, "认证code成功", Toast.LENGTH_SHORT)
						.show();
			}
		}

		@Override
		public void onCancel() {
			Toast.makeText(getApplicationContext(), "登录已取消", Toast.LENGTH_LONG)
					.show();
		}

		@Override
		public void onWeiboException(WeiboException e) {
			Toast.makeText(getApplicationContext(),
					"登录失败，请重新登录 " + e.getMessage(), Toast.LENGTH_LONG)
					.show();
		}

	}
	private void loginThirdParty(String uid,String type) {
		// Writes the static loginType even though it is accessed through this. Later screens and
		// handlers read the new value.
		this.loginType=type;
		progressBar.setVisibility(View.VISIBLE);
		String thirdLoginURL = WeiboBean.getLoginThird(uid, loginType);
		ThirdLoginParser parser = new ThirdLoginParser();
		RequestParams params = new RequestParams(LoginUI.this, thirdLoginURL,
				parser, weiboCallback, 3);
		netClient.submit(params);
	}

	/**
	 * The second argument passed here is the selected account's third type. The reply goes to
	 * weiboCallback under request code 1112.
	 */
	private void requestThirdLogin(String uid, String token) {
		String thirdloginURL = WeiboBean.getThirdLoginURL(uid, token);
		RequestParams params = new RequestParams(hostActivity, thirdloginURL,
				new WeiboResponseParser(), weiboCallback,
				1112);
		netClient.submit(params);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful return from the account picker (request 0) triggers a second login
		// with the chosen account.
		if (data != null && resultCode == Activity.RESULT_OK
				&& requestCode == 0) {
			ThirdAccountBean bean = (ThirdAccountBean) data
					.getSerializableExtra("list_item");
			if (bean != null) {
				requestThirdLogin(openId, bean.getThirdType());
			}
		}
		 // Every activity result is offered to the Weibo SSO handler once one exists, whatever the
		 // request code.
		 if (ssoHandler != null) {
	            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
	        }
	}

	@Override
	protected void onDestroy() {
		try {
			// Unregisters in case the activity is destroyed while still registered after onStop.
			// The exception from an unregistered receiver is ignored.
			unregisterReceiver(closeReceiver);
		} catch (Exception e) {

		}
		super.onDestroy();
	}

	@Override
	public void finish() {
		super.finish();
	}
}
