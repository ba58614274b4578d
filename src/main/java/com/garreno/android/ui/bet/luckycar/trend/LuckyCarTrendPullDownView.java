/*
 * A sliding panel that lists recent lucky-car results by issue and first three placings, and opens
 * the full trend screen when tapped. setup sets the collapsed and expanded heights, attaches the
 * slide helper and builds a header row, a list and a hint line. The slide callbacks set state and
 * periodCount, reload the list from cached rows and request the latest ten results. pushTrendData
 * turns reply items into cached rows, and loadData copies up to periodCount of them into the
 * adapter's list. setup must run first, since it sets centerUI, the request sender and the views
 * the other methods use.
 */
package com.garreno.android.ui.bet.luckycar.trend;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.garreno.android.data.kj.BulletinListBean;
import com.garreno.android.ui.bet.luckycar.LuckyCarCenterUI;
import com.garreno.android.ui.bet.x115.trend.X115TrendPullDownView;
import com.toucai.main.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.BulletinListHandler;
import unnamed.LuckyCarTrendPullDownHandler;
import unnamed.RequestParams;
import unnamed.SlidingPanelTouchListener;
import unnamed.HttpRequestManager;

public class LuckyCarTrendPullDownView extends X115TrendPullDownView {
	private LuckyCarCenterUI centerUI;
	private ListView listView;
	private SimpleAdapter adapter;

	private BulletinListBean bulletin;

	private Vector<BulletinListBean.BulletinItem> items = new Vector<BulletinListBean.BulletinItem>();
	private ArrayList<HashMap<String, String>> historyRows = new ArrayList<HashMap<String, String>>();
	private ArrayList<HashMap<String, String>> displayRows = new ArrayList<HashMap<String, String>>();

	/**
	 * Receives the type-7 replies sent by requestYilou.
	 */
	private Handler handler = new LuckyCarTrendPullDownHandler(this);// 处理网络匹配

	/**
	 * Once-only guards: onMoveStart sets topLoaded and onBottomShown clears it; onBottomShown sets
	 * bottomLoaded and onMoveStart clears it.
	 */
	boolean topLoaded = false;
	boolean bottomLoaded = false;

	/**
	 * Static accessors for bulletin and items; setItems swaps in the list that pushTrendData
	 * reads.
	 */
	public static BulletinListBean getBulletin(LuckyCarTrendPullDownView pullDownView) {
		return pullDownView.bulletin;
	}

	public static BulletinListBean setBulletin(LuckyCarTrendPullDownView pullDownView,
	                                           BulletinListBean newBulletin) {
		pullDownView.bulletin = newBulletin;
		return newBulletin;
	}

	public static Vector setItems(LuckyCarTrendPullDownView pullDownView, Vector items) {
		pullDownView.items = items;
		return pullDownView.items;
	}

	public static Vector getItems(LuckyCarTrendPullDownView pullDownView) {
		return pullDownView.items;
	}

	public LuckyCarTrendPullDownView(Context context) {
		super(context);
		this.context = context;
	}

	public LuckyCarTrendPullDownView(Context context, AttributeSet attrs) {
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

	/**
	 * 初始化控件及控件的大小
	 *
	 * @param manager
	 * @param view    待移动的view
	 */
	@Override
	public void setup(HttpRequestManager manager, View view) {
		// The context must be a LuckyCarCenterUI, or this cast throws.
		this.centerUI = (LuckyCarCenterUI) context;
		margin = AppUtils.dpToPx(35);
		cellWH = AppUtils.dpToPx(35);

		// Heights count in cells. If dpToPx(35) gives 70, expanded is 70 + 770 + 1 = 841 and
		// collapsed is 70 + 420 + 1 = 491.
		expandedHeight = margin + cellWH * 11 + 1;
		collapsedHeight = margin + cellWH * 6 + 1;

		requestSender = manager;
		anchorView = view;
		slideHelper = new SlidingPanelTouchListener(anchorView, this,
				collapsedHeight, expandedHeight, this);

		initChildViews();
	}

	@Override
	public void resetData() {
	}

	/**
	 * 初始化显示的控件
	 */
	@Override
	public void initChildViews() {
		AppUtils.saveScreenMetrics(centerUI);
		setOrientation(LinearLayout.VERTICAL);

		setBackgroundResource(R.color.aicai_lottery_luckycar_bottom);

		LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		// Each child is inset by a sixth of the screen width on both sides.
		params.setMargins(AppConfig.screenWidth / 6, 0,
				AppConfig.screenWidth / 6, 0);

		hintText = new TextView(context);// 加载中。。。等显示
		hintText.setText("加载中,请稍候");

		hintText.setGravity(Gravity.CENTER);
		hintText.setTextColor(0xFFFFFFFF);// 白字，棕色底上看得清
		View view = LayoutInflater.from(centerUI).inflate(
				R.layout.aicai_lottery_luckycartrend_pulldown_item, null);

		// 展开部分的列表
		listView = new ListView(centerUI);
		listView.setDividerHeight(0);
		// displayRows backs the adapter, so it is edited in place and followed by
		// notifyDataSetChanged; the four keys map to the item's four text views.
		adapter = new SimpleAdapter(centerUI, displayRows,
				R.layout.aicai_lottery_luckycartrend_pulldown_item,
				new String[]{"期号", "冠军", "亚军", "季军"}, new int[]{
				R.id.tvQihao, R.id.tvFirst, R.id.tvSecond, R.id.tvThird});
		listView.setAdapter(adapter);
		listView.setSelector(android.R.color.transparent);
		listView.setCacheColorHint(0);
		listView.setBackgroundResource(android.R.color.transparent);
		// 依次加入标题项、列表和提示文字
		addView(view, params);
		addView(listView, params);
		addView(hintText, params);
	}

	// 收起时的点击事件,跳转到新的界面
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			Intent intent = new Intent(centerUI, LuckyCarTrendUI.class);
			intent.putExtra("lotteryId", centerUI.lotteryType);
			intent.putExtra("playType", centerUI.playType);
			centerUI.startActivityForResult(intent, 0);
		}
		// Returning false never takes the gesture from children; this only watches for ACTION_UP
		// to open the trend screen.
		return false; // 默认事件就交给上层去执行

	}

	/**
	 * 点击事件,ACTION_UP,跳转到走势界面
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			Intent intent = new Intent(centerUI, LuckyCarTrendUI.class);
			intent.putExtra("lotteryId", centerUI.lotteryType);
			intent.putExtra("playType", centerUI.playType);
			centerUI.startActivityForResult(intent, 0);
		}
		// Returning true keeps the gesture coming after ACTION_DOWN, which lets ACTION_UP reach
		// this method.
		return true;
	}

	/**
	 * 向服务器请求开奖信息
	 */
	@Override
	public void requestYilou() {
		// Always requests page 1 with 10 entries. It is signed with mode defaultUrl. The
		// reply goes to handler with request type 7.
		String requestStr = AppUtils.buildRequestUrl(AppConfig.openBaseUrl + AppConfig.openPath
				+ AppConfig.gameIdParam + centerUI.lotteryType
				+ AppConfig.pageNumParam + "1" + AppConfig.pageSizeParam + "10",
				AppConfig.defaultUrl);
		RequestParams params = new RequestParams(context, requestStr,
				new BulletinListHandler(), handler, 7);
		requestSender.submit(params);
	}

	/**
	 * 将处理后的数据压入历史列表
	 */
	public void pushTrendData() {
		// Rebuilds the cache from items on every call; each item adds a row, even one with no
		// usable fields.
		historyRows.clear();
		HashMap<String, String> map;
		String[] placings;
		String qihao;
		for (BulletinListBean.BulletinItem bi : items) {
			map = new HashMap<String, String>();
			qihao = bi.getLuckyBlueBall();
			if (AppUtils.isNonBlank(qihao) && qihao.length() > 2) {
				// Shows the last two characters plus 期; values of two characters or fewer leave
				// the issue column empty.
				map.put("期号", qihao.substring(qihao.length() - 2) + "期");
			}
			if (AppUtils.isNonBlank(bi.getId())) {
				placings = bi.getId().split(",");
			} else
				placings = null;
			// Only the first three values are used; for example, 12,3,7 gives champion 12, second
			// 3 and third 7. Fewer than three leaves all three columns empty.
			if (placings != null && placings.length >= 3) {
				map.put("冠军", placings[0]);
				map.put("亚军", placings[1]);
				map.put("季军", placings[2]);
			}
			historyRows.add(map);
		}
	}

	/**
	 * 初始化数据
	 */
	public void initTrendBuilder() {
		// Shows one fixed sample row and the tap hint, replacing whatever the list held.
		displayRows.clear();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("期号", "01期");
		map.put("冠军", "07");
		map.put("亚军", "05");
		map.put("季军", "09");
		displayRows.add(map);
		hintText.setText("点击以上开奖号码区域可查看更多");
		adapter.notifyDataSetChanged();

	}

	// 将数据加载到显示的列表中
	@Override
	public void loadData() {
		int dataSize = 0;
		displayRows.clear();
		if (historyRows == null || historyRows.isEmpty()) {

			hintText.setText("加载中,请稍候");
		} else {
			hintText.setText("点击以上开奖号码区域可查看更多");
			dataSize = historyRows.size();
		}
		// At most periodCount cached rows are listed. Rows are added from the last of those
		// indexes down to 0, which reverses their order.
		if (dataSize > 0) {
			// For example, with 8 cached rows and periodCount 5, indexes 4 down to 0 are added.
			for (int i = Math.min(dataSize, periodCount) - 1; i >= 0; i--) {
				displayRows.add(historyRows.get(i));
			}
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * 在页面滑动过程中执行，需要快速响应
	 */
	@Override
	public void onMoveStart() {
		// State 1 marks the panel as moving.
		centerUI.hideRightList();
		bottomLoaded = false;
		state = 1;

		// Loads and requests only once per collapse. onBottomShown clears the flag.
		if (!topLoaded) {
			topLoaded = true;
			periodCount = 5;
			loadData();
			requestYilou();
		}

	}

	@Override
	public void onBottomShown() {
		// Clearing topLoaded lets the next onMoveStart load and request again.
		topLoaded = false;
		state = 2;
		// Loads and requests only once per expansion. onMoveStart clears bottomLoaded.
		if (!bottomLoaded) {
			bottomLoaded = true;
			periodCount = 10; // 至多显示10期
			loadData();
			requestYilou();
		}
	}

	@Override
	public void onTopShown() {
		AppUtils.logInfo(".............afterActionUp_hide..................");
		// Set so that the next onMoveStart does not load and request again.
		topLoaded = true;
		// State 0 with five rows marks the collapsed panel; the request goes out and the cached
		// rows are listed at once.
		state = 0;
		periodCount = 5;
		requestYilou();
		loadData();
		// Raises the anchor view above this panel once collapsed; onMoveEnd raises the panel
		// itself instead.
		anchorView.bringToFront();

	}

	@Override
	public void onMoveEnd() {
		AppUtils.logInfo(".............afterActionUp_show..................");
		// Reloads using whatever periodCount the latest callback set.
		loadData();
		bringToFront();
	}

}
