/*
 * Runs the account-profile screen: it shows the logged-in user's account, name, masked ID and
 * phone numbers, binds or unbinds phone login, and changes the password with an SMS code. Clicks
 * and popup steps build requests that go to netClient, each carrying a request code and one of two
 * response handler objects. Those handlers reach back into this instance through the static
 * accessors, storing the parsed bean in codeResponse or response and then calling a notify method
 * that runs the matching handle method. A background CountdownThread posts one tick message per
 * second to uiHandler while a code countdown is active. The AppState.loginUser fields and the
 * "isbindphone" track preference are read and updated along the way.
 */
package com.garreno.android.ui.user;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.user.LoginBean;
import com.garreno.android.data.user.PwdModifyBean;
import com.garreno.android.ui.BaseUI;
import com.garreno.android.ui.DesktopUI;
import com.garreno.android.ui.control.CustomAuthenPop;
import com.garreno.android.ui.control.CustomDialog;
import com.garreno.android.ui.control.bet.CenterTitleControl;
import com.toucai.main.R;

import unnamed.AccountStore;
import unnamed.AppConfig;
import unnamed.AppState;
import unnamed.AppUtils;
import unnamed.BaseBeanParser;
import unnamed.ButtonTouchListener;
import unnamed.CodeCountdownHandler;
import unnamed.InfoModifyCallback;
import unnamed.InfoModifyResetCallback;
import unnamed.LoginParser;
import unnamed.OrderUrls;
import unnamed.RequestParams;
import unnamed.BaseResponseHandler;
import unnamed.UserUrls;

public class InfoModifyUI extends BaseUI implements CustomAuthenPop.StepListener {

	private RelativeLayout baseInfoLayout;
	private RelativeLayout authenLayout;
	private RelativeLayout phoneNoBindLayout;
	private RelativeLayout userPhoneLayout;
	private String newMobile;
	private String phone;
	/**
	 * Holds the last SMS code typed in; it is read again from codeInput just before each password
	 * submit.
	 */
	private String verifyCode = "";
	/**
	 * Set in sendSmsCode so repeated clicks send no second request; it is cleared after a
	 * successful password change or through setCodeSending.
	 */
	private boolean codeSending = false;
	/**
	 * Chooses what the "userchecked" popup step opens next: true leads to the new-phone form,
	 * false to the get-code form.
	 */
	private boolean isNewPhoneFlow = true;
	private RelativeLayout modifyPwdLayout;
	private String newPassword;
	private CountdownThread countdownThread;
	/**
	 * While false the countdown thread keeps looping but posts no tick messages.
	 */
	private boolean tickEnabled = true;
	/**
	 * Reset to 120 whenever a code is sent successfully.
	 */
	private int countdownSeconds = 120;
	private TextView sendCodeView;
	private EditText newPwdInput;
	private EditText confirmPwdInput;
	/**
	 * Ends the countdown thread's loop; the thread notices within about one second because of its
	 * sleep.
	 */
	private boolean countdownRunning = true;
	public CustomDialog dialog;
	private TextView newMobileView;

	private ProgressDialog progressDialog;

	private Button bindButton;
	private TextView bindStatusView;
	private TextView accountView;
	private TextView nameView;
	private TextView certNoView;
	private TextView mobileView;
	private LoginBean codeResponse;
	private String errorMessage;
	private BaseBean response;
	private EditText oldPwdInput;
	/**
	 * Step ids passed to onStepComplete to tell the phone-change result (1) from the
	 * password-change result (2).
	 */
	private int mobileStep = 1;
	private int pwdStep = 2;
	/**
	 * Receives the send-code response; unbind, password and refresh requests go to requestHandler
	 * instead.
	 */
	private BaseResponseHandler requestCallback = new InfoModifyResetCallback(
			this, this);
	private EditText codeInput;

	Handler uiHandler = new CodeCountdownHandler(this);
	private Handler requestHandler = new InfoModifyCallback(this, this);

	// Accessors used by the request and countdown handlers
	public static int setCountdownSeconds(InfoModifyUI ui, int seconds) {
		ui.countdownSeconds = seconds;
		return seconds;
	}

	public static ProgressDialog setProgressDialog(InfoModifyUI ui, ProgressDialog progressDialog) {
		ui.progressDialog = progressDialog;
		return progressDialog;
	}

	public static BaseBean setResponse(InfoModifyUI ui, BaseBean response) {
		ui.response = response;
		return response;
	}

	public static LoginBean setCodeResponse(InfoModifyUI ui, LoginBean codeResponse) {
		ui.codeResponse = codeResponse;
		return codeResponse;
	}

	public static boolean setCodeSending(InfoModifyUI ui, boolean codeSending) {
		ui.codeSending = codeSending;
		return codeSending;
	}

	public static boolean setTickEnabled(InfoModifyUI ui, boolean tickEnabled) {
		ui.tickEnabled = tickEnabled;
		return tickEnabled;
	}

	/**
	 * The notify methods run the private response handlers on this instance after a bean has been
	 * stored.
	 */
	public static void notifySendCodeResult(InfoModifyUI ui) {
		ui.handleSendCodeResponse();
	}

	public static int getCountdownSeconds(InfoModifyUI ui) {
		return ui.countdownSeconds;
	}

	public static TextView getSendCodeView(InfoModifyUI ui) {
		return ui.sendCodeView;
	}

	public static void notifyModifyPhoneResult(InfoModifyUI ui) {
		ui.handleModifyPhoneResponse();
	}

	public static void notifyModifyPwdResult(InfoModifyUI ui) {
		ui.handleModifyPwdResponse();
	}

	public static void notifyUnbindResult(InfoModifyUI ui) {
		ui.handleUnbindResponse();
	}

	public static ProgressDialog getProgressDialog(InfoModifyUI ui) {
		return ui.progressDialog;
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// initViews must run before refreshUserInfo and refreshAuthenLayout, because both write to
		// view fields that initViews looks up.
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.aicai_lottery_info_modify);
		setup();
		initViews();
		refreshUserInfo();
		AppUtils.focusInput(findViewById(R.id.linearScroll));
		refreshAuthenLayout();
		updateLayoutVisibility();
	}

	/**
	 * Exactly one of the two sections is visible: with autoRefreshEnabled the password section is
	 * hidden and the alternate modify view is shown, otherwise the reverse.
	 */
	private void updateLayoutVisibility() {
		if (AppConfig.autoRefreshEnabled) {
			findViewById(R.id.view_to_toucai_modify).setVisibility(View.VISIBLE);
			findViewById(R.id.viewModifyPwd).setVisibility(View.GONE);
		} else {
			findViewById(R.id.view_to_toucai_modify).setVisibility(View.GONE);
			findViewById(R.id.viewModifyPwd).setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onResume() {
		// Runs again each time the screen returns, for example after UserSubinfoUI, so views and
		// the cached phone follow any change to loginUser.
		super.onResume();
		refreshUserInfo();

		refreshAuthenLayout();

		if (AppUtils.isRespSuccess()) {
			// Caches the mobile for sendSmsCode and the password flow; both refuse to proceed
			// while it is blank.
			phone = (AppUtils.isRespSuccess() ? AppState.loginUser.getMobile()
					: "");
			mobileView.setText(AppUtils.maskPhoneNumber(phone));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dropping the reference does not end the thread; clearing countdownRunning below is what
		// makes its loop exit.
		if (countdownThread != null) {
			countdownThread = null;
		}
		countdownRunning = false;
	}

	// ==============================================================================
	// Initialize UI Elements
	// ==============================================================================
	/**
	 * Initialize all UI elements and set up event listeners.
	 */
	public void initViews() {
		CenterTitleControl title = (CenterTitleControl) findViewById(R.id.titleInfoModify);
		title.addTitleNoRight(getResources().getString(
				R.string.aicai_lottery_modify_zhiliao), this);
		accountView = (TextView) findViewById(R.id.tvCurAccount);
		nameView = (TextView) findViewById(R.id.tvUserName);
		certNoView = (TextView) findViewById(R.id.tvCertNo);
		newMobileView = (TextView) findViewById(R.id.etNewMobile);
		mobileView = (TextView) findViewById(R.id.tvMobile);
		sendCodeView = (TextView) findViewById(R.id.tvSendCode);
		codeInput = (EditText) findViewById(R.id.editCode);
		oldPwdInput = (EditText) findViewById(R.id.etOldPwd);
		newPwdInput = (EditText) findViewById(R.id.etNewPwd);
		confirmPwdInput = (EditText) findViewById(R.id.etConfirmPwd);
		baseInfoLayout = (RelativeLayout) findViewById(R.id.baseinfolayout);
		authenLayout = (RelativeLayout) findViewById(R.id.authenLayout);
		phoneNoBindLayout = (RelativeLayout) findViewById(R.id.phonenobindinglayout);
		userPhoneLayout = (RelativeLayout) findViewById(R.id.userphonenolayout);
		bindButton = (Button) findViewById(R.id.isphoneloginokbtn);
		bindStatusView = (TextView) findViewById(R.id.isphoneloginok);
		View settingScroll = findViewById(R.id.linearScroll);
		settingScroll.setOnTouchListener(new ButtonTouchListener(this,
				settingScroll, true));
		modifyPwdLayout = (RelativeLayout) findViewById(R.id.viewModifyPwd);
		// Matches updateLayoutVisibility, which applies the same rule again after onCreate has
		// finished initViews.
		if (AppConfig.autoRefreshEnabled) {
			modifyPwdLayout.setVisibility(View.GONE);
		}
		TextView findBackPwd = (TextView) findViewById(R.id.findbackpwd);
		findBackPwd.setText(Html.fromHtml("<u>忘记密码? </u>"));
		findBackPwd.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				AppUtils.startActivityByClass(InfoModifyUI.this,
						UserFindpasscenterUI.class);
			}
		});
		if (AppUtils.isRespSuccess()) {
			phone = (AppUtils.isRespSuccess() ? AppState.loginUser.getMobile()
					: "");
			mobileView.setText(AppUtils.maskPhoneNumber(phone));
		}
		sendCodeView.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// A blank phone shows a toast asking the user to complete their profile, and no
				// request is sent.
				if (!AppUtils.isNonBlank(phone)) {
					AppUtils.showToast(hostActivity, "请您先去完善资料");
					return;
				}
				sendSmsCode();
			}
		});
	}

	private void sendSmsCode() {
		// Only one send-code request can be pending; codeSending stays true until it is reset
		// elsewhere.
		if (!codeSending) {
			codeSending = true;
			String url = OrderUrls.detailUrl(phone);
			LoginParser callParser = new LoginParser();
			// The request code 1028 and requestCallback tag this request; the parsed LoginBean
			// comes back through setCodeResponse and notifySendCodeResult.
			RequestParams callParams = new RequestParams(hostActivity, url,
					callParser, requestCallback, 1028);
			netClient.submit(callParams);
		}
	}

	/**
	 * A null bean shows a failure dialog; a status matching none of the three codes does nothing.
	 */
	private void handleSendCodeResponse() {
		if (codeResponse != null) {
			String status = codeResponse.getRespCode();
			if (status.equalsIgnoreCase(AppConfig.statusCode0000)) {
				AppUtils.showToast(hostActivity, "验证码已发出，请等待获取。");
				tickEnabled = true;
				countdownRunning = true;
				countdownSeconds = 120;
				// If a thread is still alive, the reset values above restart its count at 120
				// instead of starting a second thread.
				if (countdownThread == null || !countdownThread.isAlive()) {
					countdownThread = new CountdownThread();
					countdownThread.start();
				}
			} else if (status.equalsIgnoreCase(AppConfig.statusCode9999)) {
				AppUtils.showMessageDialog(hostActivity, "提示信息",
						codeResponse.getRespMesg());
			} else if (status.equalsIgnoreCase(AppConfig.statusCode1111)) {
				AppUtils.showToast(hostActivity, codeResponse.getRespMesg());
				// Shows the server message and opens LoginUI.
				AppUtils.startActivityWithExtra(hostActivity,
						DesktopUI.subModelKey, "lotterytype",
						LoginUI.class);
			}
		} else {
			AppUtils.showMessageDialog(hostActivity, "提示信息", "验证码获取失败");
		}
	}

	// ==============================================================================
	// Auth operation
	// ==============================================================================

	public void refreshUserInfo() {
		if (AppUtils.isRespSuccess()) {
			// A binding flag ending in "0" is displayed as bound; any other value, for example
			// "1", is displayed as unbound.
			if (AppState.loginUser.getIsBindPhone().endsWith("0")) {
				bindButton.setBackgroundResource(R.drawable.aicai_lottery_n_checkok);
				bindStatusView.setText("已绑定");
			} else {
				bindButton.setBackgroundResource(R.drawable.aicai_lottery_n_checkno);
				bindStatusView.setText("未绑定");
			}
			// Saves the raw flag, which userinfo_phonelogin_click later compares with "0".
			AppUtils.putTrackPref(hostActivity, "isbindphone",
					AppState.loginUser.getIsBindPhone());
			accountView.setText(AppState.loginUser.getAccount());
			nameView.setText(AppState.loginUser.getName());
			newMobileView.setText(AppUtils.maskPhoneNumber((AppState.loginUser
					.getMobile())));
			certNoView.setText(this.maskCertNo(AppState.loginUser.getCertNo()));
		}
	}

	/**
	 * Keeps the first three characters and stars the rest, e.g. "110105199" becomes "110******";
	 * an ID of four characters or fewer yields "". A null certNo throws NullPointerException.
	 */
	private String maskCertNo(String certNo) {
		if (certNo.length() > 4) {
			String mask = certNo.substring(3).replaceAll(".", "*");
			return certNo.substring(0, 3) + mask;
		}
		return "";
	}

	public void refreshAuthenLayout() {
		if (AppUtils.isRespSuccess()) {
			String name = AppState.loginUser.getName();
			String certNo = AppState.loginUser.getCertNo();
			// This local phone shadows the field, so the cached phone is not changed here.
			String phone = AppState.loginUser.getMobile();
			// If any of name, ID or mobile is blank, the authentication prompt and the
			// unbound-phone row are shown; only a complete profile shows the base info and phone
			// rows.
			if (!AppUtils.isNonBlank(name)
					|| !AppUtils.isNonBlank(certNo)
					|| !AppUtils.isNonBlank(phone)) {
				authenLayout.setVisibility(View.VISIBLE);
				phoneNoBindLayout.setVisibility(View.VISIBLE);
				userPhoneLayout.setVisibility(View.GONE);
				baseInfoLayout.setVisibility(View.GONE);
			} else {
				baseInfoLayout.setVisibility(View.VISIBLE);
				userPhoneLayout.setVisibility(View.VISIBLE);
				authenLayout.setVisibility(View.GONE);
				phoneNoBindLayout.setVisibility(View.GONE);
			}
		}
	}

	public void userinfo_modifyPwd_click(View view) {
		String oldPwd = oldPwdInput.getText().toString().trim();
		String newPwd = newPwdInput.getText().toString().trim();
		String confirmPwd = confirmPwdInput.getText().toString().trim();
		// The password fields are validated first, so errorMessage is set before the toast in the
		// else branch reads it.
		if (validatePasswords(oldPwd, newPwd, confirmPwd)) {
			verifyCode = codeInput.getText().toString();
			if (!AppUtils.isNonBlank(phone)) {
				AppUtils.showToast(this, "请您先去完善资料");
			} else if (!AppUtils.isNonBlank(verifyCode)) {
				AppUtils.showToast(this, "验证码不能为空");
			} else {
				submitPasswordChange();
			}
		} else {
			Toast.makeText(hostActivity, errorMessage, Toast.LENGTH_SHORT).show();
		}
	}

	public void userinfo_newphone_click(View view) {
		// Marks the flow so the later "userchecked" step opens the new-phone form.
		isNewPhoneFlow = true;
		if (AppUtils.isNonBlank(AppState.loginUser.getMobile())) {
			LayoutInflater inflater = LayoutInflater.from(hostActivity);
			View popupView = inflater.inflate(R.layout.aicai_lottery_bet_detail_bg, null);
			// A full-screen background popup (-1 is MATCH_PARENT) sits behind the form and is
			// dismissed together with it through the listener below.
			final PopupWindow popupWindow = new PopupWindow(popupView, -1, -1);
			popupWindow.showAtLocation(this.accountView, Gravity.TOP | Gravity.LEFT, 0, 0);
			final CustomAuthenPop authenForm = new CustomAuthenPop(this);
			authenForm.setStepListener(this);
			authenForm.showAuthenForm(netClient);
			int[] tmpArr = new int[2];
			findViewById(R.id.scrollView1).getLocationInWindow(tmpArr);
			// Places the form 15 pixels below the top of scrollView1 in window coordinates.
			authenForm.showAtLocation(this.accountView, Gravity.TOP, 0, tmpArr[1] + 15);
			authenForm.setOnDismissListener(new PopupWindow.OnDismissListener() {
				public void onDismiss() {
					popupWindow.dismiss();
				}
			});
		} else
			AppUtils.showToast(hostActivity, "请刷新用户信息或稍后在试。");
	}

	/**
	 * Same popup layout as userinfo_newphone_click, but the form starts at the new-phone step; it
	 * is reached from onStep once the user has been checked.
	 */
	public void showBindPhonePopup() {
		if (AppUtils.isNonBlank(AppState.loginUser.getMobile())) {
			LayoutInflater inflater = LayoutInflater.from(hostActivity);
			View popupView = inflater.inflate(R.layout.aicai_lottery_bet_detail_bg, null);
			final PopupWindow popupWindow = new PopupWindow(popupView, -1, -1);
			popupWindow.showAtLocation(this.accountView, Gravity.TOP | Gravity.LEFT, 0, 0);
			final CustomAuthenPop bindPhoneForm = new CustomAuthenPop(this);
			bindPhoneForm.setStepListener(this);
			bindPhoneForm.showNewPhoneForm(netClient);
			int[] tmpArr = new int[2];
			findViewById(R.id.scrollView1).getLocationInWindow(tmpArr);
			bindPhoneForm.showAtLocation(this.accountView, Gravity.TOP, 0,
					tmpArr[1] + 15);
			bindPhoneForm
					.setOnDismissListener(new PopupWindow.OnDismissListener() {
						public void onDismiss() {
							popupWindow.dismiss();
						}
					});
		} else
			AppUtils.showToast(hostActivity, "请刷新用户信息或稍后在试。");
	}

	public void userinfo_phonelogin_click(View view) {
		// Marks the flow so the "userchecked" step opens the get-code form instead of the
		// new-phone form.
		isNewPhoneFlow = false;
		// A stored flag of "0" means bound, so the click offers to turn phone login off; otherwise
		// authentication starts before binding.
		if (AppUtils.getTrackPref(hostActivity, "isbindphone").equals("0")) {
			showDisablePhoneLoginDialog();
		} else if (AppUtils.isNonBlank(AppState.loginUser.getMobile())) {
			LayoutInflater inflater = LayoutInflater.from(hostActivity);
			View popupView = inflater.inflate(R.layout.aicai_lottery_bet_detail_bg, null);
			final PopupWindow popupWindow = new PopupWindow(popupView, -1, -1);
			popupWindow.showAtLocation(this.accountView, Gravity.TOP | Gravity.LEFT, 0, 0);
			final CustomAuthenPop authenForm = new CustomAuthenPop(this);
			authenForm.setStepListener(this);
			authenForm.showAuthenForm(netClient);
			int[] tmpArr = new int[2];
			findViewById(R.id.scrollView1).getLocationInWindow(tmpArr);
			authenForm.showAtLocation(this.accountView, Gravity.TOP, 0, tmpArr[1] + 15);
			authenForm.setOnDismissListener(new PopupWindow.OnDismissListener() {
				public void onDismiss() {
					popupWindow.dismiss();
				}
			});
		} else {
			AppUtils.showToast(hostActivity, "请刷新用户信息或稍后在试。");
		}
	}

	private void showDisablePhoneLoginDialog() {
		dialog = new CustomDialog(this, R.style.aicai_lottery_custom_dialog);
		dialog.showTitleAndMessage("温馨提示", "您要关闭手机登录么");
		dialog.setLeftButton("取消", new OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
		dialog.setRightButton("关闭手机登录", new OnClickListener() {
			@Override
			public void onClick(View view) {
				// The display is switched to unbound before the request finishes;
				// handleUnbindResponse switches it back if the server refuses.
				bindButton.setBackgroundResource(R.drawable.aicai_lottery_n_checkno);
				bindStatusView.setText("未绑定");
				unbindPhone();
				dialog.dismiss();
			}
		});
		dialog.setCancelable(false);
		dialog.show();
	}

	private void unbindPhone() {
		// Shows a cancelable progress dialog before the request is sent.
		progressDialog = ProgressDialog.show(this, "", getString(R.string.aicai_lottery_connection), true, true);
		String resetURL = UserUrls.infoUrl(AppState.loginUser.getMobile());
		BaseBeanParser parser = new BaseBeanParser();
		// Request code 1030 goes to requestHandler, whose result reaches handleUnbindResponse
		// through notifyUnbindResult.
		RequestParams defaultParams = new RequestParams(this, resetURL, parser, requestHandler,
				1030);
		netClient.submit(defaultParams);
	}

	private void submitPasswordChange() {
		progressDialog = ProgressDialog.show(this, "", getString(R.string.aicai_lottery_connection), true, true);
		String newPassword = this.newPwdInput.getText().toString().trim();
		String oldPassword = this.oldPwdInput.getText().toString().trim();
		verifyCode = codeInput.getText().toString();
		// Kept in the field so onStepComplete can store it once the server accepts the change.
		this.newPassword = newPassword;
		String modifyURL = PwdModifyBean.getPwdModifyURL();
		// The body joins the configured agent and phone parts with the old and new passwords, then
		// adds the cached phone and the typed code, and passes the whole string through
		// AppUtils.buildRequestUrl.
		String params = AppConfig.agentIdParam + AppConfig.phoneNumber + AppConfig.oldPasswordParam + oldPassword
				+ AppConfig.newPasswordParam + newPassword;
		String moreParams = params + "&phone=" + phone + "&code=" + verifyCode;
		params = AppUtils.buildRequestUrl(moreParams, 0);
		AppUtils.logInfo("modifyPwd -- postUrl: " + modifyURL);
		BaseBeanParser parser = new BaseBeanParser();
		// This overload carries the body as well as the URL; request code 21 is used here.
		RequestParams nameParams = new RequestParams(this, modifyURL, params, parser, requestHandler, 21);
		netClient.submit(nameParams);
	}

	/**
	 * Returns false with errorMessage set on the first failing rule; checks run in this order: old
	 * length, old characters, new length, new characters, then the confirmation match.
	 */
	private boolean validatePasswords(String oldPassword, String newPassword, String repeatPassword) {
		// 6 ≤ 原密码长度 ≤15
		if (oldPassword == null || "".equals(oldPassword)
				|| oldPassword.length() < 6 || oldPassword.length() > 15) {
			this.errorMessage = getString(R.string.aicai_lottery_enterPwd6_15);
			return false;
		}
		// 密码中只能包含a-z,A-Z,0-9这些字符(原密码)
		boolean validation = AppUtils.fullMatchesRegex(
				"^([a-zA-Z0-9]){6,15}$", oldPassword);
		if (!validation) {
			this.errorMessage = getString(R.string.aicai_lottery_only_enter_char_number);
			return false;
		}
		// 6 ≤ 新密码长度 ≤ 15
		if (newPassword == null || "".equals(newPassword)
				|| newPassword.length() < 6 || newPassword.length() > 15) {
			this.errorMessage = getString(R.string.aicai_lottery_new_enterPwd6_15);
			return false;
		}
		// 密码中只能包含a-z,A-Z,0-9这些字符(新密码)
		validation = AppUtils.fullMatchesRegex("^([a-zA-Z0-9]){6,15}$",
				newPassword);
		if (!validation) {
			this.errorMessage = getString(R.string.aicai_lottery_new_enterPwd_char_number);
			return false;
		}
		// The confirmation must match exactly, after both were trimmed by the caller.
		if (!newPassword.equals(repeatPassword)) {
			this.errorMessage = getString(R.string.aicai_lottery_confirmPwd_dif);
			return false;
		}
		return true;
	}

	/**
	 * Handle modify phone response.
	 */
	private void handleModifyPhoneResponse() {
		if (this.response != null) {
			String statusCode = this.response.getRespCode();
			if (statusCode.equalsIgnoreCase(AppConfig.statusCode0000)) {
				// Writes the new mobile into loginUser before the dialog is shown.
				this.onStepComplete(mobileStep);
				showInfoDialog("提示信息", getString(R.string.aicai_lottery_modify_phone), "确定");
			} else if (statusCode.equalsIgnoreCase(AppConfig.statusCode9999)) {
				// Status 9999 only shows the server message; status 1111 also sends the user to
				// LoginUI.
				AppUtils.showToast(this, this.response.getRespMesg());
			} else if (statusCode.equalsIgnoreCase(AppConfig.statusCode1111)) {
				AppUtils.showToast(hostActivity, this.response.getRespMesg());
				AppUtils.startActivityWithExtra(this, DesktopUI.subModelKey,
						"lotterytype", LoginUI.class);
			}
		} else {
			AppUtils.showToast(this, getString(R.string.aicai_lottery_modify_execption));
		}
	}

	/**
	 * Handle unbind phone response.
	 */
	private void handleUnbindResponse() {
		// Unbinding ends with the view, loginUser and the stored flag all agreeing: "1" on
		// success, while on status 9999 the view and flag are set back to bound.
		if (this.response != null) {
			String statusCode = this.response.getRespCode();
			if (statusCode.equalsIgnoreCase(AppConfig.statusCode0000)) {
				bindButton
						.setBackgroundResource(R.drawable.aicai_lottery_n_checkno);
				bindStatusView.setText("未绑定");
				// Both the in-memory user and the stored preference get "1", the value
				// refreshUserInfo and userinfo_phonelogin_click treat as unbound.
				AppState.loginUser.setIsBindPhone("1");
				AppUtils.putTrackPref(hostActivity, "isbindphone", "1");
			} else if (statusCode.equalsIgnoreCase(AppConfig.statusCode9999)) {
				bindButton
						.setBackgroundResource(R.drawable.aicai_lottery_n_checkok);
				bindStatusView.setText("已绑定");
				AppUtils.putTrackPref(hostActivity, "isbindphone", "0");
				AppUtils.showToast(this, this.response.getRespMesg());
			} else if (statusCode.equalsIgnoreCase(AppConfig.statusCode1111)) {
				AppUtils.showToast(hostActivity, this.response.getRespMesg());
				AppUtils.startActivityWithExtra(this, DesktopUI.subModelKey,
						"lotterytype", LoginUI.class);
			}
		} else {
			AppUtils.showToast(this, "解除绑定失败，请稍后再试");
		}
	}

	private void showInfoDialog(String title, String message, String button) {
		final CustomDialog infoDialog = new CustomDialog(this,
				R.style.aicai_lottery_custom_dialog);
		infoDialog.showTitleMessageAndButton(title, message, button);
		infoDialog.show();
		// The listener only closes the dialog; no further action follows.
		infoDialog.setButtonListener(new OnClickListener() {
			public void onClick(View v) {
				infoDialog.dismiss();
			}
		});
	}

	/**
	 * Handle password change response.
	 */
	private void handleModifyPwdResponse() {
		if (this.response != null) {
			String statusCode = this.response.getRespCode();
			if (statusCode.equalsIgnoreCase(AppConfig.statusCode0000)) {
				showInfoDialog("提示信息",
						getString(R.string.aicai_lottery_modify_pwd), "确定");
				// On success the form is cleared and the countdown stopped, so the send-code link
				// becomes clickable again and codeSending allows a new request.
				codeInput.setText("");
				oldPwdInput.setText("");
				newPwdInput.setText("");
				confirmPwdInput.setText("");
				countdownRunning = false;
				if (countdownThread != null)
					countdownThread = null;
				tickEnabled = false;
				sendCodeView.setClickable(true);
				sendCodeView.setText(Html.fromHtml("<u>重发验证码</u>"));
				codeSending = false;
				this.onStepComplete(pwdStep);
			} else if (statusCode.equalsIgnoreCase(AppConfig.statusCode9999)) {
				AppUtils.showToast(this, this.response.getRespMesg());
			}
			// Checked separately from the chain above; it shows the message and opens LoginUI for
			// status 1111.
			if (statusCode.equalsIgnoreCase(AppConfig.statusCode1111)) {
				AppUtils.showToast(hostActivity, this.response.getRespMesg());
				AppUtils.startActivityWithExtra(this, DesktopUI.subModelKey,
						"lotterytype", LoginUI.class);
			}
		} else {
			AppUtils.showToast(this, getString(R.string.aicai_lottery_modify_execption));
		}
	}

	private void onStepComplete(int step) {
		if (step == this.mobileStep) {
			// Copies newMobile into loginUser as the user's mobile.
			AppState.loginUser.setMobile(this.newMobile);
		} else if (step == this.pwdStep) {
			// The new password goes into AppConfig.pendingParamB, the local account row is saved
			// with an empty password, and a login refresh is requested with code 42.
			AppConfig.pendingParamB = newPassword;
			AccountStore accountStore = new AccountStore(hostActivity);
			// 本机账户表里不存密码（没有读它的地方）
			accountStore.save(AppConfig.pendingParamA, "", "1", "1");
			String refreshURL = LoginBean.getRefreshURL();
			LoginParser parser = new LoginParser();
			RequestParams params = new RequestParams(this, refreshURL, parser,
					requestHandler, 42);
			netClient.submit(params);
		}
	}

	/**
	 * Opens UserSubinfoUI, passing "1" and "pagetype", only while name, ID or mobile is blank; a
	 * complete profile shows a toast asking the user to refresh instead.
	 */
	public void userinfo_authen_click(View view) {
		String name = AppState.loginUser.getName();
		String certNo = AppState.loginUser.getCertNo();
		String mobile = AppState.loginUser.getMobile();
		if (AppUtils.isNonBlank(name) && AppUtils.isNonBlank(certNo)
				&& AppUtils.isNonBlank(mobile)) {
			AppUtils.showToast(hostActivity, "请刷新用户信息或稍后在试。");
		} else {
			AppUtils.startActivityWithExtra(hostActivity, "1", "pagetype",
					UserSubinfoUI.class);
		}
	}

	/**
	 * Same check and target as userinfo_authen_click, callable without a View; the tips dialog's
	 * confirm button uses it.
	 */
	public void startRealNameAuth() {
		String name = AppState.loginUser.getName();
		String certNo = AppState.loginUser.getCertNo();
		String mobile = AppState.loginUser.getMobile();
		if (AppUtils.isNonBlank(name) && AppUtils.isNonBlank(certNo)
				&& AppUtils.isNonBlank(mobile)) {
			AppUtils.showToast(hostActivity, "请刷新用户信息或稍后在试。");
		} else {
			AppUtils.startActivityWithExtra(hostActivity, "1", "pagetype",
					UserSubinfoUI.class);
		}
	}

	public void userinfo_authentips_click(View view) {
		dialog = new CustomDialog(this, R.style.aicai_lottery_custom_dialog);
		dialog.showTitleAndMessage(
				"温馨提示",
				"为了您的资金安全，绑定手机前要实名认证，实名认证成功自动绑定手机");
		dialog.setLeftButton("取消", new OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
		// The dialog is dismissed before UserSubinfoUI may be opened.
		dialog.setRightButton("立即认证", new OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
				startRealNameAuth();
			}
		});
		dialog.setCancelable(false);
		dialog.show();
	}

	@Override
	public void onStep(String event) {
		if (event.equals("AuthenStart")) {
			progressDialog = ProgressDialog.show(this, "", getString(R.string.aicai_lottery_connection), true, true);
		} else if (event.equals("AuthenOver")) {
			String name = AppState.loginUser.getName();
			String certNo = AppState.loginUser.getCertNo();
			String mobile = AppState.loginUser.getMobile();
			if (AppUtils.isNonBlank(name) && AppUtils.isNonBlank(certNo) && AppUtils.isNonBlank(mobile)) {
				nameView.setText(AppState.loginUser.getName());
				certNoView
						.setText(this.maskCertNo(AppState.loginUser.getCertNo()));
				newMobileView.setText(AppUtils
						.maskPhoneNumber((AppState.loginUser.getMobile())));
				authenLayout.setVisibility(View.GONE);
				phoneNoBindLayout.setVisibility(View.GONE);
				userPhoneLayout.setVisibility(View.VISIBLE);
				baseInfoLayout.setVisibility(View.VISIBLE);
			}
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		} else {
			if (event.equals("userchecked")) {
				// The flag set by the click that started the flow decides whether the next form
				// binds a new phone or fetches a code.
				if (isNewPhoneFlow) {
					showBindPhonePopup();
				} else {
					if (AppUtils.isNonBlank(AppState.loginUser.getMobile())) {
						LayoutInflater inflater = LayoutInflater
								.from(hostActivity);
						View popupView = inflater.inflate(
								R.layout.aicai_lottery_bet_detail_bg, null);
						final PopupWindow popupWindow = new PopupWindow(
								popupView, -1, -1);
						popupWindow.showAtLocation(this.accountView,
								Gravity.TOP | Gravity.LEFT, 0, 0);
						final CustomAuthenPop authenForm = new CustomAuthenPop(
								this);
						authenForm.setStepListener(this);
						authenForm.showGetCodeForm(netClient);
						int[] tmpArr = new int[2];
						findViewById(R.id.scrollView1).getLocationInWindow(
								tmpArr);
						authenForm.showAtLocation(this.accountView,
								Gravity.TOP, 0, tmpArr[1] + 15);
						authenForm
								.setOnDismissListener(new PopupWindow.OnDismissListener() {
									public void onDismiss() {
										popupWindow.dismiss();
									}
								});
					}
				}
			} else if (event.equals("bindphoneok")) {
				bindButton.setBackgroundResource(R.drawable.aicai_lottery_n_checkok);
				bindStatusView.setText("已绑定");
				AppState.loginUser.setIsBindPhone("0");
				AppUtils.putTrackPref(hostActivity, "isbindphone", "0");
			}
		}
	}

	// ==============================================================================
	// Lifecycle & Key Events
	// ==============================================================================

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;
		// The back key is consumed: cleanup runs and the activity finishes, and other keys go to
		// the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.cleanup();
			finish();
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	/**
	 * Inner class, so it reads the activity's countdownRunning and tickEnabled fields directly.
	 */
	class CountdownThread extends Thread {
		public void run() {
			while (countdownRunning) {
				if (true == tickEnabled) {
					Message msg = new Message();
					// Message 1005 is sent to uiHandler once per loop pass, at most about once a
					// second.
					msg.what = 1005;
					uiHandler.sendMessage(msg);
				}
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
