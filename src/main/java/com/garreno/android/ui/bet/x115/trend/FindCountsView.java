/*
 * Draws a grid of strings with each one centred in a fixed-size cell, using the same default
 * styling as the label column or caller-supplied colours. Its measured size follows the array:
 * columns come from the first row's length and rows from the row count, and cell text is painted
 * after the background.
 */
package com.garreno.android.ui.bet.x115.trend;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import unnamed.AppUtils;

/**
 * 
 * 描述：书本内容数据
 */
public class FindCountsView extends View {
	protected String[][] cells;
	protected int cellWidth;
	protected int cellHeight;
	protected Paint paint;
	protected int textSize;

	public FindCountsView(Context context, int cellWidth, int cellHeight, String[][] cells) {
		super(context);
		this.cells = cells;
		this.cellWidth = cellWidth;
		this.cellHeight = cellHeight;
		textSize = AppUtils.dpToPx(14);
		paint = new Paint();
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setAntiAlias(true);
		paint.setTextSize(textSize);
		paint.setColor(0xFF9F9F9F);
		paint.setDither(true);
		this.setBackgroundColor(0xFFF3F4F6);
	}

	public FindCountsView(Context context, int cellWidth, int cellHeight, String[][] cells, int color, int textColor) {
		super(context);
		this.cells = cells;
		this.cellWidth = cellWidth;
		this.cellHeight = cellHeight;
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
		drawCells(canvas);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// With no grid or no first row, the size the superclass measured stands.
		if (cells == null || cells[0] == null) {
			return;
		}
		this.setMeasuredDimension(cellWidth * cells[0].length, cellHeight * cells.length);
	}

	public void drawCells(Canvas canvas) {
		if (cells == null) {
			return;
		}
		for (int i = 0; i < cells.length; i++) {
			// Each row is walked to its own length, and null cells are left empty.
			for (int j = 0; j < cells[i].length; j++) {
				if (cells[i][j] == null) {
					continue;
				}
				// 文字居中于单元格
				canvas.drawText(cells[i][j], (float) (cellWidth * (0.5 + j)), (cellHeight + textSize) / 2 + i * cellHeight, paint);
			}
		}
	}

}
