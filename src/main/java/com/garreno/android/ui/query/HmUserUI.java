/*
 * Lists the users taking part in one group-buy plan, named by the planNo extra, fetched 20 per
 * page. onCreate reads the intent extras and builds the views before the first request, because
 * queryFollowers needs planNo and the result path needs the adapter. A pull-down resets to page 1
 * and clears the list, while a pull-up advances pageNo and appends. The handler reaches
 * handleResult through deliverResult, which appends the stored response's followers to the list
 * FollowerAdapter renders; winStatusId and prize decide how each row's winnings are shown.
 */
package com.garreno.android.ui.query;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garreno.android.data.bugtg.BuyTgPeopleListBean;
import com.garreno.android.ui.BaseUI;
import com.garreno.android.ui.control.PullToRefreshView;
import com.garreno.android.ui.control.bet.CenterTitleControl;
import com.garreno.android.ui.user.LoginUI;
import com.toucai.main.R;

import java.util.Vector;

import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.BaseResponseHandler;
import unnamed.FollowerListParser;
import unnamed.HmUserCallback;
import unnamed.RequestParams;

/**
 * 合买用户列表
 */
public class HmUserUI extends BaseUI implements PullToRefreshView.FooterRefreshListener,PullToRefreshView.HeaderRefreshListener{

	/**
	 * 1-based page counter; getFollowersUrl sends it with a page size of 20.
	 */
	public int pageNo = 1;
	/**
	 * Latest parsed response; handleResult acts only when it is non-null, and both refresh paths
	 * null it before a new request.
	 */
	public BuyTgPeopleListBean response;
	public FollowerAdapter adapter;//用户列表适配器
	public LayoutInflater inflater;
	public ListView listView;
	public TextView userCountView;
	/**
	 * Shown as is in the header; a blank extra becomes the empty string.
	 */
	public String usersCount;
	public String planNo;
	private String winStatusId;
	private String prize;
	/**
	 * The three spans are created once in onCreate and reused for every row's 自 mark.
	 */
	public ForegroundColorSpan foregroundSpan;// “自”字的前景色
	public BackgroundColorSpan backgroundSpan;// “自”字的背景色
	public RelativeSizeSpan sizeSpan;// “自”字的大小
	
	public ProgressDialog progressDialog;
    public PullToRefreshView pullToRefreshView;
	
	/**
	 * Accumulates every page loaded; emptied only by clearFollowers.
	 */
	private Vector<BuyTgPeopleListBean.BuyTgPeopleItem> followers = new Vector<BuyTgPeopleListBean.BuyTgPeopleItem>();//用户list
	
	public BaseResponseHandler handler = new HmUserCallback(this,this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, otherwise Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.aicai_lottery_userhm_users);
		
		 setup();
		
		foregroundSpan = new ForegroundColorSpan(getResources().getColor(R.color.aicai_lottery_white));// 前景色
		backgroundSpan = new BackgroundColorSpan(Color.parseColor("#33b5e5"));// 背景色
		sizeSpan = new RelativeSizeSpan(0.9f);// “自”字的大小
        prize = getIntent().getStringExtra("prize");
        winStatusId = getIntent().getStringExtra("winStatusId");
	    planNo = getIntent().getStringExtra("planNo");
	    usersCount = getIntent().getStringExtra("usersCount");
        if (!AppUtils.isNonBlank(usersCount)) {
        	usersCount = "";
		}
	    // Views must exist before queryFollowers, because the result path calls
	    // adapter.notifyDataSetChanged.
	    bindViews();
		queryFollowers();
	}
	
	private void bindViews() {
	    inflater = LayoutInflater.from(this);
	    CenterTitleControl titleCtl = (CenterTitleControl)findViewById(R.id.titleCtl);
	    titleCtl.addTitleNoRight("合买用户列表",this);
	    
	    userCountView = (TextView)findViewById(R.id.tvUserCount);
	    userCountView.setText(usersCount);
		
	    listView = (ListView) findViewById(R.id.lvAllQuery);
	    adapter =  new FollowerAdapter();
	    listView.setAdapter(adapter);
	    pullToRefreshView = (PullToRefreshView) findViewById(R.id.pullToRefreshView);
	    pullToRefreshView.setOnHeaderRefreshListener(this);
	    pullToRefreshView.setOnFooterRefreshListener(this);
	    
	}

	/**
	 * Drops the stored response, empties the list and redraws it with zero rows; pageNo is left
	 * for the caller to reset.
	 */
	public void clearFollowers() {
		response = null;
	    if (followers != null) {
	    	followers.clear();
	    }
	    adapter.notifyDataSetChanged();
	}
	
	
	/**
	 * Reads followers directly; getItem and getItemId return the position.
	 */
	class FollowerAdapter extends BaseAdapter {
		
		@Override
		public int getCount() {
			return followers.size();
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
			FollowerViewHolder holder;
			if (convertView == null) {
				holder = new FollowerViewHolder();
				convertView = inflater.inflate(R.layout.aicai_lottery_userhm_usersitem, null);
				
				holder.accountText = (TextView) convertView.findViewById(R.id.tvAcount);
				holder.timeText = (TextView) convertView.findViewById(R.id.tvTime);
				holder.moneyText = (TextView) convertView.findViewById(R.id.tvMoney);
				holder.winningMoneyText = (TextView) convertView.findViewById(R.id.tvWinningMoney);
				
				convertView.setTag(holder);
			} else {
				holder = (FollowerViewHolder) convertView.getTag();
			}
			if (followers != null) {//判断不为空，遍历显示内容
				if (followers.size() > 0) {
					BuyTgPeopleListBean.BuyTgPeopleItem follower = followers.get(position);
					holder.accountText.setText(follower.account);
					String timeString = "";
					if (AppUtils.isNonBlank(follower.time)) {
						timeString = follower.time;
					}
					// Keeps characters from index 5 up to index 16 at most: a 19-character value
					// shows indices 5 to 15 (11 characters), a 10-character value shows indices 5
					// to 9, and a value of 5 characters or fewer is shown whole.
					if (timeString.length() > 5) {
						timeString = timeString.substring(5, Math.min(16, timeString.length()));
					}
					holder.timeText.setText(timeString);
					
					String moneyString = follower.amount;
					// Follow type "2" gets a trailing 自 mark; the three spans then cover only that
					// last character, drawing it smaller, white on blue.
					if ("2".equals(follower.getFollowType())) {
						moneyString = moneyString +"自";
					}
					 SpannableString  sp = new SpannableString(moneyString);
					 if (moneyString.endsWith("自")) {
				            sp.setSpan(sizeSpan, moneyString.lastIndexOf("自"), moneyString.length(),  Spannable.SPAN_EXCLUSIVE_INCLUSIVE); 
							sp.setSpan(foregroundSpan,moneyString.lastIndexOf("自") ,moneyString.length(),  Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
							sp.setSpan(backgroundSpan,moneyString.lastIndexOf("自") ,moneyString.length(),  Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
						}
					holder.moneyText.setText(sp);
					
					// True only when the prize extra reads 已流产; it only switches the winnings
					// colour to black.
					boolean isSecletil = false;
					if (AppUtils.isNonBlank(prize) && "已流产".equals(prize)) {
						isSecletil = true;
					}
					// Any non-blank winStatusId other than "1" counts as drawn and shows the
					// post-tax prize; a blank id or "1" shows 未开奖 in black.
					if(AppUtils.isNonBlank(winStatusId)&&!"1".equals(winStatusId)){
					    //已开奖
						holder.winningMoneyText.setText(follower.getPostTaxPrize());	
						//设置当方案流产的时候字体颜色为黑色
						holder.winningMoneyText.setTextColor(isSecletil ? Color.BLACK : Color.RED);
					}else{
					    //未开奖
                        holder.winningMoneyText.setText("未开奖");
                        holder.winningMoneyText.setTextColor(Color.BLACK);
					}
					
				}
			}
			return convertView;
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
        // Posted so the reset runs on the UI thread after this callback returns; the page goes
        // back to 1 and the list is emptied before reloading.
        pullToRefreshView.post(new Runnable() {
            @Override
            public void run() {
            	pageNo = 1;
            	clearFollowers();
        		queryFollowers();
            }
        });
	}
	

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
        pullToRefreshView.post(new Runnable() {
            @Override
            public void run() {
            	// With the old response nulled, handleResult does nothing if no new one is stored,
            	// rather than appending the previous page again.
            	response = null;
            	pageNo++;
            	queryFollowers();
            }
        });
	}
	
    public final class FollowerViewHolder{
        
        public TextView accountText;
        public TextView timeText;
        public TextView moneyText;
        public TextView winningMoneyText;
    };
	
	
	
	/**
	 * 查询跟单用户信息
	 */
	public void queryFollowers() {
	    // Without a non-blank planNo nothing is requested and no progress dialog appears; the
	    // dialog shown can be cancelled by the user.
	    if (AppUtils.isNonBlank(planNo)) {
	        progressDialog = ProgressDialog.show(HmUserUI.this,"", getString(R.string.aicai_lottery_connection), true,true);
	        FollowerListParser parser = new FollowerListParser();
	        RequestParams params = new RequestParams(this, getFollowersUrl(), parser, handler, 34);
	        netClient.submit(params);
	    }
	}
	
	/**
	 * 供回调处理查询结果
	 */
	public static void deliverResult(HmUserUI ui) {
		// Static entry point so the callback can reach the private handleResult.
		ui.handleResult();
	}
	
	 /**
     * 处理跟单用户查询结果
     */
    private void handleResult() {
            // Codes are compared case-sensitively: 0000 with followers appends them and redraws,
            // 0000 with an empty list toasts no data, 9999 toasts the server's own message, and
            // 1111 opens LoginUI; other codes and a null response are ignored.
            if (response != null) {
            	String respCode = response.getRespCode();
                if (respCode.equals(AppConfig.statusCode0000)) {
                    if (response.getFolloers() != null) {
                        if (response.getFolloers().size() > 0) {
                            followers.addAll(response.getFolloers());
                            adapter.notifyDataSetChanged();
                        } else {
                            AppUtils.showToast((Context)hostActivity, hostActivity.getString(R.string.aicai_lottery_NO_DATA));
                        }
                    }
                } else if (respCode.equals(AppConfig.statusCode9999)) {
                    AppUtils.showToast((Context)hostActivity, response.getRespMesg());
                } else if (respCode.equals(AppConfig.statusCode1111)) { //后台拦截时跳转登录
                	AppUtils.startActivityWithExtra(hostActivity,"1","lotterytype",LoginUI.class);
                }
            }
    }
    
    
    

	/**
	 * 生成跟单用户列表的url字符串
	 * 
	 * @return
	 */
	public String getFollowersUrl() {
		// Example: planNo P and pageNo 3 give the base URL, then /group/followerlist.do?planNo=P,
		// the page-number parameter and 3, then the page-size parameter and 20.
		StringBuffer sb = new StringBuffer();
		sb.append(AppConfig.openBaseUrl);
		sb.append("/group/followerlist.do?planNo="+planNo);
		sb.append(AppConfig.pageNumParam+pageNo+AppConfig.pageSizeParam+"20");//每页显示20条数据
		return AppUtils.buildRequestUrl(sb.toString(), 0);
	}
}
