/*
 * Shows a paged list of betting entries with four tab buttons that pick a status filter and a
 * pull-to-refresh view whose header reloads from the start and whose footer loads the next batch.
 * Each tab click and each header pull clears listItem, resets PN to 1 and calls queryData, which
 * builds a request URL from the current filter, PN, a batch size of 10 and the period days of
 * queryUI, then submits it with a parser and bettingHandler. bettingResult reads the
 * bettingInfoBean field by response code, and on success setValues appends the returned items so
 * the adapter redraws. Each row opens one of three detail screens chosen from its betCount.
 */
package com.garreno.android.ui.query;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.garreno.android.data.bet.BettingInfoBean;
import com.garreno.android.ui.DesktopUI;
import com.garreno.android.ui.control.PullToRefreshView;
import com.garreno.android.ui.user.LoginUI;
import com.toucai.main.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.BetQueryCallback;
import unnamed.BettingInfoParser;
import unnamed.LotteryCodes;
import unnamed.RequestParams;
import unnamed.BaseResponseHandler;

/**
 * 投注记录查询
 */
public class BetQueryUI extends QueryFragmentUI  implements PullToRefreshView.FooterRefreshListener,PullToRefreshView.HeaderRefreshListener {
	/**
	 * Used as the extra key when a row click starts a detail screen.
	 */
	public static final String UserBetting = "UserBetting";
	/**
	 * Filter value sent when the all tab is active, and the starting filter.
	 */
	private static final String all = "-1";
	private static final String WKJ = "1";	//未开奖
	private static final String WZJ = "2";	//未中奖
	private static final String YPJ = "4";	//已派奖
	/**
	 * Changed only by tab clicks and read by every queryData, so footer loads keep the filter of
	 * the last tab chosen.
	 */
	private String selectKaiJiangType = all;
	
	private Button noLotteryBtn; // 未开奖按钮
	private Button nonWinBtn;	// 未中奖按钮
	private Button winBtn;	// 中奖按钮
	private Button userBetting_all;
	public BettingInfoBean bettingInfoBean;
	public ListView list;
	public UserBettingAdapter listAdapter;
	private final int FIRST = 1;
	private final int SECOND = 2;
	private final int THREE = 3;
	private final int FOUR = 4;
	/**
	 * Backing list of the adapter; rows accumulate across footer loads and are cleared before any
	 * reload with PN reset to 1.
	 */
	public List<BettingInfoBean.BettingItem> listItem = new ArrayList<BettingInfoBean.BettingItem>();
	/**
	 * Starts at 1, is reset to 1 on every reload, grows by one per footer pull and is passed as
	 * the second argument of the URL builder.
	 */
	public int PN = 1;
	public PullToRefreshView pullToRefreshView;
	/**
	 * Built at field initialization with this fragment and queryUI, so it exists before
	 * onCreateView; every request from queryData uses it.
	 */
	private BaseResponseHandler bettingHandler = new BetQueryCallback(this,queryUI);

	@Override
	public View onCreateView(LayoutInflater infl, ViewGroup container,
			Bundle savedInstanceState) {
		// Kept because the adapter's getView inflates its rows with this inflater.
		inflater = infl;
		View view = inflater.inflate(R.layout.aicai_lottery_userbetting, container,false);
		initView(view);
		setClickListener();
		// Only highlights the all tab; onCreateView itself sends no request.
		setFocus(userBetting_all, FIRST);
		return view;
	}

	private void initView(View view) {
		pullToRefreshView = (PullToRefreshView) view.findViewById(R.id.pullToRefreshView);
		pullToRefreshView.setOnHeaderRefreshListener(this);
		pullToRefreshView.setOnFooterRefreshListener(this);
		noLotteryBtn = (Button) view.findViewById(R.id.userBetting_nonLottery);
		nonWinBtn = (Button) view.findViewById(R.id.userBetting_nonWin);
		winBtn = (Button) view.findViewById(R.id.userBetting_win);
		userBetting_all = (Button) view.findViewById(R.id.userBetting_all);
		list = (ListView) view.findViewById(R.id.userBetting_InfoLV);
		listAdapter = new UserBettingAdapter();
		list.setAdapter(listAdapter);
	}

	
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Posting to the view runs the reset and reload on the UI thread after the current refresh
		// callback returns.
		pullToRefreshView.post(new Runnable() {
		@Override
		  public void run() {
		   PN=1;
		   // Rows are cleared and the adapter notified before the request so old entries vanish
		   // while the dialog is shown.
		   listItem.clear();
		   listAdapter.notifyDataSetChanged();
		   queryData();
		  }
		 });
	}
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		pullToRefreshView.post(new Runnable() {
		   @Override
		   public void run() {
			   // listItem is kept, so the next batch is appended by setValues; after two footer
			   // pulls PN is 3.
			   PN++;
			   queryData();
		   }
		 });
	}
	
	
	private void setClickListener() {
		userBetting_all.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// All four tab listeners follow the same steps and differ only in the filter value
				// and the tab passed to setFocus.
				selectKaiJiangType = all;
				listItem.clear();
				listAdapter.notifyDataSetChanged();
				PN=1;
				queryData();
				setFocus(v, FIRST);
			}
		});

		noLotteryBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				selectKaiJiangType = WKJ;
				listItem.clear();
				listAdapter.notifyDataSetChanged();
				PN=1;
				queryData();
				setFocus(v, SECOND);
			}

		});

		nonWinBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				selectKaiJiangType = WZJ;
				listItem.clear();
				listAdapter.notifyDataSetChanged();
				PN=1;
				queryData();
				setFocus(v, THREE);
			}

		});

		winBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				selectKaiJiangType = YPJ;
				listItem.clear();
				listAdapter.notifyDataSetChanged();
				PN=1;
				queryData();
				setFocus(v, FOUR);
			}

		});

	}

	@Override
	public void clearAllData() {
		bettingInfoBean = null;
		listItem.clear();
		PN = 1;
		// listAdapter stays null until initView runs, so the guard lets clearing work before the
		// view exists.
		if(listAdapter != null){
			listAdapter.notifyDataSetChanged();
		}
	}
	
	
	@Override
	public void queryData() {
		// Closes a dialog left by an earlier call before opening a new one, so repeated calls
		// leave a single dialog.
		dismissDialog();
		showDialog();
		// With the all tab and after one footer pull this passes ("-1", 2, 10, "1", period days).
		String url = BettingInfoBean.getBettingListURL(selectKaiJiangType,PN,10,"1",queryUI.getPeriodDays());
		BettingInfoParser parser = new BettingInfoParser();
		RequestParams parem = new RequestParams(queryUI, url, parser, bettingHandler,6);
		netConnect.submit(parem);
		
	}

	// Every tab is reset to unselected, then the clicked view is marked selected
	public void setFocus(View view, int MARK) {
		AppUtils.setViewBackgroundDrawable(noLotteryBtn, R.drawable.aicai_lottery_n_tab_unsel,queryUI);
		AppUtils.setViewBackgroundDrawable(nonWinBtn, R.drawable.aicai_lottery_n_tab_unsel,queryUI);
		AppUtils.setViewBackgroundDrawable(winBtn, R.drawable.aicai_lottery_n_tab_unsel,queryUI);
		AppUtils.setViewBackgroundDrawable(userBetting_all, R.drawable.aicai_lottery_n_tab_unsel,queryUI);
		// Set last so the clicked view ends up selected even though it was just given the
		// unselected background.
		AppUtils.setViewBackgroundDrawable(view, R.drawable.aicai_lottery_n_tab_sel,queryUI);
	}
	
	/**
	 * getItem and getItemId both return the position; rows are read straight from listItem.
	 */
	class UserBettingAdapter extends BaseAdapter {
				
		public int getCount() {
			return listItem.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View view, ViewGroup parent) {
			UserBettingViewHolder holder;
			// A holder is created once per inflated row and stored as its tag, so recycled rows
			// skip the findViewById lookups.
			if (view == null) {
				holder = new UserBettingViewHolder();
				view = inflater.inflate(R.layout.aicai_lottery_userbettingitem,
						null);
				holder.lotteryType = (TextView) view.findViewById(R.id.tvCZ);
				holder.state = (TextView) view.findViewById(R.id.tvState);
				holder.deadTime = (TextView) view
						.findViewById(R.id.tvDeadTime);
				holder.term = (TextView) view.findViewById(R.id.tvTerm);
				holder.orderStatus = (TextView) view.findViewById(R.id.tvOrderStatus);
				holder.account = (TextView) view.findViewById(R.id.tvAccount);
				holder.amount = (TextView) view.findViewById(R.id.tvAmount);
				holder.planNo = (TextView) view.findViewById(R.id.tvPlanNO);
				holder.winStatus = (TextView) view.findViewById(R.id.tvWinStatus);
				view.setTag(holder);
			} else {
				holder = (UserBettingViewHolder) view.getTag();
			}
			if(listItem!=null && listItem.size()>0){
				BettingInfoBean.BettingItem info = listItem.get(position);
				holder.lotteryType.setText(info.getBetContent());
				holder.deadTime.setText(info.getBetStatus());
				holder.term.setText(AppUtils.stripCenturyPrefix(info.getOddsValue()));
				// Rows whose betCount starts with one of these three codes hide the term layout;
				// the else branch shows it again because a recycled row may still be hidden.
				if (info.betCount!=null && (info.betCount.startsWith(LotteryCodes.JING_CAI_ZU_QIU)
						|| info.betCount.startsWith(LotteryCodes.BEIJING_SINGLE)
						|| info.betCount.startsWith(LotteryCodes.LAN_CAI))) {
					view.findViewById(R.id.tvTermLayout).setVisibility(View.INVISIBLE);
				}else{
					view.findViewById(R.id.tvTermLayout).setVisibility(View.VISIBLE);
				}
				
				// This text is both the status shown in state and the key for its colors, compared
				// against four string resources; for the aicai_lottery_ypj match, a win result of
				// "12" makes state show that text, then "12", then the aicai_lottery_yuan string.
				String betMoney = info.getMatchTime();
				String matchNo = info.getMatchNo().trim();
				// When the trimmed matchNo equals this literal, the colors ignore the status text
				// and the win badge gets a plain white background.
				if ("出票未成功".equals(matchNo)) {
					holder.state.setTextColor(queryUI.getResources().getColor(R.color.aicai_lottery_labelTxt));
					holder.winStatus.setBackgroundResource(R.color.aicai_lottery_white);
				}else{
					if (betMoney.equalsIgnoreCase(getString(R.string.aicai_lottery_wkj))) {
						holder.state.setTextColor(queryUI.getResources().getColor( R.color.aicai_lottery_labelTxt));
						holder.winStatus.setBackgroundResource(R.drawable.aicai_lottery_towin);
					} else if (betMoney.equalsIgnoreCase(getString(R.string.aicai_lottery_ypj))) {
						holder.state.setTextColor(queryUI.getResources().getColor(R.color.aicai_lottery_redTxt));
						betMoney = betMoney + info.getWinResult()+ queryUI.getString(R.string.aicai_lottery_yuan);
						holder.winStatus.setBackgroundResource(R.drawable.aicai_lottery_haswin);
					} else if (betMoney.equalsIgnoreCase(getString(R.string.aicai_lottery_wzj))) {
						holder.state.setTextColor(queryUI.getResources().getColor(R.color.aicai_lottery_stateTxt));
						holder.winStatus.setBackgroundResource(R.drawable.aicai_lottery_nowin);
					} else if (betMoney.equalsIgnoreCase(getString(R.string.aicai_lottery_yzj))) {
							holder.state.setTextColor(queryUI.getResources().getColor(R.color.aicai_lottery_redTxt));
							holder.winStatus.setBackgroundResource(R.drawable.aicai_lottery_haswin);
					}
				}
				holder.state.setText(betMoney);
				holder.orderStatus.setText(info.getMatchNo());
				holder.account.setText(info.getGameName());
				holder.amount.setText(info.getSelectResult());
				holder.planNo.setText(info.getGuestTeam());
				
			}

			// Set on every bind so the listener captures the row's current position, not the one
			// from when the view was first inflated.
			view.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Six strings in a fixed order, with a constant "0" fourth, are passed to the
					// detail screen under the UserBetting key.
					ArrayList<String> bettingInfo = new ArrayList<String>();
					BettingInfoBean.BettingItem item = listItem.get(position);
					bettingInfo.add(item.getMatchNo());
					bettingInfo.add(item.getGuestTeam());
					bettingInfo.add(item.getHostTeam());
					bettingInfo.add("0");
					bettingInfo.add(item.betCount);
					bettingInfo.add(item.hostScore);
					// The first match wins: the three betCount prefixes go to BetDetailDgJjcUI,
					// then the fc3d check or two exact codes go to BetDetailDgSzcUI, and all
					// others go to BetDetailUI.
					if(item.betCount!=null && (item.betCount.startsWith(LotteryCodes.JING_CAI_ZU_QIU)
					|| item.betCount.startsWith(LotteryCodes.BEIJING_SINGLE) || item.betCount.startsWith(LotteryCodes.LAN_CAI))) {
						AppUtils.startActivityWithStringList(queryUI,
								BetDetailDgJjcUI.class, UserBetting, bettingInfo);
					} else if (AppUtils.isFc3dLottery(item.betCount)
							|| LotteryCodes.FIFTEEN_PICK_FIVE.equals(item.betCount)
							|| LotteryCodes.LOTTERY_CODE_OLD_105.equals(item.betCount)) {
						AppUtils.startActivityWithStringList(queryUI,
								BetDetailDgSzcUI.class, UserBetting, bettingInfo);
					} else {
						AppUtils.startActivityWithStringList(queryUI,
								BetDetailUI.class, UserBetting, bettingInfo);
					}

				}
			});
			return view;
		}
	}

	/**
	 * Holds one row's views so getView can rebind a recycled row without looking them up again.
	 */
	public final class UserBettingViewHolder {
		public TextView lotteryType; // 彩种名称
		public TextView state;
		public TextView deadTime; // 过期时间
		public TextView term; // 期数
		public TextView orderStatus;
		public TextView account; // 投注账户
		public TextView amount; // 投注金额
		public TextView planNo; // 方案编号
		public TextView winStatus;
	}
	
	/**
	 * Reads bettingInfoBean, so it must be set before this runs; a null bean gives the network
	 * error toast, codes 0000, 9999 and 1111 are handled, and any other code leaves the screen
	 * unchanged.
	 */
	public final void bettingResult(){
		if (bettingInfoBean!= null) {
			String respCode = bettingInfoBean.getRespCode();
			if (respCode.equalsIgnoreCase(AppConfig.statusCode0000)) {
					setValues();
			} else if (respCode.equalsIgnoreCase(AppConfig.statusCode9999)) {   //网络不给力
				AppUtils.showToast(queryUI,queryUI.getString( R.string.aicai_lottery_NET_ERROR));

			} else if (respCode.equalsIgnoreCase(AppConfig.statusCode1111)) {   //账户无效
				// A 1111 response opens LoginUI with "lotterytype" stored under
				// DesktopUI.subModelKey.
				AppUtils.startActivityWithExtra(queryUI, DesktopUI.subModelKey,
						"lotterytype", LoginUI.class);

			}
		} else {
			AppUtils.showToast(queryUI,queryUI.getString( R.string.aicai_lottery_NET_ERROR));
		}
	}

	/**
	 * Appends rather than replaces, so footer loads extend the list; a null or empty batch only
	 * shows the no-data toast and keeps the rows already shown.
	 */
	private void setValues() {
		if (bettingInfoBean.getBettingItem()!=null && bettingInfoBean.getBettingItem().size() > 0) {
			listItem.addAll(bettingInfoBean.getBettingItem());
			listAdapter.notifyDataSetChanged();

		} else {
			AppUtils.showToast(queryUI,queryUI.getString( R.string.aicai_lottery_NO_DATA));
		}
	}
	
}
