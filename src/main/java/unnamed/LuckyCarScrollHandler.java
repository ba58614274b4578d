/*
 * Animates the body view's vertical scroll in 30 ms steps. Each step schedules the next message
 * through the center UI's trend handler. What 0 scrolls down 20 px per step until the shared bet
 * count reaches -2 × dpToPx(41), then switches to 1. What 1 scrolls back up until the count
 * reaches 0 or above, then sends 99. That 99, like any other value, falls to the default branch,
 * which clears the auto-shown flag, resets the pull-down slide helper and brings the container to
 * the front. The bet count on the center UI is the scroll offset shared by all steps.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.garreno.android.ui.bet.luckycar.LuckyCarCenterUI;

/**
 * 滚动界面的handler
 */
public class LuckyCarScrollHandler extends Handler {

    final LuckyCarCenterUI centerUi;

    public LuckyCarScrollHandler(LuckyCarCenterUI centerUi) {
        super();
        this.centerUi = centerUi;
    }

    @Override
    public void handleMessage(Message msg) {
        centerUi.bodyView.bringToFront();
        switch (msg.what) {
            // 下滑
            case 0:
                // For example, if dpToPx(41) returns 82, the limit is -164. The offset goes 0, -20
                // and so on to -160, and reaches -180 on the ninth step, where the limit is met.
                LuckyCarCenterUI.subtractBetCount(centerUi, 20);
                centerUi.bodyView.scrollTo(0, LuckyCarCenterUI.getBetCount(centerUi));
                boolean stop = LuckyCarCenterUI.getBetCount(centerUi) <= -AppUtils.dpToPx(41) * 2;
                // The next step is scheduled 30 ms later, and the loop continues only while that
                // handler delivers it back.
                LuckyCarCenterUI.getTrendHandler(centerUi).sendEmptyMessageDelayed(stop ? 1 : 0, 30);
                break;
            // 上滑直到顶部
            case 1:
                LuckyCarCenterUI.addBetCount(centerUi, 20);
                // Clamps the scroll to 0, so an offset that passes the top (for example -10 + 20 =
                // 10) scrolls to 0, not below the top.
                centerUi.bodyView.scrollTo(0, LuckyCarCenterUI.getBetCount(centerUi) < 0
                        ? LuckyCarCenterUI.getBetCount(centerUi) : 0);
                boolean reachedTop = LuckyCarCenterUI.getBetCount(centerUi) >= 0;
                LuckyCarCenterUI.getTrendHandler(centerUi).sendEmptyMessageDelayed(reachedTop ? 99 : 1, 30);
                break;
            default:
                // Reached by 99 and by any what value other than 0 or 1.
                LuckyCarCenterUI.setTrendAutoShown(centerUi, false);
                LuckyCarCenterUI.getTrendPullDownView(centerUi).slideHelper.reset();
                LuckyCarCenterUI.getContainer(centerUi).bringToFront();
                break;
        }
    }
}
