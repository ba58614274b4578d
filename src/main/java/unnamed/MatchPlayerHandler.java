/*
 * Handles the player list response. On code 0000 it stores the player list. When the list has
 * entries, a ListView with a fresh adapter is put into the selected tab. An empty list shows a
 * no-data toast and leaves the tab as it was. The player view is inflated once and kept through
 * setPlayerView, so later responses reuse it. Codes 9999 and 1111 show their own toasts.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.score.MatchPlayerBean;
import com.garreno.android.ui.score.ui.MatchDetailUI;
import com.toucai.main.R;

public class MatchPlayerHandler extends BaseResponseHandler {

	final MatchDetailUI ui;

	public MatchPlayerHandler(MatchDetailUI matchDetailUi, Context context) {
		super(context);
		ui = matchDetailUi;
	}

	@Override
	public void onStart() {
		MatchDetailUI.getLoadingView(ui).setVisibility(View.GONE);
	};

	@Override
	public void onSuccess(int requestCode, BaseBean bean) {
		MatchPlayerBean newBean = (MatchPlayerBean) bean;
		if (newBean != null) {
			if (newBean.getRespCode().equals(AppConfig.statusCode0000)) {
				MatchDetailUI.setPlayerList(ui,newBean.getVectorPlayer());
				if (MatchDetailUI.getPlayerList(ui).size() > 0) {
					// The view is created only if none is held; later responses reuse the stored
					// one.
					if (MatchDetailUI.getPlayerView(ui) == null) {
						MatchDetailUI.setPlayerView(ui,MatchDetailUI.getInflater(ui).inflate(
								R.layout.aicai_lottery_player_container, null));
					}
					ListView listView = (ListView) MatchDetailUI.getPlayerView(ui).findViewById(
							R.id.list_player);
					// A new adapter is set on each response, so the list shows the player list
					// stored just above.
					listView.setAdapter(ui.new PlayerAdapter());
					MatchDetailUI.getTabs(ui).replaceTab(MatchDetailUI.getTabs(ui).getSelectedTab(), MatchDetailUI.getPlayerView(ui));
				} else {
					Toast.makeText(ui,
							ui.getString(R.string.aicai_lottery_search_nodate),
							Toast.LENGTH_SHORT).show();
				}
			} else if (newBean.getRespCode().equals(AppConfig.statusCode9999)) {
				Toast.makeText(ui,
						ui.getString(R.string.aicai_lottery_getDataError),
						Toast.LENGTH_SHORT).show();
			} else if (newBean.getRespCode().equals(AppConfig.statusCode1111)) {
				Toast.makeText(ui,
						ui.getString(R.string.aicai_lottery_getUserError),
						Toast.LENGTH_SHORT).show();
			}
		}
	}
}
