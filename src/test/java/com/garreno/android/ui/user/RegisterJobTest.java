/*
 * Covers registration from the login web page. The test fetches an SMS code and posts the
 * registration form over HTTP. It then hands the server's callback link to the page's
 * WebViewClient, after which the app logs in the phone account and starts the success page.
 * Finally it clears the user and logs in again through the native page with the same phone and
 * password. find returns the first regex group of a server response.
 */
package com.garreno.android.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.garreno.android.ui.DesktopUI;
import com.toucai.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.StubServer;
import testsupport.AppTestSupport;
import unnamed.AppState;
import unnamed.AppUtils;

/** 注册：登录网页上用短信验证码注册，回到客户端后注册彩票账号并显示注册成功页；之后可用手机号和密码登录 */
@RunWith(RobolectricTestRunner.class)
public class RegisterJobTest {

	@Test
	public void registerOnTheWebPageThenLoginWithThePassword() throws Exception {
		StubServer server = AppTestSupport.startServer();
		DesktopUI desktop = Robolectric.buildActivity(DesktopUI.class).setup().get();
		AppTestSupport.tap(desktop.findViewById(R.id.btntopbtn));
		Intent web = shadowOf(desktop).getNextStartedActivity();
		ToucailoginWebviewUI webUi = Robolectric.buildActivity(ToucailoginWebviewUI.class, web).setup().get();
		WebView webView = (WebView) webUi.findViewById(R.id.uservipwebView);
		// Only the prefix is checked, so any query string after the login address is allowed.
		assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith(server.baseUrl() + "/passport/login.do"));

		// 网页：取短信验证码，提交注册，服务器给出回到客户端的链接
		String phone = "13800138000";
		String codeXml = AppTestSupport.http(server.baseUrl() + "/lottery/registerCode.do?phone=" + phone, null);
		String code = find("<code>(\\d{6})</code>", codeXml);
		String page = AppTestSupport.http(server.baseUrl() + "/passport/register.do", "phone=" + phone + "&code=" + code + "&password=abc123");
		// The callback href is relative, so the base URL is put in front before the link is handed
		// to shouldOverrideUrlLoading.
		String callback = server.baseUrl() + find("href=\"([^\"]*callback[^\"]*)\"", page);
		shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, callback);

		assertTrue(AppTestSupport.waitFor(() -> AppUtils.isRespSuccess(), 10000));
		AppTestSupport.settle(200);
		assertEquals(phone, AppState.loginUser.getAccount());
		// Both the client-side user and the server store must now know the phone as an account
		// name.
		assertTrue(server.store.accounts.containsKey(phone));
		Intent success = shadowOf(webUi).getNextStartedActivity();
		assertEquals(UserRegisSucUI.class.getName(), success.getComponent().getClassName());
		Robolectric.buildActivity(UserRegisSucUI.class, success).setup();

		// 退出后用手机号和注册时的密码登录
		AppState.loginUser = null;
		UserTestSteps.login(UserTestSteps.loginPage(server, Robolectric.buildActivity(DesktopUI.class).setup().get()), phone, "abc123");
		assertTrue(AppTestSupport.waitFor(() -> AppUtils.isRespSuccess(), 10000));
		assertEquals(phone, AppState.loginUser.getAccount());
	}

	static String find(String regex, String text) {
		Matcher m = Pattern.compile(regex).matcher(text);
		// When the pattern is absent, the assertion message is the whole response, so a changed
		// page shows what came back; otherwise group 1 is returned.
		assertTrue(text, m.find());
		return m.group(1);
	}
}
