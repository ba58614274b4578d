/*
 * Robolectric tests for the notice screen opened from the desktop, with its system, personal and
 * activity tabs. openNotices gives each test the same starting point: the two default system
 * messages. reopenedOnTheActivityTab shows that the chosen tab carries over to the next opening,
 * so the @After method resets the static NoticeUI.tabType to 2 and clears the login.
 * personalNoticesAfterLogin places an order on the StubServer and follows its notice through
 * BetDetailUI to BetConfirmUI.
 */
package com.garreno.android.ui.zx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import com.garreno.android.ui.DesktopUI;
import com.garreno.android.ui.bet.BetConfirmUI;
import com.garreno.android.ui.kj.KjTestKit;
import com.garreno.android.ui.query.BetDetailUI;
import com.garreno.android.ui.user.LoginUI;
import com.garreno.android.ui.user.UserTestSteps;
import com.toucai.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import testsupport.AppTestSupport;

/** 公告：系统消息（默认）、个人消息（先登录）、活动 */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {

	@org.junit.After
	public void logout() {
		unnamed.AppState.loginUser = null;
		NoticeUI.tabType = 2;
	}

	static NoticeUI openNotices(DesktopUI desk) {
		AppTestSupport.tap(desk.findViewById(R.id.btnGg));
		final NoticeUI notice = KjTestKit.next(desk, NoticeUI.class);
		final ListView list = (ListView) notice.findViewById(R.id.lvGG);
		// The wait checks that the adapter exists as well as its count, because the list may have
		// no adapter before the first reply. An exception in the condition would also just count
		// as not ready.
		assertTrue(KjTestKit.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2));
		return notice;
	}

	@Test
	public void noticesBySystemPersonalAndActivityTabs() {
		final NoticeUI notice = openNotices(KjTestKit.desktop());
		final ListView list = (ListView) notice.findViewById(R.id.lvGG);
		String first = KjTestKit.row(list.getAdapter(), 0, list);
		assertTrue(first, first.contains("双色球第2026146期开奖号码已公布"));
		assertTrue(KjTestKit.row(list.getAdapter(), 1, list).contains("系统维护"));

		// 开奖类消息：取详情，弹出“消息详情”，内容是这条消息的
		KjTestKit.tapRow(list, 0);
		// The detail dialog appears after a request. The wait therefore checks both that a dialog
		// exists and that its text is this message's, not some earlier dialog's.
		assertTrue(KjTestKit.waitFor(() -> ShadowDialog.getLatestDialog() != null
				&& KjTestKit.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("双色球第2026146期开奖号码已公布")));
		Dialog detail = ShadowDialog.getLatestDialog();
		assertTrue(KjTestKit.texts(detail.getWindow().getDecorView()).contains("消息详情"));
		AppTestSupport.tap(detail.findViewById(R.id.diaBtnRight));
		assertTrue(!detail.isShowing());

		// 个人消息要先登录
		AppTestSupport.tap(notice.findViewById(R.id.grnoticebtn));
		assertEquals(LoginUI.class.getName(), shadowOf(notice).getNextStartedActivity().getComponent().getClassName());

		// 活动标签：活动资讯
		AppTestSupport.tap(notice.findViewById(R.id.ggnoticebtn));
		// Switching tabs reuses the same ListView, so the list reference taken earlier sees the
		// new count of one.
		assertTrue(KjTestKit.waitFor(() -> list.getAdapter().getCount() == 1));
		String act = KjTestKit.row(list.getAdapter(), 0, list);
		assertTrue(act, act.contains("圣诞加奖活动开启"));
	}

	/** 上次停在活动标签：再进公告仍是活动资讯 */
	@Test
	public void reopenedOnTheActivityTab() {
		DesktopUI desk = KjTestKit.desktop();
		NoticeUI notice = openNotices(desk);
		AppTestSupport.tap(notice.findViewById(R.id.ggnoticebtn));
		// The first NoticeUI is finished, so the next tap builds a new instance. The activity tab
		// shown next therefore cannot come from this instance's fields.
		notice.finish();
		AppTestSupport.tap(desk.findViewById(R.id.btnGg));
		final ListView list = (ListView) KjTestKit.next(desk, NoticeUI.class).findViewById(R.id.lvGG);
		assertTrue(KjTestKit.waitFor(() -> list.getAdapter().getCount() == 1 && KjTestKit.row(list.getAdapter(), 0, list).contains("圣诞加奖活动开启")));
	}

	/** 登录后个人消息是自己方案的通知（不是系统消息），点开是该方案的投注详情 */
	@Test
	public void personalNoticesAfterLogin() throws Exception {
		stubserver.StubServer server = AppTestSupport.startServer();
		DesktopUI desk = UserTestSteps.loggedInDesktop(server, "gg01", "pw123456");
		// 新账户买了一注双色球代购
		server.store.accounts.get("gg01").balance = new java.math.BigDecimal("2");
		UserTestSteps.bet(server, "/lottery/betPlan.do", "gameId=101&amount=2&content=MDUlMDEsMDIsMDMsMDQsMDUsMDZ8MDc=&multiples=2026148-1");
		// The plan number comes from the last order in the server's store, which is the one bet
		// just created. It is then expected both in the notice text and on the detail screen.
		String planNo = server.store.orders.get(server.store.orders.size() - 1).get("planNo");
		final NoticeUI notice = openNotices(desk);
		final ListView list = (ListView) notice.findViewById(R.id.lvGG);
		// The user is logged in by now, so this tab loads the personal list instead of starting
		// LoginUI as it did in the first test.
		AppTestSupport.tap(notice.findViewById(R.id.grnoticebtn));
		assertTrue(KjTestKit.waitFor(() -> list.getAdapter().getCount() == 1));
		String row = KjTestKit.row(list.getAdapter(), 0, list);
		assertTrue(row, row.contains("您的双色球方案" + planNo + "已出票成功"));
		KjTestKit.tapRow(list, 0);
		Intent bet = shadowOf(notice).getNextStartedActivity();
		assertEquals(BetDetailUI.class.getName(), bet.getComponent().getClassName());
		// 继续投注该方案：投注列表里是方案的号码
		BetDetailUI detail = org.robolectric.Robolectric.buildActivity(BetDetailUI.class, bet).setup().get();
		// The detail layout having one child is taken as the sign that the plan's content has
		// loaded.
		assertTrue(KjTestKit.waitFor(() -> ((android.widget.LinearLayout) detail.findViewById(R.id.userbet_dg_detail_conlayout)).getChildCount() == 1));
		assertTrue(KjTestKit.texts(detail.getWindow().getDecorView()).contains(planNo));
		AppTestSupport.tap(AppTestSupport.withText(detail.getWindow().getDecorView(), "继续投注该方案"));
		KjTestKit.next(detail, BetConfirmUI.class);
		// BetConfirmUI.betList is static. Its last entry is compared through toString, so that
		// class's field order and formatting are part of the check.
		assertEquals("[101, 05, 单式投注(手选), 1, 2, 01 02 03 04 05 06, 07]", BetConfirmUI.betList.get(BetConfirmUI.betList.size() - 1).toString());
	}
}
