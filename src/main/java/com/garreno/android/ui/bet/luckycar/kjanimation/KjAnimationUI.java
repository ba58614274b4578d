/*
 * Runs a full-screen result sequence. A lamp row drops in, a results panel is filled from the
 * intent's "kjnum" and "qihao" extras, and the screen closes once the panel has shown and hidden
 * or once the pass control ends its animation. The class owns the views and five chained
 * animations, and hands them to the listener objects through static accessors. LampView,
 * KjResultView and PassAnimationView report back through the three interfaces it implements. The
 * animations can only be built after layout, because their distances come from lampView's measured
 * height.
 */
package com.garreno.android.ui.bet.luckycar.kjanimation;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.garreno.android.ui.BaseUI;
import com.toucai.main.R;

import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.KjAnimationCompleteListener;
import unnamed.KjAnimationDoneListener;
import unnamed.KjBringFrontListener;
import unnamed.KjResultRevealListener;
import unnamed.KjRotateStartListener;

public class KjAnimationUI extends BaseUI implements KjResultView.ResultListener,
        PassAnimationView.PassListener, LampView.LampListener {
    private LampView lampView;
    private ImageView lineImage;
    private KjResultView resultView;
    private CarAnimationView carView;
    private PassAnimationView passView;
    private RelativeLayout carLayout;
    
    private TranslateAnimation dropAnimation, slideUpAnimation, carMoveAnimation;
    private AlphaAnimation fadeOutAnimation, fadeInAnimation;
    
    private String[] kjNumbers;
    private String issue;
    
    /**
     *   Callbacks for the dropAnimation, fadeInAnimation, slideUpAnimation,
     *   fadeOutAnimation and carMoveAnimation, respectively.
     */
    Animation.AnimationListener dropListener = new KjAnimationDoneListener(this);
    Animation.AnimationListener fadeInListener = new KjAnimationCompleteListener(this);
    Animation.AnimationListener slideUpListener = new KjResultRevealListener(this);
    Animation.AnimationListener fadeOutListener = new KjRotateStartListener(this);
    Animation.AnimationListener carMoveListener = new KjBringFrontListener(this);
        
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: readIntent fills kjNumbers and issue before initViews uses them, and
        // initViews looks up passView before bindPassView registers on it.
        setup();
        readIntent();
        initViews();
        bindPassView();
        startIntro();
    }

    private void bindPassView() {
        passView.setListener(this);
    }

    private void createAnimations() {
        // Distances use lampView's real height, so this must run after layout. dropAnimation
        // starts the lamps one full height above their place and ends at rest, and
        // slideUpAnimation does the reverse. Each animation fills after, so the view stays where
        // it ends.
        dropAnimation = new TranslateAnimation(0.0f, 0.0f, -lampView.getHeight(), 0.0f);
        dropAnimation.setDuration(600);
        dropAnimation.setFillAfter(true);
        dropAnimation.setInterpolator(hostActivity, android.R.anim.accelerate_interpolator);
        dropAnimation.setAnimationListener(dropListener);
        
        fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
        fadeInAnimation.setDuration(400);
        fadeInAnimation.setFillAfter(true);
        fadeInAnimation.setInterpolator(hostActivity, android.R.anim.accelerate_interpolator);
        fadeInAnimation.setAnimationListener(fadeInListener);
        
        slideUpAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, -lampView.getHeight());
        slideUpAnimation.setDuration(400);
        slideUpAnimation.setFillAfter(true);
        slideUpAnimation.setInterpolator(hostActivity, android.R.anim.accelerate_interpolator);
        slideUpAnimation.setAnimationListener(slideUpListener);
        
        fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
        fadeOutAnimation.setDuration(200);
        fadeOutAnimation.setFillAfter(true);
        fadeOutAnimation.setInterpolator(hostActivity, android.R.anim.accelerate_interpolator);
        fadeOutAnimation.setAnimationListener(fadeOutListener);
        
        // Moves the car grid up by a full screen height over 1200 ms, which carries it past the
        // top edge from any place on screen.
        carMoveAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, -AppConfig.screenHeight);
        carMoveAnimation.setDuration(1200);
        carMoveAnimation.setFillAfter(true);
        carMoveAnimation.setInterpolator(hostActivity, android.R.anim.accelerate_interpolator);
        carMoveAnimation.setAnimationListener(carMoveListener);
    }

    private void startIntro() {
        // Posted so it runs after the view has been laid out. Read directly in onCreate,
        // getHeight() would still be 0, and the drop and slide-up would cover no distance.
        lampView.post(new Runnable() {
          public void run() {
              createAnimations();
              lampView.startAnimation(dropAnimation);
          }
        });
    }
    
    private void showLine() {
        // The line is made visible before the fade starts, since a fade-in on a hidden view would
        // not be drawn.
        lineImage.setVisibility(View.VISIBLE);
        lineImage.startAnimation(fadeInAnimation);
    }

    private void readIntent() {
        kjNumbers = getIntent().getStringArrayExtra("kjnum");
        issue = getIntent().getStringExtra("qihao");  
    }

    private void initViews() {
        setContentView(R.layout.aicai_lottery_luckycat_kjanimationui);
        carLayout = (RelativeLayout) findViewById(R.id.linearCar);
        lampView = (LampView) findViewById(R.id.lampView);
        lampView.setListener(this);
        lineImage = (ImageView) findViewById(R.id.ivLine);
        carView = (CarAnimationView) findViewById(R.id.carAnimation);
        passView = (PassAnimationView) findViewById(R.id.pass);
        resultView = (KjResultView) findViewById(R.id.kjResultView);
        // With real data, issue keeps only its last two characters, so it must have at least two;
        // for example "2014110542" becomes "42". If either extra is missing, the panel is left
        // unbound, except in debug builds, which bind fixed sample values instead.
        if (kjNumbers != null && AppUtils.isNonBlank(issue)) {
            issue = issue.substring(issue.length() - 2);
            resultView.showResult(issue, kjNumbers, this);
        } else if (AppConfig.isDebug) {
            // For debugging.
            issue = "2014110542";
            issue = issue.substring(issue.length() - 2);
            resultView.showResult(issue, new String[] {"04", "08", "01"}, this);
        }
    }

    @Override
    public void onLampResetStart() {
        // Fires before LampView turns its lamps off, so the grid switches to its revealed cells
        // first.
        carView.revealCars();
    }

    @Override
    public void onLampResetEnd() {
        // Fires right after the lamps are turned off, within the same resetLamps call, so the
        // reveal and the car move start back to back.
        carView.startAnimation(carMoveAnimation);
    }

    @Override
    public void onPassClick() {
        // Does nothing.
    }

    @Override
    public void closeClick() {
        // Reached when the pass control's slide animation ends.
        passView.setVisibility(View.INVISIBLE);
        finish();
    }

    @Override
    public void onResultHidden() {
        // Last step of the result panel: once its third row has slid out, the screen closes.
        finish();
    }

    @Override
    public void onResultShown() {
        // Keeps the results on screen for 2000 ms before the panel starts sliding out. The
        // Runnable is queued on resultView, so it runs on the UI thread.
        resultView.postDelayed(new Runnable() {
            @Override
            public void run() {
                resultView.startHide();
            }
        }, 2000);
    }

    // 供动画监听器（unnamed 包）读取的访问方法
    public static LampView lampViewOf(KjAnimationUI ui) {
        return ui.lampView;
    }

    public static RelativeLayout carLayoutOf(KjAnimationUI ui) {
        return ui.carLayout;
    }

    public static KjResultView resultViewOf(KjAnimationUI ui) {
        return ui.resultView;
    }

    public static ImageView lineImageOf(KjAnimationUI ui) {
        return ui.lineImage;
    }

    public static AlphaAnimation fadeOutAnimationOf(KjAnimationUI ui) {
        return ui.fadeOutAnimation;
    }

    public static TranslateAnimation slideUpAnimationOf(KjAnimationUI ui) {
        return ui.slideUpAnimation;
    }

    public static void showLineOf(KjAnimationUI ui) {
        ui.showLine();
    }
}
