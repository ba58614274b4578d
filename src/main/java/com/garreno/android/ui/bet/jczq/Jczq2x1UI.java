/*
 * Lists football matches with two choices per match: a home-side result and its opposite, each
 * labeled with its odds. Touching a choice toggles it in the shared selection. onCreate builds the
 * layout, attaches ItemAdapter and requests the first page of matches. The static helpers choose
 * the label, the odds text and the odds key from the match's concede flag and a choice index of 0
 * or 1. bindMatchView uses each key to enable its button and to restore its selected state from
 * selectedBets.
 */
package com.garreno.android.ui.bet.jczq;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.velteren.logic.JjcAgainstBean;
import com.garreno.android.ui.bet.BetSubJjcUI;
import com.toucai.main.R;

import java.util.HashMap;
import java.util.Vector;

import unnamed.AppUtils;

/**
 * 竞彩足球二选一
 * @ClassName Jczq2x1UI
 */
public class Jczq2x1UI extends BetSubJjcUI {

	/**
	 * The helpers below read this array by position, so its order must stay as listed.
	 */
	public static String[] oddsKeys = new String[] { "spf_3", "spf_1", "spf_0", "rqspf_3", "rqspf_1", "rqspf_0" };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 初始化数据调用
		initLayout();
		adapter = new ItemAdapter(this);
		listView.setAdapter(adapter);
		// 获取sp值
		loadMatchPage(null, pageIndex, queryOffset + "");
	}

	public class ItemAdapter extends BaseItemAdapter {
		public ItemAdapter(Context context) {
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
		public View getMatchView(JjcAgainstBean.Match item, int index) {
			// Inflates a new row on every call and stores its holder as the view tag;
			// bindMatchView reads that tag back, so it can bind only views made here.
			View view = inflater.inflate(R.layout.aicai_lottery_jjc_2x1_item, null);
			BaseViewHolder holder = new BaseViewHolder();
			initViewHolder(view, holder);
			view.setTag(holder);
			return view;
		}

		@Override
		public void bindMatchView(Object curItem, View curView, int position) {

			if (curItem instanceof JjcAgainstBean.Match) {
				final JjcAgainstBean.Match match = (JjcAgainstBean.Match) curItem;
				// The holder comes from the tag set in getMatchView.
				final BaseViewHolder holder = (BaseViewHolder) curView.getTag();
				String time = match.getMatchTimeHM();
				// 赛事类型
				holder.leagueNameText.setText(match.getMatchName());
				// 队名
				holder.homeText.setText(match.getHomeTeam());
				// 封盘时间
				holder.endTimeText.setText(match.getEndTimeVo());
				// 比赛序号
				holder.matchNoText.setText(match.getMatchNo());
				// 比赛时间
				holder.rqText.setText(safeSubstring(time, 11, 16));

				final String oddsKey0 = getOddsKey(match, 0);
				final String oddsKey1 = getOddsKey(match, 1);

				// Each button shows the result label followed by its odds, and it is disabled when
				// the match has no non-blank odds under the matching key.
				holder.shengButton.setText(getHomeResult(match, 0) + getOddsValue(match, 0));
				if (!AppUtils.isNonBlank(match.getExtra(oddsKey0))) {
					holder.shengButton.setEnabled(false);
				}

				holder.fuButton.setText(getHomeResult(match, 1) + getOddsValue(match, 1));
				if (!AppUtils.isNonBlank(match.getExtra(oddsKey1))) {
					holder.fuButton.setEnabled(false);
				}
				holder.xiView.setOnTouchListener(new OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						// Acts only on ACTION_UP and returns true, so every touch event is
						// consumed here and the view's own click handling does not run.
						if (event.getAction() == MotionEvent.ACTION_UP) {
							setXiClick(match, false, "竞彩足球");
						}
						return true;
					}
				});
				// 主胜 / 主不败
				holder.shengButton.setOnTouchListener(new OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if (event.getAction() == MotionEvent.ACTION_UP) {
							toggleOption(oddsKey0, match);
						}
						return true;
					}
				});
				// 主不胜 / 主败
				holder.fuButton.setOnTouchListener(new OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if (event.getAction() == MotionEvent.ACTION_UP) {
							toggleOption(oddsKey1, match);
						}
						return true;
					}
				});

				// 玩法处理
				boolean needInit = false;
				// Selections are keyed by value plus "_" plus match number; element 0 of the
				// stored vector is the map of chosen odds keys, and a missing vector or map shows
				// both buttons unselected.
				String key = match.getValue() + "_" + match.getMatchNo();
				Vector<Object> vector = selectedBets.get(key);
				if (vector == null) {
					needInit = true;
				}
				else {
					HashMap<String, String> spMap = (HashMap<String, String>) vector.get(0);
					if (spMap == null) {
						needInit = true;
					}
					else {
						// 处理所有玩法的选中状态
						setSelectedState(holder.shengButton, spMap.containsKey(oddsKey0));
						setSelectedState(holder.fuButton, spMap.containsKey(oddsKey1));
					}
				}
				if (needInit) {
					setSelectedState(holder.shengButton, false);
					setSelectedState(holder.fuButton, false);
				}

			}
		}
	}

	/**
	 * 获得胜的值
	 */
	public static String getHomeResult(JjcAgainstBean.Match item, int index) {
		// With concede "1", index 0 is "主不败" and index 1 is "主败"; otherwise index 0 is "主胜" and
		// index 1 is "主不胜".
		if (item.getConcede().equals("1")) {
			if (index == 0) {
				return "主不败";
			}
			return "主败";
		}
		if (index == 0) {
			return "主胜";
		}
		return "主不胜";
	}

	/**
	 * 获得赔率值
	 */
	public static String getOddsValue(JjcAgainstBean.Match item, int index) {
		// Follows the same branches as getOddsKey, so a button's text and its toggle key name the
		// same entry; e.g. concede "1", index 1 reads "spf_0", and otherwise index 1 reads
		// "rqspf_0".
		if (item.getConcede().equals("1")) {
			if (index == 0) {
				return item.getExtra(oddsKeys[3]);
			}
			return item.getExtra(oddsKeys[2]);
		}
		if (index == 0) {
			return item.getExtra(oddsKeys[0]);
		}
		return item.getExtra(oddsKeys[5]);
	}

	/**
	 * 获得赔率键
	 */
	public static String getOddsKey(JjcAgainstBean.Match item, int index) {
		// Returns "rqspf_3" or "spf_0" when concede is "1", else "spf_0" or "rqspf_0", for index 0
		// and any other index respectively.
		if (item.getConcede().equals("1")) {
			if (index == 0) {
				return oddsKeys[3];
			}
			return oddsKeys[2];
		}
		if (index == 0) {
			return oddsKeys[0];
		}
		return oddsKeys[5];
	}

}
