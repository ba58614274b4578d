/*
 * Helpers shared by the Robolectric tests. startServer also points the payment gateway system
 * property at the server. waitFor and settle run on wall-clock time, alternating Looper idling
 * with 50 ms sleeps. tap sends a real down-and-up pair through the view's root, so parents,
 * listeners and list clicks behave as in the app; shown scrolls a list row into place for it.
 * withText finds views by text, shot saves screenshots, and http fetches pages that the WebView
 * only records.
 */
package testsupport;

import android.app.Application;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

/**
 * 测试共用：启动替身后台并把 App 的 "serverURL" 设置与 AppConfig 的各个 base URL 指向它；
 * 等待后台线程上的 HTTP 请求（空转主线程 Looper 并短暂休眠，有上限）。
 */
public class AppTestSupport {

	/** 启动替身后台（每进程一个），写入 ACP_UserTrack 的 serverURL，并调用 AppConfig.setServerUrl(base) */
	public static StubServer startServer() {
		try {
			StubServer server = StubServer.start();
			String base = server.baseUrl();
			// 支付 SDK 的网关地址也指向替身
			System.setProperty("llpay.gateway.url", base + "/llpay/");
			Application app = RuntimeEnvironment.getApplication();
			// commit() writes synchronously, so the setting is stored before the app reads it.
			app.getSharedPreferences("ACP_UserTrack", Context.MODE_PRIVATE).edit().putString("serverURL", base).commit();
			// 反射调用，免得 AppConfig 暂时编译不过时整个测试树也编译不过
			Class.forName("unnamed.AppConfig").getMethod("setServerUrl", String.class).invoke(null, base);
			return server;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** 空转主线程 Looper，直到 done 为真或超时（毫秒）；返回 done 的最终值 */
	public static boolean waitFor(java.util.concurrent.Callable<Boolean> done, long timeoutMs) {
		// The condition is checked after each idle and before the deadline test. Even a timeoutMs
		// of 0 therefore gets one check, and 10000 allows roughly 200 rounds of 50 ms.
		long end = System.currentTimeMillis() + timeoutMs;
		while (true) {
			ShadowLooper.idleMainLooper();
			try {
				if (Boolean.TRUE.equals(done.call())) {
					return true;
				}
			} catch (Exception e) {
				// 条件尚不可判断，继续等
			}
			if (System.currentTimeMillis() > end) {
				return false;
			}
			sleep(50);
		}
	}

	/** 让后台 HTTP 有时间完成：在 ms 毫秒内反复空转主线程 Looper */
	public static void settle(long ms) {
		// With the do-while and the final idle, even ms 0 idles twice and sleeps 50 ms once.
		long end = System.currentTimeMillis() + ms;
		do {
			ShadowLooper.idleMainLooper();
			sleep(50);
		} while (System.currentTimeMillis() < end);
		ShadowLooper.idleMainLooper();
	}

	/** root 下写着 text 的 TextView（含按钮），没有则为 null */
	public static android.view.View withText(android.view.View root, String text) {
		// The whole text must match exactly. Children are searched depth-first in index order, and
		// the first match wins.
		if (root instanceof android.widget.TextView && text.equals(((android.widget.TextView) root).getText().toString())) {
			return root;
		}
		if (root instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
				android.view.View v = withText(((android.view.ViewGroup) root).getChildAt(i), text);
				if (v != null) {
					return v;
				}
			}
		}
		return null;
	}

	/**
	 * 像手指那样点 v：v 须显示、宽高非 0；先让可滚动的父级滚到它，它的中心须落在窗口之内、未被父级裁去；
	 * 然后在中心经它所在窗口的根视图送一次按下与抬起（触摸监听、列表项点击都照常走），再让主线程 Looper 走 300 毫秒。
	 */
	public static void tap(android.view.View v) {
		tap(v, 300);
	}

	/** 同上，点后让主线程 Looper 走 idleMs 毫秒（0：只跑到期的消息，如点下即开新页、页面随后延时清空时） */
	public static void tap(android.view.View v, long idleMs) {
		// This advances the main Looper's clock by 20 ms and runs whatever falls due, so posted
		// layout or show work happens before v is checked.
		ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
		if (!v.isShown() || v.getWidth() == 0 || v.getHeight() == 0) {
			throw new AssertionError("not touchable (shown=" + v.isShown() + ", " + v.getWidth() + "x" + v.getHeight() + "): " + name(v));
		}
		// With immediate true, scrolling parents jump straight to v. The next 20 ms idle lets that
		// scroll take effect before the position is read.
		v.requestRectangleOnScreen(new android.graphics.Rect(0, 0, v.getWidth(), v.getHeight()), true);
		ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
		android.view.View root = v.getRootView();
		int[] at = new int[2];
		v.getLocationInWindow(at);
		// For example, a 100x40 view at window position (20, 300) is tapped at (70, 320).
		int x = at[0] + v.getWidth() / 2, y = at[1] + v.getHeight() / 2;
		android.graphics.Rect seen = new android.graphics.Rect();
		boolean vis = v.getLocalVisibleRect(seen);
		// getLocalVisibleRect 按视图自身的滚动坐标给出（单行居中的输入框 scrollX 很大），移回视图坐标
		seen.offset(-v.getScrollX(), -v.getScrollY());
		// The centre must lie inside the root and inside v's unclipped part. For example, a 100 px
		// wide view whose visible rect spans 0..40 fails, because its centre at 50 is clipped.
		if (!vis || x < 0 || y < 0 || x >= root.getWidth() || y >= root.getHeight()
				|| !seen.contains(v.getWidth() / 2, v.getHeight() / 2)) {
			throw new AssertionError("outside the window " + root.getWidth() + "x" + root.getHeight() + " at (" + x + "," + y + "), visible " + seen + ": " + name(v));
		}
		// Both events share the down time t, and the up event is stamped 50 ms later. The Looper
		// clock itself does not move here.
		long t = android.os.SystemClock.uptimeMillis();
		android.view.MotionEvent down = android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0);
		android.view.MotionEvent up = android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0);
		// Dispatching through the root rather than v lets parents intercept the touch, and the
		// event reaches whatever view lies at (x, y).
		root.dispatchTouchEvent(down);
		root.dispatchTouchEvent(up);
		down.recycle();
		up.recycle();
		org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(idleMs));
	}

	/** 列表（赛事列表、下拉、弹层里的表格）第 pos 项显示着的那一行：先把列表滚到它 */
	public static android.view.View shown(android.widget.AdapterView<?> list, int pos) {
		// setSelection and a 100 ms idle lay the list out around pos. The row is the child at pos
		// minus the first visible position: for example, pos 12 with first visible 10 gives child
		// 2.
		list.setSelection(pos);
		org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
		android.view.View row = list.getChildAt(pos - list.getFirstVisiblePosition());
		if (row == null) {
			throw new AssertionError("row " + pos + " not shown");
		}
		return row;
	}

	/** 把 root 所在窗口按现有大小画成 target/screens/name.png（测试时看一眼界面用） */
	public static void shot(android.view.View root, String name) {
		android.view.View r = root.getRootView();
		// Both sides are at least 1 because createBitmap rejects 0, so a window that has not been
		// laid out gives a 1x1 image.
		android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(Math.max(1, r.getWidth()), Math.max(1, r.getHeight()), android.graphics.Bitmap.Config.ARGB_8888);
		r.draw(new android.graphics.Canvas(b));
		// The path is relative to the working directory of the test run.
		java.io.File f = new java.io.File("target/screens/" + name + ".png");
		f.getParentFile().mkdirs();
		try (java.io.FileOutputStream out = new java.io.FileOutputStream(f)) {
			b.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
		} catch (java.io.IOException e) {
			throw new RuntimeException(e);
		}
	}

	private static String name(android.view.View v) {
		String id = "no id";
		try {
			id = v.getResources().getResourceEntryName(v.getId());
		} catch (RuntimeException e) {
			// 没有 id 或不是资源 id
		}
		return v.getClass().getSimpleName() + " " + id + (v instanceof android.widget.TextView ? " \"" + ((android.widget.TextView) v).getText() + "\"" : "");
	}

	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			// This sets the interrupt flag again so that callers can still see it.
			Thread.currentThread().interrupt();
		}
	}

	/** 网页所做的请求（GET，或 body 非空时 POST 表单） */
	public static String http(String url, String form) throws Exception {
		// form must already be URL-encoded. It is sent as UTF-8 bytes.
		java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
		if (form != null) {
			c.setDoOutput(true);
			c.setRequestMethod("POST");
			c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			java.io.OutputStream out = c.getOutputStream();
			out.write(form.getBytes("UTF-8"));
			out.close();
		}
		// getInputStream throws IOException for an error status, so only a successful response
		// returns a body.
		java.io.InputStream in = c.getInputStream();
		java.io.ByteArrayOutputStream buf = new java.io.ByteArrayOutputStream();
		byte[] b = new byte[4096];
		// The loop reads until read returns -1, and the body is decoded as UTF-8.
		for (int n; (n = in.read(b)) > 0;) {
			buf.write(b, 0, n);
		}
		return new String(buf.toByteArray(), "UTF-8");
	}
}
