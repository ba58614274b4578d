/*
 * Shows a two-match basketball bet screen. It loads a promo text and one page of two matches, then
 * support percentages keyed by the matches' dates, and lets the user pick outcomes for each match.
 * Every network reply arrives on resultHandler with message code 4, 5 or 6, and only a successful
 * match reply with at least two matches triggers the support-rate request. Each outcome tap
 * updates the shared selections map and the sorted selectedKeys, then recalculate fills
 * comboCount, the bonuses, betCode and totalAmount, and refreshBetSummary redraws the footer. The
 * bet button opens a detail popup whose commit handler checks login, agreement and balance before
 * submitting the URL built from betCode and multiple.
 */
package com.garreno.android.ui.desk;

import android.app.ProgressDialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velteren.logic.JjcAgainstBean;
import com.velteren.logic.JjcAgainstBean.Match;
import com.garreno.android.data.BootConfigBean;
import com.garreno.android.data.bet.BlDataBean;
import com.garreno.android.data.info.ExtendInfoBean;
import com.garreno.android.ui.bet.BaseBetUI;
import com.garreno.android.ui.bet.jclq.JclqCenterUI;
import com.garreno.android.ui.user.LoginUI;
import com.baidu.mobstat.StatService;
import com.toucai.main.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import unnamed.AppConfig;
import unnamed.AppState;
import unnamed.AppUtils;
import unnamed.TrackAndAmountUtils;
import unnamed.Base64Codec;
import unnamed.BlDataParser;
import unnamed.ExtendInfoParser;
import unnamed.JjcAgainstXmlHandler;
import unnamed.LotteryCodes;
import unnamed.LotteryTicketFormatter;
import unnamed.PrizeRangeCalculator;
import unnamed.RequestParams;

/**
 * 篮彩2串1
 */
public class DeskLc2x1UI extends BaseBetUI {
    /** 倍数 */
    private int multiple = 1;
    /** 注数、总金额 */
    private int comboCount = 0, totalAmount = 0;
    /** 最大、最小预计中奖 */
    private float maxBonus = 0f, minBonus = 0f;

    /**
     * Created in initHandler; every request in this screen reports back through it, told apart by
     * msg.what.
     */
    private Handler resultHandler;
    /**
     * Written only by recalculate when at least two matches are selected; buildCommitUrl
     * Base64-encodes it, so recalculate must run before a bet is committed.
     */
    private String betCode; // 投注内容
    private EditText multipleEdit; // 倍数输入框
    /**
     * Holds the last match reply; loadBlData reads its end-time list, so it must be set before
     * that call.
     */
    private JjcAgainstBean againstData; // 比赛数据源
    /**
     * Stays null until the code 6 reply arrives; while it is null, bindBonus shows "-" for both
     * rates.
     */
    private BlDataBean lcData; // 比赛支持率数据源
    /** 视图对象 */
    private View bonusView1, bonusView2, zhuduiView, betView;
    private View hasDataView, noDataView; // 有无数据
    /** 其它对象 */
    private int initialCapacity = 2;
    /**
     * comboCounter counts combinations and formats tickets; oddsCalculator collects per-match odds
     * to derive the prize range. initCalculators builds both before any selection can be made.
     */
    private PrizeRangeCalculator oddsCalculator;
    private LotteryTicketFormatter comboCounter;
    private TextView hdInfoText, titleText; // 活动描述
    private TextView bonus1Text, bonus2Text, bonus3Text; // 奖金1, 奖金2, 奖金3
    private TextView minusText, plusText, betText, tipsText;// 减, 加, 投注, 提示
    private ProgressDialog loadingDialog = null; // 提示框
    private LayoutInflater inflater;
    private ListView listView;
    private MatchAdapter matchAdapter;
    private java.text.DecimalFormat moneyFormat = new java.text.DecimalFormat("0.00");
    /**
     * Distinct match end times gathered across match replies and kept sorted; it is never cleared,
     * so later loads add to earlier ones.
     */
    private Vector<String> endTimes = new Vector<String>();
    /**
     * Rows shown by MatchAdapter; each successful match reply replaces the whole list.
     */
    private Vector<JjcAgainstBean.Match> matches = new Vector<JjcAgainstBean.Match>(initialCapacity);
    /**
     * The key is selectionKey(match), "value_matchNo"; the value is a Vector holding [outcome→odds
     * map, the Match, false]. An entry exists only while its map has at least one outcome, because
     * toggleSelection removes it when the map empties.
     */
    private Map<String, Vector<Object>> selections = new HashMap<String, Vector<Object>>(initialCapacity);
    /**
     * Sorted copy of selections' keys, rebuilt by syncSelectedKeys; the calculators and
     * buildSelectionSummary iterate in this order.
     */
    private ArrayList<String> selectedKeys = new ArrayList<String>(initialCapacity);
    /**
     * Non-null only while the bet detail popup is showing; its dismiss listener and onBetStart
     * reset it.
     */
    private PopupWindow detailPopup;
    private View detailView;

    /**
     * Static, so every instance shares it and initTeamLogos fills it once per process; it maps a
     * trimmed team name to a logo drawable.
     */
    public static HashMap<String, Integer> teamLogos = new HashMap<String, Integer>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aicai_lottery_desk_lc_2x1);
        setup();
        initViews();
        initHandler();
        // The calculators and the adapter must exist before any reply or tap arrives, since the
        // handler and the listeners use them.
        initCalculators();
        initAdapter();
        initTeamLogos();
        // Both loads post their replies to resultHandler, so initHandler must run before them.
        loadExtendInfo();
        loadMatches();
        // Listeners are bound last; the final setText("5") in bindListeners fires the text
        // watcher, so multiple becomes 5 and the footer is drawn in its no-selection state.
        bindListeners();
    }

    /**
     * Caches every view the handler, adapter and listeners use later, so it has to run before any
     * of them.
     */
    private void initViews() {
        inflater = LayoutInflater.from(hostActivity);
        betView = findViewById(R.id.viewBet);
        bonusView1 = findViewById(R.id.viewBonus1);
        bonusView2 = findViewById(R.id.viewBonus2);
        hasDataView = findViewById(R.id.viewHasData);
        noDataView = findViewById(R.id.viewNoData);
        zhuduiView = findViewById(R.id.viewZhudui);
        multipleEdit = (EditText) findViewById(R.id.editBei);
        hdInfoText = (TextView) findViewById(R.id.tvHdInfo);
        titleText = (TextView) findViewById(R.id.tv2x1Title);
        bonus1Text = (TextView) findViewById(R.id.tvBonus1);
        bonus2Text = (TextView) findViewById(R.id.tvBonus2);
        bonus3Text = (TextView) findViewById(R.id.tvBonus3);
        minusText = (TextView) findViewById(R.id.tvJian);
        plusText = (TextView) findViewById(R.id.tvJia);
        betText = (TextView) findViewById(R.id.tvBet);
        tipsText = (TextView) findViewById(R.id.tvTips);
        tipsText.setText("注：左边是客队，右边是主队");
        listView = (ListView) findViewById(R.id.listView);
    }

    private void initHandler() {
        resultHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Any reply closes the loading dialog opened by loadMatches, including the
                // extend-info reply if that one arrives first.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
                switch (msg.what) {
                    case 4: // 活动标题描述
                        ExtendInfoBean extendInfoBean = (ExtendInfoBean) msg.obj;
                        // Each text is applied only when non-blank, so a blank field keeps
                        // whatever the layout or loadExtendInfo already set.
                        if (extendInfoBean != null) {
                            if (AppUtils.isNonBlank(extendInfoBean.getHdInfo())) {
                                hdInfoText.setVisibility(View.VISIBLE);
                                hdInfoText.setText(extendInfoBean.getHdInfo());
                            }
                            if (AppUtils.isNonBlank(extendInfoBean.getTitle())) {
                                titleText.setText(extendInfoBean.getTitle());
                            }
                        }
                        break;
                    case 5: // 比赛数据
                        againstData = (JjcAgainstBean) msg.obj;
                        if (againstData != null) {
                            final String respCode = againstData.getRespCode();
                            // Only code 0000 replaces the list; code 9999 (compared ignoring case)
                            // shows the empty view, and any other code leaves the screen
                            // unchanged.
                            if (AppConfig.statusCode0000.equals(respCode)) {
                                matches.clear();
                                matches.addAll(againstData.getMatchList());
                                // A 2x1 bet needs two matches; with fewer, the empty view is shown
                                // and the early return skips the adapter refresh and the
                                // support-rate request.
                                if (matches.size() < 2) {
                                    showEmpty();
                                    return;
                                }
                                matchAdapter.notifyDataSetChanged();
                                // Support rates are requested only once the matches are known,
                                // because the query dates come from this reply's end times.
                                loadBlData();
                            } else if (respCode.equalsIgnoreCase(AppConfig.statusCode9999)) {
                                showEmpty();
                            }
                        }
                        break;
                    case 6: // 篮彩数据
                        lcData = (BlDataBean) msg.obj;
                        // Redraws the rows so bindBonus can look up rates in the new data.
                        matchAdapter.notifyDataSetChanged();
                        break;
                    // Any message code other than 4, 5 or 6 switches to the no-data view.
                    default:
                        showEmpty();
                        break;
                }
            }
        };
    }

    /**
     * Hides the content panel and shows the no-data panel; nothing in this class switches back.
     */
    private void showEmpty() {
        hasDataView.setVisibility(View.GONE);
        noDataView.setVisibility(View.VISIBLE);
    }

    private void initCalculators() {
        comboCounter = new LotteryTicketFormatter();
        oddsCalculator = new PrizeRangeCalculator();
    }

    private void initAdapter() {
        matchAdapter = new MatchAdapter();
        listView.setAdapter(matchAdapter);
    }

    // 初始化球队图标数据
    private void initTeamLogos() {
        // Filled only while empty, so later screens reuse the map built by the first one.
        if (teamLogos.size() == 0) {
            teamLogos.put(hostActivity.getString(R.string.aicai_lottery_nba_team_76), R.drawable.aicai_lottery_nba_76);
            teamLogos.put(hostActivity.getString(R.string.aicai_lottery_nba_team_bxz), R.drawable.aicai_lottery_nba_bxz);
            teamLogos.put(hostActivity.getString(R.string.aicai_lottery_nba_team_gn), R.drawable.aicai_lottery_nba_gn);
            teamLogos.put(hostActivity.getString(R.string.aicai_lottery_nba_team_gw), R.drawable.aicai_lottery_nba_gw);
            teamLogos.put(hostActivity.getString(R.string.aicai_lottery_nba_team_hr), R.drawable.aicai_lottery_nba_hr);
            teamLogos.put(hostActivity.getString(R.string.aicai_lottery_nba_team_hf), R.drawable.aicai_lottery_nba_hf);
            teamLogos.put(hostActivity.getString(R.string.aicai_lottery_nba_team_hx), R.drawable.aicai_lottery_nba_hx);
            teamLogos.put(hostActivity.getString(R.string.aicai_lottery_nba_team_hs), R.drawable.aicai_lottery_nba_hs);
            teamLogos.put(hostActivity.getString(R.string.aicai_lottery_nba_team_hj), R.drawable.aicai_lottery_nba_hj);
            teamLogos.put(hostActivity.getString(R.string.aicai_lottery_nba_team_jj), R.drawable.aicai_lottery_nba_jj);
            teamLogos.put(hostActivity.getString(R.string.aicai_lottery_nba_team_js), R.drawable.aicai_lottery_nba_js);
            teamLogos.put(hostActivity.getString(R.string.aicai_lottery_nba_team_ktz), R.drawable.aicai_lottery_nba_ktz);
            teamLogos.put(hostActivity.getString(R.string.aicai_lottery_nba_team_ketr), R.drawable.aicai_lottery_nba_ketr);
            // A literal key is added next to the ketr resource string, and both map to the same
            // drawable.
            teamLogos.put("凯尔特人", R.drawable.aicai_lottery_nba_ketr);
            teamLogos.put(hostActivity.getString(R.string.aicai_lottery_nba_team_kc), R.drawable.aicai_lottery_nba_kc);
            teamLogos.put(hostActivity.getString(R.string.aicai_lottery_nba_team_lw), R.drawable.aicai_lottery_nba_lw);
            teamLogos.put(hostActivity.getString(R.string.aicai_lottery_nba_team_ly), R.drawable.aicai_lottery_nba_ly);
            teamLogos.put(hostActivity.getString(R.string.aicai_lottery_nba_team_lt), R.drawable.aicai_lottery_nba_lt);
            teamLogos.put(hostActivity.getString(R.string.aicai_lottery_nba_team_mc), R.drawable.aicai_lottery_nba_mc);
            teamLogos.put(hostActivity.getString(R.string.aicai_lottery_nba_team_ml), R.drawable.aicai_lottery_nba_ml);
            teamLogos.put(hostActivity.getString(R.string.aicai_lottery_nba_team_ms), R.drawable.aicai_lottery_nba_ms);
            teamLogos.put(hostActivity.getString(R.string.aicai_lottery_nba_team_nks), R.drawable.aicai_lottery_nba_nks);
            teamLogos.put(hostActivity.getString(R.string.aicai_lottery_nba_team_qc), R.drawable.aicai_lottery_nba_qc);
            teamLogos.put(hostActivity.getString(R.string.aicai_lottery_nba_team_qs), R.drawable.aicai_lottery_nba_qs);
            teamLogos.put(hostActivity.getString(R.string.aicai_lottery_nba_team_rh), R.drawable.aicai_lottery_nba_rh);
            teamLogos.put(hostActivity.getString(R.string.aicai_lottery_nba_team_sm), R.drawable.aicai_lottery_nba_sm);
            teamLogos.put(hostActivity.getString(R.string.aicai_lottery_nba_team_sll), R.drawable.aicai_lottery_nba_sll);
            teamLogos.put(hostActivity.getString(R.string.aicai_lottery_nba_team_ty), R.drawable.aicai_lottery_nba_ty);
            teamLogos.put(hostActivity.getString(R.string.aicai_lottery_nba_team_xn), R.drawable.aicai_lottery_nba_xn);
            teamLogos.put(hostActivity.getString(R.string.aicai_lottery_nba_team_xl), R.drawable.aicai_lottery_nba_xl);
            teamLogos.put(hostActivity.getString(R.string.aicai_lottery_nba_team_ys), R.drawable.aicai_lottery_nba_ys);

        }
    }

    /** 加载活动说明 */
    private void loadExtendInfo() {
        // Extras passed by the caller take precedence: when a bundle is present no request is
        // made, even if both strings are blank.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            final String hdtitle = bundle.getString("hdTitle");
            final String hdInfo = bundle.getString("hdInfo");
            if (AppUtils.isNonBlank(hdInfo)) {
                hdInfoText.setText(hdInfo);
                hdInfoText.setVisibility(View.VISIBLE);
            }
            if (AppUtils.isNonBlank(hdtitle)) {
                titleText.setText(hdtitle);
            }
        } else {
            // Without extras, the text is fetched from the extend-set URL for id "32", and the
            // reply comes back as message 4.
            String url = BootConfigBean.getExtendSetUrl("32");
            RequestParams p = new RequestParams(this, url, new ExtendInfoParser(), resultHandler, 4);
            netClient.submit(p);
        }
    }

    /** 加载比赛数据 */
    private void loadMatches() {
        // The dialog is cancelable and is dismissed by whichever reply reaches resultHandler
        // first.
        loadingDialog = ProgressDialog.show(this, "", "正在努力获取数据中...", true, true);
        StringBuilder url = new StringBuilder();
        url.append(AppConfig.openBaseUrl).append(AppConfig.lcMatchListPath);
        url.append(AppConfig.gameIdParam).append(LotteryCodes.LAN_CAI_SHENG_FU).append("&showNba=false");
        url.append(AppConfig.playTypeParam).append("0").append(AppConfig.matchTypeParam).append("1");
        // Requests page 1 with a page size of 2, which is exactly the two matches this screen
        // offers.
        url.append(AppConfig.pageNumParam).append("1").append(AppConfig.pageSizeParam).append("2");
        String reqUrl = AppUtils.buildRequestUrl(url.toString(), 0);
        // The reply is parsed into a JjcAgainstBean and delivered as message 5.
        RequestParams p = new RequestParams(this, reqUrl, new JjcAgainstXmlHandler(LotteryCodes.LAN_CAI), resultHandler, 5);
        netClient.submit(p);
    }

    /** 加载篮彩支持率数据 */
    private void loadBlData() {
        // Adds only end times not seen before and then sorts, so repeated loads keep a sorted list
        // without duplicates.
        for (String endTime : againstData.getEndTimeList()) {
            if (!endTimes.contains(endTime)) {
                endTimes.add(endTime);
            }
        }
        Collections.sort(endTimes); // 排序
        StringBuilder dateBuilder = new StringBuilder("");
        // Each end time becomes a dashed date through formatDate, and dates already in the string
        // are skipped. Example: end times giving dates D1, D1, D2 produce "D1_D2".
        for (String endTime : endTimes) {
            String time = formatDate(endTime);
            if (!dateBuilder.toString().contains(time)) {
                dateBuilder.append(time + "_");
            }
        }
        // Drops the trailing separator; with no six-character end times the builder stays empty
        // and queryDate is sent blank.
        if (dateBuilder.toString().endsWith("_")) {
            dateBuilder.deleteCharAt(dateBuilder.length() - 1);
        }
        // The query combines the basketball win-loss game code with the underscore-joined dates.
        String url = AppConfig.openBaseUrl + AppConfig.bkMatchBetPercentPath + LotteryCodes.LAN_CAI_SHENG_FU;
        url += "&queryDate=" + dateBuilder.toString();
        String reqUrl = AppUtils.buildRequestUrl(url, 0);
        // Parsed into a BlDataBean and delivered as message 6.
        RequestParams p = new RequestParams(this, reqUrl, new BlDataParser(), resultHandler, 6);
        netClient.submit(p);
    }

    // 注册事件
    private void bindListeners() {
        // 倍数 -
        minusText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String input = multipleEdit.getText().toString();
                Integer times = AppUtils.isNonBlank(input) ? Integer.parseInt(input) : 0;

                // Only values above 1 are decremented, so this button never takes the multiple
                // below 1. The setText also fires the text watcher, which sets multiple again and
                // redraws.
                if (times > 1) {
                    multiple = --times;
                    multipleEdit.setText(String.valueOf(multiple));
                    refreshBetSummary();
                }

            }
        });

        // 倍数 +
        plusText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String input = multipleEdit.getText().toString();
                Integer times = AppUtils.isNonBlank(input) ? Integer.parseInt(input) : 0;
                // The cap of 999999 matches the text watcher's limit; blank input counts as 0, so
                // plus turns an empty field into 1.
                if (times >= 999999) {
                    AppUtils.showToast(hostActivity, "最大倍数为999999倍");
                } else {
                    multiple = ++times;
                    multipleEdit.setText(String.valueOf(multiple));
                    refreshBetSummary();
                }

            }
        });

        // 倍数输入框
        multipleEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Blank text gives 0, which the bet button rejects. A value too large for an int
                // makes parseInt throw, and the catch swallows it, so multiple keeps its previous
                // value.
                try {
                    String input = s.toString().trim();
                    Integer times = AppUtils.isNonBlank(input) ? Integer.parseInt(input) : 0;
                    // Typed values above 999999 are clamped; the setText re-enters this watcher
                    // with 999999, which then takes the else branch. Example: typing 1234567
                    // leaves 999999 and shows the toast.
                    if (times > 999999) {
                        multiple = 999999;
                        multipleEdit.setText(String.valueOf(multiple));
                        AppUtils.showToast(hostActivity, "最大倍数为" + multiple + "倍");
                    } else {
                        multiple = times;
                    }
                    refreshBetSummary();
                } catch (Exception e) {
                    // 忽略
                }
            }
        });

        // 关闭按钮
        findViewById(R.id.tvDel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three close paths finish the activity and then call cleanup.
                DeskLc2x1UI.this.finish();
                cleanup();
            }
        });

        // 点击确定
        findViewById(R.id.viewCfm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeskLc2x1UI.this.finish();
                cleanup();
            }
        });

        // 点击背景
        findViewById(R.id.viewBody).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeskLc2x1UI.this.finish();
                cleanup();
            }
        });

        // 空事件
        hasDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Both data panels consume clicks with empty listeners; without them a tap could pass to
        // an enclosing clickable view such as viewBody, which closes the screen.
        noDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // 投注
        betView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recalculates first, so the checks see fresh comboCount and totalAmount and
                // betCode is ready for buildCommitUrl.
                recalculate();
                if (comboCount <= 0) {
                    AppUtils.showToast(hostActivity, "请您先选择两场比赛");
                } else if (multiple <= 0) {
                    AppUtils.showToast(hostActivity, hostActivity.getString(R.string.aicai_lottery_beishunotnull));
                } else {
                    // When isRespSuccess returns false, the login screen is started for result
                    // with request code 2 instead of showing the popup.
                    if (AppUtils.isRespSuccess()) {
                        showDetailPopup();
                        StatService.onEvent(hostActivity, "JCLQ_2X1_001", "竞篮二串一弹窗投注", 1);
                    } else {
                        AppUtils.startActivityForResultWithExtra(hostActivity, "1", "LOGIN_BET", LoginUI.class, 2);
                    }
                }
            }
        });

        // Setting "5" after the watcher is attached makes the watcher fire, so the starting
        // multiple is 5 rather than the field's initial value of 1.
        multipleEdit.clearFocus();
        multipleEdit.setText("5");
        AppUtils.focusInput(hasDataView);
    }

    /** 刷新选中注数与页面数据 */
    public void refreshBetSummary() {
        // Reads comboCount, minBonus and maxBonus as left by the last recalculate. The multiple
        // controls call this without recalculating, which works because none of those three values
        // depends on the multiple.
        if (selections.size() > 1) {
            zhuduiView.setVisibility(View.GONE);
            bonusView1.setVisibility(View.VISIBLE);
            betText.getBackground().setAlpha(255);
            // With one combination, shows the single prize scaled by the multiple, the odds chain
            // and a stake of 2 per multiple. Example: multiple 5 and comboCount 1 give bonus3
            // "10元" and the button text "投10元赢大奖".
            if (comboCount == 1) {
                bonusView2.setVisibility(View.VISIBLE);
                bonus1Text.setText(moneyFormat.format(TrackAndAmountUtils.unitAmout(maxBonus, multiple)) + "元");
                bonus2Text.setText(buildSelectionSummary());
                bonus3Text.setText((2 * multiple) + "元");
                // A multiple below 2, that is 0 or 1, shows the trial text instead of an amount.
                if (multiple < 2) {
                    betText.setText("投一注2元试试");
                } else {
                    betText.setText("投" + (2 * multiple * comboCount) + "元赢大奖");
                }
            } else if (comboCount > 1) {
                bonusView2.setVisibility(View.GONE);
                bonus1Text.setText(moneyFormat.format(TrackAndAmountUtils.unitAmout(minBonus, multiple)) + "~"
                        + moneyFormat.format(TrackAndAmountUtils.unitAmout(maxBonus, multiple)) + "元");
                if (multiple == 0) {
                    betText.setText("投一注2元试试");
                } else {
                    betText.setText("投" + (2 * multiple * comboCount) + "元赢大奖");
                }
            }
        } else if (selections.size() <= 1) {
            zhuduiView.setVisibility(View.VISIBLE);
            bonusView1.setVisibility(View.GONE);
            bonusView2.setVisibility(View.GONE);
            betText.setText("选出你认为的比赛结果");
            betText.getBackground().setAlpha(150);
        }
    }

    /** 生成选择摘要 */
    public String buildSelectionSummary() {
        @SuppressWarnings("unchecked")
        HashMap<String, String> map = null;
        StringBuffer content = new StringBuffer("");
        Vector<?> selection = null;
        String key = null;
        // For each selected match in key order, appends the odds of outcome "2" if it was picked,
        // otherwise those of "1", followed by "x". A match with both outcomes picked contributes
        // only the "2" odds. Example: odds 1.50 and 2.10 give "1.50x2.10x", trailing x included.
        int size = selectedKeys.size();
        String[] outcomeCodes = { "2", "1" }; // 主负 主胜
        for (int i = 0; i < size; i++) {
            key = selectedKeys.get(i);
            selection = selections.get(key);
            // Element 0 of each selection vector is the outcome→odds map created in
            // toggleSelection.
            map = (HashMap<String, String>) selection.get(0);
            if (map != null && !map.isEmpty()) {
                for (int j = 0; j < 2; j++) {
                    if (map.get(outcomeCodes[j]) != null) {
                        content.append(map.get(outcomeCodes[j]) + "x");
                        break;
                    }
                }
            }
        }
        return content.toString();
    }

    /** 重新计算注数与奖金 */
    public void recalculate() {
        // With at least two matches, counts combinations of size 2 from the per-match choices and
        // builds the ticket string. It also takes the max and min prizes from the collected odds,
        // each multiplied by AppConfig.twoInt and rounded to cents.
        if (selections.size() > 1) { // 至少选两场
            String mixedValueGroups = comboCounter.countSelections(selections, selectedKeys);
            comboCount = comboCounter.countCombinations(mixedValueGroups, 2);
            betCode = comboCounter.formatTickets(LotteryCodes.LAN_CAI_SHENG_FU, selections, selectedKeys);
            Vector<Vector<Float>> output = oddsCalculator.collectMaxOdds(null, selections, selectedKeys);
            maxBonus = TrackAndAmountUtils.roundToCent(oddsCalculator.maxPrize(output, 2).floatValue() * AppConfig.twoInt);
            Vector<Vector<Float>> outputm = oddsCalculator.collectMinOdds(null, selections, selectedKeys);
            minBonus = TrackAndAmountUtils.roundToCent(oddsCalculator.minPrize(outputm, 2).floatValue() * AppConfig.twoInt);
        } else {
            // With fewer than two matches, betCode and the bonuses keep their last values but
            // comboCount is zeroed, so totalAmount becomes 0 and the bet button refuses.
            comboCount = 0;
        }
        // The total stake is multiple × comboCount × AppConfig.twoInt; the footer text computes
        // its amount with a literal 2 instead.
        totalAmount = multiple * comboCount * AppConfig.twoInt;
    }

    /** 显示投注详情层 */
    public void showDetailPopup() {
        // Any popup already open is dismissed first, so only one detail popup exists at a time.
        onBetStart();
        // The content view is inflated once and reused by every new PopupWindow.
        if (detailView == null) {
            detailView = inflater.inflate(R.layout.aicai_lottery_desk_2x1detail, null);
        }
        detailPopup = new PopupWindow(detailView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        detailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                detailPopup.dismiss();
            }
        });
        detailPopup.setFocusable(true);
        // A background drawable together with focusable lets the popup be dismissed by the back
        // key and by touches outside it.
        detailPopup.setBackgroundDrawable(new BitmapDrawable());
        // Places the popup's top so that a 160dp-tall block sits vertically centred: (screenHeight
        // − 160dp) / 2.
        int top = (AppConfig.screenHeight - AppUtils.dpToPx(160)) / 2;
        detailPopup.showAtLocation(betView, Gravity.TOP | Gravity.LEFT, 0, top);
        detailPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                detailPopup = null;
            }
        });
        ((TextView) detailView.findViewById(R.id.tvDetailMoney)).setText(totalAmount + "");
        setXieyiClick(detailView.findViewById(R.id.ivXieyiCheck),
                detailView.findViewById(R.id.tvXieyi));
    }

    /** 比赛数据适配器 */
    class MatchAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return matches.size();
        }

        @Override
        public Object getItem(int position) {
            return matches.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int rowIndex, View rowView, ViewGroup parent) {
            ViewHolder holder = null;
            if (rowView == null) {
                holder = new ViewHolder();
                rowView = inflater.inflate(R.layout.aicai_lottery_desk_jl_2x1item, null, false);
                holder.leagueText = (TextView) rowView.findViewById(R.id.tv_matchName);
                holder.endTimeText = (TextView) rowView.findViewById(R.id.tv_endTime);

                holder.moreText = (TextView) rowView.findViewById(R.id.tv_more_match);
                holder.guestText = (TextView) rowView.findViewById(R.id.tv_guest);
                holder.guestLogo = (TextView) rowView.findViewById(R.id.tv_guestImg);
                holder.zhufuOddsText = (TextView) rowView.findViewById(R.id.tv_zhufu_sp);
                holder.zhufuText = (TextView) rowView.findViewById(R.id.tv_zhufu);
                holder.homeText = (TextView) rowView.findViewById(R.id.tv_home);
                holder.homeLogo = (TextView) rowView.findViewById(R.id.tv_homeImg);
                holder.zhushengOddsText = (TextView) rowView.findViewById(R.id.tv_zhusheng_sp);
                holder.zhushengText = (TextView) rowView.findViewById(R.id.tv_zhusheng);
                holder.zhufuLayout = rowView.findViewById(R.id.linear_zhufu);
                holder.zhushengLayout = rowView.findViewById(R.id.linear_zhusheng);
                holder.lossText = (TextView) rowView.findViewById(R.id.tv_loss);
                holder.winText = (TextView) rowView.findViewById(R.id.tv_win);
                holder.splitLine = (TextView) rowView.findViewById(R.id.tv_split_line);

                rowView.setTag(holder);
            } else {
                holder = (ViewHolder) rowView.getTag();
            }

            // Rows are recycled, so the visibility of the more link and the divider is set on
            // every bind; only the first row shows them.
            if (rowIndex == 0) {
                holder.moreText.setVisibility(View.VISIBLE);
                holder.splitLine.setVisibility(View.VISIBLE);
            } else {
                holder.moreText.setVisibility(View.GONE);
                holder.splitLine.setVisibility(View.GONE);
            }

            Match match = matches.get(rowIndex);
            if (match != null) {
                // bindMatch fills the texts and images; bindSelection attaches the listeners and
                // the outcome colours for this row's match.
                bindMatch(match, holder);
                bindSelection(match, holder);
            }

            return rowView;
        }

        /** 绑定比赛数据 */
        private void bindMatch(Match match, ViewHolder holder) {
            holder.homeText.setText(AppUtils.trimOrEmpty(match.getHomeTeam()));
            holder.guestText.setText(AppUtils.trimOrEmpty(match.getGuestTeam()));
            // Shows characters 5 to 15 of the match time; safeSubstring turns a shorter string
            // into an empty label.
            holder.endTimeText.setText(safeSubstring(AppUtils.trimOrEmpty(match.getMatchTimeHM()), 5, 16));
            // The odds of outcome "2" go to the zhufu column and those of "1" to the zhusheng
            // column; toggleSelection uses the same codes.
            holder.zhufuOddsText.setText("SP" + AppUtils.trimOrEmpty(match.getExtra("2")));
            holder.zhushengOddsText.setText("SP" + AppUtils.trimOrEmpty(match.getExtra("1")));

            // NBA matches show a league image with no text; other leagues show their name on a
            // coloured background.
            if (AppUtils.trimOrEmpty(match.getMatchName()).equalsIgnoreCase("NBA")) {
                holder.leagueText.setText("");
                holder.leagueText.setBackgroundResource(R.drawable.aicai_lottery_jclq_nba);
            } else {
                holder.leagueText.setText(AppUtils.trimOrEmpty(match.getMatchName()));
                holder.leagueText.setBackgroundColor(hostActivity.getResources().getColor(R.color.aicai_lottery_jclq_league_bg));
            }

            // Logos are looked up by trimmed team name; an unknown name leaves the logo view's
            // background unchanged.
            Integer guestLogoRes = teamLogos.get(match.getGuestTeam().trim());
            if (guestLogoRes != null) {
                holder.guestLogo.setBackgroundResource(guestLogoRes);
            }

            Integer homeLogoRes = teamLogos.get(match.getHomeTeam().trim());
            if (homeLogoRes != null) {
                holder.homeLogo.setBackgroundResource(homeLogoRes);
            }

            bindBonus(match, holder);
        }

        /** 绑定支持率 */
        private void bindBonus(Match match, ViewHolder holder) {
            String lossRate = "-";
            String winRate = "-";
            if (lcData == null) {
                holder.lossText.setText(lossRate);
                holder.winText.setText(winRate);
            } else {
                // Rates are looked up by the match's date (its value formatted as in loadBlData)
                // and its match number; a null group leaves both texts unchanged.
                BlDataBean.OddsData group = lcData.parseLcMatchData(formatDate(match.getValue()), match.getMatchNo());
                if (group != null) {
                    holder.lossText.setText(AppUtils.isNonBlank(group.loss) ? group.loss + "%支持" : lossRate);
                    holder.winText.setText(AppUtils.isNonBlank(group.win) ? group.win + "%支持" : winRate);
                }
            }
        }

        /** 绑定选择数据 */
        private void bindSelection(final Match match, final ViewHolder holder) {
            // Listeners are attached again on every bind, because a recycled row may now show a
            // different match.
            holder.moreText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatService.onEvent(hostActivity, "JCLQ_2X1_More_002", "竞篮更多比赛", 1);
                    AppUtils.startActivityByClass(DeskLc2x1UI.this, JclqCenterUI.class);
                }
            });

            holder.zhufuLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    // Returning true consumes every touch event, and toggling only on ACTION_UP
                    // means one tap toggles once.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        toggleSelection("2", match);
                    }
                    return true;
                }
            });

            holder.zhushengLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        toggleSelection("1", match);
                    }
                    return true;
                }
            });

            // Each outcome is tinted by whether its code is in the saved map; a row with no entry,
            // or an empty map, gets both outcomes cleared.
            boolean clearTint = true;
            String selectKey = selectionKey(match);
            Vector<Object> selection = selections.get(selectKey);

            if (selection == null) {
                clearTint = true;
            } else {
                @SuppressWarnings("unchecked")
                HashMap<String, String> map = (HashMap<String, String>) selection.get(0);
                if (map != null && !map.isEmpty()) {
                    applyTint(holder, map.containsKey("2"), false);
                    applyTint(holder, map.containsKey("1"), true);
                    clearTint = false;
                } else {
                    clearTint = true;
                }
            }

            if (clearTint) {
                applyTint(holder, false, false);
                applyTint(holder, false, true);
            }
        }

        /** 点击选项处理 */
        private void toggleSelection(String type, Match match) {
            // Outcomes with blank odds are ignored. Otherwise the code is toggled in the match's
            // map; the entry is created on the first pick and removed when its last pick is
            // undone. Then the list, selectedKeys, the totals and the footer are refreshed in that
            // order.
            String sp = match.getExtra(type);
            if (AppUtils.isNonBlank(sp)) {
                String selectKey = selectionKey(match);
                Vector<Object> selection = selections.get(selectKey);
                if (selection != null) {
                    @SuppressWarnings("unchecked")
                    HashMap<String, String> map = (HashMap<String, String>) selection.get(0);
                    if (map.get(type) != null) {
                        map.remove(type); // 已有则删除
                    } else {
                        map.put(type, sp); // 没有则新增
                    }
                    if (map.isEmpty()) {
                        selections.remove(selectKey);
                    }
                } else { // 新增
                    // Vector layout: [0] the outcome→odds map, [1] the Match, [2] false; other
                    // code reads element 0 as the map.
                    Vector<Object> v = new Vector<Object>();
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put(type, sp);
                    v.add(map);
                    v.add(match);
                    v.add(false);
                    selections.put(selectKey, v);
                }
                if (matchAdapter != null) {
                    matchAdapter.notifyDataSetChanged();
                }
                // selectedKeys must be rebuilt before recalculate, which iterates it.
                syncSelectedKeys();
                recalculate();
                refreshBetSummary();
            }
        }

        /** 生成选择key */
        private String selectionKey(Match match) {
            // The key format is "value_matchNo", so sorting selectedKeys sorts by this string.
            return match.getValue() + "_" + match.getMatchNo();
        }

        /** 同步已选择数据 */
        private void syncSelectedKeys() {
            // Rebuilt from scratch and sorted, so the order never depends on HashMap iteration.
            selectedKeys.clear();
            for (String key : selections.keySet()) {
                selectedKeys.add(key);
            }
            Collections.sort(selectedKeys);
        }

        /** 改变对应view的背景 */
        private void applyTint(ViewHolder holder, boolean touMing, boolean spf) {
            // spf false targets the zhufu column and true the zhusheng column; touMing true
            // applies the chosen colours and false the default ones.
            if (!spf) {
                if (touMing) {
                    AppUtils.setViewBackgroundDrawable(holder.zhufuLayout, R.color.aicai_lottery_jclq_choosed, hostActivity);
                    AppUtils.setTextColorRes(holder.zhufuText, R.color.aicai_lottery_n_txtblack, hostActivity);
                    AppUtils.setTextColorRes(holder.zhufuOddsText, R.color.aicai_lottery_n_txtblack, hostActivity);
                } else {
                    AppUtils.setViewBackgroundDrawable(holder.zhufuLayout, R.color.aicai_lottery_bantouming4, hostActivity);
                    AppUtils.setTextColorRes(holder.zhufuText, R.color.aicai_lottery_jclq_text_tz, hostActivity);
                    AppUtils.setTextColorRes(holder.zhufuOddsText, R.color.aicai_lottery_jclq_text_tz, hostActivity);
                }
            } else {
                if (touMing) {
                    AppUtils.setViewBackgroundDrawable(holder.zhushengLayout, R.color.aicai_lottery_jclq_choosed, hostActivity);
                    AppUtils.setTextColorRes(holder.zhushengText, R.color.aicai_lottery_n_txtblack, hostActivity);
                    AppUtils.setTextColorRes(holder.zhushengOddsText, R.color.aicai_lottery_n_txtblack, hostActivity);
                } else {
                    AppUtils.setViewBackgroundDrawable(holder.zhushengLayout, R.color.aicai_lottery_bantouming4, hostActivity);
                    AppUtils.setTextColorRes(holder.zhushengText, R.color.aicai_lottery_jclq_text_tz, hostActivity);
                    AppUtils.setTextColorRes(holder.zhushengOddsText, R.color.aicai_lottery_jclq_text_tz, hostActivity);
                }
            }

        }

    }

    /** 存放listview中的view */
    final class ViewHolder {
        /**
         * Views of one row are cached through setTag, so findViewById runs only when a row is
         * first inflated.
         */
        public TextView leagueText, endTimeText, moreText;// 联赛 比赛时间
        public TextView guestText, guestLogo, zhufuOddsText, zhufuText;// 客队,客队logo,主负赔率,主负
        public TextView homeText, homeLogo, zhushengOddsText, zhushengText;
        public TextView lossText, winText, splitLine;
        public View zhufuLayout, zhushengLayout;
    }

    private String safeSubstring(String text, int start, int end) {
        String res = "";
        try {
            // Returns "" for null text or text shorter than end; any exception, for example start
            // greater than end, also yields "".
            if (text != null && text.length() >= end) {
                res = text.substring(start, end);
            }

        } catch (Exception e) {

        }
        return res;
    }

    private String formatDate(String date) {
        // A six-character value becomes "20" + chars 0–2 + "-" + chars 2–4 + "-" + chars 4–6; any
        // other length, or blank input, gives "". Example: "ABCDEF" gives "20AB-CD-EF".
        return AppUtils.isNonBlank(date) && date.length() == 6 ? "20" + safeSubstring(date, 0, 2) + "-"
                + safeSubstring(date, 2, 4) + "-" + safeSubstring(date, 4, 6) : "";
    }

    @Override
    public void onBetStart() {
        // Called before the popup is shown and by closeDetail_click; dismisses the current detail
        // popup and drops the reference to it.
        if (detailPopup != null) {
            detailPopup.dismiss();
            detailPopup = null;
        }
    }

    @Override
    public void onBetFinished() {
        // After a bet completes, the screen closes and cleanup runs.
        finish();
        cleanup();
    }

    // 投注详情层点击
    public void closeDetail_click(View v) {
        onBetStart();
    }

    // 投注到后台
    public void commit_click(View v) {
        // When isRespSuccess returns false, the login screen is started for result with request
        // code 2.
        if (!AppUtils.isRespSuccess()) {
            AppUtils.startActivityForResultWithExtra(hostActivity, "1", "LOGIN_BET", LoginUI.class, 2);
        } else {
            if (checkAgreement()) {
                // Submits only if the parsed balance is at least totalAmount; a blank, unparsable
                // or too-small balance falls through to the recharge dialog. Example: a balance of
                // "15.00" with totalAmount 10 submits.
                String yuELimit = AppState.loginUser.getYuE();
                if (AppUtils.isNonBlank(yuELimit)) {
                    try {
                        float currYuE = Float.parseFloat(yuELimit);
                        if (currYuE >= totalAmount) {
                            submitBet(buildCommitUrl());
                            return;
                        }
                    } catch (Exception e) {

                    }

                }
                showBetResultDialog(1, "马上充值", "您的余额不足,请及时充值!");
            }

        }
    }

    // 生成竞彩投注地址
    public String buildCommitUrl() {
        // Builds the bet URL from fixed pass-type, issue, extend-info and spfHt values plus the
        // game id, totalAmount, multiple and betCode.
        final String amountParam2 = AppConfig.amountParam2;
        final String moneyAll = totalAmount + "";
        final String passTypeParam = AppConfig.passTypeParam;
        final String passType = 402 + "";
        final String gameIdParam = AppConfig.gameIdParam;
        final String contentParam = AppConfig.contentParam;
        final String multipleParam = AppConfig.multipleParam;
        final String extendInfoParam = AppConfig.extendInfoParam;
        final String issueNumberParam = AppConfig.issueNumberParam;
        final String spfHtParam = AppConfig.spfHtParam;
        final String spfHtValue = 2 + "";
        StringBuffer url = new StringBuffer();
        url.append(AppConfig.openBaseUrl + AppConfig.betBdPath);
        url.append(gameIdParam + LotteryCodes.LAN_CAI_SHENG_FU);
        url.append(issueNumberParam + "20000");
        url.append(passTypeParam + passType);
        url.append(amountParam2 + moneyAll);
        // betCode's bytes in the platform default charset are Base64-encoded and then made
        // URL-safe.
        String encodedCode = Base64Codec.encodeBase64String(betCode.getBytes());
        url.append(contentParam + AppUtils.toUrlSafe(encodedCode));
        url.append(multipleParam + multiple);
        url.append(extendInfoParam + "0");
        url.append(spfHtParam + spfHtValue);
        return AppUtils.buildRequestUrl(url.toString(), 0);
    }
}
