/*
 * Draws the left column of issue labels, one per row, each followed by the "期" suffix. Its width
 * is a ninth of the screen, the same share createLayout subtracts before sizing the columns.
 */
package com.garreno.android.ui.bet.luckycar.prizecmp;

import android.content.Context;
import android.graphics.Canvas;

import com.garreno.android.ui.trend.trendctol.TrendLeftView;

import unnamed.AppConfig;
import unnamed.TrendChartRenderer;

public class LeftView extends TrendLeftView {
	private int w;

	public LeftView(Context context, TrendChartRenderer config) {
		super(context, config);
		w = AppConfig.screenWidth / 9;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The renderer's columnCount is used as the number of rows here, because applyData stores
		// the row count in it.
		setMeasuredDimension(w, config.rowHeight * config.columnCount);
	}

	@Override
	public void drawContent(Canvas canvas) {
		for (int i = 0; i < config.columnCount; i++) {
			// Rows are skipped when labels are null or empty, or when an entry is null. A
			// non-empty array must hold at least columnCount entries.
			if (config.labels != null && config.labels.length > 0 && config.labels[i] != null) {
				// The text is centred horizontally, and its baseline sits about half a text height
				// below each row's middle.
				canvas.drawText(config.labels[i] + "期", w / 2, (config.rowHeight + config.textSize) / 2 + config.rowHeight * i,
						config.paintBase);
			}
		}
	}
}
