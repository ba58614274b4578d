/*
 * Listens for the end of the animation it is attached to, then has KjAnimationUI show its line.
 * The start and repeat callbacks are left empty, so only completion matters.
 */
package unnamed;

import android.view.animation.Animation;

import com.garreno.android.ui.bet.luckycar.kjanimation.KjAnimationUI;

/**
 * 车灯绘制完成
 */
public class KjAnimationDoneListener implements Animation.AnimationListener {

    final KjAnimationUI kjUi;

    public KjAnimationDoneListener(KjAnimationUI kjUi) {
        this.kjUi = kjUi;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        //显示赛车示意线
        KjAnimationUI.showLineOf(kjUi);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
