/*
 * Card-payment callbacks for PayMain: success stores the result in PayInfo, failure shows its
 * message as a short toast and leaves the user on PayMain, and cancel redirects to SMS
 * verification on PaySms.
 */
package com.zenbevio.pay.sdk.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.zenbevio.pay.sdk.model.BankCard;
import com.zenbevio.pay.sdk.model.PayInfo;
import com.zenbevio.pay.sdk.model.PayResult;
import com.zenbevio.pay.sdk.task.BankCardPayTask;
import com.zenbevio.pay.sdk.validation.LoadingDialogManager;
import com.zenbevio.pay.sdk.validation.ToastUtil;

/**
 * 开启认证短信。
 * 
 */
class PayMainSmsRedirectCallback extends BankCardPayTask {

    final PayMain payMain;

    private final BankCard smsBankCard;

    /**
     * bankCard is handed to the task, while smsBankCard is the card kept for the SMS screen.
     */
    PayMainSmsRedirectCallback(PayMain payMain, Context context,
            PayInfo payInfo, BankCard bankCard, int loadingTxtId,
            BankCard smsBankCard) {
        super(context, payInfo, bankCard, loadingTxtId);
        this.payMain = payMain;
        this.smsBankCard = smsBankCard;
    }

    @Override
    public void onPaySucceeded(PayResult payResult) {
        payInfo.setPayResult(payResult);
    }

    @Override
    public void onPayFailed(PayResult payResult) {
        // No result is stored here, so PayInfo keeps no failure result.
        ToastUtil.show(payMain, payResult.getRet_msg(), Toast.LENGTH_SHORT);
    }

    @Override
    public void onCancel() {
        // The loading dialog from getInstance(2) is closed before the switch so it does not stay
        // over the SMS screen; PayMain is not finished, so going back returns to it.
        LoadingDialogManager.getInstance(2).dismiss();
        Intent intent = new Intent(payMain, PaySms.class);
        intent.putExtra("EXTRA_KEY_BANKCARD", smsBankCard);
        payMain.startActivity(intent);
    }

}
