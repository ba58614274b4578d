/*
 * Tests the user centre page of the desktop for a logged-in account. It covers the balance shown
 * and refreshed from the stub store, a redeem-code page that credits the balance once, logout, and
 * feedback that needs ten characters. UserTestSteps builds the logged-in desktop and taps entries
 * in the centre. The stub store's balances and UserRoutes.feedbacks are set or read directly to
 * check the server side.
 */
package com.garreno.android.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.garreno.android.ui.DesktopUI;
import com.toucai.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import stubserver.StubServer;
import stubserver.UserRoutes;
import testsupport.AppTestSupport;
import unnamed.AppState;
import unnamed.AppUtils;

/** 用户中心（桌面第三页）：余额、刷新、意见反馈、退出登录 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class UserCentreJobTest {

	@Test
	public void userCentreShowsBalanceRefreshesAndLogsOut() throws Exception {
		StubServer server = AppTestSupport.startServer();
		// A balance of 88.5 must be shown as 88.50 元, with two decimals.
		server.store.register("uc01", "abc123").balance = new BigDecimal("88.5");
		server.store.accounts.get("uc01").info.put("degreeCode", "3");
		DesktopUI desktop = UserTestSteps.loggedInDesktop(server, "uc01", "abc123");
		// 标题栏的“我的”翻到用户中心：账户名与 VIP 按钮并排，不相压
		UserTestSteps.userCentre(desktop);
		TextView name = (TextView) desktop.loginView.findViewById(R.id.usermore_account);
		AppTestSupport.shot(name, "user-centre");
		assertEquals("uc01", name.getText().toString());
		// Text width within the view's width means the name is not clipped, and a right edge at or
		// before the VIP button's left edge means the two do not overlap.
		assertTrue(name.getPaint().measureText("uc01") <= name.getWidth() && name.getRight() <= desktop.loginView.vipButton.getLeft());
		TextView available = (TextView) desktop.loginView.findViewById(R.id.usermore_keyong);
		assertEquals("88.50 元", available.getText().toString());
		assertEquals("3", AppState.loginUser.getDegreeCode());

		// The store is changed directly, so only a refresh can make 90.00 元 appear.
		server.store.accounts.get("uc01").balance = new BigDecimal("90");
		AppTestSupport.tap(desktop.loginView.refreshButton);
		assertTrue(AppTestSupport.waitFor(() -> "90.00 元".equals(available.getText().toString()), 10000));

		// Logout must clear the static user, empty the saved userpwd preference and return the
		// pager to page 1.
		AppTestSupport.tap(desktop.loginView.exitLayout);
		assertNull(AppState.loginUser);
		assertEquals("", AppUtils.getTrackPref(desktop, "userpwd"));
		assertEquals(1, desktop.pager.getCurrentItem());
	}

	/** 使用兑换码：用户中心打开兑换码网页，有效的码兑成余额（只一次），刷新后可用余额增加 */
	@Test
	public void redeemCodeAddsToTheBalanceOnce() throws Exception {
		StubServer server = AppTestSupport.startServer();
		DesktopUI desktop = UserTestSteps.loggedInDesktop(server, "uc03", "abc123");
		UserTestSteps.tapInUserCentre(desktop, desktop.loginView.findViewById(R.id.linearDuihuanma));
		com.garreno.android.ui.zx.WebviewUI web = Robolectric.buildActivity(com.garreno.android.ui.zx.WebviewUI.class, shadowOf(desktop).getNextStartedActivity()).setup().get();
		String page = shadowOf((android.webkit.WebView) web.findViewById(R.id.uservipwebView)).getLastLoadedUrl();
		assertTrue(AppTestSupport.http(page, null).contains("name=\"code\""));
		// The form is posted straight to the redeem address with the session id, as the page would
		// submit it.
		String form = server.baseUrl() + "/t/dhm.do?sid=" + AppState.loginUser.getSessionId();
		assertTrue(AppTestSupport.http(form, "code=CP2026B").contains("兑换成功"));
		// A second use of the same code is refused, so the balance grows only once.
		assertTrue(AppTestSupport.http(form, "code=CP2026B").contains("兑换码无效或已使用"));
		web.finish();
		AppTestSupport.tap(desktop.loginView.refreshButton);
		TextView available = (TextView) desktop.loginView.findViewById(R.id.usermore_keyong);
		// Starting from zero, 10.00 元 after the refresh equals exactly one redemption.
		assertTrue(AppTestSupport.waitFor(() -> "10.00 元".equals(available.getText().toString()), 10000));
	}

	/** 意见反馈：选类型，不足 10 个字不发送，够了发送并致谢 */
	@Test
	public void feedbackNeedsTenCharactersAndIsThanked() throws Exception {
		StubServer server = AppTestSupport.startServer();
		DesktopUI desktop = UserTestSteps.loggedInDesktop(server, "uc02", "abc123");
		UserTestSteps.tapInUserCentre(desktop, desktop.loginView.feedBackLayout);
		Intent intent = shadowOf(desktop).getNextStartedActivity();
		assertEquals(FeedBackUI.class.getName(), intent.getComponent().getClassName());
		FeedBackUI ui = Robolectric.buildActivity(FeedBackUI.class, intent).setup().get();
		AppTestSupport.shot(ui.findViewById(R.id.btnSubmit), "feedback");
		AppTestSupport.tap(ui.findViewById(R.id.tvProblem));
		AppTestSupport.shot(ShadowAlertDialog.getLatestAlertDialog().getListView(), "feedback-type");
		// Picks the third row (index 2); the assertions show it reads 提现问题 and is sent as type
		// "3".
		AppTestSupport.tap(AppTestSupport.shown(ShadowAlertDialog.getLatestAlertDialog().getListView(), 2));
		assertEquals("提现问题", ((TextView) ui.findViewById(R.id.tvProblem)).getText().toString());

		int before = UserRoutes.feedbacks.size();
		// Even with its spaces this text is nine characters, which is under ten, so the toast
		// appears and no feedback is recorded.
		InfoModifyJobTest.type(ui, R.id.etProblem, "  提现太慢了  ");
		AppTestSupport.tap(ui.findViewById(R.id.btnSubmit));
		assertEquals("反馈内容不能少于10个字", ShadowToast.getTextOfLatestToast());
		// The pause gives any stray request time to arrive before the feedback count is compared.
		AppTestSupport.settle(300);
		assertEquals(before, UserRoutes.feedbacks.size());

		// Fourteen characters passes the ten-character minimum.
		InfoModifyJobTest.type(ui, R.id.etProblem, "提现到账太慢了，希望能快一些");
		AppTestSupport.tap(ui.findViewById(R.id.btnSubmit));
		assertTrue(AppTestSupport.waitFor(() -> UserRoutes.feedbacks.size() == before + 1, 10000));
		assertTrue(AppTestSupport.waitFor(() -> {
			Dialog d = ShadowDialog.getLatestDialog();
			return d != null && d.findViewById(R.id.dialogMsg) != null
					&& "提交成功，感谢您的反馈！".equals(((TextView) d.findViewById(R.id.dialogMsg)).getText().toString());
		}, 10000));
		// The new entry sits at index before, the first slot past what existed before this post.
		assertEquals("3", UserRoutes.feedbacks.get(before).get("type"));
		assertEquals("uc02", UserRoutes.feedbacks.get(before).get("account"));
	}
}
