/*
 * Click handler that dismisses the dialog without firing its cancel listener, then passes the
 * click to the caller's listener.
 */
package com.zenbevio.pay.sdk.dialog;

import android.view.View;

class OkClickListener implements View.OnClickListener {
	private final PayDialog dialog;
	private final View.OnClickListener listener;

	OkClickListener(PayDialog dialog, View.OnClickListener listener) {
		this.dialog = dialog;
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		this.dialog.dismiss();
		this.listener.onClick(v);
	}
}
