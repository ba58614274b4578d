/*
 * Shows one football match as a header plus a tab strip of live events, lineups, analysis, odds
 * and an embedded web page, with the last tab dropped for two lottery ids. bindMatchHeader reads
 * the launching intent's bundle and picks the opening tab. TabCallbacks reacts to tab changes: it
 * clears the tab being left through clearTabData and starts the chosen tab's network request
 * through netHttpClient, pairing a parser with one of the Handler fields, each of which is built
 * with this activity. The static methods at the end expose private lists, views and fill methods,
 * which rebuild rows inside LinearLayout containers or replace the selected tab's page. onCreate
 * runs setup, releaseScore, initResources and bindMatchHeader in that order, because each later
 * step uses views, the inflater or colors that an earlier step sets.
 */
package com.garreno.android.ui.score.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garreno.android.data.score.MatchEventBean;
import com.garreno.android.data.score.MatchOddsInfoBean;
import com.garreno.android.ui.score.act.CustomProgress;
import com.garreno.android.ui.score.act.PullToRefreshListView;
import com.garreno.android.ui.zx.WebviewUI;
import com.baidu.mobstat.StatService;
import com.toucai.main.R;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.AnalysisXmlHandler;
import unnamed.EventXmlHandler;
import unnamed.GuestTenFutureLoader;
import unnamed.HostTabClickListener;
import unnamed.HostTenFutureLoader;
import unnamed.LotteryCodes;
import unnamed.MatchAnalysisHandler;
import unnamed.MatchDetailHandler;
import unnamed.MatchEventHandler;
import unnamed.MatchHistoryHandler;
import unnamed.MatchOddsHandler;
import unnamed.MatchOddsXmlHandler;
import unnamed.MatchPlayerHandler;
import unnamed.MatchScoreHandler;
import unnamed.PlayerXmlHandler;
import unnamed.RequestTask;
import unnamed.ScoreUrls;
import unnamed.ScoreXmlHandler;

/**
 * 球赛详情页面
 *
 */
public class MatchDetailUI extends ScoreActBase {
	/*加载提示*/
	private CustomProgress customProgress;
	/**
	 * Created in releaseScore. Every row, tab page and adapter item is inflated through it with a
	 * null parent, so layout params are supplied at each addView call instead.
	 */
	private LayoutInflater layoutInflater;
	
	/**
	 * Analysis page inflated once in releaseScore and swapped into the selected tab by
	 * loadHostStats; loadFutureData, fillHostRecordRows and fillTotalRows look up their views
	 * inside it.
	 */
	private View scoreView;
	/**
	 * Bundle stored under "bundleKey" in the launching intent; bindMatchHeader reads every header
	 * value, flag and the lottery id from it, so it must be present.
	 */
	private Bundle extras;
	private ScrollingTabs tabHost;
	/**
	 * Match id from the bundle; every per-tab URL and the web tab address are built by appending
	 * or passing it.
	 */
	public String matchBetId = "";
	public String hostTeamName = "";
	public String awayTeamName = "";
	public String leagueName = "";
	
	/**
	 * Titles by tab index. The same indexes drive the switches in TabCallbacks, clearTabData,
	 * showTab and bindMatchHeader, so reordering tabs means changing all of them together.
	 */
	private String[] tabTitle = {"实况", "阵容", "分析", "赔率", "魔方情报"};
	private final int TAB_START = 0;
	/**
	 * Lowered to 4 in bindMatchHeader for two lottery ids, which removes the last tab through
	 * getTabCount and turns on fill-width tabs in setupTabs.
	 */
	private int TAB_COUNT = 5;
	
	/**
	 * Last value passed to WebChromeClient.onProgressChanged, readable through getProgress.
	 */
	private int progress = 0;
	
	/**
	 * Taken from the bundle flag "mofangFlag"; when true, bindMatchHeader opens tab 4 whatever the
	 * match state is.
	 */
	private boolean isMofang = false;
	/**
	 * Makes loadMagicPage send the MOFANG004 event only on its first call in this activity
	 * instance.
	 */
	private boolean firstEnterMatch = true;
	
	/**
	 * Team ids filled by parseTeamIdsJson. loadPageData requests them only while
	 * AppUtils.isNonBlank rejects both, and loadTeamRecord and showTab build team URLs from them.
	 */
	private String hostTeamId = "";
	private String guestTeamId = "";
	/**
	 * Holds the result of AppUtils.dateToMillisWithFormat applied to the bundle's match time;
	 * loadTeamRecord passes it to buildFutureMatchUrl.
	 */
	private String matchTime = "";
	/**
	 * Live events read by EventAdapter on every getCount and getView; replaced through
	 * setEventList and cleared when tab 0 is deselected.
	 */
	private Vector<MatchEventBean.MatchEventItem> dataSet = new Vector<MatchEventBean.MatchEventItem>();
	private PullToRefreshListView listMatchEvent;
	/**
	 * Lineup rows for PlayerAdapter, each a map with host, guest and location keys; replaced
	 * through setPlayerList and cleared when tab 1 is deselected.
	 */
	private Vector<HashMap<String, String>> playerData = new Vector<HashMap<String, String>>();
	private View eventView;
	private View detailView;
	
	/**
	 * History rows for fillHistoryRows, set by setHistoryList. The next two hold the lists exposed
	 * as the host and guest ten-match lists. clearTabData empties all three when tab 2 is left.
	 */
	private Vector<HashMap<String, String>> playerHistoryVector = new Vector<HashMap<String, String>>();
	private Vector<HashMap<String, String>> recentVector = new Vector<HashMap<String, String>>();
	private Vector<HashMap<String, String>> totalVector = new Vector<HashMap<String, String>>();
	
	/**
	 * hostVector feeds fillHostRecordRows and is set by setTeamScore; guestVector feeds
	 * fillTotalRows and is set by setRankScore.
	 */
	private Vector<HashMap<String, String>> hostVector = new Vector<HashMap<String, String>>();
	private Vector<HashMap<String, String>> guestVector = new Vector<HashMap<String, String>>();
	
	/**
	 * Odds rows per market, set by setAsiaOddsList, setEuropOddsList and setDaxiaoOddsList, drawn
	 * by fillAsiaOdds, fillWinDrawLoss and fillGoalOdds, and cleared when tab 3 is left.
	 */
	private Vector<HashMap<String, String>> oddsAsiaData = new Vector<HashMap<String, String>>();
	private Vector<HashMap<String, String>> oddsWinDrawLossData = new Vector<HashMap<String, String>>();
	private Vector<HashMap<String, String>> oddsGoalData = new Vector<HashMap<String, String>>();
	
	/**
	 * Title rows inflated on first use and kept for later calls. Each fill removes the container's
	 * children before adding the same title again, because adding a view that still has a parent
	 * throws IllegalStateException.
	 */
	View oddsAsiaTitle, oddsWinDrawLossTitle, oddsGoalTitle;
	
	private LinearLayout layoutHistory;
	private LinearLayout llContainerHost;
	private LinearLayout llContainerGuest;
	
	/**
	 * Tab index and side last given to loadPageData, exposed to other code through getCurrentIndex
	 * and isHost.
	 */
	private int currentIndex = 0;
	private boolean isHost = true;
	
	private String lotteryId;
	
	public View matchHeaderView;
	/**
	 * Attached to the two team header views by setupTabs, only for the leagues isMajorLeague
	 * accepts and only when five tabs are shown.
	 */
	private View.OnClickListener tabClickListener = new HostTabClickListener(this);
	/**
	 * Handler for the team id request that loadPageData sends with request code 278.
	 */
	private Handler teamIdHandler = new MatchHistoryHandler(this, this);
	/**
	 * Last team page URL opened by showTab for index 2.
	 */
	private String liveUrl = "";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.aicai_lottery_match_detail);
		
		setup();
		// releaseScore must come before bindMatchHeader, which uses tabHost, customProgress and
		// the inflater. initResources must come before any odds fill, which reads the colors and
		// arrow drawables.
		this.releaseScore();
		//初始化color arrow
		initResources();
		this.bindMatchHeader();
	}
	
	@Override
	public void finish() {
		// Index 4 matches no case in clearTabData, so this only ends the MF_TIME_PV timer when the
		// web tab was loaded; the data lists are left as they are.
		clearTabData(4);
		super.finish();
	}
	
	//color and arrow
	int greenColor;
	int redColor;
	int grayColor;
	private Drawable[] arrows;
	
	private void initResources() {
		// The odds fills choose among these by state code: 0 gives gray, 1 gives red, and any
		// other value gives green.
		greenColor = getResources().getColor(R.color.aicai_lottery_kj_dcsf_green);
		redColor = getResources().getColor(R.color.aicai_lottery_table_red);
		grayColor = getResources().getColor(R.color.aicai_lottery_sy_gray2);
		
		// arrows[0] goes with state 1 and arrows[1] with every other non-zero state in the odds
		// fills.
		arrows = new Drawable[2];
		arrows[0] = getResources().getDrawable(R.drawable.aicai_lottery_score_odd_up);
		arrows[1] = getResources().getDrawable(R.drawable.aicai_lottery_score_odd_down);
		
		// ImageSpan draws a drawable within its bounds, so each arrow is given 10 by 15 dp here;
		// the fills also read this width back as left padding.
		for(Drawable d : arrows)
			d.setBounds(0, 0, AppUtils.dpToPx(10), AppUtils.dpToPx(15));
	}
	
	private void showTab(int tabIndex, boolean isHost) {
		// The progress view is hidden for every index, including indexes that have no case below
		// and so do nothing else.
		customProgress.setVisibility(View.GONE);
		switch(tabIndex){
			// Index 1 loads both recent-record lists: flag 0 uses the host id and flag 1 the guest
			// id.
			case 1:
				loadTeamRecord(0);
				loadTeamRecord(1);
				break;
			case 2:
				// Index 2 opens the chosen side's team page in WebviewUI, passing the URL under
				// "url" and a title under "uiName".
				liveUrl = "http://m.huanhuba.com/third/sina/team/tid/" + (isHost ? hostTeamId : guestTeamId);
				AppUtils.startActivityWithTwoExtras(this, liveUrl, "url", "球队资料", "uiName",
						WebviewUI.class);
				break;
		}
	}
	
	private void loadPageData(int tabIndex, boolean isHostFlag) {
		// Saved before the branch, so the fields hold the request whether the id request runs or
		// the tab step runs at once.
		currentIndex = tabIndex;
		isHost = isHostFlag;
		//some method must get the teamId first
		if (!AppUtils.isNonBlank(hostTeamId) && !AppUtils.isNonBlank(guestTeamId)) {
			String url = ScoreUrls.buildTeamIdUrl(0, matchBetId);
			RequestTask requestTask = new RequestTask(this,url,null,teamIdHandler, 278);
			netHttpClient.startTask(requestTask);
		} else
			showTab(currentIndex, isHost);
	}
	
	/**
	 * Expects {"teamId": {"hostTeamId": ..., "awayTeamId": ...}}. A missing id key yields an empty
	 * id, while a missing teamId object or text that is not JSON resets both ids.
	 */
	private void parseTeamIdsJson(String allData) {
		try {
			JSONObject jsonObject = new JSONObject(allData);
			JSONObject boJsonObject = jsonObject.getJSONObject("teamId");
			hostTeamId = boJsonObject.optString("hostTeamId", "");
			guestTeamId = boJsonObject.optString("awayTeamId", "");
		} catch (JSONException e) {
			hostTeamId = "";
			guestTeamId = "";
		}
	}
	
	/**
	 * Must run after TAB_COUNT and leagueName are set, because it reads both. TabCallbacks
	 * supplies the tab views, the count and the selection handling.
	 */
	private void setupTabs() {
		tabHost.setFillWidth(TAB_COUNT == 4);
		tabHost.setTabProvider(new TabCallbacks());
		
		// The team header views become clickable only in the four leagues isMajorLeague names, and
		// only when five tabs are shown.
		if (isMajorLeague()  && TAB_COUNT != 4) {
			View hostTeam = findViewById(R.id.viewHost);
			View guestTeam = findViewById(R.id.viewAway);
			hostTeam.setOnClickListener(tabClickListener);
			guestTeam.setOnClickListener(tabClickListener);
		}
	}
	
	/**
	 * Fills the header from the intent bundle. TAB_COUNT and leagueName are set before setupTabs
	 * because it reads both, and setupTabs runs before setCurrentTab so the strip has its provider
	 * when a tab is chosen.
	 */
	public void bindMatchHeader() {
		extras = this.getIntent().getBundleExtra("bundleKey");
		isMofang = extras.getBoolean("mofangFlag", false);
		lotteryId = extras.getString("lotteryId");
		// For the two lottery ids checked here, the fifth tab is dropped.
		if (AppUtils.isNonBlank(lotteryId) && 
				(LotteryCodes.SHENG_FU_CAI.equals(lotteryId) || LotteryCodes.REN_XUAN_9.equals(lotteryId))) {
			TAB_COUNT = 4;
		}
		
		leagueName = extras.getString("leagueName");
		setupTabs();
		
		matchBetId = extras.getString("matchBetId");
		hostTeamName = extras.getString("hostTeamName");//主队
		awayTeamName = extras.getString("guestTeamName");//客队
		String timeText  =  extras.getString("matchTime");//比赛时间
		matchTime = AppUtils.dateToMillisWithFormat(timeText, "yyyy-MM-dd HH:mm");
		
		// Country codes are loaded before the lookups below. Each flag drawable name is the prefix
		// followed by the code stored for that team name.
		AppUtils.initCountryCodes(this.hostActivity);
		//国家代码
		String hostStr = "aicai_lottery_wc_b_t" +  AppUtils.countryCodes.get(hostTeamName);
		String guestStr = "aicai_lottery_wc_b_t" +  AppUtils.countryCodes.get(awayTeamName);
		int hostTeamImageId = this.hostActivity.getResources().getIdentifier(hostStr, "drawable", this.hostActivity.getPackageName());
		// getIdentifier returns 0 when no drawable has that name, so a team without a matching
		// flag keeps the layout's default image.
		if(hostTeamImageId > 0)
			((ImageView)findViewById(R.id.ivHostTeam)).setImageResource(hostTeamImageId);;
		int guestTeamImageId = this.hostActivity.getResources().getIdentifier(guestStr, "drawable", this.hostActivity.getPackageName());
		if(guestTeamImageId > 0)
			((ImageView)findViewById(R.id.ivGuestTeam)).setImageResource(guestTeamImageId);;
		// matchStateIndex picks the score display and the opening tab. -1 and 1 to 4 show the
		// score and half-time score, while 0 and any other value show V and S. States 1 to 4 open
		// tab 0 and the rest open tab 2; isMofang overrides both with tab 4.
		switch (extras.getInt("matchStateIndex")) {
			case -1:
				((TextView) findViewById(R.id.score_state_half_tv)).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.score_state_bifen_tv1)).setText(extras.getString("hostScore"));
				((TextView) findViewById(R.id.score_state_bifen_tv2)).setText(extras.getString("guestScore"));
				((TextView)findViewById(R.id.score_state_half_tv)).setText("半场"+extras.getString("hostHalfScore")+":"+extras.getString("guestHalfScore"));
				tabHost.setCurrentTab(isMofang ? 4: 2);
				break;
			case 0:
				((TextView)findViewById(R.id.score_state_half_tv)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.score_state_bifen_tv1)).setText("V");
				((TextView) findViewById(R.id.score_state_bifen_tv2)).setText("S");
				tabHost.setCurrentTab(isMofang ? 4: 2);
				break;
			case 1:
			case 2:
			case 3:
			case 4:
				((TextView)findViewById(R.id.score_state_half_tv)).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.score_state_bifen_tv1)).setText(extras.getString("hostScore"));
				((TextView) findViewById(R.id.score_state_bifen_tv2)).setText(extras.getString("guestScore"));
				((TextView)findViewById(R.id.score_state_half_tv)).setText("半场"+extras.getString("hostHalfScore")+":"+extras.getString("guestHalfScore"));
				tabHost.setCurrentTab(isMofang ? 4: 0);
				break;
			default:
				((TextView) findViewById(R.id.score_state_half_tv)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.score_state_bifen_tv1)).setText("V");
				((TextView) findViewById(R.id.score_state_bifen_tv2)).setText("S");
				tabHost.setCurrentTab(isMofang ? 4: 2);
				break;
		}
		
		// 联赛名称
		((TextView) findViewById(R.id.score_team_tv1)).setText(leagueName);
		// 比赛时间
		if (extras.getString("matchTime") != null) {
			// Expects "yyyy-MM-dd HH:mm": the date part minus its first five characters gives
			// MM-dd, and the second part is the time. Text without a space leaves both views
			// unchanged.
			String[] startTime = extras.getString("matchTime").split(" ");
			if (startTime != null && startTime.length > 1) {
				((TextView) findViewById(R.id.score_team_date_tv)).setText(startTime[0].substring((5)));
				((TextView) findViewById(R.id.score_time_tv1)).setText(startTime[1]);
			}
		}
		
		// 主队排名
		if(AppUtils.isNonBlank(extras.getString("hostRank"))) {
			// Ranks use INVISIBLE rather than GONE, so their space stays reserved when a rank is
			// blank. The host team's name and rank go into the views whose ids end in _away, and
			// the guest's into the _host ones.
			findViewById(R.id.score_team_name_peilv_away).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.score_team_name_peilv_away)).setText(extras.getString("hostRank"));
		} else {
			findViewById(R.id.score_team_name_peilv_away).setVisibility(View.INVISIBLE);
		}
		
		((TextView) findViewById(R.id.score_team_name_away)).setText(hostTeamName);// 主队
		((TextView) findViewById(R.id.score_team_name_host)).setText(awayTeamName);// 客队
		// 客队排名
		if(AppUtils.isNonBlank(extras.getString("guestRank"))) {
			findViewById(R.id.score_team_name_peilv_host).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.score_team_name_peilv_host)).setText(extras.getString("guestRank"));
		} else {
			findViewById(R.id.score_team_name_peilv_host).setVisibility(View.INVISIBLE);
		}

		((TextView) findViewById(R.id.score_state_qiuban_tv)).setText(extras.getString("letPoint"));
	}

	@Override
	public void releaseScore() {
		// Finds the views of the content layout. It runs from onCreate before bindMatchHeader,
		// which needs tabHost, customProgress and the inflater created here.
		layoutInflater = LayoutInflater.from(this);
		customProgress = (CustomProgress) this.findViewById(R.id.aicai_lottery_progress);
		// Inflated with no parent; loadHostStats later places it into the selected tab through
		// replaceTab.
		scoreView = layoutInflater.inflate(R.layout.aicai_lottery_score_container, null);
		tabHost = (ScrollingTabs) this.findViewById(R.id.tab_match_detail);
		viewPager = (ViewPager) this.findViewById(R.id.viewpager_sub_view);
		
		// The tab strip is bound to viewPager, a field of the base class, before any tab is set
		// up.
		tabHost.setViewPager(viewPager);
		Button btnBack = (Button)this.findViewById(R.id.btnBack);
		btnBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	protected void loadMagicPage() {
		// Starts the MF_TIME_PV timer keyed by AppConfig.sessionId. clearTabData ends it on the
		// next tab change or on finish, using webLoaded to tell whether it is running.
		StatService.onEvent(hostActivity, "MOFANG001", "eventLabel");
		StatService.onEventStart(hostActivity, "MF_TIME_PV", AppConfig.sessionId);
		
		if (firstEnterMatch) {
			firstEnterMatch = false;
			StatService.onEvent(hostActivity, "MOFANG004", "每次打开页面仅统计一次");
		}
		
		// Set here so clearTabData knows a timer is open and must be ended.
		webLoaded = true;
		// A new WebView is built on every call with JavaScript enabled, and at the end it is
		// placed into the selected tab.
		WebView webView = new WebView(hostActivity);
		
		// 开启javascript支持
		webView.getSettings().setJavaScriptEnabled(true);
		// 请求焦点
		webView.requestFocus();
		webView.loadUrl("http://m.huanhuba.com/third/sina/listview/mid/" + matchBetId);
		// 设置web视图客户端
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				customProgress.setVisibility(View.VISIBLE);
				// Each progress callback stores the value and starts a thread that posts a message
				// with what = 1 to webHandler. The message is sent before the one-second sleep, so
				// the sleep does not delay it.
				progress = newProgress;
				
				new Thread() {
					public void run() {
						Message msg = new Message();
						msg.what = 1;
						webHandler.sendMessage(msg);
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					};
				}.start();
			}
			
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
			}
			
			@Override
			public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
				// 用原生对话框显示javascript的alert
				AlertDialog.Builder localBuilder = new AlertDialog.Builder(MatchDetailUI.this);
				// JavaScript alerts appear as a native dialog with an empty title. It cannot be
				// cancelled, so the page's script waits until OK calls result.confirm().
				localBuilder.setTitle("");
				localBuilder.setMessage(message);
				localBuilder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						result.confirm();
					}
				});

				localBuilder.setCancelable(false);
				localBuilder.create();
				localBuilder.show();
				// Returning true tells WebView that the alert is handled here, so it shows no
				// dialog of its own.
				return true;
			};
		});

	    webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}

		    @Override 
		    public void onPageStarted(WebView view, String url, Bitmap favicon) { 
		        super.onPageStarted(view, url, favicon); 
		    } 
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 当url跳转时，使用该webview加载网页
				view.loadUrl(url);
				// The URL is loaded into this same view, and returning true stops WebView from
				// handling the navigation a second time.
				return true;
			}
		});

	    // The web page takes the place of the selected tab's content.
	    tabHost.replaceTab(tabHost.getSelectedTab(), webView);
	}
	
	/**
	 * True from loadMagicPage until the next clearTabData call; it decides whether the analytics
	 * timer has to be ended.
	 */
	boolean webLoaded = false;
	/**
	 * Receives the what = 1 messages posted from onProgressChanged.
	 */
	Handler webHandler = new MatchDetailHandler(this);
	//数据加载
	private Handler eventHandler = new MatchEventHandler(this, this);
	private Handler gameHandler = new MatchPlayerHandler(this, this);//阵容球队
	
	/**
	 * Indexed by the loadTeamRecord flag: 0 for the host loader and 1 for the guest loader.
	 */
	private Handler[] historyHandler = new Handler[]{new HostTenFutureLoader(this, this), 
													 new GuestTenFutureLoader(this, this)};
	private Handler analysisHandler = new MatchAnalysisHandler(this, this);
	private Handler scoreHandler = new MatchScoreHandler(this, this);
	private Handler oddsHandler = new MatchOddsHandler(this, this);//赔率
	
	private void clearTabData(int tabIndex) {
		// Runs for the tab being left and from finish. The web timer is ended whenever webLoaded
		// is set, whatever the index.
		if (webLoaded) {
			StatService.onEventEnd(hostActivity, "MF_TIME_PV", AppConfig.sessionId);
			webLoaded = false;
		}
		
		switch (tabIndex) {
			// Only the tab's lists are cleared. Views already built stay in place until the next
			// fill replaces them, and any index without a case clears nothing.
			case 0:
				dataSet.clear();
				break;
			case 1:
				playerData.clear();
				break;
			case 2:
				playerHistoryVector.clear();
				recentVector.clear();
				totalVector.clear();
				break;
			case 3:
				oddsAsiaData.clear();
				oddsWinDrawLossData.clear();
				oddsGoalData.clear();
				break;
		}
	}

	/*
	 * 加载实况
	 */
	public void loadEvents() {
		// The events page and its pull-to-refresh listener are created only on the first call.
		// Later calls, including every pull to refresh, reuse them and just send a new request.
		if (eventView == null) {
			eventView = layoutInflater.inflate(R.layout.aicai_lottery_event_container, null);
			listMatchEvent = (PullToRefreshListView) eventView.findViewById(R.id.list_event);
			listMatchEvent.setRefreshListener(new PullToRefreshListView.RefreshListener() {

				@Override
				public void onRefresh() {
					loadEvents();
				}
				
			});
		}
		
		customProgress.setVisibility(View.VISIBLE);
		String url = ScoreUrls.buildMatchEventUrl(this.matchBetId);
		EventXmlHandler eventXmlHandler = new EventXmlHandler();
		// EventXmlHandler parses the response, and eventHandler gets the result under request code
		// 234.
		RequestTask requestTask = new RequestTask(this, url, eventXmlHandler, eventHandler, 234);
		netHttpClient.startTask(requestTask);
	}

	/*
	 * 加载阵容
	 */
	public void loadFormation() {
		// Sends the lineup request only; unlike loadEvents it builds no view here.
		customProgress.setVisibility(View.VISIBLE);
		String url = ScoreUrls.buildTeamPlayerUrl(this.matchBetId);
		PlayerXmlHandler eventXmlHandler = new PlayerXmlHandler();
		RequestTask requestTask = new RequestTask(this, url, eventXmlHandler,gameHandler, 235);
		netHttpClient.startTask(requestTask);
	}
	
	//球队近期战绩
	public void loadTeamRecord(int isHostFlag) {
		// Flag 0 uses hostTeamId and any other value uses guestTeamId. The flag also indexes
		// historyHandler, so only 0 and 1 are in range, and the request code is 397 plus the flag:
		// 397 for the host and 398 for the guest. No parser is passed.
		String url = ScoreUrls.buildFutureMatchUrl(0, isHostFlag == 0 ? hostTeamId : guestTeamId, matchTime);
		//加载球队最近战绩
		RequestTask requestTask = new RequestTask(this,url,null, historyHandler[isHostFlag] , 397 + isHostFlag);
		netHttpClient.startTask(requestTask);
	}
	
	//解析未来比赛
	private Vector<HashMap<String, String>> parseFutureMatchesJson(String allData) {
		// Reads the "futureMatch" array into one map per match with five keys, each defaulting to
		// an empty string when absent. Any JSONException, including a missing array, returns null
		// rather than a partial list.
		Vector<HashMap<String, String>> temp = new Vector<HashMap<String, String>>();
		try {
			JSONObject jsonObject = new JSONObject(allData);
			JSONArray jsonArray = jsonObject.getJSONArray("futureMatch");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject boJsonObject = jsonArray.getJSONObject(i);
				HashMap<String, String> tempMap = new HashMap<String, String>();
				tempMap.put("matchDate", boJsonObject.optString("matchDate", ""));
				tempMap.put("leagueName", boJsonObject.optString("leagueName", ""));
				tempMap.put("hostTeamName", boJsonObject.optString("hostTeamName", ""));
				tempMap.put("awayTeamName", boJsonObject.optString("awayTeamName", ""));
				tempMap.put("spaceDate", boJsonObject.optString("spaceDate", ""));
				temp.add(tempMap);
			}
		} catch (JSONException e) {
			temp = null;
		}
		
		return temp;
	}

	private void fillFutureMatchRows(LinearLayout container, 
			Vector<HashMap<String, String>> data, boolean forHost) {
		// Cleared first, so repeated loads do not stack rows.
		container.removeAllViews();
		// null from a failed parse and an empty list both show the no-data row.
		if (data == null || data.size() <= 0) {
			showEmptyState(container);
		} else {
			// The header uses the same layout as a data row, keeping the layout's own text, and
			// goes in at index 0; each row then goes in at i + 1 so it follows the header.
			container.addView(layoutInflater.inflate(R.layout.aicai_lottery_socre_futureitem, null), 0, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			for (int i = 0; i < data.size(); i++) {
				// Dropping two characters turns "yyyy-MM-dd" into "yy-MM-dd"; a date shorter than
				// two characters throws here.
				String dateContent = data.get(i).get("matchDate").trim().substring(2);
				String leagueName = data.get(i).get("leagueName").trim();
				String hostTeamName = data.get(i).get("hostTeamName").trim();
				String awayTeamName = data.get(i).get("awayTeamName").trim();
				String intervalDate = data.get(i).get("spaceDate").trim();
				
				View recordItem = layoutInflater.inflate(R.layout.aicai_lottery_socre_futureitem, null);
				((TextView) recordItem.findViewById(R.id.tvDate)).setText(dateContent);
				((TextView) recordItem.findViewById(R.id.tvLeague)).setText(leagueName);
				((TextView) recordItem.findViewById(R.id.tvScore)).setText("VS");
				((TextView) recordItem.findViewById(R.id.tvInterval)).setText(intervalDate);
				
				TextView hostTxt = (TextView) recordItem.findViewById(R.id.tvHostTeamName);
				TextView awayTxt = (TextView) recordItem.findViewById(R.id.tvAwayTeamName);
				hostTxt.setText(hostTeamName);
				awayTxt.setText(awayTeamName);
				// The row's host cell turns red when its host name equals our team (host of this
				// match if forHost, else away). Otherwise the away cell turns red.
				boolean result = hostTeamName.equals(forHost ? MatchDetailUI.this.hostTeamName : MatchDetailUI.this.awayTeamName);
				if (result) {
					hostTxt.setTextColor(0xffff0000);
				} else {
					awayTxt.setTextColor(0xffff0000);
				}
				container.addView(recordItem, i + 1, new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			}
		}
	}

	//分析
	public void loadFutureData() {
		((TextView) scoreView.findViewById(R.id.tvHostTeamNameFuture)).setText(hostTeamName + "(主)");
		((TextView) scoreView.findViewById(R.id.tvGuesTeamNameFuture)).setText(awayTeamName + "(客)");
		
		// The labels above are written into scoreView, which loadHostStats has already placed in
		// the tab when tab 2 is selected. AnalysisXmlHandler is given this activity, and
		// analysisHandler gets the result under code 236.
		customProgress.setVisibility(View.VISIBLE);
		String url = ScoreUrls.buildSportRecordUrl(matchBetId);
		AnalysisXmlHandler eventXmlHandler = new AnalysisXmlHandler(this);
		RequestTask requestTask = new RequestTask(this, url, eventXmlHandler, analysisHandler, 236);
		netHttpClient.startTask(requestTask);
	}
	
	public void loadHostStats() {
		// Puts scoreView into the selected tab before it fills the team names and requests team
		// scores. TabCallbacks calls this first for tab 2, so the later analysis loads write into
		// the page being shown.
		tabHost.replaceTab(tabHost.getSelectedTab(), scoreView);
		
		TextView tvHostTeam = (TextView) scoreView.findViewById(R.id.tvHostTeam);
		TextView tvGuestTeam = (TextView) scoreView.findViewById(R.id.tvGuestTeam);
		tvHostTeam.setText(hostTeamName);
		tvGuestTeam.setText(awayTeamName);
		
		customProgress.setVisibility(View.VISIBLE);
		String url = ScoreUrls.buildTeamScoreUrl(matchBetId);
		ScoreXmlHandler eventXmlHandler = new ScoreXmlHandler();
		RequestTask requestTask = new RequestTask(this, url, eventXmlHandler, scoreHandler, 237);
		netHttpClient.startTask(requestTask);
	}
	
	/*
	 * 加载赔率
	 */
	public void loadOddsData() {	
		customProgress.setVisibility(View.VISIBLE);
		// The odds URL is built from the constant 1 and the match id; MatchOddsXmlHandler parses
		// the reply for oddsHandler under code 238.
		String url = ScoreUrls.buildMatchOddsInfoUrl(1, matchBetId);
		MatchOddsXmlHandler eventXmlHandler = new MatchOddsXmlHandler();
		RequestTask requestTask = new RequestTask(this, url, eventXmlHandler, oddsHandler, 238);
		netHttpClient.startTask(requestTask);
	}

	private void fillAsiaOdds(LinearLayout container) {
		// With no rows the whole container shows the no-data row; otherwise the title and one row
		// per company are rebuilt from scratch.
		if (oddsAsiaData.size() <= 0) {
			showEmptyState(container);
		} else {
			// The title view is inflated once and reused, and its labels are set on every call.
			// 再次进入赔率页时先清掉上次的行（标题视图是复用的，不能重复加入）
			container.removeAllViews();
			if (oddsAsiaTitle == null)
				oddsAsiaTitle = layoutInflater.inflate(R.layout.aicai_lottery_odds_title, null);
			
			((TextView)oddsAsiaTitle.findViewById(R.id.tvLabel3)).setText("主队赔率");
			((TextView)oddsAsiaTitle.findViewById(R.id.tvLabel4)).setText("让球");
			((TextView)oddsAsiaTitle.findViewById(R.id.tvLabel5)).setText("客队赔率");
			container.addView(oddsAsiaTitle, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			
			for (int i = 0; i < oddsAsiaData.size(); i++) {
				View item = layoutInflater.inflate(R.layout.aicai_lottery_odds_asia_item, null);
				((TextView) item.findViewById(R.id.tvAsiaCompany)).setText(oddsAsiaData.get(i).get(MatchOddsInfoBean.COMPANYNAME).trim());
				((TextView) item.findViewById(R.id.tvShangPan)).setText(oddsAsiaData.get(i).get(MatchOddsInfoBean.FIRSTHOSTODDS).trim());
				((TextView) item.findViewById(R.id.tvPanKou)).setText(oddsAsiaData.get(i).get(MatchOddsInfoBean.FIRSTTAPESTR).trim());
				((TextView) item.findViewById(R.id.tvXiaPan)).setText(oddsAsiaData.get(i).get(MatchOddsInfoBean.FIRSTAWAYODDS).trim());
				((TextView) item.findViewById(R.id.tvShangPan2)).setText(oddsAsiaData.get(i).get(MatchOddsInfoBean.HOSTODDS).trim());
				((TextView) item.findViewById(R.id.tvPanKou2)).setText(oddsAsiaData.get(i).get(MatchOddsInfoBean.TAPESTR).trim());
				((TextView) item.findViewById(R.id.tvXiaPan2)).setText(oddsAsiaData.get(i).get(MatchOddsInfoBean.AWAYODDS).trim());
				
				
				// State codes set the look of the current odds: 0 gives gray with no arrow, 1 red
				// with arrows[0], and any other value green with arrows[1]. parseInt runs outside
				// the try, so a missing or non-numeric state ends the fill.
				int oneColor = Integer.parseInt(oddsAsiaData.get(i).get(MatchOddsInfoBean.HOSTODDSSTATE));
				int twoColor = Integer.parseInt(oddsAsiaData.get(i).get(MatchOddsInfoBean.AWAYODDSSTATE));
				
				Drawable img = null;
				//处理颜色与箭头显示
				try {
					TextView tv = ((TextView) item.findViewById(R.id.tvShangPan2));
					tv.setTextColor(oneColor == 0 ? grayColor :  (oneColor == 1 ? redColor : greenColor));
					if (oneColor == 1) {
						img = arrows[0];
					} else if (oneColor != 0) {
						img = arrows[1];
					}
					
					if (img != null) {
						// The arrow is drawn by appending a 15-character placeholder and covering
						// it with an ImageSpan. For the text "0.95" the span runs from 4 to 19, so
						// the image replaces the placeholder.
						String temp = tv.getText() + "$ImageDrawable$";
						SpannableStringBuilder ssb = SpannableStringBuilder.valueOf(temp);
						ssb.setSpan(new ImageSpan(img), 
								temp.indexOf("$ImageDrawable$"), temp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						tv.setText(ssb);
						// Left padding equal to the 10 dp arrow width balances the image on the
						// right side.
						tv.setPadding(img.getBounds().width(), 0, 0, 0);
						// Reset so the second cell gets an arrow only from its own state.
						img = null;
					}
					
					TextView tt = ((TextView) item.findViewById(R.id.tvXiaPan2));
					tt.setTextColor(twoColor == 0 ? grayColor :  (twoColor == 1 ? redColor : greenColor));
					if (twoColor == 1) {
						img = arrows[0];
					} else if (twoColor != 0) {
						img = arrows[1];
					}
					
					if (img != null) {
						String temp = tt.getText() + "$ImageDrawable$";
						SpannableStringBuilder ssb = SpannableStringBuilder.valueOf(temp);
						ssb.setSpan(new ImageSpan(img), 
								temp.indexOf("$ImageDrawable$"), temp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						tt.setText(ssb);
						tt.setPadding(img.getBounds().width(), 0, 0, 0);
					}
				}catch (Exception e) {}
				
				// A freshly inflated row has no parent, so isShown() is false and the row is
				// added. A styling error caught above still leaves the row added with its plain
				// values.
				if(!item.isShown())
					container.addView(item, new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			}
		}
	}
	
	/**
	 * Replaces everything in the given container with a single no-data row.
	 */
	private void showEmptyState(LinearLayout container) {
		View noDate = layoutInflater.inflate(R.layout.aicai_lottery_table_nodate, null);
		container.removeAllViews();
		container.addView(noDate, 
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}
	
	/**
	 * Replaces the whole page of the selected tab, unlike showEmptyState, which works inside one
	 * container.
	 */
	private void showEmptyTab() {
		View noDate = layoutInflater.inflate(R.layout.aicai_lottery_table_nodate, null);
		tabHost.replaceTab(tabHost.getSelectedTab(), noDate);
	}
	
	/*
	 * 胜平负
	 */
	private void fillWinDrawLoss(LinearLayout container) {
		if (oddsWinDrawLossData.size() <= 0) {
			// Same shape as fillAsiaOdds, but with the win, draw and loss columns and a title
			// reused from oddsWinDrawLossTitle.
			showEmptyState(container);
		} else {
			// 再次进入赔率页时先清掉上次的行（标题视图是复用的，不能重复加入）
			container.removeAllViews();
			if (oddsWinDrawLossTitle == null)
				oddsWinDrawLossTitle = layoutInflater.inflate(R.layout.aicai_lottery_odds_title, null);
			
			((TextView)oddsWinDrawLossTitle.findViewById(R.id.tvLabel3)).setText("主胜");
			((TextView)oddsWinDrawLossTitle.findViewById(R.id.tvLabel4)).setText("平");
			((TextView)oddsWinDrawLossTitle.findViewById(R.id.tvLabel5)).setText("客胜");
			container.addView(oddsWinDrawLossTitle, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			
			for (int i = 0; i < oddsWinDrawLossData.size(); i++) {
				View item = layoutInflater.inflate(R.layout.aicai_lottery_odds_asia_item, null);
				((TextView) item.findViewById(R.id.tvAsiaCompany)).setText(oddsWinDrawLossData.get(i).get(MatchOddsInfoBean.COMPANYNAME).trim());
				((TextView) item.findViewById(R.id.tvShangPan)).setText(oddsWinDrawLossData.get(i).get(MatchOddsInfoBean.FIRSTWINODDS).trim());
				((TextView) item.findViewById(R.id.tvPanKou)).setText(oddsWinDrawLossData.get(i).get(MatchOddsInfoBean.FIRSTDROWODDS).trim());
				((TextView) item.findViewById(R.id.tvXiaPan)).setText(oddsWinDrawLossData.get(i).get(MatchOddsInfoBean.FIRSTLOSEODDS).trim());
				((TextView) item.findViewById(R.id.tvShangPan2)).setText(oddsWinDrawLossData.get(i).get(MatchOddsInfoBean.WINODDS).trim());
				((TextView) item.findViewById(R.id.tvPanKou2)).setText(oddsWinDrawLossData.get(i).get(MatchOddsInfoBean.DROWODDS).trim());
				((TextView) item.findViewById(R.id.tvXiaPan2)).setText(oddsWinDrawLossData.get(i).get(MatchOddsInfoBean.LOSEODDS).trim());
				
				// Three states here: WINSTATE styles the left cell, DROWSTATE the middle cell
				// tvPanKou2 and LOSESTATE the right cell, using the same color and arrow rules as
				// fillAsiaOdds. This styling is not wrapped in a try.
				int oneColor = Integer.parseInt(oddsWinDrawLossData.get(i).get(MatchOddsInfoBean.WINSTATE));
				int twoColor = Integer.parseInt(oddsWinDrawLossData.get(i).get(MatchOddsInfoBean.DROWSTATE));
				int thirdColor = Integer.parseInt(oddsWinDrawLossData.get(i).get(MatchOddsInfoBean.LOSESTATE));
				
				Drawable img = null;
				TextView tv = ((TextView) item.findViewById(R.id.tvShangPan2));
				tv.setTextColor(oneColor == 0 ? grayColor :  (oneColor == 1 ? redColor : greenColor));
				if (oneColor == 1) {
					img = arrows[0];
				} else if (oneColor != 0) {
					img = arrows[1];
				}
				
				if (img != null) {
					String temp = tv.getText() + "$ImageDrawable$";
					SpannableStringBuilder ssb = SpannableStringBuilder.valueOf(temp);
					ssb.setSpan(new ImageSpan(img), 
							temp.indexOf("$ImageDrawable$"), temp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					tv.setText(ssb);
					tv.setPadding(img.getBounds().width(), 0, 0, 0);
					img = null;
				}
				
				tv = ((TextView) item.findViewById(R.id.tvXiaPan2));
				tv.setTextColor(thirdColor == 0 ? grayColor :  (thirdColor == 1 ? redColor : greenColor));
				if (thirdColor == 1) {
					img = arrows[0];
				} else if (thirdColor != 0) {
					img = arrows[1];
				}
				
				if (img != null) {
					String temp = tv.getText() + "$ImageDrawable$";
					SpannableStringBuilder ssb = SpannableStringBuilder.valueOf(temp);
					ssb.setSpan(new ImageSpan(img), 
							temp.indexOf("$ImageDrawable$"), temp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					tv.setText(ssb);
					tv.setPadding(img.getBounds().width(), 0, 0, 0);
					// Cleared after the loss cell so that the draw cell below gets an arrow only
					// from its own state.
					img = null;
				}
				
				tv = ((TextView) item.findViewById(R.id.tvPanKou2));
				tv.setTextColor(twoColor == 0 ? grayColor :  (twoColor == 1 ? redColor : greenColor));
				if (twoColor == 1) {
					img = arrows[0];
				} else if (twoColor != 0) {
					img = arrows[1];
				}
				
				if (img != null) {
					String temp = tv.getText() + "$ImageDrawable$";
					SpannableStringBuilder ssb = SpannableStringBuilder.valueOf(temp);
					ssb.setSpan(new ImageSpan(img), 
							temp.indexOf("$ImageDrawable$"), temp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					tv.setText(ssb);
					tv.setPadding(img.getBounds().width(), 0, 0, 0);
				}
				
				if(!item.isShown())
					container.addView(item, new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			}
		}
	}

	/*
	 * 总进球
	 */
	private void fillGoalOdds(LinearLayout container) {
		// Reads the same keys as the Asian rows: HOSTODDS and AWAYODDS for the outer cells and
		// TAPESTR for the middle. Only the three title labels differ.
		if (oddsGoalData.size() <= 0) {
			showEmptyState(container);
		} else {
			// 再次进入赔率页时先清掉上次的行（标题视图是复用的，不能重复加入）
			container.removeAllViews();
			if (oddsGoalTitle == null)
				oddsGoalTitle = layoutInflater.inflate(R.layout.aicai_lottery_odds_title, null);
			
			((TextView)oddsGoalTitle.findViewById(R.id.tvLabel3)).setText("大球赔率");
			((TextView)oddsGoalTitle.findViewById(R.id.tvLabel4)).setText("总进球");
			((TextView)oddsGoalTitle.findViewById(R.id.tvLabel5)).setText("小球赔率");
			container.addView(oddsGoalTitle, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			
			for (int i = 0; i < oddsGoalData.size(); i++) {
				View item = layoutInflater.inflate(R.layout.aicai_lottery_odds_asia_item, null);
				((TextView) item.findViewById(R.id.tvAsiaCompany)).setText(oddsGoalData.get(i).get(MatchOddsInfoBean.COMPANYNAME).trim());
				((TextView) item.findViewById(R.id.tvShangPan)).setText(oddsGoalData.get(i).get(MatchOddsInfoBean.FIRSTHOSTODDS).trim());
				((TextView) item.findViewById(R.id.tvPanKou)).setText(oddsGoalData.get(i).get(MatchOddsInfoBean.FIRSTTAPESTR).trim());
				((TextView) item.findViewById(R.id.tvXiaPan)).setText(oddsGoalData.get(i).get(MatchOddsInfoBean.FIRSTAWAYODDS).trim());
				((TextView) item.findViewById(R.id.tvShangPan2)).setText(oddsGoalData.get(i).get(MatchOddsInfoBean.HOSTODDS).trim());
				((TextView) item.findViewById(R.id.tvPanKou2)).setText(oddsGoalData.get(i).get(MatchOddsInfoBean.TAPESTR).trim());
				((TextView) item.findViewById(R.id.tvXiaPan2)).setText(oddsGoalData.get(i).get(MatchOddsInfoBean.AWAYODDS).trim());
				
				int oneColor = Integer.parseInt(oddsGoalData.get(i).get(MatchOddsInfoBean.HOSTODDSSTATE));
				int twoColor = Integer.parseInt(oddsGoalData.get(i).get(MatchOddsInfoBean.AWAYODDSSTATE));
				
				Drawable img = null;
				try {
					TextView tv = ((TextView) item.findViewById(R.id.tvShangPan2));
					tv.setTextColor(oneColor == 0 ? grayColor :  (oneColor == 1 ? redColor : greenColor));
					if (oneColor == 1) {
						img = arrows[0];
					} else if (oneColor != 0) {
						img = arrows[1];
					}
					
					if (img != null) {
						String temp = tv.getText() + "$ImageDrawable$";
						SpannableStringBuilder ssb = SpannableStringBuilder.valueOf(temp);
						ssb.setSpan(new ImageSpan(img), 
								temp.indexOf("$ImageDrawable$"), temp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						tv.setText(ssb);
						tv.setPadding(img.getBounds().width(), 0, 0, 0);
						img = null;
					}
					
					TextView tt = ((TextView) item.findViewById(R.id.tvXiaPan2));
					tt.setTextColor(twoColor == 0 ? grayColor :  (twoColor == 1 ? redColor : greenColor));
					if (twoColor == 1) {
						img = arrows[0];
					} else if (twoColor != 0) {
						img = arrows[1];
					}
					
					if (img != null) {
						String temp = tt.getText() + "$ImageDrawable$";
						SpannableStringBuilder ssb = SpannableStringBuilder.valueOf(temp);
						ssb.setSpan(new ImageSpan(img), 
								temp.indexOf("$ImageDrawable$"), temp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						tt.setText(ssb);
						tt.setPadding(img.getBounds().width(), 0, 0, 0);
					}
				} catch (Exception e) {}
				
				// Added without an isShown check; a new row has no parent, so the result matches
				// the other two fills.
				container.addView(item, new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			}
		}
	}

	private void fillHostRecordRows(LinearLayout container, boolean forHost, String hostName) {
		// With no rows, only nodata_sub1 (when forHost) or nodata_sub2 is made visible, and the
		// container keeps whatever it held before.
		if (hostVector.size() < 1) {
			if (forHost)
				((TextView)scoreView.findViewById(R.id.nodata_sub1)).setVisibility(View.VISIBLE);
			else
				((TextView)scoreView.findViewById(R.id.nodata_sub2)).setVisibility(View.VISIBLE);
		} else {
			container.removeAllViews();
			View temp = layoutInflater.inflate(R.layout.aicai_lottery_score_host_item_tit, null);
			container.addView(temp, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			for (int i = 0; i < hostVector.size(); i++) {
				temp = layoutInflater.inflate(R.layout.aicai_lottery_score_host_item, null);
				// The date is cut at the first space and loses its first two characters, so
				// "yyyy-MM-dd HH:mm" shows as "yy-MM-dd".
				String dateValue = hostVector.get(i).get("matchTime").trim().split(" ")[0];
				dateValue = dateValue.substring(2);
				((TextView) temp.findViewById(R.id.tvMatchTime)).setText(dateValue);
				
				((TextView) temp.findViewById(R.id.tvHostTeamName)).setText(hostVector.get(i).get("hostTeamName").trim());
				((TextView) temp.findViewById(R.id.tvAwayTeamName)).setText(hostVector.get(i).get("awayTeamName").trim());
				
				((TextView) temp.findViewById(R.id.tvHostScore1)).setText(hostVector.get(i).get("hostScore").trim());
				((TextView) temp.findViewById(R.id.tvAwayScore1)).setText(hostVector.get(i).get("awayScore").trim());
				
				((TextView) temp.findViewById(R.id.tvHostHalf1)).setText(hostVector.get(i).get("hostHalfScore").trim());
				((TextView) temp.findViewById(R.id.tvAwayHalf1)).setText(hostVector.get(i).get("awayHalfScore").trim());
				
				container.addView(temp, new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			}
		}
	}

	private void fillTotalRows(LinearLayout container, boolean forHost) {
		// Reads guestVector in the shape buildTotalRows returns. Its first map holds the column
		// labels, so it appears as a header in the same layout as the data rows.
		if (guestVector.size() < 1) {
			if(forHost)
				scoreView.findViewById(R.id.nodata_sub1).setVisibility(View.VISIBLE);
			else 
				scoreView.findViewById(R.id.nodata_sub2).setVisibility(View.VISIBLE);
		}else {
			container.removeAllViews();
			// Every value is trimmed, so each row map must hold all eleven Total* keys.
			for (int i = 0; i < guestVector.size(); i++) {
				View temp = layoutInflater.inflate(R.layout.aicai_lottery_total_container, null);
				((TextView) temp.findViewById(R.id.tvTotalFull)).setText(guestVector.get(i).get("TotalFull").trim());
				((TextView) temp.findViewById(R.id.tvTotalGame)).setText(guestVector.get(i).get("TotalGame").trim());
				((TextView) temp.findViewById(R.id.tvTotalWin)).setText(guestVector.get(i).get("TotalWin").trim());
				((TextView) temp.findViewById(R.id.tvTotalDraw)).setText(guestVector.get(i).get("TotalDraw").trim());
				((TextView) temp.findViewById(R.id.tvTotalLose)).setText(guestVector.get(i).get("TotalLose").trim());
				((TextView) temp.findViewById(R.id.tvTotalGoal)).setText(guestVector.get(i).get("TotalGoal").trim());
				((TextView) temp.findViewById(R.id.tvTotalLoseGoal)).setText(guestVector.get(i).get("TotalLoseGoal").trim());
				((TextView) temp.findViewById(R.id.tvTotalFullWin)).setText(guestVector.get(i).get("TotalFullWin").trim());
				((TextView) temp.findViewById(R.id.tvTotalScore)).setText(guestVector.get(i).get("TotalScore").trim());
				((TextView) temp.findViewById(R.id.tvTotalRank)).setText(guestVector.get(i).get("TotalRank").trim());
				((TextView) temp.findViewById(R.id.tvTotalWinRate)).setText(guestVector.get(i).get("TotalWinRate").trim());
				container.addView(temp, new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			}
		}
	}
	
	/**
	 * Both arguments are trimmed and parsed as doubles, so null or non-numeric text throws. A
	 * non-positive total gives "0%". Otherwise DecimalFormat("0%") multiplies by 100 and rounds to
	 * a whole percent: 7 wins of 10 give "70%", and 2 of 3 give "67%".
	 */
	private String getWinRate(String winTotal, String totalCount) {
		double wins = Double.parseDouble(winTotal.trim());
		double total = Double.parseDouble(totalCount.trim());
		return total <= 0 ? "0%" : new DecimalFormat("0%").format(wins/ total);
	}

	private void fillHistoryRows(LinearLayout container) {
		// Rebuilt from scratch with a title on every call, so an empty list shows just the title
		// row.
		container.removeAllViews();
		View historyTitle = layoutInflater.inflate(R.layout.aicai_lottery_history_title, null);
		container.addView(historyTitle, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		for (int i = 0; i < playerHistoryVector.size(); i++) {
			View temp = layoutInflater.inflate(R.layout.aicai_lottery_history_item, null);
			// Takes the untrimmed text before the first space and drops its first two characters.
			String dateValue = playerHistoryVector.get(i).get("matchTime").split(" ")[0];
			dateValue = dateValue.substring(2);
			((TextView) temp.findViewById(R.id.tvMatchTime)).setText(dateValue);
			((TextView) temp.findViewById(R.id.tvLeagueName)).setText(playerHistoryVector.get(i).get("leagueName").trim());
			((TextView) temp.findViewById(R.id.tvHostTeamName)).setText(playerHistoryVector.get(i).get("hostTeamName").trim());
			((TextView) temp.findViewById(R.id.tvAwayTeamName)).setText(playerHistoryVector.get(i).get("awayTeamName").trim());
			((TextView) temp.findViewById(R.id.tvHostScore)).setText(playerHistoryVector.get(i).get("hostScore").trim());
			((TextView) temp.findViewById(R.id.tvAwayScore)).setText(playerHistoryVector.get(i).get("awayScore").trim());
			container.addView(temp, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
	}

	/*
	 * 近期战绩
	 */
	private void fillTenMatchRows(LinearLayout container, 
			Vector<HashMap<String, String>> data, String teamName) {
		// Rebuilt on every call; an empty list leaves only the title. teamName must not be null,
		// because equals is called on it.
		container.removeAllViews();
		View historyTitle = layoutInflater.inflate(R.layout.aicai_lottery_ten_title, null);
		container.addView(historyTitle, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		for (int i = 0; i < data.size(); i++) {
			View temp = layoutInflater.inflate(R.layout.aicai_lottery_hostten_item, null);
			String dateValue = data.get(i).get("matchTime").split(" ")[0];
			dateValue = dateValue.substring(2);
			((TextView) temp.findViewById(R.id.tvMatchTime)).setText(dateValue);
			((TextView) temp.findViewById(R.id.tvLeagueName)).setText(data.get(i).get("leagueName").trim());
			TextView hostTxt = ((TextView) temp.findViewById(R.id.tvHostTeamName));
			String hostName = data.get(i).get("hostTeamName").trim();
			hostTxt.setText(hostName);
			TextView awayTxt = ((TextView) temp.findViewById(R.id.tvAwayTeamName));
			String awayName = data.get(i).get("awayTeamName").trim();
			awayTxt.setText(awayName);
			
			// Red marks whichever side equals teamName. If neither side matches, no cell is
			// colored.
			boolean result = teamName.equals(hostName);
			
			if (result) {   
                hostTxt.setTextColor(0xffff0000); 
			} else if (teamName.equals(awayName)) {
				awayTxt.setTextColor(0xffff0000); 
			}
			
			((TextView) temp.findViewById(R.id.tvHostScore)).setText(data.get(i).get("hostScore").trim());
			((TextView) temp.findViewById(R.id.tvAwayScore)).setText(data.get(i).get("awayScore").trim());
			container.addView(temp, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
	}

	/**
	 * Lists playerData rows with a view holder: a row's TextViews are found once when it is
	 * inflated and kept in its tag, so recycled rows skip findViewById. getItem returns the
	 * position itself, not a row map.
	 */
	public class PlayerAdapter extends BaseAdapter{

		public PlayerAdapter() {}

		@Override
		public int getCount() {
			return playerData.size();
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
		public View getView(int position, View view, ViewGroup parent) {
			PlayerHolder holder = null;
			if(view == null) {
				holder = new PlayerHolder();
				view = layoutInflater.inflate(R.layout.aicai_lottery_player_listitem, null);
				holder.hostPlayer = (TextView)view.findViewById(R.id.tvHostPlayer);
				holder.guestPlayer = (TextView)view.findViewById(R.id.tvGuestPlayer);
				holder.location = (TextView)view.findViewById(R.id.tvLocation);
				

				view.setTag(holder);
			} else holder = (PlayerHolder)view.getTag();

			// Values are trimmed, so every row map needs host, guest and location keys.
			holder.hostPlayer.setText(playerData.get(position).get("host").trim());
			holder.guestPlayer.setText(playerData.get(position).get("guest").trim());
			holder.location.setText(playerData.get(position).get("location").trim());

			return view;
		}
	}
	
	class PlayerHolder {
		TextView hostPlayer;
		TextView location;
		TextView guestPlayer;
	}

	/**
	 * Lists dataSet events with the same holder pattern. Each row shows either its host half or
	 * its guest half, depending on the event's side.
	 */
	public class EventAdapter extends BaseAdapter{

		public EventAdapter() {}

		@Override
		public int getCount() {
			return dataSet.size();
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
		public View getView(int position, View view, ViewGroup parent) {
			EventHolder holder = null;
			if(view == null) {
				holder = new EventHolder();
				view = layoutInflater.inflate(R.layout.aicai_lottery_event_listitem, null);
				holder.timeHost = (TextView)view.findViewById(R.id.tvTimePointHost);
				holder.timeGuest = (TextView)view.findViewById(R.id.tvTimePointAway);
				holder.eventTypeHost = (ImageView)view.findViewById(R.id.tvEventTypeHost);
				holder.eventTypeGuest = (ImageView)view.findViewById(R.id.tvEventTypeAway);
				holder.playerNameHost = (TextView)view.findViewById(R.id.tvPlayerNameHost);
				holder.playerNameGuest = (TextView)view.findViewById(R.id.tvPlayerNameAway);
				
				holder.linearHost = (RelativeLayout)view.findViewById(R.id.linearTimeEventHost);;
				holder.linearGest = (RelativeLayout)view.findViewById(R.id.linearTimeEventAway);;

				view.setTag(holder);
			} else holder = (EventHolder)view.getTag();

			MatchEventBean.MatchEventItem matchEventItem = dataSet.get(position);
			// The event description gets an apostrophe appended, so "45" is shown as "45'".
			String timeText = matchEventItem.getEventDesc() + "'";
			int timePoint = matchEventItem.getTimePoint();
			// timePoint picks the icon: 1, 7 and 8 use the drawable named score, 2 red, 3 yellow
			// and 9 yellowto_red. Any other value keeps 0, and setImageResource(0) shows no image.
			int eventSource = 0;
			if (timePoint == 1 || timePoint == 7 || timePoint == 8) {
				eventSource = R.drawable.aicai_lottery_matchevent_score;
			} else if (timePoint == 2) {
				eventSource = R.drawable.aicai_lottery_matchevent_red;
			} else if (timePoint == 3) {
				eventSource = R.drawable.aicai_lottery_matchevent_yellow;
			} else if (timePoint == 9) {
				eventSource = R.drawable.aicai_lottery_yellowto_red;
			}
			// isHome 1 shows only the host half and 0 only the guest half. Other values change
			// nothing, so a recycled row keeps its previous content.
			if (matchEventItem.getIsHome() == 1) {
				holder.linearHost.setVisibility(View.VISIBLE);
				holder.linearGest.setVisibility(View.GONE);
				
				holder.playerNameHost.setText(matchEventItem.getPlayerName());
				holder.eventTypeHost.setImageResource(eventSource);
				holder.timeHost.setText(timeText);
			} else if (matchEventItem.getIsHome() == 0) {
				holder.linearHost.setVisibility(View.GONE);
				holder.linearGest.setVisibility(View.VISIBLE);
				
				holder.playerNameGuest.setText(matchEventItem.getPlayerName());
				holder.eventTypeGuest.setImageResource(eventSource);
				holder.timeGuest.setText(timeText);
			}
			return view;
		}
	}
	
	class EventHolder{
		TextView timeHost;
		TextView timeGuest;
		TextView playerNameHost;
		TextView playerNameGuest;
		ImageView eventTypeHost;
		ImageView eventTypeGuest;
		RelativeLayout linearHost;
		RelativeLayout linearGest;
	}

	/**
	 * Returns five maps keyed by the Total* column names: a label row, then the overall, home,
	 * away and last-six rows built from the team map. Each net-goal value is goals scored minus
	 * goals conceded, so 30 and 12 give "18", and it becomes an empty string when either number
	 * fails to parse.
	 */
	public Vector<HashMap<String, String>> buildTotalRows(HashMap<String, String> team) {
		Vector<HashMap<String, String>> data = new Vector<HashMap<String, String>>();
		HashMap<String, String> tempMap = new HashMap<String, String>();
		tempMap.put("TotalFull", "全场");
		tempMap.put("TotalGame", "赛");
		tempMap.put("TotalWin", "胜");
		tempMap.put("TotalDraw", "平");
		tempMap.put("TotalLose", "负");
		tempMap.put("TotalGoal", "得");
		tempMap.put("TotalLoseGoal", "失");
		tempMap.put("TotalFullWin", "净胜");
		tempMap.put("TotalScore", "积分");
		tempMap.put("TotalRank", "排名");
		tempMap.put("TotalWinRate", "胜率");
		data.add(tempMap);
		
		// 总积分
		HashMap<String, String> total = new HashMap<String, String>();
		try {
			total.put("TotalFullWin", (Integer.parseInt(team.get("goal").trim()) - Integer.parseInt(team.get("loseGoal").trim())) + ""); // 净胜
		} catch (Exception e ) {
			total.put("TotalFullWin", ""); // 净胜
		}
		total.put("TotalFull", "总");
		total.put("TotalGame", team.get("game"));
		total.put("TotalWin", team.get("winGame"));
		total.put("TotalDraw", team.get("drawGame"));
		total.put("TotalLose", team.get("loseGame"));
		total.put("TotalGoal", team.get("goal"));
		total.put("TotalLoseGoal", team.get("loseGoal"));
		total.put("TotalScore", team.get("score"));
		total.put("TotalRank", team.get("rank"));
		total.put("TotalWinRate", getWinRate(team.get("winGame"), team.get("game")));
		data.add(total);
		
		// 主场积分
		HashMap<String, String> home = new HashMap<String, String>();
		try {
			home.put("TotalFullWin", (Integer.parseInt(team.get("hostGoal").trim()) - Integer.parseInt(team.get("hostLoseGoal").trim())) + ""); // 净胜
		} catch (Exception e) {
			home.put("TotalFullWin", ""); // 净胜
		}
		home.put("TotalFull", "主场");
		home.put("TotalGame", team.get("hostGame"));
		home.put("TotalWin", team.get("hostWinGame"));
		home.put("TotalDraw", team.get("hostDrawGame"));
		home.put("TotalLose", team.get("hostLoseGame"));
		home.put("TotalGoal", team.get("hostGoal"));
		home.put("TotalLoseGoal", team.get("hostLoseGoal"));
		home.put("TotalScore", team.get("hostScore"));
		home.put("TotalRank", team.get("hostRank"));
		home.put("TotalWinRate", getWinRate(team.get("hostWinGame"), team.get("hostGame")));
		data.add(home);

		// 客场积分
		HashMap<String, String> guest = new HashMap<String, String>();
		try {
			guest.put("TotalFullWin", (Integer.parseInt(team.get("awayGoal").trim()) - Integer.parseInt(team.get("awayLoseGoal").trim())) + ""); // 净胜
		} catch (Exception e) {
			guest.put("TotalFullWin", ""); // 净胜
		}
		guest.put("TotalFull", "客场");
		guest.put("TotalGame", team.get("awayGame"));
		guest.put("TotalWin", team.get("awayWinGame"));
		guest.put("TotalDraw", team.get("awayDrawGame"));
		guest.put("TotalLose", team.get("awayLoseGame"));
		guest.put("TotalGoal", team.get("awayGoal"));
		guest.put("TotalLoseGoal", team.get("awayLoseGoal"));
		guest.put("TotalScore", team.get("awayScore"));
		guest.put("TotalRank", team.get("awayRank"));
		guest.put("TotalWinRate", getWinRate(team.get("awayWinGame"), team.get("awayGame")));
		data.add(guest);

		// 近6场
		HashMap<String, String> near = new HashMap<String, String>();
		try {
			near.put("TotalFullWin", (Integer.parseInt(team.get("goal6").trim()) - Integer.parseInt(team.get("loseGoal6").trim())) + ""); // 近6场净胜球
		} catch(Exception e) {
			near.put("TotalFullWin", ""); // 近6场净胜球
		}
		// The last-six game count is win + draw + lose, so 3, 2 and 1 give "6"; if any of them
		// fails to parse, the count falls back to "6".
		try {
			near.put("TotalGame", (Integer.parseInt(team.get("win").trim()) + Integer.parseInt(team.get("draw").trim()) + Integer.parseInt(team.get("lose").trim())) + ""); // 近6场比赛
		} catch (Exception e) {
			near.put("TotalGame", "6"); // 近6场比赛
		}
		near.put("TotalFull", "近6场");
		near.put("TotalWin", team.get("win"));
		// draw, goal6 and loseGoal6 are trimmed here, so they must be present, while win and lose
		// are stored as given.
		near.put("TotalDraw", team.get("draw").trim());
		near.put("TotalLose", team.get("lose"));
		near.put("TotalGoal", team.get("goal6").trim());
		near.put("TotalLoseGoal", team.get("loseGoal6").trim());
		// Points are 3 per win plus 1 per draw, so 3 wins and 2 draws give 11. This parse has no
		// fallback, so bad input throws out of the method.
		near.put("TotalScore", (Integer.parseInt(team.get("win").trim()) * 3 + Integer.parseInt(team.get("draw").trim())) + "");
		near.put("TotalRank", "0");
		// The win rate uses a fixed denominator of 6, so 3 wins give "50%".
		near.put("TotalWinRate", getWinRate(team.get("win"), "6"));

		data.add(near);
		return data;
	}
	
	/**
	 * Links ScrollingTabs to this screen. It supplies each tab's view and the count, and on a tab
	 * change it moves the underline color, clears the old tab's data and starts the new tab's
	 * load.
	 */
	class TabCallbacks implements ScrollingTabs.TabProvider {
		@Override
		public void onTabDeselected(int tabIndex, ViewGroup tabContainer) {
			// Finds the tab's view by position in tabContainer and clears its underline before
			// dropping the tab's list data.
			TextView indicator = (TextView)tabContainer.getChildAt(tabIndex).findViewById(R.id.tabbtn_item_bottom);
			indicator.setBackgroundColor(Color.TRANSPARENT);
			clearTabData(tabIndex);
		}

		@Override
		public void onTabSelected(int tabIndex, ViewGroup tabContainer) {
			TextView indicator = (TextView)tabContainer.getChildAt(tabIndex).findViewById(R.id.tabbtn_item_bottom);
			indicator.setBackgroundColor(getResources().getColor(R.color.aicai_lottery_match_analyse_tab_bottom));
			switch(tabIndex) {
				case 1:
					StatService.onEvent(hostActivity, "ANALYZ_BRANCH", "足球-分析-阵容");
					loadFormation();
					break;
				case 0:
					StatService.onEvent(hostActivity, "ANALYZ_BRANCH", "足球-分析-实况");
					loadEvents();
					break;
				case 2:
					StatService.onEvent(hostActivity, "ANALYZ_BRANCH", "足球-分析-分析");
					// The order matters: loadHostStats puts scoreView in the tab, loadFutureData
					// fills its labels, and loadPageData(1, …) makes sure the team ids exist
					// before it requests both teams' recent records.
					loadHostStats();
					loadFutureData();
					loadPageData(1, isHost);
					break;
				case 3:
					StatService.onEvent(hostActivity, "ANALYZ_BRANCH", "足球-分析-赔率");
					loadOddsData();
					break;
				case 4:
					StatService.onEvent(hostActivity, "ANALYZ_BRANCH", "足球-分析-魔方");
					loadMagicPage();
					break;
			}
		}

		@Override
		public View getTabView(int tabIndex) {
			View contentView = layoutInflater.inflate(R.layout.aicai_lottery_tabbtn_item, null);
			TextView textView = (TextView) contentView.findViewById(R.id.tabbtn_item_tv);
			// Each tab is 80 dp wide. The title guard lets the count go past the title array
			// without an index error.
			textView.setWidth(AppUtils.dpToPx(80));
			if (tabIndex < tabTitle.length) {
				textView.setText(tabTitle[tabIndex]);
			}
			return contentView;
		}

		@Override
		public int getTabCount() {
			return TAB_COUNT;
		}

		@Override
		public void onTabsUpdated() {}
	}

	public boolean isMajorLeague() {
		// True only for four league names. leagueName must not be null, because equals is called
		// on it.
		return leagueName.equals("英超") || leagueName.equals("西甲") || leagueName.equals("德甲")
				|| leagueName.equals("意甲");
	}

	/*
	 * 供 unnamed 包里的回调读写本页私有成员
	 */
	private LinearLayout asiaOddsLayout, europeOddsLayout, daXiaoOddsLayout;

	public static CustomProgress getLoadingView(MatchDetailUI ui) {
		return ui.customProgress;
	}

	public static int getProgress(MatchDetailUI ui) {
		return ui.progress;
	}

	public static View getAnalysisView(MatchDetailUI ui) {
		return ui.scoreView;
	}

	public static ScrollingTabs getTabs(MatchDetailUI ui) {
		return ui.tabHost;
	}

	public static LayoutInflater getInflater(MatchDetailUI ui) {
		return ui.layoutInflater;
	}

	public static PullToRefreshListView getEventListView(MatchDetailUI ui) {
		return ui.listMatchEvent;
	}

	public static View getEventView(MatchDetailUI ui) {
		return ui.eventView;
	}

	public static Vector<MatchEventBean.MatchEventItem> getEventList(MatchDetailUI ui) {
		return ui.dataSet;
	}

	/**
	 * Replaces the list object. EventAdapter reads the field on every call, so it sees the new
	 * list on its next getCount.
	 */
	public static void setEventList(MatchDetailUI ui, Vector<MatchEventBean.MatchEventItem> list) {
		ui.dataSet = list;
	}

	/**
	 * Replaces the whole events tab page rather than one container.
	 */
	public static void showNoEvents(MatchDetailUI ui) {
		ui.showEmptyTab();
	}

	public static View getPlayerView(MatchDetailUI ui) {
		return ui.detailView;
	}

	public static void setPlayerView(MatchDetailUI ui, View view) {
		ui.detailView = view;
	}

	public static Vector<HashMap<String, String>> getPlayerList(MatchDetailUI ui) {
		return ui.playerData;
	}

	/**
	 * PlayerAdapter reads the field on every call, so it sees the replacement list on its next
	 * getCount.
	 */
	public static void setPlayerList(MatchDetailUI ui, Vector<HashMap<String, String>> list) {
		ui.playerData = list;
	}

	public static void setHistoryList(MatchDetailUI ui, Vector<HashMap<String, String>> list) {
		ui.playerHistoryVector = list;
	}

	/**
	 * The host ten-match list is held in recentVector and the guest one in totalVector;
	 * clearTabData empties both when tab 2 is left.
	 */
	public static Vector<HashMap<String, String>> getHostTenList(MatchDetailUI ui) {
		return ui.recentVector;
	}

	public static void setHostTenList(MatchDetailUI ui, Vector<HashMap<String, String>> list) {
		ui.recentVector = list;
	}

	public static Vector<HashMap<String, String>> getGuestTenList(MatchDetailUI ui) {
		return ui.totalVector;
	}

	public static void setGuestTenList(MatchDetailUI ui, Vector<HashMap<String, String>> list) {
		ui.totalVector = list;
	}

	public static void showHistoryRecord(MatchDetailUI ui, LinearLayout container) {
		ui.fillHistoryRows(container);
	}

	public static void showTenMatches(MatchDetailUI ui, LinearLayout container, Vector<HashMap<String, String>> data,
			String hostName) {
		ui.fillTenMatchRows(container, data, hostName);
	}

	/**
	 * Returns null when the JSON does not parse or has no "futureMatch" array.
	 */
	public static Vector<HashMap<String, String>> parseFutureMatches(MatchDetailUI ui, String allData) {
		return ui.parseFutureMatchesJson(allData);
	}

	public static void showFutureMatches(MatchDetailUI ui, LinearLayout container, Vector<HashMap<String, String>> data,
			boolean isHost) {
		// Passing null data shows the no-data row, like an empty list.
		ui.fillFutureMatchRows(container, data, isHost);
	}

	public static void showLoadFailed(MatchDetailUI ui, LinearLayout container) {
		ui.showEmptyState(container);
	}

	public static void setAsiaOddsList(MatchDetailUI ui, Vector<HashMap<String, String>> list) {
		ui.oddsAsiaData = list;
	}

	/**
	 * The list stored here holds the win/draw/loss rows that fillWinDrawLoss draws.
	 */
	public static void setEuropOddsList(MatchDetailUI ui, Vector<HashMap<String, String>> list) {
		ui.oddsWinDrawLossData = list;
	}

	public static void setDaxiaoOddsList(MatchDetailUI ui, Vector<HashMap<String, String>> list) {
		ui.oddsGoalData = list;
	}

	public static LinearLayout getAsiaOddsLayout(MatchDetailUI ui) {
		return ui.asiaOddsLayout;
	}

	public static void setAsiaOddsLayout(MatchDetailUI ui, LinearLayout layout) {
		ui.asiaOddsLayout = layout;
	}

	public static LinearLayout getEuropeOddsLayout(MatchDetailUI ui) {
		return ui.europeOddsLayout;
	}

	public static void setEuropeOddsLayout(MatchDetailUI ui, LinearLayout layout) {
		ui.europeOddsLayout = layout;
	}

	public static LinearLayout getDaXiaoOddsLayout(MatchDetailUI ui) {
		return ui.daXiaoOddsLayout;
	}

	public static void setDaXiaoOddsLayout(MatchDetailUI ui, LinearLayout layout) {
		ui.daXiaoOddsLayout = layout;
	}

	/**
	 * The odds fills read the lists set above, so the setters must run before these calls.
	 */
	public static void showAsiaOdds(MatchDetailUI ui, LinearLayout container) {
		ui.fillAsiaOdds(container);
	}

	public static void showEuropeOdds(MatchDetailUI ui, LinearLayout container) {
		ui.fillWinDrawLoss(container);
	}

	public static void showDaXiaoOdds(MatchDetailUI ui, LinearLayout container) {
		ui.fillGoalOdds(container);
	}

	public static void setRankScore(MatchDetailUI ui, Vector<HashMap<String, String>> rows) {
		// Rows for fillTotalRows are stored in guestVector, and setTeamScore below stores the rows
		// for fillHostRecordRows in hostVector.
		ui.guestVector = rows;
	}

	public static void showTotalRank(MatchDetailUI ui, LinearLayout container, boolean isHost) {
		ui.fillTotalRows(container, isHost);
	}

	public static void setTeamScore(MatchDetailUI ui, Vector<HashMap<String, String>> rows) {
		ui.hostVector = rows;
	}

	public static void showScoreRank(MatchDetailUI ui, LinearLayout container, boolean isHost, String hostName) {
		ui.fillHostRecordRows(container, isHost, hostName);
	}

	public static void parseTeamIds(MatchDetailUI ui, String allData) {
		// On a parse failure both ids are reset.
		ui.parseTeamIdsJson(allData);
	}

	public static int getCurrentIndex(MatchDetailUI ui) {
		return ui.currentIndex;
	}

	public static boolean isHost(MatchDetailUI ui) {
		return ui.isHost;
	}

	public static void bindHistory(MatchDetailUI ui, int tabIndex, boolean isHost) {
		// Runs the tab step directly, without the team id check that requestTeamMatches performs
		// first.
		ui.showTab(tabIndex, isHost);
	}

	public static void requestTeamMatches(MatchDetailUI ui, int tabIndex, boolean isHost) {
		// Stores the index and side, then either requests the team ids or runs the tab step at
		// once.
		ui.loadPageData(tabIndex, isHost);
	}
}
