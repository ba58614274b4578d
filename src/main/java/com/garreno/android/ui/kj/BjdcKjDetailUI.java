/*
 * Shows one issue's match results as a paged list that can be pulled to refresh, and lets the user
 * switch to another issue or open one match's detail screen. The issue comes from the launching
 * intent. requestDetail and requestDetailForIssue build a URL and submit it with the
 * BjdcKjDetailCallback handler. The static accessors let another object read or replace the page
 * index, progress dialog and response bean, and showDetail appends the bean's rows to the shared
 * items vector that the adapter reads. The list of other issues comes from the response's
 * dash-separated otherIssue string and feeds a dropdown on the title bar.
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
import com.garreno.android.data.kj.BulletinDetailJcBean.TransItemDetail;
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
import unnamed.BjdcKjDetailCallback;
import unnamed.BulletinDetailJcHandler;
import unnamed.LotteryCodes;
import unnamed.RequestParams;

/**
 * Implements both refresh listeners so the pull view calls back into this activity for header and
 * footer gestures.
 */
public class BjdcKjDetailUI extends BaseUI implements PullToRefreshView.HeaderRefreshListener, PullToRefreshView.FooterRefreshListener
{

	/**
	 * Sent as the first URL parameter. Reset to 1 on header refresh and issue change; bindDetail
	 * uses it to choose which toast to show when a page comes back empty.
	 */
	private int pageIndex = 1;
	/**
	 * Rows gathered across pages; the adapter reads this vector live, so every change is followed
	 * by notifyDataSetChanged.
	 */
	private Vector<TransItemDetail> items;
	/**
	 * Set from the intent and replaced when another issue is picked; used in the title and in
	 * every request URL.
	 */
	private String issue;
	private String lotteryType = LotteryCodes.BJ_RANG_QIU_SPF;
	private ListView listView;
	private ItemAdapter adapter;
	private ProgressDialog progressDialog;
	private BulletinDetailJcBean detailBean = new BulletinDetailJcBean();
	private Handler handler;
	/**
	 * Index into issueLabels of the current issue. Because it starts at 0, picking index 0 first
	 * is ignored by the selection check.
	 */
	private int selectedIndex = 0;
	private PullToRefreshView refreshView;
	/**
	 * Display labels, parallel to issueLabels by index, each with the issue suffix appended; null
	 * until first built.
	 */
	private String[] issueNumbers = null;
	String[] issueLabels;
	private ToBetLinearLayout toBetLayout;

	
	public BjdcKjDetailUI()
	{
		items = new Vector<TransItemDetail>();
		// Passed into every request as the target for its response.
		handler = new BjdcKjDetailCallback(this, this);
	}

	// Accessors used by the response handler
	public static ProgressDialog setProgressDialog(BjdcKjDetailUI ui, ProgressDialog dialog)
	{
		ui.progressDialog = dialog;
		return dialog;
	}

	/**
	 * Each setter returns the value it stores, so a caller can assign and use it in one
	 * expression, as the issue switch does with the progress dialog.
	 */
	public static BulletinDetailJcBean setDetailBean(BjdcKjDetailUI ui, BulletinDetailJcBean bean)
	{
		ui.detailBean = bean;
		return bean;
	}

	public static int setPageIndex(BjdcKjDetailUI ui, int pageIndex)
	{
		ui.pageIndex = pageIndex;
		return pageIndex;
	}

	public static ProgressDialog getProgressDialog(BjdcKjDetailUI ui)
	{
		return ui.progressDialog;
	}

	public static PullToRefreshView getRefreshView(BjdcKjDetailUI ui)
	{
		return ui.refreshView;
	}

	/**
	 * bindDetail reads detailBean, so the bean must be stored through setDetailBean before this is
	 * called.
	 */
	public static void showDetail(BjdcKjDetailUI ui)
	{
		ui.bindDetail();
	}

	public static int getPageIndex(BjdcKjDetailUI ui)
	{
		return ui.pageIndex;
	}

	public static BulletinDetailJcBean getDetailBean(BjdcKjDetailUI ui)
	{
		return ui.detailBean;
	}

	/**
	 * Replaced by a new handler on each request, so it holds the latest request; the title click
	 * reads its bean.
	 */
	private BulletinDetailJcHandler dataHolder;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.aicai_lottery_kj_bjdc_detail);
		setup();
		// The issue must be loaded before the title text and the first request use it.
		loadIssueFromIntent();
		listView = (ListView) findViewById(R.id.lv_KJBJDC_Detail);
		adapter = new ItemAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// Position indexes items directly, since no header views are added to this list.
				TransItemDetail match = items.elementAt(position);
				Bundle bundle = new Bundle();
				// Fills the detail bundle from the getters shown here; both ranks are empty, and
				// the state index is -1 with a fixed state text.
				bundle.putString("matchTime", AppUtils.trimOrEmpty(match.getOdds()));
				bundle.putString("matchBetId", match.getHalfScore());
				bundle.putString("leagueName", match.getAdvancedScore());
				bundle.putString("hostRank", "");
				bundle.putString("hostTeamName", match.getMatchNo());
				bundle.putString("guestTeamName", match.getGuestTeam());
				bundle.putString("guestRank", "");
				bundle.putString("letPoint", match.getMatchName());
				bundle.putInt("matchStateIndex", -1);
				bundle.putString("matchStateDesc", "已完场");
				String halfScore = match.getHomeTeam();
				try
				{
					// "1:0" gives "1" and "0". A null string throws before anything is stored. A
					// string with no colon stores scores[0], then throws on scores[1], and the
					// catch overwrites both with "-".
					String[] scores = halfScore.split(":");
					bundle.putString("hostHalfScore", scores[0]);
					bundle.putString("guestHalfScore", scores[1]);
				}
				catch (Exception e)
				{
					bundle.putString("hostHalfScore", "-");
					bundle.putString("guestHalfScore", "-");
				}
				String hostScore;
				String guestScore;
				String spValue = match.getSpValue();
				try
				{
					// Spaces are removed first, so "2 : 1" splits to "2" and "1"; null or a
					// missing colon falls back to "-".
					spValue = spValue.replaceAll(" ", "");
					String[] scores = spValue.split(":");
					hostScore = scores[0];
					guestScore = scores[1];
				}
				catch (Exception e)
				{
					hostScore = "-";
					guestScore = "-";
					e.printStackTrace();
				}

				bundle.putString("hostScore", hostScore);
				bundle.putString("guestScore", guestScore);
				AppUtils.startActivityWithBundle(hostActivity, MatchDetailUI.class, "bundleKey", bundle);
			}
		});
		refreshView = (PullToRefreshView) findViewById(R.id.refreshKJBJDC);
		refreshView.setOnFooterRefreshListener(this);
		refreshView.setOnHeaderRefreshListener(this);
		final CenterTitleControl titleControl = (CenterTitleControl) findViewById(R.id.title_kj_bjdc);
		titleControl.addJckjTitle(getString(R.string.aicai_lottery_BJDC) + getString(R.string.aicai_lottery_kaijiang), issue + "期", BjdcKjDetailUI.this, new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// The popup is built only when the latest request has a bean.
				BulletinDetailJcBean bean = (BulletinDetailJcBean) dataHolder.getBean();
				if (dataHolder != null && bean != null)
				{

					PopControl popControl = new PopControl(BjdcKjDetailUI.this);
					popControl.itemLayoutRes = R.layout.aicai_lottery_popwindow_gv_item_kj;
					// Labels are built here once if bindDetail has not built them: "101-102" gives
					// labels "101" and "102", displayed with the suffix.
					if (issueNumbers == null)
					{
						if (AppUtils.isNonBlank(bean.getOtherIssue()))
						{
							try
							{
								String[] otherIssues = bean.getOtherIssue().split("-");
								if (otherIssues != null && otherIssues.length > 0)
								{
									issueLabels = otherIssues;
									issueNumbers = new String[issueLabels.length];
									for (int i = 0; i < issueLabels.length; i++)
									{
										issueNumbers[i] = issueLabels[i] + "期";
									}
								}
							}
							catch (Exception e)
							{

								e.printStackTrace();
								// On failure, or with a blank otherIssue, the list holds just the
								// current issue and issueLabels is not set here, so picks cannot
								// reload.
								issueNumbers = new String[] { issue + "期" };
							}
						}
						else
						{
							issueNumbers = new String[] { issue + "期" };
						}
					}
					if (issueNumbers != null)
					{
						popControl.showChoicePopup(issueNumbers, 3, selectedIndex);
						popControl.setItemSelectListener(new PopControl.ItemSelectListener()
						{
							@Override
							public void onItemSelected(int index, String issueNumberLabel)
							{
								// Reloads only for a different index that lies inside an
								// issueLabels array of more than one entry; a single-issue list
								// never reloads.
								if (selectedIndex != index)
								{

									if (null != issueLabels)
									{
										if (issueLabels.length > 1)
										{
											if (index < issueLabels.length)
											{
												selectedIndex = index;
												issue = issueLabels[selectedIndex];
												// Old rows are cleared before the request so the new
												// issue's rows are not appended to them;
												// requestDetailForIssue also resets pageIndex to 1.
												items.clear();
												adapter.notifyDataSetChanged();
												requestDetailForIssue(issueLabels[selectedIndex]);
												// Any dialog still showing is cancelled before its
												// reference is replaced by the new one.
												if (getProgressDialog(BjdcKjDetailUI.this) != null && getProgressDialog(BjdcKjDetailUI.this).isShowing())
												{
													getProgressDialog(BjdcKjDetailUI.this).cancel();
												}
												setProgressDialog(BjdcKjDetailUI.this, ProgressDialog.show(BjdcKjDetailUI.this, "", getString(R.string.aicai_lottery_connection), true, true));
												titleControl.rightButton.setText(issue + "期");
											}
										}
									}
								}
							}
						});
						// The arrow points up while the popup is open; onDismiss sets it back
						// down.
						titleControl.rightLayoutImage.setBackgroundResource(R.drawable.aicai_lottery_socre_cz_title_up);
						popControl.showAsDropDown(titleControl);
						popControl.setOnDismissListener(new PopupWindow.OnDismissListener()
						{
							@Override
							public void onDismiss()
							{
								titleControl.rightLayoutImage.setBackgroundResource(R.drawable.aicai_lottery_socre_cz_title_down);
							}
						});
					}
					else
					{
						// Reached when no label list was built; re-requests the current page
						// instead.
						requestDetail();
					}

				}
			}
		});

		// Initial load; the cancelable dialog is shown right after the request is submitted.
		requestDetail();
		this.progressDialog = ProgressDialog.show(this, "", getString(R.string.aicai_lottery_connection), true, true);
		toBetLayout=(ToBetLinearLayout)findViewById(R.id.toBetButton);
		toBetLayout.setBetName("北京单场");
		toBetLayout.setBetTarget(lotteryType);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view)
	{
		// post runs the reload from the view's message queue, after the gesture callback returns.
		refreshView.post(new Runnable()
		{
			@Override
			public void run()
			{
				// Resetting the page and clearing rows makes the reload replace the list rather
				// than extend it.
				pageIndex = 1;
				clearItems();
				requestDetail();
			}
		});

	}

	private void clearItems()
	{
		// Notifies even when nothing was cleared, so the list redraws from the current vector.
		if (items != null)
		{
			items.clear();
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view)
	{
		refreshView.post(new Runnable()
		{
			@Override
			public void run()
			{
				// Requests whatever pageIndex currently holds; within this class it changes only
				// by resets to 1 and by setPageIndex.
				requestDetail();
			}
		});

	}

	public void loadIssueFromIntent()
	{
		Intent intent = getIntent();
		issue = intent.getStringExtra(KJListUI.TERM_EXTRA);
	}

	private void requestDetail()
	{
		// Parameters in order: page index, page size 10, lottery type, issue.
		String url = BulletinDetailJcBean.getDetailURL(0, new String[] { pageIndex + "", "10", lotteryType, issue });
		dataHolder = new BulletinDetailJcHandler();
		RequestParams request = new RequestParams(this, url, dataHolder, handler, 4);
		netClient.submit(request);
	}

	/**
	 * The argument shadows the issue field and is used for the URL; the caller stores the field
	 * separately.
	 */
	private void requestDetailForIssue(String issue)
	{
		pageIndex = 1;
		String url = BulletinDetailJcBean.getDetailURL(0, new String[] { pageIndex + "", "10", lotteryType, issue });
		dataHolder = new BulletinDetailJcHandler();
		RequestParams request = new RequestParams(this, url, dataHolder, handler, 4);
		netClient.submit(request);
	}

	/**
	 * Appends the bean's rows to items. With zero rows, page 1 shows the no-data toast and later
	 * pages show the no-more-data toast. A null row list skips everything, including the label
	 * rebuild. Otherwise the issue labels are rebuilt from each response, replacing earlier ones.
	 */
	private void bindDetail()
	{
		int size = 0;
		if (this.detailBean.getTransItemDetail() != null)
		{
			size = this.detailBean.getTransItemDetail().size();
			this.items.addAll(this.detailBean.getTransItemDetail());
			if (size > 0)
			{
				this.adapter.notifyDataSetChanged();
			}
			if (size <= 0)
			{
				if (this.pageIndex <= 1)
				{
					AppUtils.showToast(hostActivity, hostActivity.getString(R.string.aicai_lottery_NO_DATA));
				}
				else
				{
					AppUtils.showToast(hostActivity, "无更多数据");
				}
			}
			String[] otherIssues = AppUtils.isNonBlank(detailBean.getOtherIssue()) ? detailBean.getOtherIssue().split("-") : null;
			if (otherIssues != null && otherIssues.length > 0)
			{
				issueLabels = otherIssues;
				issueNumbers = new String[issueLabels.length];
				for (int i = 0; i < issueLabels.length; i++)
				{
					issueNumbers[i] = issueLabels[i] + "期";
				}
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean handled = false;
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Finishes, then runs cleanup, and returns true so default back handling is skipped.
			finish();
			cleanup();
			handled = true;
		}
		else
		{
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	/**
	 * Has no copy of the rows; count and items come straight from the outer items vector.
	 */
	class ItemAdapter extends BaseAdapter
	{
		private LayoutInflater inflater;

		public ItemAdapter()
		{
			inflater = LayoutInflater.from(BjdcKjDetailUI.this);
		}

		@Override
		public int getCount()
		{
			return items.size();
		}

		@Override
		public Object getItem(int position)
		{
			return items.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ItemViewHolder holder = null;
			// Inflates and caches the TextViews once per new row view; recycled views reuse the
			// holder stored in the tag.
			if (convertView == null)
			{
				holder = new ItemViewHolder();
				convertView = inflater.inflate(R.layout.aicai_lottery_kj_bjdcdetail_item, null);
				holder.matchNo = (TextView) convertView.findViewById(R.id.matche_no);
				holder.matchName = (TextView) convertView.findViewById(R.id.matche_name);
				holder.matchDay = (TextView) convertView.findViewById(R.id.matche_day);
				holder.matchTime = (TextView) convertView.findViewById(R.id.matche_time);
				holder.hostTeam = (TextView) convertView.findViewById(R.id.host_team);
				holder.guestTeam = (TextView) convertView.findViewById(R.id.guest_team_name);
				holder.pointSpread = (TextView) convertView.findViewById(R.id.point_spread);
				holder.halfScore = (TextView) convertView.findViewById(R.id.halfmatche_score);
				holder.hostScore = (TextView) convertView.findViewById(R.id.host_team_score);
				holder.guestScore = (TextView) convertView.findViewById(R.id.guest_team_score);
				holder.winLoseResult = (TextView) convertView.findViewById(R.id.tv_result_winlose);
				holder.spWinLose = (TextView) convertView.findViewById(R.id.tv_sp_winlost);
				holder.sxdsResult = (TextView) convertView.findViewById(R.id.tv_result_sxds);
				holder.spSxds = (TextView) convertView.findViewById(R.id.tv_sp_sxds);
				holder.totalScoreResult = (TextView) convertView.findViewById(R.id.tv_result_total_score);
				holder.spTotalScore = (TextView) convertView.findViewById(R.id.tv_sp_total_score);
				holder.fullMatchResult = (TextView) convertView.findViewById(R.id.tv_result_full_matche_score);
				holder.spFullMatch = (TextView) convertView.findViewById(R.id.tv_sp_fullmatch_result);
				holder.halfFullResult = (TextView) convertView.findViewById(R.id.tv_result_half_full_result);
				holder.spHalfFull = (TextView) convertView.findViewById(R.id.tv_sp_half_full_result);
				convertView.setTag(holder);
			}
			else
			{
				holder = (ItemViewHolder) convertView.getTag();
			}
			if (items != null)
			{
				TransItemDetail match = items.elementAt(position);
				// The bet id is parsed and padded to three digits: "7" becomes "007". A
				// non-numeric id throws NumberFormatException, which getView does not catch.
				holder.matchNo.setText(String.format("%03d", Integer.parseInt(match.getBetId())));
				holder.matchName.setText(match.getAdvancedScore());
				String time = orDash(match.getOdds());
				// A blank value becomes "-", fails to parse and sets both fields to "-". The month
				// gets +1 because Calendar.MONTH counts from zero, so index 2 prints "03".
				SimpleDateFormat smdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
				try
				{
					Date date = smdf.parse(time);
					Calendar cal = Calendar.getInstance();
					cal.setTime(date);
					DecimalFormat format = new DecimalFormat("00");
					holder.matchDay.setText(format.format(cal.get(Calendar.MONTH) + 1 ) + "-" + format.format(cal.get(Calendar.DAY_OF_MONTH)));
					holder.matchTime.setText(format.format(date.getHours()) + ":" + format.format(date.getMinutes()));
				}
				catch (Exception e)
				{
					holder.matchDay.setText("-");
					holder.matchTime.setText("-");
					e.printStackTrace();
				}
				holder.hostTeam.setText(match.getMatchNo());
				holder.guestTeam.setText(match.getGuestTeam());
				holder.halfScore.setText("(" + match.getHomeTeam() + ")");
				String hostScore;
				String guestScore;
				String spValue = match.getSpValue();
				try
				{
					spValue = spValue.replaceAll(" ", "");
					String[] scores = spValue.split(":");
					hostScore = scores[0];
					guestScore = scores[1];
				}
				catch (Exception e)
				{
					hostScore = "-";
					guestScore = "-";
					e.printStackTrace();
				}
				holder.hostScore.setText(hostScore);
				holder.guestScore.setText(guestScore);
				holder.pointSpread.setText("(" + match.getMatchName() + ")");
				// Each result field falls back to "-" when its value is blank.
				holder.winLoseResult.setText(orDash(match.getSpBf()));
				holder.sxdsResult.setText(orDash(match.getSpBqcspf()));
				holder.totalScoreResult.setText(orDash(match.getSpDxf()));
				holder.fullMatchResult.setText(orDash(match.getSpJqs()));
				String halfFullResult = orDash(match.getSpRfsf());
				// Dashes are stripped from a real value, so "3-1" becomes "31", while the lone "-"
				// placeholder is kept.
				if (!"-".equals(halfFullResult))
				{
					halfFullResult = halfFullResult.replace("-", "");
				}
				holder.halfFullResult.setText(halfFullResult);
				holder.spWinLose.setText(orDashSp(match.getSpRqspf()));
				holder.spSxds.setText(orDashSp(match.getSpSf()));
				holder.spTotalScore.setText(orDashSp(match.getSpSpf()));
				holder.spFullMatch.setText(orDashSp(match.getSpSxds()));
				holder.spHalfFull.setText(orDashSp(match.getSpZjq()));

			}
			return convertView;
		}

	}

	/**
	 * Fields are filled once per inflated row and reused for every position that row shows.
	 */
	public static final class ItemViewHolder
	{
		public TextView matchNo;
		public TextView matchName;
		public TextView matchDay;
		public TextView matchTime;
		public TextView hostTeam;
		public TextView guestTeam;
		public TextView pointSpread;
		public TextView halfScore;
		public TextView hostScore;
		public TextView guestScore;
		public TextView winLoseResult;
		public TextView sxdsResult;
		public TextView totalScoreResult;
		public TextView fullMatchResult;
		public TextView halfFullResult;
		public TextView spWinLose;
		public TextView spSxds;
		public TextView spTotalScore;
		public TextView spFullMatch;
		public TextView spHalfFull;

	}

	/**
	 * Returns "-" for a value that AppUtils.isNonBlank rejects; orDashSp behaves the same.
	 */
	private String orDash(String str)
	{
		return AppUtils.isNonBlank(str) ? str : "-";
	}

	private String orDashSp(String str)
	{
		return AppUtils.isNonBlank(str) ? str : "-";
	}
}
