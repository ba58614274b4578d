/*
 * Passes chase detail responses to ChaseDetailUI. onStart hides the loading layout and, when a
 * refresh view exists, ends both of its animations. Code 23 stores chase info and renders it with
 * flag 1. Code 41 replaces the pending info and renders it with flag 0.
 */
package unnamed;

import android.content.Context;
import android.widget.LinearLayout;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.query.ChaseInfoBean;
import com.garreno.android.ui.query.ChaseDetailUI;

/**
 * 追号详情查询结果处理
 */
public class ChaseDetailCallback extends BaseResponseHandler {
	final ChaseDetailUI chaseDetailUi;

	public ChaseDetailCallback(ChaseDetailUI chaseDetail, Context context) {
		super(context);
		chaseDetailUi = chaseDetail;
	}

	@Override
	public void onStart() {
		chaseDetailUi.setLoadingState(LinearLayout.GONE);
		if (chaseDetailUi.getRefreshView() != null) {
			chaseDetailUi.getRefreshView().onHeaderRefreshComplete();
			chaseDetailUi.getRefreshView().onFooterRefreshComplete();
		}
	}

	@Override
	public void onSuccess(int what, BaseBean obj) {
		switch (what) {
		case 23:
			chaseDetailUi.setChaseInfo((ChaseInfoBean) obj);
			chaseDetailUi.wrapChasedetail(chaseDetailUi.getChaseInfo(), 1);
			break;
		case 41:
			chaseDetailUi.setPendingInfo(null);
			chaseDetailUi.setPendingInfo((ChaseInfoBean) obj);
			// wrapChasedetail receives, through the getter, the bean just stored from this
			// response.
			chaseDetailUi.wrapChasedetail(chaseDetailUi.getPendingInfo(), 0);
			break;
		}
	}
}
