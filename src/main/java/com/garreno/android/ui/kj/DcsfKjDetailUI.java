/*
 * Shows a paged, pull-to-refresh list of draw-detail rows for one issue of a fixed lottery type,
 * and lets the user switch to another issue from a title-bar popup. loadDetail sends a request for
 * the current page, issue and type, with a fresh BulletinDetailJcHandler and the shared handler.
 * DcsfKjDetailCallback reaches this screen's private state through the static accessors and calls
 * applyLoadedData. That call makes updateItems append the reply's rows to items, which
 * DetailAdapter renders. A header pull or an issue switch resets pageIndex to 1 and clears items
 * before reloading; a footer pull reloads with the current pageIndex.
 */
package com.garreno.android.ui.kj;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garreno.android.data.kj.BulletinDetailJcBean;
import com.garreno.android.data.kj.BulletinDetailJcBean.TransItemDetail;
import com.garreno.android.ui.BaseUI;
import com.garreno.android.ui.control.PullToRefreshView;
import com.garreno.android.ui.control.bet.CenterTitleControl;
import com.garreno.android.ui.score.act.PopControl;
import com.toucai.main.R;

import java.util.Vector;

import unnamed.AppUtils;
import unnamed.BulletinDetailJcHandler;
import unnamed.DcsfKjDetailCallback;
import unnamed.LotteryCodes;
import unnamed.RequestParams;

/**
 * 开奖详情列表
 */
public class DcsfKjDetailUI extends BaseUI implements PullToRefreshView.FooterRefreshListener,PullToRefreshView.HeaderRefreshListener{
	
	private ListView listView;
	private DetailAdapter adapter;
	
	/**
	 * Passed with every request from loadDetail, and built with this screen twice so the callback
	 * can use the static accessors below.
	 */
	private Handler handler=new DcsfKjDetailCallback(this, this);

	private PullToRefreshView refreshView;	
	/**
	 * One-based page number, sent as the first URL parameter. Header refresh and an issue switch
	 * reset it to 1. Here only setPageIndex can advance it, so a footer refresh repeats whatever
	 * value it holds.
	 */
	private int pageIndex = 1;
	private ProgressDialog progressDialog;
	/**
	 * 期号
	 */
    private String issue;
    /**
     * Issue strings from the reply's other-issue value split on "-". For example, "1301-1302"
     * gives two issues and the labels "1301期" and "1302期".
     */
    private String[] otherIssues; 
    
    /**
     * 彩种类型
     */
    private String lotteryType = LotteryCodes.SHENG_FU_GUO_GUAN;
    
    /**
     * 详情
     */
    private BulletinDetailJcBean bulletin = new BulletinDetailJcBean();
    /**
     * Rows from all loaded pages in order. The adapter reads this list directly, so every change
     * must be followed by notifyDataSetChanged.
     */
    private Vector<TransItemDetail> items = new Vector<TransItemDetail>();
    
    /**
     * Replaced on each loadDetail call, so the title click always reads the handler of the latest
     * request.
     */
    private BulletinDetailJcHandler result;
    private CenterTitleControl titleControl;
    /**
     * 选中的期;初始显示当前期
     */
    private int selectedIndex = 0;
    
    /**
     * 期号
     */
    private String[] issueLabels = null;
    /**
	 * 去投注按钮
	 */
    private ToBetLinearLayout toBetLayout;

	// 供 DcsfKjDetailCallback 访问的方法
	public static ProgressDialog setProgressDialog(DcsfKjDetailUI ui, ProgressDialog dialog) {
		ui.progressDialog = dialog;
		return dialog;
	}

	public static BulletinDetailJcBean setBulletin(DcsfKjDetailUI ui, BulletinDetailJcBean bean) {
		ui.bulletin = bean;
		return bean;
	}

	public static int setPageIndex(DcsfKjDetailUI ui, int index) {
		ui.pageIndex = index;
		return index;
	}

	public static PullToRefreshView getRefreshView(DcsfKjDetailUI ui) {
		return ui.refreshView;
	}

	public static ProgressDialog getProgressDialog(DcsfKjDetailUI ui) {
		return ui.progressDialog;
	}

	public static int getPageIndex(DcsfKjDetailUI ui) {
		return ui.pageIndex;
	}

	/**
	 * updateItems reads the bulletin field, so new data shows only if setBulletin was called
	 * before this.
	 */
	public static void applyLoadedData(DcsfKjDetailUI ui) {
		ui.updateItems();
	}

	public static BulletinDetailJcBean getBulletin(DcsfKjDetailUI ui) {
		return ui.bulletin;
	}
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		 // Must come before setContentView, which is when Android fixes the window features.
		 this.requestWindowFeature(Window.FEATURE_NO_TITLE);			 		
		 setContentView(R.layout.aicai_lottery_kj_dcsf_detail);
		 setup();
		 // Runs before initTitleBar and loadDetail because both read issue.
		 readIntentExtras();
		 listView = (ListView) findViewById(R.id.lv_KJDcsf_Detail);		
		 adapter = new DetailAdapter();
		 listView.setAdapter(adapter);
		 
		 refreshView=(PullToRefreshView) findViewById(R.id.refreshKJDcsf);
		 refreshView.setOnHeaderRefreshListener(this);
		 refreshView.setOnFooterRefreshListener(this);
		 
		 titleControl = (CenterTitleControl) findViewById(R.id.title_kj_dcsf);
		 initTitleBar();
		 loadDetail();	
		 // The last two arguments make the dialog indeterminate and cancelable, so the user can
		 // dismiss it with back while the request runs.
		 progressDialog=ProgressDialog.show(DcsfKjDetailUI.this, "", getString(R.string.aicai_lottery_connection), true, true);
		 
		//去投注按钮
		toBetLayout = (ToBetLinearLayout) findViewById(R.id.toBetButton);
		// 设置投注链接
		toBetLayout.setBetTarget(lotteryType);				 
	}
			
	/**
	 * 初始化标题栏
	 */
	private void initTitleBar(){
		
		titleControl.addJckjTitle(getString(R.string.aicai_lottery_DCSF) + getString(R.string.aicai_lottery_kaijiang) , issue + "期" , this, new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				
				BulletinDetailJcBean bulletin = (BulletinDetailJcBean) result.getBean();
				if(result == null || bulletin == null) return;
				
				PopControl pop = new PopControl(DcsfKjDetailUI.this);
				pop.itemLayoutRes = R.layout.aicai_lottery_popwindow_gv_item_kj;
				
				// Labels are built here only if updateItems has not already built them from a
				// reply.
				if (issueLabels == null) {
					if(AppUtils.isNonBlank(bulletin.getOtherIssue())) {
						try {
							// If the split yields no elements, issueLabels stays null and the
							// click falls through to loadDetail below instead of opening the
							// popup.
							String [] tempIssues = bulletin.getOtherIssue().split("-");
							if (tempIssues !=null && tempIssues.length > 0) {
								otherIssues = tempIssues;
								issueLabels = new String[otherIssues.length];
								for (int i = 0;i < otherIssues.length;i++) {
									issueLabels[i] = otherIssues[i] + "期";
								}
							}
							
						} catch (Exception e) {
							e.printStackTrace();							
							issueLabels = new String[] { issue + "期" };
						}
						
					} else {
						issueLabels = new String[] { issue + "期" };
					}
				}
				
				if (issueLabels != null) {
					// The current selectedIndex is passed so the popup opens on the issue now
					// shown.
					pop.showChoicePopup(issueLabels, 3, selectedIndex);
					pop.setItemSelectListener(new PopControl.ItemSelectListener() { //选择的期				
							@Override
							public void onItemSelected(int which, String strChoice) {
								//执行切换操作
								if(selectedIndex != which && otherIssues != null && otherIssues.length > 1 && which < otherIssues.length) {						
									selectedIndex = which;
									issue = otherIssues[selectedIndex];
									titleControl.rightButton.setText(issueLabels[which]);
									// The new issue starts at page 1 with the old rows cleared, so
									// its rows do not mix with the previous issue's.
									pageIndex = 1;
									clearItems();
									loadDetail();
								}
							}
						});	
					// The arrow points up while the popup is open; the dismiss listener below
					// turns it back down.
					titleControl.rightLayoutImage.setBackgroundResource(R.drawable.aicai_lottery_socre_cz_title_up);
					pop.showAsDropDown(titleControl);
					pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
						
						@Override
						public void onDismiss() {
							titleControl.rightLayoutImage.setBackgroundResource(R.drawable.aicai_lottery_socre_cz_title_down);
						}
					});
				} else {
					// 发送详情请求
					loadDetail();
				}
			}
		});
	}
	
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Posting defers the reset and reload to the view's message queue instead of running
		// inside the refresh callback.
		refreshView.post(new Runnable() {
			@Override
			public void run() {						
				pageIndex = 1;
				clearItems();
				loadDetail();			
			}
		});
	}
	
	private void clearItems(){
		if (items != null) items.clear();		
		// Without this, the ListView would still hold the old count after the list is emptied.
		adapter.notifyDataSetChanged();
	}
	
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		refreshView.post(new Runnable() {
			@Override
			public void run() {						
				// pageIndex is not changed here.
				loadDetail();			
			}
		});
	}
	
	/**
	 * 读取外界传过来的数据
	 */
	public void readIntentExtras() {	
		issue = getIntent().getStringExtra(KJListUI.TERM_EXTRA);		
	}		
	/**
	 * 请求
	 */
	private void loadDetail() {
		// The array holds the page number, page size "10", the lottery type and the issue, in that
		// order.
		String url =BulletinDetailJcBean.getDetailURL(3, new String[] {pageIndex + "","10",lotteryType,issue});
		System.out.println(url);
		result = new BulletinDetailJcHandler();   
		RequestParams rp = new RequestParams(this, url, result, handler, 4);
		netClient.submit(rp);		
	}
	
	/**
	 * 更新Items
	 */
	private void updateItems() {		
		// A reply with a null detail list leaves both the rows and the issue labels unchanged.
		if (bulletin.getTransItemDetail()!=null) {
			int nSize = bulletin.getTransItemDetail().size();
			items.addAll(bulletin.getTransItemDetail());
			// nSize counts only this reply's rows. An empty page after the first shows a "no more
			// data" toast and keeps the rows. An empty first page clears the list and shows the
			// no-data message.
			if (nSize > 0) {
				adapter.notifyDataSetChanged();				
			} else {
				if (pageIndex > 1) {					
					AppUtils.showToast((Context) hostActivity, "无更多数据");
				} else {
					items.clear();
					adapter.notifyDataSetChanged();
					AppUtils.showToast((Context) hostActivity, hostActivity.getString(R.string.aicai_lottery_NO_DATA));
				}
			}
			// The issue labels are rebuilt from every reply that has an other-issue value,
			// replacing those built on the title click.
			String [] tempIssues = bulletin.getOtherIssue() != null ? bulletin.getOtherIssue().split("-") : null;
			if (tempIssues !=null && tempIssues.length > 0) {
				otherIssues = tempIssues;
				issueLabels = new String[otherIssues.length];
				for (int i = 0;i < otherIssues.length;i++) {
					issueLabels[i] = otherIssues[i] + "期";
				}
			}			
		}
		
	}
	
	
		
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen and returns true to consume the key; every other key goes to
		// the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			cleanup();
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	class DetailAdapter extends BaseAdapter {
		
		private LayoutInflater inflater;

		public  DetailAdapter() {
			inflater = LayoutInflater.from(DcsfKjDetailUI.this);		
		}
		@Override
		public int getCount() {			
			return items.size();
		}
		@Override
		public Object getItem(int position) {			
			return items.get(position);	
		}
		@Override
		public long getItemId(int position) {			
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {		
			
			ViewHolder holder;
			// A new row view gets its child views looked up once and stored as the tag. A recycled
			// view reuses that holder.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.aicai_lottery_kj_dcsfdetail_item, null);
				holder.matchName = (TextView) convertView.findViewById(R.id.tvMatchName);
				holder.matchTime = (TextView) convertView.findViewById(R.id.tvMathTime);
				holder.sp = (TextView) convertView.findViewById(R.id.tvSp);
				holder.minOdds = (TextView) convertView.findViewById(R.id.tvMinOdds);
				holder.hostTeam = (TextView) convertView.findViewById(R.id.tvHostTeam);
				holder.guestTeam = (TextView) convertView.findViewById(R.id.tvGuestTeam);
				holder.scoreHost = (TextView) convertView.findViewById(R.id.tvScoreHost);
				holder.scoreGuest = (TextView) convertView.findViewById(R.id.tvScoreGuest);
				holder.resultText = (TextView) convertView.findViewById(R.id.tvResult);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			TransItemDetail item =  items.get(position);
			holder.matchName.setText(item.getAdvancedScore());
			// betId is parsed and zero-padded to three digits, so "7" shows as "007". A
			// non-numeric value throws NumberFormatException out of getView.
			holder.matchTime.setText(String.format("%03d",Integer.parseInt(item.getBetId())));
			holder.sp.setText(AppUtils.isNonBlank(item.getResult()) ? "sp: " + item.getResult(): "");
			holder.minOdds.setText(AppUtils.isNonBlank(item.getMatchName()) ? item.getMatchName() : "");
			holder.hostTeam.setText(item.getMatchNo());
			holder.guestTeam.setText(item.getGuestTeam());
			try {
				// spValue is split on ":", so "2:1" shows 2 for the host and 1 for the guest. A
				// null value or one without a colon lands in the catch, which blanks both fields.
				String [] score = item.getSpValue().split(":");
				holder.scoreHost.setText(score[0]);
				holder.scoreGuest.setText(score[1]);
			} catch (Exception e) {
				holder.scoreHost.setText("");
				holder.scoreGuest.setText("");
			}
			
			String result = item.getRqspfResult();
			holder.resultText.setText(result);			
			if(AppUtils.isNonBlank(result)) {
				// The text "主胜" gets the sheng background and any other non-blank result gets fu.
				// A blank result gets the transparent colour, so recycled rows lose the old badge.
				holder.resultText.setBackgroundResource(result.equals("主胜") ? R.drawable.aicai_lottery_kj_dcsf_sheng : R.drawable.aicai_lottery_kj_dcsf_fu);
			} else {
				holder.resultText.setBackgroundResource(R.color.aicai_lottery_touming);
			}
			
			return convertView;
		}
	}
	public final class ViewHolder {
		public TextView matchName;
		public TextView matchTime;
		public TextView sp;
		public TextView minOdds;
		public TextView hostTeam;
		public TextView guestTeam;
		public TextView scoreHost;
		public TextView scoreGuest;
		public TextView resultText;
	}
}
