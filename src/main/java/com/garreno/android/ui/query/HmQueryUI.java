/*
 * Shows the user's group-buy (合买) records in a list with three tabs (all, followed, initiated),
 * loaded page by page from the server. A tab click or a pull-down resets that tab's page counter
 * and reloads from page 1, while a pull-up advances the counter and appends the next page.
 * queryData builds the URL from queryType and the matching counter and submits it with handler;
 * connectResult then reads bettingInfoBean and appends its items to listData, which BettingAdapter
 * renders. queryType is the shared state every step branches on, so it must be set before the URL
 * is built and must still match when the result is applied.
 */
package com.garreno.android.ui.query;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.garreno.android.data.bet.BettingInfoBean;
import com.garreno.android.ui.DesktopUI;
import com.garreno.android.ui.control.PullToRefreshView;
import com.garreno.android.ui.user.LoginUI;
import com.toucai.main.R;

import java.util.ArrayList;
import java.util.Vector;

import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.BaseResponseHandler;
import unnamed.BettingInfoParser;
import unnamed.HmQueryCallback;
import unnamed.LotteryCodes;
import unnamed.RequestParams;
import unnamed.TabAdapter;
import unnamed.TabClickListener;

/**
 * 查询合买信息界面
 */
public class HmQueryUI extends QueryFragmentUI implements PullToRefreshView.FooterRefreshListener,PullToRefreshView.HeaderRefreshListener,TabClickListener{
    
	/**
	 * Stored in onCreateView; BettingAdapter.getView inflates rows with it, so rows can only be
	 * built after onCreateView has run.
	 */
	public LayoutInflater inflater;
    public ListView lvAllQuery ;
    public BettingAdapter queryAdapter;
    /**
     * Latest parsed response; connectResult acts only when it is non-null, and clearData and
     * onFooterRefresh set it to null before a new request.
     */
    public BettingInfoBean bettingInfoBean;
	
    /**
     * One 1-based page counter per tab; only the counter matching queryType goes into the URL, so
     * paging on one tab leaves the other counters untouched.
     */
    public int pnAll = 1, pnGd = 1, pnFq = 1;
	public final String TYPE_ALL = "0";
	public final String TYPE_GD = "1";
	public final String TYPE_FQ = "2";
	/**
	 * Selects both the endpoint in getHmQueryUrl and which item fields getView shows; compared
	 * with equals, so it must hold one of the three constants above.
	 */
	public String queryType = TYPE_ALL; // 默认显示全部
    public PullToRefreshView pullToRefreshView;
	public BaseResponseHandler handler = new HmQueryCallback(this,queryUI);
	
	public ProgressDialog netDialog;
	
	/**
	 * All four lists are created here, so they exist before any view is built or any query runs.
	 */
	public HmQueryUI() {
		listData = new Vector<BettingInfoBean.BettingItem>();
		listDataALL = new Vector<BettingInfoBean.BettingItem>();
		listDataGd = new Vector<BettingInfoBean.BettingItem>();
		listDataFq = new Vector<BettingInfoBean.BettingItem>();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.inflater = inflater;
        View view = inflater.inflate(R.layout.aicai_lottery_userhm, container, false);
        initViews(view);
		return view;
	}
	
	 /**
	  * Attaches BettingAdapter to the list, builds the three-tab header with this fragment as
	  * click listener, and registers this fragment for both pull directions; selectedIndex 0
	  * matches the default queryType TYPE_ALL.
	  */
	 public void initViews(View view) {
	      lvAllQuery = (ListView) view.findViewById(R.id.lvAllQuery);
	      queryAdapter = new BettingAdapter();
	      lvAllQuery.setAdapter(queryAdapter);
	      GridView headerGrid = (GridView) view.findViewById(R.id.tabGridView_ALL);
	      String[] mTabNames = new String[] { "全部", "跟单", "发起" };
	      TabAdapter headerAdapter = new TabAdapter(queryUI,inflater, mTabNames, headerGrid,this);
	      headerAdapter.selectedIndex = 0;
	      // One column per tab name keeps all three tabs on a single row.
	      headerGrid.setNumColumns(mTabNames.length);
		  headerGrid.setAdapter(headerAdapter);
		  pullToRefreshView = (PullToRefreshView) view.findViewById(R.id.pullToRefreshView);
		  pullToRefreshView.setOnHeaderRefreshListener(this);
		  pullToRefreshView.setOnFooterRefreshListener(this);
	 }
	
	@Override
	public boolean tabClick(int mainIndex, int subIndex) {
		// Each branch switches queryType and restarts that tab at page 1 with an empty cache list;
		// an index outside 0 to 2 changes nothing here, so the current tab is cleared and
		// requeried at its current page.
		if (subIndex == 0) {
			queryType = TYPE_ALL;
			pnAll = 1;
			listDataALL.clear();
		} else if (subIndex == 1) {
			queryType = TYPE_GD;
			pnGd = 1;
			listDataGd.clear();
		} else if (subIndex == 2) {
			queryType = TYPE_FQ;
			pnFq = 1;
			listDataFq.clear();
		}
		// Empties the shown rows so the new tab starts blank instead of showing the previous tab's
		// rows until the response arrives.
		clearData();
		queryData();
		return true;
	}
	
    /**
     * Empties only the displayed listData and drops the last response; the per-tab lists and page
     * counters stay as they are, and notifyDataSetChanged redraws the list with zero rows.
     */
    public void clearData() {
    	bettingInfoBean = null;
	    if (listData != null) {
	        listData.clear();
	    }
	    queryAdapter.notifyDataSetChanged();
    }

    @Override
    public void clearAllData() {
    	pnAll = 1;pnGd = 1;pnFq = 1;
        if (listData != null) {
            listData.clear();
        }
        if (listDataALL != null) {
        	listDataALL.clear();
        }
        if (listDataGd != null) {
        	listDataGd.clear();
        }
        if (listDataFq != null) {
        	listDataFq.clear();
        }
        clearData();
    }
    
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Posting to the view's queue runs the reset on the UI thread after this callback has
        // returned.
        pullToRefreshView.post(new Runnable() {
            @Override
            public void run() {

            	// Only the active tab's counter goes back to 1; the reload then replaces the
            	// visible rows.
            	if (queryType.equals(TYPE_ALL)) {
            		pnAll  = 1;
    			} else if (queryType.equals(TYPE_GD)) {
    				pnGd = 1;
    			} else if (queryType.equals(TYPE_FQ)) {
    				pnFq = 1;
    			}
            	
                clearData();
                queryData();
            }
        });
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
    	//上拉加载下一页，不清空已有数据
        pullToRefreshView.post(new Runnable() {
            @Override
            public void run() {
            	// With the old response dropped, connectResult does nothing if no new bean is
            	// stored, rather than appending the previous page a second time.
            	bettingInfoBean = null;
            	// Example: two pull-ups on the initiated tab move pnFq from 1 to 3, so the URL
            	// asks for page 3 and its rows are appended after the existing ones.
            	if (queryType.equals(TYPE_ALL)) {
    				pnAll  += 1;
    			} else if (queryType.equals(TYPE_GD)) {
    				pnGd += 1;
    			} else if (queryType.equals(TYPE_FQ)) {
    				pnFq += 1;
    			}
            	
                queryData();
            }
        });
    }

	/**
	 * 查询合买信息
	 */
	@Override
	public void queryData() {
		// Dismissing first avoids stacking a second progress dialog when a request starts while
		// one is still showing.
		dismissDialog();
		showDialog();
		BettingInfoParser parser = new BettingInfoParser();
		// The URL is built now, so the request carries the queryType and page counter current at
		// this moment.
		RequestParams params = new RequestParams(queryUI, getHmQueryUrl(), parser, handler, 34);
		netConnect.submit(params);
	}

	/**
	 * On code 0000 with items, appends them to the active tab's cache list and to listData and
	 * redraws; 0000 with an empty list shows a no-data toast and a null list does nothing. 9999
	 * shows a network-error toast, 1111 opens LoginUI, and any other code or a null bean is
	 * ignored.
	 */
	public final void connectResult() {
	    if (bettingInfoBean != null) {
			String responseCode = bettingInfoBean.getRespCode();
			if (responseCode.equalsIgnoreCase(AppConfig.statusCode0000)) {//请求数据成功
				if (bettingInfoBean.getBettingItem() != null) {
					if (bettingInfoBean.getBettingItem().size() > 0) {
						
						if (queryType.equals(TYPE_ALL)) {
		            		listDataALL.addAll(bettingInfoBean.getBettingItem());
		    			} else if (queryType.equals(TYPE_GD)) {
		    				listDataGd.addAll(bettingInfoBean.getBettingItem());
		    			} else if (queryType.equals(TYPE_FQ)) {
		    				listDataFq.addAll(bettingInfoBean.getBettingItem());
		    			}
						
						// Appending rather than replacing is what makes pull-up paging accumulate;
						// every reset path empties listData first.
						listData.addAll(bettingInfoBean.getBettingItem());
					    queryAdapter.notifyDataSetChanged();
					} else {
						AppUtils.showToast((Context) queryUI, queryUI.getString(R.string.aicai_lottery_NO_DATA));
					}
				}
			} else if (responseCode.equalsIgnoreCase(AppConfig.statusCode9999)) {//返回的错误
				AppUtils.showToast((Context) queryUI, queryUI.getString(R.string.aicai_lottery_NET_ERROR));
	        } else if (responseCode.equalsIgnoreCase(AppConfig.statusCode1111)) {//后台拦截
	            AppUtils.startActivityWithExtra(queryUI, DesktopUI.subModelKey, "lotterytype", LoginUI.class);
	        }
		}
	}

	/**
	 * 生成查询条件的url字符串
	 */
	public String getHmQueryUrl() {
		// Example for the followed tab on page 2: base URL, then /member/q/follow.do?Type=-1, the
		// page-number parameter and 2, the page-size parameter and 10&winStatus=-1, then the
		// date-range parameter with queryUI's period; page size is always 10, and an unknown
		// queryType adds no path.
		StringBuffer sb = new StringBuffer();
		sb.append(AppConfig.openBaseUrl);
		
		/*
		 * 彩种，传入-1表示查询全部
		 */
		if (queryType.equals(TYPE_ALL)) {
			sb.append("/member/q/queryGroup.do?followType=-1"+AppConfig.pageNumParam+pnAll);
		} else if (queryType.equals(TYPE_GD)) {
			sb.append("/member/q/follow.do?Type=-1"+AppConfig.pageNumParam+pnGd);
		} else if (queryType.equals(TYPE_FQ)) {
			sb.append("/member/q/group.do?type=-1"+AppConfig.pageNumParam+pnFq);
		}
		/*
		 * 注单状态，传入-1表示查询全部
		 */
		sb.append(AppConfig.pageSizeParam +"10&winStatus=-1");
		/*
		 * 查询的时间范围
		 */
		sb.append(AppConfig.dateRangeParam + queryUI.getPeriodDays());
		return AppUtils.buildRequestUrl(sb.toString(), AppConfig.zeroValue);
	}

	/**
	 * Renders listData directly and getCount follows its size, so every change to listData must be
	 * followed by notifyDataSetChanged; getItem and getItemId both return the position.
	 */
	class BettingAdapter extends BaseAdapter {

		@Override
		public int getCount() {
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
			BettingViewHolder holder;
			// A new row is inflated and its views looked up once; recycled rows take the same
			// holder back from the tag.
			if (convertView == null) {
				holder = new BettingViewHolder();
				convertView = inflater.inflate(R.layout.aicai_lottery_userbettingitem, null);
				
				holder.lotteryNameText = (TextView) convertView.findViewById(R.id.tvCZ);
				holder.stateText = (TextView) convertView.findViewById(R.id.tvState);
				holder.deadTimeText = (TextView) convertView.findViewById(R.id.tvDeadTime);
				holder.termText = (TextView) convertView.findViewById(R.id.tvTerm);
				holder.orderStatusText = (TextView) convertView.findViewById(R.id.tvOrderStatus);
				holder.accountText = (TextView) convertView.findViewById(R.id.tvAccount);
				holder.amountText = (TextView) convertView.findViewById(R.id.tvAmount);
				holder.planNoText = (TextView) convertView.findViewById(R.id.tvPlanNO);
				holder.winStatusText = (TextView) convertView.findViewById(R.id.tvWinStatus);
				convertView.setTag(holder);
			} else {
				holder = (BettingViewHolder) convertView.getTag();
			}

			if (listData != null) {
				if (listData.size() > 0) {
					BettingInfoBean.BettingItem item = listData.get(position);
					String strState = "";
					if (AppUtils.isNonBlank(item.getMatchTime())) {
						strState = item.getMatchTime().trim();
					}
					// The term area is hidden, not removed, when betCount starts with one of the
					// three LotteryCodes constants, so the row keeps its height; the else branch
					// is needed because a recycled row may still be INVISIBLE.
					if (item.betCount != null && (item.betCount.startsWith(LotteryCodes.JING_CAI_ZU_QIU)||
							item.betCount.startsWith(LotteryCodes.BEIJING_SINGLE)||
							item.betCount.startsWith(LotteryCodes.LAN_CAI))){
						convertView.findViewById(R.id.tvTermLayout).setVisibility(View.INVISIBLE);
					} else {
						convertView.findViewById(R.id.tvTermLayout).setVisibility(View.VISIBLE);
					}
					String tmpState = "";
					// On the all tab the order-status column comes from matchId and the state text
					// from matchOrder, blank when empty; other tabs use getMatchNo and keep the
					// matchTime state set above.
					if (queryType.equals(TYPE_ALL)) {
						holder.lotteryNameText.setText(item.getBetContent());
						holder.orderStatusText.setText(item.matchId);
						tmpState = item.matchId;
						if (AppUtils.isNonBlank(item.matchOrder)) {
							strState = item.matchOrder.trim();
						} else {
							strState = "";
						}
					} else {
						holder.lotteryNameText.setText(item.getBetContent());
						holder.orderStatusText.setText(item.getMatchNo());
						tmpState = item.getMatchNo();
					}
					holder.deadTimeText.setText(item.getBetStatus());
					holder.termText.setText(AppUtils.stripCenturyPrefix(item.getOddsValue()));

					// When the order-status text is 出票未成功, the state gets the label colour and a
					// white badge; otherwise the state string picks colour and badge by
					// case-insensitive match against four resource strings, and a state matching
					// none keeps the recycled row's previous colour and badge.
					if(!"出票未成功".equals(tmpState)){
						if (strState.equalsIgnoreCase(getString(R.string.aicai_lottery_wkj))) {
							holder.stateText.setTextColor(queryUI.getResources().getColor(R.color.aicai_lottery_labelTxt));
							holder.winStatusText.setBackgroundResource(R.drawable.aicai_lottery_towin);
						} else if (strState.equalsIgnoreCase(getString(R.string.aicai_lottery_ypj))) {
							holder.stateText.setTextColor(queryUI.getResources().getColor(R.color.aicai_lottery_redTxt));
							// Only this case appends the win result and the currency unit to the
							// shown state text.
							strState = strState + item.getWinResult() + queryUI.getString(R.string.aicai_lottery_yuan);
							holder.winStatusText.setBackgroundResource(R.drawable.aicai_lottery_haswin);
						} else if (strState.equalsIgnoreCase(getString(R.string.aicai_lottery_wzj))) {
							holder.stateText.setTextColor(queryUI.getResources().getColor(R.color.aicai_lottery_stateTxt));
							holder.winStatusText.setBackgroundResource(R.drawable.aicai_lottery_nowin);
						} else if (strState.equalsIgnoreCase(getString(R.string.aicai_lottery_yzj))) {
							holder.stateText.setTextColor(queryUI.getResources().getColor(R.color.aicai_lottery_redTxt));
							holder.winStatusText.setBackgroundResource(R.drawable.aicai_lottery_haswin);
						}
					}else{
						holder.stateText.setTextColor(queryUI.getResources().getColor(R.color.aicai_lottery_labelTxt));
						holder.winStatusText.setBackgroundResource(R.color.aicai_lottery_white);			
					}
					holder.stateText.setText(strState);
					holder.accountText.setText(item.getGameName());
					holder.amountText.setText(item.getSelectResult());
					holder.planNoText.setText(item.getGuestTeam());

				}
			}

			// A new listener on each bind captures this row's position and reads the item from
			// listData when clicked.
			convertView.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View view) {
				    // Eight entries in fixed order: order id, guest team, host team, "1", bet
				    // content, host score, guest score, order type; reordering them changes what
				    // each position carries to BetDetailUI.
				    ArrayList<String> listDetail = new ArrayList<String>();
                    BettingInfoBean.BettingItem bettingItem = listData.get(position);
                    if (queryType.equals(TYPE_ALL)) {
                        listDetail.add(bettingItem.matchId);
                    } else {
                        listDetail.add(bettingItem.getMatchNo());
                    }
                    listDetail.add(bettingItem.getGuestTeam());
                    listDetail.add(bettingItem.getHostTeam());
                    listDetail.add("1");
                    listDetail.add(bettingItem.getBetContent());
                    listDetail.add(bettingItem.hostScore);
                    listDetail.add(bettingItem.guestScore);
                    // On the all tab the order type is the item's oddsRate; the followed and
                    // initiated tabs force "1" and "4".
                    String orderType = bettingItem.oddsRate;
                    if (TYPE_GD.equals(queryType)) {
                    	orderType = "1";
					}else if (TYPE_FQ.equals(queryType)) {
						orderType = "4";
					}
                    listDetail.add(orderType);
                    AppUtils.startActivityWithStringList(queryUI,BetDetailUI.class,"UserBetting",listDetail); 
				}
			});

			return convertView;
		}
	}

	/**
	 * listData is what the adapter shows; the other three hold every row loaded so far for their
	 * tab and are only appended to or cleared.
	 */
	private Vector<BettingInfoBean.BettingItem> listData;
	private Vector<BettingInfoBean.BettingItem> listDataALL;
	private Vector<BettingInfoBean.BettingItem> listDataGd;
	private Vector<BettingInfoBean.BettingItem> listDataFq;
	/**
	 * View lookups for one row, kept in the row's tag.
	 */
	public final class BettingViewHolder {
	  
		public TextView lotteryNameText;
		public TextView stateText;
		public TextView deadTimeText;
		public TextView termText;
		public TextView orderStatusText;
		public TextView accountText;
		public TextView amountText;
		public TextView planNoText;
		public TextView winStatusText;
		
	}

}
