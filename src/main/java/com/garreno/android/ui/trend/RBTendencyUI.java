/*
 * Shows a trend screen for two lotteries that lists red and blue ball numbers, each with a count
 * bar, and lets the user tick numbers for a bet. onCreate sets the lottery's rule and views, then
 * setupContent binds the adapters and calls resetSelection. resetSelection must run before any
 * data arrives, because sortAndMark and the click handlers read the selection lists it creates.
 * loadData submits a request, and handleResponse reads tendencyBean (set through setTendencyBean),
 * swaps in the new red and blue vectors, sorts them and re-marks selected numbers. Each ball click
 * updates redSelected or blueSelected, the shown text and applyRule.
 */
package com.garreno.android.ui.trend;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garreno.android.data.trend.TendencyBean;
import com.garreno.android.data.trend.TendencyBean.TransItem;
import com.garreno.android.ui.control.bet.CenterTermControl;
import com.baidu.mobstat.StatService;
import com.toucai.main.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.BollItemClickListener;
import unnamed.LotteryCodes;
import unnamed.RBTendencyDataCallback;
import unnamed.RefreshTimerTask;
import unnamed.RequestParams;
import unnamed.TendencyHandler;
import unnamed.TendencyXmlHandler;

/**
 * Trend screen for the two-ball lotteries: red and blue lists of ball numbers with counts.
 * Selected numbers are kept in redSelected and blueSelected, which are handed to the base class
 * through selections.
 */
public class RBTendencyUI extends TrendBetBaseUI
{
	private LinearLayout				biliOrderLayout;
	private TextView					issueText;
	private TextView					redBallText;
	private TextView					blueBallText;
	private ListView					redListView;
	private ListView					blueListView;
	private TextView					orderText;
	private ImageView					orderImage;
	/**
	 * onResume runs this on a new thread each time the screen resumes; onPause removes any pending
	 * post of it from handler.
	 */
	private Runnable					loadRunnable						= new RefreshTimerTask(this);
	private BallAdapter					redAdapter;
	private BallAdapter					blueAdapter;
	private AdapterView.OnItemClickListener	itemClickListener				= new BollItemClickListener(this);
	/**
	 * true sorts by ball number and false sorts by count, highest first; the order button flips it
	 * and passes it straight to sortAndMark.
	 */
	private boolean						defaultView							= true;
	/**
	 * Stays empty when CenterTermControl has no term number, and is then passed empty to
	 * getTendencyListURL.
	 */
	private String						termId								= "";
	private String						lotteryId							= "";
	/**
	 * Last built red text without the trailing space; resetSelection copies it back into
	 * selectedText.
	 */
	private String						redSelectedText						= "";
	private String						blueSelectedText					= "";
	/**
	 * Only the first loadData shows the progress dialog; later refreshes only spin the title
	 * button.
	 */
	private boolean						firstLoad							= true;
	private ProgressDialog				progressDialog;
	private TendencyBean				tendencyBean;

	/**
	 * handleResponse replaces these whole with the bean's vectors; both adapters read the fields
	 * on each call, so they see new data after notifyDataSetChanged.
	 */
	private Vector<TransItem>			red									= new Vector<TransItem>();
	private Vector<TransItem>			blue								= new Vector<TransItem>();
	private ArrayList<String>			redSelected;
	private ArrayList<String>			blueSelected;
	private ArrayList<ArrayList<String>>	all;
	/**
	 * Shared by both adapters: getView assigns it and then uses it within the same call.
	 */
	BallViewHolder						holder;
	/**
	 * Holds each selected number followed by a space and is rebuilt from the sorted selection on
	 * each ball click.
	 */
	private StringBuffer				redText								= new StringBuffer();
	private StringBuffer				blueText							= new StringBuffer();
	private Handler						handler								= new TendencyHandler(this);
	/**
	 * Passed to each request in loadData as the reply callback.
	 */
	private Handler						dataCallback							= new RBTendencyDataCallback(this, this);
	private String						eventLabel							= "";

	/**
	 * These static accessors take the instance explicitly, so code outside the class can read or
	 * set these private fields; each setter returns the value it stored.
	 */
	public static ProgressDialog setProgressDialog(RBTendencyUI rbTendencyUI, ProgressDialog progressDialog)
	{
		rbTendencyUI.progressDialog = progressDialog;
		return rbTendencyUI.progressDialog;
	}

	public static TendencyBean setTendencyBean(RBTendencyUI rbTendencyUI, TendencyBean tendencyBean)
	{
		rbTendencyUI.tendencyBean = tendencyBean;
		return rbTendencyUI.tendencyBean;
	}
	
	public static ProgressDialog getProgressDialog(RBTendencyUI rbTendencyUI)
	{		
		return rbTendencyUI.progressDialog;
	}

	public static Handler getHandler(RBTendencyUI rbTendencyUI)
	{		
		return rbTendencyUI.handler;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		hostActivity = this;
		findViews();
		setupContent();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		new Thread(loadRunnable).start();
	}

	private void findViews()
	{
		// The intent must carry LOTTERYID. Only the two known codes set a bet rule and an event
		// label; any other id leaves eventLabel empty.
		lotteryId = getIntent().getStringExtra("LOTTERYID");

		// Both known lotteries call init with the same 2 and 0; they differ only in the rule and
		// in the label that recordStat sends.
		if (lotteryId.equals(LotteryCodes.DOUBLE_COLOR_BALL))
		{
			init(new SixOneBetRule(), 2, 0);
			eventLabel = "双色球";
		}
		else if (lotteryId.equals(LotteryCodes.DA_LE_TOU))
		{
			init(new DltBetRule(), 2, 0);
			eventLabel = "大乐透";
		}

		// The same string is also shown in the bottom info text by setupContent.
		emptyHint = hostActivity.getResources().getString(R.string.aicai_lottery_trend_update);
		setContentView(R.layout.aicai_lottery_bet_tendency);
		issueText = (TextView) findViewById(R.id.txtQihao);
		redBallText = (TextView) findViewById(R.id.txtRedBoll);
		blueBallText = (TextView) findViewById(R.id.txtBlueBoll);
		orderText = (TextView) findViewById(R.id.btnOrder);
		orderImage = (ImageView) findViewById(R.id.imgOrder);
		redListView = (ListView) findViewById(R.id.lvTendencyRed);
		blueListView = (ListView) findViewById(R.id.lvTendencyBlue);
		biliOrderLayout = (LinearLayout) findViewById(R.id.btnBiliOrder);
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		// The bottom control's clear button is rebound to this screen each time a new intent
		// arrives.
		resetSelection();
	}

	public void resetSelection()
	{
		// The lists are created once and then reused, so selections survive onNewIntent. Index 0
		// is red and index 1 is blue, matching selectedText.
		if (all == null)
		{
			redSelected = new ArrayList<String>();
			blueSelected = new ArrayList<String>();
			all = new ArrayList<ArrayList<String>>();
			all.add(redSelected);
			all.add(blueSelected);
		}

		// Points the base class's selections at the shared lists, so changes made by the ball
		// click handlers are seen there without copying.
		selections = all;
		selectedText[0] = redSelectedText;
		selectedText[1] = blueSelectedText;

		applyRule();

		// The bottom button is relabelled and rebound to clear the selection each time this runs.
		activityGroup.bottomControl.yilouText.setText("清空");
		activityGroup.bottomControl.yilouText.setBackgroundResource(R.drawable.aicai_lottery_n_bet_clear);
		activityGroup.bottomControl.yilouText.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				clearSelections();
			}

		});
	}

	private void setupContent()
	{
		try
		{
			// periodicalNum is a static field of another control; if it is blank, termId keeps its
			// previous value (empty on first use), and if reading it throws, a toast is shown
			// instead.
			if (AppUtils.isNonBlank(CenterTermControl.periodicalNum))
				termId = CenterTermControl.periodicalNum;
		}
		catch (Exception e)
		{
			AppUtils.showToast((Context) hostActivity, "彩期未获取");
		}
		issueText.setText(termId);
		activityGroup.bottomControl.infoText.setText(hostActivity.getResources().getString(R.string.aicai_lottery_trend_update));
		biliOrderLayout.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Flips the order, updates the label, and shows the icon only for count order,
				// then re-sorts both lists; selection marks stay because sortAndMark only adds
				// them.
				defaultView = !defaultView;
				orderText.setText(defaultView ? hostActivity.getResources().getString(R.string.aicai_lottery_trend_default) : hostActivity.getResources().getString(R.string.aicai_lottery_trend_bili));
				orderImage.setVisibility(defaultView ? View.GONE : View.VISIBLE);
				sortAndMark(defaultView);
			}
		});

		// true makes the adapter serve the red list, false the blue list.
		redAdapter = new BallAdapter(true);
		blueAdapter = new BallAdapter(false);
		redListView.setAdapter(redAdapter);
		blueListView.setAdapter(blueAdapter);
		redListView.setOnItemClickListener(itemClickListener);
		blueListView.setOnItemClickListener(itemClickListener);
		// Rebinds the group's title and bottom listeners, which act on whichever sub activity is
		// current.
		activityGroup.bindListeners();
		// Must run before any reply is handled, since sortAndMark iterates the redSelected and
		// blueSelected lists that it creates.
		resetSelection();
	}

	@Override
	public void loadData()
	{
		if (firstLoad)
		{
			// The dialog is indeterminate and cancelable, with an empty title.
			progressDialog = ProgressDialog.show(this, "", getString(R.string.aicai_lottery_connection), true, true);
			firstLoad = false;
		}

		// The title's right button keeps spinning until the group's stopAnimation is called.
		activityGroup.startAmin(activityGroup.titleControl.rightButton);
		String url = TendencyBean.getTendencyListURL(lotteryId, termId);
		TendencyXmlHandler tendencyHandler = new TendencyXmlHandler();
		// dataCallback receives the reply that tendencyHandler parses.
		RequestParams params = new RequestParams(this, url, tendencyHandler, dataCallback, 7);
		netClient.submit(params);
	}

	/**
	 * A null bean gives the network error toast, and a reply code other than the three checked
	 * ones is dropped without any message.
	 */
	public void handleResponse()
	{	
		if(tendencyBean!=null)
		{
			String respCode = tendencyBean.getRespCode();
			if (respCode.equalsIgnoreCase(AppConfig.statusCode0000))
			{
				// sortAndMark then re-marks the new items whose value is in the selection lists.
				red = tendencyBean.getTransItemVectorRed();
				blue = tendencyBean.getTransItemVectorblue();
				sortAndMark(defaultView);
				redAdapter.notifyDataSetChanged();
				blueAdapter.notifyDataSetChanged();
			}
			else if (respCode.equalsIgnoreCase(AppConfig.statusCode9999))
			{
				AppUtils.showToast((Context) hostActivity,hostActivity.getString(R.string.aicai_lottery_net_connection_data_failure));
			}
			else if (respCode.equalsIgnoreCase(AppConfig.statusCode1111))
			{	
				AppUtils.showToast((Context) this,tendencyBean.getRespMesg());
			}
			
		}
		else
		{
			AppUtils.showToast((Context) hostActivity,hostActivity.getString(R.string.aicai_lottery_NET_ERROR));
		}
				
	}

	@Override
	protected void onPause()
	{
		// Removing the callback keeps a queued load from firing while the screen is paused.
		handler.removeCallbacks(loadRunnable);
		super.onPause();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	/**
	 * Sorts both lists in the chosen order and checks each item whose value appears in the
	 * matching selection list; e.g. with redSelected ["03"], the red item "03" is checked wherever
	 * it lands after sorting.
	 */
	private void sortAndMark(boolean highLight)
	{
		// Marking only sets items checked and never clears them; unchecking all items happens in
		// refreshView.
		Collections.sort(red, new BallItemComparator(highLight));
		Collections.sort(blue, new BallItemComparator(highLight));
		for (TransItem item : red)
		{
			for (String str : redSelected)
			{
				if (item.getValue().equals(str))
					item.setChecked(true);
			}
		}
		for (TransItem item : blue)
		{
			for (String str : blueSelected)
			{
				if (item.getValue().equals(str))
					item.setChecked(true);
			}
		}
		redAdapter.notifyDataSetChanged();
		blueAdapter.notifyDataSetChanged();
	}

	@Override
	protected void buildSelectionText()
	{
		try
		{
			// Strips the trailing space added after each number, e.g. "03 12 " becomes "03 12". An
			// empty buffer gives an empty text.
			selectedText[0] = redSelectedText = redText.length() > 0 ? redText.substring(0, redText.length() - 1) : "";
			selectedText[1] = blueSelectedText = blueText.length() > 0 ? blueText.substring(0, blueText.length() - 1) : "";
		}
		catch (Exception e)
		{
		}
	}

	@Override
	public void refreshView()
	{
		// A single space rather than empty text is set, and the ball lists keep their current
		// order.
		if (redBallText != null)
			redBallText.setText(" ");
		if (blueBallText != null)
			blueBallText.setText(" ");
		// Only the checked marks are cleared here; this method does not touch the selection lists.
		if (red != null)
		{
			for (TransItem item : red)
			{
				item.setChecked(false);
			}
			for (TransItem item : blue)
			{
				item.setChecked(false);
			}
			redAdapter.notifyDataSetChanged();
			blueAdapter.notifyDataSetChanged();
		}
	}

	class BallAdapter extends BaseAdapter
	{
		private boolean	isRed	= true;

		public BallAdapter(boolean isRed)
		{
			this.isRed = isRed;
		}

		@Override
		public int getCount()
		{
			// isRed true serves the red list, false the blue list.
			return isRed ? red.size() : blue.size();
		}

		/**
		 * Returns the position, not the TransItem; getView reads the item straight from red or
		 * blue.
		 */
		@Override
		public Object getItem(int position)
		{
			return position;
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// A new row stores its holder in the tag, and a recycled row reads it back.
			if (convertView == null)
			{
				holder = new BallViewHolder();
				convertView = LayoutInflater.from(hostActivity).inflate(R.layout.aicai_lottery_bet_tendency_listitem, null);
				holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBarTen);
				holder.progressBar.setIndeterminate(false);
				holder.countText = (TextView) convertView.findViewById(R.id.txtCount);
				convertView.setTag(holder);
			}
			else
			{
				holder = (BallViewHolder) convertView.getTag();
			}
			// The ball text view is looked up on every call because the holder does not keep it.
			TextView textBoll = (TextView) convertView.findViewById(R.id.txtBoll);
			final TransItem item;
			
			if (isRed)
			{
				item = RBTendencyUI.this.red.get(position);
				holder.progressBar.setProgressDrawable(hostActivity.getResources().getDrawable(R.drawable.aicai_lottery_trend_progress_red));
				textBoll.setBackgroundResource(item.isChecked() ? R.drawable.aicai_lottery_trend_redboll_down : R.drawable.aicai_lottery_trend_redboll_up);
				textBoll.setTextColor(hostActivity.getResources().getColor(item.isChecked() ? R.color.aicai_lottery_white : R.color.aicai_lottery_trend_red));
				// The bar scale is the bean's largest red count, so tendencyBean must be set
				// before rows are drawn; e.g. a max of 20 and a count of 5 fills a quarter of the
				// bar.
				holder.progressBar.setMax(tendencyBean.getMaxRed());
			}
			else
			{
				item = RBTendencyUI.this.blue.get(position);
				holder.progressBar.setProgressDrawable(hostActivity.getResources().getDrawable(R.drawable.aicai_lottery_trend_progress_bluexml));
				textBoll.setBackgroundResource(item.isChecked() ? R.drawable.aicai_lottery_trend_blueboll_down : R.drawable.aicai_lottery_trend_blueboll_up);
				textBoll.setTextColor(hostActivity.getResources().getColor(item.isChecked() ? R.color.aicai_lottery_white : R.color.aicai_lottery_trend_blue));
				holder.progressBar.setMax(tendencyBean.getMaxBlue());
			}
			holder.progressBar.setProgress(item.getCount());
			holder.countText.setText(String.valueOf(item.getCount()));
			textBoll.setText(item.getValue());
			// Each bind replaces the listener, and the final item captured here is the one at this
			// position when the row was bound.
			textBoll.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Toggles first, then mirrors the change in the selection list: an item that
					// was checked is removed and one that was unchecked is added.
					boolean isChecked = item.isChecked();
					item.setChecked(!isChecked);
					if (isRed)
					{
						if (isChecked)
							redSelected.remove(item.getValue());
						else
							redSelected.add(item.getValue());
						// Sorting numerically makes the text read in number order whatever the
						// click order; e.g. clicking 12 then 03 gives "03 12 ".
						Collections.sort(redSelected, new NumericStringComparator());
						redText = new StringBuffer();
						for (String str : redSelected)
						{
							redText.append(str).append(" ");
						}
						redAdapter.notifyDataSetChanged();
						redBallText.setText(redText.toString());
					}
					else
					{
						if (isChecked)
							blueSelected.remove(item.getValue());
						else
							blueSelected.add(item.getValue());
						Collections.sort(blueSelected, new NumericStringComparator());
						blueText = new StringBuffer();
						for (String str : blueSelected)
						{
							blueText.append(str).append(" ");
						}
						blueAdapter.notifyDataSetChanged();
						blueBallText.setText(blueText.toString());
					}
					// The rule is applied after every toggle, from either list.
					applyRule();
				}
			});
			return convertView;
		}
	}

	static class BallViewHolder
	{
		TextView		countText;
		ProgressBar		progressBar;
	}

	// Orders by ball number when isBiliOrder is set, otherwise by count, highest first
	class BallItemComparator implements Comparator
	{
		boolean	isBiliOrder;

		public BallItemComparator(boolean isBili)
		{
			this.isBiliOrder = isBili;
		}

		/**
		 * Values must parse as integers. Both branches return 0 for equal keys, and
		 * Collections.sort is stable, so ties keep their previous order.
		 */
		public int compare(Object object1, Object object2)
		{
			TransItem item1 = (TransItem) object1;
			TransItem item2 = (TransItem) object2;
			if (isBiliOrder)
			{
				int value1 = Integer.parseInt(item1.getValue());
				int value2 = Integer.parseInt(item2.getValue());
				if (value1 < value2)
					return -1;
				else if (value1 == value2)
					return 0;
				else if (value1 > value2)
					return 1;
			}
			else
			{
				// Counts are compared in reverse; e.g. with counts 9 and 5, the 9 comes first.
				if (item1.getCount() < item2.getCount())
					return 1;
				else if (item1.getCount() == item2.getCount())
					return 0;
				else if (item1.getCount() > item2.getCount())
					return -1;
			}
			return 0;
		}

	}

	class NumericStringComparator implements Comparator<String>
	{
		@Override
		public int compare(String lhs, String rhs)
		{
			// Parses both strings so "7" sorts before "12", unlike plain string order.
			return Integer.parseInt(lhs) - Integer.parseInt(rhs);
		}
	}

	@Override
	public void recordStat()
	{
		// eventLabel stays empty for lottery ids other than the two handled in findViews.
		StatService.onEvent(hostActivity, "TZQX001", eventLabel);
	}
}
