/*
 * Checks the desktop's balance label against the test server. setUp registers balanceuser with
 * balance 88.5 and saves its name and password as track prefs, so the desktop logs in by itself
 * when opened. openDesktopLoggedIn follows BootUI's Intent to the desktop and treats the
 * appearance of the 查看余额 label as the end of that login. One test taps the label and expects the
 * formatted amount; the other first deletes the account's server sessions and expects the label
 * unchanged. tearDown clears the static AppState.loginUser so it does not carry into the next
 * test.
 */
package com.garreno.android.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;

import stubserver.StubServer;
import testsupport.AppTestSupport;
import unnamed.AppState;
import unnamed.AppUtils;

/** 任务 11：已登录时点桌面的"查看余额"，刷新登录（Common.refreshLogin）后显示余额；会话失效则不显示 */
@RunWith(RobolectricTestRunner.class)
public class BalanceRefreshTest {
	private StubServer server;

	@Before
	public void setUp() {
		server = AppTestSupport.startServer();
		// Because 88.5 is a BigDecimal, the tap test expects it formatted with two decimals as
		// ￥88.50.
		server.store.register("balanceuser", "abc123").balance = new BigDecimal("88.5");
		// 保存过的账号：桌面启动时 NewLoginUI.autoLogin 用它登录
		Application app = RuntimeEnvironment.getApplication();
		AppUtils.putTrackPref(app, "username", "balanceuser");
		AppUtils.putTrackPref(app, "userpwd", "abc123");
	}

	@After
	public void tearDown() {
		AppState.loginUser = null;
	}

	private TextView openDesktopLoggedIn() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// BootUI is loaded by class name and set up like a normal launch, and the application
		// shadow records the activity it starts.
		Robolectric.buildActivity(Class.forName("com.cysabex.main.BootUI").asSubclass(Activity.class)).setup();
		AppTestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null, 10000);
		Intent next = shadowOf(app).getNextStartedActivity();
		final Activity desktop = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
				.asSubclass(Activity.class), next).setup().get();
		// waitFor returns false after 10000 ms without the label, which becomes an assertion
		// failure with this message.
		assertTrue("auto login did not finish", AppTestSupport.waitFor(
				() -> AppTestSupport.withText(desktop.getWindow().getDecorView(), "查看余额") != null, 10000));
		return (TextView) AppTestSupport.withText(desktop.getWindow().getDecorView(), "查看余额");
	}

	@Test
	public void tapShowsTheAccountBalance() throws Exception {
		final TextView balance = openDesktopLoggedIn();
		AppTestSupport.tap(balance);
		// The label does not change immediately on tap, so the test polls for up to 10 seconds
		// until it reads ￥88.50.
		assertTrue(AppTestSupport.waitFor(() -> "￥88.50".equals(String.valueOf(balance.getText())), 10000));
	}

	@Test
	public void expiredSessionKeepsTheBalanceHidden() throws Exception {
		TextView balance = openDesktopLoggedIn();
		// Removing every server session owned by balanceuser makes the session the desktop holds
		// stale before the tap triggers the refresh.
		server.store.sessions.values().removeIf(a -> "balanceuser".equals(a.name));
		AppTestSupport.tap(balance);
		// settle gives the tap 1500 ms to take effect; the label must still read 查看余额 afterwards.
		AppTestSupport.settle(1500);
		assertEquals("查看余额", String.valueOf(balance.getText()));
	}
}
