/*
 * Shows the current draw results for one lottery as a pull-to-refresh list of bulletins. onCreate
 * reads the lottery and term extras, wires header and footer refresh to this activity, and calls
 * loadPage, which submits a request with a BulletinListHandler parser and the SzcCurKjCallback
 * handler. The handler is built with a reference to this activity, and the static accessors give
 * code outside the class read and write access to the page index, dialog, bean and item list.
 * CurKjAdapter renders bulletinItems, drawing a row of number balls whose arrangement depends on
 * the lottery code. Rows for lotteries outside the excluded set open SzcKjDetailUI when tapped.
 */
package com.garreno.android.ui.kj;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garreno.android.data.kj.BulletinListBean;
import com.garreno.android.ui.BaseUI;
import com.garreno.android.ui.control.PullToRefreshView;
import com.garreno.android.ui.control.bet.CenterTitleControl;
import com.toucai.main.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;
import java.util.regex.Pattern;

import unnamed.AppUtils;
import unnamed.BulletinListHandler;
import unnamed.LotteryCodes;
import unnamed.RequestParams;
import unnamed.SzcCurKjCallback;

/**
 * 本期开奖UI
 * 
 */
public class SzcCurKjUI extends BaseUI implements
		PullToRefreshView.FooterRefreshListener,
		PullToRefreshView.HeaderRefreshListener {
	private ListView listView;// 列表页
	private ProgressDialog progressDialog;// 数据拉取对话框

	/**
	 * Page number passed to the bulletin URL, starting at 1; inside this class it is only set back
	 * to 1 on header refresh, and otherwise changes through setPageIndex.
	 */
	private int pageIndex = 1;// 请求的页数

	/**
	 * Rows the adapter renders; getCount and getView read it through getBulletinItems and
	 * resetData clears it, but nothing in this class adds to it, so it is filled from outside
	 * through getBulletinItems.
	 */
	private Vector<BulletinListBean.BulletinItem> bulletinItems = new Vector<BulletinListBean.BulletinItem>();// 公告列表
	/**
	 * Built in a field initializer with this activity passed for both arguments; it is the result
	 * target handed to every RequestParams that loadPage creates.
	 */
	private Handler handler = new SzcCurKjCallback(this, this);// 处理网络返回结果
	private BulletinListBean bulletinBean;// 公告信息
	private ArrayList<HashMap<String, Object>> dataList = new ArrayList<HashMap<String, Object>>();// 公告数据列表

	private String gameName;// 彩种
	/**
	 * Makes loadPage open the progress dialog only on its first call.
	 */
	private boolean firstLoad = true;// 首次加载
	private String subType;
	private CurKjAdapter adapter;// 适配器
	private PullToRefreshView refreshView;// 列表刷新控件

	/**
	 * These static accessors expose private state of a given instance to other classes; each
	 * setter returns the value it stored.
	 */
	public static int setPageIndex(SzcCurKjUI context, int pageIndex) {
		context.pageIndex = pageIndex;
		return pageIndex;
	}
	public static ProgressDialog setProgressDialog(SzcCurKjUI context,
			ProgressDialog progressDialog) {
		context.progressDialog = progressDialog;
		return progressDialog;
	}
	public static BulletinListBean setBulletinBean(SzcCurKjUI context,
			BulletinListBean bulletinBean) {
		context.bulletinBean = bulletinBean;
		return bulletinBean;
	}
	public static PullToRefreshView getRefreshView(SzcCurKjUI context) {
		return context.refreshView;
	}
	public static ProgressDialog getProgressDialog(SzcCurKjUI context) {
		return context.progressDialog;
	}
	public static BulletinListBean getBulletinBean(SzcCurKjUI context) {
		return context.bulletinBean;
	}
	public static Vector<BulletinListBean.BulletinItem> getBulletinItems(SzcCurKjUI context) {
		return context.bulletinItems;
	}
	public static void callReset(SzcCurKjUI context) {
		context.reset();
	}
	public static int getPageIndex(SzcCurKjUI context) {
		return context.pageIndex;
	}
	public static CurKjAdapter getAdapter(SzcCurKjUI context) {
		return context.adapter;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android rejects the request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.aicai_lottery_szc_cur_kj);
		setup();
		refreshView = (PullToRefreshView) findViewById(R.id.refreshKJSZC);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		// Extras are read before the title is built and the first page is requested, because both
		// use gameName.
		loadIntentExtras();
		CenterTitleControl titleDetail = (CenterTitleControl) findViewById(R.id.title_szcCurKJ);
		titleDetail.addCurrentDrawTitle(gameName, 1, this);
		loadPage(gameName);
		listView = (ListView)findViewById(R.id.lvKJSZC);
		// The adapter is created after the first request is submitted; resetData and getAdapter
		// see null until this line runs.
		adapter = new CurKjAdapter();
		listView.setAdapter(adapter);
	}
	
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// The work is posted to the refresh view's queue, so it runs on the UI thread after the
		// current refresh callback returns.
		refreshView.post(new Runnable() {
			public void run() {
				// Order matters: the page goes back to 1 and the old rows are cleared before page
				// 1 is requested, so the list is empty while the fetch is pending.
				pageIndex = 1;
				resetData();
				loadPage(gameName);
			}
		});

	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		refreshView.post(new Runnable() {
			public void run() {
				// Requests pageIndex as it currently stands; nothing here increments it, so a
				// later page is fetched only if outside code advanced it through setPageIndex.
				loadPage(gameName);
			}
		});
	}
	
	/**
	 * Drops the parsed bean and every row, then redraws the list; adapter must already exist,
	 * which holds once onCreate has finished.
	 */
	public void resetData(){
		if (bulletinBean != null) {
			bulletinBean = null;
		}
		bulletinItems.clear();
		adapter.notifyDataSetChanged();
	}

	private void loadIntentExtras() {
		Intent intent = getIntent();
		gameName = intent.getStringExtra(KJListUI.LOTTERY_EXTRA);
		subType = intent.getStringExtra(KJListUI.TERM_EXTRA);
	}

	/**
	 * 加载一页
	 */
	private void loadPage(String lottery) {
		String requestURL = BulletinListBean.getBulletinOneTypeListURL(lottery, pageIndex, 10);
		BulletinListHandler bulletinParser = new BulletinListHandler();
		// Bundles the URL with a BulletinListHandler parser, the handler and the constant 7 into
		// one request.
		RequestParams params = new RequestParams(this, requestURL,
				bulletinParser, handler, 7);
		// When netClient is null no request is sent, but the first-load dialog below is still
		// shown.
		if (netClient != null) {
			netClient.submit(params);
		}
		if(firstLoad){
			// Arguments are an empty title, the connecting message, indeterminate and cancelable.
			progressDialog=ProgressDialog.show(this, "", getString(R.string.aicai_lottery_connection), true,
					true);
			firstLoad=false;
		}
	}

	private void reset() {

	}

	/**
	 * 数据适配器
	 */
	public class CurKjAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		
		/**
		 * The inflater is bound to the enclosing activity, which onCreate guarantees exists when
		 * the adapter is built.
		 */
		public CurKjAdapter(){
			mInflater = LayoutInflater.from(SzcCurKjUI.this);
		}
		/**
		 * The count follows bulletinItems live, so notifyDataSetChanged must be called after that
		 * vector changes.
		 */
		public int getCount() {
			return SzcCurKjUI.getBulletinItems(SzcCurKjUI.this).size();
		}

		public Object getItem(int position) {
			return null;
		}

		/**
		 * Ids are simply row positions.
		 */
		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh row is inflated on every call rather than reusing convertView, so the balls
			// appended to ballLayout below never pile up on an old row.
			View rowView = mInflater.inflate(R.layout.aicai_lottery_kj_szc_item, null);
			// Final because the click listener created below captures it.
			final BulletinListBean.BulletinItem item = SzcCurKjUI.getBulletinItems(SzcCurKjUI.this).get(position);
			final TextView curTerm = (TextView) rowView.findViewById(R.id.tvKJCurTerm);
			// The term line shows getLuckyBlueBall(); the same value is passed as TERM_EXTRA when
			// the row is tapped.
			curTerm.setText(item.getLuckyBlueBall());
			LinearLayout ballLayout = (LinearLayout) rowView
					.findViewById(R.id.horScrollLinear);
			// Splits on runs of commas and pipes, e.g. "01,02,03|04" gives ["01","02","03","04"].
			// The "|" slots below are drawn only for display, which is why slots after them read
			// numbers[i - 1].
			Pattern pattern = Pattern.compile("[,|]+");
			// The drawn numbers come from getId(); getOpenTime() below selects which layout they
			// are drawn in.
			String[] numbers = pattern.split(item.getId());
			// Starts empty so the equals checks below never run on null; a code that matches no
			// branch adds no balls.
			String lotteryId = "";
			if (item.getOpenTime() != null) {
				lotteryId = item.getOpenTime();
			}
			// Lucky number from getIssue(); it is used only in the DOUBLE_COLOR_BALL layout and
			// only when AppUtils.isNonBlank accepts it.
			String luckNumber=item.getIssue();
			// 9 slots: 0-5 show numbers[0..5], 6 is a gray separator, 7 shows numbers[6] in blue, and 8 is
			// the lucky number. numbers needs at least 7 entries.
			if (lotteryId.equals(LotteryCodes.DOUBLE_COLOR_BALL)) {
				for (int i = 0; i < 9; i++) {
					LinearLayout layout = (LinearLayout) mInflater
							.inflate(R.layout.aicai_lottery_kj_cur_ball, null);
					if (i == 6) {
						((TextView) layout.findViewById(R.id.tvCurKJBall))
								.setText("|");
						((TextView) layout.findViewById(R.id.tvCurKJBall))
								.setTextColor(getResources().getColor(
										R.color.aicai_lottery_TextColorGray));
					} else if (i == 7) {
						((TextView) layout.findViewById(R.id.tvCurKJBall))
								.setText(numbers[i - 1]);
						((TextView) layout.findViewById(R.id.tvCurKJBall))
								.setTextColor(getResources().getColor(
										R.color.aicai_lottery_TextColorBlue));
					} else if (i == 8) {// 幸运号
						// If the lucky number is blank, slot 8 is still added but keeps whatever
						// text the ball layout defines.
						if (AppUtils.isNonBlank(luckNumber)) {
							((TextView) layout.findViewById(R.id.tvCurKJBall))
									.setText(luckNumber);
							((TextView) layout.findViewById(R.id.tvCurKJBall))
									.setTextColor(getResources().getColor(
											R.color.aicai_lottery_TextColorBlue));
						}
					} else {
						((TextView) layout.findViewById(R.id.tvCurKJBall))
								.setText(numbers[i]);
					}
					// The label is added before slot 8's ball so it reads as a prefix to the lucky
					// number; the same isNonBlank test keeps label and number together.
					if (i == 8 && AppUtils.isNonBlank(luckNumber)) {
						TextView tv = new TextView(SzcCurKjUI.this);
						tv.setText(" 幸运");
						tv.setTextColor(Color.BLACK);
						ballLayout.addView(tv);
					}
					ballLayout.addView(layout);
				}
			} else if (lotteryId.equals(LotteryCodes.YUN_DUO_JIN) || lotteryId.equals(LotteryCodes.ELEVEN_PICK_FIVE)
					|| lotteryId.equals(LotteryCodes.ZJ_11X5) || lotteryId.equals(LotteryCodes.GD_11X5)
					|| lotteryId.equals(LotteryCodes.XIN_11X5) || lotteryId.equals(LotteryCodes.LN_11X5)
					|| lotteryId.equals(LotteryCodes.XIN_SHI_SHI_CAI) || lotteryId.equals(LotteryCodes.SHI_SHI_CAI)) {
				// These codes hide imgListJian and are also left out of the click handling further
				// down.
				rowView.findViewById(R.id.imgListJian).setVisibility(View.INVISIBLE);
				for (int i = 0; i < 5; i++) {
					LinearLayout layout = (LinearLayout) mInflater
							.inflate(R.layout.aicai_lottery_kj_cur_ball, null);
					((TextView) layout.findViewById(R.id.tvCurKJBall))
							.setText(numbers[i]);
					ballLayout.addView(layout);
				}
			}else if(AppUtils.isK3Lottery(lotteryId) || LotteryCodes.LUCKY_CAR_RACE.equals(lotteryId)){
				// 快3和赛车不显示放大镜 和查看详情
				rowView.findViewById(R.id.imgListJian).setVisibility(View.INVISIBLE);
				// Three balls for K3 lotteries and LUCKY_CAR_RACE, with imgListJian hidden and no
				// tap to details.
				for (int i = 0; i < 3; i++) {
					LinearLayout layout = (LinearLayout) mInflater
							.inflate(R.layout.aicai_lottery_kj_cur_ball, null);
					((TextView) layout.findViewById(R.id.tvCurKJBall))
							.setText(numbers[i]);
					ballLayout.addView(layout);
				}
			} else if (lotteryId.equals(LotteryCodes.FC_3D) || lotteryId.equals(LotteryCodes.PAI_LIE_3)) {
				// FC_3D and PAI_LIE_3 draw three balls but keep imgListJian visible and stay
				// tappable.
				for (int i = 0; i < 3; i++) {
					LinearLayout layout = (LinearLayout) mInflater
							.inflate(R.layout.aicai_lottery_kj_cur_ball, null);
					((TextView) layout.findViewById(R.id.tvCurKJBall))
							.setText(numbers[i]);
					ballLayout.addView(layout);
				}
			} else if (lotteryId.equals(LotteryCodes.PAI_LIE_5)) {
				for (int i = 0; i < 5; i++) {
					LinearLayout layout = (LinearLayout) mInflater
							.inflate(R.layout.aicai_lottery_kj_cur_ball, null);
					((TextView) layout.findViewById(R.id.tvCurKJBall))
							.setText(numbers[i]);
					ballLayout.addView(layout);
				}
			} else if (lotteryId.equals(LotteryCodes.DA_LE_TOU)) {
				// 8 slots: 0-4 show numbers[0..4], 5 is the separator, and 6-7 show numbers[5] and numbers[6]
				// in blue. numbers needs at least 7 entries.
				for (int i = 0; i < 8; i++) {
					LinearLayout layout = (LinearLayout) mInflater
							.inflate(R.layout.aicai_lottery_kj_cur_ball, null);
					// For example, numbers 01 to 07 render as 01 02 03 04 05 | 06 07, with 06 and
					// 07 in blue.
					if (i == 5) {
						((TextView) layout.findViewById(R.id.tvCurKJBall))
								.setText("|");
						((TextView) layout.findViewById(R.id.tvCurKJBall))
								.setTextColor(getResources().getColor(
										R.color.aicai_lottery_TextColorGray));
					} else if (i == 6 || i == 7) {
						((TextView) layout.findViewById(R.id.tvCurKJBall))
								.setText(numbers[i - 1]);
						((TextView) layout.findViewById(R.id.tvCurKJBall))
								.setTextColor(getResources().getColor(
										R.color.aicai_lottery_TextColorBlue));
					} else {
						((TextView) layout.findViewById(R.id.tvCurKJBall))
								.setText(numbers[i]);
					}
					ballLayout.addView(layout);
				}
			} else if (lotteryId.equals(LotteryCodes.QI_XING_CAI)) {
				for (int i = 0; i < 7; i++) {
					LinearLayout layout = (LinearLayout) mInflater
							.inflate(R.layout.aicai_lottery_kj_cur_ball, null);
					((TextView) layout.findViewById(R.id.tvCurKJBall))
							.setText(numbers[i]);
					ballLayout.addView(layout);
				}
			} else if (lotteryId.equals(LotteryCodes.QI_LE_CAI)) {
				// 9 slots: 0-6 show numbers[0..6], 7 is the separator, and 8 shows numbers[7] in blue. numbers
				// needs at least 8 entries.
				for (int i = 0; i < 9; i++) {
					LinearLayout layout = (LinearLayout) mInflater
							.inflate(R.layout.aicai_lottery_kj_cur_ball, null);
					// For example, numbers 01 to 08 render as 01 to 07, then |, then 08 in blue.
					if (i == 7) {
						((TextView) layout.findViewById(R.id.tvCurKJBall))
								.setText("|");
						((TextView) layout.findViewById(R.id.tvCurKJBall))
								.setTextColor(getResources().getColor(
										R.color.aicai_lottery_TextColorGray));
					} else if (i == 8) {
						((TextView) layout.findViewById(R.id.tvCurKJBall))
								.setText(numbers[i - 1]);
						((TextView) layout.findViewById(R.id.tvCurKJBall))
								.setTextColor(getResources().getColor(
										R.color.aicai_lottery_TextColorBlue));
					}
					else {
						((TextView) layout.findViewById(R.id.tvCurKJBall))
								.setText(numbers[i]);
					}
					ballLayout.addView(layout);
				}
			}
			// 快3,赛车,11选5,时时彩不可查看详情
			if (!AppUtils.isK3Lottery(lotteryId) && !lotteryId.equals(LotteryCodes.LUCKY_CAR_RACE) && !lotteryId.equals(LotteryCodes.GD_11X5)
					&& !lotteryId.equals(LotteryCodes.XIN_11X5) && !lotteryId.equals(LotteryCodes.LN_11X5) && !lotteryId.equals(LotteryCodes.ZJ_11X5)
					&& !lotteryId.equals(LotteryCodes.YUN_DUO_JIN) && !lotteryId.equals(LotteryCodes.ELEVEN_PICK_FIVE) && !lotteryId.equals(LotteryCodes.XIN_SHI_SHI_CAI)
					&& !lotteryId.equals(LotteryCodes.SHI_SHI_CAI)) {
				// Copied into a final local because the anonymous listener can only capture
				// effectively final values, and lotteryId is reassigned above.
				final String lotteryIdCopy = lotteryId;
				rowView.setOnClickListener(new View.OnClickListener() {
					public void onClick(View arg0) {
						// Passes the lottery code under LOTTERY_EXTRA and the row's
						// getLuckyBlueBall() under TERM_EXTRA; SzcKjDetailUI reads both back in
						// loadIntentExtras.
						AppUtils.startActivityWithTwoExtras(SzcCurKjUI.this,
								lotteryIdCopy, KJListUI.LOTTERY_EXTRA, item.getLuckyBlueBall(),
								KJListUI.TERM_EXTRA, SzcKjDetailUI.class);
					}
				});
			}

			return rowView;
		}

	}
	

}
