/*
 * Opens the credit-card payment page in a web view titled 信用卡支付, at AppConfig.openBaseUrl joined
 * with wapLdChargePath.
 */
package com.garreno.android.ui.charge;

import android.os.Bundle;
import android.view.Window;

import com.garreno.android.ui.user.BaseWebviewUI;
import com.toucai.main.R;

import unnamed.AppConfig;

/**
 * 信用卡支付
 */
public class XinyongChargeUI extends BaseWebviewUI {
    @Override
    public void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        // Must come before setContentView for the title bar to be removed.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.aicai_lottery_basewebview);
        initWebView("信用卡支付", AppConfig.openBaseUrl+AppConfig.wapLdChargePath);
    }
}
