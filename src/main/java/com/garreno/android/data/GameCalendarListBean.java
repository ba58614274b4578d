/*
 * Keeps game calendar data keyed by month, and at construction fixes the three months around now
 * and the three game ids covered. Results are stored through addMonthMap and read back through
 * getMonthMap, while getCalendarURL builds the request URL on its own.
 */
package com.garreno.android.data;

import com.velteren.basedata.BaseBean;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import unnamed.AppConfig;
import unnamed.AppUtils;

public class GameCalendarListBean extends BaseBean {

    /**
     * 返回当前时间 前至后 三个月的
     */
    public String months[] = new String[3];

    public String gameIds[]; // gameid

    public String GAMEID_SSQ = "101"; // 双色球

    public String GAMEID_DLT = "201"; // 大乐透

    public String GAMEID_SFC = "401"; // 胜负彩

    public GameCalendarListBean() {
        // Field initializers run before this constructor body, so gameIds becomes "101", "201",
        // "401" here.
        gameIds = new String[]{GAMEID_SSQ, GAMEID_DLT, GAMEID_SFC};
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM");
        // Steps back one month and then forward twice, formatting each step as yyyyMM: previous,
        // current and next month. Calendar.add carries into the year, so in a year's first month
        // months[0] is the prior year's twelfth month. The values are fixed when the bean is built
        // and do not follow later month changes.
        calendar.add(Calendar.MONTH, -1);
        months[0] = sdf.format(calendar.getTime());
        calendar.add(Calendar.MONTH, 1);
        months[1] = sdf.format(calendar.getTime());
        calendar.add(Calendar.MONTH, 1);
        months[2] = sdf.format(calendar.getTime());
    }

    private HashMap<String, HashMap<String, int[]>> monthMap = new HashMap<String, HashMap<String, int[]>>();

    /**
     * 传递进来的应该是一个经过整理的class,其中应该是一个HashMap
     *
     * @param month
     * @param map
     */
    public void addMonthMap(String month, HashMap<String, int[]> map) {
        // A second call for the same month replaces the earlier map; getMonthMap returns this same
        // live map, not a copy.
        monthMap.put(month, map);
    }

    public HashMap<String, HashMap<String, int[]>> getMonthMap() {
        return monthMap;
    }

    public String GAMECALENDAR = "gameCalendar"; // 返回值

    public static String getCalendarURL(int dateCount) {
        String calendarurl = "";
        StringBuffer buffer = new StringBuffer();
        buffer.append(AppConfig.BASE_URL);

        buffer.append(AppConfig.GAME_CALENDAR_PATH);
        buffer.append(AppConfig.CALENDAR_GAME_PARAM);
        // The game and method parameters are fixed at "2" and "1"; only dateCount varies, appended
        // as a decimal integer.
        buffer.append("2");
        buffer.append(AppConfig.CALENDAR_METHOD_PARAM);
        buffer.append("1");
        buffer.append(AppConfig.CALENDAR_COUNT_PARAM);
        buffer.append(dateCount);

        calendarurl = buffer.toString();
        return AppUtils.buildRequestUrl(calendarurl, AppConfig.DEFAULT_REQUEST_TYPE);
    }

}
