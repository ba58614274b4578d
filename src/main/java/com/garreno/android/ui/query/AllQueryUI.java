/*
 * Shows the user's order records in a pull-to-refresh list split into four tabs, each tab keeping
 * its own page counter and cache of rows. A tab click or a pull sets queryType, and queryData then
 * submits a paged request of 10 rows through netConnect with queryHandler as the reply target.
 * queryResult checks the response code; on success bindViewData turns the new items into row maps
 * that go both into the tab's cache and into listData, which QueryAdapter renders. A tab's counter
 * advances only after a successful response, so a failed request asks for the same page again. A
 * row click opens a detail screen chosen from the order type and the game code.
 */
package com.garreno.android.ui.query;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.garreno.android.data.query.AllQueryListBean;
import com.garreno.android.ui.control.PullToRefreshView;
import com.garreno.android.ui.user.LoginUI;
import com.toucai.main.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import unnamed.AllQueryCallback;
import unnamed.AllQueryParser;
import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.LotteryCodes;
import unnamed.RequestParams;
import unnamed.TabAdapter;
import unnamed.TabClickListener;

/**
 * 全部记录-查询数据显示
 */
public class AllQueryUI extends QueryFragmentUI  implements PullToRefreshView.FooterRefreshListener, PullToRefreshView.HeaderRefreshListener, TabClickListener {
	/**
	 * Page number sent with the next request; queryData copies the active tab's counter into it
	 * just before building the URL.
	 */
	public int PN = 1;
	/**
	 * Per-tab next-page counters, one for each query type. Each starts at 1, queryResult raises it
	 * after a successful page, and a header pull or clearAllData resets it.
	 */
	public int PN_ALL = 1;
	public int PN_WKJ = 1;
	public int PN_WZJ = 1;
	public int PN_YPJ = 1;
	/** "-1" 全部订单 */
	public String ALL = "-1";
	/** "1" 未开奖订单 */
	public String WKJ = "1";
	/** "2" 未中奖订单 */
	public String WZJ = "2";
	/** "4" 已中奖订单 */
	public String YPJ = "4";

	private ListView lvAllQuery;
	public PullToRefreshView pullToRefreshView;
	private QueryAdapter queryAdapter;
	/**
	 * Active query type. It picks which counter and cache queryData, queryResult and bindViewData
	 * use, and it is also sent as the type argument of the request URL. It starts as ALL, which
	 * matches the tab index 0 that initViews selects.
	 */
	private String queryType = ALL;
	
	/**
	 * Parsed response for the last request, read by queryResult; clearData and clearAllData set it
	 * back to null.
	 */
	public AllQueryListBean queryListBean;

	/**
	 * Accumulates every item received for the active tab since the last clear; bindViewData reads
	 * its size before appending to know which items are new.
	 */
	private Vector<AllQueryListBean.QueryItem> queryVetor = new Vector<AllQueryListBean.QueryItem>();
	/**
	 * Rows currently shown by QueryAdapter; the same map objects also sit in the active tab's
	 * cache.
	 */
	private ArrayList<HashMap<String, Object>> listData = new ArrayList<HashMap<String, Object>>();
	/**
	 * Per-tab caches of rows already fetched. When a tab's cache is non-empty, a tab click refills
	 * listData from it instead of requesting again.
	 */
	private ArrayList<HashMap<String, Object>> listDataALL = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> listDataWKJ = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> listDataWZJ = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> listDataYPJ = new ArrayList<HashMap<String, Object>>();

	/**
	 * Holds a row's TextViews so that getView looks them up only when a new row view is inflated.
	 */
	final public class ViewHolder {
		public TextView gameName;
		public TextView stateText;
		public TextView deadTime;
		public TextView term;
		public TextView orderStatusText;
		public TextView accountText;
		public TextView amountText;
		public TextView planNoText;
		public TextView winStatusText;
	}

	/**
	 * 初始化界面
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.inflater = inflater;
		
		View view = inflater.inflate(R.layout.aicai_lottery_allquery, container, false);
		
		initViews(view);
		
		return view;
	}

	/**
	 * Wires the pull listeners and the list adapter, then builds a four-column tab grid. Its
	 * labels follow the same order as the tabTag cases in tabClick.
	 */
	public void initViews(View view) {
		pullToRefreshView = (PullToRefreshView) view.findViewById(R.id.pullToRefreshView);
		pullToRefreshView.setOnHeaderRefreshListener(this);
		pullToRefreshView.setOnFooterRefreshListener(this);
		
		lvAllQuery = (ListView) view.findViewById(R.id.lvAllQuery);
		queryAdapter = new QueryAdapter();
		lvAllQuery.setAdapter(queryAdapter);
		
		GridView gridView = (GridView) view.findViewById(R.id.tabGridView_ALL);
		String[] tabLabelArr = { "全部", "未开奖", "未中奖", "已中奖" };
		TabAdapter adapter = new TabAdapter(queryUI, inflater, tabLabelArr, gridView, this);
		adapter.selectedIndex = 0;
		gridView.setNumColumns(4);
		gridView.setAdapter(adapter);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Runs on the view's message queue, after the pull callback has returned.
		pullToRefreshView.post(new Runnable() {
			@Override
			public void run() {
				// A header pull restarts only the active tab: its counter goes back to 1 and its
				// cache is emptied, so the next response fills page 1 from scratch. Other tabs
				// keep their counters and caches.
				if (queryType.equals(ALL)) {
					PN_ALL = 1;
					listDataALL.clear();
				} else if (queryType.equals(WKJ)) {
					PN_WKJ = 1;
					listDataWKJ.clear();
				} else if (queryType.equals(WZJ)) {
					PN_WZJ = 1;
					listDataWZJ.clear();
				} else if (queryType.equals(YPJ)) {
					PN_YPJ = 1;
					listDataYPJ.clear();
				}

				clearData();
				
				queryData();
			}
		});
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// A footer pull asks for the next page of the active tab, using the counter that
		// queryResult has already advanced.
		pullToRefreshView.post(new Runnable() {
			@Override
			public void run() {
				queryData();
			}
		});
	}

	/**
	 * tabLayout标签点击事件
	 */
	@Override
	public boolean tabClick(int index, int tabTag) {
		// Each case switches queryType and empties the shown rows. It then either requests the
		// tab's current page, when the tab's cache is empty, or copies the cached rows back into
		// listData. The index argument is not used.
		switch (tabTag) {
		case 0:
			queryType = ALL;
			clearData();
			queryAdapter.notifyDataSetChanged();
			if(listDataALL.isEmpty()) {
				queryData();
			} else {
				for (HashMap<String, Object> hashMap : listDataALL) {
					listData.add(hashMap);
				}
				queryAdapter.notifyDataSetChanged();
			}
			break;
		case 1:
			queryType = WKJ;
			clearData();
			queryAdapter.notifyDataSetChanged();
			if(listDataWKJ.isEmpty()) {
				queryData();
			} else {
				for (HashMap<String, Object> hashMap : listDataWKJ) {
					listData.add(hashMap);
				}
				queryAdapter.notifyDataSetChanged();
			}
			break;
		case 2:
			queryType = WZJ;
			clearData();
			queryAdapter.notifyDataSetChanged();
			if(listDataWZJ.isEmpty()) {
				queryData();
			} else {
				for (HashMap<String, Object> hashMap : listDataWZJ) {
					listData.add(hashMap);
				}
				queryAdapter.notifyDataSetChanged();
			}
			break;
		case 3:
			queryType = YPJ;
			clearData();
			queryAdapter.notifyDataSetChanged();
			if(listDataYPJ.isEmpty()) {
				queryData();
			} else {
				for (HashMap<String, Object> hashMap : listDataYPJ) {
					listData.add(hashMap);
				}
				queryAdapter.notifyDataSetChanged();
			}
			break;
		default:
			break;

		}
		return true;
	}

	/**
	 * 调用在线查询接口
	 */
	@Override
	public void queryData() {
		// Picks the active tab's counter; a queryType outside the four leaves PN at its previous
		// value.
		if(queryType.equals(ALL)) {
			PN = PN_ALL;
		} else if(queryType.equals(WKJ)) {
			PN = PN_WKJ;
		} else if(queryType.equals(WZJ)) {
			PN = PN_WZJ;
		} else if(queryType.equals(YPJ)) {
			PN = PN_YPJ;
		}
		
		// 关闭对话框
		dismissDialog();
		// 显示对话框
		showDialog();
		
		// Requests page PN, 10 rows per page, for the period days taken from queryUI, with the
		// fixed "-1" second argument. 111 is the request id packed into RequestParams together
		// with queryHandler.
		String queryURL = AllQueryListBean.getQueryListURL(queryUI.getPeriodDays(), "-1", queryType, PN, 10);
		AllQueryParser qp = new AllQueryParser();
		RequestParams rp = new RequestParams(queryUI, queryURL, qp, queryHandler, 111);
		netConnect.submit(rp);
	}

	/**
	 * 查询结果处理
	 */
	public final void queryResult() {
		// A null bean only shows the no-data toast. A success code binds the new rows and then
		// advances the tab's counter, for example PN_ALL from 1 to 2 after the first page. The
		// 9999 code only shows the server message, 1111 shows it and opens LoginUI with the
		// LOGIN_BET extra, and any other code does nothing.
		if (queryListBean != null) {
			String code = queryListBean.getRespCode();
			if (code.equalsIgnoreCase(AppConfig.statusCode0000)) {
				// 绑定视图
				bindViewData();
				if(queryType.equals(ALL)) {
					PN_ALL += 1;
				} else if(queryType.equals(WKJ)) {
					PN_WKJ += 1;
				} else if(queryType.equals(WZJ)) {
					PN_WZJ += 1;
				} else if(queryType.equals(YPJ)) {
					PN_YPJ += 1;
				}
			} else if (code.equalsIgnoreCase(AppConfig.statusCode9999)) {
				AppUtils.showToast(queryUI, queryListBean.getRespMesg());
			} else if (code.equalsIgnoreCase(AppConfig.statusCode1111)) {
				AppUtils.showToast(queryUI, queryListBean.getRespMesg());
				Intent intent = new Intent(queryUI, LoginUI.class);
				intent.putExtra("LOGIN_BET", "gg");
				startActivity(intent);
			}
		} else {
			AppUtils.showToast(queryUI, "暂无数据");
		}
	}

	/**
	 * 绑定视图
	 */
	private void bindViewData() {
		// Only items added by this response are turned into rows. With 10 items already held and
		// 10 new ones, the loop runs from index 10 through 19.
		int funQueryMaxSize = queryVetor.size();
		queryVetor.addAll(queryListBean.getAllQueryVector());
		int groupMaxSize = queryVetor.size();
		for (int index = funQueryMaxSize; index < groupMaxSize; index++) {
			// Each row map holds fifteen entries read from the item, under the keys that getView
			// and the click handler look up.
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("winStatus", queryVetor.elementAt(index).getOrderNo());
			map.put("gameID", queryVetor.elementAt(index).getOrderStatusDesc());
			map.put("game", queryVetor.elementAt(index).getPostaxPrize());
			map.put("orderStatus", queryVetor.elementAt(index).getGameId());
			map.put("orderNO", queryVetor.elementAt(index).getPlanStatus());
			map.put("orderId", queryVetor.elementAt(index).item);
			map.put("forderNo", queryVetor.elementAt(index).time);
			map.put("followType", queryVetor.elementAt(index).orderType);
			map.put("orderType", queryVetor.elementAt(index).getAmount());
			map.put("account", queryVetor.elementAt(index).getGame());
			map.put("issueNO", queryVetor.elementAt(index).getOrderStatus());
			map.put("amount", queryVetor.elementAt(index).getWinStatus());
			map.put("time", queryVetor.elementAt(index).getAccount());
			map.put("planNO", queryVetor.elementAt(index).getFinishCount());
			map.put("postaxPrize", queryVetor.elementAt(index).getIssueCount());
			// The row goes into the active tab's cache and into listData; both hold the same map
			// object.
			if (queryType.equals(ALL)) {
				listDataALL.add(map);
			} else if (queryType.equals(WKJ)) {
				listDataWKJ.add(map);
			} else if (queryType.equals(WZJ)) {
				listDataWZJ.add(map);
			} else if (queryType.equals(YPJ)) {
				listDataYPJ.add(map);
			}
			listData.add(map);
		}
		queryAdapter.notifyDataSetChanged();
	}

	class QueryAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// The row count follows listData directly, so each change to listData in this class is
			// followed by notifyDataSetChanged.
			return listData.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Views are recycled: a new row view is inflated, and its holder stored as the tag,
			// only when convertView is null.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.aicai_lottery_userbettingitem, null);
				holder.gameName = (TextView) convertView.findViewById(R.id.tvCZ);
				holder.stateText = (TextView) convertView.findViewById(R.id.tvState);
				holder.deadTime = (TextView) convertView.findViewById(R.id.tvDeadTime);
				holder.term = (TextView) convertView.findViewById(R.id.tvTerm);
				holder.orderStatusText = (TextView) convertView.findViewById(R.id.tvOrderStatus);
				holder.accountText = (TextView) convertView.findViewById(R.id.tvAccount);
				holder.amountText = (TextView) convertView.findViewById(R.id.tvAmount);
				holder.planNoText = (TextView) convertView.findViewById(R.id.tvPlanNO);
				holder.winStatusText = (TextView) convertView.findViewById(R.id.tvWinStatus);
				
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			if (listData != null && listData.size() > 0) {
				HashMap<String, Object> item = listData.get(position);
				holder.gameName.setText(item.get("gameID").toString());
				holder.deadTime.setText(item.get("time").toString());

				holder.term.setText(AppUtils.stripCenturyPrefix(item.get("issueNO").toString()));
				String gameID = "";
				if (item.get("game") != null) {
					gameID = item.get("game").toString();
				}
				// The issue row is hidden when the game code starts with one of the three
				// prefixes. INVISIBLE keeps its space in the layout. A missing game entry counts
				// as an empty code, so the row stays visible.
				if (!(gameID.startsWith(LotteryCodes.JING_CAI_ZU_QIU) || 
					gameID.startsWith(LotteryCodes.BEIJING_SINGLE) ||
					gameID.startsWith(LotteryCodes.LAN_CAI))) {
					convertView.findViewById(R.id.tvTermLayout).setVisibility(View.VISIBLE);
				} else {
					convertView.findViewById(R.id.tvTermLayout).setVisibility(View.INVISIBLE);
				}
				holder.orderStatusText.setText(item.get("orderStatus").toString());

				// Styling depends on the win-status text matching one of four string resources.
				// For orders whose status is "出票未成功", a neutral color and a white background are
				// used whatever the text says. When the text matches aicai_lottery_ypj, the prize
				// and the yuan string are appended to the shown text.
				String text = item.get("winStatus").toString();
				if (!"出票未成功".equals(item.get("orderStatus").toString().trim())) {
					if (text.equalsIgnoreCase(getString(R.string.aicai_lottery_wkj))) {
						holder.stateText.setTextColor(queryUI.getResources().getColor(R.color.aicai_lottery_labelTxt));
						holder.winStatusText.setBackgroundResource(R.drawable.aicai_lottery_towin);
					} else if (text.equalsIgnoreCase(getString(R.string.aicai_lottery_ypj))) {
						holder.stateText.setTextColor(queryUI.getResources().getColor(R.color.aicai_lottery_redTxt));
						text = text + item.get("postaxPrize") + queryUI.getString(R.string.aicai_lottery_yuan);
						holder.winStatusText.setBackgroundResource(R.drawable.aicai_lottery_haswin);
					} else if (text.equalsIgnoreCase(getString(R.string.aicai_lottery_wzj))) {
						holder.stateText.setTextColor(queryUI.getResources().getColor(R.color.aicai_lottery_stateTxt));
						holder.winStatusText.setBackgroundResource(R.drawable.aicai_lottery_nowin);
					} else if (text.equalsIgnoreCase(getString(R.string.aicai_lottery_yzj))) {
						holder.stateText.setTextColor(queryUI.getResources().getColor(R.color.aicai_lottery_redTxt));
						holder.winStatusText.setBackgroundResource(R.drawable.aicai_lottery_haswin);
					}
				} else {
					holder.stateText.setTextColor(queryUI.getResources().getColor(R.color.aicai_lottery_labelTxt));
					holder.winStatusText.setBackgroundResource(R.color.aicai_lottery_white);
				}

				holder.stateText.setText(text);
				holder.accountText.setText(item.get("account").toString());
				holder.amountText.setText(item.get("amount").toString());
				holder.planNoText.setText(item.get("planNO").toString());
			}

			// A new listener is attached on each bind, so a recycled view opens the detail for its
			// current position.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// The first three entries are orderStatus, planNO and orderNO. BaseBetDetailUI
					// reads them back by index from the UserBetting extra, along with index 4 as
					// the game id and index 5.
					ArrayList<String> planDataList = new ArrayList<String>();
					HashMap<String, Object> map = listData.get(position);
					planDataList.add(map.get("orderStatus").toString());
					planDataList.add(map.get("planNO").toString());
					planDataList.add(map.get("orderNO").toString());

					String orderType = map.get("orderType").toString();
					// Type "0" adds a "0" flag, the game id and the order id, then picks the
					// screen by game code. The three prefix games go to the Jjc screen, FC3D and
					// the two listed codes go to the Szc screen, and every other game goes to
					// BetDetailUI.
					if (orderType.equals("0")) {
						// 代购查看详情
						planDataList.add("0");
						String gameId = map.get("game").toString();
						planDataList.add(gameId);
						planDataList.add(map.get("orderId") != null ? map.get("orderId").toString() : "");

						// 竞彩查看详情
						if (gameId.startsWith(LotteryCodes.JING_CAI_ZU_QIU) ||
								gameId.startsWith(LotteryCodes.BEIJING_SINGLE) ||
								gameId.startsWith(LotteryCodes.LAN_CAI)) {
							AppUtils.startActivityWithStringList(queryUI, BetDetailDgJjcUI.class, "UserBetting", planDataList);
						}
						else if (AppUtils.isFc3dLottery(gameId) || 
								LotteryCodes.FIFTEEN_PICK_FIVE.equals(gameId) || 
								LotteryCodes.LOTTERY_CODE_OLD_105.equals(gameId)) {
							AppUtils.startActivityWithStringList(queryUI, BetDetailDgSzcUI.class, "UserBetting", planDataList);
						}
						else {
							AppUtils.startActivityWithStringList(queryUI, BetDetailUI.class, "UserBetting", planDataList);
						}
					} else if (orderType.equals("4")) {
						// Type "4" adds a "1" flag followed by the game, order id, forderNo and
						// followType, and it always opens BetDetailUI. A missing order id,
						// forderNo or followType becomes an empty string.
						planDataList.add("1");
						planDataList.add(map.get("game").toString());
						planDataList.add(map.get("orderId") != null ? map.get("orderId").toString() : "");
						planDataList.add(map.get("forderNo") != null ? map.get("forderNo").toString() : "");
						planDataList.add(map.get("followType") != null ? map.get("followType").toString() : "");
						AppUtils.startActivityWithStringList(queryUI, BetDetailUI.class, "UserBetting", planDataList);
					} else {
						// 追号查看详情
						ArrayList<String> chaseDetailList = new ArrayList<String>();
						chaseDetailList.add(listData.get(position).get("planNO").toString());
						chaseDetailList.add("0");
						String gameId = map.get("game").toString().trim();
						chaseDetailList.add(gameId);
						if (LotteryCodes.FIFTEEN_PICK_FIVE.equals(gameId) || 
								"105".equals(gameId) ||
								AppUtils.isFc3dLottery(gameId)) {
							AppUtils.startActivityWithStringList(queryUI, ChaseDetailUI.class, "ChasePlanNo", chaseDetailList);
						} else {
							AppUtils.startActivityWithStringList(queryUI, ChaseDetailUnSzcUI.class, "ChasePlanNo", chaseDetailList);
						}
					}
				}
			});
			return convertView;
		}
	}
	
	/**
	 * Resets only the shown rows, the accumulated items and the bean. Page counters and tab caches
	 * are kept, which tabClick relies on to restore a tab without a request.
	 */
	private void clearData() {
		queryListBean = null;
		if (queryVetor != null) {
			queryVetor.clear();
		}
		if (listData != null) {
			listData.clear();
		}
		queryAdapter.notifyDataSetChanged();
	}

	/** 清空所有数据 */
	@Override
	public void clearAllData() {
		// Full reset: every counter goes back to 1 and every cache is emptied, so each tab
		// requests page 1 on its next selection.
		PN = 1;
		PN_ALL = 1;
		PN_WKJ = 1;
		PN_WZJ = 1;
		PN_YPJ = 1;
		
		queryListBean = null;
		if (queryVetor != null) {
			queryVetor.clear();
		}
		if (listData != null) {
			listData.clear();
		}
		if (listDataALL != null) {
			listDataALL.clear();
		}
		if (listDataWKJ != null) {
			listDataWKJ.clear();
		}
		if (listDataWZJ != null) {
			listDataWZJ.clear();
		}
		if (listDataYPJ != null) {
			listDataYPJ.clear();
		}
		queryAdapter.notifyDataSetChanged();
	}
	
	/**
	 * 查询回调类
	 */
	private Handler queryHandler = new AllQueryCallback(this, queryUI);
}
