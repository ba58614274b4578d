/*
 * Drives the lamp effect from messages. A what of 0 to 4 lights the lamp with that index on the
 * LampView. Any other value, for example 5, resets all the lamps, so a sender can end a sequence
 * with any value outside that range.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.garreno.android.ui.bet.luckycar.kjanimation.LampView;

/**
 * 车灯效果
 */
public class LampHandler extends Handler {

    final LampView lampView;

    public LampHandler(LampView lampView) {
        super();
        this.lampView = lampView;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                lampView.turnOnLamp(msg.what);
                break;
            default:
                lampView.resetLamps();
                break;
        }
    }
}
