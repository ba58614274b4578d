/*
 * Shows the ll_pay_about layout; handleExit just finishes this one screen and does nothing else.
 */
package com.zenbevio.pay.sdk.activity;

import android.os.Bundle;

/**
 * 认证支付说明
 */
public class PayAbout extends BaseActivity {

	@Override
	public void handleExit() {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId("ll_pay_about"));
	}
}
