/*
 * Shows one ticket for one of two lotteries, picked at random into seven ball views, and a
 * server-loaded list of packages, each with its own multiple input, then confirms and submits an
 * order for the chosen package. onCreate reads the lottery id and views, fills redBalls and
 * blueBalls, wires the listeners and sends the list and extend-config requests. Ball taps open a
 * CustomSZCRandom picker whose picks come back through onItemClick into the shared arrays. A row's
 * submit button sets multiple, totalCost, issueCount, holdonId and betContent; showDetailPopup and
 * buildPayUrl then read them, so that button must run before either.
 */
package com.garreno.android.ui.bet.ssq;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.garreno.android.data.BootConfigBean;
import com.garreno.android.data.bet.SsqTcListInfoBean;
import com.garreno.android.data.bet.SsqTcListInfoBean.listitem;
import com.garreno.android.ui.bet.BaseBetUI;
import com.garreno.android.ui.control.CustomSZCRandom;
import com.garreno.android.ui.control.bet.BetCfmBottomControl;
import com.garreno.android.ui.control.bet.CenterTermControl;
import com.garreno.android.ui.user.LoginUI;
import com.garreno.android.ui.zx.WebviewUI;
import com.baidu.mobstat.StatService;
import com.toucai.main.R;

import java.util.Arrays;
import java.util.Vector;

import unnamed.AppConfig;
import unnamed.AppState;
import unnamed.AppUtils;
import unnamed.Base64Codec;
import unnamed.ExtendInfoParser;
import unnamed.LotteryCodes;
import unnamed.NumberGenerator;
import unnamed.RequestParams;
import unnamed.SsqTcCallback;
import unnamed.SsqTcExtendCallback;
import unnamed.SsqTcListHandler;

/**
 * Implements OnItemClickListener so that every ball picker it opens reports its pick straight back
 * to this activity.
 */
public class SsqTcUI extends BaseBetUI implements OnItemClickListener {
	/** request handler for extend info */
	private Handler extendHandler = new SsqTcExtendCallback(this, hostActivity);
	/** request handler for active list */
	private Handler listHandler = new SsqTcCallback(this, hostActivity);

	/**
	 * Rows are drawn by listAdapter, which reads listItems rather than listInfo.
	 */
	private ListView tcListView;
	private TcListAdapter listAdapter;
	/** tc list item data */
	protected Vector<listitem> listItems = new Vector<listitem>();
	/**
	 * Set by requestTcList on every load; other classes reach it through the static
	 * setProgressDialog and getProgressDialog below.
	 */
	private ProgressDialog tcListDialog;

	/**
	 * Holds the picker that is currently open; each ball tap replaces it with a new instance, and
	 * dismissPicker sets it back to null.
	 */
	public CustomSZCRandom numberPicker;
	private LayoutInflater inflater;
	/** button to random pick */
	private Button tuijianButton;
	/** balls */
	private TextView ballText0,ballText1,ballText2,ballText3,ballText4,ballText5,ballText6;
	/** bet total cost */
	public int totalCost;
	/**
	 * Issues covered by the order: bought plus gifted issues of the chosen package, set by the
	 * row's submit button.
	 */
	public int issueCount;
	/**
	 * Multiple parsed from the row's edit field when submit is tapped; it is never zero or
	 * negative, because those values are rejected before it is stored.
	 */
	public int multiple;
	/** 投注号码 **/
	public String betContent;
	/** 追期id **/
	public String holdonId;
	public String extraInfo;
	/**追号详情*/
	private PopupWindow detailPopup;
	/**
	 * Reused while non-null; the popup's dismiss listener clears it, so the next showDetailPopup
	 * inflates the layout again.
	 */
	private View detailView;
	/** tap to reload the list **/
	public LinearLayout fullLayout;
	/**
	 * Tapping it opens webUrl in WebviewUI; the static getConfigTitleView exposes it to other
	 * classes.
	 */
	private TextView configTitleView;
	/** 选中号码 string array */
	String[] redBalls = null;
	/**
	 * One entry for DOUBLE_COLOR_BALL and two for DA_LE_TOU.
	 */
	String[] blueBalls = null;
	/**
	 * Response read by handleTcListResult; a null value there is treated as a network failure.
	 */
	public SsqTcListInfoBean listInfo;
	/**
	 * Page opened when the config title is tapped; passed under the extra key "url".
	 */
	public String webUrl;
	/** 追号套餐说明的标题（扩展信息） */
	public String title;
	/**
	 * Read from the "Lotteryid" intent extra; each lottery-specific branch compares it with
	 * DOUBLE_COLOR_BALL or DA_LE_TOU.
	 */
	public String lotteryId;
	public String lotteryName="双色球";
	/**
	 * Position of the row whose multiple field last got a finger-up touch; at its initial 1000, no
	 * row in a list of up to 1000 items matches, so no field takes focus until the user touches
	 * one.
	 */
	public int selectedEditIndex=1000;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView, so this order
		// must stay.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.aicai_lottery_ssq_tc);
		// Must come before generateNumbers and bindListeners, because it sets lotteryId and looks
		// up every view those two use.
		readIntentArgs();
		generateNumbers();
		bindListeners();
		// Both requests go out back to back; their results come back through listHandler and
		// extendHandler.
		requestTcList();
		requestBootConfig();
	}
	
	/** read intent args */
	public void readIntentArgs(){
		// getStringExtra returns null when the extra is absent, and generateNumbers then throws on
		// lotteryId.equals.
		this.lotteryId =getIntent().getStringExtra("Lotteryid");
		setup();
		initViews();
	}

	public void initViews() {
		// The same inflater builds the list rows and the confirmation popup.
		this.inflater = LayoutInflater.from(this);
		this.tuijianButton = (Button) findViewById(R.id.tuijianbtn);
		this.ballText0 =  (TextView) findViewById(R.id.TcBall0);
		this.ballText1 =  (TextView) findViewById(R.id.TcBall1);
		this.ballText2 =  (TextView) findViewById(R.id.TcBall2);
		this.ballText3 =  (TextView) findViewById(R.id.TcBall3);
		this.ballText4 =  (TextView) findViewById(R.id.TcBall4);
		this.ballText5 =  (TextView) findViewById(R.id.TcBall5);
		this.ballText6 =  (TextView) findViewById(R.id.TcBall6);
		this.fullLayout = (LinearLayout) findViewById(R.id.ssqtcfulsh);
		this.configTitleView = (TextView) findViewById(R.id.ssqtcconfigtitle);
		
		this.tcListView = (ListView) findViewById(R.id.lvTclist);
		// The adapter starts with an empty listItems, so the list shows no rows until a successful
		// response is copied in.
		this.listAdapter = new TcListAdapter();
		this.tcListView.setAdapter(this.listAdapter);
	}

	/** generate random numbers **/
	public void generateNumbers() {
		// Each randomUniqueSets call returns an array whose first element is a comma-separated
		// string, which is split into separate ball strings.
		if (this.lotteryId.equals(LotteryCodes.DOUBLE_COLOR_BALL)) {
			String[] redSets = new NumberGenerator().randomUniqueSets(1, 33, 6,
					1, "00");
			redBalls = redSets[0].split(",");
			String[] blueSets = new NumberGenerator().randomUniqueSets(1, 16, 1,
					1, "00");
			blueBalls = blueSets[0].split(",");
		} else if (this.lotteryId.equals(LotteryCodes.DA_LE_TOU)) {
			String[] redSets = new NumberGenerator().randomUniqueSets(1, 35, 5,
					1, "00");
			redBalls = redSets[0].split(",");
			String[] blueSets = new NumberGenerator().randomUniqueSets(1, 12, 2,
					1, "00");
			blueBalls = blueSets[0].split(",");
		}
		// These are string sorts; they follow numeric order only because every entry has the same
		// two-digit width, so "07" comes before "12". With a lottery id other than the two
		// handled, the arrays are still null on the first call and the sort throws.
		Arrays.sort(redBalls);
		Arrays.sort(blueBalls);
		this.refreshBallViews();
	}

	/** refresh text of each ball view **/
	public void refreshBallViews() {
		// ballText5 shows the sixth red ball in the first game and the first blue ball in the
		// second, so its background is switched to match.
		if (this.lotteryId.equals(LotteryCodes.DOUBLE_COLOR_BALL)) {
			this.ballText0.setText(redBalls[0]);
			this.ballText1.setText(redBalls[1]);
			this.ballText2.setText(redBalls[2]);
			this.ballText3.setText(redBalls[3]);
			this.ballText4.setText(redBalls[4]);
			this.ballText5.setText(redBalls[5]);
			this.ballText5.setBackgroundResource(R.drawable.aicai_lottery_n_redball_sel);
			this.ballText6.setText(blueBalls[0]);
		}else if (this.lotteryId.equals(LotteryCodes.DA_LE_TOU)) {
			// In this game the five red balls fill ballText0 to ballText4, and the two blue balls
			// fill ballText5 and ballText6.
			this.ballText0.setText(redBalls[0]);
			this.ballText1.setText(redBalls[1]);
			this.ballText2.setText(redBalls[2]);
			this.ballText3.setText(redBalls[3]);
			this.ballText4.setText(redBalls[4]);
			this.ballText5.setText(blueBalls[0]);
			this.ballText5.setBackgroundResource(R.drawable.aicai_lottery_n_blueball_sel);
			this.ballText6.setText(blueBalls[1]);
		}
	}

	/** bind listeners for view **/
	private void bindListeners() {
		//推荐一组号码
		this.tuijianButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The stats event is sent before regeneration; regenerating replaces both arrays,
				// so any numbers picked by hand are discarded.
				StatService.onEvent(hostActivity, "ZHTC_JX_BTN", "追号套餐机选按钮");
				generateNumbers();
			}
		});
		this.fullLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The reload area hides itself and sends the request again, which also opens a new
				// progress dialog.
				fullLayout.setVisibility(View.GONE);
				requestTcList();
			}
		});
		/** opens the config web page */
		this.configTitleView.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				AppUtils.startActivityWithExtra(hostActivity, webUrl,
						"url", WebviewUI.class);
			}
		});

		ballText0.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// A new picker is built on every tap. The last argument of setupBallGrid is the
				// slot tag, which onItemClick compares with parent.getTag() to know which array
				// entry to overwrite.
				numberPicker = new CustomSZCRandom(SsqTcUI.this);
				if (lotteryId.equals(LotteryCodes.DOUBLE_COLOR_BALL)) {
					// The grid spans 1 to 33 here and 1 to 35 for DA_LE_TOU; it gets the current
					// value of this slot and the whole red array.
					numberPicker.setupBallGrid(1, 33, 7, redBalls[0], redBalls,
							CustomSZCRandom.redMode,"0");
				} else if (lotteryId.equals(LotteryCodes.DA_LE_TOU)) {
					numberPicker.setupBallGrid(1, 35, 7, redBalls[0], redBalls,
							CustomSZCRandom.redMode,"0");
				}
				numberPicker.setItemClickListener(SsqTcUI.this);
				int[] location = new int[2] ;
				v.getLocationInWindow(location); //获取在当前窗口内的绝对坐标
				// The popup opens at x 0, just below the tapped ball: for a ball at window y 200
				// and 60 px tall, y is 200 + 60 + 3 = 263.
				numberPicker.showAtLocation(v,
						Gravity.LEFT | Gravity.TOP, 0, location[1]+v.getHeight()+3);
			}
		});
		ballText1.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				numberPicker = new CustomSZCRandom(SsqTcUI.this);
				if (lotteryId.equals(LotteryCodes.DOUBLE_COLOR_BALL)) {
					numberPicker.setupBallGrid(1, 33, 7, redBalls[1], redBalls,
							CustomSZCRandom.redMode,"1");
				} else if (lotteryId.equals(LotteryCodes.DA_LE_TOU)) {
					numberPicker.setupBallGrid(1, 35, 7, redBalls[1], redBalls,
							CustomSZCRandom.redMode,"1");
				}
				numberPicker.setItemClickListener(SsqTcUI.this);
				int[] location = new int[2] ;
				v.getLocationInWindow(location); //获取在当前窗口内的绝对坐标
				// The popup is anchored to ballText0, but y is still taken from the tapped view v.
				numberPicker.showAtLocation(ballText0,
						Gravity.LEFT | Gravity.TOP, 0,location[1]+v.getHeight()+3);
			}
		});
		ballText2.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				numberPicker = new CustomSZCRandom(SsqTcUI.this);
				if (lotteryId.equals(LotteryCodes.DOUBLE_COLOR_BALL)) {
					numberPicker.setupBallGrid(1, 33, 7, redBalls[2], redBalls,
							CustomSZCRandom.redMode,"2");
				} else if (lotteryId.equals(LotteryCodes.DA_LE_TOU)) {
					numberPicker.setupBallGrid(1, 35, 7, redBalls[2], redBalls,
							CustomSZCRandom.redMode,"2");
				}
				numberPicker.setItemClickListener(SsqTcUI.this);
				int[] location = new int[2] ;
				v.getLocationInWindow(location); //获取在当前窗口内的绝对坐标
				numberPicker.showAtLocation(ballText0,
						Gravity.LEFT | Gravity.TOP, 0,location[1]+v.getHeight()+3);
			}
		});
		ballText3.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				numberPicker = new CustomSZCRandom(SsqTcUI.this);
				if (lotteryId.equals(LotteryCodes.DOUBLE_COLOR_BALL)) {
					numberPicker.setupBallGrid(1, 33, 7, redBalls[3], redBalls,
							CustomSZCRandom.redMode,"3");
				} else if (lotteryId.equals(LotteryCodes.DA_LE_TOU)) {
					numberPicker.setupBallGrid(1, 35, 7, redBalls[3], redBalls,
							CustomSZCRandom.redMode,"3");
				}
				numberPicker.setItemClickListener(SsqTcUI.this);
				int[] location = new int[2] ;
				v.getLocationInWindow(location); //获取在当前窗口内的绝对坐标
				numberPicker.showAtLocation(ballText0,
						Gravity.LEFT | Gravity.TOP, 0,location[1]+v.getHeight()+3);
			}
		});
		ballText4.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				numberPicker = new CustomSZCRandom(SsqTcUI.this);
				if (lotteryId.equals(LotteryCodes.DOUBLE_COLOR_BALL)) {
					numberPicker.setupBallGrid(1, 33, 7, redBalls[4], redBalls,
							CustomSZCRandom.redMode,"4");
				} else if (lotteryId.equals(LotteryCodes.DA_LE_TOU)) {
					numberPicker.setupBallGrid(1, 35, 7, redBalls[4], redBalls,
							CustomSZCRandom.redMode,"4");
				}
				numberPicker.setItemClickListener(SsqTcUI.this);
				int[] location = new int[2] ;
				v.getLocationInWindow(location); //获取在当前窗口内的绝对坐标
				numberPicker.showAtLocation(ballText0,
						Gravity.LEFT | Gravity.TOP, 0,location[1]+v.getHeight()+3);
			}
		});
		ballText5.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				numberPicker = new CustomSZCRandom(SsqTcUI.this);
				if (lotteryId.equals(LotteryCodes.DOUBLE_COLOR_BALL)) {
					numberPicker.setupBallGrid(1, 33, 7, redBalls[5], redBalls,
							CustomSZCRandom.redMode,"5");
				} else if (lotteryId.equals(LotteryCodes.DA_LE_TOU)) {
					// In DA_LE_TOU slot 5 is the first blue ball, so the grid switches to 1 to 12,
					// blueBalls and blue mode.
					numberPicker.setupBallGrid(1, 12, 7, blueBalls[0], blueBalls,
							CustomSZCRandom.blueMode,"5");
				}
				numberPicker.setItemClickListener(SsqTcUI.this);
				int[] location = new int[2] ;
				v.getLocationInWindow(location); //获取在当前窗口内的绝对坐标
				numberPicker.showAtLocation(ballText0,
						Gravity.LEFT | Gravity.TOP, 0,location[1]+v.getHeight()+3);
			}
		});
		ballText6.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				numberPicker = new CustomSZCRandom(SsqTcUI.this);
				if (lotteryId.equals(LotteryCodes.DOUBLE_COLOR_BALL)) {
					// Slot 6 is always a blue ball: 1 to 16 for DOUBLE_COLOR_BALL, and the second
					// blue ball over 1 to 12 for DA_LE_TOU.
					numberPicker.setupBallGrid(1, 16, 7, blueBalls[0],
							blueBalls, CustomSZCRandom.blueMode,"6");
				} else if (lotteryId.equals(LotteryCodes.DA_LE_TOU)) {
					numberPicker.setupBallGrid(1, 12, 7, blueBalls[1],
							blueBalls, CustomSZCRandom.blueMode,"6");
				}
				numberPicker.setItemClickListener(SsqTcUI.this);
				int[] location = new int[2] ;
				v.getLocationInWindow(location); //获取在当前窗口内的绝对坐标
				numberPicker.showAtLocation(ballText0,
						Gravity.LEFT | Gravity.TOP, 0,location[1]+v.getHeight()+3);
			}
		});
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The tag is cast to String and the item to Integer; a parent with no tag would throw at
		// tag.equals below.
		String tag = (String) parent.getTag();
		int number = (Integer) parent.getItemAtPosition(position);
		
		 if (tag.equals("0")) {
			 // formatTwoDigits keeps every entry at the same width, which the string sorts in
			 // generateNumbers and showDetailPopup need to stay in numeric order.
			 redBalls[0] = AppUtils.formatTwoDigits(number);
		 }else if (tag.equals("1")) {
			 redBalls[1] = AppUtils.formatTwoDigits(number);
		 }else if (tag.equals("2")) {
			 redBalls[2] = AppUtils.formatTwoDigits(number);
		 }else if (tag.equals("3")) {
			 redBalls[3] = AppUtils.formatTwoDigits(number);
		 }else if (tag.equals("4")) {
			 redBalls[4] = AppUtils.formatTwoDigits(number);
		 }else if (tag.equals("5")) {
			 // Slot 5 maps to a different array for each game, in line with refreshBallViews.
			 if (lotteryId.equals(LotteryCodes.DOUBLE_COLOR_BALL)) {
				 redBalls[5] = AppUtils.formatTwoDigits(number);
			}else  if (lotteryId.equals(LotteryCodes.DA_LE_TOU)) {
				blueBalls[0] = AppUtils.formatTwoDigits(number);
			}
		 }else if (tag.equals("6")) {
			 if (lotteryId.equals(LotteryCodes.DOUBLE_COLOR_BALL)) {
				 blueBalls[0] = AppUtils.formatTwoDigits(number);
			 }else if (lotteryId.equals(LotteryCodes.DA_LE_TOU)) {
				 blueBalls[1] = AppUtils.formatTwoDigits(number);
			 }
		 }
		
		// The arrays are not sorted again here, so the balls keep the order in which they were
		// picked until showDetailPopup sorts them.
		this.dismissPicker();
		this.refreshBallViews();
	}
	/** 
	 * dismiss number picker
	 */
	public void dismissPicker() {
		// The null check makes repeated calls harmless, for example after a pick has already
		// dismissed the picker.
		if (this.numberPicker != null) {
			this.numberPicker.dismiss();
			this.numberPicker = null;
		}
	}
	/** request for active list */
	public void requestTcList() {
		// The dialog is indeterminate and can be cancelled by the user.
		this.tcListDialog = ProgressDialog.show(this, "", getString(R.string.aicai_lottery_connection), true, true);
		String url = SsqTcListInfoBean.getszcTcListURL(this.lotteryId);
		// The list is parsed by SsqTcListHandler and routed to listHandler with request id 1; the
		// extend request uses id 2.
		RequestParams params = new RequestParams(SsqTcUI.this, url,new SsqTcListHandler(), this.listHandler, 1);
		netClient.submit(params);
	}
	
	/** request extend config */
	public void requestBootConfig() {
		String url = BootConfigBean.getExtendSetUrl("31",this.lotteryId);
		// The extend response is parsed by ExtendInfoParser and delivered to extendHandler.
		RequestParams params = new RequestParams(SsqTcUI.this, url,new ExtendInfoParser(), this.extendHandler, 2);
		netClient.submit(params);
	}
	
	/** handle result */
	public void handleTcListResult() {
		// Outcomes: null listInfo gives a generic toast; code 0000 with items fills the list and
		// hides the reload area; 0000 with no items shows the reload area so the user can tap to
		// retry; 9999 gives a data-failure toast; any other code changes nothing.
		if (this.listInfo != null) {
			String respCode = this.listInfo.getRespCode();
			if (respCode.equalsIgnoreCase(AppConfig.statusCode0000)) {
				// refresh list items
				if (this.listInfo.list.size() > 0) {
					this.refreshTcList();
					fullLayout.setVisibility(View.GONE);
				} else {
					fullLayout.setVisibility(View.VISIBLE);
				}
			} else if (respCode.equalsIgnoreCase(AppConfig.statusCode9999)) {
				AppUtils.showToast(hostActivity, "网络连接错误,获取数据失败");
			}
		} else {
			AppUtils.showToast(hostActivity, "网络连接错误,请稍候再试...");
		}
	}
	
	private void refreshTcList() {
		// Clearing before copying leaves only the latest response in the list;
		// notifyDataSetChanged makes the ListView call getView again.
		this.listItems.clear();
		for (int i = 0; i < this.listInfo.list.size(); i++) {
			this.listItems.add(this.listInfo.list.get(i));
		}
		this.listAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void onBetStart(){
		// Dismissing fires the dismiss listener set in showDetailPopup, which also clears
		// detailView, so setting the field to null here only repeats that step.
		if (this.detailPopup != null) {
			this.detailPopup.dismiss();
			this.detailPopup = null;
		}
		
	};
	/**shows confimed order infos*/
	@SuppressWarnings("deprecation")
	public void showDetailPopup(){
		// Any earlier popup is closed first, so at most one confirmation popup is open at a time.
		onBetStart();
		// Sorted here for display only; betContent was already built by the row's submit handler
		// from the arrays as they stood then.
		Arrays.sort(redBalls);
		Arrays.sort(blueBalls);
		if (this.detailView == null) {
			this.detailView = inflater.inflate(R.layout.aicai_lottery_bet_confirm_detail, null);
		}
		// A full-screen popup; tapping anywhere on its root view dismisses it.
		this.detailPopup = new PopupWindow(detailView,LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		this.detailView.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				detailPopup.dismiss();
			}
		});
		this.detailPopup.setFocusable(true);
		// A non-null background lets the popup close on an outside touch or the back key on older
		// Android versions.
		this.detailPopup.setBackgroundDrawable(new BitmapDrawable());
		
		// Puts a 380 dp block in the vertical middle: with a 1920 px screen and 380 dp equal to
		// 1140 px, y is (1920 - 1140) / 2 = 390.
		int detailHight = (int) ((AppConfig.screenHeight-AppUtils.dpToPx(380))/2);
		this.detailPopup.showAtLocation(ballText0, Gravity.LEFT | Gravity.TOP, 0, detailHight);
		// The listener is set after the popup is shown, so it covers every later dismiss,
		// including the one in onBetStart.
		this.detailPopup.setOnDismissListener(new OnDismissListener() {
			public void onDismiss() {
				detailPopup = null;
				detailView = null;
			}
		});
		/**选中号码字符**/
		TextView detailTxt =(TextView) detailView.findViewById(R.id.detailTxt);
		// Produces text such as "03 08 14 21 27 33 |09 ", with a space after each ball.
		StringBuffer redText = new StringBuffer();
		StringBuffer blueText = new StringBuffer();
		
		for (int i = 0; i < redBalls.length; i++) {
			redText.append(redBalls[i]+" ");
		}
		for (int i = 0; i < blueBalls.length; i++) {
			blueText.append(blueBalls[i]+" ");
		}
		detailTxt.setText(redText.toString()+"|"+blueText.toString());
		/**本订单倍数**/
		TextView detailBeiTxt =(TextView) detailView.findViewById(R.id.detailBeiTxt);
		detailBeiTxt.setText(""+multiple);
		/**本订单期数**/
		TextView detailQiTxt =(TextView) detailView.findViewById(R.id.detailQiTxt);
		detailQiTxt.setText(""+issueCount);
		/**本订单注数**/
		TextView detailZhuTxt =(TextView) detailView.findViewById(R.id.detailZhuTxt);
		// A package order always holds one bet.
		detailZhuTxt.setText("1");
		/**本订单金额**/
		TextView detailMoneyTxt =(TextView) detailView.findViewById(R.id.detailMoneyTxt);
		// totalCost already includes the multiple, so this total is shown as it stands.
		detailMoneyTxt.setText("¥"+totalCost);
		/**本订单追号文本**/
		TextView detailZtTxt =(TextView) detailView.findViewById(R.id.detailZtTxt);
		detailZtTxt.setText("永追此号");
		/**购买协议**/
		setXieyiClick(detailView.findViewById(R.id.ivXieyiCheck), detailView.findViewById(R.id.tvXieyi));
	}
		/**do when click "commit" button**/
	public void commit_click(View v) {
		// check if buy agreement selected
		if (!checkAgreement()) {return ;}
		
		/**登录验证**/
		if (AppUtils.isRespSuccess()) {
			/**余额判断,不足则去充值**/
			String yue = AppState.loginUser.getYuE() ;
			// The balance is compared as a float with totalCost; a blank or unparsable balance
			// leads to the same top-up prompt as an insufficient one.
			if(AppUtils.isNonBlank(yue)){
				try{
					if(Float.parseFloat(yue) >= totalCost){
						// The order is submitted only when the balance covers the full cost.
						String buyUrl = buildPayUrl();
						submitBet(buyUrl);
					}else {
						showBetResultDialog(1,"马上充值","您的余额不足,请及时充值!");
					}
				}catch(Exception ex){
					showBetResultDialog(1,"马上充值","您的余额不足,请及时充值!");
				}
			}else {
				showBetResultDialog(1,"马上充值","您的余额不足,请及时充值!");
			}
		} else {
			// Users who are not logged in go to LoginUI with request code 2 and the "LOGIN_BET"
			// extra, and no order is sent.
			AppUtils.startActivityForResultWithExtra(hostActivity, "1", "LOGIN_BET",
					LoginUI.class, 2);
		}
	}
	
	/**cancels popup window**/
	public void closeDetail_click(View v) {
		onBetStart();
	}
	
	/**生成下订单请求网址*/
	public String buildPayUrl() {
		StringBuffer buff = new StringBuffer();
		// The query carries lotteryId, totalCost, betContent as URL-safe Base64 of its
		// default-charset bytes, a term value "period-multiple" (period P with multiple 5 gives
		// "P-5"), the issue count, a follow flag of "0" and holdonId.
		buff.append(AppConfig.serverUrl+AppConfig.betPath+AppConfig.lotteryIdParam+lotteryId+AppConfig.payAmountParam
				+totalCost)
		.append(AppConfig.buyContentParam
				+AppUtils.toUrlSafe(Base64Codec.encodeBase64String(betContent.getBytes()))
		).append(AppConfig.termParam
				+CenterTermControl.periodicalNum+"-"+multiple+AppConfig.jiangjinParam
				+BetCfmBottomControl.defaultZero)
		.append(AppConfig.issueCountParam
				+issueCount//总的期数
		).append(AppConfig.followParam
				+"0")
		.append("&holdonId="+holdonId);//追号id
		StringBuffer betBuff = new StringBuffer();
		// The text is copied into a second buffer unchanged before signing.
		betBuff.append(buff.toString());
		// The built URL is signed by buildRequestUrl with mode betUrlKey before being returned.
		return AppUtils.buildRequestUrl(betBuff.toString(),AppConfig.betUrlKey);
	}
	
	/** list adapter */
	public class TcListAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// Count and items come straight from listItems, so that vector should only change on
			// the UI thread, followed by notifyDataSetChanged, as refreshTcList does.
			return listItems.size();
		}

		@Override
		public Object getItem(int position) {
			return listItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int i, View view, ViewGroup parent) {
			System.out.println("getview"+listItems.size());
			ItemViewHolder holder =null;
			// Rows are inflated only when no recycled view is given; otherwise the holder stored
			// in the view's tag is reused.
			if (view == null) {
				view = inflater.inflate(R.layout.aicai_lottery_bet_ssqtc_item,
						null);
				holder =new ItemViewHolder();
				holder.itemLayout = (LinearLayout) view.findViewById(R.id.ssqtclistlayout);
				holder.contentLayout = (LinearLayout) view.findViewById(R.id.tccontentlayout);
				holder.nameText =(TextView) view.findViewById(R.id.tvname);
				holder.termInfoText =(TextView) view.findViewById(R.id.tvterminfo);
				holder.arrowText =(TextView) view.findViewById(R.id.tvjiantou);
				holder.moneyText =(TextView) view.findViewById(R.id.tvmoney);
				holder.oldPriceText =(TextView) view.findViewById(R.id.tvold);
				holder.newPriceText =(TextView) view.findViewById(R.id.tvnew);
				holder.startTimeText =(TextView) view.findViewById(R.id.tvstarttime);
				holder.endTimeText =(TextView) view.findViewById(R.id.tvendtime);
				holder.startDateText =(TextView) view.findViewById(R.id.tvstartdate);
				holder.endDateText =(TextView) view.findViewById(R.id.tvenddate);
				holder.times5Text =(TextView) view.findViewById(R.id.tv5bei);
				holder.times10Text =(TextView) view.findViewById(R.id.tv10bei);
				holder.times50Text =(TextView) view.findViewById(R.id.tv50bei);
				holder.multipleEdit =(EditText) view.findViewById(R.id.ettcbeishu);
				holder.submitButton =(Button) view.findViewById(R.id.tvsubmit);
				view.setTag(holder);
			}else{
				holder =(ItemViewHolder) view.getTag();
			}
			final ItemViewHolder finalHolder = holder;
			final listitem item = listItems.elementAt(i);
			
			// Backgrounds cycle through six drawables, so position 6 reuses the first one.
			finalHolder.itemLayout.setBackgroundResource(ballBackgroundIds[i%6]);
			System.out.println("position:"+i);
			finalHolder.nameText.setText(item.getActivityName());
			//套餐期数
			String peroid = "";
			// With zero gift issues the text names only the bought issues and the play type;
			// otherwise a gifted-issue count is appended.
			if (Integer.valueOf(item.getNumOfGift().trim())==0) {
				peroid = "含"+item.getNumOfBuy()+"期"+LotteryCodes.PLAY_TYPE_NAMES.get(SsqTcUI.this.lotteryId);
			}else {
				peroid = "含"+item.getNumOfBuy()+"期"+LotteryCodes.PLAY_TYPE_NAMES.get(SsqTcUI.this.lotteryId)+"送"+item.getNumOfGift()+"期";
			}
			finalHolder.termInfoText.setText(peroid);
			finalHolder.startTimeText.setText(item.getBeginIssueTime());
			finalHolder.endTimeText.setText(item.getEndIssueTime());
			finalHolder.startDateText.setText(item.getBeginIssueNo()+"期");
			finalHolder.endDateText.setText(item.getEndIssueNo()+"期");
			try {
				String oldPrice="", nowPrxce="";
				// Each issue costs 2 at multiple 1: a package of 10 bought and 2 gifted issues
				// shows ¥20, an old price of (10 + 2) × 2 = 24 and a saving of 2 × 2 = 4.
				finalHolder.moneyText.setText("￥"+Integer.valueOf(item.getNumOfBuy())*2+"元");
				//原价string
				oldPrice = Integer.valueOf(item.getNumOfGift().trim())==0?"":"原价：￥"+(Integer.valueOf(item.getNumOfBuy().trim())+Integer.valueOf(item.getNumOfGift().trim()))*2;
				finalHolder.oldPriceText.setText(oldPrice);
				finalHolder.oldPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				//省几元string
				nowPrxce=Integer.valueOf(item.getNumOfGift().trim())==0?" ":"立省：￥"+Integer.valueOf(item.getNumOfGift().trim())*2;
				finalHolder.newPriceText.setText(nowPrxce);
			} catch (Exception e) {}
			
			 // 展开收起提交布局
			finalHolder.itemLayout.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
			        if (finalHolder.contentLayout.getVisibility() == View.VISIBLE) {
		            	finalHolder.contentLayout.setVisibility(View.GONE);
		            	finalHolder.arrowText.setBackgroundResource(R.drawable.aicai_lottery_ssqtcitem_down);
		            } else {
		            	finalHolder.contentLayout.setVisibility(View.VISIBLE);
		            	finalHolder.arrowText.setBackgroundResource(R.drawable.aicai_lottery_ssqtcitem_up);
		            }
				}
			});
			finalHolder.times5Text.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// Setting the text fires the watcher, which then highlights this preset and
					// updates the prices.
					finalHolder.multipleEdit.setText("5");
				}
			});
			finalHolder.times10Text.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					finalHolder.multipleEdit.setText("10");
				}
			});
			finalHolder.times50Text.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					finalHolder.multipleEdit.setText("50");
				}
			});
			finalHolder.multipleEdit.setOnTouchListener(new OnTouchListener() {
	            public boolean onTouch(View v, MotionEvent event) {
	            	// Only finger-up is recorded; returning false lets the EditText handle the
	            	// touch as usual.
	            	if(event.getAction()==MotionEvent.ACTION_UP)  
	            		selectedEditIndex=i;   
	            	return false;
				}
	        });
			// 当前焦点重获取
			finalHolder.multipleEdit.clearFocus();
			 if (i == selectedEditIndex) {
				 finalHolder.multipleEdit.requestFocus();
	        }
			// The previous item's watcher is removed first; otherwise a recycled field would also
			// update prices for the item it showed before.
			if (finalHolder.multipleWatcher != null) {
				finalHolder.multipleEdit.removeTextChangedListener(finalHolder.multipleWatcher);
			}
			finalHolder.multipleWatcher = new TextWatcher() {
	            public void onTextChanged(CharSequence s, int start, int before,int count){}  
	            public void beforeTextChanged(CharSequence s, int start, int count,int after) {}  
	            public void afterTextChanged(Editable s) {
	            	Boolean hasText = AppUtils.isNonBlank(finalHolder.multipleEdit.getText().toString());
	            	try {
						if (hasText) {
		            		// Values above 99 become "99"; this setText fires the watcher again,
		            		// and the rest of this pass then reads 99.
		            		if (Integer.parseInt(finalHolder.multipleEdit.getText().toString())>99) {
		            			finalHolder.multipleEdit.setText("99");
							}
		            		// button背景色
							if (Integer.parseInt(finalHolder.multipleEdit.getText().toString())==5) {
				            	finalHolder.times5Text.setBackgroundResource(R.drawable.aicai_lottery_n_red_kuang);
				            	finalHolder.times5Text.setTextColor(Color.parseColor("#ffff0015"));
				            	finalHolder.times10Text.setBackgroundResource(R.drawable.aicai_lottery_frameline);
				            	finalHolder.times10Text.setTextColor(Color.parseColor("#ff999999"));
				            	finalHolder.times50Text.setBackgroundResource(R.drawable.aicai_lottery_frameline);
				            	finalHolder.times50Text.setTextColor(Color.parseColor("#ff999999"));
							}else if (Integer.parseInt(finalHolder.multipleEdit.getText().toString())==10) {
				            	finalHolder.times5Text.setBackgroundResource(R.drawable.aicai_lottery_frameline);
				            	finalHolder.times5Text.setTextColor(Color.parseColor("#ff999999"));
				            	finalHolder.times10Text.setBackgroundResource(R.drawable.aicai_lottery_n_red_kuang);
				            	finalHolder.times10Text.setTextColor(Color.parseColor("#ffff0015"));
				            	finalHolder.times50Text.setBackgroundResource(R.drawable.aicai_lottery_frameline);
				            	finalHolder.times50Text.setTextColor(Color.parseColor("#ff999999"));
							}else if (Integer.parseInt(finalHolder.multipleEdit.getText().toString())==50) {
				            	finalHolder.times5Text.setBackgroundResource(R.drawable.aicai_lottery_frameline);
				            	finalHolder.times5Text.setTextColor(Color.parseColor("#ff999999"));
				            	finalHolder.times10Text.setBackgroundResource(R.drawable.aicai_lottery_frameline);
				            	finalHolder.times10Text.setTextColor(Color.parseColor("#ff999999"));
				            	finalHolder.times50Text.setBackgroundResource(R.drawable.aicai_lottery_n_red_kuang);
				            	finalHolder.times50Text.setTextColor(Color.parseColor("#ffff0015"));
							}else {
				            	finalHolder.times5Text.setBackgroundResource(R.drawable.aicai_lottery_frameline);
				            	finalHolder.times5Text.setTextColor(Color.parseColor("#ff999999"));
				            	finalHolder.times10Text.setBackgroundResource(R.drawable.aicai_lottery_frameline);
				            	finalHolder.times10Text.setTextColor(Color.parseColor("#ff999999"));
				            	finalHolder.times50Text.setBackgroundResource(R.drawable.aicai_lottery_frameline);
				            	finalHolder.times50Text.setTextColor(Color.parseColor("#ff999999"));
							}
		            		// text字符串
		            		String price ="￥"+(Integer.valueOf(item.getNumOfBuy())*2*Integer.parseInt(finalHolder.multipleEdit.getText().toString()))+"元";
		            		finalHolder.moneyText.setText(price);
		            		String oldPrice = Integer.valueOf(item.getNumOfGift().trim())==0?"":"原价：￥"+(Integer.valueOf(item.getNumOfBuy().trim())+Integer.valueOf(item.getNumOfGift().trim()))*2*Integer.parseInt(finalHolder.multipleEdit.getText().toString());
		            		finalHolder.oldPriceText.setText(oldPrice);
							finalHolder.oldPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		            		String nowPrxce=Integer.valueOf(item.getNumOfGift().trim())==0?" ":"立省：￥"+Integer.valueOf(item.getNumOfGift().trim())*2*Integer.parseInt(finalHolder.multipleEdit.getText().toString());
							finalHolder.newPriceText.setText(nowPrxce);
							System.out.println("=========="+Integer.valueOf(item.getNumOfGift().trim())*2*Integer.parseInt(finalHolder.multipleEdit.getText().toString()));
						}
					} catch (Exception e) {}
	            } 
	        }; 
			finalHolder.multipleEdit.addTextChangedListener(finalHolder.multipleWatcher);
			// 购买
			finalHolder.submitButton.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// Blank and zero multiples are rejected. If parsing below throws, a toast is
					// shown and the popup does not open.
					if (!finalHolder.multipleEdit.getText().toString().equals("0")&&AppUtils.isNonBlank(finalHolder.multipleEdit.getText().toString())) {
						try {
							int inputMultiple = Integer.valueOf(finalHolder.multipleEdit.getText().toString().trim());
							if (inputMultiple <= 0) {
								AppUtils.showToast(hostActivity, "请输入购买倍数");
								return;
							}
							multiple = inputMultiple;
							
							// Cost counts only bought issues while issueCount adds the gifted
							// ones: 10 bought, 2 gifted, multiple 3 gives cost 60 and 12 issues.
							totalCost = 2*Integer.valueOf(item.getNumOfBuy().trim())*multiple;
							issueCount= Integer.valueOf(item.getNumOfBuy().trim())+Integer.valueOf(item.getNumOfGift().trim());
							holdonId=item.getHoldonId();
							if (lotteryId.equals(LotteryCodes.DOUBLE_COLOR_BALL)) {
								// Content has the form prefix%r1,r2,r3,r4,r5,r6|b, taken from the
								// arrays in their current order.
								betContent =LotteryCodes.SSQ_BET_PREFIX+"%" +
										redBalls[0]+","+redBalls[1]+","+redBalls[2]+","+redBalls[3]+","+redBalls[4]+","+redBalls[5]+
										"|"+blueBalls[0];
							}else {
								// Every lottery id other than DOUBLE_COLOR_BALL takes this
								// five-plus-two format.
								betContent =LotteryCodes.DLT_BET_PREFIX+"%" +
										redBalls[0]+","+redBalls[1]+","+redBalls[2]+","+redBalls[3]+","+redBalls[4]+
										"|"+blueBalls[0]+","+blueBalls[1];
							}
						} catch (Exception e) {
							AppUtils.showToast(hostActivity, "请输入购买倍数");
							return;
						}
						// Runs only after every order field has been set, because the popup and
						// buildPayUrl read them.
						showDetailPopup();
					}else {
						AppUtils.showToast(hostActivity, "请输入购买倍数");
					}
				}
			});
			return view;
		}
			
	}
	/** list item view holder */
	public final class ItemViewHolder {
		public TextView nameText;
		public TextView termInfoText;
		public TextView moneyText;
		public TextView arrowText;
		public TextView oldPriceText;
		public TextView newPriceText;
		public TextView startTimeText;
		public TextView endTimeText;
		public TextView startDateText;
		public TextView endDateText;
		public TextView times5Text;
		public TextView times10Text;
		public TextView times50Text;
		public EditText multipleEdit;
		public Button submitButton;
		public TextWatcher multipleWatcher;
		public LinearLayout itemLayout;
		public LinearLayout contentLayout;
	}
		
	/** list item backgrounds **/
	public int[] ballBackgroundIds = new int[] {
			R.drawable.aicai_lottery_ssq_tc_item0,
			R.drawable.aicai_lottery_ssq_tc_item1,
			R.drawable.aicai_lottery_ssq_tc_item2,
			R.drawable.aicai_lottery_ssq_tc_item3,
			R.drawable.aicai_lottery_ssq_tc_item4,
			R.drawable.aicai_lottery_ssq_tc_item5
			};
	
	/**
	 * Static accessors that take the screen instance and reach its private dialog and title view
	 * from other classes.
	 */
	public static ProgressDialog setProgressDialog(SsqTcUI ui, ProgressDialog dialog) {
		ui.tcListDialog = dialog;
		return dialog;
	}
	public static ProgressDialog getProgressDialog(SsqTcUI ui) {
		return ui.tcListDialog;
	}
	public static TextView getConfigTitleView(SsqTcUI ui) {
		return ui.configTitleView;
	}
}
