/*
 * Hosts a two-page pager for one drawn term, a detail page and a pass statistics page, with tabs
 * and a term dropdown in the title. onCreate reads the lottery type and term from the intent,
 * derives isR9 and requests the recent bulletin list for the 胜负彩 code. It then builds the title,
 * fragments, pager and tabs in that order. Swiping selects the matching tab and picking a tab
 * moves the pager. Choosing a term from the dropdown stores it in term and has both fragments
 * reload, and the fragments read lotteryType, term and the other public fields straight from this
 * activity.
 */
package com.garreno.android.ui.kj;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.PopupWindow;

import com.garreno.android.data.kj.BulletinListBean;
import com.garreno.android.data.kj.LotteryInfoBean;
import com.garreno.android.ui.BaseFragmentUI;
import com.garreno.android.ui.control.bet.CenterTitleControl;
import com.garreno.android.ui.score.act.PopControl;
import com.garreno.android.ui.score.act.TabBtnControl;
import com.garreno.android.ui.score.ui.BaseFragment;
import com.toucai.main.R;

import java.util.ArrayList;
import java.util.Vector;

import unnamed.BulletinListHandler;
import unnamed.LotteryCodes;
import unnamed.RequestParams;
import unnamed.SfcKjCenterCallback;

/**
 * 胜负彩和任选9开奖中心
 */
public class SfcKjCenterUI extends BaseFragmentUI {
	/**
	 * Index 0 must hold the SfcKjDetailUI and index 1 the PassListUI, because the term dropdown
	 * casts them by position.
	 */
	public ArrayList<BaseFragment> fragments = new ArrayList<BaseFragment>();
	public final String sfcCode = LotteryCodes.SHENG_FU_CAI;
	private ViewPager viewPager;
	private FragmentManager fragmentManager;
	private CenterTitleControl titleControl;
	private TabBtnControl tabControl;
	private TabBtnControl.TabListener tabListener;

	private ToBetLinearLayout toBetButton;
	private String[] tabTitles = new String[] { "开奖详情", "过关统计" };
	public String lotteryType; // 彩种类型
	public String term; // 开奖期号

	/**
	 * Terms offered by the title dropdown; the static getter is how code outside the class reaches
	 * this vector.
	 */
	private Vector<String> popItems = new Vector<String>();
	/**
	 * Keeps a second dropdown from opening while one is on screen. It is set when a dropdown opens
	 * and cleared in that dropdown's dismiss listener.
	 */
	private boolean popShowing = false;
	/**
	 * Index of the last term picked in the dropdown, passed to showChoiceList the next time it
	 * opens.
	 */
	private int selectedTab = 0;

	public boolean isR9 = false;// 是否为任选九
	public Vector<LotteryInfoBean.TeamInfo> teams = new Vector<LotteryInfoBean.TeamInfo>();// 队伍信息
	private Handler handler = new SfcKjCenterCallback(this, this);

	public static Vector<String> getPopItems(SfcKjCenterUI context) {
		return context.popItems;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setup();
		// Views come before the intent values, and initTitle needs both. initFragments must
		// precede initPager, which reads fragmentManager and fragments, and initTabs creates the
		// tabListener that selectTab calls.
		initViews();
		readIntent();
		initTitle();
		initFragments();
		initPager();
		initTabs();
	}

	private void initViews() {
		setContentView(R.layout.aicai_lottery_score_ui);
		titleControl = (CenterTitleControl) findViewById(R.id.scoreTitleCtl);
		viewPager = (ViewPager) findViewById(R.id.scoreViewPager);
		tabControl = (TabBtnControl) findViewById(R.id.tab_score);
		toBetButton = (ToBetLinearLayout) findViewById(R.id.toBetButton);
		toBetButton.setVisibility(View.VISIBLE);
	}

	private void readIntent() {
		Intent intent = getIntent();
		lotteryType = intent.getStringExtra(KJListUI.LOTTERY_EXTRA);
		term = intent.getStringExtra(KJListUI.TERM_EXTRA);
		// Any type other than the 胜负彩 code counts as 任选9. The lottery extra must be present, or
		// equals throws a NullPointerException.
		isR9 = !lotteryType.equals(sfcCode);
		// The list request always uses the 胜负彩 code, page 1 and size 7, whatever lotteryType is.
		loadBulletins(sfcCode);
	}

	private void loadBulletins(String lotteryType) {
		final String conn = BulletinListBean.getBulletinOneTypeListURL(
				lotteryType, 1, 7);
		BulletinListHandler bulletinHandler = new BulletinListHandler();
		RequestParams connectPar = new RequestParams(this, conn,
				bulletinHandler, handler,
				7);
		netClient.submit(connectPar);
	}

	private void initTitle() {
		titleControl.addScoreTitleColored(isR9 ? "任选9场" : "14场胜负彩");
		titleControl.gameIdText.setText(term + "期");
		titleControl.jianImage.setVisibility(View.GONE);
		titleControl.rightButton.setVisibility(View.GONE);
		titleControl.backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleControl.gameIdView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!popShowing) {
					popShowing = true;
					titleControl.gameIdImage
							.setBackgroundResource(R.drawable.aicai_lottery_socre_cz_title_up);
					final PopControl pop = new PopControl(SfcKjCenterUI.this);
					pop.showChoiceList(popItems, 3,
							selectedTab);
					pop.showAsDropDown(titleControl);
					pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
						@Override
						public void onDismiss() {
							popShowing = false;
							titleControl.gameIdImage
									.setBackgroundResource(R.drawable.aicai_lottery_socre_cz_title_down);
						}
					});
					pop.setItemSelectListener(new PopControl.ItemSelectListener() {
						@Override
						public void onItemSelected(int index, String value) {
							pop.dismiss();
							titleControl.gameIdText.setText(value + "期");
							selectedTab = index;
							// term is stored before the two changeData calls below, since each
							// fragment re-reads centerUI.term to build its request.
							term = value;
							((SfcKjDetailUI)fragments.get(0)).changeData();
							((PassListUI)fragments.get(1)).changeData();
						}
					});
				}
			}
		});
		toBetButton.setBetTarget(lotteryType);
	}

	private void initPager() {
		viewPager.setOnPageChangeListener(new SfcKjPageListener());
		SfcKjPagerAdapter pagerAdapter = new SfcKjPagerAdapter(
				fragmentManager, fragments);
		viewPager.setAdapter(pagerAdapter);
		// With two pages and a limit of two, neither fragment is destroyed while the other page is
		// shown.
		viewPager.setOffscreenPageLimit(2);
	}

	private void initFragments() {
		fragments.add(0, new SfcKjDetailUI());
		fragments.add(1, new PassListUI());
		fragmentManager = getSupportFragmentManager();
	}

	public class SfcKjPageListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageSelected(int position) {
			selectTab(position);
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	}

	/**
	 * Highlights the tab, then calls the tab listener, which moves the pager; after a swipe the
	 * pager is already on that page. tabListener is assigned in initTabs, so this works only once
	 * onCreate has finished.
	 */
	public void selectTab(int index) {
		tabControl.adapter.setSelectedIndex(index);
		tabListener.onTabChanged(0, index);
	}

	private void initTabs() {
		tabListener = new TabBtnControl.TabListener() {
			@Override
			public void onTabReselected(int tag) {
			}

			@Override
			public void onTabChanged(int tag, int index) {
				viewPager.setCurrentItem(index);
			}
		};
		tabControl.setTabs(tabTitles.length, tabTitles, tabListener);
		tabControl.adapter.enabled = true;
	}

	public class SfcKjPagerAdapter extends FragmentStatePagerAdapter {
		ArrayList<BaseFragment> fragments;

		public SfcKjPagerAdapter(FragmentManager fm,
				ArrayList<BaseFragment> fragments) {
			super(fm);
			this.fragments = fragments;
		}

		@Override
		public int getCount() {
			// Fixed at two to match the two fragments added in initFragments.
			return 2;
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}
	}

}
