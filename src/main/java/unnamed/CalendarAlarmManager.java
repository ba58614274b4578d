/*
 * Schedules and cancels draw-day reminder alarms for three lottery games through AlarmManager,
 * keeping all its state in one private SharedPreferences file. For each game it stores a reminder
 * mode under "ALARMSETTING" plus the type and an opted-in month (year then two-digit month) under
 * "ALARMSETMONTH_DATE" plus the type. Each scheduled alarm's request code is stored under a key
 * starting "CALENDAR_ALARM" plus the type. applyAlarmMode is the central step: it cancels every
 * recorded alarm of the type, schedules either the saved month's draw days (mode 0) or the next
 * two listed months (mode 1), then saves the mode. The calendarList field keeps the last list
 * passed to a scheduling method so disableAlarm can reuse it.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.garreno.android.data.GameCalendarListBean;
import com.toucai.main.R;

import java.util.ArrayList;
import java.util.Calendar;

public class CalendarAlarmManager {
    private Context context;
    private GameCalendarListBean calendarList;

    public CalendarAlarmManager(Context context) {
        this.context = context;
    }

    /**
     * Returns true only when the date differs from the stored one, in which case it is written;
     * passing the same date again returns false and writes nothing.
     */
    public boolean updateAlarmDate(String alarmDate) {
        SharedPreferences sp = this.context.getSharedPreferences("ALAEMSHPFILETAG", Context.MODE_PRIVATE);
        if (alarmDate.equals(sp.getString("ALARMDATESTR", ""))) {
            return false;
        }
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("ALARMDATESTR", alarmDate);
        editor.commit();
        return true;
    }

    public void applyAlarmSettings(GameCalendarListBean calendarList) {
        // Each game is reapplied with its own saved mode. A game never configured reads -1, which
        // matches no case in applyAlarmMode, so its alarms are only cancelled and -1 is saved
        // back.
        String[] gameTypes = {LotteryCodes.SSQ, LotteryCodes.DLT, LotteryCodes.SFC};
        clearAllAlarms();
        for (int i = 0; i < gameTypes.length; i++) {
            applyAlarmMode(gameTypes[i], getAlarmSetting(gameTypes[i]), calendarList);
        }
    }

    public void clearAllAlarms() {
        cancelAlarmsOfType(LotteryCodes.SSQ);
        cancelAlarmsOfType(LotteryCodes.DLT);
        cancelAlarmsOfType(LotteryCodes.SFC);
    }

    /**
     * Mode 0 path: schedules only the month the user opted into, and only if that month equals
     * calendarList.months[1]. Draw days whose cut-off has passed are skipped.
     */
    public void scheduleAlarms(String gameType, GameCalendarListBean calendarList) {
        if (calendarList != null) {
            this.calendarList = calendarList;
            String alarmMonth = getAlarmMonth(gameType);
            if (AppUtils.isNonBlank(alarmMonth)) {
                // The first four characters are the year and the rest the month, so a padded month
                // such as "03" parses to 3.
                String year = alarmMonth.substring(0, 4);
                String month = alarmMonth.substring(4);
                int yearInt = Integer.parseInt(year);
                int monthInt = Integer.parseInt(month);
                if (alarmMonth.equals(calendarList.months[1])) {
                    // The month map must hold this month and this game type, or the lookup yields
                    // null and the loop throws.
                    for (int day : calendarList.getMonthMap().get(alarmMonth).get(gameType)) {
                        if (!isAlarmTimePassed(yearInt, monthInt, day)) {
                            scheduleAlarm(yearInt, monthInt, day, gameType);
                        }
                    }
                    return;
                }
                // Any other saved month, one not equal to months[1], falls through to the renewal
                // dialog instead of scheduling.
                showAlarmDialog(yearInt, monthInt, gameType, calendarList);
            }
        }
    }

    public void showAlarmDialog(int year, int month, String gameType, GameCalendarListBean calendarList) {
        // This runs before the dialog appears, so the saved month is removed and the game set to
        // mode 2 (cancel only) whether or not the user accepts. Accepting saves the current month
        // and reapplies mode 0 with the list passed in.
        disableAlarm(gameType);
        // An unrecognised type gives an empty game name in the message.
        String gameName = gameType.equals(LotteryCodes.SSQ) ? "双色球" : gameType.equals(LotteryCodes.DLT) ? "大乐透" : gameType.equals(LotteryCodes.SFC) ? "胜负彩" : "";
        View v = View.inflate(this.context, R.layout.aicai_lottery_cal_alarmdialog, (ViewGroup) null);
        Dialog dlg = new Dialog(this.context, R.style.aicai_lottery_alarmdialog);
        dlg.setContentView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView tv = (TextView) v.findViewById(R.id.notify_tv);
        Button cancel = (Button) v.findViewById(R.id.exit_close);
        Button ok = (Button) v.findViewById(R.id.exit_ok);
        Button exitButton = (Button) v.findViewById(R.id.exit_btn);
        tv.setText("您定制的" + year + "年" + month + "月" + gameName + "彩期提醒已发送完毕，需要继续定制一个月么？");
        ok.setText("定制");
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                CalendarAlarmManager.this.saveCurrentMonth(gameType);
                CalendarAlarmManager.this.applyAlarmMode(gameType, 0, calendarList);
                Toast.makeText(CalendarAlarmManager.this.context, "设置成功", Toast.LENGTH_SHORT).show();
                dlg.dismiss();
            }
        });
        exitButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
        dlg.show();
    }

    /**
     * Overwrites any earlier opted-in month for the game and returns the new value, so callers can
     * use it without reading it back.
     */
    public String saveCurrentMonth(String gameType) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // Calendar.MONTH is zero-based, hence the +1. The month is zero-padded, e.g. 4
        // becomes "04", keeping the string six characters long.
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        SharedPreferences.Editor editor = this.context.getSharedPreferences("ALAEMSHPFILETAG", Context.MODE_PRIVATE).edit();
        String monthStr = year + String.format("%02d", new Object[]{Integer.valueOf(month)});
        editor.putString("ALARMSETMONTH_DATE" + gameType, monthStr);
        editor.commit();
        return monthStr;
    }

    public void disableAlarm(String gameType) {
        SharedPreferences.Editor editor = this.context.getSharedPreferences("ALAEMSHPFILETAG", Context.MODE_PRIVATE).edit();
        editor.remove("ALARMSETMONTH_DATE" + gameType);
        editor.commit();
        // Mode 2 matches no scheduling case, so this cancels the game's alarms and records 2 as
        // its setting.
        applyAlarmMode(gameType, 2, this.calendarList);
    }

    public String getAlarmMonth(String gameType) {
        // Returns an empty string when no month is saved, and scheduleAlarms then schedules
        // nothing.
        return this.context.getSharedPreferences("ALAEMSHPFILETAG", Context.MODE_PRIVATE).getString("ALARMSETMONTH_DATE" + gameType, "");
    }

    /**
     * The cut-off is 16:00 on the draw day for every game, while computeAlarmTime sets 17:00 for
     * two of them. So a 17:00 alarm is already treated as passed once 16:00 that day is reached.
     * SECOND is not reset and keeps the current second.
     */
    public boolean isAlarmTimePassed(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        calendar.set(Calendar.HOUR_OF_DAY, 16);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        if (System.currentTimeMillis() >= calendar.getTimeInMillis()) {
            return true;
        }
        return false;
    }

    /**
     * Mode 1 path: ignores the saved month and covers months[1] and months[2]; months[0] is not
     * used. Each entry must parse as year plus month and have a map entry for this game.
     */
    public void scheduleMonthAlarms(String gameType, GameCalendarListBean calendarList) {
        if (calendarList != null) {
            this.calendarList = calendarList;
            for (int i = 1; i <= 2; i++) {
                String month = calendarList.months[i];
                String year = month.substring(0, 4);
                String mon = month.substring(4);
                int yearInt = Integer.parseInt(year);
                int monInt = Integer.parseInt(mon);
                for (int day : calendarList.getMonthMap().get(month).get(gameType)) {
                    if (!isAlarmTimePassed(yearInt, monInt, day)) {
                        scheduleAlarm(yearInt, monInt, day, gameType);
                    }
                }
            }
        }
    }

    /**
     * Returns -1 when no mode has been saved for the game.
     */
    public int getAlarmSetting(String gameType) {
        return this.context.getSharedPreferences("ALAEMSHPFILETAG", Context.MODE_PRIVATE).getInt("ALARMSETTING" + gameType, -1);
    }

    /**
     * Every alarm recorded for this type is cancelled before any new one is scheduled. The mode is
     * saved even when it matches neither case.
     */
    public void applyAlarmMode(String gameType, int alarmMode, GameCalendarListBean calendarList) {
        cancelAlarmsOfType(gameType);
        switch (alarmMode) {
            case 0:
                scheduleAlarms(gameType, calendarList);
                break;
            case 1:
                scheduleMonthAlarms(gameType, calendarList);
                break;
        }
        saveAlarmSetting(gameType, alarmMode);
    }

    private boolean saveAlarmSetting(String gameType, int alarmMode) {
        SharedPreferences.Editor editor = this.context.getSharedPreferences("ALAEMSHPFILETAG", Context.MODE_PRIVATE).edit();
        editor.putInt("ALARMSETTING" + gameType, alarmMode);
        return editor.commit();
    }

    /**
     * The request code is the PendingIntent id and is stored so the alarm can be cancelled later.
     * Month 3, day 7 gives code 307. The broadcast action differs per game.
     */
    public void scheduleAlarm(int year, int month, int day, String gameType) {
        long timeInMillis = computeAlarmTime(year, month, day, gameType);
        int requestCode = buildRequestCode(month, day);
        saveRequestCode(year, month, day, gameType, requestCode);
        String action = getAlarmAction(gameType);
        Intent intent = new Intent(action);
        ((AlarmManager) this.context.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP, timeInMillis, PendingIntent.getBroadcast(this.context, requestCode, intent, 0));
    }

    /**
     * Looks up the stored request code for the month-and-day key, or -1 if it is absent, cancels a
     * PendingIntent with that code and this game's action, then removes the key.
     */
    public void cancelAlarm(int year, int month, int day, String gameType) {
        SharedPreferences sp = this.context.getSharedPreferences("ALAEMSHPFILETAG", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        String key = buildAlarmKey(month, day, gameType);
        Intent intent = new Intent(getAlarmAction(gameType));
        ((AlarmManager) this.context.getSystemService(Context.ALARM_SERVICE)).cancel(PendingIntent.getBroadcast(this.context, sp.getInt(key, -1), intent, 0));
        editor.remove(key);
        editor.commit();
    }

    public void cancelAlarmsForDate(int year, int month) {
        SharedPreferences sp = this.context.getSharedPreferences("ALAEMSHPFILETAG", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // For each game, builds the key from year and month and cancels only when a positive code
        // is stored, so absent keys (read as -1) are left alone.
        for (String gameType : new String[]{LotteryCodes.SSQ, LotteryCodes.DLT, LotteryCodes.SFC}) {
            String alarmKey = buildAlarmKey(year, month, gameType);
            int requestCode = sp.getInt(alarmKey, -1);
            if (requestCode > 0) {
                Intent intent = new Intent(getAlarmAction(gameType));
                ((AlarmManager) this.context.getSystemService(Context.ALARM_SERVICE)).cancel(PendingIntent.getBroadcast(this.context, requestCode, intent, 0));
                editor.remove(alarmKey);
            }
        }
        editor.commit();
    }

    /**
     * Cancelling needs a PendingIntent with the same request code and action used when scheduling,
     * so the action is rebuilt from the type for each stored key under this type's prefix. The
     * removals are committed once, after the loop.
     */
    public void cancelAlarmsOfType(String gameType) {
        AlarmManager am = (AlarmManager) this.context.getSystemService(Context.ALARM_SERVICE);
        SharedPreferences sp = this.context.getSharedPreferences("ALAEMSHPFILETAG", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        for (String key : sp.getAll().keySet()) {
            if (key.startsWith("CALENDAR_ALARM" + gameType)) {
                int requestCode = sp.getInt(key, -1);
                Intent intent = new Intent(getAlarmAction(gameType));
                am.cancel(PendingIntent.getBroadcast(this.context, requestCode, intent, 0));
                editor.remove(key);
            }
        }
        editor.commit();
    }

    /**
     * An unrecognised type yields an empty action.
     */
    private String getAlarmAction(String gameType) {
        String action = "";
        if (gameType.equals(LotteryCodes.SSQ)) {
            action = "com.cysabex.calendar.alarm.ssq";
        } else if (gameType.equals(LotteryCodes.DLT)) {
            action = "com.cysabex.calendar.alarm.dlt";
        } else if (gameType.equals(LotteryCodes.SFC)) {
            action = "com.cysabex.calendar.alarm.sfc";
        }
        return action;
    }

    private int buildRequestCode(int month, int day) {
        // Concatenates the month with the two-digit day, so month 12, day 5 gives "1205", which is
        // 1205. Valid dates give values from 101 to 1231.
        return Integer.parseInt(month + String.format("%02d", new Object[]{Integer.valueOf(day)}));
    }

    private long computeAlarmTime(int year, int month, int day, String gameType) {
        // The third game alarms at 16:00 and the other two at 17:00. Starting from the current
        // time leaves the seconds at their current value.
        int hour = gameType.equals(LotteryCodes.SFC) ? 16 : 17;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    private int saveRequestCode(int year, int month, int day, String gameType, int requestCode) {
        SharedPreferences.Editor editor = this.context.getSharedPreferences("ALAEMSHPFILETAG", Context.MODE_PRIVATE).edit();
        // The key here is built from month and day, e.g. month 3 and day 7 append "307" after the
        // game type.
        editor.putInt(buildAlarmKey(month, day, gameType), requestCode);
        editor.commit();
        return requestCode;
    }

    /**
     * Simple concatenation with no separator; the last part is zero-padded to two digits.
     */
    private String buildAlarmKey(int year, int month, String gameType) {
        return "CALENDAR_ALARM" + gameType + year + String.format("%02d", new Object[]{Integer.valueOf(month)});
    }

    /**
     * Scans every stored key and adds a game when a key exactly equals that game's key for this
     * year and month. Keys in the map are unique, so each game appears at most once.
     */
    public ArrayList<String> getAlarmTypesForMonth(int year, int month) {
        ArrayList<String> gameTypes = new ArrayList<>();
        for (String key : this.context.getSharedPreferences("ALAEMSHPFILETAG", Context.MODE_PRIVATE).getAll().keySet()) {
            if (key.startsWith("CALENDAR_ALARM")) {
                if (key.equals(buildAlarmKey(year, month, LotteryCodes.SSQ))) {
                    gameTypes.add(LotteryCodes.SSQ);
                }
                if (key.equals(buildAlarmKey(year, month, LotteryCodes.DLT))) {
                    gameTypes.add(LotteryCodes.DLT);
                }
                if (key.equals(buildAlarmKey(year, month, LotteryCodes.SFC))) {
                    gameTypes.add(LotteryCodes.SFC);
                }
            }
        }
        return gameTypes;
    }
}
