/*
 * Draws the bottom-left cell beside the ball bar as one centered label, sized headerHeight by
 * rowHeight. When renderer resources are loaded, the label gets a drawable above its text.
 * Otherwise it uses a text size derived from the row height.
 */
package com.garreno.android.ui.trend.trendctol;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.toucai.main.R;

import unnamed.AppUtils;
import unnamed.TrendChartRenderer;

public class TrendBottomLeft extends CustomView {

	private TextView label;
	private String text = "";

	public TrendBottomLeft(Context context, TrendChartRenderer config) {
		super(context, config);
		initView();
	}

	private void initView() {
		setOrientation(VERTICAL);
		label = new TextView(context);
		label.setGravity(Gravity.CENTER);
		// text is still "" at this point, so a new instance shows "选号" until setText is called.
		label.setText(AppUtils.isNonBlank(text) ? text : "选号");
		label.setTextColor(context.getResources().getColor(R.color.aicai_lottery_trend_left_qihao));
		if (config.resourcesLoaded) {
			Drawable drawable = getResources().getDrawable(config.bottomRedRes);
			drawable.setBounds(0, 0, config.headerHeight, drawable.getMinimumHeight());
			label.setCompoundDrawables(null, drawable, null, null);

		} else {
			// Text size is set in pixels; for example, rowHeight 40 gives 17 px.
			label.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.rowHeight / 2 - 3);
		}
		LayoutParams layoutParams = new LayoutParams(
				config.headerHeight,
				config.resourcesLoaded ? config.rowHeight : LayoutParams.WRAP_CONTENT);
		label.setLayoutParams(layoutParams);
		addView(label);
		setGravity(Gravity.CENTER);
	}

	public void setText(String text) {
		this.text = text;
		label.setText(text);
	}

	/**
	 * Replaces the label's text, color and pixel text size together.
	 */
	public void setTextStyle(String text, int textColor, int textSize) {
		this.text = text;
		label.setText(this.text);
		label.setTextColor(textColor);
		label.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Forces the size to headerHeight by rowHeight, whatever the parent asks for.
		setMeasuredDimension(config.headerHeight, config.rowHeight);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}
}
