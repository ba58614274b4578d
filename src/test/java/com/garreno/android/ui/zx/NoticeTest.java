package com.garreno.android.ui.zx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import com.garreno.android.ui.DesktopUI;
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
		desk.findViewById(R.id.btnGg).performClick();
		final NoticeUI notice = KjTestKit.next(desk, NoticeUI.class);
		final ListView list = (ListView) notice.findViewById(R.id.lvGG);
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
		list.getAdapter().getView(0, null, list).performClick();
		assertTrue(KjTestKit.waitFor(() -> ShadowDialog.getLatestDialog() != null
				&& KjTestKit.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("双色球第2026146期开奖号码已公布")));
		Dialog detail = ShadowDialog.getLatestDialog();
		assertTrue(KjTestKit.texts(detail.getWindow().getDecorView()).contains("消息详情"));
		detail.dismiss();

		// 个人消息要先登录
		notice.findViewById(R.id.grnoticebtn).performClick();
		assertEquals(LoginUI.class.getName(), shadowOf(notice).getNextStartedActivity().getComponent().getClassName());

		// 活动标签：活动资讯
		notice.findViewById(R.id.ggnoticebtn).performClick();
		assertTrue(KjTestKit.waitFor(() -> list.getAdapter().getCount() == 1));
		String act = KjTestKit.row(list.getAdapter(), 0, list);
		assertTrue(act, act.contains("圣诞加奖活动开启"));
	}

	/** 登录后个人消息是自己的中奖通知（不是系统消息），点开是投注详情 */
	@Test
	public void personalNoticesAfterLogin() {
		DesktopUI desk = UserTestSteps.loggedInDesktop(AppTestSupport.startServer(), "gg01", "pw123456");
		final NoticeUI notice = openNotices(desk);
		final ListView list = (ListView) notice.findViewById(R.id.lvGG);
		notice.findViewById(R.id.grnoticebtn).performClick();
		assertTrue(KjTestKit.waitFor(() -> list.getAdapter().getCount() == 1));
		assertTrue(KjTestKit.row(list.getAdapter(), 0, list).contains("恭喜您的方案中奖10元"));
		list.getAdapter().getView(0, null, list).performClick();
		Intent bet = shadowOf(notice).getNextStartedActivity();
		assertEquals(BetDetailUI.class.getName(), bet.getComponent().getClassName());
	}
}
