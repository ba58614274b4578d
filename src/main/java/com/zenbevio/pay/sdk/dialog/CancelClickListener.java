/*
 * Click handler that cancels the dialog, which fires any cancel listener set on it, then passes
 * the click to the caller's listener.
 */
package com.zenbevio.pay.sdk.dialog;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	private final PayDialog dialog;
	private final View.OnClickListener listener;

	CancelClickListener(PayDialog dialog,
			View.OnClickListener listener) {
		this.dialog = dialog;
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		this.dialog.cancel();
		this.listener.onClick(v);
	}
}
