/*
 * Hands chase list responses to ChaseQueryUI. onStart closes its dialog and ends both refresh
 * animations. onSuccess handles only code 22, storing the ChaseListBean and calling
 * chaseListResult.
 */
package unnamed;

import android.content.Context;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.query.ChaseListBean;
import com.garreno.android.ui.query.ChaseQueryUI;

/**
 * 追号查询结果处理
 */
public class ChaseQueryCallback extends BaseResponseHandler {
	final ChaseQueryUI chaseQueryUi;

	public ChaseQueryCallback(ChaseQueryUI chaseQuery, Context context) {
		super(context);
		chaseQueryUi = chaseQuery;
	}

	@Override
	public void onStart() {
		chaseQueryUi.dismissDialog();
		chaseQueryUi.pullToRefreshView.onHeaderRefreshComplete();
		chaseQueryUi.pullToRefreshView.onFooterRefreshComplete();
	}

	@Override
	public void onSuccess(int what, BaseBean obj) {
		switch (what) {
		// Other codes leave the stored list untouched.
		case 22:
			chaseQueryUi.chaseListBean = (ChaseListBean) obj;
			chaseQueryUi.chaseListResult();
			break;
		}
	}

}
