package com.zenbevio.pay.sdk.dialog;

import android.view.View;

class OkClickListener implements View.OnClickListener {
	private final PayDialog dialog;
	private final View.OnClickListener listener;

	OkClickListener(PayDialog udialog, View.OnClickListener onclicklistener) {
		this.dialog = udialog;
		this.listener = onclicklistener;
	}

	@Override
	public void onClick(View v) {
		this.dialog.dismiss();
		this.listener.onClick(v);
	}
}
