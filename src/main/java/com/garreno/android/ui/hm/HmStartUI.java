/*
 * Sets up a group-buy plan from an eight-item paramList passed in the intent: plan type, amount,
 * bet count, multiple, game id, content, issue and pass type. It derives a minimum subscribe
 * amount (10%) and a minimum reserve (5%), and text watchers clamp each amount the user types. The
 * submit button opens a detail popup, or first opens LoginUI when AppUtils.isRespSuccess() is
 * false; a result code of 2 coming back reopens the popup. commit_click checks the agreement and
 * that the balance covers subscribe plus reserve, then sends type 2 as an upload body and the
 * other types as a single URL. onBetFinished clears the shared static bet selections.
 */
package com.garreno.android.ui.hm;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garreno.android.ui.bet.BaseBetUI;
import com.garreno.android.ui.bet.BetConfirmUI;
import com.garreno.android.ui.bet.BetSubJjcUI;
import com.garreno.android.ui.control.bet.BetCfmBottomControl;
import com.garreno.android.ui.control.bet.CenterTitleControl;
import com.garreno.android.ui.user.LoginUI;
import com.toucai.main.R;

import java.util.ArrayList;

import unnamed.AppConfig;
import unnamed.AppState;
import unnamed.LotteryCodes;
import unnamed.AppUtils;

public class HmStartUI extends BaseBetUI {
    public LayoutInflater inflater;

    public CenterTitleControl titleBar;
    public Button submitButton;
    public EditText subscribeEdit;
    public EditText reserveEdit;
    public EditText prizeDeductEdit;
    public EditText descEdit;

    public TextView zhuText;
    public TextView beiText;
    public TextView moneyText;

    /**
     * Three choices behave like radio buttons; the chosen index is kept in selectedType and sent
     * as the type parameter.
     */
    public Button[] typeButtons;

    public PopupWindow popupWindow;
    public View detailView;
    public View detailBgView;

    public ArrayList<String> paramList;
    /**
     * 0 and 1 pick different paths in buildSingleUrl; 2 is sent through buildUploadUrl and hides
     * the bet count and multiple rows.
     */
    public int planType = 0;
    public int selectedType = 0;

    public int planAmount;
    public int betCount;
    public int multiple;

    public int subscribeAmount;
    public int reserveAmount;
    public int prizeDeduct;

    /**
     * Both are derived in initViews by rounding up: planAmount 25 gives minSubscribe ceil(2.5)=3
     * and minReserve ceil(1.25)=2.
     */
    public int minSubscribe;
    public int minReserve;

    /**
     * Only planType 0 overwrites this from paramList item 7; the other types still send "0" as
     * extend info, while their passType parameter reads item 7 directly.
     */
    public String passType = "0";
    /**
     * The highest value the prizeDeduct field accepts; anything larger is clamped to it.
     */
    public int maxPrizeDeduct = 9;

    /**
     * Set on the first focus gain and never reset, so the minimum check on focus loss is skipped
     * until the field has been focused once.
     */
    public boolean subscribeFocused = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.aicai_lottery_hm_start);
        setup();
        initViews();
        bindListeners();
        AppUtils.focusInput(zhuText);
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        inflater = LayoutInflater.from(hostActivity);

        titleBar = (CenterTitleControl) findViewById(R.id.uiTitle);
        titleBar.addBetTitleHiddenRight("发起合买", hostActivity);

        submitButton = (Button) findViewById(R.id.btnSubmit);
        subscribeEdit = (EditText) findViewById(R.id.editRg);
        reserveEdit = (EditText) findViewById(R.id.editBd);
        prizeDeductEdit = (EditText) findViewById(R.id.editTc);
        descEdit = (EditText) findViewById(R.id.editDesc);

        zhuText = (TextView) findViewById(R.id.tvHmZhu);
        beiText = (TextView) findViewById(R.id.tvHmBei);
        moneyText = (TextView) findViewById(R.id.tvHmMoney);

        typeButtons = new Button[3];
        typeButtons[0] = (Button) findViewById(R.id.btnHmType0);
        typeButtons[1] = (Button) findViewById(R.id.btnHmType1);
        typeButtons[2] = (Button) findViewById(R.id.btnHmType2);

        paramList = getIntent().getStringArrayListExtra("paramList");
        // Only a list of exactly eight items is read; otherwise every amount keeps its default of
        // 0.
        if ((paramList != null) && (paramList.size() == 8)) {
            // parseInt is not guarded here, so a non-numeric item throws during onCreate.
            planType = Integer.parseInt(paramList.get(0));
            planAmount = Integer.parseInt(paramList.get(1));
            betCount = Integer.parseInt(paramList.get(2));
            multiple = Integer.parseInt(paramList.get(3));
            if (planType == 0) {
                passType = paramList.get(7);
            }
            if (planType == 2) {
                // Type 2 plans do not show the bet count row.
                findViewById(R.id.viewHmZhu).setVisibility(View.GONE);
            }

            moneyText.setText(String.valueOf(planAmount));
            zhuText.setText(String.valueOf(betCount));
            beiText.setText(String.valueOf(multiple));

            // Example: planAmount 100 gives minSubscribe 10 and minReserve 5, and these numbers
            // appear in the field hints.
            minSubscribe = (int) Math.ceil(planAmount * 0.1);
            minReserve = (int) Math.ceil(planAmount * 0.05);
            subscribeEdit.setHint("最低认购" + minSubscribe + "元");
            reserveEdit.setHint("最低" + minReserve + "元");

            bindListeners();
        }
    }

    /**
     * 发起合买提交
     */
    public void commit_click(View v) {
        // Nothing happens unless checkAgreement returns true.
        if (checkAgreement()) {
            String yueStr = AppState.loginUser.getYuE();
            if (AppUtils.isNonBlank(yueStr)) {
                try {
                    // A blank or unparsable balance falls through to the recharge dialog, because
                    // the exception is swallowed.
                    float yueNum = Float.parseFloat(yueStr);
                    // Example: a balance of "12.5" against subscribe 10 plus reserve 3 = 13 is too
                    // low, so the recharge dialog is shown.
                    if (yueNum >= (subscribeAmount + reserveAmount)) {
                        if (planType == 2) {
                            submitBetWithParam(AppConfig.openBaseUrl + AppConfig.betUploadPath, buildUploadUrl());
                        } else {
                            submitBet(buildSingleUrl());
                        }
                        // Returning here is the only way to skip the recharge dialog below.
                        return;
                    }
                } catch (Exception e) {
                }
            }
            showBetResultDialog(1, "马上充值", "您的余额不足,请及时充值!");
        }
    }

    public void closeDetail_click(View v) {
        onBetStart();
    }

    @Override
    public void onBetStart() {
        // Also called before a new popup is built, so two popups are never open at once.
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result code is checked; the login screen is started with request code 2 from
        // the submit button.
        if (resultCode == 2) {
            showDetailPopup();
        }
    }

    /**
     * 显示详细信息提示框
     */
    public void showDetailPopup() {
        // The popup only opens when the amounts pass checkAmounts, which shows a toast for the
        // first rule that fails.
        if ((paramList != null) && checkAmounts()) {
            onBetStart();
            // Both views are inflated once and reused each time the popup opens.
            if (detailView == null) {
                detailView = inflater.inflate(R.layout.aicai_lottery_bet_confirm_detail_hm, null);
                detailBgView = inflater.inflate(R.layout.aicai_lottery_bet_detail_bg, null);
                detailBgView.setBackgroundColor(getResources().getColor(R.color.aicai_lottery_bantouming3));
            }
            // A new PopupWindow wraps the reused detail view each time, filling the parent.
            popupWindow = new PopupWindow(detailView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
            detailView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            popupWindow.setFocusable(true);
            // A non-null background lets a focusable PopupWindow close on an outside touch or the
            // back key.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            // Centres a 300dp-tall block vertically: a screen height of 1920 with 300dp = 900px
            // gives (1920-900)/2 = 510.
            int yOffset = (AppConfig.screenHeight - AppUtils.dpToPx(300)) / 2;
            popupWindow.showAtLocation(titleBar, Gravity.LEFT | Gravity.TOP, 0, yOffset);
            // Clearing the field when the popup closes stops onBetStart from dismissing a popup
            // that is already gone.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                public void onDismiss() {
                    popupWindow = null;
                }
            });
            ((TextView) detailView.findViewById(R.id.tvDetailMoney)).setText(String.valueOf(planAmount));
            ((TextView) detailView.findViewById(R.id.tvDetailBei)).setText(String.valueOf(multiple));
            ((TextView) detailView.findViewById(R.id.tvDetailRg)).setText(String.valueOf(subscribeAmount));
            ((TextView) detailView.findViewById(R.id.tvDetailBd)).setText(String.valueOf(reserveAmount));
            ((TextView) detailView.findViewById(R.id.tvDetailTc)).setText(String.valueOf(prizeDeduct));

            // INVISIBLE keeps the row's space in the layout, so the popup's height does not change
            // for type 2.
            if (planType == 2) {
                detailView.findViewById(R.id.viewDetailBei).setVisibility(View.INVISIBLE);
            }
            View checkXieyi = detailView.findViewById(R.id.ivXieyiCheck);
            View xieyiText = detailView.findViewById(R.id.tvXieyi);
            setXieyiClick(checkXieyi, xieyiText);
        }
    }

    /**
     * 绑定其他事件
     */
    public void bindListeners() {
        //方案类型
        for (int i = 0; i < 3; i++) {
            // A final copy of i that the click listener can capture.
            final int typeIndex = i;
            // The listener is set on the button's parent layout, so a tap anywhere on that row
            // changes the choice.
            LinearLayout layout = (LinearLayout) typeButtons[typeIndex].getParent();
            layout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Tapping the choice that is already selected does nothing; otherwise this
                    // button gets the selected background and the other two get the normal one.
                    if (selectedType != typeIndex) {
                        selectedType = typeIndex;
                        typeButtons[typeIndex].setBackgroundResource(R.drawable.aicai_lottery_n_cfm_radio2);
                        for (int j = 0; j < 3; j++) {
                            if (j != typeIndex) {
                                typeButtons[j].setBackgroundResource(R.drawable.aicai_lottery_n_cfm_radio1);
                            }
                        }
                    }
                }
            });
        }

        //提交按钮
        submitButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (AppUtils.isRespSuccess()) {
                    showDetailPopup();
                } else {
                    AppUtils.startActivityForResultWithExtra(hostActivity, "1", "LOGIN_BET", LoginUI.class, 2);
                }
            }
        });

        //分成比例
        prizeDeductEdit.setSelection(0, 1);
        prizeDeductEdit.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                try {
                    String value = prizeDeductEdit.getText().toString().trim();
                    // A blank field counts as 0, so clearing it resets prizeDeduct instead of
                    // leaving the old value.
                    if (!AppUtils.isNonBlank(value)) {
                        value = "0";
                    }
                    // Input that is not an int, such as a number too large for int, throws and is
                    // caught, and the previous prizeDeduct is kept.
                    prizeDeduct = Integer.parseInt(value);
                    // Typing "15" sets 9 and writes "9" back; that write calls this watcher again,
                    // and 9 is not above the cap, so it stops.
                    if (prizeDeduct > maxPrizeDeduct) {
                        prizeDeduct = maxPrizeDeduct;
                        prizeDeductEdit.setText(prizeDeduct + "");
                    }
                    prizeDeductEdit.setSelection(0, 1);
                } catch (Exception e) {
                }
            }
        });


        //认购金额
        subscribeEdit.setSelection(0);
        subscribeEdit.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                try {
                    String value = subscribeEdit.getText().toString().trim();
                    if (!AppUtils.isNonBlank(value)) {
                        value = "0";
                    }

                    // A blank field counts as 0, just as in the prizeDeduct watcher.
                    subscribeAmount = Integer.parseInt(value);
                    // With planAmount 100, typing 150 gives 100 and clears the reserve, because
                    // the whole plan is now subscribed; clearing reserveEdit makes its watcher set
                    // reserveAmount to 0.
                    if (subscribeAmount > planAmount) {
                        subscribeAmount = planAmount;
                        subscribeEdit.setText(String.valueOf(subscribeAmount));
                        reserveAmount = 0;
                        reserveEdit.setText("");
                        AppUtils.showToast(hostActivity, "认购金额不能大于方案金额");
                    }
                } catch (Exception e) {
                }
            }
        });
        subscribeEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    subscribeFocused = true;
                } else if (!hasFocus) {
                    if (subscribeFocused) {
                        try {
                            String value = subscribeEdit.getText().toString().trim();
                            if (!AppUtils.isNonBlank(value)) {
                                value = "0";
                            }
                            int subscribeNum = Integer.parseInt(value);
                            // The minimum is only enforced when the field loses focus, so the user
                            // can type through smaller values. Example: minimum 10 and input 4
                            // become 10.
                            if (subscribeNum < minSubscribe) {
                                subscribeAmount = minSubscribe;
                                subscribeEdit.setText(String.valueOf(subscribeAmount));
                                AppUtils.showToast(hostActivity, "认购金额不能低于" + minSubscribe + "元");
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            }
        });

        //保底金额
        reserveEdit.setSelection(0);
        reserveEdit.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            public void afterTextChanged(Editable s) {
                try {
                    String value = reserveEdit.getText().toString().trim();
                    if (!AppUtils.isNonBlank(value)) {
                        value = "0";
                    }
                    reserveAmount = Integer.parseInt(value);
                    // The reserve is capped at planAmount minus minSubscribe, not minus the actual
                    // subscribe amount (100 - 10 = 90); checkAmounts rejects a sum that goes over
                    // the plan.
                    if (reserveAmount > (planAmount - minSubscribe)) {
                        reserveAmount = planAmount - minSubscribe;
                        reserveEdit.setText(String.valueOf(reserveAmount));
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * 校验各项参数
     *
     * @return 合法性
     */
    public boolean checkAmounts() {
        // Checked in this order, with one toast for the first failure. Example with plan 100: a
        // reserve of 0 is allowed, a reserve of 3 is below a minReserve of 5, and 60 + 50 = 110 is
        // over the plan.
        if (subscribeAmount < minSubscribe) {
            AppUtils.showToast(hostActivity, "最低认购金额不能少于" + minSubscribe + "元");
        } else if ((reserveAmount > 0) && (reserveAmount < minReserve)) {
            AppUtils.showToast(hostActivity, "最低保金额不能少于" + minReserve + "元");
        } else if (subscribeAmount + reserveAmount > planAmount) {
            AppUtils.showToast(hostActivity, "认购+保底金额不能大于方案金额");
        } else {
            return true;
        }
        return false;
    }

    /**
     * 构造单式合买上传方案
     */
    public String buildSingleUrl() {
        StringBuffer urlBuf = new StringBuffer(AppConfig.openBaseUrl);
        // A local copy, because for one game the code below rewrites it before it is added to the
        // URL.
        String gameId = paramList.get(4);
        if (planType == 0) {
            // Type 0 only needs the common parameters added below.
            urlBuf.append("/group/szcGroupPlan.do?");
        } else if (planType == 1) {
            //jc
            urlBuf.append("/group/jcGroupPlan.do?passType=" + paramList.get(7) + "&issueNo=" + paramList.get(6) + "&multiple=" + multiple);
            // The 二选一 game is sent as 让球胜平负 with spfHt=1. The game id appended below is then
            // the 让球 one.
            if (LotteryCodes.JC_RANG_QIU_SHENG_PING_FU.equals(gameId) || LotteryCodes.JC_ER_XUAN_YI.equals(gameId)) {
                // The plain 让球 game is sent with spfHt "0".
                String spfHt = "0";
                if (LotteryCodes.JC_ER_XUAN_YI.equals(gameId)) {
                    spfHt = "1";
                    gameId = LotteryCodes.JC_RANG_QIU_SHENG_PING_FU;
                }
                urlBuf.append(AppConfig.spfHtParam + spfHt);
            }
        }
        // multiples is the issue and the multiple joined by "-", e.g. issue X with multiple 3
        // gives "X-3"; issueCount is fixed at 1 and stopPrizeLevel at "-9".
        urlBuf.append(AppConfig.gameIdParam + gameId + AppConfig.amountParam2 + planAmount + AppConfig.contentParam + paramList.get(5)
                + AppConfig.multiplesParam + paramList.get(6) + "-" + multiple + AppConfig.issueCountParam + 1 + AppConfig.extendInfoParam + passType + AppConfig.stopPrizeLevelParam + "-9");
        // The sale fields come from the values the watchers keep; the title is fixed to "hm" and
        // the description is the trimmed text from descEdit.
        urlBuf.append("&type=" + selectedType + "&soldPart=" + subscribeAmount + "&reservePart=" + reserveAmount + "&prizeDeduct=" + prizeDeduct
                + "&title=" + "hm" + "&introduce=" + descEdit.getText().toString().trim());
        return AppUtils.buildRequestUrl(urlBuf.toString(), 0);
    }

    /**
     * 构造拆票上传方案
     */
    public String buildUploadUrl() {
        // Starts with the agent and phone parameters instead of a base URL, because commit_click
        // passes the upload URL separately; the multiple parameter is fixed at 1 and the real
        // multiple goes into multiples.
        StringBuffer urlBuf = new StringBuffer(AppConfig.agentIdParam + AppConfig.phoneNumber);
        urlBuf.append("&upload=1&group=1&passType=" + paramList.get(7) + "&issueNo=" + paramList.get(6) + "&multiple=1");
        urlBuf.append(AppConfig.gameIdParam + paramList.get(4) + AppConfig.amountParam2 + planAmount + AppConfig.contentParam + paramList.get(5) +
                AppConfig.multiplesParam + paramList.get(6) + "-" + multiple + AppConfig.issueCountParam + 1 + AppConfig.extendInfoParam + passType + AppConfig.stopPrizeLevelParam + "-9");
        urlBuf.append("&type=" + selectedType + "&soldPart=" + subscribeAmount + "&reservePart=" + reserveAmount + "&prizeDeduct=" + prizeDeduct
                + "&title=" + "hm" + "&introduce=" + descEdit.getText().toString().trim());
        return AppUtils.buildRequestUrl(urlBuf.toString(), 0);
    }

    @Override
    public void onBetFinished() {
        // Clears the static bet state shared with the other bet screens, so the next bet starts
        // empty; the result code 3 goes back to the activity that started this one.
        BetCfmBottomControl.resetDefaults();
        BetConfirmUI.betList.clear();
        BetSubJjcUI.selectedBets.clear();
        BetSubJjcUI.selectedKeys.clear();
        setResult(3);
        finish();
        cleanup();
    }

}
