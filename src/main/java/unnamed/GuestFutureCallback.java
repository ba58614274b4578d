/*
 * Fills the guest team's upcoming-match panel on the basketball detail screen from one network
 * response. onStart must run first, because it looks up the layout that both onSuccess and
 * onNetworkError write to. On success the message is parsed and the rows are filled; on a network
 * error the panel is cleared and an empty table is shown.
 */
package unnamed;

import android.content.Context;
import android.widget.LinearLayout;

import com.velteren.basedata.BaseBean;
import com.garreno.android.ui.score.ui.BKMatchDetailUI;
import com.toucai.main.R;

import java.util.Vector;

/**
 * 
 * 客队最近赛程
 * 
 */
public class GuestFutureCallback extends BaseResponseHandler {
	/**
	 * Null until onStart runs.
	 */
	LinearLayout futureLayout;
	final BKMatchDetailUI detailUi;

	public GuestFutureCallback(BKMatchDetailUI ui, Context context) {
		super(context);
		detailUi = ui;
	}

	@Override
	public void onStart() {
		futureLayout = (LinearLayout) (BKMatchDetailUI.getScoreContainer(detailUi))
				.findViewById(R.id.linearGuestTenFuture);
	}

	@Override
	public void onSuccess(int statusCode, BaseBean responseBean) {
		Vector futureMatches = BKMatchDetailUI
				.parseFutureMatches(detailUi, responseBean.getRespMesg());
		// The false flag is the only call argument that differs from HostFutureCallback, which
		// passes true here.
		BKMatchDetailUI.fillFutureMatches(detailUi, futureLayout,
				futureMatches, false);
	}

	@Override
	public void onNetworkError() {
		futureLayout.removeAllViews();
		BKMatchDetailUI.showEmptyTable(detailUi, futureLayout);
	}
}
