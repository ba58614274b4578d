/*
 * Walks the third-party sign-in buttons on the login page against a stub server, using the ids
 * held in the static fields Tencent.openId and SsoHandler.uid. An unbound QQ id leads to the bind
 * page, and binding stores the id on the account so the next QQ tap logs in directly. A Weibo id
 * shared by two accounts opens a chooser, and the test passes the chooser's result back to the
 * login page by hand. An Alipay result that fails the signature check must not log anyone in.
 */
package com.garreno.android.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.garreno.android.ui.DesktopUI;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.tauth.Tencent;
import com.toucai.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import stubserver.StubServer;
import testsupport.AppTestSupport;
import unnamed.AppState;
import unnamed.AppUtils;

/** 第三方登录：QQ 账号未绑定时绑定已有账号后登录；微博账号对应多个账号时选其一 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class ThirdLoginJobTest {

	@Test
	public void qqIdNotYetBoundIsBoundToAnAccountThenLogsIn() throws Exception {
		StubServer server = AppTestSupport.startServer();
		server.store.register("qquser1", "abc123");
		DesktopUI desktop = Robolectric.buildActivity(DesktopUI.class).setup().get();
		LoginUI loginUi = UserTestSteps.loginPage(server, desktop);
		AppTestSupport.tap(loginUi.findViewById(R.id.qqloginaccount));
		ShadowActivity shadow = shadowOf(loginUi);
		// The login page finishes when it hands over to the bind page, so the test waits for
		// finishing before it reads the intent.
		assertTrue(AppTestSupport.waitFor(() -> loginUi.isFinishing(), 10000));
		Intent bind = shadow.getNextStartedActivity();
		assertEquals(LoginWeiboBindUI.class.getName(), bind.getComponent().getClassName());
		assertEquals(Tencent.openId, bind.getStringExtra("userId"));
		// The bind intent carries the QQ id as userId and a logintype of "1".
		assertEquals("1", bind.getStringExtra("logintype"));

		LoginWeiboBindUI bindUi = Robolectric.buildActivity(LoginWeiboBindUI.class, bind).setup().get();
		AppTestSupport.shot(bindUi.findViewById(R.id.btn_bind), "login-bind");
		InfoModifyJobTest.type(bindUi, R.id.et_bind_account, "qquser1");
		InfoModifyJobTest.type(bindUi, R.id.et_bind_pwd, "abc123");
		AppTestSupport.tap(bindUi.findViewById(R.id.btn_bind));
		assertTrue(AppTestSupport.waitFor(() -> AppUtils.isRespSuccess(), 10000));
		assertEquals("qquser1", AppState.loginUser.getAccount());
		// Binding records the id under bind1 in the account info; the Weibo case seeds bind3 in
		// the same way.
		assertEquals(Tencent.openId, server.store.accounts.get("qquser1").info.get("bind1"));

		// 绑定之后，QQ 登录直接进入
		AppState.loginUser = null;
		LoginUI again = UserTestSteps.loginPage(server, desktop);
		// The stored binding now lets the tap log in without the bind page.
		AppTestSupport.tap(again.findViewById(R.id.qqloginaccount));
		assertTrue(AppTestSupport.waitFor(() -> AppUtils.isRespSuccess(), 10000));
		assertEquals("qquser1", AppState.loginUser.getAccount());
	}

	@Test
	public void weiboIdOfTwoAccountsLetsTheUserChoose() throws Exception {
		StubServer server = AppTestSupport.startServer();
		server.store.register("wbuser1", "abc123").info.put("bind3", SsoHandler.uid);
		server.store.register("wbuser2", "abc123").info.put("bind3", SsoHandler.uid);
		LoginUI loginUi = UserTestSteps.loginPage(server, Robolectric.buildActivity(DesktopUI.class).setup().get());
		AppTestSupport.tap(loginUi.findViewById(R.id.weboaccount));
		ShadowActivity shadow = shadowOf(loginUi);
		// The chooser starts only after a server lookup, so the intent is peeked rather than
		// taken, which leaves it for the get on the next line.
		assertTrue(AppTestSupport.waitFor(() -> ThirdLoginUI.class.getName().equals(shadow.peekNextStartedActivityForResult().intent.getComponent().getClassName()), 10000));
		ShadowActivity.IntentForResult choose = shadow.getNextStartedActivityForResult();
		assertEquals(ThirdLoginUI.class.getName(), choose.intent.getComponent().getClassName());

		ThirdLoginUI chooser = Robolectric.buildActivity(ThirdLoginUI.class, choose.intent).setup().get();
		ListView list = (ListView) chooser.findViewById(R.id.lv_thirdlogin);
		assertEquals(2, list.getAdapter().getCount());
		AppTestSupport.shot(list, "third-login-choose");
		// Rows are matched by name, not by index, so the test does not depend on the order of the
		// two accounts.
		for (int i = 0; i < 2; i++) {
			View row = AppTestSupport.shown(list, i);
			if ("wbuser2".equals(((android.widget.TextView) row.findViewById(R.id.tv_name)).getText().toString())) {
				AppTestSupport.tap(row);
				break;
			}
		}
		assertTrue(chooser.isFinishing());
		ShadowActivity chooserShadow = shadowOf(chooser);
		assertEquals(Activity.RESULT_OK, chooserShadow.getResultCode());
		// Results are not delivered between hand-built activities, so the chooser's code and data
		// are passed to the login page explicitly.
		shadow.receiveResult(choose.intent, chooserShadow.getResultCode(), chooserShadow.getResultIntent());
		assertTrue(AppTestSupport.waitFor(() -> AppUtils.isRespSuccess(), 10000));
		assertEquals("wbuser2", AppState.loginUser.getAccount());
	}

	/** 支付宝登录：先查是否装有支付宝，授权结果要通过支付宝签名校验，替身的结果通不过就提示错误、不登录 */
	@Test
	public void alipaySignInResultMustPassTheSignatureCheck() throws Exception {
		StubServer server = AppTestSupport.startServer();
		LoginUI loginUi = UserTestSteps.loginPage(server, Robolectric.buildActivity(DesktopUI.class).setup().get());
		AppTestSupport.tap(loginUi.findViewById(R.id.aplipayloginaccount));
		// Without the package installed, the tap only shows the install prompt.
		assertTrue(AppTestSupport.waitFor(() -> isShowingMessage("请先安装支付宝客户端"), 10000));

		android.content.pm.PackageInfo alipay = new android.content.pm.PackageInfo();
		alipay.packageName = "com.eg.android.AlipayGphone";
		// Registering a package under that name with the shadow PackageManager is enough to pass
		// the install check.
		shadowOf(loginUi.getPackageManager()).installPackage(alipay);
		AppTestSupport.tap(loginUi.findViewById(R.id.aplipayloginaccount));
		assertTrue(AppTestSupport.waitFor(() -> isShowingMessage("您的信息提交错误。"), 10000));
		// The request handed to the SDK contained trust_login, and the result that comes back
		// fails the signature check, which produces the error message.
		assertTrue(com.alipay.android.app.sdk.AliPay.lastInfo.contains("trust_login"));
		assertTrue(AppState.loginUser == null || !AppUtils.isRespSuccess());
	}

	private static boolean isShowingMessage(String text) {
		android.app.AlertDialog d = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
		// Returns true only for a showing alert whose message equals text; a null or dismissed
		// dialog gives false, so waitFor keeps polling.
		return d != null && d.isShowing() && text.equals(shadowOf(d).getMessage().toString());
	}
}
