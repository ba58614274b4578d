/*
 * Draws the middle grid of the lucky-car trend chart: horizontal lines between rows and, for each
 * cell whose value is 0, a translucent colored square labeled with its two-digit column number; no
 * vertical lines are drawn.
 */
package com.garreno.android.ui.bet.luckycar.trend;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.garreno.android.ui.trend.trendctol.TrendMiddleView;

import unnamed.TrendChartRenderer;

public class LuckyCarTrendMiddleView extends TrendMiddleView {

	/**
	 * Column colors, chosen by column index modulo the array length.
	 */
	int[] ballColors = new int[] { 0x33E74C3C, 0x33C0392B, 0x333498DB,
			0x332980B9, 0x332ECC71, 0x3327AE60, 0x33F1C40F, 0x33F39C12,
			0x33ECF0F1, 0x33BDC3C7, 0x339B59B6, 0x338E44AD, };

	public LuckyCarTrendMiddleView(Context context, TrendChartRenderer config,
								   int type) {
		super(context, config);
		switch (type) {
			case 1:
				// Type 1 uses one gray tone for every column.
				ballColors = new int[] { 0x33262828 };
				break;
		}
	}

	@Override
	public void drawVerticalGrid(Canvas canvas) {

	}

	@Override
	public void drawHorizontalGrid(Canvas canvas) {
		Paint paint = config.createPaint(config.colorDark);
		// columnCount serves as the row count here, with one line between each pair of rows; for
		// example, 30 rows give 29 lines.
		for (int i = 1; i < (config.columnCount); i++) {
			canvas.drawLine(0, config.rowHeight * i, config.totalWidth,
					config.rowHeight * i, paint);
		}
	}

	@Override
	public void drawMarkers(Canvas canvas) {
		for (int i = 0; i < config.columnCount; i++) {
			// When reversed, screen row i reads data row count minus 1 minus i.
			int realRow = reversed ? config.columnCount - 1 - i : i; // data
			for (int j = 0; j < config.groupCount; j++) {
				for (int k = 0; k < config.counts.get(j); k++) { // data[0-count]
					if (config.data.get(j)[realRow][k] == 0) {
						canvas.drawRect(
								k * config.ballWidth + config.columnOffsets.get(j),
								i * config.rowHeight,
								k * config.ballWidth + config.columnOffsets.get(j)
										+ config.ballWidth,
								i * config.rowHeight + config.rowHeight,
								config.createPaint(ballColors[k
										% ballColors.length]));
						// Column k is labeled k + 1 in two digits; for example, k = 3 gives 04 and
						// color index 3.
						String no = String.format("%02d", k + 1);
						canvas.drawText(no,
								k * config.ballWidth + config.ballWidth / 2
										+ config.columnOffsets.get(j),
								(config.rowHeight + config.textSize) / 2
										- config.ballSpacing + i
										* config.rowHeight, config.paintBase);
					}
				}
			}
		}
	}

}
