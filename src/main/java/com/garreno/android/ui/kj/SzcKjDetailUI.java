/*
 * Shows one draw's details: term, open time, sales, prize pool, drawn numbers and a bonus table.
 * onCreate finds the views, reads the lottery and term extras that SzcCurKjUI rows pass in, sets
 * the title and calls loadLottery, which submits a LotteryInfoHandler request whose result goes to
 * the SzcKjDetailCallback handler. fillViews reads lotteryInfo, so it must run only after
 * setLotteryInfo has stored a non-null bean. It draws number balls per lottery code in the same
 * slot patterns as the list screen and then builds the bonus list.
 */
package com.garreno.android.ui.kj;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.garreno.android.data.kj.LotteryInfoBean;
import com.garreno.android.ui.BaseUI;
import com.garreno.android.ui.control.bet.CenterTitleControl;
import com.toucai.main.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;
import java.util.regex.Pattern;

import unnamed.AppState;
import unnamed.AppUtils;
import unnamed.LotteryCodes;
import unnamed.LotteryInfoHandler;
import unnamed.RequestParams;
import unnamed.SzcKjDetailCallback;

/**
 * 开奖详情界面
 * 
 */
public class SzcKjDetailUI extends BaseUI{
	private String gameName;// 开奖彩种
	/**
	 * Term from TERM_EXTRA; together with gameName it builds the detail URL.
	 */
	private String subType;// 开奖期号
	private TextView issueNoView;// 显示期号
	private TextView openTimeView;// 显示开奖时间
	private TextView salesView;// 销售总额
	private TextView prizePoolView;// 奖池
	private LinearLayout numberLayout;// 开奖数字

	private ListView bonusListView;// 奖金列表

	private LayoutInflater inflater;// xml的inflater
	private ProgressDialog progressDialog;// 数据拉取对话框
	private LotteryInfoBean lotteryInfo;// 开奖信息
	/**
	 * Built with this activity for both arguments; loadLottery hands it to each request as the
	 * result target.
	 */
	private Handler handler = new SzcKjDetailCallback(this, this);// 处理网络数据请求结果
	
	/**
	 * These static accessors expose private state of a given instance to other classes; each
	 * setter returns the value it stored.
	 */
	public static ProgressDialog getProgressDialog(SzcKjDetailUI context) {
		return context.progressDialog;
	}
	public static ProgressDialog setProgressDialog(SzcKjDetailUI context,
			ProgressDialog progressDialog) {
		context.progressDialog = progressDialog;
		return progressDialog;
	}
	public static LotteryInfoBean setLotteryInfo(SzcKjDetailUI context,
			LotteryInfoBean lotteryInfo) {
		context.lotteryInfo = lotteryInfo;
		return lotteryInfo;
	}
	public static LotteryInfoBean getLotteryInfo(SzcKjDetailUI context) {
		return context.lotteryInfo;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or Android rejects the window feature request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.aicai_lottery_kj_szc_detail);
		setup();
		// initViews must run before fillViews, which writes into every view it looks up.
		initViews();
		// Read before the title and request, which use gameName and subType.
		loadIntentExtras();
		CenterTitleControl titleDetail = (CenterTitleControl) findViewById(R.id.title_kj_detail);
		titleDetail.addCurrentDrawTitle(gameName, 2, this);
		loadLottery();
		// Registers this activity in the shared AppState.activities collection.
		AppState.activities.add(this);//记录活动
	}

	/**
	 * 找到视图上的控件
	 */
	public void initViews() {
		inflater = LayoutInflater.from(this);
		issueNoView = (TextView) findViewById(R.id.tvKJTerm);
		numberLayout = (LinearLayout) findViewById(R.id.linearKJNum);
		openTimeView = (TextView) findViewById(R.id.tvKJDate);
		salesView = (TextView) findViewById(R.id.tvSalesTotal);
		prizePoolView = (TextView) findViewById(R.id.tvPrizePool);
		bonusListView=(ListView)findViewById(R.id.lvSZCKJDetail);
	}

	/**
	 * 取得附加信息
	 */
	private void loadIntentExtras(){
		Intent intent = getIntent();
		gameName = intent.getStringExtra(KJListUI.LOTTERY_EXTRA);
		subType = intent.getStringExtra(KJListUI.TERM_EXTRA);
	}

	/**
	 * 取得开奖信息
	 */
	public void loadLottery() {
		String requestURL = LotteryInfoBean.getLotteryInfo(gameName, subType);
		LotteryInfoHandler parser = new LotteryInfoHandler();
		// Bundles the URL with a LotteryInfoHandler parser, the handler and the constant 8 into
		// one request.
		RequestParams params = new RequestParams(this, requestURL, parser,
				handler, 8);
		netClient.submit(params);
		// Opens a dialog only while the field is null, so a repeat call while one is held does not
		// stack a second.
		if (progressDialog == null) {
			progressDialog = ProgressDialog.show(this, "", getString(R.string.aicai_lottery_connection),
					true, true);
		}
	}

	/**
	 * 填充开奖信息到页面
	 */
	public void fillViews() {
		// Every getter below dereferences lotteryInfo, so it must be set before this runs.
		issueNoView.setText(AppUtils.stripCenturyPrefix(lotteryInfo.getIssueNo()));
		openTimeView.setText(lotteryInfo.getOpenTime());
		// Sales and pool go through formatAmount, so missing, "-1", "0.00" or empty values show as
		// 未知.
		salesView.setText(formatAmount(lotteryInfo.getBetMoney()));
		prizePoolView.setText(formatAmount(lotteryInfo.getPrizePool()));
		Pattern pattern = Pattern.compile("[,|]+");
		// Splits on runs of commas and pipes, e.g. "01,02|03" gives ["01","02","03"]; separator
		// slots read numbers[i - 1].
		String[] numbers = pattern.split(lotteryInfo.getResult());
		// Falls back to empty so trim() below never hits null; unlike the list screen, these
		// matches ignore case and surrounding spaces.
		String lotteryID ="";
		if(lotteryInfo.getGameId()!=null){
			lotteryID=lotteryInfo.getGameId();
		}
		String luckBlueBallStr=lotteryInfo.getLuckBlueBall();// 幸运篮球
		if (lotteryID.trim().equalsIgnoreCase(LotteryCodes.DOUBLE_COLOR_BALL)) {
			// For example, result "01,02,03,04,05,06|07" with lucky number "08" renders 01 to 06,
			// |, 07, then the 幸运 label and 08.
			for (int i = 0; i < 9; i++) {
				LinearLayout layout=(LinearLayout)inflater.inflate(
						R.layout.aicai_lottery_kj_cur_ball, null);
				if (i==6) {
					((TextView) layout.findViewById(R.id.tvCurKJBall))
							.setText("|");
					((TextView) layout.findViewById(R.id.tvCurKJBall))
							.setTextColor(getResources().getColor(
									R.color.aicai_lottery_TextColorGray));
				}else if(i==7){
					((TextView) layout.findViewById(R.id.tvCurKJBall))
					.setText(numbers[i-1]);
			((TextView) layout.findViewById(R.id.tvCurKJBall))
					.setTextColor(getResources().getColor(
							R.color.aicai_lottery_TextColorBlue));
				}else if (i == 8) {// 幸运号
					if (AppUtils.isNonBlank(luckBlueBallStr)) {
						((TextView) layout.findViewById(R.id.tvCurKJBall))
								.setText(luckBlueBallStr);
						((TextView) layout.findViewById(R.id.tvCurKJBall))
								.setTextColor(getResources().getColor(
										R.color.aicai_lottery_TextColorBlue));
					}
				}
				else{
					((TextView) layout.findViewById(R.id.tvCurKJBall))
							.setText(numbers[i]);
				}
				// The label goes in before slot 8's ball so it prefixes the lucky number, and it
				// appears only when the number itself is shown.
				if (i == 8 && AppUtils.isNonBlank(luckBlueBallStr)) {
					TextView tv = new TextView(SzcKjDetailUI.this);
					tv.setText(" 幸运");
					tv.setTextColor(Color.BLACK);
					numberLayout.addView(tv);
				}

				numberLayout.addView(layout);
			}
		}else if(lotteryID.trim().equalsIgnoreCase(LotteryCodes.FC_3D)){
			for (int i = 0; i < 3; i++) {
				LinearLayout layout=(LinearLayout)inflater.inflate(
						R.layout.aicai_lottery_kj_cur_ball, null);
					((TextView) layout.findViewById(R.id.tvCurKJBall))
							.setText(numbers[i]);
				numberLayout.addView(layout);
			}
		}else if(lotteryID.trim().equalsIgnoreCase(LotteryCodes.DA_LE_TOU)){
			for (int i = 0; i < 8; i++) {
				LinearLayout layout=(LinearLayout)inflater.inflate(
						R.layout.aicai_lottery_kj_cur_ball, null);
				if (i==5) {
					((TextView) layout.findViewById(R.id.tvCurKJBall))
							.setText("|");
					((TextView) layout.findViewById(R.id.tvCurKJBall))
							.setTextColor(getResources().getColor(
									R.color.aicai_lottery_TextColorGray));
				} else if(i==6 || i==7) {
					((TextView) layout.findViewById(R.id.tvCurKJBall))
							.setText(numbers[i-1]);
					((TextView) layout.findViewById(R.id.tvCurKJBall))
							.setTextColor(getResources().getColor(
									R.color.aicai_lottery_TextColorBlue));
				}else{
					((TextView) layout.findViewById(R.id.tvCurKJBall))
							.setText(numbers[i]);
				}
				numberLayout.addView(layout);
			}
		}else if(lotteryID.trim().equalsIgnoreCase(LotteryCodes.PAI_LIE_3)){
			for (int i = 0; i < 3; i++) {
				LinearLayout layout=(LinearLayout)inflater.inflate(
						R.layout.aicai_lottery_kj_cur_ball, null);
					((TextView) layout.findViewById(R.id.tvCurKJBall))
							.setText(numbers[i]);
				numberLayout.addView(layout);
			}
		}else if(lotteryID.trim().equalsIgnoreCase(LotteryCodes.PAI_LIE_5)){
			for (int i = 0; i < 5; i++) {
				LinearLayout layout=(LinearLayout)inflater.inflate(
						R.layout.aicai_lottery_kj_cur_ball, null);
					((TextView) layout.findViewById(R.id.tvCurKJBall))
							.setText(numbers[i]);
				numberLayout.addView(layout);
			}
		}else if (lotteryID.trim().equalsIgnoreCase(LotteryCodes.SHENG_FU_CAI)) {
			// SHENG_FU_CAI uses its own ball layout and text id, and needs 14 entries in numbers.
			for (int i = 0; i < 14; i++) {
				LinearLayout layout = (LinearLayout) inflater.inflate(
						R.layout.aicai_lottery_kj_cur14_ball, null);
				((TextView) layout.findViewById(R.id.tvCur14KJBall))
						.setText(numbers[i]);
				numberLayout.addView(layout);
			}
		} else if (lotteryID.trim().equalsIgnoreCase(LotteryCodes.QI_XING_CAI)) {
			for (int i = 0; i < 7; i++) {
				LinearLayout layout = (LinearLayout) inflater.inflate(
						R.layout.aicai_lottery_kj_cur_ball, null);
				((TextView) layout.findViewById(R.id.tvCurKJBall))
						.setText(numbers[i]);
				numberLayout.addView(layout);
			}
		} else if(lotteryID.trim().equalsIgnoreCase(LotteryCodes.QI_LE_CAI)){
			for (int i = 0; i < 9; i++) {
				LinearLayout layout = (LinearLayout) inflater.inflate(
						R.layout.aicai_lottery_kj_cur_ball, null);
				if (i==7) {
					((TextView) layout.findViewById(R.id.tvCurKJBall))
							.setText("|");
					((TextView) layout.findViewById(R.id.tvCurKJBall))
							.setTextColor(getResources().getColor(
									R.color.aicai_lottery_TextColorGray));
						}
					else if(i==8){
						((TextView) layout.findViewById(R.id.tvCurKJBall))
						.setText(numbers[i-1]);
					((TextView) layout.findViewById(R.id.tvCurKJBall))
					.setTextColor(getResources().getColor(
							R.color.aicai_lottery_TextColorBlue));
					}
				else{
					((TextView) layout.findViewById(R.id.tvCurKJBall))
							.setText(numbers[i]);
				}
				numberLayout.addView(layout);
			}
		}
		// Runs after the numbers whether or not any code branch matched.
		fillBonusList();
	}

	// 填充奖金列表
	/**
	 * listview 填充部分
	 */
	@SuppressWarnings("unchecked")
	private void fillBonusList() {
		SimpleAdapter adapter = null;
		ArrayList list=new ArrayList();
		// getBonusLevel() must return a non-null vector, since size() is called on it directly.
		Vector<LotteryInfoBean.BonusLevel> bonusVector=lotteryInfo.getBonusLevel();
		int size = bonusVector.size();
		for (int x = 0; x < size; x++) {
			LotteryInfoBean.BonusLevel bonusLevel=bonusVector.elementAt(x);
			HashMap<String, Object> map=new HashMap<String, Object>();
			// Levels whose getWinCount() is null, the text "null" in any case, or empty are left
			// out of the table.
			if (bonusLevel.getWinCount()!=null && !bonusLevel.getWinCount().equalsIgnoreCase("null") && bonusLevel.getWinCount().length() != 0) {
				// The name, jinge and zhushu keys map in order onto JiangXiang, JiangJin and
				// ZhuShu in the adapter below; jinge gets 元 appended and zhushu gets 注.
				map.put("name", bonusLevel.getWinCount());
				map.put("jinge", bonusLevel.getPrize2()+"元");
				map.put("zhushu", bonusLevel.getLevel()+"注");
				list.add(map);
			}
		}
		adapter=new SimpleAdapter(this, list, R.layout.aicai_lottery_kj_szcdetail_item, new String[]{"name",
				"jinge", "zhushu"}, new int[]{R.id.JiangXiang,
				R.id.JiangJin, R.id.ZhuShu});
		bonusListView.setAdapter(adapter);
	}

	/**
	 * Null is checked first so the string tests never dereference it; "-1", "0.00" (ignoring case)
	 * and empty also become 未知, while anything else, including "0", is returned unchanged.
	 */
	public String formatAmount(String amount){
		if(amount==null||amount.equalsIgnoreCase("-1")||amount.equalsIgnoreCase("0.00")||amount.length()==0){
			return "未知";
		}else{
			return amount;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity and then calls cleanup; returning true stops the default back
		// handling from also running.
		if (keyCode == KeyEvent.KEYCODE_BACK) {			
			finish();
			cleanup();
			return true;
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}

}
