/*
 * Shows a list of football matches in which each row has six outcome buttons in two groups of win,
 * draw and loss, plus the concede value in rqText. onCreate builds the layout, marks row 1's extra
 * text as expanded, installs SpfRfAdapter and asks for the first page of matches. getMatchView
 * inflates each row and stores a ButtonItemHolder in its tag, and bindMatchView reads that tag
 * back to fill the texts, attach listeners and restore the selection from selectedBets. Each
 * button index i is tied to the key Jczq2x1UI.oddsKeys[i] for its odds, its toggle and its
 * selected state.
 */
package com.garreno.android.ui.bet.jczq;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velteren.logic.JjcAgainstBean;
import com.garreno.android.ui.bet.BetSubJjcUI;
import com.baidu.mobstat.StatService;
import com.toucai.main.R;

import java.util.HashMap;
import java.util.Vector;

import unnamed.AppUtils;
import unnamed.TouchUpListener;

public class JczqSpfRfUI extends BetSubJjcUI {
	
	/** 记录各项魔方文字是否展开，第二项初始为展开 */
	public SparseBooleanArray expandedPositions = new SparseBooleanArray();
	/**
	 * The loops below assume both the holder's buttons array and Jczq2x1UI.oddsKeys have at least
	 * this many entries.
	 */
	public final int buttonCount = 6;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		initLayout();
		
		// Index 1 is the second row; every other position reads as false until a tap stores a
		// value.
		expandedPositions.put(1, true);
		
		adapter = new SpfRfAdapter(this);
		listView.setAdapter(adapter);
		loadMatchPage(null, pageIndex, queryOffset + "");
	}
	
	public class SpfRfAdapter extends BaseItemAdapter {
		
		public SpfRfAdapter(Context context){
			inflater = LayoutInflater.from(context);
		}
		
		@Override
		public int getCount() {
			// The row count follows displayItems, the collection getItem reads from.
			return displayItems.size();
		}
		
		@Override
		public Object getItem(int position) {
			return displayItems.get(position);
		}
		
		@Override
		public long getItemId(int position) {
			// The position doubles as the id, so an id names a row slot rather than a match.
			return position;
		}
		
		@Override
		public View getMatchView(JjcAgainstBean.Match jaBean, int position) {
			View convertView = inflater.inflate(R.layout.aicai_lottery_jjc_spfrf_item, null);
			ButtonItemHolder viewCache = new ButtonItemHolder();
			initViewHolder(convertView, viewCache);
			// Array order matters: indices 0 to 2 take the first win, draw and loss buttons and
			// indices 3 to 5 the second set, matching the i%3 labelling and the oddsKeys indices.
			viewCache.buttons[0] = (Button)convertView.findViewById(R.id.item_sheng);
			viewCache.buttons[1] = (Button)convertView.findViewById(R.id.item_ping);
			viewCache.buttons[2] = (Button)convertView.findViewById(R.id.item_fu);
			viewCache.buttons[3] = (Button)convertView.findViewById(R.id.item_sheng2);
			viewCache.buttons[4] = (Button)convertView.findViewById(R.id.item_ping2);
			viewCache.buttons[5] = (Button)convertView.findViewById(R.id.item_fu2);
			convertView.setTag(viewCache);
			return convertView;
		}
		
		@Override
		public void bindMatchView(Object o, final View view, final int position) {
			// Items that are not matches leave the view as it is.
			if(!(o instanceof JjcAgainstBean.Match)) {
				return;
			}
			final JjcAgainstBean.Match b_ = (JjcAgainstBean.Match)o;
			
			ButtonItemHolder viewCache = (ButtonItemHolder)view.getTag();
			final String matchTime = b_.getMatchTime();
			
			viewCache.homeText.setText(b_.getHomeTeam());
			viewCache.guestText.setText(b_.getGuestTeam());
			viewCache.leagueNameText.setText(b_.getMatchName());
			viewCache.matchNoText.setText(b_.getMatchNo());
			viewCache.rqText.setText(b_.getConcede());
			// Only characters 11 to 15 of the match time are shown.
			viewCache.endTimeText.setText(safeSubstring(matchTime, 11, 16));
			
			// 设定SP的状态
			bindMatchBlValues(b_, viewCache);
			
			if(!mofangHidden) {
				// 显示魔方文字区域
				LinearLayout llz = (LinearLayout)viewCache.zqmfText.getParent();
				llz.setVisibility(View.VISIBLE);
				final TextView zqmfTxt = (TextView) view.findViewById(R.id.zqmfTxt);
				
				// The flag is keyed by list position, so it follows the row, not the match.
				if(expandedPositions.get(position)) {
					zqmfTxt.setVisibility(View.VISIBLE);
				} else {
					zqmfTxt.setVisibility(View.GONE);
				}
				
				// A tap flips the flag and the text visibility together; the analytics event is
				// sent only when expanding.
				viewCache.zqmfText.setOnTouchListener(new TouchUpListener() {
					@Override
					public void onTapUp(View v) {
						if(expandedPositions.get(position)) {
							zqmfTxt.setVisibility(View.GONE);
							expandedPositions.put(position, false);
						} else {
							StatService.onEvent(hostActivity, "MOFANG002", "竞彩足球-胜平负/让分");
							zqmfTxt.setVisibility(View.VISIBLE);
							expandedPositions.put(position, true);
						}
					}
				});
				
				String playString = getJsonReason(b_.getBetId());
				
				if(AppUtils.isNonBlank(playString)) {
					zqmfTxt.setOnTouchListener(new TouchUpListener() {
						@Override
						public void onTapUp(View v) {
							StatService.onEvent(hostActivity, "MOFANG003", "竞彩足球-胜平负/让分");
							JczqSpfRfUI.this.setXiClick(b_, true, "");
						}
					});
					zqmfTxt.setText(playString);
				} else {
					// Clearing both the listener and the text leaves a row without a reason
					// showing nothing and ignoring taps.
					zqmfTxt.setOnTouchListener(null);
					zqmfTxt.setText("");
				}
			}
			
			for (int i = 0; i < buttonCount; i++) {
				// A final copy of i is taken so each anonymous listener keeps its own index.
				final int currentOddsIndex = i;
				String showText;
				// The label repeats every three buttons: for i = 4, 4 % 3 = 1 gives drawLabel with
				// the odds of oddsKeys[4].
				if (i%3==0) {
					showText = winLabel;
				} else if (i%3==1) {
					showText = drawLabel;
				} else {
					showText = lossLabel;
				}
				viewCache.buttons[i].setText(showText + getMatchValue(b_, Jczq2x1UI.oddsKeys[i]));
				viewCache.buttons[i].setOnTouchListener(new View.OnTouchListener() {
					// Returning true consumes every event; the toggle runs only on ACTION_UP.
					public boolean onTouch(View v, MotionEvent event) {
						if (event.getAction() == MotionEvent.ACTION_UP) {
							JczqSpfRfUI.this.toggleOption(Jczq2x1UI.oddsKeys[currentOddsIndex], b_);
						}
						return true;
					}
				});
			}
			
			viewCache.xiView.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						JczqSpfRfUI.this.setXiClick(b_, false, "竞彩足球");
					}
					return true;
				}
			});
			
			// 设置选中状态
			String key = b_.getValue() + "_" + b_.getMatchNo();
			// Selections are stored under value_matchNo; element 0 of the Vector is a map whose
			// keys are the chosen oddsKeys entries.
			Vector value = (Vector)selectedBets.get(key);
			boolean isNoData = true;
			if(value != null) {
				HashMap sp = (HashMap)value.get(0);
				if(sp != null) {
					isNoData = false;
					for (int i = 0; i < buttonCount; i++) {
						setSelectedState(viewCache.buttons[i], sp.containsKey(Jczq2x1UI.oddsKeys[i]));
					}
				}
			}
			// With no stored map, all six buttons are cleared, so the shown state always comes
			// from selectedBets.
			if(isNoData) {
				// 没有记录这场赛事的选择
				for (int i = 0; i < buttonCount; i++) {
					setSelectedState(viewCache.buttons[i], false);
				}
			}
		}
	}
}
