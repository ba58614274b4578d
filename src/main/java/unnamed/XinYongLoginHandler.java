/*
 * On a message with what 1, sets AppState.loginUser from msg.obj and refreshes the desktop user
 * header. Other messages are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.garreno.android.data.user.LoginBean;
import com.garreno.android.ui.DesktopUI;
import com.garreno.android.ui.charge.XinYpluginChargeUI;

/**
 * 支付成功后刷新登录信息的回答，同 AlipayLoginHandler
 */
public class XinYongLoginHandler extends Handler {
	final XinYpluginChargeUI ui;

	public XinYongLoginHandler(XinYpluginChargeUI ui) {
		this.ui = ui;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			AppState.loginUser = (LoginBean) msg.obj;
			DesktopUI.updateUserHeader();
			break;
		}
	}
}
