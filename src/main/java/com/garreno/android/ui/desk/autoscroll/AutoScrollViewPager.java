/*
 * A ViewPager that turns pages on a timer. startAutoScroll posts message 0 to a Handler owned by
 * the view, and each time that message arrives the handler moves one page through scrollToNext and
 * posts the next one, until stopAutoScroll removes it. onTouchEvent pauses the timer while a
 * finger is down and resumes it on release. In interceptMode 1 or 2 it also decides, at the first
 * and last page, whether the parent may take the gesture.
 */
package com.garreno.android.ui.desk.autoscroll;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import unnamed.ViewPagerScroller;

public class AutoScrollViewPager extends ViewPager {
	private Handler handler;
	private long interval = 1500; // 滚动的周期
	/**
	 * 0 steps backward; any other value steps forward.
	 */
	private int direction = 1;
	private boolean loop = true; // 允许循环
	private boolean stopOnTouch = true;
	private int interceptMode = 0; // 是否需要重写触屏事件，其中0不需要，1是，2是
	/**
	 * Used only for the wrap-around jumps and the mode 1 jump; an ordinary one-page step always
	 * animates.
	 */
	private boolean smoothScroll = true;
	private boolean autoScrolling = false; // 自动滚动工作状态
	/**
	 * True only between a press that stopped a running auto-scroll and the matching release or
	 * cancel.
	 */
	private boolean pausedByTouch = false;
	private float currentX = 0;
	private float downX = 0;

	public AutoScrollViewPager(Context context) {
		super(context);
		init();
	}

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		// Handler() binds to the Looper of the thread that builds the view, so scroll messages run
		// on that thread.
		handler = new AutoScrollHandler();
        ViewPagerScroller.setScrollDuration(this, 800);
	}

	public void startAutoScroll() {
		autoScrolling = true;
		scheduleNext(interval);
	}

	public void stopAutoScroll() {
		autoScrolling = false;
		pausedByTouch = false;
		handler.removeMessages(0);
	}

	private void scheduleNext(long delay) {
		// Clearing first keeps at most one pending tick, so calling startAutoScroll twice does not
		// double the pace.
		handler.removeMessages(0);
		handler.sendEmptyMessageDelayed(0, delay);
	}

	public void scrollToNext() {
		PagerAdapter adapter = getAdapter();
		int pos = getCurrentItem();
		if (adapter != null) {
			int count = adapter.getCount();
			if (count > 1) {
				// Example with 5 pages moving forward: from page 4 nextItem is 5, which equals
				// count, so with loop on the pager jumps to page 0; with loop off it stays on page
				// 4.
				int nextItem = direction == 0 ? pos - 1 : pos + 1;
				if (nextItem < 0) {
					if (this.loop)
						setCurrentItem(count - 1, this.smoothScroll);
				} else if (nextItem == count) {
					if (this.loop)
						setCurrentItem(0, this.smoothScroll);
				} else {
					setCurrentItem(nextItem, true);
				}
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (this.stopOnTouch) {
			if (ev.getAction() == MotionEvent.ACTION_DOWN
					&& autoScrolling == true) {
				// Only a touch that stopped a running scroll marks it paused, so ACTION_UP or
				// ACTION_CANCEL resumes only in that case.
				stopAutoScroll();
				// Must come after stopAutoScroll, because that call clears this flag.
				this.pausedByTouch = true;
			} else if ((ev.getAction() == MotionEvent.ACTION_UP
					|| ev.getAction() == MotionEvent.ACTION_CANCEL)
					&& this.pausedByTouch == true) {
				this.pausedByTouch = false;
				startAutoScroll();
			}
		}
		if (interceptMode == 2 || interceptMode == 1) {
			currentX = ev.getX();
			if (ev.getAction() == MotionEvent.ACTION_DOWN) {
				downX = currentX;
			}
			int current = getCurrentItem();
			PagerAdapter adapter = getAdapter();
			int pageCount = adapter == null ? 0 : adapter.getCount();
			// At the first page a rightward drag (downX 100, currentX 140) counts as pulling past
			// the edge, and so does a leftward drag at the last page.
			boolean needChangeTouchEventParentPermission = (current == 0 && downX <= currentX)
					|| (current == pageCount - 1 && downX >= currentX);
			if (needChangeTouchEventParentPermission) {
				if (interceptMode == 2) {
					// Mode 2 lets the parent intercept, so it can handle a drag beyond the edge.
					getParent().requestDisallowInterceptTouchEvent(false);
					return super.onTouchEvent(ev);
				} else {
					if (pageCount > 1) {
						// Mode 1 jumps to the mirror page instead, e.g. from page 0 of 4 to page
						// 3.
						setCurrentItem(pageCount - current - 1,
								this.smoothScroll);
					}
					getParent().requestDisallowInterceptTouchEvent(true);
					return super.onTouchEvent(ev);
				}
			}
		}
		// In every other case the pager keeps the gesture.
		getParent().requestDisallowInterceptTouchEvent(true);
		return super.onTouchEvent(ev);
	}

	public void setInterval(long interval) {
		this.interval = interval;
	}

	public boolean isAutoScrolling() {
		return this.autoScrolling;
	}

	class AutoScrollHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				scrollToNext();
				// Rescheduling after every tick keeps the loop going until stopAutoScroll removes
				// message 0.
				scheduleNext(interval);
				break;
			default:
				break;
			}
		}
	}
}
