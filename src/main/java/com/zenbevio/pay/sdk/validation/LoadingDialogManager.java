/*
 * Keeps one countdown per integer id in a static map, so callers using the same id share one timer
 * and one listener. show starts a 60-second timer that ticks each second, and dismiss cancels it.
 * The listener gets onFinish either when the timer runs out or when a running countdown is
 * dismissed.
 */
package com.zenbevio.pay.sdk.validation;

import android.os.CountDownTimer;
import android.util.SparseArray;

/**
 * 短信验证码重发倒计时，按编号各一个（1：PayMain，2：PaySms）<br>
 * <br>
 * show() 开始 60 秒倒计时，dismiss() 停止并复位
 */
public class LoadingDialogManager {

	private static final long COUNTDOWN_MILLIS = 60000;
	private static final SparseArray<LoadingDialogManager> instances = new SparseArray<LoadingDialogManager>();

	private CountdownListener listener;
	private CountDownTimer timer;
	private boolean running = false;

	public static synchronized LoadingDialogManager getInstance(int id) {
		LoadingDialogManager manager = instances.get(id);
		if (manager == null) {
			manager = new LoadingDialogManager();
			instances.put(id, manager);
		}
		return manager;
	}

	/**
	 * Only one listener is held, so a later call replaces the earlier one, even on a shared
	 * instance.
	 */
	public void setCountdownListener(CountdownListener listener) {
		this.listener = listener;
	}

	public boolean isCountdownRunning() {
		return running;
	}

	public void show() {
		// Cancelling the old timer first means a repeated show restarts from 60 seconds instead of
		// running two timers.
		if (timer != null)
			timer.cancel();
		running = true;
		timer = new CountDownTimer(COUNTDOWN_MILLIS, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				if (listener != null)
					listener.onTick(millisUntilFinished);
			}

			@Override
			public void onFinish() {
				running = false;
				if (listener != null)
					listener.onFinish();
			}
		};
		timer.start();
	}

	public void dismiss() {
		if (timer != null)
			timer.cancel();
		timer = null;
		// The running guard keeps onFinish from firing a second time when dismiss follows a
		// countdown that already finished.
		if (running) {
			running = false;
			if (listener != null)
				listener.onFinish();
		}
	}
}
