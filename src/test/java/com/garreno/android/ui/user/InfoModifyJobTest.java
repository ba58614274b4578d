/*
 * Drives the info-modify screen against a stub server. It seeds an account with a phone, a real
 * name and a certificate number, logs in, and opens the screen from the user centre. It then
 * requests a code and submits the password form three times in a fixed order. Each attempt is
 * judged by a toast or by the server store, and storedPassword reads the local account table
 * afterwards.
 */
package com.garreno.android.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.garreno.android.ui.DesktopUI;
import com.toucai.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import stubserver.UserRoutes;
import testsupport.AppTestSupport;

/** 信息修改：显示账户资料；用短信验证码修改密码（新旧密码规则、原密码须正确）；“忘记密码?”打开找回密码页 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class InfoModifyJobTest {

	@Test
	public void passwordIsChangedWithAnSmsCode() throws Exception {
		StubServer server = AppTestSupport.startServer();
		server.store.register("im01", "abc123").info.put("phone", "13900001111");
		server.store.accounts.get("im01").info.put("realName", "张三");
		server.store.accounts.get("im01").info.put("certNo", "11010519491231002X");
		DesktopUI desktop = UserTestSteps.loggedInDesktop(server, "im01", "abc123");
		UserTestSteps.tapInUserCentre(desktop, desktop.loginView.infoModifyLayout);
		// Tapping only records the intent under Robolectric, so the activity is built by hand from
		// it on the next line.
		Intent intent = shadowOf(desktop).getNextStartedActivity();
		assertEquals(InfoModifyUI.class.getName(), intent.getComponent().getClassName());
		InfoModifyUI ui = Robolectric.buildActivity(InfoModifyUI.class, intent).setup().get();
		AppTestSupport.settle(300);
		AppTestSupport.shot(ui.findViewById(R.id.tvSendCode), "info-modify");
		assertEquals("im01", ((TextView) ui.findViewById(R.id.tvCurAccount)).getText().toString());
		assertEquals("张三", ((TextView) ui.findViewById(R.id.tvUserName)).getText().toString());

		AppTestSupport.tap(ui.findViewById(R.id.tvSendCode));
		// UserRoutes.codes holds the sent codes keyed by phone, and this one code is reused for
		// all three attempts below.
		assertTrue(AppTestSupport.waitFor(() -> UserRoutes.codes.containsKey("13900001111"), 10000));
		String code = UserRoutes.codes.get("13900001111");

		// 两次新密码不一致：不发送
		fill(ui, "abc123", "newpwd99", "newpwd98", code);
		AppTestSupport.tap(ui.findViewById(R.id.btnModifyPwd));
		// The mismatch is caught before anything is sent, so the toast is read right after the tap
		// with no wait.
		assertEquals("两次输入的新密码不一致", ShadowToast.getTextOfLatestToast());
		// 原密码错误：服务器拒绝
		fill(ui, "abc999", "newpwd99", "newpwd99", code);
		AppTestSupport.tap(ui.findViewById(R.id.btnModifyPwd));
		assertTrue(AppTestSupport.waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()), 10000));
		// A refused change must leave the seeded password in the store untouched.
		assertEquals("abc123", server.store.accounts.get("im01").password);
		// 正确：密码改成新的
		fill(ui, "abc123", "newpwd99", "newpwd99", code);
		AppTestSupport.tap(ui.findViewById(R.id.btnModifyPwd));
		assertTrue(AppTestSupport.waitFor(() -> "newpwd99".equals(server.store.accounts.get("im01").password), 10000));
		// 本机账户表记下了账户，但不存新密码
		assertTrue(AppTestSupport.waitFor(() -> storedPassword(ui, "im01") != null, 10000));
		assertEquals("", storedPassword(ui, "im01"));

		AppTestSupport.tap(ui.findViewById(R.id.findbackpwd));
		Intent find = shadowOf(ui).getNextStartedActivity();
		assertEquals(UserFindpasscenterUI.class.getName(), find.getComponent().getClassName());
		UserFindpasscenterUI findUi = Robolectric.buildActivity(UserFindpasscenterUI.class, find).setup().get();
		String url = shadowOf((WebView) findUi.findViewById(R.id.uservipwebView)).getLastLoadedUrl();
		assertTrue(url, url.startsWith(server.baseUrl() + "/passport/findPassword.do"));
	}

	/**
	 * All four fields are filled every time, which overwrites whatever the previous attempt left.
	 */
	private static void fill(InfoModifyUI ui, String old, String pwd, String confirm, String code) {
		type(ui, R.id.etOldPwd, old);
		type(ui, R.id.etNewPwd, pwd);
		type(ui, R.id.etConfirmPwd, confirm);
		type(ui, R.id.editCode, code);
	}

	/** 本机账户表（NotesDao）里 account 的密码列；还没有这一行时为 null */
	private static String storedPassword(android.content.Context ctx, String account) {
		unnamed.NotesDao dao = new unnamed.NotesDao(ctx).open();
		android.database.Cursor cursor = dao.queryByUsername(account);
		// A count of zero gives null, which lets the caller's waitFor keep polling until the row
		// exists. Otherwise column 2 is read as the password.
		String pwd = cursor.getCount() > 0 ? cursor.getString(2) : null;
		cursor.close();
		dao.close();
		return pwd;
	}

	/** 像手指那样点输入框，再输入 text */
	static void type(android.app.Activity ui, int id, String text) {
		// The tap first gives the field focus as a finger would, before the text is set.
		AppTestSupport.tap(ui.findViewById(id));
		((EditText) ui.findViewById(id)).setText(text);
	}
}
