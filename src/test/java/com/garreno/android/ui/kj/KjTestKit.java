/*
 * Shared helpers for the draw tests. desktop starts the server and the desktop, and next checks
 * the class of the activity a page just started, then builds it. waitFor and settle give
 * background requests time to return, drag and tapAt send raw touch sequences, and texts flattens
 * a view tree's text for contains checks.
 */
package com.garreno.android.ui.kj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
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

	/** from 刚启动的界面必须是 cls，按它的 Intent 建立并走完 create/start/resume */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T next(Activity from, Class<T> cls) {
		// getNextStartedActivity consumes the Intent, so next can take each started page only
		// once.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		ActivityGroupSupport.enable();
		ActivityController<T> c = Robolectric.buildActivity(cls, intent);
		return c.setup().get();
	}

	/**
	 * Polls done for up to 10000 ms and returns whether it became true.
	 */
	public static boolean waitFor(Callable<Boolean> done) {
		return AppTestSupport.waitFor(done, 10000);
	}

	/** 让已发出的请求有时间回来（没有可等的条件时用） */
	public static void settle() {
		AppTestSupport.settle(1500);
	}

	public static void settle(long ms) {
		AppTestSupport.settle(ms);
	}

	/** 像手指一样在 v 上按下、竖直拖动 dy 像素、抬起（下拉刷新为正，上拉加载为负） */
	public static void drag(View v, int dy) {
		// All touches start at the view's centre.
		float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++) {
			// Ten moves 10 ms apart, each covering a tenth of dy: dy = -400 moves -40, -80 … -400,
			// and the up event at 120 ms lands at the full offset.
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
	}

	/** 在 v 的 (x, y) 处点一下 */
	public static void tapAt(View v, float x, float y) {
		long t = SystemClock.uptimeMillis();
		// Down and up come 50 ms apart at the same point, with no move between them.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** 点列表里第 pos 行（列表先滚到那一行） */
	public static void tapRow(AbsListView list, int pos) {
		AppTestSupport.tap(AppTestSupport.shown(list, pos));
	}

	/** 视图树里所有文字，用 | 连接 */
	public static String texts(View v) {
		StringBuilder sb = new StringBuilder();
		collect(v, sb);
		return sb.toString();
	}

	/**
	 * Walks pre-order, so a view's own text comes before its children's; each text is followed by
	 * '|', which makes a row read like "1|name|4|" with a trailing bar.
	 */
	private static void collect(View v, StringBuilder sb) {
		if (v instanceof TextView) {
			// Buttons and other TextView subclasses are collected too.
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
		// A null convertView makes the adapter build a fresh view on each call.
		return texts(adapter.getView(pos, null, parent));
	}
}
