/*
 * Screen for one Da Le Tou trend tab that shows 30 rows of miss values in a 35-column red matrix
 * and a 12-column blue matrix, drawn by a TrendChartRenderer inside a TrendView. onCreate runs
 * setupContent (rule, arrays, matrices, view), then loadData (network request), then bindView
 * (selection lists and bottom-bar wiring). Once yilouBean and yilouItems are set, handleResponse
 * checks the response code, copies the values into the matrices in reverse row order and resizes
 * the view. The static methods read or set private fields of a given instance from outside the
 * class.
 */
package com.garreno.android.ui.trend.dlt;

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

import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.DltTrendBallListener;
import unnamed.DltTrendDataCallback;
import unnamed.LotteryCodes;
import unnamed.RequestParams;
import unnamed.TrendChartRenderer;
import unnamed.YiLouListHandler;

public class DltTrendSubUI extends TrendBetBaseUI {
  private boolean firstLoad = true;
  private ProgressDialog progressDialog;
  public TrendView trendView;
  private ArrayList<String> frontList;
  private ArrayList<String> backList;
  private ArrayList<ArrayList<String>> trendLists;
  private int termCount=30;
  private boolean expanded = true;
  private String lotteryId = LotteryCodes.DA_LE_TOU;
  public int redColumns = 35;
  public int blueColumns = 12;
  public final int maxRows = 30;
  public final int groupCount = 2;
  private Handler dataCallback;
  TrendBottomView.BallClickListener ballListener;

  /**
   * The matrices can be sized here because the field initializers for maxRows and the column
   * counts run before the constructor body; both helpers receive this instance.
   */
  public DltTrendSubUI() {
    redMatrix = new int[maxRows][redColumns];
    blueMatrix = new int[maxRows][blueColumns];
    ballListener = new DltTrendBallListener(this);
    this.dataCallback = new DltTrendDataCallback( this, this);
  }

  /**
   * Each static helper reads or sets one field of the given instance and returns it; the setters
   * return the value passed in.
   */
  public static ProgressDialog setProgressDialog(DltTrendSubUI ui, ProgressDialog dialog) {
    ui.progressDialog = dialog;
    return dialog;
  }

  public static YilouListBean setYilouBean(DltTrendSubUI ui, YilouListBean bean) {
    ui.yilouBean = bean;
    return bean;
  }

  public static ArrayList getFrontList(DltTrendSubUI ui) {
    return ui.frontList;
  }

  public static Vector setYilouItems(DltTrendSubUI ui, Vector items) {
    ui.yilouItems = items;
    return items;
  }

  public static ArrayList getBackList(DltTrendSubUI ui) {
    return ui.backList;
  }

  public static ProgressDialog getProgressDialog(DltTrendSubUI ui) {
    return ui.progressDialog;
  }

  public static TrendBaseActivityGroup getActivityGroup(DltTrendSubUI ui) {
    return ui.activityGroup;
  }

  public static YilouListBean getYilouBean(DltTrendSubUI ui) {
    return ui.yilouBean;
  }

  public static YilouListBean yilouBeanOf(DltTrendSubUI ui) {
    return ui.yilouBean;
  }

  public static YilouListBean currentYilouBean(DltTrendSubUI ui) {
    return ui.yilouBean;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // setupContent must come first because init sets activityGroup and the arrays that loadData
    // and bindView use, and it creates trendView.
    setupContent();
    loadData();
    initAll();
  }

  private void setupContent() {
    BetRule rule = new DltBetRule();
    init(rule, groupCount, maxRows);
    // Fills matrixList and countList before the renderer is built, so it receives both matrices
    // and their column counts.
    this.initMatrices();
    TrendChartRenderer renderer =
            new TrendChartRenderer(DltTrendSubUI.this, maxRows, rowLabels, null, matrixList,
                    countList);
    renderer.setListener(ballListener);
    renderer.loadBitmaps();
    trendView = new TrendView(DltTrendSubUI.this, renderer);
    this.setContentView(trendView);
  }

  int[][] redMatrix;
  int[][] blueMatrix;

  private void initMatrices() {
    for (int i = 0; i < rowCount; i++) {
      rowLabels[i] = " ";
      for (int j = 0; j < redColumns; j++) {
        // Every cell starts at 8 and every row label is a single space until the response data is
        // copied in.
        redMatrix[i][j] = 8;
      }
      for (int j = 0; j < blueColumns; j++) {
        blueMatrix[i][j] = 8;
      }
    }
    // Red is added before blue in both lists, so countList index i gives the column count of
    // matrixList index i.
    matrixList.add(redMatrix);
    matrixList.add(blueMatrix);
    countList.add(redColumns);
    countList.add(blueColumns);
  }

  private void initAll() {
    this.bindView();
  }

  public void bindView() {
    // The lists are created only once, so a later call from onNewIntent keeps the existing picks.
    if (trendLists == null) {
      this.frontList = new ArrayList<String>();
      this.backList = new ArrayList<String>();
      this.trendLists = new ArrayList<ArrayList<String>>();
      trendLists.add(frontList);
      trendLists.add(backList);
    }
    // selections and the view's bottom data are the same lists, so picks made in the view are what
    // the rule counts.
    this.selections = trendLists;
    trendView.setBottomData(trendLists);
    applyRule();
    activityGroup.bottomControl.yilouText.setText(hostActivity.getResources().getString(
            R.string.aicai_lottery_trend_yilou));
    activityGroup.bottomControl.yilouText.setBackgroundColor(hostActivity.getResources().getColor(
            R.color.aicai_lottery_white));
    activityGroup.bottomControl.yilouText.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // expanded starts true, so the first click passes false.
        expanded = !expanded;
        trendView.setMiddleExpanded(expanded);
      }
    });
  }

  @Override
  public void loadData() {
    // Only the first load shows the progress dialog; the last argument to ProgressDialog.show
    // makes it cancelable.
    if (firstLoad) {
      progressDialog =
              ProgressDialog.show(this, "", getString(R.string.aicai_lottery_connection), true, true);
      firstLoad = false;
    }
    activityGroup.startAmin(TrendBaseActivityGroup.titleControl.rightButton);
    // Requests the last termCount (30) issues for lotteryId.
    String url = YilouListBean.getYilouListURL(lotteryId, termCount);
    YiLouListHandler yilouListHandler = new YiLouListHandler();
    RequestParams requestParams =
            new RequestParams(this, url, yilouListHandler, dataCallback,
                    7);
    netClient.submit(requestParams);
  }

  public void handleResponse() {
    // A null bean gives the network error toast. Codes are compared ignoring case, and any code
    // other than the three listed does nothing.
    if (yilouBean != null) {
      String respCode = yilouBean.getRespCode();
      if (respCode.equalsIgnoreCase(AppConfig.statusCode0000)) {
        fillMatrices();
        trendView.updateSize();
      } else if (respCode.equalsIgnoreCase(AppConfig.statusCode9999)) {
        AppUtils.showToast(hostActivity, hostActivity.getString(R.string.aicai_lottery_net_connection_data_failure));
      } else if (respCode.equalsIgnoreCase(AppConfig.statusCode1111)) {
        AppUtils.showToast(this, yilouBean.getRespMesg());
      }
    } else {
      AppUtils.showToast(hostActivity, hostActivity.getString(R.string.aicai_lottery_NET_ERROR));
    }
  }

  private void fillMatrices() {
    for (int i = 0; i < rowCount; i++) {
      // Rows are reversed: item 0 fills the bottom row (29) and item 29 the top row (0).
      // yilouItems must hold at least rowCount entries.
      rowLabels[(rowCount - 1 - i)] = (yilouItems.get(i)).getIssueNo();
      ArrayList<String> missNumList = (yilouItems.get(i)).getRedMiss();
      // Element 0 of the list holds the red values and element 1 the blue values, each
      // comma-separated; "3,0,12" sets columns 0 to 2 of that row to 3, 0 and 12.
      String[] red = missNumList.get(0).split(",");
      String[] blue = missNumList.get(1).split(",");
      int redNum, blueNum;
      for (int j = 0; j < red.length; j++) {
        redNum = Integer.parseInt(red[j]);
        redMatrix[(rowCount - 1 - i)][j] = redNum;
      }
      for (int k = 0; k < blue.length; k++) {
        blueNum = Integer.parseInt(blue[k]);
        blueMatrix[(rowCount - 1 - i)][k] = blueNum;
      }
    }
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    bindView();
  }

  @Override
  protected void onDestroy() {
    // Dismisses a dialog still showing before the activity is destroyed.
    if (progressDialog != null && progressDialog.isShowing()) {
      progressDialog.dismiss();
    }
    super.onDestroy();

  }

  @Override
  public void refreshView() {
    // Called first by clearSelections, so the view's bottom is reset before the shared lists are
    // emptied.
    trendView.resetBottom();
  }

  @Override
  public void recordStat() {
    StatService.onEvent(hostActivity, "ZST001", "大乐透");
  }
}
