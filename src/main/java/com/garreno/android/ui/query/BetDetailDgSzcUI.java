/*
 * Shows the detail screen for one 代购 bet plan, filling views from the inherited planInfo.
 * initViews looks up the views, and bindListeners attaches click handlers to two of them. fillData
 * copies plan fields into those views. It picks a prize and tax display from the after-tax amount,
 * the win status and the prize id, and shows either the drawn numbers or the expected draw time.
 * It ends with readIntentData, which fills contentLayout with one row per content item, or with a
 * "no detail" row. The status click handler depends on statusView, which only createStatusView
 * assigns, inside fillData.
 */
package com.garreno.android.ui.query;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garreno.android.data.bet.BettingPlanInfoBean;
import com.garreno.android.ui.control.KjNumView;
import com.garreno.android.ui.control.bet.BetStatusView;
import com.garreno.android.ui.control.bet.CenterTitleControl;
import com.garreno.android.ui.zx.WebviewUI;
import com.baidu.mobstat.StatService;
import com.toucai.main.R;

import java.text.SimpleDateFormat;

import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.BetContentView;

public class BetDetailDgSzcUI extends BaseBetDetailUI {
  private ScrollView scrollView;
  private LinearLayout globalLayout;
  private CenterTitleControl titleControl;
  private BetStatusView statusView;
  private ProgressBar progressBar;
  private LinearLayout bodyLayout;
  private LinearLayout contentLayout;
  private ImageView lotteryIcon;
  private TextView typeView;
  private TextView prizeView;
  private TextView planNoView;
  private TextView amountView;
  private TextView multipleView;
  private TextView prizeStatusView;
  private LinearLayout statusLayout;
  private ImageView hotPkIcon;
  private LinearLayout numberLayout;
  private TextView luckBallView;
  private TextView openTimeView;
  private TextView tipsView;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.aicai_lottery_bettingdetail_dg_sz);
    // bindListeners attaches handlers to hotPkIcon and statusLayout, so it has to run after the
    // view fields are looked up.
    init();
    bindListeners();
    setupTitleBar(titleControl, bodyLayout, progressBar);
  }

  @Override
  public void initViews() {
    // The inherited inflater is reused later by readIntentData and showNoDetailItem to build the
    // content rows.
    inflater = LayoutInflater.from(hostActivity);
    bodyLayout = (LinearLayout) findViewById(R.id.gcLayout);
    titleControl = (CenterTitleControl) findViewById(R.id.titleCtl);
    progressBar = (ProgressBar) findViewById(R.id.progressBarLayout);
    globalLayout = (LinearLayout) findViewById(R.id.globleLayout);
    scrollView = (ScrollView) globalLayout.findViewById(R.id.scrollView);// 在上面的视图中获取到滚动布局scrollView
    setupPullToRefresh(globalLayout, scrollView);
    lotteryIcon = (ImageView) findViewById(R.id.czIcon);
    typeView = (TextView) findViewById(R.id.userbet_dg_detail_cz);
    planNoView = (TextView) findViewById(R.id.userbet_dg_detail_fabh);
    amountView = (TextView) findViewById(R.id.userbet_dg_detail_faze);
    multipleView = (TextView) findViewById(R.id.userbet_dg_detail_beishu);
    prizeView = (TextView) findViewById(R.id.userbet_dg_detail_zjje);
    hotPkIcon = (ImageView) findViewById(R.id.hotPK);
    prizeStatusView = (TextView) findViewById(R.id.userbet_dg_detail_zjqk);
    numberLayout = (LinearLayout) findViewById(R.id.kjhm);
    openTimeView = (TextView) findViewById(R.id.openTime);
    tipsView = (TextView) findViewById(R.id.userbet_dg_detail_ts);
    statusLayout = (LinearLayout) findViewById(R.id.gmzt);
    luckBallView = (TextView) findViewById(R.id.luckBlue);
    contentLayout = (LinearLayout) findViewById(R.id.userbet_dg_detail_conlayout);
  }

  private void bindListeners() {
    hotPkIcon.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        StatService.onEvent(hostActivity, "HOT_PK", "红单PK入口-中奖方案详情");
        AppUtils.startActivityWithTwoExtras(hostActivity, AppConfig.mobileBaseUrl + AppConfig.activity2615Path,
            "url", "红单pk", "uiName", WebviewUI.class);
      }
    });

    statusLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // statusView is only assigned by createStatusView, so this needs fillData to have run.
        statusView.openDetail();
      }
    });
  }

  @Override
  public void fillData() {
    gameId = planInfo.getGameid();
    // With no UI class registered for this gameId, the continue-buy button is hidden; INVISIBLE
    // keeps its space in the layout.
    if (AppConfig.gameUiClassMap.get(gameId) == null) {
      findViewById(R.id.continueBuyBtn).setVisibility(View.INVISIBLE);
    }
    planAdapter = new BetContentView(this, inflater, gameId);
    // itemNo stays empty when the term is blank. Otherwise term "001" gives "第<font
    // color='#ff4444'>001</font>期", which shows the term in red once passed through Html.fromHtml.
    String itemNo = "";
    if (AppUtils.isNonBlank(planInfo.getTerm())) {
      itemNo = "第<font color='#ff4444'>" + planInfo.getTerm() + "</font>期";
    }
    // Type T, term 001 and play type P give "T第001期[P]代购方案"; without a term the result is
    // "T[P]代购方案".
    String lotteryName = planInfo.getType() + itemNo + "[" + planInfo.getPlayType() + "]代购方案";
    lotteryIcon.setImageResource(AppConfig.gameIconResMap.get(gameId));
    typeView.setText(Html.fromHtml(lotteryName));
    planNoView.setText("方案编号：" + planInfo.getPlayNo());
    // A null amount is shown as "0"; any other amount is shown trimmed.
    amountView.setText(planInfo.getAmount() != null ? planInfo.getAmount().trim() : "0");
    multipleView.setText(planInfo.getBeishu() + "倍");

    // hotpk 图标
    if ("1".equals(planInfo.getPkStatus())) {
      hotPkIcon.setVisibility(View.VISIBLE);
    }

    // The tax line is built from the plan's values first, and the else branch below replaces it
    // with zeros.
    String tax = "税前：" + planInfo.getBeforeTax() + "元，税后：" + planInfo.getAfterTax() + "元";

    // 税后奖金不为空、不为零且中奖状态不为4时显示
    if (AppUtils.isNonBlank(planInfo.getAfterTax()) && !planInfo.getAfterTax().equals("0")
        && !"4".equals(planInfo.getWinStatusId())) {
      prizeView.setText(planInfo.getAfterTax() + "元");
      prizeView.setTextColor(getResources().getColorStateList(R.color.aicai_lottery_detail_jjc_red));
    } else {
      prizeView.setText(planInfo.getPrize());
      tax = "税前：0元，税后：0元";
    }
    // 开奖状态不为1时显示税前税后
    if (!"1".equals(planInfo.getPrizeId())) {
      prizeStatusView.setText(tax);
    } else {
      prizeStatusView.setVisibility(View.GONE);
    }
    // Rebuilt on each fillData; the status click handler needs the statusView this creates.
    createStatusView();

    // INVISIBLE keeps the lucky-ball row's space when there is no lucky ball.
    if (AppUtils.isNonBlank(planInfo.luckball)) {
      luckBallView.setText("幸运蓝球：" + planInfo.luckball);
    } else {
      luckBallView.setVisibility(View.INVISIBLE);
    }

    // A non-blank open number shows the number strip and hides the time. Otherwise the expected
    // draw time is shown instead.
    if (AppUtils.isNonBlank(planInfo.getOpenNo())) {
      numberLayout.setVisibility(View.VISIBLE);
      openTimeView.setVisibility(View.GONE);
      drawOpenNumbers();
    } else {
      numberLayout.setVisibility(View.GONE);
      openTimeView.setVisibility(View.VISIBLE);
      // 格式化原始数据
      SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
      SimpleDateFormat simpleFormatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
      String time = null;
      try {
        // The time must parse as "yyyy-MM-dd HH:mm" and is shown as "yyyy年MM月dd日 HH:mm". On any
        // failure, including a null time, the exception is printed and openTimeView keeps its
        // layout text.
        time = simpleFormatter.format(formatter.parse(planInfo.getOpenTime()));
        openTimeView.setText("预计" + time + "开奖");
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    // The voucher line appears only when deductAmount is non-blank and its trimmed value is not
    // "0".
    if (AppUtils.isNonBlank(planInfo.deductAmount) && !planInfo.deductAmount.trim().equals("0")) {
      TextView view = (TextView) findViewById(R.id.userbet_detail_dkj);
      view.setText("抵扣券支付" + planInfo.deductAmount + "元");
      view.setVisibility(View.VISIBLE);
    }

    // Runs last because it uses planAdapter, created earlier in this method.
    readIntentData();
  }

  private void createStatusView() {
    // Sizes the status view to statusLayout's current size, with 10 dp taken off the width.
    int width = statusLayout.getWidth() - AppUtils.dpToPx(10);
    int height = statusLayout.getHeight();
    statusView = new BetStatusView(hostActivity, width, height, planInfo.getWinStatusId(), planInfo.getPrizeId());
    // Clearing first makes a repeated fillData replace the status view instead of stacking a
    // second one.
    statusLayout.removeAllViews();
    statusLayout.addView(statusView);
  }

  private void drawOpenNumbers() {
    // Measured size is only known once layout has run, so KjNumView is built in a pre-draw pass.
    // The enabled flag limits construction to one pass. The listener removes itself on its first
    // pass, and returns true so every draw goes ahead.
    numberLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
      @Override
      public boolean onPreDraw() {
        int openNumImgViewHeight = numberLayout.getMeasuredHeight();
        int openNumImgViewWidth = numberLayout.getMeasuredWidth();
        // The inherited enabled flag lets only one pass build the number view. After that it stays
        // false until something else resets it.
        if (enabled) {
          KjNumView trendChartView = new KjNumView(hostActivity, gameId, openNumImgViewWidth, openNumImgViewHeight,
              planInfo.getOpenNo());
          numberLayout.removeAllViews();
          numberLayout.addView(trendChartView);
          enabled = false;
        }
        numberLayout.getViewTreeObserver().removeOnPreDrawListener(this);
        return true;
      }
    });
  }

  public void readIntentData() {
    String openNumber = planInfo.getOpenNo();
    // The open number is handed to the adapter before any row is formatted below.
    planAdapter.storeSelection(openNumber);
    // realOpen is true only for prizeId "3" or "4", and is passed to formatBetHtml for each row.
    boolean realOpen = "3".equals(planInfo.getPrizeId()) || "4".equals(planInfo.getPrizeId());
    // Clearing makes a repeated call rebuild the rows rather than append to them.
    contentLayout.removeAllViews();
    if (!planInfo.contentList.isEmpty()) {
      int len = planInfo.contentList.size();
      for (int i = 0; i < len; i++) {
        View v = inflater.inflate(R.layout.aicai_lottery_betcon_szc_item, null);
        BettingPlanInfoBean.ContentItem item = planInfo.contentList.get(i);
        // An item gets a full row only if its remark is non-blank and not "0". Any other item adds
        // its own no-detail row and skips number formatting.
        if (!"0".equals(item.itemRemark) && AppUtils.isNonBlank(item.itemRemark)) {
          ((TextView) v.findViewById(R.id.txt1)).setText(leftBracket + item.itemValue + item.itemAmount);
          ((TextView) v.findViewById(R.id.txt2)).setText(item.itemRemark + betNote + rightBracket);
        } else {
          // This writes to the shared planInfo.noDetail, which showNoDetailItem reads for its
          // text.
          planInfo.noDetail.itemNo = item.itemNo;
          showNoDetailItem();
          continue;
        }
        // The result is HTML markup, which Html.fromHtml renders in numView.
        String itemNumber = planAdapter.formatBetHtml(gameId, planInfo.getOpenNo(), item.itemNo, item.itemValue,
            realOpen, planInfo.luckball);
        ((TextView) v.findViewById(R.id.numView)).setText(Html.fromHtml(itemNumber));
        contentLayout.addView(v, fullWidthParams);
      }
    } else {
      showNoDetailItem();
    }
  }

  /**
   * Adds one placeholder row to contentLayout. It shows the trimmed noDetail.itemNo, or a prompt
   * to view the plan on the web when that is blank.
   */
  public void showNoDetailItem() {
    // 显示没有方案明细
    View v = inflater.inflate(R.layout.aicai_lottery_betcon_item, null);
    LinearLayout numView = (LinearLayout) v.findViewById(R.id.numView);
    View infoView = inflater.inflate(R.layout.aicai_lottery_betcon_item6, null);
    if (AppUtils.isNonBlank(planInfo.noDetail.itemNo)) {
      ((TextView) infoView.findViewById(R.id.txt1)).setText(planInfo.noDetail.itemNo.trim());
    } else {
      ((TextView) infoView.findViewById(R.id.txt1)).setText("请到web上查看方案内容");
    }
    numView.addView(infoView, fullWidthParams);
    contentLayout.addView(v, fullWidthParams);
  }

  @Override
  public void setLoadingState(int loading) {
    // loading is passed straight to setVisibility, so callers pass View.VISIBLE, INVISIBLE or
    // GONE.
    progressBar.setVisibility(loading);
  }
}
