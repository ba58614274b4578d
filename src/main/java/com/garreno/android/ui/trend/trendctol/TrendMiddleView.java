/*
 * Draws the chart body, measured totalWidth by totalHeight, from the renderer's per-group
 * matrices. Each cell holding 0 becomes a filled circle with its ball number, and any other value
 * is printed as gray text. For the groups in highlightGroups, a line joins the hit cells from row
 * to row. drawAll's order puts the grid under the lines and the lines under the circles.
 * setShowNumbers hides the non-zero values and setReversed reads the data rows bottom-up; both
 * trigger a redraw.
 */
package com.garreno.android.ui.trend.trendctol;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import unnamed.TrendChartRenderer;

public class TrendMiddleView extends CustomView {
	protected boolean showNumbers = true;
	protected boolean reversed = false;
	/**
	 * Runs after the CustomView constructor has set config, so it holds config.values as it was at
	 * construction; a later replacement of that array is not seen.
	 */
	protected int[] highlightGroups = config.values;

	public TrendMiddleView(Context context, TrendChartRenderer customTrend) {
		super(context, customTrend);
	}

	public void setShowNumbers(boolean show) {
		showNumbers = show;
		invalidate();
	}

	public void setReversed(boolean reversed) {
		this.reversed = reversed;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(config.totalWidth, config.totalHeight);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawAll(canvas);
	}

	public void drawAll(Canvas canvas) {
		drawBackground(canvas);
		drawHorizontalGrid(canvas);
		drawVerticalGrid(canvas);
		drawTrendLines(canvas);
		drawMarkers(canvas);
		drawNumbers(canvas);
	}

	private void drawBackground(Canvas canvas) {
		if (!config.resourcesLoaded) {
			Paint paint = config.createPaint(config.colorLightGray);
			canvas.drawRect(0, 0, config.totalWidth, config.totalHeight, paint);
		}
	}

	public void drawVerticalGrid(Canvas canvas) {
		if (!config.resourcesLoaded) {
			Paint linePaint = config.createPaint(config.colorDark);
			for (int i = 0; i < config.totalCount + 1; i++) {
				canvas.drawLine(i * config.rowHeight, 0, i * config.rowHeight, config.totalHeight, linePaint);
			}
		} else {
			//绘制竖线
			for (int i = 0; i < config.totalCount + 1; i++) {
				// Tiles each separator column down totalHeight / splitVHeight times, at x = (i +
				// 1) * ballWidth.
				for (int row = 0; row < config.totalHeight / config.splitVHeight; row++) {
					canvas.drawBitmap(config.splitVBitmap, (i + 1) * config.ballWidth, row * config.splitVHeight, config.paintFrame);
				}
			}
		}
	}

	public void drawHorizontalGrid(Canvas canvas) {
		if (!config.resourcesLoaded) {
			Paint linePaint = config.createPaint(config.colorDark);
			for (int i = 0; i < config.columnCount + 1; i++) {
				canvas.drawLine(0, i * config.rowHeight, config.totalWidth, i * config.rowHeight, linePaint);
			}
		} else {
			for (int i = 0; i < config.columnCount + 1; i++) {
				// Draws one tile past totalWidth / splitHWidth; for example, 1470 / 30 = 49 gives
				// 50 tiles.
				for (int col = 0; col < config.totalWidth / config.splitHWidth + 1; col++) {
					canvas.drawBitmap(config.splitHBitmap, col * config.splitHWidth, (i + 1) * config.rowHeight, config.paintFrame);
				}
			}
		}
	}

	public void drawMarkers(Canvas canvas) {
		int x;
		for (int row = 0; row < config.columnCount; row++) {
			// Screen row stays top-down while targetRow picks the data row. With reversed set and
			// 30 rows, screen row 0 shows data row 29.
			int targetRow = reversed ? config.columnCount - 1 - row : row;
			for (int group = 0; group < config.groupCount; group++) {
				for (int ball = 0; ball < config.counts.get(group); ball++) {
					if (config.data.get(group)[targetRow][ball] == 0) {
						// x is the ball's center inside its group. With ballWidth 30, ball 2 gives
						// 15 + 60 = 75, and columnOffsets then shifts it to the group's start.
						x = config.ballWidth / 2 + ball * config.ballWidth;
						// The radius is ballWidth / 2 - ballSpacing, so ballWidth 30 and spacing 2
						// give 13.
						canvas.drawCircle(
								config.columnOffsets.get(group) + x,
								config.rowHeight / 2 + row * config.rowHeight,
								config.ballWidth / 2 - config.ballSpacing,
								config.bgPaints.get(group));
						x = config.ballWidth / 2 + ball * config.ballWidth;
						canvas.drawText(
								String.format("%02d", (ball + 1)),
								config.columnOffsets.get(group) + x,
								(config.rowHeight + config.textSize) / 2 + row * config.rowHeight - config.ballSpacing,
								config.paintBase);
					}
				}
			}
		}
	}

	public void drawNumbers(Canvas canvas) {
		int x;
		if (showNumbers) {
			for (int row = 0; row < config.columnCount; row++) {
				int targetRow = reversed ? config.columnCount - 1 - row : row;
				for (int group = 0; group < config.groupCount; group++) {
					for (int ball = 0; ball < config.counts.get(group); ball++) {
						// Only non-zero cells are printed, so each cell shows either a circle or a
						// number, never both.
						if (config.data.get(group)[targetRow][ball] != 0) {
							x = config.ballWidth / 2 + ball * config.ballWidth;
							canvas.drawText(
									String.valueOf(config.data.get(group)[targetRow][ball]),
									config.columnOffsets.get(group) + x,
									(config.rowHeight + config.textSize) / 2 + row * config.rowHeight - config.ballSpacing,
									config.paintGrayText);
						}
					}
				}
			}
		}
	}

	/**
	 * For each group in highlightGroups, joins the centers of the hit balls from row to row. If a
	 * row has several 0 cells, the last one wins. indices is never cleared, so a row with no 0
	 * keeps the previous value, or 0.
	 */
	public void drawTrendLines(Canvas canvas) {
		if (highlightGroups != null) {
			int[] indices = new int[config.columnCount];
			// pts holds one segment. Each drawLines call goes from the previous row's point to row
			// i's point, then that end becomes the next start.
			float[] pts = new float[4];
			for (int k = 0; k < highlightGroups.length; k++) {
				int group = highlightGroups[k];
				for (int row = 0; row < config.columnCount; row++) {
					int targetRow = reversed ? config.columnCount - 1 - row : row;
					for (int ball = 0; ball < config.counts.get(group); ball++) {
						if (config.data.get(group)[targetRow][ball] == 0) {
							indices[row] = ball;
						}
					}
				}
				pts[0] = config.columnOffsets.get(group) + config.ballWidth / 2 + indices[0] * config.ballWidth;
				pts[1] = config.rowHeight / 2;
				for (int i = 1; i < config.columnCount; i++) {
					pts[2] = config.columnOffsets.get(group) + config.ballWidth / 2 + indices[i] * config.ballWidth;
					pts[3] = config.rowHeight / 2 + i * config.rowHeight;
					canvas.drawLines(pts, config.paintFrame);
					pts[0] = config.columnOffsets.get(group) + config.ballWidth / 2 + indices[i] * config.ballWidth;
					pts[1] = config.rowHeight / 2 + i * config.rowHeight;
				}
			}
		}
	}

	/**
	 * Returns the x where group col begins, not a ball center.
	 */
	public int getMarkerX(int col) {
		return config.columnOffsets.get(col);
	}
}
