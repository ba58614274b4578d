/*
 * Opens the draw-notice list from the desktop tile, checks the latest draws it lists, and follows
 * the first lottery row into its recent-draw page.
 */
package com.garreno.android.ui.kj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.garreno.android.ui.DesktopUI;
import com.toucai.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.AppTestSupport;

/** 开奖公告：桌面“开奖”入口 → 各彩种最新一期 */
@RunWith(RobolectricTestRunner.class)
public class KjListTest {

	@Test
	public void desktopTileListsLatestDraws() {
		DesktopUI desk = KjTestKit.desktop();
		AppTestSupport.tap(desk.findViewById(R.id.desk_kj2));
		final KJListUI kj = KjTestKit.next(desk, KJListUI.class);
		assertTrue(KjTestKit.waitFor(() -> KJListUI.getAdapter(kj).getCount() == 25));
		ListView list = (ListView) kj.findViewById(R.id.lvKJ);
		String ssq = KjTestKit.row(KJListUI.getAdapter(kj), 0, list);
		// Adapter row 0 is the first lottery; its text must carry the issue number and two of the
		// drawn numbers.
		assertTrue(ssq, ssq.contains("2026146") && ssq.contains("29") && ssq.contains("11"));
		// 胜负彩排到第 9 行显示为 14 场，另一行是任选 9
		assertTrue(KjTestKit.row(KJListUI.getAdapter(kj), 9, list).contains(kj.getString(R.string.aicai_lottery_Sfc14)));
		// 点双色球一行（列表另有表头）进入近期开奖
		KjTestKit.tapRow(list, 1);
		SzcCurKjUI cur = KjTestKit.next(kj, SzcCurKjUI.class);
		// The started page learns its lottery from LOTTERY_EXTRA, and the first row passes "101".
		assertEquals("101", cur.getIntent().getStringExtra(KJListUI.LOTTERY_EXTRA));
	}
}
