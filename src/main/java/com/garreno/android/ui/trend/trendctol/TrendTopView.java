/*
 * Draws the header strip above the trend grid: one cell per ball column, each with a background,
 * vertical separators, a bottom divider and a two-digit number label. Its width is ballWidth times
 * totalCount and its height is one rowHeight, both read from the shared renderer. drawAll paints
 * the layers in a fixed order so the labels land on top. As in the rest of the chart, bitmaps are
 * used when resources are loaded and plain coloured lines otherwise.
 */
package com.garreno.android.ui.trend.trendctol;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import unnamed.TrendChartRenderer;

public class TrendTopView extends CustomView
{

	public TrendTopView(Context context,TrendChartRenderer config)
	{
		super(context,config);
	}

	private void drawLabels(Canvas canvas)
	{
		// Numbering restarts at 01 in each group; the group's x offset comes from columnOffsets
		// and its colour cycles through bgColors. Example: with ballWidth 40, ball j=2 of a group
		// offset by 120 draws "03" at x 40*2+20+120 = 220.
		for (int i = 0; i < config.groupCount; i++)
		{
			this.config.paintLine.setColor(config.bgColors[i %config.bgColors.length]); 
			for (int j = 0; j < config.counts.get(i); j++)
			{
				String label = String.format("%02d", j + 1);
				int halfWidth=config.ballWidth/2;
				int centerX= config.ballWidth * j +halfWidth;
				canvas.drawText(label, centerX + config.columnOffsets.get(i), (config.textSize + config.rowHeight) / 2-config.ballSpacing, this.config.paintLine);
			}
		}
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int w =  config.ballWidth * config.totalCount;
		int h =  config.rowHeight;
		setMeasuredDimension(w, h);
	}

	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		drawAll(canvas);
	}

	public void drawAll(Canvas canvas)
	{
		drawBackground(canvas);
		drawGrid(canvas);
		drawBottomLine(canvas);
		drawLabels(canvas);
	}

	public void drawGrid(Canvas canvas)
	{
		if (!config.resourcesLoaded)
		{
			Paint paint = config.createPaint(config.colorDark);	
			// totalCount+1 lines mark both outer edges, so 10 columns give lines at 0, ballWidth,
			// and so on up to 10*ballWidth.
			for (int i = 0; i < config.totalCount+1; i++)
			{
				canvas.drawLine(config.ballWidth * i, 0, config.ballWidth * i, config.rowHeight, paint);
			}
		} else
		{
			// 垂直线
			for (int i = 0; i < config.totalCount+1; i++)
			{
				for (int j = 0; j < this.config.totalHeight / config.splitVHeight; j++)
				{
					canvas.drawBitmap(config.splitVBitmap, config.ballWidth * i, config.splitVHeight* j, config.paintFrame);
				}
			}
		}

	}

	public void drawBottomLine(Canvas canvas)
	{
		// 不是图片是用颜色线
		if (!config.resourcesLoaded)
		{
			Paint paint = config.createPaint(config.colorDark);
			
			canvas.drawLine(0, config.rowHeight - 1, config.totalWidth, config.rowHeight - 1, paint);
		} else
		// 用图片画线
		{
			for (int i = 0; i <= config.totalWidth/config.splitHWidth; i++)
				canvas.drawBitmap(config.splitHBitmap, config.splitHWidth * i, config.rowHeight - config.splitHHeight, config.paintFrame);
		}
	}

	public void drawBackground(Canvas canvas)
	{
		// 不是图片
		if (!config.resourcesLoaded)
		{
			Paint paint = config.createPaint(config.colorWhite);
			canvas.drawRect(0, 0, config.ballWidth * config.totalCount, config.rowHeight, paint);
			paint = config.createPaint(config.colorGrayLight);
			canvas.drawRect(0, 0, config.ballWidth * config.totalCount, 0, paint);
		} else
		{
			// Each column's cell receives a scaled copy of the full background bitmap.
			Rect src = new Rect(0, 0, config.numberBgBitmap.getWidth(), config.numberBgBitmap.getHeight());
			for (int i = 0; i < config.totalCount; i++)
			{

				Rect dst = new Rect(config.ballWidth * i, 0, config.ballWidth * (i + 1), config.rowHeight);
				canvas.drawBitmap(config.numberBgBitmap, src, dst, config.paintFrame);
			}
		}
	}

}
