/*
 * Drives the 七乐彩, 七星彩 and 时时彩 pages from a fresh desktop, checks the bet count and cost in the
 * bottom bar, and in one test also submits the order. Each test opens a lottery by its game id
 * through SzcTestSupport, taps balls on the child picking page, and then reads
 * center.bottomControl.infoText. The submitting test first logs an account in on the server with a
 * starting balance. It then polls the server's order store and checks the account balance.
 */
package com.garreno.android.ui.bet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garreno.android.ui.DesktopUI;
import com.garreno.android.ui.bet.qlc.QlcCenterUI;
import com.garreno.android.ui.bet.qlc.QlcZhiXUI;
import com.garreno.android.ui.bet.qxc.QxcCenterUI;
import com.garreno.android.ui.bet.qxc.QxcZhiXUI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Map;

import android.hardware.Sensor;

import stubserver.StubServer;
import testsupport.AppTestSupport;

/** 七乐彩、七星彩的选号、注数与下单 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SzcJobs3Test {
	private DesktopUI desktop;
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		// A new desktop and a newly started server are set up before every test, so picks and
		// orders from one test do not reach the next.
		desktop = SzcTestSupport.freshDesktop();
		server = StubServer.start();
	}

	@Test
	public void qlcEightBallsAreEightBets() throws Exception {
		QlcCenterUI center = SzcTestSupport.openLottery(desktop, "104");
		QlcZhiXUI sub = SzcTestSupport.child(center);
		// Eight picked balls show 8 bets for 16, which matches C(8,7) = 8 seven-ball bets at 2
		// each.
		SzcTestSupport.tap(sub.ballPanelA, "01", "04", "09", "12", "18", "22", "27", "30");
		assertEquals("共 8 注, 16 元", center.bottomControl.infoText.getText().toString());
	}

	@Test
	public void qxcPositionsMultiplyAndAreSubmitted() throws Exception {
		SzcTestSupport.login(server, "szc_qxc", "50");
		QxcCenterUI center = SzcTestSupport.openLottery(desktop, "204");
		QxcZhiXUI sub = SzcTestSupport.child(center);
		SzcTestSupport.tap(sub.ballPanel1, "1");
		// Bets multiply across the seven positions: two digits here and one in each other position
		// gives 1·2·1·1·1·1·1 = 2 bets, 4 at 2 each.
		SzcTestSupport.tap(sub.ballPanel2, "2", "3");
		SzcTestSupport.tap(sub.ballPanel3, "3");
		SzcTestSupport.tap(sub.ballPanel4, "4");
		SzcTestSupport.tap(sub.ballPanel5, "5");
		SzcTestSupport.tap(sub.ballPanel6, "6");
		SzcTestSupport.tap(sub.ballPanel7, "7");
		assertEquals("共 2 注, 4 元", center.bottomControl.infoText.getText().toString());
		AppTestSupport.tap(center.bottomControl.betButton);
		BetConfirmUI confirm = SzcTestSupport.next(sub);
		AppTestSupport.tap(confirm.bottomControl.btnBet);
		SzcTestSupport.tapInPopup("确认投注");
		// The order reaches the server asynchronously, so this polls for up to 10 s for an order
		// with this account, game id 204 and amount 4.
		assertTrue(AppTestSupport.waitFor(() -> {
			for (Map<String, String> o : server.store.orders) {
				if ("szc_qxc".equals(o.get("account")) && "204".equals(o.get("gameId")) && "4".equals(o.get("amount"))) {
					return true;
				}
			}
			return false;
		}, 10000));
		// The account was logged in with 50, so the charge of 4 leaves 46.
		assertEquals("46", server.store.accounts.get("szc_qxc").balance.toPlainString());
	}

	@Test
	public void sscShakeRandomPicksOneFiveStarBet() throws Exception {
		Sensor accelerometer = SzcTestSupport.accelerometer();
		com.garreno.android.ui.bet.ssc.SscCenterUI center = SzcTestSupport.openLottery(desktop, "301");
		// Before the shake nothing is picked, so the shown count starts at zero.
		assertEquals("共 0 注, 0 元", center.bottomControl.infoText.getText().toString());
		// 摇一摇机选：五个位置各一个号码
		SzcTestSupport.shake(accelerometer);
		// One random number in each of the five positions makes exactly one bet at 2.
		assertEquals("共 1 注, 2 元", center.bottomControl.infoText.getText().toString());
	}
}
