/*
 * Opens the mobile-bank payment page in a web view titled 手机银行支付, loaded from
 * AppConfig.weiPayPath, with the window title bar removed.
 */
package com.garreno.android.ui.charge;

import android.os.Bundle;
import android.view.Window;

import com.garreno.android.ui.user.BaseWebviewUI;
import com.toucai.main.R;

import unnamed.AppConfig;

/**
 * 手机银行支付充值画面，使用WEBVIEW的方式链接到服务器端;
 */
public class UnionPaywapChargeUI extends BaseWebviewUI{
    @Override
    public void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        // Must come before setContentView for the no-title request to take effect.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.aicai_lottery_basewebview);
        initWebView("手机银行支付", AppConfig.weiPayPath);
    }
}
