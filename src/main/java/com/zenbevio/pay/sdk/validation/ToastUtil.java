/*
 * Shows a toast right away, from either a literal string or a string resource; duration is passed
 * straight to Toast.makeText.
 */
package com.zenbevio.pay.sdk.validation;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示
 */
public class ToastUtil {

	public static void show(Context context, String text, int duration) {
		Toast.makeText(context, text, duration).show();
	}

	public static void show(Context context, int resId, int duration) {
		Toast.makeText(context, resId, duration).show();
	}
}
