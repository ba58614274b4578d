/*
 * On message 2, stores the message's LoginBean as the app-wide login user and then has the bet
 * screen refresh through onPageResumed.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.garreno.android.data.user.LoginBean;
import com.garreno.android.ui.bet.BaseBetUI;

public class BetLoginHandler extends Handler {

	final BaseBetUI betUi;

	public BetLoginHandler(BaseBetUI ui) {
		betUi = ui;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			AppState.loginUser = (LoginBean) msg.obj;
			betUi.onPageResumed();
			break;
		}
	}

}
