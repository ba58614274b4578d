/*
 * Shows the draw detail of one term: its term and date, sales and prize pool figures, the prize
 * tier list and a grid of teams. When its view is created it copies lotteryType and term from the
 * hosting SfcKjCenterUI and requests the draw info. changeData repeats both steps when the host
 * switches terms. The request's reply goes to bulletinHandler, and bindValues fills the views from
 * lotteryInfoBean, hiding the pool rows and reading the 任选9 fields when isR9 is set.
 */
package com.garreno.android.ui.kj;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.garreno.android.data.kj.LotteryInfoBean;
import com.garreno.android.ui.score.ui.BaseFragment;
import com.toucai.main.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import unnamed.AppUtils;
import unnamed.LotteryCodes;
import unnamed.LotteryInfoHandler;
import unnamed.RequestParams;
import unnamed.SfcKjDetailCallback;
import unnamed.SfcKjDetailTeamAdapter;

/**
 * 开奖详情
 */
public class SfcKjDetailUI extends BaseFragment {
	private TextView tvKJTerm;
	private TextView tvKJDate;
	private TextView tvSalesTotal;
	private TextView tvPrizePool;
	private GridView gvTeamInfo;
	private ListView listview;
	private BaseAdapter listAdapter = new SfcKjDetailTeamAdapter(this);
	public SfcKjCenterUI centerUI;
	private TextView tvCurrentPool;
	// 奖级，奖金，注数，中奖条件
	public static String AWARDS = "awards", SINGLE_BONUS = "single_bonus",
			WIN_NUMBER = "win_number", WIN_CONDITION = "win_condition";
	private String lotteryType, term;
	public LotteryInfoBean lotteryInfoBean;
	public ProgressDialog netDialog;
	private Handler bulletinHandler = new SfcKjDetailCallback(this, context);
	public Vector<LotteryInfoBean.TeamInfo> data;
	public boolean isR9 = false;// 是否是任选九

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// context and activity are set here, before any request. The cast requires the host
		// activity to be SfcKjCenterUI.
		context = activity = getActivity();
		centerUI = (SfcKjCenterUI) activity;
		View view = inflater.inflate(R.layout.aicai_lottery_kj_sfc_detail,
				container, false);
		initBase();
		initViews(view);

		// Type and term must be read before getDetailInfo, which builds its URL from them.
		getLotteryTypeAndTerm();
		getDetailInfo();
		return view;
	}

	/**
	 * 初始化控件
	 * 
	 * @param view
	 *            开奖详情界面
	 */
	public void initViews(View view) {
		tvKJTerm = (TextView) view.findViewById(R.id.tvKJTerm);
		tvKJDate = (TextView) view.findViewById(R.id.tvKJDate);
		tvSalesTotal = (TextView) view.findViewById(R.id.tvSalesTotal);
		tvPrizePool = (TextView) view.findViewById(R.id.tvPrizePool);
		gvTeamInfo = (GridView) view.findViewById(R.id.gvTeamInfo);
		tvCurrentPool = (TextView) view.findViewById(R.id.tvCurrentPool);
		listview = (ListView) view.findViewById(R.id.lvSZCKJDetail);
	}

	/**
	 * 获得彩种和期号
	 */
	private void getLotteryTypeAndTerm() {
		lotteryType = centerUI.lotteryType;
		term = centerUI.term;
		// Same rule as the host: any type other than the 胜负彩 code is treated as 任选9.
		isR9 = !lotteryType.equals(LotteryCodes.SHENG_FU_CAI);
	}

	/**
	 * Called by the host when a new term is picked. It re-reads the host's fields and sends a new
	 * request without clearing the views first.
	 */
	public void changeData() {
		getLotteryTypeAndTerm();
		getDetailInfo();
	}

	private void getDetailInfo() {
		String conn = LotteryInfoBean.getLotteryInfo(lotteryType, term);
		LotteryInfoHandler lotteryInfoHandler = new LotteryInfoHandler();
		RequestParams connectPar = new RequestParams(context, conn,
				lotteryInfoHandler, bulletinHandler,
				8);
		netConnect.submit(connectPar);
		// A dialog is created only while netDialog is null, so a request made while the field
		// still holds a dialog shows no new one.
		if (netDialog == null)
			netDialog = ProgressDialog.show(context, "",
					getString(R.string.aicai_lottery_connection), true, true);
	}

	public static class SfcKjDetailHolder {
		public TextView titleView, valueView, rankView, amountView, conditionView;
	}

	/**
	 * 空值换成0
	 */
	public final String getNot0(String input) {
		// Input that AppUtils.isNonBlank rejects is replaced by "0"; any other input comes back
		// unchanged.
		if (!AppUtils.isNonBlank(input)) {
			input = "0";
		}
		return input;
	}

	/**
	 * 绑定数据
	 */
	public void bindValues() {
		// Needs lotteryInfoBean set and initViews done. It fills the header texts, then rebuilds
		// the tier list and the team grid.
		tvKJTerm.setText(AppUtils.stripCenturyPrefix(lotteryInfoBean
				.getIssueNo()));
		tvKJDate.setText(lotteryInfoBean.getOpenTime());
		// In 任选9 mode the sales figure comes from getR9BetMoney, otherwise from getBetMoney; both
		// pass through geShiData.
		tvSalesTotal.setText(geShiData(isR9 ? lotteryInfoBean.getR9BetMoney()
				: lotteryInfoBean.getBetMoney()));
		if (isR9) {
			((View) tvPrizePool.getParent()).setVisibility(View.GONE);
			((View) tvCurrentPool.getParent()).setVisibility(View.GONE);
			// With the pool rows gone, the sales row is laid out horizontally with 10dp of left
			// padding on the row and on its value.
			LinearLayout ll = (LinearLayout) tvSalesTotal.getParent();
			ll.setOrientation(LinearLayout.HORIZONTAL);
			int padding = AppUtils.dpToPx(10);
			ll.setPadding(padding, 0, 0, 0);
			tvSalesTotal.setPadding(padding, 0, 0, 0);
		} else {
			tvPrizePool.setText(geShiData(lotteryInfoBean.getPrizePool()));
			tvCurrentPool.setText(geShiData(lotteryInfoBean
					.getPrevprizepool()));
		}
		bindListView();
		bindGridView();
	}

	private void bindListView() {
		ArrayList<HashMap<String, Object>> info = new ArrayList<HashMap<String, Object>>();
		Vector<LotteryInfoBean.BonusLevel> bonus = lotteryInfoBean.getBonusLevel();
		int number = bonus.size();
		// In 任选9 mode only the last tier is shown; with three tiers, element 2 becomes the single
		// 一等奖 / 命中9场 row. With one tier or none, neither branch runs and the list is empty.
		if (isR9 && number > 1) {
			number--;
			LotteryInfoBean.BonusLevel dataRow = bonus.elementAt(number);
			HashMap<String, Object> map = new HashMap<String, Object>();
			// A null, empty or literal "null" win count skips the row, leaving the list empty.
			if (dataRow.getWinCount() == null
					|| dataRow.getWinCount().equalsIgnoreCase("null")
					|| dataRow.getWinCount().length() == 0) {
			} else {
				// 奖级，奖金，注数，中奖条件
				map.put(AWARDS, "一等奖");
				map.put(SINGLE_BONUS, dataRow.getPrize2());
				map.put(WIN_NUMBER, dataRow.getLevel());
				map.put(WIN_CONDITION, "命中9场");
				info.add(map);
			}
		} else if (number > 2) {

			// In 胜负彩 mode more than two tiers are required. Tier 0 becomes the 命中14场 row and tier
			// 1 the 命中13场 row, and later tiers are not shown. With two or fewer tiers the list
			// stays empty.
			LotteryInfoBean.BonusLevel dataRow1 = bonus.get(0);

			HashMap<String, Object> map1 = new HashMap<String, Object>();
			if (dataRow1.getWinCount() == null
					|| dataRow1.getWinCount().equalsIgnoreCase("null")
					|| dataRow1.getWinCount().length() == 0) {
			} else {
				// In these rows the award column shows getWinCount and the count column shows
				// getLevel.
				map1.put(AWARDS, dataRow1.getWinCount());
				map1.put(SINGLE_BONUS, dataRow1.getPrize2());
				map1.put(WIN_NUMBER, dataRow1.getLevel());
				map1.put(WIN_CONDITION, "命中14场");
				info.add(map1);
			}

			LotteryInfoBean.BonusLevel dataRow2 = bonus.get(1);

			HashMap<String, Object> map2 = new HashMap<String, Object>();
			if (dataRow2.getWinCount() == null
					|| dataRow2.getWinCount().equalsIgnoreCase("null")
					|| dataRow2.getWinCount().length() == 0) {
			} else {
				map2.put(AWARDS, dataRow2.getWinCount());
				map2.put(SINGLE_BONUS, dataRow2.getPrize2());
				map2.put(WIN_NUMBER, dataRow2.getLevel());
				map2.put(WIN_CONDITION, "命中13场");
				info.add(map2);
			}
		}
		// The key array and the view id array pair up by position: AWARDS fills JiangXiang,
		// SINGLE_BONUS fills JiangJin, WIN_NUMBER fills ZhuShu and WIN_CONDITION fills tvZjtj.
		SimpleAdapter adapter = new SimpleAdapter(context, info,
				R.layout.aicai_lottery_kj_sfcdetail_item, new String[] {
						AWARDS, SINGLE_BONUS, WIN_NUMBER, WIN_CONDITION },
				new int[] { R.id.JiangXiang, R.id.JiangJin, R.id.ZhuShu,
						R.id.tvZjtj });
		listview.setAdapter(adapter);
	}

	private void bindGridView() {
		// data is replaced from the current bean on every bind, before the adapter built with this
		// fragment is attached to the grid again.
		data = lotteryInfoBean.getTeams();
		gvTeamInfo.setAdapter(listAdapter);
	}

	public String geShiData(String dataStr) {
		// null, empty and "-1" become "(未知)"; anything else gets 元 appended, so "500000" becomes
		// "500000元".
		if (dataStr == null || dataStr.equalsIgnoreCase("-1")
				|| dataStr.length() == 0) {
			dataStr = "(未知)";
		} else {
			dataStr = dataStr + "元";
		}
		return dataStr;
	}
}
