/*
 * Fills a GridView with tab labels, paints the selected tab with the selected background and
 * switches tabs on tap. A TabClickListener decides each switch; when it returns true, the old and
 * new tabs are repainted through grid.getChildAt and selectedIndex moves. selectedFlags picks the
 * alternate jia backgrounds per tab and is read at paint time.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.toucai.main.R;

public class TabAdapter extends BaseAdapter {

	/**
	 * Sized to labels in the constructor and all false, so every tab starts on the normal
	 * backgrounds; setting an entry true switches that tab to the jia pair on its next paint.
	 */
	public boolean[] selectedFlags;
	public int selectedIndex = 0;// 默认选中的标签
	public String[] labels;// 标签显示的字符串
	public TabClickListener listener;// 标签单击事件
	public LayoutInflater inflater;
	public GridView grid;
	public Context context;// 应用上下文

	/**
	 * In both arrays index 0 is the unselected background and index 1 the selected one.
	 */
	public int[] normalTabIcons = new int[] { R.drawable.aicai_lottery_n_tab_unsel, R.drawable.aicai_lottery_n_tab_sel };
	public int[] jiaTabIcons = new int[] { R.drawable.aicai_lottery_jia_tab_unsel, R.drawable.aicai_lottery_jia_tab_sel };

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

	public TabAdapter(Context context,
			LayoutInflater inflater, String[] labels, GridView grid,
			TabClickListener listener) {
		this.inflater = inflater;
		this.labels = labels;
		this.context = context;
		this.grid = grid;
		this.listener = listener;

		this.selectedFlags = new boolean[labels.length];
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		convertView = inflater.inflate(R.layout.aicai_lottery_bet_tab_item,null);

		final TextView tabLabel = (TextView) convertView.findViewById(R.id.itemBtn);
		tabLabel.setText(labels[position]);

		// The first tab hides its itemTxt view.
		if (position == 0)
			convertView.findViewById(R.id.itemTxt).setVisibility(View.GONE);

		if (position == selectedIndex)
		{
			showSelectedTab(position, tabLabel);
		} else
		{
			showUnselectedTab(position, tabLabel);
		}

		tabLabel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// 点击当前选中标签, 不响应切换
				if (position == selectedIndex)
					return;

				// The listener gets the old and new index and can refuse the switch by returning
				// false, leaving selectedIndex unchanged. The repaint uses grid.getChildAt with
				// adapter positions, which holds only while child index equals tab position.
				if (listener.tabClick(selectedIndex, position))
				{
					TextView preTabLabel = (TextView) grid.getChildAt(selectedIndex).findViewById(R.id.itemBtn);
					showUnselectedTab(selectedIndex, preTabLabel);
					// 当前选中的标签变化
					TextView tabLabel = (TextView) grid.getChildAt(position).findViewById(R.id.itemBtn);
					showSelectedTab(position, tabLabel);
					selectedIndex = position;
				}
			}
		});
		return convertView;
	}

	public void showSelectedTab(int position, View tab)
	{
		AppUtils.setViewBackgroundDrawable(tab, selectedFlags[position] ? 
				jiaTabIcons[1] : normalTabIcons[1], context);
	}

	public void showUnselectedTab(int position, View tab)
	{
		AppUtils.setViewBackgroundDrawable(tab, selectedFlags[position] ? 
				jiaTabIcons[0] : normalTabIcons[0], context);
	}
}
