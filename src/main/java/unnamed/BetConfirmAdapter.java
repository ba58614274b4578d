/*
 * Renders each bet row held in the static BetConfirmUI.betList as a confirm-list item, formatting
 * the pick text according to ui.lotteryId. The delete button removes the entry and asks the owning
 * BetConfirmUI to refresh its adapter and bottom totals. Tapping a row starts the pick screen with
 * the row's text and then drops that row from the same list.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garreno.android.ui.bet.BetConfirmUI;
import com.toucai.main.R;

import java.util.ArrayList;

public class BetConfirmAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	public BetConfirmUI ui;

	@Override
	public int getCount() {
		return BetConfirmUI.betList.size();
	}

	@Override
	public Object getItem(int position) {
		return BetConfirmUI.betList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public BetConfirmAdapter(LayoutInflater inflater, BetConfirmUI ui) {
		this.inflater = inflater;
		this.ui = ui;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Each row is a list of strings: indexes 2, 3 and 4 fill the type, zhushu and money texts,
		// and index 5 onward hold the picked numbers, so every row needs at least those first five
		// entries.
		final ArrayList<String> pickRow = BetConfirmUI.betList.get(position);

		// A fresh item is inflated on every call and convertView is ignored, so each view's
		// listeners hold this call's position and pickRow.
		convertView = inflater.inflate(R.layout.aicai_lottery_bet_confirm_item,
				null);
		TextView txtContent1 = (TextView) convertView.findViewById(R.id.content1Txt);
		TextView txtContent2 = (TextView) convertView.findViewById(R.id.content2Txt);
		String content2 = "";// 第二行内容
		String content1 ="";// 第一行内容

		// For these two games up to three positions at indexes 5, 6 and 7 are joined with " | ",
		// so values "1", "2", "3" give "1 | 2 | 3"; missing later indexes are simply left off.
		if (LotteryCodes.FC_3D.equals(ui.lotteryId) || LotteryCodes.PAI_LIE_3.equals(ui.lotteryId))
		{
			content1 = pickRow.get(5);
			if (pickRow.size() > 6 )
			{
				content1 += " | " + pickRow.get(6);
			}
			if (pickRow.size() > 7 )
			{
				content1 += " | " + pickRow.get(7);
			}
		} else if (LotteryCodes.PAI_LIE_5.equals(ui.lotteryId))
		{
			// With ten or more entries the five positions are read in the order 9, 8, 5, 6, 7, so
			// values a to e at those indexes show as "a | b | c | d | e"; shorter rows show index
			// 5 alone, or nothing when index 5 is absent.
			if (pickRow.size() > 9)
			{
				String tenThousandsPart = pickRow.size() > 9 ? pickRow.get(9) : "";
				String thousandsPart = pickRow.size() > 8 ? " | "+pickRow.get(8) : "";
				String hundredsPart = pickRow.size() > 5 ? " | "+pickRow.get(5) : "";
				String tensPart = pickRow.size() > 6 ? " | "+pickRow.get(6) : "";
				String unitsPart = pickRow.size() > 7 ? " | "+pickRow.get(7) : "";
				
				content1 = tenThousandsPart + thousandsPart + hundredsPart + tensPart + unitsPart;
			} else
			{
				// 其他排列5直接显示内容
				if (pickRow.size() > 5)
				{
					content1 = pickRow.get(5);
				}
			}
		} else if ( AppUtils.isFastLottery(ui.lotteryId) || ui.isSpecialType())
		{
			content1 = pickRow.get(5);
		} else
		{
			// Line one is index 5, plus "#" and index 7 when that is non-blank; line two is index
			// 6, plus "#" and index 8; the " | " separator is added to line one only when a second
			// line exists.
			content1 = pickRow.get(5);
			if (pickRow.size() > 7 && AppUtils.isNonBlank(pickRow.get(7)))
			{
				content1 = content1 + "#" + pickRow.get(7);
			}
			if (pickRow.size() > 6)
			{
				content2 = pickRow.get(6);
				if (pickRow.size() > 8)
				{
					content2 = content2 + "#" + pickRow.get(8);
				}
				content1 = content1 + " | ";
			}
		}

		System.out.println("red" + content1);

		txtContent1.setText(content1);
		// When content2 is blank the second TextView keeps whatever the layout gives it.
		if (AppUtils.isNonBlank(content2))
		{
			txtContent2.setText(content2);
		}

		((TextView) convertView.findViewById(R.id.typeTxt)).setText(pickRow.get(2));
		((TextView) convertView.findViewById(R.id.zhushuTxt)).setText(pickRow.get(3));
		((TextView) convertView.findViewById(R.id.moneyTxt)).setText(pickRow.get(4));

		convertView.findViewById(R.id.delImg).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				BetConfirmUI.betList.remove(position);
				ui.adapter.notifyDataSetChanged();
				ui.bottomControl.updateAmounts(ui.calcTotals());
			}
		});

		final String sub1 = content1;
		final String sub2 = content2;

		convertView.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// 回显
				String selBall = (sub1 + sub2).replace(" | ", "|");
				String lotId = pickRow.get(1);

				// When the type text at index 2 contains "机选", the lottery id passed along is
				// emptied.
				if (pickRow.get(2).contains("机选")) {
					lotId = "";
				}
				AppUtils.startActivityWithThreeExtras(ui, selBall, "selBall", pickRow.get(0), "lotId", lotId, "SUB_TYPE", AppConfig.gameUiClassMap.get(ui.lotteryId));

				// 清除此条注码
				BetConfirmUI.betList.remove(position);
			}
		});
		return convertView;
	}
}
