/*
 * For event 0 it stores the result as a LoginBean on the web view login screen and lets the screen
 * handle the login outcome. Other events and the finish hook do nothing.
 */
package unnamed;

import android.content.Context;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.user.LoginBean;
import com.garreno.android.ui.user.ToucailoginWebviewUI;

public class WebviewLoginResultCallback extends BaseResponseHandler {
	private final ToucailoginWebviewUI webviewUI;
	
	public WebviewLoginResultCallback(final ToucailoginWebviewUI ui,final Context context) {
		super(context);
		this.webviewUI = ui;
	}

	@Override
	public void onRequestFinished() {
	}

	@Override
	public void onResult(final int event,final BaseBean result) {
		switch(event){
		case 0: // 登录
			ToucailoginWebviewUI.setLoginBean(webviewUI, (LoginBean) result);
			ToucailoginWebviewUI.invokeHandleLoginResult(webviewUI);
			break;
		}
	}

}
