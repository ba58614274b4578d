/*
 * Runs the 双色球 and 大乐透 flows from the desktop entry: picking balls, the confirm page with chase
 * and 追加 options, submission to the server, and what follows submission. Most tests log an account
 * in on the server, open the lottery by game id and tap balls on the child page. They then move to
 * BetConfirmUI through the bet button and confirm in the popup. Checks read the bottom-bar text,
 * the confirm page's totalMoney, and the server's orders, accounts and sessions. lastOrder and
 * content read a submitted order back out of the server's store.
 */
package com.garreno.android.ui.bet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.garreno.android.ui.DesktopUI;
import com.garreno.android.ui.bet.dlt.DltCenterUI;
import com.garreno.android.ui.bet.dlt.DltZhiXUI;
import com.garreno.android.ui.bet.ssq.SsqCenterUI;
import com.garreno.android.ui.bet.ssq.SsqDtUI;
import com.garreno.android.ui.bet.ssq.SsqZhiXUI;
import com.garreno.android.ui.control.bet.CenterTermControl;
import com.garreno.android.ui.user.LoginUI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Map;

import stubserver.StubServer;
import testsupport.AppTestSupport;
import unnamed.Base64Codec;

/** 数字彩的任务：从桌面的彩种入口进入，选号、确认、下单 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SzcJobsTest {
	private DesktopUI desktop;
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		desktop = SzcTestSupport.freshDesktop();
		server = StubServer.start();
	}

	/**
	 * Scans every order in store order and keeps overwriting the match, so the most recent order
	 * of the account is returned. It returns null when that account has no order.
	 */
	private Map<String, String> lastOrder(String account) {
		Map<String, String> found = null;
		for (Map<String, String> o : server.store.orders) {
			if (account.equals(o.get("account"))) {
				found = o;
			}
		}
		return found;
	}

	private static String content(Map<String, String> order) {
		// Maps '-' back to '+' and '*' back to '/' so the stored content becomes standard Base64
		// before decoding.
		String b64 = order.get("content").replace('-', '+').replace('*', '/');
		return new String(android.util.Base64.decode(b64, android.util.Base64.DEFAULT));
	}

	@Test
	public void ssqStandardBetIsSubmittedAndCharged() throws Exception {
		SzcTestSupport.login(server, "szc_ssq", "100");
		SsqCenterUI center = SzcTestSupport.openLottery(desktop, "101");
		// The picking page's current term is the static CenterTermControl.periodicalNum that the
		// later assertions also compare against.
		assertEquals(CenterTermControl.periodicalNum, center.centerTermControl.currentTerm.getPeriodicalNum());
		// 上期是开奖中心最新的 2026146 期（号码与幸运号），卖的是它的下一期，与桌面下拉行的期号相同
		assertEquals("26146期: ", center.centerTermControl.preTermText.getText().toString());
		assertEquals("08 09 16 17 23 29|", center.centerTermControl.kjText.getText().toString());
		assertEquals("11,幸运05", center.centerTermControl.kjTextView2.getText().toString());
		assertEquals("2026147", CenterTermControl.periodicalNum);
		assertEquals(CenterTermControl.periodicalNum, desktop.desktopDataSource.lotteryItems.get("101").termNumber);
		SsqZhiXUI sub = SzcTestSupport.child(center);
		// Seven reds and one blue: C(7,6)·C(1,1) = 7 bets, 14 at 2 each.
		SzcTestSupport.tap(sub.ballPanelA, "01", "05", "09", "13", "20", "28", "33");
		SzcTestSupport.tap(sub.ballPanelE, "07");
		assertEquals("共 7 注, 14 元", center.bottomControl.infoText.getText().toString());
		AppTestSupport.tap(center.bottomControl.betButton);
		BetConfirmUI confirm = SzcTestSupport.next(sub);
		assertEquals(14, confirm.bottomControl.totalMoney);
		// 期数 5：从在售的期起追 5 期
		AppTestSupport.tap(confirm.bottomControl.zhuiEdit);
		SzcTestSupport.pressKeys(confirm, 4, 11);
		// Chasing over 5 issues multiplies the single-issue 14 by 5, giving 70.
		assertEquals(70, confirm.bottomControl.totalMoney);
		// 投注 → 确认弹窗 → 确认投注
		AppTestSupport.tap(confirm.bottomControl.btnBet);
		SzcTestSupport.tapInPopup("确认投注");
		// Submission is asynchronous; this waits up to 10 s for any order of this account to
		// appear.
		assertTrue(AppTestSupport.waitFor(() -> lastOrder("szc_ssq") != null, 10000));
		Map<String, String> order = lastOrder("szc_ssq");
		assertEquals("101", order.get("gameId"));
		assertEquals("70", order.get("amount"));
		assertEquals("chase", order.get("kind"));
		// The chase starts at the issue on sale, with multiple 1.
		assertEquals(CenterTermControl.periodicalNum + "-1", order.get("multiples"));
		assertEquals("05%01,05,09,13,20,28,33|07", content(order));
		// The account started at 100 and was charged 70.
		assertEquals("30", server.store.accounts.get("szc_ssq").balance.toPlainString());
		// 成功对话框的“查看购彩记录”列出这一单
		assertEquals("双色球 第" + CenterTermControl.periodicalNum + "期", SzcTestSupport.recordsAfterBet(1));
		// 点开是追号详情：追 5 期（已追 0 期）、中奖后停止；都还没开奖，停止后 70 元全数退回
		android.app.Activity detail = com.garreno.android.ui.user.UserTestSteps.openRecord(desktop, 1, 0).get();
		assertEquals("双色球-普通投注 追号方案(0/5) 中奖后停止", ((android.widget.TextView) detail.findViewById(com.toucai.main.R.id.chase_detail_cz)).getText() + " "
				+ ((android.widget.TextView) detail.findViewById(com.toucai.main.R.id.chase_detail_setting)).getText());
		// Stopping the chase asks for confirmation; the right-hand button of the latest dialog
		// confirms it.
		AppTestSupport.tap(detail.findViewById(com.toucai.main.R.id.stop_chasing));
		AppTestSupport.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(com.toucai.main.R.id.diaBtnRight));
		// No issue has been drawn, so stopping refunds all 70 and the balance goes back to 100
		// once the server processes it.
		assertTrue(AppTestSupport.waitFor(() -> "100".equals(server.store.accounts.get("szc_ssq").balance.toPlainString()), 10000));
	}

	@Test
	public void editingALineBringsBackItsBalls() throws Exception {
		SsqCenterUI center = SzcTestSupport.openLottery(desktop, "101");
		SzcTestSupport.tap(SzcTestSupport.<SsqZhiXUI>child(center).ballPanelA, "02", "04", "06", "08", "10", "12");
		SzcTestSupport.tap(((SsqZhiXUI) SzcTestSupport.child(center)).ballPanelE, "16");
		// 点投注列表里的这一行，回到选号页改号
		SsqCenterUI again = SzcTestSupport.betAndEditLine(center);
		SsqZhiXUI sub = SzcTestSupport.child(again);
		assertEquals("02 04 06 08 10 12", sub.ballPanelA.getSelectedValues(" "));
		assertEquals("16", sub.ballPanelE.getSelectedValues(" "));
		// 大乐透同样
		DltCenterUI dlt = SzcTestSupport.openLottery(desktop, "201");
		SzcTestSupport.tap(SzcTestSupport.<DltZhiXUI>child(dlt).ballPanelA, "01", "07", "12", "18", "25");
		SzcTestSupport.tap(((DltZhiXUI) SzcTestSupport.child(dlt)).ballPanelE, "03", "09");
		DltCenterUI dltAgain = SzcTestSupport.betAndEditLine(dlt);
		assertEquals("01 07 12 18 25", SzcTestSupport.<DltZhiXUI>child(dltAgain).ballPanelA.getSelectedValues(" "));
		assertEquals("03 09", ((DltZhiXUI) SzcTestSupport.child(dltAgain)).ballPanelE.getSelectedValues(" "));
	}

	@Test
	public void ssqDanTuoFromTitlePopupCountsTuoCombinations() throws Exception {
		SsqCenterUI center = SzcTestSupport.openLottery(desktop, "101");
		AppTestSupport.tap(center.titleControl.titleView);
		// Tapping the title opens the play menu as a PopupWindow, which is found through the
		// application shadow.
		PopupWindow pop = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		GridView grid = (GridView) SzcTestSupport.find(pop.getContentView(), GridView.class);
		// The grid's second entry switches the page to the 胆拖 child, and the settle lets the
		// fragment swap finish before child() is read.
		AppTestSupport.tap(grid.getChildAt(1));
		AppTestSupport.settle(300);
		SsqDtUI sub = SzcTestSupport.child(center);
		// 胆 2 个，拖 6 个，蓝 2 个：C(6,4)·C(2,1) = 30 注
		SzcTestSupport.tap(sub.ballPanelA, "03", "08");
		SzcTestSupport.tap(sub.ballPanelD, "10", "11", "12", "15", "22", "30");
		SzcTestSupport.tap(sub.ballPanelE, "02", "16");
		assertEquals("共 30 注, 60 元", center.bottomControl.infoText.getText().toString());
	}

	@Test
	public void expiredSessionOpensLogin() throws Exception {
		SzcTestSupport.login(server, "szc_gone", "100");
		// With every session removed, the logged-in client's next request is no longer recognised
		// by the server.
		server.store.sessions.clear();
		SsqCenterUI center = SzcTestSupport.openLottery(desktop, "101");
		SsqZhiXUI sub = SzcTestSupport.child(center);
		SzcTestSupport.tap(sub.ballPanelA, "01", "02", "03", "04", "05", "06");
		SzcTestSupport.tap(sub.ballPanelE, "01");
		AppTestSupport.tap(center.bottomControl.betButton);
		BetConfirmUI confirm = SzcTestSupport.next(sub);
		AppTestSupport.tap(confirm.bottomControl.btnBet);
		SzcTestSupport.tapInPopup("确认投注");
		assertTrue(AppTestSupport.waitFor(() -> {
			// Success means the confirm page started LoginUI; the check polls for up to 10 s
			// because the rejection comes back asynchronously.
			Intent i = shadowOf(confirm).peekNextStartedActivity();
			return i != null && LoginUI.class.getName().equals(i.getComponent().getClassName());
		}, 10000));
		// The rejected submission must leave no order for the account.
		assertEquals(null, lastOrder("szc_gone"));
	}

	@Test
	public void dltBetWithZhuijiaCostsThreePerBet() throws Exception {
		SzcTestSupport.login(server, "szc_dlt", "100");
		DltCenterUI center = SzcTestSupport.openLottery(desktop, "201");
		// 上期是开奖中心最新的 26145 期，卖的是 26146 期，与桌面下拉行的期号相同
		assertEquals("26145期: ", center.centerTermControl.preTermText.getText().toString());
		assertEquals("04 07 09 21 33|", center.centerTermControl.kjText.getText().toString());
		assertEquals("06,07", center.centerTermControl.kjTextView2.getText().toString());
		assertEquals("26146", CenterTermControl.periodicalNum);
		assertEquals(CenterTermControl.periodicalNum, desktop.desktopDataSource.lotteryItems.get("201").termNumber);
		DltZhiXUI sub = SzcTestSupport.child(center);
		// 前区 6 个、后区 3 个：C(6,5)·C(3,2) = 18 注
		SzcTestSupport.tap(sub.ballPanelA, "01", "07", "12", "18", "25", "35");
		SzcTestSupport.tap(sub.ballPanelE, "02", "05", "11");
		assertEquals("共 18 注, 36 元", center.bottomControl.infoText.getText().toString());
		AppTestSupport.tap(center.bottomControl.betButton);
		BetConfirmUI confirm = SzcTestSupport.next(sub);
		assertEquals(36, confirm.bottomControl.totalMoney);
		// 追加 adds 1 to each bet: 18 bets at 3 = 54, up from 36.
		AppTestSupport.tap(confirm.bottomControl.zhuijiaImg);
		assertEquals(54, confirm.bottomControl.totalMoney);
	}
}
