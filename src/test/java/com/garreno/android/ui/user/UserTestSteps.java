/*
 * Shared steps for the user tests, which drive the real screens under Robolectric. loggedInDesktop
 * registers the account on the StubServer when it is missing and builds DesktopUI. If
 * AppUtils.isRespSuccess() already reports a login, it first logs out through the user centre. It
 * then walks loginPage and login and waits for that flag again. Each later screen is built from
 * the Intent the previous activity started, so the steps must run in the order the app opens its
 * screens. bet places an order straight on the server, and openRecord finds that order again
 * through the desktop's bet records.
 */
package com.garreno.android.ui.user;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.garreno.android.ui.DesktopUI;
import com.garreno.android.ui.query.UserQueryUI;
import com.toucai.main.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;
import testsupport.AppTestSupport;
import unnamed.AppState;
import unnamed.AppUtils;

/** 用户部分测试的共同步骤：启动替身后台和桌面，用登录页登录；下单；从桌面打开一条投注记录 */
public class UserTestSteps {

	/**
	 * Registration happens only when the account is missing, so an account that already exists
	 * keeps the password it was first registered with.
	 */
	public static DesktopUI loggedInDesktop(StubServer server, String account, String password) {
		if (!server.store.accounts.containsKey(account)) {
			server.store.register(account, password);
		}
		// setup() runs the activity through create, start and resume, so its views exist before
		// AppUtils reads screen metrics from it.
		DesktopUI desktop = Robolectric.buildActivity(DesktopUI.class).setup().get();
		// 启动页 BootUI 记下的屏幕尺寸（对话框按它定宽）
		AppUtils.saveScreenMetrics(desktop);
		if (AppUtils.isRespSuccess()) {
			// 已有登录（同一测试前面登录过）：像换账号的用户那样先在用户中心退出登录，等翻回首页
			tapInUserCentre(desktop, desktop.loginView.exitLayout);
			// This is the same wait-and-computeScroll as in userCentre, used here for the pager
			// sliding back after logout. It lets loginPage's tap on btntopbtn find a visible view,
			// because tap throws otherwise.
			shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
			desktop.pager.computeScroll();
		}
		login(loginPage(server, desktop), account, password);
		// waitFor returns false after 10 s instead of throwing. The assertTrue therefore turns a
		// login that never succeeds into a failure here, not in some later step.
		assertTrue(AppTestSupport.waitFor(() -> AppUtils.isRespSuccess(), 10000));
		AppTestSupport.settle(200);
		return desktop;
	}

	/** 未登录时桌面的登录表单在登录网页层下、不在翻页里：点“我的”打开登录网页，网页的“账号登录”进登录页 */
	public static LoginUI loginPage(StubServer server, DesktopUI desktop) {
		AppTestSupport.tap(desktop.findViewById(R.id.btntopbtn));
		// Robolectric only records the started Intent and does not launch it. The web login page
		// is built from that Intent by hand, and so is each screen after it.
		ToucailoginWebviewUI webUi = Robolectric.buildActivity(ToucailoginWebviewUI.class, shadowOf(desktop).getNextStartedActivity()).setup().get();
		WebView webView = (WebView) webUi.findViewById(R.id.uservipwebView);
		// The WebViewClient is called directly with the login URL, as if the page had navigated
		// there. The LoginUI it starts is built from the next started Intent.
		shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, server.baseUrl() + "/m/login.do");
		return Robolectric.buildActivity(LoginUI.class, shadowOf(webUi).getNextStartedActivity()).setup().get();
	}

	/** 在登录页输入账号、密码，点“登录” */
	public static void login(LoginUI loginUi, String account, String password) {
		InfoModifyJobTest.type(loginUi, R.id.username, account);
		InfoModifyJobTest.type(loginUi, R.id.pwd, password);
		AppTestSupport.tap(loginUi.findViewById(R.id.loginbtn));
	}

	/**
	 * 点标题栏的“我的”翻到用户中心，等翻页动画走完（Robolectric 不逐帧绘制，翻页的滚动只在 computeScroll 里前进，
	 * 所以走完时钟后替绘制调用一次）
	 */
	public static void userCentre(DesktopUI desktop) {
		AppTestSupport.tap(desktop.findViewById(R.id.btntopbtn));
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
		desktop.pager.computeScroll();
	}

	/** 翻到用户中心，再像手指那样点其中的 row */
	public static void tapInUserCentre(DesktopUI desktop, android.view.View row) {
		userCentre(desktop);
		AppTestSupport.tap(row);
	}

	/** 以登录用户的会话向替身后台下单，参数与 App 投注时所发的相同（path 如 /lottery/betPlan.do，query 为其余参数） */
	public static String bet(StubServer server, String path, String query) throws Exception {
		// The session id is read from AppState.loginUser, so a login must come first. query is
		// appended after "&" unchanged, so its values must already be URL-encoded, and the reply
		// body is decoded as UTF-8.
		java.io.InputStream in = new java.net.URL(server.baseUrl() + path + "?sid=" + AppState.loginUser.getSessionId() + "&" + query).openStream();
		return new String(in.readAllBytes(), "UTF-8");
	}

	/** 桌面的“投注记录”打开记录中心，等“全部”列出 count 条，点第 row 条，打开它的详情 */
	public static ActivityController<? extends Activity> openRecord(DesktopUI desktop, int count, int row) throws Exception {
		AppTestSupport.tap(desktop.findViewById(R.id.btnGc));
		UserQueryUI hub = Robolectric.buildActivity(UserQueryUI.class, shadowOf(desktop).getNextStartedActivity()).setup().get();
		// The list comes from the first fragment's view. Its count is polled because the records
		// fill in asynchronously.
		ListView list = (ListView) hub.fragments[0].getView().findViewById(R.id.lvAllQuery);
		assertTrue(AppTestSupport.waitFor(() -> list.getAdapter().getCount() == count, 10000));
		// shown scrolls the row into view first, because tap refuses a view whose centre is not on
		// screen.
		AppTestSupport.tap(AppTestSupport.shown(list, row));
		Intent detail = shadowOf(hub).getNextStartedActivity();
		@SuppressWarnings("unchecked")
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(detail.getComponent().getClassName());
		ActivityController<? extends Activity> ui = Robolectric.buildActivity(cls, detail).setup();
		// After waiting up to 10 s for progressBarLayout to become GONE, it settles 300 ms more.
		// The controller is returned so that callers can drive pause and resume.
		AppTestSupport.waitFor(() -> ui.get().findViewById(R.id.progressBarLayout).getVisibility() == android.view.View.GONE, 10000);
		AppTestSupport.settle(300);
		return ui;
	}
}
