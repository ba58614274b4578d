/*
 * Confirms a champion-bet (冠军投注) order. It reads the team picks that BetSubJjcUI keeps in its
 * static selectedKeys and selectedBets. Each selectedBets value is a Vector holding a detail
 * HashMap at index 0 and a GjtzDataListBean.MatchItem at index 1. initViews builds the screen and
 * calls refreshBetInfo, which prices the picks through calculateBet (which also rewrites
 * betContent) and starts OddsRangeThread to post the odds range to listHandler as message 10. The
 * bet button checks the selection and the multiple, then either calls submitBet, which puts
 * betContent Base64-encoded into the request URL, or opens the login screen. showDetailPopup lists
 * the same picks in a popup along with a GiftDeductionManager for deduction coupons.
 */
package com.garreno.android.ui.bet.championship;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garreno.android.data.bet.GjtzDataListBean;
import com.garreno.android.ui.bet.BetConfirmJjcUI;
import com.garreno.android.ui.bet.BetSubJjcUI;
import com.garreno.android.ui.control.bet.BetCfmBottomControl;
import com.garreno.android.ui.control.bet.CenterTitleControl;
import com.garreno.android.ui.user.LoginUI;
import com.toucai.main.R;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.TreeSet;
import java.util.Vector;

import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.Base64Codec;
import unnamed.BetConfirmGjtzAdapter;
import unnamed.GiftDeductionManager;
import unnamed.LotteryCodes;

/**
 * 功能说明：冠军投注投注确认类，说明同 BetConfirmJjcUI
 *
 */
@SuppressWarnings("unchecked")
public class BetConfirmGjtzUI extends BetConfirmJjcUI {

    /**
     * Team-list header row, found and made visible in initViews.
     */
    private View gjtzLayout;

    /**
     * 初始化
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    /**
     * 初始化控件
     */
    @Override
    public void initViews(String lotteryId) {
        setup();
        ((TextView) findViewById(R.id.tvInfo)).setText("个球队");
        gjtzLayout = findViewById(R.id.linearGjtz);
        gjtzLayout.setVisibility(View.VISIBLE);
        titleControl = (CenterTitleControl) this.findViewById(R.id.titleCtl);
        titleControl.addJjcCfmTitle(
                LotteryCodes.PLAY_TYPE_NAMES.get(lotteryId) + "-投注列表", this);
        bottomControl = (BetCfmBottomControl) this.findViewById(R.id.cfmCtl);
        bottomControl.bindGjtzLayout(lotteryId);
        betTypeTxt = (TextView) findViewById(R.id.betTypeTxt);
        betCountTxt = (TextView) findViewById(R.id.betCountTxt);
        // 初始化玩法名
        betTypeTxt.setText(LotteryCodes.PLAY_TYPE_NAMES.get(lotteryId));
        // refreshBetInfo() writes to betCountTxt and bottomControl, so it must stay after both
        // are assigned above.
        refreshBetInfo();
        // Kept because showDetailPopup inflates the detail view with it the first time that popup
        // opens.
        inflater = LayoutInflater.from(hostActivity);
        betList = (ListView) findViewById(R.id.betlist);
        // 向列表中添加适配器
        betListAdapter = new BetConfirmGjtzAdapter(this);
        betList.setAdapter(betListAdapter);
        // Called last, after bottomControl is assigned, because the handler it installs hangs off
        // bottomControl.btnBet.
        setListeners();
    }

    /**
     * 刷新投注信息
     */
    public void refreshBetInfo() {
        // The count is the size of selectedKeys, which GjtzUI.goToConfirm rebuilds through
        // collectSelectedKeys just before opening this screen.
        betCountTxt.setText("" + BetSubJjcUI.selectedKeys.size());
        // calculateBet returns {bet count, price} and rewrites betContent as a side effect, so
        // submitBet sends whatever the latest call here produced.
        bottomControl.updateAmounts(calculateBet());
        // The odds range is computed on a worker thread and comes back through listHandler as
        // message 10.
        new OddsRangeThread().start();
    }

    /**
     * 设置响应事件
     */
    @Override
    public void setListeners() {
        // Inherited listeners go on first; the handler below then replaces whatever click listener
        // btnBet had.
        super.setListeners();
        // 购彩事件监听
        bottomControl.btnBet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submission passes three gates in order: at least one team selected, a positive
                // integer multiple, then AppUtils.isRespSuccess(). Failing the last gate opens
                // LoginUI with request code 2 instead of submitting.
                if (validateSelection()) {
                    try {
                        // 先验证输入的倍数
                        String multiple = bottomControl.multipleEdit.getText().toString().trim();
                        if (!AppUtils.isNonBlank(multiple)) {
                            AppUtils.showToast(hostActivity, getString(R.string.aicai_lottery_beishunotnull));
                            return;
                        }
                        // Blank, zero, negative and non-integer text all end in the same toast:
                        // parseInt throws on text like 1.5 or on values past int range, and the
                        // catch handles it. The parsed value only gates submission; the URL takes
                        // BetCfmBottomControl.betMultiple.
                        int multipleLong = Integer.parseInt(multiple);
                        if (multipleLong <= 0) {
                            AppUtils.showToast(hostActivity, getString(R.string.aicai_lottery_beishunotnull));
                            return;
                        }
                    } catch (Exception e) {
                        AppUtils.showToast(hostActivity, getString(R.string.aicai_lottery_beishunotnull));
                        return;
                    }
                    if (AppUtils.isRespSuccess()) {
                        submitBet();
                    } else {
                        AppUtils.startActivityForResultWithExtra(hostActivity,
                                "1", "LOGIN_BET", LoginUI.class, 2);
                    }
                }
            }
        });
    }

    @Override
    public void showDetailPopup() {
        // The old deduction manager is dropped and rebuilt below against the current
        // bottomControl.totalMoney, so coupons load afresh each time the popup opens.
        this.giftManager = null; // 抵扣控制类清空
        this.onBetStart();
        // The detail view and its coupon click handler are created once and reused; only the
        // PopupWindow is rebuilt on every call.
        if ( detailView == null ) {
            detailView = inflater.inflate(R.layout.aicai_lottery_bet_confirm_detail_jjc, null);
            dikouquanLayout = (LinearLayout)detailView.findViewById(R.id.dikouquanLayout);
            dikouquanText = (TextView) detailView.findViewById(R.id.dikouquanTV);
            dikouquanText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (giftManager != null) {
                        if (giftManager.hasDeductions()) { // 有可用的抵扣券
                            giftManager.showChoiceDialog();
                        } else { // 重新加载
                            // With no deductions available, a new manager is built only when
                            // getLoadState() returns 1; other states leave the current manager as
                            // it is.
                            if (giftManager.getLoadState() == 1)
                                giftManager = new GiftDeductionManager(
                                    BetConfirmGjtzUI.this, giftHandler, lotteryId, bottomControl.totalMoney);
                        }
                    }
                }
            });
        }
        // 抵扣控制类
        giftManager = new GiftDeductionManager(this, giftHandler, lotteryId, bottomControl.totalMoney);
        // A new PopupWindow wraps the reused detailView on each call; tapping anywhere on
        // detailView dismisses it, and onDismiss sets detailPopup back to null.
        detailPopup = new PopupWindow(detailView, FrameLayout.LayoutParams.FILL_PARENT, 
            FrameLayout.LayoutParams.FILL_PARENT);
        detailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                detailPopup.dismiss();
            }
        });
        // A focusable popup with a non-null background drawable closes on an outside touch or the
        // back key.
        detailPopup.setFocusable(true);
        detailPopup.setBackgroundDrawable(new BitmapDrawable());
        // Integer arithmetic centres a block of lowScreenWidth * 2 pixels vertically: with
        // screenHeight 800 and lowScreenWidth 320, 320 * 320 / 160 = 640 and yoff = (800 - 640) /
        // 2 = 80. A block taller than the screen gives a negative offset.
        int yoff = (AppConfig.screenHeight - AppConfig.lowScreenWidth * 320 / 160) / 2;
        detailPopup.showAtLocation(titleControl, Gravity.LEFT | Gravity.TOP, 0, yoff);
        detailPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                detailPopup = null;
            }
        });
        TextView detailTxt = (TextView) detailView.findViewById(R.id.detailTxt);
        detailTxt.setMovementMethod(ScrollingMovementMethod.getInstance());
        StringBuffer textBuf = new StringBuffer();
        int selSize = BetSubJjcUI.selectedKeys.size();
        int count = 0;
        // Each selected team with a non-empty detail map becomes one line: match number, group and
        // SP value joined by spaceText. count tallies only those lines.
        for (int i = 0; i < selSize; i++) {
            String key = BetSubJjcUI.selectedKeys.get(i);
            Vector match = (Vector)BetSubJjcUI.selectedBets.get(key);
            HashMap detailMap = (HashMap)match.get(0);
            if (detailMap == null || detailMap.isEmpty())
                continue;
            GjtzDataListBean.MatchItem team = (GjtzDataListBean.MatchItem)match.get(1);
            String detailMatch = team.getMatchNo() + spaceText + team.getGroup()
                    + spaceText + team.getSpValue();
            textBuf.append(detailMatch + "\n");
            count++;
        }
        // Short lists are padded to five lines, and then the final newline is removed. Two teams
        // give two text lines plus three newlines, less one. With no teams the text is four
        // newlines. With five or more teams, the trailing newline of the last entry goes.
        if (count < 5) {
            for (int i = 0; i < 5 - count; i++) {
                textBuf.append("\n");
            }
        }
        textBuf.deleteCharAt(textBuf.length() - 1);
        detailTxt.setText(textBuf.toString());
        detailView.findViewById(R.id.detailGgView).setVisibility(View.GONE);
        ((TextView) detailView.findViewById(R.id.detailBeiTxt)).setText(BetCfmBottomControl.betMultiple + "");
        ((TextView) detailView.findViewById(R.id.detailMoneyTxt)).setText(bottomControl.totalMoney + "");
        ((TextView) detailView.findViewById(R.id.detailZhuTxt)).setText(bottomControl.betCount + "");
        setXieyiClick(detailView.findViewById(R.id.ivXieyiCheck), detailView.findViewById(R.id.tvXieyi));
    }

    @Override
    public void closeDetail_click(View v) {
        // Closing only calls onBetStart, the same call showDetailPopup makes before it builds the
        // popup.
        onBetStart();
    }

    /**
     * 提交投注
     */
    @Override
    public void submitBet() {
        StringBuffer betSubmitUrl = new StringBuffer();
        // The URL joins the base path, the lottery id, the total money and the fixed passType=401.
        // Then come the URL-encoded Base64 of betContent (its bytes in the platform default
        // charset) and BetCfmBottomControl.betMultiple.
        betSubmitUrl.append(AppConfig.openBaseUrl + "/bet/bd.do?"
                + AppConfig.gameIdParam + lotteryId
                + AppConfig.amountParam2 + bottomControl.totalMoney + "&passType=401")
                .append(AppConfig.contentParam
                        + AppUtils.urlEncode(Base64Codec.encodeBase64String(betContent.getBytes())))
                .append(AppConfig.multipleParam + BetCfmBottomControl.betMultiple);
        // The gift id is appended only when giftIds is non-blank.
        if (AppUtils.isNonBlank(giftIds)) {
            betSubmitUrl.append(AppConfig.giftIdParam + giftIds);
        }
        // The finished string goes through AppUtils.buildRequestUrl with AppConfig.zeroValue and
        // is handed to the inherited submitBet(String) overload.
        submitBet(AppUtils.buildRequestUrl(betSubmitUrl.toString(), AppConfig.zeroValue));
    }

    @Override
    public String formatNumber(String key) {
        // Pads to at least two digits without truncating: "7" gives "07", " 12 " gives "12" and
        // "123" stays "123". Text that is not a whole number makes parseLong throw
        // NumberFormatException.
        DecimalFormat df = new DecimalFormat("00");
        long number = Long.parseLong(key.trim());
        return df.format(number);
    }

    @Override
    public int[] calculateBet() {
        // Returns {bet count, price}; with no teams selected both stay 0 and betContent stays
        // empty.
        int[] betInfo = new int[] { 0, 0 };
        int[] counts = countSelectedMatches();
        betContent = "";
        if (counts[0] > 0) {
            betInfo[0] = counts[0]; // 注数
            // Each team is one bet, so three teams give {3, 3 * AppConfig.twoInt}.
            betInfo[1] = betInfo[0] * AppConfig.twoInt; // 价格
            // 生成投注内容
            if (lotteryId.equals(LotteryCodes.EURO_CHAMPION_BET)
                    || lotteryId.equals(LotteryCodes.WORLD_CUP_CHAMPION_BET)) {
                // Content is built only for the two champion lottery ids; any other id leaves
                // betContent empty even when teams are selected.
                int selSize = BetSubJjcUI.selectedKeys.size();
                for (int i = 0; i < selSize; i++) {
                    String key = BetSubJjcUI.selectedKeys.get(i);
                    Vector match = (Vector)BetSubJjcUI.selectedBets.get(key);
                    HashMap detailMap = (HashMap)match.get(0);
                    GjtzDataListBean.MatchItem team = (GjtzDataListBean.MatchItem)match.get(1);
                    if (detailMap == null || detailMap.isEmpty())
                        continue;
                    // Teams with an empty detail map are skipped. Each remaining team appends
                    // matchNo-spValue plus separator, so match 05 at SP 3.50 adds 05-3.50 followed
                    // by the separator.
                    betContent += team.getMatchNo() + "-" + team.getSpValue()
                            + separator;
                }
                // The last character is cut off the joined text, which ends with the separator.
                betContent = betContent.substring(0, betContent
                        .length() - 1);
            }
        }
        return betInfo;
    }

    @Override
    public boolean validateSelection() {
        // Uses the same countSelectedMatches result as calculateBet, where index 0 is the team
        // total.
        int[] selCount = countSelectedMatches();
        if (selCount[0] < 1) {
            AppUtils.showToast(hostActivity, "至少选择1个球队");
            return false;
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is consumed and routed to handleBack; every other key goes to the parent.
            handleBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 赔率范围线程
     */
    class OddsRangeThread extends Thread {
        /**
         * Each selected team's SP value times AppConfig.twoInt goes into a TreeSet, skipping teams
         * whose detail map is empty. The set sorts and merges duplicates, so first() and last()
         * are the lowest and highest. The Vector carries {min, max}, which holds the same value
         * twice for a single team, or a lone 0 when nothing qualifies. The static selection
         * collections are read here on the worker thread.
         */
        @Override
        public void run() {
            int selSize = BetSubJjcUI.selectedKeys.size();
            TreeSet set = new TreeSet();
            for (int i = 0; i < selSize; i++) {
                String key = BetSubJjcUI.selectedKeys.get(i);
                Vector match = (Vector)BetSubJjcUI.selectedBets.get(key);
                HashMap detailMap = (HashMap)match.get(0);
                GjtzDataListBean.MatchItem team = (GjtzDataListBean.MatchItem)match.get(1);
                if (detailMap == null || detailMap.isEmpty())
                    continue;
                float odds = Float.parseFloat(team.getSpValue()) * AppConfig.twoInt;
                set.add(odds);
            }
            Vector odds = new Vector();
            if (!set.isEmpty()) {
                odds.add(set.first());
                odds.add(set.last());
            } else {
                odds.add((float)0);
            }
            // 将数据传回
            Message msg = Message.obtain(listHandler, 10);
            msg.obj = odds;
            listHandler.sendMessage(msg);
        }
    }

}
