/*
 * Shows a prize comparison table for four plays of one lottery, one day at a time. onCreate reads
 * the play type and issue from the intent, wires the title popup and the day buttons, builds the
 * table views for the current type, and loads its data. Data comes from a per-type, per-day cache
 * or from an HTTP request answered on the handler. parseResult fills the shared row fields, and
 * applyData pushes them into the current type's TrendView and scrolls to the target issue.
 * buildTopView must run before parseResult, because it sets columnCount, which sizes each parsed
 * row.
 */
package com.garreno.android.ui.bet.luckycar.prizecmp;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garreno.android.data.trend.PrizeCmpBean;
import com.garreno.android.ui.BaseUI;
import com.garreno.android.ui.control.CommonPopControl;
import com.garreno.android.ui.control.bet.CenterTitleControl;
import com.garreno.android.ui.trend.trendctol.TrendTopView;
import com.garreno.android.ui.trend.trendctol.TrendView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.toucai.main.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.TreeMap;

import unnamed.AppConfig;
import unnamed.LotteryCodes;
import unnamed.PrizeCmpCallback;
import unnamed.HttpTaskManager;
import unnamed.RequestTask;
import unnamed.TrendChartRenderer;

public class PrizeCmpUI extends BaseUI {

	/**
	 * prizeNames, prizeCodes, trendViews, trendCache and checkedFlags are all indexed by type, so
	 * type must stay between 0 and 3.
	 */
	private String[] prizeNames = new String[] { "猜冠军", "猜位置", "大小单双", "猜颜色" };
	private String[] prizeCodes = new String[] { "701", "704", "711", "705" };
	private TrendView[] trendViews = new TrendView[4];
	private CommonPopControl popControl;

	private int type = 0;
	/**
	 * For each type, this maps a day in yyyyMMdd form to a sorted map from issue key to a JSON
	 * integer array string. It is read in loadPrizeCmp and handed out through accessTrendCache.
	 */
	private HashMap<String, TreeMap<String, String>> trendCache[] = new HashMap[4];
	/**
	 * The issue to scroll to when today is shown; targetIssue is the one actually used.
	 */
	private int issueNo = 1;
	/**
	 * Milliseconds from today, moved a day at a time by the date buttons.
	 */
	private long dayOffset = 0;
	private int targetIssue = 1;
	private String dateText;

	private int[][] values;
	private String[] issueKeys;
	private ArrayList<int[][]> valueList;
	protected ArrayList<Integer> columnCounts;
	/**
	 * The number of value columns for the current type. It sizes each row of values.
	 */
	public int columnCount;
	private int rowCount = 0;

	private MiddleView middleView;
	private LeftView leftView;
	private TopBtn topBtn;

	private CenterTitleControl titleControl;
	private TextView dateView;
	private Button nextButton;
	private Button lastButton;
	private LinearLayout container;
	private ProgressBar progressBar;

	private boolean[] checkedFlags = new boolean[] { false, false, false, false };

	private HttpTaskManager requester;
	private Handler handler = new PrizeCmpCallback(PrizeCmpUI.this, this);
	public boolean popShowing = false;

	/**
	 * These static accessors let code outside this class read private state and call applyData.
	 */
	public static int accessType(PrizeCmpUI ui) {
		return ui.type;
	}

	public static HashMap[] accessTrendCache(PrizeCmpUI ui) {
		return ui.trendCache;
	}

	public static String accessDateText(PrizeCmpUI ui) {
		return ui.dateText;
	}

	public static void accessApplyData(PrizeCmpUI ui) {
		ui.applyData();
	}

	public static ProgressBar accessProgressBar(PrizeCmpUI ui) {
		return ui.progressBar;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aicai_lottery_prize_cmp);
		setup();
		readIntent();
		initViews();
		bindTitleControls();
		bindDateButtons();
		buildTopView();
		loadPrizeCmp();
	}  

	private void readIntent() {
		try {
			// Both extras are strings parsed as integers. If either is missing or not a number,
			// the exception skips the rest of the try, so type stays 0 and issueNo stays 1 as
			// needed.
			type = Integer.valueOf(getIntent().getStringExtra("type"));
			issueNo = Integer.valueOf(getIntent().getStringExtra("issueNo"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initViews() {
		// The yyyyMMdd form serves as the cache key and the request date, while the view shows
		// yyyy-MM-dd.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		Date today = new Date();
		dayOffset = 0;
		targetIssue = issueNo;
		dateText = sdf.format(today);

		dateView = (TextView) findViewById(R.id.dateBtn);
		sdf = new SimpleDateFormat("yyyy-MM-dd");
		dateView.setText(sdf.format(today));

		nextButton = (Button) findViewById(R.id.nextDay);
		lastButton = (Button) findViewById(R.id.lastDay);

		titleControl = (CenterTitleControl) findViewById(R.id.titleCtl);

		container = (LinearLayout) findViewById(R.id.container);

		progressBar = (ProgressBar) findViewById(R.id.progressBarLayout);
		progressBar.setVisibility(View.GONE);

		requester = new HttpTaskManager();
	}

	// the shown day may move at most two days forward or back from today
	private void bindDateButtons() {
		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				lastButton.setClickable(true);
				lastButton.setBackgroundResource(R.drawable.aicai_lottery_lastday_up);

				// Returning to offset 0 brings back the intent's issue as the scroll target, and
				// any other day scrolls to the first issue.
				dayOffset += 86400000L;
				if (dayOffset == 0) {
					targetIssue = issueNo;
				} else {
					targetIssue = 1;
				}

				// The new date is today's current time plus the offset, so it is recomputed from
				// the clock on each click.
				Date newDate = new Date(new Date().getTime() + dayOffset);
				SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
				dateText = sdf.format(newDate);

				sdf = new SimpleDateFormat("yyyy-MM-dd");
				dateView.setText(sdf.format(newDate));
				// At two days ahead the forward button is disabled. Any back click re-enables it.
				if (dayOffset / 86400000L == 2) {
					nextButton.setBackgroundResource(R.drawable.aicai_lottery_nextday_down);
					nextButton.setClickable(false);
				}
				buildTopView();
				loadPrizeCmp();
			}
		});

		lastButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				nextButton.setClickable(true);
				nextButton.setBackgroundResource(R.drawable.aicai_lottery_nextday_up);

				dayOffset -= 86400000L;

				if (dayOffset == 0) {
					targetIssue = issueNo;
				} else {
					targetIssue = 1;
				}

				Date newDate = new Date(new Date().getTime() + dayOffset);
				SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
				dateText = sdf.format(newDate);

				sdf = new SimpleDateFormat("yyyy-MM-dd");
				dateView.setText(sdf.format(newDate));
				if (dayOffset / 86400000L == -2) {
					lastButton.setBackgroundResource(R.drawable.aicai_lottery_lastday_down);
					lastButton.setClickable(false);
				}

				buildTopView();
				loadPrizeCmp();
			}
		});
	}

	private void bindTitleControls() {
		titleControl.addBetX115TitleWithActions("奖金对照表." + prizeNames[type]);
		titleControl.jianImage.setImageResource(R.drawable.aicai_lottery_luckycar_jian1);

		titleControl.backImageButton.setVisibility(View.INVISIBLE);
		titleControl.backImageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		titleControl.titleView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The flag stops a second popup from opening while one is showing, and onDismiss
				// clears it.
				if (popShowing == false) {
					popShowing = true;
					titleControl.jianImage.setImageResource(R.drawable.aicai_lottery_luckycar_jian2);
					popControl = new CommonPopControl(PrizeCmpUI.this);
					popControl.popStyle = 1;
					popControl.showXyscPopup(prizeNames, checkedFlags, 2, type);
					popControl.showAsDropDown((LinearLayout) v.getParent());
					popControl.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
						public void onDismiss() {
							popShowing = false;
							titleControl.jianImage.setImageResource(R.drawable.aicai_lottery_luckycar_jian1);
						}
					});
					popControl.setItemSelectedListener(new CommonPopControl.ItemSelectedListener() {
                        @Override
						public void onItemSelected(int index, String text) {
							// The chosen index becomes the new type, and the header and data are
							// then rebuilt for that type.
							type = index;
							titleControl.setTitle("奖金对照表." + prizeNames[type]);
							popControl.dismiss();
							popControl = null;
                            buildTopView();
							loadPrizeCmp();
						}
					});
				}
			}
		});
	}

	private void loadPrizeCmp() {
		// On a cache hit for this type and day, the data is parsed and applied at once. Otherwise
		// the progress bar is shown and a request for this play code and date is started, with the
		// reply going to the handler under code 1.
		if (trendCache[type] != null && trendCache[type].get(dateText) != null) {
			parseResult(trendCache[type].get(dateText));
			applyData();
		} else {
			progressBar.setVisibility(View.VISIBLE);
			String requestURL = PrizeCmpBean.getPrizeCmpListUrl(LotteryCodes.LUCKY_CAR_RACE, prizeCodes[type],
					dateText, null);
			RequestTask task = new RequestTask(PrizeCmpUI.this, requestURL, null, handler, 1);
			requester.startTask(task);
		}
	}

	public void parseResult(TreeMap<String, String> data) {
		// There is one row per issue key, in the TreeMap's sorted key order.
		rowCount = data.size();
		issueKeys = new String[rowCount];
		// Each row has columnCount slots. Shorter JSON arrays leave trailing zeros, and longer
		// ones overflow the row.
		values = new int[rowCount][columnCount];
		valueList = new ArrayList<int[][]>();
		int j = 0;
		for (String key : data.keySet()) {
			// Only the last two characters of the key are kept as the label, so a key ending "23"
			// shows as "23". A key shorter than two characters throws here.
			issueKeys[j] = key.substring(key.length() - 2, key.length());
			JSONArray jsonArray = JSON.parseArray(data.get(key));
			for (int i = 0; i < jsonArray.size(); i++) {
				values[j][i] = jsonArray.getInteger(i);
			}
			j++;
		} 
		// valueList ends up holding this single matrix, which applyData passes to the renderer as
		// its only group.
		valueList.add(values);
	}

	private void buildTopView() {
		TrendChartRenderer config = null;
		TrendTopView topView = null;
		columnCounts = new ArrayList<Integer>();
		valueList = new ArrayList<int[][]>();

		// Types 0 and 1 share the 12-column car header with 8 columns across the screen, so the
		// table scrolls sideways. Type 2 has 4 columns and type 3 has 6, each fitting the screen
		// width.
		switch (type) {
		case 0:
		case 1:
			columnCount = 12;
			columnCounts.add(columnCount);
			config = createLayout(8);
			topView = new GjWzTopView(PrizeCmpUI.this, config);
			break;

		case 2:
			columnCount = 4;
			columnCounts.add(columnCount);
			config = createLayout(4);
			topView = new DxdsTopView(PrizeCmpUI.this, config);
			break;

		case 3:
			columnCount = 6;
			columnCounts.add(columnCount);
			config = createLayout(6);
			topView = new ColorTopView(PrizeCmpUI.this, config);
			break;
		}

		// The first visit to a type builds its views. On later visits the new config and top view
		// go unused, and applyData pushes the empty rows from createLayout into the existing view
		// until loadPrizeCmp refills it.
		if (trendViews[type] == null) {
			createViews(config, topView);
		} else {
			applyData();
		}

		container.removeAllViews();
		container.addView(trendViews[type]);
	}

	private void createViews(TrendChartRenderer config, TrendTopView topView) {
		// These fields are overwritten whenever a new type's views are built.
		middleView = new MiddleView(this, config);
		leftView = new LeftView(this, config);
		topBtn = new TopBtn(this, config);
		TrendView view = new TrendView(PrizeCmpUI.this, config, topBtn, topView, leftView, middleView);
		trendViews[type] = view;
	}

	private TrendChartRenderer createLayout(final int count) {
		// The table starts with zero rows and one empty matrix. valueList must already be
		// non-null, as buildTopView makes it first.
		rowCount = 0;
		issueKeys = new String[rowCount];
		values = new int[rowCount][columnCount];
		valueList.add(values);
		TrendChartRenderer config = new TrendChartRenderer(PrizeCmpUI.this, rowCount, issueKeys, null,
				valueList, columnCounts);
		// a ninth of the screen is kept for the issue labels on the left
		config.ballWidth = (AppConfig.screenWidth - AppConfig.screenWidth / 9) / count;
		config.showSplitLines = false;
		config.initialize();
		return config;
	}

	private void applyData() {
		// The renderer's columnCount receives the row count, because LeftView and MiddleView loop
		// over it as rows.
		trendViews[type].config.columnCount = rowCount;
		trendViews[type].config.labels = issueKeys;
		trendViews[type].config.counts = columnCounts;
		trendViews[type].config.data = valueList;
		trendViews[type].config.initialize();

		// The scroll is posted before updateSize, so it runs after the size change has been
		// queued.
		scrollToIssue(targetIssue);
		trendViews[type].updateSize();
	}

	public void scrollToIssue(final int issue) {
		trendViews[type].middleScrollView.post(new Runnable() {
            @Override
			public void run() {
				// The scroll lands row (issue - 1) at the top. For example, issue 5 with a 60px
				// row height scrolls to y = 240.
				trendViews[type].mainScrollView.scrollTo(0, trendViews[type].config.rowHeight
						* (issue - 1));
			}
		});
	}
}
