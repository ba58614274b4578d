/*
 * Click handler that only dismisses the dialog and does not pass the click on.
 */
package com.zenbevio.pay.sdk.dialog;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
	private final PayDialog dialog;

	DismissClickListener(PayDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
        dialog.dismiss();
	}
}
