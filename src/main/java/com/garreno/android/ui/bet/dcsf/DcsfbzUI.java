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
		initUi();
		adapter = new MatchAdapter(this);
		listView.setAdapter(adapter);
		initSelection(null, defaultValue, "0");
	}

	public class MatchAdapter extends BaseItemAdapter {

		public MatchAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return matches.size();
		}

		@Override
		public Object getItem(int position) {
			return matches.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View createView(final JjcAgainstBean.Match match, int index) {
			// A fresh row is inflated on each call; its holder is stored in the tag so bindView
			// can read it back.
			View ret = inflater.inflate(R.layout.aicai_lottery_jjc_dcsf_item,
					null);
			BaseViewHolder uiHolder = new BaseViewHolder();
			bindHolder(ret, uiHolder);
			ret.setTag(uiHolder);
			return ret;
		}

		@Override
		public void bindView(Object item, View view, int position) {
			if (item instanceof JjcAgainstBean.Match) {
				BaseViewHolder uiHolder = (BaseViewHolder) view.getTag();
				final JjcAgainstBean.Match match = (JjcAgainstBean.Match) item;
				String matchTime = match.getMatchTime();
				uiHolder.matchNameView.setText(match.getMatchName());
				uiHolder.homeTeamView.setText(match.getHomeTeam());
				// The concede text is placed directly before the guest name, with no separator.
				String strGuest = match.getConcede() + match.getGuestTeam();
				uiHolder.concedeView.setText(strGuest);
				uiHolder.endTimeView.setText(match.getEndTimeVo());
				uiHolder.matchNoView.setText(match.getMatchNo());// 比赛编号
				// For a time shaped "yyyy-MM-dd HH:mm:ss", the span from index 11 to 16 is the
				// "HH:mm" part.
				uiHolder.timeView.setText(sliceTime(matchTime, 11, 16));
				// Key "3" is the home win and "0" the guest win; the touch handlers and the
				// selected-map checks below use the same keys.
				uiHolder.homeWinView.setText("主胜" + match.getExtra("3"));
				uiHolder.guestWinView.setText("客胜" + match.getExtra("0"));
				uiHolder.detailView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// The result type picks the detail handler; any value other than these two
						// only shows a toast.
						if ("足球".equals(match.getResultSp())) {
							setXiClick(match, false, "单场胜负");
						} else if ("篮球".equals(match.getResultSp())) {
							setXiLCClick(match, "单场胜负");
						} else {
							AppUtils.showToast(hostActivity,"暂无数据..");
						}
					}
				});
				uiHolder.homeWinView.setOnTouchListener(new View.OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						// The option toggles only on finger release. Returning true consumes the
						// whole gesture, so the view's own click handling never runs.
						if (event.getAction() == MotionEvent.ACTION_UP) {
							selectOption("3", match);
						}
						return true;
					}

				});

				uiHolder.guestWinView.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if (event.getAction() == MotionEvent.ACTION_UP) {
							selectOption("0", match);
						}
						return true;
					}
				});

				HashMap selMap = getSelectedMap((JjcAgainstBean.Match) item);
				// Both buttons are set in either branch, so the shown state follows only this
				// match's selected map.
				if (selMap != null && selMap.size() > 0) {
					setButtonSelected(uiHolder.guestWinView, selMap
							.containsKey("0"));
					setButtonSelected(uiHolder.homeWinView, selMap
							.containsKey("3"));
				} else {
					setButtonSelected(uiHolder.guestWinView, false);
					setButtonSelected(uiHolder.homeWinView, false);
				}
			}
		}
	}
}
