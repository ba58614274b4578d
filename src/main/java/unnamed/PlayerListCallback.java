/*
 * Fills the lineup panel from the player response. The parsed bean is drawn only when it carries
 * the success code and at least one of the starter, reserve and injury sizes is positive. In that
 * case the host and away team ids are stored on the screen, and three sections are appended to one
 * layout in a fixed order. Every other outcome shows an empty table, and the server's message is
 * toasted whenever a bean was parsed.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.score.BKMatchPlayerBean;
import com.garreno.android.ui.score.ui.BKMatchDetailUI;
import com.toucai.main.R;

import java.util.HashMap;

/**
 * 
 * 阵容回调 上场球员，球员受伤列表
 * 
 */
public class PlayerListCallback extends BaseResponseHandler {
	final BKMatchDetailUI detailUi;

	public PlayerListCallback(BKMatchDetailUI ui, Context context) {
		super(context);
		detailUi = ui;
	}

	@Override
	public void onStart() {
		BKMatchDetailUI.getProgressBar(detailUi).setVisibility(View.GONE);
	}

	@Override
	public void onSuccess(int statusCode, BaseBean responseBean) {
		BKMatchPlayerBean bean = BKMatchPlayerParser.parsePlayer(responseBean
				.getRespMesg());
		if (bean != null && bean.getRespCode().equals(AppConfig.statusCode0000)) {
			// Sizes of 0, 0 and 0 show the empty table. Sizes of 0, 3 and 0 still call all three
			// fills below, including the two sections with size 0.
			if (bean.getSizeStarter() <= 0 && bean.getSizeReserve() <= 0
					&& bean.getSizeInjury() <= 0) {
				BKMatchDetailUI.showEmptyTable(detailUi, (LinearLayout) (BKMatchDetailUI.getPlayerContainer(detailUi))
						.findViewById(R.id.svPlayer));
			} else {
				LinearLayout playerLayout = (LinearLayout) (BKMatchDetailUI.getPlayerContainer(detailUi))
						.findViewById(R.id.svPlayer);
				BKMatchDetailUI.setHostTeamId(detailUi, bean.getHostTeamId());
				BKMatchDetailUI.setAwayTeamId(detailUi, bean.getAwayTeamId());

				// getMatchPlayers indices 0, 1 and 2 must line up with the starter, reserve and
				// injury sizes. The labels are passed verbatim in that order.
				BKMatchDetailUI.fillPlayerLineup(detailUi, playerLayout, "正选",
							(HashMap) bean.getMatchPlayers().get(0),
							bean.getSizeStarter());
				BKMatchDetailUI.fillPlayerLineup(detailUi, playerLayout, "后备",
						(HashMap) bean.getMatchPlayers().get(1), bean
								.getSizeReserve());
				BKMatchDetailUI.fillPlayerLineup(detailUi, playerLayout, "伤停",
						(HashMap) bean.getMatchPlayers().get(2), bean
								.getSizeInjury());
			}
		} else {
			BKMatchDetailUI.showEmptyTable(detailUi, (LinearLayout) (BKMatchDetailUI.getPlayerContainer(detailUi))
					.findViewById(R.id.svPlayer));
			// A null bean gets only the empty table, with no toast.
			if (bean != null) {
				Toast.makeText(detailUi, bean.getRespMesg(), Toast.LENGTH_SHORT)
						.show();
			}
		}
	}
}
