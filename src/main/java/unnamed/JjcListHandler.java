/*
 * On message 10, passes the Vector in obj to the bottom control's updatePrizeRange. Other codes
 * are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.garreno.android.ui.bet.BetConfirmJjcUI;

import java.util.Vector;

public class JjcListHandler extends Handler {
	final BetConfirmJjcUI ui;

	public JjcListHandler(BetConfirmJjcUI ui) {
		this.ui = ui;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 10:
			// The raw Vector is passed on without any type check.
			ui.bottomControl.updatePrizeRange((Vector) msg.obj);
			break;
		default:
			break;
		}
	}
}
