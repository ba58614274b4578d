/*
 * Builds and runs a lottery betting screen as an ActivityGroup. initView inflates the shared
 * layout and picks the title, bottom bar and term (draw period) controls by lotteryType, then
 * wires every click handler. The betting content itself runs as a child activity placed into
 * contentContainer by startSubActivity. The clear and bet buttons cast that child to BetSubJjcUI
 * when isSportsLottery is true and to BetSubUI otherwise. Play-type choice is shared state: the
 * parallel vectors playTypeNames and playTypeCodes, indexed by selectPlayTypePositon, set
 * playType, and each change ends in the onSelectionChanged hook. Requests go through a lazily
 * created HttpRequestManager and report to handler; releaseResources or onDestroy cancel them and
 * remove this screen from AppState.activities.
 */
package com.garreno.android.ui.bet;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garreno.android.data.bet.DisableBean;
import com.garreno.android.ui.DesktopUI;
import com.garreno.android.ui.bet.x115.trend.X115TrendPullDownView;
import com.garreno.android.ui.control.CommonPopControl;
import com.garreno.android.ui.control.CustomDialog;
import com.garreno.android.ui.control.Gd11x5TermControl;
import com.garreno.android.ui.control.bet.BetCfmBottomControl;
import com.garreno.android.ui.control.bet.CenterBottomControl;
import com.garreno.android.ui.control.bet.CenterTermControl;
import com.garreno.android.ui.control.bet.CenterTitleControl;
import com.garreno.android.ui.desk.Desk2x1UI;
import com.garreno.android.ui.desk.DeskLc2x1UI;
import com.garreno.android.ui.hm.HMListUI;
import com.garreno.android.ui.trend.dlt.DltTrendUI;
import com.garreno.android.ui.trend.ssq.SsqTrendUI;
import com.garreno.android.ui.zx.WebviewUI;
import com.baidu.mobstat.StatService;
import com.toucai.main.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import unnamed.ActivationManager;
import unnamed.AppConfig;
import unnamed.AppState;
import unnamed.AppUtils;
import unnamed.BetCenterHandler;
import unnamed.BetRightListAdapter;
import unnamed.DisableBeanHandler;
import unnamed.LotteryCodes;
import unnamed.LotterySortConfig;
import unnamed.RequestParams;
import unnamed.HttpRequestManager;

/**
 * 投注中心 -- 彩种的页面，里面包含所有投注的彩种页面
 */
public class BetCenterUI extends ActivityGroup {		
	/**
	 * Holds the betting content; toggleRightList scrolls it sideways by scrollOffset to make room
	 * for the right list, and hideRightList scrolls it back to 0.
	 */
	public View bodyView;
    /**
     * The side function list; GONE means hidden. Its adapter is only built on the first
     * toggleRightList call.
     */
    public ListView rightListView;
    /**
     * Hidden while the right list is open and shown again when the list closes.
     */
    public X115TrendPullDownView trendPullDownView;
    public CenterTitleControl titleControl;
    public CenterBottomControl bottomControl;
    public GridView gridView;
    public ViewGroup contentContainer;
    /**
     * Static, so all instances share it; initView replaces it with a new control on the 11x5
     * branch and with the layout's control on every other branch.
     */
    public static CenterTermControl centerTermControl;
    public LinearLayout termLayout;
    /**
     * Static; only the 11x5 branch (new control) and the fast-lottery branch (layout control) of
     * initView assign it, and other branches leave it unchanged. onPause stops its polling.
     */
    public static Gd11x5TermControl gd11x5TermCtl;
    
    /**
     * Stays null until the first toggleRightList; after that the list rows are fixed for the life
     * of the screen.
     */
    public BetRightListAdapter listAdapter;
    /**
     * Extra rows appended after the buildRightListData rows; they only appear if set before the
     * first toggleRightList call.
     */
    public List<HashMap<String, Object>> rightListData;
    
    /**
     * 请求队列的引用
     */
    public HttpRequestManager requestQueue;
    /**
     * Static root view, replaced each time initView inflates the layout.
     */
    public static View contentView = null;
    
    /**
     * Preference key under which returnToDesktop saves the football playType; the next key saves
     * isSgkc as "1" or "0".
     */
    public final String JCZQ_PLAYTYPE_KEY = "JCZQ_PLAYTYPE_KEY";
    public final String JCZQ_DANGUAN_PLAYTYPE_KEY = "JCZQ_DANGUAN_PLAYTYPE_KEY";
    
    /**
     * 当前彩种
     */
    public String lotteryType;
    
    /**
     * 当前玩法
     */
    public String playType;
        
    /**
     * Kept by updateSelectionState: true when at least one selected count is above zero.
     */
    public boolean hasSelection = false;
    
    
    /**
     * Set in initView and handed to BetRightListAdapter when the right list is first built.
     */
    public LayoutInflater layoutInflater; 
    
    
    /**
     * Starts true so the first onResume after creation only clears it and skips refreshContent;
     * later resumes refresh fast lotteries.
     */
    public boolean skipRefresh = true;
    
    /**
     * Hidden for sports types and for 11x5 types.
     */
    public TextView termLineText;
    
    /**
     * Tag of the child activity last started by startSubActivity.
     */
    public String currentActivityTag;
    
    /**
     * Set lazily in startSubActivity; the clear and bet handlers use it directly, so
     * startSubActivity must have run before those buttons are tapped.
     */
    public LocalActivityManager localActivityManager;
	
    /**
     * Horizontal shift of bodyView while the right list is open, set in initView to 70/160 of
     * AppConfig.lowScreenWidth, e.g. width 480 gives 480 * 70 / 160 = 210.
     */
    public int scrollOffset = 0;
    
    /**
     * 当前上下文
     */
    public Activity activity;   
    
    /**
     * disablePlayBean.disConList is what showDisableNotice scans for paused play types.
     */
    public DisableBean disableConBean;
    public DisableBean disablePlayBean; 
    /**
     * Cleared by loadDisablePlay before the request is sent; showDisableNotice does nothing while
     * it is false.
     */
    public boolean disablePlayLoaded = false;
    /**
     * Maps a play type to a string of paused play names; showDisableNotice looks it up by
     * playType.
     */
    public Map<String,String> disableMap = null;
    
    /**
     * 竞彩的option参数
     */
    public Vector<String> playTypeNames = new Vector<String>();
    /**
     * Parallel to playTypeNames: the same index gives the name and the code of one play type,
     * because initPlayTypes appends both in the same order.
     */
    public Vector<String> playTypeCodes = new Vector<String>();    
    /**
     * Index into both vectors for the current play type; initPlayTypes sets it from playType and
     * popup selections update it.
     */
    public int selectPlayTypePositon = 0;
    /**
     * Stops a second popup from opening while one is shown; each popup's dismiss listener clears
     * it.
     */
    public boolean isPlayTypePopViewOpen = false;
    /**
     * Set when a football entry at index 10 or later has a code starting with "407"; it adds
     * "(单关)" to the title and is saved by returnToDesktop.
     */
    public boolean isSgkc = false;
    
    /** 异步请求数据后的handler */
    public Handler handler = new BetCenterHandler(this);
    
    /**
     * Builds the screen for lotteryType and returns the inflated root. For sports types, playType
     * is read by showJjcNotice before any branch here sets it, so it keeps whatever value was
     * assigned before the call. All controls must be found before setupClickListeners runs near
     * the end.
     */
    @SuppressWarnings("deprecation")
	public View initView(final String lotteryType,String title) {
    	// Android requires window features to be requested before setContentView and throws
    	// otherwise.
    	this.requestWindowFeature(Window.FEATURE_NO_TITLE);    
        contentView = LayoutInflater.from(this).inflate(R.layout.aicai_lottery_bet_center, null);
         this.setContentView(contentView);
         activity=this;
         // Created before the term controls below, which take the queue for their requests.
         requestQueue= getRequestQueue();
        this.lotteryType=lotteryType;                
        
        //页面初始化
        termLineText=(TextView)findViewById(R.id.downtermline);               
                
        contentContainer = (ViewGroup) findViewById(R.id.container);  
        
        titleControl = (CenterTitleControl) findViewById(R.id.titleCtl);
        
        termLayout = (LinearLayout)findViewById(R.id.termLayout);
        
        trendPullDownView = (X115TrendPullDownView)findViewById(R.id.pulldownView);
        
        bottomControl=(CenterBottomControl) findViewById(R.id.bottomCtl); 
        // Sports types get initBottom with false plus a notice for the current playType; all other
        // types get initBottom with true.
        if(isSportsLottery()){
        	bottomControl.initBottom(lotteryType,false);
        	bottomControl.showJjcNotice(lotteryType, playType);
        }else{
        	bottomControl.initBottom(lotteryType,true);
        }
        
        //页面标题栏图标和点击事件处理
        if(isSportsLottery()){       					 
        	// Fills the play-type vectors and picks selectPlayTypePositon from playType before the
        	// title is built.
        	initPlayTypes();
			termLineText.setVisibility(View.GONE);
 
		// SHENG_FU_GUO_GUAN forces its own code as playType with a fixed title, the two champion
		// bets use lotteryType as playType, and other sports types keep the incoming playType.
		if (lotteryType.equals(LotteryCodes.SHENG_FU_GUO_GUAN)) {
			playType = LotteryCodes.SHENG_FU_GUO_GUAN;
			titleControl.addJjcTitle("胜负过关", lotteryType);
		}else if(LotteryCodes.EURO_CHAMPION_BET.equals(lotteryType)||LotteryCodes.WORLD_CUP_CHAMPION_BET.equals(lotteryType)){
			playType = lotteryType;
			titleControl.addJjcTitle(title, lotteryType);
		}else{		
		    titleControl.addJjcTitle(title, lotteryType);
		}
		   // Lets a subclass load content for the initial play type.
		   onSelectionChanged();
        }else if(AppUtils.isK3Lottery(lotteryType)){
        	titleControl.addK3Title(title);
        }else if(LotteryCodes.DOUBLE_COLOR_BALL.equals(lotteryType)){
         	titleControl.addSsqTitle(title,activity,SsqTrendUI.class);   
          	initPlayTypes();
			onSelectionChanged();
        }else if(LotteryCodes.DA_LE_TOU.equals(lotteryType)){
         	titleControl.addSsqTitle(title,activity,DltTrendUI.class);  
          	initPlayTypes();
			onSelectionChanged();
        }else if (LotteryCodes.LOTTERY_CODE_08.equals(lotteryType)) {
			titleControl.addSsqTcTitle(title);
			initPlayTypes();
			onSelectionChanged();
		}else{
         	titleControl.addBetTitle(title);
        }
        
        //期次是否为11选5
        if(AppUtils.is115Lottery(lotteryType)){
        	// For 11x5 types the layout's own term controls are hidden, and two controls built in
        	// code are placed side by side in termLayout with weights 1.0 and 0.8.
        	termLayout.setVisibility(View.VISIBLE);
        	termLineText.setVisibility(View.GONE);
        	titleControl.jianImage.setVisibility(View.VISIBLE);
        	findViewById(R.id.termCtl).setVisibility(View.GONE);
        	findViewById(R.id.gdx115_term).setVisibility(View.GONE);
            // Replaces the static reference, so every other instance now sees this control too.
            centerTermControl = new CenterTermControl(this);
            centerTermControl.showGpc11x5TermView(lotteryType,requestQueue);
            centerTermControl.requestTermHistory(requestQueue, lotteryType, lotteryType);
            
            gd11x5TermCtl = new Gd11x5TermControl(this);
            LinearLayout.LayoutParams termCtlParams = new LinearLayout.LayoutParams(
    				LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT,1.0f);
    		termCtlParams.gravity = Gravity.CENTER;
    		
    		termLayout.addView(gd11x5TermCtl, termCtlParams);
    		
    		LinearLayout.LayoutParams centerCtlParams = new LinearLayout.LayoutParams(
    				LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT,0.8f);
    		centerCtlParams.gravity = Gravity.CENTER;
    		
    		termLayout.addView(centerTermControl, centerCtlParams);
        }else{
            centerTermControl = (CenterTermControl) findViewById(R.id.termCtl);            
            //期次段初始化
            if(LotteryCodes.XIN_SHI_SHI_CAI.equals(lotteryType)||LotteryCodes.SHI_SHI_CAI.equals(lotteryType)||AppUtils.isK3Lottery(lotteryType)){
            	// XIN_SHI_SHI_CAI, SHI_SHI_CAI and K3 types use the fast term view and show the
            	// layout's gdx115_term control.
            	centerTermControl.showGpcTermView(lotteryType,requestQueue);
            	centerTermControl.requestTermHistory(requestQueue, lotteryType, lotteryType);
            	gd11x5TermCtl = (Gd11x5TermControl)findViewById(R.id.gdx115_term);
                gd11x5TermCtl.setVisibility(View.VISIBLE);
            }else if(isSportsLottery()){
            	// Sports types show no term control at all.
            	centerTermControl.setVisibility(View.GONE);
            }else{
            	// For LOTTERY_CODE_08 the history request follows the current play type:
            	// LOTTERY_CODE_08 asks for DOUBLE_COLOR_BALL, LOTTERY_CODE_16 asks for DA_LE_TOU,
            	// and any other value sends no request.
            	if(LotteryCodes.LOTTERY_CODE_08.equals(lotteryType)){
                	centerTermControl.showTermView(lotteryType);  
                	if (playType.equals(LotteryCodes.LOTTERY_CODE_08)) {
                		centerTermControl.requestTermHistory(requestQueue,
								LotteryCodes.DOUBLE_COLOR_BALL,
								null);
					} else  if (playType.equals(LotteryCodes.LOTTERY_CODE_16)){     
						centerTermControl.requestTermHistory(requestQueue,
								LotteryCodes.DA_LE_TOU,
								null);
					}
            	}else{
                	// Every remaining type shows the standard term view and asks for its own
                	// history, with null as the third argument.
                	centerTermControl.showTermView(lotteryType);  
                	centerTermControl.requestTermHistory(requestQueue,lotteryType,null);
            	}
            }
        }

        
        //投注内容区子页面处理,动画中使用
        bodyView=(View)findViewById(R.id.bodyView);
        
        //列表区,进行显示和隐藏设置
        rightListView = (ListView)findViewById(R.id.listRight);
        
        //根据屏幕宽度设置右边功能列表的宽度
        scrollOffset = AppConfig.lowScreenWidth * 70 / 160;
        
        //布局
        layoutInflater = LayoutInflater.from(activity);  
        
        //特定彩种的布局调整
        if (LotteryCodes.FC_3D.equals(lotteryType) || LotteryCodes.PAI_LIE_3.equals(lotteryType)
        		|| LotteryCodes.XIN_SHI_SHI_CAI.equals(lotteryType) 
        		|| LotteryCodes.SHI_SHI_CAI.equals(lotteryType)
        		|| LotteryCodes.LAN_CAI.equals(lotteryType)) {
        	// Subclass hook that only these five types trigger.
        	prepareSpecialLayout();
        }
        
        // Must follow the lookups above, since the listeners read titleControl, bottomControl and
        // bodyView.
        setupClickListeners();
        
		AppUtils.showAlertAndMaybeFinish(activity, lotteryType);
        
        // Registered here and removed again in releaseResources or onDestroy.
        AppState.activities.add(this);
		return contentView;  

    }

    /**
     * 处理点击按钮回调
     */
    public void setupClickListeners() {
  		
    	//返回按钮事件
        titleControl.backButton.setOnClickListener(new View.OnClickListener() {
        	// Leaving through the back button goes through returnToDesktop, which saves the
        	// football choice and releases resources.
        	@Override
        	public void onClick(View v) {
                BetCenterUI.this.returnToDesktop();
            }
        });

        //右边列表事件 || 提示
        titleControl.rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// For LOTTERY_CODE_08 the right button shows a closable purchase-rules dialog
            	// instead of the side list.
            	if(lotteryType.equals(LotteryCodes.LOTTERY_CODE_08)){
            		CustomDialog dialog = new CustomDialog(activity, R.style.aicai_lottery_custom_dialog);
    	      		dialog.showClosableMessage("彩票套餐购买说明", "1、会员享受本次购买的彩票套餐双倍财富值优惠；\n2、购买彩票套餐后不可撤销；\n3、每用户可购买多个或多份套餐；\n" +
    	      				"4、彩票套餐发起成功后，将会获得双倍财富值,其返还方式为：发起成功立返总方案金额1倍财富值，剩余财富值按期返还。(注:彩金部分不赠送财富值)");
    	      		dialog.show();
            	}else{
            		toggleRightList();
            	}
            }
        });
        
        //双色球、大乐透玩法选择
        if (LotteryCodes.DOUBLE_COLOR_BALL.equals(lotteryType)
				|| LotteryCodes.DA_LE_TOU.equals(lotteryType))
		{
			// Title tap opens the play-type popup for DOUBLE_COLOR_BALL and DA_LE_TOU. A cached
			// entry under the lottery's key gives two columns; otherwise three columns, with the
			// flag variant used when a currentTermMap entry exists.
			titleControl.titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                	// The guard flag is set before the popup is built, so repeated taps cannot
                	// stack popups.
                	if(isPlayTypePopViewOpen == false){
                		isPlayTypePopViewOpen = true;
                		titleControl.jianImage.setBackgroundResource(R.drawable.aicai_lottery_score_arrow_up);
        				final CommonPopControl popview = new CommonPopControl(activity);
        			
        				// The cachedNumbersMap checks come first, so a cached entry wins over any
        				// currentTermMap entry; this matches initPlayTypes, which then offers only
        				// two play types.
        				if (LotteryCodes.DOUBLE_COLOR_BALL.equals(lotteryType) && AppConfig.cachedNumbersMap.get("10009") != null) 
        				{
        					popview.showVectorPopup(playTypeNames, 2, selectPlayTypePositon);
        				}
        				else if (LotteryCodes.DA_LE_TOU.equals(lotteryType) && AppConfig.cachedNumbersMap.get("10011") != null) 
        				{
        					popview.showVectorPopup(playTypeNames, 2, selectPlayTypePositon);
        				}
        				else if (LotteryCodes.DOUBLE_COLOR_BALL.equals(lotteryType) && AppConfig.currentTermMap.get("10009") != null)
						{
        					// The flag is true only when iconStatus is "0" and smallIcon equals
        					// LotterySortConfig.sfcTag; every other combination passes false.
        					if (AppConfig.currentTermMap.get("10009").iconStatus.equals("0")
        						&& LotterySortConfig.sfcTag.equals(AppConfig.currentTermMap.get("10009").smallIcon))
                        	{
        						popview.showVectorPopupWithFlag(playTypeNames, 3, selectPlayTypePositon, true);
                        	}
        					else
        					{
        						popview.showVectorPopupWithFlag(playTypeNames, 3, selectPlayTypePositon, false);
                        	}
						}
        				else if (LotteryCodes.DA_LE_TOU.equals(lotteryType) && AppConfig.currentTermMap.get("10011") != null)
						{
        					if (AppConfig.currentTermMap.get("10011").iconStatus.equals("0")
        							&& LotterySortConfig.sfcTag.equals(AppConfig.currentTermMap.get("10011").smallIcon))
                        	{
        						popview.showVectorPopupWithFlag(playTypeNames, 3, selectPlayTypePositon, true);
                        	}
        					else
        					{
        						popview.showVectorPopupWithFlag(playTypeNames, 3, selectPlayTypePositon, false);
                        	}
						}
        				else
        				{
        					popview.showVectorPopup(playTypeNames, 3, selectPlayTypePositon);
				            
        				}

    					// 取得PopView显示位置信息
    					int[] location = new int[2];
    					v.getLocationInWindow(location);

    					//显示PopView
    					popview.showAsDropDown(v);

    					//关闭时恢复箭头
    					popview.setOnDismissListener(new PopupWindow.OnDismissListener() 
    					{
    		                @Override
    		                public void onDismiss()
    		                {
    		                	isPlayTypePopViewOpen = false;
    		                	titleControl.jianImage.setBackgroundResource(R.drawable.aicai_lottery_score_arrow_down);
    		                }
    		            });

    					//选中菜单项响应事件
    					popview.setItemSelectedListener(new CommonPopControl.ItemSelectedListener()
    					{
    						@Override
    						public void onItemSelected(int index, String item)
    						{
    							// A selection updates the index, then playType from the same
    							// index, then the title as the lottery's PLAY_TYPE_NAMES entry,
    							// "-" and the item name (e.g. name plus "-胆拖"), and finally calls
    							// onSelectionChanged.
    							selectPlayTypePositon = index;
    							//关闭pop界面
    							popview.dismiss();
    							playType = playTypeCodes.get(selectPlayTypePositon);
								String result = playTypeNames
										.get(selectPlayTypePositon);
								titleControl.titleText.setText((String) LotteryCodes.PLAY_TYPE_NAMES
										.get(lotteryType)
										+ "-" + result);           			                			
    		                	onSelectionChanged();
    						}
    					});
                	}
                }
            });
		}	
        
        if (LotteryCodes.LOTTERY_CODE_08.equals(lotteryType)) {
			// LOTTERY_CODE_08 is not a sports type and differs from the two lotteries above, so
			// this listener never competes with another title listener.
			titleControl.titleView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(isPlayTypePopViewOpen == false){
                		isPlayTypePopViewOpen = true;
                		titleControl.jianImage.setBackgroundResource(R.drawable.aicai_lottery_score_arrow_up);
        				final CommonPopControl popview = new CommonPopControl(activity); 
        				// Always two columns here.
        				popview.showVectorPopup(playTypeNames, 2, selectPlayTypePositon);
					
        				// 取得PopView显示位置信息
        				int[] location = new int[2];
        				v.getLocationInWindow(location);

        				//显示PopView
        				popview.showAsDropDown(v);

        				//关闭时恢复箭头
        				popview.setOnDismissListener(new PopupWindow.OnDismissListener() 
        				{
        					@Override
        					public void onDismiss()
        					{
        						isPlayTypePopViewOpen = false;
        						titleControl.jianImage.setBackgroundResource(R.drawable.aicai_lottery_score_arrow_down);
                            }
                        });

        				//选中菜单项响应事件
        				popview.setItemSelectedListener(new CommonPopControl.ItemSelectedListener()
        				{
        					@Override
        					public void onItemSelected(int index, String item)
        					{
        						selectPlayTypePositon = index;
        						//关闭pop界面
        						popview.dismiss();
        						playType = playTypeCodes.get(selectPlayTypePositon);
        						String result = playTypeNames
										.get(selectPlayTypePositon);
        						// Unlike the branch above, the title becomes the item name alone,
        						// e.g. "追号套餐-大乐透".
        						titleControl.titleText.setText(result);
        						onSelectionChanged();
        					}
        				});
					}
				}
			});
		}
        
        //竞技彩玩法选择
		if (isSportsLottery()) 
		{
			// Sports title tap; SHENG_FU_GUO_GUAN has a fixed play type, so the handler returns
			// before any popup is built.
			titleControl.titleView.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{				
					if (lotteryType.equals(LotteryCodes.SHENG_FU_GUO_GUAN)) 
					{
						return;
					} 
					if (isPlayTypePopViewOpen == false) 
					{
						isPlayTypePopViewOpen = true;
						// Sports popups use the title_up and title_down arrows instead of the
						// score arrows used above.
						titleControl.jianImage.setBackgroundResource(R.drawable.aicai_lottery_title_up);
						final CommonPopControl popview = new CommonPopControl(activity);
						// Set before the show calls below so the popup uses the sports style.
						popview.popStyle = 1;

										
						// The football list is split by position: 0–7 form passNames, 8–9
						// otherNames, and 10 onward singleNames. At least 10 names are needed, or
						// subList throws.
						if (lotteryType.equals(LotteryCodes.JING_CAI_ZU_QIU)) 
						{				
							String[] passNames = playTypeNames.subList(0, 8)
									.toArray(new String[0]);
							String[] otherNames = playTypeNames.subList(8, 10)
									.toArray(new String[0]);
							String[] singleNames = playTypeNames.size() > 10 ? playTypeNames
									.subList(10, playTypeNames.size()).toArray(
											new String[0])
											: new String[0];
							popview.showJczqPopup(passNames, singleNames,otherNames, 3, selectPlayTypePositon,LotteryCodes.JING_CAI_ZU_QIU);
						} 		 
						else if(lotteryType.equals(LotteryCodes.LAN_CAI))
						{
							// Basketball is split the same way with smaller bounds: 0–4 pass, 5
							// other, 6 onward single, so it needs at least 6 names.
							String[] passNames = playTypeNames.subList(0, 5).toArray(
									new String[0]);
							String[] otherNames = playTypeNames.subList(5, 6).toArray(
									new String[0]);
							String[] singleNames = playTypeNames.size() > 6 ? playTypeNames
									.subList(6, playTypeNames.size()).toArray(
											new String[0])
									: new String[0];
							popview.showJczqPopup(passNames, singleNames, otherNames, 3,
									selectPlayTypePositon,LotteryCodes.LAN_CAI);
						}
						else 
						{
							// Other sports types get a plain three-column list.
							popview.showVectorPopup(playTypeNames,
									3, selectPlayTypePositon);
						}

						// 取得PopView显示位置信息
						int[] location = new int[2];
						v.getLocationInWindow(location);

						//显示PopView
						popview.showAsDropDown(v);

						//关闭时恢复箭头
						popview.setOnDismissListener(new PopupWindow.OnDismissListener() {
									@Override
									public void onDismiss() {
										isPlayTypePopViewOpen = false;
										titleControl.jianImage.setBackgroundResource(R.drawable.aicai_lottery_title_down);
									}
								});

						//选中菜单项响应事件
						popview.setItemSelectedListener(new CommonPopControl.ItemSelectedListener() {
							@Override
							public void onItemSelected(int index, String item) 
							{
								// Football indexes 8 and 9 are shortcuts to other screens: 8 opens
								// Desk2x1UI and logs a StatService event, 9 opens HMListUI with an
								// extra. The popup closes and the play type stays unchanged.
								if (lotteryType.equals(LotteryCodes.JING_CAI_ZU_QIU)&& index > 7 && index < 10)                  
								{
									if (index == 8) {
										AppUtils.startActivityByClass(BetCenterUI.this, Desk2x1UI.class);
										StatService.onEvent(activity,"JCZQ2X1001", "竞足二串一弹窗玩法");
									} else if (index == 9) {
										AppUtils.startActivityWithExtra(BetCenterUI.this, lotteryType, HMListUI.extraFrom,HMListUI.class);
									}
									popview.dismiss();

									return;
								}
								
								// Football entries at index 10 or later whose code does not start
								// with "407" open WebviewUI, passing the code and the name with
								// the keys "url" and "uiName". Codes starting with "407" stay here
								// as single-match play and set isSgkc. Any non-football choice
								// clears isSgkc.
								if (lotteryType.equals(LotteryCodes.JING_CAI_ZU_QIU)&& index >= 10)
								{
									if(!playTypeCodes.get(index).startsWith("407")){
										AppUtils.startActivityWithTwoExtras(BetCenterUI.this, playTypeCodes.get(index), "url",playTypeNames.get(index),"uiName", WebviewUI.class);
										popview.dismiss();
										return;
									}else{
										isSgkc = true;
									}
								}else{
									isSgkc = false;
								}
								
								// Basketball index 5 opens DeskLc2x1UI and logs an event instead
								// of changing the play type.
								if (lotteryType.equals(LotteryCodes.LAN_CAI)&& index == 5)                  
								{
										AppUtils.startActivityByClass(BetCenterUI.this, DeskLc2x1UI.class);
										StatService.onEvent(activity,"JCLQ2X11001", "竞彩篮球二串一弹窗玩法");
										popview.dismiss();
										return;
								}
								
								//篮彩中非406开头的玩法进入网页详情页
								if (lotteryType.equals(LotteryCodes.LAN_CAI)&& index > 5
										&& !playTypeCodes.get(index).startsWith("406"))
								{
									AppUtils.startActivityWithTwoExtras(BetCenterUI.this, playTypeCodes.get(index), "url",playTypeNames.get(index),"uiName", WebviewUI.class);
									popview.dismiss();
									return;
								}
								
								// Only selections that reach this point change the play type.
								// Champion codes switch lotteryType to the chosen code and title
								// it "冠军投注-" plus the name. LOTTERY_CODE_46 and 47 switch
								// lotteryType to SHENG_FU_CAI or REN_XUAN_9, so later checks use
								// the new type.
								selectPlayTypePositon = index;
	                			playType = playTypeCodes.get(selectPlayTypePositon);
	                			if(LotteryCodes.EURO_CHAMPION_BET.equals(playType)||LotteryCodes.WORLD_CUP_CHAMPION_BET.equals(playType)){
	                				titleControl.titleText.setText("冠军投注-"+playTypeNames.get(selectPlayTypePositon));
	                				lotteryType=playType;
	                			}else{
									if (playType.equals(LotteryCodes.LOTTERY_CODE_46)) {
										lotteryType = LotteryCodes.SHENG_FU_CAI;
		                			} else if (playType.equals(LotteryCodes.LOTTERY_CODE_47)) {
		                				lotteryType = LotteryCodes.REN_XUAN_9;
		                			}		                			
		                			String result = playTypeNames
											.get(selectPlayTypePositon);
		                			// Example: a name "胜平负(固赔)" with isSgkc true becomes
		                			// "胜平负(单关)"; with isSgkc false it becomes "胜平负".
		                			if (lotteryType.equals(LotteryCodes.JING_CAI_ZU_QIU)) 
		                			{
		                				result = result.replace("(固赔)", "");
		                				result += isSgkc ? "(单关)" : "";
		                			}			                			
		                			titleControl.titleText.setText(result);
			        			}
	                			if(bottomControl != null)
	        					{
	                				bottomControl.showJjcNotice(lotteryType, playType);
	        					}
	                			
	                			// Clears the picks the current child made under the old play type
	                			// before onSelectionChanged loads the new one.
	                			BetSubJjcUI activity = (BetSubJjcUI) getLocalActivityManager().getCurrentActivity();
	                			if (activity != null) 
	                			{			                				
	                				activity.resetSelection();
	                			}
								onSelectionChanged();
							}
						});
					}
				}
			});
		}
		
        //清空按钮事件
        bottomControl.clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {            	
            	// The cast follows isSportsLottery, so the child started through startSubActivity
            	// must be a BetSubJjcUI for sports types and a BetSubUI otherwise.
            	if(isSportsLottery()){
            		BetSubJjcUI activity = (BetSubJjcUI)localActivityManager.getCurrentActivity();
            		activity.resetSelection();
            	}else{
            		BetSubUI activity = (BetSubUI)localActivityManager.getCurrentActivity();
            		activity.resetAllPanels();
            	}
            }
        });
        
        //投注按钮事件
        bottomControl.betButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// Sports types go to confirmation only when checkMinSelection returns null; other
            	// types call onBetChanged and resetDelayed only when getPlayType returns null.
            	if(isSportsLottery()){
            		BetSubJjcUI activity = (BetSubJjcUI)localActivityManager.getCurrentActivity();
            		if(activity.checkMinSelection()==null){
            			activity.goToConfirm();
            		}
            	}else{
            		BetSubUI activity = (BetSubUI)localActivityManager.getCurrentActivity();
            		if(activity.getPlayType()==null){
            			activity.onBetChanged();
            			activity.resetDelayed();
            		}
            	}
            }
        });
        
        //隐藏右边列表,即点击投注内容区时 
 		bodyView.setOnClickListener(new View.OnClickListener() {
 			@Override
 			public void onClick(View v) {
 				// A tap on the betting area closes the side list if it is open.
 				hideRightList();
 			}
 		});
        
        
    }
    
    /**
     * 显示或隐藏右边的功能列表
     */
    public void toggleRightList() { 	
    	if (rightListView != null) 
    	{    		
    		// Built once: rows from buildRightListData come first, then any rows in rightListData.
    		if (listAdapter == null) 
    		{	
    			List<HashMap<String, Object>> tempList = buildRightListData();
    			if (rightListData != null) 
    			{
       				tempList.addAll(rightListData);
    			}
    			listAdapter = new BetRightListAdapter(this, layoutInflater, tempList);
        		rightListView.setAdapter(listAdapter);
    		}
    		
        	// Opening hides the trend view, shifts bodyView by scrollOffset, shows the list and
        	// raises it above the body.
        	if (rightListView.getVisibility() == View.GONE) 
        	{
        		if(trendPullDownView != null)
				{
					trendPullDownView.setVisibility(View.GONE);
				}
        		bodyView.scrollTo(scrollOffset, 0);
       			rightListView.setVisibility(View.VISIBLE);
       			rightListView.bringToFront();
        	}
        	else 
        	{ 
        		hideRightList(); 
        	}
        }    
	}
	
	/**
	 * 
	 * 隐藏右边列表
	 */
	public void hideRightList() { 
		// Does nothing unless the list is visible; it undoes each step of the opening branch in
		// toggleRightList.
		if (rightListView != null && rightListView.getVisibility() == View.VISIBLE) 	{
		    if(trendPullDownView != null)
		    {
		        trendPullDownView.setVisibility(View.VISIBLE);
		    }
			rightListView.setVisibility(View.GONE); 
        	bodyView.scrollTo(0, 0);
        	bodyView.bringToFront();
       } 
	}
	
	/**
	 * 投注项改变时触发，交由子类分别进行处理
	 */
	public void onSelectionChanged() {
	}
	
	
	/**
     * 建立右边列表的数据
     * 
     * @return 右边列表的数据
     */
    public List<HashMap<String, Object>> buildRightListData() {
    	// Sports types get two rows, each with a two-line label under "txtName" and a target class
    	// under "toCalss"; every other type gets null.
    	List<HashMap<String, Object>> data=null;
    	if(isSportsLottery()){
    		data = new ArrayList<HashMap<String,Object>>();
    		HashMap<String,Object> hmItem = new HashMap<String,Object>();
        	hmItem.put("txtName", "参与\n合买");
        	hmItem.put("toCalss", HMListUI.class);
        	data.add(hmItem);
 
        	HashMap<String,Object> playInfoItem = new HashMap<String,Object>();
        	playInfoItem.put("txtName", "玩法\n介绍");
        	playInfoItem.put("toCalss", PlayInfoUI.class);
        	data.add(playInfoItem);
        }

        return data;
    }
    
    
    /**
	 * 暂停时停止高频彩期次轮询
	 */
	@Override
	public void onPause() {
		super.onPause();
		
		// Polling stops only for fast lotteries that have a term control; nothing here restarts
		// it, and onResume calls refreshContent for those types instead.
		if (AppUtils.isFastLottery(lotteryType)) {
			if(gd11x5TermCtl != null)
			{
				gd11x5TermCtl.stopPolling();
			}
		}
	}
	
	
	/**
	 * 请求停盘配置信息
	 */
	public void loadDisableConfig() {
		// Goes through getRequestQueue, so a queue nulled by releaseResources is created again.
		String url = DisableBean.getDisableConURL(lotteryType);
		getRequestQueue().submit(new RequestParams(this,url,new DisableBeanHandler(),handler,1));
	}
	
	
	/**
	 * 请求停售玩法信息
	 */
	public void loadDisablePlay() {
		// Cleared before sending so showDisableNotice ignores old data until the new reply is
		// handled.
		disablePlayLoaded=false;
		String url = DisableBean.getDisablePlayURL(lotteryType);		
		getRequestQueue().submit(new RequestParams(this,url,new DisableBeanHandler(),handler,2));
	}
	

	/**
	 * Hook left empty for subclasses.
	 */
	public void onDisableConfigLoaded() {
	}	

	
	/**
	 * 检查当前彩种的玩法是否停盘
	 */
	public void showDisableNotice() {
		// Runs only when the paused-play data has loaded and disableMap has a non-blank entry for
		// playType. The entry is matched by substring against each paused item name, and the break
		// means at most one dialog appears. initPlayTypeNames fills XianHaoUI.playTypeNames before
		// the display name is read.
		if(disablePlayLoaded && disableMap!=null && AppUtils.isNonBlank(disableMap.get(playType))){
			XianHaoUI.initPlayTypeNames();
			String disablePlay = disableMap.get(playType);
			for(DisableBean.DisConItem item : disablePlayBean.disConList){
				if(disablePlay.contains(item.name)){
					String name = (String) XianHaoUI.playTypeNames.get(item.name);
					String message="您好，"+name+"玩法暂停销售，请您选择其他玩法进行投注。";
					AppUtils.showMessageDialog(activity, "提示", message);
					break;
				}
			}
		}		
	}

    /**
     * 在某一展开的View容器里面控制子界面的Activity对象，根据其tag编号进行切换子页面
     * 
     * @param tag
     *            Activity标记
     * @param activityClass
     *            子Activity类
     */
    public void startSubActivity(String tag, Class<?> activityClass,String extriName, String extra) {
        // Only one child runs at a time: old views and activities are removed before the new child
        // starts, then its decor view fills contentContainer.
        currentActivityTag = tag;
        if(localActivityManager==null){
        	localActivityManager = getLocalActivityManager();
        }
        contentContainer.removeAllViews();
        // Destroys every previous child, so its state is lost on each switch.
        localActivityManager.removeAllActivities();
        localActivityManager.startActivity(tag, buildIntent(activityClass,extriName,extra));
        Window window = localActivityManager.getActivity(tag).getWindow();
        View decorView = window.getDecorView();
        contentContainer.addView(decorView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
    }
    
    
    
    /**
     * 建立Intent
     * 
     * @param intentClass
     *            子Activity类
     * @return 创建的Intent对象
     */
    public Intent buildIntent(final Class<?> intentClass,String name, String extra) {
        // The extra is added only when both the name and the value are non-null; otherwise the
        // intent carries none.
        Intent intent = new Intent(this, intentClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if(name!=null&&extra!=null){
        intent.putExtra(name,extra);
        }
        return intent;
    }
    
 
    /**
     * 更新当前所选的号码个数
     * 
     * @param selectedNumber
     *            所选号码的个数组
     */
    public void updateSelectionState(int[] selectedNumber) {
        // Stops at the first count above zero, e.g. {0, 2, 0} sets true at index 1. Null, empty or
        // all-zero input sets false.
        if (selectedNumber != null && selectedNumber.length > 0) {
            for (int i = 0; i < selectedNumber.length; i++) {
                if (selectedNumber[i] > 0) {
                    hasSelection = true;
                    return;
                }
            }
        }        
        hasSelection = false;
    }
    
    
    /**
     * 是否竞技彩
     * 
     * @return
     */
    public boolean isSportsLottery() {
		 // Champion bets and SHENG_FU_GUO_GUAN count as sports types here, which selects the
		 // sports branches in initView and in both bottom buttons.
		 return LotteryCodes.JING_CAI_ZU_QIU.equals(lotteryType)||
		        LotteryCodes.BEIJING_SINGLE.equals(lotteryType)||
		        LotteryCodes.LAN_CAI.equals(lotteryType)||
		        LotteryCodes.SHENG_FU_CAI.equals(lotteryType)||
		        LotteryCodes.REN_XUAN_9.equals(lotteryType)||
		        LotteryCodes.EURO_CHAMPION_BET.equals(lotteryType)||
		        LotteryCodes.SHENG_FU_GUO_GUAN.equals(lotteryType)||
		        LotteryCodes.WORLD_CUP_CHAMPION_BET.equals(lotteryType)||
		        LotteryCodes.EURO_CHAMPION_BET.equals(lotteryType);
	}
	
	
	/**
	 * 返回到大厅界面(桌面)
	 */
	public void returnToDesktop(){
		
		//記錄用戶上次選擇的玩法
		if(LotteryCodes.JING_CAI_ZU_QIU.equals(lotteryType)){
			// Saves the football play type and single-match flag so they can be read back on a
			// later visit.
			AppUtils.putTrackPref(BetCenterUI.this, JCZQ_PLAYTYPE_KEY, playType);			
			AppUtils.putTrackPref(BetCenterUI.this, JCZQ_DANGUAN_PLAYTYPE_KEY, isSgkc?"1":"0");
		}
		
		// The desktop is started before resources are released; this method does not call finish.
		AppUtils.startActivityByClass(BetCenterUI.this, DesktopUI.class);
		releaseResources();
	}

	
	
	/**
	 * 返回键直接返回桌面，菜单键切换右边列表
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back and menu are always reported as handled; other keys go to the default handling.
		boolean handled = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {				
			returnToDesktop();
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			toggleRightList();
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}
	
	

	/**
     * 释放彩种详细界面所有的资源包括请求队列和已选项容器
     */
    public void releaseResources(){
    	// The queue is cancelled and nulled; a later getRequestQueue call creates a new one.
    	if(requestQueue!=null){
    		requestQueue.cancelAll();
    		requestQueue=null;
    	}
        // These containers are static and shared with the selection and confirmation screens, so
        // leaving here also empties them there.
        BetSubJjcUI.selectedBets.clear();
        BetSubJjcUI.selectedKeys.clear();
        BetConfirmUI.betList.clear();
        BetCfmBottomControl.resetDefaults();
        AppState.activities.remove(this);
    }
    
	
	/**
	 * Lazily creates the queue on first use or after it was released.
	 */
	public  HttpRequestManager getRequestQueue(){
		if(requestQueue==null){
			requestQueue= new HttpRequestManager();
		}
		return requestQueue;
	}

    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, before any subclass code that follows the super call.
        new ActivationManager(this).activate();
    }
    
    @Override
    protected void onDestroy() {
    	// Repeats the cleanup from releaseResources so requests stop and the registration goes
    	// away even when the screen closes without returnToDesktop.
    	if(requestQueue!=null){
    		requestQueue.cancelAll();
    		requestQueue=null;
    	}
    	AppState.activities.remove(this);
    	super.onDestroy();
    }
    
    
    /**
     * 根据彩种编号获取标题，默认返回null
     */
    public String resolveTitle(String title){
    	// Subclasses override this; the default returns null.
    	return null;
    }
    
    /**
     * 特定彩种的布局调整，交由子类处理
     */
    public void prepareSpecialLayout(){
    }
    
	
	/**
	 * Hook for subclasses, called by onResume for fast lotteries on every resume except the first.
	 */
	public void refreshContent() {

	}

	@Override
	public void onResume() {
		super.onResume();
		// The first resume only clears the flag; later ones refresh fast lotteries.
		if(skipRefresh){
			skipRefresh=false;
		}else{
			if (AppUtils.isFastLottery(lotteryType)) {
				refreshContent();
			}
		}
		
		//加载停盘信息
		if(LotteryCodes.FC_3D.equals(lotteryType)||LotteryCodes.PAI_LIE_3.equals(lotteryType)||LotteryCodes.PAI_LIE_5.equals(lotteryType)){
			// FC_3D, PAI_LIE_3 and PAI_LIE_5 request the stop-sale config on every resume.
			loadDisableConfig();
		}	
	}
	

	public void initPlayTypes(){
		// Appends to the vectors without clearing them, so it expects them empty; each branch adds
		// names and codes in the same order.
		if(lotteryType.equals(LotteryCodes.BEIJING_SINGLE)){  //北京单场玩法
			playTypeCodes.add(LotteryCodes.BJ_RANG_QIU_SPF);  //让球胜平负				
			playTypeCodes.add(LotteryCodes.BJ_QUAN_CHANG_BI_FEN);  //全场比分
			playTypeCodes.add(LotteryCodes.BJ_SHANG_XIA_DAN_SHUANG);  //上下单双			
			playTypeCodes.add(LotteryCodes.BJ_ZONG_JIN);  //总进球
			playTypeCodes.add(LotteryCodes.LOTTERY_CODE_02); //半全场
			
			playTypeNames.add("让球胜平负");
			playTypeNames.add("全场比分");
			playTypeNames.add("上下单双");
			playTypeNames.add("总进球");
			playTypeNames.add("半全场");
		} else if(lotteryType.equals(LotteryCodes.SHENG_FU_CAI) || lotteryType.equals(LotteryCodes.REN_XUAN_9)) {
			playTypeCodes.add(LotteryCodes.LOTTERY_CODE_46); //胜负彩
			playTypeCodes.add(LotteryCodes.LOTTERY_CODE_47); //任选9
			
			playTypeNames.add("胜负彩");
			playTypeNames.add("任选9场");
		} else if (lotteryType.equals(LotteryCodes.WORLD_CUP_CHAMPION_BET)) {
			playTypeCodes.add(LotteryCodes.WORLD_CUP_CHAMPION_BET); // 冠军投注-世界杯
			playTypeCodes.add(LotteryCodes.EURO_CHAMPION_BET); // 冠军投注-欧冠杯
			
			playTypeNames.add("世界杯");
			playTypeNames.add("欧冠杯");
		} else if (lotteryType.equals(LotteryCodes.DOUBLE_COLOR_BALL)) {
			// With a cached entry under "10009" the LOTTERY_CODE_08 option is left out, giving two
			// entries; the title popup uses two columns in the same case.
			if(AppConfig.cachedNumbersMap.get("10009") != null){
				playTypeCodes.add(LotteryCodes.LOTTERY_CODE_05); //双色球-标准
				playTypeCodes.add(LotteryCodes.LOTTERY_CODE_06); //双色球-胆拖
				
				playTypeNames.add("标准");
				playTypeNames.add("胆拖");
			}else{
				playTypeCodes.add(LotteryCodes.LOTTERY_CODE_05); //双色球-标准
				playTypeCodes.add(LotteryCodes.LOTTERY_CODE_06); //双色球-胆拖
				playTypeCodes.add(LotteryCodes.LOTTERY_CODE_08); //双色球-追号套餐
				
				playTypeNames.add("标准");
				playTypeNames.add("胆拖");
				playTypeNames.add("追号套餐");
			}
		} else if (lotteryType.equals(LotteryCodes.DA_LE_TOU)) {
			// Same rule for DA_LE_TOU with key "10011" and LOTTERY_CODE_16.
			if(AppConfig.cachedNumbersMap.get("10011") != null){
				playTypeCodes.add(LotteryCodes.LOTTERY_CODE_13); //大乐透-标准
				playTypeCodes.add(LotteryCodes.LOTTERY_CODE_14); //大乐透-胆拖
				
				playTypeNames.add("标准");
				playTypeNames.add("胆拖");
			}else{
				playTypeCodes.add(LotteryCodes.LOTTERY_CODE_13); //大乐透-标准
				playTypeCodes.add(LotteryCodes.LOTTERY_CODE_14); //大乐透-胆拖
				playTypeCodes.add(LotteryCodes.LOTTERY_CODE_16); //大乐透-追号套餐
				
				playTypeNames.add("标准");
				playTypeNames.add("胆拖");
				playTypeNames.add("追号套餐");
			}
		}else if (lotteryType.equals(LotteryCodes.LOTTERY_CODE_08)){ //追号套餐
			playTypeCodes.add(LotteryCodes.LOTTERY_CODE_08); //双色球
			playTypeCodes.add(LotteryCodes.LOTTERY_CODE_16); //大乐透
			
			playTypeNames.add("追号套餐-双色球");
			playTypeNames.add("追号套餐-大乐透");
		}
		
		//找到之前选择的玩法的位置,默认位置为0
		int len = playTypeCodes.size();
		// The first code equal to playType wins. If playType is null or not listed,
		// selectPlayTypePositon keeps its previous value, which starts at 0.
		for(int i=0; i<len; i++){
			if(playTypeCodes.get(i).equals(playType)){
				this.selectPlayTypePositon = i;
				break;
			}
		}
	}
	

}
