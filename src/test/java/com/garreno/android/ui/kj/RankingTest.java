/*
 * Opens the ranking from the right side of the notice-list title, checks how the row count follows
 * the period and lottery choosers, then opens the detail of one row. Each chooser is opened by
 * tapping its layout and picked through the latest popup grid. Each pick triggers a reload that
 * the row-count waits cover.
 */
package com.garreno.android.ui.kj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.toucai.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.AppTestSupport;

/** 排行榜：开奖公告标题右侧进入，按时段与彩种筛选，点一行看详情 */
@RunWith(RobolectricTestRunner.class)
public class RankingTest {

	@Test
	public void rankingByPeriodAndGame() {
		com.garreno.android.ui.DesktopUI desk = KjTestKit.desktop();
		AppTestSupport.tap(desk.findViewById(R.id.desk_kj2));
		final KJListUI kj = KjTestKit.next(desk, KJListUI.class);
		AppTestSupport.tap(((com.garreno.android.ui.control.bet.CenterTitleControl) kj.findViewById(R.id.title_kaijiang)).rightView);
		final RankingListUI ranking = KjTestKit.next(kj, RankingListUI.class);
		final ListView list = (ListView) ranking.findViewById(R.id.lvKJSZC);
		// 默认本月、全部彩种：近 30 天有中奖的 4 个账户
		assertTrue(KjTestKit.waitFor(() -> list.getAdapter().getCount() == 4));
		AppTestSupport.tap(ranking.findViewById(R.id.linearSeason));
		JcKjTest.pick(0);
		// Index 0 of the period chooser is this week, which narrows the list from 4 accounts to 3.
		assertEquals("本周", ((TextView) ranking.findViewById(R.id.tvSeason)).getText().toString());
		assertTrue(KjTestKit.waitFor(() -> list.getAdapter().getCount() == 3));
		AppTestSupport.tap(ranking.findViewById(R.id.linearSeason));
		JcKjTest.pick(2);
		// Index 2 of the period chooser widens it to 5 accounts.
		assertTrue(KjTestKit.waitFor(() -> list.getAdapter().getCount() == 5));
		// 胜负彩：两个账户，按税前奖金排
		AppTestSupport.tap(ranking.findViewById(R.id.linearRound));
		JcKjTest.pick(2);
		// Index 2 of the lottery chooser leaves 2 accounts, while the period stays at its index 2.
		assertTrue(KjTestKit.waitFor(() -> list.getAdapter().getCount() == 2));
		String row = KjTestKit.row(list.getAdapter(), 0, list);
		assertTrue(row, row.contains("彩友乙") && row.contains("302155.00元"));

		KjTestKit.tapRow(list, 0);
		RankingDetailUI detail = KjTestKit.next(ranking, RankingDetailUI.class);
		// The detail of the first-ranked row must show 5.396 in tvHbl.
		assertEquals("5.396", ((TextView) detail.findViewById(R.id.tvHbl)).getText().toString());
	}
}
