/*
 * Handles a basketball odds response and builds one odds section for the selected tab. onSuccess
 * parses the response text and, on code 0000, stores the rangfen, European and daxiaofen lists on
 * the screen. It then inflates a new odds container and draws the list chosen by requestCode into
 * it before swapping it into the tab. requestCode also indexes getTabTitles for the section title,
 * so it must lie within that array. Codes 9999 and 1111 show toasts; other codes and a null parse
 * result do nothing.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.score.MatchOddsInfoBean;
import com.garreno.android.ui.score.ui.BKMatchDetailUI;
import com.toucai.main.R;

public class BKMatchOddsHandler extends BaseResponseHandler {
	final BKMatchDetailUI ui;

	public BKMatchOddsHandler(BKMatchDetailUI matchDetailUi, Context context) {
		super(context);
		ui = matchDetailUi;
	}

	@Override
	public void onStart() {
		BKMatchDetailUI.getLoadingView(ui).setVisibility(View.GONE);
	};

	@Override
	public void onSuccess(int requestCode, BaseBean bean) {
		MatchOddsInfoBean newBean = OddsInfoParser
				.parseOddsInfo(bean.getRespMesg());
		if (newBean != null) {
			if (newBean.getRespCode().equals(AppConfig.statusCode0000)) {

				BKMatchDetailUI.setRangfenOddsList(ui,newBean.getRangfenOddsList());
				BKMatchDetailUI.setEuropOddsList(ui,newBean.getEuropOddsList());
				BKMatchDetailUI.setDaxiaofenOddsList(ui,newBean.getDaxiaofenOddsList());

				// A fresh container is inflated on every success, so no rows from an earlier
				// response carry over into the new tab content.
				View linearOdds = BKMatchDetailUI.getInflater(ui).inflate(
						R.layout.aicai_lottery_odds_container, null);

				// The one linearAsiaOdds panel holds whichever list is drawn below, including the
				// European and daxiaofen lists.
				BKMatchDetailUI.setOddsLayout(ui,(LinearLayout) linearOdds
						.findViewById(R.id.linearAsiaOdds));
				// 这一栏在布局里默认隐藏：显示它，栏目标题用所点标签的名字（欧赔/让分/大小分）
				linearOdds.findViewById(R.id.viewAsiaOdds).setVisibility(View.VISIBLE);
				((TextView) linearOdds.findViewById(R.id.tvAsiaOddsTitle)).setText(BKMatchDetailUI.getTabTitles(ui)[requestCode]);

				// 2 draws European, 3 rangfen and 4 daxiaofen, as the tabs ask. Any other code still
				// puts the empty container on the page.
				switch (requestCode) {
				case 2:
					BKMatchDetailUI.showEuropOdds(ui,BKMatchDetailUI.getOddsLayout(ui));
					break;
				case 3:
					BKMatchDetailUI.showRangfenOdds(ui,BKMatchDetailUI.getOddsLayout(ui));
					break;
				case 4:
					BKMatchDetailUI.showDaxiaofenOdds(ui,BKMatchDetailUI.getOddsLayout(ui));
					break;
				}

				// The container replaces the selected tab's content even when no case above drew
				// into it.
				BKMatchDetailUI.getTabs(ui).replaceTab(BKMatchDetailUI.getTabs(ui).getSelectedTab(), linearOdds);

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
