/*
 * Base for the drawn chart parts: keeps the context and the shared renderer, and enables onDraw,
 * which a LinearLayout otherwise skips.
 */
package com.garreno.android.ui.trend.trendctol;

import android.content.Context;
import android.widget.LinearLayout;

import unnamed.TrendChartRenderer;

public class CustomView extends LinearLayout {
	protected TrendChartRenderer config;
	protected Context context;

	public CustomView(Context context, TrendChartRenderer customTrend) {
		super(context);
		setWillNotDraw(false);
		this.context = context;
		this.config = customTrend;
	}
}
