/*
 * Draws the body of the table. Every other row gets a translucent band, and each cell shows its
 * integer value. Values come from the renderer's data list, and counts gives how many columns each
 * group has.
 */
package com.garreno.android.ui.bet.luckycar.prizecmp;

import android.content.Context;
import android.graphics.Canvas;

import com.garreno.android.ui.trend.trendctol.TrendMiddleView;

import unnamed.TrendChartRenderer;

public class MiddleView extends TrendMiddleView {

	public MiddleView(Context context, TrendChartRenderer config) {
		super(context, config);
	}

	@Override
	public void drawAll(Canvas canvas) {
		for (int i = 0; i < config.columnCount; i++) {
			// Even rows (0, 2, 4, …) are shaded across the whole totalWidth, and odd rows are left
			// clear.
			if (i % 2 == 0) {
				config.paintFrame.setColor(0x33282828);
				float top, left, right, bottom;
				top = config.rowHeight * i;
				left = 0;
				right = config.totalWidth;
				bottom = config.rowHeight * (i + 1);
				canvas.drawRect(left, top, right, bottom,
						config.paintFrame);
			}
			for (int j = 0; j < config.groupCount; j++) {
				for (int k = 0; k < config.counts.get(j); k++) {
					// data.get(j) is a row-by-column matrix, so cell (i, k) is centred
					// horizontally in column k at row i's text baseline.
					canvas.drawText(String.valueOf(config.data.get(j)[i][k]),
							config.ballWidth / 2 + config.ballWidth * k,
							(config.rowHeight + config.textSize) / 2 + config.rowHeight * i,
							config.paintBase);

				}
			}
		}
	}
}
