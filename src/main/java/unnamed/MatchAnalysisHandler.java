package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.score.MatchAnalysisBean;
import com.garreno.android.ui.score.act.MatchDetailDescLinear;
import com.garreno.android.ui.score.ui.MatchDetailUI;
import com.toucai.main.R;

/**
 * Fills the match analysis page. It also sets ui.hostTeamName and ui.awayTeamName, which the
 * ten-match rows and the score ranking read.
 */
public class MatchAnalysisHandler extends BaseResponseHandler{
	final MatchDetailUI ui;
	public MatchAnalysisHandler(MatchDetailUI matchDetailUi,Context context){
		super(context);
		ui = matchDetailUi;
	}
	@Override
	public void onStart() {
		MatchDetailUI.getLoadingView(ui).setVisibility(View.GONE);
	}
	@Override
	public void onSuccess(int requestCode, BaseBean bean) {
		// The cast throws ClassCastException if the callback is given any other bean type.
		MatchAnalysisBean newBean = (MatchAnalysisBean) bean;
		if (newBean != null) {
			if (newBean.getRespCode().equals(AppConfig.statusCode0000)) {
				MatchDetailUI.setHistoryList(ui,newBean.getVectorHistory());
				MatchDetailUI.setHostTenList(ui,newBean.getVectorHosten());
				MatchDetailUI.setGuestTenList(ui,newBean.getVectorGuesten());

				LinearLayout linearRecord = (LinearLayout) MatchDetailUI.getAnalysisView(ui)
						.findViewById(R.id.tvRecord);
				LinearLayout linearHostRecord = (LinearLayout) MatchDetailUI.getAnalysisView(ui)
						.findViewById(R.id.tvHostRecord);
				LinearLayout linearGuestRecord = (LinearLayout) MatchDetailUI.getAnalysisView(ui)
						.findViewById(R.id.tvGuestRecord);

				// Any exception in this block, for example a null description or a malformed one,
				// clears the record panels, so none is left half-built. The rows below are drawn
				// all the same.
				try {
					// Descriptions are comma-separated. For "NameA,10,6,4" the row gets four
					// fields and data[0] is "NameA".
					String[] data = newBean.getNewAgainstRecordDesc().split(",");
					linearRecord.removeAllViews();
					linearRecord.addView(new MatchDetailDescLinear(context, data, true,
							true, true));

					linearHostRecord.removeAllViews();
					data = newBean.getNewHostLeagueResultDesc().split(",");
					// The first field is taken as the team name. It must be set here, before
					// showTenMatches reads it below.
					ui.hostTeamName = data[0];
					linearHostRecord.addView(new MatchDetailDescLinear(context, data,
							false, true, true));

					linearGuestRecord.removeAllViews();
					data = newBean.getNewQwarLeagueResultDesc().split(",");
					ui.awayTeamName = data[0];
					linearGuestRecord.addView(new MatchDetailDescLinear(context, data,
							false, true, true));
				} catch (Exception e) {
					linearRecord.removeAllViews();
					linearHostRecord.removeAllViews();
					linearGuestRecord.removeAllViews();
				}

				LinearLayout linearHistory = (LinearLayout) MatchDetailUI.getAnalysisView(ui)
						.findViewById(R.id.linearHistory);
				LinearLayout linearHostTen = (LinearLayout) MatchDetailUI.getAnalysisView(ui)
						.findViewById(R.id.linearHostTen);
				LinearLayout linearGuestTen = (LinearLayout) MatchDetailUI.getAnalysisView(ui)
						.findViewById(R.id.linearGuestTen);
				// This runs even when the block above failed. A team name it did not set keeps the
				// value the screen opened with, the name from the match list.
				MatchDetailUI.showHistoryRecord(ui,linearHistory);
				MatchDetailUI.showTenMatches(ui, linearHostTen, MatchDetailUI.getHostTenList(ui),
						ui.hostTeamName);
				MatchDetailUI.showTenMatches(ui,linearGuestTen, MatchDetailUI.getGuestTenList(ui),
						ui.awayTeamName);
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
