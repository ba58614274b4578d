/*
 * Schedules and cancels a single wake-up alarm that broadcasts to LocalPushReceiver, and records
 * the scheduled time in shared preferences under bootsettime. Both methods build an identical
 * PendingIntent with request code 0, so cancel matches whatever schedule last set, and a new
 * schedule replaces the earlier alarm.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.garreno.android.localpush.LocalPushReceiver;

public class LocalPushScheduler {
    private Context context;
    private final int requestCode = 1222;

    public LocalPushScheduler(Context context) {
        this.context = context;
    }

    public void schedule(long time) {
        Intent intent = new Intent(context, LocalPushReceiver.class);
        SharedPreferences acpSet = this.context.getSharedPreferences(
                AppConfig.acpSetKey, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = acpSet.edit();
        // The time is saved before the alarm is set; it is wall-clock milliseconds, as RTC_WAKEUP
        // expects.
        editor.putLong("bootsettime", time);
        editor.commit();

        PendingIntent sender = PendingIntent.getBroadcast(this.context, 0,
                intent, 0);
        AlarmManager alarmManager = (AlarmManager) this.context
                .getSystemService(Context.ALARM_SERVICE);

        // RTC_WAKEUP wakes the device when the given wall-clock time is reached.
        alarmManager.set(AlarmManager.RTC_WAKEUP, time, sender);
    }

    public void cancel() {
        Intent intent = new Intent(context, LocalPushReceiver.class);
        PendingIntent sender = PendingIntent.getBroadcast(this.context, 0,
                intent, 0);
        AlarmManager alarmManager = (AlarmManager) this.context
                .getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(sender);
    }
}
