/*
 * Checks the lottery calendar reached from the user centre. It covers the draw-day marks for every
 * day of the month, the current-issue deadlines, paging to the next month and jumping to a bet
 * page. It also covers reminder alarms set from the settings page, from one day's dialog, and from
 * CalendarAlarmManager directly. openCalendar logs in through the StubServer and waits for the
 * group's calendar data, and the three screen tests start from it. Alarms are read through
 * ShadowAlarmManager, and one fired alarm is followed through AlarmDialog and BootUI to the
 * desktop opening the bet page. tearDown clears AppState.loginUser so a login does not carry into
 * the next test.
 */
package com.garreno.android.ui.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.cysabex.main.BootUI;
import com.garreno.android.ui.calendar.calendarctol.CalendarLayout;
import com.garreno.android.ui.calendar.calendarctol.CalendarView;
import com.garreno.android.ui.kj.KjTestKit;
import com.garreno.android.ui.user.UserTestSteps;
import com.toucai.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;
import java.util.List;

import testsupport.AppTestSupport;
import unnamed.AppState;
import unnamed.AppUtils;
import unnamed.CalendarCellData;

/** 彩票日历（用户中心的“日历”）：开奖日、翻月、去投注；日历提醒：按彩种设定、闹钟响起 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class CalendarTest {

	@org.junit.After
	public void tearDown() {
		AppState.loginUser = null;
	}

	/**
	 * Returns only after calendarListBean is non-null, so later checks see loaded data.
	 */
	private static CalenderActivityGroup openCalendar() {
		// 登录后用户中心页上的“日历”
		com.garreno.android.ui.DesktopUI desk = UserTestSteps.loggedInDesktop(AppTestSupport.startServer(), "calendar01", "pw123456");
		UserTestSteps.tapInUserCentre(desk, desk.loginView.calendarLayout);
		final CalenderActivityGroup group = KjTestKit.next(desk, CalenderActivityGroup.class);
		assertTrue(KjTestKit.waitFor(() -> group.calendarListBean != null));
		return group;
	}

	/** 双色球 二四日、大乐透 一三六、胜负彩 三六（替身数据的规则）在本月每一天上标对 */
	@Test
	public void calendarMarksGameDaysAndPagesMonths() {
		CalenderActivityGroup group = openCalendar();
		// The group hosts child activities, and its manager's current one is the calendar page.
		CalendarUI cal = (CalendarUI) group.manager.getCurrentActivity();
		CalendarView view = ((CalendarLayout) cal.findViewById(R.id.mycalendar)).getCurrentView();
		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH) + 1;
		// c walks through every day of the current month. markGameDays fills the flags of a fresh
		// cell, and each flag is compared with the weekday rule for its game.
		for (int day = 1; day <= c.getActualMaximum(Calendar.DAY_OF_MONTH); day++) {
			c.set(Calendar.DAY_OF_MONTH, day);
			int w = c.get(Calendar.DAY_OF_WEEK);
			CalendarCellData cell = new CalendarCellData(year, month, day);
			view.markGameDays(cell);
			assertEquals("ssq " + day, w == Calendar.TUESDAY || w == Calendar.THURSDAY || w == Calendar.SUNDAY, cell.isHasSsq());
			assertEquals("dlt " + day, w == Calendar.MONDAY || w == Calendar.WEDNESDAY || w == Calendar.SATURDAY, cell.isHasDlt());
			assertEquals("sfc " + day, w == Calendar.WEDNESDAY || w == Calendar.SATURDAY, cell.isHasSfc());
		}
		// 双色球当前期的截止
		final TextView ssqIssue = (TextView) cal.findViewById(R.id.qiSSQ);
		assertTrue(KjTestKit.waitFor(() -> ssqIssue.getText().toString().matches("第\\d+期截止")));
		// 胜负彩的当前期与截止时间
		assertEquals("第26191期截止", ((TextView) cal.findViewById(R.id.qiSFC)).getText().toString());
		// The loop left c on the month's last day, so it is reset to now before moving to
		// tomorrow.
		c = Calendar.getInstance();
		c.add(Calendar.DATE, 1);
		// The expected deadline is tomorrow at 15:00:00, with the date formatted as yyyy-MM-dd.
		assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").format(c.getTime()) + " 15:00:00", ((TextView) cal.findViewById(R.id.stopSFC)).getText().toString());
		TextView monthText = (TextView) cal.findViewById(R.id.month);
		assertEquals(year + "年" + month + "月", monthText.getText().toString());
		AppTestSupport.shot(monthText, "calendar-month");
		AppTestSupport.tap(cal.findViewById(R.id.button_next));
		// 翻月有滑动动画，让时钟走过它
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
		// Setting day 1 before adding a month avoids end-of-month clamping. From 31 January the
		// result is 1 February, and from December the year rolls over.
		Calendar next = Calendar.getInstance();
		next.set(Calendar.DAY_OF_MONTH, 1);
		next.add(Calendar.MONTH, 1);
		assertEquals(next.get(Calendar.YEAR) + "年" + (next.get(Calendar.MONTH) + 1) + "月", monthText.getText().toString());
		// 底部的彩种按钮跳到该彩种的投注页
		AppTestSupport.tap(cal.findViewById(R.id.toSSQ));
		Intent bet = shadowOf(cal).getNextStartedActivity();
		// The bet page may be started by the calendar activity or by its hosting group, so both
		// are checked.
		if (bet == null) {
			bet = shadowOf(group).getNextStartedActivity();
		}
		assertEquals("com.garreno.android.ui.bet.ssq.SsqCenterUI", bet.getComponent().getClassName());
	}

	/** “全部提醒”：本月与下月每个双色球开奖日 17:00 一个闹钟；响起时弹出提醒，确定后回到 App 去购彩 */
	@Test
	public void remindersScheduleAlarmsThatShowTheAlarmDialog() {
		CalenderActivityGroup group = openCalendar();
		AppTestSupport.tap(group.findViewById(R.id.tv_tit_tx));
		AlarmSettingUI setting = (AlarmSettingUI) group.manager.getCurrentActivity();
		AppTestSupport.tap(setting.findViewById(R.id.tv_SSQ));
		AppTestSupport.tap(setting.findViewById(R.id.radioAll));
		AppTestSupport.tap(setting.findViewById(R.id.okButton));

		AlarmManager am = (AlarmManager) setting.getSystemService(Context.ALARM_SERVICE);
		List<ShadowAlarmManager.ScheduledAlarm> alarms = shadowOf(am).getScheduledAlarms();
		assertFalse(alarms.isEmpty());
		Calendar now = Calendar.getInstance();
		// Every scheduled alarm must fall at 17:00 on a ssq draw weekday, in this month or the
		// next.
		for (ShadowAlarmManager.ScheduledAlarm a : alarms) {
			Calendar at = Calendar.getInstance();
			at.setTimeInMillis(a.getTriggerAtMs());
			assertEquals(17, at.get(Calendar.HOUR_OF_DAY));
			int w = at.get(Calendar.DAY_OF_WEEK);
			assertTrue(w == Calendar.TUESDAY || w == Calendar.THURSDAY || w == Calendar.SUNDAY);
			// Months apart across a year change: now December 2030 and an alarm in January 2031
			// give 1 × 12 + 0 − 11 = 1.
			int months = (at.get(Calendar.YEAR) - now.get(Calendar.YEAR)) * 12 + at.get(Calendar.MONTH) - now.get(Calendar.MONTH);
			assertTrue(months == 0 || months == 1);
		}

		// 闹钟响起：广播到 CalendarAlarmReceiver，弹出 AlarmDialog
		try {
			// Sends the alarm's PendingIntent as AlarmManager would when it fires; a cancelled
			// intent fails the test.
			alarms.get(0).operation.send();
		} catch (android.app.PendingIntent.CanceledException e) {
			throw new AssertionError(e);
		}
		// settle lets the receiver run before the started activity is read.
		KjTestKit.settle();
		Intent dialogIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(AlarmDialog.class.getName(), dialogIntent.getComponent().getClassName());
		assertEquals("101", dialogIntent.getStringExtra("GAMEID"));
		AlarmDialog dialog = Robolectric.buildActivity(AlarmDialog.class, dialogIntent).setup().get();
		String text = ((TextView) dialog.findViewById(R.id.notify_tv)).getText().toString();
		assertTrue(text, text.startsWith("双色球购彩时间到"));
		AppTestSupport.tap(dialog.findViewById(R.id.exit_ok));
		// The ok button stores the game id in a tracking preference. The desktop reads it after
		// launch and then clears it to "".
		assertEquals("101", AppUtils.getTrackPref(dialog, "ALARM_TO_LOTTERY"));
		Intent boot = shadowOf(dialog).getNextStartedActivity();
		assertEquals(BootUI.class.getName(), boot.getComponent().getClassName());
		// App 启动：闪屏过后进桌面，桌面打开双色球的投注页
		final android.app.Application app = RuntimeEnvironment.getApplication();
		Robolectric.buildActivity(BootUI.class, boot).setup();
		// BootUI starts the desktop only after its splash, so the test waits for that start.
		assertTrue(KjTestKit.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null));
		Intent deskIntent = shadowOf(app).getNextStartedActivity();
		assertEquals(com.garreno.android.ui.DesktopUI.class.getName(), deskIntent.getComponent().getClassName());
		com.garreno.android.ui.DesktopUI desk = Robolectric.buildActivity(com.garreno.android.ui.DesktopUI.class, deskIntent).setup().get();
		assertEquals("com.garreno.android.ui.bet.ssq.SsqCenterUI", shadowOf(desk).getNextStartedActivity().getComponent().getClassName());
		assertEquals("", AppUtils.getTrackPref(desk, "ALARM_TO_LOTTERY"));

		// “不提醒”取消全部
		AppTestSupport.tap(setting.findViewById(R.id.tv_SSQ));
		AppTestSupport.tap(setting.findViewById(R.id.radioNone));
		AppTestSupport.tap(setting.findViewById(R.id.okButton));
		assertTrue(shadowOf(am).getScheduledAlarms().isEmpty());
	}

	/** 点一天：只列当天开奖的彩种；勾选后当天提醒，胜负彩 16:00、其余 17:00 */
	@Test
	public void dayDetailsSetRemindersForThatDay() {
		CalenderActivityGroup group = openCalendar();
		CalendarUI cal = (CalendarUI) group.manager.getCurrentActivity();
		CalendarView view = ((CalendarLayout) cal.findViewById(R.id.mycalendar)).getCurrentView();
		// The tap position is computed from the view's size, so the view must already be laid out.
		assertTrue(view.getWidth() > 0 && view.getHeight() > 0);
		// 找下一个周三或周六（大乐透与胜负彩都开奖、双色球不开），可能在下个月
		Calendar target = Calendar.getInstance();
		// The search starts from tomorrow, so today is never chosen even when it is a Wednesday or
		// Saturday.
		do {
			target.add(Calendar.DAY_OF_MONTH, 1);
		} while (target.get(Calendar.DAY_OF_WEEK) != Calendar.WEDNESDAY && target.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY);
		// When the target falls in the next month, the calendar is paged forward and its new
		// current view is used for the tap.
		if (target.get(Calendar.MONTH) != Calendar.getInstance().get(Calendar.MONTH)) {
			AppTestSupport.tap(cal.findViewById(R.id.button_next));
			shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
			view = ((CalendarLayout) cal.findViewById(R.id.mycalendar)).getCurrentView();
		}
		// 像看日历一样找到那天的格子（第 0 行是星期，周日在最左），点一下
		Calendar first = (Calendar) target.clone();
		first.set(Calendar.DAY_OF_MONTH, 1);
		// The index counts from the first of the month, and DAY_OF_WEEK − 1 puts Sunday in column
		// 0. Example: if the 1st is a Wednesday (4) and the target is the 10th, cell = 3 + 9 = 12,
		// column 12 % 7 = 5 and row 1 + 12 / 7 = 2.
		int cell = first.get(Calendar.DAY_OF_WEEK) - 1 + target.get(Calendar.DAY_OF_MONTH) - 1;
		int cw = view.getWidth() / 7;
		// The view has seven rows of equal height, the weekday header plus six weeks, and the tap
		// lands on the centre of the cell.
		int ch = view.getHeight() / 7;
		KjTestKit.tapAt(cal.findViewById(R.id.mycalendar), (cell % 7) * cw + cw / 2, (1 + cell / 7) * ch + ch / 2);
		android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		assertEquals(android.view.View.GONE, dialog.findViewById(R.id.checkBoxSSQ).getVisibility());
		assertEquals(android.view.View.VISIBLE, dialog.findViewById(R.id.checkBoxDLT).getVisibility());
		assertEquals(android.view.View.VISIBLE, dialog.findViewById(R.id.checkBoxSFC).getVisibility());
		AppTestSupport.tap(dialog.findViewById(R.id.checkBoxDLT));
		AppTestSupport.tap(dialog.findViewById(R.id.checkBoxSFC));
		AppTestSupport.shot(dialog.findViewById(R.id.ok_btn), "calendar-dialog");
		// 对话框有实底色，宽得放下日期
		TextView date = (TextView) dialog.findViewById(R.id.tv_date);
		// One line that is wider than the measured text shows the date is neither wrapped nor cut.
		assertTrue(date.getLayout().getLineCount() == 1 && date.getWidth() > date.getPaint().measureText(date.getText().toString()));
		AppTestSupport.tap(dialog.findViewById(R.id.ok_btn));

		AlarmManager am = (AlarmManager) cal.getSystemService(Context.ALARM_SERVICE);
		List<ShadowAlarmManager.ScheduledAlarm> alarms = shadowOf(am).getScheduledAlarms();
		// There are exactly two alarms, one per ticked game, both on the target day; their hours
		// must be 16 and 17.
		assertEquals(2, alarms.size());
		java.util.Set<Integer> hours = new java.util.HashSet<Integer>();
		for (ShadowAlarmManager.ScheduledAlarm a : alarms) {
			Calendar at = Calendar.getInstance();
			at.setTimeInMillis(a.getTriggerAtMs());
			assertEquals(target.get(Calendar.DAY_OF_MONTH), at.get(Calendar.DAY_OF_MONTH));
			hours.add(at.get(Calendar.HOUR_OF_DAY));
		}
		assertEquals(new java.util.HashSet<Integer>(java.util.Arrays.asList(16, 17)), hours);
	}

	/** 12月5日与1月25日的提醒各记各的：取消前者不会取消后者 */
	@Test
	public void cancellingOneDayKeepsTheReminderOfAnotherDay() {
		// Schedules two ssq alarms in different years without any screen; after cancelling the
		// first, only the alarm on day 25 may remain.
		unnamed.CalendarAlarmManager alarms = new unnamed.CalendarAlarmManager(RuntimeEnvironment.getApplication());
		alarms.scheduleAlarm(2030, 12, 5, unnamed.LotteryCodes.SSQ);
		alarms.scheduleAlarm(2031, 1, 25, unnamed.LotteryCodes.SSQ);
		alarms.cancelAlarm(2030, 12, 5, unnamed.LotteryCodes.SSQ);
		List<ShadowAlarmManager.ScheduledAlarm> left = shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
		assertEquals(1, left.size());
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(left.get(0).getTriggerAtMs());
		assertEquals(25, at.get(Calendar.DAY_OF_MONTH));
	}
}
