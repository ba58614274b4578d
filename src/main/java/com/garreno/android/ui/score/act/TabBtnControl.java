/*
 * Horizontal tab strip built from a grid view whose columns each show a label with an underline.
 * setTabs replaces any earlier content, sets the column count and installs a TabAdapter that
 * colours the selected tab. A tap on another tab recolours it at once, reports the old and new
 * index through TabListener.onTabChanged, then redraws all tabs; a tap on the current tab only
 * calls onTabReselected.
 */
package com.garreno.android.ui.score.act;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.toucai.main.R;

/**
 * 多个选项按钮自定义控件
 * 
 * 
 */
public class TabBtnControl extends LinearLayout {
	private LayoutInflater inflater;
	private Context context;
	public GridView gridView;
	public TabAdapter adapter;

	/**
	 * 初始化函数
	 * 
	 * @param context
	 */
	public TabBtnControl(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	/**
	 * 初始化函数
	 * 
	 * @param context
	 */
	public TabBtnControl(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * 外部调用设定界面
	 * 
	 * @param columnNumber
	 * @param labels
	 * @param listener
	 */
	public void setTabs(int columnNumber, String[] labels, final TabListener listener) {
		// 先全部清掉
		this.removeAllViews();
		inflater = LayoutInflater.from(context);
		View layout = inflater.inflate(R.layout.aicai_lottery_tabbtn, null);

		gridView = (GridView) layout.findViewById(R.id.tabbtn_gv);

		gridView.setNumColumns(columnNumber);
		adapter = new TabAdapter(context, labels, gridView, listener);
		gridView.setAdapter(adapter);

		this.addView(layout, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
	}

	/**
	 * 页面选择的监听器
	 */
	public static interface TabListener {
		/**
		 * 当头部改变了
		 * 
		 * @param prev
		 *            前index
		 * @param next
		 *            后index
		 */
		void onTabChanged(int prev, int next);

		/**
		 * 当重新选择TabBtn item时产生的事件
		 * 
		 * @param curIndex
		 */
		void onTabReselected(int curIndex);
	}

	/**
	 * 适配器类
	 *
	 */
	public class TabAdapter extends BaseAdapter {
		/**
		 * Starts at 0, so the first tab is highlighted until a click or setSelectedIndex changes
		 * it.
		 */
		private int selectedIndex = 0;

		private int normalColorRes = R.color.aicai_lottery_gjtz_team_black;
		private int selectedColorRes = R.color.aicai_lottery_gjtz_red;
		private int backgroundColorRes = R.color.aicai_lottery_white;

		private String[] labels;
		public Context context;
		private TextView titleText, bottomLine;
		private GridView grid;
		public boolean enabled = false;
		private TabListener listener;

		/**
		 * 初始化函数
		 * 
		 * @param context
		 * @param labels
		 */
		public TabAdapter(Context context, String[] labels, GridView grid,
				TabListener listener) {
			// Sets the outer control's inflater, which getView then uses to inflate rows.
			inflater = LayoutInflater.from(context);
			this.labels = labels;
			this.context = context;
			this.grid = grid;
			this.listener = listener;
		}

		@Override
		public int getCount() {
			return labels.length;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public void setSelectedIndex(int index) {
			selectedIndex = index;
			// notifyDataSetChanged makes the grid call getView again for each visible tab, so the
			// colours move to the new index.
			this.notifyDataSetChanged();
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.aicai_lottery_tabbtn_item, null);
			}
			titleText = (TextView) convertView.findViewById(R.id.tabbtn_item_tv);
			bottomLine = (TextView) convertView.findViewById(R.id.tabbtn_item_bottom);
			titleText.setText(labels[position]);

			// 选中的处理
			if (position == selectedIndex) {
				bottomLine.setBackgroundColor(context.getResources().getColor(selectedColorRes));
				titleText.setTextColor(context.getResources().getColor(selectedColorRes));
			} else {
				bottomLine.setBackgroundColor(context.getResources().getColor(backgroundColorRes));
				titleText.setTextColor(context.getResources().getColor(normalColorRes));
			}
			// The listener is called with no null check, so setTabs must be given a non-null
			// TabListener.
			titleText.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (position == selectedIndex) {
						listener.onTabReselected(selectedIndex);
					} else {
						TextView tb;
						// The clicked tab is recoloured directly before the full redraw, so it
						// changes colour even before setSelectedIndex runs.
						tb = (TextView) grid.getChildAt(position).findViewById(R.id.tabbtn_item_tv);
						((TextView) grid.getChildAt(position).findViewById(R.id.tabbtn_item_bottom))
								.setBackgroundColor(context.getResources().getColor(selectedColorRes));

						// 设定当前选中的文字颜色
						tb.setTextColor(context.getResources().getColor(selectedColorRes));

						// The old index is reported before it is replaced; for example, with tab 0
						// selected, a tap on tab 2 reports (0, 2) and then selects 2.
						listener.onTabChanged(selectedIndex, position);
						setSelectedIndex(position);
					}
				}
			});

			return convertView;
		}

	}
}
