/*
 * Card-payment callbacks for PayMain that react only to failure, by toasting the server's ret_msg;
 * success and cancel neither store a result nor change screens.
 */
package com.zenbevio.pay.sdk.activity;

import android.content.Context;
import android.widget.Toast;

import com.zenbevio.pay.sdk.model.BankCard;
import com.zenbevio.pay.sdk.model.PayInfo;
import com.zenbevio.pay.sdk.model.PayResult;
import com.zenbevio.pay.sdk.task.BankCardPayTask;
import com.zenbevio.pay.sdk.validation.ToastUtil;

class PayMainTaskCallback extends BankCardPayTask {

    final PayMain payMain;

    PayMainTaskCallback(PayMain payMain, Context context, PayInfo payInfo,
            BankCard bankCard, int loadingTxtId) {
        super(context, payInfo, bankCard, loadingTxtId);
        this.payMain = payMain;
    }

    @Override
    public void onPaySucceeded(PayResult payResult) {
        // Not start activity
    }

    @Override
    public void onPayFailed(PayResult payResult) {
        // The toast is shown against PayMain with Toast.LENGTH_SHORT, and the user stays on the
        // same screen.
        ToastUtil.show(payMain, payResult.getRet_msg(), Toast.LENGTH_SHORT);
    }

    @Override
    public void onCancel() {
        // do nothing
    }

}
