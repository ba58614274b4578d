/*
 * Shared helpers for the desktop tests. boot starts the server, sets up BootUI and returns the
 * Intent it launches after the splash. openDesktop lets a caller adjust that Intent, checks that
 * it targets DesktopUI, builds the activity and waits until lottery 101 has a term number. login
 * creates or reuses an account on the server and points the static AppState.loginUser at a fresh
 * session without going through any screen. The remaining methods drain Robolectric's record of
 * started activities, open the menu popup and tap an item, and send raw touch events.
 */
package com.garreno.android.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.cysabex.main.BootUI;
import com.garreno.android.data.user.LoginBean;

import org.robolectric.Robolectric;

import java.math.BigDecimal;

import stubserver.Store;
import stubserver.StubServer;
import testsupport.AppTestSupport;
import unnamed.AppConfig;
import unnamed.AppState;

/**
 * 桌面部分测试共用：像 App 一样从 BootUI 进入桌面，替身后台里的登录账户，点击与触摸。
 */
public class DeskFixture {
	/**
	 * Replaced on every boot call, so tests read it after openDesktop to reach the same server the
	 * desktop was started with.
	 */
	public static StubServer server;

	/** 启动替身后台，BootUI 闪屏后打开桌面（返回已 setup 的 DesktopUI，期次与停售信息已到） */
	public static DesktopUI openDesktop() {
		return openDesktop(null);
	}

	/** 同上；before 在 BootUI 之后、桌面创建之前运行，可改桌面的 Intent（如 forwardType） */
	public static DesktopUI openDesktop(java.util.function.Consumer<Intent> before) {
		Intent next = boot();
		// The consumer runs before the class check, so it may add extras or write prefs, but
		// changing the component makes the check below fail.
		if (before != null) {
			before.accept(next);
		}
		if (!DesktopUI.class.getName().equals(next.getComponent().getClassName())) {
			throw new AssertionError("BootUI did not open DesktopUI: " + next);
		}
		final DesktopUI desk = Robolectric.buildActivity(DesktopUI.class, next).setup().get();
		// Lottery 101 having a termNumber shows the term data has reached the desktop. waitFor's
		// result is ignored, so after 10 s the desktop is returned anyway.
		AppTestSupport.waitFor(() -> desk.desktopDataSource.lotteryItems.get("101").termNumber != null, 10000);
		return desk;
	}

	/** 启动替身后台，像 App 一样启动 BootUI，返回闪屏之后它打开的界面的 Intent */
	public static Intent boot() {
		server = AppTestSupport.startServer();
		final BootUI boot = Robolectric.buildActivity(BootUI.class).setup().get();
		// A one-element array lets the lambda store the Intent it finds. getNextStartedActivity
		// removes it from the queue, so it must be kept here.
		final Intent[] next = new Intent[1];
		AppTestSupport.waitFor(() -> (next[0] = shadowOf(boot).getNextStartedActivity()) != null, 10000);
		if (next[0] == null) {
			throw new AssertionError("BootUI opened nothing");
		}
		return next[0];
	}

	/** 在替身后台建账户（余额 balance）并登录，App 的登录状态指向该会话；返回账户 */
	public static Store.Account login(StubServer s, String name, String balance) {
		// Reusing an existing account avoids registering the same name twice. Every account made
		// here gets pw123456, which the login call below relies on.
		Store.Account a = s.store.accounts.get(name);
		if (a == null) {
			a = s.store.register(name, "pw123456");
		}
		// The string is parsed with BigDecimal, so it must be a plain number; a malformed one
		// throws NumberFormatException.
		a.balance = new BigDecimal(balance);
		String sid = s.store.login(name, "pw123456");
		// The bean is filled like a successful login reply: status code statusCode0000, the new
		// session id, the name and the same balance string as the server account.
		LoginBean bean = new LoginBean();
		bean.setRespCode(AppConfig.statusCode0000);
		bean.setSessionId(sid);
		bean.setAccount(name);
		bean.setYuE(balance);
		bean.setDegreeCode("1");
		AppState.loginUser = bean;
		return a;
	}

	/** 到目前为止 from 启动过的所有 Activity 的类名（取出后清空） */
	public static java.util.List<String> allStarted(Activity from) {
		java.util.List<String> names = new java.util.ArrayList<String>();
		// Loops until nextStarted returns null. Each call removes one Intent, so a later call
		// returns only newer starts. An Intent without a component also ends the loop.
		for (String n; (n = nextStarted(from)) != null;) {
			names.add(n);
		}
		return names;
	}

	/** 下一个被启动的 Activity 的类名（没有则 null） */
	public static String nextStarted(Activity from) {
		Intent i = shadowOf(from).getNextStartedActivity();
		return i == null || i.getComponent() == null ? null : i.getComponent().getClassName();
	}

	/** 按菜单键，像手指那样点桌面菜单的第 pos 项（未登录：登录、注册、设置、帮助、关于、退出） */
	public static void menu(DesktopUI desk, int pos) {
		// The MENU key makes DesktopUI open its menu popup, which is then taken as the
		// application's latest popup window.
		desk.onKeyDown(android.view.KeyEvent.KEYCODE_MENU, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_MENU));
		android.widget.GridView grid = (android.widget.GridView) shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(com.toucai.main.R.id.gridViewMenu);
		// pos indexes the grid adapter; with no login, 2 is settings, as DesktopUITest checks.
		AppTestSupport.tap(AppTestSupport.shown(grid, pos));
	}

	/** 在视图内坐标 (x,y) 处的一次触摸事件 */
	public static void touch(View v, int action, float x, float y) {
		// Down time and event time are both now, and the last argument is meta state 0. recycle
		// returns the event to the pool after dispatch, so it must not be kept.
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}
}
