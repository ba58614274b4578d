/*
 * When the line animation it listens to ends, swaps the car picture for the result: the car layout
 * is set to GONE, then the result view is made visible and its startShow sequence is begun. The
 * start and repeat callbacks do nothing.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.garreno.android.ui.bet.luckycar.kjanimation.KjAnimationUI;

/**
 * 赛车线绘制完成
 */
public class KjResultRevealListener implements Animation.AnimationListener {

    final KjAnimationUI kjUi;

    public KjResultRevealListener(KjAnimationUI kjUi) {
        this.kjUi = kjUi;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // 隐藏赛车图片
        KjAnimationUI.carLayoutOf(kjUi).setVisibility(View.GONE);
        // 显示开奖结果
        KjAnimationUI.resultViewOf(kjUi).setVisibility(View.VISIBLE);
        KjAnimationUI.resultViewOf(kjUi).startShow();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
