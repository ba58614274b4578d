/*
 * A PopupWindow that plays an exit animation on its content before closing. dismiss picks the
 * animation from animType and useSlideOut and starts it on the content view; when the animation
 * ends, dismissNow closes the window after a further 100 ms. setContentAndSize supplies the
 * content view that dismiss animates; without one, the animation step throws and the window closes
 * at once.
 */
package com.garreno.android.ui.control;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;

import com.toucai.main.R;

/**
 * 主界面自定义PopupWindow窗口
 * 
 */
public class LotteryPopWindow extends PopupWindow {
    /**
     * 主界面自定义PopupWindow窗口
     * 
     * @param context
     *            上下文
     * @param animType
     *            动画类型
     */
    public LotteryPopWindow(Context context, int animType) {
        super(context);
        this.context = context;
        // Only this constructor sets animType; the other constructors keep 0 and so use the list
        // exit animations.
        this.animType = animType;
    }

    /**
     * 主界面自定义PopupWindow窗口
     * 
     * @param context
     *            上下文
     * @param attrs
     *            属性
     */
    public LotteryPopWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * 主界面自定义PopupWindow窗口
     * 
     * @param context
     *            上下文
     */
    public LotteryPopWindow(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * 设置内容与尺寸
     * 
     * @param view
     *            窗口View
     * @param width
     *            宽
     * @param height
     *            高
     */
    public void setContentAndSize(View view, int width, int height) {
        setContentView(view);
        setWidth(width);
        setHeight(height);
        // Focusable and outside-touchable with a transparent background, so the window takes key
        // input and taps outside it can close it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));
    }

    /**
     * 使用侧滑淡出
     */
    public boolean useSlideOut = false;
    /**
     * 动画类型
     */
    public int animType = 0;
    /**
     * 上下文
     */
    public Context context;

    /**
     * The exit animation runs first, and the window closes only when it ends. If the content view
     * or animation fails, the window is closed at once without the animation.
     */
    @Override
    public void dismiss() {
        try {
            Animation mAnimation;
            // animType 1 selects the dialog exit; any other value chooses between the two list
            // exits according to useSlideOut.
            if(animType == 1){
            	mAnimation = AnimationUtils.loadAnimation(context, R.anim.aicai_lottery_regdialog_out);
            } else {
            	if (useSlideOut) {
            		mAnimation = AnimationUtils.loadAnimation(context, R.anim.aicai_lottery_czlist_out2);
            	} else {
            		mAnimation = AnimationUtils.loadAnimation(context, R.anim.aicai_lottery_czlist_out);
            	}
            }
            mAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
				public void onAnimationStart(Animation animation) {

                }

                @Override
				public void onAnimationRepeat(Animation animation) {
                }

                @Override
				public void onAnimationEnd(Animation animation) {
                        try {
                            // Closing waits for the animation's end, so the content stays on
                            // screen while the animation plays.
                            dismissNow();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                }
            });
            getContentView().startAnimation(mAnimation);
        } catch (Exception e) {
            super.dismiss();
        }
    }

    /**
     * 延迟关闭窗口
     */
    public void dismissNow() {
        // Posted 100 ms later on a Handler bound to the calling thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
			public void run() {
                try {
                    // Calls PopupWindow's own dismiss, which skips this class's override so the
                    // animation is not started again; any failure is ignored.
                    LotteryPopWindow.super.dismiss();
                } catch (Exception e) {
                }
            }
        }, 100);
    }
}
