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

/**
 * Lists matches with their score and result text. This page offers no option selection, so the
 * option, option-bar and filter views are hidden and results are loaded straight away.
 */
public class JclqSshcUI extends BetSubJjcUI {
	
	public String spPrefix = "SP ";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		initViews();
		
		adapter = new SshcAdapter(this);
		listView.setAdapter(adapter);
		
		// Hide the views this page does not use
		lotteryInfo.optionView.setVisibility(View.GONE);
		optionBar.setVisibility(View.GONE);
		filterBar.setVisibility(View.GONE);
	
		loadResults(queryType);
	}
	
	public class SshcAdapter extends BaseItemAdapter {
		
		public SshcAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}
		
		@Override
		public int getCount() {
			return matchList.size();
		}

		@Override
		public Object getItem(int position) {
			return matchList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public View createView(final JjcAgainstBean.Match match,int position) {
			SshcViewHolder holder = new SshcViewHolder();
			View view = inflater.inflate(
					R.layout.aicai_lottery_jjc_lcsshc_item, null);

			initHolder(view, holder);
			
			holder.scoreText = (TextView)view.findViewById(R.id.item_score);
			holder.resultText = (TextView)view.findViewById(R.id.item_result);
			holder.ozLostText = (TextView)view.findViewById(R.id.item_ozlost);
			holder.ozWinText = (TextView)view.findViewById(R.id.item_ozwin);
			holder.rqText = (TextView)view.findViewById(R.id.item_rq);
			holder.xiText = (TextView)view.findViewById(R.id.item_xi);
			holder.homeImg = (TextView)view.findViewById(R.id.item_homeImg);
			holder.guestImg = (TextView)view.findViewById(R.id.item_guestImg);

			holder.ozLostText = (TextView)view.findViewById(R.id.item_ozlost);
			holder.ozWinText = (TextView)view.findViewById(R.id.item_ozwin);
			holder.homeLossLayout = (LinearLayout)view.findViewById(R.id.layout_zhufu);
			holder.homeWinLayout = (LinearLayout)view.findViewById(R.id.layout_zhusheng);
			
			// Each option layout carries the row holder as its tag, so code given only the layout
			// view can reach the row's other views.
			holder.homeLossLayout.setTag(holder);
			holder.homeWinLayout.setTag(holder);
			
			String matchTime = match.getMatchTimeHM();
			//nba
			String matchName = match.getMatchName().trim();
			// A name equal to the localized short NBA string is rewritten to "NBA" on the match
			// itself. Later reads of getMatchName then agree with the check below.
			if (matchName.equals(context.getString(R.string.aicai_lottery_nba_jianc))) {
				match.setMatchName("NBA");
				matchName = "NBA";
			}
			// NBA rows drop the league text and show a league image on the parent instead. The
			// parent must be a LinearLayout, or the cast fails.
			if (matchName.equalsIgnoreCase("NBA")) {
				holder.leagueText.setVisibility(View.GONE);
				((LinearLayout) holder.leagueText.getParent())
						.setBackgroundResource(R.drawable.aicai_lottery_jclq_nba);
			} else {
				holder.leagueText.setText(" " + match.getMatchName());
				((LinearLayout) holder.leagueText.getParent())
						.setBackgroundResource(android.R.color.transparent);
			}
			
			holder.homeTeamText.setText(match.getHomeTeam());
			
			if (holder.rqText != null) {
				// This field is hidden for LAN_CAI_SHENG_FU and LOTTERY_CODE_03.
				// LAN_CAI_DA_XIAO_FEN shows getEndTime here, and other play types show getConcede.
				if (!lotteryInfo.playType.equalsIgnoreCase(LotteryCodes.LAN_CAI_SHENG_FU)
						&& !lotteryInfo.playType.equalsIgnoreCase(LotteryCodes.LOTTERY_CODE_03)) {
					holder.rqText.setVisibility(View.VISIBLE);
					if (lotteryInfo.playType.equalsIgnoreCase(LotteryCodes.LAN_CAI_DA_XIAO_FEN)) {
						holder.rqText.setText(match.getEndTime());
					} else {
						holder.rqText.setText(match.getConcede());
					}

				} else {
					if (holder.rqText != null)
						holder.rqText.setVisibility(View.GONE);
				}
			}

			// Blank values show emptyValue after the prefix instead of an empty label.
			holder.ozWinText.setText("\u80dc "
					+ (AppUtils.isNonBlank(match.getLoss()) ? match.getLoss()
							.trim() : emptyValue));
			holder.ozLostText.setText("\u8d1f "
					+ (AppUtils.isNonBlank(match.getSpValue()) ? match
							.getSpValue().trim() : emptyValue));

			holder.resultText.setText(match.getPublishTime() + " " + match.getIssueNo());
			holder.scoreText.setText(match.getResult());
			
			holder.guestTeamText.setText(match.getEndTimeVo());
			holder.matchNoText.setText(formatDay(parseDay(match.getValue())) + match.getMatchNo());
			holder.matchTimeText.setText(cutText(matchTime, 11, 16));
			
			((RelativeLayout) holder.xiText.getParent()).setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							setXiLCClick(match,"\u7ade\u5f69\u7bee\u7403");
						}
					});
			//info
			View infoButton = view.findViewById(R.id.imgArrow);
			infoButton.setVisibility(View.VISIBLE);

			// Icons are looked up by trimmed team name. When no icon is mapped, the view keeps its
			// layout background.
			Integer resId = teamIconMap.get(match.getEndTimeVo().trim());
			if(resId != null){
				holder.guestImg.setBackgroundResource(resId);
			}
			
			resId = teamIconMap.get(match.getHomeTeam().trim());
			if(resId != null){
				holder.homeImg.setBackgroundResource(resId);
			}
			
			view.setTag(holder);
			return view;
		}
		
		@Override
		public void bindView(Object item, View view, int index) {
			super.bindView(item, view, index);
		}
	}
	
	public class SshcViewHolder extends BaseViewHolder {
		
		public TextView homeImg,guestImg,rqText;

		public LinearLayout homeLossLayout;
		public LinearLayout homeWinLayout;
	}
}
