package com.garreno.android.ui.kj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.toucai.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 排行榜：开奖公告标题右侧进入，按时段与彩种筛选，点一行看详情 */
@RunWith(RobolectricTestRunner.class)
public class RankingTest {

	private static void pick(int index) {
		PopupWindow pop = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		GridView grid = (GridView) pop.getContentView().findViewById(R.id.gvPop);
		grid.performItemClick(grid.getAdapter().getView(index, null, grid), index, index);
	}

	@Test
	public void rankingByPeriodAndGame() {
		com.garreno.android.ui.DesktopUI desk = KjTestKit.desktop();
		desk.findViewById(R.id.desk_kj2).performClick();
		final KJListUI kj = KjTestKit.next(desk, KJListUI.class);
		((com.garreno.android.ui.control.bet.CenterTitleControl) kj.findViewById(R.id.title_kaijiang)).rightView.performClick();
		final RankingListUI ranking = KjTestKit.next(kj, RankingListUI.class);
		final ListView list = (ListView) ranking.findViewById(R.id.lvKJSZC);
		assertTrue(KjTestKit.waitFor(() -> list.getAdapter().getCount() == 3));

		ranking.findViewById(R.id.linearSeason).performClick();
		pick(0);
		assertEquals("本周", ((TextView) ranking.findViewById(R.id.tvSeason)).getText().toString());
		assertTrue(KjTestKit.waitFor(() -> list.getAdapter().getCount() == 3));
		ranking.findViewById(R.id.linearRound).performClick();
		pick(2);
		assertTrue(KjTestKit.waitFor(() -> list.getAdapter().getCount() == 1));
		String row = KjTestKit.row(list.getAdapter(), 0, list);
		assertTrue(row, row.contains("彩友乙") && row.contains("302155.00元"));

		ranking.onItemClick(list, null, 0, 0);
		RankingDetailUI detail = KjTestKit.next(ranking, RankingDetailUI.class);
		assertEquals("5.396", ((TextView) detail.findViewById(R.id.tvHbl)).getText().toString());
	}
}
