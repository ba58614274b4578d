package com.zenbevio.pay.sdk.dialog;

import android.view.View;

import com.zenbevio.pay.sdk.widget.WheelView;

class DateConfirmListener implements View.OnClickListener {
	private final OnDateSelectListener listener;
	private final WheelView yearWheel;
	private final PayDialog dialog;
	private final WheelView monthWheel;

	DateConfirmListener(OnDateSelectListener ondateselectlistener,
			WheelView wheelview, WheelView wheelview1, PayDialog udialog) {
		this.listener = ondateselectlistener;
		this.yearWheel = wheelview;
		this.monthWheel = wheelview1;
		this.dialog = udialog;

	}

	@Override
	public void onClick(View view) {
		if (listener != null) {
			listener.onDateSelected(2013 + yearWheel.getCurrentItem(), 1+ monthWheel.getCurrentItem());
			this.dialog.dismiss();
		}
	}
}
