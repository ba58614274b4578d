/*
 * A ScrollView that never takes a touch gesture away from its children, so a CustomBallPanel
 * inside keeps receiving the whole gesture.
 */
package com.garreno.android.ui.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 重写ScrollView  让scrollView不拦截touch事件，交给它的子控件处理
 *
 */
public class CustomBallScroll extends ScrollView {

	public CustomBallScroll(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CustomBallScroll(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public CustomBallScroll(Context context) {
	    super(context);
	}
	

	/**
	 * Always false; scrolling comes only from events that no child consumes.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return false;
	}

}
