package com.garreno.android.ui.control.bet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * CustomHcroll 自定义横向滚动条
 */
public class CustomHcroll extends HorizontalScrollView {
  public GestureDetector gestureDetector;

  /**
   * CustomHcroll 构造函数
   * 
   * @param context :
   * @param attrs :
   * @param defStyle :
   */
  public CustomHcroll(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    // Every constructor comes here, so each creates the detector and taps are turned into clicks.
    gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
      public boolean onSingleTapUp(MotionEvent e) {
        return true;
      }
    });
  }

  /**
   * CustomHcroll 构造函数
   * 
   * @param context :
   * @param attrs :
   */
  public CustomHcroll(Context context, AttributeSet attrs) {
    this(context, attrs, android.R.attr.horizontalScrollViewStyle);
  }

  /**
   * CustomHcroll 构造函数
   * 
   * @param context :
   */
  public CustomHcroll(Context context) {
    this(context, null);
  }

  // 以下部分是对HorizontalScrollView的事件进行处理，实现对HorizontalScrollView自身的事件进行拦截
  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    // 对这个scrollview下按钮的事件进行处理
    getChildAt(0).onTouchEvent(ev);
    // Every event goes to the first child before this check, so at least one child must exist. A
    // single tap also fires performClick on that child, and the scroll view still handles the
    // event afterwards.
    if (gestureDetector != null && gestureDetector.onTouchEvent(ev)) {
      // 对这里面的点击事件进行处理
      getChildAt(0).performClick();
    }

    return super.onTouchEvent(ev);
  }
}
