/*
 * Runs the bank-card quick recharge screen: the user types an amount and a bank card number, may
 * fetch and pick a rebate plan, and then submits. A submit reads and validates the inputs, shows a
 * wait dialog and asks the server for a recharge order, sending only the amount and the gift id.
 * When the order comes back with the success code, the card number is added to the returned JSON,
 * which is then handed to OrderSubmitTask together with the handler field. Static accessors let
 * the handlers built from this instance store the gift list and the result, reach the progress
 * bar, wait dialog and activity, and trigger the gift dialog or the result handling.
 */
package com.garreno.android.ui.charge;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.garreno.android.data.user.money.GiftBean;
import com.garreno.android.data.user.money.RechargeBean;
import com.garreno.android.ui.BaseUI;
import com.garreno.android.ui.DesktopUI;
import com.garreno.android.ui.control.bet.CenterTitleControl;
import com.garreno.android.ui.user.LoginUI;
import com.toucai.main.R;

import java.util.Vector;

import org.json.JSONObject;

import unnamed.AppConfig;
import unnamed.AppState;
import unnamed.AppUtils;
import unnamed.ButtonTouchListener;
import unnamed.GiftParser;
import unnamed.LianlianGiftCallback;
import unnamed.LianlianPayResultHandler;
import unnamed.LianlianRechargeCallback;
import unnamed.OrderSubmitTask;
import unnamed.RechargeParser;
import unnamed.RequestParams;

/**
 * 连连插件充值
 * 
 */
public class LianlianpluginChargeUI extends BaseUI {
	private LinearLayout instructionLayout;
    private EditText amountInput;// 金额
    private EditText cardNoInput;// 银行账号
    private TextView instructionView;
    private TextView yuhuiView;
    private ProgressBar progressBar;
    private LinearLayout innerLayout;
    private ProgressDialog progressDialog = null;
    private String amountText;// 充值金额
    private String cardNoText;// 银行账号
    private String bonusAmount;// 奖励金额
    /**
     * Starts empty, so an order with no chosen plan sends an empty gift id.
     */
    private String giftId = "";// 返利方案
    // 优惠方案
    private GiftBean gift;
    private Vector<GiftBean.GiftItem> gifts;
    private String[] giftNames;
    private GiftBean.GiftItem selectedGift;
    private RechargeBean recharge;// 提交充值返回
    /**
     * Created as not cancelable in submitCharge and never dismissed in this class; getWaitDialog
     * exposes it to the handlers.
     */
    private ProgressDialog waitDialog = null;// 提交对话框
    private String errorMessage;

    /**
     * Passed to OrderSubmitTask when an order is paid.
     */
    Handler handler = new LianlianPayResultHandler(this);

    private Activity activity;

    /**
     * Handler for the rebate-plan request, submitted with request code 4.
     */
    private Handler giftHandler = new LianlianGiftCallback(this,
            this);

    /**
     * Handler for the recharge order, submitted with request code 24.
     */
    private Handler payHandler = new LianlianRechargeCallback(this,
            this);

    // 供回调类访问的方法
    public static GiftBean setGift(LianlianpluginChargeUI ui, GiftBean gift) {
        // Each static setter stores the value on the given instance and returns it unchanged.
        ui.gift = gift;
        return gift;
    }

    public static RechargeBean setRecharge(LianlianpluginChargeUI ui, RechargeBean recharge) {
        ui.recharge = recharge;
        return recharge;
    }

    public static Vector setGifts(LianlianpluginChargeUI ui, Vector gifts) {
        ui.gifts = gifts;
        return gifts;
    }

    public static GiftBean getGift(LianlianpluginChargeUI ui) {
        return ui.gift;
    }

    public static Vector getGifts(LianlianpluginChargeUI ui) {
        return ui.gifts;
    }

    public static void openGiftDialog(LianlianpluginChargeUI ui) {
        // showGiftDialog calls gifts.size(), so setGifts must have stored a non-null list first.
        ui.showGiftDialog();
    }

    public static ProgressBar getProgressBar(LianlianpluginChargeUI ui) {
        return ui.progressBar;
    }

    public static Activity getHostActivity(LianlianpluginChargeUI ui) {
        return ui.activity;
    }

    public static void processRechargeResult(LianlianpluginChargeUI ui) {
        // handleRechargeResult reads recharge, so setRecharge must run first.
        ui.handleRechargeResult();
    }

    public static ProgressDialog getWaitDialog(LianlianpluginChargeUI ui) {
        return ui.waitDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature is requested before setContentView, and initViews finds the views
        // that initInstruction then uses; the rebate listener is attached inside initViews.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.aicai_lottery_charge_lianlian);
        setup();
        activity = this;
        initViews();
        initInstruction();
        AppUtils.focusInput(instructionView);
    }

    private void initViews() {
        instructionLayout = (LinearLayout) findViewById(R.id.lianlianInstructionLayout);
        amountInput = (EditText) findViewById(R.id.alipy_amount);//金额
        cardNoInput = (EditText) findViewById(R.id.card_no);//银行卡号
        instructionView = (TextView) findViewById(R.id.alipayInstruction);
        yuhuiView = (TextView) findViewById(R.id.alipaychargeyuoHui);
        yuhuiView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                requestGifts();
            }
        });
        progressBar = (ProgressBar) findViewById(R.id.progressBarLayout);
        progressBar.setVisibility(View.GONE);
        innerLayout = (LinearLayout) findViewById(R.id.alipay_inner);
        innerLayout.setOnTouchListener(new ButtonTouchListener(this,
                innerLayout, true));
        CenterTitleControl titleCtl = (CenterTitleControl) findViewById(R.id.titleCtl);
        titleCtl.addTitleNoRight("银行卡快捷充值", this);
    }
    private void initInstruction() {
        // The instruction text comes from extras key "112". Blank text hides the block, and null
        // extras leave the layout's own visibility.
        if (AppState.extras != null) {
            if (AppState.extras.get("112") != null
                    && AppState.extras.get("112").trim()
                            .length() > 0) {
                instructionLayout.setVisibility(View.VISIBLE);
                instructionView.setText(AppState.extras
                        .get("112"));
            } else {
                instructionLayout.setVisibility(View.GONE);
            }
        }
    }

    public void YouHui_click(View view) {
        requestGifts();
    }

    // 优惠方案
    private void requestGifts() {
        // The spinner is only shown here, and the handler reaches it through getProgressBar. The
        // session id is read from AppState.loginUser, so a logged-in user is required.
        progressBar.setVisibility(View.VISIBLE);
        String url = GiftBean.getGiftConfigURL("0", "1", AppConfig.ONE, 10, AppState.loginUser.getSessionId());
        GiftParser parser = new GiftParser();
        RequestParams params = new RequestParams(this, url, parser,
                giftHandler, 4);
        netClient.submit(params);
    }

    /**
     * 显示优惠方案选项
     */
    private void showGiftDialog() {
        // The names are rebuilt from each item's value every time, and an empty list shows
        // nothing. A pick sets selectedGift, which computeBonus and the gift id use.
        int size = gifts.size();
        giftNames = new String[size];
        for (int i = 0; i < size; i++) {
            giftNames[i] = ((GiftBean.GiftItem) gifts.elementAt(i))
                    .getValue();
        }

        if (giftNames != null && giftNames.length != 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.aicai_lottery_charge_yuhui);
            builder.setItems(giftNames, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    selectedGift = (GiftBean.GiftItem) gifts
                            .elementAt(which);
                    yuhuiView.setText(selectedGift.getValue());
                }
            });
            builder.show();
        }
    }

    /**
     * 计算赠送金额 
     */
    // 赠送金额
    private String computeBonus(String rechargeAmount) {
        // Returns the largest bonus among the tiers whose threshold is at or below the trimmed
        // amount. Example: tiers {"100","10"} and {"500","60"} with "300" give "10". validateInput
        // caps the amount at nine digits (at most 999,999,999), so parsing the amount stays within
        // int range.
        String bonus = "0";
        if (selectedGift != null) {
            Vector pairs = selectedGift.getPairs();
            for (int i = 0; i < pairs.size(); i++) {
                String rule[] = (String[]) pairs.elementAt(i);
                if (rule.length > 1) {
                    String tierAmount = rule[0];
                    if (Integer.parseInt(rechargeAmount.trim()) >= Integer
                            .parseInt(tierAmount)) {
                        if (Integer.parseInt(bonus) < Integer
                                .parseInt(rule[1]))
                            bonus = rule[1];
                    }
                }
            }
        }
        return bonus;
    }

    /**
     * 提交充值申请
     */
    // 充值请求按钮
    public void Charge_click(View view) {
        submitCharge();
    }

    private void submitCharge() {
        // readInputs fills the fields that validation, the bonus and the order request read. The
        // card number is not in the URL; it is only added to the order JSON in
        // handleRechargeResult.
        readInputs();
        boolean validate = validateInput(amountText, cardNoText);
        if (validate) {
            // The dialog is indeterminate and not cancelable, so the user cannot close it while
            // the request runs.
            waitDialog = ProgressDialog.show(activity, "",
                    getString(R.string.aicai_lottery_connection), true, false);
            bonusAmount = computeBonus(amountText);
            giftId = (selectedGift != null) ? selectedGift.getTitle()
                    : "";

            String url = RechargeBean.getlianlianPayChargeURL(amountText, giftId);
            RechargeParser parser = new RechargeParser();
            RequestParams params = new RequestParams(activity, url,
                    parser, payHandler, 24);
            netClient.submit(params);

        } else {
            // Invalid input is shown in a confirm dialog with errorMessage, not in a toast.
            System.out.println("strmessage:" + errorMessage);
            AppUtils.showConfirmDialog(activity, errorMessage);
        }
    }

    private void readInputs() {
        amountText = amountInput.getText().toString();//充值金额
        cardNoText = cardNoInput.getText().toString();//银行账号
    }

    /**
     * 验证用户输入的数据 
     */
    private boolean validateInput(String amount, String cardNO) {
        boolean bReturn = false;
        /************充值金额判断***************/
        if (amount == null || "".equals(amount.trim())) {
            errorMessage = getString(R.string.aicai_lottery_enter_money);
            amountInput.requestFocus();
            return bReturn;
        }
        String amountre = "^\\d{1,}$";
        if (!AppUtils.fullMatchesRegex(amountre, amount.trim())) {
            errorMessage = getString(R.string.aicai_lottery_enter_rightMoney);
            amountInput.requestFocus();
            return bReturn;
        } else {
            if (amount.trim().length() > 9) {
                errorMessage = getString(R.string.aicai_lottery_enter_less9Money);
                amountInput.requestFocus();
                return bReturn;
            }
        }
        /********************银行卡账号判断******************/
        String cardre = "^\\d{16,19}";
        // The card number must match the 16-to-19-digit pattern. It is not trimmed first, and
        // focus is not moved when it fails.
        if (!AppUtils.fullMatchesRegex(cardre,cardNO)) {
            errorMessage = getString(R.string.aicai_lottery_enter_rightbankNo);

            return bReturn;
        }
        bReturn = true;
        return bReturn;
    }
    /**
     * 提交充值申请成功的结果 
     */
    private void handleRechargeResult() {
        // On success, the server's paramurl text is parsed as JSON, card_no is added, and the
        // result is passed to OrderSubmitTask.pay; any exception there, bad JSON included, ends in
        // a short toast. statusCode9999 shows the server message in a confirm dialog. The
        // not-logged-in check is a separate if that runs after the first chain; it shows the
        // server message and opens LoginUI. Codes that match none of the three show nothing here.
        String respCode = recharge.getRespCode();
        // 提交充值申请成功，需要对返回的自动充值表单进行提交
        if (respCode.equalsIgnoreCase(AppConfig.statusCode0000)) {
            try {
                String orderInfo = recharge.getParamurl();
                OrderSubmitTask submitTask = new OrderSubmitTask(handler, this);
                JSONObject jsonObject = new JSONObject(orderInfo);;
                jsonObject.put("card_no", cardNoText);
                String json = jsonObject.toString();
                submitTask.pay(json, false);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(activity, "提交出现错误请稍后再试。。", Toast.LENGTH_SHORT)
                        .show();
            }
        } else if (respCode.equalsIgnoreCase(AppConfig.statusCode9999)) {
            AppUtils.showConfirmDialog(activity, recharge.getRespMesg());
        }
        // 用户没有登录
        if (respCode.equalsIgnoreCase(AppConfig.statusCode1111)) {
            AppUtils.showToast(activity, recharge.getRespMesg());
            AppUtils.startActivityWithExtra(this, DesktopUI.subModelKey,
                    "lotterytype", LoginUI.class);
        }
    }
}
