/*
 * Card-number check run by Plugin for a bank number: success swaps the Plugin screen for PayMain
 * carrying the returned BankItem, while an error stores the full response JSON as the pay result.
 */
package com.zenbevio.pay.sdk.activity;

import android.content.Context;
import android.content.Intent;

import com.zenbevio.pay.sdk.model.BankItem;
import com.zenbevio.pay.sdk.model.PayInfo;
import com.zenbevio.pay.sdk.model.PayResult;
import com.zenbevio.pay.sdk.task.CardNoCheckTask;

import org.json.JSONObject;

class BankItemSelectTask extends CardNoCheckTask {

    final Plugin plugin;

    BankItemSelectTask(Plugin plugin, Context context, PayInfo payInfo,
            int loadingTxtId) {
        super(context, payInfo, loadingTxtId);
        this.plugin = plugin;
    }

    @Override
    public void onBankInfo(BankItem result) {
        Intent intent = new Intent(plugin, PayMain.class);
        intent.putExtra("EXTRA_KEY_BANK_ITEM", result);
        // Plugin is finished first so it leaves the back stack; startActivity still works because
        // finish only schedules the teardown.
        plugin.finish();
        plugin.startActivity(intent);
    }

    @Override
    public void onError(JSONObject data, String ret_code, String ret_msg) {
        payInfo.setPayResult(new PayResult(data.toString()));
    }

}
