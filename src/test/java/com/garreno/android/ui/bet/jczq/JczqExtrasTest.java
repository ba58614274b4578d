package com.garreno.android.ui.bet.jczq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.PopupWindow;

import com.garreno.android.ui.bet.ActivityGroupSupport;
import com.garreno.android.ui.bet.BetConfirmJjcUI;
import com.garreno.android.ui.bet.BetSubJjcUI;
import com.toucai.main.R;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;

import stubserver.StubServer;
import testsupport.AppTestSupport;

/** 竞彩足球：联赛筛选；确认页的抵扣券 */
@RunWith(RobolectricTestRunner.class)
public class JczqExtrasTest {
	StubServer server;
	JczqCenterUI center;
	BetSubJjcUI sub;

	@Before
	public void openJczq() throws Exception {
		server = ActivityGroupSupport.startJjc();
		center = ActivityGroupSupport.openJczq();
		sub = BetSubJjcUI.instance;
	}

	@Test
	public void leagueFilterKeepsChosenLeague() {
		sub.showFilterPop();
		assertEquals(5, sub.leagueNames.length);
		for (int i = 0; i < sub.leagueNames.length; i++)
			sub.leagueChecked[i] = "英超".equals(sub.leagueNames[i]);
		PopupWindow pop = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		pop.getContentView().findViewById(R.id.comfirmBtn).performClick();
		assertTrue(AppTestSupport.waitFor(() -> sub.matches.size() == 1, 10000));
		assertEquals("阿森纳", sub.matches.get(0).getHomeTeam());
	}

	@Test
	public void couponLowersTheCharge() throws Exception {
		String sid = ActivityGroupSupport.account(server, "cp01");
		ActivityGroupSupport.pick(sub, 1, 0);
		ActivityGroupSupport.pick(sub, 2, 0);
		center.bottomControl.betButton.performClick();
		Intent confirmIntent = shadowOf(center).getNextStartedActivity();
		ActivityGroupSupport.loginAs(sid);
		BetConfirmJjcUI confirm = Robolectric.buildActivity(BetConfirmJjcUI.class, confirmIntent).setup().get();
		confirm.bottomControl.multipleEdit.setText("5");
		assertEquals(10, confirm.bottomControl.totalMoney);
		confirm.bottomControl.btnBet.performClick();
		assertTrue(AppTestSupport.waitFor(() -> confirm.giftManager != null && confirm.giftManager.hasDeductions(), 10000));
		confirm.dikouquanText.performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(dialog).clickOnItem(0);
		AppTestSupport.settle(200);
		assertEquals("G1", confirm.giftIds);
		assertEquals(2f, confirm.giftAmount, 0.001f);
		assertEquals("满10减2", confirm.dikouquanText.getText().toString());
		int before = server.store.orders.size();
		confirm.commit_click(null);
		assertTrue(AppTestSupport.waitFor(() -> server.store.orders.size() > before, 10000));
		Map<String, String> order = server.store.orders.get(server.store.orders.size() - 1);
		assertEquals("G1", order.get("giftIds"));
		assertEquals("8", order.get("amount"));
		assertEquals("92", server.store.accounts.get("cp01").balance.toPlainString());
	}
}
