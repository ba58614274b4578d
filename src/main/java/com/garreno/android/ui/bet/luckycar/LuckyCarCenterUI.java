/*
 * Runs the lucky-car betting screen. It embeds one of four play-type child activities in a frame
 * container through the local activity manager. A title popup switches between play types, and a
 * reworked bottom bar opens the prize comparison screen or the bet confirmation. onCreate builds
 * the tab list, then the title bar and trend pull-down view, then opens the starting tab, and
 * finally rewires the bottom bar and submits two network requests whose handlers receive this
 * activity. Prize results fill per-tab flags and values by tab index, which the popup shows;
 * private state is also exposed through static accessors that take the activity.
 */
package com.garreno.android.ui.bet.luckycar;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow.OnDismissListener;

import com.garreno.android.data.BootConfigBean;
import com.garreno.android.data.bet.CurrentTermBean;
import com.garreno.android.ui.bet.BetCenterUI;
import com.garreno.android.ui.bet.BetConfirmUI;
import com.garreno.android.ui.bet.PlayInfoUI;
import com.garreno.android.ui.bet.luckycar.prizecmp.PrizeCmpUI;
import com.garreno.android.ui.bet.luckycar.trend.LuckyCarTrendPullDownView;
import com.garreno.android.ui.control.CommonPopControl;
import com.garreno.android.ui.control.CommonPopControl.ItemSelectedListener;
import com.garreno.android.ui.control.bet.CenterBottomControl;
import com.garreno.android.ui.control.bet.CenterTitleControl;
import com.garreno.android.ui.zx.WebviewUI;
import com.toucai.main.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import unnamed.RequestParams;
import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.LotteryCodes;
import unnamed.PrizeInfoReceiver;
import unnamed.LuckyCarScrollHandler;
import unnamed.LuckyCarJiajiangHandler;
import unnamed.ExtendInfoHandler;
import unnamed.RedactListParser;
import unnamed.ResponseParser;

/**
 * The activity itself is registered as a click listener only for the title view, through the
 * onClick method below.
 */
public class LuckyCarCenterUI extends BetCenterUI implements OnClickListener {
	private List<LuckyCarTab> tabs;
	private FrameLayout container;
	private CenterTitleControl carTitleControl;
	private CenterBottomControl carBottomControl;
	private LuckyCarTrendPullDownView carTrendPullDownView;
	private CommonPopControl popControl;
	/**
	 * Lets onResume skip refreshing the child on the first resume, since onCreate has just opened
	 * that child.
	 */
	private boolean firstResume = true;
	/**
	 * Changed only through addBetCount and subtractBetCount, which apply no bounds, so the count
	 * can go below zero.
	 */
	private int betCount = 0;
	/**
	 * Set to true on the very first launch so that onResume leaves the auto-shown trend panel open
	 * instead of resetting the slide helper.
	 */
	private boolean trendAutoShown = false;
	private BroadcastReceiver prizeInfoReceiver = new PrizeInfoReceiver(this);

	/**
	 * These three arrays are parallel to tabs, and index i in each describes tabs.get(i).
	 */
	private String[] carPlayTypeNames = { "猜冠军", "猜位置", "大小单双", "猜颜色" };
	private boolean[] playTypeChecked = { false, false, false, false };
	/**
	 * Filled by parsePrizeJson with the raw prize text for each tab code; entries stay empty when
	 * the response has nothing for that code.
	 */
	private String[] playTypeValues = { "", "", "", "" };
	/**
	 * While this stays blank, bindPopLink returns early and the popup's info row is never made
	 * visible or clickable.
	 */
	private String promptText = "";
	private String titleText = "";
	private String subtitleText = "";

	/**
	 * Each handler is built with this activity, so requests submitted later can report back to it.
	 */
	private Handler jiajiangHandler = new LuckyCarJiajiangHandler(this);
	private Handler extendSetHandler = new ExtendInfoHandler(this);
	private Handler trendHandler = new LuckyCarScrollHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉窗口标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.aicai_lottery_bet_lucky_car_center);
		// Also called from onDestroy, so each instance of this screen starts and ends with the
		// shared term control reset.
		BaseLuckyCarUI.resetTermControl();
		this.localActivityManager = getLocalActivityManager();
		lotteryType = LotteryCodes.LUCKY_CAR_RACE;
		activity = this;
		requestQueue = getRequestQueue();

		initTabs();

		LuckyCarTab initTab = tabs.get(0);

		// The first tab's title is shown until handleIntent or a popup choice replaces it.
		carTitleControl = (CenterTitleControl) this
				.findViewById(R.id.titleCtl);
		// 增加头部各个按钮
		carTitleControl.addBetX115TitleWithActions(initTab.title);
		carTitleControl.titleView.setOnClickListener(this);

		this.localActivityManager = getLocalActivityManager();
		container = (FrameLayout) findViewById(R.id.fr_container);

		carTrendPullDownView = (LuckyCarTrendPullDownView) findViewById(R.id.pulldownView);
		// The pull-down view gets the same request queue and the container that holds the child
		// activity's view.
		carTrendPullDownView.setup(getRequestQueue(), container);

		// This has to run after carTitleControl and container are set, because selectTab and openTab
		// use both.
		handleIntent(getIntent(), initTab);

		carBottomControl = (CenterBottomControl) this.findViewById(R.id.bottomCtl);
		// Bottom bar is set up for the first tab's code, whichever tab handleIntent opened.
		carBottomControl.initBottom(initTab.code, false);
		((LinearLayout.LayoutParams)carBottomControl.betButton.getLayoutParams()).gravity=Gravity.CENTER_VERTICAL;
		((LinearLayout.LayoutParams)carBottomControl.clearButton.getLayoutParams()).gravity=Gravity.CENTER_VERTICAL;
		
		
		((View) (carBottomControl.rootView.findViewById(R.id.ll_bottom_bar)))
				.setBackgroundResource(R.drawable.aicai_lottery_luckycar_bottombar);
				((View)((ViewGroup)carBottomControl.rootView).getChildAt(2))
				.setVisibility(View.GONE);
		// The bottom bar background is replaced and its third child is hidden.
		carBottomControl.infoText.setTextColor(Color.WHITE);
		
		

		playType = initTab.code;
		// The clear button is emptied and reused as the entry to the prize comparison screen.
		LinearLayout clearBtn = (LinearLayout) carBottomControl.clearButton;
		clearBtn.removeAllViews();
		clearBtn.setBackgroundResource(R.drawable.aicai_lottery_bet_luckycar_btn_prize_cmp);
		clearBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				BaseLuckyCarUI currentActivity = (BaseLuckyCarUI) localActivityManager.getCurrentActivity();
				String periodicalNum = "";
				try {
					// Keeps the term number from index 8 onward, so "abcdefgh1234" becomes "1234".
					// A missing term or a number shorter than 8 characters throws, is caught, and
					// leaves an empty issue number.
					periodicalNum = currentActivity.getCurrentTerm().getPeriodicalNum().substring(8);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The selected popup position goes in as a string under "type", and the shortened
				// issue number goes under "issueNo".
				AppUtils.startActivityWithTwoExtras(LuckyCarCenterUI.this,
						selectPlayTypePositon + "", "type", periodicalNum, "issueNo",
						PrizeCmpUI.class);
			}
		});

		// The bet button is emptied and given a single confirm button that runs the checks in
		// onConfirmBet.
		LinearLayout betBtn = (LinearLayout) carBottomControl.betButton;
		betBtn.removeAllViews();
		Button btnConfirm = new Button(this);
		btnConfirm.setGravity(Gravity.CENTER);
		btnConfirm.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		btnConfirm.setTextColor(getResources().getColorStateList(
				R.color.aicai_lottery_luckycar_btn_bet_txt));
		btnConfirm.setText("确定");
		btnConfirm.setBackgroundResource(R.drawable.aicai_lottery_bet_luckycar_btn_bet);
		btnConfirm.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				onConfirmBet();
			}
		});

		LinearLayout.LayoutParams confirmBtnLayoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		confirmBtnLayoutParams.gravity = Gravity.CENTER;
		betBtn.addView(btnConfirm, confirmBtnLayoutParams);

		setupClickListeners();
		// 加载奖金
		loadJiajiangInfo();
		// 加载扩展信息
		loadExtendSet();

		// 获取ListView
		rightListView = (ListView) findViewById(R.id.listRight);
		// 获取侧滑菜单的宽度，并且初始化滚动范围
		scrollOffset = AppConfig.lowScreenWidth * 70 / 160;

		bodyView = findViewById(R.id.fr_container);

		layoutInflater = LayoutInflater.from(activity);

		// Must come after carTrendPullDownView is assigned, because the first-launch branch calls
		// into it.
		autoShowTrend();
		
		// 拦截容器的触摸事件
		container.setOnTouchListener(new OnTouchListener()
		{
			public boolean onTouch(View v, MotionEvent event)
		{ 
			return true; 
		} 
		});
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// The helper's result is ignored, so every event still continues through normal dispatch
		// to the views.
		carTrendPullDownView.slideHelper.onTouch(container, event);
		return super.dispatchTouchEvent(event);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Registered on every resume and unregistered in onPause, so the receiver only gets
		// broadcasts while the screen is in the foreground.
		IntentFilter filter = new IntentFilter("action.luckycar.prize.info");
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(prizeInfoReceiver, filter);
		if (carTrendPullDownView != null
				&& carTrendPullDownView.slideHelper != null) {
			
			// A first-launch auto-show keeps the trend panel open; otherwise the panel is
			// collapsed on resume.
			if (!trendAutoShown) {
				carTrendPullDownView.slideHelper.reset();
			}
		}
		Log.d("lkf", "LuckyCarCenterUI: onresmue     "+ firstResume);
		// From the second resume on, the child currently shown is asked to reload its content.
		if (!firstResume) {
			((BaseLuckyCarUI) this.localActivityManager.getCurrentActivity()).refreshContent();
		}
		firstResume = false;
	}

	@Override
	public void onPause() {
		// Unregistered before super.onPause, which balances the registration in onResume.
		unregisterReceiver(prizeInfoReceiver);
		super.onPause();
	}

	/**
	 * This order must match carPlayTypeNames, playTypeChecked and playTypeValues, and popup
	 * positions index into this list. Index 0 is the default tab, and its code "701" is also
	 * hard-coded in handleIntent.
	 */
	private void initTabs() {
		tabs = new ArrayList<LuckyCarTab>();
		tabs.add(new LuckyCarTab("701", LuckyCarQ1.class, "猜冠军"));
		tabs.add(new LuckyCarTab("704", LuckyCarRx1.class, "猜位置"));
		tabs.add(new LuckyCarTab("711", LuckyCarDxds.class, "大小单双"));
		tabs.add(new LuckyCarTab("705", LuckyCarGuessColor.class, "猜颜色"));
	}

	public void onClick(View v) {
		if (v.getId() == carTitleControl.titleView.getId()) {
			this.onTitleClicked();
		}
	}

	private void onTitleClicked() {

	}

	/**
	 * 设置点击事件
	 */
	@Override
	public void setupClickListeners() {
		// 点击后，返回手机桌面
		carTitleControl.backImageButton
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Returns to the device home screen instead of closing this activity.
						returnToDesktop();
					}
				});
		// 点击显示侧滑菜单
		carTitleControl.rightImageButton
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						toggleRightList();
					}
				});
		// 点击头部改变彩种样式
		carTitleControl.jianImage
				.setImageResource(R.drawable.aicai_lottery_luckycar_jian1);
		carTitleControl.titleView.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// isPlayTypePopViewOpen stops a second popup opening while one is visible. The dismiss
				// listener clears it and restores the arrow.
				if (!isPlayTypePopViewOpen) {
					isPlayTypePopViewOpen = true;
					carTitleControl.jianImage
							.setImageResource(R.drawable.aicai_lottery_luckycar_jian2);
					// A new popup is built on each open, and the static getPopControl returns this
					// same instance for the rest of the block.
					popControl = new CommonPopControl(activity);
					getPopControl(LuckyCarCenterUI.this).popStyle = 1;
					// The popup receives the play-type names, the per-tab flags filled from the
					// prize response, and the currently selected position.
					getPopControl(LuckyCarCenterUI.this).showXyscPopup(carPlayTypeNames,
							playTypeChecked, 2, selectPlayTypePositon);
					getPopControl(LuckyCarCenterUI.this).infoView.setText(promptText);
					// titleText is passed as the url parameter and subtitleText as the lotteryId
					// parameter of bindPopLink.
					bindPopLink(
							getPopControl(LuckyCarCenterUI.this),
							getTitleText(LuckyCarCenterUI.this),
							getSubtitleText(LuckyCarCenterUI.this));
					getPopControl(LuckyCarCenterUI.this).showAsDropDown(
							(LinearLayout) v.getParent());
					getPopControl(LuckyCarCenterUI.this)
							.setOnDismissListener(new OnDismissListener() {
								@Override
								public void onDismiss() {
									isPlayTypePopViewOpen = false;
									carTitleControl.jianImage
											.setImageResource(R.drawable.aicai_lottery_luckycar_jian1);
								}
							});
					getPopControl(LuckyCarCenterUI.this)
							.setItemSelectedListener(
									new ItemSelectedListener() {
										@Override
										public void onItemSelected(
												int position, String title) {
											// Order: remember the position, update title and
											// playType, swap the child activity, then dismiss.
											// Dismissing runs the dismiss listener, which clears
											// the open flag and restores the arrow.
											selectPlayTypePositon = position;
											selectTab(position);
											switchTo(tabs.get(position));
											getPopControl(LuckyCarCenterUI.this).dismiss();
											popControl = null;
										}
									});
				}
			}
		});
	}

	/**
	 * Updates only playType and the title; the child activity is swapped separately by switchTo or
	 * openTab.
	 */
	private void selectTab(int position) {
		LuckyCarTab tab = tabs.get(position);
		playType = tab.code;
		carTitleControl.setTitle(tab.title);
	}

	public void loadJiajiangInfo() {
		// The response is parsed by ResponseParser and delivered to jiajiangHandler under request
		// code 18.
		String URL = CurrentTermBean.getjiajiangURL(lotteryType);
		RequestParams request = new RequestParams(activity, URL,
				new ResponseParser(), jiajiangHandler, 18);
		requestQueue.submit(request);
	}

	/**
	 * Keys of the JSON object are tab codes. For example, {"704":"..."} sets playTypeChecked[1]
	 * and playTypeValues[1], since "704" is tabs index 1. Missing or blank keys leave their slot
	 * as it was, and flags are never cleared back to false. Malformed JSON is caught, logged, and
	 * changes nothing.
	 */
	private void parsePrizeJson(String jsonStr) {
		try {
			JSONObject human = new JSONObject(jsonStr);
			for (int i = 0; i < tabs.size(); i++) {
				String code = tabs.get(i).code;
				String tabJson = human.optString(code);
				if (AppUtils.isNonBlank(tabJson)) {
					playTypeChecked[i] = true;
					playTypeValues[i] = tabJson;
				}
				AppUtils.logInfo(code + ":..."+playTypeChecked[i] + "..."+playTypeValues[i]);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void loadExtendSet() {
		String URL = BootConfigBean.getExtendSetUrl("29",
				lotteryType);
		// The extend-set response is parsed by RedactListParser and delivered to extendSetHandler
		// under request code 1.
		RequestParams request = new RequestParams(this, URL, new RedactListParser(),
				extendSetHandler, 1);
		requestQueue.submit(request);
	}

	/**
	 * On click, a non-blank lotteryId wins and navigates to that lottery. Only when it is blank
	 * does a non-blank url open WebviewUI with the url as an extra; if both are blank, the click
	 * does nothing.
	 */
	private void bindPopLink(CommonPopControl popControl, final String url,
			final String lotteryId) {
		if (popControl == null || popControl.infoView == null)
			return;
		if (!AppUtils.isNonBlank(promptText))
			return;

		popControl.infoView.setText(promptText);
		((LinearLayout) popControl.infoView.getParent()).setVisibility(View.VISIBLE);
		((LinearLayout) popControl.infoView.getParent())
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						if (AppUtils.isNonBlank(lotteryId)) {
							AppUtils.navigateToLottery(activity, lotteryId);
						} else {
							if (AppUtils.isNonBlank(url)) {
								Intent intent = new Intent();
								intent.putExtra("url", url);
								AppUtils.startActivityWithIntent(activity,
										intent, WebviewUI.class);
							}
						}
					}
				});
	}

	protected void switchTo(LuckyCarTab tab) {
		openTab(tab, null);
	}

	/**
	 * Only one child view is ever in the container, because any earlier one is removed before the
	 * new child's decor view is added.
	 */
	protected void openTab(LuckyCarTab tab, Bundle bundle) {
		if (container.getChildCount() > 0) {
			container.removeAllViews();
		}
		Intent intent = new Intent(getThisContext(), tab.activityClass);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

		if (bundle != null) {
			intent.putExtras(bundle);
			// Destroying the child under this tab code first makes the manager create it afresh
			// with the new extras, rather than reuse the running instance.
			localActivityManager.destroyActivity(tab.code, true);
		}

		Window window = localActivityManager.startActivity(tab.code, intent);
		container.addView(window.getDecorView());

		// The trend slide position is reset every time a tab is opened.
		if (carTrendPullDownView != null
				&& carTrendPullDownView.slideHelper != null) {
			carTrendPullDownView.slideHelper.reset();
		}
	}

	protected Context getThisContext() {
		return this;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only results for request code 0 that come back with data are handled.
		if (requestCode == 0 && data != null) {
			String tabId = data.getStringExtra("SUB_TYPE");
			String betItemName = data.getStringExtra("selBall");
			// "3 7" splits to ["3","7"] and gives bytes {3, 7}. An item that fails to parse, or
			// falls outside -128..127, is logged and left as 0.
			String[] items = betItemName.split(" ");
			if (items != null && items.length > 0) {
				byte[] selCarNo = new byte[items.length];
				for (int i = 0; i < items.length; i++) {
					try {
						selCarNo[i] = Byte.parseByte(items[i], 10);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				Bundle bundle = new Bundle();
				bundle.putByteArray("extraSelCarNo", selCarNo);
				// The probe tab holds only a code; indexOf matches it through equals on code, and
				// an unknown code falls back to index 0.
				LuckyCarTab tempTab = new LuckyCarTab(tabId);
				int tabIndex = tabs.indexOf(tempTab);
				if (tabIndex < 0)
					tabIndex = 0;

				LuckyCarTab tab = tabs.get(tabIndex);
				// The tab is reopened with the selected cars, then the position, playType and
				// title are brought in line with it.
				openTab(tab, bundle);
				selectPlayTypePositon = tabIndex;
				playType = tab.code;
				carTitleControl.setTitle(tab.title);
			}
		}
	}

	private void onConfirmBet() {

		BaseLuckyCarUI currentActivity = (BaseLuckyCarUI) localActivityManager.getCurrentActivity();
		CurrentTermBean currentTerm = currentActivity.getCurrentTerm();
		// A missing term or a blank term number stops the bet with a toast before any options are
		// read.
		if (currentTerm == null || !AppUtils.isNonBlank(currentTerm.getPeriodicalNum())) {
			AppUtils.showToast(this, "彩期未获取,请稍后");
			return;
		}
		
		ArrayList<String> optionsList = currentActivity.getBetOptions();
		// The child activity must report at least one bet option; the list is then handed to
		// BetConfirmUI under "inputValues".
		if (optionsList == null || optionsList.size() <= 0) {
			AppUtils.showToast(this, "请选择一注");
			return;
		}

		AppUtils.startActivityWithStringList(this, BetConfirmUI.class,
				"inputValues", optionsList);
	}

	@Override
	public List<HashMap<String, Object>> buildRightListData() {
		List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
		new HashMap<String, Object>();
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("txtName", "玩法\n介绍");
		map.put("toCalss", PlayInfoUI.class);// 将要跳转的.class
		list.add(map);
		return list;
	}

	@Override
	protected void onDestroy() {
		BaseLuckyCarUI.resetTermControl();
		super.onDestroy();
	}

	/**
	 * On the very first launch the stored value is empty, so it is set to "1", the panel is marked
	 * auto-shown, the trend builder is initialised and message 0 is posted after 100 ms. Every
	 * later launch posts message 2 at once instead.
	 */
	private void autoShowTrend() {
		String autoShowPref = AppUtils
				.getTrackPref(this, "LuckyCarTrendAuto");
		if ("".equals(autoShowPref)) {
			AppUtils.putTrackPref(this, "LuckyCarTrendAuto",
					"1");
			trendAutoShown = true;
			carTrendPullDownView.initTrendBuilder();
			this.trendHandler.sendEmptyMessageDelayed(0, 100);
		} else {
			this.trendHandler.sendEmptyMessage(2);
		}
	}

	/**
	 * With no SUB_TYPE extra, the first tab's activity is started directly under "701". Otherwise
	 * the tab for that code is selected and opened with the selected cars attached.
	 */
	private void handleIntent(Intent intent, LuckyCarTab initTab) {
		String tabId = intent.getStringExtra("SUB_TYPE");
		if (!AppUtils.isNonBlank(tabId)) {
			Intent qIntent = new Intent(this, initTab.activityClass);
			qIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			Window window = localActivityManager.startActivity("701", qIntent);
			container.addView(window.getDecorView());
		} else {
			String betItemName = intent.getStringExtra("selBall");
			byte[] selCarNo = null;
			// A blank selBall leaves selCarNo null, and that null array still goes into the
			// bundle. A parse failure partway through keeps the bytes already parsed and leaves
			// the rest as 0.
			if (AppUtils.isNonBlank(betItemName)) {
				try {
					String[] items = betItemName.split(" ");
					selCarNo = new byte[items.length];
					for (int i = 0; i < items.length; i++) {
						selCarNo[i] = Byte.parseByte(items[i], 10);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			Bundle bundle = new Bundle();
			bundle.putByteArray("extraSelCarNo", selCarNo);
			bundle.putString("extraSelBetItemName", betItemName);
			LuckyCarTab tempTab = new LuckyCarTab(tabId);
			int tabIndex = tabs.indexOf(tempTab);
			if (tabIndex < 0)
				tabIndex = 0;

			selectTab(tabIndex);
			selectPlayTypePositon = tabIndex;
			openTab(tabs.get(tabIndex), bundle);
		}
	}

	/**
	 * Pairs a play-type code with its child activity class and title. The one-argument constructor
	 * builds the code-only probe used with indexOf.
	 */
	static class LuckyCarTab {
		public String code;
		public String title;
		public Class<? extends Activity> activityClass;

		public LuckyCarTab(String code) {
			this.code = code;
		}

		public LuckyCarTab(String code,
				Class<? extends Activity> activityClass, String title) {
			this.code = code;
			this.activityClass = activityClass;
			this.title = title;
		}

		/**
		 * Equality looks only at code, which is what lets a code-only probe find the full tab in
		 * the list.
		 */
		@Override
		public boolean equals(Object o) {
			LuckyCarTab other = (LuckyCarTab) o;
			return this.code.equals(other.code);
		}
	}

	public static CenterBottomControl getBottomControl(LuckyCarCenterUI ui) {
		return ui.carBottomControl;
	}


	public static void bindPopLink(LuckyCarCenterUI ui, CommonPopControl popControl, String url, String lotteryId) {
		ui.bindPopLink(popControl, url, lotteryId);
		
		
	}

	public static void parsePrizeJson(LuckyCarCenterUI ui, String result) {
		ui.parsePrizeJson(result);
		
	}

	/**
	 * Returns the value it was given, not the previous one.
	 */
	public static boolean setTrendAutoShown(LuckyCarCenterUI ui, boolean shown) {
		ui.trendAutoShown = shown;
		return shown;
	}

	/**
	 * Returns the count after the subtraction.
	 */
	public static int subtractBetCount(LuckyCarCenterUI ui, int amount) {
		ui.betCount -= amount;
		return ui.betCount;
	}

	public static String setPromptText(LuckyCarCenterUI ui, String text) {
		ui.promptText = text;
		return text;
	}

	/**
	 * Returns the count after the addition.
	 */
	public static int addBetCount(LuckyCarCenterUI ui, int amount) {
		ui.betCount += amount;
		return ui.betCount;
	}

	public static String setTitleText(LuckyCarCenterUI ui, String text) {
		ui.titleText = text;
		return text;
	}

	/**
	 * Returns null whenever no popup has been built yet, and again after a popup item has been
	 * picked.
	 */
	public static CommonPopControl getPopControl(LuckyCarCenterUI ui) {
		return ui.popControl;
	}

	public static String setSubtitleText(LuckyCarCenterUI ui, String subtitle) {
		ui.subtitleText = subtitle;
		return subtitle;
	}

	public static String getTitleText(LuckyCarCenterUI ui) {
		return ui.titleText;
	}

	public static String getSubtitleText(LuckyCarCenterUI ui) {
		return ui.subtitleText;
	}

	public static int getBetCount(LuckyCarCenterUI ui) {
		return ui.betCount;

	}


	public static Handler getTrendHandler(LuckyCarCenterUI ui) {
		return ui.trendHandler;
		
	}

	public static LuckyCarTrendPullDownView getTrendPullDownView(LuckyCarCenterUI ui) {
		return ui.carTrendPullDownView;
	}

	public static FrameLayout getContainer(LuckyCarCenterUI ui) {
		return ui.container;
	}
}
