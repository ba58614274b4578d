/*
 * Shows a list of matches where each row offers four selectable options, keyed "1" to "4", and
 * lets the user toggle them. onCreate builds the layout, puts SxdsAdapter on the list and loads
 * the first page of matches. For each match the adapter inflates a row, then bindMatchView fills
 * it from the match and paints each option from selectedBets. A tap on an option calls
 * toggleOption with that option's key, and a tap on the analysis area calls setXiClick.
 * updateSelectionCount redraws every row, so the highlights follow selectedBets after each change.
 */
package com.garreno.android.ui.bet.bjdc;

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

/**
 * 北京单场上下单双玩法界面
 */
public class BjdcSxdsUI extends BetSubJjcUI {
	/**
	 * The position in this array gives the option key: item_0 is key "1" and item_3 is key "4".
	 */
	public int[] itemIds = new int[] { R.id.item_0, R.id.item_1, R.id.item_2,
			R.id.item_3 };
	/**
	 * Must equal the length of itemIds, because holder.layouts is sized from it and filled from
	 * itemIds by position.
	 */
	public final int itemCount = 4;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initLayout();
		adapter = new SxdsAdapter(this);
		listView.setAdapter(adapter);
		loadMatchPage(null, pageIndex, queryOffset + "");

	}

	@Override
	public void updateSelectionCount() {
		adapter.notifyDataSetChanged();
	}

	public class SxdsAdapter extends BaseItemAdapter {

		public SxdsAdapter(Context ctx) {
			super();
			inflater = LayoutInflater.from(ctx);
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
		public View getMatchView(JjcAgainstBean.Match match, int position) {
			// Each call inflates a fresh row and stores its holder as the tag. bindMatchView reads
			// that tag back, so it only works on rows made here.
			View v = inflater.inflate(R.layout.aicai_lottery_jjc_sxds_item, null);
			ItemHolder holder = new ItemHolder();
			initViewHolder(v, holder);
			holder.layouts = new LinearLayout[itemCount];
			AppUtils.findViewsById(itemIds, holder.layouts, v);
			v.setTag(holder);
			return v;
		}

		@Override
		public void bindMatchView(Object data, View convertView, int position) {
			if (data instanceof JjcAgainstBean.Match) {
				final JjcAgainstBean.Match match = (JjcAgainstBean.Match) data;
				ItemHolder holder = (ItemHolder) convertView.getTag();
				holder.leagueNameText.setText(match.getMatchName());
				holder.homeText.setText(match.getHomeTeam());
				holder.guestText.setText(match.getEndTimeVo());
				holder.matchNoText.setText(match.getMatchNo());
				// Takes characters 11 to 15 of the match time, which for a "yyyy-MM-dd HH:mm:ss"
				// value leaves "HH:mm".
				holder.endTimeText.setText(safeSubstring(match.getMatchTime(), 11, 16));
				for (int i = 0; i < itemCount; i++) {
					TextView tv = (TextView) holder.layouts[i].getChildAt(1);
					// Option i shows the match extra stored under key i+1, passed through
					// trimOrDash, so " 1.85 " becomes "1.85".
					tv.setText(trimOrDash(match.getExtra(String.valueOf(i + 1))));
					final int index = i;
					// Each bind sets new listeners, replacing those left on a recycled row, so a
					// tap acts on the match the row shows now. Every touch event is consumed, but
					// only ACTION_UP toggles.
					View.OnTouchListener optionListener = new View.OnTouchListener() {
						public boolean onTouch(View v, MotionEvent event) {
							if (event.getAction() == MotionEvent.ACTION_UP) {
								toggleOption(String.valueOf(index + 1), match);
							}
							return true;
						}
					};
					holder.layouts[i].setOnTouchListener(optionListener);
				}

				View.OnTouchListener analysisListener = new View.OnTouchListener() {

					public boolean onTouch(View v, MotionEvent event) {
						if (event.getAction() == MotionEvent.ACTION_UP) {
							setXiClick(match, false, "北京单场");
						}
						return true;
					}
				};
				((LinearLayout) holder.xiView.getParent()).setOnTouchListener(analysisListener);
				boolean noSelected = false;
				// Every option is repainted, since the row may still show another match's
				// highlight. selectedBets is read under the same key getSelectionKey returns.
				// models.get(0) is taken as a map keyed by selected option keys. A missing entry
				// or an empty map breaks out and clears all options below.
				for (int i = 0; i < itemCount; i++) {
					String matchKey = formatMatchId(match.getMatchNo());
					Vector<Object> models = selectedBets.get(matchKey);
					if (models != null) {
						HashMap map = (HashMap) models.get(0);
						if (map != null && !map.isEmpty()) {
							if (map.containsKey(String
									.valueOf(i + 1))) {
								setItemState(true, holder.layouts[i]);
							} else {
								setItemState(false, holder.layouts[i]);
							}
						} else {
							noSelected = true;
							break;
						}
					} else {
						noSelected = true;
						break;
					}
				}
				if (noSelected) {
					for (int i = 0; i < itemCount; i++) {
						setItemState(false, holder.layouts[i]);
					}
				}

			}

		}

	}

	@Override
	public String trimOrDash(String str) {
		// Returns the trimmed text when AppUtils.isNonBlank accepts it, otherwise "-", so an empty
		// option cell still shows a mark.
		if (AppUtils.isNonBlank(str)) {
			str = str.trim();
		} else {
			str = "-";
		}
		return str;
	}

	/**
	 * 设置单选框的状态
	 */
	public void setItemState(boolean seleted, LinearLayout item) {
		// A selected option gets the item8 background with white label and value text. An
		// unselected one gets item7 with separate colors for child 0 and child 1. Both children
		// must be TextViews, or the casts fail.
		if (seleted) {
			AppUtils.setViewBackgroundDrawable(item,
					R.drawable.aicai_lottery_n_zc_item8, hostActivity);
			AppUtils.setTextColorRes((TextView) item.getChildAt(0),
					R.color.aicai_lottery_white, hostActivity);
			AppUtils.setTextColorRes((TextView) item.getChildAt(1),
					R.color.aicai_lottery_white, hostActivity);
		} else {
			AppUtils.setViewBackgroundDrawable(item,
					R.drawable.aicai_lottery_n_zc_item7, hostActivity);
			AppUtils.setTextColorRes((TextView) item.getChildAt(0),
					R.color.aicai_lottery_jczq_duizhen_text_green, hostActivity);
			AppUtils.setTextColorRes((TextView) item.getChildAt(1),
					R.color.aicai_lottery_jclq_text_tz, hostActivity);
		}
	}

	@Override
	protected String getMatchKey(JjcAgainstBean.Match m) {
		// Uses the same formatMatchId(matchNo) key that bindMatchView looks up in selectedBets, so
		// a toggled selection shows on the right row.
		return formatMatchId(m.getMatchNo());
	}
}
