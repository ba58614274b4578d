/*
 * Shows a list of matches where each row offers eight selectable options, keyed "1" to "8", and
 * lets the user toggle them. onCreate builds the layout, puts ZjqAdapter on the list and loads the
 * first page of matches. For each match the adapter inflates a row, and bindMatchView fills it and
 * paints each option through setRowState from selectedBets. A tap on an option calls toggleOption
 * with its key, and a tap on the analysis area calls setXiClick. updateSelectionCount redraws the
 * list after a selection changes.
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
 * 北京单场总进球玩法界面
 */
public class BjdcZjqUI extends BetSubJjcUI {
	/**
	 * Positions map to option keys, so item_0 is "1" and item_7 is "8".
	 */
	public int[] itemIds = new int[] { R.id.item_0, R.id.item_1, R.id.item_2,
			R.id.item_3, R.id.item_4, R.id.item_5, R.id.item_6, R.id.item_7 };
	/**
	 * Must match the length of itemIds, since the holder array is sized from it and filled by
	 * position.
	 */
	public final int itemCount = 8;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initLayout();
		adapter = new ZjqAdapter(this);
		listView.setAdapter(adapter);
		loadMatchPage(null, pageIndex, queryOffset + "");

	}

	@Override
	public void updateSelectionCount() {
		adapter.notifyDataSetChanged();
	}

	public class ZjqAdapter extends BaseItemAdapter {

		public ZjqAdapter(Context ctx) {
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
		public View getMatchView(JjcAgainstBean.Match p, int position) {
			// Inflates a new row each time and keeps its holder in the tag, which bindMatchView
			// casts back to ItemHolder.
			View v = inflater.inflate(R.layout.aicai_lottery_jjc_zjq_item, null);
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
				// Shows characters 11 to 15 of the match time, the "HH:mm" part of a "yyyy-MM-dd
				// HH:mm:ss" value.
				holder.endTimeText.setText(safeSubstring(match.getMatchTime(), 11, 16));
				for (int i = 0; i < itemCount; i++) {
					TextView tv = (TextView) holder.layouts[i].getChildAt(1);
					// Each of the eight cells shows the extra under key i+1, passed through the
					// inherited trimOrDash.
					tv.setText(trimOrDash(match.getExtra(String.valueOf(i + 1))));
					final int index = i;
					// The listeners are replaced on every bind, so a recycled row never toggles
					// the match it showed before. Touches are always consumed, and only ACTION_UP
					// acts.
					View.OnTouchListener l = new View.OnTouchListener() {
						public boolean onTouch(View v, MotionEvent event) {
							if (event.getAction() == MotionEvent.ACTION_UP) {
								toggleOption(String.valueOf(index + 1), match);
							}
							return true;
						}
					};
					holder.layouts[i].setOnTouchListener(l);

				}
				View.OnTouchListener xiTouchListener = new View.OnTouchListener() {

					public boolean onTouch(View v, MotionEvent event) {
						if (event.getAction() == MotionEvent.ACTION_UP) {
							setXiClick(match, false, "北京单场");
						}
						return true;
					}
				};
				((LinearLayout) holder.xiView.getParent()).setOnTouchListener(xiTouchListener);
				boolean noSelected = false;
				// All eight options are repainted on every bind. A missing selectedBets entry or an
				// empty first map breaks out and clears every option. Values go through the
				// inherited formatValue, not the override in BjdcSxdsUI.
				for (int i = 0; i < itemCount; i++) {
					String mn = formatMatchId(match.getMatchNo());
					Vector<Object> models = selectedBets.get(mn);
					if (models != null) {
						HashMap map = (HashMap) models.get(0);
						if (map != null && !map.isEmpty()) {
							if (map.containsKey(String
									.valueOf(i + 1))) {
								setRowState(true, holder.layouts[i]);
							} else {
								setRowState(false, holder.layouts[i]);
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
						setRowState(false, holder.layouts[i]);
					}
				}
			}

		}

	}

	@Override
	protected String getMatchKey(JjcAgainstBean.Match m) {
		// Returns the same formatMatchId(matchNo) key used when reading selectedBets in
		// bindMatchView, so selections and highlights line up.
		return formatMatchId(m.getMatchNo());
	}
}
