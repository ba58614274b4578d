/*
 * Re-evaluates PaySms's next button whenever the watched checkbox changes; the new checked state
 * itself is ignored.
 */
package com.zenbevio.pay.sdk.activity;

import android.widget.CompoundButton;

class SmsCheckedChangeListener implements
        CompoundButton.OnCheckedChangeListener {

    final PaySms paySms;

    SmsCheckedChangeListener(PaySms paySms) {
        this.paySms = paySms;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        paySms.updateNextButton();
    }

}
