/*
 * Shows a trend chart for an 11-ball lottery with three tabs (number, omission and hot trends),
 * lets the user pick numbers on up to three position rows under the chart, and returns those picks
 * to the calling screen. onCreate reads the play code from the Intent, builds the chart renderer
 * and the bottom rows, then selectTrend puts the tab's fragment into the container. A popup under
 * the title switches tabs. The back button and row labels open X115TrendSwitchUI; its result
 * clears the picks and reloads the current fragment. The confirm button turns the picks into one
 * string and finishes. Public fields such as playType, zstType, dateDimen and qiChanged hold the
 * current choices.
 */
package com.garreno.android.ui.bet.x115.trend;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garreno.android.ui.BaseFragmentUI;
import com.garreno.android.ui.control.CommonPopControl;
import com.garreno.android.ui.control.bet.CenterTitleControl;
import com.garreno.android.ui.score.act.CustomProgress;
import com.garreno.android.ui.trend.trendctol.TrendBottomLeft;
import com.garreno.android.ui.trend.trendctol.TrendBottomView;
import com.toucai.main.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import unnamed.AppConfig;
import unnamed.LotteryCodes;
import unnamed.TrendChartRenderer;

public class X115TrendUI extends BaseFragmentUI {

	/**
	 * Set from the switch screen's "isQiChange" extra, which defaults to true when absent; stays
	 * true until the first result arrives.
	 */
	public boolean qiChanged = true;
	
	private TrendChartRenderer trendConfig = null;
	private CenterTitleControl titleControl = null;
	/**
	 * One container per ball position. Index 0 is never hidden by refreshBottomLabels; 1 and 2
	 * show only for the two play codes it checks.
	 */
	private LinearLayout[] bottomLayouts = new LinearLayout[3];
	private CustomProgress progressDialog = null;
	private ArrayList<TrendBaseFragment> trendFragments = null;
	public LinearLayout flushLayout = null;

	private int columnWidth;
	/**
	 * playType is the code being charted and the one returned on confirm. initialPlayType is what
	 * tabs 1 and 2 fall back to when playType does not fit them.
	 */
	public String lotteryId = "", playType = "", selectedBalls = "",
			initialPlayType = "";
	/**
	 * Sent to the switch screen and replaced by its result; selectTrend sets it back to 0 on every
	 * tab change.
	 */
	public int dateDimen = 0;
	public int digit = 0;
	/**
	 * An index into this array is also the index into trendFragments and the row position in the
	 * tab popup.
	 */
	private String[] trendTitles = new String[] {"号码走势", "遗漏走势", "冷热走势"};
	private int trendIndex = 0;

	/**
	 * One chart column per ball; BallSelectHandler numbers them 01 to 11.
	 */
	public final int ballCount = 11, baseUnit = 1;
	/**
	 * Chart key for the current tab, taken from the playTypes entry or from the switch screen's
	 * result.
	 */
	public String zstType = "RXfenbu";
	/**
	 * Picked numbers per position, as two-digit strings. They are cleared in place and never
	 * replaced, because each BallSelectHandler holds references to these same lists.
	 */
	private ArrayList<String> firstPosBalls, secondPosBalls, thirdPosBalls;
	/**
	 * Stops a second tab popup from opening while one is showing; the popup's dismiss listener
	 * clears it.
	 */
	private boolean switchPopupShowing = false;
	private TrendBottomLeft[] leftViews = new TrendBottomLeft[3];
	private TrendBottomView[] bottomViews = new TrendBottomView[3];
	/**
	 * Maps a play code to its display name and three chart keys: selectTrend uses trendKey on tab
	 * 0, zstCode on tab 1 and trendCode on tab 2. Any playType this screen charts must be a key
	 * here, or the lookups return null and the next call throws.
	 */
	public static HashMap<String, PlayType> playTypes = new HashMap<String, PlayType>();
	static {
		playTypes.put(LotteryCodes.LOTTERY_CODE_27, new PlayType(
				LotteryCodes.LOTTERY_CODE_27, "任选二", "RXfenbu", "rxlr", "RX_DMYL"));
		playTypes.put(LotteryCodes.LOTTERY_CODE_44, new PlayType(
				LotteryCodes.LOTTERY_CODE_27, "任选二", "RXfenbu", "rxlr", "RX_DMYL"));
		playTypes.put(LotteryCodes.LOTTERY_CODE_29, new PlayType(
				LotteryCodes.LOTTERY_CODE_29, "任选三", "RXfenbu", "rxlr", "RX_DMYL"));
		playTypes.put(LotteryCodes.LOTTERY_CODE_39, new PlayType(
				LotteryCodes.LOTTERY_CODE_39, "任选三", "RXfenbu", "rxlr", "RX_DMYL"));
		playTypes.put(LotteryCodes.LOTTERY_CODE_28, new PlayType(
				LotteryCodes.LOTTERY_CODE_28, "任选四", "RXfenbu", "rxlr", "RX_DMYL"));
		playTypes.put(LotteryCodes.LOTTERY_CODE_45, new PlayType(
				LotteryCodes.LOTTERY_CODE_45, "任选四", "RXfenbu", "rxlr", "RX_DMYL"));
		playTypes.put(LotteryCodes.LOTTERY_CODE_30, new PlayType(
				LotteryCodes.LOTTERY_CODE_30, "任选五", "RXfenbu", "rxlr", "RX_DMYL"));
		playTypes.put(LotteryCodes.LOTTERY_CODE_40, new PlayType(
				LotteryCodes.LOTTERY_CODE_40, "任选五", "RXfenbu", "rxlr", "RX_DMYL"));
		playTypes.put(LotteryCodes.LOTTERY_CODE_33, new PlayType(
				LotteryCodes.LOTTERY_CODE_33, "任选六", "RXfenbu", "rxlr", "RX_DMYL"));
		playTypes.put(LotteryCodes.LOTTERY_CODE_41, new PlayType(
				LotteryCodes.LOTTERY_CODE_41, "任选六", "RXfenbu", "rxlr", "RX_DMYL"));
		playTypes.put(LotteryCodes.LOTTERY_CODE_34, new PlayType(
				LotteryCodes.LOTTERY_CODE_34, "任选七", "RXfenbu", "rxlr", "RX_DMYL"));
		playTypes.put(LotteryCodes.LOTTERY_CODE_42, new PlayType(
				LotteryCodes.LOTTERY_CODE_42, "任选七", "RXfenbu", "rxlr", "RX_DMYL"));
		playTypes.put(LotteryCodes.LOTTERY_CODE_35, new PlayType(
				LotteryCodes.LOTTERY_CODE_35, "任选八", "RXfenbu", "rxlr", "RX_DMYL"));
		playTypes.put(LotteryCodes.LOTTERY_CODE_43, new PlayType(
				LotteryCodes.LOTTERY_CODE_43, "任选八", "RXfenbu", "rxlr", "RX_DMYL"));
		playTypes.put(LotteryCodes.LOTTERY_CODE_31, new PlayType(
				LotteryCodes.LOTTERY_CODE_31, "前一", "q1", "q1lr", "RX_DMYL"));
		// The newline in the name puts the row label on two lines.
		playTypes.put(LotteryCodes.LOTTERY_CODE_32, new PlayType(
				LotteryCodes.LOTTERY_CODE_32, "前二\n组选", "q2zux", "rxlr", "RX_DMYL"));
		playTypes.put(LotteryCodes.LOTTERY_CODE_38, new PlayType(
				LotteryCodes.LOTTERY_CODE_38, "前二\n直选", "q2zhix", "rxlr", "RX_DMYL"));
		playTypes.put(LotteryCodes.LOTTERY_CODE_36, new PlayType(
				LotteryCodes.LOTTERY_CODE_36, "前三\n组选", "q3zux", "rxlr", "RX_DMYL"));
		playTypes.put(LotteryCodes.LOTTERY_CODE_37, new PlayType(
				LotteryCodes.LOTTERY_CODE_37, "前三\n直选", "q3zhix", "rxlr", "RX_DMYL"));
	}

	/**
	 * Being Serializable lets an instance be passed as an Intent extra.
	 */
	static class PlayType implements Serializable {

		/**
		 * Arguments go in order to playCode, playName, trendKey, trendCode and zstCode; zstCode is
		 * "RX_DMYL" in every entry of the static table.
		 */
		public PlayType(String playCode, String playName, String trendKey,
				String trendCode, String zstCode) {
			super();
			this.playCode = playCode;
			this.playName = playName;
			this.trendKey = trendKey;
			this.trendCode = trendCode;
			this.zstCode = zstCode;
		}

		private String playCode = "", playName = "", trendKey = "",
				trendCode = "", zstCode = "";

		public String getPlayName() {
			return playName;
		}

		public String getTrendKey() {
			return trendKey;
		}

		public String getTrendCode() {
			return trendCode;
		}
		
		public String getZstCode() {
			return zstCode;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The call order matters. initViews sets columnWidth and bottomLayouts, which
		// initTrendChart needs. loadIntentParams sets playType, which refreshBottomLabels reads
		// inside initTrendChart. initFragments must come before selectTrend(0), which swaps in
		// trendFragments.get(0).
		super.onCreate(savedInstanceState);
		setup();
		initViews();
		loadIntentParams();
		initTitleListeners();
		initTrendChart();
		initFragments();
		selectTrend(0);
	}

	private void loadIntentParams() {
		Intent intent = getIntent();
		// getStringExtra returns null for a missing extra. Callers must pass a "playType" that is
		// a key of playTypes, because refreshBottomLabels and selectTrend look it up.
		lotteryId = intent.getStringExtra("lotteryId");
		initialPlayType = playType = intent.getStringExtra("playType");
		digit = intent.getIntExtra("digit", 0);

		// For a multi-digit code only the fallback becomes LOTTERY_CODE_35; playType keeps the
		// code that was passed in.
		if (X115TrendSwitchUI.isMultiDigitType(initialPlayType)) {
			initialPlayType = LotteryCodes.LOTTERY_CODE_35;
		}
	}

	private void initViews() {
		setContentView(R.layout.aicai_lottery_x115_thread_center);
		flushLayout = (LinearLayout) findViewById(R.id.flushLinear);
		titleControl = (CenterTitleControl)findViewById(R.id.titleCtl);
		bottomLayouts[0] = (LinearLayout) findViewById(R.id.bottom);
		bottomLayouts[1] = (LinearLayout) findViewById(R.id.bottom2);
		bottomLayouts[2] = (LinearLayout) findViewById(R.id.bottom3);
		progressDialog = (CustomProgress) findViewById(R.id.netDialog);
		// Integer division. A 1080-pixel screen gives 83-pixel columns; the header takes what the
		// 11 columns leave (1080 - 83 * 11 = 167), as in the chart, so each ball stands under its column.
		columnWidth = AppConfig.screenWidth / 13;

		firstPosBalls = new ArrayList<String>();
		secondPosBalls = new ArrayList<String>();
		thirdPosBalls = new ArrayList<String>();
		
		// The FlushLinearLayout fills the whole flushLinear container.
		flushLayout.addView(new FlushLinearLayout(this), ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
	}

	private void initTitleListeners(){
		// The title starts on the tab in trendIndex, which is 0 at creation.
		titleControl.addBetX115Title(trendTitles[trendIndex]);
		titleControl.jianImage.setImageResource(R.drawable.aicai_lottery_x115trend_title_down);	
		titleControl.jianImage.setVisibility(View.VISIBLE);
		titleControl.backImageButton.setImageResource(R.drawable.aicai_lottery_x115trend_left);
		// Mode 0 opens the switch screen instead of going back. The icon changes to its pressed
		// form until onActivityResult restores it.
		titleControl.backImageButton.setOnClickListener(new ModeClickListener(0));
		
		titleControl.rightImageButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 确定
				buildSelectedBalls();
				// Returns the lottery id, the current play code and the string built by
				// buildSelectedBalls under result code 0, then closes the screen.
				Intent intent = new Intent();
				intent.putExtra("lotId", lotteryId);
				intent.putExtra("SUB_TYPE", playType);
				intent.putExtra("selBall", selectedBalls);
				X115TrendUI.this.setResult(0, intent);
				X115TrendUI.this.finish();
			}
		});
		titleControl.titleView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(!switchPopupShowing){
					switchPopupShowing = true;
					// The arrow points up while the popup is open; onDismiss turns it back down.
					titleControl.jianImage.setImageResource(R.drawable.aicai_lottery_x115trend_title_up);	
					final CommonPopControl popup = new CommonPopControl(activity);
					// Three rows, one for each title, drawn by SwitchAdapter.
					popup.showAdapterPopup(3 , new SwitchAdapter());
					int[] loc = new int[2];
					v.getLocationInWindow(loc);
					popup.showAsDropDown(v);
					popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
						public void onDismiss() {
							switchPopupShowing = false;
							titleControl.jianImage.setImageResource(R.drawable.aicai_lottery_x115trend_title_down);
						}
					});
					popup.setItemSelectedListener(new CommonPopControl.ItemSelectedListener() {
						public void onItemSelected(int position, String selectString) {
							// Picking the tab already shown changes nothing, and the popup stays
							// open because dismiss is only called on a change.
							if(trendIndex != position){
								trendIndex = position;
								titleControl.titleText.setText(trendTitles[trendIndex]);
								selectTrend(trendIndex);
								popup.dismiss();
							}
						}
					});		
				}	
			}
		});
	}
	/**
	 * 启动切换界面
	 * */
	private void startSwitchActivity(int defaultCheck, String playType,
			int trendTypeIndex, int dateDimen) {
		// The switch screen gets the current and fallback play codes, the tab, dateDimen, zstType
		// and defaultCheck, which is the ModeClickListener mode. Request code 0 is the only one
		// onActivityResult accepts.
		Intent intent = new Intent(this, X115TrendSwitchUI.class);
		intent.putExtra("playType", playType);
		intent.putExtra("initialPlayType", initialPlayType);
		intent.putExtra("trendTypeIndex", trendTypeIndex);
		intent.putExtra("dateDimen", dateDimen);
		intent.putExtra("defaultCheck", defaultCheck);
		intent.putExtra("zstType", zstType);
		startActivityForResult(intent, 0);
	}

	private void initTrendChart() {
		ArrayList<Integer> digitList = new ArrayList<Integer>();
		// A single digit group holding all 11 balls.
		digitList.add(11);
		trendConfig = new TrendChartRenderer(this, 0, null,
				null, null, digitList);
		trendConfig.headerHeight = AppConfig.screenWidth - columnWidth * ballCount;
		// Cells are square: each ball is columnWidth wide and each row columnWidth tall.
		trendConfig.ballWidth = trendConfig.rowHeight = columnWidth;

		trendConfig.textColors = new int[] { 0xff888888, 0xffffffff,
				0xffc7c7c7, 0xff576059 };
		trendConfig.bgColors = new int[] { 0xfff74461 };
		trendConfig.showSplitLines = false;
		trendConfig.showBallNumbers = false;
		trendConfig.initialize();

		initBottomViews();
	}

	private void initBottomViews() {
		LinearLayout[] layouts = bottomLayouts;
		for (LinearLayout layout : layouts)
			layout.removeAllViews();
		for (int i = 0; i < 3; i++) {
			leftViews[i] = new TrendBottomLeft(this, trendConfig);
			bottomLayouts[i].addView(leftViews[i]);
			bottomViews[i] = new TrendBottomView(this, bottomLayouts[i], trendConfig, 
					new int[]{R.drawable.aicai_lottery_trend_x115_up}, new int[]{R.drawable.aicai_lottery_trend_x115_down});
			leftViews[i].setText("第" + (i + 1) + "位");
		}
		// Listeners are attached in a second loop because each BallSelectHandler captures the
		// other rows' TrendBottomView when it is built. Inside the first loop, handler 0 would
		// capture null for rows 1 and 2.
		for (int i = 0; i < 3; i++)
			bottomViews[i].setClickListener(new BallSelectHandler(i));

		refreshBottomLabels();
	}

	/**
	 * LOTTERY_CODE_38 shows two rows and LOTTERY_CODE_37 shows three, with row 0 labelled by
	 * position. Any other code shows row 0 only, labelled with its play name from playTypes.
	 */
	private void refreshBottomLabels() {
		if (playType.equalsIgnoreCase(LotteryCodes.LOTTERY_CODE_38)) {
			leftViews[0].setText("第1位");
			bottomLayouts[1].setVisibility(View.VISIBLE);
			bottomLayouts[2].setVisibility(View.GONE);
		} else if (playType.equalsIgnoreCase(LotteryCodes.LOTTERY_CODE_37)) {
			leftViews[0].setText("第1位");
			bottomLayouts[1].setVisibility(View.VISIBLE);
			bottomLayouts[2].setVisibility(View.VISIBLE);
		} else {
			bottomLayouts[1].setVisibility(View.GONE);
			bottomLayouts[2].setVisibility(View.GONE);
			leftViews[0].setText(playTypes.get(playType).getPlayName());
		}
	}

	private void initFragments() {
		// The list order matches trendTitles and the index passed to selectTrend.
		trendFragments = new ArrayList<TrendBaseFragment>();
		trendFragments.add(new X115NumberTrendFragment());
		trendFragments.add(new X115YiLouTrendFragment());
		trendFragments.add(new X115HotTrendFragment());
	}

	public void showProgress(boolean showing) {
		progressDialog.setVisibility(showing ? View.VISIBLE
				: View.GONE);
	}

	/**
	 * Before looking up the chart key, tab 1 maps multi-digit codes back to initialPlayType and
	 * tab 2 does the same for front-two/three codes, so playType itself can change here. Tabs 0
	 * and 2 make the row labels open the switch screen; tab 1 removes that.
	 */
	public void selectTrend(int trendIndex) {
		this.trendIndex = trendIndex;
		dateDimen = 0;
		TrendBottomLeft[] lefts;
		switch (trendIndex) {
		case 0:
			zstType = playTypes.get(playType).getTrendKey();
			titleControl.backImageButton.setVisibility(View.VISIBLE);	
			lefts = leftViews;
			for (TrendBottomLeft ctl : lefts){
				if (ctl != null)
					ctl.setOnClickListener(new ModeClickListener(1));
			}
			break;
		case 1:
			playType = X115TrendSwitchUI.isMultiDigitType(playType) ? initialPlayType
					: playType;
			zstType = playTypes.get(playType).getZstCode();
			// INVISIBLE keeps the button's space in the title bar. Together with the removed label
			// listeners, this means the switch screen cannot be opened from this tab.
			titleControl.backImageButton.setVisibility(View.INVISIBLE);
			lefts = leftViews;
			for (TrendBottomLeft ctl :lefts){
				if (ctl != null)
					ctl.setOnClickListener(null);
			}
			break;
		case 2:
			playType = X115TrendSwitchUI.isFrontTwoOrThreeType(playType) ? initialPlayType
					: playType;
			zstType = playTypes.get(playType).getTrendCode();
			titleControl.backImageButton.setVisibility(View.VISIBLE);
			for (TrendBottomLeft ctl : leftViews) {
				if (ctl != null)
					ctl.setOnClickListener(new ModeClickListener(1));
			}
			break;
		}
		// The labels are refreshed after the switch because tabs 1 and 2 may have changed
		// playType.
		refreshBottomLabels();

		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// The same three fragment instances are reused every time a tab is shown.
		ft.replace(R.id.container, trendFragments.get(trendIndex));
		ft.commit();
	}

	/**
	 * Each number is followed by a space. "|" separates positions only for LOTTERY_CODE_38 (after
	 * row 1) and LOTTERY_CODE_37 (after rows 1 and 2). Example: first ["01","03"] and second
	 * ["05"] under LOTTERY_CODE_38 give "01 03 |05 ". The text is appended to the current
	 * selectedBalls value.
	 */
	private void buildSelectedBalls() {
		// 用户点击确定，返回投注界面
		for (String ball : firstPosBalls) {
			selectedBalls += ball;
			selectedBalls += " ";
		}
		if (playType.equalsIgnoreCase(LotteryCodes.LOTTERY_CODE_38) || 
			playType.equalsIgnoreCase(LotteryCodes.LOTTERY_CODE_37)) {
			selectedBalls += "|";
		}
		if (!secondPosBalls.isEmpty()) {
			for (String ball : secondPosBalls) {
				selectedBalls += ball;
				selectedBalls += " ";
			}
		}
		if (playType.equalsIgnoreCase(LotteryCodes.LOTTERY_CODE_37))
			selectedBalls += "|";
		
		if (!thirdPosBalls.isEmpty()) {
			for (String ball : thirdPosBalls) {
				selectedBalls += ball;
				selectedBalls += " ";
			}
		}	
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The icon set by ModeClickListener(0) is restored before the early return, so a cancelled
		// switch resets it too.
		titleControl.backImageButton.setImageResource(R.drawable.aicai_lottery_x115trend_left);
		if (requestCode != 0 || data == null)
			return;
		// Any accepted result drops every pick, both in the lists and on the views.
		firstPosBalls.clear();
		secondPosBalls.clear();
		thirdPosBalls.clear();
		for (TrendBottomView bv : bottomViews)
			bv.resetAll();

		dateDimen = data.getIntExtra("dateDimen", 0);
		// The result must carry a playType that is a key of playTypes, because refreshBottomLabels
		// looks it up.
		playType = data.getStringExtra("playType");
		zstType = data.getStringExtra("zstType");
		qiChanged = data.getBooleanExtra("isQiChange", true);

		refreshBottomLabels();
		// The tab stays the same; its fragment reloads with the new settings.
		trendFragments.get(trendIndex).getData();
	}

	/**
	 * Rows of the tab popup. The row matching trendIndex gets the "down" icon and text colour; the
	 * others get the "up" ones.
	 */
	class SwitchAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return trendTitles.length;
		}

		@Override
		public Object getItem(int position) {
			return trendTitles[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int index, View convertView, ViewGroup parent) {
			// A row is inflated only when there is no view to reuse.
			if(convertView == null){
				convertView = LayoutInflater.from(activity).inflate(R.layout.aicai_lottery_x115trend_switch_item, null);
			}
			TextView tv = (TextView)convertView.findViewById(R.id.tvSwitch);
			ImageView iv = (ImageView)convertView.findViewById(R.id.ivSwitch);
			tv.setText(trendTitles[index]);

			switch (index) {
			case 0:
				if (trendIndex == index) {
					iv.setImageResource(R.drawable.aicai_lottery_trend_number_down);
					tv.setTextColor(getResources().getColor(R.color.aicai_lottery_115trend_switch_text_down));
				} else {
					iv.setImageResource(R.drawable.aicai_lottery_trend_number_up);
					tv.setTextColor(getResources().getColor(R.color.aicai_lottery_115trend_switch_text_up));
				}
				break;
			case 1:
				if (trendIndex == index) {
					iv.setImageResource(R.drawable.aicai_lottery_trend_yilou_down);
					tv.setTextColor(getResources().getColor(R.color.aicai_lottery_115trend_switch_text_down));
				} else{
					iv.setImageResource(R.drawable.aicai_lottery_trend_yilou_up);
					tv.setTextColor(getResources().getColor(R.color.aicai_lottery_115trend_switch_text_up));
				}
				break;
			case 2:
				if (trendIndex == index) {
					iv.setImageResource(R.drawable.aicai_lottery_trend_hot_down);
					tv.setTextColor(getResources().getColor(R.color.aicai_lottery_115trend_switch_text_down));
				} else{
					iv.setImageResource(R.drawable.aicai_lottery_trend_hot_up);
					tv.setTextColor(getResources().getColor(R.color.aicai_lottery_115trend_switch_text_up));
				}
				break;
			}
			return convertView;
		}
	}
	/**
	 * 切换图标点击事件监听
	 * */
	class ModeClickListener implements View.OnClickListener {
		/**
		 * Mode 0 comes from the title back button and mode 1 from the row labels on tabs 0 and 2.
		 * It is sent to the switch screen as defaultCheck.
		 */
		int mode = 0;

		public ModeClickListener(int mode) {
			this.mode = mode;
		}

		public void onClick(View arg0) {
			if (mode == 0)
				titleControl.backImageButton.setImageResource(R.drawable.aicai_lottery_115trend_left_down);
				
			// Hides the progress view before the switch screen opens.
			showProgress(false);
			startSwitchActivity(mode, playType, trendIndex, dateDimen);
		}
	}

	/**
	 * Keeps each number in at most one position. Picking a number on one row removes it from the
	 * other two lists and clears that ball on their views.
	 */
	class BallSelectHandler implements TrendBottomView.BallClickListener {
		int position = 0;
		ArrayList<String> selectedHere, selectedSecond, selectedThird;
		TrendBottomView viewSecond, viewThird;

		public BallSelectHandler(int pos) {
			position = pos;
			// selectedHere is this row's own list; selectedSecond/viewSecond and
			// selectedThird/viewThird are the other two rows, in position order.
			switch (pos) {
			case 0:
				selectedHere = firstPosBalls;
				selectedSecond = secondPosBalls;
				selectedThird = thirdPosBalls;
				viewSecond = bottomViews[1];
				viewThird = bottomViews[2];
				break;
			case 1:
				selectedHere = secondPosBalls;
				selectedSecond = firstPosBalls;
				selectedThird = thirdPosBalls;
				viewSecond = bottomViews[0];
				viewThird = bottomViews[2];
				break;
			case 2:
				selectedHere = thirdPosBalls;
				selectedSecond = firstPosBalls;
				selectedThird = secondPosBalls;
				viewSecond = bottomViews[0];
				viewThird = bottomViews[1];
				break;
			}
		}

		public void onBallClick(int rowIndex, int colIndex, boolean ballSelected) {
			// Columns are 0-based and numbers 1-based with zero padding. Example: position 0 picks
			// column 4, giving "05". If "05" is in secondPosBalls, it is removed there and
			// bottomViews[1].resetBall(0, 4) clears the ball.
			String numStr = String.format("%02d", colIndex + 1);
			if (ballSelected) {
				selectedHere.remove(numStr);
			} else {
				selectedHere.add(numStr);
				if (selectedSecond.contains(numStr)) {
					selectedSecond.remove(numStr);
					viewSecond.resetBall(0, colIndex);
				}
				if (selectedThird.contains(numStr)) {
					selectedThird.remove(numStr);
					viewThird.resetBall(0, colIndex);
				}
			}
		}
	}
}
