package com.garreno.android.ui.user;

import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.garreno.android.ui.DesktopUI;
import com.toucai.main.R;

import org.robolectric.Robolectric;

import stubserver.StubServer;
import testsupport.AppTestSupport;
import unnamed.AppUtils;

/** 用户部分测试的共同步骤：启动替身后台和桌面，用用户中心的登录表单登录 */
public class UserTestSteps {

	public static DesktopUI loggedInDesktop(StubServer server, String account, String password) {
		if (!server.store.accounts.containsKey(account)) {
			server.store.register(account, password);
		}
		DesktopUI desktop = Robolectric.buildActivity(DesktopUI.class).setup().get();
		((EditText) desktop.loginView.findViewById(R.id.username)).setText(account);
		((EditText) desktop.loginView.findViewById(R.id.pwd)).setText(password);
		desktop.loginView.findViewById(R.id.loginbtn).performClick();
		assertTrue(AppTestSupport.waitFor(() -> AppUtils.isRespSuccess(), 10000));
		AppTestSupport.settle(200);
		return desktop;
	}
}
