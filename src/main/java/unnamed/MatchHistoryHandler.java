/*
 * Handles the history response. It parses team ids from the response text onto the detail screen,
 * then binds the history for the screen's current index and host flag. Both of those must already
 * be set on the screen. onNetworkError is overridden with an empty body, so a network failure runs
 * none of the base class's handling.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.velteren.basedata.BaseBean;
import com.garreno.android.ui.score.ui.MatchDetailUI;

public class MatchHistoryHandler extends BaseResponseHandler {
	
	final MatchDetailUI ui;
	public MatchHistoryHandler(MatchDetailUI matchDetailUi,Context context){
		super(context);
		ui = matchDetailUi;
	}
	@Override
	public void onStart() {
		MatchDetailUI.getLoadingView(ui).setVisibility(View.GONE);
	}

	@Override
	public void onSuccess(int requestCode, BaseBean bean) {
		MatchDetailUI.parseTeamIds(ui, bean.getRespMesg());
		MatchDetailUI.bindHistory(ui, MatchDetailUI.getCurrentIndex(ui), MatchDetailUI.isHost(ui));
	}

	@Override
	public void onNetworkError() {
	}
}
