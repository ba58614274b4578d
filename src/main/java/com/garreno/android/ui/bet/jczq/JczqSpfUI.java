/*
 * Shows a list of football matches in which each row has three outcome buttons keyed "3", "1" and
 * "0" and shows the match's concede value in rqText. onCreate builds the layout, marks row 1's
 * extra text as expanded, installs SpfAdapter and asks for the first page of matches. getMatchView
 * inflates each row with a BaseViewHolder in its tag, and bindMatchView reads it back to fill the
 * texts, attach listeners and restore the selection from selectedBets. expandedPositions is shared
 * by the binder and the tap handlers, so a row's expanded state survives rebinding.
 */
package com.garreno.android.ui.bet.jczq;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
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

/**
 * 竞彩足球 让球胜平负
 */
public class JczqSpfUI extends BetSubJjcUI {
	
	/** 记录各项魔方文字是否展开，第二项初始为展开 */
	public SparseBooleanArray expandedPositions = new SparseBooleanArray();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		initLayout();
		
		// Index 1 is the second row; SparseBooleanArray.get gives false for every position not yet
		// stored, so only that row starts expanded.
		expandedPositions.put(1, true);
		
		adapter = new SpfAdapter(this);
		listView.setAdapter(adapter);
		// queryOffset is turned into a string by concatenation before the request.
		loadMatchPage(null, pageIndex, queryOffset + "");
	}
	
	public class SpfAdapter extends BaseItemAdapter {
		
		public SpfAdapter(Context context){
			inflater = LayoutInflater.from(context);
		}
		
		@Override
		public int getCount() {
			// The row count follows displayItems, the same collection getItem reads, so positions
			// line up.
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
			// A new row is inflated with no parent, and the holder put in its tag is the one
			// bindMatchView casts back.
			View convertView = inflater.inflate(R.layout.aicai_lottery_jjc_item, null);
			BaseViewHolder viewCache = new BaseViewHolder();
			initViewHolder(convertView, viewCache);
			// zqmfText points at the zqmfBtn view, whose parent layout is shown only when
			// mofangHidden is false.
			viewCache.zqmfText = (TextView)convertView.findViewById(R.id.zqmfBtn);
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
			
			BaseViewHolder viewCache = (BaseViewHolder)view.getTag();
			final String matchTime = b_.getMatchTime();
			
			viewCache.homeText.setText(b_.getHomeTeam());
			viewCache.guestText.setText(b_.getGuestTeam());
			// Unlike the variant that hides rqText, this row shows the concede value there.
			viewCache.rqText.setText(b_.getConcede());
			viewCache.leagueNameText.setText(b_.getMatchName());
			viewCache.matchNoText.setText(b_.getMatchNo());
			// Only characters 11 to 15 of the match time are shown, for example the 5 characters
			// starting at index 11 of a 19-character string.
			viewCache.endTimeText.setText(safeSubstring(matchTime, 11, 16));
			
			// 设定SP的状态
			bindMatchBlValues(b_, viewCache);
			
			if(!mofangHidden) {
				// 显示魔方文字区域
				LinearLayout llz = (LinearLayout)viewCache.zqmfText.getParent();
				llz.setVisibility(View.VISIBLE);
				final TextView zqmfTxt = (TextView) view.findViewById(R.id.zqmfTxt);
				
				// The flag is keyed by list position, so it belongs to whichever match occupies
				// this row.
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
							StatService.onEvent(hostActivity, "MOFANG002", "竞足-让球胜平负");
							zqmfTxt.setVisibility(View.VISIBLE);
							expandedPositions.put(position, true);
						}
					}
				});
				
				String playString = getJsonReason(b_.getBetId());
				
				// Taps on the reason text are handled only when the reason for this bet id is not
				// blank.
				if(AppUtils.isNonBlank(playString)) {
					zqmfTxt.setOnTouchListener(new TouchUpListener() {
						@Override
						public void onTapUp(View v) {
							StatService.onEvent(hostActivity, "MOFANG003", "竞足-让球胜平负");
							JczqSpfUI.this.setXiClick(b_, true, "");
						}
					});
					zqmfTxt.setText(playString);
				} else {
					// With no reason, both the listener and the text are cleared, so this view
					// keeps no earlier handler or text.
					zqmfTxt.setOnTouchListener(null);
					zqmfTxt.setText("");
				}
			}
			
			// The keys "3", "1" and "0" used for the odds here are the same ones toggleOption and
			// the selection lookup use.
			viewCache.shengButton.setText(winLabel + getMatchValue(b_, "3"));
			viewCache.pingButton.setText(drawLabel + getMatchValue(b_, "1"));
			viewCache.fuButton.setText(lossLabel + getMatchValue(b_, "0"));
			// Each listener returns true to consume every touch event and acts only on ACTION_UP.
			viewCache.xiView.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						JczqSpfUI.this.setXiClick(b_, false, "竞彩足球");
					}
					return true;
				}
			});
			viewCache.shengButton.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						JczqSpfUI.this.toggleOption("3", b_);
					}
					return true;
				}
			});
			viewCache.pingButton.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						JczqSpfUI.this.toggleOption("1", b_);
					}
					return true;
				}
			});
			viewCache.fuButton.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						JczqSpfUI.this.toggleOption("0", b_);
					}
					return true;
				}
			});
			
			// 设置选中状态
			String key = b_.getValue() + "_" + b_.getMatchNo();
			// Selections are stored under value_matchNo; element 0 of the stored Vector is a map
			// whose keys are the chosen outcomes.
			Vector value = (Vector)selectedBets.get(key);
			boolean isNoData = true;
			if(value != null) {
				HashMap sp = (HashMap)value.get(0);
				if(sp != null) {
					isNoData = false;
					setSelectedState(viewCache.shengButton, sp.containsKey("3"));
					setSelectedState(viewCache.pingButton, sp.containsKey("1"));
					setSelectedState(viewCache.fuButton, sp.containsKey("0"));
				}
			}
			// Buttons are cleared when there is no map, so the shown state always comes from
			// selectedBets.
			if(isNoData) {
				// 没有记录这场赛事的选择
				setSelectedState(viewCache.shengButton, false);
				setSelectedState(viewCache.pingButton, false);
				setSelectedState(viewCache.fuButton, false);
			}
		}
	}
	
}
