/*
 * Shows a paged ranking list with two dropdown filters, one for the time range and one for the
 * game type. Each filter choice maps its popup index to a request code, resets to page 1, clears
 * the rows and requests again through netClient, with netHandler receiving the reply.
 * addRankingRow builds the rows as string maps in listData for a SimpleAdapter, while data holds
 * the items themselves. A click sends the item's fields to RankingDetailUI. Static accessors give
 * code outside the class access to the private dialog, bean, page number, lists and refresh view.
 */
package com.garreno.android.ui.kj;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.garreno.android.data.kj.RankingListBean;
import com.garreno.android.data.kj.RankingListBean.RankingItem;
import com.garreno.android.ui.BaseUI;
import com.garreno.android.ui.control.CommonPopControl;
import com.garreno.android.ui.control.CommonPopControl.ItemSelectedListener;
import com.garreno.android.ui.control.PullToRefreshView;
import com.garreno.android.ui.control.PullToRefreshView.FooterRefreshListener;
import com.garreno.android.ui.control.PullToRefreshView.HeaderRefreshListener;
import com.garreno.android.ui.control.bet.CenterTitleControl;
import com.toucai.main.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import unnamed.LotteryCodes;
import unnamed.RankingListCallback;
import unnamed.RankingListHandler;
import unnamed.RequestParams;
import unnamed.AppUtils;

public class RankingListUI extends BaseUI implements OnItemClickListener, FooterRefreshListener, HeaderRefreshListener{
	private ListView listView;
	private PullToRefreshView refreshView;
	private TextView tvSeason, tvRound;
	private LinearLayout linearSeason, linearRound;
	private ImageView imgArrowSeason, imgArrowRound;
	private ProgressDialog netDialog;
	private RankingListBean rankingBean;
	private SimpleAdapter listItemAdapter;
	private Vector<RankingItem> data = new Vector<RankingItem>();
	private ArrayList<HashMap<String, String>> listData = new ArrayList<HashMap<String, String>>();
	/**
	 * Set whenever a filter changes, so that request shows a progress dialog. It is cleared once
	 * the dialog is shown, so pull refreshes show none.
	 */
	private boolean needDialog = true;
	
	/**
	 * Shared by both selectors, so at most one filter popup is open at a time.
	 */
	private boolean popupShowing = false;
	private String gameType = "-1";
	private int    PN = 1;
	private int    PS = 30;
	private int    seasonType = 3; // 时间区间：2：本周；3：本月；1：全部
	private int    orderType = 4;
	private int    sortType = 1;
	private int    orderStatus = 0;
	private String[] seasons = { "本周", "本月", "全部" };
	/**
	 * Index into seasons; 1 matches the initial seasonType 3.
	 */
	private int     selectedSeason = 1;
	private String[] rounds = { "竞彩足球", "竞彩篮球", "胜负彩", "北京单场", "全部" };
	/**
	 * Index into rounds; 4 is the last entry and pairs with the initial gameType "-1".
	 */
	private int      selectedRound = 4;
	
	/**
	 * Static setters and getters reach private state through an instance argument; each setter
	 * returns the value it stored.
	 */
	public static ProgressDialog setNetDialog(RankingListUI ui, ProgressDialog dialog) {
		ui.netDialog = dialog;
		return dialog;
	}
	
	public static RankingListBean setRankingBean(RankingListUI ui, RankingListBean rankingBean) {
		ui.rankingBean = rankingBean;
		return rankingBean;
	}
	
	public static void appendRankingRow(RankingListUI ui, RankingItem item, int pos) {
		ui.addRankingRow(item, pos);
	}
	
	public static int setPageNumber(RankingListUI ui, int PN) {
		ui.PN = PN;
		return PN;
	}
	
	public static PullToRefreshView getRefreshView(RankingListUI ui) {
		return ui.refreshView;
	}
	
	public static ProgressDialog getNetDialog(RankingListUI ui) {
		return ui.netDialog;
	}
	
	public static RankingListBean getRankingBean(RankingListUI ui) {
		return ui.rankingBean;
	}
	
	public static int getPageNumber(RankingListUI ui) {
		return ui.PN;
	}
	
	/**
	 * Returns the live Vector as a raw type, not a copy, so changes made through it alter what
	 * onItemClick reads.
	 */
	public static Vector getDataList(RankingListUI ui) {
		return ui.data;
	}
	
	public static SimpleAdapter getListAdapter(RankingListUI ui) {
		return ui.listItemAdapter;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.aicai_lottery_kj_rangking_list);
		setup();
		refreshView = (PullToRefreshView) findViewById(R.id.refreshKJSZC);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		listView =(ListView) findViewById(R.id.lvKJSZC);
		// The selectors and the adapter are ready before the first request is made.
		bindSelectors();
		setupAdapter();
		CenterTitleControl titleControl = (CenterTitleControl) findViewById(R.id.title_kaijiang);
		titleControl.addKjTitleWithButton("排行榜", "", this);
		requestRanking();
	}

	private void bindSelectors() {
		imgArrowSeason = (ImageView) findViewById(R.id.imgArrowSeason);
		imgArrowRound = (ImageView) findViewById(R.id.imgArrowChoose);
		tvSeason = (TextView) findViewById(R.id.tvSeason);
		tvRound = (TextView) findViewById(R.id.tvRound);
		tvSeason.setText(seasons[selectedSeason]);
		tvRound.setText(rounds[selectedRound]);
		linearSeason = (LinearLayout) findViewById(R.id.linearSeason);
		linearRound = (LinearLayout) findViewById(R.id.linearRound);
		linearSeason.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 禁止弹出者只弹出一次
				if (popupShowing) {
					return;
				}
				// Set before showing, so a second tap while the popup is up is ignored until
				// onDismiss clears the flag.
				popupShowing = true;
				imgArrowSeason.setImageResource(R.drawable.aicai_lottery_c_down_round_up);
				linearSeason.setBackgroundResource(R.color.aicai_lottery_white);
				final CommonPopControl popControl = new CommonPopControl(RankingListUI.this);
				popControl.showArrayPopup(seasons, 3, selectedSeason);
				popControl.showAsDropDown(v);
				// On any dismissal this restores the closed arrow and background and releases the
				// guard.
				popControl.setOnDismissListener(new OnDismissListener() {
					@Override
					public void onDismiss() {
						popupShowing = false;
						imgArrowSeason.setImageResource(R.drawable.aicai_lottery_c_down_round);
						linearSeason.setBackgroundResource(R.drawable.aicai_lottery_pop_btn_bg);
					}
				});
				
				popControl.setItemSelectedListener(new ItemSelectedListener() {
					@Override
					public void onItemSelected(int index, String item) {
						popControl.dismiss();
						tvSeason.setText(item);
						selectedSeason = index;
						// Maps the popup index to the request's time code: 0 gives 2, 1 gives 3
						// and 2 gives 1. Any other index keeps the previous code.
						switch (index) {
							case 0:
								seasonType = 2;
								break;
							case 1:
								seasonType = 3;
								break;
							case 2:
								seasonType = 1;
								break;
							default:
								break;
						}
						// A filter change starts over: the dialog is re-armed, the page goes back
						// to 1, the rows are cleared, and then a new request is made.
						needDialog = true;
						setPageNumber(RankingListUI.this, 1);
						clearData();
						requestRanking();
					}
				});
			}
		});
		
		linearRound.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 禁止弹出者只弹出一次
				if (popupShowing) {
					return;
				}
				
				popupShowing = true;
				imgArrowRound.setImageResource(R.drawable.aicai_lottery_c_down_round_up);
				linearRound.setBackgroundResource(R.color.aicai_lottery_white);
				final CommonPopControl popControl = new CommonPopControl(RankingListUI.this);
				popControl.showArrayPopup(rounds, 3, selectedRound);
				popControl.showAsDropDown(v);
				popControl.setOnDismissListener(new OnDismissListener() {
					@Override
					public void onDismiss() {
						popupShowing = false;
						imgArrowRound.setImageResource(R.drawable.aicai_lottery_c_down_round);
						linearRound.setBackgroundResource(R.drawable.aicai_lottery_pop_btn_bg);
					}
				});
				
				popControl.setItemSelectedListener(new ItemSelectedListener() {
					@Override
					public void onItemSelected(int index, String item) {
						popControl.dismiss();
						tvRound.setText(item);
						selectedRound = index;
						// Indexes 0 to 3 pick a game code from LotteryCodes; 4 restores "-1", the
						// value gameType starts with.
						switch (index) {
							case 0:
								gameType = LotteryCodes.JING_CAI_ZU_QIU;
								break;
							case 1:
								gameType = LotteryCodes.LAN_CAI;
								break;
							case 2:
								gameType = LotteryCodes.SHENG_FU_CAI;
								break;
							case 3:
								gameType = LotteryCodes.BEIJING_SINGLE;
								break;
							case 4:
								gameType = "-1";
								break;
							default:
								break;
						}
						needDialog = true;
						setPageNumber(RankingListUI.this, 1);
						clearData();
						requestRanking();
					}
				});
			}
		});
	}

	private void setupAdapter() {
		// Only the rank, account and pretax prize columns are bound; the other keys in each row
		// map are carried but not shown in the list.
		listItemAdapter = new SimpleAdapter(this,
				listData,
				R.layout.aicai_lottery_kj_rangking_listitem,
				new String[] { "no", "account", "pretaxprize"},
				new int[] { R.id.tvNo, R.id.tvAccount, R.id.tvBetCount});

		listView.setAdapter(listItemAdapter);
		listView.setOnItemClickListener(this);
	}

	private void requestRanking() {
		// gameType, seasonType, the three fixed order and sort values, and the paging values all
		// go into the URL.
		String url = RankingListBean.getRankingListURL(gameType, seasonType, orderType, sortType, orderStatus, PN, PS);
		RankingListHandler listHandler = new RankingListHandler();
		RequestParams params = new RequestParams(RankingListUI.this, url, listHandler,
				netHandler, 7);
		netClient.submit(params);
		if (needDialog) {
			netDialog = ProgressDialog.show(RankingListUI.this, "",
					getString(R.string.aicai_lottery_connection), true, true);
			needDialog = false;
		}
	}

	/**
	 * @see 刷新列表数据函数
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Posted so it runs on the UI thread after the pull callback returns. It restarts at page
		// 1 without re-arming the dialog.
		refreshView.post(new Runnable() {
			@Override
			public void run() {
				PN = 1;
				clearData();
				requestRanking();
			}
		});
	}
	
	/**
	 * @see 增加列表数据函数
	 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Requests with the current PN and keeps the existing rows.
		refreshView.post(new Runnable() {
			@Override
			public void run() {
				requestRanking();
			}
		});
	}

	/**
	 * Created as a field initializer, so it exists before onCreate issues the first request.
	 */
	private Handler netHandler = new RankingListCallback(this, this);

	/**
	 * Both lists are cleared together so row positions keep matching data indexes; the adapter is
	 * then told to redraw.
	 */
	public void clearData() {
		if (rankingBean != null) {
			rankingBean = null;
		}
		listData.clear();
		data.clear();
		listItemAdapter.notifyDataSetChanged();
	}

	private void addRankingRow(RankingItem item, int pos) {
		HashMap<String, String> map = new HashMap<String, String>();
		// The rank label is one-based: pos 0 shows "1".
		map.put("no", "" + (pos + 1));
		map.put("account", item.getAccount2());
		map.put("amount", item.getAmount2());
		// The currency suffix is added only for display; onItemClick passes the raw pretax prize.
		map.put("pretaxprize", item.getPretaxPrize() + "元");
		map.put("prizeplancnt", item.getPrizePlanCount());
		map.put("winprize", item.getWinPrize());
		map.put("hbl", item.getHbl2());
		listData.add(map);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The row position indexes data directly. The rank is recomputed from position, so it
		// matches the list label only when rows were added with pos equal to their position.
		RankingItem item = data.get(position);
		Bundle bundle = new Bundle();
		bundle.putString("no", "" + (position + 1));
		bundle.putString("account", item.getAccount2());
		bundle.putString("amount", item.getAmount2());
		bundle.putString("pretaxprize", item.getPretaxPrize());
		bundle.putString("prizeplancnt", item.getPrizePlanCount());
		bundle.putString("winprize", item.getWinPrize());
		bundle.putString("hbl", item.getHbl2());
		// "RankBean" is the extra that RankingDetailUI reads.
		AppUtils.startActivityWithBundle(this, RankingDetailUI.class, "RankBean", bundle);
	}
}
