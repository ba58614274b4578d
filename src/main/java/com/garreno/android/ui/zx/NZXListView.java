/*
 * Shows a paged news list with four category tabs, a back button and a pull-to-refresh list whose
 * first row is a flipping header. Tab clicks, refresh, load-more and the first load all go through
 * requestNews, which builds a URL for the current type and page and submits it to the activity's
 * netClient with responseHandler. The outcome comes back by setting listBean and calling
 * onRequestResult, which appends rows to newsTitles and newsItems or steps the page number back.
 * The static accessors let those outside handlers reach the dialog, counters and refresh state.
 * Tapping a row fires a statistics request and opens the article in WebviewUI.
 */
package com.garreno.android.ui.zx;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.garreno.android.data.info.NZXListBean;
import com.garreno.android.ui.BaseUI;
import com.garreno.android.ui.zx.nzxlistview.XListView;
import com.toucai.main.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.BaseBeanXmlHandler;
import unnamed.DeskController;
import unnamed.LotteryCodes;
import unnamed.NetErrorHandler;
import unnamed.NetRequestTask;
import unnamed.NzxListHandler;
import unnamed.RequestParams;

public class NZXListView extends LinearLayout implements
		AdapterView.OnItemClickListener, XListView.RefreshListener {
	View rootView;
	private Context context;
	private Handler parentHandler;
	private BaseUI activity;
	public XListView listView;
	private NewsAdapter adapter;
	NewsViewHolder holder;
	/**
	 * Parsed titles in server order; appendNewsItems keeps newsItems index-aligned with this list.
	 */
	private Vector<NZXListBean.NewsTitle> newsTitles = new Vector<NZXListBean.NewsTitle>();
	/**
	 * Per-row string maps read by the adapter, keyed itemTitle, itemContent, itemTime, itemTop,
	 * itemType and itemGameid.
	 */
	private ArrayList<HashMap<String, String>> newsItems = new ArrayList<HashMap<String, String>>();
	private ProgressDialog progressDialog;
	private Handler uiHandler;
	private ImageView backButton;
	private Button tabAllBtn ;
	private Button tabSzcBtn ;
	private Button tabJjcBtn ;
	private Button tabSjbBtn ;
	private String linkBase;
	/**
	 * Caches a row's six child views; it is stored as the row view's tag so recycled rows skip
	 * findViewById.
	 */
	static class NewsViewHolder {
		ImageView adImage;
		LinearLayout newsLayout;
		ViewFlipper newsFlipper;
		TextView titleText;
		TextView contentText;
		TextView timeText;
	}
	public NZXListBean listBean;
	private boolean showDialog = true;
	/**
	 * One-based page index; a refresh resets it to 1, and load-more raises it before requesting.
	 */
	private int pageNo = 1;
	private int pageSize = 10;
	/**
	 * getView fills rows only while this is false, and every requestNews call clears it.
	 */
	private boolean adReady = true;
	/**
	 * When true, the next successful reply replaces the list instead of appending to it.
	 */
	private boolean refreshing = true;
	/**
	 * loadFirstPageOnce requests only while this is zero; setLoadCount lets a handler reset it.
	 */
	private int loadCount = 0;
	/**
	 * These ids are matched against each item's type id to pick its icon; the Szc, Jjc and Sjb ids
	 * also serve as tab filters.
	 */
	private final String typeIdNumber = "1233";
	private final String typeIdNumberAlt = "1235";		
	private final String typeIdNumberTwo = "1273";
	private final String typeIdFootball = "1239";
	private final String typeIdFootballAlt = "1241";
	private final String typeIdSzc = "1229";
	private final String typeIdJjc = "1231";
	private final String typeIdSjb = "1459";
	/**
	 * "0" is the filter used by the All tab and is sent as the type in the list URL.
	 */
	private String currentType = "0";
	/**
	 * Handed to each list request as the target for the server reply.
	 */
	private Handler responseHandler = new NetRequestTask(this, activity);
	public Handler callbackHandler = new NetErrorHandler(this);

	// Accessors used by the response handlers.
	public static int setLoadCount(NZXListView view, int count) {
		view.loadCount = count;
		return count;
	}

	public static ProgressDialog setProgressDialog(NZXListView view, ProgressDialog dialog) {
		view.progressDialog = dialog;
		return dialog;
	}

	public static boolean setShowDialog(NZXListView view, boolean show) {
		view.showDialog = show;
		return show;
	}

	public static BaseUI getActivity(NZXListView view) {
		return view.activity;
	}

	/**
	 * Lets a response handler end both the refresh and load-more animations and stamp the refresh
	 * time.
	 */
	public static void stopLoading(NZXListView view) {
		view.stopLoadingAndUpdateTime();
	}

	public static ProgressDialog getProgressDialog(NZXListView view) {
		return view.progressDialog;
	}

	public NZXListView(Context context, Handler handler) {
		super(context);
		this.context = context;
		this.parentHandler = handler;
		// The context must be a BaseUI, since the cast throws otherwise; its netClient carries
		// every request.
		this.activity = (BaseUI) context;
		rootView = LayoutInflater.from(context).inflate(
				R.layout.aicai_lottery_nzx_main, null);
		LayoutParams params = new LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		NZXListView.this.addView(rootView, params);
		this.setLayoutParams(params);
		initViews();
	}

	public void initViews() {
		tabAllBtn = (Button)rootView.findViewById(R.id.nzx_bottombtn0);
		tabSzcBtn = (Button)rootView.findViewById(R.id.nzx_bottombtn1);
		tabJjcBtn = (Button)rootView.findViewById(R.id.nzx_bottombtn2);
		tabSjbBtn = (Button)rootView.findViewById(R.id.nzx_bottombtn3);
		
		
		listView = (XListView) rootView.findViewById(R.id.xListView);
		listView.setLoadingEnabled(true);
		adapter = new NewsAdapter();
		listView.setAdapter(adapter);
		listView.setRefreshListener(this);
		listView.setOnItemClickListener(this);
		uiHandler = new Handler();
		backButton = (ImageView) rootView.findViewById(R.id.backBtn);
		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sends message 0 to the owner's handler, leaving the parent to decide how to
				// leave this view.
				NZXListView.this.parentHandler
						.obtainMessage(0)
						.sendToTarget();
			}
		});
		bindTabClicks();
	}
	/**
	 * Each tab sets currentType, swaps all four backgrounds so only the clicked tab shows its
	 * selected drawable, and reloads page 1 as a refresh.
	 */
	private void bindTabClicks(){
		tabAllBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				currentType = "0";
				tabAllBtn.setBackgroundResource(R.drawable.aicai_lottery_n_zx_all);
				tabSzcBtn.setBackgroundResource(R.drawable.aicai_lottery_n_zx_szcunsel);
				tabJjcBtn.setBackgroundResource(R.drawable.aicai_lottery_n_zx_jjcunsel);
				tabSjbBtn.setBackgroundResource(R.drawable.aicai_lottery_n_zx_sjbunsel);
				requestNews(true,currentType);
			}
		});
		
		tabSzcBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				currentType = typeIdSzc;
				tabAllBtn.setBackgroundResource(R.drawable.aicai_lottery_n_zx_allunsel);
				tabSzcBtn.setBackgroundResource(R.drawable.aicai_lottery_n_zx_szc);
				tabJjcBtn.setBackgroundResource(R.drawable.aicai_lottery_n_zx_jjcunsel);
				tabSjbBtn.setBackgroundResource(R.drawable.aicai_lottery_n_zx_sjbunsel);
				requestNews(true,currentType);
			}
		});
		
		tabJjcBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				currentType = typeIdJjc;
				tabAllBtn.setBackgroundResource(R.drawable.aicai_lottery_n_zx_allunsel);
				tabSzcBtn.setBackgroundResource(R.drawable.aicai_lottery_n_zx_szcunsel);
				tabJjcBtn.setBackgroundResource(R.drawable.aicai_lottery_n_zx_jjc);
				tabSjbBtn.setBackgroundResource(R.drawable.aicai_lottery_n_zx_sjbunsel);
				requestNews(true,currentType);
			}
		});
		
		tabSjbBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				currentType = typeIdSjb;
				tabAllBtn.setBackgroundResource(R.drawable.aicai_lottery_n_zx_allunsel);
				tabSzcBtn.setBackgroundResource(R.drawable.aicai_lottery_n_zx_szcunsel);
				tabJjcBtn.setBackgroundResource(R.drawable.aicai_lottery_n_zx_jjcunsel);
				tabSjbBtn.setBackgroundResource(R.drawable.aicai_lottery_n_zx_sjb);
				requestNews(true,currentType);
			}
		});
	}

	/**
	 * Builds the URL from pageNo, pageSize and currentType; for example, the second load-more
	 * after a refresh asks for page 3 with 10 items.
	 */
	private void requestNews(boolean refresh,String typeId) {
		adReady = false;
		refreshing = refresh;
		if (refreshing) {
			pageNo = 1;
		}
		String newsXmlRequestUrl = NZXListBean.getNZXTitleInfo(pageNo,
				pageSize, currentType);
		// Request code 14 goes with the reply to responseHandler, parsed by NzxListHandler.
		RequestParams params = new RequestParams(activity, newsXmlRequestUrl, new NzxListHandler(), responseHandler, 14);
		activity.netClient.submit(params);
		// The blocking, cancelable dialog appears only while showDialog is true and then clears
		// it, so later requests run without it unless a handler sets it again.
		if (showDialog) {
			progressDialog = ProgressDialog.show(activity, "",
					activity.getString(R.string.aicai_lottery_connection), true,
					true);
			showDialog = false;
		}
	}

	private void stopLoadingAndUpdateTime() {
		// Both stop calls are made because the handler cannot tell whether a refresh or a
		// load-more was running.
		listView.stopRefresh();
		listView.stopLoadMore();
		String refreshTime = new SimpleDateFormat("yyyy年MM月dd日  HH:mm")
				.format(new Date());
		listView.setRefreshTime(refreshTime);
	}
	/**
	 * Expects listBean to have been set by the response handler first; status 0000 appends rows,
	 * 9999 toasts and rolls back, and any other code changes nothing.
	 */
	public void onRequestResult(){
		if (listBean != null) {
			String statusCode = listBean.getRespCode();
			if (statusCode
					.equalsIgnoreCase(AppConfig.statusCode0000)) {
				appendNewsItems();
			} else if (statusCode.equalsIgnoreCase(AppConfig.statusCode9999)) {
				AppUtils.showToast(
						activity,
						activity.getString(R.string.aicai_lottery_net_connection_data_failure));
				// Steps back the page that failed, so a failed load-more from page 2 to 3 leaves
				// pageNo at 2 and the next attempt asks for 3 again; page 1 stays 1.
				pageNo = pageNo != 1 ? --pageNo : 1;
			}
		} else {
			AppUtils.showToast(activity,
					activity.getString(R.string.aicai_lottery_NET_ERROR));
			pageNo = pageNo != 1 ? --pageNo : 1;
		}
	}

	/**
	 * On refresh both lists are emptied first; only the titles added by this reply are turned into
	 * maps, so with 10 rows shown and 10 received, indices 10 to 19 are built.
	 */
	private void appendNewsItems() {
		if (refreshing) {
			newsTitles.clear();
			newsItems.clear();
		}
		int index = newsTitles.size();
		newsTitles.addAll(listBean.list);
		int newIndex = newsTitles.size();
		for (int i = index; i < newIndex; i++) {
			HashMap<String, String> items = new HashMap<String, String>();
			items.put("itemTitle",newsTitles.elementAt(i).getTitle());
			items.put("itemContent",newsTitles.elementAt(i).getContent());
			items.put("itemTime",newsTitles.elementAt(i).getCreateDate());
			items.put("itemTop",newsTitles.elementAt(i).getNewType());
			items.put("itemType",newsTitles.elementAt(i).getTypeId());
			items.put("itemGameid",newsTitles.elementAt(i).getGameId());
			newsItems.add(items);
		}
		// The adapter reads newsItems directly, so it must be notified after every change.
		adapter.notifyDataSetChanged();
	}

	/**
	 * Requests page 1 without a refresh on the first call only; every call still bumps the
	 * counter.
	 */
	public void loadFirstPageOnce() {
		if (loadCount == 0) {
			requestNews(false,currentType);
		}
		loadCount++;
	}

	@Override
	public void onRefresh() {
		// Posted through uiHandler so the request and its state changes run on the Looper that
		// created that handler, after the list callback returns.
		uiHandler.post(new Runnable() {
			@Override
			public void run() {
				showDialog = false;
				requestNews(true,currentType);
			}
		});
	}

	@Override
	public void onLoadMore() {
		uiHandler.post(new Runnable() {
			@Override
			public void run() {
				showDialog = false;
				pageNo++;
				requestNews(false,currentType);
			}
		});
	}

	class NewsAdapter extends BaseAdapter {
		private NewsAdapter() {}

		@Override
		public int getCount() {
			// One extra row for the header at position 0, so row n shows newsItems[n - 1].
			return newsItems.size() + 1;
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
		public View getView(int position, View convertView, ViewGroup parent) {
			// The holder field is shared and reassigned on every call, pointing at whichever row
			// was bound last.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.aicai_lottery_new_zx_item, null);
				holder = new NewsViewHolder();
				holder.adImage = (ImageView) convertView
						.findViewById(R.id.nzx_adimg);
				holder.newsLayout = (LinearLayout) convertView
						.findViewById(R.id.nzx_newsLayout);
				holder.newsFlipper = (ViewFlipper) convertView
						.findViewById(R.id.nzx_newsImg);
				holder.titleText = (TextView) convertView
						.findViewById(R.id.nzx_titTxt);
				holder.contentText = (TextView) convertView
						.findViewById(R.id.nzx_contentTxt);
				holder.timeText = (TextView) convertView
						.findViewById(R.id.nzx_timeTxt);
				convertView.setTag(holder);
			} else {
				holder = (NewsViewHolder) convertView.getTag();
			}
			// Row 0 hides the news layout, shows the flipper with its in and out animations and
			// the ad image, and creates a new DeskController for the flipper each time it is
			// bound.
			if(position == 0 && (!adReady)){
				holder.newsFlipper.setVisibility(View.VISIBLE);
				holder.newsFlipper.setInAnimation(AnimationUtils.loadAnimation(context, R.anim.aicai_lottery_zx_in_up));
				holder.newsFlipper.setOutAnimation(AnimationUtils.loadAnimation(context, R.anim.aicai_lottery_zx_out_down));
				holder.newsLayout.setVisibility(View.GONE);
				holder.adImage.setImageResource(R.drawable.aicai_lottery_new_zx_ad);
				new DeskController(NZXListView.this.activity,holder.newsFlipper);
			}else if(!adReady){
				holder.newsFlipper.setVisibility(View.GONE);
				holder.newsLayout.setVisibility(View.VISIBLE);
				holder.titleText.setText(newsItems.get(position-1).get("itemTitle"));
				holder.contentText.setText(newsItems.get(position-1).get("itemContent"));
				holder.timeText.setText(newsItems.get(position-1).get("itemTime"));
				String isTop = newsItems.get(position-1).get("itemTop");
				String typeID = newsItems.get(position-1).get("itemType");
				String gameID = newsItems.get(position-1).get("itemGameid");
				// A top flag of "1" takes priority over type; for example itemTop "0" with type
				// 1241 and a game id other than BEIJING_SINGLE gets the jczq icon.
				if(isTop.equalsIgnoreCase("1")){
						holder.adImage.setImageResource(R.drawable.aicai_lottery_new_zx_top);
				}else if(typeID.equalsIgnoreCase(typeIdNumber)||typeID.equalsIgnoreCase(typeIdNumberAlt)||typeID.equalsIgnoreCase(typeIdNumberTwo)){
						holder.adImage.setImageResource(R.drawable.aicai_lottery_new_zx_number);
				}else if(typeID.equalsIgnoreCase(typeIdFootball)||typeID.equalsIgnoreCase(typeIdFootballAlt)){
						if(gameID.equalsIgnoreCase(LotteryCodes.BEIJING_SINGLE)){
						holder.adImage.setImageResource(R.drawable.aicai_lottery_new_zx_bjdc);
						}else{
						holder.adImage.setImageResource(R.drawable.aicai_lottery_new_zx_jczq);
						}
				}else{
						holder.adImage.setImageResource(R.drawable.aicai_lottery_new_zx_default);
				}
			}
			return convertView;
		}
	}

	/**
	 * Sends the statistics request first, then opens WebviewUI on the article URL built from
	 * openBaseUrl and the title id.
	 */
	private void openNewsDetail(String titleId, String title, String content) {
		requestNewsDetail(titleId, title);
		Intent intent = new Intent();
		intent.putExtra("url", AppConfig.openBaseUrl
				+ "/transfer/cmsInfo.do?type=1&activityId=" + titleId);
		intent.putExtra("titleID", titleId);
		intent.putExtra("title", title);
		intent.putExtra("content", content);
		intent.putExtra("type", "zixun");
		AppUtils.startActivityWithIntent(activity, intent, WebviewUI.class);
	}

	private void requestNewsDetail(String id, String title) {
		// Captured here because buildDetailUrl reads linkBase for the vuid value.
		linkBase = AppConfig.sessionId;
		String detailUrl = buildDetailUrl(id, title);
		// The reply goes to a fresh Handler with request code 0; nothing here reads the result.
		RequestParams params = new RequestParams(activity, detailUrl, new BaseBeanXmlHandler(), new Handler(), 0);
		activity.netClient.submit(params);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Click positions map to newsTitles[position - 2], so position 2 opens the first title;
		// position 0 is ignored, and an index out of range, such as position 1, throws and is
		// caught with no action.
		if (position == 0) {
		} else {
			try{
				openNewsDetail(newsTitles.get(position - 2).getId(),newsTitles.get(position - 2).getTitle(),newsTitles.get(position - 2).getContent());
			}catch(Exception e){
				
			}
		}

	}

	/**
	 * Joins statisticsUrl with each parameter-name constant followed by its value: linkBase,
	 * pendingParamA, client "6", the news id, the title as given and clientId, then passes the
	 * string with zeroValue to AppUtils.buildRequestUrl.
	 */
	public String buildDetailUrl(String id, String title) {
		StringBuffer detailUrl = new StringBuffer();
		detailUrl.append(AppConfig.statisticsUrl).append(AppConfig.vuidParam)
				.append(linkBase).append(AppConfig.accountParam).append(
						AppConfig.pendingParamA).append(AppConfig.sellClientParam)
				.append("6").append(AppConfig.newsIdParam).append(id)
				.append(AppConfig.newsNameParam).append(title).append(
						AppConfig.currentCodeParam).append(AppConfig.clientId);
		return AppUtils.buildRequestUrl(detailUrl.toString(),
				AppConfig.zeroValue);

	}
}
