/*
 * Builds a betting center screen for one lottery type and sends the user on to a sub-screen chosen
 * by the current play type. onCreate first resolves playType and the title, either from the
 * argument or from the SUB_TYPE intent extra. initView then inflates the layout, wires the
 * base-class controls, fills the parallel playTypeCodes and playTypeNames lists, launches the
 * matching sub-screen and starts an asynchronous lottery list load. When that load returns, the
 * bean is kept in lotteryInfo, its enabled entries are appended to the play type lists, and the
 * sub-screen for playType is launched again. playType, both lists and selectPlayTypePositon are
 * base-class state that each of these steps reads or rewrites.
 */
package com.garreno.android.ui.bet.jclq;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garreno.android.data.bet.LotteryListitemBean;
import com.garreno.android.ui.bet.BetCenterUI;
import com.garreno.android.ui.bet.BetSubJjcUI;
import com.garreno.android.ui.bet.x115.trend.X115TrendPullDownView;
import com.garreno.android.ui.control.bet.CenterBottomControl;
import com.garreno.android.ui.control.bet.CenterTermControl;
import com.garreno.android.ui.control.bet.CenterTitleControl;
import com.toucai.main.R;

import unnamed.AppConfig;
import unnamed.AppState;
import unnamed.AppUtils;
import unnamed.LotteryCodes;
import unnamed.LotteryListLoader;

public class JclqCenterUI extends BetCenterUI {
    /**
     * Play list delivered by loadLotteryList; it stays null until the load callback runs, and
     * while it is null addPlayItems adds nothing.
     */
    private LotteryListitemBean lotteryInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before initView, so only the fixed entries exist here; initView rebuilds the lists
        // once playType has been resolved.
        initPlayTypes();
        // Java evaluates resolveTitle(null) before initView starts, so playType is already set
        // from the SUB_TYPE extra, or defaulted, when initView uses it.
        initView(LotteryCodes.LAN_CAI, resolveTitle(null));

        // Called after initView because the activity field is only assigned inside initView.
        BetSubJjcUI.initTeamLogos(activity);
    }

    @Override
    public View initView(String lotteryType, String title) {
        // Window features must be requested before setContentView; Android rejects the request
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        contentView = LayoutInflater.from(this).inflate(R.layout.aicai_lottery_bet_center, null);
        setContentView(contentView);
        // Later steps read this field: the inflater at the end of this method and initTeamLogos
        // back in onCreate.
        activity = this;
        requestQueue = getRequestQueue();

        this.lotteryType = lotteryType;
        termLineText = (TextView) findViewById(R.id.downtermline);
        contentContainer = (ViewGroup) findViewById(R.id.container);
        titleControl = (CenterTitleControl) findViewById(R.id.titleCtl);
        titleControl.addJjcTitle(title, lotteryType);

        termLayout = (LinearLayout) findViewById(R.id.termLayout);

        trendPullDownView = (X115TrendPullDownView) findViewById(R.id.pulldownView);

        bottomControl = (CenterBottomControl) findViewById(R.id.bottomCtl);
        bottomControl.initBottom(lotteryType, false);

        centerTermControl = (CenterTermControl) findViewById(R.id.termCtl);
        centerTermControl.setVisibility(View.GONE);

        bodyView = findViewById(R.id.bodyView);
        rightListView = (ListView) findViewById(R.id.listRight);

        // Integer arithmetic, multiplied before dividing: a lowScreenWidth of 480 gives 480 * 70 /
        // 160 = 210.
        scrollOffset = AppConfig.lowScreenWidth * 70 / 160;
        layoutInflater = LayoutInflater.from(activity);
        setupClickListeners();
        AppUtils.showAlertAndMaybeFinish(activity, lotteryType);
        // Registers this screen in the shared activity list held by AppState.
        AppState.activities.add(this);

        // Order matters: playType is already set here, so initPlayTypes can find selectPlayTypePositon
        // before onSelectionChanged reads playType.
        initPlayTypes();
        onSelectionChanged();
        // Asynchronous; when it completes, the play type lists are rebuilt with the fetched
        // entries and onSelectionChanged runs a second time.
        loadLotteryList();

        return contentView;
    }

    @Override
    public void onSelectionChanged() {
        // Only five play type codes launch a sub-screen. Any other code, such as jclq2x1 or a URL
        // appended from the lottery list, starts nothing here, but the bottom bar is still shown.
        if (playType.equals(LotteryCodes.LOTTERY_CODE_03)) {
            startSubActivity("jclq", JclqSfcUI.class, null, null);
        } else if (playType.equals(LotteryCodes.LAN_CAI_HUN_TOU)) {
            startSubActivity("jclq", JclqHhtzUI.class, null, null);
        } else if (playType.equals(LotteryCodes.LAN_CAI_DA_XIAO_FEN)|| playType.equals(LotteryCodes.LAN_CAI_RANG_FEN)|| playType.equals(LotteryCodes.LAN_CAI_SHENG_FU)) {
            startSubActivity("jclq", JclqUI.class, null, null);
        }

        bottomControl.setVisibility(View.VISIBLE);
    }

    @Override
    public String resolveTitle(String code) {
        // Default title, kept for LAN_CAI_SHENG_FU, for a blank result and for any code not
        // matched below.
        String title = "胜负";
        this.playType = code;
        // A blank argument falls back to the SUB_TYPE extra of the launching intent; onCreate
        // always passes null, so there the extra decides the play type.
        if (!AppUtils.isNonBlank(this.playType)) {
            this.playType = getIntent().getStringExtra("SUB_TYPE");
        }

        if (AppUtils.isNonBlank(this.playType)) {
            if (this.playType.equals(LotteryCodes.LAN_CAI_RANG_FEN)) {
                title = "让分胜负";
            } else if (this.playType.equals(LotteryCodes.LAN_CAI_DA_XIAO_FEN)) {
                title = "大小分";
            } else if (this.playType.equals(LotteryCodes.LAN_CAI_HUN_TOU)) {
                title = "混合过关";
            } else if (this.playType.equals(LotteryCodes.LOTTERY_CODE_03)) {
                title = "胜分差";
            }
        } else {
            // Neither source gave a code, so the play type defaults to LAN_CAI_SHENG_FU, which
            // matches the default title.
            this.playType = LotteryCodes.LAN_CAI_SHENG_FU;
        }

        return title;
    }

    private void loadLotteryList() {
        LotteryListLoader loader = new LotteryListLoader(this, lotteryType);
        loader.load(new LotteryListLoader.LotteryListCallback() {

            @Override
            public void onLotteryListLoaded(LotteryListitemBean bean) {
                // The bean is stored first so that initPlayTypes, through addPlayItems, can append
                // its entries before onSelectionChanged launches the sub-screen again.
                lotteryInfo = bean;
                initPlayTypes();
                onSelectionChanged();
            }
        });
    }

    @Override
    public void initPlayTypes() {
        // The two lists are parallel: index i of playTypeNames labels index i of playTypeCodes, so
        // entries must always be added in pairs and in the same order.
        playTypeNames.clear();
        playTypeCodes.clear();

        playTypeCodes.add(LotteryCodes.LAN_CAI_HUN_TOU);
        playTypeCodes.add(LotteryCodes.LAN_CAI_SHENG_FU);
        playTypeCodes.add(LotteryCodes.LAN_CAI_RANG_FEN);
        playTypeCodes.add(LotteryCodes.LAN_CAI_DA_XIAO_FEN);
        playTypeCodes.add(LotteryCodes.LOTTERY_CODE_03);
        // Paired with the sixth name below; keeping both lists in this order keeps each code at
        // the same index as its label.
        playTypeCodes.add("jclq2x1");

        playTypeNames.add("混合过关");
        playTypeNames.add("胜负");
        playTypeNames.add("让分胜负");
        playTypeNames.add("大小分");
        playTypeNames.add("胜分差");
        playTypeNames.add("精选赛事推荐");
        
        // Fetched entries go after the six fixed ones, so fixed positions 0 to 5 never shift.
        addPlayItems();

        // If no code equals playType, selectPlayTypePositon keeps its previous value.
        int playTypeCodeCount = playTypeCodes.size();
        // The first equal code wins; for example, a playType equal to LAN_CAI_RANG_FEN gives index
        // 2.
        for (int index = 0; index < playTypeCodeCount; index++) {
            if (playTypeCodes.get(index).equals(playType)) {
                selectPlayTypePositon = index;
                break;
            }
        }
    }

    private void addPlayItems() {
        // With no load result yet, or an empty list, only the fixed play types remain.
        if (lotteryInfo == null || lotteryInfo.list.size() <= 0) {
            return;
        }

        for (LotteryListitemBean.listitem item : lotteryInfo.list) {
            // Only entries whose status and play switch are both the string 1 are listed. The play
            // name becomes the label and the URL becomes the code, added together so the lists
            // stay aligned.
            if ("1".equals(item.getStatus()) && "1".equals(item.getPlaySwitch())) {
                playTypeNames.add(item.getPlayName());
                playTypeCodes.add(item.getUrl());
            }
        }
    }
}
