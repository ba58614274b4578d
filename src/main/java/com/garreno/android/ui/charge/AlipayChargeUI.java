/*
 * Takes a whole-number recharge amount, lets the user pick a gift offer loaded from the server,
 * and starts an Alipay quick payment. Tapping charge reads and validates the amount, requires the
 * login user's real name, ID number and mobile, works out a bonus from the chosen gift's tiers,
 * then submits a recharge request whose reply goes to rechargeHandler. The reply is handled in
 * handleRechargeResponse, which appends the sign type to the server's order string and hands it to
 * PayTask. Static accessors expose private fields and methods to code outside the class.
 */
package com.garreno.android.ui.charge;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.garreno.android.data.user.money.GiftBean;
import com.garreno.android.data.user.money.RechargeBean;
import com.garreno.android.tool.Common;
import com.garreno.android.ui.BaseUI;
import com.garreno.android.ui.DesktopUI;
import com.garreno.android.ui.control.CustomDialog;
import com.garreno.android.ui.control.bet.CenterTitleControl;
import com.garreno.android.ui.user.LoginUI;
import com.alipay.android.app.pay.PayTask;
import com.toucai.main.R;

import java.util.Vector;

import unnamed.RequestParams;
import unnamed.AlertDialogUtil;
import unnamed.AppState;
import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.AlipayChargeCallback;
import unnamed.AlipayGiftHandler;
import unnamed.AlipayLoginHandler;
import unnamed.ButtonTouchListener;
import unnamed.GiftParser;
import unnamed.RechargeParser;

/**
 * 支付宝快捷支付界面
 */
public class AlipayChargeUI extends BaseUI {

    static String logTag = "AppDemo4";
    private EditText amountEdit;
    private TextView instructionText;
    private TextView giftText;
    private LinearLayout instructionLayout;
    private ProgressBar progressBar;
    /**
     * errorMessage is written by validateAmount on each failed check and shown as a toast by
     * alipayCharge_click; giftId holds the selected gift's title, or an empty string when none is
     * chosen.
     */
    private String amount, activityCode, giftId, errorMessage, bonusAmount;
    private String account;
    private LinearLayout innerLayout;
    private RechargeBean rechargeBean;
    private CustomDialog errorDialog;
    private GiftBean giftConfig;
    /**
     * Filled through setGiftList; showGiftDialog builds giftNames in the same order, so a picker
     * index maps straight back to an item here.
     */
    private Vector<GiftBean.GiftItem> giftList;
    /**
     * Null until the user picks from the gift dialog, and it stays set for later charges on this
     * screen.
     */
    private GiftBean.GiftItem selectedGift;
    private String[] giftNames;

    // 支付等待对话框
    private ProgressDialog payDialog = null;
    private ProgressDialog connectDialog = null;

    /**
     * Each static setter returns the value it stored, so a caller can assign and use the value in
     * one expression.
     */
    public static GiftBean setGiftConfig(AlipayChargeUI alipayChargeUI, GiftBean giftConfig) {
        alipayChargeUI.giftConfig = giftConfig;
        return giftConfig;
    }

    public static RechargeBean setRechargeBean(AlipayChargeUI alipayChargeUI, RechargeBean rechargeBean) {
        alipayChargeUI.rechargeBean = rechargeBean;
        return rechargeBean;
    }

    public static String setActivityCode(AlipayChargeUI alipayChargeUI, String activityCode) {
        alipayChargeUI.activityCode = activityCode;
        return activityCode;
    }

    public static Vector setGiftList(AlipayChargeUI alipayChargeUI, Vector giftList) {
        alipayChargeUI.giftList = giftList;
        return giftList;
    }

    public static void processRechargeResponse(AlipayChargeUI alipayChargeUI) {
        alipayChargeUI.handleRechargeResponse();
    }

    public static ProgressDialog getConnectDialog(AlipayChargeUI alipayChargeUI) {
        return alipayChargeUI.connectDialog;
    }

    public static GiftBean getGiftConfig(AlipayChargeUI alipayChargeUI) {
        return alipayChargeUI.giftConfig;
    }

    public static Vector getGiftList(AlipayChargeUI alipayChargeUI) {
        return alipayChargeUI.giftList;
    }

    public static void openGiftDialog(AlipayChargeUI alipayChargeUI) {
        alipayChargeUI.showGiftDialog();
    }

    public static ProgressBar getProgressBar(AlipayChargeUI alipayChargeUI) {
        return alipayChargeUI.progressBar;
    }

    /**
     * rechargeHandler receives the recharge reply (see startRecharge) and giftHandler the gift
     * reply (see requestGiftConfig); all three are built when the instance is created, before
     * onCreate runs.
     */
    private Handler rechargeHandler = new AlipayChargeCallback(this, this);

    private Handler giftHandler = new AlipayGiftHandler(this, this);

    private Handler resultHandler = new AlipayLoginHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.aicai_lottery_alipay);
        setup();
        initViews();
        // Runs after initViews because it uses instructionLayout and instructionText.
        showInstruction();
        AppUtils.focusInput(this.instructionText);
    }

    private void initViews() {
        this.instructionLayout = (LinearLayout) this.findViewById(R.id.alipayInstructionLayout);
        this.amountEdit = (EditText) findViewById(R.id.alipy_amount);
        this.instructionText = (TextView) findViewById(R.id.alipayInstruction);
        this.giftText = (TextView) findViewById(R.id.alipaychargeyuoHui);
        this.giftText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                requestGiftConfig();
            }
        });
        this.progressBar = (ProgressBar) this.findViewById(R.id.progressBarLayout);
        // Kept hidden until requestGiftConfig starts a gift request.
        this.progressBar.setVisibility(View.GONE);
        this.innerLayout = (LinearLayout) findViewById(R.id.alipay_inner);
        this.innerLayout.setOnTouchListener(new ButtonTouchListener(this, innerLayout, true));
        CenterTitleControl centerTitle = (CenterTitleControl) findViewById(R.id.titleCtl);
        centerTitle.addTitleNoRight("支付宝快捷充值", this);
    }

    /**
     * With no extras nothing changes; key "102" is shown only when non-blank, so a value of "  "
     * trims to length 0 and hides the layout.
     */
    private void showInstruction() {
        if (AppState.extras != null) {
            if (AppState.extras.get("102") != null && AppState.extras.get("102").trim().length() > 0) {
                this.instructionLayout.setVisibility(View.VISIBLE);
                this.instructionText.setText(AppState.extras.get("102"));
            } else
                this.instructionLayout.setVisibility(View.GONE);
        }
    }

    private void readAmount() {
        this.amount = this.amountEdit.getText().toString();
    }

    /**
     * Checks run in order and stop at the first failure: "" gives the enter-money message, "12a"
     * the right-money message, "1234567890" (10 digits) the under-9-digits message, and "100"
     * passes. Nine digits at most keeps the value at or below 999,999,999, under
     * Integer.MAX_VALUE, so the Integer.parseInt calls in computeBonus cannot overflow.
     */
    private boolean validateAmount(String amount) {
        boolean result = false;
        if (amount == null || "".equals(amount.trim())) {
            this.errorMessage = getString(R.string.aicai_lottery_enter_money);
            this.amountEdit.requestFocus();
        } else if (!AppUtils.fullMatchesRegex("^\\d{1,}$", amount.trim())) {
            this.errorMessage = getString(R.string.aicai_lottery_enter_rightMoney);
            this.amountEdit.requestFocus();
        } else if (amount.trim().length() > 9) {
            this.errorMessage = getString(R.string.aicai_lottery_enter_less9Money);
            this.amountEdit.requestFocus();
        } else
            result = true;
        return result;
    }

    public void alipayCharge_click(View view) {
        readAmount();
        if (validateAmount(amount)) {
            String realName = AppState.loginUser.getName(); // 真实姓名
            String cardNo = AppState.loginUser.getCertNo();// 身份证号
            String mobile = AppState.loginUser.getMobile();// 电话号码
            account = AppState.loginUser.getAccount();
            // Tier thresholds are compared against the trimmed amount, so " 300" is read as 300.
            bonusAmount = computeBonus(amount.trim());
            giftId = selectedGift != null ? selectedGift.getTitle() : "";
            // 如果用户信息完善
            if (realName != null && !realName.equals("") && cardNo != null && !cardNo.equals("") && mobile != null && !mobile.equals("")) {
                startRecharge();
            } else {
                AppUtils.showToast(this.hostActivity, "未实名认证");
            }
        } else
            AppUtils.showToast(this.hostActivity, errorMessage);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen at once and reports the key as not consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Clearing the reference makes repeat calls do nothing; an exception from dismiss is printed
     * and ignored.
     */
    void dismissPayDialog() {
        try {
            if (payDialog != null) {
                payDialog.dismiss();
                payDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appended to the order string after an "&" in handleRechargeResponse.
     */
    String getSignType() {
        return "sign_type=\"RSA\"";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (payDialog != null) {
                payDialog.dismiss();
                payDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startRecharge() {
        // Indeterminate and not cancelable, so the user cannot close it with back while the
        // request runs.
        this.connectDialog = ProgressDialog.show(this.hostActivity, "", getString(R.string.aicai_lottery_connection), true, false);
        // The request carries the amount text as read, the selected gift's title, the activityCode
        // set from outside and the login session id.
        String url = RechargeBean.getAlipayRechargeURL(this.amount, giftId, activityCode, AppState.loginUser.getSessionId());
        RechargeParser rechargeParser = new RechargeParser();
        RequestParams params = new RequestParams(this.hostActivity, url, rechargeParser, rechargeHandler, 24);
        netClient.submit(params);
    }

    private void handleRechargeResponse() {
        // Only three reply codes are acted on; any other code leaves the screen as it is.
        String respCode = this.rechargeBean.getRespCode();
        if (respCode.equalsIgnoreCase(AppConfig.statusCode0000)) {
            try {
                // Removing every "amp;" turns HTML-escaped "&amp;" separators back into plain "&"
                // before the order string goes to PayTask.
                String strOrderInfo = this.rechargeBean.getParamurl().replaceAll("amp;", "");
                String signType = getSignType();
                // For example "a=1&amp;b=2" becomes "a=1&b=2" and then "a=1&b=2&sign_type="RSA"".
                strOrderInfo += "&" + signType;
                new PayTask(AlipayChargeUI.this, new PayTask.OnPayListener() {
                    // On success the login data is refreshed through resultHandler and the trade
                    // status code is shown in an alert.
                    public void onPaySuccess(Context context, String resultCode, String resultMemo, String callbackInfo) {
                        dismissPayDialog();
                        Common common = new Common();
                        common.refreshLogin(resultHandler, context);
                        AlertDialogUtil.showAlert(AlipayChargeUI.this, "提示", "支付成功。交易状态码：" + resultCode, R.drawable.aicai_lottery_infoicon);

                    }

                    public void onPayFailed(Context context, String resultCode, String resultMemo, String callbackInfo) {
                        dismissPayDialog();
                        AlertDialogUtil.showAlert(AlipayChargeUI.this, "提示", "支付失败:" + resultMemo + "\n" + "交易状态码:" + resultCode, R.drawable.aicai_lottery_infoicon);
                    };
                }).pay(strOrderInfo);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(AlipayChargeUI.this.hostActivity, "提交出现错误请稍后再试。。", Toast.LENGTH_SHORT).show();
            }
        } else if (respCode.equalsIgnoreCase(AppConfig.statusCode9999)) {
            showErrorDialog(getString(R.string.aicai_lottery_charge_Failure), this.rechargeBean.getRespMesg());
        }
        // session过期处理
        if (respCode.equalsIgnoreCase(AppConfig.statusCode1111)) {
            AppUtils.showToast(this.hostActivity, this.rechargeBean.getRespMesg());
            AppUtils.startActivityWithExtra(this, DesktopUI.subModelKey, "lotterytype", LoginUI.class);
        }
    }

    /**
     * The left (cancel) button only closes the dialog; the right (continue charge) button closes
     * it and finishes hostActivity.
     */
    private void showErrorDialog(String title, String message) {
        this.errorDialog = new CustomDialog(this, R.style.aicai_lottery_custom_dialog);
        this.errorDialog.showTitleMessageHideLeft(title, message, false);
        this.errorDialog.setLeftButton(getString(R.string.aicai_lottery_cancel), new View.OnClickListener() {
            public void onClick(View v) {
                errorDialog.dismiss();
            }
        });
        this.errorDialog.setRightButton(getString(R.string.aicai_lottery_continue_charge), new View.OnClickListener() {
            public void onClick(View v) {
                errorDialog.dismiss();
                hostActivity.finish();
            }
        });
        this.errorDialog.show();
    }

    public void alipayYouHui_click(View view) {
        requestGiftConfig();
    }

    private void requestGiftConfig() {
        // Shown while the gift request is in flight; getProgressBar lets code outside the class
        // reach it.
        this.progressBar.setVisibility(View.VISIBLE);
        String url = GiftBean.getGiftConfigURL("0", "1", AppConfig.appId, 10, AppState.loginUser.getSessionId());
        GiftParser giftParser = new GiftParser();
        // The parsed reply goes to giftHandler.
        RequestParams params = new RequestParams(this, url, giftParser, giftHandler, 4);
        netClient.submit(params);
    }

    /**
     * An empty gift list returns without a dialog; picking an entry stores that item as
     * selectedGift and shows its value in giftText.
     */
    private void showGiftDialog() {
        int size = this.giftList.size();
        this.giftNames = new String[size];
        for (int i = 0; i < size; i++)
            this.giftNames[i] = (String) ((GiftBean.GiftItem) giftList.elementAt(i)).getValue();
        if (this.giftNames == null || this.giftNames.length == 0)
            return;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.aicai_lottery_charge_yuhui);
        builder.setItems(this.giftNames, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                selectedGift = (GiftBean.GiftItem) giftList.elementAt(which);
                giftText.setText(selectedGift.getValue());
            }
        });
        builder.show();
    }

    /**
     * Each pair is read as {threshold, bonus}; the result is the largest bonus whose threshold is
     * at most the amount. With pairs {100,10} and {500,60}, an amount of 300 gives "10" and 600
     * gives "60"; with no gift chosen, or no threshold reached, it stays "0".
     */
    private String computeBonus(String inputAmount) {
        String bonusAmount = "0";
        if (selectedGift != null) {
            Vector pair = selectedGift.getPairs();

            for (int i = 0; i < pair.size(); i++) {
                String t[] = (String[]) pair.elementAt(i);
                // Pairs with fewer than two entries are skipped, so a threshold with no bonus is
                // never read.
                if (t.length > 1) {
                    String tierAmount = t[0];
                    if (Integer.parseInt(inputAmount) >= Integer.parseInt(tierAmount))
                        if (Integer.parseInt(bonusAmount) < Integer.parseInt(t[1]))
                            bonusAmount = t[1];
                }
            }
        }
        return bonusAmount;
    }

}
