/*
 * When it receives message code 0, which NumberKeyboard.hide posts 300 ms after starting its
 * slide-out, this sets the keyboard view to GONE.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class HideHandler extends Handler {
    final NumberKeyboard keyboard;

    HideHandler(NumberKeyboard keyboard) {
        this.keyboard = keyboard;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                keyboard.keyboardView.setVisibility(View.GONE);
                break;
        }
    }
}
