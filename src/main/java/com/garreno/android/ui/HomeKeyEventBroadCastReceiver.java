/*
 * Listens for the close-system-dialogs broadcast to detect the Home key and exits the app if it
 * stays in the background too long. Every such broadcast clears the push state. On a Home press,
 * if the receiver is armed, it starts one daemon HomeKeyWatchThread and disarms itself. The thread
 * polls once per second: when the app's process is in the foreground again it stops and re-arms
 * the receiver, and after more than five minutes it calls exitApp. exitApp clears cache files,
 * finishes all activities and ends the process. The broadcast thread and the watch thread share
 * the armed flag.
 */
package com.garreno.android.ui;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garreno.android.tool.WholeApplication;

import java.util.List;

import unnamed.AppUtils;
import unnamed.PushHandler;

/**
 * 电器按下返回主页面按键的监听
 * 
 */
public class HomeKeyEventBroadCastReceiver extends BroadcastReceiver {
	private WholeApplication application;

	/**
	 * The extra key, and the two values the system puts in it to say why dialogs were closed.
	 */
	private final String reasonKey = "reason";
	private final String homeKeyValue = "homekey";
	private final String recentAppsValue = "recentapps";
	/**
	 * 是否可以启动退出计时
	 */
	private boolean armed = true;

	public HomeKeyEventBroadCastReceiver(WholeApplication application) {
		this.application = application;
	}

	/**
	 * 当 系统广播调用了该方法调用了
	 * 
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
			String reason = intent.getStringExtra(reasonKey);
			
			PushHandler.clearPushState(context);
			// The reason extra can be absent, and the null check keeps equals from being called on
			// null. The recent-apps branch does nothing.
			if (reason != null) {
				if (reason.equals(homeKeyValue)) {// 点击home
					// While armed is false, a second Home press cannot start another watch thread;
					// only the watch thread sets it back to true.
					if (armed) {
						HomeKeyWatchThread t = new HomeKeyWatchThread();
						// As a daemon, the thread does not keep the process alive by itself.
						t.setDaemon(true);
						t.start();
						armed = false;
					}

				} else if (reason.equals(recentAppsValue)) {// 从最近应用中打开
				}
			}
		}
	}

	/**
	 * 退出软件
	 */
	public void exitApp() {
		// application may be null; in that case cache clearing is skipped, but activities are
		// still finished and the process is still ended.
		if (application != null) {
			AppUtils.clearCacheFiles(application);
			this.application.exitApp();
		}
		AppUtils.finishAllActivities();
		System.exit(0);
	}

	class HomeKeyWatchThread extends Thread {
		boolean running = true;
		int i = 0;

		@Override
		public void run() {
			super.run();
			// i grows by 1000 on each pass even when sleep is interrupted, so it counts passes
			// rather than measuring real time.
			while (running) {
				try {
					Thread.sleep(1000);
					i += 1000;
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				System.out.println("i:=" + i);
				// 1000*60*5 = 300000. Since i grows in steps of 1000, the exit runs on the pass
				// where i reaches 301000, unless the app returned to the foreground before that.
				if (i > (1000 * 60 * 5)) { // 当超过5分钟退出软件
					exitApp();
				} else {
					ActivityManager activityManager = (ActivityManager) application
							.getApplicationContext().getSystemService(
									Context.ACTIVITY_SERVICE);
					String pkgName = application.getApplicationContext()
							.getPackageName();
					List<RunningAppProcessInfo> appProcesses = activityManager
							.getRunningAppProcesses();
					if (appProcesses != null) {
						for (RunningAppProcessInfo appProcess : appProcesses) {
							// Only the process named after the package is checked. Only
							// IMPORTANCE_FOREGROUND ends the watch, so visible or perceptible
							// states keep the count running.
							if (appProcess.processName.equals(pkgName)) {
								/*
								 * BACKGROUND=400 EMPTY=500 FOREGROUND=100
								 * GONE=1000 PERCEPTIBLE=130 SERVICE=300
								 * VISIBLE=200
								 */
								if (appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
									running = false;
									armed = true;
									break;
								}
							}
						}
					}
				}
			}
		}
	}
}
