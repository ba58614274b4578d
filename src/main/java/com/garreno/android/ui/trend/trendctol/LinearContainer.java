/*
 * Intercepts every touch event, so children never receive touches and all gestures go to this
 * container's own onTouchEvent.
 */
package com.garreno.android.ui.trend.trendctol;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class LinearContainer extends LinearLayout {
	public LinearContainer(Context context) {
		super(context);
	}

	public LinearContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return true;
	}
}
