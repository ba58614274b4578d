/*
 * A horizontal scroll view that reports every scroll change to a list of registered listeners, so
 * other views can follow its position. onScrollChanged hands the new and old offsets to
 * ScrollListenerList, which calls each listener in the order it was added before the platform's
 * own handling runs.
 */
package com.garreno.android.ui.trend.trendctol;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 水平的scrollview
 */
public class TrendScrollView extends HorizontalScrollView {
    ScrollListenerList scrollListeners = new ScrollListenerList();

    public TrendScrollView(Context context) {
        super(context);
    }

    public TrendScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TrendScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * Listeners run before super, so they see the new offsets l and t together with the previous
     * oldl and oldt.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        if(scrollListeners != null)
            scrollListeners.dispatchScroll(l, t, oldl, oldt);

        super.onScrollChanged(l,t,oldl,oldt);
    }

    public void addScrollListener(ScrollListener listener)
    {
        scrollListeners.addListener(listener);
    }

    public static interface ScrollListener{
        public void onScroll(int l, int t, int oldl, int oldt);
    }

    /**
     * 处理监听器的添加和滚动事件的分发
     */
    public static class ScrollListenerList
    {
        /**
         * Duplicates are kept, so a listener added twice is called twice per scroll; null entries
         * are skipped during dispatch.
         */
        List<ScrollListener> listeners = new ArrayList<ScrollListener>();

        public void addListener(ScrollListener listener)
        {
            listeners.add(listener);
        }

        public void dispatchScroll(int l, int t, int oldl, int oldt)
        {
            if(listeners == null || listeners.size() == 0)
                return;
            for(int i=0; i<listeners.size(); i++)
            {
                if(listeners.get(i) == null)
                    continue;
                listeners.get(i).onScroll(l, t, oldl, oldt);
            }
        }
    }


}
