/*
 * Routes InfoModifyUI server replies by mode. Mode 42 replaces the global AppState.loginUser with
 * the returned LoginBean. Modes 20, 21 and 1030 store the bean on the owner and then call the
 * matching phone, password or unbind notification. onStart dismisses and clears the owner's
 * progress dialog.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.user.LoginBean;
import com.garreno.android.ui.user.InfoModifyUI;

public class InfoModifyCallback extends BaseResponseHandler {

	public InfoModifyCallback(InfoModifyUI infoModifyUI, Context context) {
		super(context);
		this.owner = infoModifyUI;
	}

	final InfoModifyUI owner;

	@Override
	public void onSuccess(int mode, BaseBean data) {
		switch (mode) {
		case 42:
			// Mode 42 does not touch the owner; the new login bean becomes visible app-wide
			// through AppState.
			AppState.loginUser = (LoginBean) data;
			break;
		case 20:
			// Each notify call receives only the owner, so the response is stored before it runs.
			InfoModifyUI.setResponse(owner, data);
			InfoModifyUI.notifyModifyPhoneResult(owner);
			break;
		case 21:
			InfoModifyUI.setResponse(owner, data);
			InfoModifyUI.notifyModifyPwdResult(owner);
			break;
		case 1030:
			InfoModifyUI.setResponse(owner, data);
			InfoModifyUI.notifyUnbindResult(owner);
			break;

		default:
			break;
		}

	}

	@Override
	public void onStart() {
		if (InfoModifyUI.getProgressDialog(owner) != null) {
			InfoModifyUI.getProgressDialog(owner).dismiss();
			InfoModifyUI.setProgressDialog(owner, (ProgressDialog) null);
		}
	}


}
