/*
 * A LinearLayout that intercepts every touch event, so its children never receive touches and all
 * events go to the container's own onTouchEvent.
 */
package com.garreno.android.ui.trend.trendctol;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class scrollContainer extends LinearLayout{

	public scrollContainer(Context context) {
		super(context);
	}

	public scrollContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return true;
	}
	
	

}
