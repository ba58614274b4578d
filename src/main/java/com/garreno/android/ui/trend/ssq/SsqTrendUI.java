/*
 * Hosts the double-color-ball trend screens as a tab group. The configuration names three tabs and
 * makes SsqTrendSubUI the standard tab class. Picking the third item swaps in RBTendencyUI with
 * the lottery id as an extra. Picking the first or second item scrolls the current SsqTrendSubUI's
 * chart to that column.
 */
package com.garreno.android.ui.trend.ssq;

import android.os.Bundle;

import com.garreno.android.ui.trend.RBTendencyUI;
import com.garreno.android.ui.trend.TrendBaseActivityGroup;
import com.toucai.main.R;

import unnamed.LotteryCodes;

public class SsqTrendUI extends TrendBaseActivityGroup {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// activity must be set before initConfig, which reads string resources through it.
		activity=this;
		initConfig();
		initLayout();
	}

	public void initConfig() {
		tabNames = new String[] { "红球走势", "蓝球走势", "投注倾向" };
		bottomText = LotteryCodes.DOUBLE_COLOR_BALL;
		extraText = LotteryCodes.LOTTERY_CODE_05;
		tabClass = SsqTrendSubUI.class;
		tabId = activity.getResources().getString(
				R.string.aicai_lottery_trendtit_ssq);

	}

	@Override
	public void bindListeners() {
		super.bindListeners();
	}

	@Override
	public void eachItemClick(int parentPosition, int childPosition) {
		if (childPosition == 2) {
			// 如果是第三个选项，则切换到RBTendencyUI
			titleControl.titleText.setText(activity.getResources()
					.getString(R.string.aicai_lottery_trendqxtit_ssq));
			switchTab(
					activity.getResources().getString(
							R.string.aicai_lottery_trendqxtit_ssq),
					RBTendencyUI.class, "LOTTERYID",
					LotteryCodes.DOUBLE_COLOR_BALL);
		} else { // 第一、二个选项，切换回标准的TrendSubUI，只是显示内容有所区别
			// With parentPosition 2 the standard tab is switched back in first, because the cast
			// below needs the current activity to be an SsqTrendSubUI. For example, child 1 then
			// scrolls to column 1.
			if (parentPosition == 2) {

				titleControl.titleText.setText(activity.getResources()
						.getString(R.string.aicai_lottery_trendtit_ssq));
				switchTab("TrendSubUI", tabClass, "Trend", tabId);
			}
			((SsqTrendSubUI) localActivityManager.getCurrentActivity()).trendView
					.scrollToColumn(childPosition);
		}
	}

}
