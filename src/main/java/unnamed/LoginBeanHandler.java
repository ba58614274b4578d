/*
 * Takes a LoginBean from msg.obj, whatever msg.what is. If the bean is non-null and its response
 * code equals AppConfig.successRespCode ignoring case, it becomes AppState.loginUser and the
 * desktop balance is refreshed.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.garreno.android.data.user.LoginBean;
import com.garreno.android.ui.DesktopUI;

public class LoginBeanHandler extends Handler {
	final DesktopUI desktop;

	public LoginBeanHandler(DesktopUI desktopUi) {
	        desktop = desktopUi;
	}

	public void handleMessage(Message msg) {
		LoginBean loginBean = (LoginBean)msg.obj;
		if ((loginBean != null) && (loginBean.getRespCode().equalsIgnoreCase(AppConfig.successRespCode))) {
			AppState.loginUser = (LoginBean)msg.obj;
			if(AppState.loginUser != null) desktop.refreshBalance();
		}
	}
}
