/*
 * Opens Alipay web payment in a web view titled for Alipay, loading AppConfig.openBaseUrl joined
 * with AppConfig.wapAlipayPath.
 */
package com.garreno.android.ui.charge;

import android.os.Bundle;
import android.view.Window;

import com.garreno.android.ui.user.BaseWebviewUI;
import com.toucai.main.R;

import unnamed.AppConfig;

public class AlipaywapChargeUI extends BaseWebviewUI {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.aicai_lottery_basewebview);
        initWebView("支付宝网页支付", AppConfig.openBaseUrl + AppConfig.wapAlipayPath);
    }

}
