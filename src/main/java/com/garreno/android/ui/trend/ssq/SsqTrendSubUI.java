/*
 * Shows the double-color-ball trend chart as one tab activity. It builds a TrendChartRenderer over
 * a red matrix of 30 rows by 33 columns and a blue matrix of 30 rows by 16 columns, wraps the
 * renderer in a TrendView and then requests the latest issueCount issues. onCreate must call
 * initViews before setupTrendView, because setupTrendView uses trendView, and loadData comes last.
 * Once yilouBean and yilouItems are set, updateTrend writes the issues into the same matrix arrays
 * the renderer holds and resizes the view. The static accessors let code outside the class read or
 * write private fields. The selected numbers live in redSelects and blueSelects, which the bottom
 * ball bar shares.
 */
package com.garreno.android.ui.trend.ssq;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.garreno.android.data.trend.YilouListBean;
import com.garreno.android.ui.trend.TrendBaseActivityGroup;
import com.garreno.android.ui.trend.TrendBetBaseUI;
import com.garreno.android.ui.trend.trendctol.TrendBottomView;
import com.garreno.android.ui.trend.trendctol.TrendView;
import com.baidu.mobstat.StatService;
import com.toucai.main.R;

import java.util.ArrayList;
import java.util.Vector;

import unnamed.LotteryCodes;
import unnamed.RequestParams;
import unnamed.SsqTrendBallListener;
import unnamed.SsqTrendDataCallback;
import unnamed.TrendChartRenderer;
import unnamed.YiLouListHandler;

/**
 * 双色球走势图
 */
public class SsqTrendSubUI extends TrendBetBaseUI {

    private String lotteryId = LotteryCodes.DOUBLE_COLOR_BALL;
    public final int redColCount = 33;
    public final int blueColCount = 16;
    /**
     * fillTrendData reads rowCount entries from yilouItems, so a reply must hold at least this
     * many issues.
     */
    public final int rowCount = 30;

    public final int trendType = 2;
    private int issueCount = 30;
    private ProgressDialog progressDialog;

    /**
     * Indexed as [row][ball]. These same arrays go into matrixList, so later in-place writes reach
     * the renderer without rebuilding it.
     */
    int[][] redData = new int[rowCount][redColCount];
    int[][] blueData = new int[rowCount][blueColCount];

    private ArrayList<String> redSelects;//红球被选中的数字
    private ArrayList<String> blueSelects;//蓝球被选中的数字
    private ArrayList<ArrayList<String>> allSelects;
    /**
     * Limits the progress dialog to the first load.
     */
    private boolean firstLoad = true;
    /**
     * Starts true and is flipped by the yilou button in the bottom bar.
     */
    private boolean showMissing = true;
    private TrendBottomView.BallClickListener bl = new SsqTrendBallListener(this);
    private Handler handler;
    public TrendView trendView;

    /**
     * The Handler is built with this activity passed twice and is handed to every request in
     * loadData.
     */
    public SsqTrendSubUI() {
        this.handler = new SsqTrendDataCallback(this, this);
    }

    /**
     * Each static setter below returns the value it stored. The four getYilouList* methods all
     * return the same yilouBean field.
     */
    public static ProgressDialog getProgressDialog(SsqTrendSubUI ui) {
        return ui.progressDialog;
    }

    public static ProgressDialog setProgressDialog(SsqTrendSubUI ui, ProgressDialog dialog) {
        ui.progressDialog = dialog;
        return dialog;
    }

    public static TrendBaseActivityGroup getActivityGroup(SsqTrendSubUI ui) {
        return ui.activityGroup;
    }

    public static YilouListBean setYilouListBean(SsqTrendSubUI ui, YilouListBean bean) {
        ui.yilouBean = bean;
        return bean;
    }

    public static Vector setTrendValues(SsqTrendSubUI ui, Vector items) {
        ui.yilouItems = items;
        return items;
    }

    public static YilouListBean getYilouListBean(SsqTrendSubUI ui) {
        return ui.yilouBean;
    }

    public static YilouListBean getYilouListData(SsqTrendSubUI ui) {
        return ui.yilouBean;
    }

    public static YilouListBean getYilouListInfo(SsqTrendSubUI ui) {
        return ui.yilouBean;
    }

    public static YilouListBean getYilouListResult(SsqTrendSubUI ui) {
        return ui.yilouBean;
    }

    public static ArrayList<String> getRedTrendList(SsqTrendSubUI ui) {
        return ui.redSelects;
    }

    public static ArrayList<String> getBlueTrendList(SsqTrendSubUI ui) {
        return ui.blueSelects;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        setupTrendView();
        loadData();
    }


    /**
     * 初始化控件及数据
     */
    private void initViews() {
        // The placeholder data is filled before the renderer is built, because the renderer is
        // given rowLabels, matrixList and countList.
        init(new SixOneBetRule(), trendType, rowCount);
        initTrendData();
        TrendChartRenderer ctc = new TrendChartRenderer(this, rowCount, rowLabels, new int[]{1}, matrixList, countList);
        ctc.setListener(bl);

        ctc.loadBitmaps();
        trendView = new TrendView(this, ctc);
        setContentView(trendView);
    }

    /**
     * Placeholder fill: every label becomes a single space and every cell becomes 8 until the data
     * arrives. rowCount is 30.
     */
    private void initTrendData() {
        for (int i = 0; i < rowCount; i++) {
            rowLabels[i] = " ";
            for (int j = 0; j < redColCount; j++) {
                redData[i][j] = 8;
            }
            for (int j = 0; j < blueColCount; j++) {
                blueData[i][j] = 8;
            }
        }
        countList.add(redColCount);
        countList.add(blueColCount);
        matrixList.add(redData);
        matrixList.add(blueData);
    }

    @Override
    public void loadData() {
        if (firstLoad) {
            // Only the first load shows this indeterminate, cancelable dialog. Later reloads get
            // only the title button animation.
            progressDialog = ProgressDialog.show(this, "", getString(R.string.aicai_lottery_connection), true, true);
            firstLoad = false;
        }
        activityGroup.startAmin(TrendBaseActivityGroup.titleControl.rightButton);
        final String url = YilouListBean.getYilouListURL(lotteryId, issueCount);
        YiLouListHandler handler = new YiLouListHandler();
        // Both the YiLouListHandler and this activity's Handler are passed with the URL built from
        // lotteryId and issueCount.
        RequestParams param = new RequestParams(this, url, handler, this.handler, 7);
        netClient.submit(param);
    }


    public void updateTrend() {
        // Nothing is drawn until a bean is stored. yilouItems has no null check of its own, so it
        // must be set together with the bean.
        if (yilouBean == null) {
            return;
        }
        fillTrendData();
        // Resize only after the arrays are filled, so the view measures the new labels and values.
        trendView.updateSize();
    }

    /**
     * Server entry i goes to row rowCount-1-i, so the order is reversed. With 30 rows, entry
     * 0 fills row 29 and entry 29 fills row 0. Each value must be a comma-separated integer, or
     * parseInt throws.
     */
    private void fillTrendData() {
        for (int i = 0; i < rowCount; i++) {
            rowLabels[rowCount - 1 - i] = yilouItems.get(i).getIssueNo();
            ArrayList<String> list = yilouItems.get(i).getRedMiss();
            String[] redMisses = list.get(0).split(",");// 注意第一个为红球,第二个蓝球
            String[] blueMisses = list.get(1).split(",");
            for (int j = 0; j < redMisses.length; j++) {
                // The number of tokens decides how many columns are written. For example, "0,3,12"
                // writes only columns 0 to 2, and the rest keep their old values. Red strings may
                // hold at most 33 tokens and blue strings at most 16.
                int value = Integer.parseInt(redMisses[j]);
                redData[rowCount - 1 - i][j] = value;
            }
            for (int j = 0; j < blueMisses.length; j++) {
                int value = Integer.parseInt(blueMisses[j]);
                blueData[rowCount - 1 - i][j] = value;
            }

        }


    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Rebinds the bottom bar and the yilou button when an existing instance receives a new
        // intent.
        setupTrendView();
    }

    public void setupTrendView() {
        // The selection lists are created only once. Later calls reuse them, so selections
        // survive, and selections and trendView share the same instances.
        if (allSelects == null) {
            redSelects = new ArrayList<String>();
            blueSelects = new ArrayList<String>();
            allSelects = new ArrayList<ArrayList<String>>();
            allSelects.add(redSelects);
            allSelects.add(blueSelects);
        }
        // selections is a base-class field that now refers to the same list, so clearing either
        // one clears both.
        selections = allSelects;

        trendView.setBottomData(allSelects);

        applyRule();

        // setOnClickListener replaces the previous listener, so repeated calls never stack
        // handlers.
        activityGroup.bottomControl.yilouText.setText(hostActivity.getResources().getString(R.string.aicai_lottery_trend_yilou));
        activityGroup.bottomControl.yilouText.setBackgroundColor(hostActivity.getResources().getColor(R.color.aicai_lottery_white));
        activityGroup.bottomControl.yilouText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first click turns showMissing from true to false and calls
                // setMiddleExpanded(false).
                showMissing = !showMissing;
                trendView.setMiddleExpanded(showMissing);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void refreshView() {
        // Clearing in place keeps the lists held by trendView and selections valid. The null check
        // covers a call made before setupTrendView.
        if (allSelects != null) {//删除选中的数字
            redSelects.clear();
            blueSelects.clear();
        }
        trendView.resetBottom();

    }

    @Override
    public void recordStat() {
        // 百度统计
        StatService.onEvent(hostActivity, "ZST001", "双色球");//事件id 标签
    }
}
