/*
 * Robolectric tests of the 竞彩足球 page, opened fresh before each test through ActivityGroupSupport.
 * They cover the league filter popup, the index column with its popup choices, and the coupon on
 * the confirm page. The coupon test places one 10-yuan bet with a coupon and checks the stored
 * order and balance. It then builds a second confirm page to show that the coupon no longer
 * appears. Matches, odds and coupons all come from the stub server's data.
 */
package com.garreno.android.ui.bet.jczq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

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
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;
import testsupport.AppTestSupport;

/** 竞彩足球：联赛筛选、指数栏；确认页的抵扣券 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class JczqExtrasTest {
	/**
	 * These fields are set again in openJczq before every test.
	 */
	StubServer server;
	JczqCenterUI center;
	BetSubJjcUI sub;

	@Before
	public void openJczq() throws Exception {
		server = ActivityGroupSupport.startJjc();
		center = ActivityGroupSupport.openJczq();
		// The betting list page is taken from a static instance field rather than from the group.
		sub = BetSubJjcUI.instance;
	}

	@Test
	public void leagueFilterKeepsChosenLeague() {
		ActivityGroupSupport.tap(sub.filterView);
		View content = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		ListView leagues = (ListView) content.findViewById(R.id.listView);
		// The stub data holds two leagues.
		assertEquals(2, leagues.getAdapter().getCount());
		// “反选”清掉全部勾选，再点“英超”
		ActivityGroupSupport.tap(content.findViewById(R.id.fxBtn));
		ActivityGroupSupport.tap(AppTestSupport.withText(AppTestSupport.shown(leagues, 0), "英超"));
		AppTestSupport.shot(content, "jczq-filter");
		ActivityGroupSupport.tap(content.findViewById(R.id.comfirmBtn));
		// The list refreshes after the confirm, so the test waits until one match remains.
		assertTrue(AppTestSupport.waitFor(() -> sub.matches.size() == 1, 10000));
		assertEquals("阿森纳", sub.matches.get(0).getHomeTeam());
	}

	/** 指数栏：点开选“投注比例”，每场显示替身数据里的胜平负比例；再选“威廉初盘”显示赔率。魔方栏显示推荐理由 */
	@Test
	public void oddsBarShowsChosenIndex() {
		// getView with no recycled view builds a fresh row for match 1, so the text tracks the
		// adapter's current data; the wait covers loading of the 魔方 text.
		assertTrue(AppTestSupport.waitFor(() -> "阿森纳主场近5场4胜，看好主队不败".equals(
				((android.widget.TextView) sub.adapter.getView(1, null, sub.listView).findViewById(R.id.zqmfTxt)).getText().toString()), 10000));
		assertEquals("平均欧赔", sub.blText.getText().toString());
		ActivityGroupSupport.tap(sub.blView);
		ActivityGroupSupport.tapInPopup("投注比例");
		assertEquals("投注比例", sub.blText.getText().toString());
		// Each row(i) call builds a fresh row, so polling sees the new text once the index data
		// arrives.
		assertTrue(AppTestSupport.waitFor(() -> "48%".equals(row(1).winText.getText().toString()), 10000));
		assertEquals("22%", row(1).lossText.getText().toString());
		ActivityGroupSupport.tap(sub.blView);
		ActivityGroupSupport.tapInPopup("威廉初盘");
		assertTrue(AppTestSupport.waitFor(() -> "3.15".equals(row(2).lossText.getText().toString()), 10000));
	}

	BetSubJjcUI.BaseViewHolder row(int i) {
		// The row's view holder is stored as its tag.
		return (BetSubJjcUI.BaseViewHolder) sub.adapter.getView(i, null, sub.listView).getTag();
	}

	@Test
	public void couponOnlyFromItsThreshold() throws Exception {
		String sid = ActivityGroupSupport.account(server, "cp01");
		ActivityGroupSupport.pick(sub, 1, 0);
		ActivityGroupSupport.pick(sub, 2, 0);
		ActivityGroupSupport.tap(center.bottomControl.betButton);
		Intent confirmIntent = shadowOf(center).getNextStartedActivity();
		// The session is set after the bet tap and before the confirm page is built from the saved
		// intent.
		ActivityGroupSupport.loginAs(sid);
		BetConfirmJjcUI confirm = Robolectric.buildActivity(BetConfirmJjcUI.class, confirmIntent).setup().get();
		// 4 元的投注没有“满10减2”可选；10 元的有
		confirm.bottomControl.multipleEdit.setText("2");
		// At multiple 2 the bet is 2 × 2 = 4 yuan; the bet tap starts loading coupons, and the
		// text is read only after load state 2.
		ActivityGroupSupport.tap(confirm.bottomControl.btnBet);
		assertTrue(AppTestSupport.waitFor(() -> confirm.giftManager.getLoadState() == 2, 10000));
		assertEquals("无可用抵扣券", confirm.dikouquanText.getText().toString());
		confirm.bottomControl.multipleEdit.setText("5");
		// 1 bet × 2 yuan × multiple 5 = 10.
		assertEquals(10, confirm.bottomControl.totalMoney);
		ActivityGroupSupport.tap(confirm.bottomControl.btnBet);
		assertTrue(AppTestSupport.waitFor(() -> confirm.giftManager != null && confirm.giftManager.hasDeductions(), 10000));
		ActivityGroupSupport.tap(confirm.dikouquanText);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Picks the first coupon in the choice dialog.
		ActivityGroupSupport.tap(AppTestSupport.shown(dialog.getListView(), 0));
		AppTestSupport.settle(200);
		assertEquals("G1", confirm.giftIds);
		assertEquals(2f, confirm.giftAmount, 0.001f);
		assertEquals("满10减2", confirm.dikouquanText.getText().toString());
		Map<String, String> order = ActivityGroupSupport.confirmOrder(server);
		assertEquals("G1", order.get("giftIds"));
		// 10 less the coupon's 2 is 8 charged, which leaves the account at 92.
		assertEquals("8", order.get("amount"));
		assertEquals("92", server.store.accounts.get("cp01").balance.toPlainString());
		// 用过一次，再投 10 元的确认页不再给
		assertTrue(AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10000));
		// The success dialog is closed with 确定 before the matches are picked again.
		ActivityGroupSupport.tap(AppTestSupport.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
		ActivityGroupSupport.pick(sub, 1, 0);
		ActivityGroupSupport.pick(sub, 2, 0);
		ActivityGroupSupport.tap(center.bottomControl.betButton);
		// A fresh confirm page is built from the center's next intent.
		BetConfirmJjcUI again = Robolectric.buildActivity(BetConfirmJjcUI.class, shadowOf(center).getNextStartedActivity()).setup().get();
		again.bottomControl.multipleEdit.setText("5");
		ActivityGroupSupport.tap(again.bottomControl.btnBet);
		assertTrue(AppTestSupport.waitFor(() -> again.giftManager.getLoadState() == 2, 10000));
		AppTestSupport.shot(again.detailView, "jczq-coupon-used");
		assertEquals("无可用抵扣券", again.dikouquanText.getText().toString());
	}
}
