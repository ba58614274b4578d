/*
 * Shows one chase plan: it reads the plan number and lottery id from the launching intent,
 * requests the plan from the server, and fills a list header with the plan summary and a list with
 * one row per chased issue. Both the load request and the stop request go through the shared
 * responseCallback; nothing in this class assigns chaseInfo or pendingInfo except their setters,
 * so those setters must run before wrapChasedetail hands a response to handleChaseInfoResponse.
 * The screen also lets the user stop the chase after a confirmation dialog, continue buying the
 * same numbers, share the plan, and pull down to reload. A reload clears the row list first and
 * then repeats the same request.
 */
package com.garreno.android.ui.query;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garreno.android.data.query.ChaseInfoBean;
import com.garreno.android.tool.Common;
import com.garreno.android.ui.BaseUI;
import com.garreno.android.ui.bet.BetConfirmUI;
import com.garreno.android.ui.control.CustomDialog;
import com.garreno.android.ui.control.PullToRefreshView;
import com.garreno.android.ui.control.bet.CenterTitleControl;
import com.garreno.android.ui.user.LoginUI;
import com.garreno.android.ui.zx.WebviewUI;
import com.baidu.mobstat.StatService;
import com.toucai.main.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.AppConfig;
import unnamed.AppState;
import unnamed.AppUtils;
import unnamed.BaseResponseHandler;
import unnamed.BetRecordParser;
import unnamed.ChaseDetailCallback;
import unnamed.ChaseInfoParser;
import unnamed.LotteryCodes;
import unnamed.RequestParams;
import unnamed.ShareManager;

/**
 * Screen class; besides the usual lifecycle it acts as the pull-to-refresh listener for both
 * header and footer.
 */
public class ChaseDetailUI extends BaseUI implements PullToRefreshView.FooterRefreshListener, PullToRefreshView.HeaderRefreshListener {

    private LayoutInflater inflater;
    private String planNo;
    private String lotteryId;
    private ImageView lotteryIcon, hotPkIcon;
    private TextView summaryText, planNoText, totalAmountText, chasedText, statusText, settingText, titleText, fanrText, grayBgText;
    private Button stopButton;
    private LinearLayout shareLayout, contentLayout, fanrLayout;
    private ChaseInfoBean chaseInfo;
    /**
     * Plan data read only by updateHeaderViews after a stop succeeds, while chaseInfo feeds every
     * other binding.
     */
    private ChaseInfoBean pendingInfo;
    private ListView chaseListView;
    private DetailAdapter adapter;
    private CustomDialog confirmDialog;
    private ProgressBar progressBar;
    private PullToRefreshView refreshView;
    /**
     * One callback object serves both the load request (id 23) and the stop request (id 41), so it
     * has to tell the two apart itself.
     */
    private BaseResponseHandler responseCallback = new ChaseDetailCallback(this, this);
    /**
     * Backing list for DetailAdapter; bindListData appends to it and clearList empties it, so a
     * reload without clearing would duplicate rows.
     */
    private Vector<ChaseInfoBean.ChaseDetail> details = new Vector();
    /**
     * Makes only the first load show the progress bar; later loads come from pull-to-refresh,
     * which shows its own indicator.
     */
    private boolean firstLoad = true;
    private CenterTitleControl titleControl;

    /**
     * Adapter over the details vector; every row reads chaseInfo for its lottery id and plan type,
     * so rows are bound only when chaseInfo is non-null.
     */
    class DetailAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return details.size();
        }

        @Override
        public Object getItem(int position) {
            return details.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Standard view recycling: a new row is inflated and its views cached in a ViewHolder only
         * when convertView is null, otherwise the cached holder is reused.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.aicai_lottery_userchasedetaillist, parent, false);
                convertView.setTag(holder);
                holder.termView = (TextView) convertView.findViewById(R.id.txtTerm);
                holder.multipleView = (TextView) convertView.findViewById(R.id.txtBeiShu);
                holder.titleView = (TextView) convertView.findViewById(R.id.txtTitle);
                holder.resultView = (TextView) convertView.findViewById(R.id.txt_result);
                holder.statusView = (TextView) convertView.findViewById(R.id.txtChaseStatus);
                holder.fanrLayout = (LinearLayout) convertView.findViewById(R.id.linear_fanr);
                holder.detailView = (TextView) convertView.findViewById(R.id.projectDetails);
                holder.luckView = (TextView) convertView.findViewById(R.id.txt_result_luck);
                // These two visibilities are set once at inflation; setupClickListener may later
                // hide resultView again on a recycled row.
                holder.titleView.setVisibility(View.GONE);
                holder.resultView.setVisibility(View.VISIBLE);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            ChaseInfoBean.ChaseDetail detail = details.get(position);
            if (detail != null) {
                if(chaseInfo != null){
                    View finalView = convertView;
                    ViewHolder finalHolder = holder;
                    bindItem(finalView, finalHolder, detail);
                }
            }
            return convertView;
        }

        /**
         * Fills one row. Each field of the detail is passed through AppUtils.trimOrEmpty before
         * use, and the status text and colour are chosen by a chain of checks described below.
         */
        private void bindItem(View itemView, ViewHolder holder, ChaseInfoBean.ChaseDetail detail) {
            String term = AppUtils.trimOrEmpty(detail.getMultiple());
            String multiple = AppUtils.trimOrEmpty(detail.getStatus());
            String issue = AppUtils.trimOrEmpty(detail.issue);
            String issueStatus = AppUtils.trimOrEmpty(detail.time);
            String prizeNote = AppUtils.trimOrEmpty(detail.term);
            String prizeStatus = AppUtils.trimOrEmpty(detail.detail);
            String prizeInfo = AppUtils.trimOrEmpty(detail.winStatus);
            String prizeMoney = AppUtils.trimOrEmpty(detail.orderStatus);
            String luckyNumber = AppUtils.trimOrEmpty(detail.type);
            String lotteryId = null;

            holder.termView.setText(trimPlanPrefix(term));
            holder.multipleView.setText(multiple);
            // Underlined label built through Html.fromHtml so the u tag renders.
            holder.detailView.setText(Html.fromHtml("<html><u>方案详情</u></html>"));
            if (chaseInfo.getTypeId() != null) {
                lotteryId = chaseInfo.getTypeId().trim();
            } else {
                lotteryId = "";
            }
            // The lucky-number line only appears for the DOUBLE_COLOR_BALL lottery id and only
            // when that value is non-blank; every other row hides it, which also resets recycled
            // rows.
            if (LotteryCodes.DOUBLE_COLOR_BALL.equals(lotteryId) && AppUtils.isNonBlank(luckyNumber)) {
                holder.luckView.setVisibility(View.VISIBLE);
                holder.luckView.setText("幸运:" + luckyNumber);
            } else {
                holder.luckView.setVisibility(View.GONE);
            }
            // For plan type "13" the result text gets a prefix and its parent layout is replaced
            // with wrap-content params, left gravity and a 5dp left margin.
            if ("13".equals(chaseInfo.gettSelectType())) {
                holder.resultView.setText("开奖:" + issue);
                LinearLayout.LayoutParams statusParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                statusParams.setMargins(AppUtils.dpToPx(5), 0, 0, 0);
                statusParams.gravity = Gravity.LEFT;
                ((LinearLayout)holder.resultView.getParent()).setLayoutParams(statusParams);
            }else{
                holder.resultView.setText(issue);
            }
            // Records whether the red win colour was applied, so the black reset further down does
            // not overwrite it.
            boolean Status_Zhongjiang = false;
            // When issueStatus is "3" and prizeNote is non-blank, that note is shown as is, and
            // neither the colour reset nor setupClickListener runs for the row.
            if("3".equals(issueStatus) && AppUtils.isNonBlank(prizeNote)){
                holder.statusView.setText(prizeNote);
            }else{
                // The win branch applies only when prizeInfo is non-blank and prizeStatus equals
                // "已出票"; prizeInfo values other than "已派奖" and "已中奖" are shown as plain text.
                if(AppUtils.isNonBlank(prizeInfo) && isIssued(prizeStatus)){
                    if(!isAwarded(prizeInfo) && !isWon(prizeInfo)){
                        holder.statusView.setText(prizeInfo);
                    }else{
                        Status_Zhongjiang = true;
                        AppUtils.setTextColorRes(holder.statusView, R.color.aicai_lottery_redTxt, ChaseDetailUI.this);
                        // With a positive amount the text becomes two lines. For example,
                        // prizeInfo "已派奖" with amount "120" yields "已派奖<br>¥120", rendered through
                        // Html as two lines in red. A blank or non-positive amount leaves only
                        // "已中奖".
                        if(AppUtils.isNonBlank(prizeMoney) && isPositive(prizeMoney)){
                            String leftStatus = !isAwarded(prizeInfo)?"已中奖":"已派奖";
                            String chinaMoney = "¥"+prizeMoney.trim();
                            String allStatus = leftStatus + "<br>" + chinaMoney;
                            holder.statusView.setText(Html.fromHtml(allStatus));
                        }else{
                            holder.statusView.setText("已中奖");
                        }
                    }
                }else if(AppUtils.isNonBlank(prizeStatus)){
                    holder.statusView.setText(prizeStatus);
                }else if(AppUtils.isNonBlank(prizeNote)){
                    holder.statusView.setText(prizeNote);
                }
                if (!Status_Zhongjiang) {
                    AppUtils.setTextColorRes(holder.statusView, R.color.aicai_lottery_n_txtblack, ChaseDetailUI.this);
                }
                setupClickListener(itemView, holder, detail);
            }
        }

        private boolean isIssued(String prizeStatus) {
            return "已出票".equals(prizeStatus);
        }

        private boolean isAwarded(String prizeInfo) {
            return "已派奖".equals(prizeInfo);
        }

        private boolean isWon(String prizeInfo) {
            return "已中奖".equals(prizeInfo);
        }

        /**
         * Parses as double when a dot is present, otherwise as int. For example "12.5" gives true
         * and "0" gives false. A non-numeric value or an int beyond int range throws
         * NumberFormatException, which nothing here catches.
         */
        private boolean isPositive(String prizeMoney) {
            if(prizeMoney.contains(".")){
                return Double.parseDouble(prizeMoney)>0;
            }else{
                return Integer.parseInt(prizeMoney)>0;
            }
        }

        /**
         * Sets up the row click for plan type "13" only. Rows whose term reads "等待追号" or "撤消" hide
         * the extra line and the result and cannot be clicked. Other rows show both and open a bet
         * detail screen. Every other plan type hides just the extra line.
         */
        private void setupClickListener(View itemView, ViewHolder holder, ChaseInfoBean.ChaseDetail detail) {
            if ("13".equals(chaseInfo.gettSelectType())) {
                if ("等待追号".equals(detail.term.trim()) || "撤消".equals(detail.term.trim())) {
                    holder.fanrLayout.setVisibility(View.GONE);
                    holder.resultView.setVisibility(View.GONE);
                    itemView.setClickable(false);
                }else{
                    itemView.setClickable(true);
                    holder.fanrLayout.setVisibility(View.VISIBLE);
                    holder.resultView.setVisibility(View.VISIBLE);
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Extras are passed in the order detail, plan number, game, type id
                            // and account; the receiving screen reads them by position.
                            ArrayList<String> infoList = new ArrayList<String>();
                            infoList.add(detail.detail.trim());
                            infoList.add(planNo);
                            infoList.add(detail.game.trim());
                            infoList.add(chaseInfo.getTypeId());
                            infoList.add(detail.account);
                            // The detail screen opens only for lotteries AppUtils.isFc3dLottery
                            // accepts; for any other lottery the click does nothing.
                            if(AppUtils.isFc3dLottery(chaseInfo.getTypeId().trim())){
                                AppUtils.startActivityWithStringList(ChaseDetailUI.this, BetDetailDgSzcUI.class, "UserBetting", infoList);
                            }
                        }
                    });
                }
            } else {
                holder.fanrLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Caches the row's child views on the row through setTag, so recycled rows skip findViewById.
     */
    public final class ViewHolder {

        public TextView termView;

        public TextView multipleView;

        public TextView titleView;

        public TextView resultView;

        public TextView statusView;

        public TextView detailView;

        public TextView luckView;

        public LinearLayout fanrLayout;
    }

    public ChaseInfoBean getChaseInfo() {
        return chaseInfo;
    }

    /**
     * The only writer of chaseInfo in this class; it must be called before a successful load
     * response is handled, since bindChaseInfo and the adapter read it.
     */
    public void setChaseInfo(ChaseInfoBean chaseInfo) {
        this.chaseInfo = chaseInfo;
    }

    /**
     * Public entry point used to deliver a parsed response; it forwards to handleChaseInfoResponse
     * unchanged.
     */
    public void wrapChasedetail(ChaseInfoBean bean, int resultType) {
        handleChaseInfoResponse(bean, resultType);
    }

    public ChaseInfoBean getPendingInfo() {
        return pendingInfo;
    }

    /**
     * Must be set before a stop response with resultType 0 arrives, because updateHeaderViews
     * dereferences pendingInfo without a null check.
     */
    public void setPendingInfo(ChaseInfoBean pendingInfo) {
        this.pendingInfo = pendingInfo;
    }

    public PullToRefreshView getRefreshView() {
        return refreshView;
    }

    /**
     * Order matters here. Intent data is read before initViews, which uses lotteryId. Views exist
     * before loadChaseInfo, which shows the progress bar. The header views are created before
     * setListeners attaches click handlers to them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aicai_lottery_newuserchasedetail);
        setup();
        readIntentData();
        initViews();
        loadChaseInfo(this.planNo);
        setListeners();
        setupTitleBar();
    }

    /**
     * The intent must carry a string list "ChasePlanNo" with at least three entries; index 0 is
     * the plan number, index 2 the lottery id, and index 1 is not read.
     */
    private void readIntentData() {
        ArrayList<String> plainList = getIntent().getStringArrayListExtra("ChasePlanNo");
        this.planNo = plainList.get(0);
        this.lotteryId = plainList.get(2);
    }

    /**
     * Wires both pull-to-refresh directions to this activity but hides the footer, so only
     * pull-down reloads are offered.
     */
    protected void initViews() {
        inflater = LayoutInflater.from(hostActivity);
        this.titleControl = (CenterTitleControl) findViewById(R.id.titleCtl);
        this.chaseListView = (ListView) findViewById(R.id.chase_list);
        this.progressBar = (ProgressBar) findViewById(R.id.progressBarLayout);
        this.refreshView = (PullToRefreshView) findViewById(R.id.globle_refresh);
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);
        refreshView.setFooterVisible(false);
        // The continue-buying button is hidden for FIFTEEN_PICK_FIVE and for lottery id "105".
        if (LotteryCodes.FIFTEEN_PICK_FIVE.equals(lotteryId) || "105".equals(lotteryId)) {
            findViewById(R.id.continueBuyBtn).setVisibility(View.GONE);
        }
        initHeaderViews();
    }

    /**
     * Inflates the summary block and adds it as a ListView header so it scrolls with the rows. It
     * runs before bindListData calls setAdapter, which older Android versions require for header
     * views.
     */
    private void initHeaderViews() {
        View headerView = inflater.inflate(R.layout.aicai_lottery_chase_list_header, null, false);
        lotteryIcon = (ImageView) headerView.findViewById(R.id.czIcon);
        summaryText = (TextView) headerView.findViewById(R.id.chase_detail_cz);
        planNoText = (TextView) headerView.findViewById(R.id.chase_detail_fabh);
        totalAmountText = (TextView) headerView.findViewById(R.id.chase_detail_faze);
        chasedText = (TextView) headerView.findViewById(R.id.chase_detail_yzje);
        hotPkIcon = (ImageView) headerView.findViewById(R.id.hotPK);
        statusText = (TextView) headerView.findViewById(R.id.chase_detail_status);
        settingText = (TextView) headerView.findViewById(R.id.chase_detail_setting);
        grayBgText = (TextView) headerView.findViewById(R.id.gray_bg);
        stopButton = (Button) headerView.findViewById(R.id.stop_chasing);
        shareLayout = (LinearLayout) headerView.findViewById(R.id.gcLayout);
        contentLayout = (LinearLayout) headerView.findViewById(R.id.chase_detail_content);
        fanrLayout = (LinearLayout) headerView.findViewById(R.id.chase_fanr_line);
        titleText = (TextView) headerView.findViewById(R.id.txtTitle);
        fanrText = (TextView) headerView.findViewById(R.id.chase_fanr);
        chaseListView.addHeaderView(headerView);
    }

    /**
     * Sends the plan request with page "0" and request id 23. The parsed result arrives later
     * through responseCallback, so nothing is bound here.
     */
    private void loadChaseInfo(String planNo) {
        if (firstLoad) {
            firstLoad = false;
            setLoadingState(View.VISIBLE);
        }
        String requestUrl = ChaseInfoBean.getChaseInfoURL(planNo, "0");
        ChaseInfoParser parser = new ChaseInfoParser();
        RequestParams params = new RequestParams(this, requestUrl, parser, responseCallback, 23);
        netClient.submit(params);
    }

    /**
     * Dispatches on the response code, compared case-insensitively. On success, resultType 0 is
     * handled as a completed stop and refreshes only the header. Any other resultType rebinds the
     * summary and appends the rows. Code 9999 hides the stop button and shows the server message.
     * Code 1111 shows the message and opens the login screen. Other codes do nothing, and a null
     * bean shows the network error toast.
     */
    private void handleChaseInfoResponse(ChaseInfoBean bean, int resultType) {
        if (bean != null) {
            String statusCode = bean.getRespCode();
            if (statusCode.equalsIgnoreCase(AppConfig.statusCode0000)) {
                if (resultType == 0) {
                    updateHeaderViews();
                    AppUtils.showToast(ChaseDetailUI.this, "取消追号成功！");
                    stopButton.setVisibility(View.GONE);
                    // Marks shared state for a refresh and asks Common to refresh the login status
                    // with argument 2 after the stop.
                    Common.needRefresh = true;
                    Common.refreshLoginStatus(Common.handler, 2);
                } else {
                    bindChaseInfo();
                    bindListData();
                }
            } else if (statusCode.equalsIgnoreCase(AppConfig.statusCode9999)) {
                stopButton.setVisibility(View.GONE);
                AppUtils.showToast(ChaseDetailUI.this, bean.getRespMesg());
            } else if (statusCode.equalsIgnoreCase(AppConfig.statusCode1111)) {
                AppUtils.showToast(ChaseDetailUI.this, bean.getRespMesg());
                AppUtils.startActivityByClass(this, LoginUI.class);
            }
        } else {
            AppUtils.showToast(ChaseDetailUI.this, getString(R.string.aicai_lottery_NET_ERROR));
        }
    }

    /**
     * Rebuilds the title and progress from pendingInfo, e.g. type "A", play "B", 3 of 10 done
     * gives "A-B追号方案(3/10)"; the stop button check still reads chaseInfo.
     */
    private void updateHeaderViews() {
        String typeName = this.pendingInfo.getTypeName();
        String title = typeName + "-" + this.pendingInfo.getPlayType() + "追号方案";
        String progress = "(" + this.pendingInfo.getFinishCount() + "/" + this.pendingInfo.getIssueCount() + ")";
        summaryText.setText(title + progress);
        statusText.setText(this.pendingInfo.getChaseStatus());
        updateStopButton();
    }

    /**
     * The stop button shows only when Holdontc is not "1" and the trimmed chase status equals
     * "正在追号"; every other case hides it.
     */
    private void updateStopButton() {
        if ("1".equals(this.chaseInfo.getHoldontc())) {
            stopButton.setVisibility(View.GONE);
        } else {
            if ("正在追号".equals(this.chaseInfo.getChaseStatus().trim())) {
                stopButton.setVisibility(View.VISIBLE);
            } else {
                stopButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fills the header from chaseInfo. All fields go through trimOrEmpty first, and the code then
     * picks the title, the icon, the prize text and the content block.
     */
    private void bindChaseInfo() {
        String typeName = AppUtils.trimOrEmpty(chaseInfo.getTypeName());
        String playType = AppUtils.trimOrEmpty(chaseInfo.getPlayType());
        String finishCount = AppUtils.trimOrEmpty(chaseInfo.getFinishCount());
        String issueCount = AppUtils.trimOrEmpty(chaseInfo.getIssueCount());
        String lotteryId = AppUtils.trimOrEmpty(chaseInfo.getTypeId());
        String chaseAmount = AppUtils.trimOrEmpty(chaseInfo.getChaseamount());
        String chasedAmount = AppUtils.trimOrEmpty(chaseInfo.getTotalPrize());
        String chaseStatus = AppUtils.trimOrEmpty(chaseInfo.getChaseStatus());
        String stopCondition = AppUtils.trimOrEmpty(chaseInfo.getStopType());
        String planType = AppUtils.trimOrEmpty(chaseInfo.gettSelectType());
        String content = AppUtils.trimOrEmpty(chaseInfo.getContent());
        String title;
        String progress;

        // The hot PK icon is only ever made visible here, never hidden, so it stays shown across
        // reloads once set.
        if ("1".equals(chaseInfo.getPkStatus())) {
            hotPkIcon.setVisibility(View.VISIBLE);
        }
        // Holdontc "1" selects the "追号套餐" title, any other value the "追号方案" title; both get the
        // "(finished/total)" suffix.
        if ("1".equals(chaseInfo.getHoldontc())) {
            title = typeName + "-" + playType + " 追号套餐";
        } else {
            title = typeName + "-" + playType + " 追号方案";
        }
        progress = "(" + finishCount + "/" + issueCount + ")";
        // Unknown lottery ids fall back to the default app icon instead of failing the map lookup.
        if (AppConfig.gameIconResMap.containsKey(lotteryId)) {
            lotteryIcon.setImageResource(AppConfig.gameIconResMap.get(lotteryId));
        } else {
            lotteryIcon.setImageResource(R.drawable.aicai_lottery_icon);
        }
        summaryText.setText(title + progress);
        planNoText.setText("方案编号:" + planNo);
        totalAmountText.setText(chaseAmount);
        // A prize total of exactly "0" shows "未中奖" when the chase has ended, been cancelled or
        // stopped on a win, and "追号中" otherwise; any other value is shown with "元" appended.
        if ("0".equals(chasedAmount)) {
            if ("追号结束".equals(chaseStatus) || "追号撤消".equals(chaseStatus) || "中奖停追".equals(chaseStatus)) {
                chasedText.setText("未中奖");
            } else {
                chasedText.setText("追号中");
            }
        } else {
            chasedText.setText(chasedAmount + "元");
        }
        statusText.setText(chaseStatus);
        settingText.setText(stopCondition);
        // Plan type "13" hides the whole content block, since those plans show their numbers per
        // row instead.
        if ("13".equals(planType)) {
            titleText.setText("方案内容/开奖结果");
            fanrLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.GONE);
            fanrText.setVisibility(View.GONE);
            grayBgText.setVisibility(View.GONE);
        } else {
            bindContent(content);
        }
        updateStopButton();
    }

    /**
     * Appends the plan's detail rows to the shared vector and attaches a fresh adapter; callers
     * must clear the vector first or rows repeat.
     */
    private void bindListData() {
        AppUtils.logInfo("bindListData------------>");
        details.addAll(chaseInfo.getChasedetail());
        adapter = new DetailAdapter();
        chaseListView.setAdapter(adapter);
    }

    /**
     * Does nothing until an adapter exists, so a reload before the first successful bind leaves
     * the vector untouched.
     */
    private void clearList() {
        if (details != null && adapter != null) {
            details.clear();
            adapter.notifyDataSetChanged();
        }
    }

    private void setListeners() {
        stopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The confirmation only appears after plan data has been bound into chaseInfo;
                // earlier taps are ignored.
                if (chaseInfo != null) {
                    showStopConfirmDialog("追号操作", "你确定要停止追号吗?");
                }
            }
        });
        hotPkIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                StatService.onEvent(hostActivity, "HOT_PK", "红单PK入口-中奖方案详情");
                // Opens the web page built from the mobile base URL plus the activity path, with
                // the title "红单pk", in WebviewUI.
                AppUtils.startActivityWithTwoExtras(hostActivity, AppConfig.mobileBaseUrl + AppConfig.activity2615Path,
                        "url", "红单pk", "uiName", WebviewUI.class);
            }
        });
    }

    /**
     * Builds a new dialog on each call. The cancel button only dismisses it, and the confirm
     * button sends the stop request before dismissing.
     */
    private void showStopConfirmDialog(String title, String message) {
        confirmDialog = new CustomDialog(ChaseDetailUI.this, R.style.aicai_lottery_custom_dialog);
        confirmDialog.showTitleMessageHideLeft(title, message, false);
        confirmDialog.setLeftButton(getString(R.string.aicai_lottery_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.setRightButton(getString(R.string.aicai_lottery_confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopChase();
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }

    /**
     * Shows the progress bar and sends the stop request with request id 41; the outcome is handled
     * in handleChaseInfoResponse through the shared callback.
     */
    private void stopChase() {
        progressBar.setVisibility(View.VISIBLE);
        String requestUrl = ChaseInfoBean.Stop_ZhuiHaoURL("1", "20", planNo);
        ChaseInfoParser parser = new ChaseInfoParser();
        RequestParams params = new RequestParams(this, requestUrl, parser, responseCallback, 41);
        netClient.submit(params);
    }

    /**
     * Sets the centred title and turns the right title button into a share button.
     */
    private void setupTitleBar() {
        titleControl.addTitleNoRight("追号详情", this);
        titleControl.rightButton.setBackgroundResource(R.drawable.aicai_lottery_share);
        titleControl.rightButton.setVisibility(View.VISIBLE);
        titleControl.rightButton.setText("分享");
        titleControl.rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // ShareManager reads its inputs from this map by key. They include the share
                // layout as the view, the plan number, the current chaseInfo, the progress bar,
                // and a TextView holding the logged-in account or an empty string when no user is
                // logged in.
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("context", ChaseDetailUI.this);
                map.put("baiDuCountName", "追号分享");
                map.put("baiduCountKey", "WXFX001");
                map.put("view", shareLayout);
                map.put("planNo", planNo);
                TextView fadanView = new TextView(ChaseDetailUI.this);
                fadanView.setText(AppState.loginUser != null ? AppState.loginUser.getAccount() : "");
                map.put("fadanren", fadanView);
                map.put("infoBean", getChaseInfo());
                map.put("progressBar", progressBar);
                ShareManager.share(2, map);
            }
        });
    }

    public void setLoadingState(int visibility) {
        progressBar.setVisibility(visibility);
    }

    /**
     * Handler for the continue-buying button; it does nothing until chaseInfo is bound.
     */
    public void continueChase_click(View view) {
        if (chaseInfo != null) {
            String lotteryId;
            if (chaseInfo.getTypeId() != null) {
                lotteryId = chaseInfo.getTypeId().trim();
            } else {
                lotteryId = "";
            }
            // For these four lotteries the stored content is parsed to rebuild the bets; when the
            // content is blank nothing happens at all. Any other lottery goes straight to its
            // betting screen.
            if (LotteryCodes.DOUBLE_COLOR_BALL.equals(lotteryId) || LotteryCodes.DA_LE_TOU.equals(lotteryId) || LotteryCodes.QI_LE_CAI.equals(lotteryId) || LotteryCodes.QI_XING_CAI.equals(lotteryId)) {
                String content = chaseInfo.getContent();
                if (AppUtils.isNonBlank(content)) {
                    BetRecordParser brParser = new BetRecordParser();
                    ArrayList<String[]> dataList = new ArrayList<String[]>();
                    // The pattern's first alternative already matches any whitespace run, so every
                    // whitespace character is stripped from the content before it is split on ";".
                    Pattern pattern = Pattern.compile("\\s*|\t|\r|\n");
                    Matcher matcher = pattern.matcher(content);
                    content = matcher.replaceAll("");
                    String[] betList = content.split(";");
                    int length = betList.length;
                    for (int idx = 0; idx < length; idx++) {
                        String[] stringArray = new String[2];
                        // Drops everything up to the character after "注" when more follows. For
                        // example "1注:01,02" has "注" at index 1 and length 8, so it becomes
                        // "01,02".
                        int jieButIdx = betList[idx].indexOf("注");
                        if (jieButIdx >= 0 && betList[idx].length() > (jieButIdx + 2)) {
                            betList[idx] = betList[idx]
                                    .substring(jieButIdx + 2);
                        }
                        stringArray[0] = betList[idx];
                        stringArray[1] = brParser.resolveType(lotteryId, betList[idx]);
                        dataList.add(stringArray);
                    }
                    brParser.parseRecords(lotteryId, dataList);
                    // Results are read from the static BetRecordParser.resultRows. If at least one
                    // row was parsed and the content does not mention "文件上传", the bet confirm
                    // screen opens with the lottery id; otherwise the user lands on the lottery's
                    // betting screen.
                    if (BetRecordParser.resultRows.size() != 0 && !content.contains("文件上传")) {
                        AppUtils.startActivityWithExtra(hostActivity, lotteryId, "lotId", BetConfirmUI.class);
                    } else {
                        AppUtils.navigateToLottery(hostActivity, lotteryId);
                    }
                }
            } else {
                AppUtils.navigateToLottery(hostActivity, lotteryId);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Gives ShareManager a chance to show its reward dialog each time the screen returns to
        // the foreground.
        ShareManager.showShareRewardDialog(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to ShareManager so share flows started from this screen can
        // complete.
        ShareManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Posted to the refresh view's queue, so the clear and the new request run after the
        // current touch handling; the cleared list is refilled when the response arrives.
        refreshView.post(new Runnable() {
            @Override
            public void run() {
                clearList();
                loadChaseInfo(planNo);
            }
        });
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // The footer is hidden and there is no paging, so a footer refresh is completed at once.
        refreshView.onFooterRefreshComplete();
    }

    /**
     * Drops the first two characters of strings longer than five, e.g. "ABCDEF" becomes "CDEF",
     * while "ABCDE" stays as is.
     */
    private String trimPlanPrefix(String content) {
        if (content.length() > 5) {
            return content.substring(2);
        }
        return content;
    }

    /**
     * Shows the plan content as text in the header. Empty content, or content containing the
     * literal "null", gets the placeholder view instead.
     */
    private void bindContent(String content) {
        if (TextUtils.isEmpty(content) || content.contains("null")) {
            showNoContentView();
            return;
        }

        TextView textView = new TextView(this);
        textView.setSingleLine(false);
        textView.setTextColor(getResources().getColor(R.color.aicai_lottery_n_txtblack));

        // Full-width semicolons are normalised and "<br/>" becomes a newline before splitting.
        // Each part is formatted and followed by ";". A newline is added after every part except
        // the first, the last and parts already containing one. For example "a;b;c" becomes
        // "a;b;\nc;".
        if (content.contains(";") || content.contains("；")) {
            content = content.replace("；", ";").replace("<br/>", "\n");
            String[] parts = content.split(";");
            StringBuilder formattedContent = new StringBuilder();
            for (int i = 0; i < parts.length; i++) {
                formattedContent.append(formatBetItem(parts[i])).append(";");
                if (i != 0 && !parts[i].contains("\n") && i != parts.length - 1) {
                    formattedContent.append("\n");
                }
            }
            content = formattedContent.toString();
        }

        textView.setText(content);
        // Clears the previous content so a reload replaces the text rather than stacking it.
        contentLayout.removeAllViews();
        contentLayout.addView(textView, createLayoutParams());
    }

    /**
     * Moves any bracketed prefix up to the last "]" to the front, marks "#" parts with the "胆" and
     * "拖" labels, and spaces out commas and bars. For example "[x]01,02#03|04" becomes "[x] 胆01,
     * 02 拖03 |04".
     */
    private String formatBetItem(String content) {
        String prefix = "";
        if (content.contains("[") && content.contains("]")) {
            prefix = content.substring(0, content.lastIndexOf("]") + 1) + " ";
            content = content.substring(content.lastIndexOf("]") + 1);
        }

        if (content.contains("#")) {
            StringBuilder betContent = new StringBuilder();
            // Bars split the bet into parts, and the bars are put back between the parts but not
            // after the last one.
            String[] betParts = content.split("\\|");

            for (int i = 0; i < betParts.length; i++) {
                if (betParts[i].contains("#")) {
                    betParts[i] = "胆" + betParts[i].replace("#", " 拖");
                    if (i < betParts.length - 1) {
                        betContent.append(betParts[i]).append("|");
                    } else {
                        betContent.append(betParts[i]);
                    }
                } else {
                    betContent.append(betParts[i]).append(i < betParts.length - 1 ? "|" : "");
                }
            }
            content = betContent.toString();
        }

        return prefix + content.replace(",", ", ").replace("|", " |");
    }

    /**
     * Placeholder telling the user to view the plan content on the web; it replaces whatever the
     * content block held.
     */
    private void showNoContentView() {
        View mainView = inflater.inflate(R.layout.aicai_lottery_betcon_item, null);
        LinearLayout numView = (LinearLayout) mainView.findViewById(R.id.numView);
        View itemView = inflater.inflate(R.layout.aicai_lottery_betcon_item6, null);
        TextView text = (TextView) itemView.findViewById(R.id.txt1);
        text.setText("请到web上查看方案内容");
        numView.addView(itemView, createLayoutParams());
        contentLayout.removeAllViews();
        contentLayout.addView(mainView, createLayoutParams());
    }

    /**
     * Returns new wrap-content params on each call, so no two views share one params object.
     */
    private LinearLayout.LayoutParams createLayoutParams() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
