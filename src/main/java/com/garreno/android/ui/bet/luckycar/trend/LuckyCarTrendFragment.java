/*
 * Shows a lucky-car trend chart with 12 columns per period and a four-row statistics block beneath
 * it. On view creation it fills the chart with placeholder rows, builds the renderer and side
 * views, and requests 30 periods. bindResult then parses the JSON reply, rebuilds the period
 * labels and value grid, points the chart config at the new arrays, fills the statistics rows and
 * scrolls to the last row. The hosting activity must be a LuckyCarTrendUI, because onAttach casts
 * to it and later steps read its flushContainer, playType and tabIndex.
 */
package com.garreno.android.ui.bet.luckycar.trend;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.KcXyscNumResultBean;
import com.garreno.android.data.NumberChartXykcBean;
import com.garreno.android.ui.bet.x115.trend.FindCountsLeftView;
import com.garreno.android.ui.bet.x115.trend.FindCountsView;
import com.garreno.android.ui.trend.trendctol.TrendLeftView;
import com.garreno.android.ui.trend.trendctol.TrendTopView;
import com.garreno.android.ui.trend.trendctol.TrendView;
import com.alibaba.fastjson.JSON;
import com.toucai.main.R;

import java.util.ArrayList;

import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.LotteryCodes;
import unnamed.LuckyCarTrendCallback;
import unnamed.RequestParams;
import unnamed.HttpRequestManager;
import unnamed.TrendChartRenderer;

public class LuckyCarTrendFragment extends Fragment {

	/**
	 * Host activity, assigned in onAttach and null before it.
	 */
	public LuckyCarTrendUI trendUI;
	/**
	 * 获取网络请求的线程管理类
	 */
	public HttpRequestManager netConnect;
	public Handler netHandler;

	/**
	 * Fixed column count per row; each parsed reply row reads exactly this many values.
	 */
	public final int REDCOUNT = 12;// 赛车个数
	// 球的大小，单位：像素
	private int cellWH;
	// 网络请求得到过来的期数
	private static final int DEFAULT_QISHU = 30;
	/**
	 * Row count of the chart: 30 for the placeholders, then the size of the latest reply list, set
	 * in getValuation.
	 */
	private int qishu = DEFAULT_QISHU;// 期数默认30期
	// Main Container
	private LinearLayout linearTrend;

	protected NumberChartXykcBean numberChartXykcBean;// 初始化数据
	protected ArrayList<KcXyscNumResultBean> data;
	private String lotteryId = LotteryCodes.LUCKY_CAR_RACE;

	protected LayoutInflater inflater;
	private TrendChartRenderer trendBuilder;
	private TrendView trendView;

	public LuckyCarTrendFragment() {
		super();
		netHandler = new LuckyCarTrendCallback(this, trendUI);
	}

	//底部遗漏部分数据以及TITLE
	private String[] otherYilouLeft = new String[] { "出现总数", "平均遗漏", "最大遗漏", "最大连出" };
	private String[][] otherYilou;
	private FindCountsLeftView findCountsLeftView;
	private FindCountsView findCountsView;
	private int[][] redBoll; // 红球值的二维数组

	private ArrayList<Integer> bollCountList; // 每组球的个数
	private ArrayList<int[][]> bollArrayList; // 所有球一组的值
	private String[] periods;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Throws ClassCastException if the host is not a LuckyCarTrendUI.
		trendUI = (LuckyCarTrendUI) activity;
		netConnect = new HttpRequestManager();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs after onAttach, which has to come first because the listener goes on the host's
		// flushContainer.
		setOnClickListener();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// One cell is a fourteenth of the screen width. For example, 1080 px gives 77; twelve
		// cells then take 924 px, leaving 156 px for the left header set in initTrendView.
		cellWH = AppConfig.screenWidth / 14;

		View rtView = inflater.inflate(
				R.layout.aicai_lottery_x115trend_number, null);

		linearTrend = (LinearLayout) rtView.findViewById(R.id.linTrend);
		trendView = new TrendView(trendUI);
		linearTrend.addView(trendView);
		// The placeholder arrays must exist before initTrendView, which passes them to the
		// renderer.
		initDataList();
		initTrendView();

		getData();
		return rtView;
	}

	private void setOnClickListener() {
		/** 刷新按钮点击事件 */
		trendUI.flushContainer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getData();
			}
		});
	}

	public void showFlushLinear(boolean b) {
		trendUI.flushContainer.setVisibility(b ? LinearLayout.VISIBLE
				: LinearLayout.GONE);
	}

	/**
	 * Parses the reply body as JSON. A blank body does nothing. A non-success code shows the
	 * refresh area and the server message. Any exception while parsing or building the chart,
	 * including too few or non-numeric values, shows the refresh area and the network-error toast.
	 */
	public void bindResult(int reqestType, BaseBean bse) {
		try {
			if (bse != null && AppUtils.isNonBlank(bse.getRespMesg())) {
				String netResultStr = bse.getRespMesg();
				AppUtils.logInfo(netResultStr);
				numberChartXykcBean = JSON.parseObject(
						netResultStr, NumberChartXykcBean.class);

				if (this.numberChartXykcBean.ro != null
						&& this.numberChartXykcBean.ro.respCode
						.equals(AppConfig.statusCode0000)) {
					data = numberChartXykcBean.kcXyscNumChartResponse.kcXyscNumResult;
					bindYiLou();
				} else {
					showFlushLinear(true);
					AppUtils.showToast(trendUI,
							this.numberChartXykcBean.ro.respMesg);
				}
			}
		} catch (Exception e) {
			showFlushLinear(true);
			// 弹出dialog提示用户
			AppUtils.showToast(trendUI,
					trendUI.getString(R.string.aicai_lottery_NET_ERROR));
		}
	}

	/**
	 * Order matters: getValuation swaps in new arrays sized to the reply, setTrendView points the
	 * chart config at them, and only then is row qishu valid to scroll to.
	 */
	private void bindYiLou() {
		if (this.numberChartXykcBean != null) {
			getValuation();
			// 数据处理
			setTrendView();
			getBottomYilou();
			trendView.scrollToRow(qishu);
		}
	}

	private void initTrendView() {
		trendBuilder = new TrendChartRenderer(trendUI, qishu, periods, null,
				bollArrayList, bollCountList);

		// The left header gets whatever screen width the 12 cells leave over.
		trendBuilder.headerHeight = AppConfig.screenWidth - cellWH
				* REDCOUNT;
		trendBuilder.ballWidth = cellWH;
		trendBuilder.rowHeight = cellWH;
		trendBuilder.textColors = new int[] { 0xFF262828, 0xFFFFFFFF, 0xFFB2B2B2, 0xFFFFFFFF };
		trendBuilder.bgColors = new int[] { 0xFFFFFFFF };
		trendBuilder.colorDark = 0xFF262828;
		trendBuilder.colorWhite = 0x33262828;
		trendBuilder.colorBlueGray = 0xFFFFFFFF;
		trendBuilder.colorLightGray = 0;
		trendBuilder.showSplitLines = false;// 显示分割线
		trendBuilder.showBallNumbers = false;// 显示球上面的数字
		trendBuilder.defaultSmallTextSize = 16;
		trendBuilder.setListener(null);
		trendBuilder.initialize();

		trendView.setConfigAndViews(trendBuilder, null,
				new TrendTopBlankView(trendUI, trendBuilder),
				new TrendLeftBlankView(trendUI, trendBuilder),
				new LuckyCarTrendMiddleView(trendUI, trendBuilder,
						trendUI.tabIndex));

		// Four label rows by 12 columns; getBottomYilou replaces these rows with comma-split reply
		// values.
		otherYilou = new String[otherYilouLeft.length][REDCOUNT];
		// The first color array is the row backgrounds (transparent, then a faint tint) and the
		// second is the text colors; both alternate by row.
		findCountsLeftView = new FindCountsLeftGridView(trendUI,
				trendBuilder.headerHeight, cellWH, otherYilouLeft, new int[] {
				0x00000000, 0x11162828 }, new int[] { 0xFFFFE8E5,
				0xFFF2FAFF });
		findCountsView = new FindCountsGridView(trendUI, cellWH, cellWH,
				otherYilou, new int[] { 0x00000000, 0x11162828 }, new int[] {
				0xFFFFE8E5, 0xFFF2FAFF });
		trendView.addSideViews(findCountsLeftView, findCountsView);
	}

	/**
	 * Statistics grid that paints a background band per row and each non-null value centered in
	 * its cell, with colors alternating between even and odd rows.
	 */
	class FindCountsGridView extends FindCountsView {
		int[] bgColors;
		int[] textColors;
		Paint bgPaint;

		public FindCountsGridView(Context context, int cellWidth, int rowHeight,
								  String[][] data, int[] bgColors, int[] textColors) {
			super(context, cellWidth, rowHeight, data, 0, 0);
			this.bgColors = bgColors;
			this.textColors = textColors;
			bgPaint = new Paint();
			bgPaint.setAntiAlias(true);
			bgPaint.setDither(true);
			// Rounds an odd text size down to the even one below, for example 15 becomes 14.
			this.textSize = textSize % 2 == 0 ? textSize : textSize - 1;
		}

		@Override
		protected void onDraw(Canvas canvas) {
			// Draws nothing when both color arrays are null, since drawCells indexes them.
			if (bgColors != null || textColors != null) {
				super.onDraw(canvas);
			}
		}

		@Override
		public void drawCells(Canvas canvas) {
			if (cells != null) {
				for (int r = 0; r < cells.length; r++) {
					paint.setColor(textColors[r % 2]);
					bgPaint.setColor(bgColors[r % 2]);
					// The band is always 12 cells wide, matching REDCOUNT, whatever the row
					// length.
					canvas.drawRect(0, cellHeight * r, cellWidth * 12,
							cellHeight * (r + 1), bgPaint);
					for (int c = 0; c < cells[r].length; c++) {
						if (cells[r][c] != null) {
							// The text x is the cell center; for example, column 2 with 77 px
							// cells gives 192.5. The y places the baseline near the row middle
							// using half the text size.
							canvas.drawText(cells[r][c],
									(float) (cellWidth * (c + 0.5)),
									(float) (textSize / 2 - 2 + cellHeight
											* (r + 0.5)), paint);
						}
					}
				}
			}
		}
	}

	/**
	 * Label column for the four statistics rows, using the same alternating colors; a null label
	 * leaves its row with no background or text.
	 */
	class FindCountsLeftGridView extends FindCountsLeftView {
		int[] bgColors;
		int[] textColors;
		Paint bgPaint;

		public FindCountsLeftGridView(Context context, int width, int rowHeight,
									  String[] left, int[] bgColors, int[] textColors) {
			super(context, width, rowHeight, left, 0, 0);
			this.bgColors = bgColors;
			this.textColors = textColors;
			bgPaint = new Paint();
			bgPaint.setAntiAlias(true);
			bgPaint.setDither(true);
			this.textSize = textSize % 2 == 0 ? textSize : textSize - 1;
		}

		@Override
		protected void onDraw(Canvas canvas) {
			if (bgColors != null || textColors != null) {
				super.onDraw(canvas);
			}
		}

		@Override
		public void drawLabels(Canvas canvas) {
			if (this.labels != null && labels.length > 0) {
				for (int r = 0; r < labels.length; r++) {
					paint.setColor(textColors[r % 2]);
					bgPaint.setColor(bgColors[r % 2]);
					if (labels[r] != null) {
						canvas.drawRect(0, rowHeight * r, width,
								rowHeight * (r + 1), bgPaint);
						canvas.drawText(labels[r], width / 2,
								(float) (textSize / 2 - 2 + rowHeight * (r + 0.5)),
								paint);
					}
				}
			}
		}
	}

	/**
	 * top blank class
	 */
	class TrendTopBlankView extends TrendTopView {
		public TrendTopBlankView(Context context, TrendChartRenderer config) {
			super(context, config);
		}

		/**
		 * Empty override, so the top strip draws no grid.
		 */
		@Override
		public void drawGrid(Canvas canvas) {
		}
	}

	/**
	 * Left blank class
	 */
	class TrendLeftBlankView extends TrendLeftView {
		public TrendLeftBlankView(Context context, TrendChartRenderer config) {
			super(context, config);
		}

		/**
		 * Empty override, so the left strip draws no grid lines.
		 */
		@Override
		public void drawGridLines(Canvas canvas) {
		}
	}

	/**
	 * Every initDataList call replaces the arrays the renderer got in initTrendView, so the config
	 * is pointed at the current ones here.
	 */
	private void setTrendView() {
		trendView.config.columnCount = qishu;
		trendView.config.labels = periods; // 期号
		trendView.config.counts = bollCountList; // 每组数据个数
		trendView.config.data = bollArrayList; // 生成的所有数据结果

		// The config is reinitialized after its fields change and before the view resizes.
		trendView.config.initialize();
		trendView.updateSize();
	}

	/**
	 * 初始化列表
	 */
	public void initDataList() {
		// Allocates fresh arrays sized by the current qishu on each call: one group of REDCOUNT
		// columns, labels and values.
		bollCountList = new ArrayList<Integer>();
		bollArrayList = new ArrayList<int[][]>();
		periods = new String[qishu];
		redBoll = new int[qishu][REDCOUNT];

		bollCountList.add(REDCOUNT);
		bollArrayList.add(redBoll);
		initDate();
	}

	/**
	 * 初始化日期
	 */
	private void initDate() {
		// Placeholder rows are labeled 00 to 29 and every cell is set to 8. The middle view marks
		// only cells equal to 0, so placeholders show no markers.
		for (int i = 0; i < qishu; i++) {
			periods[i] = String.format("%02d", i);// 期号
			for (int j = 0; j < REDCOUNT; j++) {
				redBoll[i][j] = 8;// 默认值
			}
		}
	}

	// 获取曲线分析的数据
	private void getValuation() {
		// This sets the row count for the chart. An empty list yields zero rows.
		qishu = data.size();// 期数
		// This has to follow the qishu update, because it sizes the arrays from it.
		setPeriodsRedBollDate();
	}

	// 获取底部遗漏数据
	private void getBottomYilou() {
		try {
			// Each statistics row is one reply field split on commas. If a field is missing, the
			// exception is swallowed; rows assigned before it keep their new values and later ones
			// keep their old values.
			otherYilou[0] = numberChartXykcBean.kcXyscNumChartResponse.findCounts
					.split(",");
			otherYilou[1] = numberChartXykcBean.kcXyscNumChartResponse.avgMiss.split(",");
			otherYilou[2] = numberChartXykcBean.kcXyscNumChartResponse.maxMiss.split(",");
			otherYilou[3] = numberChartXykcBean.kcXyscNumChartResponse.maxLines.split(",");
		} catch (Exception e) {
		}

		// 获取到遗漏数据进行渲染
		findCountsLeftView.invalidate();
		findCountsView.invalidate();
	}

	// 期号和球数据
	private void setPeriodsRedBollDate() {
		// Reallocates the labels and value grid at the reply's size before filling them.
		initDataList();
		AppUtils.logInfo(".............setPeriodsRedBollDate.......");
		for (int i = 0; i < qishu; i++) {
			String periodStr = data.get(i).issueNo;
			int len = periodStr.toCharArray().length;
			// Keeps the last two characters of the issue number, for example 123456 becomes 56;
			// shorter numbers are used whole.
			if (len > 2) {
				// Entries are written in reverse order. With 30 entries, entry 0 goes to row 29,
				// so the first reply entry is the bottom row.
				periods[qishu - 1 - i] = periodStr.substring(len - 2); // 为解析出来的期号
			} else {
				periods[qishu - 1 - i] = periodStr;
			}

			// Only the first REDCOUNT comma-separated values are parsed; fewer than 12, or a
			// non-number, throws and ends in bindResult's catch.
			String[] omissions = getDataType(i, trendUI.playType).split(",");
			for (int k = 0; k < REDCOUNT; k++) {
				int omission = Integer.parseInt(omissions[k]);
				bollArrayList.get(0)[qishu - 1 - i][k] = omission;// 通过二维表 生成的图表存储的2维data
			}
		}
	}

	// 区分玩法得到对应的球值
	private String getDataType(int i, String playType) {
		// Play type 704 reads rx1omm; every other play type reads onetwoOneomm.
		if (playType.equalsIgnoreCase("704")) {
			return data.get(i).rx1omm;
		}
		return data.get(i).onetwoOneomm;
	}

	/**
	 * 网络请求数据
	 */
	public void getData() {
		// Every request, including a refresh, asks for the default 30 periods.
		trendUI.setProgressVisible(true);
		// 根据url，获取到网络数据，同时解析出来
		String urlStr = NumberChartXykcBean.getNumberChartXykcURL(
				lotteryId, DEFAULT_QISHU, trendUI.playType);
		// Request type 101, with netHandler as the reply target.
		RequestParams requestParams = new RequestParams(trendUI, urlStr, null,
				netHandler, 101);
		if (requestParams != null) {
			netConnect.submit(requestParams);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Recreates the request manager if it is null, so a later refresh has one to submit to.
		if (netConnect == null)
			netConnect = new HttpRequestManager();
	}

}
