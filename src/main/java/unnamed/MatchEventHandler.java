/*
 * Handles the match event response. onStart hides the loading view and calls onRefreshComplete on
 * the event list view. On code 0000 the event list is stored and the event view is swapped into
 * the selected tab. When events exist, the list also gets a fresh adapter and the linearInfo
 * header is shown; when there are none, showNoEvents runs after the swap. Unlike the other
 * handlers here, any code other than 0000 shows the data-error toast.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.score.MatchEventBean;
import com.garreno.android.ui.score.ui.MatchDetailUI;
import com.toucai.main.R;

public class MatchEventHandler extends BaseResponseHandler {

	final MatchDetailUI ui;

	public MatchEventHandler(MatchDetailUI matchDetailUi, Context context) {
		super(context);
		ui = matchDetailUi;
	}

	@Override
	public void onStart() {
		MatchDetailUI.getLoadingView(ui).setVisibility(View.GONE);
		MatchDetailUI.getEventListView(ui).onRefreshComplete();
	}

	@Override
	public void onSuccess(int requestCode, BaseBean bean) {
		MatchEventBean newBean = (MatchEventBean) bean;
		if (newBean != null) {
			if (newBean.getRespCode().equals(AppConfig.statusCode0000)) {
				MatchDetailUI.setEventList(ui, newBean.getVectorEvent());
				// The size check reads back the list just stored, so it reflects this response
				// only.
				if (MatchDetailUI.getEventList(ui).size() > 0) {
					MatchDetailUI.getEventListView(ui).setAdapter(ui.new EventAdapter());
					MatchDetailUI.getEventView(ui).findViewById(R.id.linearInfo)
							.setVisibility(View.VISIBLE);
					MatchDetailUI.getTabs(ui).replaceTab(MatchDetailUI.getTabs(ui).getSelectedTab(),
							MatchDetailUI.getEventView(ui));
				} else {
					// The tab switches to the event view in both branches. Only the empty case
					// calls showNoEvents, and it leaves linearInfo untouched.
					MatchDetailUI.getTabs(ui).replaceTab(MatchDetailUI.getTabs(ui).getSelectedTab(),
							MatchDetailUI.getEventView(ui));
					MatchDetailUI.showNoEvents(ui);
				}
			} else {
				Toast.makeText(ui, ui.getString(R.string.aicai_lottery_getDataError),
						Toast.LENGTH_SHORT).show();
			}
		}
	}
}
