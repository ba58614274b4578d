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
import com.toucai.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** 公告：系统消息（默认）、个人消息（先登录）、活动 */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {

	@Test
	public void noticesBySystemPersonalAndActivityTabs() {
		DesktopUI desk = KjTestKit.desktop();
		desk.findViewById(R.id.btnGg).performClick();
		final NoticeUI notice = KjTestKit.next(desk, NoticeUI.class);
		final ListView list = (ListView) notice.findViewById(R.id.lvGG);
		assertTrue(KjTestKit.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2));
		String first = KjTestKit.row(list.getAdapter(), 0, list);
		assertTrue(first, first.contains("双色球第2026146期开奖号码已公布"));

		// 开奖类消息：取详情，弹出“消息详情”
		list.getAdapter().getView(0, null, list).performClick();
		assertTrue(KjTestKit.waitFor(() -> ShadowDialog.getLatestDialog() != null
				&& KjTestKit.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("消息 p1 的内容")));
		Dialog detail = ShadowDialog.getLatestDialog();
		assertTrue(KjTestKit.texts(detail.getWindow().getDecorView()).contains("消息详情"));
		detail.dismiss();

		// 中奖消息：打开投注详情
		list.getAdapter().getView(1, null, list).performClick();
		Intent bet = shadowOf(notice).getNextStartedActivity();
		assertEquals(BetDetailUI.class.getName(), bet.getComponent().getClassName());

		// 个人消息要先登录
		notice.findViewById(R.id.grnoticebtn).performClick();
		assertEquals(LoginUI.class.getName(), shadowOf(notice).getNextStartedActivity().getComponent().getClassName());

		// 活动标签：活动资讯
		notice.findViewById(R.id.ggnoticebtn).performClick();
		assertTrue(KjTestKit.waitFor(() -> list.getAdapter().getCount() == 1));
		String act = KjTestKit.row(list.getAdapter(), 0, list);
		assertTrue(act, act.contains("圣诞加奖活动开启"));
	}
}
