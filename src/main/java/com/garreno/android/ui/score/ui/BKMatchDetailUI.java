/*
 * Shows the detail screen for one basketball match: a score header filled from the launching
 * intent's bundle, and six tabs (live events, analysis, three odds tables and lineup) whose
 * content is fetched over the network. All request methods except requestTeamEvents show the
 * progress bar, then start a RequestTask bound to one of the Handler fields. The fill methods
 * rebuild a LinearLayout from the shared Vectors and maps, falling back to the no-data row when a
 * list is empty or a value fails to parse. The static accessors at the end let code outside the
 * class read and replace this private state and call the private fill and parse methods. onCreate
 * must run releaseScore before loadIntentData, because the score update at the end of intent
 * loading switches tabs.
 */
package com.garreno.android.ui.score.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garreno.android.data.score.BKMatchAnalysisBean;
import com.garreno.android.data.score.BKMatchEventBean;
import com.garreno.android.data.score.MatchOddsInfoBean;
import com.garreno.android.ui.bet.BetSubJjcUI;
import com.garreno.android.ui.score.act.CustomProgress;
import com.garreno.android.ui.score.act.MatchDetailDescLinear;
import com.garreno.android.ui.score.act.PullToRefreshListView;
import com.toucai.main.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppUtils;
import unnamed.BKMatchAnalysisHandler;
import unnamed.BKMatchOddsHandler;
import unnamed.GuestFutureCallback;
import unnamed.HostFutureCallback;
import unnamed.MatchEventCallback;
import unnamed.MatchInfoCallback;
import unnamed.MatchTabCallback;
import unnamed.PlayerListCallback;
import unnamed.RequestTask;
import unnamed.ScoreUrls;

/**
 * 篮球赛事详情界面
 */
public class BKMatchDetailUI extends ScoreActBase {

	/**
	 * Created in releaseScore from this activity. Every inflate call in the fill methods and in
	 * the event adapter goes through it, so releaseScore must run before any of them.
	 */
	private LayoutInflater inflater;
	/**
	 * Analysis tab content inflated in releaseScore. The recent and history tables look up their
	 * description rows inside it, and requestFutureMatches writes the team-name labels into it.
	 */
	private LinearLayout scoreContainer;
	private LinearLayout dataContainer;
	/**
	 * Replaced by a freshly inflated layout on each requestLineup call and handed to the selected
	 * tab, so getPlayerContainer returns the newest one.
	 */
	private LinearLayout playerContainer;
	/**
	 * Pull-to-refresh list taken from eventView; each pull calls requestAnalysis again.
	 */
	private PullToRefreshListView eventListView;
	private View eventView;
	private ScrollingTabs tabs;
	private CustomProgress progressBar;
	private Bundle bundle;
	/**
	 * Resolved in loadColors. Odds cells use gray for state 0, red for state 1 and green for any
	 * other state.
	 */
	int colorGreen, colorRed, colorGray; // 绿色，红色，灰色
	/**
	 * Placeholder written into every statistic and top-player cell of the event row when the
	 * server gave no value or no map.
	 */
	private final  String emptyText = "暂无数据";
	private final  String percentSign = "%";
	private final  int defaultCode = 0;
	/**
	 * Arrow images: index 0 marks state 1 and index 1 marks any other nonzero state. The bounds
	 * are set once in releaseScore and reused by every odds row.
	 */
	private Drawable[] oddsArrows;
	/**
	 * Order matters: updateScore selects index 0 for the running-status codes and index 1 for the
	 * others.
	 */
	private String[] tabTitles = { "直播", "分析", "欧赔", "让分", "大小分", "阵容" };
	/**
	 * Always 6, because it is taken from the title array, so the count and the titles stay in
	 * step.
	 */
	private int tabCount = tabTitles.length;
	/**
	 * The ids may start blank. loadIntentData asks the server for them only when both are blank;
	 * parseTeamIds or the static setters fill them in later. fillPlayerLineup uses them as map
	 * keys.
	 */
	private String matchBetId = "", hostTeamId, awayTeamId;
	/**
	 * Set from the bundle. Labels append (主) or (客) to them, and rows compare their team names
	 * against these, ignoring case, to choose the highlighted column.
	 */
	private String hostTeamName = "", guestTeamName = "", onTime = "";
	/**
	 * Written by loadIntentData from the bundle, then overwritten by EventAdapter.getView with the
	 * status taken from the first event bean.
	 */
	private int matchStatus = 0;
	/**
	 * The bundle's match time after AppUtils.dateToMillis; requestTeamEvents sends it with
	 * future-match requests.
	 */
	private String matchTime = "";
	/**
	 * Only element 0 is ever read, by EventAdapter, which shows a single row.
	 */
	private Vector<BKMatchEventBean> events = new Vector<BKMatchEventBean>();
	/**
	 * Each map goes from a team id to that team's list of player rows, each row keyed by position
	 * and playerName.
	 */
	private Vector<HashMap<String, ArrayList<HashMap<String, String>>>> playerLists = new Vector<HashMap<String, ArrayList<HashMap<String, String>>>>();
	private Vector<HashMap<String, String>> hostFutureMatches = new Vector<HashMap<String, String>>();
	private Vector<HashMap<String, String>> awayFutureMatches = new Vector<HashMap<String, String>>();
	/**
	 * Head-to-head rows. setHistoryRecord replaces the whole Vector reference instead of filling
	 * this one.
	 */
	private Vector<HashMap<String, String>> historyMatches = new Vector<HashMap<String, String>>();
	/**
	 * Ranking maps whose keys (wins, losses, shots, scores, ranks) are read by fillRanking. The
	 * static setters replace the references.
	 */
	private HashMap<String, String> hostRanking = new HashMap<String, String>();
	private HashMap<String, String> awayRanking = new HashMap<String, String>();
	/**
	 * Odds rows for the 让分, 欧赔 and 大小分 tabs. Each row holds company name, first and current odds,
	 * tape and state strings that the fill methods trim and parse.
	 */
	private Vector<HashMap<String, String>> asiaOdds = new Vector<HashMap<String, String>>(),
			europeOdds = new Vector<HashMap<String, String>>(), sizeOdds = new Vector<HashMap<String, String>>();
	/**
	 * Every handler is built with this activity passed twice. requestTeamEvents indexes
	 * eventHandlers with its request type, so slot 0 serves the host request and slot 1 the away
	 * request.
	 */
	private Handler infoHandler = new MatchInfoCallback(this, this),
			eventHandlers[] = { new HostFutureCallback(this, this),
					new GuestFutureCallback(this, this) },
			analysisHandler = new MatchEventCallback(this, this),
			playerHandler = new PlayerListCallback(this, this),
			futureHandler = new BKMatchAnalysisHandler(this, this),
			oddsHandler = new BKMatchOddsHandler(this, this);
	/**
	 * Given to the ScrollingTabs in releaseScore to supply the tab views.
	 */
	ScrollingTabs.TabProvider tabProvider = new MatchTabCallback(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aicai_lottery_match_detail_bk);
		setup();
		// Order matters: releaseScore finds the tabs, progress bar and inflater that
		// loadIntentData and the request methods use, and loadColors resolves colors before any
		// odds table is colored.
		releaseScore();
		loadColors();
		loadIntentData();
	}

	/**
	 * 加载颜色。
	 */
	private void loadColors() {
		// Read once here; the odds fill methods only choose among these three values.
		colorGreen = getResources().getColor(R.color.aicai_lottery_table_green);
		colorRed = getResources().getColor(R.color.aicai_lottery_table_red);
		colorGray = getResources().getColor(R.color.aicai_lottery_sy_gray2);
	}

	/**
	 * 取传递过来的参数
	 */
	public void loadIntentData() {
		// The intent must carry a bundle under "bundleKey"; every later read in this method goes
		// through it.
		bundle = getIntent().getBundleExtra("bundleKey");
		matchBetId = bundle.getString("matchBetId");
		onTime = bundle.getString("onTime");
		hostTeamName = bundle.getString("hostTeamName");
		guestTeamName = bundle.getString("guestTeamName");
		// The field keeps the converted form for requests, while the raw bundle string is split
		// again below for display.
		matchTime = AppUtils.dateToMillis(bundle.getString("matchTime"));
		matchStatus = bundle.getInt("matchStatus");
		hostTeamId = bundle.getString("hostTeamId");
		// After both ids are read, requestMatchInfo runs only if both are blank; if just one is
		// blank, no request is made.
		awayTeamId = bundle.getString("awayTeamId");
		// 如果没有ID，则先获取ID
		if (!AppUtils.isNonBlank(hostTeamId) && !AppUtils.isNonBlank(awayTeamId))
			requestMatchInfo();
		// 比分信息
		String awayQScore = AppUtils.trimNullSafe(bundle.getString("awayQScore")),
				hostQScore = AppUtils.trimNullSafe(bundle.getString("hostQScore")),
				awayScore = AppUtils.trimNullSafe(bundle.getString("guestScore")),
				hostScore = AppUtils.trimNullSafe(bundle.getString("hostScore"));
		// The raw time is split at spaces. With a date part such as yyyy-MM-dd, substring(5) drops
		// the first five characters and leaves MM-dd; the second part is shown as the start time.
		// A value with no space leaves both labels unchanged.
		if (bundle.getString("matchTime") != null) {
			String[] tmpTime = bundle.getString("matchTime").split(" ");
			if (tmpTime.length > 1) {
				((TextView) findViewById(R.id.score_team_date_tv))
						.setText(tmpTime[0].substring(5));// 赛事开赛日期
				((TextView) findViewById(R.id.score_time_tv1)).setText(tmpTime[1]);// 赛事开始时间
			}
		}
		// isRealData is true, so updateScore also switches to the tab matching the status; this is
		// why tabs must already exist.
		updateScore(matchStatus, awayQScore, hostQScore, awayScore, hostScore, true);
		// A blank or missing rank hides its label; otherwise the label is shown with the rank
		// text. Host and away are handled independently.
		String hostSort = bundle.getString("hostRank");
		String awaySort = bundle.getString("guestRank");
		if (!AppUtils.isNonBlank(hostSort)) {
			findViewById(R.id.score_team_name_peilv_host).setVisibility(View.GONE);
		} else {
			findViewById(R.id.score_team_name_peilv_host).setVisibility(
					View.VISIBLE);
			((TextView) findViewById(R.id.score_team_name_peilv_host))
					.setText(hostSort);
		}
		if (!AppUtils.isNonBlank(awaySort)) {
			findViewById(R.id.score_team_name_peilv_away).setVisibility(
					View.GONE);
		} else {
			findViewById(R.id.score_team_name_peilv_away).setVisibility(
					View.VISIBLE);
			((TextView) findViewById(R.id.score_team_name_peilv_away))
					.setText(awaySort);
		}
		// leagueName must be present, because equalsIgnoreCase is called on it below.
		String leagueName = bundle.getString("leagueName");
		((TextView) findViewById(R.id.score_team_tv1)).setText(leagueName);// 赛事名称
		// These locals shadow the fields but hold the same bundle values, so the labels below
		// match the fields.
		String hostTeamName = bundle.getString("hostTeamName");
		String guestTeamName = bundle.getString("guestTeamName");
		// Called before the name-keyed lookups in BetSubJjcUI.teamLogoIds below.
		BetSubJjcUI.initTeamLogos(hostActivity);

		// Only NBA matches get per-team logos. Each team has its own try, so if a lookup or
		// setImageResource throws, only that team falls back to the generic guest or home image.
		if (leagueName.equalsIgnoreCase("NBA")) {
			try {
				((ImageView) findViewById(R.id.ivGuestTeam))
						.setImageResource(BetSubJjcUI.teamLogoIds.get(guestTeamName));
			} catch (Exception e) {
				((ImageView) findViewById(R.id.ivGuestTeam))
						.setImageResource(R.drawable.aicai_lottery_lc_item_guest);
			}
			try {
				((ImageView) findViewById(R.id.ivHostTeam))
						.setImageResource(BetSubJjcUI.teamLogoIds.get(hostTeamName));
			} catch (Exception e) {
				((ImageView) findViewById(R.id.ivHostTeam))
						.setImageResource(R.drawable.aicai_lottery_lc_item_home);
			}
		} else {
			((ImageView) findViewById(R.id.ivGuestTeam))
					.setImageResource(R.drawable.aicai_lottery_lc_item_guest);
			((ImageView) findViewById(R.id.ivHostTeam))
					.setImageResource(R.drawable.aicai_lottery_lc_item_home);
		}
		((TextView) findViewById(R.id.score_team_name_away))
				.setText(guestTeamName);// 客队名称
		((TextView) findViewById(R.id.score_team_name_host)).setText(hostTeamName);// 主队名称
		((TextView) findViewById(R.id.score_state_qiuban_tv)).setText(bundle.getString("minOdd"));// 赛事亚盘
	}

	/**
	 * 根据比赛状态不同更新比分栏目
	 * 
	 * @param isRealData
	 *            是否同时切换到对应的Tab
	 */
	public void updateScore(int status, String awayQScore, String hostQScore,
			String awayScore, String hostScore, boolean isRealData) {
		// Status 50 shows VS and hides the quarter line. -50 shows the full score only. 51–55 and
		// 60–70 show the full score plus a parenthesised line built from the two quarter
		// arguments. Any other status shows VS and leaves the quarter line as it was. Example:
		// status 53, away 60, host 58, quarter 20 and 18 gives "60 : 58" and "(20 : 18)".
		switch (status) {
		case 50:
			findViewById(R.id.score_state_half_tv).setVisibility(View.GONE);
			((TextView) findViewById(R.id.score_state_bifen_tv)).setText("VS");
			// Only when isRealData is set does the status also move the tab selection; here it
			// goes to index 1.
			if (isRealData)
				tabs.setCurrentTab(1);
			break;
		case -50:
			findViewById(R.id.score_state_half_tv).setVisibility(View.GONE);
			((TextView) findViewById(R.id.score_state_bifen_tv)).setText(awayScore + " : " + hostScore);
			if (isRealData)
				tabs.setCurrentTab(1);
			break;
		case 51:
		case 52:
		case 53:
		case 54:
		case 55:
		case 60:
		case 61:
		case 62:
		case 63:
		case 64:
		case 65:
		case 66:
		case 67:
		case 68:
		case 69:
		case 70:
			// Only the literal text null, in any case, becomes a dash; an empty string is shown as
			// it is.
			awayQScore = awayQScore.equalsIgnoreCase("null") ? "-" : awayQScore;
			hostQScore = hostQScore.equalsIgnoreCase("null") ? "-" : hostQScore;
			((TextView) findViewById(R.id.score_state_bifen_tv)).setText(awayScore + " : " + hostScore);
			((TextView) findViewById(R.id.score_state_half_tv)).setText("(" + awayQScore + " : " + hostQScore + ")");
			// The running-status group is the only case that opens tab 0; every other case opens
			// tab 1.
			if (isRealData)
				tabs.setCurrentTab(0);
			break;
		default:
			((TextView) findViewById(R.id.score_state_bifen_tv)).setText("VS");
			if (isRealData)
				tabs.setCurrentTab(1);
			break;
		}
	}

	@Override
	public void releaseScore() {
		// Builds the views and objects the rest of the screen depends on: inflater, progress bar,
		// tabs bound to the pager, the analysis and event containers, the back button and the
		// arrow drawables.
		inflater = LayoutInflater.from(this);
		progressBar = (CustomProgress) this.findViewById(R.id.aicai_lottery_progress);
		viewPager = (ViewPager) this.findViewById(R.id.viewpager_sub_view);
		tabs = (ScrollingTabs) findViewById(R.id.tab_match_detail);
		viewPager = (ViewPager) this.findViewById(R.id.viewpager_sub_view);
    	tabs.setViewPager(viewPager);
		// Inflated with no parent, so it stays off screen until other code adds it to a tab.
		scoreContainer = (LinearLayout) inflater.inflate(R.layout.aicai_lottery_score_container_bk, null);
		tabs.setViewPager(viewPager);
		tabs.setFillWidth(false);
		// From here the tab views come from tabProvider.
		tabs.setTabProvider(tabProvider);
		// Also inflated with no parent; the pull-to-refresh list inside it is kept in
		// eventListView.
		eventView = inflater.inflate(R.layout.aicai_lottery_event_container, null);
		eventListView = (PullToRefreshListView) eventView.findViewById(R.id.list_event);
		// Each pull starts another live-info request through requestAnalysis.
		eventListView.setRefreshListener(new PullToRefreshListView.RefreshListener() {
			@Override
			public void onRefresh() {
				requestAnalysis();
			}
		});
		// The back button simply finishes the activity.
		findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// An ImageSpan draws a drawable inside its bounds, so they are set here: 10dp wide by 15dp
		// high. That width is also the left padding given to each marked odds cell.
		oddsArrows = new Drawable[] {
				getResources().getDrawable(R.drawable.aicai_lottery_score_odd_up),
				getResources().getDrawable(R.drawable.aicai_lottery_score_odd_down) };
		for (Drawable odd : oddsArrows)
			odd.setBounds(0, 0, AppUtils.dpToPx(10), AppUtils.dpToPx(15));
	}

	/**
	 * 清空数据
	 * 
	 * @param dataType
	 *            0-赛事直播 1-未来赛事 2-欧赔 3-亚盘 4-大小分，5-球员名单
	 */
	private void clearData(int dataType) {
		// Types outside 0 to 5 clear nothing. Type 1 also clears both rankings and the
		// head-to-head list.
		switch (dataType) {
		// Each case empties one shared collection in place. Collections replaced through the
		// static setters are the ones cleared, since the fields point at them.
		case 0:// 赛事直播
			events.clear();
			break;
		case 1:// 未来赛事
			hostFutureMatches.clear();
			awayFutureMatches.clear();
			historyMatches.clear();
			hostRanking.clear();
			awayRanking.clear();
			break;
		case 2:// 欧赔
			europeOdds.clear();
			break;
		case 3:// 让分
			asiaOdds.clear();
			break;
		case 4:// 大小分
			sizeOdds.clear();
			break;
		case 5:// 球员名单
			playerLists.clear();
			break;
		}
	}

	/**
	 * 获取主队和客队ID。
	 */
	private void requestMatchInfo() {
		// The reply goes to infoHandler under task code 278. This method does not hide the
		// progress bar it shows.
		progressBar.setVisibility(View.VISIBLE);
		String url = ScoreUrls.buildTeamIdUrl(1, matchBetId);
		RequestTask requestTask = new RequestTask(this, url, null, infoHandler, 278);
		netHttpClient.startTask(requestTask);
	}

	/**
	 * 解析主、客队ID。
	 */
	private void parseTeamIds(String result) {
		// A reply that is not valid JSON or has no teamId object leaves both ids blank. A present
		// object that lacks one key gives "" for that id only.
		try {
			JSONObject root = new JSONObject(result);
			JSONObject team = root.getJSONObject("teamId");
			hostTeamId = team.optString("hostTeamId", "");
			awayTeamId = team.optString("awayTeamId", "");
		} catch (JSONException jex) {
			hostTeamId = "";
			awayTeamId = "";
		}
	}

	/**
	 * 获取未来联赛。
	 * 
	 * @param requestType
	 *            0-主队, 1-客队
	 */
	public void requestTeamEvents(int requestType) {
		// requestType 0 asks for the host team's future games and 1 for the away team's, both
		// relative to matchTime. The task code becomes 397 or 398, and the handler is the matching
		// eventHandlers slot. Any other value throws when eventHandlers is indexed. No progress
		// bar is shown.
		String url = ScoreUrls.buildFutureMatchUrl(1,
				(requestType == 0) ? hostTeamId : awayTeamId, matchTime);
		RequestTask requestTask = new RequestTask(this, url, null, eventHandlers[requestType], requestType + 397);
		netHttpClient.startTask(requestTask);
	}

	/**
	 * 解析未来赛事。
	 */
	private Vector<HashMap<String, String>> parseFutureMatches(String result) {
		// Each array element becomes one map with five string keys, missing ones stored as "". An
		// empty array yields an empty Vector. A parse failure anywhere, including a missing
		// futureMatch array, yields null. fillFutureMatches treats both empty and null as no data.
		Vector<HashMap<String, String>> matchList = new Vector<HashMap<String, String>>();
		try {
			JSONObject root = new JSONObject(result);
			JSONArray futureMatch = root.getJSONArray("futureMatch");
			for (int i = 0; i < futureMatch.length(); i++) {
				JSONObject match = futureMatch.getJSONObject(i);
				HashMap<String, String> matchItem = new HashMap<String, String>();
				matchItem.put("matchDate", match.optString("matchDate", ""));
				matchItem.put("leagueName", match.optString("leagueName", ""));
				matchItem.put("hostTeamName", match.optString("hostTeamName", ""));
				matchItem.put("awayTeamName", match.optString("awayTeamName", ""));
				matchItem.put("spaceDate", match.optString("spaceDate", ""));
				matchList.add(matchItem);
			}
		} catch (JSONException jex) {
			matchList = null;
		}
		return matchList;
	}

	/**
	 * 获取赛事事件
	 */
	public void requestAnalysis() {
		// Fetches live info for matchBetId under task code 234; pull-to-refresh also calls it, so
		// each pull starts another task.
		progressBar.setVisibility(View.VISIBLE);
		String url = ScoreUrls.buildMatchLiveInfoUrl(matchBetId);
		RequestTask requestTask = new RequestTask(this, url, null, analysisHandler, 234);
		netHttpClient.startTask(requestTask);
	}

	/**
	 * Starts the player-list request, then puts a new player container with both team labels into
	 * the tab selected at call time. Whichever tab is selected when this runs is the one replaced.
	 */
	public void requestLineup() {
		progressBar.setVisibility(View.VISIBLE);
		String url = ScoreUrls.buildBkPlayerListUrl(matchBetId);
		RequestTask requestTask = new RequestTask(this, url, null, playerHandler, 235);
		netHttpClient.startTask(requestTask);
		playerContainer = (LinearLayout) inflater.inflate(R.layout.aicai_lottery_player_container_bk, null);
		((TextView) playerContainer.findViewById(R.id.tvHostTeamName)).setText(hostTeamName + "(主)");
		((TextView) playerContainer.findViewById(R.id.tvAwayTeamName)).setText(guestTeamName + "(客)");
		tabs.replaceTab(tabs.getSelectedTab(), playerContainer);
	}

	/**
	 * 获取最近战绩和历史交锋
	 */
	public void requestFutureMatches() {
		((TextView) scoreContainer.findViewById(R.id.tvHostTeamNameFuture)).setText(hostTeamName + "(主)");
		((TextView) scoreContainer.findViewById(R.id.tvGuesTeamNameFuture)).setText(guestTeamName + "(客)");
		// The team labels are set before the request is started, so they appear whatever the reply
		// contains. The reply goes to futureHandler under code 236.
		progressBar.setVisibility(View.VISIBLE);
		String url = ScoreUrls.buildBkAnalysisUrl(matchBetId);
		RequestTask requestTask = new RequestTask(this, url, null, futureHandler, 236);
		netHttpClient.startTask(requestTask);
	}

	/**
	 * Clears the container, then builds one ranking table. Averages use integer division: host
	 * score 101 and away score 98 give (101+98)/2 = 99. If any count is missing or not an integer,
	 * the whole table is replaced by the no-data row.
	 */
	public void fillRanking(LinearLayout container, HashMap<String, String> info) {
		container.removeAllViews();
		View view = inflater.inflate(R.layout.aicai_lottery_match_detil_ranking, null);
		try {
			// Integer.parseInt throws on null or non-numeric text, and the catch at the end
			// catches it.
			int hostWin = Integer.parseInt(info.get("hostWin"));
			int awayWin = Integer.parseInt(info.get("awayWin"));
			int hostLose = Integer.parseInt(info.get("hostLose"));
			int awayLose = Integer.parseInt(info.get("awayLose"));
			int hostShoot = Integer.parseInt(info.get("hostShoot"));
			int awayShoot = Integer.parseInt(info.get("awayShoot"));
			int hostShootHit = Integer.parseInt(info.get("hostShootHit"));
			int awayShootHit = Integer.parseInt(info.get("awayShootHit"));
			int hostShoot3 = Integer.parseInt(info.get("hostShoot3"));
			int awayShoot3 = Integer.parseInt(info.get("awayShoot3"));
			int hostShootHit3 = Integer.parseInt(info.get("hostShootHit3"));
			int awayShootHit3 = Integer.parseInt(info.get("awayShootHit3"));
			int hostScore = Integer.parseInt(info.get("hostScore"));
			int awayScore = Integer.parseInt(info.get("awayScore"));
			int hostLostScore = Integer.parseInt(info.get("hostLostScore"));
			int awayLoseScore = Integer.parseInt(info.get("awayLoseScore"));
			// Two-point and three-point hits and attempts are combined. Example: hits 30+10 over
			// shots 60+20 gives 40/80*100 = "50.00%". Zero hits or zero shots for that side gives
			// an empty string.
			String hostPer = (hostShootHit == 0 || hostShoot == 0) ? ""
					: String.format("%1$.2f", (hostShootHit + hostShootHit3) * 1.0f / (hostShoot + hostShoot3) * 100) + "%";
			String awayPer = (awayShootHit == 0 || awayShoot == 0) ? ""
					: String.format("%1$.2f", (awayShootHit + awayShootHit3) * 1.0f / (awayShoot + awayShoot3) * 100) + "%";
			// Both teams' hits over both teams' attempts. Example: 40+35 hits over 80+70 shots
			// gives "50.00%".
			String allPer = (awayShootHit == 0 || awayShoot == 0) ? ""
					: String.format("%1$.2f", (hostShootHit + awayShootHit + hostShootHit3 + awayShootHit3) * 1.0f / (hostShoot + awayShoot + hostShoot3 + awayShoot3) * 100) + "%";
			int winSum = hostWin + awayWin;
			int lostSum = awayLose + hostLose;
			String winPer = "", lostPer = "";
			// Both sums must be nonzero to get percentages. Wins 6 and losses 4 give "60.00%" and
			// "40.00%". If either sum is 0, both show "0%".
			if (winSum != 0 && lostSum != 0) {
				winPer = String.format("%1$.2f", winSum * 1.0f / (winSum + lostSum) * 100) + "%";
				lostPer = String.format("%1$.2f", lostSum * 1.0f / (winSum + lostSum) * 100) + "%";
			} else {
				winPer = "0%";
				lostPer = "0%";
			}
			((TextView) view.findViewById(R.id.tvWinScore)).setText(String.valueOf((hostScore + awayScore) / 2));
			((TextView) view.findViewById(R.id.tvLostScore)).setText(String.valueOf((awayLoseScore + hostLostScore) / 2));
			((TextView) view.findViewById(R.id.tvShootHit)).setText(allPer);
			((TextView) view.findViewById(R.id.tvRebound)).setText(info.get("reBound"));
			((TextView) view.findViewById(R.id.tvShootHitHost)).setText(hostPer);
			((TextView) view.findViewById(R.id.tvShootHitAway)).setText(awayPer);
			((TextView) view.findViewById(R.id.tvWin)).setText(String.valueOf(winSum));
			((TextView) view.findViewById(R.id.tvLose)).setText(String.valueOf(lostSum));
			((TextView) view.findViewById(R.id.tvWinProbability)).setText(winPer);
			((TextView) view.findViewById(R.id.tvLoseProbability)).setText(lostPer);
			((TextView) view.findViewById(R.id.tvState)).setText(info.get("alliance"));
			((TextView) view.findViewById(R.id.tvRanking)).setText(info.get("allRank"));
			((TextView) view.findViewById(R.id.tvRankingHost)).setText(info.get("hostRank"));
			((TextView) view.findViewById(R.id.tvWinScoreHost)).setText(info.get("hostScore"));
			((TextView) view.findViewById(R.id.tvLostScoreHost)).setText(info.get("hostLostScore"));
			((TextView) view.findViewById(R.id.tvReboundHost)).setText(info.get("hostRebound"));
			((TextView) view.findViewById(R.id.tvRankingAway)).setText(info.get("awayRank"));
			((TextView) view.findViewById(R.id.tvWinScoreAway)).setText(info.get("awayScore"));
			((TextView) view.findViewById(R.id.tvLostScoreAway)).setText(info.get("awayLoseScore"));
			((TextView) view.findViewById(R.id.tvReboundAway)).setText(info.get("awayRebound"));
			// The view is added only after every field is set, so a failure never leaves a
			// half-filled table in the container.
			container.addView(view);
		} catch (Exception e) {
			showEmptyTable(container);
		}
	}

	/**
	 * oddType picks the odds kind in the URL and is also the task code passed along with
	 * oddsHandler.
	 */
	public void requestOdds(int oddType) {
		progressBar.setVisibility(View.VISIBLE);
		String url = ScoreUrls.buildBkMatchOddsInfoUrl(oddType, matchBetId);
		RequestTask requestTask = new RequestTask(this, url, null, oddsHandler, oddType);
		netHttpClient.startTask(requestTask);
	}

	/**
	 * 填充亚盘。
	 */
	private void fillAsiaOdds(LinearLayout container) {
		// The empty case clears the container through showEmptyTable. The filled case only appends
		// a header and one row per company, without removing existing views first.
		if (asiaOdds.size() <= 0) {
			showEmptyTable(container);
		} else {
			// The shared title layout is relabelled for this tab: blank, away, handicap, host.
			View view = inflater.inflate(R.layout.aicai_lottery_odds_title, null);
			((TextView) view.findViewById(R.id.tvLabel2)).setText("    ");
			((TextView) view.findViewById(R.id.tvLabel3)).setText("客队");
			((TextView) view.findViewById(R.id.tvLabel4)).setText("让分");
			((TextView) view.findViewById(R.id.tvLabel5)).setText("主队");
			container.addView(view, new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			for (int i = 0; i < asiaOdds.size(); i++) {
				view = inflater.inflate(R.layout.aicai_lottery_odds_asia_item, null);
				((TextView) view.findViewById(R.id.tvAsiaCompany)).setText(asiaOdds.get(i).get(MatchOddsInfoBean.COMPANYNAME).trim());
				((TextView) view.findViewById(R.id.tvShangPan)).setText(asiaOdds.get(i).get("hostFirstOdd").trim());
				((TextView) view.findViewById(R.id.tvPanKou)).setText(asiaOdds.get(i).get("firsttape").trim());
				((TextView) view.findViewById(R.id.tvXiaPan)).setText(asiaOdds.get(i).get("awayFirstOdd").trim());
				((TextView) view.findViewById(R.id.tvShangPan2)).setText(asiaOdds.get(i).get("hostOdd").trim());
				((TextView) view.findViewById(R.id.tvPanKou2)).setText(asiaOdds.get(i).get("tape").trim());
				((TextView) view.findViewById(R.id.tvXiaPan2)).setText(asiaOdds.get(i).get("awayOdd").trim());
				// The three states are parsed before the try, so a missing or non-numeric state
				// throws out of this method rather than being caught below.
				int hostOddsState = Integer.parseInt(asiaOdds.get(i).get(MatchOddsInfoBean.HOSTODDSSTATE));
				int tapeState = Integer.parseInt(asiaOdds.get(i).get("tapeState"));
				int awayOddsState = Integer.parseInt(asiaOdds.get(i).get(MatchOddsInfoBean.AWAYODDSSTATE));
				try {
					TextView hostOdd = (TextView) view.findViewById(R.id.tvShangPan2), awayOdd = (TextView) view.findViewById(R.id.tvXiaPan2), tape = (TextView) view.findViewById(R.id.tvPanKou2);
					Drawable odd = null;
					// State 0 means gray with no arrow, 1 red with the up-style arrow at index 0,
					// and any other value green with the arrow at index 1.
					hostOdd.setTextColor(hostOddsState == 0 ? colorGray : (hostOddsState == 1 ? colorRed : colorGreen));
					odd = hostOddsState == 0 ? null : (hostOddsState == 1 ? oddsArrows[0] : oddsArrows[1]);
					if (odd != null) {
						// A placeholder is appended and replaced by the image. For text "1.85" the
						// placeholder starts at index 4 and the span runs to the end, so the arrow
						// is drawn right after the number.
						String hostOddText = hostOdd.getText() + "$ImageDrawable$";
						SpannableStringBuilder builder = SpannableStringBuilder.valueOf(hostOddText);
						builder.setSpan(new ImageSpan(odd), hostOddText.indexOf("$ImageDrawable$"), hostOddText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						hostOdd.setText(builder);
						// Left padding equal to the arrow width keeps the number centered against
						// the arrow drawn on its right.
						hostOdd.setPadding(odd.getBounds().width(), 0, 0, 0);
						// Cleared so the next cell starts without the previous arrow; the next
						// statement reassigns it anyway.
						odd = null;
					}
					awayOdd.setTextColor(awayOddsState == 0 ? colorGray : (awayOddsState == 1 ? colorRed : colorGreen));
					odd = awayOddsState == 0 ? null : (awayOddsState == 1 ? oddsArrows[0] : oddsArrows[1]);
					if (odd != null) {
						String awayOddText = awayOdd.getText() + "$ImageDrawable$";
						SpannableStringBuilder builder = SpannableStringBuilder.valueOf(awayOddText);
						builder.setSpan(new ImageSpan(odd), awayOddText.indexOf("$ImageDrawable$"), awayOddText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						awayOdd.setText(builder);
						awayOdd.setPadding(odd.getBounds().width(), 0, 0, 0);
						odd = null;
					}
					tape.setTextColor(tapeState == 0 ? colorGray : (tapeState == 1 ? colorRed : colorGreen));
					odd = tapeState == 0 ? null : (tapeState == 1 ? oddsArrows[0] : oddsArrows[1]);
					if (odd != null) {
						String tapeText = tape.getText() + "$ImageDrawable$";
						SpannableStringBuilder builder = SpannableStringBuilder.valueOf(tapeText);
						builder.setSpan(new ImageSpan(odd), tapeText.indexOf("$ImageDrawable$"), tapeText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						tape.setText(builder);
						tape.setPadding(odd.getBounds().width(), 0, 0, 0);
					}
				} catch (Exception e) {
				}
				container.addView(view, new ViewGroup.LayoutParams( LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			}
		}
	}

	/**
	 * 暂无数据时填充界面。
	 */
	private void showEmptyTable(LinearLayout container) {
		// Removes everything in the container and leaves a single no-data row.
		container.removeAllViews();
		container.addView(inflater.inflate(R.layout.aicai_lottery_table_nodate, null),
				new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/**
	 * 填充欧赔。
	 */
	private void fillEuropeOdds(LinearLayout container) {
		// Same layout as the handicap table, but the middle tape columns are hidden and only host
		// and away odds are shown.
		if (europeOdds.size() <= 0) {
			showEmptyTable(container);
		} else {
			View view = inflater.inflate(R.layout.aicai_lottery_odds_title, null);
			((TextView) view.findViewById(R.id.tvLabel2)).setText("    ");
			((TextView) view.findViewById(R.id.tvLabel3)).setText("主胜");
			((TextView) view.findViewById(R.id.tvLabel4)).setVisibility(View.GONE);
			((TextView) view.findViewById(R.id.tvLabel5)).setText("客胜");
			container.addView(view, new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			for (int i = 0; i < europeOdds.size(); i++) {
				view = inflater.inflate(R.layout.aicai_lottery_odds_asia_item, null);
				((TextView) view.findViewById(R.id.tvPanKou)).setVisibility(View.GONE);
				((TextView) view.findViewById(R.id.tvPanKou2)).setVisibility(View.GONE);
				((TextView) view.findViewById(R.id.tvAsiaCompany)).setText(europeOdds.get(i).get("companyName").trim());
				((TextView) view.findViewById(R.id.tvShangPan)).setText(europeOdds.get(i).get("hostFirstOdd").trim());
				((TextView) view.findViewById(R.id.tvXiaPan)).setText(europeOdds.get(i).get("awayFirstOdd").trim());
				((TextView) view.findViewById(R.id.tvShangPan2)).setText(europeOdds.get(i).get("hostOdd").trim());
				((TextView) view.findViewById(R.id.tvXiaPan2)).setText(europeOdds.get(i).get("awayOdd").trim());
				// These states are parsed and applied with no try around them, so a bad value
				// throws out of the method after earlier rows were already added.
				int winState = Integer.parseInt(europeOdds.get(i).get(MatchOddsInfoBean.WINSTATE));
				int loseState = Integer.parseInt(europeOdds.get(i).get(MatchOddsInfoBean.LOSESTATE));
				TextView hostOdd = (TextView) view.findViewById(R.id.tvShangPan2), awayOdd = (TextView) view.findViewById(R.id.tvXiaPan2);
				Drawable odd = null;
				// Same color and arrow rule as the handicap table: 0 gray with no arrow, 1 red
				// with arrow 0, other values green with arrow 1.
				hostOdd.setTextColor(winState == 0 ? colorGray : (winState == 1 ? colorRed : colorGreen));
				odd = winState == 0 ? null : (winState == 1 ? oddsArrows[0] : oddsArrows[1]);
				if (odd != null) {
					String hostOddText = hostOdd.getText() + "$ImageDrawable$";
					SpannableStringBuilder builder = SpannableStringBuilder.valueOf(hostOddText);
					builder.setSpan(new ImageSpan(odd), hostOddText.indexOf("$ImageDrawable$"), hostOddText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					hostOdd.setText(builder);
					hostOdd.setPadding(odd.getBounds().width(), 0, 0, 0);
					odd = null;
				}
				awayOdd.setTextColor(loseState == 0 ? colorGray : (loseState == 1 ? colorRed : colorGreen));
				odd = loseState == 0 ? null : (loseState == 1 ? oddsArrows[0] : oddsArrows[1]);
				if (odd != null) {
					String awayOddText = awayOdd.getText() + "$ImageDrawable$";
					SpannableStringBuilder builder = SpannableStringBuilder.valueOf(awayOddText);
					builder.setSpan(new ImageSpan(odd), awayOddText.indexOf("$ImageDrawable$"), awayOddText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					awayOdd.setText(builder);
					awayOdd.setPadding(odd.getBounds().width(), 0, 0, 0);
				}
				container.addView(view, new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			}
		}
	}

	/**
	 * 填充大小分。
	 */
	private void fillSizeOdds(LinearLayout container) {
		// Same shape as fillAsiaOdds, with header labels for high score, total and low score, and
		// literal key names for the three states.
		if (sizeOdds.size() <= 0) {
			showEmptyTable(container);
		} else {
			View view = inflater.inflate(R.layout.aicai_lottery_odds_title, null);
			((TextView) view.findViewById(R.id.tvLabel2)).setText("    ");
			((TextView) view.findViewById(R.id.tvLabel3)).setText("大分");
			((TextView) view.findViewById(R.id.tvLabel4)).setText("总分");
			((TextView) view.findViewById(R.id.tvLabel5)).setText("小分");
			container.addView(view, new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			for (int i = 0; i < sizeOdds.size(); i++) {
				view = inflater.inflate(R.layout.aicai_lottery_odds_asia_item, null);
				((TextView) view.findViewById(R.id.tvAsiaCompany)).setText(sizeOdds.get(i).get(MatchOddsInfoBean.COMPANYNAME).trim());
				((TextView) view.findViewById(R.id.tvShangPan)).setText(sizeOdds.get(i).get("hostFirstOdd").trim());
				((TextView) view.findViewById(R.id.tvPanKou)).setText(sizeOdds.get(i).get("firsttape").trim());
				((TextView) view.findViewById(R.id.tvXiaPan)).setText(sizeOdds.get(i).get("awayFirstOdd").trim());
				((TextView) view.findViewById(R.id.tvShangPan2)).setText(sizeOdds.get(i).get("hostOdd").trim());
				((TextView) view.findViewById(R.id.tvPanKou2)).setText(sizeOdds.get(i).get("tape").trim());
				((TextView) view.findViewById(R.id.tvXiaPan2)).setText(sizeOdds.get(i).get("awayOdd").trim());
				// Parsed outside the try, like the handicap table, so a bad state ends the method.
				int hostOddsState = Integer.parseInt(sizeOdds.get(i).get("hostOddsState"));
				int tapeState = Integer.parseInt(sizeOdds.get(i).get("tapeState"));
				int awayOddsState = Integer.parseInt(sizeOdds.get(i).get("awayOddsState"));
				try {
					TextView hostOdd = (TextView) view.findViewById(R.id.tvShangPan2), awayOdd = (TextView) view.findViewById(R.id.tvXiaPan2), tape = (TextView) view.findViewById(R.id.tvPanKou2);
					Drawable odd = null;
					hostOdd.setTextColor(hostOddsState == 0 ? colorGray : (hostOddsState == 1 ? colorRed : colorGreen));
					odd = hostOddsState == 0 ? null : (hostOddsState == 1 ? oddsArrows[0] : oddsArrows[1]);
					if (odd != null) {
						String hostOddText = hostOdd.getText() + "$ImageDrawable$";
						SpannableStringBuilder builder = SpannableStringBuilder.valueOf(hostOddText);
						builder.setSpan(new ImageSpan(odd), hostOddText.indexOf("$ImageDrawable$"), hostOddText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						hostOdd.setText(builder);
						hostOdd.setPadding(odd.getBounds().width(), 0, 0, 0);
						odd = null;
					}
					awayOdd.setTextColor(awayOddsState == 0 ? colorGray : (awayOddsState == 1 ? colorRed : colorGreen));
					odd = awayOddsState == 0 ? null : (awayOddsState == 1 ? oddsArrows[0] : oddsArrows[1]);
					if (odd != null) {
						String awayOddText = awayOdd.getText() + "$ImageDrawable$";
						SpannableStringBuilder builder = SpannableStringBuilder.valueOf(awayOddText);
						builder.setSpan(new ImageSpan(odd), awayOddText.indexOf("$ImageDrawable$"), awayOddText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						awayOdd.setText(builder);
						awayOdd.setPadding(odd.getBounds().width(), 0, 0, 0);
						odd = null;
					}
					tape.setTextColor(tapeState == 0 ? colorGray : (tapeState == 1 ? colorRed : colorGreen));
					odd = tapeState == 0 ? null : (tapeState == 1 ? oddsArrows[0] : oddsArrows[1]);
					if (odd != null) {
						String tapeText = tape.getText() + "$ImageDrawable$";
						SpannableStringBuilder builder = SpannableStringBuilder.valueOf(tapeText);
						builder.setSpan(new ImageSpan(odd), tapeText.indexOf("$ImageDrawable$"), tapeText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						tape.setText(builder);
						tape.setPadding(odd.getBounds().width(), 0, 0, 0);
					}
				} catch (Exception e) {
				}
				container.addView(view, new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			}
		}
	}

	/**
	 * 填充历史交锋战绩
	 * 
	 * @param container
	 * @param analysisBean
	 */
	private void fillHistoryTable(LinearLayout container, BKMatchAnalysisBean analysisBean) {
		// The container is always cleared first. If rows exist, analysisBean must be non-null,
		// because its history description is read inside the loop.
		container.removeAllViews();
		if (historyMatches.size() <= 0) {
			showEmptyTable(container);
		} else {
			container.addView(inflater.inflate(R.layout.aicai_lottery_ten_title_bk, null),
					new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			for (int i = 0; i < historyMatches.size(); i++) {
				View v = inflater.inflate(R.layout.aicai_lottery_hostten_item_bk, null); 
				// substring(2) drops the first two characters of the trimmed date, and a value
				// shorter than two characters throws.
				String matchDate = historyMatches.get(i).get("matchDate").trim().substring(2);
				String leagueName = historyMatches.get(i).get("leagueName").trim();
				String hostName = historyMatches.get(i).get("hostName").trim();
				String awayName = historyMatches.get(i).get("awayName").trim();
				String hostScore = historyMatches.get(i).get("hostScore").trim();
				String awayScore = historyMatches.get(i).get("awayScore").trim();
				((TextView) v.findViewById(R.id.tvMatchTime)).setText(matchDate);
				((TextView) v.findViewById(R.id.tvLeagueName)).setText(leagueName);
				((TextView) v.findViewById(R.id.tvHostTeamName)).setText(hostName);
				((TextView) v.findViewById(R.id.tvAwayTeamName)).setText(awayName);
				((TextView) v.findViewById(R.id.tvHostScore)).setText(hostScore);
				((TextView) v.findViewById(R.id.tvAwayScore)).setText(awayScore);
				// Whichever column holds the host team name, compared ignoring case, is colored
				// red.
				boolean isHost = hostName.equalsIgnoreCase(hostTeamName); // 是否是主队赛事
				highlightTeam(v, isHost);
				container.addView(v, new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
				// The description row is cleared and rebuilt on every pass, so exactly one copy
				// remains, built from the history description split at commas.
				LinearLayout descLayout = (LinearLayout) scoreContainer.findViewById(R.id.linearDescHis);
				descLayout.removeAllViews();
				descLayout.addView(new MatchDetailDescLinear(hostActivity, 
						analysisBean.getHistoryRecordDesc().split(","), true, false, false));
			}
		}
	}

	/**
	 * 填充球员名单。
	 * 
	 * @param container
	 * @param title
	 * @param list
	 * @param line
	 */
	private void fillPlayerLineup(LinearLayout container, String title, HashMap<String, 
			ArrayList<HashMap<String, String>>> list, int line) {
		// The same title goes into both the away and host header cells.
		View view = inflater.inflate(R.layout.aicai_lottery_match_detil_player_head, null);
		((TextView) view.findViewById(R.id.tvAway)).setText(title.toString());
		((TextView) view.findViewById(R.id.tvHost)).setText(title.toString());
		container.addView(view, new ViewGroup.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		// A count of 0 clears the container, header included, and shows the no-data row.
		if (line == 0) {
			showEmptyTable(container);
		} else {
			// Builds line rows. Row i uses entry i of each team's list, or blanks if that list is
			// shorter. Example: away has 5 players, host 7 and line is 7, so rows 5 and 6 show
			// host players beside blank away cells.
			for (int i = 0; i < line; i++) {
				// A fresh inflater from hostActivity shadows the field for each row.
				LayoutInflater inflater = LayoutInflater.from(hostActivity);
				 view = inflater.inflate(
						R.layout.aicai_lottery_match_detil_player_item, null);
				TextView tvAwayPosition = (TextView) view
						.findViewById(R.id.tvAwayPosition);
				TextView tvAwayName = (TextView) view
						.findViewById(R.id.tvAwayName);
				TextView tvHostPosition = (TextView) view
						.findViewById(R.id.tvHostPosition);
				TextView tvHostName = (TextView) view
						.findViewById(R.id.tvHostName);
				// 初始化数据
				if (list.containsKey(awayTeamId)) {
					ArrayList<HashMap<String, String>> awayList = list
							.get(awayTeamId);
					tvAwayPosition
							.setText(awayList.size() > i ? awayList
									.get(i).get("position") : "");
					tvAwayName.setText(awayList.size() > i ? awayList
							.get(i).get("playerName") : "");
				} else {
					tvAwayPosition.setText("");
					tvAwayName.setText("");
				}
				if (list.containsKey(hostTeamId)) {
					ArrayList<HashMap<String, String>> hostList = list
							.get(hostTeamId);
					tvHostPosition
							.setText(hostList.size() > i ? hostList
									.get(i).get("position") : "");
					tvHostName.setText(hostList.size() > i ? hostList
							.get(i).get("playerName") : "");
				} else {
					tvHostPosition.setText("");
					tvHostName.setText("");
				}
				// 把行视图加入到界面上
				container.addView(view, new ViewGroup.LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			}
		}
	}

	/**
	 * 标记最近交锋中对应的球队名称。
	 * 
	 * @param view
	 * @param isHost
	 */
	private void highlightTeam(View view, boolean isHost) {
		// Only one column turns red; the other keeps the color from the layout.
		if (isHost)
			((TextView) view.findViewById(R.id.tvHostTeamName))
					.setTextColor(getResources().getColor( R.color.aicai_lottery_table_red));
		else
			((TextView) view.findViewById(R.id.tvAwayTeamName))
					.setTextColor(getResources().getColor(R.color.aicai_lottery_table_red));
	}

	/**
	 * 填充未来交锋
	 * 
	 * @param container
	 * @param futureMatches
	 * @param isHost
	 */
	private void fillFutureMatches(LinearLayout container, 
			Vector<HashMap<String, String>> futureMatches, boolean isHost) {
		// Clears the container, then adds a header at index 0 and each row at index i+1, so rows
		// keep the Vector order after the header.
		container.removeAllViews();
		if (futureMatches == null || futureMatches.size() <= 0) {
			showEmptyTable(container); // 填充空数据
		} else {
			// The header uses the same item layout as the rows.
			container.addView(inflater.inflate(R.layout.aicai_lottery_socre_futureitem, null), 0, 
					new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			for (int i = 0; i < futureMatches.size(); i++) {
				// The first two characters of the trimmed date are dropped; a shorter value
				// throws.
				String matchDate = futureMatches.get(i).get("matchDate").trim().substring(2);
				String leagueName = futureMatches.get(i).get("leagueName").trim();
				String hostTeamName = futureMatches.get(i).get("hostTeamName").trim();
				String awayTeamName = futureMatches.get(i).get("awayTeamName").trim();
				String spaceDate = futureMatches.get(i).get("spaceDate").trim();
				View v = inflater.inflate(R.layout.aicai_lottery_socre_futureitem, null);
				((TextView) v.findViewById(R.id.tvDate)).setText(matchDate); // 比赛日期
				((TextView) v.findViewById(R.id.tvLeague)).setText(leagueName); // 赛事名称
				((TextView) v.findViewById(R.id.tvScore)).setText("VS");
				((TextView) v.findViewById(R.id.tvInterval)).setText(spaceDate); // 时间间隔
				TextView tvHostTeamName = (TextView) v.findViewById(R.id.tvHostTeamName), tvAwayTeamName = (TextView) v.findViewById(R.id.tvAwayTeamName);
				tvHostTeamName.setText(hostTeamName);
				tvAwayTeamName.setText(awayTeamName);
				// The row's host name is compared exactly, case included, with this screen's host
				// or guest name. A match reddens the host column; any other row reddens the away
				// column.
				String teamName = isHost ? (this.hostTeamName) : (this.guestTeamName);
				if (hostTeamName.equals(teamName)) {
					// 0xFFFF0000 is opaque red in ARGB.
					tvHostTeamName.setTextColor(0xFFFF0000);// 采用红色突显
				} else {
					tvAwayTeamName.setTextColor(0xFFFF0000);
				}
				container.addView(v, i + 1, new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			}
		}
	}

	/**
	 * 填充分析页
	 * 
	 * @param container
	 * @param recentMatches
	 * @param isHost
	 */
	private void fillRecentMatches(LinearLayout container, 
			Vector<HashMap<String, String>> recentMatches, boolean isHost, BKMatchAnalysisBean analysisBean) {
		// The container is always cleared. descLayoutHost and descLayoutAway come from the
		// analysis container, so requestFutureMatches's container must already exist.
		container.removeAllViews();
		LinearLayout descLayoutHost = (LinearLayout) scoreContainer.findViewById(R.id.linearDescHost);
		LinearLayout descLayoutAway = (LinearLayout) scoreContainer.findViewById(R.id.linearDescAway);
		// With no rows, the description of the team being filled is hidden and the other team's is
		// shown.
		if (recentMatches.size() <= 0) {
			showEmptyTable(container);
			descLayoutHost.setVisibility(isHost ? View.GONE : View.VISIBLE);
			descLayoutAway.setVisibility(isHost ? View.VISIBLE : View.GONE);
		} else {
			// Only the description of the side being filled is rebuilt, from the bean's
			// comma-separated text.
			if (isHost) {
				descLayoutHost.removeAllViews();
				descLayoutHost.addView(new MatchDetailDescLinear(hostActivity, 
						analysisBean.getHostMilitDes().split(","), false, false, false));
			} else {
				descLayoutAway.removeAllViews();
				descLayoutAway.addView(new MatchDetailDescLinear(hostActivity, 
						analysisBean.getAwayMilitDes().split(","), false, false, false));
			}
			container.addView(inflater.inflate(R.layout.aicai_lottery_ten_title_bk, null),
					new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			for (int i = 0; i < recentMatches.size(); i++) {
				// The first two characters of the trimmed date are dropped; a shorter value
				// throws.
				String matchDate = recentMatches.get(i).get("matchDate").trim().substring(2);
				String leagueName = recentMatches.get(i).get("leagueName").trim();
				String hostName = recentMatches.get(i).get("hostName").trim();
				String awayName = recentMatches.get(i).get("awayName").trim();
				String hostScore = recentMatches.get(i).get("hostScore").trim();
				String awayScore = recentMatches.get(i).get("awayScore").trim();
				// True when the row's host name equals, ignoring case, the tracked team's name.
				// That decides whether highlightTeam reddens the host or the away column.
				boolean isStand = isHost ? hostName.equalsIgnoreCase(hostTeamName) : hostName.equalsIgnoreCase(guestTeamName);
				View v = inflater.inflate(R.layout.aicai_lottery_hostten_item_bk, null);
				((TextView) v.findViewById(R.id.tvMatchTime)).setText(matchDate);
				((TextView) v.findViewById(R.id.tvLeagueName)).setText(leagueName);
				((TextView) v.findViewById(R.id.tvHostTeamName)).setText(hostName);
				((TextView) v.findViewById(R.id.tvAwayTeamName)).setText(awayName);
				((TextView) v.findViewById(R.id.tvHostScore)).setText(hostScore);
				((TextView) v.findViewById(R.id.tvAwayScore)).setText(awayScore);
				highlightTeam(v, isStand);
				container.addView(v, new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			}
		}
	}

	/**
	 * 球赛事件处理
	 */
	public class EventAdapter extends BaseAdapter {

		/**
		 * Always one row; getView draws it from the first event bean.
		 */
		@Override
		public int getCount() {
			return 1;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The view holder is built only for a new view. A recycled view reuses the TextView
			// references stored in its tag.
			if (convertView == null) {
				ViewHolder holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.aicai_lottery_event_bk_item, null);
				holder.hostNameView = (TextView) convertView.findViewById(R.id.tvTeamNameHost);
				holder.awayNameView = (TextView) convertView.findViewById(R.id.tvTeamNameAway);
				holder.hostCountView = (TextView) convertView.findViewById(R.id.tvHostNameCount);
				holder.awayCountView = (TextView) convertView.findViewById(R.id.tvAwayNameCount);
				holder.awayScoreViews[0] = (TextView) convertView.findViewById(R.id.tvAwayNO1);
				holder.awayScoreViews[1] = (TextView) convertView.findViewById(R.id.tvAwayNO2);
				holder.awayScoreViews[2] = (TextView) convertView.findViewById(R.id.tvAwayNO3);
				holder.awayScoreViews[3] = (TextView) convertView.findViewById(R.id.tvAwayNO4);
				holder.awayScoreViews[4] = (TextView) convertView.findViewById(R.id.tvAwayScore);
				holder.hostScoreViews[0] = (TextView) convertView.findViewById(R.id.tvHostNO1);
				holder.hostScoreViews[1] = (TextView) convertView.findViewById(R.id.tvHostNO2);
				holder.hostScoreViews[2] = (TextView) convertView.findViewById(R.id.tvHostNO3);
				holder.hostScoreViews[3] = (TextView) convertView.findViewById(R.id.tvHostNO4);
				holder.hostScoreViews[4] = (TextView) convertView.findViewById(R.id.tvHostScore);
				
				holder.awayStatViews[0] = (TextView) convertView.findViewById(R.id.tvSumScoreAway);
				holder.awayStatViews[1] = (TextView) convertView.findViewById(R.id.tvsumBlockAway);
				holder.awayStatViews[2] = (TextView) convertView.findViewById(R.id.tvshootPercentAway);
				holder.awayStatViews[3] = (TextView) convertView.findViewById(R.id.tvfreeThrowPercentAway);
				holder.awayStatViews[4] = (TextView) convertView.findViewById(R.id.tvshoot3PercentAway);
				holder.awayStatViews[5] = (TextView) convertView.findViewById(R.id.tvsumFoulAway);
				holder.awayStatViews[6] = (TextView) convertView.findViewById(R.id.tvsumReBoundAway);
				holder.awayStatViews[7] = (TextView) convertView.findViewById(R.id.tvsumMisPlayAway);
				
				holder.hostStatViews[0] = (TextView) convertView.findViewById(R.id.tvSumScoreHost);
				holder.hostStatViews[1] = (TextView) convertView.findViewById(R.id.tvsumBlockHost);
				holder.hostStatViews[2] = (TextView) convertView.findViewById(R.id.tvshootPercentHost);
				holder.hostStatViews[3] = (TextView) convertView.findViewById(R.id.tvfreeThrowPercentHost);
				holder.hostStatViews[4] = (TextView) convertView.findViewById(R.id.tvshoot3PercentHost);
				holder.hostStatViews[5] = (TextView) convertView.findViewById(R.id.tvsumFoulAwayHost);
				holder.hostStatViews[6] = (TextView) convertView.findViewById(R.id.tvsumReBoundHost);
				holder.hostStatViews[7] = (TextView) convertView.findViewById(R.id.tvsumMisPlayHost);
				
				holder.awayTopPlayerViews[0] = (TextView) convertView.findViewById(R.id.tvtopScoreAwayPlayer);
				holder.awayTopPlayerViews[1] = (TextView) convertView.findViewById(R.id.tvtopReboundAwayPlayer);
				holder.awayTopPlayerViews[2] = (TextView) convertView.findViewById(R.id.tvtopAssisAwayPlayer);
				holder.awayTopPlayerViews[3] = (TextView) convertView.findViewById(R.id.tvtopStealAwayPlayer);
				holder.awayTopPlayerViews[4] = (TextView) convertView.findViewById(R.id.tvtopBlockAwayPlayer);
				
				holder.awayTopNumViews[0] = (TextView) convertView.findViewById(R.id.tvtopScoreAwayNum);
				holder.awayTopNumViews[1] = (TextView) convertView.findViewById(R.id.tvtopReboundAwayNum);
				holder.awayTopNumViews[2] = (TextView) convertView.findViewById(R.id.tvtopAssisAwayNum);
				holder.awayTopNumViews[3] = (TextView) convertView.findViewById(R.id.tvtopStealAwayNum);
				holder.awayTopNumViews[4] = (TextView) convertView.findViewById(R.id.tvtopBlockAwayNum);
				
				holder.hostTopPlayerViews[0] = (TextView) convertView.findViewById(R.id.tvtopScoreHostPlayer);
				holder.hostTopPlayerViews[1] = (TextView) convertView.findViewById(R.id.tvtopReboundHostPlayer);
				holder.hostTopPlayerViews[2] = (TextView) convertView.findViewById(R.id.tvtopAssisHostPlayer);
				holder.hostTopPlayerViews[3] = (TextView) convertView.findViewById(R.id.tvtopStealHostPlayer);
				holder.hostTopPlayerViews[4] = (TextView) convertView.findViewById(R.id.tvtopBlockHostPlayer);
				
				holder.hostTopNumViews[0] = (TextView) convertView.findViewById(R.id.tvtopScoreHostNum);
				holder.hostTopNumViews[1] = (TextView) convertView.findViewById(R.id.tvtopReboundHostNum);
				holder.hostTopNumViews[2] = (TextView) convertView.findViewById(R.id.tvtopAssisHostNum);
				holder.hostTopNumViews[3] = (TextView) convertView.findViewById(R.id.tvtopStealHostNum);
				holder.hostTopNumViews[4] = (TextView) convertView.findViewById(R.id.tvtopBlockHostNum);
				
				convertView.setTag(holder);
			}
			
			ViewHolder holder = (ViewHolder) convertView.getTag();
			// With no events yet, only the team-name cells are written and the score and statistic
			// cells keep their previous content.
			BKMatchEventBean rowData = (events.size() > 0) ? events.elementAt(0) : null;

			holder.hostNameView.setText(hostTeamName + "(主)");
			holder.hostCountView.setText(hostTeamName + "(主)");
			holder.awayNameView.setText(guestTeamName + "(客)");
			holder.awayCountView.setText(guestTeamName + "(客)");
			if (rowData != null) {
				String statusText = rowData.getIndexString();
				// Digit-only status text is parsed; anything else is treated as 70. This
				// overwrites the screen's matchStatus field.
				matchStatus = AppUtils.isDigits(statusText) ? Integer.parseInt(statusText) : 70;
				HashMap<String, String> awayScore = rowData.getScoreInfoMap().get("away");
				if (awayScore != null) {
					// A quarter shows only once the status reaches it. Example: status 53 shows Q1
					// to Q3 and leaves Q4 blank.
					holder.awayScoreViews[0].setText((matchStatus >= 51) ? AppUtils.trimOrEmpty(awayScore.get("awayQ1Score")) : ""); // 客队第一节
					holder.awayScoreViews[1].setText((matchStatus >= 52) ? AppUtils.trimOrEmpty(awayScore.get("awayQ2Score")) : ""); // 客队第二节
					holder.awayScoreViews[2].setText((matchStatus >= 53) ? AppUtils.trimOrEmpty(awayScore.get("awayQ3Score")) : ""); // 客队第三节
					holder.awayScoreViews[3].setText((matchStatus >= 54) ? AppUtils.trimOrEmpty(awayScore.get("awayQ4Score")) : ""); // 客队第四节
					// The total is blank for status 50 or below, except -50, which shows it.
					holder.awayScoreViews[4].setText(((matchStatus <= 50) && (matchStatus != -50)) ? "" : AppUtils.trimOrEmpty(awayScore.get("awayScore"))); // 客队总得分
				}
				HashMap<String, String> hostScore = rowData.getScoreInfoMap().get("host");
				if (hostScore != null) {
					holder.hostScoreViews[0].setText((matchStatus >= 51) ? AppUtils.trimOrEmpty(hostScore.get("hostQ1Score")) : ""); // 主队第一节
					holder.hostScoreViews[1].setText((matchStatus >= 52) ? AppUtils.trimOrEmpty(hostScore.get("hostQ2Score")) : ""); // 主队第二节
					holder.hostScoreViews[2].setText((matchStatus >= 53) ? AppUtils.trimOrEmpty(hostScore.get("hostQ3Score")) : ""); // 主队第三节
					holder.hostScoreViews[3].setText((matchStatus >= 54) ? AppUtils.trimOrEmpty(hostScore.get("hostQ4Score")) : ""); // 主队第四节
					holder.hostScoreViews[4].setText(((matchStatus <= 50) && (matchStatus != -50)) ? "" : AppUtils.trimOrEmpty(hostScore.get("hostScore"))); // 主队总得分
				}
				
				// The first statistic cell takes the team's total from the score map rather than
				// the player-stat map; the other seven come from player stats, each replaced by
				// the placeholder when blank.
				HashMap<String, String> playerStatHostMap = rowData.getPlayerStatInfoMap().get("host");
				if(playerStatHostMap != null){
					holder.hostStatViews[0].setText(AppUtils.trimOrDefault(hostScore.get("hostScore"),emptyText));
					holder.hostStatViews[1].setText(AppUtils.trimOrDefault(playerStatHostMap.get("sumBlock"),emptyText));
					holder.hostStatViews[2].setText(AppUtils.trimOrDefault(playerStatHostMap.get("shootPercent"),emptyText));
					holder.hostStatViews[3].setText(AppUtils.trimOrDefault(playerStatHostMap.get("freeThrowPercent"),emptyText));
					holder.hostStatViews[4].setText(AppUtils.trimOrDefault(playerStatHostMap.get("shoot3Percent"),emptyText));				
					holder.hostStatViews[5].setText(AppUtils.trimOrDefault(playerStatHostMap.get("sumFoul"),emptyText));			
					holder.hostStatViews[6].setText(AppUtils.trimOrDefault(playerStatHostMap.get("sumReBound"),emptyText));				
					holder.hostStatViews[7].setText(AppUtils.trimOrDefault(playerStatHostMap.get("sumMisPlay"),emptyText));
				}else{
					holder.hostStatViews[0].setText(emptyText);
					holder.hostStatViews[1].setText(emptyText);
					holder.hostStatViews[2].setText(emptyText);
					holder.hostStatViews[3].setText(emptyText);
					holder.hostStatViews[4].setText(emptyText);
					holder.hostStatViews[5].setText(emptyText);
					holder.hostStatViews[6].setText(emptyText);
					holder.hostStatViews[7].setText(emptyText);
				}
				
				// Mirrors the host block, with the first cell again taken from the score map.
				HashMap<String, String> playerStatAwayMap = rowData.getPlayerStatInfoMap().get("away");
				if(playerStatAwayMap != null){
					holder.awayStatViews[0].setText(AppUtils.trimOrDefault(awayScore.get("awayScore"),emptyText));
					holder.awayStatViews[1].setText(AppUtils.trimOrDefault(playerStatAwayMap.get("sumBlock"),emptyText));
					holder.awayStatViews[2].setText(AppUtils.trimOrDefault(playerStatAwayMap.get("shootPercent"),emptyText));
					holder.awayStatViews[3].setText(AppUtils.trimOrDefault(playerStatAwayMap.get("freeThrowPercent"),emptyText));
					holder.awayStatViews[4].setText(AppUtils.trimOrDefault(playerStatAwayMap.get("shoot3Percent"),emptyText));				
					holder.awayStatViews[5].setText(AppUtils.trimOrDefault(playerStatAwayMap.get("sumFoul"),emptyText));			
					holder.awayStatViews[6].setText(AppUtils.trimOrDefault(playerStatAwayMap.get("sumReBound"),emptyText));				
					holder.awayStatViews[7].setText(AppUtils.trimOrDefault(playerStatAwayMap.get("sumMisPlay"),emptyText));
				}else{
					holder.awayStatViews[0].setText(emptyText);
					holder.awayStatViews[1].setText(emptyText);
					holder.awayStatViews[2].setText(emptyText);
					holder.awayStatViews[3].setText(emptyText);
					holder.awayStatViews[4].setText(emptyText);
					holder.awayStatViews[5].setText(emptyText);
					holder.awayStatViews[6].setText(emptyText);
					holder.awayStatViews[7].setText(emptyText);
				}

				// 得分排行			
				HashMap<String, BKMatchEventBean.TopPlayerInfo> hostTopPlayerMap = rowData.getPlayerTopInfoMap().get("host");
				// The map must hold all five keys topScore, topRebound, topAssis, topSteal and
				// topBlock. Each statValue goes into the TopPlayer slot and each playerName into
				// the TopNum slot.
				if (hostTopPlayerMap != null) {
					holder.hostTopPlayerViews[0].setText(AppUtils.trimOrDefault(hostTopPlayerMap.get("topScore").getStatValue(),emptyText));
					holder.hostTopNumViews[0].setText(AppUtils.trimOrDefault(hostTopPlayerMap.get("topScore").getPlayerName(),emptyText));

					holder.hostTopPlayerViews[1].setText(AppUtils.trimOrDefault(hostTopPlayerMap.get("topRebound").getStatValue(),emptyText));
					holder.hostTopNumViews[1].setText(AppUtils.trimOrDefault(hostTopPlayerMap.get("topRebound").getPlayerName(),emptyText));

					holder.hostTopPlayerViews[2].setText(AppUtils.trimOrDefault(hostTopPlayerMap.get("topAssis").getStatValue(),emptyText));
					holder.hostTopNumViews[2].setText(AppUtils.trimOrDefault(hostTopPlayerMap.get("topAssis").getPlayerName(),emptyText));

					holder.hostTopPlayerViews[3].setText(AppUtils.trimOrDefault(hostTopPlayerMap.get("topSteal").getStatValue(),emptyText));
					holder.hostTopNumViews[3].setText(AppUtils.trimOrDefault(hostTopPlayerMap.get("topSteal").getPlayerName(),emptyText));

					holder.hostTopPlayerViews[4].setText(AppUtils.trimOrDefault(hostTopPlayerMap.get("topBlock").getStatValue(),emptyText));
					holder.hostTopNumViews[4].setText(AppUtils.trimOrDefault(hostTopPlayerMap.get("topBlock").getPlayerName(),emptyText));					
				}else{
					holder.hostTopPlayerViews[0].setText(emptyText);
					holder.hostTopPlayerViews[1].setText(emptyText);
					holder.hostTopPlayerViews[2].setText(emptyText);
					holder.hostTopPlayerViews[3].setText(emptyText);
					holder.hostTopPlayerViews[4].setText(emptyText);
					holder.hostTopNumViews[0].setText(emptyText);
					holder.hostTopNumViews[1].setText(emptyText);
					holder.hostTopNumViews[2].setText(emptyText);
					holder.hostTopNumViews[3].setText(emptyText);
					holder.hostTopNumViews[4].setText(emptyText);
				}
				HashMap<String, BKMatchEventBean.TopPlayerInfo> awayTopPlayerMap = rowData.getPlayerTopInfoMap().get("away");
				// Mirrors the host block for the away team, with the same five keys and slot
				// order.
				if (awayTopPlayerMap != null) {
					holder.awayTopPlayerViews[0].setText(AppUtils.trimOrDefault(awayTopPlayerMap.get("topScore").getStatValue(),emptyText));
					holder.awayTopNumViews[0].setText(AppUtils.trimOrDefault(awayTopPlayerMap.get("topScore").getPlayerName(),emptyText));

					holder.awayTopPlayerViews[1].setText(AppUtils.trimOrDefault(awayTopPlayerMap.get("topRebound").getStatValue(),emptyText));
					holder.awayTopNumViews[1].setText(AppUtils.trimOrDefault(awayTopPlayerMap.get("topRebound").getPlayerName(),emptyText));

					holder.awayTopPlayerViews[2].setText(AppUtils.trimOrDefault(awayTopPlayerMap.get("topAssis").getStatValue(),emptyText));
					holder.awayTopNumViews[2].setText(AppUtils.trimOrDefault(awayTopPlayerMap.get("topAssis").getPlayerName(),emptyText));

					holder.awayTopPlayerViews[3].setText(AppUtils.trimOrDefault(awayTopPlayerMap.get("topSteal").getStatValue(),emptyText));
					holder.awayTopNumViews[3].setText(AppUtils.trimOrDefault(awayTopPlayerMap.get("topSteal").getPlayerName(),emptyText));

					holder.awayTopPlayerViews[4].setText(AppUtils.trimOrDefault(awayTopPlayerMap.get("topBlock").getStatValue(),emptyText));
					holder.awayTopNumViews[4].setText(AppUtils.trimOrDefault(awayTopPlayerMap.get("topBlock").getPlayerName(),emptyText));					
				}else{
					holder.awayTopPlayerViews[0].setText(emptyText);
					holder.awayTopPlayerViews[1].setText(emptyText);
					holder.awayTopPlayerViews[2].setText(emptyText);
					holder.awayTopPlayerViews[3].setText(emptyText);
					holder.awayTopPlayerViews[4].setText(emptyText);
					holder.awayTopNumViews[0].setText(emptyText);
					holder.awayTopNumViews[1].setText(emptyText);
					holder.awayTopNumViews[2].setText(emptyText);
					holder.awayTopNumViews[3].setText(emptyText);
					holder.awayTopNumViews[4].setText(emptyText);
				}
			}
			// The returned view holds the single event row.
			return convertView;
		}

	}

	/**
	 * Array sizes match the slots getView fills: four quarters plus a total, eight team
	 * statistics, and five leaders per team.
	 */
	class ViewHolder {
		TextView hostNameView;
		TextView awayNameView;
		TextView awayCountView;
		TextView hostCountView;
		TextView[] awayScoreViews = new TextView[5];
		TextView[] hostScoreViews = new TextView[5];
		TextView[] awayStatViews=new TextView[8];
		TextView[] hostStatViews=new TextView[8];
		TextView[] awayTopPlayerViews = new TextView[5];
		TextView[] awayTopNumViews = new TextView[5];
		TextView[] hostTopPlayerViews = new TextView[5];
		TextView[] hostTopNumViews = new TextView[5];
	}

	/*
	 * 供 unnamed 包里的回调读写本页私有成员
	 */
	private LinearLayout oddsLayout;

	/**
	 * Returns the same progress bar as getProgressBar.
	 */
	public static CustomProgress getLoadingView(BKMatchDetailUI ui) {
		return ui.progressBar;
	}

	public static CustomProgress getProgressBar(BKMatchDetailUI ui) {
		return ui.progressBar;
	}

	/**
	 * Returns the same container as getScoreContainer.
	 */
	public static LinearLayout getAnalysisView(BKMatchDetailUI ui) {
		return ui.scoreContainer;
	}

	public static LinearLayout getScoreContainer(BKMatchDetailUI ui) {
		return ui.scoreContainer;
	}

	/**
	 * Returns the same tab strip as getTabs.
	 */
	public static ScrollingTabs getContentAdapter(BKMatchDetailUI ui) {
		return ui.tabs;
	}

	public static ScrollingTabs getTabs(BKMatchDetailUI ui) {
		return ui.tabs;
	}

	public static LayoutInflater getInflater(BKMatchDetailUI ui) {
		return ui.inflater;
	}

	public static String[] getTabTitles(BKMatchDetailUI ui) {
		return ui.tabTitles;
	}

	public static int getTabCount(BKMatchDetailUI ui) {
		return ui.tabCount;
	}

	public static PullToRefreshListView getEventListView(BKMatchDetailUI ui) {
		return ui.eventListView;
	}

	public static View getEventView(BKMatchDetailUI ui) {
		return ui.eventView;
	}

	/**
	 * Returns the live Vector, so changes made through it are what EventAdapter reads.
	 */
	public static Vector<BKMatchEventBean> getEvents(BKMatchDetailUI ui) {
		return ui.events;
	}

	/**
	 * Null until requestLineup has run once.
	 */
	public static LinearLayout getPlayerContainer(BKMatchDetailUI ui) {
		return ui.playerContainer;
	}

	public static String getHostTeamName(BKMatchDetailUI ui) {
		return ui.hostTeamName;
	}

	public static String getGuestTeamName(BKMatchDetailUI ui) {
		return ui.guestTeamName;
	}

	/**
	 * Replaces the id read by requestTeamEvents and fillPlayerLineup.
	 */
	public static void setHostTeamId(BKMatchDetailUI ui, String id) {
		ui.hostTeamId = id;
	}

	public static void setAwayTeamId(BKMatchDetailUI ui, String id) {
		ui.awayTeamId = id;
	}

	public static HashMap<String, String> getHostLeagueRank(BKMatchDetailUI ui) {
		return ui.hostRanking;
	}

	/**
	 * Replaces the map reference; a later clearData(1) empties the new map, not the old one.
	 */
	public static void setHostLeagueRank(BKMatchDetailUI ui, HashMap<String, String> rank) {
		ui.hostRanking = rank;
	}

	public static HashMap<String, String> getAwayLeagueRank(BKMatchDetailUI ui) {
		return ui.awayRanking;
	}

	public static void setAwayLeagueRank(BKMatchDetailUI ui, HashMap<String, String> rank) {
		ui.awayRanking = rank;
	}

	/**
	 * The replaced Vector is what fillHistoryTable and clearData(1) act on afterwards.
	 */
	public static void setHistoryRecord(BKMatchDetailUI ui, Vector<HashMap<String, String>> list) {
		ui.historyMatches = list;
	}

	/**
	 * Replaces the Vector read by fillAsiaOdds and cleared by clearData(3).
	 */
	public static void setRangfenOddsList(BKMatchDetailUI ui, Vector<HashMap<String, String>> list) {
		ui.asiaOdds = list;
	}

	/**
	 * Replaces the Vector read by fillEuropeOdds and cleared by clearData(2).
	 */
	public static void setEuropOddsList(BKMatchDetailUI ui, Vector<HashMap<String, String>> list) {
		ui.europeOdds = list;
	}

	/**
	 * Replaces the Vector read by fillSizeOdds and cleared by clearData(4).
	 */
	public static void setDaxiaofenOddsList(BKMatchDetailUI ui, Vector<HashMap<String, String>> list) {
		ui.sizeOdds = list;
	}

	public static LinearLayout getOddsLayout(BKMatchDetailUI ui) {
		return ui.oddsLayout;
	}

	public static void setOddsLayout(BKMatchDetailUI ui, LinearLayout layout) {
		ui.oddsLayout = layout;
	}

	/**
	 * Each show wrapper forwards to the matching private fill method, so the caller must pass an
	 * emptied container or rows are appended after old ones.
	 */
	public static void showRangfenOdds(BKMatchDetailUI ui, LinearLayout container) {
		ui.fillAsiaOdds(container);
	}

	public static void showEuropOdds(BKMatchDetailUI ui, LinearLayout container) {
		ui.fillEuropeOdds(container);
	}

	public static void showDaxiaofenOdds(BKMatchDetailUI ui, LinearLayout container) {
		ui.fillSizeOdds(container);
	}

	/**
	 * Forwards to fillHistoryTable, which needs the bean whenever history rows exist.
	 */
	public static void showHistoryRecord(BKMatchDetailUI ui, LinearLayout container, BKMatchAnalysisBean bean) {
		ui.fillHistoryTable(container, bean);
	}

	public static void showRecentMatches(BKMatchDetailUI ui, LinearLayout container,
			Vector<HashMap<String, String>> list, boolean isHost, BKMatchAnalysisBean bean) {
		ui.fillRecentMatches(container, list, isHost, bean);
	}

	/**
	 * Wrappers for the parsers, so a reply can be turned into ids or future-match rows from
	 * outside the class.
	 */
	public static void parseTeamIds(BKMatchDetailUI ui, String result) {
		ui.parseTeamIds(result);
	}

	public static Vector<HashMap<String, String>> parseFutureMatches(BKMatchDetailUI ui, String result) {
		return ui.parseFutureMatches(result);
	}

	/**
	 * Forwards to fillFutureMatches; a null list shows the no-data row.
	 */
	public static void fillFutureMatches(BKMatchDetailUI ui, LinearLayout container,
			Vector<HashMap<String, String>> list, boolean isHost) {
		ui.fillFutureMatches(container, list, isHost);
	}

	public static void showEmptyTable(BKMatchDetailUI ui, LinearLayout container) {
		ui.showEmptyTable(container);
	}

	/**
	 * Forwards to fillPlayerLineup, where line sets how many rows are built.
	 */
	public static void fillPlayerLineup(BKMatchDetailUI ui, LinearLayout container, String title,
			HashMap<String, ArrayList<HashMap<String, String>>> list, int line) {
		ui.fillPlayerLineup(container, title, list, line);
	}

	/**
	 * Types 0 to 5 each empty one collection; any other value does nothing.
	 */
	public static void clearData(BKMatchDetailUI ui, int dataType) {
		ui.clearData(dataType);
	}
}
