/*
 * Links two steps of the draw sequence. When the attached animation starts, the lamp view is
 * brought in front of its siblings. When the animation ends, the line image begins its fade-out
 * animation.
 */
package unnamed;

import android.view.animation.Animation;

import com.garreno.android.ui.bet.luckycar.kjanimation.KjAnimationUI;

/**
 * 车灯修改为前景
 */
public class KjBringFrontListener implements Animation.AnimationListener {

    final KjAnimationUI kjUi;

    public KjBringFrontListener(KjAnimationUI kjUi) {
        this.kjUi = kjUi;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        //车灯恢复前景
        KjAnimationUI.lampViewOf(kjUi).bringToFront();
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        KjAnimationUI.lineImageOf(kjUi)
                .startAnimation(KjAnimationUI.fadeOutAnimationOf(kjUi));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
