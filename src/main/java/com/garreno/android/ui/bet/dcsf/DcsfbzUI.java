/*
 * Match list screen for single-match win/lose betting. onCreate builds the layout, attaches a
 * MatchAdapter and loads page pageIndex. The adapter inflates one row per match and keeps a
 * BaseViewHolder in the row's tag. bindMatchView then fills the row, wires the detail and option
 * listeners, and paints the home-win and away-win buttons from the match's selection map. That map
 * uses the keys "3" and "0", the same keys that toggleOption writes.
 */
package com.garreno.android.ui.bet.dcsf;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.velteren.logic.JjcAgainstBean;
import com.garreno.android.ui.bet.BetSubJjcUI;
import com.toucai.main.R;

import java.util.HashMap;

import unnamed.AppUtils;

/**
 * 选号--基本投注Activity<br>
 */
public class DcsfbzUI extends BetSubJjcUI {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initLayout();
		adapter = new MatchAdapter(this);
		listView.setAdapter(adapter);
		loadMatchPage(null, pageIndex, "0");
	}

	public class MatchAdapter extends BaseItemAdapter {

		public MatchAdapter(Context context) {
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
		public View getMatchView(final JjcAgainstBean.Match match, int index) {
			View ret = inflater.inflate(R.layout.aicai_lottery_jjc_dcsf_item,
					null);
			BaseViewHolder uiHolder = new BaseViewHolder();
			initViewHolder(ret, uiHolder);
			ret.setTag(uiHolder);
			return ret;
		}

		@Override
		public void bindMatchView(Object item, View view, int position) {
			if (item instanceof JjcAgainstBean.Match) {
				BaseViewHolder uiHolder = (BaseViewHolder) view.getTag();
				final JjcAgainstBean.Match match = (JjcAgainstBean.Match) item;
				String matchTime = match.getMatchTime();
				uiHolder.leagueNameText.setText(match.getMatchName());
				uiHolder.homeText.setText(match.getHomeTeam());
				// 让球数显示在主队之后，客队名由 guestText 显示
				String strGuest = match.getConcede();
				uiHolder.rqText.setText(strGuest);
				uiHolder.guestText.setText(match.getEndTimeVo());
				uiHolder.matchNoText.setText(match.getMatchNo());// 比赛编号
				// Takes the characters at index 11 up to 16 of the match time, which for a
				// "yyyy-MM-dd HH:mm:ss" value is the HH:mm part.
				uiHolder.endTimeText.setText(safeSubstring(matchTime, 11, 16));
				uiHolder.shengButton.setText("主胜" + match.getExtra("3"));
				uiHolder.fuButton.setText("客胜" + match.getExtra("0"));
				uiHolder.xiView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// The result type picks the detail view: one handler for 足球, another for
						// 篮球, and only a toast for any other value.
						if ("足球".equals(match.getResultSp())) {
							setXiClick(match, false, "单场胜负");
						} else if ("篮球".equals(match.getResultSp())) {
							setXiLCClick(match, "单场胜负");
						} else {
							AppUtils.showToast(hostActivity,"暂无数据..");
						}
					}
				});
				uiHolder.shengButton.setOnTouchListener(new View.OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						// The listener returns true for every event and so consumes the whole
						// gesture, toggling the option once, on finger lift; "3" is the home-win
						// key shown on shengButton.
						if (event.getAction() == MotionEvent.ACTION_UP) {
							toggleOption("3", match);
						}
						return true;
					}

				});

				uiHolder.fuButton.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if (event.getAction() == MotionEvent.ACTION_UP) {
							toggleOption("0", match);
						}
						return true;
					}
				});

				HashMap selMap = getMatchSelection((JjcAgainstBean.Match) item);
				// Both buttons are reset when there is no selection, so the row always reflects
				// the current map; for example, an empty map after clearing leaves both buttons
				// unselected.
				if (selMap != null && selMap.size() > 0) {
					setSelectedState(uiHolder.fuButton, selMap
							.containsKey("0"));
					setSelectedState(uiHolder.shengButton, selMap
							.containsKey("3"));
				} else {
					setSelectedState(uiHolder.fuButton, false);
					setSelectedState(uiHolder.shengButton, false);
				}
			}
		}
	}
}
