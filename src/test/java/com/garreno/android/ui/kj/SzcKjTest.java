/*
 * Checks the number-lottery pages: recent draws for a notice row, paging by pull-up, the detail of
 * the newest draw, and how that detail shows unknown amounts and prize levels. history opens a
 * notice row and confirms the lottery code the page was started with. detailOfFirstRow taps the
 * first recent draw and waits until both the draw info and the prize list are set.
 */
package com.garreno.android.ui.kj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.toucai.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 数字彩近期开奖（分页）与开奖详情 */
@RunWith(RobolectricTestRunner.class)
public class SzcKjTest {

	/** 开奖公告第 row 行（彩种 code）的近期开奖 */
	private static SzcCurKjUI history(int row, String code) {
		SzcCurKjUI cur = JcKjTest.fromKjRow(row, SzcCurKjUI.class);
		// Checks that the row index still opens the expected lottery code.
		assertEquals(code, cur.getIntent().getStringExtra(KJListUI.LOTTERY_EXTRA));
		return cur;
	}

	/**
	 * Taps the first recent draw and builds the detail page it starts.
	 */
	private static SzcKjDetailUI detailOfFirstRow(final SzcCurKjUI cur) {
		ListView list = (ListView) cur.findViewById(R.id.lvKJSZC);
		KjTestKit.tapRow(list, 0);
		final SzcKjDetailUI detail = KjTestKit.next(cur, SzcKjDetailUI.class);
		// Both the lottery info and the prize adapter must be set, since they may arrive
		// separately.
		assertTrue(KjTestKit.waitFor(() -> SzcKjDetailUI.getLotteryInfo(detail) != null
				&& ((ListView) detail.findViewById(R.id.lvSZCKJDetail)).getAdapter() != null));
		return detail;
	}

	/** 11运夺金（第 12 行）：一小时后，已开奖的一期号码不变 */
	@Test
	public void fastDrawKeepsItsNumbers() {
		SzcCurKjUI cur = history(12, "303");
		assertTrue(KjTestKit.waitFor(() -> SzcCurKjUI.getAdapter(cur).getCount() == 10));
		String drawn = KjTestKit.row(SzcCurKjUI.getAdapter(cur), 0, (ListView) cur.findViewById(R.id.lvKJSZC));
		// Moves the stub's clock one hour (3600000 ms) ahead, so the second visit sees later
		// draws.
		stubserver.SzcRoutes.clockShift = 3600000L;
		try {
			SzcCurKjUI later = history(12, "303");
			assertTrue(KjTestKit.waitFor(() -> SzcCurKjUI.getAdapter(later).getCount() == 10));
			java.util.List<String> rows = new java.util.ArrayList<>();
			for (int i = 0; i < 10; i++)
				rows.add(KjTestKit.row(SzcCurKjUI.getAdapter(later), i, (ListView) later.findViewById(R.id.lvKJSZC)));
			// The earlier first row must still appear among the 10 rows with the same text.
			assertTrue(drawn + " " + rows, rows.contains(drawn));
		} finally {
			// Reset in finally, so a failure does not leave the shifted clock in place for other
			// tests.
			stubserver.SzcRoutes.clockShift = 0;
		}
	}

	@Test
	public void historyPagesAndOpensDetail() {
		final SzcCurKjUI cur = history(0, "101");
		assertTrue(KjTestKit.waitFor(() -> SzcCurKjUI.getAdapter(cur).getCount() == 10));
		// 滚到底再上拉：加载第 2 页
		((ListView) cur.findViewById(R.id.lvKJSZC)).setSelection(9);
		KjTestKit.settle(300);
		// A negative dy drags upward, the gesture that loads more.
		KjTestKit.drag(SzcCurKjUI.getRefreshView(cur), -400);
		assertTrue(KjTestKit.waitFor(() -> SzcCurKjUI.getAdapter(cur).getCount() == 20));
		ListView list = (ListView) cur.findViewById(R.id.lvKJSZC);
		// Row 10 starts the second page: the newest issue 2026146 minus 10 gives 2026136.
		assertTrue(KjTestKit.row(SzcCurKjUI.getAdapter(cur), 10, list).contains("2026136"));

		SzcKjDetailUI detail = detailOfFirstRow(cur);
		assertEquals("2026146", ((TextView) detail.findViewById(R.id.tvKJTerm)).getText().toString());
		assertEquals("382514226", ((TextView) detail.findViewById(R.id.tvSalesTotal)).getText().toString());
		String balls = KjTestKit.texts(detail.findViewById(R.id.linearKJNum));
		assertTrue(balls, balls.contains("08") && balls.contains("29") && balls.contains("11"));
		ListAdapter prizes = ((ListView) detail.findViewById(R.id.lvSZCKJDetail)).getAdapter();
		// This draw has 6 prize levels.
		assertEquals(6, prizes.getCount());
		String first = KjTestKit.row(prizes, 0, (ListView) detail.findViewById(R.id.lvSZCKJDetail));
		assertTrue(first, first.contains("一等奖") && first.contains("7321548元") && first.contains("5注"));
	}

	/** 销量 -1、奖池为空显示“未知”；有销量与奖池时原样显示 */
	@Test
	public void detailShowsUnknownAmountsAndSkipsLevelsWithoutWinners() {
		final SzcCurKjUI fc3d = history(20, "102");
		// This lottery has 3 draws.
		assertTrue(KjTestKit.waitFor(() -> SzcCurKjUI.getAdapter(fc3d).getCount() == 3));
		SzcKjDetailUI detail = detailOfFirstRow(fc3d);
		assertEquals("未知", ((TextView) detail.findViewById(R.id.tvSalesTotal)).getText().toString());
		assertEquals("未知", ((TextView) detail.findViewById(R.id.tvPrizePool)).getText().toString());

		final SzcCurKjUI dlt = history(1, "201");
		assertTrue(KjTestKit.waitFor(() -> SzcCurKjUI.getAdapter(dlt).getCount() == 10));
		SzcKjDetailUI dltDetail = detailOfFirstRow(dlt);
		assertEquals("1089531226", ((TextView) dltDetail.findViewById(R.id.tvPrizePool)).getText().toString());
		// This draw lists 9 prize levels.
		assertEquals(9, ((ListView) dltDetail.findViewById(R.id.lvSZCKJDetail)).getAdapter().getCount());

		// 排列5 只有一个奖级：一等奖 100000 元
		final SzcCurKjUI pl5 = history(22, "203");
		assertTrue(KjTestKit.waitFor(() -> SzcCurKjUI.getAdapter(pl5).getCount() > 0));
		ListAdapter pl5Prizes = ((ListView) detailOfFirstRow(pl5).findViewById(R.id.lvSZCKJDetail)).getAdapter();
		assertEquals(1, pl5Prizes.getCount());
		// The adapter builds this row with a null parent.
		assertTrue(KjTestKit.row(pl5Prizes, 0, null).contains("100000元"));
	}
}
