/*
 * Host activity of the score center. It reads the requested game from the intent, sets the title
 * and puts three ScoreFragment pages in a ViewPager linked to a tab bar. A tab click moves the
 * pager, the pager's page change calls selectTab, and selectTab asks the chosen page to refresh
 * 200 ms later. The public fields gameIds, selectedIndex and isBasketball are state that the pages
 * read. The title popup rewrites them before calling getChange on the current page.
 */
package com.garreno.android.ui.score.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.PopupWindow;

import com.garreno.android.ui.BaseFragmentUI;
import com.garreno.android.ui.control.bet.CenterTitleControl;
import com.garreno.android.ui.score.act.PopControl;
import com.garreno.android.ui.score.act.TabBtnControl;
import com.toucai.main.R;

import java.util.ArrayList;

import unnamed.AppUtils;

/**
 * 比分直播中心
 */
public class ScoreCenterUI extends BaseFragmentUI {

    private ViewPager viewPager;
    private FragmentManager fragmentManager;
    public CenterTitleControl titleControl;

    /**
     * Parallel by index to gameNames; index 3, id "406", is the only entry treated as basketball,
     * both in readGameId and in the popup handler.
     */
    public String[] gameIds = { "407", "405", "401", "406" };
    public int selectedIndex = 0;
    private String[] tabTitles = { "未结束", "已结束", "我的关注" };
    private String[] gameNames = { "竞彩足球", "北京单场", "胜负彩", "竞彩篮球" };
    private int currentTab = 0;

    private TabBtnControl tabControl;
    private TabBtnControl.TabListener tabListener;
    
    /**
     * List order 0, 1, 2 matches tabTitles and the pager positions, and currentTab indexes into
     * it.
     */
    public ArrayList<ScoreFragment> fragments = new ArrayList<ScoreFragment>();
    public boolean isBasketball = false;// 标识当前界面是篮彩还是足彩
    private boolean popupShowing = false;// 标识当前PopupWindow是否显示

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: the game id must be read before the title uses selectedIndex. The
        // fragment list and fragmentManager must also exist before initPager builds the adapter.
        setup();
        readGameId();
        initLayout();
        initTitleBar();
        initFragments();
        initPager();
        initTabs();
    }

    private void initLayout() {
        this.setContentView(R.layout.aicai_lottery_score_ui);
        titleControl = (CenterTitleControl) findViewById(R.id.scoreTitleCtl);
        viewPager = (ViewPager) findViewById(R.id.scoreViewPager);
        tabControl = (TabBtnControl) findViewById(R.id.tab_score);
    }

    /**
     * 获取跳转时传的gameId，如果没有找到则默认为竞足
     */
    private void readGameId() {
        String scoreId = "407";
        Intent intent = getIntent();
        String id = intent.getStringExtra("gameId");
        // A missing or blank extra keeps "407". An id not in gameIds leaves selectedIndex at 0.
        // For example, "401" gives index 2, while an unknown id gives index 0 with isBasketball
        // false.
        if (AppUtils.isNonBlank(id)) {
            scoreId = id;
        }
        isBasketball = scoreId.equals("406");
        for (int i = 0; i < gameIds.length; i++) {
            if (gameIds[i].equals(scoreId)) {
                selectedIndex = i;
                break;
            }
        }
    }

    /**
     * 绑定顶部一些控件的点击事件
     */
    private void initTitleBar() {
        titleControl.addScoreTitle("比分直播-" + gameNames[selectedIndex]);
        titleControl.backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 点击标题弹出对话框，选择不同玩法赛事
     */
    public void bindTitleClick() {
        // The title text is set here as well because pages call this after the selection may have
        // changed.
        titleControl.titleText.setText("比分直播-" + gameNames[selectedIndex]);
        titleControl.titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // popupShowing blocks a second popup until the dismiss listener clears it and
                // restores the down arrow.
                if (!popupShowing) {
                    popupShowing = true;
                    titleControl.jianImage.setBackgroundResource(R.drawable.aicai_lottery_score_arrow_up);
                    final PopControl popControl = new PopControl(activity);
                    popControl.showChoicePopup(gameNames, 3, selectedIndex);
                    int[] xy = new int[2];
                    v.getLocationInWindow(xy);
                    popControl.showAsDropDown(v);

                    popControl.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            popupShowing = false;
                            titleControl.jianImage.setBackgroundResource(R.drawable.aicai_lottery_score_arrow_down);
                        }
                    });

                    popControl.setItemSelectListener(new PopControl.ItemSelectListener() {
                        @Override
                        public void onItemSelected(int index, String item) {
                            // The shared fields are updated before getChange so the current page
                            // reads the new game and sport.
                            selectedIndex = index;
                            isBasketball = (index == 3);
                            titleControl.titleText.setText("比分直播-" + gameNames[index]);
                            popControl.dismiss();
                            fragments.get(currentTab).getChange();
                        }
                    });
                }
            }
        });
    }

    private void initPager() {
        viewPager.setOnPageChangeListener(new TabPageChangeListener());
        ScorePagerAdapter adatper = new ScorePagerAdapter(fragmentManager, fragments);
        viewPager.setAdapter(adatper);
        // With three pages, a limit of 3 keeps every page alive, so switching never recreates a
        // fragment.
        viewPager.setOffscreenPageLimit(3);// 所有界面都不销毁
    }

    private void initFragments() {
        fragments.add(0, new RealTimeFragment());
        fragments.add(1, new CompletedFragment());
        fragments.add(2, new FocusFragment());
        fragmentManager = this.getSupportFragmentManager();
    }

    /**
     * 选择哪个tab，选中时均要刷新界面
     */
    public void selectTab(final int index) {
        currentTab = index;
        tabControl.adapter.setSelectedIndex(index);
        // Moves the pager without animation; the listener ignores its first argument.
        tabListener.onTabChanged(0, index);
        // The page refresh runs 200 ms later on the tab control's handler.
        tabControl.postDelayed(new Runnable() {
            public void run() {
                fragments.get(index).getChange();
            }
        }, 200);
    }

    /**
     * 初始化切换按钮事件
     */
    private void initTabs() {
        tabListener = new TabBtnControl.TabListener() {
            @Override
            public void onTabChanged(int oldTab, int currentTab) {
                // The resulting page change reaches selectTab, which updates currentTab and
                // refreshes the page.
                viewPager.setCurrentItem(currentTab, false);
            }

            @Override
            public void onTabReselected(int reselectTab) {

            }
        };
        tabControl.setTabs(tabTitles.length, tabTitles, tabListener);
    }

    /************************************************************************************************
     * 最主要的就是adapter，负责把fragment扔过去
     ***********************************************************************************************/
    public class ScorePagerAdapter extends FragmentStatePagerAdapter {

        ArrayList<ScoreFragment> fragments;

        public ScorePagerAdapter(FragmentManager fragmentManager, ArrayList<ScoreFragment> fragments) {
            super(fragmentManager);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the activity's own instances, since the adapter keeps a reference to the
            // activity's list.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // Fixed at 3 to match the three pages added in initFragments.
            return 3;
        }

    }

    /**
     * 页面切换时同步选中对应的tab
     */
    public class TabPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int position) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int position) {
            // Swipes and tab clicks both end here, so every page change refreshes the chosen page.
            selectTab(position);
        }
    }
}
