/*
 * Draws one score row per match. Each section's first row gets a date header with its match count.
 * The row also shows a focus toggle, an optional live link, league, number and time, and scores
 * whose color and visibility depend on the match status. Ranks and team logos follow. Child views
 * are looked up once per inflated row and cached in a ViewHolder kept as the view's tag. For live
 * statuses, changed scores flash through flashText, and each change flag is cleared so it flashes
 * once.
 */
package unnamed;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garreno.android.data.score.bf.ScoreMatchBean;
import com.garreno.android.ui.bet.BetSubJjcUI;
import com.garreno.android.ui.score.ui.ScoreFragment;
import com.garreno.android.ui.zx.WebviewUI;
import com.toucai.main.R;

import java.util.List;

public class ScoreListAdapter extends BaseScoreAdapter {

	/**
	 * Holds only the holder of the most recently inflated row; getView binds through the local
	 * holder read from the tag.
	 */
	public ViewHolder holder;

	public ScoreListAdapter(ScoreFragment fragment, boolean collectable, List<ScoreMatchBean> matches) {
		super(fragment, collectable, matches);
		BetSubJjcUI.initTeamLogos(fragment.getActivity());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A ViewHolder keeps references to children views to avoid unneccessary
		// calls to findViewById() on each row.
		if (convertView == null) {
			convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.aicai_lottery_score_listitem_bk,
					null);
			holder = new ViewHolder();
			holder.catalog = (TextView) convertView.findViewById(R.id.catalog);
			holder.collectionBtn = (ImageView) convertView.findViewById(R.id.score_collection_btn);
			holder.matchNo = (TextView) convertView.findViewById(R.id.score_team_num);
			holder.info = (TextView) convertView.findViewById(R.id.score_info);
			holder.leagueName = (TextView) convertView.findViewById(R.id.score_team_tv1);
			holder.matchTime = (TextView) convertView.findViewById(R.id.score_time_tv1);
			holder.remainTime = (TextView) convertView.findViewById(R.id.score_time_tv2);
			holder.remainTimeLabel = (TextView) convertView.findViewById(R.id.score_time_tv3);
			holder.stateText = (TextView) convertView.findViewById(R.id.score_state_tv);
			holder.awayScore = (TextView) convertView.findViewById(R.id.score_state_bifen_tv1);
			holder.middleScore = (TextView) convertView.findViewById(R.id.score_state_bifen_tv2);
			holder.hostScore = (TextView) convertView.findViewById(R.id.score_state_bifen_tv3);
			holder.awayRank = (TextView) convertView.findViewById(R.id.score_team_name_peilv_away);
			holder.awayTeamName = (TextView) convertView.findViewById(R.id.score_team_name_away);
			holder.hostTeamName = (TextView) convertView.findViewById(R.id.score_team_name_host);
			holder.hostRank = (TextView) convertView.findViewById(R.id.score_team_name_peilv_host);
			holder.minOdd = (TextView) convertView.findViewById(R.id.score_state_qiuban_tv);
			holder.halfAway = (TextView) convertView.findViewById(R.id.score_state_half_tv1);
			holder.halfHost = (TextView) convertView.findViewById(R.id.score_state_half_tv2);
			holder.halfLayout = (LinearLayout) convertView.findViewById(R.id.linearScoreHalf);
			holder.guestLogo = (ImageView) convertView.findViewById(R.id.ivGuestTeam);
			holder.hostLogo = (ImageView) convertView.findViewById(R.id.ivHostTeam);
			convertView.setTag(holder);
		}

		// Both new and recycled rows read the holder from the tag, so they follow the same binding
		// path.
		final ViewHolder holder = (ViewHolder) convertView.getTag();

		final ScoreMatchBean match = (ScoreMatchBean) matches.get(position);

		// count is the distance from this row to the next section's start. It is shown only on a
		// section's first row, where it equals the section size. For example, a section starting
		// at 4 with the next at 9 shows 5.
		int section = sectionIndexer.getSectionForPosition(position);
		int count = sectionIndexer.getPositionForSection(section + 1) - position;

		if (position == sectionIndexer.getPositionForSection(section)) {
			holder.catalog.setVisibility(View.VISIBLE);
			// The date is the part of matchTime before the first space.
			holder.catalog.setText(match.getMatchTime().split(" ")[0] + "   " + count + "场比赛");
		} else {
			holder.catalog.setVisibility(View.GONE);
		}

		// 是否点击了收藏
		boolean isCollection = match.getFocusState();
		// 如果该赛事被点击收藏过，则点击过后显示的收藏图标，还是处于
		// 点击态
		int resourceId = isCollection ? R.drawable.aicai_lottery_collection_down
				: R.drawable.aicai_lottery_collection_up;
		holder.collectionBtn.setImageResource(resourceId);
		((FrameLayout) holder.collectionBtn.getParent()).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new FocusToggler(match, holder.collectionBtn, fragment, null).toggleFocus();
			}
		});

		// 实时直播，查看详情
		if (AppUtils.isNonBlank(match.getUrl())) {
			holder.info.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					AppUtils.startActivityWithTwoExtras(fragment.getActivity(), match.getUrl(), "url", "新浪直播",
							"uiName", WebviewUI.class);
				}
			});
		} else {
			// setOnClickListener(null) keeps the view clickable; without a URL a tap goes to the row.
			holder.info.setOnClickListener(null);
			holder.info.setClickable(false);
		}

		try {
			String nameOfCompetition = match.getLeagueName();
			holder.leagueName.setText(nameOfCompetition);
			holder.matchNo.setText(match.getMatchNo());
			// The part after the first space. A matchTime without a space throws here, and the
			// catch skips the info text and state color that follow.
			holder.matchTime.setText(match.getMatchTime().split(" ")[1]);
			String realTime = match.getRealTimeString();
			if (!AppUtils.isNonBlank(realTime)) {
				realTime = "";
			}
			holder.info.setText(realTime);
			// Reset to black on every bind because live rows turn this view green and views are
			// recycled.
			holder.stateText.setTextColor(fragment.getResources().getColor(R.color.aicai_lottery_tab_match_date_black));
		} catch (Exception e) {
		}

		int statusOfMatch = match.getMatchStatus();
		String halfHostScore = match.getHostQScore();
		String halfAwayScore = match.getAwayQScore();
		// A blank half-time score shows as "-".
		if (!AppUtils.isNonBlank(halfHostScore)) {
			halfHostScore = "-";
		}
		if (!AppUtils.isNonBlank(halfAwayScore)) {
			halfAwayScore = "-";
		}

		try {
			// Non-numeric scores throw and both sides go bold, as do equal scores; otherwise only
			// the higher side is bold.
			int hScore = Integer.parseInt(match.getHostScore());
			int gScore = Integer.parseInt(match.getAwayScore());
			// 比分加粗
			if (hScore < gScore) {
				holder.awayScore.setTypeface(null, Typeface.BOLD);
				holder.hostScore.setTypeface(null, Typeface.NORMAL);
			} else if (hScore > gScore) {
				holder.awayScore.setTypeface(null, Typeface.NORMAL);
				holder.hostScore.setTypeface(null, Typeface.BOLD);
			} else {
				holder.awayScore.setTypeface(null, Typeface.BOLD);
				holder.hostScore.setTypeface(null, Typeface.BOLD);
			}
		} catch (Exception e) {
			// 如果获取不到比分，则全部加粗
			holder.awayScore.setTypeface(null, Typeface.BOLD);
			holder.hostScore.setTypeface(null, Typeface.BOLD);
		}

		switch (statusOfMatch) {
		// 进行中的比赛,有红色的比分和时间。
		case 51:
		case 52:
		case 53:
		case 54:
		case 55:
		case 60:
		case 61:
		case 62:
		case 63:
		case 64:
		case 65:
		case 66:
		case 67:
		case 68:
		case 69:
		case 70:
			holder.stateText.setVisibility(View.VISIBLE);
			holder.stateText.setTextColor(fragment.getResources().getColor(R.color.aicai_lottery_kj_dcsf_green));
			holder.stateText.setText(match.getOnTime());
			holder.remainTime.setVisibility(View.VISIBLE);
			holder.remainTime.setText(match.getRemainTime());
			holder.remainTimeLabel.setVisibility(View.VISIBLE);
			holder.middleScore.setVisibility(View.VISIBLE);
			holder.awayScore.setText(match.getAwayScore());
			holder.hostScore.setText(match.getHostScore());
			holder.awayScore.setTextColor(fragment.getResources().getColor(R.color.aicai_lottery_bf_red));
			holder.middleScore.setTextColor(fragment.getResources().getColor(R.color.aicai_lottery_bf_red));
			holder.hostScore.setTextColor(fragment.getResources().getColor(R.color.aicai_lottery_bf_red));
			holder.halfLayout.setVisibility(View.VISIBLE);
			holder.halfAway.setText(halfAwayScore);
			holder.halfHost.setText(halfHostScore);
			// The score was already written above. The flash only highlights it, and the same
			// value is written again after the delay. Clearing each flag keeps a later re-bind
			// from flashing again.
			if (match.isAwayChanged) {
				flashText(holder.awayScore, R.color.aicai_lottery_bf_yellow, match.getAwayScore());
				match.isAwayChanged = false;
			}
			if (match.isHostChanged) {
				flashText(holder.hostScore, R.color.aicai_lottery_bf_yellow, match.getHostScore());
				match.isHostChanged = false;
			}
			if (match.isAwayQChanged) {
				flashText(holder.halfAway, R.color.aicai_lottery_bf_yellow, match.getAwayQScore());
				match.isAwayQChanged = false;
			}
			if (match.isHostQChanged) {
				flashText(holder.halfHost, R.color.aicai_lottery_bf_yellow, match.getHostQScore());
				match.isHostQChanged = false;
			}
			break;
		// Finished matches show the full score in gray with no half-time line.
		case -50:
			holder.remainTime.setVisibility(View.GONE);
			holder.remainTimeLabel.setVisibility(View.GONE);
			holder.stateText.setVisibility(View.VISIBLE);
			holder.halfLayout.setVisibility(View.GONE);
			holder.middleScore.setVisibility(View.VISIBLE);
			holder.awayScore.setText(match.getAwayScore());
			holder.hostScore.setText(match.getHostScore());
			holder.awayScore.setTextColor(fragment.getResources().getColor(R.color.aicai_lottery_bf_gray_new));
			holder.middleScore.setTextColor(fragment.getResources().getColor(R.color.aicai_lottery_bf_gray_new));
			holder.hostScore.setTextColor(fragment.getResources().getColor(R.color.aicai_lottery_bf_gray_new));
			holder.stateText.setText("已完场");
			// 已完场的比赛不可收藏
			if (!collectable) {
				// The icon is hidden by drawing a transparent color. The next bind's
				// setOnClickListener makes the parent clickable again.
				holder.collectionBtn.setImageResource(R.color.aicai_lottery_touming);
				((FrameLayout) holder.collectionBtn.getParent()).setClickable(false);
			}
			break;
		// Renders like the default case: "VS" on the away side, an empty host side and no middle
		// separator.
		case 50:
			holder.remainTime.setVisibility(View.GONE);
			holder.remainTimeLabel.setVisibility(View.GONE);
			holder.halfLayout.setVisibility(View.GONE);
			holder.stateText.setVisibility(View.VISIBLE);
			holder.stateText.setText(match.getOnTime());
			holder.awayScore.setText("VS");
			holder.hostScore.setText("");
			holder.middleScore.setVisibility(View.GONE);
			holder.awayScore.setTextColor(fragment.getResources().getColor(R.color.aicai_lottery_bf_gray_new));
			break;
		default:
			// 其他状况，两边的比分一样都是"VS"
			holder.remainTime.setVisibility(View.GONE);
			holder.halfLayout.setVisibility(View.GONE);
			holder.remainTimeLabel.setVisibility(View.GONE);
			holder.stateText.setVisibility(View.VISIBLE);
			holder.stateText.setText(match.getOnTime());
			holder.awayScore.setText("VS");
			holder.hostScore.setText("");
			holder.middleScore.setVisibility(View.GONE);
			holder.awayScore.setTextColor(fragment.getResources().getColor(R.color.aicai_lottery_bf_gray_new));
			break;
		}

		String hostRank = match.getHostRank();
		String awayRank = match.getAwayRank();

		// A blank rank hides its view, so recycled rows do not keep an old rank.
		if (!AppUtils.isNonBlank(hostRank)) {
			holder.hostRank.setVisibility(View.GONE);
		} else {
			holder.hostRank.setVisibility(View.VISIBLE);
			holder.hostRank.setText(hostRank);
		}
		if (!AppUtils.isNonBlank(awayRank)) {
			holder.awayRank.setVisibility(View.GONE);
		} else {
			holder.awayRank.setVisibility(View.VISIBLE);
			holder.awayRank.setText(awayRank);
		}

		String competitionName = match.getLeagueName();
		String hostName = match.getHostTeamName();
		String awayName = match.getAwayTeamName();

		// 如果是NBA比赛，用球队图标代替默认图标
		if (competitionName.equalsIgnoreCase("NBA")) {
			try {
				// Names missing from teamLogoIds throw on intValue and fall back to the default
				// icons.
				holder.guestLogo.setImageResource(BetSubJjcUI.teamLogoIds.get(awayName).intValue());
			} catch (Exception e) {
				// Falls back to the default guest icon when no logo is found for the away team.
				holder.guestLogo.setImageResource(R.drawable.aicai_lottery_lc_item_guest_small);
			}
			try {
				holder.hostLogo.setImageResource(BetSubJjcUI.teamLogoIds.get(hostName).intValue());
			} catch (Exception e) {
				holder.hostLogo.setImageResource(R.drawable.aicai_lottery_lc_item_home_small);
			}
		} else {
			holder.guestLogo.setImageResource(R.drawable.aicai_lottery_lc_item_guest_small);
			holder.hostLogo.setImageResource(R.drawable.aicai_lottery_lc_item_home_small);
		}

		holder.awayTeamName.setText(awayName);
		holder.hostTeamName.setText(hostName);
		holder.minOdd.setText(match.getMinOdd());

		return convertView;
	}

	/**
	 * Filled once when a row is inflated; every field except matchNo is package-private.
	 */
	public static class ViewHolder {
		TextView catalog;
		public TextView matchNo;
		ImageView collectionBtn;
		TextView leagueName;
		TextView matchTime;
		TextView remainTime;
		TextView remainTimeLabel;
		TextView stateText;
		TextView awayScore;
		TextView middleScore;
		TextView hostScore;
		TextView awayRank;
		TextView awayTeamName;
		TextView hostTeamName;
		TextView hostRank;
		TextView minOdd;
		TextView info;
		TextView halfAway;
		TextView halfHost;
		LinearLayout halfLayout;
		ImageView guestLogo;
		ImageView hostLogo;
	}

}
