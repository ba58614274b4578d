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
	 * Index i maps to option key String.valueOf(i + 1), so the keys run "1" to "8". itemCount must
	 * equal this array's length.
	 */
	public int[] itemIds = new int[] { R.id.item_0, R.id.item_1, R.id.item_2,
			R.id.item_3, R.id.item_4, R.id.item_5, R.id.item_6, R.id.item_7 };
	public final int itemCount = 8;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		adapter = new ZjqAdapter(this);
		listView.setAdapter(adapter);
		requestMatches(null, playType, playId + "");

	}

	@Override
	public void updateView() {
		refreshList();
	}

	public class ZjqAdapter extends MatchAdapter {

		public ZjqAdapter(Context ctx) {
			super();
			inflater = LayoutInflater.from(ctx);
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
		public View createView(JjcAgainstBean.Match p, int position) {
			View v = inflater.inflate(R.layout.aicai_lottery_jjc_zjq_item, null);
			LayoutRowHolder holder = new LayoutRowHolder();
			initHolder(v, holder);
			holder.optionLayouts = new LinearLayout[itemCount];
			AppUtils.findViewsById(itemIds, holder.optionLayouts, v);
			v.setTag(holder);
			return v;
		}

		@Override
		public void bindView(Object data, View convertView, int position) {
			if (data instanceof JjcAgainstBean.Match) {
				final JjcAgainstBean.Match match = (JjcAgainstBean.Match) data;
				LayoutRowHolder holder = (LayoutRowHolder) convertView.getTag();
				holder.matchNameView.setText(match.getMatchName());
				holder.homeTeamView.setText(match.getHomeTeam());
				holder.endTimeView.setText(match.getEndTimeVo());
				holder.matchNoView.setText(match.getMatchNo());
				holder.matchTimeView.setText(subText(match.getMatchTime(), 11, 16));
				// Listeners are set again on each bind with this match and index captured, so a
				// tap acts on the match shown now. Returning true consumes the gesture, and only
				// ACTION_UP acts.
				for (int i = 0; i < itemCount; i++) {
					TextView tv = (TextView) holder.optionLayouts[i].getChildAt(1);
					tv.setText(formatValue(match.getExtra(String.valueOf(i + 1))));
					final int index = i;
					View.OnTouchListener l = new View.OnTouchListener() {
						public boolean onTouch(View v, MotionEvent event) {
							if (event.getAction() == MotionEvent.ACTION_UP) {
								onOptionTouch(String.valueOf(index + 1), match);
							}
							return true;
						}
					};
					holder.optionLayouts[i].setOnTouchListener(l);

				}
				View.OnTouchListener l1 = new View.OnTouchListener() {

					public boolean onTouch(View v, MotionEvent event) {
						if (event.getAction() == MotionEvent.ACTION_UP) {
							setXiClick(match, false, "北京单场");
						}
						return true;
					}
				};
				((LinearLayout) holder.analysisView.getParent()).setOnTouchListener(l1);
				boolean noSelected = false;
				// All eight options are repainted on every bind. A missing selectedMap entry or an
				// empty first map breaks out and clears every option. Values go through the
				// inherited formatValue, not the override in BjdcSxdsUI.
				for (int i = 0; i < itemCount; i++) {
					String mn = getMatchKey(match.getMatchNo());
					Vector<Object> models = selectedMap.get(mn);
					if (models != null) {
						HashMap map = (HashMap) models.get(0);
						if (map != null && !map.isEmpty()) {
							if (map.containsKey(String
									.valueOf(i + 1))) {
								setOptionState(true, holder.optionLayouts[i]);
							} else {
								setOptionState(false, holder.optionLayouts[i]);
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
						setOptionState(false, holder.optionLayouts[i]);
					}
				}
			}

		}

	}

	@Override
	protected String getSelectionKey(JjcAgainstBean.Match m) {
		return getMatchKey(m.getMatchNo());
	}
}
