/*
 * Shows a dialog with year and month wheels preset to the given date. The cancel button only
 * dismisses the dialog. The OK button hands the chosen values to the listener through
 * DateConfirmListener. The wheel view comes from a layout looked up by name and is placed in the
 * dialog body. Buttons, title and body are all set before show is called.
 */
package com.zenbevio.pay.sdk.dialog;

import android.graphics.Color;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.zenbevio.pay.sdk.widget.NumericWheelAdapter;
import com.zenbevio.pay.sdk.widget.WheelView;

public class DateSelectDialog {
	public static Dialog showDateDialog(Context context, int year, int month,
			OnDateSelectListener listener) {
		PayDialog dialog = new PayDialog(context);
		View view = LayoutInflater.from(context).inflate(context
				.getResources().getIdentifier("ll_pay_date_select2", "layout",
						context.getPackageName()), null);
		WheelView yearWheel = (WheelView) view.findViewById(context
				.getResources().getIdentifier("ll_pay_year", "id",
						context.getPackageName()));
		yearWheel.setVisibleItems(3);
		WheelView monthWheel = (WheelView) view.findViewById(context
				.getResources().getIdentifier("ll_pay_month", "id",
						context.getPackageName()));
		monthWheel.setVisibleItems(3);
		// Years run from 2013 to 2100, and each format string prints the number followed by a
		// fixed suffix.
		NumericWheelAdapter yearAdapter = new NumericWheelAdapter(2013, 2100, "%1$d\u5E74");
		NumericWheelAdapter monthAdapter = new NumericWheelAdapter(1, 12, "%1$d\u6708");
		yearWheel.setAdapter(yearAdapter);
		monthWheel.setAdapter(monthAdapter);
		// Wheel items are zero-based, so year 2015 selects item 2 and month 3 selects item 2.
		// These offsets must stay in step with DateConfirmListener.
		yearWheel.setCurrentItem(year - 2013);
		monthWheel.setCurrentItem(month - 1);
		// Both buttons share the two-button width so they fit side by side.
		int buttonWidth = context.getResources().getDimensionPixelSize(
				context.getResources().getIdentifier(
						"ll_pay_dailog_button_width_2", "dimen",
						context.getPackageName()));
		int buttonHeight = context.getResources().getDimensionPixelSize(
				context.getResources().getIdentifier(
						"ll_pay_dailog_button_height", "dimen",
						context.getPackageName()));
		dialog.createButton(
				new DismissClickListener(dialog),
				context.getResources().getIdentifier("ll_pay_cancel", "string",
						context.getPackageName()),
				context.getResources().getIdentifier("ll_pay_btn_gray",
						"drawable", context.getPackageName()),
				PayDialog.createLayoutParams(buttonWidth, buttonHeight)).setTextColor(Color.WHITE);
		dialog.createButton(
				new DateConfirmListener(listener, yearWheel,
						monthWheel, dialog),
				context.getResources().getIdentifier("ll_pay_ok", "string",
						context.getPackageName()),
				context.getResources().getIdentifier("ll_pay_btn", "drawable",
						context.getPackageName()),
				PayDialog.createLayoutParams(buttonWidth, buttonHeight)).setTextColor(Color.WHITE);
		// Runs after both buttons exist, because it attaches only the buttons created so far.
		dialog.showButtons();
		dialog.setTitleText(context.getResources().getIdentifier(
				"ll_pay_date_select", "string", context.getPackageName()));
		dialog.addBodyView(view);
		dialog.show();
		return dialog;
	}
}
