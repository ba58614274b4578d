/*
 * Provides the tab views for the basketball match detail screen's scrolling tab bar and reacts to
 * tab changes. Each tab view is inflated from one layout, and its title is looked up by position
 * in the screen's title array. Selecting a tab colors its bottom strip, starts the request that
 * fills that tab, and logs a usage event. Deselecting resets the strip and clears that tab's data.
 * The tab count comes from the screen, not from the six cases handled here.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garreno.android.ui.score.ui.BKMatchDetailUI;
import com.garreno.android.ui.score.ui.ScrollingTabs;
import com.baidu.mobstat.StatService;
import com.toucai.main.R;

/**
 * 
 * 赛事详细Tab控件 总共6个Tables，分别为 实况、分析、欧赔、让分、大小球、阵容
 * 
 */
public class MatchTabCallback implements ScrollingTabs.TabProvider {
	final BKMatchDetailUI detailUi;

	/**
	 * Create new Tab Provider to load tabs
	 */
	public MatchTabCallback(BKMatchDetailUI ui) {
		this.detailUi = ui;
	}

	/**
	 * Color 0 is fully transparent, which removes the highlight strip. The screen's data for the
	 * position being left is then cleared, and selecting that tab again issues its request once
	 * more in onTabSelected.
	 */
	@Override
	public void onTabDeselected(int position, ViewGroup tabGroup) {
		// Set normal status
		View currentTab = tabGroup.getChildAt(position);
		((TextView) currentTab.findViewById(R.id.tabbtn_item_bottom))
				.setBackgroundColor(0);

		BKMatchDetailUI.clearData(this.detailUi, position);
	}

	@Override
	public void onTabSelected(int position, ViewGroup tabGroup) {
		// Set selected status
		View currentTab = tabGroup.getChildAt(position);
		TextView tabView = (TextView) currentTab
				.findViewById(R.id.tabbtn_item_bottom);
		tabView.setBackgroundColor(detailUi.getResources().getColor(
				R.color.aicai_lottery_match_analyse_tab_bottom));

		// Positions 2, 3 and 4 all call requestOdds with their own position, so the odds type
		// passed equals the tab index. A position above 5 gets only the highlight, with no request
		// or event.
		switch (position) {
		// 实况
		case 0:
			this.detailUi.requestAnalysis();

			StatService.onEvent(this.detailUi.hostActivity, "ANALYZ_BRANCH",
					"篮球-分析-实况"); /*
										 * 统计： 篮球-分析－赛况 用户使用“比赛详情-分析选项卡-实况页面”的频次
										 */
			break;
		// 分析
		case 1:
			// The analysis tab starts three requests at once: future matches, then team events for
			// index 0 and index 1.
			this.detailUi.requestFutureMatches();
			this.detailUi.requestTeamEvents(0);
			this.detailUi.requestTeamEvents(1);

			StatService.onEvent(this.detailUi.hostActivity, "ANALYZ_BRANCH",
					"篮球-分析-分析"); /*
										 * 统计：篮球-分析－概况 用户使用“比赛详情-分析选项卡-分析页面”的频次
										 */
			break;
		// 欧赔
		case 2:
			this.detailUi.requestOdds(2);

			StatService.onEvent(this.detailUi.hostActivity, "ANALYZ_BRANCH",
					"篮球-分析-赔率-欧赔"); /*
											 * 统计： 篮球-分析－赔率- 欧赔 用户使用“比赛详情-分析选项卡-赔率页面-欧赔子页面”的频次
											 */
			break;
		// 让分
		case 3:
			this.detailUi.requestOdds(3);

			StatService.onEvent(this.detailUi.hostActivity, "ANALYZ_BRANCH",
					"篮球-分析-赔率-让分"); /*
											 * 统计： 篮球-分析－赔率- 让分 用户使用“比赛详情-分析选项卡-赔率页面-让分子页面”的频次
											 */
			break;
		// 大小球
		case 4:
			this.detailUi.requestOdds(4);

			StatService.onEvent(this.detailUi.hostActivity, "ANALYZ_BRANCH",
					"篮球-分析-赔率-大小球"); /*
											 * 统计： 篮球-分析－赔率- 大小球 用户使用“比赛详情-分析选项卡-赔率页面-大小球子页面”的频次
											 */
			break;
		// 阵容
		case 5:
			this.detailUi.requestLineup();

			StatService.onEvent(this.detailUi.hostActivity, "ANALYZ_BRANCH",
					"篮球-分析-阵容"); /*
										 * 统计： 篮球-分析－阵容 用户使用“比赛详情-分析选项卡-阵容页面”的频次
										 */
			break;
		}
	}

	@Override
	public View getTabView(int position) {
		View tab = BKMatchDetailUI.getInflater(detailUi).inflate(
				R.layout.aicai_lottery_tabbtn_item, null);

		TextView title = (TextView) tab.findViewById((R.id.tabbtn_item_tv));
		// Every tab is given a fixed width of 65 dp, converted to pixels.
		title.setWidth(AppUtils.dpToPx(65));
		// getTabCount can exceed the title array's length. Any extra tab keeps the layout's
		// default text instead of throwing.
		if (position < BKMatchDetailUI.getTabTitles(detailUi).length) {
			title.setText(BKMatchDetailUI.getTabTitles(detailUi)[position]);
		}
		return tab;
	}

	@Override
	public int getTabCount() {
		// Reads the count from the screen, so it stays in step with whatever the screen reports.
		return BKMatchDetailUI.getTabCount(detailUi);
	}

	@Override
	public void onTabsUpdated() {
	}
}
