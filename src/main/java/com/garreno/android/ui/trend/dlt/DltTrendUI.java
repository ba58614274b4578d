/*
 * Activity group for the Da Le Tou trend screens, with three tabs: two chart tabs served by
 * DltTrendSubUI and a tendency tab served by RBTendencyUI. A tab click either opens the tendency
 * page or scrolls the chart to that position.
 */
package com.garreno.android.ui.trend.dlt;

import android.os.Bundle;

import com.garreno.android.ui.trend.RBTendencyUI;
import com.garreno.android.ui.trend.TrendBaseActivityGroup;
import com.toucai.main.R;

import unnamed.LotteryCodes;

/**
 * 走势图
 */

public class DltTrendUI extends TrendBaseActivityGroup {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Set before setupTabs, which reads resources through activity.
    activity = this;
    setupTabs();
    initLayout();
  }

  public void setupTabs() {
    tabNames = new String[] {"前区走势", "后区走势", "投注倾向"};
    bottomText = LotteryCodes.DA_LE_TOU;
    extraText = LotteryCodes.LOTTERY_CODE_13;
    tabClass = DltTrendSubUI.class;
    tabId =  activity.getResources().getString(R.string.aicai_lottery_trendtit_dlt);
  }

  @Override
  public void bindListeners() {
    super.bindListeners();
  }

  @Override
  public void eachItemClick(int parentId, int position) {
    // Position 2 opens the tendency page, passing the lottery id as "LOTTERYID".
    if (position == 2) {
      this.titleControl.titleText.setText(activity.getResources().getString(R.string.aicai_lottery_trendqxtit_dlt));
      switchTab(activity.getResources().getString(R.string.aicai_lottery_trendqxtit_dlt),
              RBTendencyUI.class, "LOTTERYID", LotteryCodes.DA_LE_TOU);
    } else {
      // When parentId is 2, the chart tab is switched in first, because the cast below requires
      // the current activity to be a DltTrendSubUI.
      if (parentId == 2) {
        this.titleControl.titleText.setText(activity.getResources().getString(R.string.aicai_lottery_trendtit_dlt));
        this.switchTab("TrendSubUI", tabClass, "Trend", tabId);
      }
      DltTrendSubUI dltTrendUI = (DltTrendSubUI) localActivityManager.getCurrentActivity();
      dltTrendUI.trendView.scrollToColumn(position);
    }
  }
}
