/*
 * Handles the basic match-info response. onStart hides the shared progress bar, and onSuccess
 * passes the raw message to BKMatchDetailUI.parseTeamIds. A network error does nothing, so the
 * screen stays as it was.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.velteren.basedata.BaseBean;
import com.garreno.android.ui.score.ui.BKMatchDetailUI;

/**
 * 
 * 比赛信息回调 获取比赛的基本信息
 * 
 */
public class MatchInfoCallback extends BaseResponseHandler {
	final BKMatchDetailUI detailUi;

	public MatchInfoCallback(BKMatchDetailUI ui, Context context) {
		super(context);
		detailUi = ui;
	}

	@Override
	public void onStart() {
		BKMatchDetailUI.getProgressBar(detailUi).setVisibility(View.GONE);
	}

	@Override
	public void onSuccess(int statusCode, BaseBean responseBean) {
		BKMatchDetailUI.parseTeamIds(this.detailUi,
				responseBean.getRespMesg());
	}

	@Override
	public void onNetworkError() {
	}
}
