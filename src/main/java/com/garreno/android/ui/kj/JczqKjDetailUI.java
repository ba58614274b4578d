/*
 * Shows a pageable list of finished match results for a three-day date window and lets the user
 * move that window to one of the last eight days. onCreate sets the window through initDateRange
 * and buildDateRange. loadData then submits a request carrying the page number, betTarget and the
 * two compact dates, with the handler field as the result callback. The static accessors at the
 * bottom let outside code set bulletinDetail, pageNo and the progress dialog, and call
 * appendMatches, which adds rows to the matchesInfo Vector that MatchAdapter renders. Pull-down
 * refresh, pull-up refresh and the title's date popup all end in loadData; pull-down and the popup
 * clear the list first.
 */
package com.garreno.android.ui.kj;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garreno.android.data.kj.BulletinDetailJcBean;
import com.garreno.android.ui.BaseUI;
import com.garreno.android.ui.control.PullToRefreshView;
import com.garreno.android.ui.control.bet.CenterTitleControl;
import com.garreno.android.ui.score.act.PopControl;
import com.garreno.android.ui.score.ui.MatchDetailUI;
import com.toucai.main.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

import unnamed.AppUtils;
import unnamed.BulletinDetailJcHandler;
import unnamed.JczqKjDetailCallback;
import unnamed.LotteryCodes;
import unnamed.RequestParams;

public class JczqKjDetailUI extends BaseUI implements
		PullToRefreshView.FooterRefreshListener,
		PullToRefreshView.HeaderRefreshListener {
	/**
	 * Compact year-month-day strings sent with each request; they stay null unless initDateRange
	 * finds the intent extras, and while either is null loadData sends nothing.
	 */
	private String startDate;
	private String endDate;
	/**
	 * Numeric parts of the window, with months 1-based (Calendar value + 1); the start lies two
	 * days before the end, e.g. end month 3 day 5 gives start month 3 day 3.
	 */
	private int startYear;
	private int endYear;
	private int startMonth;
	private int endMonth;
	private int startDay;
	private int endDay;

	private PullToRefreshView mPullToRefreshView;
	private ListView listView;
	private MatchAdapter matchAdapter;

	private BulletinDetailJcBean bulletinDetail = new BulletinDetailJcBean();
	/**
	 * Rows rendered by MatchAdapter; appendMatches adds each page at the end, and only header
	 * refresh and a date change clear it.
	 */
	private Vector<BulletinDetailJcBean.TransItemDetail> matchesInfo = new Vector<BulletinDetailJcBean.TransItemDetail>();

	/**
	 * Index into dateOptions of the date shown, 0 being today; the date popup moves the end date
	 * by the difference between this and the picked index.
	 */
	private int selectedIndex = 0;
	/**
	 * Page sent by loadData, starting at 1; header refresh and applyDate reset it to 1, otherwise
	 * it changes only through setPageNo.
	 */
	private int pageNo = 1;
	private String[] dateOptions;

	private ToBetLinearLayout toBetButton;
	/**
	 * Code sent in every request and handed to the bet button.
	 */
	private String betTarget = LotteryCodes.JC_RANG_QIU_SPF;

	/**
	 * Result callback passed to RequestParams in loadData; loadData also has a local parser named
	 * handler, so this one is reached as this.handler.
	 */
	private Handler handler = new JczqKjDetailCallback(
			JczqKjDetailUI.this, this);
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.aicai_lottery_kj_jczq_detail);
		this.setup();
		initDateRange();
		listView = (ListView) findViewById(R.id.lv_KJJCZQ_Detail);
		matchAdapter = new MatchAdapter();
		listView.setAdapter(matchAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position indexes matchesInfo directly because the adapter renders that
				// Vector in order.
				BulletinDetailJcBean.TransItemDetail matchInfo = matchesInfo.elementAt(position);

				Bundle bundle = new Bundle();
				bundle.putString("matchTime", AppUtils.trimOrEmpty(matchInfo.getOdds()));
				bundle.putString("matchBetId", matchInfo.getHalfScore());
				// 联赛
				bundle.putString("leagueName", matchInfo.getAdvancedScore());
				// 主队排名
				bundle.putString("hostRank", "");
				// 客队排名
				bundle.putString("guestRank", "");
				// 放几球
				bundle.putString("letPoint", matchInfo.getMatchName());
				bundle.putInt("matchStateIndex", -1);
				bundle.putString("matchStateDesc", "已完场");
				bundle.putString("hostTeamName", matchInfo.getMatchNo());
				bundle.putString("guestTeamName", matchInfo.getGuestTeam());
				//上半场比分
				String hostHalfScore="-";
				String guestHalfScore="-";
				// Half score is read from getHomeTeam as "host:guest"; a null value or one without
				// a colon throws, and both sides fall back to "-".
				try {
					String[] halfScoreTemp  = matchInfo.getHomeTeam().split(":");
					hostHalfScore = halfScoreTemp[0];
					guestHalfScore = halfScoreTemp[1];
				}catch(Exception e) {
					hostHalfScore = "-";
					guestHalfScore = "-";
				}
				bundle.putString("hostHalfScore",hostHalfScore );
				bundle.putString("guestHalfScore", guestHalfScore);
				//全场比分
				String hostScore = "";
				String guestScore = "";
                try {
                	// Spaces are stripped first, so "2 : 1" becomes "2:1" and splits into "2" and
                	// "1"; with no colon, reading scoreTemp[1] throws after hostScore was set, so
                	// the catch resets both to "-".
                	String score= matchInfo.getSpValue(); 
                	score = score.replaceAll(" ",""); 
                	String[] scoreTemp  = score.split(":");
                	hostScore = scoreTemp[0];
                	guestScore = scoreTemp[1];
                }catch(Exception e) {
                	hostScore = "-";
                	guestScore = "-";
                	e.printStackTrace();
                }
				bundle.putString("hostScore", hostScore);
				bundle.putString("guestScore", guestScore);
				AppUtils.startActivityWithBundle(hostActivity,
						MatchDetailUI.class,
						"bundleKey", bundle);
			}

		});

		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.refreshKJJCZQ);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);

		initTitleBar();

		// The request goes out before the dialog appears; the dialog is cancelable, and its
		// reference is kept so the date popup can cancel it before opening a new one.
		loadData();
		progressDialog = ProgressDialog.show(JczqKjDetailUI.this, "",
				this.getString(R.string.aicai_lottery_connection), true, true);

		toBetButton = (ToBetLinearLayout) findViewById(R.id.toBetButton);
		toBetButton.setBetTarget(betTarget);
		toBetButton.setBetName("竞彩足球");
	}

	private void initTitleBar() {
		final CenterTitleControl title = (CenterTitleControl) findViewById(R.id.title_kj_jczq);
		// The title shows the end date as two-digit month-day, e.g. month 3 day 5 gives "03-05".
		DecimalFormat df = new DecimalFormat("00");
		final String endMonthText = df.format(endMonth);
		final String endDayText = df.format(endDay);
		title.addJckjTitle(
				this.getString(R.string.aicai_lottery_JCZQ)
						+ this.getString(R.string.aicai_lottery_kaijiang), endMonthText + "-"
						+ endDayText, this, new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// bulletinDetail starts non-null, so this only stops the popup after a
						// setter has stored null.
						if (bulletinDetail == null) {
							return;
						}
						final PopControl popControl = new PopControl(
								JczqKjDetailUI.this);
						popControl.itemLayoutRes = R.layout.aicai_lottery_popwindow_gv_item_kj;
						try {
							DecimalFormat df = new DecimalFormat("00");
							// Eight options, index 0 being today and each next one a day earlier,
							// formatted MM-dd; Calendar.MONTH is zero-based, hence the + 1.
							dateOptions = new String[8];
							Calendar c = Calendar.getInstance();
							c.setTimeInMillis(System.currentTimeMillis());
							// 最近8天的日期，从今天往前
							for (int i = 0; i < dateOptions.length; i++) {
								dateOptions[i] = df
										.format(c.get(Calendar.MONTH) + 1)
										+ "-"
										+ df.format(c.get(Calendar.DATE));
								c.add(Calendar.DATE, -1);

							}
						} catch (Exception e) {
							e.printStackTrace();
							// Single fallback option; onItemSelected rejects every pick while only
							// one option exists.
							dateOptions = new String[1];
							dateOptions[0] = endMonthText + "-" + endDayText;
						}

						popControl.showChoicePopup(dateOptions, 3, selectedIndex);
						popControl
								.setItemSelectListener(new PopControl.ItemSelectListener() {

									@Override
									public void onItemSelected(int index,
											String itemName) {
										// Re-picking the shown date does nothing, so no reload
										// happens.
										if (selectedIndex == index) {
											return;
										}
										if (dateOptions == null
												|| dateOptions.length <= 1
												|| index >= dateOptions.length) {
											return;
										}
										title.rightButton
												.setText(dateOptions[index]);
										matchesInfo.clear();
										matchAdapter.notifyDataSetChanged();
										if (progressDialog != null
												&& progressDialog.isShowing()) {
											progressDialog.cancel();
										}
										progressDialog = ProgressDialog
												.show(JczqKjDetailUI.this,
														"",
														getString(R.string.aicai_lottery_connection),
														true, true);
										// Months go in zero-based, and the end date moves by
										// selectedIndex - index days: from index 0 to 3 adds -3
										// (three days earlier), then from 3 to 1 adds +2. This
										// relies on the end date sitting selectedIndex days before
										// today, as initDateRange sets it.
										Calendar c = Calendar.getInstance();
										c.set(endYear, endMonth - 1, endDay);
										c.add(Calendar.DATE, selectedIndex
												- index);
										applyDate(c);
										// Updated only after applyDate because the offset above
										// uses the old index.
										selectedIndex = index;
									}
								});

						// The arrow points up while the popup is open; the dismiss listener turns
						// it back down.
						title.rightLayoutImage
								.setBackgroundResource(R.drawable.aicai_lottery_socre_cz_title_up);
						popControl.showAsDropDown(title);
						popControl
								.setOnDismissListener(new PopupWindow.OnDismissListener() {

									@Override
									public void onDismiss() {
										title.rightLayoutImage
												.setBackgroundResource(R.drawable.aicai_lottery_socre_cz_title_down);
									}
								});
					}
				});
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Posting runs the reload after this callback returns, on the view's thread. Header
		// refresh restarts at page 1 and empties the list so the first page replaces old rows
		// instead of being added to them.
		mPullToRefreshView.post(new Runnable() {
			@Override
			public void run() {
				pageNo = 1;
				if (matchesInfo != null) {
					matchesInfo.clear();
				}
				matchAdapter.notifyDataSetChanged();
				loadData();
			}
		});
	}

	@Override
	public void onFooterRefresh(final PullToRefreshView view) {
		// Reloads with the current pageNo and keeps the rows already shown; a further page is
		// fetched only if pageNo was advanced through setPageNo.
		mPullToRefreshView.post(new Runnable() {
			@Override
			public void run() {
				loadData();
			}
		});
	}

	/**
	 * The extras act only as a switch: when both are non-blank, their values are replaced by a
	 * window from two days before today through today. Otherwise the values stay as read, and
	 * loadData skips the request if either is null.
	 */
	public void initDateRange() {

		Intent intent = getIntent();
		startDate = intent.getStringExtra(KJListUI.START_MATCH_TIME_EXTRA);
		endDate = intent.getStringExtra(KJListUI.END_MATCH_TIME_EXTRA);
		if (AppUtils.isNonBlank(startDate)
				&& AppUtils.isNonBlank(endDate)) {

			Calendar c = Calendar.getInstance();
			endYear = c.get(Calendar.YEAR);
			endMonth = c.get(Calendar.MONTH) + 1;
			endDay = c.get(Calendar.DAY_OF_MONTH);
			c.add(Calendar.DAY_OF_MONTH, -2);
			startYear = c.get(Calendar.YEAR);
			startMonth = c.get(Calendar.MONTH) + 1;
			startDay = c.get(Calendar.DAY_OF_MONTH);
			buildDateRange();
		}
	}

	/**
	 * Joins the year with zero-padded month and day, e.g. year Y, month 3, day 7 gives Y followed
	 * by "0307"; the year itself is concatenated unpadded.
	 */
	public void buildDateRange() {

		DecimalFormat df = new DecimalFormat("00");
		startDate = df.format(startMonth) + df.format(startDay);
		endDate = df.format(endMonth) + df.format(endDay);
		startDate = startYear + startDate;
		endDate = endYear + endDate;

	}

	/**
	 * Parameters are pageNo as text, the fixed value 10, betTarget and the two compact dates;
	 * netClient from BaseUI submits them with the callback field as the handler.
	 */
	private void loadData() {
		if (startDate == null || endDate == null) {
			return;
		}
		String url = BulletinDetailJcBean
				.getDetailURL(1,
						new String[] { "" + pageNo, "10", betTarget,
								startDate, endDate });
		
		BulletinDetailJcHandler handler = new BulletinDetailJcHandler();
		RequestParams requestParams = new RequestParams(JczqKjDetailUI.this,
				url, handler, this.handler, 4);
		netClient.submit(requestParams);
	}

	/**
	 * Adds the latest page after the rows already shown. An empty page shows the no-data toast on
	 * page 1 and a different toast on later pages; a null list changes nothing and shows no toast.
	 */
	private void appendMatches() {
		int size = 0;
		if (bulletinDetail.getTransItemDetail() != null) {
			size = bulletinDetail.getTransItemDetail().size();
			matchesInfo.addAll(bulletinDetail.getTransItemDetail());
			matchAdapter.notifyDataSetChanged();

			if (size <= 0) {
				if (pageNo <= 1) {
					AppUtils.showToast(this.hostActivity,
							this.hostActivity.getString(R.string.aicai_lottery_NO_DATA));
				} else {
					AppUtils.showToast(this.hostActivity, "无更多数据");
				}
			}
		}
	}

	class MatchAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public MatchAdapter() {

			this.mInflater = LayoutInflater.from(JczqKjDetailUI.this);
		}

		@Override
		public int getCount() {
			return matchesInfo.size();
		}

		@Override
		public Object getItem(int position) {
			return matchesInfo.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * convertView and its tagged ViewHolder are reused, so findViewById runs only when a row
		 * is first inflated.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder viewHolder = null;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.aicai_lottery_kj_jczqdetail_item, null);
				viewHolder.matchNo = (TextView) convertView
						.findViewById(R.id.matche_no);
				viewHolder.matchName = (TextView) convertView
						.findViewById(R.id.matche_name);
				viewHolder.matchDay = (TextView) convertView
						.findViewById(R.id.matche_day);
				viewHolder.matchTime = (TextView) convertView
						.findViewById(R.id.matche_time);
				viewHolder.hostTeam = (TextView) convertView
						.findViewById(R.id.host_team);
				viewHolder.guestTeam = (TextView) convertView
						.findViewById(R.id.guest_team_name);
				viewHolder.hostScore = (TextView) convertView
						.findViewById(R.id.host_team_score);
				viewHolder.guestScore = (TextView) convertView
						.findViewById(R.id.guest_team_score);
				viewHolder.halfScore = (TextView) convertView
						.findViewById(R.id.halfmatche_score);
				viewHolder.pointSpread = (TextView) convertView
						.findViewById(R.id.point_spread);

				viewHolder.rfspfResult = (TextView) convertView
						.findViewById(R.id.tv_result_rfspf);
				viewHolder.spfResult = (TextView) convertView
						.findViewById(R.id.tv_result_spf);
				viewHolder.zjqResult = (TextView) convertView
						.findViewById(R.id.tv_result_zjq);
				viewHolder.bqcResult = (TextView) convertView
						.findViewById(R.id.tv_result_bqc);
				viewHolder.rfspfSp = (TextView) convertView
						.findViewById(R.id.tv_sp_rfspf);
				viewHolder.spfSp = (TextView) convertView
						.findViewById(R.id.tv_sp_spf);
				viewHolder.zjqSp = (TextView) convertView
						.findViewById(R.id.tv_sp_zjq);
				viewHolder.bqcSp = (TextView) convertView
						.findViewById(R.id.tv_sp_bqc);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			if (matchesInfo != null) {
				BulletinDetailJcBean.TransItemDetail kjInfo = matchesInfo.elementAt(position);

				// The bet id is parsed as an integer and padded to three digits, e.g. "7" gives
				// "007".
				String matchNo = valueOrDash(String.format("%03d", new Object[]{Integer
						.parseInt(kjInfo.getBetId())}));

				viewHolder.matchNo.setText(matchNo);

				viewHolder.matchName.setText(valueOrDash(kjInfo
						.getAdvancedScore()));
				// Parsed as yyyy-MM-dd HH:mm, so month 5, day 7 at 19:30 shows "05-07" and
				// "19:30"; a blank value becomes "-", which fails parsing and sets both fields to
				// "-".
				String odds = valueOrDash(kjInfo.getOdds());
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm",Locale.CHINA);
				try {
					Date oddsDate = sdf.parse(odds);
					Calendar c = Calendar.getInstance();
					c.setTime(oddsDate);
					DecimalFormat df = new DecimalFormat("00");
					viewHolder.matchDay.setText(df.format(c.get(Calendar.MONTH) +1)
							+ "-" + df.format(c.get(Calendar.DATE)));
					viewHolder.matchTime.setText(df.format(oddsDate.getHours())
							+ ":" + df.format(oddsDate.getMinutes()));
				} catch (Exception e) {
					viewHolder.matchDay.setText("-");
					viewHolder.matchTime.setText("-");
					e.printStackTrace();
				}
				viewHolder.hostTeam.setText(valueOrDash(kjInfo.getMatchNo()));
				viewHolder.guestTeam.setText(valueOrDash(kjInfo.getGuestTeam()));
				viewHolder.pointSpread.setText(valueOrEmpty(kjInfo
						.getMatchName()));
				// The half score is shown as stored, inside parentheses, without the split used on
				// item click.
				viewHolder.halfScore.setText("("+kjInfo.getHomeTeam()+")");
				//全场比分
				String hostScore = "";
				String guestScore = "";
                // Same full-score split as on item click; here failures show "-" without logging.
                try {
                	String score= kjInfo.getSpValue(); 
                	score = score.replaceAll(" ",""); 
                	String[] scoreTemp  = score.split(":");
                	hostScore = scoreTemp[0];
                	guestScore = scoreTemp[1];
                }catch(Exception e) {
                	hostScore = "-";
                	guestScore = "-";
                }
				viewHolder.hostScore.setText(hostScore);
				viewHolder.guestScore.setText(guestScore);
				viewHolder.rfspfResult.setText(valueOrDash(kjInfo
						.getSfResult()));
				viewHolder.spfResult.setText(valueOrDash(kjInfo.getSpBf()));
				viewHolder.zjqResult.setText(valueOrDash(kjInfo.getSpDxf()));
				// Dashes are removed unless the value is the lone "-" placeholder, so "3-1" shows
				// as "31".
				String bqc = valueOrDash(kjInfo.getSpRfsf());
				if(!"-".equals(bqc)){
					bqc=bqc.replace("-", "");
				}
				viewHolder.bqcResult.setText(bqc);
				viewHolder.rfspfSp.setText(valueOrEmpty(kjInfo.getRfsfResult()));
				viewHolder.spfSp.setText(valueOrEmpty(kjInfo.getSpRqspf()));
				// The value is wrapped in parentheses only when it is present, so an empty "()"
				// never shows.
				// 总进球 SP 由解析器存在 spSpf（getSpJqs 存的是比分结果）
				if (AppUtils.isNonBlank(kjInfo.getSpSpf()))
					viewHolder.zjqSp.setText("(" + valueOrEmpty(kjInfo.getSpSpf())
							+ ")");
				else
					viewHolder.zjqSp.setText("");
				viewHolder.bqcSp.setText(valueOrEmpty(kjInfo.getSpZjq()));
				
			}
			return convertView;
		}
	}

	/**
	 * Holds one row's TextViews and is stored as that row view's tag.
	 */
	public final class ViewHolder {
		public TextView matchNo, matchName, matchDay, matchTime, hostTeam,
				guestTeam, pointSpread, halfScore, hostScore, guestScore;
		public TextView rfspfResult, spfResult, zjqResult, bqcResult,
				rfspfSp, spfSp, zjqSp, bqcSp;

	}

	/**
	 * Returns "-" for anything AppUtils.isNonBlank rejects, otherwise the value unchanged.
	 */
	private String valueOrDash(String value) {
		if (!AppUtils.isNonBlank(value))
			return "-";
		else
			return value;
	}

	/**
	 * Same test as valueOrDash, but returns an empty string so the field shows nothing.
	 */
	private String valueOrEmpty(String value) {
		if (!AppUtils.isNonBlank(value))
			return "";
		else
			return value;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity, then runs the BaseUI cleanup and consumes the event; other
		// keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			cleanup();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	/**
	 * Mutates the passed Calendar, which ends two days before the new end date. Builds the same
	 * three-day window as initDateRange, restarts at page 1 and reloads; the caller has already
	 * cleared matchesInfo.
	 */
	private void applyDate(Calendar day) {
		pageNo = 1;
		endYear = day.get(Calendar.YEAR);
		endMonth = day.get(Calendar.MONTH) + 1;
		endDay = day.get(Calendar.DAY_OF_MONTH);
		day.add(Calendar.DAY_OF_MONTH, -2);
		startYear = day.get(Calendar.YEAR);
		startMonth = day.get(Calendar.MONTH) + 1;
		startDay = day.get(Calendar.DAY_OF_MONTH);
		buildDateRange();
		loadData();
	}	
	/**
	 * These static accessors take the instance explicitly so outside code can reach private state;
	 * each setter returns the value it stores.
	 */
	public static ProgressDialog setProgressDialog(JczqKjDetailUI ui,
			ProgressDialog dialog) {
		ui.progressDialog = dialog;
		return dialog;
	}
	public static BulletinDetailJcBean setBulletinDetail(JczqKjDetailUI ui,
			BulletinDetailJcBean detail) {
		ui.bulletinDetail = detail;
		return detail;
	}
	public static int setPageNo(JczqKjDetailUI ui, int page) {
		ui.pageNo = page;
		return page;
	}
	public static BulletinDetailJcBean getBulletinDetail(JczqKjDetailUI ui) {
		return ui.bulletinDetail;
	}
	public static ProgressDialog getProgressDialog(JczqKjDetailUI ui) {
		return ui.progressDialog;
	}
	public static PullToRefreshView getRefreshView(JczqKjDetailUI ui) {
		return ui.mPullToRefreshView;
	}
	/**
	 * Appends the current bulletinDetail rows through appendMatches, which notifies the adapter,
	 * so Android expects this call on the main thread.
	 */
	public static void refreshMatches(JczqKjDetailUI ui) {
		ui.appendMatches();
	}
	public static int getPageNo(JczqKjDetailUI ui) {
		return ui.pageNo;
	}
}
