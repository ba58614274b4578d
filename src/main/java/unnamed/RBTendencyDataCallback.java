/*
 * Handles the RBTendencyUI data request. onStart dismisses and clears any progress dialog and
 * stops the owner's activity group animation. A mode 7 success stores the TendencyBean and calls
 * handleResponse.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.trend.TendencyBean;
import com.garreno.android.ui.trend.RBTendencyUI;
import com.toucai.main.R;

public class RBTendencyDataCallback extends BaseResponseHandler {

	public RBTendencyDataCallback(RBTendencyUI uI, Context context) {
		super(context);
		this.owner = uI;
	}

	final RBTendencyUI owner;

	@Override
	public void onSuccess(int mode, BaseBean data) {
		switch (mode) {
		case 7:
			RBTendencyUI.setTendencyBean(owner, (TendencyBean) data);
			owner.handleResponse();
			break;
		default:
			// Unlike the Dlt and Ssq handlers, which ignore other modes, this one shows the data
			// failure toast for any mode other than 7.
			AppUtils.showToast(context, context
					.getString(R.string.aicai_lottery_net_connection_data_failure));
			break;
		}

	}

	@Override
	public void onStart() {
		if (RBTendencyUI.getProgressDialog(owner) != null) {
			RBTendencyUI.getProgressDialog(owner).dismiss();
			RBTendencyUI.setProgressDialog(owner, (ProgressDialog) null);
		}
		owner.activityGroup.stopAnimation();
	}

}
