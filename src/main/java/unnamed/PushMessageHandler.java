/*
 * Handles messages posted to PushHandler.handler: message 0 runs checkPush and then clears the
 * stored push, while 1 and any other code only clear it.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class PushMessageHandler extends Handler {
    final PushHandler owner;

    PushMessageHandler(PushHandler pushHandler) {
        owner = pushHandler;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                owner.checkPush();
                PushHandler.clearPushState(owner.ui);
                break;
            case 1://需要登录
            default:
                PushHandler.clearPushState(owner.ui);
                break;
        }
    }
}
