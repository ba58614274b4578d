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
		long end = System.currentTimeMillis() + ms;
		do {
			ShadowLooper.idleMainLooper();
			sleep(50);
		} while (System.currentTimeMillis() < end);
		ShadowLooper.idleMainLooper();
	}

	/** root 下写着 text 的 TextView（含按钮），没有则为 null */
	public static android.view.View withText(android.view.View root, String text) {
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

	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
