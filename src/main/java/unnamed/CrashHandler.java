/*
 * Becomes the process-wide default uncaught exception handler. For each crash it logs the stack
 * trace to a file on external storage, shows a toast, and schedules BootUI to start one second
 * later through AlarmManager. init must run first: it stores the context used for the toast, alarm
 * and restart, and keeps the previous default handler. On API levels above 16 the crash is then
 * passed to that previous handler. On older levels the app finishes its activities and kills its
 * own process.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.widget.Toast;

import com.cysabex.main.BootUI;
import com.garreno.android.ui.DesktopUI;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private static CrashHandler instance;
	private Thread.UncaughtExceptionHandler defaultHandler;
	private Context context;

	private CrashHandler() {
	}

	/**
	 * Creates the single instance on the first call and returns that same instance afterwards.
	 */
	public static CrashHandler getInstance() {
		if (instance == null) {
			instance = new CrashHandler();
		}
		return instance;
	}

	public void init(Context context) {
		this.context = context;
		// The previous default is kept so it can still receive the crash after this handler has
		// logged it.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		logException(ex);
		if (showCrashToast(ex) || defaultHandler == null) {
			try {
				// The two-second pause gives the toast thread time to show its message before the
				// process ends.
				Thread.sleep(2000);
			} catch (InterruptedException e) {
			}
			// At API 16 or below the app finishes every tracked activity, clears
			// DesktopUI.instance, kills its own process and exits with status 9.
			if (Build.VERSION.SDK_INT > 16) {
				restartApp();
				defaultHandler.uncaughtException(thread, ex);
			} else {
				restartApp();
				AppUtils.finishAllActivities();
				if (DesktopUI.instance != null) {
					DesktopUI.instance.finish();
					DesktopUI.instance = null;
				}
				android.os.Process.killProcess(android.os.Process.myPid());
				System.exit(9);
			}
		} else {
			defaultHandler.uncaughtException(thread, ex);
		}
	}

	public void restartApp() {
		// Schedules BootUI as a new task one second after now, in RTC wall-clock time, so it
		// starts after this process has gone.
		Intent intent = new Intent(context, BootUI.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent restartIntent = PendingIntent.getActivity(context, 0, intent, Intent.FLAG_ACTIVITY_NEW_TASK);
		AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, restartIntent);
	}

	/**
	 * The toast runs on a fresh thread with its own Looper, and Looper.loop keeps that thread
	 * alive so the toast can display. The method returns true for any input.
	 */
	private boolean showCrashToast(final Throwable ex) {
		if (ex != null) {
			new Thread() {
				@Override
				public void run() {
					Looper.prepare();
					Toast.makeText(context, "程序出了一点错, 不要着急, 马上给您重启!",
							Toast.LENGTH_SHORT).show();
					Looper.loop();
				}
			}.start();
		}
		return true;
	}

	private void logException(Throwable ex) {
		// The trace is rendered to a string for the log file and is also printed to standard
		// error.
		StringWriter writer = new StringWriter();
		PrintWriter pw = new PrintWriter(writer);
		ex.printStackTrace(pw);
		ex.printStackTrace();
		String errorinfo = writer.toString();
		writeLog(errorinfo);
		pw.close();
	}

	/**
	 * Appends one line, a locale-formatted timestamp followed by the message, to acp_exp.log in
	 * the acperror folder. The folder and file are created when they are missing. sdcard is set
	 * only when external storage is mounted.
	 */
	public void writeLog(String message) {
		String sdcard = null;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			sdcard = Environment.getExternalStorageDirectory().toString();
		}
		if (TrackAndAmountUtils.isNotBlank(sdcard)) {
			PrintWriter pw = null;
			try {
				File dir = new File(sdcard + "/acperror");
				if (!dir.exists()) {
					dir.mkdirs();
				}
				File log = new File(sdcard + "/acperror/acp_exp.log");
				if (!log.exists()) {
					log.createNewFile();
				}
				// Once the log passes 5 * 1024 * 1024 = 5242880 bytes, it is deleted and recreated
				// empty rather than trimmed.
				if (log.length() > 5 * 1024 * 1024) {
					log.delete();
					log.createNewFile();
				}
				// Opens in append mode with auto-flush, so each println reaches the file.
				pw = new PrintWriter(new FileOutputStream(log, true), true);
				pw.println(new Date().toLocaleString() + ": " + message);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (pw != null) {
					try {
						pw.close();
					} catch (Exception e) {
					}
				}
			}
		}
	}
}
