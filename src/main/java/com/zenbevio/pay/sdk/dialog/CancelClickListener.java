package com.zenbevio.pay.sdk.dialog;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	private final PayDialog dialog;
	private final View.OnClickListener listener;

	CancelClickListener(PayDialog udialog,
			View.OnClickListener onclicklistener) {
		this.dialog = udialog;
		this.listener = onclicklistener;
	}

	@Override
	public void onClick(View v) {
		this.dialog.cancel();
		this.listener.onClick(v);
	}
}
