/*
 * Broadcast receiver that finishes the LoginUI it was built with when it receives an intent whose
 * action is action.common.closeLoginUI. It ignores every other action.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garreno.android.ui.user.LoginUI;

public class CloseLoginReceiver extends BroadcastReceiver {

	public CloseLoginReceiver(LoginUI loginUI) {
		this.loginUi = loginUI;
	}

	final LoginUI loginUi;

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// The comparison starts from the constant, so an intent with a null action fails the test
		// instead of throwing.
		if ("action.common.closeLoginUI".equals(action)) {
			loginUi.finish();
		}
	}
}
