/*
 * Card-payment callbacks for PaySms: success stores the result in PayInfo, failure opens PayFail
 * with the result, and cancel does nothing.
 */
package com.zenbevio.pay.sdk.activity;

import android.content.Context;
import android.content.Intent;

import com.zenbevio.pay.sdk.model.BankCard;
import com.zenbevio.pay.sdk.model.PayInfo;
import com.zenbevio.pay.sdk.model.PayResult;
import com.zenbevio.pay.sdk.task.BankCardPayTask;

class PaySmsFailCallback extends BankCardPayTask {

    final PaySms paySms;

    PaySmsFailCallback(PaySms paySms, Context context, PayInfo payInfo,
            BankCard bankCard, int loadingTxtId) {
        super(context, payInfo, bankCard, loadingTxtId);
        this.paySms = paySms;
    }

    @Override
    public void onPaySucceeded(PayResult payResult) {
        payInfo.setPayResult(payResult);
    }

    @Override
    public void onPayFailed(PayResult payResult) {
        Intent intent = new Intent(paySms, PayFail.class);
        // Uses the same EXTRA_KAY_PAYRESULT key as PluginPayTask; unlike that task, this one does
        // not finish PaySms, so PaySms stays beneath PayFail.
        intent.putExtra("EXTRA_KAY_PAYRESULT", payResult);
        paySms.startActivity(intent);
    }

    @Override
    public void onCancel() {
        // do nothing
    }

}
