/*
 * Refreshes the desktop's login view only for the action.loginui.login.result action and ignores
 * every other broadcast.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garreno.android.ui.DesktopUI;

public class LoginResultReceiver extends BroadcastReceiver {
	final DesktopUI desktop;

	public LoginResultReceiver(DesktopUI desktopUi) {
	        desktop = desktopUi;
	}

	public void onReceive(Context context, Intent intent) {
		if ("action.loginui.login.result".equals(intent.getAction()))
			desktop.refreshLoginView();
	}
}
