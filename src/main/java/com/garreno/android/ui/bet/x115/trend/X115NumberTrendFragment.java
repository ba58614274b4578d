/*
 * Shows an omission trend chart for eleven numbered columns over a run of draws, with four rows of
 * summary statistics beneath it. onCreateView builds the views, fills placeholder rows through
 * initDataList, configures the renderer in initTrendView and then calls getData. getTrendDate
 * records the play type, sets up the digit buttons and submits either a full (task 101) or a
 * partial (task 102) request. bindResult takes the parsed YilouListBean and, on success, bindYiLou
 * rebuilds the chart arrays from the cached item list and refreshes the statistics rows. Pressing
 * a digit button rebinds from the cached response without a new request.
 */
package com.garreno.android.ui.bet.x115.trend;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.trend.YilouListBean;
import com.garreno.android.ui.trend.trendctol.TrendView;
import com.toucai.main.R;

import java.util.ArrayList;
import java.util.Vector;

import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.LotteryCodes;
import unnamed.RequestParams;
import unnamed.TrendChartRenderer;
import unnamed.YiLouListHandler;

public class X115NumberTrendFragment extends TrendBaseFragment {

	/**
	 * Column count of the chart; each row of redBoll, and each comma list parsed from a response,
	 * must supply at least this many values.
	 */
	public final int REDCOUNT = 11;// 红球个数

	private TrendChartRenderer trendBuilder;
	private TrendView trendView;

	private String[] periods;//期号
	/**
	 * Holds the single matrix redBoll, while bollCountList holds its column count; initDataList
	 * replaces both lists, so setTrendView must hand the new lists to the view again.
	 */
	private ArrayList<int[][]> bollArrayList;
	private int[][] redBoll;
	private ArrayList<Integer> bollCountList;
	private int cellWH;//基本布局信息：每个框的宽高

	/**
	 * Rows follow the order of otherYilouLeft: total appearances, average miss, maximum miss and
	 * maximum run.
	 */
	private String[][] otherYilou;// :底部遗漏数据
	private FindCountsLeftView findCountsLeftView;
	private FindCountsView findCountsView;
	private LinearLayout linearTrend;
	protected YilouListBean yilouListBean;
	protected Vector<YilouListBean.YilouItem> data;
	/**
	 * isQiChange and isFirst decide in getTrendDate whether the full request (101) or the partial
	 * one (102) is sent.
	 */
	private boolean isQiChange;
	private boolean isFirst;
	/**
	 * Starts at 30 only to size the placeholder rows; getValuation replaces it with the number of
	 * items received.
	 */
	private int qishu = 30;
	/**
	 * Indexed with the same index as dateDimen in getTrendDate, so that index must be 0, 1 or 2.
	 */
	private String[] winNumberInterval_need = { "30", "0", "-1" };
	private String[] winNumberInterval_unneed = { "0", "100", "100" };

	private String playType = "";

	
	private Button[] btnDigit = new Button[3];
	private int digit = 0;
	
	private String[] otherYilouLeft = { "出现总数", "平均遗漏", "最大遗漏", "最大连出" };
	private View line;

	public X115NumberTrendFragment() {
	}

	public void setOnclickListener() {
		for (int i = 0; i < btnDigit.length; i++) {
			btnDigit[i].setOnClickListener(new DigitClickListener(i));
		}
	}

	class DigitClickListener implements View.OnClickListener {
		int digitIndex = 0;

		public DigitClickListener(int index) {
			digitIndex = index;
		}

		@Override
		public void onClick(View v) {
			// Only switches the omission series and redraws from the data already held; no network
			// request is made.
			digit = digitIndex;
			setBtnDigit(digit);
			bindYiLou();
		}
	}

	private void setBtnDigit(int sel) {
		for (int i = 0; i < btnDigit.length; i++) {
			if (i == sel) {
				// 选择
				btnDigit[i].setTextColor(getResources().getColor(R.color.aicai_lottery_115_top_textdown));
			} else {
				btnDigit[i].setTextColor(getResources().getColor(R.color.aicai_lottery_115_top_textup));
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		isFirst = true;
		// Integer division into 13 cells: a 1080 px screen gives 83 px cells.
		cellWH = AppConfig.screenWidth / 13;
		View convView = inflater.inflate(R.layout.aicai_lottery_x115trend_number, null);	
		btnDigit[0] = (Button) convView.findViewById(R.id.btnDigit1);
		btnDigit[1] = (Button) convView.findViewById(R.id.btnDigit2);
		btnDigit[2] = (Button) convView.findViewById(R.id.btnDigit3);
		line = convView.findViewById(R.id.line);
		
		linearTrend = (LinearLayout) convView.findViewById(R.id.linTrend);
		// The view must exist before initTrendView, which hands it the renderer through setConfig.
		trendView = new TrendView(trendUI);
		linearTrend.addView(trendView);
		// dateDimen has to be set before getData so getTrendDate can index it.
		dateDimen = new String[] { "&dateInterval=30", "&dayInterval=0", "&dayInterval=-1" };
		setOnclickListener();
		// Allocates periods and the lists before initTrendView passes them to the renderer.
		initDataList();
		initTrendView();
		getData();

		return convView;
	}

	@Override
	public void bindResult(int taskType, BaseBean result) {
		try {
			yilouListBean = (YilouListBean) result;
		} catch (Exception e) {
			showFlushLinear(true);
			AppUtils.showToast(trendUI, trendUI.getString(R.string.aicai_lottery_NET_ERROR));
		}
		if (yilouListBean != null) {
			String respCode = yilouListBean.getRespCode();
			if (respCode.equalsIgnoreCase(AppConfig.statusCode0000)) {
				// Task 101 replaces the cached item list; task 102 keeps the previous one and only
				// swaps in the new bean, whose statistics getBottomYilou reads.
				switch (taskType) {
				case 101:
					data = yilouListBean.getItemList();
					break;
				case 102:
					break;
				}
				bindYiLou();
			} else if (respCode.equalsIgnoreCase(AppConfig.statusCode9999)) {
				showFlushLinear(true);
				AppUtils.showToast(trendUI,
						trendUI.getString(R.string.aicai_lottery_net_connection_data_failure));
			} else if (respCode.equalsIgnoreCase(AppConfig.statusCode1111)) {
				showFlushLinear(true);
				AppUtils.showToast(trendUI, yilouListBean.getRespMesg());
			}
		} else {
			showFlushLinear(true);
			AppUtils.showToast(trendUI, trendUI.getString(R.string.aicai_lottery_NET_ERROR));
		}
	}

	private void bindYiLou() {
		AppUtils.logInfo("digit======" + digit);
		// Cleared after the first bind so that later getTrendDate calls can choose the partial
		// request.
		isFirst = false;
		// Nothing is drawn until both a bean and an item list are present.
		if (yilouListBean != null && data != null) {
			getValuation();
			setTrendView();
			getBottomYilou();
			trendView.scrollToRow(qishu);
		}
	}

	private void initTrendView() {

		trendBuilder = new TrendChartRenderer(trendUI, qishu, periods, null, bollArrayList, bollCountList);
		// The header takes the width left over by the eleven columns: 1080 - 83 * 11 = 167 px.
		trendBuilder.headerHeight = AppConfig.screenWidth - cellWH * REDCOUNT;
		trendBuilder.ballWidth = cellWH;
		trendBuilder.rowHeight = cellWH;// 行高

		trendBuilder.textColors = new int[] { Color.GRAY, Color.WHITE, 0xFFC7C7C7, 0xFF576059 };
		trendBuilder.bgColors = new int[] { 0xFFF74461 };

		trendBuilder.showSplitLines = false;
		trendBuilder.showBallNumbers = false;
		trendBuilder.setListener(null);
		trendBuilder.initialize();

		trendView.setConfig(trendBuilder);
		// 底部遗漏信息
		otherYilou = new String[otherYilouLeft.length][REDCOUNT];

		findCountsLeftView = new FindCountsLeftView(trendUI, trendBuilder.headerHeight, cellWH, otherYilouLeft);
		findCountsView = new FindCountsView(trendUI, cellWH, cellWH, otherYilou);
		trendView.addSideViews(findCountsLeftView, findCountsView);
	}

	private void setTrendView() {
		// Required after every rebuild, because setPeriodsRedBollDate allocates new arrays sized
		// to the new qishu.
		trendView.config.columnCount = qishu;
		trendView.config.labels = periods;
		trendView.config.counts = bollCountList;
		trendView.config.data = bollArrayList;
		trendView.config.initialize();
		trendView.updateSize();
	}

	public void initDataList() {
		bollCountList = new ArrayList<Integer>();
		bollArrayList = new ArrayList<int[][]>();
		periods = new String[qishu];
		redBoll = new int[qishu][REDCOUNT];
		bollCountList.add(REDCOUNT);
		bollArrayList.add(redBoll);
		initDate();
	}
	
	private void initDate() {
		for (int i = 0; i < qishu; i++) {
			//初始化期号
			periods[i] = String.format("%02d", i);
			for (int j = 0; j < REDCOUNT; j++) {
				// Every cell starts at 8 until real omission values overwrite it.
				redBoll[i][j] = 8;//初始化开奖号码
			}
		}
	}

	private void getValuation() {
		// An empty list sets qishu to 0, so the chart gets zero rows.
		qishu = data.size();
		setPeriodsRedBollDate(data);
	}

	private void getBottomYilou() {
		try {
			// For these two play codes each statistic holds one ';'-separated section per digit,
			// each a ',' list; for "a;b;c" with digit 1 the section "b" is used.
			if (playType.equalsIgnoreCase(LotteryCodes.LOTTERY_CODE_38) || playType.equalsIgnoreCase(LotteryCodes.LOTTERY_CODE_37)) {
				String[] findCounts = yilouListBean.getHotTrendBean().getFindCounts().split(";");
				String[] avgMiss = yilouListBean.getHotTrendBean().getAvgMiss().split(";");
				String[] maxMiss = yilouListBean.getHotTrendBean().getMaxMiss().split(";");
				String[] maxLines = yilouListBean.getHotTrendBean().getMaxLines().split(";");
				
				otherYilou[0] = findCounts[digit].split(",");
				otherYilou[1] = avgMiss[digit].split(",");
				otherYilou[2] = maxMiss[digit].split(",");
				otherYilou[3] = maxLines[digit].split(",");
				
			} else {
				otherYilou[0] = yilouListBean.getHotTrendBean().getFindCounts().split(",");
				otherYilou[1] = yilouListBean.getHotTrendBean().getAvgMiss().split(",");
				otherYilou[2] = yilouListBean.getHotTrendBean().getMaxMiss().split(",");
				otherYilou[3] = yilouListBean.getHotTrendBean().getMaxLines().split(",");
			}
		} catch (Exception e) {

		}
		findCountsLeftView.invalidate();
		findCountsView.invalidate();
	}

	private ArrayList<String> getDataType(int i, String playType, int digit,
			Vector<YilouListBean.YilouItem> yilouItemList) {

		ArrayList<String> redmiss;

		if (playType.equalsIgnoreCase(LotteryCodes.LOTTERY_CODE_38) || playType.equalsIgnoreCase(LotteryCodes.LOTTERY_CODE_37)) {
			// Only these two play codes use digit to pick a series; the default branch is reached
			// only if digit falls outside 0 to 2.
			switch (digit) {
				case 0:
					redmiss = yilouItemList.get(i).getBlueMiss();
					break;
				case 1:
					redmiss = yilouItemList.get(i).getOnetwoOneOmiss();
					break;
				case 2:
					redmiss = yilouItemList.get(i).getOnetwoTwoOmiss();
					break;
				default:
					redmiss = yilouItemList.get(i).getRedMiss();
					break;
			}
		} else if (playType.equalsIgnoreCase(LotteryCodes.LOTTERY_CODE_31)) {
			redmiss = yilouItemList.get(i).getBlueMiss();
		} else if (playType.equalsIgnoreCase(LotteryCodes.LOTTERY_CODE_32)) {
			redmiss = yilouItemList.get(i).getOnetwoThreeOmiss();
		} else if (playType.equalsIgnoreCase(LotteryCodes.LOTTERY_CODE_36)) {
			redmiss = yilouItemList.get(i).getOnethreeOmission();
		} else {
			redmiss = yilouItemList.get(i).getRedMiss();
		}

		return redmiss;
	}
	
	private void setPlayType(String playType) {

		AppUtils.logInfo(".........setPlayType.........." + playType);
		// Each play type change returns to the first digit. All buttons are hidden, then two are
		// shown for code 38 and three for code 37.
		this.digit = 0;
		setBtnDigit(digit);
		for (Button button : btnDigit) {
			button.setVisibility(Button.GONE);
		}
		if (playType.equalsIgnoreCase(LotteryCodes.LOTTERY_CODE_38)) {
			btnDigit[0].setVisibility(Button.VISIBLE);
			btnDigit[1].setVisibility(Button.VISIBLE);
			
			line.setVisibility(View.VISIBLE);
		} else if (playType.equalsIgnoreCase(LotteryCodes.LOTTERY_CODE_37)) {
			for (Button button : btnDigit) {
				button.setVisibility(Button.VISIBLE);
			}
			line.setVisibility(View.VISIBLE);
		} else {
			line.setVisibility(View.GONE);
		}
	}

	private void setPeriodsRedBollDate(Vector<YilouListBean.YilouItem> yilouItemList) {
		// Reallocates the rows using the qishu that getValuation just set.
		initDataList();
		int qiSize = qishu;

		AppUtils.logInfo(".............setPeriodsRedBollDate.......");

		for (int i = 0; i < qiSize; i++) {

			String periodsRawDate = yilouItemList.get(i).getIssueNo();
			int yqiLength = periodsRawDate.toCharArray().length;

			if (yqiLength > 2) {
				// Keeps the last two characters of the issue number, so "12345" becomes "45". Item
				// i goes to row qiSize - 1 - i, so with 30 items item 0 fills row 29.
				periods[qiSize - 1 - i] = periodsRawDate.substring(yqiLength - 2);
			} else {
				periods[qiSize - 1 - i] = periodsRawDate;
			}

			ArrayList<String> redmiss = getDataType(i, playType, digit,
					yilouItemList);

			// Only the first string of the list is used; a value that is not an integer, or fewer
			// than eleven values, throws out of this method.
			String[] temRedBoll = redmiss.get(0)

			.split(",");

			for (int j = 0; j < REDCOUNT; j++) {
				int idx = Integer.parseInt(temRedBoll[j]);
				bollArrayList.get(0)[qiSize - 1 - i][j] = idx;
			}
		}
	}

	@Override
	protected void getTrendDate(String lotteryType, String playType, int index,
			String userId, Handler handler) {
		this.playType = playType;
		// Treated as changed whenever no trend activity is attached.
		isQiChange = trendUI == null ? true : trendUI.qiChanged;
		setPlayType(playType);
		String url = "";
		RequestParams params = null;
		// A full request is sent when the period changed, on the first load, or when nothing is
		// cached; otherwise the partial request uses the unneed interval.
		if (isQiChange || isFirst || yilouListBean == null || data == null) {
			url = YilouListBean.getNewYilouListURL(lotteryType, 0, dateDimen[index], userId,
					winNumberInterval_need[index]);
			YiLouListHandler yiHandler = new YiLouListHandler();
			params = new RequestParams(trendUI, url, yiHandler, handler, 101);
		} else {
			url = YilouListBean.getNewYilouListURL(lotteryType, 0, dateDimen[index], userId,
					winNumberInterval_unneed[index]);
			YiLouListHandler yiHandler = new YiLouListHandler();
			params = new RequestParams(trendUI, url, yiHandler, handler, 102);
		}
		if (params != null) {
			netConnect.submit(params);
		}
	}

}
