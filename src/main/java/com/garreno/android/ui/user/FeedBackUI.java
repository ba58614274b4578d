/*
 * Feedback form where the user picks a problem type, types a message and sends it to the server.
 * The chosen type is kept as a 1-based string. btnSubmit_click checks the message length, builds a
 * RebackBean URL with the type, the text and, when a user is logged in, the mobile and account,
 * and submits it with the FeedBackCallback handler while showing a progress dialog. The static
 * accessors let outside code set and read the response and the dialog. onResponse then runs
 * handleResponse, which acts on the stored response code.
 */
package com.garreno.android.ui.user;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.user.RebackBean;
import com.garreno.android.ui.BaseUI;
import com.garreno.android.ui.DesktopUI;
import com.garreno.android.ui.control.CustomDialog;
import com.garreno.android.ui.control.bet.CenterTitleControl;
import com.toucai.main.R;

import unnamed.AppConfig;
import unnamed.AppState;
import unnamed.AppUtils;
import unnamed.BaseBeanParser;
import unnamed.ButtonTouchListener;
import unnamed.FeedBackCallback;
import unnamed.RequestParams;

/**
 * 意见反馈
 */
public class FeedBackUI extends BaseUI {

    private TextView problemView; //问题选择
    private EditText problemEdit; //问题内容

    private BaseBean response;
    private ProgressDialog progressDialog;

    /**
     * Defaults to "1", the code of the first list entry, when the user never picks a type.
     */
    private String problemType = "1";
    private String[] problemNames;//意见反馈类型

    /**
     * Passed to RequestParams on submit.
     */
    private Handler handler = new FeedBackCallback(this, this);

    /**
     * Returns its argument so callers can assign and use the dialog in one expression.
     */
    public static ProgressDialog setProgressDialog(FeedBackUI ui, ProgressDialog progressDialog) {
        ui.progressDialog = progressDialog;
        return progressDialog;
    }

    public static BaseBean setResponse(FeedBackUI ui, BaseBean response) {
        ui.response = response;
        return response;
    }

    /**
     * Reads the stored response, so setResponse must be called first; a null response shows the
     * network error toast.
     */
    public static void onResponse(FeedBackUI ui) {
        ui.handleResponse();
    }

    public static ProgressDialog getProgressDialog(FeedBackUI ui) {
        return ui.progressDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.aicai_lottery_feedback);

        setup();

        initViews();

        AppUtils.focusInput(problemView);
    }

    /**
     * 功能描述:
     * 初始化所有视图
     */
    public void initViews() {
        problemNames = getResources().getStringArray(R.array.aicai_lottery_problemName);
        // 标题设置
        CenterTitleControl tc = (CenterTitleControl) this.findViewById(R.id.titleFeedBack);
        tc.addTitleNoRight(getString(R.string.aicai_lottery_feedBack), this);

        problemView = (TextView) findViewById(R.id.tvProblem);
        problemView.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                problem_click();
            }
        });

        problemEdit = (EditText) findViewById(R.id.etProblem);
        View viewT = findViewById(R.id.linearScroll);
        viewT.setOnTouchListener(new ButtonTouchListener(this, viewT, true));
    }

    /**
     * 问题选择
     */
    public void problem_click() {
        // which is 0-based, so picking the third entry stores "3" and shows its name.
        new AlertDialog.Builder(this).setTitle(R.string.aicai_lottery_choose_type).setItems(problemNames,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        problemType = String.valueOf(which + 1);
                        problemView.setText(problemNames[which]);
                    }
                }).show();
    }

    /**
     * 提交数据
     */
    public void btnSubmit_click(View view) {
        String content = problemEdit.getText().toString().trim();

        // Content is trimmed first: "  short text  " becomes "short text", 10 characters, which
        // passes, while "hi" only shows the toast.
        if (!content.equals("") && content.length() >= 10) {
            String t = "";
            String mobile = "";
            // With no logged-in user, mobile and account are sent as empty strings.
            if (AppState.loginUser != null) {
                mobile = AppState.loginUser.getMobile();
                t = AppState.loginUser.getAccount();
            }
            String urL = RebackBean.getUserRebackURL(problemType, content, mobile, t);
            BaseBeanParser rebackBeanP = new BaseBeanParser();
            RequestParams requestP = new RequestParams(this, urL, rebackBeanP, handler, 30);
            netClient.submit(requestP);

            // Indeterminate and cancelable by the user; the static accessors expose it to outside
            // code.
            progressDialog = ProgressDialog.show(this, "", getString(R.string.aicai_lottery_connection), true, true);
        } else {
            AppUtils.showToast(hostActivity, getString(R.string.aicai_lottery_less10char));
        }
    }

    //处理从服务器端返回的信息
    private void handleResponse() {
        if (response != null) {
            String is = response.getRespCode();
            // Code 0000 shows the success dialog and 9999 shows the server message. 1111 is
            // checked separately and opens LoginUI. Other codes do nothing.
            if (is.equalsIgnoreCase(AppConfig.statusCode0000)) { //成功
                showCustomDialog("提示信息", getString(R.string.aicai_lottery_submit_success), "确定");
            } else if (is.equalsIgnoreCase(AppConfig.statusCode9999)) {
                AppUtils.showToast(this, response.getRespMesg());
            }
            if (is.equalsIgnoreCase(AppConfig.statusCode1111)) {  // 非法登陆,跳到登陆页面
                AppUtils.showToast(hostActivity, response.getRespMesg());
                AppUtils.startActivityWithExtra(this, DesktopUI.subModelKey, "lotterytype", LoginUI.class);
            }
        } else {
            AppUtils.showToast(hostActivity, hostActivity.getString(R.string.aicai_lottery_NET_ERROR));
        }

    }

    private void showCustomDialog(String title, String message, String button) {
        // The single button only dismisses the dialog; the form stays open.
        final CustomDialog dialog = new CustomDialog(this, R.style.aicai_lottery_custom_dialog);
        dialog.showTitleMessageAndButton(title, message, button);
        dialog.show();
        dialog.setButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;

        // Back always runs cleanup, finishes the screen and consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            cleanup();
            finish();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }
}
