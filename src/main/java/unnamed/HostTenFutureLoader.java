/*
 * Loads the host team's future matches into the linearHostTenFuture panel of the analysis view.
 * onStart must run before onSuccess or onNetworkError, because it looks up the container both of
 * them use. On success the parsed list is drawn with true for the host side. On a network error
 * the panel is emptied and a load-failed view is shown.
 */
package unnamed;

import android.content.Context;
import android.widget.LinearLayout;

import com.velteren.basedata.BaseBean;
import com.garreno.android.ui.score.ui.MatchDetailUI;
import com.toucai.main.R;

import java.util.Vector;

public class HostTenFutureLoader extends BaseResponseHandler{
	final MatchDetailUI ui;
	/**
	 * Null until onStart assigns it.
	 */
	LinearLayout container;
	public HostTenFutureLoader(MatchDetailUI matchDetailUi,Context context){
		super(context);
		ui = matchDetailUi;
	}
	@Override
	public void onSuccess(int requestCode, BaseBean bean) {
		Vector vector = MatchDetailUI.parseFutureMatches(ui,bean.getRespMesg());
		MatchDetailUI.showFutureMatches(ui, container, vector, true);
	}
	@Override
	public void onStart() {
		container = (LinearLayout) MatchDetailUI.getAnalysisView(ui).findViewById(R.id.linearHostTenFuture);
	}
	@Override
	public void onNetworkError() {
		container.removeAllViews();
		MatchDetailUI.showLoadFailed(ui, container);
	}
}
