/*
 * Shows a date-grouped list of matches to bet on, inside a BetCenterUI parent, and keeps the
 * user's picks in the static selectedBets map. Request URLs are chosen by the parent's lotteryType
 * and playType. Replies come back through the three handlers built in the instance initializer,
 * and onMatchesLoaded merges each page from jjcBean into allItems and displayItems as header
 * strings and Match rows. displayItems is allItems minus matches under headers held in hiddenKeys,
 * and BaseItemAdapter renders it with one cached view per item. The filter, ratio and history
 * popups each sit over a full-screen backdrop that is shown before them and dismissed with them.
 * initLayout must run before any load or callback, since those use centerUI, progressBar, moreView
 * and the tab widgets it binds.
 */
package com.garreno.android.ui.bet;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velteren.logic.JjcAgainstBean;
import com.garreno.android.data.bet.BlDataBean;
import com.garreno.android.ui.BaseUI;
import com.garreno.android.ui.bet.jczq.Jczq2x1UI;
import com.garreno.android.ui.control.bet.LcBlPop;
import com.garreno.android.ui.control.bet.SshcPop;
import com.garreno.android.ui.control.bet.ZcBlPop;
import com.garreno.android.ui.control.bet.ZcFilterPop;
import com.garreno.android.ui.score.ui.BKMatchDetailUI;
import com.garreno.android.ui.score.ui.MatchDetailUI;
import com.baidu.mobstat.StatService;
import com.toucai.main.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.json.JSONObject;

import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.BetSubJjcHandler;
import unnamed.BlDataHandler;
import unnamed.BlDataParser;
import unnamed.JjcAgainstHandler;
import unnamed.JjcAgainstXmlHandler;
import unnamed.LotteryCodes;
import unnamed.MatchListUrls;
import unnamed.RequestParams;
import unnamed.RequestTask;
import unnamed.HttpTaskManager;

public class BetSubJjcUI extends BaseUI {
	/**
	 * Shared by all instances. loadDateMatches parses it at offsets 0-4, 5-7 and 8-10 as year,
	 * month and day, and the history tab shows it from index 5 onward.
	 */
	public static String dateStr = AppUtils.formatDateDaysAgo(0);

	/**
	 * Set to the live screen in initLayout and set back to null in cleanup, so it is null before
	 * layout and after teardown.
	 */
	public static BetSubJjcUI instance = null;

	/**
	 * Issue sent with load-more requests; for BEIJING_SINGLE it is replaced by the issue of each
	 * loaded page.
	 */
	public String currentIssue;

	/**
	 * Collects LAN_CAI date labels, each followed by an underscore, e.g. "A_B_"; loadBlDateMatches
	 * trims the last underscore before sending.
	 */
	public StringBuffer dateBuffer = new StringBuffer("");
	/**
	 * Date argument used by load-more once filterActive is set.
	 */
	public StringBuffer extraParams = new StringBuffer("");

	protected static DisplayMetrics displayMetrics = new DisplayMetrics();

	/**
	 * Static, so picks outlive a single screen until something clears them. Key is
	 * getMatchKey(match); toggleOption stores a three-element vector as the value.
	 */
	public static Map<String, Vector<Object>> selectedBets = new HashMap<String, Vector<Object>>();

	/**
	 * Sorted snapshot of the selectedBets keys, rebuilt only by collectSelectedKeys or
	 * collectFormattedKeys and not kept in step otherwise.
	 */
	public static ArrayList<String> selectedKeys = new ArrayList<String>();

	/**
	 * Team name to logo drawable id, filled once by initTeamLogos.
	 */
	public static HashMap<String, Integer> teamLogoIds = new HashMap<String, Integer>();

	/**
	 * Option keys for one match under edit; loadTagsForMatch replaces it with the keys already
	 * picked for that match.
	 */
	protected ArrayList<String> selectedTags = new ArrayList<String>();

	public BaseItemAdapter adapter;

	public BetCenterUI centerUI;

	protected PopupWindow popupWindow;

	private Handler betHandler;

	public Handler blDataHandler;

	public Handler jjcHandler;

	public BlDataBean blData;

	// match data collections
	public Vector<Object> allItems;
	/**
	 * allItems keeps every header string and match row in load order; displayItems is the shown
	 * subset, leaving out matches under collapsed headers.
	 */
	public Vector<Object> displayItems;

	/**
	 * Header strings the user has collapsed; a match whose date key equals one of them is kept out
	 * of displayItems.
	 */
	public Vector<Object> hiddenKeys = new Vector<Object>();

	public Vector<JjcAgainstBean.Match> matches;

	/**
	 * End-time strings from all pages so far, without duplicates and sorted; each becomes one
	 * header.
	 */
	public Vector<String> endTimes; // end times

	/**
	 * Number of matches placed under each header label, starting at 0 when the header is first
	 * added.
	 */
	public HashMap<String, Integer> matchCounts;
	/**
	 * One view per item, keyed by the header string or the Match object;
	 * clearSelectionState(false) empties it so rows are built again.
	 */
	public HashMap<Object, View> viewCache; // viewCache
	public JjcAgainstBean jjcBean;

	public HttpTaskManager taskManager = new HttpTaskManager();

	/**
	 * Snapshot taken by goToConfirm; the map is new but the vectors inside are the same objects
	 * held in selectedBets.
	 */
	public HashMap<String, Vector<Object>> submittedBets;

	/**
	 * Text stored through setResultJson and parsed by getJsonReason.
	 */
	private String resultJson;
	/**
	 * Sent as the status argument of loadMatchPage when load-more runs without the filter.
	 */
	public int queryOffset;
	/**
	 * 1-based page counter; load-more increments it before requesting and clearAll resets it to 1.
	 */
	public int pageIndex;
	/**
	 * Set when the filter popup opens; from then load-more uses loadMatchPageWithDate with
	 * extraParams.
	 */
	public boolean filterActive;
	/**
	 * Lets onResume skip its refresh on the first call after creation.
	 */
	public boolean firstResume;

	// style constants
	public String winLabel;
	public String drawLabel;
	public String lossLabel;
	public String spLabel;
	public String emptyValue;
	public String percentSign;

	public Calendar calendar;
	public DecimalFormat numberFormat;
	public HashMap<String, String> weekdayCache;

	public View filterView;
	public Dialog dialog;

	public TextView filterText;

	public View blView;

	public TextView blText;

	public View historyView;

	public TextView historyText;

	public ImageView filterArrow;

	public ImageView blArrow;

	public PopupWindow bgPopup;

	public ImageView historyArrow;

	public ListView listView;

	public ProgressBar progressBar;

	public View moreView;

	public LayoutInflater inflater;

	/**
	 * Key into blTypeNames choosing the ratio or odds column; initLayout replaces it with the
	 * stored choice or a play-type default.
	 */
	public String blType = "radio";

	// 魔方文字区域是否隐藏（各竞足页面读取）
	public boolean mofangHidden = false;

	/**
	 * Preference name prefix; isSgkc and playType are appended, so each play and mode keeps its
	 * own choice, e.g. prefix + "false" + playType.
	 */
	public final String blTypeKey = "JJC_BL_TYPE";

	public HashMap<String, String> blTypeNames;

	/**
	 * Built from jjcBean on the first filter open; leagueChecked[i] belongs to leagueNames[i] and
	 * starts true.
	 */
	public String[] leagueNames;
	public boolean[] leagueChecked;

	/**
	 * Eighteen option codes whose order fixes the order of match.items for LAN_CAI_HUN_TOU rows.
	 */
	public String[] spCodes;

	{
		// Runs before any constructor body, so every collection exists before initLayout. The
		// handlers are given this screen as an argument.
		viewCache = new HashMap<Object, View>();
		allItems = new Vector<Object>();
		submittedBets = new HashMap<String, Vector<Object>>();
		displayItems = new Vector<Object>();
		matches = new Vector<JjcAgainstBean.Match>();
		endTimes = new Vector<String>();
		matchCounts = new HashMap<String, Integer>();
		queryOffset = 0;
		pageIndex = 1;
		filterActive = false;
		firstResume = true;
		winLabel = "胜";
		drawLabel = "平";
		lossLabel = "负";
		spLabel = "SP";
		emptyValue = "-";
		percentSign = "%";
		calendar = Calendar.getInstance();
		// Pads whole numbers to at least three digits; used by formatMatchId.
		numberFormat = new DecimalFormat("000");
		weekdayCache = new HashMap<String, String>();
		blTypeNames = new HashMap<String, String>();
		betHandler = new BetSubJjcHandler(this, this);
		blDataHandler = new BlDataHandler(this);
		jjcHandler = new JjcAgainstHandler(this, this);
		dialog = null;
		spCodes = new String[] { "22", "21", "32", "31", "11", "12", "13", "14", "15", "16", "01", "02", "03", "04", "05", "06", "41", "42" };
	}

	/**
	 * Static setter for the private resultJson that also returns the stored value.
	 */
	public static String setResultJson(BetSubJjcUI ui, String resultJson) {
		ui.resultJson = resultJson;
		return resultJson;
	}

	/**
	 * Sets instance and the content view, binds the tab widgets, footer and list, and resolves
	 * blType. Loads and callbacks elsewhere depend on the fields set here.
	 */
	public void initLayout() {
		instance = this;
		// displayMetrics is static, so this overwrites the metrics seen by every instance.
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.aicai_lottery_jjc_bet);

		// The parent activity must be a BetCenterUI or this cast throws; its lotteryType and
		// playType drive every branch below.
		centerUI = (BetCenterUI) getParent();

		inflater = LayoutInflater.from(this);
		setup();
		initBlTypeNames();
		// Only the three JC play types checked in loadPreviewData start a request here.
		loadPreviewData(centerUI.playType);

		// init progress list
		progressBar = (ProgressBar) findViewById(R.id.progressBarLayout);
		listView = (ListView) findViewById(R.id.listView);
		// The footer starts hidden; onMatchesLoaded shows it when a first page comes back full.
		listView.addFooterView(createMoreFooter());

		if (centerUI.lotteryType.equals(LotteryCodes.JING_CAI_ZU_QIU) || centerUI.lotteryType.equals(LotteryCodes.BEIJING_SINGLE) || centerUI.lotteryType.equals(LotteryCodes.SHENG_FU_CAI)
				|| centerUI.lotteryType.equals(LotteryCodes.REN_XUAN_9))
			listView.setBackgroundResource(R.color.aicai_lottery_jczq_duizhen_bg);

		filterView = findViewById(R.id.viewFilter);
		blView = findViewById(R.id.viewBl);
		historyView = findViewById(R.id.viewHistery);

		filterText = (TextView) findViewById(R.id.tvFilter);
		blText = (TextView) findViewById(R.id.tvBl);
		historyText = (TextView) findViewById(R.id.tvHistery);
		// Drops the first five characters, so "yyyy-MM-dd" becomes "MM-dd".
		historyText.setText(dateStr.substring(5));

		historyArrow = (ImageView) findViewById(R.id.ivHistery);
		filterArrow = (ImageView) findViewById(R.id.ivFilter);
		blArrow = (ImageView) findViewById(R.id.ivBl);

		blType = AppUtils.getTrackPref(centerUI, blTypeKey + centerUI.isSgkc + centerUI.playType);
		// With no stored choice, the asia odds play defaults to asia_11_1, football to avgOdds_1
		// and anything else to oz. All three are keys of blTypeNames, so getBlTypeLabel finds a
		// label.
		if (!AppUtils.isNonBlank(blType)) {
			if (LotteryCodes.ASIA_ODDS_PLAY.equals(centerUI.playType))
				blType = "asia_11_1";
			else if (centerUI.lotteryType.equals(LotteryCodes.JING_CAI_ZU_QIU))
				blType = "avgOdds_1";
			else
				blType = "oz";
		}

		blText.setText(getBlTypeLabel());

		// These four plays show the ratio tab and fetch ratio data for the resolved type at once.
		if (centerUI.playType.equals(LotteryCodes.JC_SHENG_PING_FU) || centerUI.playType.equals(LotteryCodes.JC_BAN_QUAN_CHANG) || centerUI.playType.equals(LotteryCodes.JC_RANG_QIU_SHENG_PING_FU)
				|| centerUI.playType.equals(LotteryCodes.ASIA_ODDS_PLAY)) {
			blView.setVisibility(View.VISIBLE);
			loadBlData();
		}

		// For these two plays oz fetches nothing; any other type fetches with the BJ_RANG_QIU_SPF
		// game id appended.
		if (centerUI.playType.equals(LotteryCodes.BJ_RANG_QIU_SPF) || LotteryCodes.LOTTERY_CODE_02.equals(centerUI.playType)) {
			blView.setVisibility(View.VISIBLE);
			if (!blType.equals("oz"))
				loadBlDataForGame();
		}

		// The visibility rules run in order and later ones win. LAN_CAI_HUN_TOU then hides
		// history, and LOTTERY_CODE_03 shows history but hides the ratio tab even if an earlier
		// rule showed it.
		if (centerUI.playType.equals(LotteryCodes.LAN_CAI_DA_XIAO_FEN) || centerUI.playType.equals(LotteryCodes.LAN_CAI_RANG_FEN) || centerUI.playType.equals(LotteryCodes.LAN_CAI_SHENG_FU)
				|| centerUI.playType.equals(LotteryCodes.LOTTERY_CODE_03)) {
			historyView.setVisibility(View.VISIBLE);
		}

		if (centerUI.playType.equals(LotteryCodes.LAN_CAI_DA_XIAO_FEN) || centerUI.playType.equals(LotteryCodes.LAN_CAI_RANG_FEN) || centerUI.playType.equals(LotteryCodes.LAN_CAI_SHENG_FU))
			blView.setVisibility(View.VISIBLE);

		if (centerUI.playType.equals(LotteryCodes.LAN_CAI_HUN_TOU))
			historyView.setVisibility(View.GONE);

		if (centerUI.playType.equals(LotteryCodes.LOTTERY_CODE_03)) {
			historyView.setVisibility(View.VISIBLE);
			blView.setVisibility(View.GONE);
		}

		filterView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showFilterPop();
			}
		});

		blView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showBlPop();
			}
		});

		historyView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showHistoryPop();
			}
		});
	}

	/**
	 * The tab turns white while the popup is open and gets its drawable back on dismiss. LAN_CAI
	 * and BEIJING_SINGLE get LcBlPop; every other lottery gets ZcBlPop.
	 */
	public void showBlPop() {
		blView.setBackgroundResource(R.color.aicai_lottery_white);
		showBgPopup();
		if (centerUI.lotteryType.equals(LotteryCodes.LAN_CAI) || centerUI.lotteryType.equals(LotteryCodes.BEIJING_SINGLE)) {
			LcBlPop lcBlPop = new LcBlPop(this);
			lcBlPop.setupContent(this);
			lcBlPop.setAnimationStyle(R.style.aicai_lottery_anim_pop_filter);
			lcBlPop.showAtLocation(blView, Gravity.BOTTOM | Gravity.LEFT, 0, 0);
			lcBlPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					blView.setBackgroundResource(R.drawable.aicai_lottery_pop_btn_bg);
					dismissBgPopup();
				}
			});
		} else {
			ZcBlPop zcBlPop = new ZcBlPop(this);
			zcBlPop.show(this);
			zcBlPop.setAnimationStyle(R.style.aicai_lottery_anim_pop_filter);
			zcBlPop.showAtLocation(blView, Gravity.BOTTOM | Gravity.LEFT, 0, 0);
			zcBlPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					blView.setBackgroundResource(R.drawable.aicai_lottery_pop_btn_bg);
					dismissBgPopup();
				}
			});
		}
	}

	/**
	 * Anchored through filterView, not historyView; with Gravity.BOTTOM and zero offsets it sits
	 * at the bottom of the window.
	 */
	public void showHistoryPop() {
		historyView.setBackgroundResource(R.color.aicai_lottery_white);
		showBgPopup();
		SshcPop sshcPop = new SshcPop(this);
		sshcPop.setupContent(this);
		sshcPop.setAnimationStyle(R.style.aicai_lottery_anim_pop_filter);
		sshcPop.showAtLocation(filterView, Gravity.BOTTOM | Gravity.LEFT, 0, 0);
		sshcPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				historyView.setBackgroundResource(R.drawable.aicai_lottery_pop_btn_bg);
				dismissBgPopup();
			}
		});
	}

	public void showFilterPop() { // league title
		// Set even if the popup is closed without changes, which moves load-more to the dated
		// request.
		filterActive = true;

		// init filter data
		if (leagueNames == null && jjcBean != null) {
			// Built once, and only after a page has loaded; later opens reuse the same arrays, so
			// ticks carry over. If jjcBean is still null, the popup gets null arrays.
			int leagueCount = jjcBean.getLeagueNameList().size();
			leagueNames = new String[leagueCount];
			leagueChecked = new boolean[leagueCount];
			for (int i = 0; i < leagueCount; i++) {
				String leagueName = jjcBean.getLeagueNameList().get(i);
				leagueNames[i] = leagueName;
				leagueChecked[i] = true;
			}
		}
		filterView.setBackgroundResource(R.color.aicai_lottery_white);
		showBgPopup();
		ZcFilterPop zcFilterPop = new ZcFilterPop(this);
		zcFilterPop.showWithItems(this, leagueNames, leagueChecked);
		zcFilterPop.setAnimationStyle(R.style.aicai_lottery_anim_pop_filter);
		zcFilterPop.showAtLocation(filterView, Gravity.BOTTOM | Gravity.LEFT, 0, 0);
		zcFilterPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				filterView.setBackgroundResource(R.drawable.aicai_lottery_pop_btn_bg);
				dismissBgPopup();
			}
		});
	}

	/**
	 * Backdrop shown under each popup. Every call makes a new PopupWindow and overwrites bgPopup,
	 * so dismissBgPopup can reach only the latest one.
	 */
	public void showBgPopup() {
		View bgView = inflater.inflate(R.layout.aicai_lottery_bet_detail_bg, null);
		bgPopup = new PopupWindow(bgView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		bgPopup.showAtLocation(filterView, Gravity.TOP | Gravity.LEFT, 0, 0);

	}

	/**
	 * Does nothing when no backdrop was made or it is already closed.
	 */
	public void dismissBgPopup() {
		if (bgPopup != null && bgPopup.isShowing()) {
			bgPopup.dismiss();
		}
	}

	/**
	 * Label for each blType key; avgOdds_1 and oz share one label, and getBlTypeLabel strips "(让)"
	 * for LAN_CAI.
	 */
	public void initBlTypeNames() {
		blTypeNames.put("let", "投注比例(让)");
		blTypeNames.put("radio", "投注比例");
		blTypeNames.put("avgOdds_1", "平均欧赔");
		blTypeNames.put("oz", "平均欧赔");
		blTypeNames.put("odds_21_0", "威廉初盘");
		blTypeNames.put("odds_21_1", "威廉即盘");
		blTypeNames.put("asia_11_0", "澳门初盘");
		blTypeNames.put("asia_11_1", "澳门即盘");
		blTypeNames.put("asia_13_0", "易胜博初盘");
		blTypeNames.put("asia_13_1", "易胜博即盘");
		blTypeNames.put("index_fkelly", "凯利初盘");
		blTypeNames.put("index_kelly", "凯利即盘");
		blTypeNames.put("bf_price", "价位");
		blTypeNames.put("bf_index", "指数");
	}

	/**
	 * Rebuilds selectedKeys from selectedBets and sorts them as strings, so "10_1" comes before
	 * "9_1".
	 */
	public void collectSelectedKeys() {
		selectedKeys.clear();

		for (Object object : selectedBets.keySet())
			selectedKeys.add((String) object);

		Collections.sort(selectedKeys);
	}

	/**
	 * Like collectSelectedKeys, but formatMatchId parses each whole trimmed key as a long, so a
	 * key with anything but digits throws NumberFormatException.
	 */
	public void collectFormattedKeys() {
		selectedKeys.clear();

		for (String selectedKey : selectedBets.keySet()) {
			String formattedKey = formatMatchId(selectedKey);
			selectedKeys.add(formattedKey);
		}

		Collections.sort(selectedKeys);
	}

	/**
	 * Returns null when enough is picked, otherwise the message it also shows as a toast. The
	 * minimum is 1 for BEIJING_SINGLE, both champion bets and single-match mode, 14 for
	 * SHENG_FU_CAI, 9 for REN_XUAN_9, 3 for SHENG_FU_GUO_GUAN and 2 otherwise.
	 */
	public String checkMinSelection() {
		int minRequired = 2;

		if (centerUI.lotteryType.equals(LotteryCodes.BEIJING_SINGLE) || centerUI.lotteryType.equals(LotteryCodes.EURO_CHAMPION_BET) || centerUI.lotteryType.equals(LotteryCodes.WORLD_CUP_CHAMPION_BET)
				|| centerUI.isSgkc) {
			minRequired = 1;
		} else if (centerUI.lotteryType.equals(LotteryCodes.SHENG_FU_CAI)) {
			minRequired = 14;
		} else if (centerUI.lotteryType.equals(LotteryCodes.REN_XUAN_9)) {
			minRequired = 9;
		} else if (centerUI.lotteryType.equals(LotteryCodes.SHENG_FU_GUO_GUAN)) {
			minRequired = 3;
		}

		String error = null;
		// Example: JING_CAI_ZU_QIU in pass mode with one pick gets the single-play hint, while
		// zero picks gets the at-least-2 message. Champion bets count teams instead of matches.
		if (selectedBets.size() < minRequired) {
			// return error msg
			if (centerUI.lotteryType.equals(LotteryCodes.JING_CAI_ZU_QIU) && selectedBets.size() == 1 && !centerUI.isSgkc) {
				error = "单场比赛投注，请选择单关玩法！";
			} else if (isTeamCountPlay()) {
				error = "至少选择" + minRequired + "个球队";
			} else {
				error = "至少选择" + minRequired + "场比赛";
			}
			AppUtils.showToast((Context) this, error);
		}

		return error;

	}

	private boolean isTeamCountPlay() {
		return centerUI.lotteryType.equals(LotteryCodes.EURO_CHAMPION_BET) || centerUI.lotteryType.equals(LotteryCodes.WORLD_CUP_CHAMPION_BET);
	}

	/**
	 * Sorts the keys and snapshots the picks, then opens BetConfirmJjcUI with request code 1;
	 * onActivityResult acts only on result code 1.
	 */
	public void goToConfirm() {
		collectSelectedKeys();
		submittedBets = new HashMap<String, Vector<Object>>(selectedBets);
		AppUtils.startActivityForResultWithFlagExtras(this, centerUI.lotteryType, "lotteryId", centerUI.playType, "playType", currentIssue, "term", centerUI.isSgkc, "isDanGuan",
				BetConfirmJjcUI.class, 1);
	}

	/**
	 * Empties every list and the static picks, hides load-more, resets paging and drops cached
	 * views. moreView must exist, so initLayout has to have run.
	 */
	public void clearAll() {
		selectedBets.clear();
		selectedKeys.clear();
		hiddenKeys.clear();
		displayItems.clear();
		matches.clear();
		allItems.clear();
		endTimes.clear();
		moreView.setVisibility(View.GONE);
		pageIndex = 1;
		clearSelectionState(false);
		if (adapter != null)
			adapter.notifyDataSetChanged();
	}

	/**
	 * Only the three listed JC play types start a request; any other play type does nothing.
	 */
	public void loadPreviewData(String playType) {
		if (LotteryCodes.JC_RANG_QIU_SHENG_PING_FU.equals(playType) || LotteryCodes.JC_SHENG_PING_FU.equals(playType) || LotteryCodes.JC_BAN_QUAN_CHANG.equals(playType)) {
			RequestTask requestTask = new RequestTask(this, AppConfig.sinaMfJsonUrl, null, betHandler, 7);
			taskManager.startTask(requestTask);
		}
	}

	/**
	 * Chooses the list URL by lottery type. SHENG_FU_CAI and REN_XUAN_9 load by issue and ignore
	 * pageIndex, and SHENG_FU_GUO_GUAN always sends status "0". Every match-list reply goes to
	 * jjcHandler with code 49.
	 */
	public void loadMatchPage(String issue, int pageIndex, String status) {
		String url = null;
		progressBar.setVisibility(View.VISIBLE);
		if (centerUI.lotteryType.equals(LotteryCodes.JING_CAI_ZU_QIU)) {
			url = MatchListUrls.zcMatchListUrl(centerUI.playType, pageIndex, status, null, centerUI.isSgkc);
		} else if (centerUI.lotteryType.equals(LotteryCodes.BEIJING_SINGLE)) {
			url = MatchListUrls.dcMatchListUrl(centerUI.playType, pageIndex, status, null);
		} else if (centerUI.lotteryType.equals(LotteryCodes.LAN_CAI)) {
			url = MatchListUrls.nbaMatchUrl(centerUI.playType, pageIndex);
		} else if (centerUI.lotteryType.equals(LotteryCodes.SHENG_FU_CAI) || centerUI.lotteryType.equals(LotteryCodes.REN_XUAN_9)) {
			url = MatchListUrls.matchDetailUrl(issue);
		} else if (centerUI.lotteryType.equals(LotteryCodes.SHENG_FU_GUO_GUAN)) {
			url = MatchListUrls.dcsfMatchListUrl(LotteryCodes.SHENG_FU_GUO_GUAN, pageIndex, "0", null);
		}
		RequestParams reqParams = new RequestParams(this, url, new JjcAgainstXmlHandler(centerUI.lotteryType), jjcHandler, 49);
		netClient.submit(reqParams);
	}

	/**
	 * Dated form of loadMatchPage. LAN_CAI uses matchListUrl instead of nbaMatchUrl,
	 * SHENG_FU_GUO_GUAN sends status "1", and there is no branch for SHENG_FU_CAI or REN_XUAN_9.
	 */
	public void loadMatchPageWithDate(String issue, int pageIndex, String status, String date) {
		String url = null;
		progressBar.setVisibility(View.VISIBLE);

		if (centerUI.lotteryType.equals(LotteryCodes.JING_CAI_ZU_QIU))
			url = MatchListUrls.zcMatchListUrl(centerUI.playType, pageIndex, status, date, centerUI.isSgkc);
		else if (centerUI.lotteryType.equals(LotteryCodes.BEIJING_SINGLE))
			url = MatchListUrls.dcMatchListUrl(centerUI.playType, pageIndex, status, date);
		else if (centerUI.lotteryType.equals(LotteryCodes.LAN_CAI))
			url = MatchListUrls.matchListUrl(centerUI.playType, pageIndex, status, date);
		else if (centerUI.lotteryType.equals(LotteryCodes.SHENG_FU_GUO_GUAN))
			url = MatchListUrls.dcsfMatchListUrl(LotteryCodes.SHENG_FU_GUO_GUAN, pageIndex, "1", date);

		RequestParams reqParams = new RequestParams(this, url, new JjcAgainstXmlHandler(centerUI.lotteryType), jjcHandler, 49);
		netClient.submit(reqParams);
	}

	/**
	 * Only LAN_CAI builds a URL: it takes dateStr plus one day and passes it with days to
	 * endTimeMatchUrl.
	 */
	public void loadDateMatches(int days) {
		progressBar.setVisibility(View.VISIBLE);
		String url = null;

		if (centerUI.lotteryType.equals(LotteryCodes.LAN_CAI)) {
			Calendar calendar = Calendar.getInstance();
			String month = "";
			String day = "";
			try {
				// Calendar months are 0-based, hence the -1 here and +1 below. add rolls over
				// month and year, so the last day of a month becomes day 1 of the next.
				calendar.set(parseIntRange(dateStr, 0, 4), parseIntRange(dateStr, 5, 7) - 1, parseIntRange(dateStr, 8, 10));
				calendar.add(Calendar.DAY_OF_MONTH, 1);
				month = String.valueOf(calendar.get(Calendar.MONTH) + 1);

				if (month.length() < 2)
					month = "0" + month;

				day = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
				if (day.length() < 2)
					day = "0" + day;
			} catch (Exception e) {

			}
			// Month and day are zero-padded to two digits, e.g. 3 becomes "03". If parsing threw,
			// both stay empty and the year is taken from the current date.
			String param = calendar.get(Calendar.YEAR) + "-" + month + "-" + day;
			System.out.println("param : " + param);
			url = MatchListUrls.endTimeMatchUrl(centerUI.playType, days, param);
		}
		RequestParams reqParams = new RequestParams(this, url, new JjcAgainstXmlHandler(centerUI.lotteryType), jjcHandler, 49);

		netClient.submit(reqParams);
	}

	/**
	 * URL is the base path plus blType; the reply goes to blDataHandler with code 6, the same code
	 * used by all three ratio loaders.
	 */
	public void loadBlData() {
		String blUrl = AppConfig.openBaseUrl + AppConfig.zcDataAnalysisPath + blType;
		String url = AppUtils.buildRequestUrl(blUrl, 0);
		RequestParams params = new RequestParams(this, url, new BlDataParser(), blDataHandler, 6);
		netClient.submit(params);
	}

	public void loadBlDataForGame() {
		String blUrl = AppConfig.openBaseUrl + AppConfig.zcDataAnalysisPath + blType + "&gameId=" + LotteryCodes.BJ_RANG_QIU_SPF;
		String url = AppUtils.buildRequestUrl(blUrl, 0);
		RequestParams params = new RequestParams(this, url, new BlDataParser(), blDataHandler, 6);
		netClient.submit(params);
	}

	/**
	 * LAN_CAI ratio query for every date label collected so far; a buffer "A_B_" is sent as "A_B".
	 */
	public void loadBlDateMatches() { // match date
		String queryDate = dateBuffer.toString();
		if (queryDate.endsWith("_")) {
			queryDate = queryDate.substring(0, queryDate.length() - 1);
		}

		String blUrl = AppConfig.openBaseUrl + AppConfig.bkMatchBetPercentPath + centerUI.playType + "&queryDate=" + queryDate;
		String url = AppUtils.buildRequestUrl(blUrl, 0);
		RequestParams params = new RequestParams(this, url, new BlDataParser(), blDataHandler, 6);
		netClient.submit(params);
	}

	/**
	 * Call after changing blType. It drops the old data so rows show dashes until blData is set
	 * again, updates the tab label and stores the choice under the per-play preference name.
	 * adapter must be set.
	 */
	public void resetBlType() {
		blData = null;
		adapter.notifyDataSetChanged();
		blText.setText(getBlTypeLabel());

		String trackName = blTypeKey + centerUI.isSgkc + centerUI.playType;
		AppUtils.putTrackPref(hostActivity, trackName, blType);
	}

	/**
	 * blType must be a key of blTypeNames, otherwise typeName is null; LAN_CAI removes the "(让)"
	 * marker.
	 */
	public String getBlTypeLabel() {
		String typeName = blTypeNames.get(blType);
		if (centerUI.lotteryType.equals(LotteryCodes.LAN_CAI))
			typeName = typeName.replace("(让)", "");
		return typeName;
	}

	/**
	 * Returns the input unchanged when it is null or shorter than endPosn, e.g. ("abc", 0, 10)
	 * gives "abc".
	 */
	public String safeSubstring(String source, int startPosn, int endPosn) {
		if (source != null && source.length() >= endPosn) {
			return source.substring(startPosn, endPosn);
		}

		return source;
	}

	/**
	 * Formats only a non-blank six-character value, turning "YYMMDD" into "20YY-MM-DD"; any other
	 * input gives "".
	 */
	public String formatMatchDate(String value) {
		return AppUtils.isNonBlank(value) && value.length() == 6 ? "20" + safeSubstring(value, 0, 2) + "-" + safeSubstring(value, 2, 4) + "-" + safeSubstring(value, 4, 6) : "";

	}

	/**
	 * Input needs at least ten characters laid out as yyyy-MM-dd, otherwise the result is "".
	 * Results are cached per full input string, and the shared calendar field is reused for each
	 * computation.
	 */
	public String getWeekday(String matchTime) {
		if (AppUtils.isNonBlank(matchTime) && matchTime.length() >= 10) {
			if (weekdayCache.get(matchTime) == null) {
				calendar.set(parseIntRange(matchTime, 0, 4), parseIntRange(matchTime, 5, 7) - 1, parseIntRange(matchTime, 8, 10));
				// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday); minus one gives 0 to 6, so
				// Wednesday, 4, becomes 3 and weekdayName returns "三".
				String weekday = "周" + weekdayName(calendar.get(Calendar.DAY_OF_WEEK) - 1);
				weekdayCache.put(matchTime, weekday);
				return weekday;
			}
			return weekdayCache.get(matchTime);
		}
		return "";
	}

	/**
	 * Merges the page in jjcBean into the list. Only this page's matches are placed, but every end
	 * time seen so far is walked, so a new match can land under an older header.
	 */
	public void onMatchesLoaded() {

		// BEIJING_SINGLE pages carry their issue, which later load-more requests reuse.
		if (centerUI.lotteryType.equals(LotteryCodes.BEIJING_SINGLE))
			currentIssue = jjcBean.getISSueNo();

		// previousSize marks where this page's matches begin in matches.
		int previousSize = matches.size();

		matches.addAll(jjcBean.getMatchList());
		for (String endTime : jjcBean.getEndTimeList()) {
			if (!endTimes.contains(endTime))
				endTimes.add(endTime);
		}
		// Sorted as strings, so headers follow the text order of the end times.
		Collections.sort(endTimes);

		int currentSize = matches.size();
		int endTimesSize = endTimes.size();

		// add date items and match items to display list
		if (currentSize - previousSize > 0) {
			for (int j = 0; j < endTimesSize; j++) {
				String endTime = endTimes.get(j);
				String dateLabel;

				// Header text is the first ten characters of the end time for BEIJING_SINGLE and
				// SHENG_FU_GUO_GUAN, otherwise formatMatchDate of a six-character value.
				if (centerUI.lotteryType.equals(LotteryCodes.BEIJING_SINGLE) || centerUI.lotteryType.equals(LotteryCodes.SHENG_FU_GUO_GUAN))
					dateLabel = safeSubstring(endTime, 0, 10);
				else
					dateLabel = formatMatchDate(endTime);

				// contains tests substrings of the whole buffer, so each label is appended once.
				if (centerUI.lotteryType.equals(LotteryCodes.LAN_CAI) && !dateBuffer.toString().contains(dateLabel))
					dateBuffer.append(dateLabel + "_");

				// Each header is added once, with its count starting at 0.
				if (!displayItems.contains(dateLabel)) {
					displayItems.add(dateLabel);
					allItems.add(dateLabel);
					matchCounts.put(dateLabel, 0);
				}
				for (int k = previousSize; k < currentSize; k++) {
					JjcAgainstBean.Match match = matches.elementAt(k);

					// copy items into extras under numbered keys
					if (centerUI.playType.equals(LotteryCodes.JC_QUAN_CHANG_BI_FEN)) {
						for (int i = 0; i < match.items.size(); i++)
							match.extras.put(i + 1 + "", match.items.get(i));
					}

					// Rebuilds items as exactly 18 values in spCodes order; a code missing from
					// extras is stored back as "" so later lookups find a value.
					if (centerUI.playType.equals(LotteryCodes.LAN_CAI_HUN_TOU)) {
						String value = "";
						match.items.clear();
						for (int i = 0; i < 18; i++) {
							String opValue = match.extras.get(spCodes[i]);
							if (opValue == null) {
								opValue = value;
								match.extras.put(spCodes[i], value);
							}
							match.items.add(opValue);
						}
					}

					// For JC_ER_XUAN_YI a match is kept only if its concede is "1" or "-1" and
					// both Jczq2x1UI.oddsKeys[0] and [3] have values; other plays keep every
					// match.
					if (!(centerUI.playType.equals(LotteryCodes.JC_ER_XUAN_YI))
							|| (("1".equals(match.getConcede()) || "-1".equals(match.getConcede())) && AppUtils.isNonBlank(match.getExtra((Jczq2x1UI.oddsKeys[0]))) && AppUtils.isNonBlank(match
									.getExtra(Jczq2x1UI.oddsKeys[3])))) {
						String dateKey;

						if (centerUI.lotteryType.equals(LotteryCodes.BEIJING_SINGLE) || centerUI.lotteryType.equals(LotteryCodes.SHENG_FU_GUO_GUAN))
							dateKey = match.getMatchTimeHM();
						else
							dateKey = formatMatchDate(match.getValue());

						// A match is stored and counted under the header whose text equals its
						// date key; a match that equals no header is not added.
						if (dateKey.equals(dateLabel)) {
							// Matches under a collapsed header still go into allItems so
							// rebuildDisplayItems can bring them back.
							if (!hiddenKeys.contains(dateKey))
								displayItems.add(match);
							allItems.add(match);
							int count = ((Integer) matchCounts.get(dateLabel)).intValue() + 1;
							matchCounts.put(dateLabel, Integer.valueOf(count));
						}
					}
				}
			}

			// A first page of at least pageSize new matches shows load-more and a shorter page
			// hides it; a full later page leaves the footer as it was.
			if ((currentSize - previousSize >= MatchListUrls.pageSize)) {
				if (pageIndex == 1)
					moreView.setVisibility(View.VISIBLE);
			} else
				moreView.setVisibility(View.GONE);
		} else {
			// No new matches: the footer is hidden and a no-data toast appears, with its own text
			// in single-match mode.
			moreView.setVisibility(View.GONE);
			if (centerUI.isSgkc)
				AppUtils.showToast((Context) this, "暂无数据，请选择过关投注。");
			else
				AppUtils.showToast((Context) this, getString(R.string.aicai_lottery_NO_DATA));
		}

		// LAN_CAI reloads ratio data for all collected dates after every page.
		if (centerUI.lotteryType.equals(LotteryCodes.LAN_CAI))
			loadBlDateMatches();

		adapter.notifyDataSetChanged();
	}

	/**
	 * Rebuilds the visible list from allItems after a header is toggled. Headers always stay.
	 * Outside BEIJING_SINGLE and SHENG_FU_GUO_GUAN, a six-character match value is formatted first
	 * so it compares equal to the header text held in hiddenKeys.
	 */
	public void rebuildDisplayItems() { // rebuild display list
		displayItems.clear();
		int size = allItems.size();
		for (int i = 0; i < size; ++i) {
			Object item = allItems.elementAt(i);
			if (item instanceof JjcAgainstBean.Match) {
				JjcAgainstBean.Match match = (JjcAgainstBean.Match) item;
				String dateKey;

				if (centerUI.lotteryType.equals(LotteryCodes.BEIJING_SINGLE) || centerUI.lotteryType.equals(LotteryCodes.SHENG_FU_GUO_GUAN))
					dateKey = match.getMatchTimeHM();
				else {
					dateKey = match.getValue();
					if (dateKey.length() == 6)
						dateKey = formatMatchDate(dateKey);
				}

				if (!hiddenKeys.contains(dateKey))
					displayItems.add(item);
			} else {
				// A header string is appended once even if allItems holds it twice.
				String dateText = item.toString();
				if (!displayItems.contains(dateText))
					displayItems.add(dateText);
			}
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Selected uses the down-arrow drawable with white text; unselected uses the plain drawable
	 * with green text.
	 */
	public void setArrowState(View container, boolean hasSelection) {
		if (hasSelection) // change drawable of textview
			AppUtils.setTextViewStyle(container, R.drawable.aicai_lottery_jczq_spf_down2, R.color.aicai_lottery_white, hostActivity);
		else
			AppUtils.setTextViewStyle(container, R.drawable.aicai_lottery_spf_up_noarrow, R.color.aicai_lottery_jczq_duizhen_text_green, hostActivity);
	}

	/**
	 * Fills only the shared row widgets; fields such as winOddsText and optionLayout stay null
	 * here.
	 */
	public void initViewHolder(View convertView, BaseViewHolder holder) {
		holder.leagueNameText = (TextView) convertView.findViewById(R.id.item_leaguename);
		holder.homeText = (TextView) convertView.findViewById(R.id.item_home);
		holder.rqText = (TextView) convertView.findViewById(R.id.item_rq);
		holder.guestText = (TextView) convertView.findViewById(R.id.item_guest);
		holder.matchNoText = (TextView) convertView.findViewById(R.id.item_matchNo);
		holder.endTimeText = (TextView) convertView.findViewById(R.id.item_endTime);
		holder.shengButton = (Button) convertView.findViewById(R.id.item_sheng);
		holder.pingButton = (Button) convertView.findViewById(R.id.item_ping);
		holder.fuButton = (Button) convertView.findViewById(R.id.item_fu);
		holder.xiView = convertView.findViewById(R.id.item_xi);

		holder.winText = (TextView) convertView.findViewById(R.id.tvWin);
		holder.drawText = (TextView) convertView.findViewById(R.id.tvDraw);
		holder.lossText = (TextView) convertView.findViewById(R.id.tvloss);

		holder.zqmfText = (TextView) convertView.findViewById(R.id.zqmfBtn);

	}

	/**
	 * Fills the three ratio columns. BEIJING_SINGLE with oz reads the match's own getLoss, getSp
	 * and getSpValue; with no blData every column shows the dash; otherwise the row is looked up
	 * by matchNo for BEIJING_SINGLE and by betId for other lotteries.
	 */
	public void bindMatchBlValues(JjcAgainstBean.Match match, BaseViewHolder holder) { // bind bl value
		if (centerUI.lotteryType.equals(LotteryCodes.BEIJING_SINGLE) && blType.equals("oz")) {
			holder.winText.setText(AppUtils.isNonBlank(match.getLoss()) ? match.getLoss() : emptyValue);
			holder.drawText.setText(AppUtils.isNonBlank(match.getSp()) ? match.getSp() : emptyValue);
			holder.lossText.setText(AppUtils.isNonBlank(match.getSpValue()) ? match.getSpValue() : emptyValue);
		} else if (blData == null) {
			holder.winText.setText(emptyValue);
			holder.drawText.setText(emptyValue);
			holder.lossText.setText(emptyValue);
		} else {
			BlDataBean.OddsData oddsData;
			if (centerUI.lotteryType.equals(LotteryCodes.BEIJING_SINGLE))
				oddsData = blData.parseMatchData(match.getMatchNo());
			else
				oddsData = blData.parseMatchData(match.getBetId());

			// When the lookup finds nothing, the texts keep what they showed before. let and radio
			// are percentages, so 45 is shown as 45%.
			if (oddsData != null) {
				holder.winText.setText(AppUtils.isNonBlank(oddsData.win) ? oddsData.win + (blType.equals("let") || blType.equals("radio") ? percentSign : "") : emptyValue);
				holder.drawText.setText(AppUtils.isNonBlank(oddsData.draw) ? oddsData.draw + (blType.equals("let") || blType.equals("radio") ? percentSign : "") : emptyValue);
				holder.lossText.setText(AppUtils.isNonBlank(oddsData.loss) ? oddsData.loss + (blType.equals("let") || blType.equals("radio") ? percentSign : "") : emptyValue);
			}
		}
	}

	/**
	 * Two-column variant. oz puts winLabel and lossLabel in front of the match's own values, let
	 * looks up percentages by formatted date and match number, and any other blType leaves both
	 * texts as they were.
	 */
	public void bindBlOddsValues(JjcAgainstBean.Match match, BaseViewHolder holder) { // bind bl odds value
		if (blType.equals("oz")) {
			holder.winOddsText.setText(winLabel + (AppUtils.isNonBlank(match.getLoss()) ? match.getLoss() : emptyValue));
			holder.lossOddsText.setText(lossLabel + (AppUtils.isNonBlank(match.getSpValue()) ? match.getSpValue() : emptyValue));
		} else if (blType.equals("let")) {
			if (blData == null) {
				holder.winOddsText.setText(emptyValue);
				holder.lossOddsText.setText(emptyValue);
			} else {
				BlDataBean.OddsData oddsData = blData.parseLcMatchData(formatMatchDate(match.getValue()), match.getMatchNo());
				if (oddsData != null) {
					holder.winOddsText.setText(AppUtils.isNonBlank(oddsData.win) ? oddsData.win + percentSign : emptyValue);
					holder.lossOddsText.setText(AppUtils.isNonBlank(oddsData.loss) ? oddsData.loss + percentSign : emptyValue);
				}
			}
		}
	}

	/**
	 * Reads resultJson[key].reason. Any failure, such as unparsable text, a missing key or a value
	 * that is not an object, is printed and gives null.
	 */
	protected String getJsonReason(String key) {
		try {
			JSONObject json = new JSONObject(resultJson);
			Object value = json.get(key);
			JSONObject reasonJson = (JSONObject) value;
			return reasonJson.getString("reason");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Opens MatchDetailUI with the match in a bundle, logging the analysis event only when
	 * mofangFlag is false. matchTime comes from getMatchTimeHM for football, from getAvg for other
	 * lotteries except BEIJING_SINGLE and SHENG_FU_GUO_GUAN, and from getMatchTime for those two.
	 */
	public void setXiClick(final JjcAgainstBean.Match match, boolean mofangFlag, String eventLabel) {
		if (!mofangFlag)
			StatService.onEvent(hostActivity, "ANALYZ_BRANCH", eventLabel);
		Bundle bundle = new Bundle();
		if (!centerUI.lotteryType.equals(LotteryCodes.BEIJING_SINGLE) && !centerUI.lotteryType.equals(LotteryCodes.SHENG_FU_GUO_GUAN)) {
			if (centerUI.lotteryType.equals(LotteryCodes.JING_CAI_ZU_QIU))
				bundle.putString("matchTime", AppUtils.trimOrEmpty(match.getMatchTimeHM()));
			else
				bundle.putString("matchTime", AppUtils.trimOrEmpty(match.getAvg()));
		} else {
			bundle.putString("matchTime", AppUtils.trimOrEmpty(match.getMatchTime()));
		}
		bundle.putString("matchBetId", match.getBetId());
		bundle.putString("leagueName", match.getMatchName());
		bundle.putString("hostRank", "");
		bundle.putString("hostTeamName", match.getHomeTeam());
		bundle.putString("guestTeamName", match.getEndTimeVo());
		bundle.putString("guestRank", "");
		bundle.putString("letPoint", match.getConcede());
		bundle.putInt("matchStateIndex", 0);
		bundle.putString("matchStateDesc", "未开赛");
		bundle.putBoolean("mofangFlag", mofangFlag);
		bundle.putString("lotteryId", centerUI.lotteryType);
		AppUtils.startActivityWithBundle(hostActivity, MatchDetailUI.class, "bundleKey", bundle);
	}

	/**
	 * Basketball variant for BKMatchDetailUI; it always logs the event and sends a fixed
	 * not-started state with status 50 and empty team ids.
	 */
	public void setXiLCClick(final JjcAgainstBean.Match match, String eventLabel) {
		StatService.onEvent(hostActivity, "ANALYZ_BRANCH", eventLabel);

		Bundle bundle = new Bundle();
		if (LotteryCodes.SHENG_FU_GUO_GUAN.equals(centerUI.lotteryType))
			bundle.putString("matchTime", AppUtils.trimOrEmpty(match.getMatchTime()));
		else
			bundle.putString("matchTime", AppUtils.trimNullSafe(match.getAvg()));
		bundle.putString("matchBetId", match.getBetId());
		bundle.putString("leagueName", match.getMatchName());
		bundle.putString("hostRank", "");
		bundle.putString("guestRank", "");
		bundle.putString("hostTeamName", match.getHomeTeam());
		bundle.putString("guestTeamName", match.getEndTimeVo());
		bundle.putString("minOdd", "");
		bundle.putString("onTime", "未开赛");
		bundle.putInt("matchStatus", 50);
		bundle.putString("awayTeamId", "");
		bundle.putString("hostTeamId", "");
		AppUtils.startActivityWithBundle(hostActivity, BKMatchDetailUI.class, "bundleKey", bundle);
	}

	/**
	 * Adds the item if absent and removes it otherwise, swapping the view background to match;
	 * bindDateView uses it to toggle headers in hiddenKeys.
	 */
	public void toggleItemSelection(Object object, Vector<Object> vector, View view) {
		if (vector.contains(object)) {
			vector.remove(object);
			AppUtils.setViewBackgroundRes(view, R.drawable.aicai_lottery_jc_down, hostActivity);
		} else {
			vector.add(object);
			AppUtils.setViewBackgroundRes(view, R.drawable.aicai_lottery_jc_up, hostActivity);
		}
	}

	/**
	 * Holds widget slots for the different row layouts; initViewHolder fills only some of them.
	 */
	public class BaseViewHolder {
		public TextView zqmfText;
		public TextView dateText;
		public TextView numberText;
		public TextView leagueNameText;
		public TextView endTimeText;
		public TextView matchNoText;
		public TextView rqText;
		public Button closeButton;
		public TextView sizeText;
		public TextView handicapText;
		public TextView homeText;
		public TextView guestText;
		public Button shengButton;
		public Button pingButton;
		public Button fuButton;
		public TextView winText;
		public TextView drawText;
		public TextView lossText;
		public View xiView;
		public TextView winOddsText;
		public TextView lossOddsText;
		public TextView spText;
		public LinearLayout optionLayout;
		public LinearLayout oddsLayout;
	}

	public class ItemHolder extends BaseViewHolder {
		public LinearLayout[] layouts;
	}

	public class ButtonItemHolder extends BaseViewHolder {
		public Button[] buttons = new Button[6];
	}

	/**
	 * Header-row holder, set as the view tag in createDateView and read back in bindDateView.
	 */
	public final class DateItemHolder {
		public TextView dateText;
		public TextView numText;
		public ImageButton hideButton;
	}

	/**
	 * Takes 0 to 6 from getWeekday; 1 to 6 give the Monday to Saturday characters, and any other
	 * value, 0 included, gives "日".
	 */
	public String weekdayName(int day) {
		String param;
		if (day == 1) {
			param = "一";
		} else if (day == 2) {
			param = "二";
		} else if (day == 3) {
			param = "三";
		} else if (day == 4) {
			param = "四";
		} else if (day == 5) {
			param = "五";
		} else if (day == 6) {
			param = "六";
		} else {
			param = "日";
		}
		return param;
	}

	/**
	 * Parses the characters from startPosn up to endPosn as an int; throws on short input or
	 * non-digits.
	 */
	public int parseIntRange(String source, int startPosn, int endPosn) {
		return Integer.parseInt(source.substring(startPosn, endPosn));
	}

	/**
	 * Trims and pads to at least three digits, e.g. " 7 " gives "007" and "1234" stays "1234".
	 */
	public String formatMatchId(String matchId) {
		return numberFormat.format(Long.parseLong(matchId.trim()));
	}

	/**
	 * Creates moreView; its button asks for the next page, using the dated request once the filter
	 * has been opened.
	 */
	public View createMoreFooter() { // load more data
		moreView = inflater.inflate(R.layout.aicai_lottery_jjc_more, null);
		moreView.setVisibility(View.GONE);
		Button loadMoreButton = (Button) moreView.findViewById(R.id.morelistbtn);
		loadMoreButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Incremented before the request, so pageIndex already holds the page being asked
				// for.
				pageIndex++;
				if (filterActive) {
					loadMatchPageWithDate(currentIssue, pageIndex, "1", extraParams.toString());
				} else {
					loadMatchPage(currentIssue, pageIndex, "" + queryOffset);
				}
			}
		});
		return moreView;
	}

	/**
	 * Renders displayItems, building one view per item and keeping it in viewCache.
	 */
	public class BaseItemAdapter extends BaseAdapter {
		public LayoutInflater inflater;

		/**
		 * Also pushes the pick count to the bottom bar. centerUI is checked because cleanup nulls
		 * it before clearAll notifies; any exception is printed and ignored.
		 */
		public void notifyDataSetChanged() {
			try {
				super.notifyDataSetChanged();
				if (centerUI != null && centerUI.bottomControl != null) {
					centerUI.bottomControl.setBetSummary(selectedBets.size());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Returns zero here; getView reads displayItems by position and does not go through
		 * getItem.
		 */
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

		/**
		 * Returns null here, and getView caches whatever this returns.
		 */
		public View getMatchView(JjcAgainstBean.Match match, int position) {
			return null;
		}

		/**
		 * convertView is ignored. The view is looked up by the item itself, built and cached on
		 * first use, then bound on every call so the shown state stays current.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final Object item = displayItems.elementAt(position);
			View view = getCachedView(item);
			if (view == null) {
				if (item instanceof JjcAgainstBean.Match)
					view = getMatchView((JjcAgainstBean.Match) item, position);
				else
					view = createDateView(item, position);
				cacheView(item, view);
			}
			if (item instanceof JjcAgainstBean.Match)
				bindMatchView(item, view, position);
			else
				bindDateView(item, view, position);
			return view;
		}

		public View createDateView(final Object item, int position) {
			DateItemHolder holder = new DateItemHolder();

			View view = inflater.inflate(R.layout.aicai_lottery_jjc_date_item, null);
			holder.dateText = (TextView) view.findViewById(R.id.item_date);
			holder.numText = (TextView) view.findViewById(R.id.item_num);
			holder.hideButton = (ImageButton) view.findViewById(R.id.item_hide);
			view.setTag(holder);

			return view;
		}

		/**
		 * Shows the header text with its weekday and a fixed time-range caption chosen by lottery
		 * type; other lotteries leave numText unchanged.
		 */
		public void bindDateView(final Object item, View view, int position) {
			DateItemHolder holder = (DateItemHolder) view.getTag();
			String text = item.toString();
			holder.dateText.setText(text + " " + getWeekday(text));

			if (LotteryCodes.BEIJING_SINGLE.equals(centerUI.lotteryType) || LotteryCodes.SHENG_FU_GUO_GUAN.equals(centerUI.lotteryType))
				holder.numText.setText("[10:00--次日10:00]");
			else if (LotteryCodes.JING_CAI_ZU_QIU.equals(centerUI.lotteryType) || LotteryCodes.LAN_CAI.equals(centerUI.lotteryType))
				holder.numText.setText("[12:00--次日12:00]");

			// With click and focus taken off the button, touches go to the row's own listener.
			holder.hideButton.setClickable(false);
			holder.hideButton.setFocusable(false);

			// Consumes every event; only ACTION_UP toggles the header in hiddenKeys and rebuilds
			// the list, so a drag that ends on the row also toggles it.
			view.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View view, MotionEvent motion) {
					switch (motion.getAction()) {
					case MotionEvent.ACTION_UP:
						final View hideButton = view.findViewById(R.id.item_hide);
						toggleItemSelection(item, hiddenKeys, hideButton);
						rebuildDisplayItems();
						break;

					case MotionEvent.ACTION_DOWN:
						break;
					}
					return true;
				}
			});
		}

		public View getCachedView(Object key) {
			return (View) viewCache.get(key);
		}

		public void bindMatchView(Object key, View view, int row) {
		}

		protected void cacheView(Object key, View view) {
			viewCache.put(key, view);
		}
	}

	/**
	 * Children 0 and 1 get paired selected or unselected drawables and colours; the layout needs
	 * at least two children.
	 */
	public void setRowState(boolean rowSelected, LinearLayout linearLayout) {
		if (rowSelected) {
			AppUtils.setTextViewStyle(linearLayout.getChildAt(0), R.drawable.aicai_lottery_n_zc_item6, R.color.aicai_lottery_white, hostActivity);
			AppUtils.setTextViewStyle(linearLayout.getChildAt(1), R.drawable.aicai_lottery_n_zc_item4, R.color.aicai_lottery_white, hostActivity);
		} else {
			AppUtils.setTextViewStyle(linearLayout.getChildAt(0), R.drawable.aicai_lottery_n_zc_item5, R.color.aicai_lottery_jczq_duizhen_text_green, hostActivity);
			AppUtils.setTextViewStyle(linearLayout.getChildAt(1), R.drawable.aicai_lottery_n_zc_item3, R.color.aicai_lottery_jclq_text_tz, hostActivity);
		}
	}

	/**
	 * Skips the first resume after creation; later resumes, such as after the confirm screen, push
	 * the count to centerUI and refresh the rows.
	 */
	@Override
	public void onResume() {

		super.onResume();

		// skip first resume
		if (firstResume) {
			firstResume = false;
		} else {
			// sync selection state
			int[] selectionArray = { selectedBets.size() };
			centerUI.updateSelectionState(selectionArray);

			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}

	}

	/**
	 * Menu and back go to the parent activity and are reported as handled whatever the parent
	 * returns.
	 */
	@Override
	public boolean onKeyDown(int keycode, KeyEvent event) {
		boolean handled = false;
		switch (keycode) {
		case KeyEvent.KEYCODE_MENU:
			// redirect to the parent activity
			Activity parent = getParent();
			parent.onKeyDown(keycode, event);
			handled = true;
			break;
		case KeyEvent.KEYCODE_BACK:
			// redirect to the parent activity
			parent = getParent();
			parent.onKeyDown(keycode, event);
			handled = true;
			break;
		default:
			handled = super.onKeyDown(keycode, event);
			break;
		}
		return handled;
	}

	/**
	 * Fills the static map only while it is empty, so later calls do nothing. Keys are team names
	 * from resources, plus one literal key sharing the team_ketr drawable.
	 */
	public static void initTeamLogos(Context context) {
		if (teamLogoIds.size() == 0) {
			teamLogoIds.put(context.getString(R.string.aicai_lottery_nba_team_76), R.drawable.aicai_lottery_nba_76);
			teamLogoIds.put(context.getString(R.string.aicai_lottery_nba_team_bxz), R.drawable.aicai_lottery_nba_bxz);
			teamLogoIds.put(context.getString(R.string.aicai_lottery_nba_team_gn), R.drawable.aicai_lottery_nba_gn);
			teamLogoIds.put(context.getString(R.string.aicai_lottery_nba_team_gw), R.drawable.aicai_lottery_nba_gw);
			teamLogoIds.put(context.getString(R.string.aicai_lottery_nba_team_hr), R.drawable.aicai_lottery_nba_hr);
			teamLogoIds.put(context.getString(R.string.aicai_lottery_nba_team_hf), R.drawable.aicai_lottery_nba_hf);
			teamLogoIds.put(context.getString(R.string.aicai_lottery_nba_team_hx), R.drawable.aicai_lottery_nba_hx);
			teamLogoIds.put(context.getString(R.string.aicai_lottery_nba_team_hs), R.drawable.aicai_lottery_nba_hs);
			teamLogoIds.put(context.getString(R.string.aicai_lottery_nba_team_hj), R.drawable.aicai_lottery_nba_hj);
			teamLogoIds.put(context.getString(R.string.aicai_lottery_nba_team_jj), R.drawable.aicai_lottery_nba_jj);
			teamLogoIds.put(context.getString(R.string.aicai_lottery_nba_team_js), R.drawable.aicai_lottery_nba_js);
			teamLogoIds.put(context.getString(R.string.aicai_lottery_nba_team_ktz), R.drawable.aicai_lottery_nba_ktz);
			teamLogoIds.put(context.getString(R.string.aicai_lottery_nba_team_ketr), R.drawable.aicai_lottery_nba_ketr);
			teamLogoIds.put("凯尔特人", R.drawable.aicai_lottery_nba_ketr);
			teamLogoIds.put(context.getString(R.string.aicai_lottery_nba_team_kc), R.drawable.aicai_lottery_nba_kc);
			teamLogoIds.put(context.getString(R.string.aicai_lottery_nba_team_lw), R.drawable.aicai_lottery_nba_lw);
			teamLogoIds.put(context.getString(R.string.aicai_lottery_nba_team_ly), R.drawable.aicai_lottery_nba_ly);
			teamLogoIds.put(context.getString(R.string.aicai_lottery_nba_team_lt), R.drawable.aicai_lottery_nba_lt);
			teamLogoIds.put(context.getString(R.string.aicai_lottery_nba_team_mc), R.drawable.aicai_lottery_nba_mc);
			teamLogoIds.put(context.getString(R.string.aicai_lottery_nba_team_ml), R.drawable.aicai_lottery_nba_ml);
			teamLogoIds.put(context.getString(R.string.aicai_lottery_nba_team_ms), R.drawable.aicai_lottery_nba_ms);
			teamLogoIds.put(context.getString(R.string.aicai_lottery_nba_team_nks), R.drawable.aicai_lottery_nba_nks);
			teamLogoIds.put(context.getString(R.string.aicai_lottery_nba_team_qc), R.drawable.aicai_lottery_nba_qc);
			teamLogoIds.put(context.getString(R.string.aicai_lottery_nba_team_qs), R.drawable.aicai_lottery_nba_qs);
			teamLogoIds.put(context.getString(R.string.aicai_lottery_nba_team_rh), R.drawable.aicai_lottery_nba_rh);
			teamLogoIds.put(context.getString(R.string.aicai_lottery_nba_team_sm), R.drawable.aicai_lottery_nba_sm);
			teamLogoIds.put(context.getString(R.string.aicai_lottery_nba_team_sll), R.drawable.aicai_lottery_nba_sll);
			teamLogoIds.put(context.getString(R.string.aicai_lottery_nba_team_ty), R.drawable.aicai_lottery_nba_ty);
			teamLogoIds.put(context.getString(R.string.aicai_lottery_nba_team_xn), R.drawable.aicai_lottery_nba_xn);
			teamLogoIds.put(context.getString(R.string.aicai_lottery_nba_team_xl), R.drawable.aicai_lottery_nba_xl);
			teamLogoIds.put(context.getString(R.string.aicai_lottery_nba_team_ys), R.drawable.aicai_lottery_nba_ys);
		}
	}

	/**
	 * Only result code 1 is handled: isBetSuccess, false when absent, decides whether the picks
	 * are cleared.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == 1) {
			boolean isBetSuccess = data.getBooleanExtra("isBetSuccess", false);
			onBetResult(isBetSuccess);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Clears picks and collapsed headers, refreshes rows and the bar count, then drops cached
	 * views.
	 */
	public void resetSelection() {
		selectedBets.clear();
		selectedKeys.clear();
		hiddenKeys.clear();
		if (adapter != null)
			adapter.notifyDataSetChanged();
		if (centerUI.bottomControl != null)
			centerUI.bottomControl.setBetSummary(selectedBets.size());
		clearSelectionState(false);
	}

	/**
	 * true clears only the picks and refreshes; false clears only the view cache so rows are
	 * rebuilt on the next getView.
	 */
	public void clearSelectionState(boolean shouldClear) {
		if (shouldClear) {
			selectedBets.clear();
			if (adapter != null)
				adapter.notifyDataSetChanged();
		} else
			viewCache.clear();
	}

	/**
	 * Refresh and count update run on failure too; adapter and bottomControl must be non-null.
	 */
	protected void onBetResult(boolean success) {
		if (success)
			resetSelection();
		adapter.notifyDataSetChanged();
		centerUI.bottomControl.setBetSummary(selectedBets.size());
	}

	protected View findChildView(View parent, int childId) {
		return parent.findViewById(childId);
	}

	/**
	 * selectedBets is static, so it is cleared here to keep picks from reaching the next screen;
	 * cleanup then nulls centerUI and instance before clearAll runs.
	 */
	@Override
	protected void onDestroy() {
		selectedBets.clear();
		viewCache.clear();
		cleanup();
		clearAll();
		super.onDestroy();
	}

	/**
	 * Same bar update as in notifyDataSetChanged, skipped when the parent or bar is gone.
	 */
	protected void updateSelectionCount() {
		if (centerUI != null && centerUI.bottomControl != null) {
			int selectionCount = selectedBets.size();
			centerUI.bottomControl.setBetSummary(selectionCount);
		}
	}

	/**
	 * Trimmed value, or "-" when null or blank.
	 */
	public String trimOrDash(String value) {
		return AppUtils.isNonBlank(value) ? value.trim() : "-";
	}

	@Override
	public void cleanup() {
		centerUI = null;
		instance = null;
		clearAll();
		super.cleanup();
	}

	/**
	 * Extra for key, or "-" when it is absent or blank.
	 */
	protected String getMatchValue(JjcAgainstBean.Match match, String key) {
		String value = match.getExtra(key);
		if (!AppUtils.isNonBlank(value)) {
			value = "-";
		}
		return value;
	}

	/**
	 * Applies setArrowState, and for a TextView also sets the text colour to white or green.
	 */
	protected void setSelectedState(View view, boolean selected) {
		setArrowState(view, selected);
		if (view instanceof TextView) {
			TextView textView = (TextView) view;
			if (selected)
				textView.setTextColor(getResources().getColor(R.color.aicai_lottery_white));
			else
				textView.setTextColor(getResources().getColor(R.color.aicai_lottery_green));
		}
	}

	/**
	 * Key into selectedBets: match value, an underscore, then the match number.
	 */
	protected String getMatchKey(JjcAgainstBean.Match match) {
		return match.getValue() + "_" + match.getMatchNo();
	}

	/**
	 * Returns the option map at element 0 of the match's entry, or null when the match has no
	 * entry; a wrong type there is printed and also gives null.
	 */
	protected HashMap<String, String> getMatchSelection(JjcAgainstBean.Match match) {
		HashMap<String, String> selection = null;
		Vector<Object> bets = (Vector<Object>) selectedBets.get(getMatchKey(match));
		if (bets != null) {
			try {
				selection = (HashMap<String, String>) bets.get(0);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return selection;
	}

	/**
	 * Adds or removes one option for a match, storing the option's odds from extras as its value.
	 */
	protected void toggleOption(String option, JjcAgainstBean.Match match) {
		String value = match.getExtra(option);
		// Football and basketball ignore options with no odds; other lotteries store "0.00"
		// instead.
		if ((LotteryCodes.JING_CAI_ZU_QIU.equals(centerUI.lotteryType) || LotteryCodes.LAN_CAI.equals(centerUI.lotteryType)) && !AppUtils.isNonBlank(value)) {
			return;
		} else {
			if (!AppUtils.isNonBlank(value)) {
				value = "0.00";
			}

			String matchKey = getMatchKey(match);
			Vector<Object> bets = (Vector<Object>) selectedBets.get(matchKey);
			// For a match already picked the option flips, and an entry whose map becomes empty is
			// removed, so selectedBets holds no empty pick.
			if (bets != null) {
				HashMap<String, String> oddsMap = (HashMap<String, String>) bets.get(0);
				if (oddsMap.get(option) != null) {
					oddsMap.remove(option);
				} else {
					oddsMap.put(option, value);
				}
				if (oddsMap.isEmpty()) {
					selectedBets.remove(matchKey);
				}
			} else {
				// Only a new match is checked against the cap; more options on a picked match are
				// not.
				if (isOverLimit()) {
					return;
				}
				HashMap<String, String> oddsMap = new HashMap<String, String>();
				oddsMap.put(option, value);
				// Entry layout: [0] option-to-odds map, [1] the Match, [2] Boolean false.
				Vector<Object> selectionEntry = new Vector<Object>();
				selectionEntry.add(oddsMap);
				selectionEntry.add(match);
				selectionEntry.add(Boolean.valueOf(false));
				selectedBets.put(matchKey, selectionEntry);
			}
			centerUI.updateSelectionState(new int[] { selectedBets.size() });
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Caps picked matches at 10 for JC_RANG_QIU_SHENG_PING_FU and 15 for other football plays and
	 * SHENG_FU_GUO_GUAN, with no cap for other lotteries. It checks for equality with the cap,
	 * then shows a toast and returns true.
	 */
	public boolean isOverLimit() {
		if (LotteryCodes.JING_CAI_ZU_QIU.equals(centerUI.lotteryType)) {
			if (LotteryCodes.JC_RANG_QIU_SHENG_PING_FU.equals(centerUI.playType)) {
				if (selectedBets.size() == 10) {
					AppUtils.showToast((Context) hostActivity, "您好，单个方案最多选择10场比赛");
					return true;
				}
			} else {
				if (selectedBets.size() == 15) {
					AppUtils.showToast((Context) hostActivity, "您好，单个方案最多选择15场比赛");
					return true;
				}
			}
		} else if (LotteryCodes.SHENG_FU_GUO_GUAN.equals(centerUI.lotteryType)) {
			if (selectedBets.size() == 15) {
				AppUtils.showToast((Context) hostActivity, "您好，单个方案最多选择15场比赛");
				return true;
			}
		}
		return false;
	}

	/**
	 * Replaces a match's picks by removing its entry and toggling each code in turn, so a code
	 * listed twice ends up off, e.g. ["a","a"] adds then removes a and leaves no entry. A null or
	 * empty list clears the match.
	 */
	public void setOptionsForMatch(List<String> opCodes, JjcAgainstBean.Match match) {
		if (opCodes != null && opCodes.size() > 0) {
			removeMatch(match);
			Iterator<String> iter = opCodes.iterator();
			while (iter.hasNext()) {
				toggleOption(iter.next(), match);
			}
		} else {
			selectedBets.remove(getMatchKey(match));
		}
		centerUI.bottomControl.setBetSummary(selectedBets.size());
	}

	public void removeMatch(JjcAgainstBean.Match match) {
		selectedBets.remove(getMatchKey(match));
	}

	/**
	 * Ignores a value already present.
	 */
	public void addTag(String value) {
		if (!selectedTags.contains(value)) {
			selectedTags.add(value);
		}
	}

	public void removeTag(String value) {
		selectedTags.remove(value);
	}

	public void clearTags() {
		selectedTags.clear();
	}

	/**
	 * Sets selectedTags to the option keys already picked for the match, or empties it when there
	 * are none.
	 */
	public void loadTagsForMatch(JjcAgainstBean.Match match) {
		HashMap<String, String> selection = getMatchSelection(match);
		selectedTags.clear();
		if (selection != null && selection.size() > 0) {
			Iterator<String> iter = selection.keySet().iterator();
			while (iter.hasNext()) {
				selectedTags.add(iter.next());
			}
		}
	}

	/**
	 * Holds widget references known only by number; no code in this class fills or reads them.
	 */
	public static class PopupHolder {
		public Button button1;
		public TextView textView1;
		public TextView textView2;
		public TextView textView3;
		public TextView textView4;
		public TextView textView5;
		public TextView textView6;
		public TextView textView7;
		public TextView textView8;
		public TextView textView9;
		public TextView textView10;
		public TextView textView11;
		public TextView textView12;
		public TextView textView13;
		public TextView textView14;
		public TextView textView15;
		public TextView textView16;
		public TextView textView17;
		public TextView textView18;
		public TextView textView19;
		public TextView textView20;
		public TextView textView21;
		public TextView textView22;
		public TextView textView23;
		public TextView textView24;
		public TextView textView25;
		public TextView textView26;
		public CheckBox checkBox1;
		public CheckBox checkBox2;
		public CheckBox checkBox3;
		public CheckBox checkBox4;
		public CheckBox checkBox5;
		public CheckBox checkBox6;
		public CheckBox checkBox7;
		public CheckBox checkBox8;
		public CheckBox checkBox9;
		public CheckBox checkBox10;
		public CheckBox checkBox11;
		public CheckBox checkBox12;
		public CheckBox checkBox13;
		public TextView textView27;
		public TextView textView28;
		public TextView textView29;
		public TextView textView30;
		public TextView textView31;
		public TextView textView32;
		public TextView textView33;
		public TextView textView34;
		public TextView textView35;
		public TextView textView36;
		public CheckBox checkBox14;
		public CheckBox checkBox15;
		public CheckBox checkBox16;
		public CheckBox checkBox17;
		public CheckBox checkBox18;
		public TextView textView37;
		public TextView textView38;
		public TextView textView39;
		public TextView textView40;
		public TextView textView41;
		public TextView textView42;
		public TextView textView43;
		public TextView textView44;
		public TextView textView45;
		public TextView textView46;
		public TextView textView47;
		public TextView textView48;
		public TextView textView49;
		public TextView textView50;
		public TextView textView51;
		public TextView textView52;
		public TextView textView53;
		public TextView textView54;
		public TextView textView55;
		public TextView textView56;
		public TextView textView57;
		public TextView textView58;
		public TextView textView59;
		public TextView textView60;
		public Button button2;
		public TextView textView61;
		public TextView textView62;
		public TextView textView63;
		public TextView textView64;
		public TextView textView65;
		public CheckBox checkBox19;
		public CheckBox checkBox20;
		public CheckBox checkBox21;
		public CheckBox checkBox22;
		public CheckBox checkBox23;
		public CheckBox checkBox24;
		public CheckBox checkBox25;
		public CheckBox checkBox26;
		public TextView textView66;
		public TextView textView67;
		public TextView textView68;
		public TextView textView69;
		public TextView textView70;
		public TextView textView71;
		public TextView textView72;
		public TextView textView73;
		public TextView textView74;
		public TextView textView75;
		public TextView textView76;
		public TextView textView77;
		public TextView textView78;
		public TextView textView79;
		public TextView textView80;
		public CheckBox checkBox27;
		public CheckBox checkBox28;
		public CheckBox checkBox29;
		public CheckBox checkBox30;
		public CheckBox checkBox31;
		public CheckBox checkBox32;
		public CheckBox checkBox33;
		public CheckBox checkBox34;
		public CheckBox checkBox35;
		public CheckBox checkBox36;
		public CheckBox checkBox37;
		public CheckBox checkBox38;
		public CheckBox checkBox39;
		public TextView textView81;
		public TextView textView82;
		public TextView textView83;
		public TextView textView84;
		public TextView textView85;
		public TextView textView86;
		public TextView textView87;
		public TextView textView88;
		public TextView textView89;
		public TextView textView90;
		public TextView textView91;
		public TextView textView92;
		public TextView textView93;
		public TextView textView94;
		public TextView textView95;
		public TextView textView96;
		public TextView textView97;
		public CheckBox checkBox40;
		public CheckBox checkBox41;
		public CheckBox checkBox42;
		public CheckBox checkBox43;
		public CheckBox checkBox44;
		public CheckBox checkBox45;
		public CheckBox checkBox46;
		public CheckBox checkBox47;
		public CheckBox checkBox48;
		public TextView textView98;
		public TextView textView99;
		public TextView textView100;
		public TextView textView101;
		public TextView textView102;
		public TextView textView103;
		public TextView textView104;
		public TextView textView105;
		public TextView textView106;
		public TextView textView107;
		public CheckBox checkBox49;
		public CheckBox checkBox50;
		public CheckBox checkBox51;
		public TextView textView108;
		public TextView textView109;
		public TextView textView110;
		public TextView textView111;
		public TextView textView112;
		public TextView textView113;
		public TextView textView114;
		public CheckBox checkBox52;
		public CheckBox checkBox53;
		public CheckBox checkBox54;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// refresh the list when the window regains focus
		if (hasFocus && (adapter != null)) {
			// Refreshes rows when focus comes back; losing focus only reaches the superclass call.
			adapter.notifyDataSetChanged();
		}
		super.onWindowFocusChanged(hasFocus);
	}
}
