/*
 * Click handler that records a user-cancelled pay result, code 1006, in the shared PayInfo; it
 * neither finishes the activity nor touches the view.
 */
package com.zenbevio.pay.sdk.activity;

import android.view.View;

import com.zenbevio.pay.sdk.model.PayInfo;
import com.zenbevio.pay.sdk.model.PayResult;

class CancelPayClickListener implements View.OnClickListener {

    final BaseActivity activity;

    private final PayInfo payInfo;

    CancelPayClickListener(BaseActivity activity, PayInfo payInfo) {

        this.activity = activity;
        this.payInfo = payInfo;
    }

    @Override
    public void onClick(View v) {
        payInfo.setPayResult(new PayResult(
                "{'ret_code':'1006','ret_msg':'用户中途取消支付操作!'}"));
    }

}
