/*
 * Opens the SfcCenterUI from the desktop, switches from the first issue to the next one in the
 * issue popup, selects all 14 matches and submits a two-bet plan to the StubServer. Selections are
 * shared through BetSubJjcUI.selectedBets. The bet button refuses a selection of fewer than 14
 * matches. BetConfirmSfcUI, started from the list, builds the order whose fields are checked at
 * the end.
 */
package com.garreno.android.ui.bet.sfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.garreno.android.ui.bet.ActivityGroupSupport.tap;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.garreno.android.ui.bet.ActivityGroupSupport;
import com.garreno.android.ui.bet.BetSubJjcUI;
import com.toucai.main.R;
import com.velteren.logic.JjcAgainstBean;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import testsupport.AppTestSupport;
import unnamed.Base64Codec;
import unnamed.LotteryCodes;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class SfcJobTest {

	/** 桌面“胜负彩”：第一期 14 场；换到下一期只列出该期的 14 场；14 场各选“胜”，第 1 场再选“平”，2 注 4 元，按期号提交方案 */
	@Test
	public void fourteenMatchesToPlan() throws Exception {
		StubServer server = ActivityGroupSupport.startJjc();
		String sid = ActivityGroupSupport.account(server, "sf01");
		SfcCenterUI center = ActivityGroupSupport.fromDesktop(R.id.desk_sfc, LotteryCodes.SHENG_FU_CAI);
		SfcUI sub = (SfcUI) ActivityGroupSupport.loaded(center);
		assertEquals(14, sub.adapter.getCount());
		assertEquals("26191", sub.currentIssue);
		tap(sub.termView);
		// The issue grid lives in the most recent popup window, so it is found by searching that
		// window's content view for a GridView.
		GridView terms = (GridView) ActivityGroupSupport.find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), GridView.class);
		tap(AppTestSupport.shown(terms, 1));
		// A change of the first home team confirms that the rows were reloaded for the chosen
		// issue, not just the issue label.
		assertTrue(AppTestSupport.waitFor(() -> "切尔西".equals(((JjcAgainstBean.Match) sub.displayItems.get(0)).getHomeTeam()), 10000));
		assertEquals("26192", sub.currentIssue);
		assertEquals(14, sub.adapter.getCount());
		// 胜负彩要选满 14 场
		tap(((SfcUI.ItemViewHolder) ActivityGroupSupport.row(sub, 0).getTag()).shengButton);
		AppTestSupport.shot(center.getWindow().getDecorView(), "sfc-list");
		tap(center.bottomControl.betButton);
		assertEquals("至少选择14场比赛", ShadowToast.getTextOfLatestToast());
		// Row 0 already holds 胜 from the refused attempt, so adding 平 gives two options on one
		// match: 2 × 1^13 = 2 bets, or 4 yuan at 2 yuan each.
		for (int i = 0; i < 14; i++) {
			SfcUI.ItemViewHolder h = (SfcUI.ItemViewHolder) ActivityGroupSupport.row(sub, i).getTag();
			tap(i > 0 ? h.shengButton : h.pingButton);
		}
		assertEquals(14, BetSubJjcUI.selectedBets.size());
		tap(center.bottomControl.betButton);
		Intent confirmIntent = shadowOf(sub).getNextStartedActivity();
		assertEquals(BetConfirmSfcUI.class.getName(), confirmIntent.getComponent().getClassName());
		ActivityGroupSupport.loginAs(sid);
		BetConfirmSfcUI confirm = Robolectric.buildActivity(BetConfirmSfcUI.class, confirmIntent).setup().get();
		assertEquals(2, confirm.bottomControl.betCount);
		assertEquals(4, confirm.bottomControl.totalMoney);
		tap(confirm.bottomControl.btnBet);
		Map<String, String> order = ActivityGroupSupport.confirmOrder(server);
		assertEquals("401", order.get("gameId"));
		assertEquals("4", order.get("amount"));
		// The issue number and the multiple are joined by a dash.
		assertEquals("26192-1", order.get("multiples"));
		// The content is URL-safe Base64; turning '-' and '_' back into '+' and '/' lets the
		// standard decoder read it.
		assertTrue(new String(Base64Codec.decodeBase64(order.get("content").replace('-', '+').replace('_', '/'))).length() > 0);
		// 96 is the balance this account is expected to hold after the 4 yuan order.
		assertEquals("96", server.store.accounts.get("sf01").balance.toPlainString());
	}
}
