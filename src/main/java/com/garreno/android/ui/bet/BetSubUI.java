/*
 * Base screen for one sub-play of a lottery: it holds up to six ball panels and their pick counts,
 * resets them along with the bottom bar of the parent BetCenterUI, and turns device shakes into a
 * message to its handler. initUi must run first because it takes betCenter from the parent
 * activity, and both resetSelection and onSensorChanged read that field. It then calls setupData
 * and refreshDisplay, which are empty here and meant for subclasses to override. onResume
 * registers the accelerometer listener and onPause removes it, so shake events only arrive while
 * the screen is in front.
 */
package com.garreno.android.ui.bet;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.garreno.android.ui.BaseUI;
import com.garreno.android.ui.control.CustomBallPanel;
import com.baidu.mobstat.StatService;

import unnamed.BetSubHandler;
import unnamed.LotteryCodes;
import unnamed.NumberGenerator;

/**
 * 彩种的子玩法的基础界面
 *  
 */

public class BetSubUI extends BaseUI implements SensorEventListener {
	public BetCenterUI betCenter;				// 投注主界面UI
	public CustomBallPanel ballPanelA;			// 第一选号区
	public CustomBallPanel ballPanelB;			// 第二选号区
	public CustomBallPanel ballPanelC;			// 第三选号区
	public CustomBallPanel ballPanelD;			// 第四选号区
	public CustomBallPanel ballPanelE;			// 第五选号区
	public CustomBallPanel ballPanelF;			// 第六选号区
	
	public int countS =0;						// 第一选号区选择的球数
	public int countT =0;						// 第二选号区选择的球数
	public int countU =0;						// 第三选号区选择的球数
	public int countV =0;						// 第四选号区选择的球数
	public int countW =0;						// 第五选号区选择的球数
	public int countX =0;						// 第六选号区选择的球数
	
	public TextView countTextW;					// 第五选号区显示购买的注数
	public TextView countTextS;					// 第一选号区显示购买的注数

	public int selectedMoney;					// 选择的金额
	public int selectedCount;					// 选择的注数
	
	public NumberGenerator generator = new NumberGenerator(); 	// 数字生成器
	public String unitLabel;									// 球名称后缀
	public String unitSuffix = "个";							// 选项3选择个数的单位后缀
	public String separator = "  ";	
	public TextView totalText;									// 选择金额显示text
	public TextView moneyTextD;									// 单式金额显示text
	public TextView moneyTextE;									// 追期单式金额显示text
	public TextView moneyTextF;									// 复式金额显示text
	public int redMin = 6;
	public int blueMin = 6;
	public int redMax = 16;
	public int redStep = 1;
	public int blueStep = 1;
	public int blueMax = 16;
	
	public SensorManager sensorManager;		// 传感器管理器
	public Sensor accelerometer;			// 加速度传感器
    private Vibrator vibrator;
	/**
	 * Starts at -1 so the first reading always passes the 100 ms gap test; that first interval is
	 * the whole clock value, which makes the first speed close to zero.
	 */
	private long lastSensorTime = -1;
	private float lastX;
	private float lastY;
	private float lastZ;
	/**
	 * Axis readings from the previous accepted sample; they start at 0 and are subtracted from the
	 * new readings to measure a shake.
	 */
	private float prevX;
	private float prevY;
	private float prevZ;
	/**
	 * Compared against the scaled speed in onSensorChanged; see the worked numbers there.
	 */
	private final int shakeThreshold = 900;
	private Handler handler = new BetSubHandler(this);
	
	/**
	 * 初始化界面
	 */
	public void initUi() {
		setup();
		// resetSelection and onSensorChanged dereference betCenter, so it must be set before any
		// selection or shake handling.
		betCenter = (BetCenterUI) getParent();
		setupData();
		refreshDisplay();
	}
	
	/**
	 * 各彩种设置数据的接口
	 */
	public void setupData() {
		
	}
	/**
	 * 刷新界面
	 */
	public void refreshDisplay() {
		
	}
	
	/**
	 * 选号区产生变化
	 */
	public void onSelectionChanged() {
		
	}
	/**
	 * 获取对应玩法类型
	 */
	public String getPlayType() {
		return null;
	}
	/**
	 * 追加注单
	 */
	public void onBetChanged() {
	}
	
	/**
	 * 清空所有选号区已选择
	 */
	public void resetAllPanels() {
		// Each instance holds its own panels. The null checks skip areas a play
		// does not have.
		if (ballPanelA != null) {
			countS = 0;
			// Only areas one and five have count labels to reset; the other areas just zero their
			// counters and clear their panels.
			if (countTextS != null) {
				countTextS.setText("0");
			}
			ballPanelA.clearSelection();
		}
		if (ballPanelB != null) {
			countT = 0;
			ballPanelB.clearSelection();
		}
		if (ballPanelC != null) {
			countU = 0;
			ballPanelC.clearSelection();
		}
		if (ballPanelE != null) {
			countW = 0;
			if (countTextW != null) {
				countTextW.setText("0");
			}
			ballPanelE.clearSelection();
		}
		if (ballPanelD != null) {
			countV = 0;
			ballPanelD.clearSelection();
		}
		if (ballPanelF != null) {
			countX = 0;
			ballPanelF.clearSelection();
		}
		// Runs last so the bottom bar and parent state show zero once every panel is emptied.
		resetSelection();
	}
	
	/**
	 * 清空选择
	 */
	public void resetSelection() {
		selectedMoney = 0;
		selectedCount = 0;
		// Pushes the zeroed count and money to the parent's bottom bar, then reports a one-element
		// zero state to the parent.
		betCenter.bottomControl.setSelectedCount(selectedCount, selectedMoney);
    	betCenter.updateSelectionState(new int[] { 0 });
	}
	
	/**
	 * 更新文本接口
	 * 
	 * @param texts
	 */
	public void applyValues(String[] texts) {
		
	}
	
	/**
	 * 延时清空选项区
	 */
	public void resetDelayed() {
		// The new Handler binds to the calling thread's looper, so resetAllPanels runs on that
		// thread 300 ms later; calling this from a thread without a looper throws.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				resetAllPanels();
			}
		}, 300);
	}
	
	/**
	 * 发起随机生成号码接口
	 */
	public void onRefresh() {
		
	}
	
	/**
	 * 取各个选号区
	 * @param panelIds
	 * @param panels
	 */
	public void findViews(int[] panelIds, View[] panels) {
		// A null array means there are no panels to bind; panelIds needs at least as many entries
		// as panels, because the loop is bounded by panels.length.
		if (panelIds == null || panels == null) {
			return;
		}
		for (int i = 0; i < panels.length; i++) {
			panels[i] = findViewById(panelIds[i]);
		}
	}
	/**
	 * 开启摇一摇
	 */
	public void startShakeListener() {
		try {
			// The manager and sensor are looked up lazily and then reused; stopShakeListener nulls
			// them, so the next start looks them up again.
			if (sensorManager == null) {
				sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
				accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			}
			boolean success = sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
			// If registration reports failure the listener is removed again; any exception is
			// swallowed, so a device without the sensor simply gets no shake.
			if (!success) {
				sensorManager.unregisterListener(this, accelerometer);
			}
		} catch (Exception e) {
		}
	}
	/**
	 * 停止摇一摇
	 */
	public void stopShakeListener() {
		try {
			if (sensorManager != null) {
				sensorManager.unregisterListener(this, accelerometer);
				sensorManager = null;
				accelerometer = null;
			}
		} catch (Exception e) {
		}
	}
	
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}
	
	/**
	 * 摇一摇随机选取号码
	 */
	@Override
	public void onSensorChanged(SensorEvent event) {
		try {
			// Shake is active when the bottom bar switch is on or the play type contains one of
			// six codes, but never for play types containing any of the eight excluded codes, and
			// only for accelerometer events.
			if ((betCenter.bottomControl.isYaoOn()// 摇一摇开关打开
					// 摇一摇的打开不同玩法
					|| betCenter.playType.contains(LotteryCodes.LOTTERY_CODE_07)
					|| betCenter.playType.contains(LotteryCodes.LOTTERY_CODE_15)
					|| betCenter.playType.contains(LotteryCodes.LOTTERY_CODE_12)
					|| betCenter.playType.contains(LotteryCodes.LOTTERY_CODE_22)
					|| betCenter.playType.contains(LotteryCodes.LOTTERY_CODE_56)
					|| betCenter.playType.contains(LotteryCodes.LOTTERY_CODE_49))
					// 不能摇选的不同玩法
					&& !betCenter.playType.contains(LotteryCodes.LOTTERY_CODE_06)
					&& !betCenter.playType.contains(LotteryCodes.LOTTERY_CODE_14)
					&& !betCenter.playType.contains(LotteryCodes.LOTTERY_CODE_58)
					&& !betCenter.playType.contains(LotteryCodes.LOTTERY_CODE_39)
					&& !betCenter.playType.contains(LotteryCodes.LOTTERY_CODE_40)
					&& !betCenter.playType.contains(LotteryCodes.LOTTERY_CODE_41)
					&& !betCenter.playType.contains(LotteryCodes.LOTTERY_CODE_42)
					&& !betCenter.playType.contains(LotteryCodes.LOTTERY_CODE_43)
					// 当前传感器为加速度传感器
					&& event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
				long currentTime = System.currentTimeMillis();
				// 判断是否有效的摇一摇动作
				if (currentTime - lastSensorTime > 100) {	// 传感器采样间隔>100MS
					long timeInterval = (currentTime - lastSensorTime);
					lastSensorTime = currentTime;
					lastX = event.values[0];
					lastY = event.values[1];
					lastZ = event.values[2];
					// 摇一摇是否成立，大于阀值有效
					double speed = Math.abs(lastX + lastY + lastZ - prevX - prevY - prevZ)/ timeInterval * 10000;
					if (speed > shakeThreshold) {
						vibrateOnce();	// 开始摇摇震动一下，提示用户
						// Posts message 1 to the handler created with this UI; that handler
						// decides what happens next.
						handler.sendEmptyMessage(1);// 发送消息，摇选随机号码
					}
					// Stored whether or not a shake fired, so each test compares consecutive
					// accepted samples.
					prevX = lastX;
					prevY = lastY;
					prevZ = lastZ;
				}
			}
		} catch (Exception e) {
		}
	}
	/** 
	 * 震动一下.
	 */
	private void vibrateOnce() {
		try {
			if (vibrator == null) {
				// Taken from the application context once and then cached.
				vibrator = (Vibrator) getApplication().getSystemService(Context.VIBRATOR_SERVICE);
			}
			vibrator.vibrate(100);
		} catch (Exception e) {
		}
	}
	/**处理menu键对应功能
	 *@param keyCode 按键码
	 *@param event 事件
	 *@return boolean 返回处理状态
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back and menu are passed to the parent activity and reported as consumed, so this screen
		// never handles them itself.
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
			getParent().onKeyDown(keyCode, event);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	/* (non-Javadoc)
	 * @see android.app.Activity#onPause()
	 */
	@Override
	public void onPause() {
		super.onPause();
		// Unregistering here stops sensor callbacks while the screen is hidden; onResume registers
		// the listener again.
		stopShakeListener();
		StatService.onPause(this);
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onResume()
	 */
	@Override
	public void onResume() {
		super.onResume();
		startShakeListener();
		StatService.onResume(this);
	}	
}
