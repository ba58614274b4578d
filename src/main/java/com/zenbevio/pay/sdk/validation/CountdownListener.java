/*
 * Receives the per-second ticks and the final stop of a resend countdown run by
 * LoadingDialogManager.
 */
package com.zenbevio.pay.sdk.validation;

/**
 * 短信验证码倒计时回调
 */
public interface CountdownListener {

	void onTick(long millisUntilFinished);

	void onFinish();
}
