/*
 * Gates debug logging behind a static flag that starts off; while it is on, log formats its
 * arguments and writes them to Logcat at debug level.
 */
package unnamed;

import android.util.Log;

/**
 * 调试日志开关：打开时 log 按格式输出到 Logcat，关闭时什么也不做
 */
public class DebugSwitch {
	private static boolean enabled = false;

	public static void setEnabled(boolean on) {
		enabled = on;
	}

	public static void log(String tag, String format, Object... args) {
		if (enabled) {
			// String.format runs only when logging is enabled, so disabled calls skip the
			// formatting work.
			Log.d(tag, String.format(format, args));
		}
	}
}
