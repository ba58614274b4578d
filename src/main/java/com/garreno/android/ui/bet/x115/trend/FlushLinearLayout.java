/*
 * Fills itself with a refresh panel inflated from a layout resource and stretched to the container
 * in both directions, then looks up the panel's title text view.
 */
package com.garreno.android.ui.bet.x115.trend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.toucai.main.R;

/**
 * 刷新主面板
 * 
 */
public class FlushLinearLayout extends LinearLayout {
	private View flushView;
	private TextView titleView;
	public FlushLinearLayout(Context context) {
		super(context);
		// Inflated without a parent, so the panel takes the fill-both size given to addView.
		flushView = LayoutInflater.from(context).inflate(R.layout.aicai_lottery_x115_flash, null);
		this.addView(flushView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		initViews();
	}

	private void initViews() {
		titleView = (TextView) flushView.findViewById(R.id.tcconfigtitle);
	}
	
}
