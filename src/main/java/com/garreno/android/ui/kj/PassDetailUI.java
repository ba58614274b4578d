/*
 * Shows the detail of one pass-list entry. onCreate copies the values from the Bundle stored under
 * PassListUI.PASS_BEAN into fields, and initViews then writes them into the layout's text views.
 * The exploits string is parsed into a row of icon views, which replace the record placeholder
 * when any are added. When the order type contains 合买, a tappable distribution area opens
 * PassDistributionUI. For bet type "1" it passes a full Bundle that includes the team list;
 * otherwise it passes three plain string extras.
 */
package com.garreno.android.ui.kj;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garreno.android.data.kj.LotteryInfoBean;
import com.garreno.android.ui.BaseUI;
import com.garreno.android.ui.control.bet.CenterTitleControl;
import com.toucai.main.R;

import java.util.ArrayList;
import java.util.Vector;

import unnamed.AppUtils;

/**
 * The str fields hold bundle values read in bundleReader, and they must be filled before initViews
 * reads them.
 */
public class PassDetailUI extends BaseUI {
    private CenterTitleControl titleControl;
    private TextView accountView;          // 发起人
    private TextView betCountView;
    private TextView wrongOneCountView;    // 错一中
    private TextView hitNumberView;
    private TextView prizeView;            // 税前奖金
    private TextView orderTypeView;        // 单买、合买
    private TextView recordView;           // 战绩信息
    private TextView allRightView;         // 全中
    private LinearLayout recordLayout;
    private LinearLayout distributionLayout;

    private String strAccount;
    private String strChaseNum;
    private String strBetCount;
    private String strWrongOne;
    private String strRemain;
    private String strPrize;
    private String strOrderType;
    private String strWinType;
    private String strAllRight;

    /**
     * Read from PassListUI.IS_R9 with false as the default. When true, the linearCuoyi row and its
     * viewCuoyi separator are hidden.
     */
    private boolean isR9 = false;
    /**
     * Holds the incoming bet type. Only "1" selects the Bundle launch of PassDistributionUI, which
     * also carries sfcTeams.
     */
    private String bundleBetType;

    /**
     * bundleReader replaces this with the deserialized list from SFC_TEAMS, and that list is
     * forwarded as is to PassDistributionUI.
     */
    public Vector<LotteryInfoBean.TeamInfo> sfcTeams = new Vector<LotteryInfoBean.TeamInfo>();

    private String bundleGameId;
    private String bundleIssue;
    private String bundleOrderId;

    /**
     * Key under which the Bundle for PassDistributionUI is stored. PassDistributionUI.bundleReader
     * looks it up with the same key and falls back to plain extras when it is absent.
     */
    public static String BUNDLE_KEY = "bundle";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aicai_lottery_kj_pass_listitem_detail);
        // bundleReader must run before initViews, because initViews writes the fields it fills and
        // uses isR9, strWinType and strOrderType to choose what to show.
        setup();
        bundleReader();
        initViews();
    }

    private void initViews() {
        this.titleControl = (CenterTitleControl) findViewById(R.id.title_passDetail);
        this.titleControl.addKjTitle("过关详情", this);

        this.accountView = (TextView) findViewById(R.id.tvAccount);
        this.betCountView = (TextView) findViewById(R.id.tvBetCount);
        this.allRightView = (TextView) findViewById(R.id.tvAllRight);
        this.wrongOneCountView = (TextView) findViewById(R.id.tvPassnMinusoneCount);
        this.hitNumberView = (TextView) findViewById(R.id.tvHitNumber);
        this.prizeView = (TextView) findViewById(R.id.tvPrize);
        this.orderTypeView = (TextView) findViewById(R.id.tvOrderType);
        this.distributionLayout = (LinearLayout) findViewById(R.id.btnFenBu);

        this.accountView.setText(strAccount);
        this.betCountView.setText(strBetCount);
        this.wrongOneCountView.setText(strWrongOne);
        this.hitNumberView.setText(strRemain);

        // Win state "1" shows 未开奖 instead of the amount. Any other value, including null, shows
        // strPrize as passed.
        if (AppUtils.isNonBlank(strWinType) && "1".equals(strWinType)) {
            this.prizeView.setText("未开奖");
        } else {
            this.prizeView.setText(strPrize);
        }

        this.orderTypeView.setText(strOrderType);
        this.allRightView.setText(strAllRight);
        recordLayout = (LinearLayout) findViewById(R.id.linearRecord);

        recordView = (TextView) findViewById(R.id.tvRecord);

        // Both the row and its separator view are toggled together, so no stray divider remains
        // when isR9 is true.
        findViewById(R.id.linearCuoyi).setVisibility(isR9 ? View.GONE : View.VISIBLE);
        findViewById(R.id.viewCuoyi).setVisibility(isR9 ? View.GONE : View.VISIBLE);

        // Called only after recordLayout and recordView are found, since showBetIcons appends to
        // the layout and may remove the view.
        showBetIcons(strChaseNum);

        this.setupDistributionClick();
    }

    private void setupDistributionClick() {
        // Only order types whose text contains 合买 make the distribution area visible and
        // clickable. For other types its visibility stays as the layout defines it.
        if (strOrderType.contains("合买")) {
            this.distributionLayout.setVisibility(View.VISIBLE);
            this.distributionLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Bet type "1" needs the team list, so a whole Bundle goes under BUNDLE_KEY.
                    // PassDistributionUI reads the bet type from it and draws match rows.
                    if ("1".equals(bundleBetType)) {
                        Bundle sfcBundle = new Bundle();
                        sfcBundle.putString(PassListUI.GAME_ID, bundleGameId);
                        sfcBundle.putString(PassListUI.ISSUE_NUMBER, bundleIssue);
                        sfcBundle.putString(PassListUI.ORDER_NUMBER, bundleOrderId);
                        sfcBundle.putString(PassListUI.BET_TYPE, bundleBetType);
                        sfcBundle.putSerializable(PassListUI.SFC_TEAMS, sfcTeams);

                        AppUtils.startActivityWithBundle(hostActivity, PassDistributionUI.class,
                                BUNDLE_KEY, sfcBundle);
                    } else {
                        // Other bet types send only game id, issue and order number as separate
                        // extras. PassDistributionUI then finds no Bundle, keeps its bet type
                        // empty and shows the three-column layout.
                        AppUtils.startActivityWithThreeExtras(hostActivity, bundleGameId, PassListUI.GAME_ID,
                                bundleIssue, PassListUI.ISSUE_NUMBER, bundleOrderId, PassListUI.ORDER_NUMBER,
                                PassDistributionUI.class);
                    }
                }

            });
        }
    }

    private void bundleReader() {
        // 获取从前一屏传过来的Bundle
        Intent recDataIntent = getIntent();
        // All values come from one nested Bundle under PASS_BEAN, not from top-level extras. A
        // string key missing from it reads as null.
        Bundle recDataBundle = recDataIntent.getBundleExtra(PassListUI.PASS_BEAN);
        strAccount = recDataBundle.getString(PassListUI.SPONSOR);
        strChaseNum = recDataBundle.getString(PassListUI.EXPLOITS);
        strBetCount = recDataBundle.getString(PassListUI.BET_NUMBER);
        strWrongOne = recDataBundle.getString(PassListUI.WRONG_ONE_NUMBER);
        strRemain = recDataBundle.getString(PassListUI.HIT_NUMBER);
        strPrize = recDataBundle.getString(PassListUI.PRETAX_BONUS);
        strOrderType = recDataBundle.getString(PassListUI.ORDER_TYPE);
        strAllRight = recDataBundle.getString(PassListUI.ALL_RIGHT_NUMBER);
        bundleBetType = recDataBundle.getString(PassListUI.BET_TYPE);
        sfcTeams = (Vector<LotteryInfoBean.TeamInfo>) recDataBundle.getSerializable(PassListUI.SFC_TEAMS);
        bundleGameId = recDataBundle.getString(PassListUI.GAME_ID);
        bundleIssue = recDataBundle.getString(PassListUI.ISSUE_NUMBER);
        bundleOrderId = recDataBundle.getString(PassListUI.ORDER_NUMBER);
        isR9 = recDataBundle.getBoolean(PassListUI.IS_R9, false);
        strWinType = recDataBundle.getString(PassListUI.WIN_STATE);
    }

    // 战绩信息
    private void showBetIcons(String icons) {
        // Each table holds nine drawables in order, so a token ending in n (1 to 9) picks entry n
        // - 1. The six tables pair with the six prefixes tested below.
        int[] goldNormalDrawable = {R.drawable.aicai_lottery_jin_zhuan_1,
                R.drawable.aicai_lottery_jin_zhuan_2, R.drawable.aicai_lottery_jin_zhuan_3,
                R.drawable.aicai_lottery_jin_zhuan_4, R.drawable.aicai_lottery_jin_zhuan_5,
                R.drawable.aicai_lottery_jin_zhuan_6, R.drawable.aicai_lottery_jin_zhuan_7,
                R.drawable.aicai_lottery_jin_zhuan_8, R.drawable.aicai_lottery_jin_zhuan_9};
        int[] goldHighDrawable = {R.drawable.aicai_lottery_jin_zuan_1,
                R.drawable.aicai_lottery_jin_zuan_2, R.drawable.aicai_lottery_jin_zuan_3,
                R.drawable.aicai_lottery_jin_zuan_4, R.drawable.aicai_lottery_jin_zuan_5,
                R.drawable.aicai_lottery_jin_zuan_6, R.drawable.aicai_lottery_jin_zuan_7,
                R.drawable.aicai_lottery_jin_zuan_8, R.drawable.aicai_lottery_jin_zuan_9};
        int[] goldOverDrawable = {R.drawable.aicai_lottery_jin_yb_1,
                R.drawable.aicai_lottery_jin_yb_2, R.drawable.aicai_lottery_jin_yb_3,
                R.drawable.aicai_lottery_jin_yb_4, R.drawable.aicai_lottery_jin_yb_5,
                R.drawable.aicai_lottery_jin_yb_6, R.drawable.aicai_lottery_jin_yb_7,
                R.drawable.aicai_lottery_jin_yb_8, R.drawable.aicai_lottery_jin_yb_9};
        int[] defNormalDrawable = {R.drawable.aicai_lottery_ying_zhuan_1,
                R.drawable.aicai_lottery_ying_zhuan_2, R.drawable.aicai_lottery_ying_zhuan_3,
                R.drawable.aicai_lottery_ying_zhuan_4, R.drawable.aicai_lottery_ying_zhuan_5,
                R.drawable.aicai_lottery_ying_zhuan_6, R.drawable.aicai_lottery_ying_zhuan_7,
                R.drawable.aicai_lottery_ying_zhuan_8, R.drawable.aicai_lottery_ying_zhuan_9};
        int[] defHighDrawable = {R.drawable.aicai_lottery_ying_zuan_1,
                R.drawable.aicai_lottery_ying_zuan_2, R.drawable.aicai_lottery_ying_zuan_3,
                R.drawable.aicai_lottery_ying_zuan_4, R.drawable.aicai_lottery_ying_zuan_5,
                R.drawable.aicai_lottery_ying_zuan_6, R.drawable.aicai_lottery_ying_zuan_7,
                R.drawable.aicai_lottery_ying_zuan_8, R.drawable.aicai_lottery_ying_zuan_9};
        int[] defOverDrawable = {R.drawable.aicai_lottery_ying_yb_1,
                R.drawable.aicai_lottery_ying_yb_2, R.drawable.aicai_lottery_ying_yb_3,
                R.drawable.aicai_lottery_ying_yb_4, R.drawable.aicai_lottery_ying_yb_5,
                R.drawable.aicai_lottery_ying_yb_6, R.drawable.aicai_lottery_ying_yb_7,
                R.drawable.aicai_lottery_ying_yb_8, R.drawable.aicai_lottery_ying_yb_9};

        // Input is '#'-separated tokens shaped a_b_n. For example, "jin_zuan_2#ying_yb_9" first
        // gives prefix "jin_zuan_" and index 2 - 1 = 1, adding goldHighDrawable[1], then adds
        // defOverDrawable[8]. Null or empty input adds nothing and keeps the placeholder.
        if (null != icons && !icons.equalsIgnoreCase("")) {
            String[] tokens = icons.split("#");
            for (int i = 0; i < tokens.length; i++) {
                String[] parts = tokens[i].split("_");
                // The first two parts, rejoined with underscores, form the prefix compared below,
                // so each token needs at least three underscore-separated parts.
                String prefix = parts[0] + "_" + parts[1] + "_";

                // Matching ignores case. A token whose prefix matches none of the six branches
                // adds no icon.
                if (prefix.equalsIgnoreCase("jin_zhuan_")) {
                    this.addBetIcon(goldNormalDrawable[Integer.parseInt(parts[2]) - 1]);
                } else if (prefix.equalsIgnoreCase("jin_zuan_")) {
                    this.addBetIcon(goldHighDrawable[Integer.parseInt(parts[2]) - 1]);
                } else if (prefix.equalsIgnoreCase("jin_yb_")) {
                    this.addBetIcon(goldOverDrawable[Integer.parseInt(parts[2]) - 1]);
                } else if (prefix.equalsIgnoreCase("ying_zhuan_")) {
                    this.addBetIcon(defNormalDrawable[Integer.parseInt(parts[2]) - 1]);
                } else if (prefix.equalsIgnoreCase("ying_zuan_")) {
                    this.addBetIcon(defHighDrawable[Integer.parseInt(parts[2]) - 1]);
                } else if (prefix.equalsIgnoreCase("ying_yb_")) {
                    this.addBetIcon(defOverDrawable[Integer.parseInt(parts[2]) - 1]);
                }
            }
        }

        // The placeholder view is removed only after at least one icon was appended, so an entry
        // with no recognised tokens still shows it.
        if (recordAdded) {
            recordLayout.removeView(recordView);
        }
    }

    /**
     * Set by addBetIcon and checked once at the end of showBetIcons. Nothing resets it to false.
     */
    private boolean recordAdded = false;

    /**
     * Appends one wrap-content view with the given background after those already in recordLayout,
     * so icons follow token order.
     */
    private void addBetIcon(int drawable) {
        recordAdded = true;

        TextView icon = new TextView(this);
        AppUtils.setViewBackgroundRes(icon, drawable, this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        recordLayout.addView(icon, params);
    }


}
