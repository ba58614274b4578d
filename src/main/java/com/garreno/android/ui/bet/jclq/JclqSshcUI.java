/*
 * Shows one page of basketball matches in a list whose rows are built and filled entirely in one
 * step. onCreate sets up the inherited layout, attaches a SshcAdapter, hides the bottom control,
 * blView and filterView, then loads the matches for pageIndex. For each match,
 * SshcAdapter.getMatchView inflates a fresh row, fills every text from the match, and attaches a
 * click handler and team logos. Because all binding happens there, bindMatchView only defers to
 * the base class.
 */
package com.garreno.android.ui.bet.jclq;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velteren.logic.JjcAgainstBean;
import com.garreno.android.ui.bet.BetSubJjcUI;
import com.toucai.main.R;

import unnamed.AppUtils;
import unnamed.LotteryCodes;

public class JclqSshcUI extends BetSubJjcUI {
	
	public String spPrefix = "SP ";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// listView, blView and filterView are used right after this call, so creating the adapter
		// and hiding views must come after it.
		initLayout();
		
		adapter = new SshcAdapter(this);
		listView.setAdapter(adapter);
		
		// Hide the views this page does not use
		centerUI.bottomControl.setVisibility(View.GONE);
		blView.setVisibility(View.GONE);
		filterView.setVisibility(View.GONE);
	
		// Runs last, so the adapter is already attached when matches arrive.
		loadDateMatches(pageIndex);
	}
	
	public class SshcAdapter extends BaseItemAdapter {
		
		public SshcAdapter(Context context) {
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
			// The id is just the position, so ids change whenever displayItems changes.
			return position;
		}
		
		@Override
		public View getMatchView(final JjcAgainstBean.Match match,int position) {
			// Every call inflates a new row and holder; nothing is recycled, so no field needs
			// resetting from an earlier match.
			SshcViewHolder holder = new SshcViewHolder();
			View view = inflater.inflate(
					R.layout.aicai_lottery_jjc_lcsshc_item, null);

			// The base holder fields used below (leagueNameText, homeText, guestText, matchNoText,
			// endTimeText) are not assigned in this method and rely on this call.
			initViewHolder(view, holder);
			
			holder.spText = (TextView)view.findViewById(R.id.item_score);
			holder.numberText = (TextView)view.findViewById(R.id.item_result);
			holder.lossOddsText = (TextView)view.findViewById(R.id.item_ozlost);
			holder.winOddsText = (TextView)view.findViewById(R.id.item_ozwin);
			holder.rqText = (TextView)view.findViewById(R.id.item_rq);
			holder.xiView = (TextView)view.findViewById(R.id.item_xi);
			holder.homeImg = (TextView)view.findViewById(R.id.item_homeImg);
			holder.guestImg = (TextView)view.findViewById(R.id.item_guestImg);

			holder.lossOddsText = (TextView)view.findViewById(R.id.item_ozlost);
			holder.winOddsText = (TextView)view.findViewById(R.id.item_ozwin);
			holder.homeLossLayout = (LinearLayout)view.findViewById(R.id.layout_zhufu);
			holder.homeWinLayout = (LinearLayout)view.findViewById(R.id.layout_zhusheng);
			
			// The tag lets code holding only an option layout reach the row's holder.
			holder.homeLossLayout.setTag(holder);
			holder.homeWinLayout.setTag(holder);
			
			String matchTime = match.getMatchTimeHM();
			//nba
			String matchName = match.getMatchName().trim();
			// The localized league name is rewritten to "NBA" on the match object itself, so later
			// reads of getMatchName see the same value.
			if (matchName.equals(hostActivity.getString(R.string.aicai_lottery_nba_jianc))) {
				match.setMatchName("NBA");
				matchName = "NBA";
			}
			// The parent cast assumes the league label sits directly inside a LinearLayout in this
			// row layout.
			if (matchName.equalsIgnoreCase("NBA")) {
				holder.leagueNameText.setVisibility(View.GONE);
				((LinearLayout) holder.leagueNameText.getParent())
						.setBackgroundResource(R.drawable.aicai_lottery_jclq_nba);
			} else {
				holder.leagueNameText.setText(" " + match.getMatchName());
				((LinearLayout) holder.leagueNameText.getParent())
						.setBackgroundResource(android.R.color.transparent);
			}
			
			holder.homeText.setText(match.getHomeTeam());
			
			if (holder.rqText != null) {
				// rqText shows for every play type except the two excluded codes; for
				// LAN_CAI_DA_XIAO_FEN it shows getEndTime, otherwise getConcede.
				if (!centerUI.playType.equalsIgnoreCase(LotteryCodes.LAN_CAI_SHENG_FU)
						&& !centerUI.playType.equalsIgnoreCase(LotteryCodes.LOTTERY_CODE_03)) {
					holder.rqText.setVisibility(View.VISIBLE);
					if (centerUI.playType.equalsIgnoreCase(LotteryCodes.LAN_CAI_DA_XIAO_FEN)) {
						holder.rqText.setText(match.getEndTime());
					} else {
						holder.rqText.setText(match.getConcede());
					}

				} else {
					if (holder.rqText != null)
						holder.rqText.setVisibility(View.GONE);
				}
			}

			// The non-blank check runs before trim, so a blank or missing value shows emptyValue
			// instead of being trimmed.
			holder.winOddsText.setText("\u80dc "
					+ (AppUtils.isNonBlank(match.getLoss()) ? match.getLoss()
							.trim() : emptyValue));
			holder.lossOddsText.setText("\u8d1f "
					+ (AppUtils.isNonBlank(match.getSpValue()) ? match
							.getSpValue().trim() : emptyValue));

			holder.numberText.setText(match.getPublishTime() + " " + match.getIssueNo());
			holder.spText.setText(match.getResult());
			
			holder.guestText.setText(match.getEndTimeVo());
			holder.matchNoText.setText(getWeekday(formatMatchDate(match.getValue())) + match.getMatchNo());
			// Takes the five characters from index 11 up to 16 of matchTime.
			holder.endTimeText.setText(safeSubstring(matchTime, 11, 16));
			
			((RelativeLayout) holder.xiView.getParent()).setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							setXiLCClick(match,"\u7ade\u5f69\u7bee\u7403");
						}
					});
			//info
			View infoButton = view.findViewById(R.id.imgArrow);
			infoButton.setVisibility(View.VISIBLE);

			// Logos are looked up by trimmed team name; with no entry the fresh row just keeps its
			// default background.
			Integer resId = teamLogoIds.get(match.getEndTimeVo().trim());
			if(resId != null){
				holder.guestImg.setBackgroundResource(resId);
			}
			
			resId = teamLogoIds.get(match.getHomeTeam().trim());
			if(resId != null){
				holder.homeImg.setBackgroundResource(resId);
			}
			
			view.setTag(holder);
			return view;
		}
		
		@Override
		public void bindMatchView(Object item, View view, int index) {
			super.bindMatchView(item, view, index);
		}
	}
	
	public class SshcViewHolder extends BaseViewHolder {
		
		public TextView homeImg,guestImg,rqText;

		public LinearLayout homeLossLayout;
		public LinearLayout homeWinLayout;
	}
}
