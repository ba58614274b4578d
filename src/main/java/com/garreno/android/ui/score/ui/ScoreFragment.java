/*
 * Abstract Android fragment that loads a paged list of football or basketball matches from a URL
 * supplied by a subclass. It shows the list in a pull-to-refresh XListView grouped by match date,
 * and keeps scores current from real-time feeds. getData starts an HTTP request handled by
 * jsonParserHandler. bindResult merges the parsed MatchListBean into matchlist, deduplicates it
 * through bjMMap by match bet id and rebuilds the date sections. The real-time handlers later look
 * beans up in bjMMap, change their fields in place and notify the adapter. isLQ selects basketball
 * or football for the adapter, the feed URL, column parsing and the detail screen.
 */
package com.garreno.android.ui.score.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SectionIndexer;
import android.widget.TextView;
import android.widget.Toast;

import com.garreno.android.data.score.BaseResponse;
import com.garreno.android.data.score.MatchListBean;
import com.garreno.android.data.score.bf.LeagueBean;
import com.garreno.android.data.score.bf.ScoreMatchBean;
import com.garreno.android.ui.control.bet.CenterTitleControl;
import com.garreno.android.ui.score.act.CustomProgress;
import com.garreno.android.ui.score.act.PopControl;
import com.garreno.android.ui.zx.nzxlistview.XListView;
import com.toucai.main.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.HttpTaskManager;
import unnamed.ScoreListAdapter;
import unnamed.BaseScoreAdapter;
import unnamed.ScoreMatchAdapter;
import unnamed.ScoreFilterListener;
import unnamed.RequestTask;
import unnamed.ScoreListHandler;
import unnamed.ScoreScrollListener;
import unnamed.SinaBkRealTimeCallback;
import unnamed.RealTimeCallback;
import unnamed.ScoreFragmentHandler;
import unnamed.ScoreUrls;
import unnamed.FocusDao;

/**
 * Subclasses supply initViews and getUrlString. The fragment is also the list's item-click
 * listener, its section indexer (sections are match dates) and its refresh and load-more listener.
 */
public abstract class ScoreFragment extends BaseFragment implements AdapterView.OnItemClickListener, SectionIndexer, XListView.RefreshListener {
	
	protected View view;
	public XListView listView;
	public LinearLayout titleLayout;
	public TextView title;
	public CustomProgress netDialog;
	protected CenterTitleControl titCtrl;

	/**
	 * Host activity, cast in onCreate. It supplies titleControl, selectedIndex and the gameIds
	 * array that selectedIndex indexes into.
	 */
	public ScoreCenterUI scoreCenterUI;
	
	/**
	 * Latest parsed list response, read by bindResult. Its league set feeds the filter popup.
	 */
	public MatchListBean matchListBean;
	protected ArrayList<LeagueBean> matchFilterList_ALL;
	/**
	 * Match list of the most recent non-empty page only. The accumulated rows live in matchlist.
	 */
	public Vector<ScoreMatchBean> matchList_all;
	
	public BaseScoreAdapter scoreAdapter;
	
	protected FocusDao dao;

	protected final int TOAST_TIME = 0;
	public boolean isFlush = true;
	public boolean isFirst = true;
	protected Handler mHandler;
	public static final int FLUSH_TIME = 1000;
	public static final int FLUSH_START_TAG = 0;
	public static final int FLUSH_STOP_TAG = 1;

	/**
	 * Message code that getChange sends to realTimeHandler when there is no host activity.
	 */
	protected final int REAL_TIME = 1;
	protected final int COMPLETED = 2;

	/**
	 * Server time, taken from the last list response or from the "sysTime" key of the live feed.
	 * While it is zero, getSinaBK skips status-50 matches.
	 */
	protected long sysTime = 0L;
	protected boolean isLQ;

	/**
	 * Controls whether getData shows the progress view. wholeFresh sets it; refresh and load-more
	 * clear it.
	 */
	protected boolean dialogFlag = true;
	/**
	 * Page counter. It is reset to 1 on a full reload and raised by load-more. A failed response
	 * steps it back one, so the next load-more asks again for the same page: at 3 a failure gives
	 * 2, and the next load-more makes it 3 again.
	 */
	public int PN = 1;
	protected int PS = 8;
	protected int TP = 0;
	/**
	 * When true, the next successful response replaces the list instead of being appended to it.
	 */
	protected boolean isPull = false;

	/**
	 * Keyed by match bet id. Being a LinkedHashMap, its values keep first-insertion order.
	 * Real-time updates find beans here.
	 */
	protected HashMap<String, ScoreMatchBean> bjMMap = new LinkedHashMap<String, ScoreMatchBean>();
	
	/**
	 * Backing list shared with every adapter instance, so it is cleared and refilled in place
	 * rather than reassigned.
	 */
	public Vector<ScoreMatchBean> matchlist = new Vector<ScoreMatchBean>();

	/**
	 * When true, initListView builds no adapter and getChange never switches sport. The value is
	 * also passed into each adapter.
	 */
	protected boolean isFocus = false;

	/**
	 * The selectedIndex last applied. getChange compares the host's current index against it to
	 * detect a sport switch.
	 */
	protected int gameIdIndex = 0;
	
	/**
	 * While set, initSearch keeps the existing league list. Refresh and wholeFresh clear it.
	 */
	public boolean filterFlag = false;
	
	/**
	 * Stops a second filter popup from opening while one is showing; the popup's dismiss listener
	 * resets it.
	 */
	private boolean isClick = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		scoreCenterUI = (ScoreCenterUI) getActivity();
		dao = new FocusDao(scoreCenterUI);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.aicai_lottery_score_ui_list, container, false);
		listView = (XListView) view.findViewById(R.id.list_score);
		titleLayout = (LinearLayout) view.findViewById(R.id.title_layout);
		title = (TextView) view.findViewById(R.id.title_layout_catalog);
		netDialog = (CustomProgress) view.findViewById(R.id.aicai_lottery_progress);
		titCtrl = scoreCenterUI.titleControl;
		mHandler = new Handler();
		// initViews runs before initListView, so any isLQ or isFocus value it sets is the one
		// setLQ acts on.
		initViews();
		initListView();
		return view;
	}

	public abstract void initViews();
	protected abstract String getUrlString();
	
	/**
	 * On each click (guarded by isClick), rebuilds the league list, shows the filter popup below
	 * the title bar, and routes the confirm action to onConfirmBtnClick.
	 */
	public void initTitleListener(){
		titCtrl.rightButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!isClick) {
					isClick = true;
					PopControl control = new PopControl(scoreCenterUI);
					initSearch();
					control.showLeagueFilter(matchFilterList_ALL);
					control.showAsDropDown(titCtrl);
					control.setFilterConfirmListener(onConfirmBtnClick);
					control.setOnDismissListener(new PopupWindow.OnDismissListener() {
						@Override
						public void onDismiss() {
							isClick = false;
						}
					});
				}
			}
		});
	}
	
	/**
	 * Collects each league name from matchList_all into matchListBean's league set and wraps every
	 * set entry in a LeagueBean. It does nothing when a filter is active or no data has loaded,
	 * leaving the previous list, possibly null, for the popup.
	 */
	private void initSearch() {
		if (matchListBean != null && matchList_all != null && !filterFlag) {
			matchFilterList_ALL = new ArrayList<LeagueBean>();
			for (ScoreMatchBean bean : matchList_all) {
				matchListBean.addLeagueSet(bean.getLeagueName());
			}
			for (String item : matchListBean.getLeagueSet()) {
				LeagueBean bean = new LeagueBean(item);
				matchFilterList_ALL.add(bean);
			}
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	public void initListView() {
		// Pulls reach onRefresh or onLoadMore. titleLayout floats as the date header.
		listView.setPullEnabled(true);
		listView.setRefreshListener(this);
		listView.setOnItemClickListener(this);
		listView.setFloatingHeader(titleLayout);
		listView.setOnScrollListener(onXScrollListener);
		if (!isFocus) {
			setLQ(isLQ);
		}
	}

	/**
	 * bjMMap is cleared because the new adapter may show another sport; initZQ and initLQ clear
	 * indexSection. matchlist itself is left alone; wholeFresh empties it.
	 */
	public void setLQ(boolean isLQ) {
		bjMMap.clear();
		this.isLQ = isLQ;
		if (isLQ) {
			initLQ();
		} else {
			initZQ();
		}
	}

	/**
	 * Without a host, posts REAL_TIME to realTimeHandler. Otherwise it rebinds the title click,
	 * switches sport if the selected index changed, then reloads page 1. Example: selectedIndex 3
	 * with gameIdIndex 0 sets isLQ true, builds a ScoreListAdapter and calls wholeFresh.
	 */
	public void getChange() {
		AppUtils.logInfo("....................onCreateView");
		if (scoreCenterUI == null) {
			realTimeHandler.sendEmptyMessage(REAL_TIME);
		} else {
			scoreCenterUI.bindTitleClick();
			// Focus lists keep their current adapter and sport.
			if (!isFocus && !(gameIdIndex == scoreCenterUI.selectedIndex)) {
				gameIdIndex = scoreCenterUI.selectedIndex;
				scoreCenterUI.isBasketball = scoreCenterUI.selectedIndex == 3;
				isLQ = scoreCenterUI.selectedIndex == 3;
				setLQ(isLQ);
			}
			wholeFresh();
		}
	}

	private void initZQ() {
		// Football uses ScoreMatchAdapter over the shared matchlist, with this fragment as its
		// section indexer.
		scoreAdapter = new ScoreMatchAdapter(this, isFocus, matchlist);
		scoreAdapter.setSectionIndexer(this);
		indexSection.clear();
		listView.setAdapter(scoreAdapter);
	}

	private void initLQ() {
		// Basketball uses ScoreListAdapter over the same matchlist.
		scoreAdapter = new ScoreListAdapter(this, isFocus, matchlist);
		scoreAdapter.setSectionIndexer(this);
		indexSection.clear();
		listView.setAdapter(scoreAdapter);
	}
	/**
	 * Shows the progress view only if dialogFlag is set. A blank URL sends no request, and the
	 * list's refresh and load-more states are closed at once.
	 */
	private void getData(){
		HttpTaskManager task = new HttpTaskManager();
		if (dialogFlag) {
			netDialog.setVisibility(CustomProgress.VISIBLE);
		}
		String url = getUrlString();
		Log.i("scoretext", url);
		if(AppUtils.isNonBlank(url)){
			task.startTask(new RequestTask(
					scoreCenterUI, 
					url,	
					null, 
					jsonParserHandler,
					7));
		}else{
			scoreAdapter.notifyDataSetChanged();
			netDialog.setVisibility(CustomProgress.INVISIBLE);
			listView.finishRefresh();
			listView.finishLoadMore();
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	private Handler jsonParserHandler = new ScoreListHandler(this,scoreCenterUI);

	/**
	 * The null-bean, null-ro and statusCode9999 paths each step PN back and show a toast. Any
	 * other unmatched code leaves PN unchanged. The step formula maps PN 1 to 0 and PN 0 to 1, so
	 * a failed first page leaves PN at 0 and the next load-more asks for page 1.
	 */
	public final void bindResult() {
		if (matchListBean != null) {
			BaseResponse ro = matchListBean.getRo();
			if (ro == null) {
				PN = (PN >= 1) ? (PN - 1) : 1;
				Toast.makeText(scoreCenterUI, scoreCenterUI.getString(R.string.aicai_lottery_NET_ERROR),Toast.LENGTH_SHORT).show();
				return;
			}
			String respCode = ro.getRespCode();
			String respMesg = ro.getRespMesg();
			sysTime = matchListBean.getSysTime();
			// Only a success code reaches the merge. The isPull reset happens here, at bind time,
			// so on pull-to-refresh the old rows stay visible until the new page arrives.
			if (AppConfig.statusCode0000.equalsIgnoreCase(respCode)) {				
				if (isPull) {
					bjMMap.clear();
					matchlist.clear();
					indexSection.clear();
					isPull = false;
				}
				// An empty page is treated as the end of the data. The adapter is notified either
				// way.
				if (!matchListBean.getMatchList().isEmpty()) {
					matchList_all = matchListBean.getMatchList();
					matchlist.addAll(matchList_all);
					doAfterBindResult();
					handleList();
				} else {
					listView.showNoMoreData();
				}
				scoreAdapter.notifyDataSetChanged();
			} else if (respCode .equalsIgnoreCase(AppConfig.statusCode9999)) {
				PN = (PN >= 1) ? (PN - 1) : 1;
				Toast.makeText(scoreCenterUI, respMesg,Toast.LENGTH_SHORT).show();
			}
		} else {
			PN = (PN >= 1) ? (PN - 1) : 1;
			Toast.makeText(scoreCenterUI, scoreCenterUI.getString(R.string.aicai_lottery_NET_ERROR),
					Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * Removes duplicates by match bet id, so a later bean with the same id replaces the earlier
	 * one. matchlist is rebuilt from the map values, which keep first-insertion order, so the
	 * server's order is kept. The real-time handlers find beans through this same map.
	 */
	protected void doAfterBindResult(){
		for (ScoreMatchBean bean : matchlist) {
			bjMMap.put(bean.getMatchBetId(), bean);
		}
		matchlist.clear();
		matchlist.addAll(bjMMap.values());
	}
	
	/**
	 * Rebuilds indexSection from the date part (text before the first space) of each matchTime, in
	 * list order, so each distinct date becomes one section. It also sets each bean's focus flag
	 * from FocusDao.
	 */
	protected void handleList(){
		if (dao==null) {
			dao = new FocusDao(scoreCenterUI);
		}
		if (matchList_all != null) {
			indexSection.clear();
			for (ScoreMatchBean bean : matchlist) {
				String item = bean.getMatchTime().split(" ")[0];
				indexSection.add(item);
				// The game id comes from the host's current selectedIndex, not from gameIdIndex.
				boolean focused = dao.isFocused(bean.getMatchBetId(), scoreCenterUI.gameIds[scoreCenterUI.selectedIndex]);
				bean.setFocusState(focused);
			}
		}
	}

	@Override
	public void onRefresh() {
		// Work is posted to the main-thread handler. When AppUtils.shouldThrottle(5000L) is true,
		// the pull just ends with no request.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (AppUtils.shouldThrottle(5000L)) {
					listView.finishRefresh();
					return;
				}
				filterFlag = false;
				dialogFlag = false;
				isPull = true;
				// Page 1 with isPull set makes bindResult replace the list. No progress view is
				// shown for a pull.
				PN = 1;
				getData();
			}
		});
	}

	@Override
	public void onLoadMore() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				dialogFlag = false;
				isPull = false;
				// PN is raised before the request; bindResult lowers it again if the response
				// fails. isPull is false, so rows are appended.
				PN++;
				getData();
			}
		});
	}

	/**
	 * Closes both pull states and stamps the refresh label with the current time in the given
	 * pattern.
	 */
	final public void onLoad() {
		listView.finishRefresh();
		listView.finishLoadMore();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日  HH:mm");
		Date date = new Date();
		listView.setRefreshTime(sdf.format(date));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		try {
			// The list position is shifted down by one, with 0 and below mapped to 0, so row 1
			// opens matchlist index 0. Any exception, such as an index out of range, is printed
			// and swallowed.
			position = (position<=0)?0:(position-1);
			Bundle bundle = new Bundle();
			if(isLQ){
				gotoBKMatchDetailUI(bundle,position);
			}else{
				gotoMatchDetailUI(bundle,position);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Basketball detail bundle, stored under "bundleKey". Away-team values go under the "guest"
	 * keys, and leagueType is sent as a string.
	 */
	private void gotoBKMatchDetailUI(Bundle bundle,int position){
		ScoreMatchBean bean = matchlist.get(position);
		bundle.putString("onTime", bean.getOnTime());
		bundle.putString("quarters", bean.getQuarters());
		bundle.putString("hostScore", bean.getHostScore());
		bundle.putString("guestScore", bean.getAwayScore());	
		bundle.putString("hostQScore", bean.getHostQScore());
		bundle.putString("awayQScore", bean.getAwayQScore());	
		bundle.putString("matchBetId", bean.getMatchBetId());
		bundle.putString("leagueName", bean.getLeagueName());
		bundle.putString("matchTime", bean.getMatchTime());
		bundle.putString("hostTeamName", bean.getHostTeamName());
		bundle.putString("hostRank", bean.getHostRank());

		bundle.putString("guestTeamName", bean.getAwayTeamName());
		bundle.putString("guestRank", bean.getAwayRank());

		bundle.putString("minOdd", bean.getMinOdd());
		bundle.putInt("matchStatus", bean.getMatchStatus());

		bundle.putString("leagueType", String.valueOf(bean.getLeagueType()));

		bundle.putString("awayTeamId", bean.getAwayTeamId());
		bundle.putString("hostTeamId", bean.getHostTeamId());
		AppUtils.startActivityWithBundle(scoreCenterUI, BKMatchDetailUI.class, "bundleKey", bundle);
	}
	/**
	 * Football detail bundle. It also carries the lottery id from gameIds[gameIdIndex] and a false
	 * mofangFlag.
	 */
	private void gotoMatchDetailUI(Bundle bundle,int position){
		ScoreMatchBean bean = matchlist.get(position);
		bundle.putString("onTime", bean.getOnTime());
		bundle.putString("hostHalfScore", bean.getHostHalfScore());
		bundle.putString("guestHalfScore", bean.getGuestHalfScore());	
		bundle.putString("hostScore", bean.getHostScore());
		bundle.putString("guestScore", bean.getGuestScore());	
		bundle.putString("matchBetId", bean.getMatchBetId());
		bundle.putString("leagueName", bean.getLeagueName());
		bundle.putString("matchTime", bean.getMatchTime());
		bundle.putString("hostRank", bean.getHostRank());
		bundle.putString("hostTeamName", bean.getHostTeamName());
		bundle.putString("guestTeamName", bean.getGuestTeamName());
		bundle.putString("guestRank", bean.getGuestRank());
		bundle.putString("letPoint", bean.getLetPoint());
		bundle.putString("leagueType", ""+bean.getLeagueType());
		bundle.putInt("matchStateIndex", bean.getMatchStateIndex());
		bundle.putString("matchStateDesc", bean.getMatchStateDesc());
		bundle.putBoolean("mofangFlag", false);
		bundle.putString("lotteryId", scoreCenterUI.gameIds[gameIdIndex]);
		AppUtils.startActivityWithBundle(scoreCenterUI, MatchDetailUI.class, "bundleKey", bundle);
	}
	PopControl.FilterConfirmListener onConfirmBtnClick = new ScoreFilterListener(this);

	@Override
	public void onSaveInstanceState(Bundle outState) {
		
	}

	public void onshowbottombtn(boolean arg0) {
		
	}

	XListView.OnXScrollListener onXScrollListener = new ScoreScrollListener(this);

	/**
	 * Empties matchlist and notifies right away so the view clears, then requests page 1 with the
	 * progress view. isPull makes bindResult also clear bjMMap and the sections.
	 */
	public void wholeFresh(){
		matchlist.clear();
		scoreAdapter.notifyDataSetChanged();
		filterFlag = false;
		dialogFlag = true;
		isPull = true;
		PN = 1;
		getData();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 2 with result code 2 triggers a full reload.
		switch (requestCode) {
		case 2:
			if (resultCode == 2) {
				wholeFresh();
			}
			break;
		}
	}
	
	/**
	 * Reads the host's live selectedIndex, which can differ from gameIdIndex in focus lists.
	 */
	public String getGameId(){
		return scoreCenterUI.gameIds[scoreCenterUI.selectedIndex];
	}

	/**
	 * Parses a yyyy-MM-dd date, adds days through Calendar (month and year roll over, and negative
	 * values go back) and formats it the same way. An unparsable input returns "".
	 */
	public String getTomorrow(String date, int days) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String format = "";
		try {
			Date d = sdf.parse(date);
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(d);
			calendar.add(Calendar.DAY_OF_YEAR, days);
			Date changeDate = calendar.getTime();
			format = sdf.format(changeDate);
		} catch (ParseException e) {

			e.printStackTrace();
		}
		return format;
	}

	/**
	 * Ordered distinct match dates. Section i is the i-th element.
	 */
	public LinkedHashSet<String> indexSection = new LinkedHashSet<String>();

	public int lastFirstVisibleItem = -1;

	/**
	 * Returns the index of the section holding the date at that position. It returns 0 when
	 * nothing matches or the position is negative, and -1 when matchlist is null. With an empty
	 * list the date is "", which matches no section, giving 0.
	 */
	@Override
	public int getSectionForPosition(int position) {
		int section = 0;
		if (matchlist == null) {
			section = -1;
		} else {
			if (position >= 0) {
				String days = "";
				if (matchlist.size() > 0) {
					days = matchlist.get(position).getMatchTime().split(" ")[0];
				}
				for (int i = 0; i < getSections().length; i++) {
					if (days.equals(getSections()[i])) {
						return i;
					}
				}
			}
		}
		return section;
	}

	/**
	 * Returns the first list index whose date equals the section. A section past the end gives
	 * matchlist.size(), and a date with no row gives 0.
	 */
	@Override
	public int getPositionForSection(int section) {
		int i = 0;
		if (section >= getSections().length) {
			i = matchlist.size();
		} else {
			if (matchlist == null) {
				i = -1;
			} else {
				for (i = 0; i < matchlist.size(); i++) {
					if (matchlist.get(i).getMatchTime().split(" ")[0].equals(getSections()[section])) {
						return i;
					}
				}
				i = 0;
			}
		}
		return i;
	}

	@Override
	public Object[] getSections() {
		// Builds a new array on every call; the loops above call this once per iteration.
		return indexSection.toArray();
	}
	
	public final Handler realTimeHandler = new ScoreFragmentHandler(this);

	/**
	 * Chooses the feed URL by sport and creates netHttpClient on first use. Responses go to
	 * parserHandler. Basketball also requests the live-text feed.
	 */
	public final void getRealTime() {
		RequestTask request;
		String url = "";
		if (isLQ) {
			url = ScoreUrls.bkFlushUrl;
		} else {
			url = ScoreUrls.footballFlushUrl;
		}
		request = new RequestTask(scoreCenterUI, url, null, parserHandler, 373);
		if (netHttpClient == null) {
			netHttpClient = new HttpTaskManager();
		}
		netHttpClient.startTask(request);
		if (isLQ) {
			getSinaBK();
		}
	}

	/**
	 * Builds a pipe-separated list of id_host_away entries and drops the trailing pipe. It
	 * includes status 51–55 and 61–70. A status-50 match is included only when sysTime is known
	 * and the start time is at most 20000 ms after it: a start at sysTime+15000 is included,
	 * sysTime+30000 is not.
	 */
	private void getSinaBK() {
		String ids = "";
		String url = "";
		if (matchlist != null) {
			for (ScoreMatchBean bean : matchlist) {
				//取出未开赛
				if(bean.getMatchStatus() == 50){
					long millisecond = getMillisecond(bean.getMatchTime());
					if((sysTime != 0)&&((millisecond - sysTime) <= 20000)){
						ids += bean.getMatchBetId() + "_"
								+ bean.getHostTeamName() + "_" + bean.getAwayTeamName() + "|";
					}
				}
				if (((bean.getMatchStatus() > 50) && (bean.getMatchStatus() <= 55))
						|| ((bean.getMatchStatus() >= 61) && (bean.getMatchStatus() <= 70))) {						
					ids += bean.getMatchBetId() + "_"
							+ bean.getHostTeamName() + "_" + bean.getAwayTeamName() + "|";
				}
			}
			if(AppUtils.isNonBlank(ids)){
				url = ScoreUrls.buildBkMatchLiveInfoUrl(ids.substring(0, ids.length() - 1));
				RequestTask request = new RequestTask(scoreCenterUI, url, null, parserSinaHandler,
						857);
				if (netHttpClient == null) {
					netHttpClient = new HttpTaskManager();
				}
				netHttpClient.startTask(request);
			}
		}
	}
	
	/**
	 * Parses "yyyy-MM-dd HH:mm" in the default time zone and returns 0 on failure. In getSinaBK,
	 * that 0 makes a status-50 match always pass the time test.
	 */
	protected long getMillisecond(String matchTime){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		long millisecond = 0;
		try {
			Date date = sdf.parse(matchTime);
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);
			millisecond = calendar.getTimeInMillis();
		} catch (ParseException e) {
		}
		return millisecond;
	}
	
	private Handler parserSinaHandler = new SinaBkRealTimeCallback(this, scoreCenterUI);

	/**
	 * Reads the "liveInfo" object. A "sysTime" key updates sysTime. Keys that are match bet ids in
	 * bjMMap set the bean's url, and when the description is non-blank they also set a real-time
	 * string prefixed with the team name in brackets: teamname "A" with description "x" gives
	 * "[A]x". Invalid JSON is printed and ignored.
	 */
	public final void handleSinaBKRealTime(String result) {
		if(bjMMap.isEmpty() && scoreAdapter == null){
			return;
		}
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(result);
			JSONObject liveDetail = jsonObject.optJSONObject("liveInfo");
			if (liveDetail != null) {
				Iterator<?> iterator = liveDetail.keys();
				while (iterator.hasNext()) {
					String key = iterator.next().toString();
					if(key.equals("sysTime")){
						sysTime = liveDetail.optLong(key, 0L);
					}
					if (bjMMap.containsKey(key)) {
						JSONObject item = liveDetail
								.optJSONObject(key);
						if (item != null) {
							ScoreMatchBean bean = bjMMap.get(key);
							String url = item.optString("url", "");							
							bean.setUrl(url);
							String description = item.optString("description", "");
							if(AppUtils.isNonBlank(description)){
								String teamName = item.optString("teamname", "");
								description = "[" + teamName + "]" + description;								
								bean.setRealTimeString(description);
							}
						}
					}
				}
				scoreAdapter.notifyDataSetChanged();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private Handler parserHandler = new RealTimeCallback(this,scoreCenterUI);

	/**
	 * Column 0 of each row is the match bet id; rows for unknown ids are skipped. Columns run in
	 * ascending order, so a state change in column 1 is already set when later columns are checked
	 * against it.
	 */
	public final void handleRealTime(String result) {
		String[][] changes = changesParser(result);
		if (changes != null && bjMMap != null && scoreAdapter != null) {
			for (int i = 0; i < changes.length; i++) {
					ScoreMatchBean bean = bjMMap.get(changes[i][0]);
					if (bean != null) {
						for (int j = 1; j < changes[i].length; j++) {
							String data = changes[i][j];
							if (isChange(data)) {
								if (isLQ) {
									analyzeBK(bean, j, data);
								} else {
									analyzeFootball(bean, j, data);
								}
							}
						}
					}
			}
			scoreAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Maps basketball state codes to display labels. Any other code leaves onTime unchanged.
	 */
	private void setOnTime(ScoreMatchBean bean,int state){
		switch (state) {
		case 51:
			bean.setOnTime("第一节");
			break;
		case 52:
			bean.setOnTime("第二节");
			break;
		case 53:
			bean.setOnTime("第三节");
			break;
		case 54:
			bean.setOnTime("第四节");
			break;
		case 55:
			bean.setOnTime("中场");
			break;
		case 61:
			bean.setOnTime("第一个加时");
			break;
		case 62:
			bean.setOnTime("第二个加时");
			break;
		case 63:
			bean.setOnTime("第三个加时");
			break;
		case 64:
			bean.setOnTime("第四个加时");
			break;
		case -51:
			bean.setOnTime("取消");
			break;
		case -52:
			bean.setOnTime("推迟");
			break;
		case -53:
			bean.setOnTime("中断");
			break;
		case -54:
			bean.setOnTime("待定");
			break;
		case -55:
			bean.setOnTime("夭折");
			break;
		case -50:
			bean.setOnTime("已完场");
			break;
		}
	}

	/**
	 * Column 1 sets the status and label, 2 the remaining time, and 3/4 the total scores.
	 * Quarter-score pairs apply only while the status matches their period: 5/6 for 51, 7/8 for
	 * 52, 9/10 for 53, 11/12 for 54, 14/15 for 61, 16/17 for 62 and 18/19 for 63. Other columns
	 * are ignored. Each changed flag records whether the new value differs from the stored one.
	 */
	private void analyzeBK(ScoreMatchBean bean, int column, String data) {
		int stateCode = 0;
		switch (column) {
		case 1:
			stateCode = Integer.parseInt(data);
			bean.setMatchStatus(stateCode);
			setOnTime(bean, stateCode);
			break;
		case 2:
			bean.setRemainTime(data);
			break;
		case 3:
			if(data.equals(bean.getHostScore())){
				bean.isHostChanged = false;
			}else{
				bean.isHostChanged = true;
			}
			bean.setHostScore(data);
			break;
		case 4:
			if(data.equals(bean.getAwayScore())){
				bean.isAwayChanged = false;
			}else{
				bean.isAwayChanged = true;
			}
			bean.setAwayScore(data);
			break;
		case 5:
			if (bean.getMatchStatus() == 51) {
				if(data.equals(bean.getHostQScore())){
					bean.isHostQChanged = false;
				}else{
					bean.isHostQChanged = true;
				}
				bean.setHostQScore(data);
			}
			break;
		case 6:
			if (bean.getMatchStatus() == 51) {
				if(data.equals(bean.getAwayQScore())){
					bean.isAwayQChanged = false;
				}else{
					bean.isAwayQChanged = true;
				}
				bean.setAwayQScore(data);
			}
			break;
		case 7:
			if (bean.getMatchStatus() == 52) {
				if(data.equals(bean.getHostQScore())){
					bean.isHostQChanged = false;
				}else{
					bean.isHostQChanged = true;
				}
				bean.setHostQScore(data);
			}
			break;
		case 8:
			if (bean.getMatchStatus() == 52) {
				if(data.equals(bean.getAwayQScore())){
					bean.isAwayQChanged = false;
				}else{
					bean.isAwayQChanged = true;
				}
				bean.setAwayQScore(data);
			}
			break;
		case 9:
			if (bean.getMatchStatus() == 53) {
				if(data.equals(bean.getHostQScore())){
					bean.isHostQChanged = false;
				}else{
					bean.isHostQChanged = true;
				}
				bean.setHostQScore(data);
			}
			break;
		case 10:
			if (bean.getMatchStatus() == 53) {
				if(data.equals(bean.getAwayQScore())){
					bean.isAwayQChanged = false;
				}else{
					bean.isAwayQChanged = true;
				}
				bean.setAwayQScore(data);
			}
			break;
		case 11:
			if (bean.getMatchStatus() == 54) {
				if(data.equals(bean.getHostQScore())){
					bean.isHostQChanged = false;
				}else{
					bean.isHostQChanged = true;
				}
				bean.setHostQScore(data);
			}
			break;
		case 12:
			if (bean.getMatchStatus() == 54) {
				if(data.equals(bean.getAwayQScore())){
					bean.isAwayQChanged = false;
				}else{
					bean.isAwayQChanged = true;
				}
				bean.setAwayQScore(data);
			}
			break;
		case 14:
			if (bean.getMatchStatus() == 61) {
				if(data.equals(bean.getHostQScore())){
					bean.isHostQChanged = false;
				}else{
					bean.isHostQChanged = true;
				}
				bean.setHostQScore(data);
			}
			break;
		case 15:
			if (bean.getMatchStatus() == 61) {
				if(data.equals(bean.getAwayQScore())){
					bean.isAwayQChanged = false;
				}else{
					bean.isAwayQChanged = true;
				}
				bean.setAwayQScore(data);
			}
			break;
		case 16:
			if (bean.getMatchStatus() == 62) {
				if(data.equals(bean.getHostQScore())){
					bean.isHostQChanged = false;
				}else{
					bean.isHostQChanged = true;
				}
				bean.setHostQScore(data);
			}
			break;
		case 17:
			if (bean.getMatchStatus() == 62) {
				if(data.equals(bean.getAwayQScore())){
					bean.isAwayQChanged = false;
				}else{
					bean.isAwayQChanged = true;
				}
				bean.setAwayQScore(data);
			}
			break;
		case 18:
			if (bean.getMatchStatus() == 63) {
				if(data.equals(bean.getHostQScore())){
					bean.isHostQChanged = false;
				}else{
					bean.isHostQChanged = true;
				}
				bean.setHostQScore(data);
			}
			break;
		case 19:
			if (bean.getMatchStatus() == 63) {
				if(data.equals(bean.getAwayQScore())){
					bean.isAwayQChanged = false;
				}else{
					bean.isAwayQChanged = true;
				}
				bean.setAwayQScore(data);
			}
			break;
		}

	}

	/**
	 * Column 1 sets the state index, 2/3 the full scores, 4/5 the half-time scores (reusing the
	 * quarter flags) and 9 the minute label. Other columns are ignored.
	 */
	private void analyzeFootball(ScoreMatchBean bean, int column, String data) {
		switch (column) {
		case 1:
			bean.setMatchStateIndex(Integer.parseInt(data));
			break;
		case 2:
			if(data.equals(bean.getHostScore())){
				bean.isHostChanged = false;
			}else{
				bean.isHostChanged = true;
			}
			bean.setHostScore(data);
			break;
		case 3:
			if(data.equals(bean.getGuestScore())){
				bean.isAwayChanged = false;
			}else{
				bean.isAwayChanged = true;
			}
			bean.setGuestScore(data);
			break;
		case 4:
			if(data.equals(bean.getHostHalfScore())){
				bean.isHostQChanged = false;
			}else{
				bean.isHostQChanged = true;
			}
			bean.setHostHalfScore(data);
			break;
		case 5:
			if(data.equals(bean.getGuestHalfScore())){
				bean.isAwayQChanged = false;
			}else{
				bean.isAwayQChanged = true;
			}
			bean.setGuestHalfScore(data);
			break;
		case 9:
			bean.setOnTime(getMatchMinute(bean.getMatchStateIndex(), data));
			break;
		}
	}
	
	/**
	 * State 1 keeps the minute as given. State 3 adds 45, so "12" becomes "57", and non-numeric
	 * text gives "". State 2 gives "中场", state 4 gives "90+", and any other state gives "".
	 */
	private String getMatchMinute(int stateCode,String minute){
		switch (stateCode) {
		case 1:
			break;
		case 3:
			try {
				minute= String.valueOf(Integer.parseInt(minute)+45);
			} catch (Exception e) {
				minute="";
			}
			break;
		case 2:
			minute = "中场";
			break;
		case 4:
			minute="90+";
			break;
		default:
			minute = "";
			break;
		}
		return minute;
	}

	/**
	 * Reads "bkData" or "zxData" as a string holding a JSON array of arrays and copies each row
	 * into a 21-column (basketball) or 12-column (football) String matrix. Cells past a row's
	 * length stay null. An empty array or a JSON error returns null, and handleRealTime then does
	 * nothing.
	 */
	private String[][] changesParser(String json) {
		String[][] changes = null;
		try {

			JSONObject mJsonObject = new JSONObject(json);
			String dataStr = isLQ ? mJsonObject.optString("bkData"): mJsonObject.optString("zxData");
			JSONArray matchArray = new JSONArray(dataStr);
			int matchCount = matchArray.length();
			if (matchCount <= 0) {
				return null;
			}
			int size = isLQ ? 21 : 12;
			changes = new String[matchCount][size];
			for (int i = 0; i < matchCount; i++) {
				JSONArray matchItem = matchArray.getJSONArray(i);
				int length = matchItem.length();
				for (int k = 0; k < length; k++) {
					changes[i][k] = matchItem.optString(k);
				}
			}

		} catch (JSONException e) {
			changes = null;
		}
		return changes;
	}

	/**
	 * Blank values, "0" and the literal text "null" count as no update, so a value of exactly "0"
	 * is never written to a bean.
	 */
	private boolean isChange(String data) {
		return (AppUtils.isNonBlank(data)) && (!"0".equals(data))
				&& (!"null".equals(data));
	}
	
}
