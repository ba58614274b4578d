/*
 * Shows a paged list of group-buy plans with three sort tabs, plus a grid of hmhr entries, for a
 * lottery type chosen from a title drop-down. onCreate builds the views and sends two requests
 * through netClient, each carrying its own Handler (listHandler or hmhrHandler). The static
 * accessors let code outside the instance read and set the dialogs, the result bean and the dialog
 * flags, and run processListResponse. Each tab keeps its own item cache and page counter, so
 * switching tabs reuses rows it already loaded, while choosing a lottery type or searching clears
 * all of them. Row views are cached per data item, and a row lets the user enter an amount, capped
 * at the remaining sum, and call followBuy.
 */
package com.garreno.android.ui.hm;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.garreno.android.data.bugtg.BugTgListInfoBean;
import com.garreno.android.data.bugtg.HmhrListitemBean;
import com.garreno.android.data.bugtg.PartBuyTgBean;
import com.garreno.android.ui.bet.BaseBetUI;
import com.garreno.android.ui.bet.PlayInfoUI;
import com.garreno.android.ui.control.CustomDialog;
import com.garreno.android.ui.control.CustomDropDown;
import com.garreno.android.ui.control.PullToRefreshView;
import com.garreno.android.ui.query.UserQueryUI;
import com.garreno.android.ui.user.LoginUI;
import com.garreno.android.ui.zx.WebviewUI;
import com.toucai.main.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import unnamed.ActivationManager;
import unnamed.AppConfig;
import unnamed.AppState;
import unnamed.AppUtils;
import unnamed.TrackAndAmountUtils;
import unnamed.BugTgListHandler;
import unnamed.ButtonTouchListener;
import unnamed.HMListLoadCallback;
import unnamed.HMListRefreshCallback;
import unnamed.HmhrListHandler;
import unnamed.LotteryCodes;
import unnamed.RequestParams;

/**
 * Acts as its own listener for tab clicks, drop-down choices and both header and footer
 * pull-to-refresh gestures.
 */
public class HMListUI extends BaseBetUI implements AdapterView.OnItemClickListener,
		CustomDropDown.DropDownItemListener, PullToRefreshView.FooterRefreshListener,
		PullToRefreshView.HeaderRefreshListener {

	private GridView tabGrid;
	private LayoutInflater inflater;
	private PullToRefreshView refreshView;
	private ListView hmListView;
	private HMListAdapter listAdapter;
	private ArrayList<HashMap<String, String>> tabData;
	private String tabCode;
	private String lotteryType;
	private TextView allHmhrView;
	private EditText accountEdit;
	private View searchLayout;
	private TextView titleView;
	private CustomDropDown dropDown;
	/**
	 * Rows the list adapter shows right now; they are either copied from one tab's cache or
	 * appended from each successful response.
	 */
	protected Vector<BugTgListInfoBean.BugTgListItem> listItems = new Vector<BugTgListInfoBean.BugTgListItem>();
	private BugTgListInfoBean listInfo;
	protected Vector<HmhrListitemBean.Hmhrlistitem> hmhrItems = new Vector<HmhrListitemBean.Hmhrlistitem>();
	/**
	 * Per-tab caches that appendListItems fills; a header refresh empties only the cache of the
	 * current tab, and resetAll empties all three.
	 */
	private Vector<BugTgListInfoBean.BugTgListItem> progressItems = new Vector<BugTgListInfoBean.BugTgListItem>();
	private Vector<BugTgListInfoBean.BugTgListItem> popularityItems = new Vector<BugTgListInfoBean.BugTgListItem>();
	private Vector<BugTgListInfoBean.BugTgListItem> overallItems = new Vector<BugTgListInfoBean.BugTgListItem>();
	private HmhrAdapter hmhrAdapter;
	private GridView hmhrGrid;
	private ProgressDialog hmhrDialog;
	private ProgressDialog listDialog;
	/**
	 * currentPage is copied from the current tab's counter before each request; a tab counter only
	 * advances after a response with the success code.
	 */
	private int currentPage = 1;
	private int progressPage = 1;
	private int popularityPage = 1;
	private int overallPage = 1;
	/**
	 * When true, the next list request shows a progress dialog and sets the flag back to false, so
	 * later page loads run without a dialog.
	 */
	private boolean needListDialog = true;
	private boolean needHmhrDialog = true;
	/**
	 * Set to true by typing non-blank text in the account field; while true, loadBugTgList adds
	 * the typed account to the request. Only a title click sets it back to false.
	 */
	private boolean searchActive = false;
	public static String extraFrom = "HM_FROM";
	public static String extraPlanNo = "plan_no";
	/**
	 * Preference key for the sort code, written together with the lottery type by readIntentParams
	 * and onPause.
	 */
	public final String sortPrefKey = "sp_hm_sort";
	/**
	 * Tab codes sent as the sort parameter; onItemClick maps tab positions 0, 1 and 2 to
	 * overallCode, progressCode and popularityCode.
	 */
	private final String overallCode = "1";
	private final String progressCode = "8";
	private final String popularityCode = "9";
	/**
	 * Horizontal offset that listLayout is scrolled by to reveal the side menu, set in initViews.
	 */
	private int menuScrollX = 0;
	private int tabIndex = 0;
	private ListView menuList;
	private SimpleAdapter menuAdapter;
	private View listLayout;
	private ArrayList<HashMap<String, String>> menuItems;
	private Button searchButton;
	private int expandedPos = 0;// 当前展开投注部分的item position
	/**
	 * 1000 means no row has touched its amount field; any other value is the position of the row
	 * whose field was touched last. That row stays expanded and gets focus again on rebind.
	 */
	private int focusPos = 1000;// record the edit text focus
	/**
	 * While true, rows expand only at expandedPos or focusPos; after the first manual toggle it is
	 * false and each row follows its item's sortOrder instead.
	 */
	private boolean firstLoad = true;

	/**
	 * Nine icons per record kind; renderRecordIcons uses a level n from 1 to 9 as index n - 1.
	 */
	private int jinGuanIcons[] = { R.drawable.aicai_lottery_jin_guan_1,
			R.drawable.aicai_lottery_jin_guan_2,
			R.drawable.aicai_lottery_jin_guan_3,
			R.drawable.aicai_lottery_jin_guan_4,
			R.drawable.aicai_lottery_jin_guan_5,
			R.drawable.aicai_lottery_jin_guan_6,
			R.drawable.aicai_lottery_jin_guan_7,
			R.drawable.aicai_lottery_jin_guan_8,
			R.drawable.aicai_lottery_jin_guan_9, };

	private int jinZhuanIcons[] = { R.drawable.aicai_lottery_jin_zhuan_1,
			R.drawable.aicai_lottery_jin_zhuan_2,
			R.drawable.aicai_lottery_jin_zhuan_3,
			R.drawable.aicai_lottery_jin_zhuan_4,
			R.drawable.aicai_lottery_jin_zhuan_5,
			R.drawable.aicai_lottery_jin_zhuan_6,
			R.drawable.aicai_lottery_jin_zhuan_7,
			R.drawable.aicai_lottery_jin_zhuan_8,
			R.drawable.aicai_lottery_jin_zhuan_9, };

	private int jinZuanIcons[] = { R.drawable.aicai_lottery_jin_zuan_1,
			R.drawable.aicai_lottery_jin_zuan_2,
			R.drawable.aicai_lottery_jin_zuan_3,
			R.drawable.aicai_lottery_jin_zuan_4,
			R.drawable.aicai_lottery_jin_zuan_5,
			R.drawable.aicai_lottery_jin_zuan_6,
			R.drawable.aicai_lottery_jin_zuan_7,
			R.drawable.aicai_lottery_jin_zuan_8,
			R.drawable.aicai_lottery_jin_zuan_9, };

	private int jinYbIcons[] = { R.drawable.aicai_lottery_jin_yb_1,
			R.drawable.aicai_lottery_jin_yb_2,
			R.drawable.aicai_lottery_jin_yb_3,
			R.drawable.aicai_lottery_jin_yb_4,
			R.drawable.aicai_lottery_jin_yb_5,
			R.drawable.aicai_lottery_jin_yb_6,
			R.drawable.aicai_lottery_jin_yb_7,
			R.drawable.aicai_lottery_jin_yb_8,
			R.drawable.aicai_lottery_jin_yb_9, };

	private int yingZhuanIcons[] = { R.drawable.aicai_lottery_ying_zhuan_1,
			R.drawable.aicai_lottery_ying_zhuan_2,
			R.drawable.aicai_lottery_ying_zhuan_3,
			R.drawable.aicai_lottery_ying_zhuan_4,
			R.drawable.aicai_lottery_ying_zhuan_5,
			R.drawable.aicai_lottery_ying_zhuan_6,
			R.drawable.aicai_lottery_ying_zhuan_7,
			R.drawable.aicai_lottery_ying_zhuan_8,
			R.drawable.aicai_lottery_ying_zhuan_9, };

	private int yingGuanIcons[] = { R.drawable.aicai_lottery_ying_guan_1,
			R.drawable.aicai_lottery_ying_guan_2,
			R.drawable.aicai_lottery_ying_guan_3,
			R.drawable.aicai_lottery_ying_guan_4,
			R.drawable.aicai_lottery_ying_guan_5,
			R.drawable.aicai_lottery_ying_guan_6,
			R.drawable.aicai_lottery_ying_guan_7,
			R.drawable.aicai_lottery_ying_guan_8,
			R.drawable.aicai_lottery_ying_guan_9, };

	private int yingZuanIcons[] = { R.drawable.aicai_lottery_ying_zuan_1,
			R.drawable.aicai_lottery_ying_zuan_2,
			R.drawable.aicai_lottery_ying_zuan_3,
			R.drawable.aicai_lottery_ying_zuan_4,
			R.drawable.aicai_lottery_ying_zuan_5,
			R.drawable.aicai_lottery_ying_zuan_6,
			R.drawable.aicai_lottery_ying_zuan_7,
			R.drawable.aicai_lottery_ying_zuan_8,
			R.drawable.aicai_lottery_ying_zuan_9, };

	private int yingYbIcons[] = { R.drawable.aicai_lottery_ying_yb_1,
			R.drawable.aicai_lottery_ying_yb_2,
			R.drawable.aicai_lottery_ying_yb_3,
			R.drawable.aicai_lottery_ying_yb_4,
			R.drawable.aicai_lottery_ying_yb_5,
			R.drawable.aicai_lottery_ying_yb_6,
			R.drawable.aicai_lottery_ying_yb_7,
			R.drawable.aicai_lottery_ying_yb_8,
			R.drawable.aicai_lottery_ying_yb_9, };

	/**
	 * Remembers the account of the last key search, so that a footer pull loads the next page of
	 * that same search rather than the plain list.
	 */
	private String footerQuery;
	private boolean footerLoading = false;

	/**
	 * Passed with every hmhr request made by loadHmhrList.
	 */
	private Handler hmhrHandler = new HMListLoadCallback(this, hostActivity);

	/**
	 * Static setter that stores the dialog on the given instance and returns it; the other static
	 * accessors below follow the same pattern for their own fields.
	 */
	public static ProgressDialog setHmhrDialog(HMListUI ui,
			ProgressDialog dialog) {
		ui.hmhrDialog = dialog;
		return dialog;
	}

	public static BugTgListInfoBean setListInfo(HMListUI ui,
			BugTgListInfoBean infoBean) {
		ui.listInfo = infoBean;
		return infoBean;
	}

	public static ProgressDialog setListDialog(HMListUI ui,
			ProgressDialog dialog) {
		ui.listDialog = dialog;
		return dialog;
	}

	public static boolean setNeedHmhrDialog(HMListUI ui, boolean need) {
		ui.needHmhrDialog = need;
		return need;
	}

	public static boolean setNeedListDialog(HMListUI ui, boolean need) {
		ui.needListDialog = need;
		return need;
	}

	public static PullToRefreshView getRefreshView(HMListUI ui) {
		return ui.refreshView;
	}

	public static ProgressDialog getHmhrDialog(HMListUI ui) {
		return ui.hmhrDialog;
	}

	/**
	 * Lets code outside the instance run processListResponse once listInfo has been set.
	 */
	public static void runListResponse(HMListUI ui) {
		ui.processListResponse();
	}

	/**
	 * Passed with every plan-list request, both plain and key search.
	 */
	private Handler listHandler = new HMListRefreshCallback(this, hostActivity);

	public static ProgressDialog getListDialog(HMListUI ui) {
		return ui.listDialog;
	}

	/**
	 * Order matters: readIntentParams must run before initViews, because initViews reads tabCode
	 * and updateTitle reads lotteryType. Both loads need the adapters that initViews creates.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.aicai_lottery_hm_list);

		setup();

		new ActivationManager(this).activate();

		readIntentParams();

		initViews();

		bindListeners();

		loadHmhrList();

		loadBugTgList();

		AppUtils.showGuideDialogOnce(hostActivity, "hmlist");

		AppUtils.trackEvent(hostActivity, AppConfig.defaultErrorCode);
	}

	/**
	 * With the extra, the given lottery type is used and saved together with the tab code under
	 * the same keys onPause writes. Without it, the default type is used; the tab starts as
	 * overallCode either way.
	 */
	public void readIntentParams() {
		String fromType = this.getIntent().getStringExtra(extraFrom);
		if (fromType != null) {
			lotteryType = fromType;
			tabCode = overallCode;// 默认综合排序
			TrackAndAmountUtils.putTrackValues(this, new String[] { "sp_hm_cz", sortPrefKey }, new String[] {
					lotteryType, tabCode });
		} else {		
			lotteryType = LotteryCodes.LOTTERY_CODE_01;
			tabCode = overallCode;// 默认综合排序
		}
	}

	public void initViews() {
		View hmView = this.findViewById(R.id.linearHM);
		hmView.setOnTouchListener(new ButtonTouchListener(this, hmView,
				true));
		// Two side-menu entries; their order matches the positions 0 and 1 handled by the menu
		// listener in bindListeners.
		menuItems = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> recordItem = new HashMap<String, String>();
		recordItem.put("itemTxt", "购彩\n记录");
		menuItems.add(recordItem);
		HashMap<String, String> playInfoItem = new HashMap<String, String>();
		playInfoItem.put("itemTxt", "玩法\n说明");
		menuItems.add(playInfoItem);
		// The offset is 70/160 of the low screen width; for example, a width of 480 gives 480 * 70
		// / 160 = 210 pixels.
		menuScrollX = AppConfig.lowScreenWidth * 70 / 160;
		listLayout = this.findViewById(R.id.linearHMList);
		menuList = (ListView) this.findViewById(R.id.listRight);

		// Tab
		tabGrid = (GridView) this.findViewById(R.id.tabGridView_HM);
		hmhrGrid = (GridView) this.findViewById(R.id.Hmhrgridview);
		inflater = LayoutInflater.from(this);
		// tabIndex only decides which tab TabAdapter draws as selected when the grid is first
		// built.
		if (tabCode.equals(progressCode)) {
			tabIndex = 1;
		} else if (tabCode.equals(popularityCode)) {
			tabIndex = 2;
		} else if (tabCode.equals(overallCode)) {
			tabIndex = 0;
		}

		tabGrid.setAdapter(new TabAdapter());
		tabGrid.setOnItemClickListener(this);
		tabGrid.requestFocusFromTouch();

		// init hmhrgridview
		hmhrAdapter = new HmhrAdapter();
		hmhrGrid.setAdapter(hmhrAdapter);

		// refresh
		hmListView = (ListView) this.findViewById(R.id.lvHM);
		listAdapter = new HMListAdapter();
		hmListView.setAdapter(listAdapter);
		refreshView = (PullToRefreshView) findViewById(R.id.refreshHM);

		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);

		accountEdit = (EditText) this.findViewById(R.id.etAccount);
		// Clears focus so the account field does not take focus when the screen opens.
		accountEdit.clearFocus();
		searchLayout = this.findViewById(R.id.linearSearch);
		allHmhrView = (TextView) this.findViewById(R.id.tvallhrlist);
		titleView = (TextView) this.findViewById(R.id.tvTitle);
		updateTitle();
		searchButton = (Button) this.findViewById(R.id.hmsearchbtn);

	}

	/**
	 * First repaints every visible tab as unselected, then marks the clicked one. onItemClick sets
	 * the backgrounds itself rather than changing tabIndex.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// reset bg
		for (int i = 0; i < tabGrid.getChildCount(); i++) {
			View tab = tabGrid.getChildAt(i);
			View tabImage = tab
					.findViewById(R.id.imgTabItem);
			tabImage.setBackgroundResource(R.drawable.aicai_lottery_hm_tab_up);
		}
		// set bg
		View selectedTab = view
				.findViewById(R.id.imgTabItem);

		selectedTab.setBackgroundResource(R.drawable.aicai_lottery_n_tab_sel);

		switch (position) {
		// Each case switches tabCode and clears the shown rows. If the tab's cache is empty it
		// loads from the network with a dialog; otherwise it copies the cache into listItems.
		// resetList keeps page counters, so the next footer pull goes on from the tab's stored
		// page.
		case 0:
			// default sort : ZONG_HE
			tabCode = overallCode;
			resetList();
			// clear
			listAdapter.notifyDataSetChanged();
			// read item list
			if (overallItems.isEmpty()) {
				// refresh
				needListDialog = true;
				loadBugTgList();
			} else {
				// show
				for (BugTgListInfoBean.BugTgListItem item : overallItems) {
					listItems.add(item);
				}
				// refresh
				listAdapter.notifyDataSetChanged();
			}
			break;
		case 1:
			tabCode = progressCode;
			resetList();
			// clear
			listAdapter.notifyDataSetChanged();
			// read item list
			if (progressItems.isEmpty()) {
				// refresh
				needListDialog = true;
				loadBugTgList();
			} else {
				// show
				for (BugTgListInfoBean.BugTgListItem item : progressItems) {
					listItems.add(item);
				}
				// refresh
				listAdapter.notifyDataSetChanged();
			}
			break;
		case 2:
			tabCode = popularityCode;
			resetList();
			// clear
			listAdapter.notifyDataSetChanged();
			// read item list
			if (popularityItems.isEmpty()) {
				// refresh
				needListDialog = true;
				loadBugTgList();
			} else {
				// show
				for (BugTgListInfoBean.BugTgListItem item : popularityItems) {
					listItems.add(item);
				}
				// refresh
				listAdapter.notifyDataSetChanged();
			}
			break;
		default:
			break;
		}

	}

	public void bindListeners() {
		// 菜单监听
		menuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Hides the side menu and scrolls the list back before leaving, so the screen is
				// not left shifted when the user returns.
				if (menuList != null && menuList.getVisibility() == View.VISIBLE) {
					menuList.setVisibility(View.GONE);
					listLayout.scrollTo(0, 0);
				}
				if (position == 0) {
					// 购彩记录
					if (AppUtils.isRespSuccess()) {
						AppUtils.startActivityByClass(HMListUI.this,
								UserQueryUI.class);
					} else {
						AppUtils.startActivityForResultWithExtra(hostActivity, "1", "LOGIN_BET",
								LoginUI.class, 2);
					}

				} else if (position == 1) {
					// 玩法说明
					AppUtils.startActivityWithExtra(hostActivity, "hmgd", "lotteryId",
							PlayInfoUI.class);
				}

			}

		});

		// 输入监听
		accountEdit.addTextChangedListener(new TextWatcher() {

			// Any non-blank text turns search on; clearing the text does not turn it off, only a
			// title click does.
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (!s.toString().trim().equals("") && s.toString().trim() != null) {
					searchActive = true;
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		searchButton.setOnTouchListener(new ButtonTouchListener(hostActivity,
				searchButton, true));

		allHmhrView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				AppUtils.startActivityWithExtra(HMListUI.this,
						lotteryType, "Gameid", HMhrListUI.class);

			}
		});

		// Opens a drop-down of 14 lottery names whose order matches cases 0 to 13 of
		// onDropDownItemClick. It also clears the search, and the arrow points up while the
		// drop-down is open and down again when it closes.
		titleView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				findViewById(R.id.ivJian)
						.setBackgroundResource(R.drawable.aicai_lottery_score_arrow_up);
				searchActive = false;
				accountEdit.setText("");
				dropDown = new CustomDropDown(HMListUI.this);
				dropDown.showItems(new String[] { "全部",
						"双色球", "大乐透", "福彩3D", "排列3",
						"排列5", "竞彩篮球", "竞彩足球", "北京单场", "任选9场",
						"胜负彩", "七乐彩", "七星彩", "胜负过关" }, 3);
				dropDown.setItemListener(HMListUI.this);
				int[] location = new int[2];
				findViewById(R.id.linearPop).getLocationInWindow(location);
				dropDown.showAsDropDown((View) titleView.getParent());
				dropDown.setOnDismissListener(new PopupWindow.OnDismissListener() {

					@Override
					public void onDismiss() {
						findViewById(R.id.ivJian)
								.setBackgroundResource(R.drawable.aicai_lottery_score_arrow_down);
					}
				});
			}
		});

	}

	/**
	 * Maps the lottery code to a title; a code that none of the branches match leaves the title
	 * text as it is.
	 */
	public void updateTitle() {
		if (lotteryType.equalsIgnoreCase(LotteryCodes.LOTTERY_CODE_01)) {
			titleView.setText("合买跟单--全部");
		} else if (lotteryType.equalsIgnoreCase(LotteryCodes.DOUBLE_COLOR_BALL)) {
			titleView.setText("合买跟单--双色球");
		} else if (lotteryType.equalsIgnoreCase(LotteryCodes.DA_LE_TOU)) {
			titleView.setText("合买跟单--大乐透");
		} else if (lotteryType.equalsIgnoreCase(LotteryCodes.FC_3D)) {
			titleView.setText("合买跟单--福彩3D");
		} else if (lotteryType.equalsIgnoreCase(LotteryCodes.PAI_LIE_3)) {
			titleView.setText("合买跟单--排列3");
		} else if (lotteryType.equalsIgnoreCase(LotteryCodes.PAI_LIE_5)) {
			titleView.setText("合买跟单--排列5");
		} else if (lotteryType.equalsIgnoreCase(LotteryCodes.LAN_CAI)) {
			titleView.setText("合买跟单--竞篮");
		} else if (lotteryType.equalsIgnoreCase(LotteryCodes.JING_CAI_ZU_QIU)) {
			titleView.setText("合买跟单--竞足");
		} else if (lotteryType.equalsIgnoreCase(LotteryCodes.BEIJING_SINGLE)) {
			titleView.setText("合买跟单--北单");
		} else if (lotteryType.equalsIgnoreCase(LotteryCodes.REN_XUAN_9)) {
			titleView.setText("合买跟单--任选9场");
		} else if (lotteryType.equalsIgnoreCase(LotteryCodes.SHENG_FU_CAI)) {
			titleView.setText("合买跟单--胜负彩");
		} else if (lotteryType.equalsIgnoreCase(LotteryCodes.QI_LE_CAI)) {
			titleView.setText("合买跟单--七乐彩");
		} else if (lotteryType.equalsIgnoreCase(LotteryCodes.QI_XING_CAI)) {
			titleView.setText("合买跟单--七星彩");
		} else if (lotteryType.equalsIgnoreCase(LotteryCodes.SHENG_FU_GUO_GUAN)) {
			titleView.setText("合买跟单--胜负过关");
		}
	}

	/**
	 * Every case follows the same steps: reset all lists and pages, set the lottery type, reload
	 * both lists and set the title. needListDialog is set first so the plan-list request shows a
	 * dialog.
	 */
	@Override
	public void onDropDownItemClick(int position) {
		needListDialog = true;
		switch (position) {
		case 0:
			resetAll();// 重置
			lotteryType = LotteryCodes.LOTTERY_CODE_01;
			loadBugTgList();
			loadHmhrList();
			titleView.setText("合买跟单--全部");
			break;
		case 1:
			resetAll();
			lotteryType = LotteryCodes.DOUBLE_COLOR_BALL;
			loadBugTgList();
			loadHmhrList();
			titleView.setText("合买跟单--双色球");
			break;
		case 2:
			resetAll();
			lotteryType = LotteryCodes.DA_LE_TOU;
			loadBugTgList();
			loadHmhrList();
			titleView.setText("合买跟单--大乐透");
			break;
		case 3:
			resetAll();
			lotteryType = LotteryCodes.FC_3D;
			loadBugTgList();
			loadHmhrList();
			titleView.setText("合买跟单--福彩3D");
			break;
		case 4:
			resetAll();
			lotteryType = LotteryCodes.PAI_LIE_3;
			loadBugTgList();
			loadHmhrList();
			titleView.setText("合买跟单--排列3");
			break;
		case 5:
			resetAll();
			lotteryType = LotteryCodes.PAI_LIE_5;
			loadBugTgList();
			loadHmhrList();
			titleView.setText("合买跟单--排列5");
			break;
		case 6:
			resetAll();
			lotteryType = LotteryCodes.LAN_CAI;
			loadBugTgList();
			loadHmhrList();
			titleView.setText("合买跟单--竞篮");
			break;
		case 7:
			resetAll();
			lotteryType = LotteryCodes.JING_CAI_ZU_QIU;
			loadBugTgList();
			loadHmhrList();
			titleView.setText("合买跟单--竞足");
			break;
		case 8:
			resetAll();
			lotteryType = LotteryCodes.BEIJING_SINGLE;
			loadBugTgList();
			loadHmhrList();
			titleView.setText("合买跟单--北单");
			break;
		case 9:
			resetAll();
			lotteryType = LotteryCodes.REN_XUAN_9;
			loadBugTgList();
			loadHmhrList();
			titleView.setText("合买跟单--任选9场");
			break;
		case 10:
			resetAll();
			lotteryType = LotteryCodes.SHENG_FU_CAI;
			loadBugTgList();
			loadHmhrList();
			titleView.setText("合买跟单--胜负彩");
			break;
		case 11:
			resetAll();
			lotteryType = LotteryCodes.QI_LE_CAI;
			loadBugTgList();
			loadHmhrList();
			titleView.setText("合买跟单--七乐彩");
			break;
		case 12:
			resetAll();
			lotteryType = LotteryCodes.QI_XING_CAI;
			loadBugTgList();
			loadHmhrList();
			titleView.setText("合买跟单--七星彩");
			break;
		case 13:
			resetAll();
			lotteryType = LotteryCodes.SHENG_FU_GUO_GUAN;
			loadBugTgList();
			loadHmhrList();
			titleView.setText("合买跟单--胜负过关");
			break;
		default:
			break;
		}

	}

	/**
	 * Posted to the view's queue so it runs after the current gesture. Only the current tab's
	 * counter and cache restart from page 1, and the other tabs keep what they hold.
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		refreshView.post(new Runnable() {
			@Override
			public void run() {
				if (tabCode.equals(progressCode)) {
					progressPage = 1;
					progressItems.clear();
				} else if (tabCode.equals(popularityCode)) {
					popularityPage = 1;
					popularityItems.clear();
				} else if (tabCode.equals(overallCode)) {
					overallPage = 1;
					overallItems.clear();
				}
				resetList();
				loadBugTgList();
			}
		});
	}

	/**
	 * footerLoading is true only after loadBugTgListByKey, so a footer pull continues a key search
	 * when one was the last load.
	 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		refreshView.post(new Runnable() {
			@Override
			public void run() {
				if (footerLoading) {
					loadBugTgListByKey(footerQuery);
				} else {
					loadBugTgList();
				}
			}
		});
	}

	// 重置List集合相关数据
	private void resetList() {
		if (listInfo != null) {
			listInfo = null;
		}
		if (listItems != null) {
			listItems.clear();
		}
		firstLoad = true;
		footerLoading = false;
		expandedPos = 0;
		focusPos = 1000;
		viewCache.clear();
		listAdapter.notifyDataSetChanged();
	}

	// 重置所有集合相关数据
	private void resetAll() {
		if (listInfo != null) {
			listInfo = null;
		}

		if (listItems != null) {
			listItems.clear();
		}

		if (progressItems != null) {
			progressItems.clear();
		}

		if (popularityItems != null) {
			popularityItems.clear();
		}

		if (overallItems != null) {
			overallItems.clear();
		}

		firstLoad = true;
		footerLoading = false;
		expandedPos = 0;
		focusPos = 1000;

		currentPage = 1;
		progressPage = 1;
		popularityPage = 1;
		overallPage = 1;
		viewCache.clear();
		listAdapter.notifyDataSetChanged();
	}

	/**
	 * Requests 10 items of the current tab's page. A plain load clears footerLoading, so later
	 * footer pulls stop following an earlier key search.
	 */
	protected void loadBugTgList() {
		footerLoading = false;
		if (tabCode.equals(progressCode)) {
			currentPage = progressPage;
		} else if (tabCode.equals(popularityCode)) {
			currentPage = popularityPage;
		} else if (tabCode.equals(overallCode)) {
			currentPage = overallPage;
		}

		String url;
		// With search on, the trimmed account text and the flag "0" are added; loadBugTgListByKey
		// uses the same builder with flag "1".
		if (searchActive) {
			url = BugTgListInfoBean.getBugTgListURL(lotteryType, tabCode,
					String.valueOf(currentPage), String.valueOf(10),
					accountEdit.getText().toString().trim(), "0");
		} else {
			url = BugTgListInfoBean.getBugTgListURL(lotteryType, tabCode,
					String.valueOf(currentPage), String.valueOf(10));
		}
		if (needListDialog) {
			listDialog = ProgressDialog.show(this, "",
					getString(R.string.aicai_lottery_connection), true, true);
			needListDialog = false;
		}

		BugTgListHandler eventHandler = new BugTgListHandler();
		RequestParams aicaiRequestParams = new RequestParams(this, url,
				eventHandler, listHandler, 11);
		// A failure during submit is printed and dropped, so no dialog or toast reports it here.
		try {
			netClient.submit(aicaiRequestParams);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// 查询单个用户
	protected void loadBugTgListByKey(String key) {

		footerLoading = true;
		footerQuery = key;

		if (tabCode.equals(progressCode)) {
			currentPage = progressPage;
		} else if (tabCode.equals(popularityCode)) {
			currentPage = popularityPage;
		} else if (tabCode.equals(overallCode)) {
			currentPage = overallPage;
		}

		String url = BugTgListInfoBean.getBugTgListURL(lotteryType, tabCode,
				String.valueOf(currentPage), String.valueOf(10), key, "1");

		if (needListDialog) {
			listDialog = ProgressDialog.show(this, "",
					getString(R.string.aicai_lottery_connection), true, true);
			needListDialog = false;
		}

		BugTgListHandler eventHandler = new BugTgListHandler();
		RequestParams aicaiRequestParams = new RequestParams(this, url,
				eventHandler, listHandler, 11);
		netClient.submit(aicaiRequestParams);
	}

	/**
	 * Asks for 5 hmhr entries. The page number is taken from the current tab's page counter, the
	 * same way the plan list picks its page.
	 */
	protected void loadHmhrList() {
		if (tabCode.equals(progressCode)) {
			currentPage = progressPage;
		} else if (tabCode.equals(popularityCode)) {
			currentPage = popularityPage;
		} else if (tabCode.equals(overallCode)) {
			currentPage = overallPage;
		}

		String url = HmhrListitemBean.getHmhrlistInfo(currentPage, 5,
				lotteryType);

		// Like the list dialog, this one is shown only while needHmhrDialog is true and then the
		// flag is cleared.
		if (needHmhrDialog) {
			hmhrDialog = ProgressDialog.show(this, "",
					getString(R.string.aicai_lottery_connection), true, true);
			needHmhrDialog = false;
		}

		RequestParams aicaiRequestParams = new RequestParams(hostActivity, url,
				new HmhrListHandler(), hmhrHandler,
				12);

		netClient.submit(aicaiRequestParams);

	}

	/**
	 * Set from outside the instance before handleHmhrResult runs; a null value is treated as a
	 * network failure.
	 */
	public HmhrListitemBean hmhrResult;

	/**
	 * On the success code the grid is filled. On 9999, or on a null result, a toast is shown and
	 * currentPage steps back one without going below 1 (for example 3 becomes 2 and 1 stays 1).
	 * Any other code does nothing.
	 */
	public void handleHmhrResult() {
		if (hmhrResult != null) {
			String statusCode = hmhrResult.getRespCode();
			if (statusCode.equalsIgnoreCase(AppConfig.statusCode0000)) {
				showHmhrList();
			} else if (statusCode.equalsIgnoreCase(AppConfig.statusCode9999)) {
				AppUtils.showToast(hostActivity, "网络连接错误,获取数据失败");
				currentPage = (currentPage != 1 ? --currentPage : 1);
			}
		} else {
			AppUtils.showToast(hostActivity, "网络连接错误,请稍候再试...");
			currentPage = (currentPage != 1 ? --currentPage : 1);

		}

	}

	/**
	 * The items are replaced rather than appended. The grid is only resized when the page has rows,
	 * and is notified either way.
	 */
	private void showHmhrList() {
		hmhrItems.clear();
		hmhrItems.addAll(hmhrResult.list);
		if (hmhrItems.size() > 0) {
			// 计算宽度
			android.widget.LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					(AppConfig.screenWidth - 8) * 5,
					LinearLayout.LayoutParams.FILL_PARENT);
			hmhrGrid.setLayoutParams(params);
			hmhrGrid.setColumnWidth(AppConfig.screenWidth - 23);
			hmhrGrid.setHorizontalSpacing(13);
			hmhrGrid.setStretchMode(GridView.NO_STRETCH);
			hmhrGrid.setNumColumns(5);
		}
		hmhrAdapter.notifyDataSetChanged();
	}

	/**
	 * On the success code, items are appended and the tab's counter advances, even when the page
	 * came back empty. On 9999 the server's message is shown. A null listInfo shows the network
	 * error toast, and any other code does nothing.
	 */
	private void processListResponse() {
		if (listInfo != null) {
			String statusCode = listInfo.getRespCode();
			if (statusCode.equalsIgnoreCase(AppConfig.statusCode0000)) {
				appendListItems();
				if (tabCode.equals(progressCode)) {
					progressPage++;
				} else if (tabCode.equals(popularityCode)) {
					popularityPage++;
				} else if (tabCode.equals(overallCode)) {
					overallPage++;
				}
			} else if (statusCode.equalsIgnoreCase(AppConfig.statusCode9999)) {
				AppUtils.showToast(this, listInfo.getRespMesg());
			}
		} else {
			AppUtils.showToast(this, getString(R.string.aicai_lottery_NET_ERROR));
		}

	}

	/**
	 * The response is added to the shown rows and, only when it added something, to the current
	 * tab's cache. An empty page shows the no-data toast only when it is page 1, judged by the
	 * currentPage copied before the request.
	 */
	private void appendListItems() {
		int oldCount = listItems.size();
		listItems.addAll(listInfo.getItemList());
		int newCount = listItems.size();
		if (newCount - oldCount > 0) {
			if (tabCode.equals(progressCode)) {
				progressItems.addAll(listInfo.getItemList());
			} else if (tabCode.equals(popularityCode)) {
				popularityItems.addAll(listInfo.getItemList());
			} else if (tabCode.equals(overallCode)) {
				overallItems.addAll(listInfo.getItemList());
			}
			listAdapter.notifyDataSetChanged();
		} else {
			if (currentPage == 1) {
				AppUtils.showToast(this, getString(R.string.aicai_lottery_NO_DATA));
			}
		}

	}

	/**
	 * Three fixed tab labels, in the order onItemClick handles as positions 0, 1 and 2. getView
	 * inflates a new view every time and ignores convertView.
	 */
	class TabAdapter extends BaseAdapter {
		ArrayList<String> tabNames = new ArrayList<String>();

		public TabAdapter() {
			tabNames.add("综合排序");
			tabNames.add("进度排序");
			tabNames.add("人气排序");
		}

		@Override
		public int getCount() {
			return tabNames.size();
		}

		@Override
		public Object getItem(int position) {
			return tabNames.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LinearLayout tab = (LinearLayout) inflater.inflate(
					R.layout.aicai_lottery_hm_tab_item, null);
			TextView tabNameTextView = (TextView) tab
					.findViewById(R.id.imgTabItem);
			tabNameTextView.setText(tabNames.get(position));
			if (position == tabIndex) {
				tabNameTextView
						.setBackgroundResource(R.drawable.aicai_lottery_n_tab_sel);
			}
			return tab;
		}

	}

	/**
	 * The View holder
	 */
	public final class ListItemHolder {
		public TextView progressText;
		public ProgressBar progressBar;
		public TextView initiatorText;
		public TextView itemText;
		public TextView recordText;
		public TextView amountText;
		public EditText remainEdit;
		public TextView totalText;
		public TextView ishrText;
		public TextView jjzjText;
		public LinearLayout recordLayout;
		public RelativeLayout leftLayout;
		public RelativeLayout rightLayout;
		public LinearLayout downLayout;
		public LinearLayout downRightLayout;
		public LinearLayout upLayout;
		public Button followAllButton;
		public Button buyButton;
		public TextView detailText;
		public TextView profitBaoText;
		public TextView tcText;

	}

	/**
	 * Adapter that caches one view per data item
	 */
	public class CachedViewAdapter extends BaseAdapter {

		@Override
		public void notifyDataSetChanged() {
			try {
				super.notifyDataSetChanged();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public int getCount() {
			return 0;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		public View createItemView(BugTgListInfoBean.BugTgListItem data, int index) {
			return null;
		}

		public void bindItem(Object data, View cachedView, int index) {

		}

		/**
		 * Looks up the view by the data object (a HashMap, so items equal by equals/hashCode share
		 * one view). On a miss it creates and stores a view, then binds it on every call.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View cachedView = null;
			Object data = listItems.elementAt(position);

			cachedView = getCachedView(data);
			if (cachedView == null) {
				if (data instanceof BugTgListInfoBean.BugTgListItem) {
					cachedView = createItemView((BugTgListInfoBean.BugTgListItem) data, position);

				}
				cacheView(data, cachedView);

			}

			if (data instanceof BugTgListInfoBean.BugTgListItem) {
				bindItem(data, cachedView, position);
			}
			return cachedView;
		}

		protected void cacheView(Object data, View cachedView) {
			viewCache.put(data, cachedView);
		}

		public View getCachedView(Object data) {
			return viewCache.get(data);
		}

	}

	/**
	 * Keyed by list item; resetList and resetAll clear it whenever listItems is cleared.
	 */
	public HashMap<Object, View> viewCache = new HashMap<Object, View>();


	public class HMListAdapter extends CachedViewAdapter {
		
		@Override
		public int getCount() {
			return listItems.size();
		}

		@Override
		public Object getItem(int position) {
			return listItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Inflates a fresh row for each item and attaches a holder as its tag; bindItem depends on
		 * that tag being present.
		 */
		@Override
		public View createItemView(BugTgListInfoBean.BugTgListItem data, int position) {
			View convertView = null;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.aicai_lottery_hm_list_item, null);
			}
			ListItemHolder holder = new ListItemHolder();
			holder.progressText = (TextView) convertView
					.findViewById(R.id.tvProgress);
			holder.progressBar = (ProgressBar) convertView
					.findViewById(R.id.progressBarTen);
			holder.initiatorText = (TextView) convertView
					.findViewById(R.id.tvInitiator);
			holder.itemText = (TextView) convertView
					.findViewById(R.id.tvHMITEM_CZ);
			holder.recordText = (TextView) convertView
					.findViewById(R.id.tvRecord);
			holder.amountText = (TextView) convertView
					.findViewById(R.id.tvAmount);
			holder.remainEdit = (EditText) convertView
					.findViewById(R.id.hmitem_shengyu);
			holder.recordLayout = (LinearLayout) convertView
					.findViewById(R.id.linearRecord);
			holder.upLayout = (LinearLayout) convertView
					.findViewById(R.id.hmitem_up_layout);

			holder.leftLayout = (RelativeLayout) convertView
					.findViewById(R.id.hmlist_item_left);
			holder.rightLayout = (RelativeLayout) convertView
					.findViewById(R.id.hmlist_item_right);
			holder.downLayout = (LinearLayout) convertView
					.findViewById(R.id.hmitem_downshow_layout);
			holder.downRightLayout = (LinearLayout) convertView
					.findViewById(R.id.hmitem_downshow_layout_right);
			holder.totalText = (TextView) convertView
					.findViewById(R.id.hmitem_total);
			holder.ishrText = (TextView) convertView.findViewById(R.id.tvishr);
			holder.jjzjText = (TextView) convertView.findViewById(R.id.tvjjzj);
			holder.profitBaoText = (TextView) convertView.findViewById(R.id.tvProgressbao);
			holder.detailText = (TextView) convertView.findViewById(R.id.hm_item_detail);
			holder.followAllButton = (Button) convertView
					.findViewById(R.id.hmitem_quanbao);
			holder.buyButton = (Button) convertView
					.findViewById(R.id.hmitem_goumai);
			holder.tcText = (TextView) convertView
					.findViewById(R.id.tvhmitem_tc);
			convertView.setTag(holder);
			return convertView;

		}

		/**
		 * Runs on every getView, so every text, visibility and listener is set again on each bind.
		 * The expansion rule by position comes first, and the firstLoad check further down may
		 * override it.
		 */
		@Override
		public void bindItem(Object data, final View cachedView, final int position) {

			if (data instanceof BugTgListInfoBean.BugTgListItem) {
				final ListItemHolder holder = (ListItemHolder) cachedView
						.getTag();
				final BugTgListInfoBean.BugTgListItem item = (BugTgListInfoBean.BugTgListItem) data;
				String account = item.getAccount();
				if (position == expandedPos || position == focusPos) {
					holder.downLayout.setVisibility(View.VISIBLE);
				} else {
					holder.downLayout.setVisibility(View.GONE);
				}

				holder.itemText.setText(account);
				holder.initiatorText.setText(maskPhone(item
						.getNickname()));
				// The trimmed value is shown with a percent sign and parsed as the bar's progress;
				// for example "45" shows "45%" and sets the bar to 45.
				String progress = item.getStreet().trim();
				holder.progressText.setText(progress);
				holder.progressText.append("%");
				holder.progressBar.setProgress(Integer.parseInt(progress));
				holder.amountText.setText(item.getLandline());

				renderRecordIcons(item.getCity(), holder.recordLayout,
						holder.recordText);
				holder.remainEdit.setHint("剩余" + item.getZip() + "元");
				// Brings back the amount saved in the item's note by the text watcher below, so a
				// rebound row shows what the user typed.
				holder.remainEdit.setText(item.getNote());
				// "0" or blank shows a single space, "全保" is shown after a plus sign, and any
				// other value v shows "+v%保"; for example "20" gives "+20%保".
				if ("0".equals(item.getName().trim())
						|| !AppUtils.isNonBlank(item.getName())) {
					holder.profitBaoText.setText(" ");
				} else if ("全保".equals(item.getName().trim())) {
					holder.profitBaoText.setText("+" +item.getName());
				} else {
					holder.profitBaoText.setText("+" + item.getName() +"%保");
				}

				// "0元" or blank hides this text; any other value is shown as it is.
				if ("0元".equals(item.getEmail().trim())
						|| !AppUtils.isNonBlank(item.getEmail().trim())) {
					holder.jjzjText.setVisibility(View.GONE);
				} else {
					holder.jjzjText.setText(item.getEmail());
				}

				// The value "无提成" is shown as it is; any other value v is shown as "提成v%".
				if ("无提成".equals(item.getPhone())) {
					holder.tcText.setText(item.getPhone());
				} else {
					holder.tcText.setText("提成" + item.getPhone() + "%");
				}

				if ("0".equals(item.getOwner())) {
					holder.ishrText.setVisibility(View.GONE);
				} else {
					holder.ishrText.setVisibility(View.VISIBLE);
				}

				// After any manual toggle, the expansion follows the item's sortOrder ("0"
				// collapsed, anything else expanded), which the left-side touch handler writes.
				if (!firstLoad) {
					if ("0".equals(item.getSortOrder())) {
						holder.downLayout.setVisibility(View.GONE);
					} else {
						holder.downLayout.setVisibility(View.VISIBLE);
					}
				}

				// Opens the plan detail screen, passing the item's getBirthday value under
				// extraPlanNo and its getEmail value under "PROFIT"; the right side of the row
				// below does the same.
				holder.detailText.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						AppUtils.startActivityWithTwoExtras(HMListUI.this, item.getBirthday(),extraPlanNo, item.getEmail(),"PROFIT" ,HMDetailUI.class);
					}

				});

				holder.rightLayout.setOnTouchListener(new View.OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if (event.getAction() == MotionEvent.ACTION_UP) {
							AppUtils.startActivityWithTwoExtras(HMListUI.this, item.getBirthday(), extraPlanNo, item.getEmail(),
									"PROFIT" , HMDetailUI.class);

						}
						// Consumes every touch event so the list row itself never gets the click.
						return true;
					}
				});

				// Toggles the lower panel and saves the new state in the item's sortOrder, so a
				// rebind or a scroll keeps it. It also clears focusPos and sets firstLoad to
				// false, which switches every row to the sortOrder rule.
				holder.leftLayout.setOnTouchListener(new View.OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if (event.getAction() == MotionEvent.ACTION_UP) {
							if (holder.downLayout.getVisibility() == View.VISIBLE) {
								holder.downLayout.setVisibility(View.GONE);
								item.setSortOrder("0");
							} else {
								holder.downLayout.setVisibility(View.VISIBLE);
								item.setSortOrder("1");
							}
							focusPos = 1000;
							firstLoad = false;
						}
						return true;
					}
				});

				holder.downRightLayout
						.setOnTouchListener(new ButtonTouchListener(hostActivity,
								holder.downRightLayout, true));

				// EditText 与 onTouch 实现相关
				holder.remainEdit.setOnTouchListener(new View.OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if (event.getAction() == MotionEvent.ACTION_UP) {
							focusPos = position;
						}
						return false;
					}
				});
				holder.remainEdit.addTextChangedListener(new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {

					}

					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {

					}

					// Caps the typed amount at the remaining value: with a remaining 50, typing 80
					// sets the text to 50 and the total to 50. The setText inside the watcher runs
					// it again, and since 50 is not more than 50 the second pass stops.
					// Non-numeric text fails to parse and the total stays as it was, while empty
					// text sets the total to "0".
					@Override
					public void afterTextChanged(Editable s) {
						if (AppUtils.isNonBlank(holder.remainEdit.getText()
								.toString())) {
							try {
								if (Integer.parseInt(holder.remainEdit
										.getText().toString()) > Integer
										.parseInt(item.getZip())) {
									holder.remainEdit
											.setText(item.getZip());
									holder.totalText.setText(item.getZip());// 刷新
								} else {
									holder.totalText.setText(holder.remainEdit
											.getText().toString());// 刷新
								}
							} catch (Exception e) {

							}

						} else {
							holder.totalText.setText("0");
						}
						// Saves the text in the item's note whatever branch ran above, so the next
						// bind can restore it.
						item.setNote(holder.remainEdit.getText().toString());
					}
				});

				// Focus is cleared on every bind and given back only to the row at focusPos, so
				// after a redraw only the last touched amount field holds focus.
				holder.remainEdit.clearFocus();
				if (position == focusPos) {
					holder.remainEdit.requestFocus();
				}

				// Fills the field with the whole remaining amount; the text watcher then copies it
				// into the total.
				holder.followAllButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						holder.remainEdit.setText(item.getZip());
					}
				});
				holder.buyButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// A total of "0" means no valid amount was entered; otherwise the
						// remaining value is passed as the upper limit that followBuy checks
						// against.
						if ("0".equals(holder.totalText.getText().toString())) {
							AppUtils.showToast(hostActivity, "请输入购买金额");
						} else {
							followBuy(holder.totalText.getText().toString(),
									item.getBirthday(), Integer.parseInt(item
											.getZip()));
						}

					}
				});
			}
		}

	}

	/**
	 * record holds tokens such as "jin_guan_3#ying_yb_1". Each token's first two "_" parts pick an
	 * icon array and its third part n picks index n - 1, so this example adds jinGuanIcons[2] and
	 * then yingYbIcons[0]. A token with an unknown prefix adds nothing.
	 */
	private void renderRecordIcons(String record, LinearLayout parentLinearLayout,
			TextView tempTextView) {

		// The row view is cached and bound again on every getView, so old icons are removed first
		// to keep them from piling up.
		parentLinearLayout.removeAllViews();
		// A null or empty record shows a single placeholder entry with text instead of icons.
		if (record == null || record.length() == 0) {
			LinearLayout itemLinearLayout = (LinearLayout) inflater.inflate(
					R.layout.aicai_lottery_hm_record_item, null);
			TextView itemTextView = (TextView) itemLinearLayout
					.findViewById(R.id.imgRecordItem);
			itemTextView.setText("该用户暂无战绩，助他一把擒大奖");
			parentLinearLayout.addView(itemLinearLayout);
			return;
		}

		String records[] = record.split("#");
		for (int index = 0; index < records.length; index++) {
			String[] parts = records[index].split("_");
			String childCode = parts[0] + "_" + parts[1] + "_";
			String value = parts[2];

			if (childCode.equalsIgnoreCase("jin_guan_")) {
				addRecordIcon(jinGuanIcons[Integer.parseInt(value) - 1],
						parentLinearLayout, tempTextView);
			} else if (childCode.equalsIgnoreCase("jin_zhuan_")) {
				addRecordIcon(jinZhuanIcons[Integer.parseInt(value) - 1],
						parentLinearLayout, tempTextView);
			} else if (childCode.equalsIgnoreCase("jin_zuan_")) {
				addRecordIcon(jinZuanIcons[Integer.parseInt(value) - 1],
						parentLinearLayout, tempTextView);
			} else if (childCode.equalsIgnoreCase("jin_yb_")) {
				addRecordIcon(jinYbIcons[Integer.parseInt(value) - 1],
						parentLinearLayout, tempTextView);
			}

			else if (childCode.equalsIgnoreCase("ying_guan_")) {
				addRecordIcon(yingGuanIcons[Integer.parseInt(value) - 1],
						parentLinearLayout, tempTextView);
			} else if (childCode.equalsIgnoreCase("ying_zhuan_")) {
				addRecordIcon(yingZhuanIcons[Integer.parseInt(value) - 1],
						parentLinearLayout, tempTextView);
			} else if (childCode.equalsIgnoreCase("ying_zuan_")) {
				addRecordIcon(yingZuanIcons[Integer.parseInt(value) - 1],
						parentLinearLayout, tempTextView);
			} else if (childCode.equalsIgnoreCase("ying_yb_")) {
				addRecordIcon(yingYbIcons[Integer.parseInt(value) - 1],
						parentLinearLayout, tempTextView);
			}

		}
	}

	/**
	 * Inflates one record entry and sets the icon as its background.
	 */
	private void addRecordIcon(int icon, LinearLayout parentLinearLayout,
			TextView tempTextView) {
		LinearLayout itemLinearLayout = (LinearLayout) inflater.inflate(
				R.layout.aicai_lottery_hm_record_item, null);
		TextView itemTextView = (TextView) itemLinearLayout
				.findViewById(R.id.imgRecordItem);
		AppUtils.setViewBackgroundRes(itemTextView, icon, this);
		parentLinearLayout.addView(itemLinearLayout);
	}

	/**
	 * An 11-digit value starting with 1 keeps its first 3 and last 4 digits with four asterisks
	 * between them, for example "13800001111" becomes "138****1111"; any other value is returned
	 * unchanged.
	 */
	private String maskPhone(String nickname) {
		if (AppUtils.fullMatchesRegex("^1\\d{10}$", nickname.trim())) {
			return nickname.substring(0, 3) + "****"
					+ nickname.substring(7);
		} else {
			return nickname;
		}
	}

	/**
	 * Sub-views of one hmhr grid cell, stored as the cell view's tag.
	 */
	public final class HmhrItemHolder {
		public TextView nameText;
		public TextView lastPrizeText;
		public TextView lastIssueText;
		public TextView historyText;
		public TextView followText;
	}

	/**
	 * Unlike the plan list, this adapter reuses convertView with its holder in the usual way,
	 * binding four texts and two click listeners per cell.
	 */
	public class HmhrAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return hmhrItems.size();
		}

		@Override
		public Object getItem(int position) {
			return hmhrItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final HmhrItemHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.aicai_lottery_bet_hmhrb_item, null);
				holder = new HmhrItemHolder();
				holder.nameText = (TextView) convertView
						.findViewById(R.id.tvname);
				holder.lastPrizeText = (TextView) convertView
						.findViewById(R.id.tvlastjiang);
				holder.lastIssueText = (TextView) convertView
						.findViewById(R.id.tvlastrenqi);
				holder.historyText = (TextView) convertView
						.findViewById(R.id.tvhistoryAmount);
				holder.followText = (TextView) convertView
						.findViewById(R.id.tvgendan);
				convertView.setTag(holder);
			} else {
				holder = (HmhrItemHolder) convertView.getTag();
			}
			HmhrListitemBean.Hmhrlistitem item = hmhrItems.elementAt(position);
			holder.nameText.setText(item.getAccount());
			holder.lastPrizeText.setText(item.getTotalAmount());
			holder.lastIssueText.setText(item.getFamous());
			holder.historyText.setText(item.getHistoryAmount());

			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Tapping a cell replaces the plan list with a key search for that entry's
					// trimmed account, starting again from page 1 of every tab.
					resetAll();// 重置所有数据
					loadBugTgListByKey(hmhrItems.get(position).getAccount().trim());
				}

			});

			holder.followText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Opens a web page built from mobileBaseUrl with the entry's trimmed encoded
					// account as the query parameter.
					String encodeAccount = hmhrItems.get(position).getEncodeAccount().trim();
					String webURL = AppConfig.mobileBaseUrl + "/b/famousView.do?account=" + encodeAccount + "&vt=5";
					AppUtils.startActivityWithExtra(hostActivity, webURL, "url", WebviewUI.class);
				}
			});
			return convertView;
		}

	}

	
	/**
	 * Runs the account search only after text has turned searchActive on; loadBugTgList then adds
	 * the account to the request after all lists have been reset.
	 */
	public void btnConfirm_click(View view) {
		if (searchActive) {
			resetAll();
			loadBugTgList();
		} else {
			AppUtils.showToast(this, getString(R.string.aicai_lottery_hmRightAccount));
		}
	}

	public void btnBack_click(View view) {
		this.finish();
	}

	/**
	 * Shows or hides the search bar on each press.
	 */
	public void btnserch_click(View view) {
		if (searchLayout.getVisibility() == View.GONE) {
			searchLayout.setVisibility(View.VISIBLE);
		} else {
			searchLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * The menu adapter is created on first use. Opening the menu scrolls listLayout by menuScrollX
	 * to make room, and closing it scrolls back to 0.
	 */
	public void btnMenu_click(View view) {
		if (menuAdapter == null) {
			// 第二个参数是列表项的集合。
			// 第三个参数是列表项的layout，是我们要自定义的布局文件。
			menuAdapter = new SimpleAdapter(this, menuItems,
					R.layout.aicai_lottery_bet_right_item,
					new String[] { "itemTxt" },
					new int[] { R.id.txtItem });
			menuList.setAdapter(menuAdapter);
		}
		if (menuList.getVisibility() == View.GONE) {
			listLayout.scrollTo(menuScrollX, 0);
			menuList.setVisibility(View.VISIBLE);
		} else {
			menuList.setVisibility(View.GONE);
			listLayout.scrollTo(0, 0);
		}
	}

	/**
	 * A user who is not logged in goes to the login screen. Otherwise, once checkAgreement passes,
	 * an amount of "0" or above totalAmount is rejected without a message. A balance below the
	 * amount shows the recharge dialog; for example an amount of 30 against a balance of "20.5"
	 * gives 20.5 < 30.
	 */
	public void followBuy(String amount, String planNo, int totalAmount) {
		if (AppUtils.isRespSuccess()) {
			if (checkAgreement()) {
				int buyAmount = Integer.parseInt(amount);
				if (amount.equals("0") || buyAmount > totalAmount) {
					return;
				}
				String yuE = AppState.loginUser.getYuE();
				if (AppUtils.isNonBlank(yuE)) {
					// A balance that can't be parsed is ignored and the purchase goes on.
					try {
						if (Float.parseFloat(yuE) < buyAmount) {
							showBetResultDialog(1, "马上充值","您的余额不足,请及时充值!");
							return;
						}
					} catch (Exception e) {
					}
				}
				submitBet(PartBuyTgBean.getPartBuyTgURL(planNo, amount));
			}
		} else {
			AppUtils.startActivityWithExtra(hostActivity, "1", "lotterytype",LoginUI.class);
		}
	}

	/**
	 * Saves the current lottery type and sort code under the same keys that readIntentParams
	 * writes.
	 */
	@Override
	public void onPause() {
		super.onPause();
		TrackAndAmountUtils.putTrackValues(this, new String[]{"sp_hm_cz",sortPrefKey}, new String[]{
				lotteryType, tabCode});
	}

	/**
	 * If the hmhr list screen left a selected account, the plan list is reloaded as a key search
	 * for it. That static value is not cleared here, so each later restart repeats the search
	 * while it stays non-blank.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		if (AppUtils.isNonBlank(HMhrListUI.selectedAccount)) {
			resetAll();
			loadBugTgListByKey(HMhrListUI.selectedAccount);
		}
	}

	/**
	 * Back finishes the screen, runs cleanup and consumes the key, so the default back handling
	 * does not run as well.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			cleanup();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Confirming the success dialog resets all lists and reloads from page 1, so the rows show
	 * their state after the purchase.
	 */
	@Override
	public void showBetSuccessDialog() {
		final CustomDialog dialog = new CustomDialog(hostActivity,
				R.style.aicai_lottery_custom_dialog);
		dialog.showTitleMessageAndButton("提示信息", "跟单成功！", "确定");
		dialog.show();
		dialog.setButtonListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				resetAll();
				loadBugTgList();// refresh
			}
		});
		AppUtils.saveSysTime(hostActivity);
	}

}
