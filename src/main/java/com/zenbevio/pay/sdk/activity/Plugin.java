/*
 * Entry screen of the pay flow: it takes the cached PayInfo and loads basic info through
 * BasicInfoLoadTask, and once that returns, dispatchPayRequest routes the request. With an
 * agreement number it finds the bound card and then either pays by password or opens SMS
 * verification; with only a bank number it runs BankItemSelectTask, which goes on to PayMain.
 */
package com.zenbevio.pay.sdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenbevio.pay.sdk.cache.PayInfoCache;
import com.zenbevio.pay.sdk.model.BankCard;
import com.zenbevio.pay.sdk.model.BasicInfo;
import com.zenbevio.pay.sdk.model.PayInfo;
import com.zenbevio.pay.sdk.model.PayRequest;
import com.zenbevio.pay.sdk.model.PayResult;

import java.util.List;

public class Plugin extends BaseActivity {

    PayInfo payInfo;

    BasicInfo basicInfo;

    private PayRequest payRequest;

    /**
     * 根据协议号匹配已绑卡后、跳转到指定界面。
     * 
     */
    final void dispatchPayRequest() {
        String agree_no = payRequest.agree_no;
        String bank_no = payRequest.bank_no;
        BankCard bankCard = null;
        // agree_no takes precedence over bank_no; when both are empty, no branch runs and no
        // result is set.
        if (!TextUtils.isEmpty(agree_no)) {
            List<BankCard> bindCards = basicInfo.bindcards;
            if (null != bindCards && !bindCards.isEmpty()) {
                for (int i = 0; i < bindCards.size(); i++) {
                    // The first card whose agreementno equals agree_no is chosen; for cards A1 and
                    // B2 with agree_no B2, the second is picked.
                    if (bindCards.get(i).agreementno.equals(agree_no)) {
                        bankCard = bindCards.get(i);
                        break;
                    }
                }
            }
            if (null != bankCard) {
                String loginStatus = basicInfo.mod_passwd;
                // mod_passwd "1" pays by password and "4" finishes Plugin and opens SMS
                // verification; any other value ends in result 9999.
                if (loginStatus.equals("1")) {
                    startPasswordPay(bankCard);
                } else if (loginStatus
                        .equals("4")) {
                    finish();
                    openPaySms(bankCard);
                } else {
                    payInfo.setPayResult(new PayResult(
                            "{'ret_code':'9999','ret_msg':'交易异常，请联系客服!'}"));
                }
            } else {
                payInfo.setPayResult(new PayResult(
                        "{'ret_code':'1007','ret_msg':'不存在绑定的卡'}"));
            }
        } else if (!TextUtils.isEmpty(bank_no)) {
            new BankItemSelectTask(this, this, payInfo,
                    getStringId("ll_pay_loading")).execute(new String[] { bank_no });
        }
    }

    /**
     * 跳转到短信验证页面
     */
    void openPaySms(BankCard bankCard) {
        Intent intent = new Intent(this, PaySms.class);
        intent.putExtra("EXTRA_KEY_BANKCARD", bankCard);
        startActivity(intent);
    }

    private void startPasswordPay(BankCard bankCard) {
        // The same card goes in as the pay card and as the card handed to PaySms if the task
        // cancels; mod_passwd is the first task parameter and the other three are empty.
        new PluginPayTask(this, this, payInfo, bankCard,
                getStringId("ll_pay_request_msg"), bankCard).execute(
                new String[] { basicInfo.mod_passwd, "", "", "" });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // PayInfo is cached under the BaseActivity field callingPid; payRequest must be set before
        // the task runs, because the task's success callback reaches dispatchPayRequest.
        int activityFlag = callingPid;
        payInfo = PayInfoCache.get(activityFlag);
        payRequest = payInfo.getPayRequest();
        new BasicInfoLoadTask(this, this, payInfo.getPayRequest(),
                getStringId("ll_pay_loading")).execute(new String[0]);

    }
    

}
