/*
 * Draws the left column of issue labels for the trend chart, measured headerHeight by totalHeight,
 * with one cell per chart row; config.columnCount holds the row count. Labels are painted first
 * and grid lines over them. Without bitmap resources it fills a gray background and draws plain
 * lines. With resources it alternates two background bitmaps and tiles a separator bitmap.
 * setReversed flips which label lands in each row and redraws.
 */
package com.garreno.android.ui.trend.trendctol;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import unnamed.TrendChartRenderer;

public class TrendLeftView extends CustomView {

	boolean reversed = false;

	public TrendLeftView(Context context, TrendChartRenderer customTrend) {
		super(context, customTrend);
		setOrientation(VERTICAL);
	}

	public void setReversed(boolean reversed) {
		this.reversed = reversed;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Ignores the measure specs and always reports headerHeight by totalHeight.
		setMeasuredDimension(config.headerHeight, config.totalHeight);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawContent(canvas);
	}

	public void drawContent(Canvas canvas) {
		drawLabels(canvas);
		drawGridLines(canvas);
	}

	public void drawGridLines(Canvas canvas) {
		if (config.resourcesLoaded) {
			for (int i = 0; i < config.columnCount + 1; i++) {
				// j runs to headerHeight / splitHWidth inclusive. For example, 100 / 30 = 3 gives
				// four tiles, which also cover the remainder of the integer division.
				for (int j = 0; j <= config.headerHeight / config.splitHWidth; j++) {
					canvas.drawBitmap(config.splitHBitmap, (j) * config.splitHWidth, (i + 1) * config.rowHeight, config.paintFrame);
				}
			}
		} else {
			for (int i = 0; i < config.columnCount + 1; i++) {
				Paint linePaint = config.createPaint(config.colorDark);
				canvas.drawLine(0, i * config.rowHeight, config.headerHeight, i * config.rowHeight, linePaint);
			}
		}
	}

	public void drawLabels(Canvas canvas) {
		if (!config.resourcesLoaded) {
			Paint paint = config.createPaint(config.colorLightGray);
			canvas.drawRect(0, 0, config.headerHeight, config.totalHeight, paint);
			for (int i = 0; i < config.columnCount; i++) {
				// Reversed row i shows labels[columnCount - 1 - i], so with 30 rows, row 0 shows
				// labels[29]. A null or empty labels array leaves out all text.
				if (config.labels != null && config.labels.length > 0
						&& config.labels[reversed ? config.columnCount - 1 - i : i] != null) {
					canvas.drawText(config.labels[reversed ? config.columnCount - 1 - i : i],
							config.headerHeight / 2,
						(config.rowHeight + config.smallTextSize - config.ballSpacing) / 2 + i
								* config.rowHeight, config.paintBallText);
				}
			}
		} else {
			Rect src = new Rect(0, 0, config.qihaoBg2Width, config.qihaoBg2Height);
			for (int i = 0; i < config.columnCount; i++) {
				Rect down = new Rect(0, i
						* config.rowHeight, config.headerHeight, (i + 1) * config.rowHeight);
				// Even rows use qihaoBgBitmap and odd rows qihaoBg2Bitmap. Both are scaled from a
				// source rectangle of qihaoBg2's size into the row cell.
				if (i % 2 == 0) {
					canvas.drawBitmap(config.qihaoBgBitmap, src, down, config.paintFrame);
				} else {
					canvas.drawBitmap(config.qihaoBg2Bitmap, src, down, config.paintFrame);
				}
				if (config.labels != null && config.labels.length > 0
						&& config.labels[reversed ? config.columnCount - 1 - i : i] != null) {
					canvas.drawText(config.labels[reversed ? config.columnCount - 1 - i : i],
							config.headerHeight / 2, (config.rowHeight + config.textSize) / 2 + i
									* config.rowHeight, config.paintBallText);
				}
			}
		}
	}
}
