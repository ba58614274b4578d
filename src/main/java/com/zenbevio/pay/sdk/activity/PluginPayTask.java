/*
 * Password-payment callbacks for Plugin: success stores the result, failure replaces Plugin with
 * PayFail, and cancel falls back to SMS verification with the kept card.
 */
package com.zenbevio.pay.sdk.activity;

import android.content.Context;
import android.content.Intent;

import com.zenbevio.pay.sdk.model.BankCard;
import com.zenbevio.pay.sdk.model.PayInfo;
import com.zenbevio.pay.sdk.model.PayResult;
import com.zenbevio.pay.sdk.task.BankCardPayTask;
import com.zenbevio.pay.sdk.validation.LoadingDialogManager;

class PluginPayTask extends BankCardPayTask {

    final Plugin plugin;

    /**
     * This card is passed on to PaySms on cancel; Plugin supplies the same card as the pay card.
     */
    private final BankCard smsBankCard;

    PluginPayTask(Plugin plugin, Context context, PayInfo payInfo,
            BankCard bankCard, int loadingTxtId, BankCard smsBankCard) {
        super(context, payInfo, bankCard, loadingTxtId);
        this.plugin = plugin;
        this.smsBankCard = smsBankCard;
    }

    @Override
    public void onPaySucceeded(PayResult payResult) {
        payInfo.setPayResult(payResult);
    }

    @Override
    public void onPayFailed(PayResult payResult) {
        Intent intent = new Intent(plugin, PayFail.class);
        intent.putExtra("EXTRA_KAY_PAYRESULT", payResult);
        // Plugin is finished before PayFail opens, so going back does not return to Plugin; finish
        // only schedules the teardown, so startActivity still runs.
        plugin.finish();
        plugin.startActivity(intent);
    }

    /**
     * Cancel leads to SMS verification. It dismisses loading dialog 2, finishes Plugin, then opens
     * PaySms with smsBankCard.
     */
    @Override
    public void onCancel() {
        LoadingDialogManager.getInstance(2).dismiss();
        plugin.finish();
        plugin.openPaySms(smsBankCard);
    }

}
