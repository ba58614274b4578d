/*
 * Shows a lottery calendar paged across three months, loads its day data and the current issue
 * list over the network, and lets the user set draw reminders for a day. onCreate wires up the
 * widgets and buttons, then submits two requests: the calendar request goes to handler and the
 * issue-list request goes to reminderHandler. The static accessors let those handlers read and
 * write this page's private fields. Tapping a day opens a dialog that edits alarms through
 * CalendarAlarmManager. After a successful load the page passes the calendar data to its parent
 * CalenderActivityGroup.
 */
package com.garreno.android.ui.calendar;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garreno.android.data.GameCalendarListBean;
import com.garreno.android.data.bet.AllCurrentTermBean;
import com.garreno.android.data.bet.CurrentTermBean;
import com.garreno.android.ui.BaseUI;
import com.garreno.android.ui.calendar.calendarctol.CalendarLayout;
import com.garreno.android.ui.calendar.calendarctol.CalendarView;
import com.toucai.main.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.CalendarAlarmManager;
import unnamed.CalendarCallback;
import unnamed.CalendarCellDrawer;
import unnamed.CalendarHandler;
import unnamed.GameCalendarParser;
import unnamed.LotteryCodes;
import unnamed.RequestParams;
import unnamed.ResponseParser;

public class CalendarUI extends BaseUI implements View.OnClickListener,
		CalendarLayout.OnDayClickListener, CalendarView.OnMonthChangeListener {
	private CalendarLayout calendarLayout;
	private CalendarView calendarView;
	private TextView monthText;
	private ImageView preButton;
	private ImageView nextButton;
	private GameCalendarListBean calendarListBean;
	private CalenderActivityGroup activityGroup;
	private ProgressDialog progressDialog;
	private CalendarAlarmManager calendarAlarmManager;

	public AllCurrentTermBean allCurrentTerm;
	public HashMap<String, CurrentTermBean> currentTermMap;

	/**
	 * Slots for the three lotteries, in the same index order as issueTextId (qiSSQ, qiDLT, qiSFC);
	 * handed out through getCurrentTerms.
	 */
	private CurrentTermBean currentTerms[] = new CurrentTermBean[3];
	/**
	 * issueTextId and stopTextId are paired by index, and their length of 3 sets how many entries
	 * the loop in onCreate fills in currentTermsTF and stopTimeTF.
	 */
	private int issueTextId[] = { R.id.qiSSQ, R.id.qiDLT, R.id.qiSFC };
	private int stopTextId[] = { R.id.stopSSQ, R.id.stopDLT, R.id.stopSFC };

	private TextView currentTermsTF[] = new TextView[3];
	private TextView stopTimeTF[] = new TextView[3];
	/**
	 * Number of days passed to getCalendarURL when the calendar data is requested.
	 */
	private int requestDayNumber = 90;
	/**
	 * True until the first calendar request has shown its progress dialog; later requests run
	 * without one.
	 */
	private boolean firstQuery = true;
	private ImageView pointImages[] = new ImageView[3];
	/**
	 * Index of the highlighted page point, kept between 0 and 2. It starts at 1, the middle point,
	 * so the user can slide one month back and one month forward.
	 */
	private int pageControl = 1;

	/**
	 * Given to the calendar request, while reminderHandler is given to the issue-list request.
	 */
	private Handler handler = new CalendarCallback(this, this);
	private Handler reminderHandler = new CalendarHandler(this);

	// 供Handler访问页面状态的方法
	public static ProgressDialog getProgressDialog(CalendarUI ui) {
		return ui.progressDialog;
	}

	public static ProgressDialog setProgressDialog(CalendarUI ui,
			ProgressDialog dialog) {
		ui.progressDialog = dialog;
		return dialog;
	}

	public static GameCalendarListBean setCalendarListBean(CalendarUI ui,
			GameCalendarListBean bean) {
		ui.calendarListBean = bean;
		return bean;
	}

	public static boolean setFirstQuery(CalendarUI ui, boolean value) {
		ui.firstQuery = value;
		return value;
	}

	public static CurrentTermBean[] getCurrentTerms(CalendarUI ui) {
		return ui.currentTerms;
	}

	public static TextView[] getCurrentTermsTF(CalendarUI ui) {
		return ui.currentTermsTF;
	}

	public static TextView[] getStopTimeTF(CalendarUI ui) {
		return ui.stopTimeTF;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aicai_lottery_calendar_act);
		setup();
		activityGroup = (CalenderActivityGroup) this.getParent();
		calendarAlarmManager = new CalendarAlarmManager(hostActivity);

		calendarLayout = (CalendarLayout) this.findViewById(R.id.mycalendar);
		// The month listener is set on the view that is current at creation, and onMonthChanged
		// reads the year and month back from this same view.
		calendarView = calendarLayout.getCurrentView();
		calendarView.setOnMonthChangeListener(this);
		calendarLayout.setOnDayClickListener(this);
		preButton = (ImageView) this.findViewById(R.id.button_pre);
		nextButton = (ImageView) this.findViewById(R.id.button_next);
		preButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		// 相应底部的按钮跳转
		((LinearLayout) findViewById(R.id.toSSQ)).setOnClickListener(this);
		((LinearLayout) findViewById(R.id.toDLT)).setOnClickListener(this);
		((LinearLayout) findViewById(R.id.toSFC)).setOnClickListener(this);

		// 显示当前页面指示点的初始化
		pointImages[0] = (ImageView) findViewById(R.id.point1);
		pointImages[1] = (ImageView) findViewById(R.id.point2);
		pointImages[2] = (ImageView) findViewById(R.id.point3);
		// Highlights the middle point, matching the starting pageControl value of 1.
		updatePointImages(pageControl);

		// 设置标题栏显示的月份
		monthText = (TextView) this.findViewById(R.id.month);
		monthText.setText(calendarView.getYear() + "年"
				+ calendarView.getMonth() + "月");

		requestCalendar();

		// The issue and stop-time views are looked up before requestCurrentTerms submits its
		// request, so the arrays exposed by getCurrentTermsTF and getStopTimeTF are already filled
		// by then.
		for (int i = 0; i < issueTextId.length; i++) {
			currentTermsTF[i] = (TextView) findViewById(issueTextId[i]);
			stopTimeTF[i] = (TextView) findViewById(stopTextId[i]);
		}
		requestCurrentTerms();

	}

	private void requestCalendar() {
		// Submits the calendar request for requestDayNumber days with a GameCalendarParser. Only
		// on the first call it also stores a cancelable, indeterminate progress dialog in
		// progressDialog, where the response side can reach it through getProgressDialog.
		String url = GameCalendarListBean.getCalendarURL(requestDayNumber);
		GameCalendarParser parser = new GameCalendarParser(this);
		RequestParams params = new RequestParams(this, url, parser, handler,
				7);
		netClient.submit(params);
		if (firstQuery) {
			progressDialog = ProgressDialog.show(this, "", this
					.getString(R.string.aicai_lottery_connection), true, true);
			firstQuery = false;
		}
	}

	/**
	 * hander调用回调函数
	 */
	public void handleCalendarResponse() {
		// A null bean is reported as a network error. With a bean, statusCode0000 updates and
		// redraws the calendar, statusCode9999 shows a data-failure toast, and any other code
		// leaves the page unchanged.
		if (calendarListBean != null) {
			String code = calendarListBean.getRespCode();
			if (code.equalsIgnoreCase(AppConfig.statusCode0000)) {
				// 设置日历背景
				calendarView.setMonthData(calendarListBean);
				calendarView.invalidate();
				// Stores the loaded data on the parent group, so it lives outside this child
				// activity.
				activityGroup.calendarListBean = calendarListBean;
			} else if (code.equalsIgnoreCase(AppConfig.statusCode9999)) {
				AppUtils
						.showToast(
								hostActivity,
								hostActivity
										.getString(R.string.aicai_lottery_net_connection_data_failure));
			}

		} else {
			AppUtils.showToast(hostActivity, hostActivity
					.getString(R.string.aicai_lottery_NET_ERROR));
		}
	}

	/**
	 * 查询所有彩种的信息
	 * 
	 */
	private void requestCurrentTerms() {
		// Builds the issue-list URL from openBaseUrl, gameIssueListPath and zeroValue; the parsed
		// result goes to reminderHandler.
		String requestUrl = AppUtils.buildRequestUrl(AppConfig.openBaseUrl
				+ AppConfig.gameIssueListPath, AppConfig.zeroValue);
		ResponseParser parser = new ResponseParser();
		RequestParams params = new RequestParams(hostActivity, requestUrl,
				parser, reminderHandler, 18);
		netClient.submit(params);
	}

	@Override
	public void onMonthChanged() {
		monthText.setText(calendarView.getYear() + "年"
				+ calendarView.getMonth() + "月");
	}

	@Override
	public void onDayClick() {
		CalendarCellDrawer selectedCell = calendarView.getSelectedCell();
		// A tap on no cell, or on a hidden cell, opens nothing.
		if (selectedCell == null || !selectedCell.isVisible())
			return;
		openDayDialog(selectedCell);
	}

	/**
	 * 弹出设置彩期提醒的对话框
	 * 
	 * @param calCell
	 *            选中的日期
	 */
	private void openDayDialog(final CalendarCellDrawer calCell) {
		// A reminder can be set only while 16:00 on the chosen day still lies ahead. At 15:00 on
		// the 5th, tapping the 5th opens the dialog; at 16:00 or later it shows a toast with
		// today's date instead.
		Calendar calNow = Calendar.getInstance(); // 当前，验证日期不能小于当前日期
		Calendar calAim = Calendar.getInstance(); // 目标时间
		calAim.set(Calendar.YEAR, calCell.getYear());
		// Cells carry 1-based months while Calendar.MONTH is 0-based, so month 3 becomes index 2.
		calAim.set(Calendar.MONTH, calCell.getMonth() - 1);
		calAim.set(Calendar.DAY_OF_MONTH, calCell.getDay());
		calAim.set(Calendar.HOUR_OF_DAY, 16);
		calAim.set(Calendar.MINUTE, 0);
		calAim.set(Calendar.MILLISECOND, 0);
		if (System.currentTimeMillis() >= calAim.getTimeInMillis()) {// 判断不能小于当前日期
			calNow.setTimeInMillis(System.currentTimeMillis());
			// calNow's month is 0-based as well, hence the +1 when it is written out.
			Toast.makeText(this,
					"今天是" + String.valueOf(calNow.get(Calendar.MONTH) + 1) + "月"
							+ String.valueOf(calNow.get(Calendar.DAY_OF_MONTH))
							+ "号,该彩期已不能设置提醒!", Toast.LENGTH_SHORT).show();
		} else {
			final View layout = View.inflate(this,
					R.layout.aicai_lottery_calendar_dialog, null);
			final Dialog dialog = new Dialog(hostActivity,
					R.style.aicai_lottery_alarmdialog);
			dialog.setContentView(layout);
			Button okBtn = (Button) layout.findViewById(R.id.ok_btn);
			Button exitBtn = (Button) layout.findViewById(R.id.exit_btn);
			TextView dateTxt = (TextView) layout.findViewById(R.id.tv_date);
			final CheckBox cbxSSQ = (CheckBox) layout
					.findViewById(R.id.checkBoxSSQ);
			final CheckBox cbxDLT = (CheckBox) layout
					.findViewById(R.id.checkBoxDLT);
			final CheckBox cbxSFC = (CheckBox) layout
					.findViewById(R.id.checkBoxSFC);
			// 标示该日期有哪些彩种的彩期
			cbxSSQ.setVisibility(calCell.isHasSsq() ? View.VISIBLE : View.GONE);
			cbxDLT.setVisibility(calCell.isHasDlt() ? View.VISIBLE : View.GONE);
			cbxSFC.setVisibility(calCell.isHasSfc() ? View.VISIBLE : View.GONE);
			// Alarms already stored for this month and day pre-check their boxes, so the dialog
			// opens showing what is already scheduled.
			ArrayList<String> calArr = calendarAlarmManager.getAlarmTypesForMonth(calCell
					.getMonth(), calCell.getDay());
			for (String gameId : calArr) {
				if (gameId.equals(LotteryCodes.DOUBLE_COLOR_BALL)) {
					cbxSSQ.setChecked(true);
				}
				if (gameId.equals(LotteryCodes.DA_LE_TOU)) {
					cbxDLT.setChecked(true);
				}
				if (gameId.equals(LotteryCodes.SHENG_FU_CAI)) {
					cbxSFC.setChecked(true);
				}
			}

			dateTxt.setText("  " + calCell.getYear() + "年" + calCell.getMonth()
					+ "月" + calCell.getDay() + "日");
			exitBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			okBtn.setVisibility(View.VISIBLE);
			okBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Alarms for the date are cancelled first and then one is scheduled for each
					// checked box, so the current checkbox state replaces the earlier choice
					// instead of adding to it.
					calendarAlarmManager.cancelAlarmsForDate(calCell.getMonth(),
							calCell.getDay());
					if (cbxSFC.isChecked()) {
						calendarAlarmManager.scheduleAlarm(calCell.getYear(),
								calCell.getMonth(), calCell.getDay(),
								LotteryCodes.SHENG_FU_CAI);
					}
					if (cbxDLT.isChecked()) {
						calendarAlarmManager.scheduleAlarm(calCell.getYear(),
								calCell.getMonth(), calCell.getDay(),
								LotteryCodes.DA_LE_TOU);
					}
					if (cbxSSQ.isChecked()) {
						calendarAlarmManager.scheduleAlarm(calCell.getYear(),
								calCell.getMonth(), calCell.getDay(),
								LotteryCodes.DOUBLE_COLOR_BALL);
					}
					Toast.makeText(hostActivity, "设置成功", Toast.LENGTH_SHORT)
							.show();
					dialog.dismiss();
				}
			});
			dialog.show();// 显示提示窗口
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.button_pre:
			// At either end, or while a slide runs, the click is ignored and no slide happens.
			if (calendarLayout.isAnimating())
				break;
			// Example: from 1, a press moves to 0 and slides back one month. A second press gives
			// -1, which is clamped to 0 with no slide.
			pageControl--;
			if (pageControl < 0) {
				pageControl = 0;
				break;
			}
			updatePointImages(pageControl);
			calendarLayout.slideToPreviousMonth();
			break;
		case R.id.button_next:
			if (calendarLayout.isAnimating())
				break;
			// Mirror of the previous case: 2 is the upper bound, reached after one forward slide
			// from the start.
			pageControl++;
			if (pageControl > 2) {
				pageControl = 2;
				break;
			}
			updatePointImages(pageControl);
			calendarLayout.slideToNextMonth();
			break;
		// The three bottom bars each open the page of the matching lottery through
		// navigateToLottery.
		case R.id.toSSQ:
			AppUtils.navigateToLottery(this,
					LotteryCodes.DOUBLE_COLOR_BALL);
			break;
		case R.id.toDLT:
			AppUtils.navigateToLottery(this, LotteryCodes.DA_LE_TOU);

			break;
		case R.id.toSFC:
			AppUtils.navigateToLottery(this, LotteryCodes.SHENG_FU_CAI);
			break;
		default:
			break;
		}

	}

	/**
	 * Paints the point at index red and the rest gray, so an index outside 0..2 leaves all three
	 * gray.
	 */
	private void updatePointImages(int index) {
		for (int i = 0; i < pointImages.length; i++) {
			if (i == index) {
				pointImages[i]
						.setImageResource(R.drawable.aicai_lottery_cal_date_point_red);
			} else {
				pointImages[i]
						.setImageResource(R.drawable.aicai_lottery_cal_date_point_gray);
			}
		}
	}
}
