/*
 * Routes order detail responses to BaseBetDetailUI by request code. onStart hides the loading
 * layout and, if a scroll controller exists, completes its refresh. Code 1 stores the plan info
 * and runs checkResult. Code 2 may show a game-specific note as a message.
 */
package unnamed;

import android.content.Context;
import android.widget.LinearLayout;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.bet.BettingPlanInfoBean;
import com.garreno.android.data.info.ExtendInfoBean;
import com.garreno.android.ui.query.BaseBetDetailUI;

/**
 * 订单详情查询结果处理
 */
public class BaseBetDetailCallback extends BaseResponseHandler {
	final BaseBetDetailUI betDetailUi;

	public BaseBetDetailCallback(BaseBetDetailUI betDetail, Context context) {
		super(context);
		betDetailUi = betDetail;
	}

	@Override
	public void onStart() {
		betDetailUi.setLoadingState(LinearLayout.GONE);
		if (betDetailUi.scrollController != null) {
			betDetailUi.scrollController.refreshComplete();
		}
	}

	@Override
	public void onSuccess(int what, BaseBean obj) {
		switch (what) {
		case 1:
			betDetailUi.planInfo = (BettingPlanInfoBean) obj;
			betDetailUi.checkResult();
			break;
		case 2:
			ExtendInfoBean eib = (ExtendInfoBean) obj;
			// At most one note is shown: it comes from the first branch whose game test is true
			// and whose note is non-blank. A null bean or an unlisted code does nothing.
			if (eib != null) {
				if (betDetailUi.isDgGame() && AppUtils.isNonBlank(eib.getBjdcNote()))
					betDetailUi.onMessage("提示:" + eib.getBjdcNote());
				else if (betDetailUi.isSzcGame() && AppUtils.isNonBlank(eib.getJclqNote()))
					betDetailUi.onMessage("提示:" + eib.getJclqNote());
				else if (betDetailUi.isJjcGame() && AppUtils.isNonBlank(eib.getJczqNote()))
					betDetailUi.onMessage("提示:" + eib.getJczqNote());
			}
			break;
		}
	}

}
