/*
 * Loads basic account info for Plugin's pay request, then hands control back to
 * Plugin.dispatchPayRequest; on failure it turns the server code into a fixed pay result.
 */
package com.zenbevio.pay.sdk.activity;

import android.content.Context;

import com.zenbevio.pay.sdk.model.BasicInfo;
import com.zenbevio.pay.sdk.model.PayRequest;
import com.zenbevio.pay.sdk.model.PayResult;
import com.zenbevio.pay.sdk.task.InitTask;

import org.json.JSONObject;

class BasicInfoLoadTask extends InitTask {

    final Plugin plugin;

    BasicInfoLoadTask(Plugin plugin, Context context, PayRequest payRequest,
            int loadingTxtId) {
        super(context, payRequest, loadingTxtId);
        this.plugin = plugin;
    }

    @Override
    public void onInitSuccess(BasicInfo result) {
        super.onInitSuccess(result);

        plugin.payInfo.setBasicInfo(result);
        // Read back from PayInfo so Plugin's field holds what PayInfo stores; dispatchPayRequest
        // reads bindcards and mod_passwd from it, so both steps must come before that call.
        plugin.basicInfo = plugin.payInfo.getBasicInfo();
        plugin.dispatchPayRequest();
    }

    @Override
    public void onError(JSONObject data, String ret_code, String ret_msg) {
        // Code 600103 maps to result 1001; every other code maps to the generic 9999 result.
        if (ret_code.equals("600103")) {
            plugin.payInfo.setPayResult(new PayResult(
                    "{'ret_code':'1001','ret_msg':'商户请求签名错误'}"));
        } else {
            plugin.payInfo.setPayResult(new PayResult(
                    "{'ret_code':'9999','ret_msg':'交易异常，请联系客服!'}"));
        }
    }

}
