/*
 * Runs the phone top-up card recharge screen: the user picks a card type and a face value from
 * list dialogs, types the card number and password, and may fetch and choose a rebate plan before
 * submitting. The rebate-list request and the recharge request both go through netClient with
 * handlers built from this instance. The static accessors take that instance and expose the
 * private gift list, result bean and progress bar, and they can also trigger the gift dialog or
 * the result handling. A submit reads the inputs and validates them, then checks that the
 * logged-in user has a real name, ID number and phone on record before it sends anything. Card
 * type and amount are kept as indexes into parallel arrays, and changing the type swaps in that
 * type's list of face values.
 */
package com.garreno.android.ui.charge;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garreno.android.data.user.money.GiftBean;
import com.garreno.android.data.user.money.RechargeBean;
import com.garreno.android.ui.BaseUI;
import com.garreno.android.ui.DesktopUI;
import com.garreno.android.ui.control.CustomDialog;
import com.garreno.android.ui.control.bet.CenterTitleControl;
import com.garreno.android.ui.user.LoginUI;
import com.toucai.main.R;

import java.util.Vector;

import unnamed.AppConfig;
import unnamed.AppState;
import unnamed.AppUtils;
import unnamed.ButtonTouchListener;
import unnamed.CardChargeCallback;
import unnamed.CardRechargeCallback;
import unnamed.GiftParser;
import unnamed.RechargeParser;
import unnamed.RequestParams;
import unnamed.BaseResponseHandler;

/**
 * 手机卡充值
 * 
 */
public class CardChargeUI extends BaseUI {

    private LinearLayout chargeInnerLayout;

    /** 充值申请结果						 */
    private RechargeBean rechargeBean = null;

    private LinearLayout instructionLayout;
    private EditText cardNoInput;// 卡号
    private EditText cardPwdInput;// 密码
    private TextView cardTypeView;// 手机卡类型
    private TextView cardAmountView;// 金额
    private TextView instructionView;// 充值说明
    private TextView yuhuiView;// 充值优惠
    private ProgressBar progressBar;
    private String cardNo;//卡号
    private String cardPwd;//密码
    private String amount;//金额	
    private String cardCode;//充值手机号类型值
    private String cardTypeName;
    private String account;// 会员编号
    private String bonusAmount;// 赠送金额
    private String giftId;// 优惠方案编号
    private CustomDialog dialog;
    private GiftBean giftBean;
    private String errorMessage;
    private Activity activity;

    //卡面额设置
    private String[] amountsForAllTypes = new String[] { "50", "10",
            "20", "30", "100", "300", "500" };
    /**
     * Face-value lists per card type: type 0 uses amountsForAllTypes, type 1 uses this list and
     * type 2 uses amountsType2. Each list starts with "50", which is what showCardTypeDialog
     * writes into the amount label when it resets amountIndex to 0.
     */
    private String[] amountsType1 = new String[] { "50", "20", "30",
            "100", "300", "500" };
    private String[] amountsType2 = new String[] { "50", "100" };

    /**
     * Card type codes sent to the server, in the same order as cardTypeNames; cardTypeIndex picks
     * from both, so type 1 sends "25" together with the second name.
     */
    private String[] cardTypeCodes = new String[] { "24", "25", "26" };
    /**
     * Filled from string resources in initViews, and it must be filled before showCardTypeDialog
     * uses it as the dialog items.
     */
    private String[] cardTypeNames = new String[3];
    /**
     * Starts as the all-types list so that, if no dialog has been used, amountIndex 0 yields "50".
     */
    private String[] currentAmounts = amountsForAllTypes;// 金额类型

    private Vector<GiftBean.GiftItem> gifts;// 返利方案
    private String[] giftNames;
    private GiftBean.GiftItem selectedGift;// 选择的返利方案
    /**
     * Both indexes default to 0, so a submit without touching the dialogs sends the first card
     * type with a face value of 50.
     */
    private int amountIndex = 0;
    private int cardTypeIndex = 0;

    /**
     * Handler for the rebate-plan request, submitted with request code 4; it receives this
     * instance, which the static accessors below take as their argument.
     */
    private BaseResponseHandler giftHandler = new CardChargeCallback(this,
            this);

    /**
     * Handler for the recharge request, submitted with request code 242.
     */
    private BaseResponseHandler rechargeHandler = new CardRechargeCallback(
            this, this);

    // 供回调类访问的方法
    public static GiftBean setGiftBean(CardChargeUI ui, GiftBean bean) {
        // Each static setter stores the value on the given instance and returns that same value.
        ui.giftBean = bean;
        return bean;
    }

    public static RechargeBean setRechargeBean(CardChargeUI ui, RechargeBean bean) {
        ui.rechargeBean = bean;
        return bean;
    }

    public static Vector setGifts(CardChargeUI ui, Vector vector) {
        ui.gifts = vector;
        return vector;
    }

    public static GiftBean getGiftBean(CardChargeUI ui) {
        return ui.giftBean;
    }

    public static Vector getGifts(CardChargeUI ui) {
        return ui.gifts;
    }

    public static void openGiftDialog(CardChargeUI ui) {
        // showGiftDialog calls gifts.size(), so setGifts must have stored a non-null list before
        // this is called.
        ui.showGiftDialog();
    }

    public static ProgressBar getProgressBar(CardChargeUI ui) {
        return ui.progressBar;
    }

    public static void processRechargeResult(CardChargeUI ui) {
        // handleRechargeResult reads rechargeBean, so setRechargeBean must run first.
        ui.handleRechargeResult();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, and setContentView must
        // come before any findViewById in initViews; initInstruction and bindListeners then rely
        // on the views that initViews found.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.aicai_lottery_card_charge);
        setup();
        activity = this;
        initViews();
        initInstruction();
        bindListeners();
        saveTrack();
        AppUtils.focusInput(cardTypeView);
    }

    private void initViews() {
        cardNoInput = (EditText) findViewById(R.id.CardNo);
        cardPwdInput = (EditText) findViewById(R.id.CardPwd);
        cardTypeView = (TextView) findViewById(R.id.cardType);
        cardAmountView = (TextView) findViewById(R.id.cardAmount);
        instructionView = (TextView) findViewById(R.id.cardInstruction);
        yuhuiView = (TextView) findViewById(R.id.chargeyuoHui);
        instructionLayout = (LinearLayout) findViewById(R.id.cardInstructionLayout);
        progressBar = (ProgressBar) findViewById(R.id.progressBarLayout);
        progressBar.setVisibility(View.GONE);
        chargeInnerLayout = (LinearLayout) findViewById(R.id.charge_inner);
        chargeInnerLayout.setOnTouchListener(new ButtonTouchListener(this,
                chargeInnerLayout, true));
        // Names are in the same order as cardTypeCodes, so index i in one array matches index i in
        // the other.
        cardTypeNames[0] = getString(R.string.aicai_lottery_yidong);
        cardTypeNames[1] = getString(R.string.aicai_lottery_liantong);
        cardTypeNames[2] = getString(R.string.aicai_lottery_dianxin);
        CenterTitleControl titleCtl = (CenterTitleControl) findViewById(R.id.titleCtl);
        titleCtl.addTitleNoRight("手机卡充值", this);
    }

    private void initInstruction() {
        // The instruction text comes from the server extras under key "106". Blank or
        // whitespace-only text hides the block, and if extras is null the block keeps whatever
        // visibility the layout file gave it.
        if (AppState.extras != null) {
            if (AppState.extras.get("106") != null
                    && AppState.extras.get("106").trim()
                            .length() > 0) {
                instructionLayout.setVisibility(View.VISIBLE);
                instructionView.setText(AppState.extras
                        .get("106"));
            } else {
                instructionLayout.setVisibility(View.GONE);
            }
        }
    }

    private void bindListeners() {
        // Tapping the amount, card type or rebate label starts the same flows as the public click
        // methods below.
        cardAmountView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showAmountDialog();
            }
        });

        cardTypeView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showCardTypeDialog();
            }
        });

        yuhuiView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                requestGifts();
            }
        });
    }

    /**
     * 跟踪用户轨迹
     */
    private void saveTrack() {
        // Records this screen as the user's last location under "userTrack" in the private
        // "saveUserTrack" preferences; commit writes the change synchronously.
        SharedPreferences shred = getSharedPreferences("saveUserTrack",
                Activity.MODE_PRIVATE);
        SharedPreferences.Editor edit = shred.edit();
        edit.putString("userTrack", "CardChargeInfo");
        edit.commit();
    }

    /**
     * 获得优惠方案
     */
    private void requestGifts() {
        // The spinner is only made visible here, and getProgressBar exposes it to the gift
        // handler. The session id is read from AppState.loginUser, so a logged-in user is
        // required.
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
        // Rebuilds the display names from each item's value on every call, and an empty list shows
        // no dialog.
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
                    // The chosen plan is kept in selectedGift, which later drives computeBonus and
                    // the gift id sent with the recharge.
                    selectedGift = (GiftBean.GiftItem) gifts
                            .elementAt(which);
                    yuhuiView.setText(selectedGift.getValue());
                }
            });
            builder.show();
        }
    }

    // 手机卡类型
    public void cardTypeImg_click(View view) {
        showCardTypeDialog();
    }

    // 金额
    public void cardAmountImg_click(View view) {
        showAmountDialog();
    }

    // 优惠
    public void cardyouHui_click(View view) {
        requestGifts();
    }

    // 充值
    public void cardCharge_click(View view) {
        // readInputs must run first, because validateInput, computeBonus and submitRecharge all
        // use the fields it fills.
        readInputs();
        boolean validate = validateInput(cardNo, amount, cardPwd);
        if (validate) {
            // 检查实名认证信息
            String realName = AppState.loginUser.getName();// 真实姓名
            String certificateNo = AppState.loginUser.getCertNo();// 身份证号
            String phone = AppState.loginUser.getMobile();// 手机号
            account = AppState.loginUser.getAccount();
            // The bonus is worked out from the chosen face value and plan, and the gift id falls
            // back to an empty string when no plan was picked.
            bonusAmount = computeBonus(amount);
            giftId = (selectedGift != null) ? selectedGift.getTitle() : "";
            // All three identity fields must be non-null and non-empty; otherwise nothing is sent
            // and the user only sees a toast.
            if (realName != null && !realName.equals("")
                    && certificateNo != null && !certificateNo.equals("")
                    && phone != null && !phone.equals("")) {
                submitRecharge();
            } else {
                AppUtils.showToast(activity, "未实名认证");
            }
        } else {
            // errorMessage holds the text set by the first check that failed in validateInput.
            AppUtils.showToast(activity, errorMessage);
        }
    }

    /**
     * 提交充值申请
     */
    private void submitRecharge() {
        progressBar.setVisibility(View.VISIBLE);
        // The URL carries the account, face value, card number, password, type code, session id
        // and gift id, and the response goes to rechargeHandler.
        String url = RechargeBean.getCardRechargeURL(
                AppState.loginUser.getAccount(), amount, cardNo, cardPwd, cardCode, 
                AppState.loginUser.getSessionId(), giftId);
        RechargeParser parser = new RechargeParser();
        RequestParams params = new RequestParams(this, url, parser,
        		rechargeHandler, 242);
        netClient.submit(params);
    }

    /**
     * 提交充值申请成功的结果 
     */
    private void handleRechargeResult() {
        // The checks run in order and return early. Success shows the confirmation dialog, the
        // not-logged-in code opens LoginUI with the lotterytype extra, and any other code shows
        // the failure dialog with the server's message.
        String respCode = rechargeBean.getRespCode();
        // 提交充值申请成功
        if (respCode.equalsIgnoreCase(AppConfig.statusCode0000)) {
            showSuccessDialog(0, 
                    "您的充值申请已提交！", getString(R.string.aicai_lottery_charge_card_success));
            return;
        }
        // 用户没有登录
        if (respCode.equalsIgnoreCase(AppConfig.statusCode1111)) {
            AppUtils.startActivityWithExtra(activity, DesktopUI.subModelKey,
                    "lotterytype", LoginUI.class);
            return;
        }
        // 提交充值失败
        showFailDialog(
        		getString(R.string.aicai_lottery_charge_Failure), rechargeBean.getRespMesg());
    }

    /**
     * 充值申请提交成功
     * 
     * @param requestCode
     * @param title
     * @param message
     */
    public void showSuccessDialog(int requestCode, String title,
            String message) {
        dialog = new CustomDialog(this,
                R.style.aicai_lottery_custom_dialog);
        // Only the right-hand confirm button is shown, and it just closes the dialog. The dialog
        // field is replaced on every call, so the button always acts on the newest dialog.
        dialog.showTitleMessageHideLeft(title, message, true);

        dialog.setRightButton(getString(R.string.aicai_lottery_confirm),
                new View.OnClickListener() {

                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

        dialog.show();
    }

    /**
     * 充值申请提交失败
     * 
     * @param title
     * @param message
     */
    private void showFailDialog(String title, String message) {
        dialog = new CustomDialog(this,
                R.style.aicai_lottery_custom_dialog);
        dialog.showTitleMessageHideLeft(title, message, false);

        // Cancel only closes the dialog, while the right-hand button also finishes this activity.
        dialog.setLeftButton(getString(R.string.aicai_lottery_cancel),
                new View.OnClickListener() {
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

        dialog.setRightButton(getString(
                R.string.aicai_lottery_continue_charge),
                new View.OnClickListener() {

                    public void onClick(View v) {
                        dialog.dismiss();
                        activity.finish();
                    }
                });
        dialog.show();
    }

    /**
     * 获取用户输入数据
     */
    private void readInputs() {
        cardNo = cardNoInput.getText().toString();
        cardPwd = cardPwdInput.getText().toString();
        // Amount and type are taken from the arrays by index, not from the label text, so they
        // always match the last dialog choice.
        amount = currentAmounts[amountIndex];
        cardCode = cardTypeCodes[cardTypeIndex];
        cardTypeName = cardTypeNames[cardTypeIndex];
    }

    // 赠送金额
    private String computeBonus(String rechargeAmount) {
        // Picks the largest bonus among the tiers whose threshold is at or below the amount, and
        // skips tiers with fewer than two entries. Example: tiers {"50","5"} and {"100","12"} give
        // "12" for 100, "5" for 50 and "0" for 30. Thresholds and bonuses go through
        // Integer.parseInt, which throws NumberFormatException on non-numeric text.
        String bonus = "0";
        if (selectedGift != null) {
            Vector pairs = selectedGift.getPairs();
            for (int i = 0; i < pairs.size(); i++) {
                String rule[] = (String[]) pairs.elementAt(i);
                if (rule.length > 1) {
                    String tierAmount = rule[0];
                    if (Integer.parseInt(rechargeAmount) >= Integer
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

    private boolean validateInput(String strCardId, String strCardAmount,
            String strCardPwd) {
        boolean bReturn = false;

        // The checks run in this order: card number, password, amount present, amount digits only.
        // The first failure sets errorMessage, moves focus to its field where there is one, and
        // returns false. The amount always comes from the fixed lists, so the amount checks pass
        // for any index in range.
        if (strCardId == null || "".equals(strCardId.trim())) {
            errorMessage = getString(R.string.aicai_lottery_enter_cardNo);
            cardNoInput.requestFocus();
            return bReturn;
        }
        if (strCardPwd == null || "".equals(strCardPwd.trim())) {
            errorMessage = getString(R.string.aicai_lottery_enter_cardPwd);
            cardPwdInput.requestFocus();
            return bReturn;
        }
        if (strCardAmount == null || "".equals(strCardAmount.trim())) {
            errorMessage = getString(R.string.aicai_lottery_enter_money);
            return bReturn;
        }
        String strAmountRe = "^\\d{1,}$";
        if (!AppUtils.fullMatchesRegex(strAmountRe,
                strCardAmount.trim())) {
            errorMessage = getString(R.string.aicai_lottery_enter_rightMoney);
            return bReturn;
        }
        bReturn = true;
        return bReturn;
    }

    /**
     * 选择手机类型
     */
    public void showCardTypeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.aicai_lottery_card_type);
        builder.setItems(cardTypeNames, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // which is always 0 to 2 because the items are the three card names, so the
                // default branch is never reached.
                cardTypeIndex = which;
                cardTypeView.setText(cardTypeNames[which]);
                switch (cardTypeIndex) {
                case 0:
                    currentAmounts = amountsForAllTypes;
                    break;
                case 1:
                    currentAmounts = amountsType1;
                    break;
                case 2:
                    currentAmounts = amountsType2;
                    break;
                default:
                    break;
                }
                // Resetting to the first entry keeps amountIndex inside the new list. For example,
                // index 6 ("500") from the all-types list would be out of range for amountsType2,
                // which has only two entries.
                cardAmountView.setText("50");
                amountIndex = 0;
            }
        });
        builder.show();
    }

    /**
     * 选择充值金额
     */
    public void showAmountDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.aicai_lottery_card_money);
        // The items come from currentAmounts as it stands when the dialog is built, so the card
        // type has to be picked before the amount.
        builder.setItems(currentAmounts, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                amountIndex = which;
                cardAmountView.setText(currentAmounts[which]);
            }
        });
        builder.show();
    }
}
