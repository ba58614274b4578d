/*
 * Covers account login with a stub server. The desktop opens the login web page, and that page's
 * login link starts the native login page. A successful login closes both pages and fills the user
 * centre. Further cases cover automatic login at the next start, a refused password, a password
 * reset on the find-password page, and the name and password rules in Common. Login outcomes are
 * shared through the static AppState.loginUser and AppUtils.isRespSuccess, which the tests poll or
 * clear rather than read from a screen.
 */
package com.garreno.android.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.garreno.android.tool.Common;
import com.garreno.android.ui.DesktopUI;
import com.toucai.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;
import testsupport.AppTestSupport;
import unnamed.AppState;
import unnamed.AppUtils;

/** 登录：桌面 → 登录网页 → 账号登录 → 用户中心；下次启动自动登录；用户名/密码检查；错误密码被拒 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class LoginJobTest {

	/** 桌面的“投注记录”在未登录时打开登录网页，网页的“账号登录”进原生登录页，登录后用户中心显示账户；再启动时自动登录 */
	@Test
	public void loginFromDesktopShowsUserCentreAndLogsInAgainAtNextStart() throws Exception {
		StubServer server = AppTestSupport.startServer();
		server.store.register("tester01", "abc123");
		DesktopUI desktop = Robolectric.buildActivity(DesktopUI.class).setup().get();
		// With nobody logged in, btnGc starts the login web page.
		AppTestSupport.tap(desktop.findViewById(R.id.btnGc));
		Intent web = shadowOf(desktop).getNextStartedActivity();
		assertEquals(ToucailoginWebviewUI.class.getName(), web.getComponent().getClassName());
		ToucailoginWebviewUI webUi = Robolectric.buildActivity(ToucailoginWebviewUI.class, web).setup().get();
		WebView webView = (WebView) webUi.findViewById(R.id.uservipwebView);
		// 底栏有后退/前进/刷新的字，点刷新重新载入网页
		AppTestSupport.shot(webView, "login-web");
		assertEquals("后退前进刷新", ((TextView) webUi.findViewById(R.id.backTxt)).getText().toString()
				+ ((TextView) webUi.findViewById(R.id.forwardTxt)).getText() + ((TextView) webUi.findViewById(R.id.reloadTxt)).getText());
		AppTestSupport.tap(webUi.findViewById(R.id.reloadTxt));
		// The shadow counts reload calls, and exactly one shows that the refresh text is wired to
		// the WebView.
		assertEquals(1, shadowOf(webView).getReloadInvocations());
		// Calls the page's WebViewClient directly with the login link, as a tap inside the page
		// would; this interception is what starts LoginUI.
		shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, server.baseUrl() + "/m/login.do");
		Intent login = shadowOf(webUi).getNextStartedActivity();
		assertEquals(LoginUI.class.getName(), login.getComponent().getClassName());

		LoginUI loginUi = Robolectric.buildActivity(LoginUI.class, login).setup().get();
		AppTestSupport.shot(loginUi.findViewById(R.id.loginbtn), "login");
		UserTestSteps.login(loginUi, "tester01", "abc123");
		// Login completes in the background, so success is polled for; the settle afterwards lets
		// the finish calls and the user-centre update land.
		assertTrue(AppTestSupport.waitFor(() -> AppUtils.isRespSuccess(), 10000));
		AppTestSupport.settle(200);
		assertTrue(loginUi.isFinishing());
		assertTrue(webUi.isFinishing());
		assertEquals("tester01", ((TextView) desktop.loginView.findViewById(R.id.usermore_account)).getText().toString());
		// A freshly registered account shows a zero balance with two decimals and the yuan unit.
		assertEquals("0.00 元", ((TextView) desktop.loginView.findViewById(R.id.usermore_keyong)).getText().toString());

		// 下次启动：桌面用保存的账号密码自动登录，拿到新的会话
		String firstSession = AppState.loginUser.getSessionId();
		// Clearing the static user imitates a fresh start, so the new DesktopUI must log in from
		// the saved account and password.
		AppState.loginUser = null;
		Robolectric.buildActivity(DesktopUI.class).setup();
		assertTrue(AppTestSupport.waitFor(() -> AppUtils.isRespSuccess(), 10000));
		assertEquals("tester01", AppState.loginUser.getAccount());
		// A different session id shows that a second login really happened instead of the old user
		// being kept.
		assertFalse(firstSession.equals(AppState.loginUser.getSessionId()));
	}

	/** 服务器拒绝错误的密码：提示其消息，不登录 */
	@Test
	public void wrongPasswordIsRefused() throws Exception {
		StubServer server = AppTestSupport.startServer();
		server.store.register("tester02", "abc123");
		LoginUI loginUi = UserTestSteps.loginPage(server, Robolectric.buildActivity(DesktopUI.class).setup().get());
		UserTestSteps.login(loginUi, "tester02", "abc999");
		// The refusal arrives as a dialog, and its message text is checked below.
		assertTrue(AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null, 10000));
		AppTestSupport.settle(200);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("用户名或密码错误", ((TextView) dialog.findViewById(R.id.dialogMsg)).getText().toString());
		// A refusal must leave no user and must not close the login page.
		assertNull(AppState.loginUser);
		assertFalse(loginUi.isFinishing());
	}

	/** 登录页的“忘记密码?”打开找回密码网页：填手机号取验证码、凭验证码设新密码；之后新密码能登录，旧密码被拒 */
	@Test
	public void forgottenPasswordIsResetOnTheFindPasswordPage() throws Exception {
		StubServer server = AppTestSupport.startServer();
		server.store.register("tester03", "abc123").info.put("phone", "13900139000");
		DesktopUI desktop = Robolectric.buildActivity(DesktopUI.class).setup().get();
		AppTestSupport.tap(desktop.findViewById(R.id.btnGc));
		ToucailoginWebviewUI webUi = Robolectric.buildActivity(ToucailoginWebviewUI.class, shadowOf(desktop).getNextStartedActivity()).setup().get();
		WebView webView = (WebView) webUi.findViewById(R.id.uservipwebView);
		shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, server.baseUrl() + "/m/login.do");
		LoginUI loginUi = Robolectric.buildActivity(LoginUI.class, shadowOf(webUi).getNextStartedActivity()).setup().get();
		AppTestSupport.tap(loginUi.findViewById(R.id.findbackpwd));
		Intent find = shadowOf(loginUi).getNextStartedActivity();
		UserFindpasscenterUI findUi = Robolectric.buildActivity(UserFindpasscenterUI.class, find).setup().get();
		String page = shadowOf((WebView) findUi.findViewById(R.id.uservipwebView)).getLastLoadedUrl();
		assertTrue(page, page.startsWith(server.baseUrl() + "/passport/findPassword.do"));

		// 网页：表单提交手机号取验证码（短信里的码），再提交验证码与新密码
		String url = server.baseUrl() + "/passport/findPassword.do";
		// Plain HTTP requests play the web form: a GET must show the phone field, then posts
		// request a code and submit the reset.
		assertTrue(AppTestSupport.http(page, null).contains("name=\"phone\""));
		assertTrue(AppTestSupport.http(url, "phone=13900139000&send=1").contains("验证码已发送"));
		// A wrong code must be rejected before the real code, read from the stub's sent codes, is
		// used.
		assertTrue(AppTestSupport.http(url, "phone=13900139000&code=000000&password=new456").contains("验证码错误"));
		String code = stubserver.UserRoutes.codes.get("13900139000");
		assertTrue(AppTestSupport.http(url, "phone=13900139000&code=" + code + "&password=new456").contains("密码已重设"));

		UserTestSteps.login(loginUi, "tester03", "abc123");
		assertTrue(AppTestSupport.waitFor(() -> "用户名或密码错误".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialogMsg)).getText().toString()), 10000));
		assertNull(AppState.loginUser);
		AppTestSupport.settle(1100);
		UserTestSteps.login(loginUi, "tester03", "new456");
		assertTrue(AppTestSupport.waitFor(() -> AppUtils.isRespSuccess(), 10000));
		assertEquals("tester03", AppState.loginUser.getAccount());
	}

	/** 用户名不能空、不能含 ? + . ! = & : / \ |；密码去空白后 6-15 位字母数字 */
	@Test
	public void nameAndPasswordChecks() {
		// Each check leaves its message in the static Common.checkError, so every call is followed
		// by reading it.
		assertFalse(Common.checkUsername(" "));
		assertEquals("提示:输入4-14位用户名.", Common.checkError);
		for (String bad : new String[] { "a.b", "a?b", "a+b", "a!b", "a=b", "a&b", "a:b", "a/b", "a\\b", "a|b" }) {
			assertFalse(bad, Common.checkUsername(bad));
			assertEquals("提示:用户名中不能包含非法字符", Common.checkError);
		}
		assertTrue(Common.checkUsername("张三_01"));
		assertFalse(Common.checkPassword("abc12"));
		assertEquals("提示:输入6-15位密码.", Common.checkError);
		// Sixteen characters is one past the limit. With abc12 at five characters this brackets
		// the 6 to 15 range, and ABCdef123456789 below, at exactly 15, passes.
		assertFalse(Common.checkPassword("abcdefghij123456"));
		assertFalse(Common.checkPassword("abc_123"));
		assertEquals("提示:密码只能输入字母和数字.", Common.checkError);
		// Trimming leaves abc123, six characters, which is the lower bound.
		assertTrue(Common.checkPassword(" abc123 "));
		assertTrue(Common.checkPassword("ABCdef123456789"));
	}
}
