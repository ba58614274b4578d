/*
 * Shows today's basketball matches as a list where each match offers two choices that the user can
 * select by tapping. onCreate sets dateStr to today, shows it without its first five characters,
 * attaches a JclqAdapter and loads the first page. The adapter splits the work: getMatchView only
 * inflates a row and caches its views in a JclqViewHolder tagged on the row, and bindMatchView
 * fills that row from a match. bindMatchView also reads selectedBets to highlight the chosen
 * options, and installs touch handlers that pass key "1" or "2" to toggleOption.
 */
package com.garreno.android.ui.bet.jclq;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velteren.logic.JjcAgainstBean;
import com.garreno.android.ui.bet.BetSubJjcUI;
import com.toucai.main.R;

import java.util.HashMap;
import java.util.Vector;

import unnamed.AppUtils;
import unnamed.LotteryCodes;
import unnamed.TouchUpListener;

public class JclqUI extends BetSubJjcUI {


	public String spPrefix = "SP ";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initLayout();

		dateStr = AppUtils.formatDateDaysAgo(0);
		historyText.setText(dateStr.substring(5));

		adapter = new JclqAdapter(this);
		listView.setAdapter(adapter);

		loadMatchPage(null, pageIndex, null);

	}

	// Highlights an option area when it is selected
	@Override
	public void setRowState(boolean bool, LinearLayout layout) {
		// A resource id of 0 removes the background, so false clears any earlier highlight.
		layout.setBackgroundResource(bool ? R.color.aicai_lottery_jclq_choosed
				: 0);
	}

	public class JclqAdapter extends BaseItemAdapter {

		public JclqAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return displayItems.size();
		}

		@Override
		public Object getItem(int position) {
			return displayItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getMatchView(final JjcAgainstBean.Match match, int position) {
			// Only inflates and finds views; all match data is filled in later by bindMatchView.
			View view = inflater.inflate(
					R.layout.aicai_lottery_jjc_lc_item, null);
			JclqViewHolder holder = new JclqViewHolder();

			initViewHolder(view, holder);

			holder.homeLossText = (TextView) view.findViewById(R.id.tv_zhufu);
			holder.homeLossSpText = (TextView) view.findViewById(R.id.tv_zhufu_sp);
			holder.homeWinText = (TextView) view.findViewById(R.id.tv_zhusheng);
			holder.homeWinSpText = (TextView) view.findViewById(R.id.tv_zhusheng_sp);

			holder.xiView = (TextView) view.findViewById(R.id.item_xi);
			holder.homeImg = (TextView) view.findViewById(R.id.item_homeImg);
			holder.guestImg = (TextView) view.findViewById(R.id.item_guestImg);

			holder.lossOddsText = (TextView) view.findViewById(R.id.item_ozlost);
			holder.winOddsText = (TextView) view.findViewById(R.id.item_ozwin);
			holder.homeLossLayout = (LinearLayout) view.findViewById(R.id.layout_zhufu);
			holder.homeWinLayout = (LinearLayout) view.findViewById(R.id.layout_zhusheng);

			holder.homeLossLayout.setTag(holder);
			holder.homeWinLayout.setTag(holder);

			// bindMatchView reads the holder back with view.getTag(), so it only works on views
			// built here.
			view.setTag(holder);
			return view;
		}

		@Override
		public void bindMatchView(Object item, View view, int index) {
			// Example: for LAN_CAI_DA_XIAO_FEN the loss layout uses key "1" and the win layout
			// "2"; for every other play type the keys are swapped.
			String lossHostKey;
			String winHostKey;

			// Items that are not matches leave the view untouched.
			if (!(item instanceof JjcAgainstBean.Match)) {
				return;
			}

			if (centerUI.playType.equals(LotteryCodes.LAN_CAI_DA_XIAO_FEN)) {
				lossHostKey = "1";
				winHostKey = "2";
			} else {
				lossHostKey = "2";
				winHostKey = "1";
			}

			final JjcAgainstBean.Match match = (JjcAgainstBean.Match) item;
			final JclqViewHolder holder = (JclqViewHolder) view.getTag();

			String matchTime = match.getMatchTimeHM();
			String matchName = "";

			// A null league name becomes "", which takes the non-NBA branch with a blank label.
			if (null != match.getMatchName())
				matchName = match.getMatchName().trim();

			if (matchName.equalsIgnoreCase("NBA")) {
				holder.leagueNameText.setVisibility(View.GONE);
				((LinearLayout) holder.leagueNameText.getParent())
						.setBackgroundResource(R.drawable.aicai_lottery_jclq_nba);
			} else {
				// Visibility and backgrounds are set in both branches so that binding a view again
				// for the other case fully overwrites the earlier state.
				holder.leagueNameText.setVisibility(View.VISIBLE);
				holder.leagueNameText.setText(" " + matchName);
				holder.leagueNameText.setBackgroundColor(hostActivity.getResources().getColor(
						R.color.aicai_lottery_jclq_league_bg));
				((LinearLayout) holder.leagueNameText.getParent())
						.setBackgroundResource(android.R.color.transparent);
			}

			holder.homeText.setText(match.getHomeTeam());
			holder.guestText.setText(match.getEndTimeVo());

			holder.matchNoText.setText(getWeekday(formatMatchDate(match.getValue()))
					+ match.getMatchNo());
			holder.endTimeText.setText(safeSubstring(matchTime, 11, 16));

			bindBlOddsValues(match, holder);

			if (centerUI.playType
					.equalsIgnoreCase(LotteryCodes.LAN_CAI_SHENG_FU)) {
				// Only LAN_CAI_SHENG_FU hides rqText; every other play type shows getConcede.
				holder.rqText.setVisibility(View.GONE);
			} else {
				holder.rqText.setVisibility(View.VISIBLE);
				holder.rqText.setText(match.getConcede());
			}

			// For LAN_CAI_DA_XIAO_FEN the labels come from the df/xf strings with SP values from
			// extras "1" and "2"; otherwise win/loss labels use the extras under winHostKey and
			// lossHostKey, e.g. loss shows extra "2".
			if (centerUI.playType.equals(LotteryCodes.LAN_CAI_DA_XIAO_FEN)) {
				lossHostKey = "1";
				winHostKey = "2";

				holder.homeLossText.setText(hostActivity.getString(R.string.aicai_lottery_lc_rfsf_df));
				holder.homeLossSpText.setText(spPrefix + match.getExtra("1"));

				holder.homeWinText.setText(hostActivity.getString(R.string.aicai_lottery_lc_rfsf_xf));
				holder.homeWinSpText.setText(spPrefix + match.getExtra("2"));
			} else {

				holder.homeLossText.setText(hostActivity
						.getString(R.string.aicai_lottery_lc_match_loss));
				holder.homeLossSpText.setText(spPrefix + match.getExtra(lossHostKey));
				holder.homeWinText.setText(hostActivity
						.getString(R.string.aicai_lottery_lc_match_win));
				holder.homeWinSpText.setText(spPrefix + match.getExtra(winHostKey));
			}

			((View) holder.xiView.getParent()).setOnTouchListener(new TouchUpListener() {
				@Override
				public void onTapUp(View view) {
					setXiLCClick(match,"\u7ade\u5f69\u7bee\u7403");
				}
			});

			// A missing logo sets background 0, so a rebound view drops the logo of its previous
			// match.
			Integer resId = teamLogoIds.get(match.getEndTimeVo().trim());
			if(resId != null){
				holder.guestImg.setBackgroundResource(resId);
			} else {
				holder.guestImg.setBackgroundResource(0);
			}

			resId = teamLogoIds.get(match.getHomeTeam().trim());
			if(resId != null){
				holder.homeImg.setBackgroundResource(resId);
			} else {
				holder.homeImg.setBackgroundResource(0);
			}

			// Anonymous listeners can only capture final locals, hence the copies of the chosen
			// keys.
			final String winSide = winHostKey;
			holder.homeWinLayout.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						toggleOption(winSide,match);
					}
					// Returning true consumes the whole gesture so the layout still receives
					// ACTION_UP, which is the only action that toggles the option.
					return true;
				}
			});
			final String lossSide = lossHostKey;
			holder.homeLossLayout.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						toggleOption(lossSide,match);
					}
					return true;
				}
			});
			
			// The first element of the Vector stored under the match key is a map of selected
			// keys. A missing Vector or an empty or null map clears both highlights. Example: the
			// map {"1": ...} under a non-DA_XIAO_FEN play type highlights only the win layout.
			String zijiKey = getMatchKey(match);
			Vector<Object> spzSet = selectedBets.get(zijiKey);
			boolean reset = (spzSet == null);

			if (!reset) {
				@SuppressWarnings("unchecked")
				HashMap<String, String> items = (HashMap<String, String>) spzSet
						.get(0);
				if (items == null || items.isEmpty()) {
					reset = true;
				} else {

					boolean b = items.containsKey(winHostKey);
					setRowState(b, holder.homeWinLayout);

					b = items.containsKey(lossHostKey);
					setRowState(b, holder.homeLossLayout);
				}
			}

			if (reset) {
				setRowState(false, holder.homeWinLayout);
				setRowState(false, holder.homeLossLayout);
			}
		}
	}

	public class JclqViewHolder extends BaseViewHolder {
		public TextView homeImg, guestImg, homeLossText, homeLossSpText, homeWinText, homeWinSpText;

		public LinearLayout homeLossLayout;
		public LinearLayout homeWinLayout;
	}
}
