/*
 * Draws the header strip for the champion/position plays: one car image per column with its
 * two-digit number at the column's lower right. Bitmaps and a single fully styled paint are
 * prepared once, so drawAll only places text and images.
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

public class GjWzTopView extends TrendTopView {

	private Bitmap[] bitmaps;
	private Paint paint;

	public GjWzTopView(Context context, TrendChartRenderer config) {
		super(context, config);
		bitmaps = new Bitmap[config.totalCount];
		initViews();
	}

	private void initViews() {

		for (int i = 0; i < config.totalCount; i++) {
			// Resource names are one-based, so column 0 loads the drawable ending "no1".
			int id = context.getResources().getIdentifier(
					"aicai_lottery_lucky_car_no" + (i + 1), "drawable",
					context.getPackageName());
			bitmaps[i] = config.decodeBitmap(context, id);
		}

		paint = new Paint();
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setAntiAlias(true);
		paint.setTextSize(config.smallTextSize);
		paint.setColor(config.textColors[1]);
		paint.setDither(true);
		Typeface typeface = Typeface.createFromAsset(context.getAssets(),
				"fonts/font_reinforced.ttf");
		paint.setTypeface(typeface);
		// Every number uses the same size, font and skew, so the paint is configured once here and
		// never changed in drawAll.
		paint.setTextSkewX(-0.3f);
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
			// Column i is labelled i+1, zero-padded. For example, i = 9 gives "10".
			canvas.drawText(String.format("%02d", (i + 1)),
					config.ballWidth * (i + 1) - AppUtils.dpToPx(14),
					config.rowHeight * 2 - config.smallTextSize / 2
							- AppUtils.dpToPx(5), paint);


			Rect src = new Rect(0, 0, bitmaps[i].getWidth(), bitmaps[i]
					.getHeight());

			// The image runs from 5dp below the top to just above the number and stops 13dp before
			// the column's right edge, which leaves room for the number.
			Rect dest = new Rect(config.ballWidth * i, AppUtils.dpToPx(5),
					config.ballWidth * (i + 1) - AppUtils.dpToPx(13), config.rowHeight
							* 2 - config.smallTextSize + AppUtils.dpToPx(5));

			config.paintFrame.setColor(config.textColors[0]);

			canvas.drawBitmap(bitmaps[i], src, dest, config.paintFrame);
		}
	}
}
