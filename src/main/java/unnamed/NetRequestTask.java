/*
 * Callbacks for a list view's network request. On start it ends the list's loading state, sets its
 * dialog flag and drops any existing progress dialog. On success for service 14 it stores the bean
 * and has the list process it. On a network error it posts message 0 to the list's callback
 * handler before the base handling runs.
 */
package unnamed;

import android.content.Context;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.info.NZXListBean;
import com.garreno.android.ui.zx.NZXListView;
import com.toucai.main.R;

public class NetRequestTask extends BaseResponseHandler {

	final NZXListView listView;

	public NetRequestTask(NZXListView listX, Context context) {
		super(context);
		listView = listX;
	}

	@Override
	public void onSuccess(int serviceID, BaseBean bean) {
		switch (serviceID) {
		case 14:
			// A null bean for service 14 is dropped with no result callback and no toast.
			if (bean != null) {
				listView.listBean = (NZXListBean) bean;
				listView.onRequestResult();
			}
			break;
		// Any other service ID is reported to the user with the network-error toast.
		default:
			AppUtils.showToast(NZXListView.getActivity(listView),
					NZXListView.getActivity(listView).getString(
							R.string.aicai_lottery_NET_ERROR));
			break;
		}
	}

	@Override
	public void onStart() {
		NZXListView.stopLoading(listView);
		NZXListView.setShowDialog(listView,true);
		if (NZXListView.getProgressDialog(listView) != null) {
			NZXListView.getProgressDialog(listView).dismiss();
			NZXListView.setProgressDialog(listView,null);
		}
	}

	@Override
	public void onNetworkError() {
		listView.callbackHandler.sendEmptyMessage(0);
		super.onNetworkError();
	}

}
