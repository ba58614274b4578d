/*
 * Maps an alarm broadcast to a lottery game and opens the alarm dialog for it. The three known
 * action strings become LotteryCodes game codes, and any other action passes through unchanged as
 * the GAMEID extra.
 */
package com.garreno.android.ui.calendar.alarmhelp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garreno.android.ui.calendar.AlarmDialog;

import unnamed.LotteryCodes;

public class CalendarAlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String gameId = intent.getAction();
		if (gameId.equals("com.cysabex.calendar.alarm.ssq")) {
			gameId= LotteryCodes.DOUBLE_COLOR_BALL;
		}else if (gameId.equals("com.cysabex.calendar.alarm.dlt")) {
			gameId= LotteryCodes.DA_LE_TOU;
		}else if (gameId.equals("com.cysabex.calendar.alarm.sfc")) {
			gameId= LotteryCodes.SHENG_FU_CAI;
		}
	      Intent dialogIntent = new Intent(context, AlarmDialog.class);
	      dialogIntent.putExtra("GAMEID", gameId);
	      // NEW_TASK is required to start an activity from a receiver's context, and SINGLE_TOP
	      // reuses a dialog that is already on top.
	      dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_SINGLE_TOP);
	      context.startActivity(dialogIntent);
	}

}
