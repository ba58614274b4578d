/*
 * Applies login (event 1) and refresh (event 101) results for NewLoginUI. Both hide the progress
 * bar if present and store the bean as the global login user, then act only when its code equals
 * statusCode0000.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.user.LoginBean;
import com.garreno.android.tool.Common;
import com.garreno.android.ui.DesktopUI;
import com.garreno.android.ui.user.NewLoginUI;

public class NewLoginRechargeCallback extends BaseResponseHandler {
	private final NewLoginUI loginUI;
	
	public NewLoginRechargeCallback(final NewLoginUI newLoginUI,final Context context) {
		super(context);
		this.loginUI = newLoginUI;
	}

	@Override
	public void onRequestFinished() {
	}

	@Override
	public void onResult(final int event, final BaseBean result) {
		switch(event){
		case 1:
			//登录result
			if(NewLoginUI.getProgressBar(loginUI)!=null)
				NewLoginUI.getProgressBar(loginUI).setVisibility(View.GONE);
			AppState.loginUser = (LoginBean) result;
			// On success it broadcasts the login and updates the desktop. It then sends the
			// startup checker's handler 0 when auto-login is running and 1 otherwise, with each
			// link of that chain null-checked first.
			if (AppState.loginUser.getRespCode().equals(AppConfig.statusCode0000)) {
				Common.sendLoginResultBroadcast(loginUI.getContext(),true);
				Common.updateDesktop(context);
				if(NewLoginUI.getDesktopUI(loginUI)!=null
						&& NewLoginUI.getDesktopUI(loginUI).startupChecker!=null
						&& NewLoginUI.getDesktopUI(loginUI).startupChecker.handler!=null){
					NewLoginUI.getDesktopUI(loginUI).startupChecker.handler
					.sendEmptyMessage(NewLoginUI.isAutoLoginRunning(loginUI)==true?0:1);
				}
			}
			break;
		case 101:
			//刷新result
			if(NewLoginUI.getProgressBar(loginUI)!=null)
				NewLoginUI.getProgressBar(loginUI).setVisibility(View.GONE);
			// Expects a non-null LoginBean, since its code is read right away.
			AppState.loginUser = (LoginBean) result;
			if (AppState.loginUser.getRespCode().equals(
					AppConfig.statusCode0000)) {
				DesktopUI.updateUserHeader();
				loginUI.refreshUserCenter();
			}
			break;
		}
	}

}
