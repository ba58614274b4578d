/*
 * Chains the draw animation into the lamp effect. When the animation this listener is attached to
 * ends, it starts the lamps on the KjAnimationUI's lamp view. The start and repeat callbacks do
 * nothing.
 */
package unnamed;

import android.view.animation.Animation;

import com.garreno.android.ui.bet.luckycar.kjanimation.KjAnimationUI;

/**
 * 开奖动画完成
 */
public class KjAnimationCompleteListener implements Animation.AnimationListener {

    final KjAnimationUI kjUi;

    public KjAnimationCompleteListener(KjAnimationUI kjUi) {
        this.kjUi = kjUi;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        KjAnimationUI.lampViewOf(kjUi).startLamps();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
