/*
 * Handles the standings response and fills the host and guest score panels of the analysis view.
 * rankType "1" builds total rows from each team's map and draws them with showTotalRank. rankType
 * "2" stores each team's score and draws it with showScoreRank, using the team names held on the
 * screen. Any other rankType draws nothing. Each branch reuses one stored slot for both sides, so
 * each side must be drawn before the other side's value is stored.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.score.MatchScoreBean;
import com.garreno.android.ui.score.ui.MatchDetailUI;
import com.toucai.main.R;

import java.util.HashMap;

public class MatchScoreHandler extends BaseResponseHandler {
	
	final MatchDetailUI ui;
	public MatchScoreHandler(MatchDetailUI matchDetailUi,Context context){
		super(context);
		ui = matchDetailUi;
	}
	@Override
	public void onStart() {
		MatchDetailUI.getLoadingView(ui).setVisibility(View.GONE);
	}

	/**
	 * The empty body means a network failure runs none of the base class's handling for this
	 * request.
	 */
	@Override
	public void onNetworkError() {
	}

	@Override
	public void onSuccess(int requestCode, BaseBean bean) {
		MatchScoreBean newBean = (MatchScoreBean) bean;
		if (newBean != null) {
			if (newBean.getRespCode().equals(AppConfig.statusCode0000)) {
				String rankType = newBean.getRankType();

				HashMap<String, String> hostRankScore;

				ui.headerLayout = (LinearLayout) MatchDetailUI.getAnalysisView(ui)
						.findViewById(R.id.linearHostScore);
				ui.footerLayout = (LinearLayout) MatchDetailUI.getAnalysisView(ui)
						.findViewById(R.id.linearGuestScore);

				if (rankType.equals("1")) {
					// 主队的总积分对象
					hostRankScore = newBean.getMapTotal_Host();
					
					// The host rows are stored and drawn into headerLayout before the guest rows
					// overwrite the same slot. Swapping the order would draw the guest rows in the
					// host panel.
					MatchDetailUI.setRankScore(ui,ui.buildTotalRows(hostRankScore));

					MatchDetailUI.showTotalRank(ui,ui.headerLayout, true);

					HashMap<String, String> guestRankScore = newBean
							.getMapTotal_Guest();
					MatchDetailUI.setRankScore(ui,ui.buildTotalRows(guestRankScore));

					MatchDetailUI.showTotalRank(ui,ui.footerLayout, false);
				}
				else if (rankType.equals("2")) {
					MatchDetailUI.setTeamScore(ui,newBean.getHostScore());
					// The team names come from fields on the screen, so they hold whatever was
					// last written there.
					MatchDetailUI.showScoreRank(ui,ui.headerLayout, true, ui.hostTeamName);

					MatchDetailUI.setTeamScore(ui,newBean.getGuestScore());
					MatchDetailUI.showScoreRank(ui,ui.footerLayout, false, ui.awayTeamName);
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
