/*
 * Shows a status-bar notification when its broadcast arrives, but only while AppConfig.isDebug is
 * true. The saved bootset status picks one of two pairs of string arrays, and a random index picks
 * the matching content and title. An analytics event is logged, and AppUtils.scheduleBootSetting
 * is called again with the same status before showNotification posts the result.
 */
package com.garreno.android.localpush;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.cysabex.main.BootUI;
import com.baidu.mobstat.StatService;
import com.toucai.main.R;

import unnamed.AppConfig;
import unnamed.AppUtils;

public class LocalPushReceiver extends BroadcastReceiver {
	

	@Override
	public void onReceive(Context context, Intent intent) {
		if(AppConfig.isDebug) {
			String notifyText[] = null;
			String notifyTickerText[] = null;
			int index = 0;
			SharedPreferences prefs = context.getSharedPreferences(AppConfig.acpSetKey, Context.MODE_PRIVATE);
			int bootsStatus = prefs.getInt("bootset", 0);
			switch(bootsStatus){
			case 1:
				notifyText = context.getResources().getStringArray(R.array.aicai_lottery_wdl_notify_content);
				notifyTickerText = context.getResources().getStringArray(R.array.aicai_lottery_wdl_notify_title);
				// The one index reads both the content array and the title array, so a pairing
				// only matches when both arrays list their entries in the same order.
				index = AppUtils.randomInt(notifyText.length);
				// push001 
				StatService.onEvent(context, "PUSH001", "激活未登录");
				// Re-arms through the same helper with the current status. Common calls it with
				// status 2 and 30 after a successful refresh, which lands in case 2 here.
				AppUtils.scheduleBootSetting(context, bootsStatus, 2);
				break;
			case 2:
				notifyText = context.getResources().getStringArray(R.array.aicai_lottery_wjh_notify_content);
				notifyTickerText = context.getResources().getStringArray(R.array.aicai_lottery_wjh_notify_title);
				index = AppUtils.randomInt(notifyText.length);
				//push001 
				StatService.onEvent(context, "PUSH001", "超过30天未再次登录");
				AppUtils.scheduleBootSetting(context, bootsStatus, 2);
				break;
			}
			showNotification(context, notifyText[index], notifyTickerText[index]);
    	}
	}
	
    /**
     * Builds the notification through its public fields and setLatestEventInfo. Tapping it opens
     * BootUI through a PendingIntent with request code 0.
     */
    protected void showNotification(Context ctx, String text, String tickerText) {
    	Notification notification = new Notification();
        notification.icon = R.drawable.aicai_lottery_icon;
        notification.tickerText = tickerText;
		// The defaults flags are OR-ed together, so sound and vibration both apply.
		// FLAG_AUTO_CANCEL below removes the notification once it is tapped.
		notification.defaults |= Notification.DEFAULT_SOUND;
	    notification.defaults |= Notification.DEFAULT_VIBRATE;
	    notification.setLatestEventInfo(ctx, tickerText, text, PendingIntent.getActivity(ctx, 0, new Intent(ctx, BootUI.class), 0));
        notification.flags |= Notification.FLAG_AUTO_CANCEL;  
        NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id 1 makes each new notification replace the previous one instead of stacking.
        nm.notify(1, notification);
    }
}
