/*
 * Drives PayMain's send-SMS button during the resend countdown: it disables the button and shows
 * the remaining seconds, then restores it when time is up.
 */
package com.zenbevio.pay.sdk.activity;

import com.zenbevio.pay.sdk.validation.CountdownListener;

/**
 * 短信验证码重获倒计时监听
 * 
 * 
 */
class PayMainCountdownListener implements CountdownListener {

    final PayMain payMain;

    PayMainCountdownListener(PayMain payMain) {
        this.payMain = payMain;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division drops the fraction: 59,800 ms shows 59, and anything below 1,000 ms
        // gives 0, which ends the countdown early.
        int second = (int) (millisUntilFinished / 1000);
        if (second == 0)
            onFinish();
        else {
            payMain.sendSmsButton.setEnabled(false);
            payMain.sendSmsButton.setText(second + "秒");
        }
    }

    @Override
    public void onFinish() {
        payMain.sendSmsButton.setEnabled(true);
        payMain.sendSmsButton.setText("获取");
    }

}
