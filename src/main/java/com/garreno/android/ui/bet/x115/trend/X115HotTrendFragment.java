/*
 * Shows the hot and cold trend over a chosen number of recent issues: a bar chart of how often
 * each number appeared, and a grid of four statistics rows beside their labels. onCreateView sizes
 * the cells at a thirteenth of the screen width and requests data. The reply reaches bindResult,
 * which builds the chart from the comma-separated find counts and then fills the issue text and
 * the grid. The largest and second-largest counts are red, the lowest is blue, and the rest are
 * orange with smaller white value text.
 */
package com.garreno.android.ui.bet.x115.trend;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.trend.HotTrendBean;
import com.toucai.main.R;

import java.util.ArrayList;
import java.util.List;

import org.achartengine.GraphicalView;

import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.BarChartBuilder;
import unnamed.HotTrendHandler;
import unnamed.RequestParams;

/**
 * 
 * 描述：冷热走势界面
 */
public class X115HotTrendFragment extends TrendBaseFragment {
	public String curDateDimen;
	View view;
	TextView qishuCount;								//期数
	TextView qishu;
	TextView yText;										//y轴竖向显示的文字
	LinearLayout chartLayout;							//图布局
	private FindCountsView findCountsView;				//书本数据界面
	private FindCountsLeftView findCountsLeftView;		//书本左边数据界面
	HotTrendBean hotTrendBean;

	private int cellWH;
	LinearLayout leftLayout;							//左大布局
	LinearLayout rightLayout;							//右大布局

	// 设置分组标题
	String titles[];
	// 设置值
	List<double[]> values;
	// 设置颜色
	ArrayList<int[]> colors;
	//图表内文字对象
	float[] spaces;
	int[] chartValueColors;//字体颜色
	float[] chartValueTextSizes;//字体大小

	int red = 0xFFFF425D;
	int blue = 0xFF93E0FF;
	int orange = 0xFFFADA8D;
	int white = 0xFFFFFFFF;// 白色
	float up = AppUtils.dpToPx(6);
	float down = AppUtils.dpToPx(-22);
	float big = AppUtils.dpToPx(22);
	float small = AppUtils.dpToPx(18);

	private String[][] otherYilou;
	private String[] otherYilouLeft = { "出现总数", "平均遗漏", "最大遗漏", "最大连出" };
	
	/**
	 * Integer arithmetic gives 11, the column count of the statistics grid, which also sets how
	 * much width the label column keeps.
	 */
	public final int REDCOUNT = 5 * 11 / 5;

	boolean flag;

	public X115HotTrendFragment() {
		super();
		flag = true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.aicai_lottery_hot_trend, null);
		// Square cell size in pixels, for example 1080 / 13 = 83 by integer division; the chart,
		// grid and axis margins are all laid out in these units.
		cellWH = AppConfig.screenWidth / 13;
		initView();
		// getTrendDate indexes this array with the dimension it receives, so valid indexes are 0
		// to 2.
		dateDimen = new String[] {"10","20","30"};
		getData();
		return view;
	}

	/**
	 * 初始化控件对象
	 */
	private void initView() {
		qishu = (TextView) view.findViewById(R.id.qishu);
		yText = (TextView) view.findViewById(R.id.yText);
		qishuCount = (TextView) view.findViewById(R.id.qishuCount);
		chartLayout = (LinearLayout) view.findViewById(R.id.chartLayout);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
		// Shifts the chart one cell right of the frame's left edge.
		lp.setMargins(cellWH, 0, 0, 0);
		chartLayout.setLayoutParams(lp);
		leftLayout = (LinearLayout) view.findViewById(R.id.leftLayout);
		rightLayout = (LinearLayout) view.findViewById(R.id.rightLayout);
	}

	public void bindChartData() {
		if (AppUtils.isNonBlank(hotTrendBean.getFindCounts())) {
			String[] findCounts = hotTrendBean.getFindCounts().trim().split(",");
			// split drops trailing empty strings, so a value such as ",," gives no parts and shows
			// the refresh panel in place of a chart.
			if (findCounts.length == 0) {
				showFlushLinear(true);
			} else {
				yText.setText("出\n现\n次\n数");
				int min = Integer.MAX_VALUE;
				int middle = -1;
				// Tracks the largest and second-largest distinct values and the smallest, and a
				// repeat of the largest leaves middle as it was. Trace 3,7,5,7: large goes 3 then
				// 7 with middle 3, 5 falls between and becomes middle, and the second 7 changes
				// nothing, giving large 7, middle 5 and min 3.
				int large = -1;
				for (int i = 0; i < findCounts.length; i++) {
					int value = 0;
					try {
						// An entry that fails to parse counts as 0 here and in the bar values.
						value = Integer.valueOf(findCounts[i]);
					} catch (Exception e) {
					}
					if (value > large) {
						middle = large;
						large = value;
					} else if (value < large && value > middle) {
						middle = value;
					}
					if (value < min) {
						min = value;
					}
				}
				titles = new String[] { "冷热走势" };
				values = new ArrayList<double[]>();
				double[] barValues = new double[findCounts.length];
				colors = new ArrayList<int[]>();
				int[] barColors = new int[findCounts.length];
				chartValueColors = new int[findCounts.length];
				spaces = new float[findCounts.length];
				chartValueTextSizes = new float[findCounts.length];
				for (int i = 0; i < findCounts.length; i++) {
					barValues[i] = 0;
					try {
						barValues[i] = Double.valueOf(findCounts[i]);
					} catch (Exception e) {
					}
					// With counts 3,7,5,7, both 7s and the 5 turn red. The 3 turns blue only
					// because it differs from large and middle, so if every count is equal, every
					// bar is red.
					if (barValues[i] == large || barValues[i] == middle) {
						barColors[i] = red;
						chartValueColors[i] = red;
						spaces[i] = up;
						chartValueTextSizes[i] = big;
					} else if (barValues[i] == min && (large != min) && (middle != min)) {
						barColors[i] = blue;
						chartValueColors[i] = blue;
						spaces[i] = up;
						chartValueTextSizes[i] = big;
					} else {
						barColors[i] = orange;
						chartValueColors[i] = white;
						spaces[i] = down;
						chartValueTextSizes[i] = small;
					}
				}
				values.add(barValues);
				colors.add(barColors);
				BarChartBuilder chart = new BarChartBuilder();
				
				//加载x坐标的图表
				GraphicalView mChartView = chart.buildChart(trendUI, titles, values, colors, spaces, chartValueColors,
						chartValueTextSizes, large);
				LinearLayout linear = (LinearLayout) view.findViewById(R.id.zuobiaozhou);
				FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
				// The left margin is what remains after twelve and a half cells: at 1080 px with
				// 83 px cells, 1080 - 996 - 41 = 43. The bottom margin follows the chart's zoom
				// size.
				lp.setMargins(AppConfig.screenWidth - cellWH * 12 - cellWH / 2, AppUtils.dpToPx(10), 0, mChartView.getZoomSize());
				linear.setLayoutParams(lp);
				
				// Cleared first so that a new reply replaces the old chart instead of stacking
				// below it.
				chartLayout.removeAllViews();
				chartLayout.addView(mChartView);
				
			}
		}
		
		
		
	}

	private void bindOtherData() {
		qishu.setText("数据更新至：" + hotTrendBean.getCurIssueNo() + "期");
		qishuCount.setText("(最近"+curDateDimen+"期)");

		int[] cellCounts = { otherYilouLeft.length, REDCOUNT };
		// The rows of the 4 by 11 array are replaced by the split strings, so each row's real
		// length is its number of comma parts, and the first row sets the grid's measured width.
		otherYilou = new String[cellCounts[0]][cellCounts[1]];
		otherYilou[0] = hotTrendBean.getFindCounts().split(",");
		otherYilou[1] = hotTrendBean.getAvgMiss().split(",");
		otherYilou[2] = hotTrendBean.getMaxMiss().split(",");
		otherYilou[3] = hotTrendBean.getMaxLines().split(",");
		// The label column takes the width the 11 cells leave, 1080 - 83 * 11 = 167 px at 1080 px,
		// with rows one cell tall to match the grid.
		findCountsLeftView = new FindCountsLeftView(trendUI, AppConfig.screenWidth - cellWH * REDCOUNT, cellWH, otherYilouLeft);
		findCountsView = new FindCountsView(trendUI, cellWH, cellWH, otherYilou);
		leftLayout.removeAllViews();
		findCountsLeftView.setBackgroundColor(0xFFF3F4F6);
		leftLayout.addView(findCountsLeftView);
		rightLayout.removeAllViews();
		findCountsView.setBackgroundColor(0xFFF3F4F6);
		rightLayout.addView(findCountsView);
	}

	/**
	 * 实时绑定
	 */
	@Override
	public void bindResult(int what, BaseBean basedata) {
		hotTrendBean = (HotTrendBean) basedata;
		// A missing bean or missing find counts shows the refresh panel. Otherwise the chart binds
		// before the grid, and bindChartData still skips a blank count string.
		if (hotTrendBean == null || hotTrendBean.getFindCounts() == null) {
			showFlushLinear(true);
			
		} else {
			bindChartData();
			bindOtherData();
		}
	}

	@Override
	protected void getTrendDate(String lotteryId, String typeId, int dateDimen, String zstType, Handler netHandler) {
		// Kept for the recent-issues text that bindOtherData shows once the reply arrives.
		curDateDimen = this.dateDimen[dateDimen];
		String url = HotTrendBean.getHotTrendListURL(lotteryId, 2, this.dateDimen[dateDimen], zstType);
		HotTrendHandler handler = new HotTrendHandler();
		RequestParams param = new RequestParams(trendUI, url, handler, netHandler, 7);
		netConnect.submit(param);
	}

}
