/*
 * Acts only on message what 2. It stores msg.obj as AppState.loginUser as given and refreshes the
 * desktop balance; other codes do nothing.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.garreno.android.data.user.LoginBean;
import com.garreno.android.ui.DesktopUI;

public class LoginSuccessHandler extends Handler {
	final DesktopUI desktop;

	public LoginSuccessHandler(DesktopUI desktopUi) {
	        desktop = desktopUi;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			AppState.loginUser = (LoginBean)msg.obj;
			desktop.refreshBalance();
			break;
		}
	}
}
