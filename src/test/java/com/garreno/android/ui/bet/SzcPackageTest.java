/*
 * Walks the 双色球 package flow against the stub server. An account with balance 100 is logged in and
 * lottery 101 is opened. The third entry of the title grid switches the group to the package page,
 * and the first package row is bought at multiple 2 after "00" is rejected. Each step uses the
 * view the previous tap produced, so the order cannot change. The test then checks the page's cost
 * and issue count, the order the server stored, the balance left and the first purchase record.
 */
package com.garreno.android.ui.bet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.garreno.android.ui.DesktopUI;
import com.garreno.android.ui.bet.ssq.SsqCenterUI;
import com.garreno.android.ui.bet.ssq.SsqTcUI;
import com.garreno.android.ui.control.bet.CenterTermControl;
import com.toucai.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.Map;

import stubserver.StubServer;
import testsupport.AppTestSupport;

/** 双色球追号套餐：选套餐与倍数后购买 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SzcPackageTest {

	@Test
	public void packageIsBoughtForBoughtIssuesOnly() throws Exception {
		DesktopUI desktop = SzcTestSupport.startDesktop();
		StubServer server = StubServer.start();
		SzcTestSupport.login(server, "szc_tc", "100");
		SsqCenterUI center = SzcTestSupport.openLottery(desktop, "101");
		AppTestSupport.tap(center.titleControl.titleView);
		PopupWindow pop = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		GridView grid = (GridView) SzcTestSupport.find(pop.getContentView(), GridView.class);
		// Index 2 is the third grid entry; the settle gives the activity group time to swap in the
		// package page before its current child is read.
		AppTestSupport.tap(grid.getChildAt(2));
		AppTestSupport.settle(300);
		SsqTcUI tc = SzcTestSupport.child(center);
		ListView list = (ListView) tc.findViewById(R.id.lvTclist);
		// The stub answers with two packages, and the rows are read only after the adapter holds
		// both of them.
		assertTrue(AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2, 10000));
		View row = list.getChildAt(0);
		AppTestSupport.tap(row.findViewById(R.id.ettcbeishu));
		// 倍数 00 不下单，提示输入倍数
		((EditText) row.findViewById(R.id.ettcbeishu)).setText("00");
		AppTestSupport.tap(row.findViewById(R.id.tvsubmit));
		assertEquals("请输入购买倍数", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		((EditText) row.findViewById(R.id.ettcbeishu)).setText("2");
		AppTestSupport.tap(row.findViewById(R.id.tvsubmit));
		// 买 10 期送 2 期，2 倍：2×10×2 = 40 元，共 12 期
		assertEquals(40, tc.totalCost);
		assertEquals(12, tc.issueCount);
		// 确认弹窗里点“确认投注”
		SzcTestSupport.tapInPopup("确认投注");
		// The order is written after the confirm tap, so the loop polls until one order matches
		// the account, amount 40 and 12 issues.
		assertTrue(AppTestSupport.waitFor(() -> {
			for (Map<String, String> o : server.store.orders) {
				if ("szc_tc".equals(o.get("account")) && "40".equals(o.get("amount")) && "12".equals(o.get("issueCount"))) {
					return true;
				}
			}
			return false;
		}, 10000));
		// 100 less the 40 paid leaves 60.
		assertEquals("60", server.store.accounts.get("szc_tc").balance.toPlainString());
		assertEquals("双色球 第" + CenterTermControl.periodicalNum + "期", SzcTestSupport.recordsAfterBet(1));
	}
}
