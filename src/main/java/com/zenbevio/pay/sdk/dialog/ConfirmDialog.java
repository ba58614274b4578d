/*
 * Builds and shows a message dialog with up to two buttons. Each button is created only when its
 * listener is given, with cancel on the left and OK on the right. Sizes, texts and backgrounds are
 * looked up by resource name in the host package. The shown dialog is returned so the caller can
 * dismiss it later.
 */
package com.zenbevio.pay.sdk.dialog;

import android.graphics.Color;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

public class ConfirmDialog {
	public static Dialog showConfirmDialog(Context context, String message,
			View.OnClickListener cancelListener, View.OnClickListener okListener) {
		PayDialog localPayDialog = new PayDialog(context);
		int width = context.getResources().getDimensionPixelSize(context
				.getResources().getIdentifier(
						"ll_pay_dailog_button_width_1", "dimen",
						context.getPackageName()));
		int height = context.getResources().getDimensionPixelSize(context
				.getResources().getIdentifier("ll_pay_dailog_button_height",
						"dimen", context.getPackageName()));
		// With both listeners the buttons use the second width dimension, so the two fit side by
		// side in the footer.
		if ((okListener != null) && (cancelListener != null))
			width = context.getResources().getDimensionPixelSize(
					context.getResources().getIdentifier(
							"ll_pay_dailog_button_width_2", "dimen",
							context.getPackageName()));
		// Created first, so it sits to the left of OK.
		if (cancelListener != null)
			localPayDialog.createButton(
					new CancelClickListener(localPayDialog, cancelListener),
					context.getResources().getIdentifier("ll_pay_cancel",
							"string", context.getPackageName()),
					context.getResources().getIdentifier("ll_pay_btn_gray",
							"drawable", context.getPackageName()),
					PayDialog.createLayoutParams(width, height))
					.setTextColor(Color.WHITE);
		if (okListener != null)
			localPayDialog.createButton(
					new OkClickListener(localPayDialog, okListener),
					context.getResources().getIdentifier("ll_pay_ok", "string",
							context.getPackageName()),
					context.getResources().getIdentifier("ll_pay_btn",
							"drawable", context.getPackageName()),
					PayDialog.createLayoutParams(width, height))
					.setTextColor(Color.WHITE);
		// With no listener no button is created, and the footer is left as inflated.
		if ((okListener != null) || (cancelListener != null))
			localPayDialog.showButtons();
		localPayDialog.setMessage(message);
		localPayDialog.show();
		return localPayDialog;
	}
}
