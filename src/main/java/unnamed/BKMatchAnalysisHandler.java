/*
 * Handles the basketball match analysis response and fills the analysis view of the detail screen.
 * onStart hides the loading view. onSuccess parses the response text and works only when the
 * result is not null and its code equals statusCode0000. It then stores the history and both
 * league ranks on the screen, labels the two teams and fills their ranking panels. It swaps the
 * analysis view into the selected tab and draws the history and recent-match rows into it. Codes
 * 9999 and 1111 each show a short toast, and any other code does nothing.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.score.BKMatchAnalysisBean;
import com.garreno.android.ui.score.ui.BKMatchDetailUI;
import com.toucai.main.R;

public class BKMatchAnalysisHandler extends BaseResponseHandler {
	final BKMatchDetailUI ui;

	public BKMatchAnalysisHandler(BKMatchDetailUI matchDetailUi, Context context) {
		super(context);
		ui = matchDetailUi;
	}

	@Override
	public void onStart() {
		BKMatchDetailUI.getLoadingView(ui).setVisibility(View.GONE);
	};

	@Override
	public void onSuccess(int requestCode, BaseBean bean) {
		// The raw response text is parsed here, not cast. A null parse result leaves the screen
		// unchanged.
		BKMatchAnalysisBean newBean = BKMatchAnalysisParser
				.parseAnalysis(bean.getRespMesg());
		if (newBean != null) {
			if (newBean.getRespCode().equals(AppConfig.statusCode0000)) {
				// The ranks are stored first because fillRanking below reads them back through
				// getHostLeagueRank and getAwayLeagueRank.
				BKMatchDetailUI.setHistoryRecord(ui,newBean.getHistoryRecord());
				BKMatchDetailUI.setHostLeagueRank(ui,newBean.getHostLeagueRank());// 排名
				BKMatchDetailUI.setAwayLeagueRank(ui,newBean.getAwayLeagueRank());

				TextView tvHostTeam = (TextView) BKMatchDetailUI.getAnalysisView(ui).findViewById(
						R.id.tvHostTeam);
				TextView tvGuestTeam = (TextView) BKMatchDetailUI.getAnalysisView(ui).findViewById(
						R.id.tvGuestTeam);

				// The host name gets "(主)" appended and the guest name "(客)".
				tvHostTeam.setText(BKMatchDetailUI.getHostTeamName(ui)+"(主)");
				tvGuestTeam.setText(BKMatchDetailUI.getGuestTeamName(ui)+"(客)");
				
				// The host ranking goes into headerLayout and the guest ranking into footerLayout.
				// Both are fields on the screen, so they keep pointing at these panels after this
				// call.
				ui.headerLayout = (LinearLayout) BKMatchDetailUI.getAnalysisView(ui).findViewById(
						R.id.linearHostScore);
				ui.footerLayout = (LinearLayout) BKMatchDetailUI.getAnalysisView(ui).findViewById(
						R.id.linearGuestScore);

				ui.fillRanking(ui.headerLayout, BKMatchDetailUI.getHostLeagueRank(ui));
				ui.fillRanking(ui.footerLayout, BKMatchDetailUI.getAwayLeagueRank(ui));

				// The tab is swapped before the history and recent rows are drawn. Those rows go
				// into the same analysis view, so they show up in the tab once added.
				BKMatchDetailUI.getTabs(ui).replaceTab(BKMatchDetailUI.getTabs(ui).getSelectedTab(), BKMatchDetailUI.getAnalysisView(ui));

				LinearLayout linearHistory = (LinearLayout) BKMatchDetailUI.getAnalysisView(ui)
						.findViewById(R.id.linearHistory);
				LinearLayout linearHostTen = (LinearLayout) BKMatchDetailUI.getAnalysisView(ui)
						.findViewById(R.id.linearHostTen);
				LinearLayout linearGuestTen = (LinearLayout) BKMatchDetailUI.getAnalysisView(ui)
						.findViewById(R.id.linearGuestTen);
				
				BKMatchDetailUI.showHistoryRecord(ui, linearHistory, newBean);

				// 近期十场
				BKMatchDetailUI.showRecentMatches(ui, linearHostTen, newBean.getHostMilit(), true,
						newBean);
				// true goes with the host list and false with the guest list. The whole bean is
				// passed to both calls.
				BKMatchDetailUI.showRecentMatches(ui, linearGuestTen, newBean.getAwayMilit(), false,
						newBean);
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
