/*
 * Hands an order query response to AllQueryUI. onStart ends both refresh animations and closes its
 * dialog. onSuccess stores the AllQueryListBean and then calls queryResult.
 */
package unnamed;

import android.content.Context;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.query.AllQueryListBean;
import com.garreno.android.ui.query.AllQueryUI;

/**
 * 统一订单查询结果处理
 */
public class AllQueryCallback extends BaseResponseHandler {
	final AllQueryUI queryUi;

	public AllQueryCallback(AllQueryUI query, Context context) {
		super(context);
		queryUi = query;
	}

	@Override
	public void onStart() {
		queryUi.pullToRefreshView.onHeaderRefreshComplete();
		queryUi.pullToRefreshView.onFooterRefreshComplete();
		queryUi.dismissDialog();
	}

	@Override
	public void onSuccess(int what, BaseBean obj) {
		// Stored first so that queryResult reads this response.
		queryUi.queryListBean = (AllQueryListBean) obj;
		queryUi.queryResult();
	}

}
