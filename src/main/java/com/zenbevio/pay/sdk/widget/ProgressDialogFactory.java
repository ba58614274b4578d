/*
 * Creates and immediately shows a progress dialog that the back key cannot cancel, so the caller
 * has to keep the returned dialog and dismiss it.
 */
package com.zenbevio.pay.sdk.widget;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 网关请求时的等待框
 */
public class ProgressDialogFactory {

	public static ProgressDialog create(Context context, int messageId) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage(context.getString(messageId));
		dialog.setCancelable(false);
		dialog.show();
		return dialog;
	}
}
