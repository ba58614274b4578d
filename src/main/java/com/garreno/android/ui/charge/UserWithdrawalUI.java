/*
 * Shows the withdrawal page in a web view at AppConfig.openBaseUrl joined with wapDrawPath, and
 * then raises the shared Common.needRefresh flag.
 */
package com.garreno.android.ui.charge;

import android.os.Bundle;
import android.view.Window;

import com.garreno.android.tool.Common;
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
        // Requested before setContentView, as the no-title feature requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.aicai_lottery_basewebview);
        initWebView("用户提款", AppConfig.openBaseUrl+AppConfig.wapDrawPath);
        // 提款改变余额：回到桌面时重新取登录信息（同充值中心）
        Common.needRefresh = true;
    }
}
