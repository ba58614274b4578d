/*
 * Handles the match-event response for the basketball detail screen. The message is parsed into a
 * BKMatchEventBean. On the success code, the screen's shared event list is replaced by that single
 * bean, a fresh EventAdapter is set, the current score is pushed to the screen, and the selected
 * tab is replaced with the event view. The error codes only show a toast. onStart hides the
 * progress bar and ends the pull-to-refresh before the data is applied.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.score.BKMatchEventBean;
import com.garreno.android.ui.score.ui.BKMatchDetailUI;
import com.toucai.main.R;

import java.util.HashMap;

/**
 * 
 * 赛事事件回调
 * 
 */
public class MatchEventCallback extends BaseResponseHandler {
	final BKMatchDetailUI detailUi;

	public MatchEventCallback(BKMatchDetailUI ui, Context context) {
		super(context);
		detailUi = ui;
	}

	@Override
	public void onStart() {
		BKMatchDetailUI.getProgressBar(detailUi).setVisibility(View.GONE);
		BKMatchDetailUI.getEventListView(detailUi).onRefreshComplete();
	}

	@Override
	public void onSuccess(int statusCode, BaseBean responseBean) {
		BKMatchEventBean bean = BKMatchEventParser
				.parseEvent(responseBean.getRespMesg());
		/* 更新比分 */
		if (bean != null) {
			// Only these three response codes are handled. Any other code, or a null bean, leaves
			// the screen unchanged.
			if (bean.getRespCode().equals(AppConfig.statusCode0000)) {
				// The list is cleared first, so after the add it holds exactly this one bean.
				BKMatchDetailUI.getEvents(detailUi).clear();
				BKMatchDetailUI.getEvents(detailUi).add(bean);
				if (BKMatchDetailUI.getEvents(detailUi).size() > 0) {
					BKMatchDetailUI.getEventListView(detailUi).setAdapter(
							detailUi.new EventAdapter());

					// A non-numeric index string, or a missing score-map entry, throws into the
					// empty catch. The score update is then skipped, but the event tab is still
					// replaced below.
					try {
						// The trimmed index string is the match state that drives the
						// quarter-score choice below.
						int screenState = Integer.parseInt(bean
								.getIndexString().trim());
						// The bean's score map holds two HashMaps keyed "away" and "host".
						// homeScore reads awayScore from the "away" map, and guestScore reads
						// hostScore from the "host" map.
						String homeScore = AppUtils
								.trimOrEmpty((String) ((HashMap) bean.getScoreInfoMap().get("away"))
										.get("awayScore"));
						String guestScore = AppUtils.trimOrEmpty((String) ((HashMap) bean
								.getScoreInfoMap().get("host"))
								.get("hostScore"));
						String homeHalfScore = "null";
						String guestHalfScore = "null";
						// States 51 to 54 pick the matching quarter entries. For example, 52 reads
						// awayQ2Score and hostQ2Score. Any other state keeps the literal string
						// "null" for both quarter scores passed to updateScore.
						switch (screenState) {
						case 51: // 第一节
							homeHalfScore = AppUtils.trimOrEmpty((String) ((HashMap) bean
									.getScoreInfoMap().get("away"))
									.get("awayQ1Score"));
							guestHalfScore = AppUtils.trimOrEmpty((String) ((HashMap) bean
									.getScoreInfoMap().get("host"))
									.get("hostQ1Score"));
							break;
						case 52: // 第二节
							homeHalfScore = AppUtils.trimOrEmpty((String) ((HashMap) bean
									.getScoreInfoMap().get("away"))
									.get("awayQ2Score"));
							guestHalfScore = AppUtils.trimOrEmpty((String) ((HashMap) bean
									.getScoreInfoMap().get("host"))
									.get("hostQ2Score"));
							break;

						case 53: // 第三节
							homeHalfScore = AppUtils.trimOrEmpty((String) ((HashMap) bean
									.getScoreInfoMap().get("away"))
									.get("awayQ3Score"));
							guestHalfScore = AppUtils.trimOrEmpty((String) ((HashMap) bean
									.getScoreInfoMap().get("host"))
									.get("hostQ3Score"));
							break;

						case 54: // 第四节
							homeHalfScore = AppUtils.trimOrEmpty((String) ((HashMap) bean
									.getScoreInfoMap().get("away"))
									.get("awayQ4Score"));
							guestHalfScore = AppUtils.trimOrEmpty((String) ((HashMap) bean
									.getScoreInfoMap().get("host"))
									.get("hostQ4Score"));
							break;

						default:
							break;
						}

						detailUi.updateScore(screenState, homeHalfScore,
								guestHalfScore, homeScore, guestScore, false);
					} catch (Exception e) {
					}
					// 更新事件播报
					BKMatchDetailUI.getTabs(detailUi).replaceTab(
							BKMatchDetailUI.getTabs(detailUi).getSelectedTab(),
							BKMatchDetailUI.getEventView(detailUi));
				} else {
					// Toast for when the event list ends up empty.
					Toast.makeText(
							detailUi,
							detailUi.getString(R.string.aicai_lottery_search_nodate),
							Toast.LENGTH_SHORT).show();
				}
			} else if (bean.getRespCode().equals(AppConfig.statusCode9999)) {
				Toast.makeText(detailUi,
						detailUi.getString(R.string.aicai_lottery_getDataError),
						Toast.LENGTH_SHORT).show();
			} else if (bean.getRespCode().equals(AppConfig.statusCode1111)) {
				Toast.makeText(detailUi,
						detailUi.getString(R.string.aicai_lottery_getUserError),
						Toast.LENGTH_SHORT).show();
			}
		}
	}
}
