/*
 * Shows the picked matches of BetSubJjcUI as confirm rows, listing each chosen result with its
 * value, and for REN_XUAN_9 lets the user toggle dan flags and delete matches. Row order is
 * BetSubJjcUI.selectedKeys and row data is BetSubJjcUI.selectedBets. toggleDan and the delete
 * button change those shared static collections and then have BetConfirmSfcUI recompute its
 * amounts through bottomControl.updateAmounts(calculateBet()).
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velteren.logic.JjcAgainstBean;
import com.garreno.android.ui.bet.BetSubJjcUI;
import com.garreno.android.ui.bet.sfc.BetConfirmSfcUI;
import com.toucai.main.R;

import java.util.HashMap;
import java.util.Vector;

/**
 * Confirm list for the picked matches. Row order comes from the static
 * BetSubJjcUI.selectedKeys, and each id keys a Vector in selectedMatchMap: index 0 is the
 * HashMap of picked results, index 1 the Match, index 2 the Boolean dan flag.
 */
public class SfcBetConfirmAdapter extends JjcBetListAdapter
{
	public BetConfirmSfcUI confirmUi;

	public SfcBetConfirmAdapter(BetConfirmSfcUI confirmUI)
	{
		this.inflater = LayoutInflater.from(confirmUI);
		this.confirmUi = confirmUI;
	}

	@Override
	public int getCount()
	{
		return BetSubJjcUI.selectedKeys.size();
	}

	@Override
	public Object getItem(int position)
	{
		return BetSubJjcUI.selectedKeys.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		final String matchNum = BetSubJjcUI.selectedKeys.get(position);
		// The key list and the bet map must stay in step: a key without a vector here fails at
		// vec.get.
		Vector<Object> vec = BetSubJjcUI.selectedBets.get(matchNum);
		HashMap betMap = (HashMap) vec.get(0);
		final JjcAgainstBean.Match match = (JjcAgainstBean.Match) vec.get(1);

		convertView = inflater.inflate(R.layout.aicai_lottery_bet_confirm_jjc_item, null);

		final ImageView ivDan = (ImageView) convertView.findViewById(R.id.ivDan);
		TextView tvMatchNo = (TextView) convertView.findViewById(R.id.tvMatchNo);
		TextView tvHome = (TextView) convertView.findViewById(R.id.item_home);
		TextView tvGuest = (TextView) convertView.findViewById(R.id.item_guest);
		TextView tvRangQiu = (TextView) convertView.findViewById(R.id.item_rq);
		TextView tvVs = (TextView) convertView.findViewById(R.id.item_vs);
		TextView tvSel = (TextView) convertView.findViewById(R.id.item_sel);

		// 设置值
		tvMatchNo.setText(match.getLeagueName());
		tvHome.setText(match.getHomeTeam());
		tvGuest.setText(match.getEndTimeVo());

		// 任九没有让球
		tvRangQiu.setVisibility(View.GONE);

		// Keys "3", "1" and "0" add confirmUi's win, draw and lose texts with the values from
		// getLoss, getSp and getSpValue. Each part ends in ", " and the last one is cut, so picks
		// "3" and "0" read as "win(x), lose(y)".
		StringBuffer sel = new StringBuffer("");
		if (betMap.get("3") != null)
		{
			sel.append(confirmUi.winText + "(" + formatValue(match.getLoss()) + "), ");
		}
		if (betMap.get("1") != null)
		{
			sel.append(confirmUi.drawText + "(" + formatValue(match.getSp()) + "), ");
		}
		if (betMap.get("0") != null)
		{
			sel.append(confirmUi.loseText + "(" + formatValue(match.getSpValue()) + "), ");
		}
		if (sel.toString().endsWith("), "))
		{
			sel.delete(sel.length() - 2, sel.length());
		}
		tvSel.setText(sel.toString());

		// Dan toggling and delete are active only for REN_XUAN_9; other lotteries hide both
		// controls.
		if (LotteryCodes.REN_XUAN_9.equals(confirmUi.lotteryId))
		{
			// 设胆
			((LinearLayout) ivDan.getParent()).setOnClickListener(new OnClickListener()
			{
				public void onClick(View v)
				{
					toggleDan(ivDan, match);
				}
			});
			Boolean isDanSelected = (Boolean) vec.get(2);
			// A null flag leaves the dan icon as the layout draws it.
			if (isDanSelected != null)
			{
				if (isDanSelected)
				{
					AppUtils.setViewBackgroundDrawable(ivDan, R.drawable.aicai_lottery_n_cfm_dan2, confirmUi);
				} else
				{
					AppUtils.setViewBackgroundDrawable(ivDan, R.drawable.aicai_lottery_n_cfm_dan1, confirmUi);
				}
			}

			// 清除
			convertView.findViewById(R.id.viewDel).setOnClickListener(new OnClickListener()
			{
				public void onClick(View v)
				{
					// The key is removed by position and the vector by match number, then the
					// list, count and amount are refreshed; a toast appears once fewer than nine
					// matches remain.
					BetSubJjcUI.selectedKeys.remove(position);
					BetSubJjcUI.selectedBets.remove(matchNum);
					notifyDataSetChanged();
					confirmUi.updateBetCount();
					confirmUi.bottomControl.updateAmounts(confirmUi.calculateBet());
					if (BetSubJjcUI.selectedKeys.size() < 9)
					{
						AppUtils.showToast(confirmUi, "选择赛事已经少于9场");
					}
				}
			});
		} else
		{
			((LinearLayout) ivDan.getParent()).setVisibility(View.GONE);
			convertView.findViewById(R.id.viewDel).setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * Looks up the vector with confirmUi.formatNumber(match.getBetId()), which must produce the
	 * key used in selectedBets, otherwise nothing happens. A match with no picked result cannot
	 * take a dan, and a new dan is refused when eight are already set, so at most eight exist. A
	 * successful toggle flips the icon, stores the flag at index 2 and recomputes the amount.
	 */
	@Override
	public void toggleDan(View danView, JjcAgainstBean.Match match)
	{
		String matchNum = confirmUi.formatNumber(match.getBetId());
		Vector<Object> vec = BetSubJjcUI.selectedBets.get(matchNum);
		if (vec != null)
		{
			// 选胜负才可以设胆
			HashMap betMap = (HashMap) vec.get(0);
			if (betMap.size() == 0)
			{
				AppUtils.showToast(confirmUi, "请先选择比赛结果,再设胆");
				return;
			}
			// 最多设8胆
			Boolean isDanSelected = (Boolean) vec.get(2);
			if (!isDanSelected && countDanSelected() == 8)
			{
				AppUtils.showToast(confirmUi, "设胆不能超过9个");
				return;
			}

			isDanSelected = !isDanSelected;
			if (isDanSelected)
			{
				AppUtils.setViewBackgroundDrawable(danView, R.drawable.aicai_lottery_n_cfm_dan2, confirmUi);
			} else
			{
				AppUtils.setViewBackgroundDrawable(danView, R.drawable.aicai_lottery_n_cfm_dan1, confirmUi);
			}
			vec.set(2, isDanSelected);
			confirmUi.bottomControl.updateAmounts(confirmUi.calculateBet());
		}
	}

	/**
	 * Walks selectedKeys in order and counts rows whose result map is non-empty and whose index-2
	 * flag is true; a dan on a row with an empty map is not counted.
	 */
	public int countDanSelected()
	{
		int count = 0;
		int size = BetSubJjcUI.selectedKeys.size();
		for (int i = 0; i < size; i++)
		{
			String matchNum = BetSubJjcUI.selectedKeys.get(i);
			Vector<Object> vec = BetSubJjcUI.selectedBets.get(matchNum);
			HashMap betMap = (HashMap) vec.get(0);
			if (betMap != null && !betMap.isEmpty())
			{
				if ((Boolean) vec.get(2))
				{
					count++;
				}
			}
		}
		return count;
	}

	/**
	 * A four-character code keeps its last two characters, so "ABCD" becomes "CD"; null and other
	 * lengths come back unchanged.
	 */
	@Override
	public String shortenCode(String code)
	{
		if (code != null && code.length() == 4)
		{
			return code.substring(2);
		}
		return code;
	}

}
