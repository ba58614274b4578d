/*
 * Plays the result reveal as a series of steps chosen by msg.what. Values 0 to 2 show the car
 * layout at that index and slide it in. Values 3 to 5 slide the same three layouts out. Value 7
 * shows the issue text and fades it in, and value 8 fades it out. The sender sets the timing by
 * when it posts each value. Any other value, such as 6, is ignored. The layout and animation
 * arrays need at least three entries.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.garreno.android.ui.bet.luckycar.kjanimation.KjResultView;

public class KjResultHandler extends Handler {

    final KjResultView resultView;

    public KjResultHandler(KjResultView resultView) {
        super();
        this.resultView = resultView;
    }

    @Override
    public void handleMessage(Message msg) {
        int what = msg.what;
        switch (what) {
            case 0:
                // Steps 0 to 2 use the same index in both the layout array and the slide-in array,
                // so the order they are posted in is the order the cars appear.
                KjResultView.carLayoutsOf(resultView)[0].setVisibility(View.VISIBLE);
                KjResultView.carLayoutsOf(resultView)[0].startAnimation(KjResultView
                        .slideInAnimationsOf(resultView)[0]);
                break;
            case 1:
                KjResultView.carLayoutsOf(resultView)[1].setVisibility(View.VISIBLE);
                KjResultView.carLayoutsOf(resultView)[1].startAnimation(KjResultView
                        .slideInAnimationsOf(resultView)[1]);
                break;
            case 2:
                KjResultView.carLayoutsOf(resultView)[2].setVisibility(View.VISIBLE);
                KjResultView.carLayoutsOf(resultView)[2].startAnimation(KjResultView
                        .slideInAnimationsOf(resultView)[2]);
                break;
            case 3:
            case 4:
            case 5:
                // Taking what % 3 maps 3 to 0, 4 to 1 and 5 to 2, so each slide-out pairs with the
                // layout and animation index that slid in.
                KjResultView.carLayoutsOf(resultView)[what % 3]
                        .startAnimation(KjResultView
                                .slideOutAnimationsOf(resultView)[what % 3]);
                break;
            case 7:
                // 显示期号
                KjResultView.issueTextOf(resultView).setVisibility(View.VISIBLE);
                KjResultView.issueTextOf(resultView)
                        .startAnimation(KjResultView.fadeInAnimationOf(resultView));
                break;
            case 8:
                // 隐藏期号动画
                KjResultView.issueTextOf(resultView).setVisibility(View.VISIBLE);
                // Visibility is set to VISIBLE here as well, so the fade-out starts from a shown
                // view even if step 7 never ran.
                KjResultView.issueTextOf(resultView).startAnimation(KjResultView
                        .fadeOutAnimationOf(resultView));
                break;
        }
    }
}
