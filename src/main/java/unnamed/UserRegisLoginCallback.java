/*
 * For event 1028 it stores the auto-login bean on UserRegisUI and hands it to the send-code
 * response handler. Every other event clears the static sending flag, and the finish hook clears
 * it as well.
 */
package unnamed;

import android.content.Context;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.user.LoginBean;
import com.garreno.android.ui.user.UserRegisUI;

public class UserRegisLoginCallback extends BaseResponseHandler {
	private final UserRegisUI regisUI;
	
	public UserRegisLoginCallback(UserRegisUI ui,final Context context) {
		super(context);
		this.regisUI = ui;
	}

	@Override
	public void onResult(final int event, final BaseBean result) {
		switch(event){
		case 1028://自动登录
			UserRegisUI.setLoginBean(regisUI, (LoginBean) result);
			UserRegisUI.handleSendCodeResponse(regisUI);
			break;
		default:
			UserRegisUI.setSending(false);
			break;
		}
	}

	@Override
	public void onRequestFinished() {
		UserRegisUI.setSending(false);
	}

}
