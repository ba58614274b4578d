package com.garreno.android.ui.bet.sfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.garreno.android.ui.bet.ActivityGroupSupport.tap;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.garreno.android.ui.bet.ActivityGroupSupport;
import com.garreno.android.ui.bet.BetSubJjcUI;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;
import testsupport.AppTestSupport;
import unnamed.Base64Codec;
import unnamed.LotteryCodes;

@RunWith(RobolectricTestRunner.class)
public class SfcJobTest {

	/** 胜负彩：14 场各选“胜”，第 1 场再选“平”，2 注 4 元；按期号提交方案 */
	@Test
	public void fourteenMatchesToPlan() throws Exception {
		StubServer server = ActivityGroupSupport.startJjc();
		String sid = ActivityGroupSupport.account(server, "sf01");
		Intent intent = new Intent().putExtra("lotId", LotteryCodes.SHENG_FU_CAI);
		SfcCenterUI center = Robolectric.buildActivity(SfcCenterUI.class, intent).setup().get();
		assertTrue(AppTestSupport.waitFor(() -> BetSubJjcUI.instance != null && BetSubJjcUI.instance.getParent() == center && BetSubJjcUI.instance.adapter != null
				&& BetSubJjcUI.instance.adapter.getCount() == 14, 10000));
		BetSubJjcUI sub = BetSubJjcUI.instance;
		for (int i = 0; i < 14; i++) {
			SfcUI.ItemViewHolder h = (SfcUI.ItemViewHolder) sub.adapter.getView(i, null, sub.listView).getTag();
			tap(h.shengButton);
			if (i == 0)
				tap(h.pingButton);
		}
		assertEquals(14, BetSubJjcUI.selectedBets.size());
		center.bottomControl.betButton.performClick();
		Intent confirmIntent = shadowOf(sub).getNextStartedActivity();
		assertEquals(BetConfirmSfcUI.class.getName(), confirmIntent.getComponent().getClassName());
		ActivityGroupSupport.loginAs(sid);
		BetConfirmSfcUI confirm = Robolectric.buildActivity(BetConfirmSfcUI.class, confirmIntent).setup().get();
		assertEquals(2, confirm.bottomControl.betCount);
		assertEquals(4, confirm.bottomControl.totalMoney);
		confirm.bottomControl.btnBet.performClick();
		int before = server.store.orders.size();
		confirm.commit_click(null);
		assertTrue(AppTestSupport.waitFor(() -> server.store.orders.size() > before, 10000));
		Map<String, String> order = server.store.orders.get(server.store.orders.size() - 1);
		assertEquals("401", order.get("gameId"));
		assertEquals("4", order.get("amount"));
		assertEquals("14030-1", order.get("multiples"));
		assertTrue(new String(Base64Codec.decodeBase64(order.get("content").replace('-', '+').replace('_', '/'))).length() > 0);
		assertEquals("96", server.store.accounts.get("sf01").balance.toPlainString());
	}
}
