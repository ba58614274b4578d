/*
 * Routes messages posted to the boot screen: message 2 either leaves for the main screen or shows
 * loading, depending on splash readiness, and message 3 always leaves for the main screen.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.cysabex.main.BootUI;

public class BootHandler extends Handler {
    final BootUI bootUi;

    public BootHandler(BootUI ui) {
        this.bootUi = ui;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2:
                // When the splash is not ready, the boot screen is marked stopped before the main
                // screen launches, and is then finished.
                if (!BootUI.isSplashReady(bootUi)) {
                    BootUI.setStopped(bootUi, true);
                    BootUI.launchMain(bootUi);
                    bootUi.finish();
                } else {
                    bootUi.showLoading();
                }
                break;
            case 3:
                BootUI.launchMain(bootUi);
                bootUi.finish();
                break;
        }
    }
}
