/*
 * Runs message 0 on the handler's thread by calling loadData on the given RBTendencyUI, so a
 * delayed or posted 0 triggers a reload; any other message is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.garreno.android.ui.trend.RBTendencyUI;

public class TendencyHandler extends Handler{

    final RBTendencyUI tendencyUi;

    public TendencyHandler(RBTendencyUI tendencyUi) {
        this.tendencyUi = tendencyUi;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                tendencyUi.loadData();
                break;

            default:
                break;
        }
    }
}
