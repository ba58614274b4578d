/*
 * 替身（billing stand-in）：银联手机支付控件（UPPay JAR）的 com.unionpay.UPPayAssistEx。不连银联：
 * startPayByJAR 以请求码 10 打开给定的支付界面（替身 com.unionpay.uppay.PayActivity），交易流水号放在 extra "tn"。
 */
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

public class UPPayAssistEx {
	/**
	 * spId and sysProvider are ignored, and 0 is always returned.
	 */
	public static int startPayByJAR(Activity activity, Class<?> payActivity, String spId, String sysProvider,
			String tn, String mode) {
		Intent intent = new Intent(activity, payActivity);
		intent.putExtra("tn", tn);
		intent.putExtra("mode", mode);
		activity.startActivityForResult(intent, 10);
		return 0;
	}
}
