/*
 * Provides a tappable control whose first tap plays a one-time sequence: the label shrinks away,
 * the left icon slides right, the button image spins, and the whole control fades out. The
 * animations are built on that tap, after layout, because their distances and pivot come from
 * measured view sizes. onPassClick is sent on each tap. closeClick is sent once, when the icon's
 * slide ends.
 */
package com.garreno.android.ui.bet.luckycar.kjanimation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.toucai.main.R;

public class PassAnimationView extends LinearLayout {
    private Context context;
    private PassListener listener;
    private View rootView;
    private ImageView passButtonImage, leftIcon;
    private TextView passLabel;
    private TranslateAnimation slideAnimation;
    private ScaleAnimation scaleAnimation;
    private RotateAnimation rotateAnimation;
    private AlphaAnimation fadeAnimation;
    
    interface PassListener {
        void onPassClick();
        void closeClick();
    }
    
    /**
     * Cleared on the first tap and never set back, so the animations are built and started at most
     * once.
     */
    private boolean idle = true;

    public PassAnimationView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public PassAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }
    
    public void setListener(PassListener listener) {
        this.listener = listener;
    }
    
    private void createAnimations() {
        // Shrinks the label's width to 1% toward its right edge; the height stays unchanged.
        scaleAnimation =  new ScaleAnimation(1.0f, 0.01f, 1.0f, 1.0f, 
                Animation.RELATIVE_TO_SELF, 1.0f, 
                Animation.RELATIVE_TO_SELF, 0.0f);
        scaleAnimation.setDuration(300);
        scaleAnimation.setInterpolator(context, android.R.anim.accelerate_interpolator);
        scaleAnimation.setFillAfter(true);
        
        // Moves the left icon right by the label's measured width, so it ends over the space the
        // label shrank out of.
        slideAnimation = new TranslateAnimation(0.0f, passLabel.getWidth(), 0.0f, 0.0f);
        slideAnimation.setDuration(300);
        slideAnimation.setInterpolator(context, android.R.anim.accelerate_interpolator);
        slideAnimation.setFillAfter(true);
        
        // The pivot is in absolute pixels at the image centre, halved with integer division; for
        // example, 45 px wide gives 22. The spin repeats every 300 ms without end and has no
        // fill-after.
        rotateAnimation = new RotateAnimation(0.0f, 359.0f, 
                passButtonImage.getWidth() / 2, 
                passButtonImage.getHeight() / 2); 
        rotateAnimation.setDuration(300);
        rotateAnimation.setInterpolator(context, android.R.anim.accelerate_interpolator);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        
        fadeAnimation = new AlphaAnimation(1.0f, 0.0f); 
        fadeAnimation.setInterpolator(context, android.R.anim.accelerate_interpolator); 
        fadeAnimation.setDuration(300);
        fadeAnimation.setFillAfter(true);

        slideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // This is the only place in the class that calls closeClick.
                if (listener != null) {
                    listener.closeClick();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // Does nothing.
            }

            @Override
            public void onAnimationStart(Animation animation) {
                // When the slide starts, the label text is cleared and this whole control begins
                // its fade, so the fade and the slide run together.
                passLabel.setText("");
                startAnimation(fadeAnimation);
            }
        });
    }
    
    private void initViews() {
        rootView = LayoutInflater.from(context).inflate(R.layout.aicai_lottery_luckycar_kjbutton, null);
        passButtonImage = (ImageView) rootView.findViewById(R.id.ivPassBtnx);
        leftIcon = (ImageView) rootView.findViewById(R.id.ivPassleft);
        passLabel = (TextView) rootView.findViewById(R.id.tvPass);
        addView(rootView);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Called on every tap, before the idle check in playPassAnimation, so the listener
                // sees repeat taps too.
                listener.onPassClick();
                playPassAnimation();
            }
        });
    }
    
    private void playPassAnimation() {
        if (idle) {
            idle = false;
            createAnimations();
            passLabel.startAnimation(scaleAnimation);
            leftIcon.startAnimation(slideAnimation);
            passButtonImage.startAnimation(rotateAnimation);
        }
    }
}
