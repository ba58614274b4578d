/*
 * Shows the signed-in account's transaction records one page at a time, filtered by one of six
 * type tabs and a day range chosen from the title bar. Each type keeps its own next-page counter
 * and its own cache of row maps, and displayList holds only the rows the adapter shows now.
 * loadTrans builds a request URL from the type, the range and that type's page, records the
 * response bean's type in pendingTypes, and submits it through netClient with the handler. When
 * onTransListLoaded runs after transList has been set, handleResponse checks the status code,
 * appends the new rows to the cache and display, and advances the counter. Pull-down reloads the
 * current type from page 1, pull-up asks for its next page, and a new range clears every type's
 * cache and counter.
 */
package com.garreno.android.ui.query;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garreno.android.data.query.TransListBean;
import com.garreno.android.ui.BaseUI;
import com.garreno.android.ui.DesktopUI;
import com.garreno.android.ui.control.PullToRefreshView;
import com.garreno.android.ui.control.bet.CenterTitleControl;
import com.garreno.android.ui.user.LoginUI;
import com.toucai.main.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.WeakHashMap;
import java.util.Vector;

import unnamed.AccountTransCallback;
import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.RequestParams;
import unnamed.TransListHandler;

/**
 * 账户收支页界面;<br>
 * 可以选择查看某种类型或者查看所有,并且查看的时间跨度可以进行变化.<br>
 */
public class AccountTransUI extends BaseUI implements View.OnClickListener,
		PullToRefreshView.FooterRefreshListener, PullToRefreshView.HeaderRefreshListener{

	/**
	 * Set only when firstLoad is true, either here or through setProgressDialog; getProgressDialog
	 * hands it to outside code.
	 */
	private ProgressDialog progressDialog;
	private PullToRefreshView refreshView;
	private ListView listView;
	private TransAdapter adapter;
	private LayoutInflater inflater;
	/**
	 * Response bean that handleResponse reads; clearDisplay and resetAll set it back to null.
	 */
	private TransListBean transList;
	//设置几个翻页的变量
	public int currentPage=1,pageAll=1,pageType1=1,pageType2=1,pageType3=1,pageType4=1,pageType5=1;
	/**
	 * Codes passed as the type argument of the request URL; the all-types tab uses "-1", and tabs
	 * 1 to 5 use "1" to "5".
	 */
	public String typeAll="-1",typeOne="1",typeTwo="2",typeThree="3",typeFour="4",typeFive="5";
	private String currentType = typeAll;//保存当前查询的type，根据currentPage、currenttype来查询
	/**
	 * Type of each submitted request, keyed by the bean that its answer fills.
	 */
	private WeakHashMap<Object, String> pendingTypes = new WeakHashMap<Object, String>();
	/**
	 * Raw items for the rows now shown; appendItems compares its size before and after adding a
	 * page so that only the new items are turned into rows.
	 */
	private Vector<TransListBean.TransListItem> transItems = new Vector<TransListBean.TransListItem>();
	/**
	 * Backing list for TransAdapter; it holds the same HashMap objects as the per-type caches, so
	 * clearing it leaves those caches intact.
	 */
	private ArrayList<HashMap<String, Object>> displayList = new ArrayList<HashMap<String,Object>>();
	//分别存放六种类型的所有条目
	private ArrayList<HashMap<String, Object>> listAll = new ArrayList<HashMap<String,Object>>();
	private ArrayList<HashMap<String, Object>> listType1 = new ArrayList<HashMap<String,Object>>();
	private ArrayList<HashMap<String, Object>> listType2 = new ArrayList<HashMap<String,Object>>();
	private ArrayList<HashMap<String, Object>> listType3 = new ArrayList<HashMap<String,Object>>();
	private ArrayList<HashMap<String, Object>> listType4 = new ArrayList<HashMap<String,Object>>();
	private ArrayList<HashMap<String, Object>> listType5 = new ArrayList<HashMap<String,Object>>();
	/**
	 * Decides whether loadTrans shows the progress dialog; it becomes true on a range change or on
	 * a tab with an empty cache, so pull-to-refresh loads show no dialog.
	 */
	private boolean firstLoad = true;
	/**
	 * 用来保存交易记录查询的时间跨度参数
	 * 1：今天
	 * 7：7天
	 * 30：30天
	 * 90：90天
	 */
	private String dayRange = "7";
	private TextView intervalView;
	/**
	 * Index 0 is the all-types tab and indexes 1 to 5 are type tabs, matching the cases in
	 * tabClick.
	 */
	private TextView[] tabViews = new TextView[6];

	/*
	 * 供回调Handler访问的方法
	 */
	public static ProgressDialog setProgressDialog(AccountTransUI ui, ProgressDialog dialog) {
		ui.progressDialog = dialog;
		return dialog;
	}

	public static TransListBean setTransList(AccountTransUI ui, TransListBean bean) {
		ui.transList = bean;
		return bean;
	}

	public static PullToRefreshView getRefreshView(AccountTransUI ui) {
		return ui.refreshView;
	}

	public static ProgressDialog getProgressDialog(AccountTransUI ui) {
		return ui.progressDialog;
	}

	/**
	 * handleResponse reads transList, so setTransList must be called before this.
	 */
	public static void onTransListLoaded(AccountTransUI ui) {
		ui.handleResponse();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		// initViews looks up views in this layout, so the content view must be set first; the
		// first loadTrans then runs with firstLoad true, so the dialog is shown.
		setContentView(R.layout.aicai_lottery_account_trans);
		setup();
		initViews();
		loadTrans(currentType, dayRange);
	}

	/**
	 * 初始化界面<br>
	 */
	public void initViews() {
		inflater = LayoutInflater.from(this);
		refreshView = (PullToRefreshView) findViewById(R.id.pullToRefreshView);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		listView = (ListView) findViewById(R.id.lvTrans);
		adapter = new TransAdapter();
		listView.setAdapter(adapter);
		//初始化标题
		CenterTitleControl titleBar = (CenterTitleControl)findViewById(R.id.titleTrans);
		titleBar.addBackTitle(this, "账户收支");
		titleBar.setRightClickListener(this);
		intervalView = (TextView)titleBar.findViewById(R.id.tvInterval);
		//初始化Tab选项卡
		int[] tabId = new int[]{R.id.tvTab1,R.id.tvTab2,R.id.tvTab3,R.id.tvTab4,R.id.tvTab5,R.id.tvTab6};
		// Each listener captures its own final copy of i; sharing the loop variable would not
		// compile, and tabClick needs the tab's own index.
		for (int i = 0; i < 6; i++) {
			tabViews[i] = (TextView) findViewById(tabId[i]);
			final int index = i;
			tabViews[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					tabClick(index);
				}
			});
		}
		//默认选中第一个选项卡
		AppUtils.setViewBackgroundDrawable(tabViews[0], R.drawable.aicai_lottery_n_tab_sel, this);
	}

	/**
	 * 加载查询出来的交易记录列表;<br>
	 */
	class TransAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return displayList.size();
		}
		@Override
		public Object getItem (int position) {
			// Returns the position rather than the row map, so callers of getItem get no data from
			// it.
			return position;
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A new row inflates the layout once and keeps its TextViews in a ViewHolder tag;
			// recycled rows reuse them.
			if ( convertView == null ) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.aicai_lottery_trans_item, null);
				holder.typeText = (TextView) convertView.findViewById(R.id.tvTransType);
				holder.timeText = (TextView) convertView.findViewById(R.id.tvTime);
				holder.amountText = (TextView) convertView.findViewById(R.id.tvAmount);
				holder.balanceText = (TextView) convertView.findViewById(R.id.tvAbleBalance);
				convertView.setTag(holder);
			} else  {
				holder = (ViewHolder) convertView.getTag();
			 }
			holder.typeText.setText(displayList.get(position).get("Type").toString());
			holder.timeText.setText(displayList.get(position).get("Time").toString());
			//判断“-”来正确显示收入与支出的颜色
			if(displayList.get(position).get("Amount").toString().contains("-")){
				holder.amountText.setText(displayList.get(position).get("Amount").toString());
				holder.amountText.setTextColor(getResources().getColor(R.color.aicai_lottery_trans_green));//绿色
			}else{
				holder.amountText.setText("+"+displayList.get(position).get("Amount").toString());
				holder.amountText.setTextColor(getResources().getColor(R.color.aicai_lottery_redTxt));
			}
			//这些类型的金额不加符号,以黑色显示
			String typeId = displayList.get(position).get("TypeId").toString().trim();
			if(typeId.equals("20")||typeId.equals("21")
					||typeId.equals("22")||typeId.equals("23")
					||typeId.equals("24")||typeId.equals("25")
					||typeId.equals("26")||typeId.equals("30")
					||typeId.equals("31")||typeId.equals("32")
					||typeId.equals("33")||typeId.equals("34")
					||typeId.equals("35")||typeId.equals("36")||typeId.equals("101")||typeId.equals("103")){
				holder.amountText.setText(displayList.get(position).get("Amount").toString());
				holder.amountText.setTextColor(getResources().getColor(R.color.aicai_lottery_black));
			}
			holder.balanceText.setText(displayList.get(position).get("Balance").toString());
			return convertView;
		}
	}
	/**
	 * 内部类:加快listView的显示速度
	 */
	class ViewHolder {
		TextView typeText;
		TextView timeText;
		TextView amountText;
		TextView balanceText;
	}
	/**
	 * 下拉刷新
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {

		// The reset and reload are queued on the refresh view's message queue, so they run on the
		// UI thread after this callback returns.
		refreshView.post(new Runnable() {
			@Override
			public void run() {
				// Only the current type's page and cache are reset; the other tabs keep their
				// cached rows and counters.
				if (currentType.equals(typeAll)) {
					pageAll = 1;
					listAll.clear();
				}else if (currentType.equals(typeOne)) {
					pageType1 = 1;
					listType1.clear();
				}else if (currentType.equals(typeTwo)) {
					pageType2 = 1;
					listType2.clear();
				}else if (currentType.equals(typeThree)) {
					pageType3 = 1;
					listType3.clear();
				}else if (currentType.equals(typeFour)) {
					pageType4 = 1;
					listType4.clear();
				}else if (currentType.equals(typeFive)) {
					pageType5 = 1;
					listType5.clear();
				}
				// The display is cleared before page 1 is requested; without that the fresh rows
				// would be appended under the old ones.
				clearDisplay();
				loadTrans(currentType, dayRange);
			}
		});
	}
	/**
	 * 上拉加载下一页
	 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		refreshView.post(new Runnable() {
			@Override
			public void run() {
				// Nothing is cleared here: the request uses the current type's stored counter,
				// which the last success advanced, so the next page is added below the rows
				// already shown.
				loadTrans(currentType, dayRange);
			}
		});
	}
	/**
	 * 对应右键,选择时间
	 */
	@Override
	public void onClick(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity);
		String[] timeIntervalItems = new String[] {"今天", "最近一周", "最近一个月","最近三个月"};
		builder.setItems(timeIntervalItems, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Cached rows were fetched for the old range, so every cache and counter is reset
				// and the dialog is enabled before the new range is set.
				firstLoad = true;
				resetAll();
				// The selected item picks the range: items 0 to 3 become "1", "7", "30" and "90",
				// and the label in the title bar changes with it.
				switch (which) {
				case 0:
					dayRange = "1";
					intervalView.setText("今天");
					break;
				case 1:
					dayRange = "7";
					intervalView.setText("一周");
					break;
				case 2:
					dayRange = "30";
					intervalView.setText("一个月");
					break;
				case 3:
					dayRange = "90";
					intervalView.setText("三个月");
					break;
				}
				// Only the current tab is reloaded; the other tabs now have empty caches and will
				// fetch again when they are clicked.
				loadTrans(currentType,dayRange);
			}
		});
		AlertDialog intervalSelect  = builder.create();
		intervalSelect.show();
	}

	/*
	 * 当tab被点击的时候,切换显示的类型;
	 */
	public void tabClick(int tabPos) {
		for (int i = 0; i < 6; i++) {
			if (tabPos == i) {
				AppUtils.setViewBackgroundDrawable(tabViews[i], R.drawable.aicai_lottery_n_tab_sel, this);
			}else {
				AppUtils.setViewBackgroundDrawable(tabViews[i], R.drawable.aicai_lottery_n_tab_unsel, this);
			}
		}
		// Each case sets the type and clears the display, then either fetches from the server when
		// that type's cache is empty or copies the cached rows back without a request.
		switch (tabPos) {
		case 0:
			currentType = typeAll;
			clearDisplay();
			if (listAll.isEmpty()) {
				//如果是空，从服务器取
				firstLoad = true;
				loadTrans(currentType, dayRange);
			}else {
				for ( HashMap<String, Object> item : listAll) {
					displayList.add(item);
				}
				adapter.notifyDataSetChanged();
			}
			break;
		case 1:
			currentType = typeOne;
			clearDisplay();
			if (listType1.isEmpty()) {
				firstLoad = true;
				loadTrans(currentType, dayRange);
			}else {
				for ( HashMap<String, Object> item : listType1) {
					displayList.add(item);
				}
				adapter.notifyDataSetChanged();
			}
			break;
		case 2:
			currentType = typeTwo;
			clearDisplay();
			if (listType2.isEmpty()) {
				firstLoad = true;
				loadTrans(currentType, dayRange);
			}else {
				for ( HashMap<String, Object> item : listType2) {
					displayList.add(item);
				}
				adapter.notifyDataSetChanged();
			}
			break;
		case 3:
			currentType = typeThree;
			clearDisplay();
			if (listType3.isEmpty()) {
				firstLoad = true;
				loadTrans(currentType, dayRange);
			}else {
				for ( HashMap<String, Object> item : listType3) {
					displayList.add(item);
				}
				adapter.notifyDataSetChanged();
			}
			break;
		case 4:
			currentType = typeFour;
			clearDisplay();
			if (listType4.isEmpty()) {
				firstLoad = true;
				loadTrans(currentType, dayRange);
			}else {
				for ( HashMap<String, Object> item : listType4) {
					displayList.add(item);
				}
				adapter.notifyDataSetChanged();
			}
			break;
		case 5:
			currentType = typeFive;
			clearDisplay();
			if (listType5.isEmpty()) {
				firstLoad = true;
				loadTrans(currentType, dayRange);
			}else {
				for ( HashMap<String, Object> item : listType5) {
					displayList.add(item);
				}
				adapter.notifyDataSetChanged();
			}
			break;

		default:
			break;
		}
	}
	/*
	 * 加载交易记录列表
	 */
	public void loadTrans(String type, String range) {
		//设置当前是哪个type在翻页
		if (currentType.equals(typeAll)) {
			// The page is chosen from currentType and not from the type argument; every caller in
			// this class passes currentType, so the two match.
			currentPage = pageAll;
		}else if (currentType.equals(typeOne)) {
			currentPage = pageType1;
		}else if (currentType.equals(typeTwo)) {
			currentPage = pageType2;
		}else if (currentType.equals(typeThree)) {
			currentPage = pageType3;
		}else if (currentType.equals(typeFour)) {
			currentPage = pageType4;
		}else if (currentType.equals(typeFive)) {
			currentPage = pageType5;
		}
		 String url = TransListBean.getTransListURL(type, range, currentPage,10);
		 TransListHandler callback = new TransListHandler();
		 RequestParams params = new RequestParams(this, url, callback,handler,111);
		 // The bean is registered before submit so the answer can later be matched to the type
		 // that was asked for, even if the tab changes in the meantime.
		 pendingTypes.put(callback.getBean(), type);
		 netClient.submit(params);
		 // The dialog is indeterminate and cancelable, and it is shown for one request only,
		 // because firstLoad is cleared right after.
		 if ( firstLoad ) {
			 progressDialog = ProgressDialog.show(this, "",
			 getString(R.string.aicai_lottery_connection), true, true);
			 firstLoad = false;
		 }
	}

	private Handler handler = new AccountTransCallback(this, this);

	private void handleResponse(){
		// The entry is removed before any check, so it does not stay behind for an error or a null
		// response.
		String requestType = pendingTypes.remove(transList);
		if ( transList != null ) {
			String ret = transList.getRespCode();
			if (ret.equalsIgnoreCase(AppConfig.statusCode0000)) {
				// A success for a type that is no longer current is thrown away, so its rows
				// cannot land in another tab's cache; that type's counter stays unchanged, so the
				// same page is asked for again next time.
				if (requestType != null && !requestType.equals(currentType)) {
					return;
				}
				appendItems();
				// The counter moves only after rows are appended: pageAll 1 means page 1 is
				// requested, and after success the next pull-up asks for page 2.
				if (currentType.equals(typeAll)) {
					pageAll++;	
				}else if (currentType.equals(typeOne)) {
					pageType1++;	
				}else if (currentType.equals(typeTwo)) {
					pageType2++;	
				}else if (currentType.equals(typeThree)) {
					pageType3++;	
				}else if (currentType.equals(typeFour)) {
					pageType4++;	
				}else if (currentType.equals(typeFive)) {
					pageType5++;	
				}	
			} else if ( ret.equalsIgnoreCase(AppConfig.statusCode9999) ) {
				AppUtils.showToast(hostActivity, transList.getRespMesg());
			} else if ( ret.equalsIgnoreCase(AppConfig.statusCode1111) ) {
				AppUtils.showToast(this, transList.getRespMesg());
				AppUtils.startActivityByClass(this, LoginUI.class);
			}
		} else {
			AppUtils.showToast(hostActivity, hostActivity.getString(R.string.aicai_lottery_NET_ERROR));
		}
	}

	private void appendItems() {
		// Only the newly added items are converted: with 10 items already held and a page of 10
		// added, i runs from 10 to 19.
		int start = transItems.size();
		transItems.addAll(transList.getTransItemVector());
		int end = transItems.size();
		for (int i=start; i<end; i++) {
			// 循环添加每个条目
			HashMap<String, Object> item = new HashMap<String, Object>();
			item.put("Type", transItems.elementAt(i).getType());
			item.put("Time", transItems.elementAt(i).getTime());
			item.put("Amount", transItems.elementAt(i).getAmount());
			// The "Balance" column shown by the adapter is filled from getStatus.
			item.put("Balance", transItems.elementAt(i).getStatus());
			item.put("TypeId", transItems.elementAt(i).getTypeId());
			//根据不同的类型.将数据加入到各自的状态列表里
			if (currentType.equals(typeAll)) {
					listAll.add(item);
			}else if (currentType.equals(typeOne)) {
					listType1.add(item);
			}else if (currentType.equals(typeTwo)) {
					listType2.add(item);
			}else if (currentType.equals(typeThree)) {
					listType3.add(item);
			}else if (currentType.equals(typeFour)) {
					listType4.add(item);
			}else if (currentType.equals(typeFive)) {
					listType5.add(item);
			}	
			displayList.add(item);
		}
		adapter.notifyDataSetChanged();
	}

	private void clearDisplay() {
		// Unlike resetAll, this keeps the per-type caches and page counters; it empties only what
		// is shown and the raw items, so appendItems restarts at index 0.
		transList = null;
		if (transItems != null) {
			transItems.clear();			
		}
		if (displayList != null) {
			displayList.clear();			
		}
		adapter.notifyDataSetChanged();
	}

	private void resetAll() {
		// Resets every counter to 1 and empties every cache, so the next load for any tab starts
		// from page 1.
		currentPage = 1;
		pageAll = 1;
		pageType1 = 1;
		pageType2 = 1;
		pageType3 = 1;
		pageType4 = 1;
		pageType5 = 1;
		transList = null;
		if (transItems != null) {
			transItems.clear();			
		}
		if (displayList != null) {
			displayList.clear();			
		}
		if (listAll != null) {
			listAll.clear();			
		}
		if (listType1 != null) {
			listType1.clear();			
		}
		if (listType2 != null) {
			listType2.clear();			
		}
		if (listType3 != null) {
			listType3.clear();			
		}
		if (listType4 != null) {
			listType4.clear();			
		}
		if (listType5 != null) {
			listType5.clear();			
		}
		adapter.notifyDataSetChanged();
	}

	// 响应用户点击各种键的事件
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens DesktopUI, then calls cleanup and returns true so the key is consumed; other
		// keys fall through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AppUtils.startActivityByClass(this,	DesktopUI.class);
			cleanup();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
