/*
 * Shows a paged, pull-to-refresh list of finished match results for a three-day date range, using
 * the basketball game type, and opens a match detail screen when a row is tapped. onCreate reads
 * the range from the launching intent, builds the title date picker and calls requestData, which
 * submits a paged request through netClient with the handler field. The static accessors at the
 * end let outside code replace bulletinDetail, pageNo and progressDialog and call appendMatches,
 * which adds the fetched rows to matchList. MatchAdapter renders matchList. Header refresh, footer
 * refresh and date selection all drive the same request path through pageNo and the date fields.
 */
package com.garreno.android.ui.kj;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.garreno.android.data.kj.BulletinDetailJcBean;
import com.garreno.android.data.kj.BulletinDetailJcBean.TransItemDetail;
import com.garreno.android.ui.BaseUI;
import com.garreno.android.ui.control.PullToRefreshView;
import com.garreno.android.ui.control.PullToRefreshView.FooterRefreshListener;
import com.garreno.android.ui.control.PullToRefreshView.HeaderRefreshListener;
import com.garreno.android.ui.control.bet.CenterTitleControl;
import com.garreno.android.ui.score.act.PopControl;
import com.garreno.android.ui.score.ui.BKMatchDetailUI;
import com.toucai.main.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

import unnamed.AppUtils;
import unnamed.BulletinDetailJcHandler;
import unnamed.JclqKjDetailCallback;
import unnamed.LotteryCodes;
import unnamed.RequestParams;

public class JclqKjDetailUI extends BaseUI implements FooterRefreshListener, HeaderRefreshListener{
	/**
	 * 1-based page sent with each request; reset to 1 by header refresh and by date selection.
	 */
	private int pageNo = 1;
	private ListView listView;
	private MatchAdapter adapter;
	private String gameType = LotteryCodes.LAN_CAI_SHENG_FU;
	private BulletinDetailJcBean bulletinDetail = new BulletinDetailJcBean();
	/**
	 * Backing list for MatchAdapter; every change to it is followed by notifyDataSetChanged so the
	 * ListView never reads a stale size.
	 */
	private Vector<TransItemDetail> matchList = new Vector<TransItemDetail>();
	
	private String startDate;//查询开始日期
	private String endDate;//查询结束日期
	private int startYear;
	private int startMonth;
	private int startDay;
	private int endYear;
	private int endMonth;
	private int endDay;
	/**
	 * The range runs from the end day back ALLOW_DAY days, so with 2 it covers three calendar days
	 * including both ends.
	 */
	private static final int ALLOW_DAY = 2; //允许的天数
	/**
	 * Number of day choices in the title popup: today plus the seven previous days.
	 */
	private static final int DATE_OPTION_COUNT = 8; //日期选择空间中的条目数
	
	private ProgressDialog progressDialog;
	private PullToRefreshView refreshView;
	
	private String[] dateOptions;
	private int selectedIndex = 0; //上一次选中的条目(今日为0，昨天为1，依次递增)
	
	private Handler handler = new JclqKjDetailCallback(this, this);
	private ToBetLinearLayout toBetButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 隐藏标题栏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.aicai_lottery_kj_jclq_detail);
		setup();
		// Must run before the title date is built below, because that title reads endMonth and
		// endDay set here.
		initDateRange();
		listView = (ListView) findViewById(R.id.lv_KJDcsf_Detail);
		adapter = new MatchAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position indexes matchList directly, so the adapter and this listener must see
				// the same list contents.
				TransItemDetail match = matchList.elementAt(position);
				Bundle bundle = new Bundle();
				bundle.putString("matchTime", AppUtils.trimOrEmpty(match.getOdds()));
				bundle.putString("matchBetId", match.getHalfScore());
				bundle.putString("leagueName", match.getAdvancedScore());
				bundle.putString("hostRank", "");
				bundle.putString("guestRank", "");
				bundle.putString("hostTeamName", match.getMatchNo());
				bundle.putString("guestTeamName", match.getGuestTeam());
				bundle.putString("minOdd", "");
				bundle.putString("onTime", "已完场");
				bundle.putInt("matchStatus", -50);
				bundle.putString("awayTeamId", "");
				bundle.putString("hostTeamId", "");
				String hostHalfScores,guestHalfScores;
				try{
					// Half-time score is read as "host:guest" (for example "45:50" gives host 45,
					// guest 50), the reverse of the full-time order below; a null value or a
					// missing colon falls to the catch and yields dashes.
					String[] scores = match.getHomeTeam().split(":");
					hostHalfScores = scores[0];
					guestHalfScores = scores[1];
				}catch (Exception e) {
					hostHalfScores = "-"; 
					guestHalfScores = "-";
				}
				bundle.putString("hostHalfScore", hostHalfScores); 
				bundle.putString("guestHalfScore", guestHalfScores);
				String hostAllScores,guestAllScores;
				try {
					String scoresSp = match.getSpValue();
					scoresSp = scoresSp.replaceAll(" ", "");
					// "guest:host", as the list reads it: index 1 is the host score, index 0 the guest's.
					String [] scores =scoresSp.split(":");
					hostAllScores = scores[1];
					guestAllScores = scores[0];
				} catch (Exception e) {
					hostAllScores = "-";
					guestAllScores = "-";
				}
				bundle.putString("guestScore", guestAllScores);
				bundle.putString("hostScore", hostAllScores);
				AppUtils.startActivityWithBundle(hostActivity, BKMatchDetailUI.class, "bundleKey", bundle);
			}
		});
		//上拉、下拉属性设置
		refreshView = (PullToRefreshView) findViewById(R.id.refreshKJDcsf);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		//日期选择
		final CenterTitleControl titleControl = (CenterTitleControl) findViewById(R.id.title_kj_dcsf);
		DecimalFormat df = new DecimalFormat("00");
		// Formats the current end date as "MM-dd", for example month 3 and day 8 give "03-08"; if
		// initDateRange skipped its work both fields are still 0 and the title reads "00-00".
		final String date = df.format(endMonth) + "-" + df.format(endDay);
		titleControl.addJckjTitle(getString(R.string.aicai_lottery_JCLQ)
				+ getString(R.string.aicai_lottery_kaijiang), date, this,
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						// bulletinDetail starts non-null but can be replaced through
						// setBulletinDetail, so the popup is not opened while it is null.
						if (bulletinDetail == null) {
							return;
						}
						PopControl popControl = new PopControl(
								JclqKjDetailUI.this);
						popControl.itemLayoutRes = R.layout.aicai_lottery_popwindow_gv_item_kj; // popup-Item的Layout
						try{
							DecimalFormat df = new DecimalFormat("00");
							dateOptions = new String[DATE_OPTION_COUNT]; 
							Calendar current=Calendar.getInstance();      
							current.setTimeInMillis(System.currentTimeMillis());      
							// Index 0 is today and each later index is one day earlier, matching
							// the meaning of selectedIndex.
							for(int i = 0; i < dateOptions.length; i++){
								dateOptions[i] = df.format(current.get(Calendar.MONTH)+1)+"-"+ df.format(current.get(Calendar.DATE));
								current.add(Calendar.DATE, -1);
							}
						}catch (Exception e) {
							e.printStackTrace();
							// Fallback keeps a single option; the selection listener ignores lists
							// of length 1, so no request follows.
							dateOptions = new String[]{date};
						}
						
						popControl.showChoicePopup(dateOptions, 3, selectedIndex);
						popControl.setItemSelectListener(new PopControl.ItemSelectListener() {
							@Override
							public void onItemSelected(int id, String nextLabel) {
								// Reselecting the current index does nothing, which avoids
								// clearing the list and refetching the same range.
								if((selectedIndex != id) && (dateOptions != null) && (dateOptions.length > 1) && (id < dateOptions.length)){
									titleControl.rightButton.setText(dateOptions[id]);
									matchList.clear();
									adapter.notifyDataSetChanged();
									if(progressDialog != null && progressDialog.isShowing())
										progressDialog.cancel();
									progressDialog = ProgressDialog.show(JclqKjDetailUI.this, "",
											getString(R.string.aicai_lottery_connection), true, true);
									//需要请求
									Calendar current=Calendar.getInstance();
									// endYear/endMonth/endDay hold the day at selectedIndex, so
									// shifting by (selectedIndex - id) lands on the chosen day:
									// from index 0 picking 3 moves back three days, and from index
									// 3 picking 1 moves forward two.
									current.set(endYear, (endMonth-1), endDay);
									current.add(Calendar.DATE, (selectedIndex-id));
									onDateSelected(current);
									// Updated only after the shift above, because that shift
									// depends on the previous index.
									selectedIndex = id;
								}
							}
						});
						titleControl.rightLayoutImage.
						setBackgroundResource(R.drawable.aicai_lottery_socre_cz_title_up);
						popControl.showAsDropDown(titleControl);
						popControl.setOnDismissListener(new OnDismissListener() {
							@Override
							public void onDismiss() {
								titleControl.rightLayoutImage.
								setBackgroundResource(R.drawable.aicai_lottery_socre_cz_title_down);
							}
						});
					}
		});
		//网络连接
		requestData();
		// The dialog is created after submitting the request; it is cancelable by the user.
		progressDialog = ProgressDialog.show(this, "",
				getString(R.string.aicai_lottery_connection), true, true);
		toBetButton = (ToBetLinearLayout) findViewById(R.id.toBetButton);
		toBetButton.setBetTarget(gameType);
		toBetButton.setBetName("竞彩篮球");
	}
	/**
	 * 下拉刷新
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		refreshView.post(new Runnable() {
			@Override
			public void run() {
				// Pull-down restarts from the first page and empties the list before the new rows
				// are appended.
				pageNo = 1;
				clearMatchList();
				requestData();
			}
		});
	}

	private void clearMatchList() {
		if (matchList !=null) 
			matchList.clear();
		adapter.notifyDataSetChanged();
	}
	
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		refreshView.post(new Runnable() {
			@Override
			public void run() {
				// Requests whatever page pageNo currently holds; this method does not change
				// pageNo.
				requestData();
			}
		});
	}
	/**
	 * 构建查询范围
	 */
	public void initDateRange(){
		Intent intent = getIntent();
		startDate = intent.getStringExtra(KJListUI.START_MATCH_TIME_EXTRA);
		endDate = intent.getStringExtra(KJListUI.END_MATCH_TIME_EXTRA);
		// Extras only act as a switch: when both are non-blank they are replaced by a range of
		// today back to today minus ALLOW_DAY. Otherwise they keep their raw values, and
		// requestData skips the request if either is null.
		if (AppUtils.isNonBlank(startDate) && AppUtils.isNonBlank(endDate)) {
			Calendar current=Calendar.getInstance();  
			endYear = current.get(Calendar.YEAR);
			endMonth = current.get(Calendar.MONTH)+1;
			endDay = current.get(Calendar.DAY_OF_MONTH);
			
			current.add(Calendar.DATE, -ALLOW_DAY);
			startYear = current.get(Calendar.YEAR);
			startMonth = current.get(Calendar.MONTH) + 1;
			startDay = current.get(Calendar.DAY_OF_MONTH);
			buildDateRange();
		}
	}
	/**
	 * 构建查询条件
	 */
	public void buildDateRange(){
		// Zero-pads month and day to two digits each, for example month 3 and day 8 give "0308".
		String start = "" + (startMonth < 10 ? "0"+startMonth : startMonth) +
				(startDay < 10 ? "0"+startDay : startDay);
		String last = "" + (endMonth < 10 ? "0"+endMonth: endMonth) +
				(endDay < 10 ? "0"+endDay : endDay);
		// Prefixing the year gives a yyyyMMdd string for both ends of the range.
		startDate = startYear+start;
		endDate = endYear+last;
	}
	/**
	 * 网络连接
	 */
	private void requestData(){
		if (startDate != null && endDate != null) {
			// The request carries the page number, a page size of 10, the game type and the two
			// yyyyMMdd dates.
			String reqURL = BulletinDetailJcBean.getDetailURL(2, new String[]{(pageNo)+"", 10+"", this.gameType, startDate, endDate});
			BulletinDetailJcHandler jcHandler=new BulletinDetailJcHandler();
			RequestParams param=new RequestParams(this,reqURL,jcHandler,handler,4);
			netClient.submit(param);
		}
	}
	
	private void appendMatches(){
		// Rows are appended, not replaced, so callers that want a fresh list must clear matchList
		// first, as header refresh and date selection do.
		if (bulletinDetail.getTransItemDetail() != null) {
			int curSize = bulletinDetail.getTransItemDetail().size();
			matchList.addAll(bulletinDetail.getTransItemDetail());
			if (curSize > 0) {
				adapter.notifyDataSetChanged();
			} else {
				// An empty first page is reported as no data, and an empty later page as no more
				// data; in neither case is the list refreshed.
				if (pageNo <= 1) {
					AppUtils.showToast(hostActivity, hostActivity
							.getString(R.string.aicai_lottery_NO_DATA));
				} else {
					AppUtils.showToast(hostActivity, "无更多数据");
				}
			}
		}
	}
	/**
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back finishes the activity and then calls cleanup, and the key is always reported as
			// consumed.
			finish();
			cleanup();
			break;
		default:
			consumed = super.onKeyDown(keyCode, event);
		}
		return consumed;
	}
	/**
	 * 
	   * @Title: valueOrDash 
	   * @Description: 有效值返回原值,无效值返回-
	 */
	private String valueOrDash(String value){
		// Null or blank input becomes "-" so missing values still show a placeholder.
		return !AppUtils.isNonBlank(value)  ? "-" : value;
	}
	/**
	 * 
	   * @Title: valueOrEmpty 
	   * @Description: 有效值返回原值,无效值返回""  
	 */
	private String valueOrEmpty(String value){
		// Same as valueOrDash but leaves the field empty, used for optional fields such as odds
		// and lines.
		return !AppUtils.isNonBlank(value)  ? "" : value;
	}
	
	/**
	 * 
	   * @Title: onDateSelected 
	   * @Description: 选择不同的日期时的重新请求
	 */
	private void onDateSelected(Calendar dateSelected){
		pageNo = 1;
		endYear = dateSelected.get(Calendar.YEAR);
		endMonth = dateSelected.get(Calendar.MONTH)+1;
		endDay = dateSelected.get(Calendar.DAY_OF_MONTH);
		// The start is ALLOW_DAY days before the selected end; this mutates the passed Calendar,
		// so the end fields are read before it.
		dateSelected.add(Calendar.DATE, -ALLOW_DAY);
		startYear = dateSelected.get(Calendar.YEAR);
		startMonth = dateSelected.get(Calendar.MONTH)+1;
		startDay = dateSelected.get(Calendar.DAY_OF_MONTH);
		buildDateRange();
		requestData();
	}
	/**
	 * 赛事结点的adapter
	 */
	class MatchAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		public MatchAdapter() {
			inflater = LayoutInflater.from(JclqKjDetailUI.this);
		}

		@Override
		public int getCount() {
			return matchList.size();
		}

		@Override
		public Object getItem(int position) {
			return matchList.get(position);
		}

		@Override
		public long getItemId(int id) {
			return id;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled: a new view gets its TextViews looked up once and stored as its
			// tag, and a reused view reads them back from the tag.
			MatchViewHolder holder = null;
			if (convertView == null) {
				holder = new MatchViewHolder();
				convertView = inflater.inflate(R.layout.aicai_lottery_kj_jclqdetail_item, null);
				holder.matchNo = (TextView) convertView.findViewById(R.id.matche_no);
				holder.matchName = (TextView) convertView.findViewById(R.id.matche_name);
				holder.matchDay = (TextView) convertView.findViewById(R.id.matche_day);
				holder.matchTime = (TextView) convertView.findViewById(R.id.matche_time);
				holder.hostTeam = (TextView) convertView.findViewById(R.id.host_team_name);
				holder.guestTeam = (TextView) convertView.findViewById(R.id.guest_team);
				holder.hostScore = (TextView) convertView.findViewById(R.id.host_team_score);
				holder.guestScore = (TextView) convertView.findViewById(R.id.guest_team_score);
				holder.pointSpread = (TextView) convertView.findViewById(R.id.tv_point_spread);
				holder.resultSf = (TextView) convertView.findViewById(R.id.tv_result_sf);
				holder.resultRfsf = (TextView) convertView.findViewById(R.id.tv_result_rfsf) ;
				holder.resultDxf = (TextView) convertView.findViewById(R.id.tv_result_dxf) ;
				holder.spSf = (TextView) convertView.findViewById(R.id.tv_sp_sf);
				holder.spRfsf = (TextView) convertView.findViewById(R.id.tv_sp_rfsf) ;
				holder.spDxf = (TextView) convertView.findViewById(R.id.tv_sp_dxf) ;
				holder.criticalScoreDxf = (TextView)convertView.findViewById(R.id.tv_critical_score_dxf);
				convertView.setTag(holder);
			} else {
				holder = (MatchViewHolder) convertView.getTag();
			}

			if (matchList != null) {
				TransItemDetail match = matchList.elementAt(position);
				String betId = match.getBetId();
				try {
					// Numeric ids are zero-padded to three digits, for example "7" becomes "007";
					// non-numeric or null ids raise NumberFormatException and are kept as they
					// are.
					betId = String.format("%03d", Integer.parseInt(betId));
				} catch (NumberFormatException e) {
				}
				holder.matchNo.setText(valueOrDash(betId));
				holder.matchName.setText(valueOrDash(match.getAdvancedScore()).trim()); 
				//时间格式的判断与处理
				String timeOdds = valueOrDash(match.getOdds());
				// Times are expected as "yyyy-MM-dd HH:mm". A dash from valueOrDash fails to
				// parse, so both fields fall back to "-".
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm",Locale.CHINA);
				try{
					Date dateTemp = sdf.parse(timeOdds);
					Calendar cal = Calendar.getInstance();
					cal.setTime(dateTemp);
					DecimalFormat df = new DecimalFormat("00");
					// Shows "MM-dd" in one field and "HH:mm" in the other, for example a value
					// ending "19:35" gives a time of "19:35".
					holder.matchDay.setText(df.format(cal.get(Calendar.MONTH)+1) +
							"-" + df.format(cal.get(Calendar.DAY_OF_MONTH)));
					holder.matchTime.setText(df.format(dateTemp.getHours()) + ":"  +
							df.format(dateTemp.getMinutes()));
				}catch(Exception e){
					holder.matchDay.setText("-");
					holder.matchTime.setText("-");
					e.printStackTrace();
				}
				holder.hostTeam.setText(valueOrDash(match.getMatchNo()));
				holder.guestTeam.setText(valueOrDash(match.getGuestTeam()));
				holder.pointSpread.setText(valueOrEmpty(match.getMatchName()));
				String hostScore = "-";
				String guestScore = "-";
				try{
					// Full-time score with spaces removed, split as guest first and host second,
					// for example "98 : 102" gives guest 98 and host 102; null or colon-less
					// values keep the dashes.
					String scores = match.getSpValue();
					scores = scores.replaceAll(" ", "");
					String[] parts = scores.split(":");
					hostScore = parts[1];
					guestScore = parts[0];
				}catch (Exception e) {
				}
				holder.hostScore.setText(hostScore);
				holder.guestScore.setText(guestScore);
				//大小分---临界分
				holder.criticalScoreDxf.setText(valueOrEmpty(match.getSpfResult()));
				
				holder.resultSf.setText(valueOrDash(match.getRqspfResult()));
				holder.resultRfsf.setText(valueOrDash(match.getJqsResult()));
				holder.resultDxf.setText(valueOrDash(match.getBcsfpResult()));
				holder.spSf.setText(valueOrEmpty(match.getBfResult()));
				holder.spRfsf.setText(valueOrEmpty(match.getDxfResult()));
				holder.spDxf.setText(valueOrEmpty(match.getSxdsResult()));
			}
			return convertView;
		}
	}
	/**
	 * 赛事点的ViewHolder
	 */
	public final static class MatchViewHolder {
		public TextView matchNo;
		public TextView matchName;
		public TextView matchTime;
		public TextView matchDay;
		public TextView hostTeam;
		public TextView guestTeam;
		public TextView hostScore;
		public TextView guestScore;
		public TextView resultSf;
		public TextView resultRfsf;
		public TextView resultDxf;
		public TextView spSf;
		public TextView spRfsf;
		public TextView spDxf;
		public TextView pointSpread;
		public TextView criticalScoreDxf;
	}
	
	/**
	 * These static accessors take the instance explicitly, giving outside code read and write
	 * access to the private page, detail, dialog and refresh-view state.
	 */
	public static ProgressDialog setProgressDialog(JclqKjDetailUI ui,
			ProgressDialog dialog) {
		ui.progressDialog = dialog;
		return dialog;
	}
	public static BulletinDetailJcBean setBulletinDetail(JclqKjDetailUI ui,
			BulletinDetailJcBean detail) {
		ui.bulletinDetail = detail;
		return detail;
	}
	public static int setPageNo(JclqKjDetailUI ui, int page) {
		ui.pageNo = page;
		return page;
	}
	public static BulletinDetailJcBean getBulletinDetail(JclqKjDetailUI ui) {
		return ui.bulletinDetail;
	}
	public static ProgressDialog getProgressDialog(JclqKjDetailUI ui) {
		return ui.progressDialog;
	}
	public static PullToRefreshView getRefreshView(JclqKjDetailUI ui) {
		return ui.refreshView;
	}
	/**
	 * Appends the current bulletinDetail rows to matchList through appendMatches, which also shows
	 * the empty-result toasts.
	 */
	public static void updateMatchList(JclqKjDetailUI ui) {
		ui.appendMatches();
	}
	public static int getPageNo(JclqKjDetailUI ui) {
		return ui.pageNo;
	}
}
