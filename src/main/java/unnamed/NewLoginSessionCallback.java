/*
 * Applies login and refresh results for NewLoginUI without checking the response code. Event 1
 * stores the global login user, turns off auto-refresh and the updating flag, then dispatches
 * success. Event 101 stores the user and refreshes the user center. The finish hook hides the
 * progress bar, and the refresh path hides it again.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.user.LoginBean;
import com.garreno.android.ui.user.NewLoginUI;

public class NewLoginSessionCallback extends BaseResponseHandler {
	private final NewLoginUI loginUI;

	public NewLoginSessionCallback(final NewLoginUI loginUI,final Context context) {
		super(context);
		this.loginUI = loginUI;
	}

	@Override
	public void onRequestFinished() {
		NewLoginUI.getProgressBar(loginUI).setVisibility(View.GONE);
	}

	@Override
	public void onResult(final int event, final BaseBean result) {
		switch(event){
		case 1:
			//登录result
			AppState.loginUser = (LoginBean) result;
			AppConfig.autoRefreshEnabled = false;
			AppConfig.isUpdating = false;
			NewLoginUI.dispatchLoginSuccess(loginUI);
			break;
		case 101:
			//刷新result
			NewLoginUI.getProgressBar(loginUI).setVisibility(View.GONE);
			AppState.loginUser = (LoginBean) result;
			loginUI.refreshUserCenter();
			break;
		}
	}
}
