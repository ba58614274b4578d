/*
 * Handles replies to the InfoModifyUI send-code request. Mode 1028 stores the LoginBean as the
 * code response and calls notifySendCodeResult. Any other mode clears the code-sending flag, and
 * onStart also clears that flag.
 */
package unnamed;

import android.content.Context;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.user.LoginBean;
import com.garreno.android.ui.user.InfoModifyUI;

public class InfoModifyResetCallback extends BaseResponseHandler {

	public InfoModifyResetCallback(InfoModifyUI infoModifyUI, Context context) {
		super(context);
		this.owner = infoModifyUI;
	}

	final InfoModifyUI owner;

	@Override
	public void onSuccess(int mode, BaseBean data) {
		switch (mode) {
		case 1028:
			InfoModifyUI.setCodeResponse(owner, (LoginBean) data);
			InfoModifyUI.notifySendCodeResult(owner);
			break;
		default:
			// Clearing the flag here keeps the owner from staying marked as sending when an
			// unexpected mode arrives.
			InfoModifyUI.setCodeSending(owner, false);
			break;
		}

	}

	@Override
	public void onStart() {
		InfoModifyUI.setCodeSending(owner, false);
	}


}
