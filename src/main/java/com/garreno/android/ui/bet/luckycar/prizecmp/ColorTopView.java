/*
 * Draws the header strip for the colour play: one column per colour, each with an image, a name
 * and the two numbers that belong to that colour. The constructor loads one bitmap per column, and
 * drawAll then draws the text and the bitmap for each column in turn. The strip's width matches
 * the rows drawn below it, since both use the renderer's ballWidth per column.
 */
package com.garreno.android.ui.bet.luckycar.prizecmp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.garreno.android.ui.trend.trendctol.TrendTopView;

import unnamed.AppUtils;
import unnamed.TrendChartRenderer;

public class ColorTopView extends TrendTopView {
	private Bitmap[] bitmaps;
	private int textSize;
	private Paint paint;

	/**
	 * Indexed by column, so config.totalCount must not exceed these six entries.
	 */
	private String[] labels = new String[] { "红", "蓝", "绿", "黄", "银", "紫" };

	public ColorTopView(Context context, TrendChartRenderer config) {
		super(context, config);
		// The array is sized to the column count before initViews fills it, so initViews must run
		// after this line.
		bitmaps = new Bitmap[config.totalCount];
		textSize = AppUtils.dpToPx(17);
		initViews();
	}

	private void initViews() {
		for (int i = 0; i < config.totalCount; i++) {
			// Resource names are one-based, so column 0 loads the drawable ending in "_1". An
			// unmatched name yields identifier 0.
			int id = context.getResources().getIdentifier(
					"aicai_lottery_luckycar_color_" + (i + 1), "drawable",
					context.getPackageName());
			bitmaps[i] = config.decodeBitmap(context, id);
		}
		paint = new Paint();
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setAntiAlias(true);
		paint.setColor(config.textColors[1]);
		paint.setDither(true);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The width is one ballWidth per column and the height is two rows, the same size the
		// other top views use.
		int w = config.ballWidth * config.totalCount;
		int h = config.rowHeight * 2;
		setMeasuredDimension(w, h);
	}

	@Override
	public void drawAll(Canvas canvas) {

		for (int i = 0; i < config.totalCount; i++) {
			// The typeface and skew are reset for each column, because the number text further
			// down the loop switches the shared paint to a skewed asset font.
			paint.setTypeface(Typeface.DEFAULT);
			paint.setTextSize(textSize);
			paint.setTextSkewX(0);

			canvas.drawText(labels[i], config.ballWidth * i
					+ config.ballWidth
					/ 2
					- AppUtils.dpToPx(5) / 2,
					config.textSize + AppUtils.dpToPx(5), paint);
			
			// The font is loaded from assets again for every column on every draw.
			Typeface typeface = Typeface.createFromAsset(context.getAssets(),
					"fonts/font_reinforced.ttf");
			paint.setTypeface(typeface);
			paint.setTextSize(textSize);
			paint.setTextSkewX(-0.2f);
			// Column i shows numbers 2i+1 and 2i+2. For example, i = 2 gives "05" and "06", drawn
			// one above the other near the column's right edge.
			canvas.drawText(String.format("%02d", i * 2 + 1), 
					config.ballWidth * (i + 1) - AppUtils.dpToPx(20),
					(int) (config.rowHeight * 1.8 - config.smallTextSize / 2 * 3 - AppUtils.dpToPx(3)),
					paint);
			canvas.drawText(String.format("%02d", i * 2 + 2), 
					config.ballWidth * (i + 1) - AppUtils.dpToPx(20),
					(int) (config.rowHeight * 1.8 - config.smallTextSize / 2),
					paint);	

			Rect src = new Rect(0, 0, bitmaps[i].getWidth(),
					bitmaps[i].getHeight());

			// The image fills the top 1.8 rows of the column and stops 5dp short of the column's
			// right edge. It is drawn after the text, so it is painted over any text it overlaps.
			Rect dest = new Rect(config.ballWidth * i, 0, config.ballWidth
					* (i + 1) - AppUtils.dpToPx(5), (int) (config.rowHeight * 1.8));

			config.paintFrame.setColor(config.textColors[0]);

			canvas.drawBitmap(bitmaps[i], src, dest, config.paintFrame);
		}
		
	}
}
