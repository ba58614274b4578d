/*
 * Hands order list responses to BetQueryUI. onStart closes its dialog and ends both refresh
 * animations, and onSuccess reacts only to code 6 by storing the BettingInfoBean and calling
 * bettingResult.
 */
package unnamed;

import android.content.Context;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.bet.BettingInfoBean;
import com.garreno.android.ui.query.BetQueryUI;

/**
 * 订单查询结果处理
 */
public class BetQueryCallback extends BaseResponseHandler {
	final BetQueryUI betQueryUi;

	public BetQueryCallback(BetQueryUI betQuery, Context context) {
		super(context);
		betQueryUi = betQuery;
	}

	@Override
	public void onStart() {
		betQueryUi.dismissDialog();
		betQueryUi.pullToRefreshView.onHeaderRefreshComplete();
		betQueryUi.pullToRefreshView.onFooterRefreshComplete();
	}

	@Override
	public void onSuccess(int what, BaseBean obj) {
		switch (what) {
		// Responses with any other code are dropped.
		case 6:
			betQueryUi.bettingInfoBean = (BettingInfoBean) obj;
			betQueryUi.bettingResult();
			break;
		}
	}

}
