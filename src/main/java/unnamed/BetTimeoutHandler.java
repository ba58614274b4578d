/*
 * Handles the bet timeout message (200): dismisses the bet screen's progress dialog and, when a
 * host activity exists, shows the timeout text in a confirm dialog.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.garreno.android.ui.bet.BaseBetUI;
import com.toucai.main.R;

public class BetTimeoutHandler extends Handler {

	final BaseBetUI betUi;

	public BetTimeoutHandler(BaseBetUI ui) {
		betUi = ui;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 200:
			if (betUi.progressDialog != null) {
				betUi.progressDialog.dismiss();
				// The field is cleared so later null checks on it see no dialog.
				betUi.progressDialog = null;
			}
			if (betUi.hostActivity != null) {
				AppUtils.showConfirmDialog((Context) betUi.hostActivity, betUi.hostActivity
						.getString(R.string.aicai_lottery_timeout));
			}
			break;
		}
	}

}
