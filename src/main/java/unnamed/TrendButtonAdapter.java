/*
 * Grid adapter for the tab buttons of a TrendBaseActivityGroup, with one button per entry in the
 * owner's tabNames. The button at the owner's selectedIndex gets white text on the down
 * background; every other button gets gray text on the up background. A tap restyles the tabGrid
 * child at the old selectedIndex as unselected and the tapped view as selected. It then passes the
 * old and new index to eachItemClick and stores the new index. This requires tabGrid to hold a
 * child at selectedIndex whenever a tab is tapped.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garreno.android.ui.trend.TrendBaseActivityGroup;
import com.toucai.main.R;

public class TrendButtonAdapter extends BaseAdapter {

	public TrendButtonAdapter(TrendBaseActivityGroup tBaseActivityGroup) {
		this.owner = tBaseActivityGroup;
	}

	final TrendBaseActivityGroup owner;

	@Override
	public int getCount() {
		return owner.tabNames.length;
	}

	@Override
	public Object getItem(int position) {
		// Items hold no data of their own; the position serves as both item and id.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A new view is inflated only when none is recycled. A recycled view keeps the
			// previous tab's text, colors and listener, so all of them are set again below.
			LayoutInflater inflater = LayoutInflater.from(owner.activity);
			convertView = inflater
					.inflate(R.layout.aicai_lottery_ssqtrend_btn, null);
		}
		TextView tv = (TextView) convertView.findViewById(R.id.btnItem);
		tv.setText(owner.tabNames[position]);
		// Styling follows selectedIndex on every bind, so after notifyDataSetChanged the grid
		// matches the stored selection.
		if (position == owner.selectedIndex) {
			tv.setTextColor(owner.activity.getResources().getColor(
					R.color.aicai_lottery_white));
			tv.setBackgroundResource(R.drawable.aicai_lottery_trend_tbn_down);
		} else {
			tv.setTextColor(owner.activity.getResources().getColor(
					R.color.aicai_lottery_trend_gray1));
			tv.setBackgroundResource(R.drawable.aicai_lottery_trend_tbn_up);
		}
		tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TextView previousTab = (TextView) owner.tabGrid.getChildAt(owner.selectedIndex)
						.findViewById(R.id.btnItem);
				previousTab.setTextColor(owner.activity.getResources().getColor(
						R.color.aicai_lottery_trend_gray1));
				previousTab.setBackgroundResource(R.drawable.aicai_lottery_trend_tbn_up);
				((TextView) v).setTextColor(owner.activity.getResources()
						.getColor(R.color.aicai_lottery_white));
				v.setBackgroundResource(R.drawable.aicai_lottery_trend_tbn_down);
				// eachItemClick runs before selectedIndex changes, so it receives the previous
				// index first and the tapped position second; tapping the selected tab passes the
				// same index twice.
				owner.eachItemClick(owner.selectedIndex, position);
				owner.selectedIndex = position;
			}
		});

		return convertView;
	}

}
