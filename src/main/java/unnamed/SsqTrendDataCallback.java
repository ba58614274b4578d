/*
 * Handles the SsqTrendSubUI data request. onStart dismisses and clears any progress dialog and
 * stops the activity group animation. A mode 7 success stores the YilouListBean and copies its
 * item list into the owner's trend values, then checks the response. Code 0000 calls updateTrend,
 * 9999 shows the data failure toast, and 1111 toasts the server's own message. A null
 * getYilouListData shows the network error toast instead.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.trend.YilouListBean;
import com.garreno.android.ui.trend.ssq.SsqTrendSubUI;
import com.toucai.main.R;

public class SsqTrendDataCallback extends BaseResponseHandler {

	public SsqTrendDataCallback(SsqTrendSubUI ssqTrendSubUI, Context context) {
		super(context);
		this.owner = ssqTrendSubUI;
	}

	final SsqTrendSubUI owner;

	@Override
	public void onStart() {
		if (SsqTrendSubUI.getProgressDialog(owner) != null) {
			SsqTrendSubUI.getProgressDialog(owner).dismiss();
			SsqTrendSubUI.setProgressDialog(owner, (ProgressDialog) null);
		}
		SsqTrendSubUI.getActivityGroup(owner).stopAnimation();
	}

	@Override
	public void onSuccess(int mode, BaseBean data) {
		switch (mode) {
		case 7:
			SsqTrendSubUI.setYilouListBean(owner, (YilouListBean) data);
			SsqTrendSubUI.setTrendValues(owner, SsqTrendSubUI.getYilouListBean(owner)
					.getItemList());
			if (SsqTrendSubUI.getYilouListData(owner) != null) {
				String code = SsqTrendSubUI.getYilouListInfo(owner)
						.getRespCode();
				if (code.equalsIgnoreCase(AppConfig.statusCode0000)) {
					owner.updateTrend();
				} else if (code.equalsIgnoreCase(AppConfig.statusCode9999)) {
					AppUtils
							.showToast(
									context,
									context.getString(R.string.aicai_lottery_net_connection_data_failure));
				} else if (code.equalsIgnoreCase(AppConfig.statusCode1111)) {
					// This toast uses the owner as its context and shows the message text from the
					// response, not a string resource.
					AppUtils.showToast(owner, SsqTrendSubUI.getYilouListResult(owner).getRespMesg());
				}
			} else {
				AppUtils.showToast(context,
						context.getString(R.string.aicai_lottery_NET_ERROR));
			}
			break;

		default:
			break;
		}
	}

}
