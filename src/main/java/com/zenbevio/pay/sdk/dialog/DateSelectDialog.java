package com.zenbevio.pay.sdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.zenbevio.pay.sdk.widget.NumericWheelAdapter;
import com.zenbevio.pay.sdk.widget.WheelView;

public class DateSelectDialog {
	public static Dialog showDateDialog(Context context, int i, int j,
			OnDateSelectListener ondateselectlistener) {
		PayDialog udialog = new PayDialog(context);
		View view = LayoutInflater.from(context).inflate(context
				.getResources().getIdentifier("ll_pay_date_select2", "layout",
						context.getPackageName()), null);
		WheelView wheelview = (WheelView) view.findViewById(context
				.getResources().getIdentifier("ll_pay_year", "id",
						context.getPackageName()));
		wheelview.setVisibleItems(3);
		WheelView wheelview1 = (WheelView) view.findViewById(context
				.getResources().getIdentifier("ll_pay_month", "id",
						context.getPackageName()));
		wheelview1.setVisibleItems(3);
		NumericWheelAdapter yearAdapter = new NumericWheelAdapter(2013, 2100, "%1$d\u5E74");
		NumericWheelAdapter monthAdapter = new NumericWheelAdapter(1, 12, "%1$d\u6708");
		wheelview.setAdapter(yearAdapter);
		wheelview1.setAdapter(monthAdapter);
		wheelview.setCurrentItem(i - 2013);
		wheelview1.setCurrentItem(j - 1);
		int k = context.getResources().getDimensionPixelSize(
				context.getResources().getIdentifier(
						"ll_pay_dailog_button_width_2", "dimen",
						context.getPackageName()));
		int l = context.getResources().getDimensionPixelSize(
				context.getResources().getIdentifier(
						"ll_pay_dailog_button_height", "dimen",
						context.getPackageName()));
		udialog.createButton(
				new DismissClickListener(udialog),
				context.getResources().getIdentifier("ll_pay_cancel", "string",
						context.getPackageName()),
				context.getResources().getIdentifier("ll_pay_btn_gray",
						"drawable", context.getPackageName()),
				PayDialog.createLayoutParams(k, l)).setTextColor(-1);
		udialog.createButton(
				new DateConfirmListener(ondateselectlistener, wheelview,
						wheelview1, udialog),
				context.getResources().getIdentifier("ll_pay_ok", "string",
						context.getPackageName()),
				context.getResources().getIdentifier("ll_pay_btn", "drawable",
						context.getPackageName()),
				PayDialog.createLayoutParams(k, l)).setTextColor(-1);
		udialog.showButtons();
		udialog.setTitleText(context.getResources().getIdentifier(
				"ll_pay_date_select", "string", context.getPackageName()));
		udialog.addBodyView(view);
		udialog.show();
		return udialog;
	}
}
