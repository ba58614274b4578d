/*
 * Screen for choosing how lottery reminders are set, with three modes shown as radio buttons and
 * tabs for three games. Its state lives in private fields that AlarmSettingClickListener,
 * registered on the tabs and the OK button, reads and writes through the static accessors. On
 * create it finds the views, adds a label to the title bar, reads the stored mode for
 * DOUBLE_COLOR_BALL from CalendarAlarmManager and shows it through applyMode. Modes are 0 for the
 * month option, 1 for radioAll and 2 for radioNone, and radioIdToMode turns a checked radio id
 * into one of these.
 */
package com.garreno.android.ui.calendar;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garreno.android.ui.BaseUI;
import com.toucai.main.R;

import unnamed.AlarmSettingClickListener;
import unnamed.CalendarAlarmManager;
import unnamed.LotteryCodes;

public class AlarmSettingUI extends BaseUI {
	private RelativeLayout titleBar;
	private TextView ssqTab;
	private TextView dltTab;
	private TextView sfcTab;
	private TextView ssqLabel;
	private RadioGroup radioGroup;
	private RadioButton monthRadio;
	private CalendarAlarmManager alarmStore;
	private View.OnClickListener clickListener;
	private Button okButton;	
	private CalenderActivityGroup parentGroup;
	/**
	 * Holds 0, 1 or 2, as produced by radioIdToMode.
	 */
	private int reminderMode = 0;
	/**
	 * Starts on DOUBLE_COLOR_BALL, matching the setting initViews loads and the 双色球 label text.
	 */
	private String gameId = LotteryCodes.DOUBLE_COLOR_BALL;
	private int selectedRadio = 0;
	
	public AlarmSettingUI() {
		// Built in the constructor, so both exist before onCreate; the single listener instance
		// serves the three tabs and the OK button.
		alarmStore = new CalendarAlarmManager(this);
		clickListener = new AlarmSettingClickListener(this);
	}

	// 供点击监听器访问的静态方法
	public static int setReminderMode(AlarmSettingUI ui, int mode) {
		ui.reminderMode = mode;
		return mode;
	}

	public static TextView getSsqLabel(AlarmSettingUI ui) {
		return ui.ssqLabel;
	}

	public static String setGameId(AlarmSettingUI ui, String gameId) {
		ui.gameId = gameId;
		return gameId;
	}

	public static String getGameId(AlarmSettingUI ui) {
		return ui.gameId;
	}

	public static void applyModeFor(AlarmSettingUI ui, int mode) {
		ui.applyMode(mode);
	}

	public static int setSelectedRadio(AlarmSettingUI ui, int selected) {
		ui.selectedRadio = selected;
		return selected;
	}

	public static CalendarAlarmManager getAlarmStore(AlarmSettingUI ui) {
		return ui.alarmStore;
	}

	public static int getReminderMode(AlarmSettingUI ui) {
		return ui.reminderMode;
	}

	public static int radioIdToModeFor(AlarmSettingUI ui, int radioId) {
		return ui.radioIdToMode(radioId);
	}

	public static RadioGroup getRadioGroup(AlarmSettingUI ui) {
		return ui.radioGroup;
	}

	public static RadioButton getMonthRadio(AlarmSettingUI ui) {
		return ui.monthRadio;
	}

	public static int getSelectedRadio(AlarmSettingUI ui) {
		return ui.selectedRadio;
	}

	public static CalenderActivityGroup getParentGroup(AlarmSettingUI ui) {
		return ui.parentGroup;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aicai_lottery_calendar_alarmsetting);
		setup();
		initViews();
	}
	
	private void initViews() {
		// The cast requires this screen to be hosted inside a CalenderActivityGroup; otherwise it
		// throws ClassCastException.
		parentGroup = (CalenderActivityGroup)getParent();
		titleBar = (RelativeLayout)findViewById(R.id.layout_title_bar);
		ssqTab = (TextView)findViewById(R.id.tv_SSQ);
		dltTab = (TextView)findViewById(R.id.tv_DLT);
		sfcTab = (TextView)findViewById(R.id.tv_SFC);
		ssqTab.setOnClickListener(clickListener);
		dltTab.setOnClickListener(clickListener);
		sfcTab.setOnClickListener(clickListener);
		// The label is created in code and centred vertically in the title bar. Its text starts as
		// 双色球 to match the default gameId, and the listener reaches it through getSsqLabel.
		ssqLabel = new TextView(this);
		ssqLabel.setBackgroundResource(R.drawable.aicai_lottery_cal_tx_btn);
		ssqLabel.setTextColor(0xffffffff);
		ssqLabel.setText("双色球");
		ssqLabel.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams labelRelativeLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
		labelRelativeLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

		titleBar.addView(ssqLabel, labelRelativeLayoutParams);	
		
		radioGroup = (RadioGroup)findViewById(R.id.radioGroupSetting);
		// radioGroup and monthRadio must be found before applyMode, which checks the group and
		// sets the month radio's text.
		selectedRadio = alarmStore.getAlarmSetting(LotteryCodes.DOUBLE_COLOR_BALL);
		monthRadio = (RadioButton)findViewById(R.id.radioMonth);
		applyMode(selectedRadio);
		okButton = (Button)findViewById(R.id.okButton);
		okButton.setOnClickListener(clickListener);
	}
	
	private String buildMonthTitle(int year, int month) {
		// For month 7 the result is the label, a line break and a tab, then the year followed by
		// 年, 7 and 月 in parentheses.
		return "  一键设置当前月提醒事项\n\t(" + year + "年" + month + "月" + ")";
	}
		
	/**
	 * radioMonth and any unknown id fall through to 0, the month mode.
	 */
	private int radioIdToMode(int radioId) {
		int result = 0;
		switch (radioId) {
		case R.id.radioAll:
			result = 1;
			break;
		case R.id.radioNone:
			result = 2;
			break;
		}
		return result;
	}
	
	private void applyMode(int mode) {
		switch (mode) {
		case 0:
			radioGroup.check(R.id.radioMonth);
			try {
				// The stored month is read for the current gameId. The first four characters parse
				// as the year and the rest as the month, so a tail of '07' gives month 7. A null,
				// short or non-numeric value ends in the catch and shows the label without a date.
				String currentSetting = alarmStore.getAlarmMonth(gameId);
				String yearStr = currentSetting.substring(0, 4);
				String monthStr = currentSetting.substring(4);
				int year = Integer.parseInt(yearStr);
				int month = Integer.parseInt(monthStr);				
				monthRadio.setText(buildMonthTitle(year, month));
			} catch (Exception e) {
				monthRadio.setText("  一键设置当前月提醒事项");
			}
			
			break;
		case 1:
			radioGroup.check(R.id.radioAll);
			monthRadio.setText("  一键设置当前月提醒事项");
			break;
		case 2:
			radioGroup.check(R.id.radioNone);
			monthRadio.setText("  一键设置当前月提醒事项");
			break;
		// Any other value checks radioNone, the same as mode 2.
		default:
			radioGroup.check(R.id.radioNone);
			monthRadio.setText("  一键设置当前月提醒事项");
			break;
		}
	}
	
	/**
	 * Moves the view by the given x and y deltas over 200 ms. setFillAfter keeps it drawn at the
	 * end position, while its layout position stays where it was.
	 */
	public void slideView(View view,int start, int end,int startY,int endY) {
        TranslateAnimation animation = new TranslateAnimation(start, end, startY, endY);
        animation.setDuration(200);
        animation.setFillAfter(true); 
        view.startAnimation(animation);
    }
}
