/*
 * Runs the lottery play selection. It builds the parallel play code and name lists, works out the
 * current play and single-game flag, sets up the center screen's views, and starts the
 * sub-activity for the chosen play. In single-game mode it sets awaitingRefresh and starts
 * pollThread before loading the lottery list, so the view is built only when the list callback
 * calls refreshView. Otherwise refreshView runs at once, and the callback only rebuilds the lists
 * with server items. Static accessors expose private refresh state to classes that are handed the
 * instance.
 */
package com.garreno.android.ui.bet.jczq;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garreno.android.data.bet.LotteryListitemBean;
import com.garreno.android.ui.bet.BetCenterUI;
import com.garreno.android.ui.bet.x115.trend.X115TrendPullDownView;
import com.garreno.android.ui.control.bet.CenterBottomControl;
import com.garreno.android.ui.control.bet.CenterTermControl;
import com.garreno.android.ui.control.bet.CenterTitleControl;
import com.toucai.main.R;

import unnamed.AppConfig;
import unnamed.AppState;
import unnamed.AppUtils;
import unnamed.CountdownThread;
import unnamed.JczqRefreshHandler;
import unnamed.LotteryCodes;
import unnamed.LotteryListLoader;

public class JczqCenterUI extends BetCenterUI {
    /**
     * True while building the view waits for the lottery list. refreshView clears it, and the list
     * callback checks it to choose between refreshView and initPlayTypes.
     */
    private boolean awaitingRefresh = false;
    /**
     * Changed only through incrementRefreshCount and read through getRefreshCount.
     */
    private int refreshCount = 0;
    /**
     * Created with the field but started only in single-game mode in initView. A Thread can be
     * started once, so initView must not run twice with isSgkc set.
     */
    private Thread pollThread = new CountdownThread(this);
    private Handler uiHandler = new JczqRefreshHandler(this);
    /**
     * Set by the list callback; while it is null, initPlayTypes adds no server items.
     */
    private LotteryListitemBean lotteryBean;

    /**
     * These static accessors take the instance explicitly so other classes can read or change
     * private state. setAwaitingRefresh returns the value it assigned, and incrementRefreshCount
     * returns the new count, so a count of 0 becomes 1 and 1 is returned.
     */
    public static boolean isAwaitingRefresh(JczqCenterUI self){
        return self.awaitingRefresh;
    }

    public static boolean setAwaitingRefresh(JczqCenterUI self,boolean refresh){
        return self.awaitingRefresh = refresh;
    }

    public static void reloadView(JczqCenterUI self){
        self.refreshView();
    }

    public static int getRefreshCount(JczqCenterUI self){
        return self.refreshCount;
    }

    public static int incrementRefreshCount(JczqCenterUI self){
        return ++self.refreshCount;
    }

    public static Handler getUiHandler(JczqCenterUI self){
        return self.uiHandler;
    }

    public void onCreate(Bundle bundle){
        super.onCreate(bundle);
        // Fill the play lists first. resolveTitle indexes the lists by selectPlayTypePositon and
        // also sets playType and isSgkc, which initView then reads, so the lists are filled again
        // once playType is known (single-game mode checks lotteryType) and the title is built from
        // that position.
        initPlayTypes();
        resolveTitle(null);
        lotteryType = LotteryCodes.JING_CAI_ZU_QIU;
        initPlayTypes();
        initView(LotteryCodes.JING_CAI_ZU_QIU,resolveTitle(playType));
    }

    public View initView(String lotteryName,String title){
        // Must come before setContentView, because Android rejects window features requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        contentView = LayoutInflater.from(this).inflate(R.layout.aicai_lottery_bet_center,null);
        setContentView(contentView);
        activity = this;
        requestQueue = getRequestQueue();
        lotteryType = lotteryName;
        termLineText = (TextView)findViewById(R.id.downtermline);
        contentContainer = (ViewGroup)findViewById(R.id.container);
        titleControl = (CenterTitleControl)findViewById(R.id.titleCtl);
        titleControl.addJjcTitle(title,lotteryName);
        termLayout = (LinearLayout)findViewById(R.id.termLayout);
        trendPullDownView = (X115TrendPullDownView)findViewById(R.id.pulldownView);
        bottomControl = ((CenterBottomControl)findViewById(R.id.bottomCtl));
        bottomControl.initBottom(lotteryName,false);
        centerTermControl = ((CenterTermControl)findViewById(R.id.termCtl));
        centerTermControl.setVisibility(View.GONE);
        bodyView = findViewById(R.id.bodyView);
        rightListView = ((ListView)findViewById(R.id.listRight));
        // Integer math multiplies first, so a lowScreenWidth of 480 gives 33600 / 160 = 210.
        scrollOffset = AppConfig.lowScreenWidth * 70 / 160;
        layoutInflater = LayoutInflater.from(activity);
        setupClickListeners();
        AppUtils.showAlertAndMaybeFinish(activity, lotteryName);
        AppState.activities.add(this);
        // Single-game mode defers refreshView until the list callback arrives. Otherwise the view
        // is refreshed now, and the later callback only rebuilds the lists.
        if(isSgkc){
            awaitingRefresh = true;
            pollThread.start();
            loadLotteryInfo();
        } else {
            refreshView();
            loadLotteryInfo();
        }
        return contentView;
    }

    private void loadLotteryInfo() {
        new LotteryListLoader(this,lotteryType).load(new LotteryListLoader.LotteryListCallback() {
            @Override
            public void onLotteryListLoaded(LotteryListitemBean bean) {
                // Stored before either branch, so the initPlayTypes run reached from here includes
                // the server items.
                lotteryBean = bean;
                if(JczqCenterUI.isAwaitingRefresh(JczqCenterUI.this)){
                    JczqCenterUI.reloadView(JczqCenterUI.this);
                } else {
                    JczqCenterUI.this.initPlayTypes();
                }
            }
        });

    }

    private void refreshView(){
        // Cleared first so that any later list callback takes the initPlayTypes branch instead of
        // rebuilding the view.
        awaitingRefresh = false;
        // The lists must exist before resolveTitle reads names by selectPlayTypePositon.
        initPlayTypes();
        String title = resolveTitle(playType);
        titleControl.titleText.setText(title);
        bottomControl.showJjcNotice(lotteryType,playType);
        // Starts the sub-activity that matches playType.
        onSelectionChanged();
    }

    /**
     * playType comes from the argument if non-blank, else the intent's SUB_TYPE, else the stored
     * preference, else JC_SPF_RANG_QIU. The intent path only ever sets isSgkc to true, while
     * the preference path sets it either way. With isSgkc, "半全场" becomes "半全场(单关)".
     */
    public String resolveTitle(String playType) {
        if(AppUtils.isNonBlank(playType)){
            this.playType = playType;
        } else {
            if(AppUtils.isNonBlank( getIntent().getStringExtra("SUB_TYPE"))){
                playType = this.playType = getIntent().getStringExtra("SUB_TYPE");
                String isDanGuan = getIntent().getStringExtra("isDanGuan");
                if( "1".equals(isDanGuan)){
                    isSgkc = true;
                }
            } else {
                playType = this.playType = AppUtils.getTrackPref(this,"JCZQ_PLAYTYPE_KEY");
                if(!AppUtils.isNonBlank(this.playType)){
                    playType = this.playType = LotteryCodes.JC_SPF_RANG_QIU;
                }
                String danguan = AppUtils.getTrackPref(this,"JCZQ_DANGUAN_PLAYTYPE_KEY");
                isSgkc = "1".equals(danguan);
            }
        }
        String playName;
        if(AppUtils.isNonBlank(playType)){
            // The name comes from selectPlayTypePositon, which initPlayTypes sets, not from
            // playType itself. After initPlayTypes has run in single-game mode with playType
            // JC_BAN_QUAN_CHANG, the position is 15 and the result is "半全场(单关)".
            playName = playTypeNames.get(selectPlayTypePositon);
            if(playTypeCodes.get(selectPlayTypePositon).equals(LotteryCodes.JC_QUAN_CHANG_BI_FEN)){
                playName = "全场比分";
            }
        } else {
            this.playType = LotteryCodes.JC_SPF_RANG_QIU;
            playName = "胜平负/让球";
        }
        playName += (isSgkc ? "(单关)" : "");
        return playName;
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        try {
            // On the first focus gain, "1" is stored before titleView is clicked, so later focus
            // changes skip the click while the stored value stays "1".
            String playShowValue = AppUtils.getTrackPref(this,"JCZQ_FIRST");
            if(!"1".equals(playShowValue)){
                AppUtils.putTrackPref(this, "JCZQ_FIRST", "1");
                if(titleControl.titleView != null){
                    titleControl.titleView.performClick();
                }
            }
        } catch(Exception ex){
        }
    }

    /**
     * playTypeCodes and playTypeNames stay parallel. Indices 0 to 9 are the normal plays, 10 to 15
     * repeat six of them for single-game mode, and server items follow from 16. A repeated code is
     * found first below 10. If playType is in neither list, selectPlayTypePositon keeps its old value.
     */
    public void initPlayTypes() {
        playTypeNames.clear();
        playTypeCodes.clear();
        playTypeCodes.add(LotteryCodes.JC_SPF_RANG_QIU); // playFormat
        playTypeCodes.add(LotteryCodes.JC_SHENG_PING_FU);
        playTypeCodes.add(LotteryCodes.JC_RANG_QIU_SPF);
        playTypeCodes.add(LotteryCodes.JC_QUAN_CHANG_BI_FEN);
        playTypeCodes.add(LotteryCodes.JC_ZONG_JIN_QIU);
        playTypeCodes.add(LotteryCodes.JC_BAN_QUAN_CHANG);
        playTypeCodes.add(LotteryCodes.JC_ER_XUAN_YI);
        playTypeCodes.add(LotteryCodes.JC_HUN_HE_GUO_GUAN);
        playTypeCodes.add("jczq2x1Tc");
        playTypeCodes.add("jczqHm");
        //单关playFormat
        playTypeCodes.add(LotteryCodes.JC_SPF_RANG_QIU);
        playTypeCodes.add(LotteryCodes.JC_SHENG_PING_FU);
        playTypeCodes.add(LotteryCodes.JC_RANG_QIU_SPF);
        playTypeCodes.add(LotteryCodes.JC_QUAN_CHANG_BI_FEN);
        playTypeCodes.add(LotteryCodes.JC_ZONG_JIN_QIU);
        playTypeCodes.add(LotteryCodes.JC_BAN_QUAN_CHANG);
        //playFormat value
        playTypeNames.add("胜平负/让球");
        playTypeNames.add("胜平负");
        playTypeNames.add("让球胜平负");
        playTypeNames.add("全场比分");
        playTypeNames.add("总进球");
        playTypeNames.add("半全场");
        playTypeNames.add("二选一");
        playTypeNames.add("混合过关");
        playTypeNames.add("精选赛事推荐");
        playTypeNames.add("参与合买");
        //单关value
        playTypeNames.add("胜平负/让球");
        playTypeNames.add("胜平负");
        playTypeNames.add("让球胜平负");
        playTypeNames.add("全场比分");
        playTypeNames.add("总进球");
        playTypeNames.add("半全场");
        //已加载的玩法列表
        addServerPlayItems();
        int playCodeSize = playTypeCodes.size();
        for(int i=0;i<playCodeSize;i++){
            // The first match wins, so a code that is repeated in the single-game block resolves
            // to its index below 10 here.
            if(playTypeCodes.get(i).equals(playType)){
                selectPlayTypePositon = i;
                break;
            }
        }
        // Single-game mode searches again from index 10, which includes server items from 16. With
        // isSgkc and playType JC_ER_XUAN_YI, nothing matches from 10 on unless a server item uses
        // that code. The screen then falls back to normal mode, position 0 and JC_SPF_RANG_QIU.
        if(isSgkc && lotteryType.equals(LotteryCodes.JING_CAI_ZU_QIU)){
            for(int i=10;i<playCodeSize;i++){
                if(playTypeCodes.get(i).equals(playType)){
                    selectPlayTypePositon = i;
                    return;
                }
            }
            isSgkc = false;
            selectPlayTypePositon = 0;
            playType = LotteryCodes.JC_SPF_RANG_QIU;
        }
    }

    private void addServerPlayItems(){
        // Adds only items with status "1" and a playSwitch other than "0". Each uses getPlayName
        // as the name and getUrl as the code, so both lists stay parallel.
        if(lotteryBean != null && lotteryBean.list.size() > 0){
            for(LotteryListitemBean.listitem item:lotteryBean.list){
                if("1".equals(item.getStatus()) && !"0".equals(item.getPlaySwitch())){
                    playTypeNames.add(item.getPlayName());
                    playTypeCodes.add(item.getUrl());
                }
            }
        }
    }

    public void onSelectionChanged() {
        // Each known play code opens its own sub-activity. Any other code, such as "jczqHm" or a
        // server item's code, starts nothing here.
        if (playType.equals(LotteryCodes.JC_RANG_QIU_SPF)){
            startSubActivity("jczqSpf",JczqSpfUI.class,null,null);
        } else if(playType.equals(LotteryCodes.JC_QUAN_CHANG_BI_FEN)){
            startSubActivity("jczqQc",JczqQcbfUI.class,null,null);
        } else if (playType.equals(LotteryCodes.JC_ZONG_JIN_QIU)){
            startSubActivity("jczqZjq",JczqZjqUI.class,null,null);
        } else if (playType.equals(LotteryCodes.JC_SHENG_PING_FU)){
            startSubActivity("jczqNspf",JczqNspfUI.class,null,null);
        } else if (playType.equals(LotteryCodes.JC_HUN_HE_GUO_GUAN)){
            startSubActivity("jczqhhtz",JczqhtUI.class,null,null);
        } else if(playType.equals(LotteryCodes.JC_ER_XUAN_YI)){
            startSubActivity("jczq2x1",Jczq2x1UI.class,null,null);
        } else if(playType.equals(LotteryCodes.JC_SPF_RANG_QIU)){
            startSubActivity("jczqhhtz2",JczqSpfRfUI.class,null,null);
        } else if(playType.equals(LotteryCodes.JC_BAN_QUAN_CHANG)){
            startSubActivity("jczqBqc",JczqBqc.class,null,null);
        }
    }

}
