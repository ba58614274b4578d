/*
 * Passes order detail responses to BetDetailUI by request code. Code 1 stores a betting plan and
 * calls onPlanDetailResult, and code 2 stores follow item info and calls onFollowDetailResult.
 * Code 3 forwards the raw bean to onCancelResult.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.bet.BettingPlanInfoBean;
import com.garreno.android.data.bugtg.BugTgItemInfoBean;
import com.garreno.android.ui.query.BetDetailUI;

/**
 * 订单详情查询结果处理
 */
public class BetDetailCallback extends BaseResponseHandler {
	final BetDetailUI betDetailUi;

	public BetDetailCallback(BetDetailUI betDetail, Context context) {
		super(context);
		betDetailUi = betDetail;
	}

	@Override
	public void onStart() {
		// onStart only hides the progress layout; codes other than 1 to 3 are ignored in
		// onSuccess.
		BetDetailUI.getLayoutProgressBar(betDetailUi).setVisibility(View.GONE);
	}

	@Override
	public void onSuccess(int what, BaseBean obj) {
		switch (what) {
		case 1:
			betDetailUi.bettingPlan = (BettingPlanInfoBean) obj;
			betDetailUi.onPlanDetailResult();
			break;
		case 2:
			betDetailUi.bugTgItemInfo = (BugTgItemInfoBean) obj;
			betDetailUi.onFollowDetailResult();
			break;
		case 3:
			betDetailUi.onCancelResult(obj);
			break;
		}
	}

}
