/*
 * Stores the refreshed login user from a what-2 message into AppState.loginUser and ignores every
 * other message code.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.garreno.android.data.user.LoginBean;

/**
 * Common.refreshLoginStatus 的结果（what 2）：保存刷新后的登录用户
 */
public class LoginHandler extends Handler {

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			AppState.loginUser = (LoginBean) msg.obj;
			break;
		}
	}
}
