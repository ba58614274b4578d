/*
 * Builds and runs the app's home screen, a three-page ViewPager holding a news list (page 0), the
 * lottery desk (page 1) and, only while logged in, the user-center page (page 2). onCreate
 * inflates the pages, starts several network requests whose results come back through Handler
 * subclasses, and registers a receiver for login results. Login state drives most behaviour: it
 * decides whether page 2 exists, whether the login web layer covers it, and what the header, menu
 * and balance show. The static accessors, static header views and the static instance field let
 * helper classes and static methods reach this activity, so initViews must run before any of them.
 */
package com.garreno.android.ui;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.garreno.android.data.BootConfigBean;
import com.garreno.android.data.GameCalendarListBean;
import com.garreno.android.data.InfoTipsDialogBean;
import com.garreno.android.data.UpgradeBean;
import com.garreno.android.data.user.ThirdAccountBean;
import com.garreno.android.tool.Common;
import com.garreno.android.tool.WholeApplication;
import com.garreno.android.ui.bet.dcsf.DcsfCenterUI;
import com.garreno.android.ui.bet.jczq.JczqCenterUI;
import com.garreno.android.ui.charge.ChargeCenterUI;
import com.garreno.android.ui.charge.UserWithdrawalUI;
import com.garreno.android.ui.control.CustomDialog;
import com.garreno.android.ui.control.LotteryPopView;
import com.garreno.android.ui.control.LotteryPopWindow;
import com.garreno.android.ui.control.PullScrollView;
import com.garreno.android.ui.hm.HMListUI;
import com.garreno.android.ui.kj.KJListUI;
import com.garreno.android.ui.query.UserQueryUI;
import com.garreno.android.ui.score.ui.ScoreCenterUI;
import com.garreno.android.ui.user.NewLoginUI;
import com.garreno.android.ui.user.ToucailoginWebviewUI;
import com.garreno.android.ui.user.UserHuodongUI;
import com.garreno.android.ui.zx.NZXListView;
import com.garreno.android.ui.zx.NoticeUI;
import com.garreno.android.ui.zx.WebviewUI;
import com.baidu.android.pushservice.PushManager;
import com.toucai.main.R;

import java.util.ArrayList;
import java.util.Date;

import unnamed.ActivationManager;
import unnamed.ApkUpdater;
import unnamed.AppConfig;
import unnamed.AppState;
import unnamed.AppUpgrade;
import unnamed.AppUtils;
import unnamed.BaseBeanXmlHandler;
import unnamed.ClientInfoBuilder;
import unnamed.DeskController;
import unnamed.DesktopMenu;
import unnamed.DesktopMessageHandler;
import unnamed.DesktopPagerAdapter;
import unnamed.DesktopTabHandler;
import unnamed.DesktopTipsHandler;
import unnamed.DesktopTouchListener;
import unnamed.ExtendInfoParser;
import unnamed.GameCalendarParser;
import unnamed.ImageCache;
import unnamed.InfoTipsDialogParser;
import unnamed.LoginBeanHandler;
import unnamed.LoginResultReceiver;
import unnamed.LoginSuccessHandler;
import unnamed.LotteryCodes;
import unnamed.LotterySortConfig;
import unnamed.BootConfigParser;
import unnamed.PushHandler;
import unnamed.RequestParams;
import unnamed.HttpRequestManager;
import unnamed.UpgradeMessageHandler;
import unnamed.ViewPagerScroller;

public class DesktopUI extends BaseUI {
	
	public View deskView;
	public NewLoginUI loginView;
	public NZXListView zxListView;
	public ViewPager pager;
	public int currentPageIndex=0;
			
	private ArrayList<View> pageViews;
	
	private LayoutInflater inflater;

	public LotteryPopWindow dropdownWindow;
	public PopupWindow dimWindow;
	public PopupWindow itemYyWindow;
	private LotteryPopView lotteryPopView;
	public LotterySortConfig desktopDataSource;
	
	
	public View czDownView;
	public View detailBgView;
	public View yyView;
	private DesktopMenu menuHelper;
	
	public PullScrollView scrollView;
	
	private View loginWebView;
	
	private String updateTitle;
	private String updateContent;
	
	private static TextView vipLevelView;
	private static TextView userNameView;
	private static TextView balanceView; // 查看余额
	private static TextView newHdBadgeView; //新活动图标
	
	/**
	 * Seven badges indexed by VIP level minus one; updateUserHeader clamps the level to 1–7 before
	 * indexing, so index 0 is also the fallback.
	 */
	public static int[] vipDrawables={
		R.drawable.aicai_lottery_n_desk_vip0,
		R.drawable.aicai_lottery_n_desk_vip1,
		R.drawable.aicai_lottery_n_desk_vip2,
		R.drawable.aicai_lottery_n_desk_vip3,
		R.drawable.aicai_lottery_n_desk_vip4,
		R.drawable.aicai_lottery_n_desk_vip5,
		R.drawable.aicai_lottery_n_desk_vip6
	};
	
	public static String subModelKey = "subModel";
	
	
	
	public Button pushButton;
	
	/**
	 * Static, so the new-user reward popup shows at most once per process even if the activity is
	 * recreated.
	 */
	public static boolean regDialogPending = true;
	public LotteryPopWindow regDialogWindow;
	
	public UpgradeBean upgradeInfo;
	
	/**
	 * Assigned in onCreate before initViews, because updateNewHdBadge (called from initViews) and
	 * other static methods read preferences through it.
	 */
	public static DesktopUI instance;
	
	public PushHandler startupChecker;
	
	/**
	 * Registered at the end of onCreate for the "action.loginui.login.result" broadcast and
	 * unregistered in onDestroy, so the two calls stay paired.
	 */
	private BroadcastReceiver loginResultReceiver = new LoginResultReceiver(this);
	  
	/**
	 * Passed to both the login page and the news list when they are built in initViews, so their
	 * messages come back to this activity.
	 */
	public Handler mainHandler = new DesktopTabHandler(this);
	
	/**
	 * Receives the result of the balance refresh started by tapping the balance text.
	 */
	private Handler commonHandler = new LoginBeanHandler(this);
	
	
	/**
	 * Given to Common.refreshLoginStatus on every onResume.
	 */
	public Handler balanceHandler = new LoginSuccessHandler(this);
	
	PagerAdapter pagerAdapter = new DesktopPagerAdapter(this);
	
	public OnTouchListener touchListener = new DesktopTouchListener(this);
	
	private Handler extendSetHandler = new DesktopMessageHandler(this);
	
	public Handler upgradeHandler = new UpgradeMessageHandler(this);
	
	
	// 获取公告
	private InfoTipsDialogBean tipsDialogBean;
	
	/**
	 * One handler shared by the tips-dialog request and the three config requests; each request
	 * passes a different trailing number.
	 */
	private Handler infoHandler = new DesktopTipsHandler(this);
	
	// 供外部处理类访问私有成员
	public static InfoTipsDialogBean setTipsDialogBean(DesktopUI ui, InfoTipsDialogBean bean) {
		ui.tipsDialogBean = bean;
		return bean;
	}
	
	/**
	 * These static setters and getters take the instance explicitly so code outside the class can
	 * set and read the private tips bean, update texts, page list and settings request; the
	 * setters return the stored value.
	 */
	public static String setUpdateTitle(DesktopUI ui, String title) {
		ui.updateTitle = title;
		return title;
	}
	
	public static String setUpdateContent(DesktopUI ui, String content) {
		ui.updateContent = content;
		return content;
	}
	
	public static ArrayList<View> getPageViews(DesktopUI ui) {
		return ui.pageViews;
	}
	
	/**
	 * Starts the private settings-config request on the given instance.
	 */
	public static void requestSettingsConfig(DesktopUI ui) {
		ui.fetchSettingsConfig();
	}
	
	public static InfoTipsDialogBean getTipsDialogBean(DesktopUI ui) {
		return ui.tipsDialogBean;
	}
	
	
	/**
	 * The order matters: setup runs before anything touches the network, instance is set before
	 * initViews reads preferences through it, and initViews must create deskView and loginView
	 * before initDeskLayout uses them. The push check is posted 1000 ms after the content view so
	 * it runs after the first layout pass.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = LayoutInflater.from(this).inflate(R.layout.aicai_lottery_desktop_main, null);
        setContentView(view);
        setup();
        
        //检测PUSH  
        startupChecker = new PushHandler(this);
        //上报PUSH
        reportPendingPush();
        
        instance = this;
       
        initViews();
        
        loadUpgradeInfo();
        
        initDeskLayout();
        
        //获取弹出公告 0-首页
        loadTipsDialog("0", 222);
         
        loadHeaderConfig();
        
        loadSideConfig();
        
        loadMidConfig();
        
        // 开奖日历
        loadGameCalendar();
        
        reportClientInfo();
        
        initBaiduPush();
        
        // 延迟检测推送
        view.postDelayed(new Runnable(){
			@Override
			public void run() {
	          startupChecker.checkPush();
			}
        }, 1000 );
       
        registerReceiver(loginResultReceiver, new IntentFilter("action.loginui.login.result"));
	}
	
	@Override
	protected void onDestroy() {
		unregisterReceiver(loginResultReceiver);
		super.onDestroy();
	}
	
	/** 注册成功后弹出新用户奖励窗口 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		String type =getIntent().getStringExtra("forwardType");
		
		// Runs only when the launch intent carries forwardType "regSuc", the flag is still set,
		// and a first-bitmap path is configured; clearing the flag afterwards stops later focus
		// changes from reopening the popup.
		if(regDialogPending
				&& "regSuc".equals(type)
				&& AppUtils.isNonBlank(AppConfig.firstBitmapPath)){
			showRegDialogView(findViewById(R.id.btntophdbtn));
			regDialogPending = false;
		}
		
		//判断是否添加登录web
		toggleLoginWebView();
	}
	
		/**
	 * 已登录移除web层，没有登录显示web层
	 */
	public void toggleLoginWebView(){
		// The login web layer is inflated once and reused, so add and remove always act on the
		// same view object.
		if(loginWebView == null){
			loginWebView = LayoutInflater.from(this)
					.inflate(R.layout.aicai_lottery_toucailoginbasewebview, null);
		}
		
		// Logged out: the layer is added over the first child of the login page and the pager
		// leaves page 2. Logged in: the layer is removed. The catch also absorbs addView failing
		// when the view already has a parent, which happens when focus returns while still logged
		// out.
		try {
			//未登录，显示登录web窗口
			if(!AppUtils.isRespSuccess()){
				// 当前处于个人中心页时切回首页
				if(pager.getCurrentItem()==2){
					pager.setCurrentItem(1);
				}
				FrameLayout.LayoutParams flHolderLP = new FrameLayout.LayoutParams( ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
				((FrameLayout) loginView.getChildAt(0)).addView(loginWebView, flHolderLP);
			} else{
				//登陆成功后，隐藏webview层
				((FrameLayout) loginView.getChildAt(0)).removeView(loginWebView);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		//未登录时不停留在个人中心页，跳转到首页
		if (!AppUtils.isRespSuccess() ) {
			if( pager.getCurrentItem()==2){
				pager.setCurrentItem(1);
			}
		}
	}

	/** 新用户奖励弹窗 */
	public void showRegDialogView(View showAtView){
		// A second call while the popup is still showing does nothing, so only one reward window
		// exists at a time.
		if(regDialogWindow != null && regDialogWindow.isShowing()){
			return;
		}
		View regDialogView = LayoutInflater.from(this).inflate(R.layout.aicai_lottery_regdialog, null);
		regDialogWindow = new LotteryPopWindow(this,1);
		regDialogWindow.setContentAndSize(regDialogView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		regDialogWindow.showAtLocation(showAtView, Gravity.LEFT|Gravity.CENTER_VERTICAL, 0, 0);
		TextView imgTv = (TextView)regDialogView.findViewById(R.id.dialogImg);
		// Falls back to the bundled drawable when no downloaded first bitmap is in memory.
		if(AppConfig.firstBitmap != null){
			BitmapDrawable bd = new BitmapDrawable(getResources(),AppConfig.firstBitmap);
			imgTv.setBackgroundDrawable(bd);
		}else{
			imgTv.setBackgroundResource(R.drawable.aicai_lottery_regdialog);
		}
		//稍后领取
		regDialogView.findViewById(R.id.diaBtnLeft).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Saving "true" under the account name is what updateNewHdBadge reads to show the
				// new-activity badge; tophdbtn_click later sets it to "false".
				if(AppUtils.isRespSuccess()){
					AppUtils.putTrackPref(DesktopUI.this,AppState.loginUser.getAccount(), "true");
				}
				updateNewHdBadge(); // 更新右上角活动图标
				regDialogWindow.dismiss();
			}
		});
		//去领取
		regDialogView.findViewById(R.id.diaBtnRight).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				AppUtils.startActivityWithExtra(DesktopUI.this, "regSuc", "type", UserHuodongUI.class);
				regDialogWindow.dismiss();
			}
		});
	}
	
	/**
	 * The preference "doPushCount" holds the id of a push that has not been reported yet; "-1"
	 * marks it as done. Example: stored id "57" leads to one request with pushId=57, then the
	 * value becomes "-1" so the next launch sends nothing. It uses its own HttpRequestManager with
	 * a throwaway Handler, so the response is not processed here.
	 */
	public void reportPendingPush(){
		//获取上一次的push的报点，
		String pushId = AppUtils.getTrackPref(hostActivity,"doPushCount");
			
		if(AppUtils.isNonBlank(pushId) && !"-1".equals(pushId)){
			String url = AppConfig.openBaseUrl + AppConfig.recordCountPath+"clickType=1&pushId="+pushId;
			url = AppUtils.buildRequestUrl(url, 0);
		
			BootConfigParser parser = new BootConfigParser();
			RequestParams params = new RequestParams(hostActivity,url,parser,new Handler(),33);
			HttpRequestManager rm = new HttpRequestManager();
			rm.submit(params);
			AppUtils.putTrackPref(hostActivity, "doPushCount", "-1");
		}
	}
	
	/** 开奖日历 */
	private void loadGameCalendar() {
	  	// The calendar URL is built with the argument 90; the parser receives this activity so it
	  	// can deliver the result.
	  	String url = GameCalendarListBean.getCalendarURL(90);
			
		GameCalendarParser parser = new GameCalendarParser(this);
				
		RequestParams params = new RequestParams(this, url, parser, new Handler(), 7);
		
		netClient.submit(params);
	}
	
	/**
	 * setIntent replaces the stored intent so later getIntent calls, such as the forwardType check
	 * in onWindowFocusChanged, see the new extras; the push checker is created on demand in case
	 * onCreate did not build it.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		setIntent(intent);
		initNet();
		if(startupChecker==null)startupChecker = new PushHandler(this);
			
		startupChecker.checkPush();
	}
	
	/**
	 * Builds the page views and wires every desk control; the static header views are assigned
	 * here, so updateUserHeader and updateNewHdBadge fail if called before this method has run.
	 */
	private void initViews() {
		
		inflater = LayoutInflater.from(hostActivity);
		desktopDataSource = new LotterySortConfig(this);
		
		deskView = inflater.inflate(R.layout.aicai_lottery_desktop, null);
		
	    //设置登录的web页面展示登录状态
		loginView = new NewLoginUI(this,mainHandler);
		
		zxListView = new NZXListView(hostActivity, mainHandler);
		
    	// Page order is fixed: index 0 news, 1 desk, 2 login page. The login page is only added
    	// when already logged in; refreshLoginView keeps the list in step later.
    	pageViews = new ArrayList<View>();
    	
    	pageViews.add(zxListView);
    	pageViews.add(deskView);
    	
    	//登录加载user
    	if(AppUtils.isRespSuccess()){
    		pageViews.add(loginView);
    	}
    	
    	// Starts on the desk page; ViewPagerScroller sets the page-change animation to 800 ms.
    	pager = (ViewPager) findViewById(R.id.viewPager);
    	pager.setAdapter(pagerAdapter);
    	pager.setCurrentItem(1);
    	pager.setOnPageChangeListener(new DesktopPageListener());
    	ViewPagerScroller.setScrollDuration(pager, 800);
    	
    	
    	// The menu helper shares the desk's lottery data source and asks for the current terms at
    	// once; onResume asks again while its termBeans are still null.
    	menuHelper = new DesktopMenu(this);
		menuHelper.desktopController = desktopDataSource;
		
		menuHelper.requestCurrentTerms();
		
		// These header views are static fields, so the last created activity's views are the ones
		// the static methods update.
		pushButton = (Button) deskView.findViewById(R.id.btnIsPush);
		vipLevelView = (TextView) deskView.findViewById(R.id.topuservip0);
		userNameView = (TextView) deskView.findViewById(R.id.topusername);
		balanceView = (TextView) deskView.findViewById(R.id.topusermoney);
		newHdBadgeView = (TextView) deskView.findViewById(R.id.isHaveNewHd);

		scrollView	= (PullScrollView) deskView.findViewById(R.id.desk_scroll);
		deskView.findViewById(R.id.desk_szc).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						showDropdown(v, "szc");
					}
				});
		deskView.findViewById(R.id.desk_gpc).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						showDropdown(v, "gpc");
					}
				});
		deskView.findViewById(R.id.desk_jczq).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						AppUtils.startActivityByClass(hostActivity, JczqCenterUI.class);	
					}
				});
		deskView.findViewById(R.id.desk_bjdc).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						showDropdown(v, "bjdc");
					}
				});
		
		deskView.findViewById(R.id.btnGc).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						// The anchor string is not used by openPageWithLogin; only the login state
						// decides where the tap goes.
						openPageWithLogin("", UserQueryUI.class);
					}
				});
		deskView.findViewById(R.id.btnRl).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						openPage(ScoreCenterUI.class);
					}
				});

		
		deskView.findViewById(R.id.desk_jjzc).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						showDropdown(v, "jjzc");
					}
				});
		deskView.findViewById(R.id.desk_sfgg).setOnClickListener(
				new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						openPage(DcsfCenterUI.class);
					}
				});

		deskView.findViewById(R.id.desk_jclq).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						showDropdown(v, "jclq");
					}
				});
		deskView.findViewById(R.id.desk_sfc).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						showDropdown(v, "sfc");
					}
				});

		

		deskView.findViewById(R.id.desk_cz).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						openPageWithLogin("cz", ChargeCenterUI.class);
					}
				});
		deskView.findViewById(R.id.desk_tx).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						openPageWithLogin("tx", UserWithdrawalUI.class);
					}
				});

		deskView.findViewById(R.id.desk_lt).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						if(AppUtils.isRespSuccess()){
							if(AppUtils.isAndroid442()){
								// On devices matched by isAndroid442 the forum opens in the
								// external browser with the session id appended; otherwise it
								// opens inside WebviewUI.
								AppUtils.openUrlInBrowser(hostActivity,AppUtils.buildRequestUrl(AppConfig.bbsUrl, 1)+ AppConfig.sidParam + AppState.loginUser.getSessionId());
							}else{
								AppUtils.startActivityWithTwoExtras(hostActivity, AppConfig.bbsUrl, "url", "论坛", "uiName", WebviewUI.class);
							}
						}else{
							AppUtils.startActivityByClass(DesktopUI.this, ToucailoginWebviewUI.class);
						}
						
					}
				});
		deskView.findViewById(R.id.desk_kj2).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				openPage(KJListUI.class);
			}
		});

		deskView.findViewById(R.id.btnGg).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Resets the stored isPush flag to "0" before the notice list opens,
						// unless it is blank or already "0".
						String isPush=AppUtils.getTrackPref(hostActivity, "isPush");
						if(AppUtils.isNonBlank(isPush)&&!"0".equals(isPush)){
							AppUtils.putTrackPref(hostActivity, "isPush", "0");
						}
						openPage(NoticeUI.class);
	
					}
				});
		TextView btnAward = (TextView) deskView.findViewById(R.id.btnAward);
		btnAward.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				loginView.onVipTreeClick(DesktopUI.instance);
			}
		});
		deskView.findViewById(R.id.desk_hm).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						openPage(HMListUI.class);
					}
				});
		
		// Works as a toggle while logged in: when the text is the check-balance prompt, a login
		// refresh is requested through commonHandler to fetch the balance; when it shows an
		// amount, it is reset to the prompt, hiding the balance again.
		balanceView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(AppUtils.isRespSuccess()){
					if(balanceView.getText().equals(getString(R.string.aicai_lottery_lookYE))){
						Common common = new Common();
						common.refreshLogin(commonHandler, hostActivity);
					}else{
						balanceView.setText(getString(R.string.aicai_lottery_lookYE));
					}
				}
			}
		});
		
		// Logged out it opens the web login screen; logged in it jumps to page 2, which exists
		// only in that state.
		vipLevelView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				if(!AppUtils.isRespSuccess()){
					AppUtils.startActivityByClass(DesktopUI.this, ToucailoginWebviewUI.class);
				}else{
					pager.setCurrentItem(2);
				}
			}
		});
		
		
		/** 点击空白 取消按钮响应*/
		int[] nonStyledBtn = new int[]{
				R.id.desk_szc,R.id.desk_gpc,R.id.desk_jczq,R.id.desk_bjdc,
				R.id.desk_jclq,R.id.desk_sfc ,R.id.desk_hm,R.id.desk_jjzc,R.id.desk_sfgg};
		// The nine lottery tiles share one touch listener, while their click listeners are set
		// above.
		for(int i=0;i<nonStyledBtn.length;i++){
			View view = deskView.findViewById(nonStyledBtn[i]);
			view.setOnTouchListener(touchListener);
		}
		
		//初始化百度消息推送
		if(!AppUtils.getTrackPref(hostActivity, "aicaicreatbaidupush").equals("2")){
			// The push service is started unless the preference is "2"; a successful start stores
			// "1", and any exception is ignored so startup continues.
			try {
				PushManager.startWork(hostActivity, 0, "YOUR_BAIDU_PUSH_API_KEY");
				AppUtils.putTrackPref(hostActivity, "aicaicreatbaidupush","1");
			} catch (Exception e) {}
		}
		
		//右上 新活动图标
		updateNewHdBadge();
	}
	
	
	
	/**
	 * Reads the per-account preference written by the reward popup; anything other than "true",
	 * including no logged-in user, hides the badge.
	 */
	private static void updateNewHdBadge() {
		String isOpenNewHb =null;// 判断新用户是否打开红包
		if(AppState.loginUser!=null&&AppUtils.isNonBlank(AppState.loginUser.getAccount())){
			isOpenNewHb = AppUtils.getTrackPref(instance,AppState.loginUser.getAccount());
		}
		if("true".equals(isOpenNewHb)){
			newHdBadgeView.setVisibility(View.VISIBLE);
		}else{
			newHdBadgeView.setVisibility(View.GONE);
		}
	}
	/**
	 * Sizes are measured in a one-shot global layout listener because widths are 0 until the first
	 * layout pass; the listener removes itself so later layouts do not resize again.
	 */
	public void initDeskLayout(){
		final FrameLayout view = (FrameLayout) deskView.findViewById(R.id.desk_body);
		
		ViewTreeObserver observer = view.getViewTreeObserver();  
		observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
		    public void onGlobalLayout() {    
		        
		    	int leftCornerWidth = view.findViewById(R.id.desk_leftspace).getWidth();
		    	int leftOrightWidth = view.findViewById(R.id.btnGc).getWidth();

		    	// Example: a left space of 300 px and a btnGc width of 100 px give a right text
		    	// width of (300 - 100) / 2 = 100 px.
		    	int otherWidth = (leftCornerWidth -leftOrightWidth)/2;
		    	TextView rightText = (TextView)view.findViewById(R.id.rightTxt);
		    	rightText.setWidth(otherWidth);
		    	
		    	//高分辨率时调整各区域高度
		    	if(AppConfig.lowScreenWidth>=170 && (AppConfig.screenWidth > 480 || AppConfig.screenHeight > 800)){
		    		// Only on larger screens each row of desk_body2 gets a height from the first
		    		// row's width: 420 px wide gives 420 * 10 / 21 = 200 px, and rows 2 and 3 get
		    		// half, 100 px.
		    		LinearLayout body2 = (LinearLayout) deskView.findViewById(R.id.desk_body2);
		    		int childs = body2.getChildCount();
		    		int width =  body2.getChildAt(0).getWidth()*10/21;
		    		for(int i=0;i<childs;i++){
		    			if(i==2 || i==3 ){
		    				AppUtils.setViewHeight(body2.getChildAt(i), width/2);	
		    			}else{
		    				AppUtils.setViewHeight(body2.getChildAt(i), width);
		    			}
		    		}
		    	}
		    	view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		    }  
		});  
		
		// The controller is built with this activity and not kept in a field.
		DeskController worker = new DeskController(this);
		
		//开奖闹钟
		String alarmToLottery = AppUtils.getTrackPref(hostActivity,"ALARM_TO_LOTTERY");
		// Only three lottery codes open a bet screen; any other non-blank value is still cleared
		// below without navigating.
		if(AppUtils.isNonBlank(alarmToLottery)){
			if(LotteryCodes.DOUBLE_COLOR_BALL.equals(alarmToLottery)){
				AppUtils.navigateToLottery(hostActivity, LotteryCodes.DOUBLE_COLOR_BALL);
			}else if(LotteryCodes.DA_LE_TOU.equals(alarmToLottery)){
				AppUtils.navigateToLottery(hostActivity, LotteryCodes.DA_LE_TOU);
			}else if(LotteryCodes.SHENG_FU_CAI.equals(alarmToLottery)){
				AppUtils.navigateToLottery(hostActivity, LotteryCodes.SHENG_FU_CAI);
			}
			
			// The stored alarm lottery is cleared after it is read, so its bet screen opens once
			// per alarm.
			AppUtils.putTrackPref(hostActivity, "ALARM_TO_LOTTERY", "");
			
		}
		
		//自动登录
		loginView.autoLogin();
	}
	
	/**
	 * Opens the activity without a login check; openPageWithLogin adds the check.
	 */
	public void openPage(Class<?> cls){
		AppUtils.startActivityByClass(hostActivity,cls);
	}
		
	/** 刷新余额 */
	public void refreshBalance() {
		// Does nothing while logged out; otherwise it refreshes the user center and shows the
		// cached balance after a yuan sign.
		if(AppUtils.isRespSuccess()){
			if(loginView !=null){
				loginView.refreshUserCenter();
			}
		
			if(balanceView !=null){
				balanceView.setText("￥"+AppState.loginUser.getYuE());
			}
		}
	}
	/**
	 * Each return to the screen refreshes balance, login status and the badge, restarts the scroll
	 * view's auto-scroll with the desk view, and closes any dropdown left open when another screen
	 * was opened from it.
	 */
	@Override
	public void onResume() {
		super.onResume();
		refreshBalance();
		Common.refreshLoginStatus(balanceHandler, 2);
		updateNewHdBadge();
		if(menuHelper !=null){
			if(menuHelper.termBeans==null)menuHelper.requestTermInfo();
		}
		
		AppUtils.loadScreenMetrics(hostActivity);
		
		scrollView.initViews(deskView);
		scrollView.startAutoScroll();

		dismissDropdown();
	}
	
	
		//修改是否登录的图标
	public static void updateUserHeader()
	{
		//左上角用户信息
		if(AppUtils.isRespSuccess()){
			// The degree code is parsed and clamped to 1–7: "9" uses badge index 6, "0" uses index
			// 0, and a non-numeric code lands in the catch and also uses index 0.
			try {
				int baseRecordValInt = Integer.parseInt(AppState.loginUser.getDegreeCode());
				baseRecordValInt = baseRecordValInt > 7 ? 7 : baseRecordValInt;
				baseRecordValInt = baseRecordValInt < 1 ? 1 : baseRecordValInt;
				vipLevelView.setBackgroundResource(vipDrawables[baseRecordValInt-1]);
			} catch (Exception e) {
				vipLevelView.setBackgroundResource(vipDrawables[0]);
			}
			
			userNameView.setText(AppState.loginUser.getAccount());
			// This literal is the prompt text; the balance click handler compares against a string
			// resource to decide whether to fetch or hide.
			balanceView.setText("查看余额");
			balanceView.setVisibility(View.VISIBLE);

			if("1".equals(AppState.loginUser.getIstoptips())){
				showUserTopTips();
			}
		}else{
			vipLevelView.setBackgroundResource(vipDrawables[0]);
			userNameView.setText("未登录");
			balanceView.setText("");
			balanceView.setVisibility(View.INVISIBLE);
		}	
		updateNewHdBadge();
	}
	
	/**
	 * 投注中心
	 */
	public void topbtn_click(View v){
		// Page 2 is only present when logged in, so the logged-out case opens the web login screen
		// instead.
		if(AppUtils.isRespSuccess()){
			pager.setCurrentItem(2);
		}else{
			startActivity(new Intent(DesktopUI.this,ToucailoginWebviewUI.class));
		}
	}
	/**
	 * 切换到资讯页
	 */
	public void topzxbtn_click(View v){
		pager.setCurrentItem(0);
	}
	
	/**
	 * 活动
	 */
	public void tophdbtn_click(View v){
			// Turning the stored "true" into "false" is what hides the badge the next time
			// updateNewHdBadge runs.
			if(AppState.loginUser!=null&&AppUtils.isNonBlank(AppState.loginUser.getAccount())){
				//点击红包后就关闭他
				if("true".equals(AppUtils.getTrackPref(hostActivity, AppState.loginUser.getAccount()))){
					AppUtils.putTrackPref(hostActivity, AppState.loginUser.getAccount(), "false");
				}
			}
			AppUtils.startActivityByClass(this,UserHuodongUI.class);
	}
	

	/** 
	 * 有登录则打开对应页面 未登录则切换到登录web界面
	 */
	public void openPageWithLogin(String anchor, Class<?> cls) {
		if(AppUtils.isRespSuccess()){
			openPage(cls);
		}
		else{
			AppUtils.startActivityByClass(this, ToucailoginWebviewUI.class);
		}
	}
	
	/**
	 * Keeps the user from staying on page 2 while logged out and triggers lazy work when the side
	 * pages are shown.
	 */
	class DesktopPageListener implements OnPageChangeListener{

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

		@Override
		public void onPageSelected(int position) {
			//当前状态：1-中间，0-左边
			if(position==2){
				// A logged-out swipe to page 2 opens the web login screen and snaps the pager back
				// to the desk.
				if(!AppUtils.isRespSuccess()){
					AppUtils.startActivityByClass(DesktopUI.this, ToucailoginWebviewUI.class);
					DesktopUI.this.pager.setCurrentItem(1);
				} else {
					//已登录修改
					toggleLoginWebView();
				}
			}
			
			// Both side pages trigger activation; the news list also loads its first page on its
			// first visit.
			if(position==0||position==2){
				new ActivationManager(hostActivity).activate();
			}
			if(position==0 && zxListView != null){
				zxListView.loadFirstPageOnce();
			}
		}
		
	}

	
	/**
	 * These three types open their list upward from the tapped tile and skip the scroll check;
	 * every other type opens below the tile.
	 */
	public boolean isNoPopupType(String type) {
		return "sfc".equals(type) || "jjzc".equals(type) || "bjdc".equals(type);
	}
	
	/** 下拉 */
	public void showDropdown(final View view, final String type) {
		// The window position of the tile decides where the list opens. Upward types use the
		// tile's top; others use its bottom edge minus smallPadding plus 3 px.
		int[] l = new int[2];
		view.getLocationInWindow(l);
		int top = 0;
		if (isNoPopupType(type)) {
			top = l[1];
		} else {
			top = l[1] - AppConfig.smallPadding + view.getHeight() + 3;
		}
		boolean needScroll = false;

		// LotteryPopView.popHeight is static and set here before showDropdownAt reads it: 118 dp
		// for "sfc", 150 or 220 dp for the sports types depending on a screen height of at most
		// 800, otherwise 210 dp.
		if("sfc".equals(type)){
			LotteryPopView.popHeight = AppUtils.dpToPx(118);
		}else if("jczq".equals(type)||"bjdc".equals(type)
				||"jclq".equals(type)||"jjzc".equals(type)){
			if(AppConfig.screenHeight<=800){
				LotteryPopView.popHeight = AppUtils.dpToPx(150);
			}else{
				LotteryPopView.popHeight = AppUtils.dpToPx(220);
			}
		}else{
			LotteryPopView.popHeight = AppUtils.dpToPx(210);
		}
		
		if (!isNoPopupType(type)) {
			// Example: top 700, popHeight 210 and lowScreenHeight 800 give h = -110, so the desk
			// scrolls up 110 and the list opens at top 590.
			int h = AppConfig.lowScreenHeight - top - LotteryPopView.popHeight;
			if (h < 0) {
				needScroll = true;
				// 下拉框放不下时先向上滚动
				int dy = -h;
				scrollView.scrollBy(0, dy);
				top -= dy;
			}
		}
		// After a scroll the list is shown 200 ms later so it opens against the moved tile rather
		// than its old place.
		if(needScroll){
			final int scrolledTop = top;
			new Handler().postDelayed(new Runnable() {
				
				@Override
				public void run() {
					showDropdownAt(view, scrolledTop, type);
				}
			}, 200);
		}else{
			showDropdownAt(view, top, type);
		}
		
	}

	/**
	 * Builds a fresh dimmed background window and list window only when no dropdown is showing, so
	 * repeated taps do not stack windows. The dim window is shown first so the list sits above it,
	 * and the list's dismiss listener closes the dim window with it.
	 */
	public void showDropdownAt(View view, int top, final String type) {
		if(dropdownWindow == null || !dropdownWindow.isShowing()){
			try {
				czDownView = inflater.inflate(R.layout.aicai_lottery_desk_czdown, null);
				detailBgView = inflater.inflate(R.layout.aicai_lottery_bet_detail_bg, null);
				detailBgView.setBackgroundColor(getResources().getColor(R.color.aicai_lottery_bantouming3));
				dimWindow = new PopupWindow(detailBgView,
						LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
				dimWindow.showAtLocation(view, Gravity.LEFT|Gravity.TOP, 0, 0);
				dropdownWindow = new LotteryPopWindow(hostActivity);
				dropdownWindow.setContentAndSize(czDownView,
						LayoutParams.FILL_PARENT, LotteryPopView.popHeight);
				// Upward types get the second animation style and the slide-out flag; others get
				// the default style.
				if (isNoPopupType(type)) {
					dropdownWindow
							.setAnimationStyle(R.style.aicai_lottery_pop_czList_style2);
					// 彩种弹窗，是否支持散开动画
					dropdownWindow.useSlideOut = true;
				} else {
					dropdownWindow
							.setAnimationStyle(R.style.aicai_lottery_pop_czList_style);
				}
				lotteryPopView = (LotteryPopView) czDownView
						.findViewById(R.id.desk_czdownlotteryList);
				lotteryPopView.loadLotteries(desktopDataSource, type);
				lotteryPopView.setAdapter(lotteryPopView.new LotteryItemAdapter());
				dropdownWindow.setOnDismissListener(new OnDismissListener() {

					@Override
					public void onDismiss() {
						dimWindow.dismiss();
					}
				});

				if (isNoPopupType(type)) {
					// Anchoring the bottom edge at screenHeight - top puts the list's bottom at
					// the tile's top, so it grows upward; the other branch places the list's top
					// smallPadding below the computed top.
					dropdownWindow.showAtLocation(view, Gravity.LEFT
							| Gravity.BOTTOM, 0, AppConfig.screenHeight - top);
				} else {
					dropdownWindow.showAtLocation(view, Gravity.LEFT
							| Gravity.TOP, 0, AppConfig.smallPadding + top);
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Clearing the field after dismissing lets the next showDropdownAt build a new window.
	 */
	public void dismissDropdown() {
		if (dropdownWindow != null && dropdownWindow.isShowing()) {
			dropdownWindow.dismiss();
			dimWindow.dismiss();
			dropdownWindow = null;
		}
	}
	
	/**
	 * 点击MENU键事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// MENU toggles the popup menu; when opening, icon 0 is set to logout or login depending on
		// the login state.
		if (KeyEvent.KEYCODE_MENU == keyCode) {
			if (menuHelper.popupMenu != null && menuHelper.popupMenu.isShowing()) {
				menuHelper.popupMenu.dismiss();
				menuHelper.popupMenu = null;
			} else {
				if (AppUtils.isRespSuccess()) {
					menuHelper.menuIcons = DesktopMenu.loggedInMenuIcons;
					menuHelper.menuIcons[0] = R.drawable.aicai_lottery_zhuxiao;
				} else {
					menuHelper.menuIcons = DesktopMenu.loggedOutMenuIcons;
					menuHelper.menuIcons[0] = R.drawable.aicai_lottery_login;
				}
				menuHelper.createPopupMenu();
				
				menuHelper.popupMenu.showAtLocation(pager, Gravity.BOTTOM, 0, 0);
			}
		}
		/** 返回键：非首页先回首页，否则关闭弹窗或提示退出 */
		else if (KeyEvent.KEYCODE_BACK == keyCode) {
			// BACK first returns to the desk page. On the desk it closes, in turn, the menu, then
			// the dropdown, and only when neither is showing it asks to exit.
			if(pager.getCurrentItem()!= 1){
				pager.setCurrentItem(1);
			}else{
				if (menuHelper.popupMenu != null && menuHelper.popupMenu.isShowing()) {
					menuHelper.popupMenu.dismiss();
				} else if (dropdownWindow != null && dropdownWindow.isShowing()) {
					dismissDropdown();
				} else {
					showExitOrTipsDialog(0, "退出提示",
							getString(R.string.aicai_lottery_confirm_leave), null,
							null,null);
				}
				// The menu reference is cleared after any back press on the desk so the next MENU
				// press builds it again.
				menuHelper.popupMenu = null;
			}
			
		} 
		// Menu and back are consumed here; other keys reach the default handling.
		if (KeyEvent.KEYCODE_MENU == keyCode || KeyEvent.KEYCODE_BACK == keyCode) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/** 退出对话框
	 * state - 0 退出提示
	 * state - 1 活动提示

	 **/
	public void showExitOrTipsDialog(int state,String title,String message,String leftButtonText,String rightButtonText,final String url) {
		// State 0 is the exit prompt with cancel and exit buttons and ignores the button texts and
		// url; state 1 uses the given button texts and opens a trimmed, non-blank url in
		// WebviewUI. Any other state shows nothing.
		final CustomDialog dialog = new CustomDialog(this, R.style.aicai_lottery_custom_dialog);
		if(state==0){
			dialog.showTitleAndMessage(title, message);
			dialog.setLeftButton(getString(R.string.aicai_lottery_cancel), new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog.setRightButton(getString(R.string.aicai_lottery_exit), new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					exitApp();
				}
			});
			dialog.show();
		}else if(state==1){
			dialog.showTitleAndMessage(title, message);
			dialog.setLeftButton(leftButtonText, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog.setRightButton(rightButtonText, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					try {
						if(AppUtils.isNonBlank(url)){
							AppUtils.startActivityWithExtra(hostActivity, url.trim(), "url", WebviewUI.class);
						}
					} catch (Exception e) {}
				}
			});
			dialog.show();
		}
	}
	
	
	/**
	 * Shutdown order: caches and bitmaps are released, push flags cleared, the menu's refresh
	 * stopped, dropdown closed, files and cookies removed, every activity finished, the home-key
	 * receiver unregistered and nulled, then the process ends with System.exit(0).
	 */
	public void exitApp() {
		ImageCache.clearExpired();
		
		DeskController.recycleBitmaps();
		
		//清除用于判断是否push的标识位
		PushHandler.clearPushState(this);
		
		cleanup();
		
		if (menuHelper != null) {
			menuHelper.stopRefresh();
			menuHelper = null;
		}
		
		dismissDropdown();
		
		
		AppUtils.clearCacheFiles(this);
		AppUtils.clearCookies(getApplicationContext());
		AppUtils.finishAllActivities();
		finish();
		if(WholeApplication.homeKeyReceiver!=null){
			// 取消注册后，要设置为空
			getApplicationContext().unregisterReceiver(WholeApplication.homeKeyReceiver);
			WholeApplication.homeKeyReceiver = null;
		}
		
		System.exit(0);
	}
	
	/**
	 * Overlays a transparent window exactly over the given item; the transparent background lets a
	 * tap outside dismiss it.
	 */
	public void showItemYy(View v) {
		AppUtils.dismissPopup(itemYyWindow);
		int[] loc = new int[2];
		v.getLocationInWindow(loc);
		int itemHeight = v.getHeight();
		// The overlay is cut to the visible part: a 200 px item at y = 700 on an 800 px screen
		// gets 200 - 100 - 2 = 98 px.
		if(v.getHeight()+loc[1]>AppConfig.screenHeight){
			itemHeight = itemHeight - (v.getHeight()+loc[1] -AppConfig.screenHeight) - 2;
		}
		itemYyWindow = new PopupWindow(hostActivity);
		// 设置可点击外部取消
		itemYyWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
		itemYyWindow.setWidth(v.getWidth());
		itemYyWindow.setHeight(itemHeight);
		if (yyView == null) {
			yyView = inflater.inflate(R.layout.aicai_lottery_bet_detail_bg, null);
		}
		itemYyWindow.setContentView(yyView);
		itemYyWindow.showAtLocation(deskView, Gravity.LEFT|Gravity.TOP, loc[0], loc[1]);
	}
	
	/**
	 * Its result goes to extendSetHandler; other classes reach it through requestSettingsConfig.
	 */
	private void fetchSettingsConfig() {
		String url = BootConfigBean.getExtendSetUrl("30");
		ExtendInfoParser extendSetParser = new ExtendInfoParser();
		RequestParams params = new RequestParams(this, url, extendSetParser, extendSetHandler, 1);
		netClient.submit(params);
	}
	
	/**
	 * Sends the string built by ClientInfoBuilder to the client-info endpoint; the response goes
	 * to a throwaway Handler.
	 */
	private void reportClientInfo(){
		String clientInfo = new ClientInfoBuilder(this).buildClientInfo();
		RequestParams params = new RequestParams(this,
				AppConfig.openBaseUrl + "/support/clientinfo.do?",clientInfo,new BaseBeanXmlHandler(),new Handler(),2);
		netClient.submit(params);
	}
	
	/**
	 * The reply reaches upgradeHandler, which holds this activity and can call the upgrade methods
	 * below.
	 */
	private void loadUpgradeInfo(){
		RequestParams params = new RequestParams(this, UpgradeBean.getUpgradeURL(), null, upgradeHandler, 10);
		netClient.submit(params);
	}
	
	/**
	 * Returns early when the upgrade bean has no upgrated part; reading upgradeInfo itself
	 * requires it to have been set first.
	 */
	public void handleUpgrade(){
		if(upgradeInfo.upgrated == null){
			return;
		}
		String isUpdate = upgradeInfo.upgrated.isUpdate;
		//还原地址中的&amp;
		if(upgradeInfo.upgrated.updateUrl !=null){
			// Turns "&amp;" back into "&" so the download URL is usable.
			upgradeInfo.upgrated.updateUrl = upgradeInfo.upgrated.updateUrl.replace("&amp;", "&");
		}
		
		AppUtils.logInfo("updateUrl: "+upgradeInfo.upgrated.updateUrl);
   		// isUpdate "1" is an optional update: an already downloaded APK or a Wi-Fi connection both
   		// start the download call, otherwise a notification is shown with its two flags swapped.
   		// "2" shows the upgrade dialog. Setting isUpdate to "0" first makes a repeated call do
   		// nothing.
   		if("1".equals(isUpdate)){
			upgradeInfo.upgrated.isUpdate="0";
			
			if(AppUpgrade.isApkDownloaded(hostActivity, (upgradeInfo.upgrated.curVersion))){
				AppUtils.logInfo("已经有更新文件，提示安装");
				AppUpgrade.startDownload(hostActivity,(upgradeInfo.upgrated.curVersion),upgradeInfo.upgrated.updateUrl,1,0,updateTitle,updateContent);
			}else if(AppUpgrade.isWifiConnected(hostActivity)){
				AppUtils.logInfo("静默下载，提示安装");
				AppUpgrade.startDownload(hostActivity,(upgradeInfo.upgrated.curVersion),upgradeInfo.upgrated.updateUrl,1,0,updateTitle,updateContent);
			}else{
				AppUtils.logInfo("提示下载，静默弹出安装");
				AppUpgrade.showUpgradeNotification(hostActivity,(upgradeInfo.upgrated.curVersion),upgradeInfo.upgrated.updateUrl,0,1,updateTitle,updateContent);
			}
			
		}else if("2".equals(isUpdate)){
			upgradeInfo.upgrated.isUpdate="0";
			new ApkUpdater(instance).showUpdateDialog("版本升级", upgradeInfo.upgrated.feature, upgradeInfo.upgrated.updateUrl,upgradeInfo.upgrated.curVersion);
		}
	}
	
	/**
	 * Limits the optional update to once per day using the "VersionPrevTime" preference; with no
	 * stored time it reads 0, so the first check always passes.
	 */
	public void checkUpgradeInterval(){
		long time = 0l;
		SharedPreferences sharedPre = getSharedPreferences("acp_bootset", 0);
		if(sharedPre != null){
			// 距离上次的更新时间
			time = sharedPre.getLong("VersionPrevTime", 0);
		}
		
		if(upgradeInfo != null){
			// 检查时间间隔
			long nowTime = new Date().getTime();
	  	if(upgradeInfo.upgrated != null && "1".equals(upgradeInfo.upgrated.isUpdate)){
				// Whole days since the last check: 10 hours gives 0, so isUpdate becomes "0" and
				// handleUpgrade skips it; 30 hours gives 1 and the current time is stored.
				long ret = (nowTime - time) / 86400000L;
	  		if(ret < 1){
	  			upgradeInfo.upgrated.isUpdate="0";
	  		}else{
	  			saveVersionTime("VersionPrevTime",nowTime);
	  		}
			}else{
				// 清空下载目录
				AppUpgrade.deleteAllFiles(AppUpgrade.getUpgradeDir(this));
			}
		}
	}
	/**
	 * Shared by the upgrade and daily-popup checks; both write into the "acp_bootset" preferences
	 * with commit.
	 */
	public void saveVersionTime(String key, long time){
		SharedPreferences sharedPre = getSharedPreferences("acp_bootset", 0);
		if(sharedPre != null){
			Editor e = sharedPre.edit();
			e.putLong(key,time);
			e.commit();
		}
	}

	/**
	 * The header, side and middle config requests differ only by config key and trailing number;
	 * all three reply to infoHandler.
	 */
	public void loadHeaderConfig(){
		String url = BootConfigBean.getExtendSetUrl("26");
		ExtendInfoParser savedInfoParser = new ExtendInfoParser();
		RequestParams params = new RequestParams(this, url, savedInfoParser, infoHandler, 224);
		netClient.submit(params);
	}
	

	public void loadSideConfig(){
		String url = BootConfigBean.getExtendSetUrl("25");
		ExtendInfoParser savedInfoParser = new ExtendInfoParser();
		RequestParams params = new RequestParams(this, url, savedInfoParser, infoHandler, 225);
		netClient.submit(params);
	}

	private void loadMidConfig(){
		String url = BootConfigBean.getExtendSetUrl("32");
		ExtendInfoParser savedInfoParser = new ExtendInfoParser();
		RequestParams params = new RequestParams(this, url, savedInfoParser, infoHandler, 226);
		netClient.submit(params);
	}
	
	
	/** 公告信息接口，提示窗口 */
	public void loadTipsDialog(String lottery,int what){
		// The tips URL is built with "1" and the lottery code; onCreate passes "0" for the home
		// page.
		String url = InfoTipsDialogBean.getTipsDialogURL("1",lottery);
		InfoTipsDialogParser tipsDialogParser = new InfoTipsDialogParser();
		RequestParams params = new RequestParams(this, url,tipsDialogParser, infoHandler, what);
		netClient.submit(params);
	}
	
	/**
	 * Shows the tips dialog at most once per 24 hours using "TangChuanTime"; the time is saved
	 * before the dialog shows.
	 */
	public void checkDailyTangChuan(){
		long time = 0l;
		SharedPreferences sharedPre = getSharedPreferences("acp_bootset", 0);
		if(sharedPre != null){
			// 距离上次的弹窗时间
			time = sharedPre.getLong("TangChuanTime", 0);
		}
			long nowTime = new Date().getTime();
			long ret = (nowTime - time) / 86400000L;
	  	if(ret >= 1){
	  		saveVersionTime("TangChuanTime",nowTime);
	  		showTipsDialog();
	  	}
	}
	
	/**
	 * Shows the tips dialog only when the pushed value differs from the stored "usertoptips"
	 * value, storing the new value first so the same value never shows twice.
	 */
	public void checkUserTopTips(String pushtips){
		if(!AppUtils.getTrackPref(DesktopUI.instance, "usertoptips").equals(pushtips)){
			AppUtils.putTrackPref(DesktopUI.instance, "usertoptips",pushtips);
			showTipsDialog();
		}
	}
	
	/**
	 * Reads tipsDialogBean, so the bean must have been stored through setTipsDialogBean before
	 * this runs.
	 */
	public void showTipsDialog(){
		showExitOrTipsDialog(1,tipsDialogBean.getWtitle(),tipsDialogBean.getWcontent(), getString(R.string.aicai_lottery_Cancel),tipsDialogBean.getWrightMsg(),tipsDialogBean.getwUrl());
	}
	
	/** 第三方登录回调 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 0 with RESULT_OK and a ThirdAccountBean starts a third-party login,
		// using the static openId on NewLoginUI.
		if(data != null && resultCode==RESULT_OK && requestCode==0){
			ThirdAccountBean bean = (ThirdAccountBean)data.getSerializableExtra("list_item");
			if(bean!=null){
				loginView.requestThirdLogin(NewLoginUI.openId ,bean.getThirdType());
			}
		}
		// Every result is also passed to the SSO handler when one exists.
		if (NewLoginUI.ssoHandler != null) {
			NewLoginUI.ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}
	/** 上报开奖推送设置，只执行一次 */
	private void initBaiduPush() {
		// Runs once per install: the preference is set to "1" before the request, so a failed
		// request is not retried on later launches.
		if(AppUtils.getTrackPref(hostActivity, "setkaijiangbaidupush").equals("1"))
		{
			return;
		}
		try {
			AppUtils.putTrackPref(hostActivity, "setkaijiangbaidupush", "1");
			
			// Registers the stored push user and channel ids for draw notifications of
			// DOUBLE_COLOR_BALL.
			String setjiajiangURL = BootConfigBean.getsetjiajiangpushURL(true, AppUtils.getTrackPref(hostActivity,"baiduuserid"),AppUtils.getTrackPref(hostActivity,"baiduchannelid"),LotteryCodes.DOUBLE_COLOR_BALL);
			RequestParams aics = new RequestParams(this,setjiajiangURL, new BaseBeanXmlHandler(),new Handler(),52);
			netClient.submit(aics);
		} catch (Exception e) {}
	
	}
	
	private static void showUserTopTips() {}
	
	/**
	 * Adds or removes the login page to match the login state, with the contains checks preventing
	 * duplicates, then tells the adapter so the pager's page count follows.
	 */
	public void refreshLoginView(){
		if(AppUtils.isRespSuccess()){
			if(!pageViews.contains(loginView)){
				pageViews.add(loginView);
			}
		}else{
			if(pageViews.contains(loginView)){
				pageViews.remove(loginView);
			}
		}
		loginView.updateLayoutVisibility();
		pagerAdapter.notifyDataSetChanged();
	}
}
