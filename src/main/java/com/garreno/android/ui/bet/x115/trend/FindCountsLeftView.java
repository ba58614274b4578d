/*
 * Draws a fixed-width column of row labels as centred text, grey on light grey unless the second
 * constructor supplies both colours. Its height is one row per label, so it lines up beside a grid
 * that uses the same row height. draw paints the labels after the normal background.
 */
package com.garreno.android.ui.bet.x115.trend;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import unnamed.AppUtils;

/**
 * 书本左边的数据
 * 
 */
public class FindCountsLeftView extends View {
	protected String[] labels;
	protected int width;
	protected int rowHeight;
	protected Paint paint;
	protected int textSize;

	public FindCountsLeftView(Context context, int width, int rowHeight,
			String[] labels) {
		super(context);
		this.labels = labels;
		this.width = width;
		this.rowHeight = rowHeight;
		textSize = AppUtils.dpToPx(14);
		paint = new Paint();
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setAntiAlias(true);
		paint.setTextSize(textSize);
		paint.setColor(0xFF9F9F9F);
		paint.setDither(true);
		this.setBackgroundColor(0xFFF3F4F6);
	}
	public FindCountsLeftView(Context context, int width, int rowHeight,
			String[] labels, int color, int textColor) {
		super(context);
		this.labels = labels;
		this.width = width;
		this.rowHeight = rowHeight;
		textSize = AppUtils.dpToPx(14);
		paint = new Paint();
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setAntiAlias(true);
		paint.setTextSize(textSize);
		paint.setColor(textColor);
		paint.setDither(true);
		this.setBackgroundColor(color);
	}
	
	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		drawLabels(canvas);
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The incoming specs are overridden: 4 labels at rowHeight 80 measure 80 * 4 = 320 tall at
		// the given width, and null labels give height 0.
		this.setMeasuredDimension(width, labels == null ? 0 : rowHeight
				* labels.length);
	}
	public void drawLabels(Canvas canvas) {
		if (labels == null || labels.length <= 0) {
			return;
		}

		for (int i = 0; i < labels.length; i++) {
			if (labels[i] == null) {
				continue;
			}
			// Baseline sits halfway between row height and text size, in integer arithmetic:
			// rowHeight 80 and textSize 42 put row 0 at 61 and row 1 at 141, roughly centring each
			// label; a null entry leaves its row blank.
			canvas.drawText(labels[i], width / 2, (rowHeight + textSize) / 2 + i * rowHeight, paint);
		}
	}
	
}
