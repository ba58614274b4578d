/*
 * Shows the ll_pay_agreement layout; handleExit finishes only this screen and leaves the rest of
 * the payment flow alone.
 */
package com.zenbevio.pay.sdk.activity;

import android.os.Bundle;

/**
 * 认证支付服务协议
 */
public class PayAgreement extends BaseActivity {

	@Override
	public void handleExit() {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId("ll_pay_agreement"));
	}
}
