/*
 * A ScrollView that keeps a list of CustomBallPanels and closes their zoom popups once it takes a
 * gesture over for scrolling. It also sets the canMove field of an optional
 * SlidingPanelTouchListener: on each intercepted ACTION_DOWN it becomes whether the view is
 * scrolled to the top, and on ACTION_UP it goes back to true.
 */
package com.garreno.android.ui.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import java.util.ArrayList;

import unnamed.AppUtils;
import unnamed.SlidingPanelTouchListener;

public class CustomBallScroll2 extends ScrollView {
	private ArrayList<CustomBallPanel> panels = new ArrayList<CustomBallPanel>();
	private SlidingPanelTouchListener listener;

	public CustomBallScroll2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CustomBallScroll2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public CustomBallScroll2(Context context) {
	    super(context);
	}
	
	/**
	 * Only panels added here get their popups closed when scrolling starts.
	 */
	public void addPanel(CustomBallPanel panel) {
	    this.panels.add(panel);
	}
	
	public void setListener(SlidingPanelTouchListener listener) {
        this.listener = listener;
    }

	@Override
    public boolean onTouchEvent(MotionEvent ev) {
	    if(this.listener != null) {
	        if(ev.getAction() == MotionEvent.ACTION_UP) {
                this.listener.canMove = true;
            }
	    }
        return super.onTouchEvent(ev);
    }


    @Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
	    // The superclass decides whether the gesture becomes a scroll, and its answer is returned
	    // unchanged.
	    final boolean handled = super.onInterceptTouchEvent(ev);
	    AppUtils.logInfo("onInterceptTouchEvent.............." + handled + "..................."+this.getScrollY());
	    
	    if(listener != null && ev.getAction() == MotionEvent.ACTION_DOWN) {
	        listener.canMove = (this.getScrollY()==0);
	    }
        // Once the scroll takes the gesture, the panel never receives the release that would close
        // its popup, so the popup is closed here.
        if (handled) {
            for (CustomBallPanel panel:this.panels) {
                if (panel.pw != null) {
                    panel.pw.dismiss();
                    panel.pw = null;
                }
            }
        }
        
        return handled;
	}
	
}
