/*
 * Draws the header strip for the size/parity play: four columns, each with a shared background
 * image, a large label and three small numbers. One bitmap and one paint are prepared in
 * initViews. drawAll resizes and skews that paint between the label and the numbers in each
 * column.
 */
package com.garreno.android.ui.bet.luckycar.prizecmp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.garreno.android.ui.trend.trendctol.TrendTopView;
import com.toucai.main.R;

import unnamed.AppUtils;
import unnamed.TrendChartRenderer;

public class DxdsTopView extends TrendTopView {
	/**
	 * Indexed by column, so config.totalCount must not exceed four.
	 */
	private String[] labels = { "小单", "小双", "大单", "大双" };
	/**
	 * A single background bitmap is stretched into every column rather than one image per column.
	 */
	private Bitmap background;
	private Paint paint;
	private int textSize;
	private int smalltextsize;
	
	public DxdsTopView(Context context, TrendChartRenderer config) {
		super(context, config);
		textSize = AppUtils.dpToPx(20);
		smalltextsize = AppUtils.dpToPx(17);
		initViews();
	}
	
	private void initViews() {

		background = config.decodeBitmap(context,
				R.drawable.aicai_lottery_prizecmp_bg);

		paint = new Paint();
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setAntiAlias(true);
		paint.setColor(config.textColors[1]);
		paint.setDither(true);
		Typeface typeface = Typeface.createFromAsset(context.getAssets(),
				"fonts/font_reinforced.ttf");
		// The typeface is set once here. Only the size and skew change during drawing.
		paint.setTypeface(typeface);
	}
	
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int w = config.ballWidth * config.totalCount;
		int h = config.rowHeight * 2;
		setMeasuredDimension(w, h);
	}

	@Override
	public void drawAll(Canvas canvas) {

		for (int i = 0; i < config.totalCount; i++) {

			Rect src = new Rect(0, 0, background.getWidth(),
					background.getHeight());

			Rect dest = new Rect(config.ballWidth * i, 0, config.ballWidth
					* (i + 1) - AppUtils.dpToPx(5), (int) (config.rowHeight * 1.8));
			
			config.paintFrame.setColor(config.textColors[0]);


			canvas.drawBitmap(background, src, dest, config.paintFrame);
			// The text centre sits 4dp left of the column's middle.
			int centX = config.ballWidth * i + config.ballWidth / 2
					- AppUtils.dpToPx(4);
			// The label baseline sits half a text height above the end of the first row.
			int y =
					config.rowHeight - textSize / 2;
			// The numbers sit one small text height below the first row.
			int numbersY = config.rowHeight + smalltextsize;
			// Horizontal spacing of the three numbers from the centre, roughly a quarter of the
			// column plus 2dp.
			int gap = (config.ballWidth - AppUtils.dpToPx(5) / 2) / 4
					+ AppUtils.dpToPx(2);

			paint.setTextSkewX(0);
			paint.setTextSize(textSize);
			canvas.drawText(labels[i], centX, y, paint);

			paint.setTextSkewX(-0.3f);
			paint.setTextSize(smalltextsize);
			// Even columns list odd numbers and odd columns list even numbers, each three in steps
			// of two. i=0 gives 01,03,05; i=1 gives 02,04,06; i=2 gives 07,09,11; i=3 gives
			// 08,10,12.
			if (i % 2 == 0) {
				canvas.drawText(String.format("%02d", i * 3 + 1), centX - gap,
						numbersY, paint);
				canvas.drawText(String.format("%02d", i * 3 + 1 + 2), centX,
						numbersY, paint);
				canvas.drawText(String.format("%02d", i * 3 + 1 + 4), centX
						+ gap,
						numbersY, paint);
			} else {
				canvas.drawText(String.format("%02d", (i - 1) * 3 + 2), centX
						- gap,
						numbersY, paint);
				canvas.drawText(String.format("%02d", (i - 1) * 3 + 2 + 2),
						centX,
						numbersY, paint);
				canvas.drawText(String.format("%02d", (i - 1) * 3 + 2 + 4),
						centX + gap,
						numbersY, paint);
			}
		}
	}
}
