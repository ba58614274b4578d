/*
 * Application subclass that installs the crash handler and registers a home-key receiver for
 * ACTION_CLOSE_SYSTEM_DIALOGS at startup. exitApp clears cookies, bitmaps, cache files and
 * activities, then ends the process.
 */
package com.garreno.android.tool;

import android.content.Intent;
import android.content.IntentFilter;

import com.garreno.android.ui.HomeKeyEventBroadCastReceiver;
import com.baidu.frontia.FrontiaApplication;

import unnamed.AppUtils;
import unnamed.CrashHandler;
import unnamed.DeskController;

public class WholeApplication extends FrontiaApplication {
	
	public static HomeKeyEventBroadCastReceiver homeKeyReceiver;
	
	@Override
	public void onCreate() {
		super.onCreate();
		CrashHandler.getInstance().init(getApplicationContext());
		
		homeKeyReceiver = new HomeKeyEventBroadCastReceiver(this);
		registerReceiver(homeKeyReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
	}
	
	public void exitApp() {
		AppUtils.clearCookies(getApplicationContext());
		DeskController.recycleBitmaps();
		AppUtils.clearCacheFiles(this);
		AppUtils.finishAllActivities();
		// The null check and reset keep the receiver from being unregistered twice.
		if (null != homeKeyReceiver) {
			unregisterReceiver(homeKeyReceiver);
			homeKeyReceiver = null;
		}
		System.exit(0);
	}
}
