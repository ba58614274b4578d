/*
 * Reads the two wheel positions, reports year and month to the listener, then dismisses the
 * dialog.
 */
package com.zenbevio.pay.sdk.dialog;

import android.view.View;

import com.zenbevio.pay.sdk.widget.WheelView;

class DateConfirmListener implements View.OnClickListener {
	private final OnDateSelectListener listener;
	private final WheelView yearWheel;
	private final PayDialog dialog;
	private final WheelView monthWheel;

	DateConfirmListener(OnDateSelectListener listener,
			WheelView yearWheel, WheelView monthWheel, PayDialog dialog) {
		this.listener = listener;
		this.yearWheel = yearWheel;
		this.monthWheel = monthWheel;
		this.dialog = dialog;

	}

	@Override
	public void onClick(View view) {
		// With no listener the click is ignored and the dialog stays open.
		if (listener != null) {
			// Reverses the offsets set in DateSelectDialog: year item 2 gives 2015, and month item
			// 0 gives 1.
			listener.onDateSelected(2013 + yearWheel.getCurrentItem(), 1+ monthWheel.getCurrentItem());
			this.dialog.dismiss();
		}
	}
}
