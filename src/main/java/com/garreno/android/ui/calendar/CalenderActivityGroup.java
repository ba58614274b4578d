/*
 * Hosts one child activity at a time inside container, and two title tabs switch between the
 * calendar page and the reminder page. switchActivity clears the previous child, starts the
 * requested class through the LocalActivityManager and inserts that child's decor view. initViews
 * makes the first such switch, to currentActClass. Child pages share state through public fields,
 * such as calendarListBean, which CalendarUI sets. The back key finishes the group and then clears
 * its references.
 */
package com.garreno.android.ui.calendar;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garreno.android.data.GameCalendarListBean;
import com.toucai.main.R;

public class CalenderActivityGroup extends ActivityGroup implements
		View.OnClickListener {
	/**
	 * Holds the current child's decor view and is emptied on every switch.
	 */
	public ViewGroup container;
	private LinearLayout layout;
	private TextView calendar, reminder;
	private Button backButton;

	/**
	 * Sent as the extra value when the calendar tab is opened. After a switch to currentActClass it
	 * holds the value passed to switchActivity.
	 */
	public String currentActName = "彩票日历";
	// 第一次启动彩票日历
	public Class<?> currentActClass = CalendarUI.class;

	public LocalActivityManager manager;
	public Activity activity;
	public String[] text = { "彩票日历", "日历提醒" };

	/**
	 * Holds the calendar data that CalendarUI writes after a successful load.
	 */
	public GameCalendarListBean calendarListBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		initViews();

	}

	/**
	 * 日历页面的初始化，主要初始化各个控件，并为其控件设置监听事件.
	 * 
	 */
	public void initViews() {
		// 设置为无标题模式
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// requestWindowFeature must run before setContentView, which is why the no-title feature
		// is requested first.
		setContentView(R.layout.aicai_lottery_cal_group);
		layout = (LinearLayout) findViewById(R.id.layout);
		calendar = (TextView) findViewById(R.id.tv_tit_rili);
		reminder = (TextView) findViewById(R.id.tv_tit_tx);
		backButton = (Button) findViewById(R.id.btn_back);
		container = (ViewGroup) findViewById(R.id.container);
		// bindListeners是用来为控件设置监听事件
		bindListeners();
		// 启动彩票日历页面
		switchActivity("className", currentActClass, "curActName", currentActName);
	}

	/**
	 * 为控件设置监听器
	 * 
	 */
	public void bindListeners() {
		reminder.setOnClickListener(this);
		calendar.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	/**
	 * 切换页面
	 * 
	 * @param id
	 *            要打开的界面标识
	 * @param cls
	 *            要打开的界面类
	 * @param extraKey
	 *            用于传输数据的Key
	 * @param extraValue
	 *            用于传输数据的值
	 */
	public void switchActivity(String id, Class<?> cls, String extraKey,
			String extraValue) {
		// Stores the title sent to the calendar activity.
		if (cls == currentActClass)
			this.currentActName = extraValue;
		// The manager is fetched on the first switch and reused afterwards.
		if (manager == null) {
			manager = getLocalActivityManager();
		}
		// Views and activities are cleared first. That way startActivity, called with the fixed id
		// "className", does not find the previous child, and the container never shows two pages
		// at once.
		container.removeAllViews();
		manager.removeAllActivities();
		// 启动要打开的Activity
		manager.startActivity(id, createIntent(cls, extraKey, extraValue));
		container.addView(manager.getActivity(id).getWindow().getDecorView(),
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.FILL_PARENT));
	}

	public Intent createIntent(Class<?> cls, String extraKey, String extraValue) {
		Intent intent = new Intent(this, cls).addFlags(
				Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// The extra is added only when both key and value are non-null; otherwise the intent
		// carries no extra.
		if (extraKey != null && extraValue != null)
			intent.putExtra(extraKey, extraValue);
		return intent;
	}

	public void finishGroup() {
		// finish runs before the fields are nulled. Afterwards container and currentActClass are
		// null, so switchActivity cannot be used again.
		activity.finish();
		clearReferences();

	}

	public void clearReferences() {
		activity = null;
		container = null;
		currentActName = null;
		currentActClass = null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		// Back is consumed here and closes the whole group, not just the child; every other key
		// takes the default path.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishGroup();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The title back button calls finish directly, without clearReferences.
		case R.id.btn_back:
			finish();
			break;
		case R.id.tv_tit_rili:
			// Selecting a tab moves the background highlight to that side and swaps the two text
			// colors before switching the child.
			layout
					.setBackgroundResource(R.drawable.aicai_lottery_cal_tit_tbn_left);
			calendar.setTextColor(getResources().getColor(
					R.color.aicai_lottery_cal_tit_rili));
			reminder.setTextColor(getResources().getColor(
					R.color.aicai_lottery_cal_tit_tx));
			// 切换到彩票日历Activity
			switchActivity("className", currentActClass, "curActName",
					currentActName);
			break;
		case R.id.tv_tit_tx:
			layout
					.setBackgroundResource(R.drawable.aicai_lottery_cal_tit_tbn_right);
			calendar.setTextColor(getResources().getColor(
					R.color.aicai_lottery_cal_tit_tx));
			reminder.setTextColor(getResources().getColor(
					R.color.aicai_lottery_cal_tit_rili));
			// 切换到日历提醒Activity
			switchActivity("className", AlarmSettingUI.class, "curActName",
					"日历提醒");
			break;
		default:
			break;
		}
	}
}
