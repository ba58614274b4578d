package com.garreno.android.ui.kj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.TextView;

import com.garreno.android.ui.DesktopUI;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import testsupport.ActivityGroupSupport;
import testsupport.AppTestSupport;

/**
 * info 部分测试共用：从桌面出发、取下一个被启动的界面、等后台请求、收集界面文字。
 */
public class KjTestKit {

	/** 启动替身后台，再像 App 一样打开桌面 */
	public static DesktopUI desktop() {
		AppTestSupport.startServer();
		return Robolectric.buildActivity(DesktopUI.class).setup().get();
	}

	/** 直接打开一个界面（它在 App 里由 from 启动时带的 Intent 由调用方给出） */
	public static <T extends Activity> T open(Class<T> cls, Intent intent) {
		AppTestSupport.startServer();
		ActivityGroupSupport.enable();
		if (intent == null) {
			intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), cls);
		}
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** from 刚启动的界面必须是 cls，按它的 Intent 建立并走完 create/start/resume */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T next(Activity from, Class<T> cls) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		ActivityGroupSupport.enable();
		ActivityController<T> c = Robolectric.buildActivity(cls, intent);
		return c.setup().get();
	}

	public static boolean waitFor(Callable<Boolean> done) {
		return AppTestSupport.waitFor(done, 10000);
	}

	/** 让已发出的请求有时间回来（没有可等的条件时用） */
	public static void settle() {
		AppTestSupport.settle(1500);
	}

	/** 视图树里所有文字，用 | 连接 */
	public static String texts(View v) {
		StringBuilder sb = new StringBuilder();
		collect(v, sb);
		return sb.toString();
	}

	private static void collect(View v, StringBuilder sb) {
		if (v instanceof TextView) {
			sb.append(((TextView) v).getText()).append('|');
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				collect(g.getChildAt(i), sb);
			}
		}
	}

	/** 适配器第 pos 行的视图文字 */
	public static String row(Adapter adapter, int pos, ViewGroup parent) {
		return texts(adapter.getView(pos, null, parent));
	}
}
