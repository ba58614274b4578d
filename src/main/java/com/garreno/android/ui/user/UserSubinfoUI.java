/*
 * Collects a user's name, ID number and mobile number, checks them locally, and sends them to a
 * verification URL, either with an SMS code or, when the intent's isPhoneReg extra is "1", without
 * one. onCreate reads the pagetype and isPhoneReg extras before binding views and listeners,
 * because both decide which controls show and which path the submit button takes. Network results
 * arrive through Handler objects, and the submit and send-code requests share submitHandler,
 * differing by request id 27 or 1028. After a code is sent, a background thread posts a tick
 * message each second to countdownHandler while alive stays true. The static methods let other
 * classes read and set private state and run the two response handlers on a given instance.
 */
package com.garreno.android.ui.user;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.BootConfigBean;
import com.garreno.android.tool.Common;
import com.garreno.android.ui.BaseUI;
import com.garreno.android.ui.DesktopUI;
import com.garreno.android.ui.control.CustomDialog;
import com.toucai.main.R;

import unnamed.AppConfig;
import unnamed.AppState;
import unnamed.BaseBeanParser;
import unnamed.SubinfoCodeCountdownHandler;
import unnamed.ExtendInfoParser;
import unnamed.RequestParams;
import unnamed.AppUtils;
import unnamed.SubinfoMessageHandler;
import unnamed.SubinfoTaskCallback;
import unnamed.TextWatchers;
import unnamed.UserUrls;

public class UserSubinfoUI extends BaseUI {

	private LinearLayout subinfoLayout, verifyCodeLayout;
	private TextView backView, closeView, titleLine, sendCodeView;
	private EditText nameEdit, certNoEdit, mobileEdit, verifyCodeEdit;
	private Button submitButton;
	private BaseBean response;
	private ProgressDialog progressDialog;

	private CountdownThread countdownThread;
	/**
	 * The what value of every tick message CountdownThread posts to countdownHandler.
	 */
	private final int countdownMessageWhat = 1005;
	/**
	 * Seconds left in the resend countdown; reset to 60 on each successful send and readable or
	 * writable from outside through the static accessors.
	 */
	private int countdownSeconds = 60;
	/**
	 * While true the countdown thread posts a tick each second; while false it keeps looping but
	 * posts nothing.
	 */
	public boolean countdownActive = true;
	/**
	 * Loop condition of CountdownThread; onDestroy clears it so the thread ends after its current
	 * one-second sleep, and a successful send sets it again.
	 */
	public boolean alive = true;
	private String name, certNo, mobile, verifyCode = "", errorMessage;
	private String pageType = "";
	private String phoneRegFlag = "0"; // 移动手机号注册标志："1"-是，"0"-否

	/**
	 * Blocks a second code request while one is outstanding; set by requestVerifyCode and cleared
	 * by handleSendCodeResponse on every path except success, which returns early, or through
	 * setCodeRequesting.
	 */
	private boolean codeRequesting = false;
	/**
	 * Set when a submit starts; while it is true, submit clicks only show a toast instead of
	 * sending.
	 */
	public boolean submitting = false;

	Handler countdownHandler = new SubinfoCodeCountdownHandler(this);

	/** 扩展信息Handler */
	private Handler extendSetHandler = new SubinfoMessageHandler(this);

	/**
	 * Receives both the submit response (request id 27) and the send-code response (request id
	 * 1028).
	 */
	private Handler submitHandler = new SubinfoTaskCallback(this, hostActivity);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.aicai_lottery_usersubinfo);

		setup();
		Common.needRefresh = true;
		// Must be read before bindViews and the back listener, which both branch on pagetype "1".
		pageType = getIntent().getStringExtra("pagetype");
		// Read before bindViews and bindListeners, since both call isPhoneRegAndLoggedIn.
		phoneRegFlag = getIntent().getStringExtra("isPhoneReg");
		bindViews();
		bindListeners();
		// Runs after bindViews so mobileEdit exists; a saved number here replaces the account
		// number bindViews may have put in the field.
		loadSavedPhone();
		requestExtendSet();
	}

	/**
	 * 扩展信息设置
	 */
	public void requestExtendSet() {
		// The parsed result is delivered to extendSetHandler rather than returned here.
		String url = BootConfigBean.getExtendSetUrl("27");
		RequestParams params = new RequestParams(this, url, new ExtendInfoParser(), extendSetHandler, 1);
		netClient.submit(params);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		alive = false;
	}

	private void bindViews() {
		subinfoLayout = (LinearLayout) findViewById(R.id.subinfolayout);
		verifyCodeLayout = (LinearLayout) findViewById(R.id.linearyanzhenghaoma);
		backView = (TextView) findViewById(R.id.dialogback);
		closeView = (TextView) findViewById(R.id.dialogclose);
		 titleLine = (TextView)findViewById(R.id.titleline);
		nameEdit = (EditText) findViewById(R.id.etAuthenName);
		certNoEdit = (EditText) findViewById(R.id.etAuthenCertNo);
		mobileEdit = (EditText) findViewById(R.id.etAuthenMobile);
		verifyCodeEdit = (EditText) findViewById(R.id.etAuthenyanzhengma);
		sendCodeView = (TextView) findViewById(R.id.tvsendyanzhengmaSubmit);
		submitButton = (Button) findViewById(R.id.btnAuthenSubmit);
		// Page type "1" hides the close button, title and subinfo block; back then simply finishes
		// the activity.
		if (pageType.equals("1")) {
			closeView.setVisibility(View.GONE);
			titleLine.setVisibility(View.GONE);
			subinfoLayout.setVisibility(View.GONE);
		} else {
			closeView.setVisibility(View.VISIBLE);
		}
		
		// A phone-registered, logged-in user gets the mobile field prefilled with the login
		// account.
		if(isPhoneRegAndLoggedIn()){
			mobileEdit.setText(AppState.loginUser.getAccount());
		}
	}

	/**
	 * 读取手机SIM卡上的手机号码
	 */
	private String readPhoneFromSim() {
		String phone = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
		if (AppUtils.isNonBlank(phone)) {
			// 只取最后11位
			phone = phone.trim();
			// Keeps the last 11 characters to drop leading characters such as a country prefix,
			// e.g. "+8613812345678" (14 characters) becomes "13812345678".
			if(phone.length() > 11){
				phone = phone.substring(phone.length() - 11, phone.length());
			}
		}
		return phone;
	}

	/**
	 * 加载已保存的手机号码
	 */
	private void loadSavedPhone() {
		// A saved number takes priority; the SIM number is saved and shown only if it is 1
		// followed by ten digits.
		mobile = AppUtils.getTrackPref(hostActivity, "PhoneNum");
		if (AppUtils.isNonBlank(mobile)) {
			mobileEdit.setText(mobile);
		} else {
			mobile = readPhoneFromSim();
			if (AppUtils.isNonBlank(mobile) && AppUtils.fullMatchesRegex("^1\\d{10}$", mobile.trim())) {
				AppUtils.putTrackPref(hostActivity, "PhoneNum", mobile);
				mobileEdit.setText(mobile);
			}
		}
	}
	
	/**
	 * True only when the intent flagged phone registration and the logged-in user has a non-blank
	 * account.
	 */
	public boolean isPhoneRegAndLoggedIn(){
		return "1".equals(phoneRegFlag) && AppState.loginUser != null
					&& AppUtils.isNonBlank(AppState.loginUser.getAccount());
	}

	private void bindListeners() {
		// Phone-registered users skip the SMS code, so neither the formatting watcher nor the
		// send-code click is attached.
		if (!isPhoneRegAndLoggedIn()) {
			mobileEdit.addTextChangedListener(new TextWatchers.GroupSpacingWatcher(mobileEdit,
					sendCodeView, verifyCodeLayout));
			sendCodeView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mobile = mobileEdit.getText().toString();
					// Spaces in the field are stripped so the number sent is plain digits.
					mobile = mobile.replace(" ", "");
					// Re-enabled by handleSendCodeResponse on its failure paths, so repeated taps
					// cannot fire parallel requests.
					sendCodeView.setClickable(false);
					requestVerifyCode();
				}
			});
		}
		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (AppUtils.shouldThrottle(1000L)) {
					return;
				}
				if (submitting) {
					AppUtils.showToast(hostActivity, "正在请求中");
					return;
				}
				
				name = nameEdit.getText().toString();
				certNo = certNoEdit.getText().toString();
				verifyCode = verifyCodeEdit.getText().toString();
				mobile = mobileEdit.getText().toString();
				mobile = mobile.replace(" ", "");

				// Phone registration submits with flag "0" and no code; otherwise a non-blank code
				// is required and flag "1" is sent.
				if("1".equals(phoneRegFlag)){
					// 移动手机号注册时
					if (validateInfo(name, certNo, mobile)) {
						submitInfo("0");
					} else {
						AppUtils.showToast(hostActivity, errorMessage);
					}
				} else {
					if (validateInfo(name, certNo, mobile)) {
						if (!AppUtils.isNonBlank(verifyCode)) {
							AppUtils.showToast(hostActivity, "请输入验证码！");
						} else {
							submitInfo("1");
						}
					} else {
						AppUtils.showToast(hostActivity, errorMessage);
					}
				}
			}

		});
		closeView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Set before launching DesktopUI with the "regSuc" extra; back and the success
				// dialog use the same pair.
				DesktopUI.regDialogPending = true;
				AppUtils.startActivityWithExtra(hostActivity, "regSuc",
						"forwardType", DesktopUI.class);
			}
		});
		backView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (pageType.equals("1")) {
					hostActivity.finish();
				} else {
					DesktopUI.regDialogPending = true;
					AppUtils.startActivityWithExtra(hostActivity, "regSuc",
							"forwardType", DesktopUI.class);
				}
			}
		});

	}

	private void submitInfo(String essentialFlag) {
		submitting = true;
		progressDialog = ProgressDialog.show(this, "",
				this.getString(R.string.aicai_lottery_connection), true, true);
		// Flag "0" sends an empty verify code, "1" sends the typed one; both go to submitHandler
		// as request 27.
		if("0".equals(essentialFlag)){
			String url = UserUrls.verifyUrl(name, certNo, mobile, "", "0");
			RequestParams params = new RequestParams(hostActivity, url,
					new BaseBeanParser(), submitHandler, 27);
			netClient.submit(params);
		} else {
			String url = UserUrls.verifyUrl(name, certNo, mobile, verifyCode, "1");
			RequestParams params = new RequestParams(hostActivity, url,
					new BaseBeanParser(), submitHandler, 27);
			netClient.submit(params);
		}	
	}

	private void requestVerifyCode() {
		if (AppUtils.isNonBlank(mobile)) {
			if (!codeRequesting) {
				codeRequesting = true;
				// The response returns through submitHandler as request 1028 and is handled by
				// handleSendCodeResponse.
				String url = UserUrls.tagUrl(mobile, "1");
				RequestParams params = new RequestParams(hostActivity, url,
						new BaseBeanParser(), submitHandler,
						1028);
				netClient.submit(params);
			}
		} else {
			AppUtils.showToast(hostActivity, "请输入手机号码");
		}
	}

	private void handleSubmitResponse() {
		// Reads the response stored through setResponse; null means no usable reply and shows a
		// busy message.
		if (null != response) {
			String statusCode = response.getRespCode();
			// On 0000 the entered values are copied into the logged-in user; after the dialog,
			// pagetype "0" goes to DesktopUI and any other value finishes the activity.
			if (statusCode.equalsIgnoreCase(AppConfig.statusCode0000)) {
				AppState.loginUser.setName(name);
				AppState.loginUser.setCertNo(certNo);
				AppState.loginUser.setMobile(mobile);
				final CustomDialog dialog = new CustomDialog(
						hostActivity, R.style.aicai_lottery_custom_dialog);
				dialog.showTitleMessageAndButton("提示信息", "信息完善成功！", "确定");
				dialog.setCancelable(false);
				dialog.show();
				dialog.setButtonListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						if (pageType.equals("0")) {
							DesktopUI.regDialogPending = true;
							AppUtils.startActivityWithExtra(hostActivity, "regSuc",
									"forwardType", DesktopUI.class);
						} else {
							hostActivity.finish();
						}
					}
				});
			} else if (statusCode.equalsIgnoreCase(AppConfig.statusCode9999)) {
				AppUtils.showMessageDialog(hostActivity, "提示信息", response.getRespMesg());
			} else if (statusCode.equalsIgnoreCase(AppConfig.statusCode1111)) {
				AppUtils.showToast(hostActivity, response.getRespMesg());
				AppUtils.startActivityWithExtra(hostActivity,
						DesktopUI.subModelKey, "lotterytype", LoginUI.class);
			}
		} else {
			AppUtils.showMessageDialog(hostActivity, "提示信息", "网络繁忙！请稍后再试。。");
		}
	}

	private void handleSendCodeResponse() {
		if (response != null) {
			String respCode = response.getRespCode();
			if (respCode.equalsIgnoreCase(AppConfig.statusCode0000)) {
				AppUtils.showToast(hostActivity, "验证码已发出，请等待获取。");
				// A new thread is created and started only when none is running.
				countdownActive = true;
				alive = true;
				countdownSeconds = 60;
				if (countdownThread == null || !countdownThread.isAlive()) {
					countdownThread = new CountdownThread();
					countdownThread.start();
				}
				return;
			} else if (respCode.equalsIgnoreCase(AppConfig.statusCode9999)) {
				sendCodeView.setClickable(true);
				AppUtils.showMessageDialog(hostActivity, "提示信息", response.getRespMesg());
			} else if (respCode.equalsIgnoreCase(AppConfig.statusCode1111)) {
				sendCodeView.setClickable(true);
				AppUtils.showToast(hostActivity, response.getRespMesg());
				AppUtils.startActivityWithExtra(hostActivity,
						DesktopUI.subModelKey, "lotterytype", LoginUI.class);
			}
		} else {
			sendCodeView.setClickable(true);
			AppUtils.showMessageDialog(hostActivity, "提示信息", "验证码获取失败");
		}
		codeRequesting = false;
	}

	/*
	 * 校验姓名、身份证号码和手机号码
	 */
	public boolean validateInfo(String name, String cardId, String companyPeroidPhoneNum) {
		// 1.姓名：只能输入中文字符，不能为空
		String noMarkName = name.trim().replace("\r", "").replace("\n", "");
		// The name must be non-blank after trimming and removing CR and LF characters.
		if (noMarkName.replace("\r", "").replace("\n", "") == null || "".equals(noMarkName.replace("\r", "").replace("\n", "").trim())) {
			errorMessage = hostActivity.getString(R.string.aicai_lottery_enter_name);
			nameEdit.requestFocus();
			return false;
		}
		// U+4E00 to U+9FFF is the CJK Unified Ideographs block, so a name containing a middle dot
		// or Latin letters fails.
		if (!AppUtils.fullMatchesRegex("^[\u4e00-\u9fff]+$", noMarkName)) {
			errorMessage = hostActivity.getString(R.string.aicai_lottery_name_enterChar);
			return false;
		}
		// 2.身份证号码：不能为空且为 15 或 18 位（18位时末位可为X）
		if (cardId == null || "".equals(cardId.trim())) {
			errorMessage = hostActivity.getString(R.string.aicai_lottery_enter15_18_cardid);
			certNoEdit.requestFocus();
			return false;
		}
		// After upper-casing, accepts 18 digits, 17 digits plus X, or 15 digits; e.g.
		// "11010519491231002x" is checked as "11010519491231002X" and passes.
		if (!AppUtils.fullMatchesRegex("\\d{18}|\\d{17}[xX]{1}|\\d{15}", cardId.trim().toUpperCase())) {
			errorMessage = hostActivity.getString(R.string.aicai_lottery_enter_rightCardid);
			certNoEdit.requestFocus();
			return false;
		}
		// 3.手机号码
		if (companyPeroidPhoneNum == null || "".equals(companyPeroidPhoneNum.trim())) {
			errorMessage = hostActivity.getString(R.string.aicai_lottery_enter_mobile11);
			mobileEdit.requestFocus();
			return false;
		}
		// Eleven digits starting with 1; the submit caller already removed spaces, so "138 1234
		// 5678" passes.
		if (!AppUtils.fullMatchesRegex("^1\\d{10}$", companyPeroidPhoneNum.trim())) {
			errorMessage = hostActivity.getString(R.string.aicai_lottery_enter_rightMobile);
			mobileEdit.requestFocus();
			return false;
		}
		return true;
	}

	/**
	 * 验证码注册倒计时线程
	 */
	class CountdownThread extends Thread {

		@Override
		public void run() {
			// Each pass posts at most one tick and then sleeps a second; an interrupt is printed
			// and the loop continues.
			while (alive) {
				if (true == countdownActive) {
					Message message = new Message();
					message.what = countdownMessageWhat;
					countdownHandler.sendMessage(message);
				}
				try {
					sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * These static accessors give other classes, which receive the activity as a parameter, access
	 * to its private fields and response handlers.
	 */
	public static int getCountdownSeconds(UserSubinfoUI ui) {
		return ui.countdownSeconds;
	}

	public static int setCountdownSeconds(UserSubinfoUI ui, int countdownSeconds) {
		return ui.countdownSeconds = countdownSeconds;
	}

	public static ProgressDialog getProgressDialog(UserSubinfoUI ui) {
		return ui.progressDialog;
	}

	public static TextView getSendCodeView(UserSubinfoUI ui) {
		return ui.sendCodeView;
	}

	public static BaseBean setResponse(UserSubinfoUI ui, BaseBean response) {
		return ui.response = response;
	}

	public static Button getSubmitButton(UserSubinfoUI ui) {
		return ui.submitButton;
	}

	public static boolean setCodeRequesting(UserSubinfoUI ui, boolean codeRequesting) {
		return ui.codeRequesting = codeRequesting;
	}

	/**
	 * Runs handleSubmitResponse, which reads whatever response was last stored through
	 * setResponse.
	 */
	public static void callOnSubmitResponse(UserSubinfoUI ui) {
		ui.handleSubmitResponse();
	}

	public static void callOnSendCodeResponse(UserSubinfoUI ui) {
		ui.handleSendCodeResponse();
	}
}
