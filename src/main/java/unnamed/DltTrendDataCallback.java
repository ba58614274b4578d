/*
 * Handles the DltTrendSubUI data request. onStart dismisses and clears any progress dialog and
 * stops the activity group's animation. onSuccess handles mode 7 by storing the YilouListBean and
 * copying its item list to the owner, then checks the response code. A code equal to
 * AppConfig.statusCode0000 calls handleResponse, a code equal to statusCode9999 shows the network
 * data failure toast, and any other code changes nothing. Other modes are ignored.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.trend.YilouListBean;
import com.garreno.android.ui.trend.dlt.DltTrendSubUI;
import com.toucai.main.R;

public class DltTrendDataCallback extends BaseResponseHandler {

	public DltTrendDataCallback(DltTrendSubUI dltTrendSubUI, Context context) {
		super(context);
		this.owner = dltTrendSubUI;
	}

	final DltTrendSubUI owner;

	@Override
	public void onStart() {
		if (DltTrendSubUI.getProgressDialog(owner) != null) {
			DltTrendSubUI.getProgressDialog(owner).dismiss();
			// Nulling the field after dismiss means a later onStart finds no dialog and does not
			// dismiss the same one again.
			DltTrendSubUI.setProgressDialog(owner, (ProgressDialog) null);
		}
		DltTrendSubUI.getActivityGroup(owner).stopAnimation();
	}

	@Override
	public void onSuccess(int mode, BaseBean data) {
		switch (mode) {
		case 7:
			DltTrendSubUI.setYilouBean(owner, (YilouListBean) data);
			// A null data passes through the cast as null, so the item list is copied only when a
			// bean actually arrived.
			if (DltTrendSubUI.getYilouBean(owner) != null) {
				DltTrendSubUI.setYilouItems(owner, DltTrendSubUI.getYilouBean(owner)
						.getItemList());
			}
			if (DltTrendSubUI.yilouBeanOf(owner) != null) {
				String code = DltTrendSubUI.currentYilouBean(owner)
						.getRespCode();
				if (code.equalsIgnoreCase(AppConfig.statusCode0000)) {
					owner.handleResponse();
				} else if (code.equalsIgnoreCase(AppConfig.statusCode9999)) {
					AppUtils
							.showToast(
									context,
									context.getString(R.string.aicai_lottery_net_connection_data_failure));
				}
			}
			break;

		default:
			break;
		}

	}

}
