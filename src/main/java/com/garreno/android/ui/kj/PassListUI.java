/*
 * Shows a paged, pull-to-refresh list of entries for one game and issue, inside a host activity
 * that must be an SfcKjCenterUI; the game ids, issue number and R9 flag are read from that host.
 * Each page is requested through netConnect, with passHandler receiving the reply. setData turns
 * one item into a string map in listData for the SimpleAdapter, while data keeps the items
 * themselves for the detail screen. Header pulls and changeData reset paging to page 1 and empty
 * both lists; footer pulls request again with the current PN. The public static keys name both the
 * adapter columns and the extras sent to PassDetailUI.
 */
package com.garreno.android.ui.kj;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.garreno.android.data.kj.PassListBean;
import com.garreno.android.data.kj.PassListBean.PassItem;
import com.garreno.android.ui.control.PullToRefreshView;
import com.garreno.android.ui.control.PullToRefreshView.FooterRefreshListener;
import com.garreno.android.ui.control.PullToRefreshView.HeaderRefreshListener;
import com.garreno.android.ui.score.ui.BaseFragment;
import com.toucai.main.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import unnamed.PassListCallback;
import unnamed.PassListHandler;
import unnamed.RequestParams;
import unnamed.AppUtils;

public class PassListUI extends BaseFragment implements
		OnItemClickListener, FooterRefreshListener, HeaderRefreshListener {
	private SfcKjCenterUI centerUI;
	public PullToRefreshView pullToRefreshView;
	private ListView listview;
	private TextView tvPrize, tvSecondPrize;
	public ProgressDialog netDialog;
	public PassListBean passListBean;
	public Vector<PassItem> data = new Vector<PassListBean.PassItem>();
	public SimpleAdapter listItemAdapter;
	private ArrayList<HashMap<String, String>> listData = new ArrayList<HashMap<String, String>>();
	/**
	 * Keys shared by the row maps in listData and by the Bundle sent to PassDetailUI; PASS_BEAN
	 * names the Bundle extra itself.
	 */
	public static String
	SORT_INDEX = "sort_number",
	SPONSOR = "sponsor",
	BET_NUMBER = "bet_num",
	ALL_RIGHT_NUMBER = "all_right",
	WRONG_ONE_NUMBER = "wrong_one",
	EXPLOITS = "score",
	HIT_NUMBER = "hit_number",
	PRETAX_BONUS = "pretax_bonus",
	ORDER_TYPE = "order_type",
	ORDER_NUMBER = "order_number",
	IS_R9 = "is_r9",
	GAME_ID = "game_id",
	ISSUE_NUMBER = "issue_number",
	BET_TYPE = "bet_type",
	SFC_TEAMS = "sfc_teams",
	WIN_STATE = "win_state",
	PASS_BEAN = "passBean";
	/**
	 * Page number sent with each request, reset to 1 on a header pull or data change; PS is the
	 * page size, 30 rows.
	 */
	public int  PN = 1;
	private int PS = 30;            
	public String sortType = "0";
	public String orderStatus = "0";
	/**
	 * True only until the next request shows its progress dialog; changeData sets it again.
	 */
	private boolean needDialog = true;
	private String gameIds;
	private String issueNo;
	private boolean isR9;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// activity and context are set before the handler and adapter are built, since both take
		// context. The cast means only an SfcKjCenterUI can host this fragment; any other host
		// throws ClassCastException.
		activity = getActivity();
		context = activity;
		passHandler = new PassListCallback(this, context);
		centerUI = (SfcKjCenterUI) activity;
		// Read before the views are set up, because isR9 chooses which views show and which
		// adapter columns are bound.
		getLotteryTypeAndTerm();
		View contentView = inflater.inflate(
				R.layout.aicai_lottery_kj_pass_list, container, false);
		initBase();
		initViews(contentView);
		initListView();
		// The first page is requested last, after the list and its adapter exist.
		getPassList();
		return contentView;
	}

	private void initViews(View v) {
		pullToRefreshView = (PullToRefreshView) v.findViewById(R.id.refreshKJSZC);
		pullToRefreshView.setOnHeaderRefreshListener(this);
		pullToRefreshView.setOnFooterRefreshListener(this);
		listview = (ListView) v.findViewById(R.id.lvKJSZC);
		tvPrize = (TextView) v.findViewById(R.id.tvPrize);
		tvSecondPrize = (TextView) v.findViewById(R.id.tvSecondprize);
		// For R9 the second-prize views become INVISIBLE and keep their layout space, while
		// tvCuoyi becomes GONE and frees its space.
		tvSecondPrize.setVisibility(isR9 ? View.INVISIBLE : View.VISIBLE);
		v.findViewById(R.id.kj2).setVisibility(isR9 ? View.INVISIBLE : View.VISIBLE);
		v.findViewById(R.id.kj2zhu).setVisibility(isR9 ? View.INVISIBLE : View.VISIBLE);
		v.findViewById(R.id.tvCuoyi).setVisibility(isR9 ? View.GONE : View.VISIBLE);
	}
	
	private void getLotteryTypeAndTerm() {
		gameIds = centerUI.lotteryType;
		issueNo = centerUI.term;
		isR9 = centerUI.isR9;
	}

	/**
	 * Called when the host changes game or issue: reloads its values, returns to page 1, re-arms
	 * the dialog and fetches afresh. The visibility and adapter chosen from isR9 in onCreateView
	 * stay as they were.
	 */
	public void changeData() {
		getLotteryTypeAndTerm();
		PN = 1;
		needDialog = true;
		clearData();
		getPassList();
	}
	
	/**
	 * Needs onCreateView to have run, since both TextViews are found there.
	 */
	public void initKj(String prize, String secondPrize) {
		tvPrize.setText(prize);
		tvSecondPrize.setText(secondPrize);
	}

	private void initListView() {
		// R9 rows bind four columns and hide the fifth count view; other rows bind all five.
		if (isR9) {
			listItemAdapter = new SimpleAdapter(context,
					listData,
					R.layout.aicai_lottery_kj_pass_listitem,
					new String[] { SORT_INDEX, SPONSOR, BET_NUMBER, ALL_RIGHT_NUMBER},
					new int[] { R.id.tvNo, R.id.tvAccount, R.id.tvBetCount,
							R.id.tvHitNumber }) {

				@Override
				public View getView(int position, View convertView,
						ViewGroup parent) {
					// The count view is hidden only when a row is first inflated. Recycled rows
					// come back already hidden, and super.getView then binds the four keys into
					// them.
					if (convertView == null) {
						convertView = LayoutInflater.from(centerUI).inflate(R.layout.aicai_lottery_kj_pass_listitem, null);
						convertView.findViewById(R.id.tvPassnMinusoneCount)
							.setVisibility(android.view.View.GONE);
					}
					return super.getView(position, convertView, parent);
				}
			};
		} else {
			listItemAdapter = new SimpleAdapter(context,
					listData,
					R.layout.aicai_lottery_kj_pass_listitem,
					new String[] { SORT_INDEX, SPONSOR,
							BET_NUMBER, ALL_RIGHT_NUMBER, WRONG_ONE_NUMBER },
					new int[] { R.id.tvNo, R.id.tvAccount, R.id.tvBetCount,
							R.id.tvHitNumber, R.id.tvPassnMinusoneCount });
		}
		listview.setAdapter(listItemAdapter);
		listview.setOnItemClickListener(this);
	}

	private void getPassList() {
		// The URL carries game, issue, sort and order filters plus the current page PN of size PS.
		String url = PassListBean.getPassListURL(gameIds, issueNo, sortType,
				orderStatus, PN, PS);
		PassListHandler listHandler = new PassListHandler();
		RequestParams params = new RequestParams(context, url, listHandler,
				passHandler, 7);
		netConnect.submit(params);
		// The progress dialog appears only on the first request after a reset. Pull refreshes
		// leave needDialog false and show no dialog.
		if (needDialog) {
			netDialog = ProgressDialog.show(context, "",
					getString(R.string.aicai_lottery_connection), true, true);
			needDialog = false;
		}
	}

	/**
	 * @see 刷新列表数据函数
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Posting defers the reset to the view's message queue on the UI thread, so it runs after
		// this refresh callback returns.
		pullToRefreshView.post(new Runnable() {
			@Override
			public void run() {
				PN = 1;
				clearData();
				getPassList();
			}
		});
	}

	/**
	 * @see 增加列表数据函数
	 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Requests again with whatever PN currently holds; the list is not cleared first.
		pullToRefreshView.post(new Runnable() {
			@Override
			public void run() {
				getPassList();
			}
		});
	}

	private Handler passHandler;

	/**
	 * Empties the item list and the row maps together, so list positions keep matching data
	 * indexes. It then notifies the adapter so the ListView drops stale rows.
	 */
	public void clearData() {
		if (passListBean != null) {
			passListBean = null;
		}
		listData.clear();
		data.clear();
		listItemAdapter.notifyDataSetChanged();
	}

	public final void setData(PassItem item, int pos) {
		HashMap<String, String> map = new HashMap<String, String>();
		// The rank label comes from the page and the in-page position: with PN 3, PS 30 and pos 5
		// it reads (3 - 2) * 30 + 5 = 35.
		map.put(SORT_INDEX, "" + ((PN - 2) * PS + pos));
		map.put(SPONSOR, item.getBetCount());
		map.put(EXPLOITS, item.getPassanCount());
		map.put(BET_NUMBER, item.getPassNMinusOneCount());
		map.put(ALL_RIGHT_NUMBER, item.getHitNumber());
		map.put(WRONG_ONE_NUMBER, item.getPrize());
		map.put(HIT_NUMBER, item.getOrderType());
		map.put(PRETAX_BONUS, item.getPlan());
		map.put(ORDER_TYPE, item.getSelectType());
		map.put(ORDER_NUMBER, item.getWinStatusId());
		listData.add(map);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The clicked row position indexes data directly, so data and listData must hold matching
		// items in the same order.
		PassItem item = data.get(position);
		Bundle bundle = new Bundle();
		bundle.putString(GAME_ID, gameIds);
		bundle.putString(ISSUE_NUMBER, issueNo);
		bundle.putString(ORDER_NUMBER, item.getWinStatusId());
		bundle.putString(SPONSOR, item.getBetCount());
		bundle.putString(EXPLOITS, item.getPassanCount());
		bundle.putString(BET_NUMBER, item.getPassNMinusOneCount());
		bundle.putString(ALL_RIGHT_NUMBER, item.getHitNumber());
		bundle.putString(WRONG_ONE_NUMBER, item.getPrize());
		bundle.putString(HIT_NUMBER, item.getOrderType());
		bundle.putString(PRETAX_BONUS, item.getPlan());
		bundle.putString(ORDER_TYPE, item.getSelectType());
		bundle.putBoolean(IS_R9, isR9);
		bundle.putString(BET_TYPE, item.getAccount());
		// The host's teams travel as a Serializable extra alongside the item's strings.
		bundle.putSerializable(SFC_TEAMS, centerUI.teams);
		bundle.putString(WIN_STATE, item.getScore());
		AppUtils.startActivityWithBundle(context, PassDetailUI.class,
				PASS_BEAN, bundle);
	}
}
