/*
 * Shows a trend chart for the lucky car game's two play modes and lets the user pick numbers under
 * it to send back to the calling screen. onCreate runs a fixed sequence: views and cell size
 * first, then the play mode from the intent, then the title bar, then the chart renderer and the
 * bottom ball panel that depends on it, and last the chart fragment. Taps in the bottom panel add
 * or remove two-digit strings in selectedNumbers. The title bar's right button joins those strings
 * with spaces and returns them, with the play type code, as the activity result.
 */
package com.garreno.android.ui.bet.luckycar.trend;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;

import com.garreno.android.ui.BaseFragmentUI;
import com.garreno.android.ui.bet.x115.trend.FlushLinearLayout;
import com.garreno.android.ui.control.bet.CenterTitleControl;
import com.garreno.android.ui.score.act.CustomProgress;
import com.garreno.android.ui.trend.trendctol.TrendBottomLeft;
import com.garreno.android.ui.trend.trendctol.TrendBottomView;
import com.toucai.main.R;

import java.util.ArrayList;

import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.TrendChartRenderer;

/**
 * 幸运赛车走势图界面
 * 玩法：猜冠军、猜位置
 */
public class LuckyCarTrendUI extends BaseFragmentUI {
    
    private CenterTitleControl titleControl;     // 标题控制器
    public LinearLayout flushContainer;          // 刷新控件容器
    public LinearLayout bottomContainer;         // 底部号码选择区
    
    private TrendChartRenderer chartRenderer;    // 走势图配置
    private TrendBottomLeft bottomLeft;          // 底部左侧面板
    private TrendBottomView bottomView;          // 底部号码面板
    
    /**
     * Built only by joinSelected from selectedNumbers; each number is followed by one space, so
     * "03 07 " is a typical value.
     */
    private String selectedBalls = "";           // 选中的号码，以空格分隔
    private String[] tabTitles = {"猜冠军", "猜位置"};  // 玩法标题
    /**
     * Parallel to tabTitles, and tabIndex picks from both: 0 gives "猜冠军" and "701", 1 gives "猜位置"
     * and "704".
     */
    private String[] playTypes = {"701", "704"};        // 玩法类型代码
    public String playType = "";                 // 当前玩法类型
    
    public int tabIndex = 0;                     // 当前玩法索引: 0=猜冠军, 1=猜位置
    /**
     * Column count used by the chart and by the header arithmetic, where ballCount × cellSize is
     * subtracted from the screen width.
     */
    public final int ballCount = 12;
    public final int minSelect = 1;
    
    private CustomProgress progress;             // 进度条
    private int cellSize;                        // 单元格大小
    private ArrayList<String> selectedNumbers;   // 选中的号码
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setup();
        setContentView(R.layout.aicai_lottery_luckycar_trendui);
        
        // The order matters: initViews sets cellSize, which setupTrend uses, and readPlayType sets
        // tabIndex, which setupTitleBar and the bottom panel read.
        initViews();
        readPlayType();
        setupTitleBar();
        setupTrend();
        
        showTrendFragment();
    }
    
    /**
     * 显示走势图Fragment
     */
    private void showTrendFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        
        LuckyCarTrendFragment fragment = new LuckyCarTrendFragment();
        // replace removes any fragment already in R.id.container; commit schedules the change
        // rather than applying it at once.
        transaction.replace(R.id.container, fragment);
        transaction.commit();
    }
    
    /**
     * 初始化视图
     */
    private void initViews() {
        // Runs before the cellSize calculation below reads AppConfig.screenWidth.
        AppUtils.saveScreenMetrics(this);
        flushContainer = (LinearLayout) findViewById(R.id.flushLinear);
        bottomContainer = (LinearLayout) findViewById(R.id.bottom);
        titleControl = (CenterTitleControl) findViewById(R.id.titleCtl);
        progress = (CustomProgress) findViewById(R.id.netDialog);
        
        // Integer division: a 720px-wide screen gives 720 / 14 = 51. The header takes what the 12
        // columns leave (720 - 51 * 12 = 108), as in the chart, and a row is 51 * 4 / 3 = 68.
        cellSize = AppConfig.screenWidth / 14;
        selectedNumbers = new ArrayList<>();
        
        FlushLinearLayout flushLayout = new FlushLinearLayout(this);
        flushContainer.addView(flushLayout, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    }
    
    /**
     * 读取玩法类型
     */
    private void readPlayType() {
        Intent intent = getIntent();
        playType = intent.getStringExtra("playType");
        // Only an exact "704" selects tab 1; null, a missing extra or any other string falls back
        // to tab 0, and putting the literal first avoids a null dereference.
        tabIndex = "704".equals(playType) ? 1 : 0;
        // Replaces the raw extra with the code from playTypes, so playType is afterwards always
        // "701" or "704".
        playType = playTypes[tabIndex];
    }
    
    /**
     * 设置标题栏
     */
    private void setupTitleBar() {
        String title = "走势图·" + tabTitles[tabIndex];
        titleControl.addLuckyCarTrendTitle(title);
        titleControl.rightImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result carries SUB_TYPE as the current code and selBall as the joined
                // numbers; setResult uses code 0 before finish returns to the caller.
                joinSelected();
                Intent intent = new Intent();
                intent.putExtra("SUB_TYPE", playTypes[tabIndex]);
                intent.putExtra("selBall", selectedBalls);
                setResult(0, intent);
                finish();
            }
        });
    }
    
    /**
     * 将选中的号码拼接成字符串
     */
    private void joinSelected() {
        // Appends to whatever selectedBalls already holds, in tap order: ["03", "07"] turns ""
        // into "03 07 " with a trailing space, and an empty list leaves it unchanged.
        for (String num : selectedNumbers) {
            selectedBalls = selectedBalls + num;
            selectedBalls = selectedBalls + " ";
        }
    }
    
    /**
     * 设置走势图参数
     */
    private void setupTrend() {
        // A single unit of 12 columns, matching ballCount.
        ArrayList<Integer> colsPerUnit = new ArrayList<>();
        colsPerUnit.add(12);
        
        chartRenderer = new TrendChartRenderer(this, 0, null, null, null, colsPerUnit);
        chartRenderer.headerHeight = AppConfig.screenWidth - cellSize * ballCount;
        chartRenderer.ballWidth = cellSize;
        chartRenderer.rowHeight = cellSize * 4 / 3;
        chartRenderer.textColors = new int[]{Color.GRAY, Color.WHITE, 0xFFC7C7C7, 0xFF576059};
        chartRenderer.bgColors = new int[]{0xFFCCCCCC};
        chartRenderer.showSplitLines = false;
        chartRenderer.showBallNumbers = false;
        
        // Called only after every renderer field above is assigned; setupBottomPanel then passes
        // this renderer to both bottom views.
        chartRenderer.initialize();
        setupBottomPanel();
    }
    
    /**
     * 设置底部面板
     */
    private void setupBottomPanel() {
        // Clears the container first so that a repeated call does not stack a second set of
        // panels.
        bottomContainer.removeAllViews();
        
        bottomLeft = new TrendBottomLeft(this, chartRenderer);
        bottomContainer.addView(bottomLeft);
        
        // Unlike bottomLeft, bottomView is not added here; it is handed the container in its
        // constructor.
        bottomView = new TrendBottomView(this, bottomContainer, chartRenderer,
                new int[]{R.drawable.aicai_lottery_trend_luckcar_up},
                new int[]{R.drawable.aicai_lottery_trend_luckcar_down});
        
        // The label size is half a cell, e.g. 51 / 2 = 25 with integer division.
        bottomLeft.setTextStyle(tabTitles[tabIndex], Color.WHITE, cellSize / 2);
        
        bottomView.setClickListener(new TrendBottomView.BallClickListener() {
            @Override
            public void onBallClick(int index, int num, boolean isSelected) {
                // num is zero-based, so 0 becomes "01" and 11 becomes "12", the padded form sent
                // back in selBall.
                String value = String.format("%02d", num + 1);
                
                // When isSelected is true the value is removed, otherwise it is added; remove
                // drops only the first matching entry and add does not check for duplicates.
                if (isSelected) {
                    selectedNumbers.remove(value);
                } else {
                    selectedNumbers.add(value);
                }
            }
        });
    }
    
    /**
     * 设置进度条可见性
     */
    public void setProgressVisible(boolean visible) {
        // Uses GONE rather than INVISIBLE, so the hidden progress view takes no layout space.
        progress.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
