/*
 * Shows PaySms's resend countdown: each tick disables the resend button and shows the remaining
 * seconds in red, and on finish the button is re-enabled and the hint hidden.
 */
package com.zenbevio.pay.sdk.activity;

import android.text.Html;
import android.view.View;

import com.zenbevio.pay.sdk.validation.CountdownListener;

/**
 * 重发验证码时间
 * 
 * 
 */
class SmsResendCountdownListener implements CountdownListener {

    final PaySms paySms;

    SmsResendCountdownListener(PaySms paySms) {
        this.paySms = paySms;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        paySms.resendButton.setEnabled(false);
        paySms.resendTextView.setVisibility(View.VISIBLE);
        // Integer division gives whole seconds, so 42,300 ms shows 42; the red font tag is
        // inserted into ll_pay_resend_text and rendered by Html.fromHtml.
        String second = "<font color='#FF0000'>"
                + (millisUntilFinished / 1000) + "</font>";
        String hint = paySms.getString(paySms.getStringId("ll_pay_resend_text"), second);
        paySms.resendTextView.setText(Html.fromHtml(hint));
    }

    @Override
    public void onFinish() {
        paySms.resendButton.setEnabled(true);
        paySms.resendTextView.setVisibility(View.INVISIBLE);
    }

}
