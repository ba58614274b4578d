/*
 * Binds each row of a basketball score list that is grouped by date. A row can show a header with
 * the date and match count when it starts a section, a focus toggle, the match number, league and
 * time, score views laid out by match state, ranks, team logos and names, and the let-point value.
 * Child views are cached in a ViewHolder stored as the row's tag. The state index picks the
 * layout: -1 is finished, 0 is not started, 1 to 4 are live, and anything else shows the state
 * description. Live rows flash a changed score once and then clear that change flag on the bean.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.garreno.android.data.score.bf.ScoreMatchBean;
import com.garreno.android.ui.score.ui.ScoreFragment;
import com.toucai.main.R;

import java.util.List;

/**
 * 
 * 篮球比分数据adapter
 * 
 */
public class ScoreMatchAdapter extends BaseScoreAdapter {
	/**
	 * This field is overwritten each time a new row is inflated. getView binds through the local
	 * holder read from the tag, not through this field.
	 */
	public ViewHolder holder;

	public ScoreMatchAdapter(ScoreFragment frag, boolean hasCheckbox,
			List<ScoreMatchBean> matches) {
		super(frag, hasCheckbox, matches);
		// Must run before any row is bound, because logo names are built from
		// AppUtils.countryCodes.
		AppUtils.initCountryCodes(frag.getActivity());
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Only a freshly inflated row finds its children and stores the holder. A recycled row
		// reuses the holder in its tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(this.fragment.getActivity())
					.inflate(R.layout.aicai_lottery_score_listitem, null);

			holder = new ViewHolder();
			holder.catalogText = (TextView) convertView
					.findViewById(R.id.catalog);
			holder.collectionButton = (ImageView) convertView
					.findViewById(R.id.score_collection_btn);
			holder.homeTeamLogo = (ImageView) convertView
					.findViewById(R.id.ivHomeTeam);
			holder.guestTeamLogo = (ImageView) convertView
					.findViewById(R.id.ivGuestTeam);
			holder.matchNumText = (TextView) convertView
					.findViewById(R.id.score_team_num); // 场次
			holder.leagueText = (TextView) convertView
					.findViewById(R.id.score_team_tv1);// 联赛
			holder.matchDateText = (TextView) convertView
					.findViewById(R.id.score_time_tv1);
			holder.matchTimeText = (TextView) convertView
					.findViewById(R.id.score_time_tv2); // 当前局时间
			holder.matchTimeExtraText = (TextView) convertView
					.findViewById(R.id.score_time_tv3);// 当前局时间后面的'
			holder.stateText = (TextView) convertView
					.findViewById(R.id.score_state_tv);// 开赛状态
			holder.vsText = (TextView) convertView
					.findViewById(R.id.score_state_bifen_vs);// 未开赛状态
			holder.homeScoreText = (TextView) convertView
					.findViewById(R.id.score_state_bifen_tv1);// 主队分数
			holder.awayScoreText = (TextView) convertView
					.findViewById(R.id.score_state_bifen_tv2);// 客队分数
			holder.halfScoreHost = (TextView) convertView
					.findViewById(R.id.score_state_half_tv1);// 半场VS
			holder.homeHalfScoreText = (TextView) convertView
					.findViewById(R.id.score_state_half_tv_host);// 主队半场分数
			holder.awayHalfScoreText = (TextView) convertView
					.findViewById(R.id.score_state_half_tv_away);// 客队半场分数
			holder.halfMiddleText = (TextView) convertView
					.findViewById(R.id.score_state_half_tv_middle);// 半场冒号
			holder.halfLeftText = (TextView) convertView
					.findViewById(R.id.score_state_half_tv_left);// 半场左括号
			holder.halfRightText = (TextView) convertView
					.findViewById(R.id.score_state_half_tv_right);// 半场右括号
			holder.awayRankText = (TextView) convertView
					.findViewById(R.id.score_team_name_peilv_away);// 主队当前战绩排名
			holder.awayNameText = (TextView) convertView
					.findViewById(R.id.score_team_name_away);// 主队名字
			holder.homeNameText = (TextView) convertView
					.findViewById(R.id.score_team_name_host);// 客队名字
			holder.homeRankText = (TextView) convertView
					.findViewById(R.id.score_team_name_peilv_host);// 客队当前战绩排名
			holder.letPointText = (TextView) convertView
					.findViewById(R.id.score_state_qiuban_tv);// 让分值
			holder.infoText = (TextView) convertView
					.findViewById(R.id.score_info);
			convertView.setTag(holder);
		}
		// This final local shadows the field, so the click listener below captures this row's own
		// holder.
		final ViewHolder holder = (ViewHolder) convertView.getTag();

		final ScoreMatchBean match = this.matches.get(position);
		// The header count is the start of the next section minus this position. For example, a
		// section starting at row 5, with the next section starting at 12, shows a header on row 5
		// with a count of 7.
		int section = sectionIndexer.getSectionForPosition(position);
		if (position == sectionIndexer.getPositionForSection(section)) { // 显示分组件
			int count = sectionIndexer.getPositionForSection(section + 1)
					- position;
			holder.catalogText.setVisibility(View.VISIBLE);
			// The header takes the part of matchTime before the first space, followed by the
			// count.
			holder.catalogText.setText(match.getMatchTime().split(" ")[0] + "   "
					+ count + "场比赛");
		} else {
			// Other rows hide the header, so a recycled view does not keep one.
			holder.catalogText.setVisibility(View.GONE);
		}

		// If reading the focus state throws, the icon keeps whatever the recycled row last showed.
		try {
			boolean isFocusState = match.getFocusState();
			holder.collectionButton
					.setImageResource(isFocusState ? R.drawable.aicai_lottery_collection_down
							: R.drawable.aicai_lottery_collection_up);
		} catch (Exception e) {
		}

		((FrameLayout) holder.collectionButton.getParent()).setOnClickListener(new View.OnClickListener() {
					// Each bind replaces the listener on the button's parent frame, so a tap
					// always toggles the match this row currently shows.
					@Override
					public void onClick(View v) {
						new FocusToggler(match, holder.collectionButton,
								fragment, null).toggleFocus();
					}
				});

		String showInfo = match.getRealTimeString();
		// A blank real-time string is shown as empty text.
		if (!AppUtils.isNonBlank(showInfo)) {
			showInfo = "";
		}

		holder.infoText.setText(showInfo);
		holder.matchNumText.setText(match.getMatchNo());
		holder.leagueText.setText(match.getLeagueName());
		// matchTime must contain a space. The part after it is shown as the time, and a value with
		// no space throws here.
		holder.matchDateText.setText(match.getMatchTime().split(" ")[1]);

		// Every branch sets the visibility of each view it uses, because a recycled row can arrive
		// in any previous state.
		switch (match.getMatchStateIndex()) {
		case -1:// 完赛
			holder.matchTimeText.setVisibility(View.GONE);
			holder.matchTimeExtraText.setVisibility(View.GONE);
			holder.stateText.setVisibility(View.VISIBLE);
			holder.stateText.setText("已完场");
			holder.vsText.setVisibility(View.GONE);
			holder.halfScoreHost.setVisibility(View.VISIBLE);
			holder.awayHalfScoreText.setVisibility(View.VISIBLE);
			holder.homeHalfScoreText.setVisibility(View.VISIBLE);
			holder.halfMiddleText.setVisibility(View.VISIBLE);
			holder.halfRightText.setVisibility(View.VISIBLE);
			holder.halfLeftText.setVisibility(View.VISIBLE);
			holder.homeScoreText.setVisibility(View.VISIBLE);
			holder.awayScoreText.setVisibility(View.VISIBLE);

			holder.homeScoreText.setText(match.getHostScore());
			holder.awayScoreText.setText(match.getGuestScore());
			holder.homeHalfScoreText.setText(match.getHostHalfScore());
			holder.awayHalfScoreText.setText(match.getGuestHalfScore());

			// Finished rows draw all score parts in gray.
			holder.halfScoreHost
					.setTextColor(fragment.getResources().getColor(
							R.color.aicai_lottery_bf_gray_new));
			holder.awayHalfScoreText
					.setTextColor(fragment.getResources().getColor(
							R.color.aicai_lottery_bf_gray_new));
			holder.homeHalfScoreText
					.setTextColor(fragment.getResources().getColor(
							R.color.aicai_lottery_bf_gray_new));
			holder.halfMiddleText
					.setTextColor(fragment.getResources().getColor(
							R.color.aicai_lottery_bf_gray_new));
			holder.halfRightText
					.setTextColor(fragment.getResources().getColor(
							R.color.aicai_lottery_bf_gray_new));
			holder.halfLeftText
					.setTextColor(fragment.getResources().getColor(
							R.color.aicai_lottery_bf_gray_new));
			holder.homeScoreText.setTextColor(fragment.getResources().getColor(
					R.color.aicai_lottery_bf_gray_new));
			holder.awayScoreText.setTextColor(fragment.getResources().getColor(
					R.color.aicai_lottery_bf_gray_new));
			// When the list is not collectable, a finished row gets a transparent color as its
			// button image, and its frame is made unclickable.
			if (!collectable) {
				holder.collectionButton
						.setImageResource(R.color.aicai_lottery_touming);
				((FrameLayout) holder.collectionButton.getParent())
						.setClickable(false);
			}
			break;
		// A match that has not started hides every score part and shows the vs marker and the "not
		// started" text.
		case 0:// 待开赛
			holder.matchTimeText.setVisibility(View.GONE);
			holder.matchTimeExtraText.setVisibility(View.GONE);
			holder.halfScoreHost.setVisibility(View.GONE);
			holder.awayHalfScoreText.setVisibility(View.GONE);
			holder.homeHalfScoreText.setVisibility(View.GONE);
			holder.halfMiddleText.setVisibility(View.GONE);
			holder.halfRightText.setVisibility(View.GONE);
			holder.halfLeftText.setVisibility(View.GONE);
			holder.homeScoreText.setVisibility(View.GONE);
			holder.awayScoreText.setVisibility(View.GONE);
			holder.vsText.setVisibility(View.VISIBLE);
			holder.stateText.setVisibility(View.VISIBLE);
			holder.stateText.setText("未开赛");
			break;
		// States 1 to 4 show the running time from getOnTime plus both full and partial scores,
		// all in red.
		case 1:
		case 2:
		case 3:
		case 4:
			holder.matchTimeText.setVisibility(View.VISIBLE);
			holder.matchTimeExtraText.setVisibility(View.VISIBLE);
			holder.stateText.setVisibility(View.GONE);
			holder.vsText.setVisibility(View.GONE);
			holder.halfScoreHost.setVisibility(View.VISIBLE);
			holder.awayHalfScoreText.setVisibility(View.VISIBLE);
			holder.homeHalfScoreText.setVisibility(View.VISIBLE);
			holder.halfMiddleText.setVisibility(View.VISIBLE);
			holder.halfRightText.setVisibility(View.VISIBLE);
			holder.halfLeftText.setVisibility(View.VISIBLE);
			holder.homeScoreText.setVisibility(View.VISIBLE);
			holder.awayScoreText.setVisibility(View.VISIBLE);
			holder.homeScoreText.setText(match.getHostScore());
			holder.awayScoreText.setText(match.getGuestScore());
			holder.matchTimeText.setText(match.getOnTime());
			holder.homeHalfScoreText.setText(match.getHostHalfScore());
			holder.awayHalfScoreText.setText(match.getGuestHalfScore());
			holder.homeScoreText.setTextColor(fragment.getResources().getColor(
					R.color.aicai_lottery_bf_red));
			holder.awayScoreText.setTextColor(fragment.getResources().getColor(
					R.color.aicai_lottery_bf_red));
			holder.halfScoreHost.setTextColor(fragment.getResources().getColor(
					R.color.aicai_lottery_bf_red));
			holder.awayHalfScoreText.setTextColor(fragment.getResources()
					.getColor(R.color.aicai_lottery_bf_red));
			holder.homeHalfScoreText.setTextColor(fragment.getResources()
					.getColor(R.color.aicai_lottery_bf_red));
			holder.halfMiddleText.setTextColor(fragment.getResources()
					.getColor(R.color.aicai_lottery_bf_red));
			holder.halfRightText.setTextColor(fragment.getResources().getColor(
					R.color.aicai_lottery_bf_red));
			holder.halfLeftText.setTextColor(fragment.getResources().getColor(
					R.color.aicai_lottery_bf_red));

			// Each flag is reset right after its flash. For example, when isHostChanged is true,
			// the first bind flashes homeScoreText yellow with the new score, and a later bind of
			// the same bean shows it without flashing.
			if (match.isAwayChanged) {
				flashText(holder.awayScoreText,
						R.color.aicai_lottery_bf_yellow, match.getGuestScore());
				match.isAwayChanged = false;
			}

			if (match.isHostChanged) {
				flashText(holder.homeScoreText,
						R.color.aicai_lottery_bf_yellow, match.getHostScore());
				match.isHostChanged = false;
			}

			if (match.isAwayQChanged) {
				flashText(holder.awayHalfScoreText,
						R.color.aicai_lottery_bf_yellow, match.getGuestHalfScore());
				match.isAwayQChanged = false;
			}

			if (match.isHostQChanged) {
				flashText(holder.homeHalfScoreText,
						R.color.aicai_lottery_bf_yellow, match.getHostHalfScore());
				match.isHostQChanged = false;
			}
			break;
		// Any unlisted state shows its description text and the vs marker, and hides every score.
		default:
			holder.matchTimeText.setVisibility(View.GONE);
			holder.matchTimeExtraText.setVisibility(View.GONE);
			holder.stateText.setVisibility(View.VISIBLE);
			holder.stateText.setText(match.getMatchStateDesc());
			holder.halfScoreHost.setVisibility(View.GONE);
			holder.awayHalfScoreText.setVisibility(View.GONE);
			holder.homeHalfScoreText.setVisibility(View.GONE);
			holder.halfMiddleText.setVisibility(View.GONE);
			holder.halfRightText.setVisibility(View.GONE);
			holder.halfLeftText.setVisibility(View.GONE);
			holder.vsText.setVisibility(View.VISIBLE);
			holder.homeScoreText.setVisibility(View.GONE);
			holder.awayScoreText.setVisibility(View.GONE);
			break;
		}

		String hostRank = match.getHostRank();
		String awayRank = match.getGuestRank();
		// The host rank goes into awayRankText and the guest rank into homeRankText. A null or
		// empty rank makes the view INVISIBLE, which keeps its space in the layout.
		if (hostRank != null && !hostRank.equalsIgnoreCase("")) {
			holder.awayRankText.setVisibility(View.VISIBLE);
			holder.awayRankText.setText(hostRank);
		} else {
			holder.awayRankText.setVisibility(View.INVISIBLE);
		}

		if (awayRank != null && !awayRank.equalsIgnoreCase("")) {
			holder.homeRankText.setVisibility(View.VISIBLE);
			holder.homeRankText.setText(awayRank);
		} else {
			holder.homeRankText.setVisibility(View.INVISIBLE);
		}

		String hostName = match.getHostTeamName();
		String guestName = match.getGuestTeamName();
		// The logo name is the prefix plus the country code looked up by team name. A code of 12
		// gives "aicai_lottery_t12", and a name with no code gives the prefix followed by "null"
		// through String.valueOf.
		String hostLogoName = "aicai_lottery_t"
				+ String.valueOf(AppUtils.countryCodes.get(hostName));
		String guestLogoName = "aicai_lottery_t"
				+ String.valueOf(AppUtils.countryCodes.get(guestName));

		// getIdentifier returns 0 when no drawable has that name, so the check falls back to the
		// default logo.
		int hostId = this.fragment.getResources().getIdentifier(hostLogoName,
				"drawable", fragment.getActivity().getPackageName());
		if (hostId > 0) {
			holder.homeTeamLogo.setImageResource(hostId);
		} else {
			holder.homeTeamLogo
					.setImageResource(R.drawable.aicai_lottery_default_home_zq_small);
		}

		// Same lookup for the guest side, with its own default drawable.
		int guestId = this.fragment.getResources().getIdentifier(guestLogoName,
				"drawable", fragment.getActivity().getPackageName());
		if (guestId > 0) {
			holder.guestTeamLogo.setImageResource(guestId);
		} else {
			holder.guestTeamLogo
					.setImageResource(R.drawable.aicai_lottery_default_guest_zq_samll);
		}
		// The host name goes into awayNameText and the guest name into homeNameText, matching the
		// swapped rank views above.
		holder.awayNameText.setText(hostName);
		holder.homeNameText.setText(guestName);
		holder.letPointText.setText(match.getLetPoint());
		return convertView;
	}

	/**
	 * Caches one row's child views so rebinding skips findViewById. Exactly one instance is
	 * created per inflated row and kept as that row's tag.
	 */
	public static class ViewHolder {
		TextView catalogText;
		ImageView collectionButton;
		ImageView homeTeamLogo;
		ImageView guestTeamLogo;
		TextView matchNumText;
		TextView leagueText;
		TextView matchDateText;
		TextView matchTimeText;
		TextView matchTimeExtraText;
		public TextView vsText;
		TextView stateText;
		TextView homeScoreText;
		public TextView awayScoreText;
		/**
		 * Per the layout lookup, this is the half-score "vs" text, not a host score.
		 */
		public TextView halfScoreHost;
		TextView homeHalfScoreText;
		TextView awayHalfScoreText;
		TextView halfMiddleText;
		TextView halfLeftText;
		TextView halfRightText;
		TextView awayRankText;
		TextView awayNameText;
		TextView homeNameText;
		TextView homeRankText;
		TextView letPointText;

		TextView infoText;
	}
}
