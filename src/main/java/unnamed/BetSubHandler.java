/*
 * Calls BetSubUI.onRefresh for every message and ignores what and obj, so any sender can trigger a
 * refresh.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.garreno.android.ui.bet.BetSubUI;

/**
 * BetSubUI的Handler
 */
public class BetSubHandler extends Handler {
	final BetSubUI ui;

	public BetSubHandler(BetSubUI ui) {
		this.ui = ui;
	}

	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		//任何消息都刷新
		ui.onRefresh();
	}
}
