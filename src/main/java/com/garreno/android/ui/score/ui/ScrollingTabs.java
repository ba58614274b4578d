/*
 * Horizontal tab strip driving a ViewPager. A TabProvider supplies the count and each tab view.
 * setTabProvider creates one blank placeholder page per tab for the pager adapter and lays out the
 * tabs, either by equal weight or, with fillWidth on and tabs narrower than the screen, at one
 * fixed equal width. Any selection, whether by click, setCurrentTab or pager page change, centres
 * the tab, moves the pager without animation and, 200 ms later, tells the provider which tab is
 * selected.
 */
package com.garreno.android.ui.score.ui;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import unnamed.ScrollingTabsAdapter;

public class ScrollingTabs extends HorizontalScrollView {
    /**
     * 显示的标签个数
     */
    private int tabCount;

    /**
     * pager的所有张数
     */
    public SparseArray<View> tabViews;

    /**
     * 为ViewPager提供页面的适配器
     */
    protected PagerAdapter pagerAdapter = new ScrollingTabsAdapter(this);

    /**
     * Set by setViewPager and read by scrollToTab; the pager must be attached before the strip is
     * laid out or a tab is selected.
     */
    protected ViewPager viewPager;

    /**
     * 容纳具体标签的容器
     */
    private LinearLayout tabContainer;

    /**
     * 获取标签View方法
     */
    private TabProvider tabProvider;

    /**
     * 标识绘制前是否需要填满整个控件
     */
    private boolean fillWidth;

    /**
     * Clicks compare against this, so clicking the current tab does nothing.
     */
    private int selectedTab = 0;
    private int screenWidth;
    /**
     * Stays 0 unless fillWidth found the tabs narrower than the screen, and once set it is never
     * reset.
     */
    private int tabWidth;
    /**
     * Pending selection update, kept so a newer selection can cancel it before it runs.
     */
    private Runnable scrollRunnable;

    public ScrollingTabs(Context context) {
        super(context);
        initView(context);
    }

    public ScrollingTabs(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ScrollingTabs(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public void setCurrentTab(int index) {
        this.selectedTab = index;
        scrollToTab(index);
    }

    public void setViewPager(ViewPager pager) {
        this.viewPager = pager;
        pager.setAdapter(pagerAdapter);
        if (pager != null) {
            // Replaces any earlier page listener, so swiping the pager selects the matching tab.
            pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int arg0) {
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                @Override
                public void onPageSelected(int index) {
                    setCurrentTab(index);
                }
            });
        }
    }

    /**
     * 初始化控件，需要注意的地方：
     * 1.高度 很多时候我们都是希望该控件的高度是填满父容器高度
     * 2.如何与外部一些页面大小进行适配
     * @param context
     */
    private void initView(Context context) {
        setHorizontalScrollBarEnabled(false);
        setHorizontalFadingEdgeEnabled(false);
        tabContainer = new LinearLayout(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        tabContainer.setLayoutParams(params);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        // HorizontalScrollView takes a single child, so every tab goes inside this container.
        addView(tabContainer);
        screenWidth = getScreenWidth(context);
        // 初始化pager容纳器
        tabViews = new SparseArray<View>();
    }

    /**
     * 返回屏幕宽度
     * @param context
     * @return
     */
    private int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * 设置标签类
     * @param tabProvider
     */
    public void setTabProvider(TabProvider tabProvider) {
        this.tabProvider = tabProvider;
        tabCount = tabProvider.getTabCount();
        // Placeholder pages are built only on the first call, so a later provider with a different
        // count keeps the old set.
        if (tabViews.size() <= 0) {
            ViewPager.LayoutParams params = new ViewPager.LayoutParams();
            params.width = LinearLayout.LayoutParams.MATCH_PARENT;
            params.height = LinearLayout.LayoutParams.MATCH_PARENT;
            for (int i = 0; i < tabCount; i++) {
                View v = new View(getContext());
                v.setLayoutParams(params);
                v.setBackgroundColor(0x0);
                v.setTag(Integer.valueOf(i));
                tabViews.put(i, v);
            }
        }
        pagerAdapter.notifyDataSetChanged();
        updateTabs();
    }

    /**
     * 初始化view ，加入到HorizontalScrollView中
     */
    private void updateTabs() {
        if (tabProvider != null) {
            // The container is emptied first so repeated calls do not duplicate tabs.
            tabContainer.removeAllViews();
            if (fillWidth) {
                int width = 0;
                for (int i = 0; i < tabCount; i++) {
                    View tab = tabProvider.getTabView(i);
                    measureView(tab);
                    width += tab.getMeasuredWidth();
                    if (tab.getLayoutParams() == null) {
                        tab.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 100f));
                    }
                }
                // Example: on a 720 px screen with three tabs measuring 600 px in total, tabWidth
                // becomes 720 / 3 = 240. At 800 px in total, tabWidth is left unchanged.
                if (width < screenWidth) {
                    tabWidth = screenWidth / tabCount;
                }
            }
        }

        for (int i = 0; i < tabCount; i++) {
            final View tabView = tabProvider.getTabView(i);
            tabView.setTag(Integer.valueOf(i));
            // A fixed width gives every tab tabWidth. Otherwise width 0 with weight 100 shares the
            // row equally.
            if (tabWidth != 0) {
                tabContainer.addView(tabView, new LinearLayout.LayoutParams(tabWidth, ViewGroup.LayoutParams.MATCH_PARENT));
            } else {
                tabContainer.addView(tabView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 100f));
            }

            tabView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = (Integer) tabView.getTag();
                    if (index != selectedTab) {
                        selectedTab = index;
                        scrollToTab(selectedTab);
                    }
                }
            });
        }
    }

    /**
     * 滚动到控件，如何响应不同页面切换事件
     * @param position
     */
    private void scrollToTab(final int position) {
        // 先滚动到正确的位置
        View selectedVide = tabContainer.getChildAt(position);
        // Scrolls so the tab's midpoint sits at screen centre. A tab at left 300 px and 200 px
        // wide on a 720 px screen gives 300 + 100 - 360 = 40.
        int vWidth = selectedVide.getMeasuredWidth();
        int left = selectedVide.getLeft();
        this.smoothScrollTo(left + vWidth / 2 - screenWidth / 2, getScrollY());
        // Callers always pass selectedTab as position. Skipping the call when the pager is already
        // there stops the page listener from looping back.
        if (viewPager.getCurrentItem() != selectedTab)
            viewPager.setCurrentItem(selectedTab, false);

        // create a runnable so that it can be removed later if a new tab is
        // selected
        // before the previous has been finished being selected
        if (scrollRunnable != null) {
            // Only the last selection made within 200 ms reaches the provider.
            ScrollingTabs.this.removeCallbacks(scrollRunnable);
        }
        scrollRunnable = new Runnable() {
            @Override
            public void run() {
                // Runs on the UI thread. The provider gets onTabsUpdated, then onTabSelected for
                // position and onTabDeselected for every other child.
                tabProvider.onTabsUpdated();

                for (int i = 0; i < tabContainer.getChildCount(); i++) {
                    tabContainer.getChildAt(i).setSelected(i == position);
                    if (tabProvider != null) {
                        if (i == position) {
                            tabProvider.onTabSelected(position, tabContainer);
                        } else {
                            tabProvider.onTabDeselected(i, tabContainer);
                        }
                    }
                }
            }
        };
        this.postDelayed(scrollRunnable, 200);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed) {
            // A changed layout moves the children, so the current tab is re-centred.
            scrollToTab(selectedTab);
        }
    }

    public void setFillWidth(boolean fillWidth) {
        this.fillWidth = fillWidth;
    }

    /**
     * 简洁获取view的宽高
     * @param view
     */
    public static void measureView(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();

        // A view without params is measured as match-width, wrap-height.
        if (params == null)
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // A parent spec of 0 is UNSPECIFIED with size 0, so only an exact params.width yields a
        // fixed width, while MATCH_PARENT or WRAP_CONTENT measure unbounded.
        int width = ViewGroup.getChildMeasureSpec(0, 0, params.width);
        int height;
        // Only a positive height is measured exactly; 0, MATCH_PARENT and WRAP_CONTENT measure
        // height unbounded.
        if (params.height > 0) {
            height = MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY);
        } else {
            height = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        view.measure(width, height);
    }

    /**
     * Callbacks a host implements to supply tabs and react to selection. getTabCount is read once
     * per setTabProvider call.
     */
    public static interface TabProvider {

        /**
         * 在更新各标签的选中状态之前调用
         */
        public abstract void onTabsUpdated();

        /**
         * Provide a tab UI view to be placed in the container
         * 
         * @param index
         *            the tab index
         * @return the tab UI
         */
        public abstract View getTabView(int index);

        /**
         * Called when a tab has been deselected
         * 
         * @param index
         *            the tab index
         * @param tabView
         *            the tab view
         */
        public abstract void onTabDeselected(int index, ViewGroup tabView);

        /**
         * Called when a tab has been selected
         * 
         * @param index
         *            the tab index
         * @param tabView
         *            the tab view
         */
        public abstract void onTabSelected(int index, ViewGroup tabView);

        /**
         * Get the tab count
         * 
         * @return the number of tabs
         */
        public abstract int getTabCount();
    }

    public int getSelectedTab() {
        return selectedTab;
    }

    /**
     * 替换当前选中页的视图
     * @param index
     * @param v
     */
    public void replaceTab(int index, View v) {
        // A replacement for any index other than the selected tab is ignored, and the adapter is
        // refreshed only after the selected page's view is swapped.
        if (index == getSelectedTab()) {
            ViewPager.LayoutParams params = new ViewPager.LayoutParams();
            params.width = LinearLayout.LayoutParams.MATCH_PARENT;
            params.height = LinearLayout.LayoutParams.MATCH_PARENT;
            v.setLayoutParams(params);
            tabViews.put(index, v);
            pagerAdapter.notifyDataSetChanged();
        }
    }
}
