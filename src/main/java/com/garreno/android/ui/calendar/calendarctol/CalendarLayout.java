/*
 * Stacks two CalendarView instances and slides between months with them. The back view is switched
 * to the target month first, then both views translate for 500 ms. When the incoming animation
 * ends, the front view is switched to the same month, so after each slide both views show it
 * again. Touches go to the front view, which highlights the cell under the finger, and lifting the
 * finger notifies an OnDayClickListener. The animating flag, shared by both slide methods, drops
 * new slide requests while one is running.
 */
package com.garreno.android.ui.calendar.calendarctol;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import java.util.HashMap;

import unnamed.CalendarCellDrawer;

/**
 * 从右到左来平移，从左到右是进入下一个月
 */
public class CalendarLayout extends FrameLayout {

  /**
   * Front view, added last so it draws on top; touches and the final month change go to it.
   */
  private CalendarView currentView;
  /**
   * Back view, moved to the target month before a slide; it animates in beneath the outgoing front
   * view.
   */
  private CalendarView nextView;
  private OnDayClickListener dayClickListener;
  private HashMap<String, HashMap<String, int[]>> monthData;
  /**
   * Set when the incoming animation starts and cleared when it ends, not when the slide is
   * requested.
   */
  private boolean animating = false;

  public CalendarLayout(Context context, AttributeSet attributes) {
    super(context, attributes);
    currentView = new CalendarView(context, null, monthData);
    currentView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
        LayoutParams.MATCH_PARENT));
    nextView = new CalendarView(context, null, monthData);
    nextView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
        LayoutParams.MATCH_PARENT));
    addView(nextView);// 下一个月是在现有月平移出去的底下
    addView(currentView);
  }

  public CalendarLayout(Context context) {
    this(context, null);
  }

  public void setOnDayClickListener(OnDayClickListener listener) {
    dayClickListener = listener;
  }

  public CalendarView getCurrentView() {
    return currentView;
  }

  public boolean isAnimating() {
    return animating;
  }

  /**
   * Returns true for every event so MOVE and UP keep arriving after DOWN; the selection follows
   * the finger and is cleared on UP or CANCEL.
   */
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    int x = (int) event.getX();
    int y = (int) event.getY();
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        // 判断手指是否落在有日期的cell上
        currentView.selectCellAt(x, y);
        break;
      case MotionEvent.ACTION_CANCEL:
        currentView.setSelectedCell(null);
        break;
      case MotionEvent.ACTION_UP:
        // The listener runs before the selection is cleared, so it can still read
        // getCurrentView().getSelectedCell().
        if (dayClickListener != null) {
          dayClickListener.onDayClick();
        }
        currentView.setSelectedCell(null);
        break;
      case MotionEvent.ACTION_MOVE:
        currentView.selectCellAt(x, y);
        break;
    }

    postInvalidate();
    return true;
  }

  public void slideToNextMonth() {
    if (animating) {
      return;
    }
    nextView.nextMonth();
    Animation moveOut = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
        0.0f, Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF,
        0.0f, Animation.RELATIVE_TO_SELF, 0.0f);// 当前月向左平移出去
    moveOut.setDuration(500);
    currentView.startAnimation(moveOut);
    // Starts one width to the right and settles back at its own position.
    Animation moveIn = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
        1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
        0.0f, Animation.RELATIVE_TO_SELF, 0.0f);// 下一个月平移到当前月的位置
    moveIn.setDuration(500);
    nextView.startAnimation(moveIn);
    moveIn.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {
        animating = true;
      }

      @Override
      public void onAnimationRepeat(Animation animation) {
      }

      @Override
      public void onAnimationEnd(Animation animation) {
        // The front view jumps back to its place when its own animation ends, so it is moved to
        // the month the back view already shows.
        currentView.nextMonth();
        animating = false;
      }
    });
  }

  public void slideToPreviousMonth() {
    if (animating) {
      return;
    }
    // 在当前月的左侧就算上月了,currentView去往右边，nextView从左边进去
    nextView.previousMonth();
    Animation moveOut = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
        0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF,
        0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
    moveOut.setDuration(500);
    currentView.startAnimation(moveOut);
    Animation moveIn = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
        -1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
        0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
    moveIn.setDuration(500);
    nextView.startAnimation(moveIn);
    moveIn.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {
        animating = true;
      }

      @Override
      public void onAnimationRepeat(Animation animation) {
      }

      @Override
      public void onAnimationEnd(Animation animation) {
        // Mirrors the next-month case: the front view catches up to the back view's previous month
        // once the incoming animation finishes.
        currentView.previousMonth();
        animating = false;
      }
    });
  }

  public static interface OnDayClickListener {
    void onDayClick();
  }

}
