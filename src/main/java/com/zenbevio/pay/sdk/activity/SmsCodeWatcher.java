/*
 * Re-evaluates PaySms's next button after every edit of the text field this watcher is attached
 * to.
 */
package com.zenbevio.pay.sdk.activity;

import android.text.Editable;

import com.zenbevio.pay.sdk.validation.TextWatcherAdapter;

class SmsCodeWatcher extends TextWatcherAdapter {

    final PaySms paySms;

    SmsCodeWatcher(PaySms paySms) {
        this.paySms = paySms;
    }

    @Override
    public void afterTextChanged(Editable s) {
        paySms.updateNextButton();
    }

}
