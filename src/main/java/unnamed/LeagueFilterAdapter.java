/*
 * Shows LeagueBean entries as checkbox rows and keeps each row's checked state in its bean rather
 * than in the view, so recycled rows redraw correctly. setLeagues must be called before the list
 * queries the adapter, because the list starts null and getCount would throw. checkAll and
 * toggleAll change every bean and then refresh. getCheckedLeagueNames reads back the names of the
 * checked beans in list order.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.garreno.android.data.score.bf.LeagueBean;
import com.toucai.main.R;

import java.util.ArrayList;

/**
 * 联赛筛选的Adapter
 * 
 */
public class LeagueFilterAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<LeagueBean> leagues;

	public void setLeagues(ArrayList<LeagueBean> leagues) {
		this.leagues = leagues;
	}

	public LeagueFilterAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return this.leagues.size();
	}

	@Override
	public Object getItem(int position) {
		return this.leagues.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.aicai_lottery_search_listitem, null);
		}

		CheckBox cb = (CheckBox) convertView
				.findViewById(R.id.search_listitem_checkbox);
		cb.setText(this.leagues.get(position).getLeagueName());
		// The listener is detached before setChecked. Otherwise a recycled view's listener, still
		// bound to its old position, would write this row's state into another bean.
		cb.setOnCheckedChangeListener(null);
		cb.setChecked(this.leagues.get(position).isChecked());
		cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// The position is captured per bind, so a toggle updates only the bean this view
				// currently shows.
				LeagueFilterAdapter.this.leagues.get(position).setChecked(
						isChecked);
			}
		});
		return convertView;
	}

	public void checkAll() {
		if (leagues != null) {
			for (LeagueBean bean : leagues) {
				bean.setChecked(true);
			}
			notifyDataSetChanged();
		}
	}

	public void toggleAll() {
		// If leagues is null, the loop throws, the catch ends the call, and no refresh happens.
		try {
			for (LeagueBean bean : leagues) {
				bean.setChecked(!bean.isChecked());
			}
			notifyDataSetChanged();
		} catch (Exception e) {
		}

	}

	public ArrayList<String> getCheckedLeagueNames() {
		ArrayList<String> result = new ArrayList<String>();
		// A null list gives an empty result instead of an exception.
		try {
			for (LeagueBean bean : leagues) {
				if (bean.isChecked()) {
					result.add(bean.getLeagueName());
				}
			}
		} catch (Exception e) {
		}
		return result;
	}
}
