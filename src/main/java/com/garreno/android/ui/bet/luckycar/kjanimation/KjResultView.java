/*
 * Shows a panel of three result rows under an issue heading, filled by showResult and animated row
 * by row. startShow and startHide build fresh slide and fade animations, then queue timed messages
 * on KjResultHandler, which reads the views and animations back through the static accessors. Only
 * the third row's slide animations carry listeners. So ResultListener hears onResultShown once
 * that row has slid in, and onResultHidden once it has slid out. showResult may run before
 * startShow, because binding only sets text and images.
 */
package com.garreno.android.ui.bet.luckycar.kjanimation;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.toucai.main.R;

import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.KjResultHandler;

public class KjResultView extends LinearLayout {
    private Context context;
    private Resources resources;
    private TextView issueText;
    private ResultListener listener;
    private View resultContainer;
    private String[] results, prizeLabels;
    private String issue, packageName;
    private LinearLayout[] carLayouts;
    private TranslateAnimation[] slideInAnimations, slideOutAnimations;
    private AlphaAnimation fadeInAnimation, fadeOutAnimation;
    
    /**
     * Receives this in a field initialiser, before the constructor body fills carLayouts. The
     * animations it reads exist only after prepareSlideIn or prepareSlideOut has run.
     */
    Handler handler = new KjResultHandler(this);
    
    interface ResultListener {
        void onResultShown();
        void onResultHidden();
    }
    
    public KjResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        carLayouts = new LinearLayout[3];
        // Indexed in step with carLayouts and results: entry i labels the row for results[i].
        prizeLabels = new String[] {"冠军  ", "亚军  ", "季军  "};
        slideInAnimations = new TranslateAnimation[3];
        slideOutAnimations = new TranslateAnimation[3];
        resources = context.getResources();
        // Kept for getIdentifier, which looks up drawables by name at bind time.
        packageName = context.getPackageName();
        inflateView();
    }
    
    private void prepareSlideIn() {
        for (int i = 0; i < 3; i++) {
            // Each row starts one screen width to the right and ends at its laid-out place;
            // fill-after keeps it there.
            slideInAnimations[i] =  new TranslateAnimation(AppConfig.screenWidth, 0.0f, 0.0f, 0.0f);
            slideInAnimations[i].setFillAfter(true);
            slideInAnimations[i].setDuration(400);
            slideInAnimations[i].setInterpolator(context, android.R.anim.accelerate_interpolator);
        }
        fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
        fadeInAnimation.setFillAfter(true);
        fadeInAnimation.setDuration(500);
        fadeInAnimation.setInterpolator(context, android.R.anim.accelerate_interpolator);

        // Only the last row gets a listener, so the listener is told once per show, when the third
        // slide ends.
        slideInAnimations[2].setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                if (listener != null) {
                    listener.onResultShown();
                }
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
                 // Not needed.
            }

            @Override
            public void onAnimationStart(Animation animation) {
                 // Not needed.
            }
        });
    }
    
    private void prepareSlideOut() {
        for (int i = 0; i < 3; i++) {
            // Slides each row from its place to one screen width left, off the screen.
            slideOutAnimations[i] =  new TranslateAnimation(0.0f, -AppConfig.screenWidth, 0.0f, 0.0f);
            slideOutAnimations[i].setFillAfter(true);
            slideOutAnimations[i].setDuration(500);
            slideOutAnimations[i].setInterpolator(context, android.R.anim.accelerate_interpolator);
        }
        fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
        fadeOutAnimation.setFillAfter(true);
        fadeOutAnimation.setDuration(500);
        fadeOutAnimation.setInterpolator(context, android.R.anim.accelerate_interpolator);

        slideOutAnimations[2].setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                if (listener != null) {
                    listener.onResultHidden();
                }
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
                // Does nothing.
            }
            @Override
            public void onAnimationStart(Animation animation) {
                // Does nothing.
            }
        });
    }
    
    public void startShow() {
        // Animations are rebuilt on every call, so each show starts from fresh objects with the
        // listener attached.
        prepareSlideIn();
        // Message 7 goes out at once, and 0, 1 and 2 follow 400 ms apart, the same as the 400 ms
        // slide-in length. What each message does is decided in KjResultHandler.
        handler.sendEmptyMessage(7);
        handler.sendEmptyMessageDelayed(0, 400);
        handler.sendEmptyMessageDelayed(1, 800);
        handler.sendEmptyMessageDelayed(2, 1200);
    }
    
    public void startHide() {
        for (LinearLayout layout : carLayouts) {
            // Rows still invisible are made visible first, since an animation on an invisible view
            // draws nothing.
            if (layout.getVisibility() == View.INVISIBLE) {
                layout.setVisibility(View.VISIBLE);
            }
        }
        prepareSlideOut();
        // Message 8 and then 3, 4 and 5 are queued 50 ms apart, much less than the 500 ms
        // slide-out length.
        handler.sendEmptyMessageDelayed(8, 50);
        handler.sendEmptyMessageDelayed(3, 100);
        handler.sendEmptyMessageDelayed(4, 150);
        handler.sendEmptyMessageDelayed(5, 200);
    }
    
    private void bindResults() {
        // Needs at least three results and a non-blank issue; otherwise nothing is bound and the
        // views keep their layout defaults. Entries past index 2 are ignored.
        if (results == null || results.length < 3 || !AppUtils.isNonBlank(issue)) {
            return;
        }
        // For example, issue "42" gives the heading "42期   比赛结果".
        issueText.setText(issue + "期" + "   比赛结果");
        for (int i = 0; i < 3; i++) {
            // A blank entry skips only that row, leaving its text and images unchanged.
            if (!AppUtils.isNonBlank(results[i])) {
                continue;
            }
            // Resource names are built from the value. For example, results[0] of "04" gives
            // aicai_lottery_luckycar_kjcaricon_04 and the order image
            // aicai_lottery_luckycar_kjresult_1. getIdentifier returns 0 when no drawable has that
            // name.
            String carIdentifier = "aicai_lottery_luckycar_kjcaricon_" + results[i];
            String orderImageName = "aicai_lottery_luckycar_kjresult_" + (i + 1);
            int drawableId = resources.getIdentifier(carIdentifier, "drawable", packageName);
            int orderId = resources.getIdentifier(orderImageName, "drawable", packageName);
            ((TextView)carLayouts[i].findViewById(R.id.tvText)).setText(prizeLabels[i] + results[i]);
            ((ImageView) carLayouts[i].findViewById(R.id.ivCarIcon)).setImageResource(drawableId);
            ((ImageView) carLayouts[i].findViewById(R.id.ivOrder)).setImageResource(orderId);
        }
    }

    public void showResult(String issue, String[] results, ResultListener listener) {
        // The listener is stored as well, so later animation ends reach it; binding happens at
        // once, apart from any animation.
        this.issue = issue;
        this.results = results;
        this.listener = listener;
        bindResults();
    }

    private void inflateView() {
        // Inflated with no parent, so the layout's own root parameters are dropped. The explicit
        // MATCH_PARENT params make the panel fill this view.
        resultContainer = LayoutInflater.from(context).inflate(R.layout.aicai_lottery_luckycar_kjresults, null);
        carLayouts[0] = (LinearLayout) resultContainer.findViewById(R.id.firstLinear);
        carLayouts[1] = (LinearLayout) resultContainer.findViewById(R.id.secondLinear);
        carLayouts[2] = (LinearLayout) resultContainer.findViewById(R.id.thirdLinear);
        issueText = (TextView) resultContainer.findViewById(R.id.tvTest);
        addView(resultContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    // 供 KjResultHandler（unnamed 包）读取的访问方法
    public static LinearLayout[] carLayoutsOf(KjResultView view) {
        return view.carLayouts;
    }

    public static TextView issueTextOf(KjResultView view) {
        return view.issueText;
    }

    public static AlphaAnimation fadeInAnimationOf(KjResultView view) {
        return view.fadeInAnimation;
    }

    public static AlphaAnimation fadeOutAnimationOf(KjResultView view) {
        return view.fadeOutAnimation;
    }

    public static TranslateAnimation[] slideInAnimationsOf(KjResultView view) {
        return view.slideInAnimations;
    }

    public static TranslateAnimation[] slideOutAnimationsOf(KjResultView view) {
        return view.slideOutAnimations;
    }
}
