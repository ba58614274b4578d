/*
 * Passes chase detail responses to ChaseDetailUnSzcUI through its static accessors. onStart hides
 * the progress bar. Code 23 stores chase info and hands it to onChaseResponse with flag 0. Code 41
 * replaces the update info and hands it over with flag 1.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.query.ChaseInfoBean;
import com.garreno.android.ui.query.ChaseDetailUnSzcUI;

public class ChaseDetailUnSzcCallback extends BaseResponseHandler {
	final ChaseDetailUnSzcUI chaseDetailUnSzcUi;

	public ChaseDetailUnSzcCallback(ChaseDetailUnSzcUI chaseDetailUnSzc, Context context) {
		super(context);
		chaseDetailUnSzcUi = chaseDetailUnSzc;
	}

	@Override
	public void onStart() {
		ChaseDetailUnSzcUI.getProgressBar(chaseDetailUnSzcUi).setVisibility(View.GONE);
	}

	@Override
	public void onSuccess(int what, BaseBean obj) {
		switch (what) {
		case 23:
			ChaseDetailUnSzcUI.setChaseInfo(chaseDetailUnSzcUi, (ChaseInfoBean) obj);
			// These flags are the reverse of ChaseDetailCallback's, where code 23 passes 1 and
			// code 41 passes 0.
			ChaseDetailUnSzcUI.onChaseResponse(chaseDetailUnSzcUi, ChaseDetailUnSzcUI.getChaseInfo(chaseDetailUnSzcUi), 0);
			break;
		case 41:
			ChaseDetailUnSzcUI.setUpdateInfo(chaseDetailUnSzcUi, null);
			ChaseDetailUnSzcUI.setUpdateInfo(chaseDetailUnSzcUi, (ChaseInfoBean) obj);
			ChaseDetailUnSzcUI.onChaseResponse(chaseDetailUnSzcUi, ChaseDetailUnSzcUI.getUpdateInfo(chaseDetailUnSzcUi), 1);
			break;
		}
	}

}
