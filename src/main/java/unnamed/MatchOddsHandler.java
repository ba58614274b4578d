/*
 * Handles the football odds response. It stores the Asian, European and daxiao odds lists and
 * draws each into its own panel of one container, then swaps that container into the selected tab.
 * The container is kept in ui.matchHeaderView and inflated only the first time, so later responses
 * redraw into the same view. The three panel layouts are looked up again on every call. Codes 9999
 * and 1111 show toasts; other codes and a null bean do nothing.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.score.MatchOddsInfoBean;
import com.garreno.android.ui.score.ui.MatchDetailUI;
import com.toucai.main.R;

public class MatchOddsHandler extends BaseResponseHandler {
	
	final MatchDetailUI ui;

	public MatchOddsHandler(MatchDetailUI matchDetailUi, Context context) {
		super(context);
		ui = matchDetailUi;
	}

	@Override
	public void onStart() {
		MatchDetailUI.getLoadingView(ui).setVisibility(View.GONE);
	};

	@Override
	public void onSuccess(int requestCode, BaseBean bean) {
		MatchOddsInfoBean newBean = (MatchOddsInfoBean) bean;
		if (newBean != null) {
			if (newBean.getRespCode().equals(AppConfig.statusCode0000)) {
				MatchDetailUI.setAsiaOddsList(ui,newBean.getAsiaOddsList());
				MatchDetailUI.setEuropOddsList(ui,newBean.getEuropOddsList());
				MatchDetailUI.setDaxiaoOddsList(ui,newBean.getDaxiaoOddsList());

				// The container is inflated only when none is held yet; after that the same view
				// is reused.
				if (ui.matchHeaderView == null) {
					ui.matchHeaderView = MatchDetailUI.getInflater(ui).inflate(
							R.layout.aicai_lottery_odds_container, null);

				}
				MatchDetailUI.setAsiaOddsLayout(ui,(LinearLayout) ui.matchHeaderView
						.findViewById(R.id.linearAsiaOdds));
				MatchDetailUI.setEuropeOddsLayout(ui,(LinearLayout) ui.matchHeaderView
						.findViewById(R.id.linearEuropeOdds));
				MatchDetailUI.setDaXiaoOddsLayout(ui,(LinearLayout) ui.matchHeaderView
						.findViewById(R.id.linearDaXiaoOdds));

				// All three section wrappers are made visible because all three lists are drawn
				// below.
				ui.matchHeaderView.findViewById(R.id.viewAsiaOdds).setVisibility(
						View.VISIBLE);
				ui.matchHeaderView.findViewById(R.id.viewEuropeOdds).setVisibility(
						View.VISIBLE);
				ui.matchHeaderView.findViewById(R.id.viewDaXiaoOdds).setVisibility(
						View.VISIBLE);
				MatchDetailUI.showAsiaOdds(ui,MatchDetailUI.getAsiaOddsLayout(ui));
				MatchDetailUI.showEuropeOdds(ui,MatchDetailUI.getEuropeOddsLayout(ui));
				MatchDetailUI.showDaXiaoOdds(ui,MatchDetailUI.getDaXiaoOddsLayout(ui));

				// The same container view is handed to replaceTab on each response.
				MatchDetailUI.getTabs(ui).replaceTab(MatchDetailUI.getTabs(ui).getSelectedTab(), ui.matchHeaderView);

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
