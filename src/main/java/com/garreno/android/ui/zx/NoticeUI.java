/*
 * Shows notices in one list that switches between three tabs: news titles (tab 0), personal push
 * messages (tab 1, which needs isRespSuccess) and system push messages (tab 2). Each tab click
 * clears or swaps the data, shows a progress dialog and submits a request through netClient with
 * the one shared callback. The static setters and refresh methods let other code holding this
 * screen store a parsed bean and redraw it; after a response-code check, the redraw points
 * listView at pushAdapter or newsAdapter. Because tabType is static, onCreate reopens the last tab
 * chosen, and tapping a push row routes by msgId to a web page, a bet detail screen or a detail
 * request.
 */
package com.garreno.android.ui.zx;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.garreno.android.data.info.NZXListBean;
import com.garreno.android.data.pushmsg.PushMsgInfoBean;
import com.garreno.android.data.pushmsg.PushMsgListBean;
import com.garreno.android.ui.BaseUI;
import com.garreno.android.ui.control.bet.CenterTitleControl;
import com.garreno.android.ui.query.BetDetailDgJjcUI;
import com.garreno.android.ui.query.BetDetailUI;
import com.garreno.android.ui.user.LoginUI;
import com.garreno.android.ui.user.UserHuodongUI;
import com.toucai.main.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import unnamed.AppConfig;
import unnamed.DeskController;
import unnamed.LotteryCodes;
import unnamed.NoticeCallback;
import unnamed.NzxListHandler;
import unnamed.PushMsgHandler;
import unnamed.PushMsgListHandler;
import unnamed.RequestParams;
import unnamed.BaseResponseHandler;
import unnamed.AppUtils;

/**
 * 公告信息主界面
 * 
 */
public class NoticeUI extends BaseUI {
	private ArrayList<HashMap<String, Object>> itemList = new ArrayList<HashMap<String, Object>>();
	public ViewFlipper viewFlipper;
	/**
	 * Selected tab: 0 news titles, 1 personal messages, 2 system messages. Being static, it keeps
	 * its value after this screen closes, so the next onCreate starts on the same tab; its
	 * starting value is 2.
	 */
	public static int tabType = 2;

	public NZXListBean nzxList;// 要解析的内容

	private TextView personalNoticeBtn;
	private TextView systemNoticeBtn;
	private TextView activityNoticeBtn;
	private LinearLayout bottomLayout;
	private ProgressDialog progressDialog;

	private PushMsgInfoBean pushMsgInfo;
	private PushMsgListBean pushMsgList;

	private ListView listView;
	private PushMsgAdapter pushAdapter;
	private NewsTitleAdapter newsAdapter;
	/**
	 * pushMsgs backs PushMsgAdapter, while newsTitles and newsItems back NewsTitleAdapter and must
	 * stay index-aligned, because rows display newsItems but clicks read newsTitles at the same
	 * position.
	 */
	private Vector<PushMsgListBean.PushMsgItem> pushMsgs = new Vector<PushMsgListBean.PushMsgItem>();
	private Vector<NZXListBean.NewsTitle> newsTitles = new Vector<NZXListBean.NewsTitle>();
	private ArrayList<HashMap<String, String>> newsItems = new ArrayList<HashMap<String, String>>();

	private CenterTitleControl titleControl;
	/**
	 * Sent with each news request; a failed news response steps it back one page, never below 1.
	 */
	private int pageNo = 1;// 当前页面
	private int pageSize = 10;// 每页显示

	/**
	 * One callback instance serves every request this screen submits, and it is handed this screen
	 * in both constructor arguments.
	 */
	private BaseResponseHandler callback = new NoticeCallback(NoticeUI.this, this);

	/**
	 * These static hooks only store a parsed response bean and return the bean they were given;
	 * refreshPushMsgs or refreshMsgDetail must follow to update the screen.
	 */
	public static PushMsgInfoBean setPushMsgInfo(NoticeUI ui,
			PushMsgInfoBean msgInfo) {
		ui.pushMsgInfo = msgInfo;
		return msgInfo;
	}

	public static PushMsgListBean setPushMsgList(NoticeUI ui,
			PushMsgListBean msgList) {
		ui.pushMsgList = msgList;
		return msgList;
	}

	/**
	 * Redraws the push list from the bean last stored by setPushMsgList.
	 */
	public static void refreshPushMsgs(NoticeUI ui) {
		ui.applyPushMsgList();
	}

	/**
	 * Shows the detail from the bean last stored by setPushMsgInfo.
	 */
	public static void refreshMsgDetail(NoticeUI ui) {
		ui.showMsgDetail();
	}

	/**
	 * Exposes the dialog of the most recent request so it can be dismissed from outside; it is
	 * null before the first request.
	 */
	public static ProgressDialog getProgressDialog(NoticeUI ui) {
		return ui.progressDialog;
	}

	// 创建
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.aicai_lottery_gg_list_main);
		setup();

		((CenterTitleControl) findViewById(R.id.titleGG)).addTitleNoRight(
				getString(R.string.aicai_lottery_notice), this);

		// For tabs 1 and 2 the stored tab's push list is requested at once. Tab 0 is handled at
		// the end by clicking the news tab, which has to wait until bindTabListeners has attached
		// its listener.
		if (tabType != 0)
			requestPushMsgList(tabType);

		personalNoticeBtn = (TextView) findViewById(R.id.grnoticebtn);
		systemNoticeBtn = (TextView) findViewById(R.id.xtnoticebtn);
		activityNoticeBtn = (TextView) findViewById(R.id.ggnoticebtn);
		bottomLayout = (LinearLayout) findViewById(R.id.gg_bottombtnlayout);
		viewFlipper = (ViewFlipper) findViewById(R.id.viewFlipperGG);
		Animation rInAnim = AnimationUtils.loadAnimation(this,
				R.anim.aicai_lottery_zx_in_up); // 进入效果
		Animation rOutAnim = AnimationUtils.loadAnimation(this,
				R.anim.aicai_lottery_zx_out_down); // 出来效果
		viewFlipper.setInAnimation(rInAnim);
		viewFlipper.setOutAnimation(rOutAnim);

		// Both adapters share this one list view; whichever response is applied last sets its own
		// adapter on it.
		listView = (ListView) findViewById(R.id.lvGG);
		pushAdapter = new PushMsgAdapter();
		listView.setAdapter(pushAdapter);

		newsAdapter = new NewsTitleAdapter();

		titleControl = (CenterTitleControl) findViewById(R.id.titleGG);
		titleControl.addTitleNoRight(
				getString(R.string.aicai_lottery_notice), this);

		loadInitialData();

		bindTabListeners();
		// performClick runs the listener bound just above, so it both requests the news titles and
		// highlights the news tab.
		if (tabType == 0)
			activityNoticeBtn.performClick();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void bindTabListeners() {
		// Each tab listener sets tabType, starts its request and recolours the three buttons so
		// that only the selected one has the down background and red text.
		activityNoticeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tabType = 0;
				requestNewsTitles();
				personalNoticeBtn
						.setBackgroundResource(R.drawable.aicai_lottery_x115_type_up);
				systemNoticeBtn
						.setBackgroundResource(R.drawable.aicai_lottery_x115_type_up);
				activityNoticeBtn
						.setBackgroundResource(R.drawable.aicai_lottery_n_ggtabbtn_down);

				personalNoticeBtn.setTextColor(getResources().getColor(
						R.color.aicai_lottery_TextColorBlack));
				systemNoticeBtn.setTextColor(getResources().getColor(
						R.color.aicai_lottery_TextColorBlack));
				activityNoticeBtn.setTextColor(getResources().getColor(
						R.color.aicai_lottery_trend_red));
			}
		});

		personalNoticeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The personal tab is switched only when isRespSuccess is true.
				if (AppUtils.isRespSuccess()) {
					tabType = 1;
					// Cleared before the request so the previous tab's items are not shown while
					// the new tab loads.
					pushMsgs.clear();
					pushAdapter.notifyDataSetChanged();
					requestPushMsgList(tabType);
					personalNoticeBtn
							.setBackgroundResource(R.drawable.aicai_lottery_n_ggtabbtn_down);
					systemNoticeBtn
							.setBackgroundResource(R.drawable.aicai_lottery_x115_type_up);
					activityNoticeBtn
							.setBackgroundResource(R.drawable.aicai_lottery_x115_type_up);

					personalNoticeBtn.setTextColor(getResources().getColor(
							R.color.aicai_lottery_trend_red));
					systemNoticeBtn.setTextColor(getResources().getColor(
							R.color.aicai_lottery_TextColorBlack));
					activityNoticeBtn.setTextColor(getResources().getColor(
							R.color.aicai_lottery_TextColorBlack));
				} else {
					// Otherwise LoginUI is started for a result with request code 2, passing "gg"
					// and "LOGIN_BET"; the tab, the list and tabType stay unchanged.
					AppUtils.startActivityForResultWithExtra(hostActivity,
							"gg", "LOGIN_BET", LoginUI.class,
							2);
				}
			}
		});

		systemNoticeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				personalNoticeBtn
						.setBackgroundResource(R.drawable.aicai_lottery_x115_type_up);
				systemNoticeBtn
						.setBackgroundResource(R.drawable.aicai_lottery_n_ggtabbtn_down);
				activityNoticeBtn
						.setBackgroundResource(R.drawable.aicai_lottery_x115_type_up);

				personalNoticeBtn.setTextColor(getResources().getColor(
						R.color.aicai_lottery_TextColorBlack));
				systemNoticeBtn.setTextColor(getResources().getColor(
						R.color.aicai_lottery_trend_red));
				activityNoticeBtn.setTextColor(getResources().getColor(
						R.color.aicai_lottery_TextColorBlack));

				tabType = 2;
				pushMsgs.clear();
				pushAdapter.notifyDataSetChanged();
				requestPushMsgList(tabType);
			}
		});
	}

	// 加载初始数据
	public void loadInitialData() {
		// A DeskController is built with this screen and the reference is not kept, so any loading
		// it does must start from its constructor.
		new DeskController(this);
	}

	private void requestPushMsgInfo(String resType) {
		// The dialog is indeterminate and can be cancelled with the back key; storing it replaces
		// any earlier reference.
		progressDialog = ProgressDialog.show(NoticeUI.this, "",
				getString(R.string.aicai_lottery_connection), true, true);
		// The URL is built from the tapped row's resType and paired with a fresh PushMsgHandler
		// and the shared callback.
		String url = PushMsgInfoBean.getMsgConInfo(resType);
		PushMsgHandler msgInfoHandler = new PushMsgHandler();
		RequestParams params = new RequestParams(this, url, msgInfoHandler,
				callback, 48);
		netClient.submit(params);
	}

	private void openActivityUrl(String planNo) {

		// Opens the CMS page for planNo in WebviewUI, passing only the url extra; with no type
		// extra, WebviewUI's share step leaves its values as they were.
		AppUtils.startActivityWithExtra(hostActivity, AppConfig.openBaseUrl
				+ "/transfer/cmsInfo.do?type=1&activityId=" + planNo,
				"url",WebviewUI.class);

	}

	// 请求推送消息列表
	public void requestPushMsgList(int tab) {
		progressDialog = ProgressDialog.show(NoticeUI.this, "",
				getString(R.string.aicai_lottery_connection), true, true);

		// The URL is built from the device id and the tab number passed in: 1 or 2 from the tab
		// buttons, or the stored tabType from onCreate.
		String url = PushMsgListBean.getPushMsgListURL(
				AppUtils.getDeviceId(hostActivity), tab);
		PushMsgListHandler msgListHandler = new PushMsgListHandler();
		RequestParams params = new RequestParams(hostActivity, url,
				msgListHandler, callback, 47);
		netClient.submit(params);
	}

	// 请求资讯标题列表
	public void requestNewsTitles() {
		// Shown like the other requests: the callback's onStart dismisses it, and on a reopened
		// activity tab no other request has set it.
		progressDialog = ProgressDialog.show(NoticeUI.this, "",
				getString(R.string.aicai_lottery_connection), true, true);
		// Always asks for page pageNo of pageSize (10) items, with the fixed argument "1704".
		String newsInfoURL = NZXListBean.getNZXTitleInfo(pageNo, pageSize,
				"1704");
		NzxListHandler nzxListHandler = new NzxListHandler();
		RequestParams params = new RequestParams(hostActivity, newsInfoURL,
				nzxListHandler, callback, 14);
		netClient.submit(params);
	}

	// 显示新闻标题
	public void onNewsTitlesResult() {
		// Expects nzxList to have been set by the news response. Code 0000 fills the list; 9999 or
		// a null bean shows a toast and steps pageNo back one page without going below 1, so 3
		// becomes 2 while 1 stays 1. Any other code leaves the screen unchanged.
		if (nzxList != null) {
			String status = nzxList.getRespCode();
			if (status.equalsIgnoreCase(AppConfig.statusCode0000)) {
				fillNewsList();
			} else if (status.equalsIgnoreCase(AppConfig.statusCode9999)) {
				AppUtils
						.showToast(
								(Context) hostActivity,
								hostActivity
										.getString(R.string.aicai_lottery_net_connection_data_failure));
				pageNo = (pageNo == 1) ? 1 : --pageNo;
			}
		} else {
			AppUtils.showToast((Context) hostActivity,
					hostActivity.getString(R.string.aicai_lottery_NET_ERROR));
			pageNo = (pageNo == 1) ? 1 : --pageNo;
		}
	}

	private void fillNewsList() {

		// Both collections are cleared first, so startRow is always 0 and each response replaces
		// the whole list rather than appending a page.
		newsTitles.clear();
		newsItems.clear();

		int startRow = newsTitles.size();
		newsTitles.addAll(nzxList.list);

		// 显示加载结果
		for (int i = startRow, size = newsTitles.size(); i < size; i++) {
			HashMap<String, String> map = new HashMap<String, String>();
			// itemContent is stored as well, but rows show only itemTitle and itemTime.
			map.put("itemTitle", newsTitles.elementAt(i).getTitle());
			map.put("itemContent", newsTitles.elementAt(i).getContent());
			map.put("itemTime", newsTitles.elementAt(i).getCreateDate());

			newsItems.add(map);
		}
		// Setting the adapter switches the shared list view from push messages to news.
		listView.setAdapter(newsAdapter);
		newsAdapter.notifyDataSetChanged();
	}

	private void showMsgDetail() {
		// Code 0000 shows the content in a dialog titled 消息详情 and 9999 toasts the server's
		// message; a null bean or any other code shows nothing.
		if (pushMsgInfo != null) {
			String status = pushMsgInfo.getRespCode();
			if (status.equalsIgnoreCase(AppConfig.statusCode0000)) {
				AppUtils.showMessageDialog(hostActivity, "消息详情",
						pushMsgInfo.getContent());
			} else if (status.equalsIgnoreCase(AppConfig.statusCode9999)) {
				AppUtils.showToast((Context) hostActivity,
						pushMsgInfo.getRespMesg());
			}
		}
	}

	private void applyPushMsgList() {
		// Only code 0000 replaces the list. Otherwise the rows already present stay, and after a
		// tab click those rows are none.
		if (pushMsgList != null) {
			String status = pushMsgList.getRespCode();
			if (status.equalsIgnoreCase(AppConfig.statusCode0000)) {
				appendPushMsgs();
			}
		}
	}

	private void appendPushMsgs() {
		// Replaces whatever pushMsgs already holds, so each response shows only its own items.
		pushMsgs.clear();
		pushMsgs.addAll(pushMsgList.getPushMsgList());
		// Re-setting pushAdapter matters when the news tab had taken over the list view.
		listView.setAdapter(pushAdapter);
		pushAdapter.notifyDataSetChanged();
	}

	public class PushMsgAdapter extends BaseAdapter {
		private LayoutInflater inflater;

		public PushMsgAdapter() {
			inflater = LayoutInflater.from(NoticeUI.this);
		}

		@Override
		public int getCount() {
			return pushMsgs.size();
		}

		@Override
		public Object getItem(int position) {
			return pushMsgs.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			// Rows are recycled through a NoticeItemHolder kept as the view tag, so findViewById
			// runs only when a new row is inflated.
			NoticeItemHolder holder = null;
			if (view == null) {
				view = inflater.inflate(R.layout.aicai_lottery_gg_list_item,
						null);
				holder = new NoticeItemHolder();

				holder.icon = (ImageView) view.findViewById(R.id.ggicon);
				holder.titleView = (TextView) view.findViewById(R.id.ggtitle);
				holder.contentView = (TextView) view
						.findViewById(R.id.ggcontent);
				holder.timeView = (TextView) view.findViewById(R.id.ggtime);

				view.setTag(holder);
			} else {
				holder = (NoticeItemHolder) view.getTag();
			}

			PushMsgListBean.PushMsgItem msgItem = pushMsgs.elementAt(position);
			// The title line shows the push type and the time line shows gameMsgId; contentView is
			// not filled for push rows.
			holder.titleView.setText(msgItem.getPushType());
			holder.timeView.setText(msgItem.getGameMsgId());

			// The icon is chosen by msgId 1 to 4. Any other id clears the icon.
			if (pushMsgs.elementAt(position).getMsgId().equals("1")) // 出票成功图标
				holder.icon
						.setBackgroundResource(R.drawable.aicai_lottery_n_zx_cgtsicon);
			else if (pushMsgs.elementAt(position).getMsgId().equals("2")) // 个人消息信息图标
				holder.icon
						.setBackgroundResource(R.drawable.aicai_lottery_n_zx_grxxicon);
			else if (pushMsgs.elementAt(position).getMsgId().equals("3")) // 系统push
				// 信息图标
				holder.icon
						.setBackgroundResource(R.drawable.aicai_lottery_n_zx_xtpushicon);
			else if (pushMsgs.elementAt(position).getMsgId().equals("4")) // 系统开奖信息
				holder.icon
						.setBackgroundResource(R.drawable.aicai_lottery_n_zx_xtkaijiangcon);
			else
				holder.icon.setBackgroundResource(0);

			// A new listener is attached on each bind, so a recycled row always acts on its
			// current position. msgId 3 opens the planNo page, or the activities screen when
			// planNo is blank; msgId 2 opens a bet detail; any other id requests the message
			// detail when resType is not blank.
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						String id = pushMsgs.elementAt(position).getPlanNo();
						String resType = pushMsgs.elementAt(position)
								.getResType();

						if (pushMsgs.elementAt(position).getMsgId()
								.equals("3")) {
							// 系统Push消息
							if (AppUtils.isNonBlank(id)) {
								openActivityUrl(id);
							} else {
								AppUtils.startActivityByClass(NoticeUI.this,
										UserHuodongUI.class);
							}
						} else if (pushMsgs.elementAt(position).getMsgId()
								.equals("2")) {
							// 个人消息
							ArrayList<String> betInfoList = new ArrayList<String>();
							// The detail screens receive a four-item list: a fixed success text,
							// the title, the content and "0".
							betInfoList.add("出票已成功");
							betInfoList
									.add(pushMsgs.elementAt(position).getTitle());
							betInfoList.add(pushMsgs.elementAt(position)
									.getContent());
							betInfoList.add("0");
							String orderNo = pushMsgs.elementAt(position)
									.getOrderNo();
							// Orders whose number begins with one of the three lottery code
							// prefixes go to BetDetailDgJjcUI; blank or other order numbers go to
							// BetDetailUI.
							if(AppUtils.isNonBlank(orderNo) && (orderNo.startsWith(LotteryCodes.JING_CAI_ZU_QIU) || orderNo.startsWith(LotteryCodes.BEIJING_SINGLE)
									|| orderNo.startsWith(LotteryCodes.LAN_CAI))){
								AppUtils.startActivityWithStringList(
										NoticeUI.this, BetDetailDgJjcUI.class,
										"UserBetting", betInfoList);
							}else{
								AppUtils.startActivityWithStringList(
										NoticeUI.this, BetDetailUI.class,
										"UserBetting", betInfoList);
							}
							
						} else {
							if (AppUtils.isNonBlank(resType)) {
								requestPushMsgInfo(resType);
							}
						}
					} catch (Exception e) {
						// Any exception while handling the tap is printed and swallowed, so a
						// malformed item does not end the activity.
						e.printStackTrace();
					}
				}
			});
			return view;
		}
	}

	/**
	 * The view holder is shared by both adapters because both inflate the same row layout.
	 */
	public final class NoticeItemHolder {
		public ImageView icon;
		public TextView titleView;
		public TextView contentView;
		public TextView timeView;
	}

	/**
	 * 资讯标题列表适配器
	 */
	class NewsTitleAdapter extends BaseAdapter {

		private NewsTitleAdapter() {
		}

		/**
		 * Counts newsItems while clicks read newsTitles; fillNewsList keeps both the same length.
		 */
		public int getCount() { // 列表中单位数
			return newsItems.size();
		}

		/**
		 * Returns the position itself rather than the news item.
		 */
		public Object getItem(int pos) {
			return pos;
		}

		public long getItemId(int pos) {
			return pos;
		}

		// 调用View getView(int position,View convertView, ViewGroup parent)
		// 来返回要显示的对象
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			NoticeItemHolder holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(hostActivity).inflate(
						R.layout.aicai_lottery_gg_list_item, null);
				holder = new NoticeItemHolder();

				holder.icon = (ImageView) convertView.findViewById(R.id.ggicon);
				holder.titleView = (TextView) convertView
						.findViewById(R.id.ggtitle);
				holder.contentView = (TextView) convertView
						.findViewById(R.id.ggcontent);
				holder.timeView = (TextView) convertView
						.findViewById(R.id.ggtime);

				convertView.setTag(holder);
			} else {
				holder = (NoticeItemHolder) convertView.getTag();
			}

			holder.titleView.setText(newsItems.get(position).get(
					"itemTitle"));
			holder.timeView.setText(newsItems.get(position).get(
					"itemTime"));

			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The news item's id serves both as the page id in the URL and as titleID for
					// sharing.
					openNewsDetail(newsTitles.get(position).getId(),
							newsTitles.get(position).getTitle(),
							newsTitles.get(position).getContent());
				}
			});

			return convertView;
		}
	}

	/**
	 * Builds the same CMS URL as openActivityUrl and also passes titleID, title, content and type
	 * "zixun", which WebviewUI uses to build its share link. No uiName is passed, so WebviewUI
	 * shows the app name as its header.
	 */
	private void openNewsDetail(String titleId, String title, String content) {
		Intent intent = new Intent();
		String url = AppConfig.openBaseUrl
				+ "/transfer/cmsInfo.do?type=1&activityId=" + titleId;
		intent.putExtra("url", url);
		intent.putExtra("titleID", titleId);
		intent.putExtra("title", title);
		intent.putExtra("content", content);
		intent.putExtra("type", "zixun");

		AppUtils.startActivityWithIntent(hostActivity, intent,
				WebviewUI.class);
	}
}
