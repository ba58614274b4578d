/*
 * Handles the FeedBackUI submit reply. A mode 30 success stores the returned bean on the owner and
 * then calls FeedBackUI.onResponse. onStart dismisses and clears any progress dialog the owner
 * holds.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;

import com.velteren.basedata.BaseBean;
import com.garreno.android.ui.user.FeedBackUI;

public class FeedBackCallback extends BaseResponseHandler {

	public FeedBackCallback(FeedBackUI feedBackUI, Context context) {
		super(context);
		this.owner = feedBackUI;
	}

	final FeedBackUI owner;

	@Override
	public void onSuccess(int mode, BaseBean data) {
		switch (mode) {
		case 30:
			// onResponse receives only the owner, so the bean is stored first for it to read.
			FeedBackUI.setResponse(owner, data);
			FeedBackUI.onResponse(owner);
			break;
		default:
			break;
		}
	}

	@Override
	public void onStart() {
		if (FeedBackUI.getProgressDialog(owner) != null) {
			FeedBackUI.getProgressDialog(owner).dismiss();
			FeedBackUI.setProgressDialog(owner, (ProgressDialog) null);
		}
	}


}
