/*
 * Assembles the trend chart from an inflated layout: a header button and number strip on top, a
 * left column, the middle grid and an optional bottom selection area, all inside a vertical main
 * scroll view. Each constructor calls initViews to find the containers and wire the scroll
 * listeners; the constructors that take a config then call refresh to fill every area and size the
 * whole, and setConfig and setConfigAndViews repeat refresh. SyncScrollListener keeps the top,
 * middle and bottom horizontal scroll views level, while TouchSyncListener feeds vertical-area
 * touches to the top and bottom strips. Views passed in are reused, and any missing ones are built
 * from config.
 */
package com.garreno.android.ui.trend.trendctol;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.toucai.main.R;

import java.util.ArrayList;

import unnamed.TrendChartRenderer;

public class TrendView extends LinearLayout implements View.OnClickListener {

    public TrendChartRenderer config;

    private TrendTopBtn topBtn;
    private LinearLayout topBtnContainer;

    private TrendTopView topView;
    private LinearLayout topContainer;

    private TrendLeftView leftView;
    public LinearContainer leftContainer;

    public ScrollView mainScrollView;

    private TrendScrollView topScrollView;
    public TrendScrollView middleScrollView;
    private TrendScrollView bottomScrollView;
    private TrendMiddleView middleView;

    public LinearLayout middleContainer;

    /**
     * Toggled by onClick and pushed to the button, left and middle views through setExpanded.
     */
    private boolean expanded = false;

    /**
     * When false, onInterceptTouchEvent claims every touch event, so no child view receives it.
     */
    public boolean touchEnabled = true;

    /**
     * 是否添加了附加的view
     */
    boolean hasSideViews = false;

    /**
     * The taller of the two views given to addSideViews; updateSize adds it to the chart height.
     */
    int sideHeight = 0;

    /**
     * 底下选号区域
     */
    private TrendBottomView bottomView;

    private LinearLayout bottomContainer;
    /**
     * 底下选号左边的的显示
     */
    private TrendBottomLeft bottomLeftView;

    private LinearLayout bottomLeftContainer;

    public Context context;
    /**
     * Leaves config null and skips refresh, so a config must be supplied with setConfig before the
     * chart is filled. bindListeners then sees no config and links only the top and middle scroll
     * views.
     */
    public TrendView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public TrendView(Context context, TrendChartRenderer config) {
        super(context);
        this.context = context;
        this.config = config;
        initViews();
        refresh();
    }


    public TrendView(Context context, TrendChartRenderer config, TrendTopBtn topBtn,
                     TrendTopView topView, TrendLeftView leftView, TrendMiddleView middleView) {
        super(context);
        this.context = context;
        this.config = config;
        this.topBtn = topBtn;
        this.topView = topView;
        this.leftView = leftView;
        this.middleView = middleView;
        initViews();
        refresh();
    }

    public void setConfig(TrendChartRenderer config) {
        this.config = config;
        refresh();
    }

    public void setConfigAndViews(TrendChartRenderer config, TrendTopBtn topBtn,
                                  TrendTopView topView, TrendLeftView leftView, TrendMiddleView middleView) {
        this.config = config;
        this.topBtn = topBtn;
        this.topView = topView;
        this.leftView = leftView;
        this.middleView = middleView;
        refresh();
    }

    /**
     * 禁用触摸时拦截所有事件
     */
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!touchEnabled)
            return true;
        return super.onInterceptTouchEvent(ev);
    }





    private void fillLeft() {
        // Clearing first keeps repeated refreshes from stacking duplicate views; it also removes
        // any side view added earlier through addSideViews.
        leftContainer.removeAllViews();

        if (leftView == null) {
            leftView = new TrendLeftView(context,  config);
        }
        leftContainer.addView(leftView);
    }


    /**
     * Requires topBtn, leftView and middleView to be set, as they are after refresh.
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        topBtn.setExpanded(expanded);
        leftView.setReversed(expanded);
        middleView.setReversed(expanded);
    }

    private void fillTop() {
        topBtnContainer.removeAllViews();
        topContainer.removeAllViews();
        if (topBtn == null) {
            topBtn = new TrendTopBtn(context, config);
        }
        topBtnContainer.addView(topBtn);

        if (topView == null) {
            topView = new TrendTopView(context,  config);
        }
        topContainer.addView(topView);

    }

    /**
     * 填充底部区域
     */
    private void fillBottom() {
        // When split lines are off, the bottom area is hidden and bottomView keeps whatever it
        // held before, so resetBottom does nothing if the bottom view was never built.
        if (!config.showSplitLines) {
            bottomLeftContainer.setVisibility(View.GONE);
            bottomContainer.setVisibility(View.GONE);
            return;
        } else {
            bottomLeftContainer.setVisibility(View.VISIBLE);
            bottomContainer.setVisibility(View.VISIBLE);
            bottomLeftContainer.removeAllViews();
            bottomContainer.removeAllViews();

            bottomLeftView = new TrendBottomLeft(context, config);
            bottomLeftContainer.addView(bottomLeftView);

            // The bottom view is handed its container rather than added here.
            bottomView = new TrendBottomView(context, bottomContainer, config);
        }
    }

    /**
     * 填充中间区域
     */
    public void fillMiddle() {
        middleContainer.removeAllViews();

        if (middleView == null) {
            middleView = new TrendMiddleView(context,  config);
        }
        middleContainer.addView(middleView);
    }

    public void updateSize() {
        int w = 0;
        int h = 0;
        // Example: totalWidth 800 and headerHeight 120 give w 920; rowHeight 40, columnCount 30
        // and sideHeight 0 give h 40*30+40 = 1240, the extra row being the header strip.
        w = this.config.totalWidth + this.config.headerHeight;// 总的走势图宽度
        h = this.config.rowHeight * this.config.columnCount + this.config.rowHeight + this.sideHeight;// 总的走势图高度+附加view高度
        this.setMeasuredDimension(w, h);
        // leftView must exist here; refresh ensures it by running fillLeft before updateSize.
        this.leftView.setMinimumWidth(this.config.totalWidth);
        this.leftView.setMinimumHeight(this.config.totalHeight);
        this.leftView.invalidate();
        if (middleView != null) {
            this.middleView.setMinimumWidth(this.config.totalWidth);
            this.middleView.setMinimumHeight(this.config.totalHeight);
            this.middleView.invalidate();
        }
    }

    /**
     * 向左边和中间区域添加附加的view
     * @param left
     * @param right
     */
    public void addSideViews(View left, View right) {
        hasSideViews = true;
        // getHeight gives the laid-out height, so views that have not been laid out yet contribute
        // 0.
        sideHeight = left.getHeight() > right.getHeight() ? left.getHeight() : right.getHeight();
        leftContainer.addView(left);
        middleContainer.addView(right);
        updateSize();
    }

    private void initViews() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.aicai_lottery_trendmain, null);

        topBtnContainer = (LinearLayout) contentView.findViewById(R.id.trend_top_btn);
        topContainer = (LinearLayout) contentView.findViewById(R.id.trend_top_container);
        topScrollView = (TrendScrollView) contentView.findViewById(R.id.trend_top_scrollview);

        leftContainer = (LinearContainer) contentView.findViewById(R.id.trend_left_container);
        mainScrollView = (ScrollView) contentView.findViewById(R.id.trend_main);

        middleScrollView = (TrendScrollView) contentView.findViewById(R.id.trend_middle_scrollview);
        middleContainer = (LinearLayout) contentView.findViewById(R.id.trend_middle_container);
        bottomScrollView = (TrendScrollView) contentView.findViewById(R.id.trend_bottom_scrollview);
        bottomContainer = (LinearLayout) contentView.findViewById(R.id.trend_bottom_container);
        bottomLeftContainer = (LinearLayout) contentView.findViewById(R.id.bottomLeft);
        // Listeners are bound here, inside every constructor, so the middle-bottom pairing depends
        // on config at that moment; later setConfig calls neither add nor remove it.
        bindListeners();
        addView(contentView);
    }

    private void refresh() {
        // The line views from the layout are shown only in bitmap mode, when resources are loaded.
        if (config.resourcesLoaded) {
            findViewById(R.id.topLine).setVisibility(View.VISIBLE);
            findViewById(R.id.middleLine).setVisibility(View.VISIBLE);
            findViewById(R.id.bottomLine).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.topLine).setVisibility(View.GONE);
            findViewById(R.id.middleLine).setVisibility(View.GONE);
            findViewById(R.id.bottomLine).setVisibility(View.GONE);
        }
        fillLeft();
        fillTop();
        fillBottom();
        fillMiddle();
        updateSize();
    }

    private void bindListeners() {
        mainScrollView.setOnTouchListener(new TouchSyncListener());

        // Top and middle follow each other in both directions. View.scrollTo fires onScrollChanged
        // only when the offset actually changes, so the echo from the partner stops after one
        // round.
        topScrollView.addScrollListener(new SyncScrollListener(middleScrollView));
        if (config != null && config.showSplitLines) {
            middleScrollView.addScrollListener(new SyncScrollListener(bottomScrollView));
            bottomScrollView.addScrollListener(new SyncScrollListener(middleScrollView));
        }

        middleScrollView.addScrollListener(new SyncScrollListener(topScrollView));

        topBtnContainer.setOnClickListener(this);
    }

    public void onClick(View v) {

        switch (v.getId()) {
            // Only a click on the header button container toggles; other ids are ignored.
            case R.id.trend_top_btn:
                expanded = !expanded;
                setExpanded(expanded);
                break;
        }

    }

    public void scrollToColumn(final int column) {
        // Posted so the scroll runs on the UI thread after pending layout, when the scroll ranges
        // are known. All three horizontal views move to the column's marker x, and the vertical
        // scroll returns to the top.
        middleScrollView.post(new Runnable() {
            public void run() {
                topScrollView.scrollTo(computeColumnOffset(column), 0);
                bottomScrollView.scrollTo(computeColumnOffset(column), 0);
                middleScrollView.scrollTo(computeColumnOffset(column), 0);
                mainScrollView.scrollTo(0, 0);
            }
        });
    }

    public void scrollToRow(final int row) {
        middleScrollView.post(new Runnable() {
            public void run() {
                // The horizontal position is kept; only the vertical offset changes.
                middleScrollView.scrollTo(middleScrollView.getScrollX(), computeRowOffset(row));
                mainScrollView.scrollTo(0, computeRowOffset(row));
            }
        });
    }

    public int computeRowOffset(int row) {
        // Places the bottom of the given row at the bottom of this view: rowHeight 40, row 9 and a
        // height of 300 pixels give 40*10-300 = 100.
        return config.rowHeight * (row + 1) - getHeight();
    }

    public int computeColumnOffset(int column) {
        // Falls back to offset 0 when no middle view exists.
        if (middleView != null) {
            return middleView.getMarkerX(column);
        } else {
            return 0;
        }
    }

// 滚动同步
    class SyncScrollListener implements TrendScrollView.ScrollListener {
        TrendScrollView targetScrollView;

        public SyncScrollListener(TrendScrollView target) {
            targetScrollView = target;
        }

        public void onScroll(int l, int t, int oldl, int oldt) {
            // scrollTo jumps straight to the offset, so the partner stays level with the scrolled view.
            targetScrollView.scrollTo(l, t);
        }
    }

    /**
     * 把触摸事件转发给顶部和底部的scrollview
     */
    class TouchSyncListener implements View.OnTouchListener {

        public boolean onTouch(View v, MotionEvent event) {
            // The views are looked up by their layout ids on each touch.
            HorizontalScrollView topScroll = (HorizontalScrollView) findViewById(R.id.trend_top_scrollview);
            HorizontalScrollView bottomScroll = (HorizontalScrollView) findViewById(R.id.trend_bottom_scrollview);
            topScroll.onTouchEvent(event);
            bottomScroll.onTouchEvent(event);
            // Returning false lets the main scroll view still handle the event after the strips
            // have seen it.
            return false;
        }

    }

    //重置底部区域
    public void resetBottom() {
        if (bottomView != null) {
            bottomView.resetAll();
        }
    }

    /**
     * Delegates to the middle view's number display; unlike setExpanded, it leaves the button and
     * the left column untouched.
     */
    public void setMiddleExpanded(boolean expanded) {
        middleView.setShowNumbers(expanded);
    }

    //设置底部区域的数据
    public void setBottomData(ArrayList<ArrayList<String>> datas) {

        bottomView.setSelectedNumbers(datas);

    }

}
