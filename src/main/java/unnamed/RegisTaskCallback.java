/*
 * Receives results of registration requests for one UserRegisUI: onStart clears the screen's
 * checked flag, and onSuccess routes status 0 (register) and 2 (phone register) to their handlers.
 */
package unnamed;

import android.content.Context;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.user.LoginBean;
import com.garreno.android.ui.user.UserRegisUI;

public class RegisTaskCallback extends BaseResponseHandler{
	
	final UserRegisUI regisUi;

	public RegisTaskCallback(UserRegisUI regis, Context context) {
		super(context);
		regisUi = regis;
	}

	@Override
	public void onSuccess(int statusCode, BaseBean response) {
		switch (statusCode) {
		case 0: // register
			// Both codes treat the response as a LoginBean and store it on the screen before
			// calling the handler; other codes are ignored.
			LoginBean loginBean = (LoginBean) response;
			UserRegisUI.setLoginBean(regisUi,loginBean);
			UserRegisUI.handleRegisterResponse(regisUi);
			break;
		case 2: // phone register
			loginBean = (LoginBean) response;
			UserRegisUI.setLoginBean(regisUi,loginBean);
			UserRegisUI.handlePhoneRegisterResponse(regisUi);
			break;
		}

	}

	@Override
	public void onStart() {
		regisUi.checked = false;
	}
}
