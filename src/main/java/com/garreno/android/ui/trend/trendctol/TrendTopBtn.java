/*
 * Draws the top-left header cell of the trend chart: a label, plus an arrow icon when the renderer
 * enables ball numbers, over a background and a bottom divider. Sizes, colours and bitmaps all
 * come from the shared renderer. When its resources are loaded the cell is painted with bitmaps,
 * otherwise with plain colours. setExpanded only swaps the arrow image.
 */
package com.garreno.android.ui.trend.trendctol;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.toucai.main.R;

import unnamed.TrendChartRenderer;

public class TrendTopBtn extends CustomView
{
	private TextView labelView;

	private ImageView iconView;

	public TrendChartRenderer renderer;

	/**
	 * Does nothing when the icon was never created, which happens when showBallNumbers was false
	 * at build time.
	 */
	public void setExpanded(boolean expanded)
	{
		if (iconView != null)
		{
			iconView.setImageResource(expanded ? R.drawable.aicai_lottery_trend_allow : R.drawable.aicai_lottery_trend_allow_up);
		}
	}

	public TrendTopBtn(Context context,TrendChartRenderer renderer)
	{
		super(context,renderer);
		// Must be assigned before buildViews(), which reads renderer for text size, colours and
		// flags.
		this.renderer=renderer;
		buildViews();
	}

	public void buildViews()
	{
		this.setOrientation(LinearLayout.HORIZONTAL);
		// The same params object, with weight 1, is used for both children, so the label and the
		// icon split the width equally.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		params.weight=1.0f;

		labelView = new TextView(context);
		labelView.setGravity(Gravity.CENTER);
		labelView.setText("期号");
		labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, renderer.smallTextSize);
		labelView.setTextColor(renderer.resourcesLoaded?context.getResources().getColor(R.color.aicai_lottery_trend_left_qihao):renderer.colorBlueGray);
		addView(labelView, 0,params);

		if (renderer.showBallNumbers)
		{

			iconView = new ImageView(context);
			iconView.setImageResource(R.drawable.aicai_lottery_trend_allow_up);
			iconView.setScaleType(ScaleType.CENTER);
			addView(iconView, 1,params);
		}

		this.setGravity(Gravity.CENTER);
	}
	
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// super still measures the children; the cell's own size is then forced to headerHeight
		// wide by rowHeight tall, whatever the parent asked for.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int w =  renderer.headerHeight;
		int h =  renderer.rowHeight;
		setMeasuredDimension(w, h);
	}


        /**
         * Runs before the children are drawn, so the label and icon appear on top of the
         * background painted here.
         */
        protected void onDraw(Canvas canvas) {
                super.onDraw(canvas);
                drawAll(canvas);
        }


	public void drawAll(Canvas canvas)
	{
		drawBackground(canvas);
		drawBottomLine(canvas);
	}


	public void drawBottomLine(Canvas canvas)
	{
		if(!renderer.resourcesLoaded)
		{
			Paint paint = renderer.createPaint(renderer.colorDark);
			canvas.drawLine(0, renderer.rowHeight-1, renderer.headerHeight, renderer.rowHeight - 1, paint);
		}
		else
		{
			// The inclusive bound adds one extra tile: a headerHeight of 100 and a splitHWidth of
			// 30 give four tiles at 0, 30, 60 and 90, reaching 120 and covering the remainder.
			for(int i = 0; i <= renderer.headerHeight/renderer.splitHWidth; i++)
				canvas.drawBitmap(renderer.splitHBitmap, renderer.splitHWidth * i, renderer.rowHeight - renderer.splitHHeight, renderer.paintFrame);

		}
	}
	public void  drawBackground(Canvas canvas)
	{
		if(!renderer.resourcesLoaded)
		{
			Paint paint = renderer.createPaint(renderer.colorWhite);
			canvas.drawRect(0, 0, renderer.headerHeight, renderer.rowHeight, paint);
		}
		else
		{
			// The whole background bitmap is scaled into the cell rectangle.
			Rect src = new Rect(0, 0, renderer.qihaoBg2Width, renderer.qihaoBg2Height);
			Rect dst = new Rect(0, 0, renderer.headerHeight, renderer.rowHeight);
			canvas.drawBitmap(renderer.qihaoBitmap, src, dst, renderer.paintFrame);
		}
	}

}
