/*
 * Completes a LoginUI login. onStart hides the owner's progress bar. A mode 1 success stores the
 * LoginBean in AppState.loginUser, sets AppConfig.autoRefreshEnabled and AppConfig.isUpdating to
 * false, and then calls the owner's login result handling.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.user.LoginBean;
import com.garreno.android.ui.user.LoginUI;

public class LoginDataCallback extends BaseResponseHandler {

	public LoginDataCallback(LoginUI loginUI, Context context) {
		super(context);
		this.owner = loginUI;
	}

	final LoginUI owner;

	@Override
	public void onSuccess(int mode, BaseBean data) {
		switch (mode) {
		case 1:
			AppState.loginUser = (LoginBean) data;
			AppConfig.autoRefreshEnabled = false;
			AppConfig.isUpdating = false;
			// The global state is set first, so the owner's result handling already sees the new
			// user.
			LoginUI.accessHandleLoginResult(owner);
			break;
		default:
			break;
		}
	}

	@Override
	public void onStart() {
		LoginUI.accessProgressBar(owner).setVisibility(View.GONE);
	}

}
