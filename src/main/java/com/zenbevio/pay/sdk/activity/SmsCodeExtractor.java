/*
 * Pulls a six-digit verification code out of an incoming SMS and fills it into PaySms's code
 * field, unless the user has already typed one.
 */
package com.zenbevio.pay.sdk.activity;

import android.text.TextUtils;

import com.zenbevio.pay.sdk.sms.SmsListener;
import com.zenbevio.pay.sdk.sms.SmsResult;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class SmsCodeExtractor implements SmsListener {

    final PaySms paySms;

    SmsCodeExtractor(PaySms paySms) {
        this.paySms = paySms;
    }

    @Override
    public SmsResult parseSms(String smsText) {
        SmsResult smsResult = new SmsResult();
        String smsCode = "";
        // 取短信中最后一个6位数字作为验证码
        Matcher m = Pattern.compile("[0-9]{6}").matcher(
                smsText);
        // Each find resumes after the previous match and the final match is kept; the pattern has
        // no digit boundaries, so "12345678" yields "123456".
        while (m.find()) {
            smsCode = m.group();
        }
        if (TextUtils.isEmpty(smsCode)) {
            smsResult.complete = false;
        } else {
            smsResult.text = smsCode;
            smsResult.spanned = null;
            smsResult.complete = true;
        }
        return smsResult;
    }

    @Override
    public void handleResult(SmsResult smsResult) {
        // A code that is already typed is never overwritten.
        if (TextUtils.isEmpty(paySms.authCodeEdit.getText()))
            paySms.authCodeEdit.setText(smsResult.text);
    }

}
