package com.garreno.android.ui.charge;

import android.os.Bundle;
import android.view.Window;

import com.garreno.android.ui.user.BaseWebviewUI;
import com.toucai.main.R;

import unnamed.AppConfig;

/**
 * 用户提款界面
 */
public class UserWithdrawalUI extends BaseWebviewUI {
	private int pageIndex = 0;
    @Override
    public void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.aicai_lottery_basewebview);
        // The withdrawal page URL is the configured base URL followed by the draw path.
        initWebView("用户提款", AppConfig.openBaseUrl+AppConfig.wapDrawPath);
    }
}
