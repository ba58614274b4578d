/*
 * Reminder screen shown for a lottery game named by the GAMEID extra. On create it cancels today's
 * alarm for that game, lights the screen over the lock screen and writes the game's message. Each
 * resume takes a short wake lock and rings and/or vibrates according to the ringer mode, and each
 * pause undoes both. The OK button records the game in a preference, opens BootUI and clears that
 * preference five seconds later. The close and exit buttons and the back key stop the alerts and
 * close the screen, and a keyguard lock taken on create is re-enabled in onDestroy.
 */
package com.garreno.android.ui.calendar;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.cysabex.main.BootUI;
import com.garreno.android.ui.BaseUI;
import com.baidu.mobstat.StatService;
import com.toucai.main.R;

import java.util.Date;

import unnamed.AppUtils;
import unnamed.CalendarAlarmManager;
import unnamed.LotteryCodes;

public class AlarmDialog extends BaseUI implements android.view.View.OnClickListener {

	private Button okButton;
	private Button closeButton;
	private Button exitButton;
	private TextView notifyText;
	private AudioManager audioManager;
	private MediaPlayer mediaPlayer;
	private Vibrator vibrator;
	private PowerManager.WakeLock wakeLock;
	private KeyguardManager.KeyguardLock keyguardLock;
	private String gameId;
	/**
	 * Default title used in the message and in StatService events when gameId matches none of the
	 * three codes in showGameTitle.
	 */
	private String gameName = "双色球";
	private String alarmMessage = "购彩时间到，准时购买静候大奖!";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.aicai_lottery_cal_alarmdialog);
		// gameId must be non-null, since showGameTitle calls equals on it and reportAlarmEvent
		// passes it on.
		gameId = getIntent().getStringExtra("GAMEID");
		setup();
		notifyText = (TextView)findViewById(R.id.notify_tv);
		closeButton = (Button)findViewById(R.id.exit_close);
		okButton = (Button)findViewById(R.id.exit_ok);
		exitButton = (Button)findViewById(R.id.exit_btn);
		closeButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
		exitButton.setOnClickListener(this);

		reportAlarmEvent();
		// 唤醒手机屏，取消键盘锁（即不用手动解锁）
		wakeScreenAndDismissKeyguard();
		showGameTitle();		
	}
	
	// 闹铃响后在App级别取消当天该彩种的闹钟，使其下次不再响起
	private void reportAlarmEvent() {
		// Date.getMonth counts from 0, so 1 is added to give 1 to 12. getYear is passed unchanged,
		// as the year minus 1900, and getDate is the day of the month.
		CalendarAlarmManager calendarAlarmManager = new CalendarAlarmManager(this);
		Date curDate = new Date();
		int year = curDate.getYear();
		int month = curDate.getMonth() + 1;
		int day = curDate.getDate();
		calendarAlarmManager.cancelAlarm(year, month, day, gameId);		
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Only the base class handles a new intent, so gameId and the message stay those read in
		// onCreate.
		super.onNewIntent(intent);
		
	}
	
	private void applyRingerMode() {
		// Silent mode gives no alert, vibrate mode only vibrates, and normal mode plays the
		// notification sound and vibrates.
		audioManager = (AudioManager) hostActivity.getSystemService(Context.AUDIO_SERVICE);
		int ringerMode = audioManager.getRingerMode();
		switch (ringerMode) {
		case AudioManager.RINGER_MODE_SILENT:
			break;
		case AudioManager.RINGER_MODE_VIBRATE:
			vibrate();
			break;
		case AudioManager.RINGER_MODE_NORMAL:
			playRingtone();
			vibrate();
			break;
		}
	}
	
	/**
	 * The window flags turn the screen on and show this window over the lock screen. When the
	 * keyguard restricts input, it is also disabled through a KeyguardLock, which is kept in
	 * keyguardLock so that onDestroy can re-enable it.
	 */
	private void wakeScreenAndDismissKeyguard() {
		//亮屏
        getWindow().getAttributes().flags |= (WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
        		WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
        		WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        if (keyguardManager.inKeyguardRestrictedInputMode()) {
        	KeyguardManager.KeyguardLock lock = keyguardManager.newKeyguardLock(getLocalClassName());
        	lock.disableKeyguard();
        	keyguardLock = lock;
        } 
	}

	@Override
	protected void onDestroy() {
		// Re-enables only a keyguard this screen disabled; clearing the field stops a second call
		// from re-enabling it again.
		if (keyguardLock != null) {
			keyguardLock.reenableKeyguard();
			keyguardLock = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume and is paired with releaseWakeLock and stopAlerts in onPause, so
		// the alerts start again each time the screen comes back.
		acquireWakeLock();
		applyRingerMode();
	}

	private void acquireWakeLock() {
		if (wakeLock == null) {
			PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
			wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK,
					getClass().getCanonicalName());
			// The 5000 ms timeout lets the lock lapse on its own even if onPause never runs.
			wakeLock.acquire(5000L);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		releaseWakeLock();
		stopAlerts();
	}
	
	/**
	 * Each alert is stopped in its own try block, so a failure with the player still cancels
	 * vibration. The fields are nulled so that the next resume creates fresh ones.
	 */
	private void stopAlerts() {
		// stop ringtone
		try {
			if (mediaPlayer != null) {
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.stop();
				}
				mediaPlayer.release();
				mediaPlayer = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}	
		// stop vibration
		try {
			if (vibrator != null) {
				vibrator.cancel();
				vibrator = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void releaseWakeLock() {
		if (wakeLock != null) {
			// The timed lock may already have lapsed by itself, so release is called only while it
			// is still held.
			if (wakeLock.isHeld()) {
				wakeLock.release();
			}
			wakeLock = null;
		}
	}
	
	private void showGameTitle() {
		// Only three game codes set a title and message; for any other code the text keeps its
		// layout value and gameName stays 双色球.
		if (gameId.equals(LotteryCodes.DOUBLE_COLOR_BALL)) {
			gameName = "双色球";
			notifyText.setText(gameName + alarmMessage);
		} else if (gameId.equals(LotteryCodes.DA_LE_TOU)) {
			gameName = "大乐透";
			notifyText.setText(gameName + alarmMessage);
		} else if (gameId.equals(LotteryCodes.SHENG_FU_CAI)) {
			gameName = "胜负彩";
			notifyText.setText(gameName + alarmMessage);
		}
	}
	
	private void openLottery() {
		// 记录闹钟事件，用于跳转
		AppUtils.putTrackPref(this, "ALARM_TO_LOTTERY", gameId);
		// FLAG_ACTIVITY_NEW_TASK starts BootUI in its own task; finish then closes this screen.
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClass(this, BootUI.class);
		startActivity(intent);
		clearPendingAlarm();
		finish();
	}
	
	// 5秒后清理ALARM_TO_LOTTERY事件	
	public void clearPendingAlarm() {
		// The clear runs in finally, so the preference is emptied after the 5000 ms sleep, or at
		// once if the thread is interrupted. getApplicationContext is used because this activity
		// has finished by then.
		Thread thread = new Thread() {
			@Override
			public void run() {
				try {
					Thread.sleep(5000L);
				} catch (InterruptedException e){
					;
				} finally {
					AppUtils.putTrackPref(getApplicationContext(), "ALARM_TO_LOTTERY", "");
				}
			}
		};
		thread.start();
	}

	@Override
	public void onClick(View view) {
		// The OK button opens the game. The close and exit buttons share one path that stops the
		// alerts, drops the wake lock, calls cleanup and finishes.
		switch (view.getId()) {
		case R.id.exit_ok:
			openLottery();
			StatService.onEvent(hostActivity, "CLOCKALARM", gameName);
			break;
		case R.id.exit_close:
		case R.id.exit_btn:
			StatService.onEvent(hostActivity, "CLOCKALARM_CANCAL", gameName);
			stopAlerts();
			releaseWakeLock();
			cleanup();
			finish();
			break;
		default:
			break;
		}
	}

	private void playRingtone() {
		try {
			Uri ringtoneUri = RingtoneManager
			.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setDataSource(this, ringtoneUri);
			// The stream type is set before prepare, as MediaPlayer requires, and looping is off
			// so the sound plays once. Any failure is only printed, and a player already created
			// stays in mediaPlayer for stopAlerts to release.
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
			mediaPlayer.setLooping(false);
			mediaPlayer.prepare();
			mediaPlayer.start();
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}
	
	private void vibrate() {
		// Vibrates for 1000 ms, and does so only once until stopAlerts clears vibrator.
		if (vibrator == null) {
			try {
				vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
				vibrator.vibrate(1000L);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} 
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Back takes the same path as the close buttons and returns true, so the base class does
		// not also handle the key.
		case KeyEvent.KEYCODE_BACK:
			StatService.onEvent(hostActivity, "CLOCKALARM_CANCAL", gameName);
			stopAlerts();
			releaseWakeLock();
			cleanup();
			finish();
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}

}
