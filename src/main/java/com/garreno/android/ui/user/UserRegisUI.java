/*
 * onCreate opens ToucailoginWebviewUI and finishes at once. The other members implement phone
 * verification and registration. showSendingState hides the form and sends a code request, whose
 * callback hands the parsed LoginBean back through the static accessors. A successful send starts
 * CountdownThread, which posts tick messages to codeHandler each second. The register responses
 * publish the bean to AppState.loginUser, save credentials and move on to UserRegisSucUI.
 * onDestroy stops the thread and unregisters the SMS observer.
 */
package com.garreno.android.ui.user;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garreno.android.data.user.LoginBean;
import com.garreno.android.tool.Common;
import com.garreno.android.ui.BaseUI;
import com.garreno.android.ui.DesktopUI;

import unnamed.AccountStore;
import unnamed.AppConfig;
import unnamed.AppState;
import unnamed.AppUtils;
import unnamed.BaseResponseHandler;
import unnamed.OrderUrls;
import unnamed.RegisMessageHandler;
import unnamed.RegisTaskCallback;
import unnamed.RequestParams;
import unnamed.SmsCodeObserver;
import unnamed.LoginParser;
import unnamed.UserRegisLoginCallback;
import unnamed.UserRegisMobileCallback;

public class UserRegisUI extends BaseUI {

    /**
     * Loops until running is false, posting message 1005 to codeHandler about once per second
     * whenever canSendTick is true. Clearing canSendTick pauses the ticks without ending the
     * thread.
     */
    class CountdownThread extends Thread {
        @Override
        public void run() {
            while (running) {

                if (canSendTick) {
                    Message msg = new Message();
                    msg.what = 1005;
                    codeHandler.sendMessage(msg);
                }

                // An interrupt only prints its stack trace and the loop continues; only running
                // ends it.
                try {
                    sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private EditText usernameEditText = null;

    private EditText passwordEditText = null;

    private EditText phoneEditText = null;

    private EditText confirmEditText = null;

    /**
     * These static views are read by the callbacks through the static getters, and they are shared
     * by every instance.
     */
    private static EditText codeEditText;

    private static Button getCodeButton;

    private static Button submitButton;

    private TextView hintTextView;

    private SmsCodeObserver smsObserver;

    private boolean firstLaunch = true;

    private boolean sendingState = false;

    private boolean showingForm = true;

    private LinearLayout phoneInputLayout;

    private LinearLayout codeInputLayout;

    private LinearLayout sendingLayout;

    private TextView phoneTextView;

    private TextView tipTextView;

    private RelativeLayout formLayout;

    private boolean verified = false;

    private CountdownThread countdownThread;

    /**
     * Static and toggled through setCanSendTick; it gates tick messages, not the thread itself.
     */
    private static boolean canSendTick = true;

    private boolean running = true;

    private int retryCount = 1;

    /**
     * Reset to 120 on every successful send; the handler reads and updates it through the static
     * accessors.
     */
    private static int countdownSeconds = 120;

    private String phoneNumber;

    /**
     * Blocks a second send request while one is outstanding. It is cleared at the end of
     * onSendCodeResponse, except on the success path, which returns early and leaves it true until
     * setSending(false).
     */
    private static boolean sending = false;

    private String username;

    private String password;

    public boolean checked = false;

    public boolean locked = false;

    private LoginBean loginBean;

    public static boolean registerSuccess = false;

    // Accessors for the request callbacks and the message handler
    public static int setCountdownSeconds(int seconds) {
        countdownSeconds = seconds;
        return seconds;
    }

    public static LoginBean setLoginBean(UserRegisUI ui, LoginBean bean) {
        ui.loginBean = bean;
        return bean;
    }

    public static void requestShowSendingState(UserRegisUI ui) {
        ui.showSendingState();
    }

    public static boolean setSending(boolean value) {
        sending = value;
        return value;
    }

    public static void handleSendCodeResponse(UserRegisUI ui) {
        ui.onSendCodeResponse();
    }

    public static boolean setCanSendTick(boolean value) {
        canSendTick = value;
        return value;
    }

    public static EditText getCodeEditText() {
        return codeEditText;
    }

    public static void handleRegisterResponse(UserRegisUI ui) {
        ui.onRegisterResponse();
    }

    public static int getCountdownSeconds() {
        return countdownSeconds;
    }

    public static void handlePhoneRegisterResponse(UserRegisUI ui) {
        ui.onPhoneRegisterResponse();
    }

    public static TextView getHintTextView(UserRegisUI ui) {
        return ui.hintTextView;
    }

    public static Button getSubmitButton() {
        return submitButton;
    }

    public static Button getGetCodeButton() {
        return getCodeButton;
    }

    @Override
    public void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The redirect happens before any layout is set, so none of the view fields are assigned
        // by this onCreate.
        Intent mIntent = new Intent(this, ToucailoginWebviewUI.class);
        startActivity(mIntent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The observer may never have been registered, hence the null check.
        if (smsObserver != null) {
            getContentResolver().unregisterContentObserver(smsObserver);
        }
        // Ends the countdown loop within about one sleep interval.
        running = false;
    }

    /**
     * Splits a number of 11 or more characters into groups of 3, 4 and the rest. For example,
     * "12345678901" becomes "123 4567 8901". A blank or shorter number gives "".
     */
    public String formatPhoneNumber() {
        String result = "";

        if (AppUtils.isNonBlank(phoneNumber)) {
            if (phoneNumber.length() > 10) {
                result = phoneNumber.substring(0, 3);
                result += " " + phoneNumber.substring(3, 7);
                result += " " + phoneNumber.substring(7);
            }
        }

        return result;
    }

    /**
     * The form and input layouts are hidden before the request goes out, so only the sending panel
     * is visible while waiting.
     */
    private void showSendingState() {
        sendingState = true;
        showingForm = false;
        formLayout.setVisibility(View.GONE);
        phoneInputLayout.setVisibility(View.GONE);
        codeInputLayout.setVisibility(View.GONE);
        sendingLayout.setVisibility(View.VISIBLE);
        tipTextView.setText("验证码正在发送中......");
        phoneTextView.setText(formatPhoneNumber());

        sendVerificationCode();
    }

    private void sendVerificationCode() {

        if (!sending) {
            sending = true;
            String url = OrderUrls.detailUrl(phoneNumber);
            LoginParser parser = new LoginParser();
            // Request code 1028; sendCodeListener receives the response.
            RequestParams params = new RequestParams(hostActivity, url, parser, sendCodeListener,
                    1028);

            netClient.submit(params);
        }

    }

    private void onSendCodeResponse() {

        // loginBean is whatever was last stored through setLoginBean; null means no parsed
        // response.
        if (null != loginBean) {

            String statusCode = loginBean.getRespCode();

            if (statusCode.equalsIgnoreCase(AppConfig.statusCode0000)) {
                AppUtils.showToast(hostActivity, "验证码已发出，请等待获取。");
                canSendTick = true;
                running = true;
                countdownSeconds = 120;

                // A new thread starts only if none is alive, so repeated sends never run two
                // tickers.
                if (countdownThread == null || !countdownThread.isAlive()) {
                    countdownThread = new CountdownThread();
                    countdownThread.start();
                }

                showSentMessage();
                // Returns before the final line, so sending stays true after a successful send.
                return;

            } else if (statusCode.equalsIgnoreCase(AppConfig.statusCode9999)) {
                AppUtils.showMessageDialog(hostActivity, "提示信息", loginBean.getRespMesg());
                tipTextView.setText("发送验证码失败，请检查手机号码是否正确:");

            } else if (statusCode.equalsIgnoreCase(AppConfig.statusCode1111)) {
                AppUtils.showToast(hostActivity, loginBean.getRespMesg());
                // On 1111 the user is sent to LoginUI with the sub-model key as the lottery type.
                AppUtils.startActivityWithExtra(hostActivity, DesktopUI.subModelKey, "lotterytype", LoginUI.class);
                tipTextView.setText("获取验证码失败，请重发：");
            }

        } else {
            tipTextView.setText("获取验证码失败，请重发：");
            AppUtils.showMessageDialog(hostActivity, "提示信息", "验证码获取失败");
        }

        // Reached for every outcome except success, including status codes matched by none of the
        // branches.
        sending = false;
    }

    public void showSentMessage() {
        String notice = "\u6211\u4eec\u5df2\u7ecf\u53d1\u9001\u4e86\u9a8c\u8bc1\u7801\u5230\u60a8\u7684\u624b\u673a\uff1a";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(notice);
        ForegroundColorSpan coloSpan = new ForegroundColorSpan(Color.RED);
        // Colors the characters at indexes 7 to 9 red (the end index 10 is exclusive);
        // SPAN_EXCLUSIVE_INCLUSIVE also extends the color to text inserted at the end.
        spannableStringBuilder.setSpan(coloSpan, 7, 10, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tipTextView.setText(spannableStringBuilder);
    }

    /**
     * Each callback receives this instance twice and reaches back into the class through the
     * static accessors.
     */
    private BaseResponseHandler checkListener = new UserRegisMobileCallback(this, this);

    private BaseResponseHandler sendCodeListener = new UserRegisLoginCallback(this, this);

    private BaseResponseHandler registerListener = new RegisTaskCallback(this, this);

    /**
     * Receives the 1005 tick messages posted by CountdownThread.
     */
    Handler codeHandler = new RegisMessageHandler(this);

    private void onRegisterResponse() {
        // The bean is published globally before its code is checked. Only 9999 clears it again;
        // other codes leave it set with no UI change.
        AppState.loginUser = loginBean;
        String statusCode = AppState.loginUser.getRespCode();

        if (statusCode.equalsIgnoreCase(AppConfig.statusCode0000)) {
            AppUtils.scheduleBootSetting(hostActivity, 2, 30);
            AppUtils.putTrackPref(hostActivity, "username", username);
            AppUtils.putTrackPref(hostActivity, "userpwd", password);
            AppUtils.saveSysTime(hostActivity);
            // 注册成功
            registerSuccess = true;
            Common.updateDesktop(hostActivity);

            // Finishing keeps Back from returning to the registration form.
            AppUtils.startActivityByClass(this, UserRegisSucUI.class);
            finish();

        } else if (statusCode.equalsIgnoreCase(AppConfig.statusCode9999)) {
            AppUtils.showConfirmDialog(hostActivity, AppState.loginUser.getRespMesg());

            AppState.loginUser = null;
        }
    }

    private void onPhoneRegisterResponse() {
        AppState.loginUser = loginBean;
        String statusCode = AppState.loginUser.getRespCode();

        if (statusCode.equalsIgnoreCase(AppConfig.statusCode0000)) {
            AppUtils.scheduleBootSetting(hostActivity, 2, 30);

            AccountStore accountStore = new AccountStore(this.hostActivity);
            // Stores the phone number with an empty second value and "0" for the last two.
            accountStore.save(phoneNumber, "", "0", "0");
            AppUtils.saveSysTime(hostActivity);

            // 注册成功
            registerSuccess = true;
            Common.updateDesktop(hostActivity);

            // UserRegisSucUI reads "isPhoneReg" = "1" and passes it on to UserSubinfoUI.
            AppUtils.startActivityWithExtra(this, "1", "isPhoneReg", UserRegisSucUI.class);
            finish();
        } else if (statusCode.equalsIgnoreCase(AppConfig.statusCode9999)) {
            AppUtils.showTwoButtonDialog(hostActivity, "提示", AppState.loginUser.getRespMesg(), "取消", "重新注册",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The new UserRegisUI redirects straight to ToucailoginWebviewUI
                            // through its onCreate.
                            AppUtils.startActivityByClass(UserRegisUI.this, UserRegisUI.class);
                            finish();
                        }
                    });

            // Cleared right after the dialog is shown, before the user picks a button.
            AppState.loginUser = null;
        }
    }

}
