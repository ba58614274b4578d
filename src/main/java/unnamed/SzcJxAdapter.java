/*
 * Renders each row of the static SzcJxUI.allBets as a confirm item with its pick text, type,
 * zhushu and money. A delete button removes the row and calls ui.onSelectionChanged so the owning
 * screen can recompute.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garreno.android.ui.bet.SzcJxUI;
import com.toucai.main.R;

import java.util.ArrayList;

public class SzcJxAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	public SzcJxUI ui;

	@Override
	public int getCount() {
		return SzcJxUI.allBets.size();
	}

	@Override
	public Object getItem(int position) {
		return SzcJxUI.allBets.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public SzcJxAdapter(LayoutInflater inflater, SzcJxUI ui) {
		this.inflater = inflater;
		this.ui = ui;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ArrayList<String> pickRow = SzcJxUI.allBets.get(position);

		// A fresh item is inflated on every call, so the delete listener captures this call's
		// position.
		convertView = inflater.inflate(R.layout.aicai_lottery_bet_confirm_item,null);
		
		TextView txtContent1 = (TextView) convertView.findViewById(R.id.content1Txt);
		
		String content1 = pickRow.get(5);
		txtContent1.setText(content1);
		// For DOUBLE_COLOR_BALL and DA_LE_TOU with a non-blank index 6, that value goes on the
		// second line and "| " is appended to the first, so "01 02" becomes "01 02| ".
		if ((ui.betCenter.lotteryType.equals(LotteryCodes.DOUBLE_COLOR_BALL) 
				|| ui.betCenter.lotteryType.equals(LotteryCodes.DA_LE_TOU))
				&& pickRow.size() > 6 && AppUtils.isNonBlank(pickRow.get(6)))
		{
			TextView txtContent2 = (TextView) convertView.findViewById(R.id.content2Txt);
			txtContent2.setText(pickRow.get(6));
			txtContent1.setText(content1 + "| ");
		}

		((TextView) convertView.findViewById(R.id.typeTxt)).setText(pickRow.get(2));
		((TextView) convertView.findViewById(R.id.zhushuTxt)).setText(pickRow.get(3));
		((TextView) convertView.findViewById(R.id.moneyTxt)).setText(pickRow.get(4));

		convertView.findViewById(R.id.delImg).setOnClickListener(
				new OnClickListener() {
					public void onClick(View v) {
						SzcJxUI.allBets.remove(position);
						notifyDataSetChanged();
						ui.onSelectionChanged();
					}
				});
		// rightImg is hidden, and no click handler is set on the row itself.
		convertView.findViewById(R.id.rightImg).setVisibility(View.GONE);
		return convertView;
	}

}
