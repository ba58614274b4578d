/*
 * Checks the real-name form, reached from the info-modify screen, for an account that has no bound
 * phone. The form is opened with pagetype "1". submit fills the name, certificate number, mobile
 * and code, then taps the submit button. Four bad submissions must each raise their own toast.
 * After a code is sent, a good submission must reach both AppState.loginUser and the stub store's
 * account info.
 */
package com.garreno.android.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.garreno.android.ui.DesktopUI;
import com.toucai.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import stubserver.StubServer;
import stubserver.UserRoutes;
import testsupport.AppTestSupport;
import unnamed.AppState;

/** 实名信息：从信息修改进入，姓名须为中文、身份证 15/18 位、手机 1 开头 11 位，发送验证码后保存 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class SubinfoJobTest {

	@Test
	public void realNameInfoIsCheckedAndSaved() throws Exception {
		StubServer server = AppTestSupport.startServer();
		DesktopUI desktop = UserTestSteps.loggedInDesktop(server, "si01", "abc123");
		UserTestSteps.tapInUserCentre(desktop, desktop.loginView.infoModifyLayout);
		InfoModifyUI modify = Robolectric.buildActivity(InfoModifyUI.class, shadowOf(desktop).getNextStartedActivity()).setup().get();
		AppTestSupport.settle(300);
		// 未绑定手机登录：开关是灰色的“关”
		View toggle = modify.findViewById(R.id.isphoneloginokbtn);
		AppTestSupport.shot(toggle, "info-modify-authen");
		assertTrue(toggle.isShown());
		assertEquals("未绑定", ((TextView) modify.findViewById(R.id.isphoneloginok)).getText().toString());
		// The toggle's background must be created from the unchecked drawable, read back through
		// the shadow's resource id.
		assertEquals(R.drawable.aicai_lottery_n_checkno, shadowOf(toggle.getBackground()).getCreatedFromResId());
		AppTestSupport.tap(modify.findViewById(R.id.tvAuthen));
		Intent intent = shadowOf(modify).getNextStartedActivity();
		assertEquals(UserSubinfoUI.class.getName(), intent.getComponent().getClassName());
		assertEquals("1", intent.getStringExtra("pagetype"));
		UserSubinfoUI ui = Robolectric.buildActivity(UserSubinfoUI.class, intent).setup().get();
		AppTestSupport.settle(300);
		AppTestSupport.shot(ui.findViewById(R.id.btnAuthenSubmit), "subinfo");
		assertEquals("完善资料", ((TextView) ui.findViewById(R.id.btnAuthenSubmit)).getText().toString());
		assertTrue(ui.findViewById(R.id.dialogback).isShown() && AppTestSupport.withText(ui.getWindow().getDecorView(), "实名认证").isShown());

		// Each case corrects the previously broken field and breaks the next one, so the toasts
		// follow the form's order: name, certificate, mobile, code.
		submit(ui, "Zhang", "11010119900307123X", "13700002222", "");
		assertEquals("姓名只能输入中文", ShadowToast.getTextOfLatestToast());
		// Thirteen digits matches neither the 15- nor the 18-character length.
		submit(ui, "张三", "1101011990030", "13700002222", "");
		assertEquals("请输入正确的身份证号码", ShadowToast.getTextOfLatestToast());
		// Ten digits starting with 2 fails both the leading 1 and the 11-digit rule.
		submit(ui, "张三", "11010119900307123x", "2370000222", "");
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
		// A lower-case x at the end passes the certificate check and is stored exactly as typed,
		// as the assertions below show.
		submit(ui, "张三", "11010119900307123x", "13700002222", "");
		assertEquals("请输入验证码！", ShadowToast.getTextOfLatestToast());

		AppTestSupport.tap(ui.findViewById(R.id.tvsendyanzhengmaSubmit));
		assertTrue(AppTestSupport.waitFor(() -> UserRoutes.codes.containsKey("13700002222"), 10000));
		submit(ui, "张三", "11010119900307123x", "13700002222", UserRoutes.codes.get("13700002222"));
		Store.Account a = server.store.accounts.get("si01");
		// The user's name changes only after the server answers, so this waits; the store checks
		// that follow rely on that answer.
		assertTrue(AppTestSupport.waitFor(() -> "张三".equals(AppState.loginUser.getName()), 10000));
		assertEquals("张三", a.info.get("realName"));
		assertEquals("11010119900307123x", a.info.get("certNo"));
		assertEquals("13700002222", a.info.get("phone"));
	}

	private static void submit(UserSubinfoUI ui, String name, String certNo, String mobile, String code) {
		InfoModifyJobTest.type(ui, R.id.etAuthenName, name);
		InfoModifyJobTest.type(ui, R.id.etAuthenCertNo, certNo);
		InfoModifyJobTest.type(ui, R.id.etAuthenMobile, mobile);
		InfoModifyJobTest.type(ui, R.id.etAuthenyanzhengma, code);
		AppTestSupport.settle(1100);
		AppTestSupport.tap(ui.findViewById(R.id.btnAuthenSubmit));
	}
}
