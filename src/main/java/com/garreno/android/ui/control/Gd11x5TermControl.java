/*
 * Shows a lottery's current term with a sales-cutoff countdown and a draw countdown, and reports
 * term state to a host screen through uiHandler. A bind method attaches views and starts two
 * threads that, while termReady is true, post a tick each second to pollHandler, which is built
 * with this control and can use the static accessors at the end. requestCurrentTerm submits a term
 * request carrying termHandler. refreshState reads the static currentTerm and either fills the
 * views and sends result and open messages, or sends a stop-sale message. A bind method must run
 * first, since every host message goes through uiHandler.
 */
package com.garreno.android.ui.control;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garreno.android.data.bet.CurrentTermBean;
import com.garreno.android.ui.bet.BetCenterUI;
import com.garreno.android.ui.control.bet.CenterTermControl;
import com.toucai.main.R;

import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.CurrentTermXmlHandler;
import unnamed.Gd11x5CountdownHandler;
import unnamed.LotteryCodes;
import unnamed.RequestParams;
import unnamed.HttpRequestManager;
import unnamed.TermInfoHandler;

public class Gd11x5TermControl extends LinearLayout {
	private Handler uiHandler;	//外部传递的UI线程handler
	private View rootView;
	private String lotteryTitle;	//彩种名称
	private String lotteryType;
	private int cutoffSeconds;	//距离截止时间剩余的秒数
	private int openTime;	//距离开奖时间剩余的秒数
	/**
	 * Static, so every instance and handler sees the same term. bindLuckyTerm assigns it, and the
	 * other bind methods leave it as it is.
	 */
	public static CurrentTermBean currentTerm;
	//控件
	public TextView termView;	//无预售期的期次控件，亦可作为有预售期时的宽版控件
	public TextView endTimeView;	//无预售期的截止时间控件
	private TextView lastTermView;	//有预售期是的当前期次控件
	public CutoffThread cutoffThread;
	public OpenThread openThread;
	private boolean termReady = false;	//默认false，只有收到期次正常的信息才变成true
	private boolean resultPending = false;	//开奖结果是否空白
	private boolean timeUp = false;	//标记超时
	/**
	 * Code 1002 serves both as the per-second tick to pollHandler and as the open message to
	 * uiHandler. The host also receives 1003 for stop-sale and 1004 for draw results.
	 */
	private final int cutoffWhat = 1001;
	private final int openWhat = 1002;
	private String gameCode = "GD11X5";
	private Handler termHandler = new TermInfoHandler(this);
	/**
	 * Receives the ticks from both countdown threads.
	 */
	Handler pollHandler = new Gd11x5CountdownHandler(this);
	private HttpRequestManager netManager = new HttpRequestManager();
	private Context context;
	
	public Gd11x5TermControl(Context context,AttributeSet attrs) {
		super(context,attrs);
		this.context=context;
	}
	public Gd11x5TermControl(Context context) {
		super(context);
		this.context=context;
	}
	//可无预售期的单行期次控件
	public void bindBasicTerm(Context context, Handler uiHandler,String lotteryCode,String lotteryName) {
		this.context=context;
		//11选5需要传递父布局handler，单一线程，避免多个的共享
		this.uiHandler=uiHandler;
		
		this.lotteryTitle=lotteryName;
		this.lotteryType=lotteryCode;
		// The one-line layout has no endterm view, so lastTermView stays null and updateTermView
		// shows the full term text. The threads start here but post nothing until termReady
		// becomes true.
		rootView = LayoutInflater.from(context).inflate(R.layout.aicai_lottery_gd11x5_term, null);
		addView(rootView, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		// 期次信息初始化
		termView= (TextView) rootView.findViewById(R.id.nowterm);
		endTimeView= (TextView) rootView.findViewById(R.id.endtime);
		bindTimer();	//两倒计时线程(前台展示)
	}
	//可预售期的双行期次控件
	public void bindExtendedTerm(Context context, Handler uiHandler,String lotteryCode,String lotteryName) {
		this.context=context;
		//11选5需要传递父布局handler，单一线程，避免多个的共享
		this.uiHandler=uiHandler;
		
		this.lotteryTitle=lotteryName;
		this.lotteryType=lotteryCode;
		rootView = LayoutInflater.from(context).inflate(R.layout.aicai_lottery_gd11x5_term2, null);
		addView(rootView, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		// 期次信息初始化
		termView= (TextView) rootView.findViewById(R.id.nowterm);
		endTimeView= (TextView) rootView.findViewById(R.id.endtime);
		// lastTermView is set only here and in bindLuckyTerm. When it is non-null, updateTermView
		// uses the two-line format.
		lastTermView= (TextView) rootView.findViewById(R.id.endterm);
		
		bindTimer();	//两倒计时线程(前台展示)
	}

	//幸运赛车的专属RootView
	public void bindLuckyTerm(ViewGroup rootview,Context context, Handler uiHandler, String lotteryCode, String lotteryName,final CurrentTermBean cbbt,boolean isCusRootView) {

		this.context=context;
		//11选5需要传递父布局handler，单一线程，避免多个的共享
		this.uiHandler=uiHandler;
		
		this.lotteryTitle=lotteryName;
		this.lotteryType=lotteryCode;
		currentTerm=cbbt;
		// Uses the caller's own view tree instead of inflating one, and adds nothing to this
		// LinearLayout.
		rootView = rootview;

		termView= (TextView) rootView.findViewById(R.id.tv_cur_term);
		endTimeView = (TextView) rootView.findViewById(R.id.tv_end_time);
		lastTermView = (TextView) rootView.findViewById(R.id.tv_last_term);

		if (cbbt != null) {

			try {

				// Parsed in decimal. A missing or non-numeric value is logged and the previous
				// value is kept.
				cutoffSeconds = Integer.parseInt(cbbt.getDeadLine(), 10);
				Log.d("lkf", "bindLayoutLuckyCar  -->  cutOffTime:" + cutoffSeconds);
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			try {

				openTime = Integer.parseInt(cbbt.getOpenTime(), 10);
				Log.d("lkf", "bindLayoutLuckyCar  -->  openTime:" + openTime);
			}
			catch (Exception e) {
				e.printStackTrace();
			}

			// Fills the views from the given term at once, without waiting for refreshState.
			updateTermView();
		}
		
		// Countdown threads start only for a caller-supplied root with a successful response code;
		// otherwise this method starts none.
		if (isCusRootView && currentTerm != null && AppConfig.statusCode0000.equals(currentTerm.getRespCode())) {
			termReady = true;
			bindTimer();	//两倒计时线程(前台展示)
		}
	}

	//启动两个倒计时线程
	public void bindTimer() {
		// Each call starts two new threads, and only stopPolling ends them.
		cutoffThread = new CutoffThread();
		cutoffThread.start();
		openThread = new OpenThread();
		openThread.start();
	}
	//退出选单页，倒计时停止---隐式调用，异步操作，非线程安全
	public void stopPolling() {
		try {
			if (cutoffThread != null) {
				// The threads check running only between one-second sleeps and are not
				// interrupted, so each may post one more tick after this.
				cutoffThread.running = false;
				cutoffThread = null;
			}
			if (openThread != null) {
				openThread.running = false;
				openThread = null;
			}
		} catch (Exception e) {
		}
	}
	
	//开奖倒计时，前台展示
	class OpenThread extends Thread {
		public boolean running = true;
		@Override
		public void run() {			
			while (running) {
				if(true == termReady) {	//只有数据ok才开始countdown
					Message msg = new Message();
					msg.what = openWhat;
					// Only the tick is sent from this worker thread. Any countdown arithmetic is
					// left to pollHandler on its own thread.
					pollHandler.sendMessage(msg);
				}
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	};
	//截止倒数自减，前台展示
	class CutoffThread extends Thread {
		public boolean running = true;
		@Override
		public void run() {			
			while (running) {
				if(true == termReady) {	//只有数据ok才开始countdown
					Message msg = new Message();
					msg.what = cutoffWhat;
					pollHandler.sendMessage(msg);					
				}
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	};
	
	//请求当前期次
	public void requestCurrentTerm(String lotteryCode, String lotteryName) {
		timeUp = false;
		String currentTermURL = CurrentTermBean.getCurrentTermURL(lotteryCode, "0", lotteryName);
		RequestParams params = new RequestParams(context, currentTermURL,
				new CurrentTermXmlHandler(), termHandler, 18);
		// netManager submits the request together with termHandler and a CurrentTermXmlHandler.
		netManager.submit(params);
	}
	
	//根据值更新UI[正常/停售]	--关联后台数据
	//使用termReady控制所有开关
	public void refreshState() {
		if (currentTerm != null) {
			// The response code is compared with statusCode0000 ignoring case. Any other code,
			// like a null term, stops the countdown and sends 1003.
			if (currentTerm.getRespCode().equalsIgnoreCase(AppConfig.statusCode0000)) {
				termReady = true;
				updateTermView();
			} else {
				termReady = false;
				sendIdleMessage();
			}
		} else {
			termReady = false;
			//停售处理
			sendIdleMessage();
		}
	}
	
	//发送开奖消息(1002)
	private void sendOpenMessage() {
		Message msg = new Message();
		msg.what = openWhat;
		// uiHandler is set only by a bind method.
		uiHandler.sendMessage(msg);
	}
	
	//发送开奖结果至UI handler
	private void sendResultMessage() {
		// getResult must not be null. A non-empty result is sent as it is. With an empty one, the
		// previous issue's number and result take its place, and a single space is sent if that
		// result is null.
		String respCode = currentTerm.getResult();
		if (respCode.length()>0) {
			Message msg = new Message();
			msg.what = 1004;
			msg.obj = respCode;
			uiHandler.sendMessage(msg);

		} else {
			Message msg = new Message();
			msg.what = 1004;
			currentTerm.setLastIssueNo(currentTerm.getSecondissueno());
			msg.obj = (currentTerm.getLastresult()!=null?currentTerm.getLastresult():" ");

			uiHandler.sendMessage(msg);
		}
	}
	
	//构造停售消息(1003)
	private void sendIdleMessage() {
		Message msg = new Message();
		msg.what = 1003;
		uiHandler.sendMessage(msg);
	}
	
	//更新期次相关的View
	private void updateTermView() {
		//倒计时正常赋值
		try {
			// A deadline of zero or less means sales are closed: cutoffSeconds becomes 10, timeUp
			// is raised and the end-time text is left as it was. A parse failure skips the rest of
			// this block and keeps openTime unchanged.
			if (Integer.parseInt(currentTerm.getDeadLine()) <= 0) {
				cutoffSeconds = 10;
				timeUp = true;
			} else {
				cutoffSeconds = Math.abs(Integer.parseInt(currentTerm.getDeadLine()));
				// For example, 3725 seconds shows as 1:02:05.
				endTimeView.setText(formatCountdown(cutoffSeconds));
			}
			//获取开奖倒计时设置为预设值
			if(!AppUtils.isNonBlank(currentTerm.getResult())){
				openTime = 10;
			} else {
				openTime = 0;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		//开奖号码为空时标记待刷新
		if(openTime>0) {	//openTime==10
			resultPending = true;
		} else {
			resultPending = false;
		}
		String cdate = AppUtils.passThrough(currentTerm.getcut20PeriodicalNum());
		
		if (lastTermView != null) {	//区分单/双行期次View
			try {	//只显示期号的最后两位
				// Only the last two characters of the term number are used: a term ending in 37
				// under GD_11X5 leaves 84 - 37 = 47. A shorter or non-numeric term throws and is
				// caught below.
				String passday = cdate.substring(cdate.length() - 2);
				String leftDay = countRemainingTerms(Integer.parseInt(passday));

				if (currentTerm != null && LotteryCodes.LUCKY_CAR_RACE.equals(lotteryType)) {

					// Shows the current issue and result only when both are non-blank; otherwise
					// the previous issue and result are used.
					String lastIssue = currentTerm.getLastIssueNo();
					String lastNum = currentTerm.getResult();
					if (!AppUtils.isNonBlank(lastIssue) || !AppUtils.isNonBlank(lastNum)) {

						lastIssue = currentTerm.getSecondissueno();
						lastNum = currentTerm.getLastresult();
					}
					termView.setText("距" + passday + "期截止");
				    // substring(8) drops the first eight characters of the issue number.
				    lastTermView.setText(lastIssue.substring(8) + "期开奖");
				    // Each of the first three comma-separated numbers names a drawable through
				    // getIdentifier, and a name with no match gives id 0. Fewer than three numbers
				    // throws and is caught.
				    String[] lotteryNums = lastNum.split(",");

					ImageView kjFirstImageView = (ImageView) rootView.findViewById(R.id.iv_kj_first);
					int resFirstId = getResources().getIdentifier("aicai_lottery_kj_car_no_" + lotteryNums[0], "drawable", getContext().getPackageName());
					kjFirstImageView.setBackgroundResource(resFirstId);

					ImageView kjSecondImageView = (ImageView) rootView.findViewById(R.id.iv_kj_second);
					int resSecondId = getResources().getIdentifier("aicai_lottery_kj_car_no_" + lotteryNums[1], "drawable", getContext().getPackageName());
				    kjSecondImageView.setBackgroundResource(resSecondId);

					ImageView kjThirdImageView = (ImageView) rootView.findViewById(R.id.iv_kj_third);
					int resThirdId = getResources().getIdentifier("aicai_lottery_kj_car_no_" + lotteryNums[2], "drawable", getContext().getPackageName());
					kjThirdImageView.setBackgroundResource(resThirdId);

				}  else {
					termView.setText(passday + "期");
					lastTermView.setText("剩" + leftDay + "期");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			termView.setText(cdate);
		}
		
		//刷新上期中奖结果--开始全局传递
		CenterTermControl.periodicalNum = currentTerm.getPeriodicalNum();
		sendResultMessage();
		sendOpenMessage();
		// context must be a BetCenterUI, or this cast throws ClassCastException.
		if(context!=null) {
			((BetCenterUI)context).loadDisableConfig();
			((BetCenterUI)context).loadDisablePlay();
		}
		
		
	}
	//剩余期次数 
	public String countRemainingTerms(int passDays) {
		// Each lottery type has a fixed term total, and the passed count is subtracted from it. An
		// unrecognized type returns "0".
		int totalDays = 0;
		if (lotteryType.equals(LotteryCodes.GD_11X5))
			totalDays = 84 - passDays;
	
		else if(lotteryType.equals(LotteryCodes.YUN_DUO_JIN))
			totalDays = 78 - passDays;
		else if(lotteryType.equals(LotteryCodes.ELEVEN_PICK_FIVE)){//11选五 78 期
		  totalDays = 78 - passDays;
		}
		else if(lotteryType.equals(LotteryCodes.XIN_11X5)){//新疆11选5 85 期
			totalDays = 85 - passDays;
		}
		 else if(lotteryType.equals(LotteryCodes.ZJ_11X5)){//浙江11选5 81 期
			totalDays = 81 - passDays;
		} else if(lotteryType.equals(LotteryCodes.LN_11X5)){//辽宁11选5 83 期
			totalDays = 83 - passDays;
		}
		return String.valueOf(totalDays);
	}


	//秒数格式转换： xx:xx
	public String formatCountdown(int seconds) {
		// Hours appear only when there is at least one hour: 3725 gives 1:02:05 and 65 gives
		// 01:05. Minutes and seconds always have two digits.
		StringBuffer buffer = new StringBuffer();
		if (seconds / 3600 > 0) {
			buffer.append(String.valueOf(seconds / 3600));
			buffer.append(':');
		}
		if (seconds % 3600 / 60 < 10) {
			buffer.append('0');
		}
		buffer.append(String.valueOf(seconds % 3600 / 60));
		buffer.append(':');

		if (seconds % 60 < 10) {
			buffer.append('0');
		}
		buffer.append(seconds % 60);
		return buffer.toString();
		
	}


	// 供倒计时与期次 handler 读写的静态访问方法
	public static Context getContext2(Gd11x5TermControl control) {return control.context;}
	public static Handler getUiHandler(Gd11x5TermControl control) {return control.uiHandler;}
	public static String getLotteryTitle(Gd11x5TermControl control) {return control.lotteryTitle;}
	public static String getLotteryType(Gd11x5TermControl control) {return control.lotteryType;}
	public static int getCutoffSeconds(Gd11x5TermControl control) {return control.cutoffSeconds;}
	public static void setCutoffSeconds(Gd11x5TermControl control, int seconds) {control.cutoffSeconds = seconds;}
	public static int getOpenTime(Gd11x5TermControl control) {return control.openTime;}
	public static void setOpenTime(Gd11x5TermControl control, int seconds) {control.openTime = seconds;}
	public static boolean isTimeUp(Gd11x5TermControl control) {return control.timeUp;}
	public static void setTimeUp(Gd11x5TermControl control, boolean timeUp) {control.timeUp = timeUp;}
	public static boolean isResultPending(Gd11x5TermControl control) {return control.resultPending;}
	/**
	 * A handler calls this to turn the per-second ticks on or off.
	 */
	public static void setTermReady(Gd11x5TermControl control, boolean termReady) {control.termReady = termReady;}
}
