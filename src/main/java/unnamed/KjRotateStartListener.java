/*
 * Chains the rotation into the rise. When the attached animation ends, the lamp view starts
 * KjAnimationUI's slide-up animation, so the lamps move up only after that animation has finished.
 */
package unnamed;

import android.view.animation.Animation;

import com.garreno.android.ui.bet.luckycar.kjanimation.KjAnimationUI;

/**
 * 车灯恢复回原位
 */
public class KjRotateStartListener implements Animation.AnimationListener {

    final KjAnimationUI kjUi;

    public KjRotateStartListener(KjAnimationUI kjUi) {
        this.kjUi = kjUi;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        //开始上升过程
        KjAnimationUI.lampViewOf(kjUi)
                .startAnimation(KjAnimationUI.slideUpAnimationOf(kjUi));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
