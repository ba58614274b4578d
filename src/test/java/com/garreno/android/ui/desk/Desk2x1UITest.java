/*
 * Drives the football 2x1 quick-bet screen end to end under Robolectric. open() makes the desktop
 * launch Desk2x1UI through extension setting 25 and waits for its two matches and ratio data, and
 * pick() taps a result cell in a list row. Each test logs in against the stub server, picks
 * outcomes, sets a multiple and taps bet. The tests check the computed stake, the order the server
 * records and the balance, the refusals for a single match or a blank or zero multiple, and the
 * recharge offer when the stake exceeds the balance. AppState.loginUser is static, so it is
 * cleared before and after each test.
 */
package com.garreno.android.ui.desk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.garreno.android.ui.DeskFixture;
import com.toucai.main.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.Map;

import stubserver.CoreRoutes;
import stubserver.Store;
import stubserver.StubServer;
import testsupport.AppTestSupport;
import unnamed.AppState;

/**
 * 竞彩足球 2串1 快投（桌面弹出的 Desk2x1UI）：对阵与投注比例来自替身，选两场、设倍数、投注后从账户余额扣款。
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class Desk2x1UITest {
	private StubServer server;
	private com.garreno.android.ui.DesktopUI desk;

	@Before
	public void setUp() {
		server = AppTestSupport.startServer();
		// The logged-in user is process-wide static state; clearing it makes every test start
		// logged out whatever order the tests run in.
		AppState.loginUser = null;
	}

	@After
	public void tearDown() {
		AppState.loginUser = null;
	}

	/** 桌面按扩展配置 25 打开 2串1 快投 */
	private Desk2x1UI open() {
		// Set before the desktop opens so its startup reads the setting and launches the quick
		// bet; it is cleared right after the launch is seen so later desktops do not open it
		// again.
		CoreRoutes.extendShow.put("25", "1");
		desk = DeskFixture.openDesktop();
		final android.content.Intent[] next = new android.content.Intent[1];
		// getNextStartedActivity removes each intent it returns, so the poll discards any other
		// started activities until one targets Desk2x1UI.
		AppTestSupport.waitFor(() -> (next[0] = org.robolectric.Shadows.shadowOf(desk).getNextStartedActivity()) != null
				&& Desk2x1UI.class.getName().equals(next[0].getComponent().getClassName()), 10000);
		CoreRoutes.extendShow.clear();
		final Desk2x1UI ui = Robolectric.buildActivity(Desk2x1UI.class, next[0]).setup().get();
		AppTestSupport.waitFor(() -> ui.matches.size() >= 2 && ui.blData != null, 10000);
		// 只请求一页两场（pageSize 2）
		assertEquals(2, ui.matches.size());
		return ui;
	}

	/** 点第 row 场比赛的某个结果格（主胜/平/主负） */
	private void pick(Desk2x1UI ui, int row, int cellId) {
		// getChildAt counts only visible children, so the adapter row is shifted by the first
		// visible position to reach its view.
		View rowView = ui.listView.getChildAt(row - ui.listView.getFirstVisiblePosition());
		AppTestSupport.tap(rowView.findViewById(cellId));
	}

	@Test
	public void betOfTwoMatchesChargesTheStakeFromTheBalance() throws Exception {
		Desk2x1UI ui = open();
		Store.Account account = DeskFixture.login(server, "desk2x1", "100");
		// 第一场选主胜和平，第二场选主胜：2 注
		pick(ui, 0, R.id.viewSheng);
		pick(ui, 0, R.id.viewPing);
		pick(ui, 1, R.id.viewSheng);
		AppTestSupport.shot(ui.getWindow().getDecorView(), "desk-2x1");
		// 点倍数框后输入
		AppTestSupport.tap(ui.multipleEdit);
		ui.multipleEdit.setText("3");
		// Two outcomes in match one times one in match two give 2 × 1 = 2 bets; at multiple 3 the
		// label reads 12, so each bet costs 2 yuan (2 × 3 × 2 = 12).
		assertEquals(2, ui.matchCount);
		assertEquals("投12元赢大奖", ui.betText.getText().toString());

		AppTestSupport.tap(ui.viewBet);
		assertEquals(12, ui.totalMoney);
		AppTestSupport.tap(org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.btnDetailCommit));
		// The commit is asynchronous, so the wait ends only once the server holds an order and the
		// cached user balance shows 100 − 12 = 88.
		AppTestSupport.waitFor(() -> !server.store.orders.isEmpty() && "88".equals(AppState.loginUser.getYuE()), 10000);

		assertEquals(new BigDecimal("88"), account.balance);
		// The server keeps orders in one list, so the newest entry is the one just placed.
		Map<String, String> order = server.store.orders.get(server.store.orders.size() - 1);
		assertEquals("desk2x1", order.get("account"));
		assertEquals("12", order.get("amount"));
		assertEquals("3", order.get("multiple"));
		assertEquals("402", order.get("passType"));
		assertEquals("88", AppState.loginUser.getYuE());
		// 投注记录的代购详情：过关方式为 2串1
		android.app.Activity detail = com.garreno.android.ui.user.UserTestSteps.openRecord(desk, 1, 0).get();
		assertEquals(",2串1", ((android.widget.TextView) detail.findViewById(R.id.ggfs)).getText().toString());
	}

	@Test
	public void blankOrZeroMultipleAndSingleMatchAreRefused() {
		Desk2x1UI ui = open();
		DeskFixture.login(server, "desk2x1b", "100");
		pick(ui, 0, R.id.viewSheng);
		AppTestSupport.tap(ui.viewBet);
		assertEquals("请您先选择两场比赛", ShadowToast.getTextOfLatestToast());

		pick(ui, 1, R.id.viewFu);
		ui.multipleEdit.setText("");
		AppTestSupport.tap(ui.viewBet);
		assertEquals(ui.getString(R.string.aicai_lottery_beishunotnull), ShadowToast.getTextOfLatestToast());
		assertEquals(0, ui.totalMoney);
		// 倍数为空时点“-”不会减成负数
		AppTestSupport.tap(ui.minusText);
		assertEquals("", ui.multipleEdit.getText().toString());

		ui.multipleEdit.setText("0");
		// Reset so the assertion below sees a toast raised by this tap, not the identical one left
		// over from the blank multiple.
		ShadowToast.reset();
		AppTestSupport.tap(ui.viewBet);
		assertEquals(ui.getString(R.string.aicai_lottery_beishunotnull), ShadowToast.getTextOfLatestToast());
		// The order list is shared, so earlier orders from other accounts are allowed, but the
		// newest must not belong to this account.
		assertTrue(server.store.orders.isEmpty() || !"desk2x1b".equals(server.store.orders.get(server.store.orders.size() - 1).get("account")));
		// “以后再说”关闭快投
		AppTestSupport.tap(ui.findViewById(R.id.viewCfm));
		assertTrue(ui.isFinishing());
	}

	@Test
	public void stakeAboveBalanceOffersRechargeInsteadOfBetting() {
		Desk2x1UI ui = open();
		Store.Account account = DeskFixture.login(server, "desk2x1c", "3");
		pick(ui, 0, R.id.viewSheng);
		pick(ui, 1, R.id.viewSheng);
		// One outcome in each match makes 1 bet; at multiple 2 that is 1 × 2 × 2 = 4 yuan, above
		// the balance of 3.
		ui.multipleEdit.setText("2");
		AppTestSupport.tap(ui.viewBet);
		AppTestSupport.tap(org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.btnDetailCommit));
		// Gives the refused commit time to show its dialog; the balance must still be 3
		// afterwards.
		AppTestSupport.settle(300);
		assertEquals(new BigDecimal("3"), account.balance);
		android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		assertTrue(AppTestSupport.withText(dialog.getWindow().getDecorView(), "您的余额不足,请及时充值!") != null);
		AppTestSupport.tap(dialog.findViewById(R.id.diaBtnRight));
		assertEquals("com.garreno.android.ui.charge.ChargeCenterUI", DeskFixture.nextStarted(ui));
	}
}
