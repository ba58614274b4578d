/*
 * Checks both variants of the football-pool draw centre: the issue chooser, a detail page of
 * matches and prize levels, a pass-statistics page built from stored plans, and the bet
 * distribution a pass row leads to. The centre holds its pages as fragments, index 0 for the
 * detail and index 1 for the pass list. Choosing another issue makes both reload for centre.term.
 * passList waits on the pass fragment's data, and distributionRow goes from a pass row through
 * PassDetailUI to PassDistributionUI.
 */
package com.garreno.android.ui.kj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.toucai.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.AppTestSupport;

/** 胜负彩/任选9开奖中心：期号选择、开奖详情、过关统计、过关详情、投注分布 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class SfcKjTest {

	/** 过关统计页的列表，等它有 rows 行 */
	static ListView passList(final SfcKjCenterUI centre, final int rows) {
		final PassListUI pass = (PassListUI) centre.fragments.get(1);
		// Waits on the fragment's data list rather than the adapter, so the count is checked as
		// soon as the data arrives.
		assertTrue(KjTestKit.waitFor(() -> pass.data.size() == rows));
		return (ListView) pass.getView().findViewById(R.id.lvKJSZC);
	}

	/** 过关统计第 pos 行 → 过关详情 → 投注分布，返回分布第 row 行的文字 */
	static String distributionRow(SfcKjCenterUI centre, int pos, int row) {
		// Passing the current data size makes passList return without waiting for a new count.
		KjTestKit.tapRow(passList(centre, ((PassListUI) centre.fragments.get(1)).data.size()), pos);
		PassDetailUI passDetail = KjTestKit.next(centre, PassDetailUI.class);
		AppTestSupport.tap(passDetail.findViewById(R.id.btnFenBu));
		final PassDistributionUI dist = KjTestKit.next(passDetail, PassDistributionUI.class);
		// The distribution has one row per match, 14 in all.
		assertTrue(KjTestKit.waitFor(() -> PassDistributionUI.getAdapter(dist).getCount() == 14));
		return KjTestKit.row(PassDistributionUI.getAdapter(dist), row, (ListView) dist.findViewById(R.id.lvDistribution));
	}

	@Test
	public void centreShowsDetailPassListAndDistribution() {
		final SfcKjCenterUI centre = JcKjTest.fromKjRow(9, SfcKjCenterUI.class);
		assertEquals("401", centre.lotteryType);
		// 期号选择：最近 7 期
		assertTrue(KjTestKit.waitFor(() -> SfcKjCenterUI.getPopItems(centre).size() == 7));
		assertEquals("26190", SfcKjCenterUI.getPopItems(centre).get(0));
		// 第一页：开奖详情（14 场对阵）
		final SfcKjDetailUI detail = (SfcKjDetailUI) centre.fragments.get(0);
		assertTrue(KjTestKit.waitFor(() -> centre.teams.size() == 14));
		String detailText = KjTestKit.texts(detail.getView());
		assertTrue(detailText, detailText.contains("26143852"));
		android.widget.GridView grid = (android.widget.GridView) detail.getView().findViewById(R.id.gvTeamInfo);
		String team = KjTestKit.row(grid.getAdapter(), 1, grid);
		assertTrue(team, team.contains("阿森纳") && team.contains("切尔西"));
		// 奖级列表的各行都在屏幕上
		ListView prizes = (ListView) detail.getView().findViewById(R.id.lvSZCKJDetail);
		// Gives the list a layout pass before its children are counted.
		AppTestSupport.settle(100);
		AppTestSupport.shot(prizes, "kj-sfc-detail");
		// Every row must be laid out as a child, and the last child's bottom must lie within the
		// list, so no prize level is cut off.
		assertTrue(prizes.getChildCount() > 0 && prizes.getChildCount() == prizes.getAdapter().getCount()
				&& prizes.getChildAt(prizes.getChildCount() - 1).getBottom() <= prizes.getHeight());
		// 第二页：过关统计，按选号与彩果算出（彩友甲 4 注全中 1 注、错一 2 注）
		AppTestSupport.tap(((com.garreno.android.ui.score.act.TabBtnControl) centre.findViewById(R.id.tab_score)).gridView.getChildAt(1)
				.findViewById(R.id.tabbtn_item_tv));
		// 等翻页动画走完（Robolectric 不逐帧绘制，翻页的滚动只在 computeScroll 里前进）
		org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
		centre.findViewById(R.id.scoreViewPager).computeScroll();
		ListView pass = passList(centre, 3);
		String first = KjTestKit.row(pass.getAdapter(), 0, pass);
		// Row text built by texts: rank 1, the player, then the counts 4, 1 and 2, each followed
		// by a bar.
		assertTrue(first, first.startsWith("1|彩友甲|4|1|2|"));
		// 合买方案的投注分布：各场的方案选号
		String plan = distributionRow(centre, 0, 0);
		assertTrue(plan, plan.contains("阿森纳") && plan.contains("3 1"));

		// 选上一期：两页都按新期号重取，这一期只有一个方案
		AppTestSupport.tap(((com.garreno.android.ui.control.bet.CenterTitleControl) centre.findViewById(R.id.scoreTitleCtl)).gameIdView);
		JcKjTest.pick(1);
		// pick(1) picks the second issue in the chooser.
		assertEquals("26189", centre.term);
		assertTrue(KjTestKit.waitFor(() -> KjTestKit.texts(detail.getView()).contains("26189")));
		pass = passList(centre, 1);
		assertTrue(KjTestKit.row(pass.getAdapter(), 0, pass).contains("彩友丁"));
		// 这个方案按 3/1/0 列出每场含几注、其中几注仍全中：第 1 场选 0，另有一场复选，共 2 注都中
		String counts = distributionRow(centre, 0, 0);
		assertTrue(counts, counts.contains("1/2"));
		// 再选一期没有方案的：过关统计提示“暂无数据”
		AppTestSupport.tap(((com.garreno.android.ui.control.bet.CenterTitleControl) centre.findViewById(R.id.scoreTitleCtl)).gameIdView);
		JcKjTest.pick(2);
		// Index 2 is an issue with no plans; the toast is the only sign of that, so the wait is on
		// its text.
		assertTrue(KjTestKit.waitFor(() -> "暂无数据".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
	}

	/** 任选9场：开奖详情各行都在（销量、一等奖、14 场），过关统计是任九的方案 */
	@Test
	public void renXuan9DetailAndPassList() {
		final SfcKjCenterUI centre = JcKjTest.fromKjRow(8, SfcKjCenterUI.class);
		// Notice row 8 opens the same centre for the pick-9 game, typed "402".
		assertEquals("402", centre.lotteryType);
		assertTrue(KjTestKit.waitFor(() -> centre.teams.size() == 14));
		View page = centre.fragments.get(0).getView();
		assertEquals(View.VISIBLE, page.getVisibility());
		TextView sales = (TextView) page.findViewById(R.id.tvSalesTotal);
		assertTrue(sales.isShown());
		assertEquals("18275340元", sales.getText().toString());
		// The prize pool's container is hidden for this game, while the sales line is shown.
		assertEquals(View.GONE, ((View) page.findViewById(R.id.tvPrizePool).getParent()).getVisibility());
		ListView prizes = (ListView) page.findViewById(R.id.lvSZCKJDetail);
		assertTrue(KjTestKit.row(prizes.getAdapter(), 0, prizes).contains("命中9场"));
		ListView pass = passList(centre, 2);
		// 过关统计页的一等奖是任九的奖金
		assertEquals("402", ((TextView) centre.fragments.get(1).getView().findViewById(R.id.tvPrize)).getText().toString());
		String row = KjTestKit.row(pass.getAdapter(), 0, pass);
		// Either account may come first, so the check accepts both.
		assertTrue(row, row.contains("彩友戊") || row.contains("彩友甲"));
	}
}
