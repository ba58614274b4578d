/*
 * Re-arms a local push alarm when its broadcast arrives, reading a status and a saved time from
 * shared preferences. A status of 0 leaves the alarm alone. Any other status passes the stored
 * time to LocalPushScheduler.schedule.
 */
package com.garreno.android.localpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import unnamed.AppConfig;
import unnamed.LocalPushScheduler;

/**
 * BootReceiver
 * 供监听开机或定时广播等消息使用
 */
public class BootReceiver extends BroadcastReceiver {
	/**boot广播通知判断key*/
	final String bootSetKey="bootset";
	
	SharedPreferences prefs;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// The prefs field is reassigned on every broadcast from the receiving context.
		prefs=context.getSharedPreferences(AppConfig.acpSetKey, Context.MODE_PRIVATE);
		int bootsStatus = prefs.getInt(bootSetKey, 0);
		// A missing time reads as 0.
		long bootSetTime = prefs.getLong("bootsettime", 0l);
		LocalPushScheduler scheduler = new LocalPushScheduler(context);
		switch (bootsStatus) {
		case 0:
//			not need set alarm.
			break;
		default:
			//when boot complete,set new alarm.
			scheduler.schedule(bootSetTime);
			break;
		}
	}
}
