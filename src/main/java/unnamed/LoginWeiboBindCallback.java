/*
 * Hides LoginWeiboBindUI's progress bar when a request finishes. For event 0 it stores the result
 * as a LoginBean and lets the UI handle the login outcome. Other events are ignored, and a result
 * for event 0 that is not a LoginBean fails the cast.
 */
package unnamed;

import android.view.View;
import android.content.Context;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.user.LoginBean;
import com.garreno.android.ui.user.LoginWeiboBindUI;

public class LoginWeiboBindCallback extends BaseResponseHandler {
	private final LoginWeiboBindUI loginWeiboBindUI;
	
	public LoginWeiboBindCallback(final LoginWeiboBindUI loginWeiboBindUI,final Context context) {
		super(context);
		this.loginWeiboBindUI = loginWeiboBindUI;
	}

	@Override
	public void onRequestFinished() {
		LoginWeiboBindUI.getProgressBar(loginWeiboBindUI).setVisibility(View.GONE);
	}

	@Override
	public void onResult(final int event,final BaseBean result) {
		switch(event){
			case 0: // 登录
				LoginWeiboBindUI.setLoginBean(loginWeiboBindUI, (LoginBean) result);
				LoginWeiboBindUI.invokeHandleLoginResult(loginWeiboBindUI);
				break;
		}
	}

}
