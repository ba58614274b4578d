/*
 * Draws the top-left corner cell of the table: a fixed label centred in a box that is one ninth of
 * the screen wide and two rows tall, so it lines up with LeftView and the top views.
 */
package com.garreno.android.ui.bet.luckycar.prizecmp;

import android.content.Context;
import android.graphics.Canvas;

import com.garreno.android.ui.trend.trendctol.TrendTopBtn;

import unnamed.AppConfig;
import unnamed.TrendChartRenderer;

public class TopBtn extends TrendTopBtn {

	private int w;

	public TopBtn(Context context, TrendChartRenderer config) {
		super(context, config);
		w = AppConfig.screenWidth / 9;
	}

	@Override
	public void buildViews() {
	}

	@Override
	public void drawAll(Canvas canvas) {
		// rowHeight * 2 / 2 puts the baseline at one row height, the middle of the two-row cell.
		canvas.drawText("冠军", w / 2, renderer.rowHeight * 2 / 2, renderer.paintBase);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The parent's size is replaced right away with the fixed corner size.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(w, renderer.rowHeight * 2);
	}
}
