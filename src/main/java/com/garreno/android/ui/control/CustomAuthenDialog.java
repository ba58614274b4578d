/*
 * Dialog that collects a real name, an ID number and a mobile number, checks them locally, and
 * submits them as an account verification request. onClick validates through validateInput, then
 * sends the request through HttpRequestManager with the AuthenHandler made in the constructor, and
 * dismisses at once without waiting for the reply. The static setResponse and handleResult let
 * outside code store the parsed BaseBean and then trigger result handling by response code. On
 * success the submitted values are written into AppState.loginUser.
 */
package com.garreno.android.ui.control;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.velteren.basedata.BaseBean;
import com.garreno.android.ui.DesktopUI;
import com.garreno.android.ui.user.LoginUI;
import com.toucai.main.R;

import unnamed.AppConfig;
import unnamed.AppState;
import unnamed.AppUtils;
import unnamed.AuthenHandler;
import unnamed.BaseBeanParser;
import unnamed.RequestParams;
import unnamed.HttpRequestManager;
import unnamed.UserUrls;

/**
 * 自定义认证页面。
 */
public class CustomAuthenDialog extends Dialog implements View.OnClickListener {
    private Handler handler;
    private Context context;
    /**
     * Holds the latest parsed reply. handleAuthenResult treats null as a failed request and shows
     * a generic error.
     */
    private BaseBean response;
    /**
     * Set by validateInput to the message for the first failed check, then shown as a toast by
     * onClick.
     */
    private String errorMessage;
    private EditText nameInput, idInput, mobileInput;
    /**
     * Raw field text captured at submit time. saveAuthenInfo later copies these into the logged-in
     * user.
     */
    private String name, certNo, mobile;
    private LayoutInflater inflater;

    private HttpRequestManager requestExecutor = new HttpRequestManager();
    /**
     * Optional; both tracking calls are skipped while it is null.
     */
    private AuthenTrackListener statListener;

    // 供请求回调保存认证结果
    public static BaseBean setResponse(CustomAuthenDialog dialog, BaseBean response) {
        dialog.response = response;
        return response;
    }

    // 供请求回调处理认证结果
    public static void handleResult(CustomAuthenDialog dialog) {
        dialog.handleAuthenResult();
    }

    public CustomAuthenDialog(Context context, boolean isSelector,
            DialogInterface.OnCancelListener cancelListener) {
        super(context, isSelector, cancelListener);
        this.context = context;
        this.handler = new AuthenHandler(this, this.context);
        inflater = LayoutInflater.from(context);
    }

    /**
     * Every constructor records context and inflater. Validation messages and result dialogs
     * read context.
     */
    public CustomAuthenDialog(Context context, int themeId) {
        super(context, themeId);
        this.handler = new AuthenHandler(this, this.context);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public CustomAuthenDialog(Context context) {
        super(context);
        this.context = context;
        this.handler = new AuthenHandler(this, this.context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // 关闭对话框按钮
            case R.id.dialogclose:
                this.dismiss();
                break;
            case R.id.btnAuthenSubmit:
                // 提交
                name = nameInput.getText().toString();
                certNo = idInput.getText().toString();
                mobile = mobileInput.getText().toString();

                // The URL reads the session id from AppState.loginUser, so a logged-in user is
                // required. Because the dialog is dismissed right after submitting, the outcome
                // appears later in a new dialog or toast.
                if (validateInput(name, certNo, mobile)) {
                    String url = UserUrls.accountUrl(name, certNo, mobile, AppState.loginUser.getSessionId());
                    BaseBeanParser parser = new BaseBeanParser();
                    RequestParams requestParams = new RequestParams(context, url, parser, this.handler, 27);
                    requestExecutor.submit(requestParams);
                    if (statListener != null) {
                        statListener.track("AuthenStart");
                    }
                    dismiss();
                } else {
                    AppUtils.showToast(context, errorMessage);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 验证用户输入合法性。
     */
    public boolean validateInput(String name, String certNo, String mobile) {
        // Checks run in order and stop at the first failure. That failure sets errorMessage and,
        // except for the name-character check, moves focus to the field. The trimmed values here
        // are local, so onClick still submits and saves the untrimmed text.
        boolean validated = false;
        name = name.trim().replace("\r", "").replace("\n", "");
        if (name.replace("\r", "").replace("\n", "") == null || "".equals(name.replace("\r", "").replace("\n", "").trim())) {
            errorMessage = context.getString(R.string.aicai_lottery_enter_name);
            nameInput.requestFocus();
        } else if (!AppUtils.fullMatchesRegex("^[\u4e00-\u9fff]+$", name)) {// 验证姓名
            errorMessage = context.getString(R.string.aicai_lottery_name_enterChar);
        } else if (certNo == null || "".equals(certNo.trim())) {// 验证身份证
            errorMessage = context.getString(R.string.aicai_lottery_enter15_18_cardid);
            idInput.requestFocus();
        } else if (!AppUtils.fullMatchesRegex("\\d{18}|\\d{17}[xX]{1}|\\d{15}", certNo.trim().toUpperCase())) {
            errorMessage = context.getString(R.string.aicai_lottery_enter_rightCardid);
            idInput.requestFocus();
        } else if (mobile == null || "".equals(mobile.trim())) {// 验证电话
            errorMessage = context.getString(R.string.aicai_lottery_enter_mobile11);
            mobileInput.requestFocus();
        } else if (!AppUtils.fullMatchesRegex("^1\\d{10}$", mobile.trim())) {
            errorMessage = context.getString(R.string.aicai_lottery_enter_rightMobile);
            mobileInput.requestFocus();
        } else {
            validated = true;
        }
        return validated;
    }

    private void handleAuthenResult() {
        if (response != null) {
            String code = response.getRespCode();
            // getRespCode must be non-null here. Codes other than the three handled below show
            // nothing, though tracking still runs.
            if (code.equalsIgnoreCase(AppConfig.statusCode0000)) {
                // Saved before the success dialog appears, using the values captured at submit
                // time.
                saveAuthenInfo();
                final CustomDialog authenSuccessDialog = new CustomDialog(context, R.style.aicai_lottery_custom_dialog);
                authenSuccessDialog.showTitleMessageAndButton("提示信息", "恭喜您认证成功！", "确定");
                authenSuccessDialog.show();
                authenSuccessDialog.setButtonListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        authenSuccessDialog.dismiss();
                    }
                });
            } else if (code.equalsIgnoreCase(AppConfig.statusCode9999)) {
                AppUtils.showMessageDialog(context, "提示信息", response.getRespMesg());
            } else if (code.equalsIgnoreCase(AppConfig.statusCode1111)) {
                // 跳转到登录页面。
                AppUtils.showToast(context, response.getRespMesg());
                // The cast requires this dialog to have been created with an Activity context.
                AppUtils.startActivityWithExtra((Activity) context, DesktopUI.subModelKey, "lotterytype", LoginUI.class);
            }
        } else {
            AppUtils.showMessageDialog(context, "提示信息", context.getString(R.string.aicai_lottery_modify_execption));
        }
        // Runs for every outcome, a null response included.
        if (statListener != null) {
            statListener.track("AuthenOver");
        }
    }

    public void saveAuthenInfo() {
        AppState.loginUser.setName(this.name);
        AppState.loginUser.setCertNo(certNo);
        AppState.loginUser.setMobile(mobile);
    }

    /**
     * 用户认证动作监听。
     */
    public interface AuthenTrackListener {
        /**
         * 认证动作监听。
         */
        void track(String action);
    }
}
