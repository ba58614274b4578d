/*
 * Shows the Jingcai football total-goals betting list, where each match row offers eight option
 * cells indexed 0 to 7. The adapter inflates a row and collects its cells through itemIds. When
 * binding, it fills the match texts and odds and attaches touch handlers that toggle an option or
 * open the analysis view. It then highlights cells using the selection cache stored in
 * selectedBets under value_matchNo. onCreate attaches the adapter and loads the first page of
 * matches.
 */
package com.garreno.android.ui.bet.jczq;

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
 * 总进球
 */
public class JczqZjqUI extends BetSubJjcUI {

	public class ZjqItemAdapter extends BaseItemAdapter {

		public ZjqItemAdapter(Context context) {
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
		public View getMatchView(JjcAgainstBean.Match match, int position) {
			View itemView = inflater.inflate(R.layout.aicai_lottery_jjc_zjq_item, null);
			final ItemHolder h = new ItemHolder();

			initViewHolder(itemView, h);

			// The layouts array is sized by itemCount and filled through itemIds, so the two must
			// stay the same length.
			h.layouts = new LinearLayout[itemCount];
			AppUtils.findViewsById(itemIds, h.layouts, itemView);

			itemView.setTag(h);
			return itemView;
		}

		@Override
		public void bindMatchView(Object object, View view, int position) {
			if (!(object instanceof JjcAgainstBean.Match)) {
				return;
			}
			final JjcAgainstBean.Match match = (JjcAgainstBean.Match) object;
			ItemHolder h = (ItemHolder) view.getTag();
			String timeHM = match.getMatchTimeHM();

			h.leagueNameText.setText(match.getMatchName());
			h.homeText.setText(match.getHomeTeam());
			h.guestText.setText(match.getEndTimeVo());
			h.matchNoText.setText(match.getMatchNo());
			h.endTimeText.setText(safeSubstring(timeHM, 11, 16));

			for (int i = 0; i < itemCount; ++i) {
				// In each option cell, child 0 is the label and child 1 holds the odds text. The
				// odds come from the match extra whose key is the option index as a string.
				TextView tv = (TextView) h.layouts[i].getChildAt(1);
				tv.setText(formatText(match.getExtra(String.valueOf(i))));
				final int index = i;
				// The listener returns true for every event and acts only on ACTION_UP, so each
				// tap toggles the option once. The final copy of i fixes the option each cell
				// reports.
				h.layouts[i].setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if (event.getAction() == MotionEvent.ACTION_UP) {
							toggleOption(String.valueOf(index), match);
						}
						return true;
					}
				});
			}

			h.xiView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						setXiClick(match, false, "竞彩足球");
					}
					return true;
				}
			});

			String key = match.getValue() + "_" + match.getMatchNo();
			Vector<Object> vec = selectedBets.get(key);//按 value_matchNo 取该场比赛的选号缓存
			boolean noCachedMap = false;
			if (vec == null) {
				noCachedMap = true;
			} else {
				// The cached Vector holds a map of selected options in element 0. Its keys are the
				// option indexes, so a key that is present means the cell is highlighted.
				HashMap<String, String> map = (HashMap<String, String>) vec.get(0);//缓存第一项为已选选项
				if (map == null) {
					noCachedMap = true;
				} else {
					for (int i = 0; i < itemCount; ++i) {//如果序列号为key的值存在，则背景图片高亮
						boolean selected = map.containsKey(String.valueOf(i));
						setItemBackground(selected, h.layouts[i]);
					}
				}
			}
			// When there is no cache entry or no map, all eight cells are reset so that none are
			// drawn as selected.
			if (noCachedMap) {
				for (int i = 0; i < itemCount; ++i) {
					setItemBackground(false, h.layouts[i]);
				}
			}
		}

		public String formatText(String str) {
			// Blank or missing odds are shown as "-", and present values are trimmed.
			return AppUtils.isNonBlank(str) ? str.trim() : "-";
		}

		public void setItemBackground(boolean selected, LinearLayout itemLayout) {
			// A selected cell gets white text on the item6/item4 backgrounds. An unselected cell
			// gets green and tz-coloured text on item5/item3.
			if (selected) {
				AppUtils.setTextViewStyle(itemLayout.getChildAt(0), R.drawable.aicai_lottery_n_zc_item6, R.color.aicai_lottery_white, hostActivity);
				AppUtils.setTextViewStyle(itemLayout.getChildAt(1), R.drawable.aicai_lottery_n_zc_item4, R.color.aicai_lottery_white, hostActivity);
			} else {
				AppUtils.setTextViewStyle(itemLayout.getChildAt(0), R.drawable.aicai_lottery_n_zc_item5, R.color.aicai_lottery_jczq_duizhen_text_green, hostActivity);
				AppUtils.setTextViewStyle(itemLayout.getChildAt(1), R.drawable.aicai_lottery_n_zc_item3, R.color.aicai_lottery_jclq_text_tz, hostActivity);
			}
		}
	}

	// 8个总进球选项id对照表
	public final int[] itemIds = {
			R.id.item_0, R.id.item_1, R.id.item_2, 
			R.id.item_3, R.id.item_4, R.id.item_5,
			R.id.item_6, R.id.item_7 };
	/**
	 * Must equal the number of entries in itemIds, because the bind loops index into the layouts
	 * array up to this count.
	 */
	public final int itemCount = 8;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		initLayout();

		adapter = new ZjqItemAdapter(this);
		listView.setAdapter(adapter);
		// Fetches the first page using the base class's pageIndex and queryOffset, with offset
		// passed as a string.
		loadMatchPage(null, pageIndex, queryOffset + "");
	}
}
