/*
 * Opens the gift-center page, built from the open base URL plus the gift path, in the shared
 * webview layout with no window title.
 */
package com.garreno.android.ui.user;

import android.os.Bundle;
import android.view.Window;

import com.toucai.main.R;

import unnamed.AppConfig;

public class UserLipinUI extends BaseWebviewUI {

    private int pageIndex = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.aicai_lottery_basewebview);
        initWebView("礼品中心", (AppConfig.openBaseUrl + AppConfig.wapGiftCenterPath));
    }

}
