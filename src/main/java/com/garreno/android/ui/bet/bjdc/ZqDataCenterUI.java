/*
 * Hosts a match analysis screen with three tabs, showing one embedded activity at a time inside
 * bodyLayout. onCreate sets the layout and reads the five-entry paramList into the header, then
 * opens the first tab. selectTab restyles the tab bar and calls openTabActivity, which clears the
 * old embedded activity and starts ZqDataJf or ZqDataPl with a plType extra. The back key finishes
 * the whole group.
 */
package com.garreno.android.ui.bet.bjdc;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garreno.android.data.bet.ZqDataBean;
import com.garreno.android.ui.control.bet.CenterTitleControl;
import com.toucai.main.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtils;

/**
 * 北京单场投注数据ui
 */
public class ZqDataCenterUI extends ActivityGroup {
	/**
	 * The tab ids are 1 to 3. currentTab starts at 0, which no tab uses, so the first selectTab
	 * call always runs.
	 */
	public final int tabIdJf = 1;
	public final int tabIdPl0 = 2;
	public final int tabIdPl1 = 3;
	public int currentTab = 0;
	public TextView tab1, tab2, tab3;
	public LinearLayout bodyLayout;
	public Activity activity;

	public ProgressBar progressBar;

	private TextView guestView, homeView, matchTimeView;
	/**
	 * paramList 接受五个参数：0主队名 1客队名 2比赛时间 3、4附加参数
	 */
	public ArrayList<String> paramList;
	public String homeName;
	public String guestName;
	public String matchTime;

	public String matchId = "", gameId = "";
	/**
	 * These data fields are only created here; no code in this class reads or fills them.
	 */
	public boolean loaded[] = new boolean[4];
	public ZqDataBean homeData = new ZqDataBean(), guestData = new ZqDataBean();
	public List<ZqDataBean.OddsItem> homeRecords = new ArrayList<ZqDataBean.OddsItem>(),
			guestRecords = new ArrayList<ZqDataBean.OddsItem>(),
			headToHeadRecords = new ArrayList<ZqDataBean.OddsItem>();
	public List<ZqDataBean.HandicapItem> homeStats = new ArrayList<ZqDataBean.HandicapItem>(),
			guestStats = new ArrayList<ZqDataBean.HandicapItem>();

	public String homeHighlightTeam;
	public String guestHighlightTeam;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.aicai_lottery_sfc_zqdata);
		// activity must be set before initViews and selectTab, which use it as the context for
		// colors and for the Intent.
		activity = this;
		// initViews must run before selectTab, because selectTab dereferences tab1 to tab3, which
		// initViews assigns.
		initViews();
		// first open jftz
		selectTab(tabIdJf);

	}

	/**
	 * 更新主队、客队、比赛时间TextView显示
	 */
	private void initViews() {
		((CenterTitleControl) findViewById(R.id.zqTitle)).addTitleNoRight("数据分析", this);
		progressBar = (ProgressBar) findViewById(R.id.progressBarLayout);
		guestView = (TextView) findViewById(R.id.zqdata_guest);
		homeView = (TextView) findViewById(R.id.zqdata_home);
		matchTimeView = (TextView) findViewById(R.id.zqdata_matchTime);
		bodyLayout = (LinearLayout) findViewById(R.id.zqdataBody);
		// 取启动该分析页面传过来的五个数据
		paramList = getIntent().getStringArrayListExtra("paramList");
		// Only a list of exactly five entries is read. Otherwise the names stay null, matchId and
		// gameId stay "", and the header views keep their layout text.
		if (paramList != null && !paramList.isEmpty() && paramList.size() == 5) {
			homeName = paramList.get(0);
			guestName = paramList.get(1);
			matchTime = paramList.get(2);
			matchId = paramList.get(3);
			gameId = paramList.get(4);
			// 比分界面title TextView 显示内容
			guestView.setText(guestName + " "
					+ getString(R.string.aicai_lottery_detail_ke));
			homeView.setText(homeName + " "
					+ getString(R.string.aicai_lottery_detail_zhu));
			matchTimeView.setText(matchTime);
		}
		tab1 = (TextView) findViewById(R.id.zqdataTab1);
		tab2 = (TextView) findViewById(R.id.zqdataTab2);
		tab3 = (TextView) findViewById(R.id.zqdataTab3);
		tab1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				selectTab(tabIdJf);
			}
		});
		tab2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				selectTab(tabIdPl0);
			}
		});
		tab3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				selectTab(tabIdPl1);
			}
		});
	}

	/**
	 * 切换Ui
	 */
	private void selectTab(int id) {
		// Selecting the tab that is already open does nothing, so its embedded activity is not
		// restarted. Otherwise all three tabs are reset to plain black text before the chosen one
		// is styled.
		if (id != currentTab) {
			tab1.setBackgroundResource(0);
			tab2.setBackgroundResource(0);
			tab3.setBackgroundResource(0);
			AppUtils.setTextColorRes(tab1, R.color.aicai_lottery_n_txtblack,
					activity);
			AppUtils.setTextColorRes(tab2, R.color.aicai_lottery_n_txtblack,
					activity);
			AppUtils.setTextColorRes(tab3, R.color.aicai_lottery_n_txtblack,
					activity);
			switch (id) {
			case tabIdJf:
				AppUtils.setTextViewStyle(tab1,
						R.drawable.aicai_lottery_n_zc_tab,
						R.color.aicai_lottery_white, activity);
				// The plType extra tells the tabs apart: the first tab gets "", and the two
				// ZqDataPl tabs get "0" and "1".
				openTabActivity(ZqDataJf.class, "");
				break;
			case tabIdPl0:
				AppUtils.setTextViewStyle(tab2,
						R.drawable.aicai_lottery_n_zc_tab,
						R.color.aicai_lottery_white, activity);
				openTabActivity(ZqDataPl.class, "0");
				break;
			case tabIdPl1:
				AppUtils.setTextViewStyle(tab3,
						R.drawable.aicai_lottery_n_zc_tab,
						R.color.aicai_lottery_white, activity);
				openTabActivity(ZqDataPl.class, "1");
				break;
			}
			currentTab = id;
		}
	}

	@SuppressWarnings("deprecation")
	private void openTabActivity(Class<?> activity, String plType) {
		bodyLayout.removeAllViews();
		// Removing every local activity first means the fixed id "" cannot hand back the previous
		// tab's activity with its old plType, so only one tab activity exists at a time.
		getLocalActivityManager().removeAllActivities();
		Intent intent = new Intent(this.activity, activity).putExtra("plType",
				plType);
		bodyLayout.addView(getLocalActivityManager().startActivity("", intent)
				.getDecorView());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the whole group and returns true, so the key is not passed on; all other
		// keys go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ZqDataCenterUI.this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
