/*
 * Robolectric runs through 竞彩足球 betting against the stub server. They go from the desktop tile to
 * a stored order, switch plays and check the bonus range, set bankers and change the pass type,
 * pick mixed-pass options through popups, and send an order on an expired session. Picks live in
 * static lists on BetSubJjcUI. The confirm page is built by hand from the intent the center
 * starts, after loginAs sets the session. Orders, balances and later record pages are read back
 * from the stub server's store.
 */
package com.garreno.android.ui.bet.jczq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.garreno.android.ui.bet.ActivityGroupSupport.tap;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.garreno.android.ui.DesktopUI;
import com.garreno.android.ui.bet.ActivityGroupSupport;
import com.garreno.android.ui.bet.BetConfirmJjcUI;
import com.garreno.android.ui.bet.BetSubJjcUI;
import com.garreno.android.ui.user.LoginUI;
import com.toucai.main.R;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import testsupport.AppTestSupport;
import unnamed.AppState;
import unnamed.Base64Codec;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class JczqJobTest {

	/** 桌面“竞彩足球”：默认玩法胜平负/让球列出赛事；选两场进入确认页，2串1 一注 2 元，下单后订单入库、余额减少 */
	@Test
	public void jczqTileToOrder() throws Exception {
		StubServer server = ActivityGroupSupport.startJjc();
		String sid = ActivityGroupSupport.account(server, "jc01");
		// The desktop is built directly; the stub server from startJjc is already running.
		DesktopUI desktop = Robolectric.buildActivity(DesktopUI.class).setup().get();
		AppTestSupport.settle(300);
		tap(desktop.findViewById(R.id.desk_jczq));
		// The tile only records an intent; its target is checked before the center is built from
		// it.
		Intent intent = shadowOf(desktop).getNextStartedActivity();
		assertEquals(JczqCenterUI.class.getName(), intent.getComponent().getClassName());
		JczqCenterUI center = Robolectric.buildActivity(JczqCenterUI.class, intent).setup().get();
		// The list page publishes itself in a static field and fills its matches later, so both
		// are polled.
		assertTrue(AppTestSupport.waitFor(() -> BetSubJjcUI.instance != null && BetSubJjcUI.instance.matches.size() > 0, 10000));
		BetSubJjcUI sub = BetSubJjcUI.instance;
		assertTrue(sub instanceof JczqSpfRfUI);
		// The stub serves five matches.
		assertEquals(5, sub.matches.size());
		// 行 0 是日期，行 1、2 是前两场；点“主胜”(spf_3)
		ActivityGroupSupport.pick(sub, 1, 0);
		// 只选一场：过关投注被拒绝
		tap(center.bottomControl.betButton);
		assertEquals("单场比赛投注，请选择单关玩法！", ShadowToast.getTextOfLatestToast());
		// No confirm page was started, so there is no next started activity.
		assertNull(shadowOf(center).getNextStartedActivity());
		ActivityGroupSupport.pick(sub, 2, 0);
		// Picks are kept in the static selectedBets list, one per match.
		assertEquals(2, BetSubJjcUI.selectedBets.size());
		tap(center.bottomControl.betButton);
		Intent confirmIntent = shadowOf(center).getNextStartedActivity();
		assertEquals(BetConfirmJjcUI.class.getName(), confirmIntent.getComponent().getClassName());

		// The session is set after the bet tap and before the confirm page is built.
		ActivityGroupSupport.loginAs(sid);
		BetConfirmJjcUI confirm = Robolectric.buildActivity(BetConfirmJjcUI.class, confirmIntent).setup().get();
		assertEquals("2串1", confirm.ggOptions[0]);
		assertTrue(confirm.ggChecked[0]);
		// Two matches in 2串1 make one combination, so at 2 yuan a bet the total is 2.
		assertEquals(1, confirm.bottomControl.betCount);
		assertEquals(2, confirm.bottomControl.totalMoney);
		tap(confirm.bottomControl.btnBet);
		// confirmOrder returns the order the stub stored, and its fields are checked below.
		Map<String, String> order = ActivityGroupSupport.confirmOrder(server);
		assertEquals("jc01", order.get("account"));
		assertEquals("bet", order.get("kind"));
		assertEquals("4077", order.get("gameId"));
		assertEquals("2", order.get("amount"));
		assertEquals("21", order.get("instanceType"));
		assertNotNull(order.get("planNo"));
		// The order carries the bet content Base64-encoded, and decoding it must give the confirm
		// page's own string.
		assertEquals(confirm.betContent, new String(Base64Codec.decodeBase64(order.get("betContent"))));
		// 2 yuan paid leaves 98 on the server.
		assertEquals("98", server.store.accounts.get("jc01").balance.toPlainString());
		// The App's copy of the balance updates later, so it is polled.
		assertTrue(AppTestSupport.waitFor(() -> "98".equals(AppState.loginUser.getYuE()), 5000));
	}

	/** 玩法“胜平负”(4076)：两场各选“胜”，确认页显示奖金范围 2×2.00×2.70 */
	@Test
	public void spfPickShowsBonusRange() throws Exception {
		ActivityGroupSupport.startJjc();
		JczqCenterUI center = ActivityGroupSupport.openJczq();
		BetSubJjcUI sub = ActivityGroupSupport.choosePlay(center, "胜平负");
		assertTrue(sub instanceof JczqNspfUI);
		ActivityGroupSupport.pick(sub, 1, 0);
		ActivityGroupSupport.pick(sub, 2, 0);
		tap(center.bottomControl.betButton);
		BetConfirmJjcUI confirm = Robolectric.buildActivity(BetConfirmJjcUI.class, shadowOf(center).getNextStartedActivity()).setup().get();
		assertEquals("4076", confirm.playType);
		// The range text contains ~ only once the odds are in.
		assertTrue(AppTestSupport.waitFor(() -> confirm.bottomControl.maxJiangText.getText().toString().contains("~"), 10000));
		// 2 × 2.00 × 2.70 = 10.80; with a single pick per match the lowest and highest bonus are
		// equal.
		assertTrue(confirm.bottomControl.maxJiangText.getText().toString(), confirm.bottomControl.maxJiangText.getText().toString().endsWith("10.80~10.80"));
	}

	/** 三场各选一项、前两场设胆、过关改为 2串1：只有两胆相乘的一注，奖金范围 2×2.00×2.70 上下相同（胜平负走 OddsData，让球胜平负走 PrizeRangeCalculator） */
	@Test
	public void twoBankersInTwoPassOne() throws Exception {
		ActivityGroupSupport.startJjc();
		JczqCenterUI center = ActivityGroupSupport.openJczq();
		for (String play : new String[] { "胜平负", "让球胜平负" }) {
			// The selections are static, so they are cleared before each play; otherwise the other
			// play's picks would remain.
			BetSubJjcUI.selectedBets.clear();
			BetSubJjcUI.selectedKeys.clear();
			BetSubJjcUI sub = ActivityGroupSupport.choosePlay(center, play);
			// Rows 1 to 3 are the first three matches, each given its first option.
			for (int row = 1; row <= 3; row++)
				ActivityGroupSupport.pick(sub, row, 0);
			tap(center.bottomControl.betButton);
			BetConfirmJjcUI confirm = Robolectric.buildActivity(BetConfirmJjcUI.class, shadowOf(center).getNextStartedActivity()).setup().get();
			assertTrue(AppTestSupport.waitFor(() -> confirm.bottomControl.maxJiangText.getText().toString().contains("~"), 10000));
			// The tap goes to the parent of the banker icon in rows 0 and 1 of the confirm list,
			// marking the first two matches as bankers.
			for (int i = 0; i < 2; i++)
				tap((View) AppTestSupport.shown(confirm.betList, i).findViewById(R.id.ivDan).getParent());
			assertTrue(AppTestSupport.waitFor(() -> confirm.bottomControl.maxJiangText.getText().toString().contains("~"), 10000));
			tap(confirm.bottomControl.viewGg);
			View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
			// 3串1 is unticked and 2串1 ticked before the dialog is confirmed.
			tap(AppTestSupport.withText(root, "3串1"));
			tap(AppTestSupport.withText(root, "2串1"));
			tap(AppTestSupport.withText(root, "确定"));
			// With both bankers in a 2串1 ticket, the only combination is the two bankers, so the
			// bet count is 1.
			assertEquals(1, confirm.bottomControl.betCount);
			assertTrue(AppTestSupport.waitFor(() -> confirm.bottomControl.maxJiangText.getText().toString().contains("~"), 10000));
			assertTrue(play + " " + confirm.bottomControl.maxJiangText.getText(), confirm.bottomControl.maxJiangText.getText().toString().endsWith("10.80~10.80"));
			// The confirm page is closed before the next play is tried.
			confirm.finish();
		}
	}

	/** 混合过关：三场在弹层里分别选比分 1:0、半全场 胜-胜、胜平负 胜；确认页经过关方式对话框把 3串1 改成 2串1，下单 3 注 6 元；代购详情里比分写作 1:0 */
	@Test
	public void mixedPassWithScoreAndHalfFull() throws Exception {
		StubServer server = ActivityGroupSupport.startJjc();
		JczqCenterUI center = ActivityGroupSupport.openJczq();
		BetSubJjcUI sub = ActivityGroupSupport.choosePlay(center, "混合过关");
		// Each pick opens the row's popup and ticks the option with the given id: score 1:0,
		// half/full win-win, and win.
		ActivityGroupSupport.pickInPopup(sub, 1, R.id.qcbf_sheng_1_0);
		ActivityGroupSupport.pickInPopup(sub, 2, R.id.bqc_sheng_sheng);
		ActivityGroupSupport.pickInPopup(sub, 3, R.id.cb_spf_sheng);
		AppTestSupport.shot(center.getWindow().getDecorView(), "jczq-mixed-list");
		tap(center.bottomControl.betButton);
		ActivityGroupSupport.loginAs(ActivityGroupSupport.account(server, "jc02"));
		BetConfirmJjcUI confirm = Robolectric.buildActivity(BetConfirmJjcUI.class, shadowOf(center).getNextStartedActivity()).setup().get();
		// Three matches start at 3串1.
		assertEquals("3串1", confirm.bottomControl.ggText.getText().toString());
		tap(confirm.bottomControl.viewGg);
		android.app.Dialog dialog = ShadowDialog.getLatestDialog();
		View root = dialog.getWindow().getDecorView();
		tap(AppTestSupport.withText(root, "3串1"));
		tap(AppTestSupport.withText(root, "2串1"));
		AppTestSupport.shot(root, "jczq-guoguan-dialog");
		tap(AppTestSupport.withText(root, "确定"));
		// Confirming the pass dialog closes it.
		assertTrue(!dialog.isShowing());
		assertEquals("2串1", confirm.bottomControl.ggText.getText().toString());
		AppTestSupport.shot(confirm.getWindow().getDecorView(), "jczq-mixed-confirm");
		tap(confirm.bottomControl.btnBet);
		Map<String, String> order = ActivityGroupSupport.confirmOrder(server);
		assertEquals("4075", order.get("playType"));
		assertEquals("21", order.get("instanceType"));
		// C(3,2) = 3 pairs at 2 yuan each make 6.
		assertEquals("6", order.get("amount"));
		// 代购详情里比分那一场写作 1:0（替身按该场所带的 {4073} 取 App 的名字）
		DesktopUI desktop = Robolectric.buildActivity(DesktopUI.class).setup().get();
		// A new desktop is built and the account logged in again, so the record page opens for the
		// account that placed the order.
		ActivityGroupSupport.loginAs(server.store.login("jc02", "pw"));
		// Opens the first record and reads the detail area, whose first child is the score match.
		View matches = com.garreno.android.ui.user.UserTestSteps.openRecord(desktop, 1, 0).get().findViewById(R.id.userbet_dg_detail_conlayout);
		assertEquals("1:0", ((android.widget.TextView) ((android.view.ViewGroup) matches).getChildAt(0).findViewById(R.id.content)).getText().toString());
	}

	/** 会话失效：下单回答 1111，确认页转到登录 */
	@Test
	public void expiredSessionGoesToLogin() throws Exception {
		StubServer server = ActivityGroupSupport.startJjc();
		JczqCenterUI center = ActivityGroupSupport.openJczq();
		BetSubJjcUI sub = BetSubJjcUI.instance;
		ActivityGroupSupport.pick(sub, 1, 0);
		ActivityGroupSupport.pick(sub, 2, 3);
		tap(center.bottomControl.betButton);
		Intent confirmIntent = shadowOf(center).getNextStartedActivity();
		assertEquals(BetConfirmJjcUI.class.getName(), confirmIntent.getComponent().getClassName());
		// The session is set to "expired", so the order call fails and the confirm page is
		// expected to send the user to login.
		ActivityGroupSupport.loginAs("expired");
		BetConfirmJjcUI confirm = Robolectric.buildActivity(BetConfirmJjcUI.class, confirmIntent).setup().get();
		// The order count taken before the tap lets the test show that nothing was stored.
		int before = server.store.orders.size();
		tap(confirm.bottomControl.btnBet);
		ActivityGroupSupport.tapInPopup("确认投注");
		assertTrue(AppTestSupport.waitFor(() -> {
			// peek leaves the intent in place, so repeated polls do not consume it.
			Intent next = shadowOf(confirm).peekNextStartedActivity();
			return next != null && LoginUI.class.getName().equals(next.getComponent().getClassName());
		}, 10000));
		assertEquals(before, server.store.orders.size());
	}
}
