/*
 * Card-payment callbacks for PaySms that act only on failure, by toasting the server's ret_msg;
 * success and cancel leave PayInfo and the screen untouched, as PayMainTaskCallback does for
 * PayMain.
 */
package com.zenbevio.pay.sdk.activity;

import android.content.Context;
import android.widget.Toast;

import com.zenbevio.pay.sdk.model.BankCard;
import com.zenbevio.pay.sdk.model.PayInfo;
import com.zenbevio.pay.sdk.model.PayResult;
import com.zenbevio.pay.sdk.task.BankCardPayTask;
import com.zenbevio.pay.sdk.validation.ToastUtil;

class PaySmsTaskCallback extends BankCardPayTask {

    final PaySms paySms;

    PaySmsTaskCallback(PaySms paySms, Context context, PayInfo payInfo,
            BankCard bankCard, int loadingTxtId) {
        super(context, payInfo, bankCard, loadingTxtId);
        this.paySms = paySms;
    }

    @Override
    public void onPaySucceeded(PayResult payResult) {
        // Not start activity
    }

    @Override
    public void onPayFailed(PayResult payResult) {
        // No result is stored, so the SMS screen stays open after the toast.
        ToastUtil.show(paySms, payResult.getRet_msg(), Toast.LENGTH_SHORT);
    }

    @Override
    public void onCancel() {
        // do nothing
    }

}
