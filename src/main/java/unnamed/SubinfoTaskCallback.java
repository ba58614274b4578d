/*
 * Receives results of sub-info requests for one UserSubinfoUI, storing each response on the screen
 * and dispatching status 27 to the submit handler and 1028 to the send-code handler.
 */
package unnamed;

import android.content.Context;

import com.velteren.basedata.BaseBean;
import com.garreno.android.ui.user.UserSubinfoUI;

public class SubinfoTaskCallback extends BaseResponseHandler {

	final UserSubinfoUI subinfoUi;

	public SubinfoTaskCallback(UserSubinfoUI subinfo, Context context) {
		super(context);
		subinfoUi = subinfo;
	}

	@Override
	public void onStart() {
		// Clears the submitting flag and dismisses any open progress dialog; a null dialog is
		// skipped.
		subinfoUi.submitting = false;
		if (UserSubinfoUI.getProgressDialog(subinfoUi) != null) {
			UserSubinfoUI.getProgressDialog(subinfoUi).dismiss();
		}

	}

	@Override
	public void onSuccess(int statusCode, BaseBean response) {
		switch (statusCode) {
		case 27: // submit
			UserSubinfoUI.setResponse(subinfoUi,response);
			UserSubinfoUI.callOnSubmitResponse(subinfoUi);
			break;
		case 1028: // send code
			UserSubinfoUI.setResponse(subinfoUi,response);
			UserSubinfoUI.callOnSendCodeResponse(subinfoUi);
			break;
		}
	}
}
