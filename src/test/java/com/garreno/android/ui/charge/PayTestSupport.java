/*
 * Gives the pay UI tests a shared path from a fresh stub server to an open payment screen. start()
 * must come first, since it both launches the server and points the gateway at it. login() then
 * seeds a user with a bound card and signs in, and center() or channel() walk from the desktop
 * into the charge screens, with each hop going through next(). providePayService() lets the app's
 * bindService reach an in-process PayService, and the dialog helpers search the latest dialog's
 * view tree breadth-first.
 */
package com.garreno.android.ui.charge;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.ListView;

import com.garreno.android.ui.DesktopUI;
import com.garreno.android.ui.user.UserTestSteps;
import com.toucai.main.R;
import com.zenbevio.pay.sdk.service.PayService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import stubserver.Store;
import stubserver.StubServer;
import testsupport.AppTestSupport;

/** pay 部分测试共用：替身后台与网关、从桌面登录并打开充值渠道、PayService 的绑定、等待 */
class PayTestSupport {
	/**
	 * One fixed user name shared by every pay test; login() resets this user's bound cards on each
	 * call.
	 */
	static final String USER = "paytest";

	/** 启动替身后台，把支付网关地址（本机设置 llpay.gateway.url）指向它的 /llpay/ */
	static StubServer start() {
		StubServer s = AppTestSupport.startServer();
		System.setProperty("llpay.gateway.url", s.baseUrl() + "/llpay/");
		return s;
	}

	/** 在替身后台开一个有实名资料、以前绑定过一张工商银行借记卡的账户，用桌面用户中心的登录表单登录，返回桌面 */
	static DesktopUI login(StubServer s) {
		// Clearing this user's cards before binding keeps cards from earlier tests in the same JVM
		// out of the list.
		stubserver.PayRoutes.cards.remove(USER);
		stubserver.PayRoutes.bind(USER, "01020000", "工商银行", "13800138000", "1234", "2", "AG" + USER);
		// The store may already hold the account, so it is registered and given its identity
		// details only once.
		if (!s.store.accounts.containsKey(USER)) {
			Store.Account a = s.store.register(USER, "pw123456");
			a.info.put("realName", "王小明");
			a.info.put("certNo", "11010519491231002X");
			a.info.put("phone", "13800138000");
		}
		return UserTestSteps.loggedInDesktop(s, USER, "pw123456");
	}

	/** 桌面的充值格打开充值中心，等渠道列表（与绑定卡列表）到达 */
	static ChargeCenterUI center(DesktopUI desk) {
		// The tap starts the charge center, and next() builds it from the intent that tap
		// recorded.
		AppTestSupport.tap(desk.findViewById(R.id.desk_cz));
		final ChargeCenterUI ui = next(desk, ChargeCenterUI.class);
		waitFor(() -> ((ListView) ui.findViewById(R.id.lianlianbindcardview)).getAdapter().getCount() > 0);
		return ui;
	}

	/** 充值中心里点第 rowId 行的渠道，打开它的界面 */
	static <T extends Activity> T channel(DesktopUI desk, int rowId, Class<T> cls) {
		// Opens a fresh charge center on each call, so every channel() call walks in from the
		// desktop.
		ChargeCenterUI center = center(desk);
		AppTestSupport.tap(center.findViewById(rowId));
		return next(center, cls);
	}

	/** 系统绑定服务的部分：把 PayService 的 binder 交给 bindService（同进程） */
	static void providePayService() {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(app, PayService.class);
		// Robolectric.setupService creates the service, and the binder from onBind is then
		// registered so that a bindService call with an equal intent receives it; this must run
		// before the code under test binds.
		PayService service = Robolectric.setupService(PayService.class);
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
				new ComponentName(app, PayService.class), service.onBind(intent));
	}

	/** 最近显示的对话框里的全部文字 */
	static String latestDialogText() {
		android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		// Returns "" instead of failing when no dialog is showing, so callers can compare the text
		// directly.
		if (d == null || !d.isShowing()) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		// A breadth-first walk from the decor view; each TextView, including buttons and edit
		// fields since they extend it, adds one line in tree order.
		java.util.ArrayDeque<android.view.View> q = new java.util.ArrayDeque<android.view.View>();
		q.add(d.getWindow().getDecorView());
		while (!q.isEmpty()) {
			android.view.View v = q.poll();
			if (v instanceof android.widget.TextView) {
				sb.append(((android.widget.TextView) v).getText()).append('\n');
			}
			if (v instanceof android.view.ViewGroup) {
				for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
					q.add(((android.view.ViewGroup) v).getChildAt(i));
				}
			}
		}
		return sb.toString();
	}

	/** 点最近显示的对话框里文字为 text 的按钮 */
	static void clickDialogButton(String text) {
		android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		java.util.ArrayDeque<android.view.View> q = new java.util.ArrayDeque<android.view.View>();
		q.add(d.getWindow().getDecorView());
		while (!q.isEmpty()) {
			android.view.View v = q.poll();
			// The first Button whose whole text equals text is tapped; partial matches are
			// ignored.
			if (v instanceof android.widget.Button && text.equals(((android.widget.Button) v).getText().toString())) {
				AppTestSupport.tap(v);
				return;
			}
			if (v instanceof android.view.ViewGroup) {
				for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
					q.add(((android.view.ViewGroup) v).getChildAt(i));
				}
			}
		}
		// Reached only when no button anywhere in the tree has that exact text.
		throw new AssertionError("no button " + text);
	}

	/** 像手指那样点输入框，再输入 text */
	static void type(android.view.View field, String text) {
		// Tapping first gives the field focus as a touch would, before the text is set.
		AppTestSupport.tap(field);
		((android.widget.EditText) field).setText(text);
	}

	static boolean waitFor(Callable<Boolean> done) {
		// Every pay wait uses the same timeout of 20000; the result is whatever
		// AppTestSupport.waitFor reports.
		return AppTestSupport.waitFor(done, 20000);
	}

	/** 等 from 打开下一个界面，并把它建起来 */
	static <T extends Activity> T next(final Activity from, Class<T> cls) {
		// The one-element array lets the lambda keep the intent it read; getNextStartedActivity
		// removes the intent from the queue, so it has to be stored on that first read.
		final Intent[] started = new Intent[1];
		waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
		if (started[0] == null) {
			throw new AssertionError("no activity started from " + from);
		}
		// Comparing class names makes a wrong activity fail here with both names, rather than with
		// a cast error later.
		if (!cls.getName().equals(started[0].getComponent().getClassName())) {
			throw new AssertionError("expected " + cls.getName() + " but got " + started[0].getComponent());
		}
		// setup() drives the new activity through creation, start and resume, so its views exist
		// when it is returned.
		return Robolectric.buildActivity(cls, started[0]).setup().get();
	}
}
