/*
 * A collapsible strip that draws 5 or 10 draws of omission data for eleven columns above an anchor
 * view. setup must run after construction: it casts the context to the host activity, computes the
 * two heights, wires a SlidingPanelTouchListener that drives the four SlidePanelCallback methods,
 * builds the children and the renderer, and sends the first request. loadData reads the public
 * yilouList into the row arrays and pushes them to the chart. Tapping the chart opens X115TrendUI
 * with the lottery, play type and digit.
 */
package com.garreno.android.ui.bet.x115.trend;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garreno.android.data.trend.YilouListBean;
import com.garreno.android.ui.bet.x115.X115CenterUI;
import com.garreno.android.ui.trend.trendctol.TrendView;

import java.util.ArrayList;
import java.util.Vector;

import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.LotteryCodes;
import unnamed.RequestParams;
import unnamed.SlidePanelCallback;
import unnamed.SlidingPanelTouchListener;
import unnamed.HttpRequestManager;
import unnamed.TrendChartRenderer;
import unnamed.TrendPullDownCallback;
import unnamed.YiLouListHandler;

public class X115TrendPullDownView extends LinearLayout implements
		SlidePanelCallback {

	/**
	 * Set only by the slide callbacks below, using the values listed in the comment above
	 * slideHelper.
	 */
	public int state = 0;
	private X115CenterUI centerUI;
	protected Context context;
	public View anchorView;
	private TrendChartRenderer trendBuilder;

	private String[] periods;
	private ArrayList<int[][]> bollArrayList;
	private int[][] redBoll;
	private ArrayList<Integer> bollCountList;
	protected int cellWH;

	private TrendView trendView;
	protected TextView hintText;

	public YilouListBean yilouList;
	protected Vector<YilouListBean.YilouItem> itemList;
	/**
	 * Number of rows drawn: 5 while shown, 10 when expanded, 0 with no items, and 2 after
	 * resetToTwoPeriods.
	 */
	protected int periodCount = 5;

	protected int margin;
	protected int collapsedHeight;
	protected int expandedHeight;
	protected HttpRequestManager requestSender;

	private final int redCount = 11;
	private int digit = 0;
	private String dateParam = "&dateInterval=10";
	private String winNumberInterval = "10";
	private Handler dataHandler = new TrendPullDownCallback(this, centerUI);

	/**
	 * These stop repeated loads while the panel moves; each callback clears the other flag so the
	 * next change of state loads again.
	 */
	boolean hasLoadedShort = false;
	boolean hasLoadedLong = false;

	public X115TrendPullDownView(Context context) {
		super(context);
		this.context = context;

	}

	public X115TrendPullDownView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	public void setup(HttpRequestManager networkRequestSender, View anchorViewToMove) {
		// The context must be an X115CenterUI, or this cast throws.
		centerUI = (X115CenterUI) context;
		margin = AppUtils.dpToPx(35);
		cellWH = AppConfig.screenWidth / 13;
		// With 83 px cells, expanded is 913 + margin and collapsed is 498 + margin.
		expandedHeight = cellWH * 11 + margin;
		collapsedHeight = cellWH * 6 + margin;

		this.requestSender = networkRequestSender;
		this.anchorView = anchorViewToMove;
		slideHelper = new SlidingPanelTouchListener(//
				anchorView, this, collapsedHeight, expandedHeight, this);

		// The children come first because initTrendBuilder calls setConfig on trendView, and
		// resetData allocates the arrays the renderer receives.
		initChildViews();
		resetData();
		initTrendBuilder();
		requestYilou();
	}

	public void loadData() {
		if (yilouList != null) {
			itemList = yilouList.getItemList();
			if (itemList == null || itemList.isEmpty()) {
				// With no items the arrays are rebuilt with zero rows.
				periodCount = 0;
				hintText.setText("加载中,请稍候");
			} else {
				hintText.setText("点击以上走势图区域可查看更多");
			}
			resetData();
			fillData(itemList);
			pushTrendData();
		}
	}

	private void pushTrendData() {
		trendView.config.columnCount = periodCount;// 当前显示多少期数量
		trendView.config.labels = periods;// 期号
		trendView.config.counts = bollCountList;
		trendView.config.data = bollArrayList;
		trendView.config.initialize();
		trendView.updateSize();
	}

	private void fillData(Vector<YilouListBean.YilouItem> yilouItemList) {
		// Too few items leaves the placeholder rows unchanged.
		if (yilouItemList == null || yilouItemList.size() < periodCount) {
			return;
		}

		AppUtils.logInfo(".............setPeriodsRedBollDate.......");

		try {
			for (int i = 0; i < periodCount; i++) {
				String periodsRawDate = yilouItemList.get(i).getIssueNo();
				int yqiLength = periodsRawDate.toCharArray().length;

				if (yqiLength > 2) {
					// Keeps the last two characters of the issue number and reverses the order, so
					// item 0 lands in the last row.
					periods[periodCount - 1 - i] = periodsRawDate.substring(yqiLength - 2);
				} else {
					periods[periodCount - 1 - i] = periodsRawDate;
				}

				ArrayList<String> redmiss = getDataType(i, centerUI.playType, digit, yilouItemList);
				String[] omissions = redmiss.get(0).split(",");

				for (int j = 0; j < redCount; j++) {
					int idx = Integer.parseInt(omissions[j]);
					bollArrayList.get(0)[periodCount - 1 - i][j] = idx;
				}
			}
		} catch (Exception e) {
			// A parse failure or a short list empties the chart and shows the loading hint again.
			periodCount = 0;
			resetData();
			hintText.setText("加载中,请稍候");
			pushTrendData();
		}
	}

	public void resetData() {
		bollCountList = new ArrayList<Integer>();
		bollArrayList = new ArrayList<int[][]>();
		periods = new String[periodCount];
		redBoll = new int[periodCount][redCount];
		bollCountList.add(redCount);
		bollArrayList.add(redBoll);
		for (int i = 0; i < periodCount; i++) {
			periods[i] = String.format("%02d", i);// 初始化期号
			for (int j = 0; j < redCount; j++) {
				redBoll[i][j] = 8;// 初始化开奖号码
			}
		}
	}

	public void resetToTwoPeriods() {
		periodCount = 2;
		bollCountList = new ArrayList<Integer>();
		bollArrayList = new ArrayList<int[][]>();
		periods = new String[2];
		redBoll = new int[2][redCount];
		bollCountList.add(redCount);
		bollArrayList.add(redBoll);
		for (int i = 0; i < 2; i++) {
			periods[i] = String.format("%02d", i);// 初始化期号
			for (int j = 0; j < redCount; j++) {
				// Columns 3, 5, 7, 8 and 10 get 0 and the rest get 8 in both rows.
				if (j == 3 || j == 5 || j == 7 || j == 8 || j == 10) {
					redBoll[i][j] = 0;
				} else {
					redBoll[i][j] = 8;// 初始化开奖号码
				}
			}
		}

		trendView.config.columnCount = 2;// 当前显示多少期数量
		trendView.config.labels = periods;// 期号
		trendView.config.counts = bollCountList;
		trendView.config.data = bollArrayList;
		trendView.config.initialize();
		trendView.updateSize();
	}
	
	public void clearIfEmpty() {
		//清空trendView缓存
		if (itemList == null) {
			bollArrayList.clear();
			trendView.config.columnCount = 0;
			trendView.config.labels = new String[0];
			trendView.config.counts = bollCountList;
			trendView.config.data = bollArrayList;
			trendView.config.initialize();
			trendView.updateSize();
		}
	}

	public void initChildViews() {
		LinearLayout.LayoutParams matchWrap = new LinearLayout.LayoutParams(//
				LayoutParams.FILL_PARENT, margin, 1.0f);
		hintText = new TextView(context);
		hintText.setText("加载中,请稍候");
		hintText.setGravity(Gravity.CENTER);

		trendView = new TrendView(centerUI);
		// The chart takes no gestures itself; TrendOpenTouchListener consumes every touch instead.
		trendView.touchEnabled = false;
		trendView.setOnTouchListener(new TrendOpenTouchListener());
		View bottomBorder = new View(centerUI);
		bottomBorder.setBackgroundColor(0xffc6c6c6);

		this.setOrientation(LinearLayout.VERTICAL);
		this.addView(trendView);
		this.addView(hintText, matchWrap);
		this.addView(bottomBorder, LayoutParams.FILL_PARENT, 1);
	}

	private void initTrendBuilder() {
		// Built from the placeholder arrays; pushTrendData later replaces the column count, labels
		// and data.
		trendBuilder = new TrendChartRenderer(centerUI, 5, periods, null, bollArrayList,
				bollCountList);// 脏数据，为了初始化
		trendBuilder.headerHeight = AppConfig.screenWidth - cellWH * redCount;
		trendBuilder.ballWidth = cellWH;
		trendBuilder.rowHeight = cellWH;

		trendBuilder.textColors = new int[] { Color.GRAY, Color.WHITE, 0xFFC7C7C7, 0xFF576059 };
		trendBuilder.bgColors = new int[] { 0xFFF74461 };

		trendBuilder.showSplitLines = false;
		trendBuilder.showBallNumbers = false;
		trendBuilder.setListener(null);

		trendBuilder.initialize();

		trendView.setConfig(trendBuilder);
	}

	public void requestYilou() {
		// Always asks for a ten-day interval, passing the fixed string "RXfenbu" where the
		// fragment passes a user id; the response goes to dataHandler as task 101.
		String url = YilouListBean.getNewYilouListURL(centerUI.lotteryType, 0, dateParam, "RXfenbu",
				winNumberInterval);

		YiLouListHandler handler = new YiLouListHandler();
		RequestParams params = new RequestParams(centerUI, url, handler, dataHandler, 101);
		requestSender.submit(params);
	}

	private ArrayList<String> getDataType(int i, String playType, int digit,
			Vector<YilouListBean.YilouItem> yilouItemList) {

		ArrayList<String> redmiss;

		// Unlike the fragment, digit is ignored here: codes 32 and 38 share one series, and codes
		// 36 and 37 share another.
		if (playType.equalsIgnoreCase(LotteryCodes.LOTTERY_CODE_31)) {
			redmiss = yilouItemList.get(i).getBlueMiss();
		} else if (playType.equalsIgnoreCase(LotteryCodes.LOTTERY_CODE_32)
					|| playType.equalsIgnoreCase(LotteryCodes.LOTTERY_CODE_38)) {
			redmiss = yilouItemList.get(i).getOnetwoThreeOmiss();
		} else if (playType.equalsIgnoreCase(LotteryCodes.LOTTERY_CODE_36)
					|| playType.equalsIgnoreCase(LotteryCodes.LOTTERY_CODE_37)) {
			redmiss = yilouItemList.get(i).getOnethreeOmission();
		} else {
			redmiss = yilouItemList.get(i).getRedMiss();
		}

		return redmiss;
	}

	// state 0-隐藏 1-显示 2-展开

	public SlidingPanelTouchListener slideHelper;

	@Override
	public void onMoveStart() {
		centerUI.hideRightList();
		hasLoadedLong = false;
		state = 1;
		// The first move after a reset draws 5 rows from the current data and requests fresh data.
		if (!hasLoadedShort) {
			hasLoadedShort = true;
			periodCount = 5;
			loadData();
			requestYilou();
		}
	}

	@Override
	public void onBottomShown() {
		hasLoadedShort = false;
		state = 2;
		// Expanding switches to 10 rows once per expansion.
		if (!hasLoadedLong) {
			hasLoadedLong = true;
			periodCount = 10;
			loadData();
			requestYilou();
		}
	}

	@Override
	public void onTopShown() {

		AppUtils.logInfo(".............afterActionUp_hide..................");
		hasLoadedShort = true;
		state = 0;
		periodCount = 5;
		// loadData still draws from the yilouList already held, so fresh data appears only after
		// the new response sets yilouList and a later load runs.
		requestYilou();
		loadData();
		anchorView.bringToFront();
	}

	@Override
	public void onMoveEnd() {
		AppUtils.logInfo(".............afterActionUp_show..................");
		bringToFront();
	}

	class TrendOpenTouchListener implements OnTouchListener {
		@Override
		public boolean onTouch(View arg0, MotionEvent event) {
			// The trend screen opens only when the finger is lifted; returning true consumes every
			// event in the gesture.
			if (event.getAction() == MotionEvent.ACTION_UP) {
				Intent intent = new Intent(centerUI, X115TrendUI.class);
				intent.putExtra("lotteryId", centerUI.lotteryType);
				intent.putExtra("playType", centerUI.playType);
				intent.putExtra("digit", digit);
				centerUI.startActivityForResult(intent, 0);
			}
			return true;
		}
	}
}
