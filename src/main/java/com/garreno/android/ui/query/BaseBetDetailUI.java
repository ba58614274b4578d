/*
 * Base screen for a single order's detail. init reads the order fields from the UserBetting intent
 * list, lets the subclass build its views, then requests the plan info. Replies go to
 * requestListener, and checkResult routes a success to the subclass's fillData. Subclasses supply
 * initViews, fillData and setLoadingState, and can use the shared helpers for the title bar's
 * share button, pull-to-refresh (which reloads the same plan) and betting the same numbers again.
 * The game-category checks read gameId, so they depend on the intent having supplied it.
 */
package com.garreno.android.ui.query;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garreno.android.data.BootConfigBean;
import com.garreno.android.data.bet.BettingPlanInfoBean;
import com.garreno.android.ui.BaseUI;
import com.garreno.android.ui.bet.BetConfirmUI;
import com.garreno.android.ui.control.bet.CenterTitleControl;
import com.garreno.android.ui.user.LoginUI;
import com.toucai.main.R;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.BaseBetDetailCallback;
import unnamed.BaseResponseHandler;
import unnamed.BetContentView;
import unnamed.BetRecordParser;
import unnamed.BettingPlanInfoParser;
import unnamed.ExtendInfoParser;
import unnamed.LotteryCodes;
import unnamed.PullToRefreshHelper;
import unnamed.RequestParams;
import unnamed.ShareManager;

/**
 * 代购
 */

abstract public class BaseBetDetailUI extends BaseUI implements PullToRefreshHelper.RefreshListener {

	/**
	 * Parsed plan-info response, read by checkResult, addNoDetailView, isSpecialPlay and
	 * betreback_click.
	 */
	public BettingPlanInfoBean planInfo;
	public String planNo;
	public LayoutInflater inflater;
	public PullToRefreshHelper scrollController;
	public String orderStatus;
	public String orderNo;
	public String gameId;
	public String term;
	public boolean enabled = true;
	public BetContentView planAdapter;
	public String yuanSymbol = "¥";
	public String leftBracket = "[";
	public String rightBracket = "]";
	public String separator = "|";
	public String betNote = "注";
	// 自定义全尺寸布局，子view的width:FILL_PARENT,height:WRAP_CONTENT
	public android.widget.LinearLayout.LayoutParams fullWidthParams = new android.widget.LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 不显示标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	/** 初始化内容 */
	public void init() {
		// The order of steps matters: fields from the intent are set before initViews runs and
		// before the adapter is built with gameId. inflater is assigned only after initViews
		// returns.
		setup();
		// 读取Intent里传入的数据
		readIntentData();
		// 初始化View
		initViews();

		inflater = LayoutInflater.from(hostActivity);
		// 初始化适配器
		planAdapter = new BetContentView(this, inflater, gameId);

		// 获取数据
		loadPlanInfo();
	}

	/**
	 * 读取Intent传入数据
	 */
	private void readIntentData() {
		// Index 3 is skipped. Index 4 becomes gameId, and index 5 is stored in term, which is sent
		// as the third URL argument; AllQueryUI puts the game id and the order id at those
		// positions. A list of four or fewer entries leaves gameId and term unset.
		ArrayList<String> dataList = getIntent().getStringArrayListExtra("UserBetting");
		if (dataList != null) {
			orderStatus = dataList.get(0);
			planNo = dataList.get(1);
			orderNo = dataList.get(2);

			if (dataList.size() > 4) {
				gameId = dataList.get(4);
			}

			if (dataList.size() > 5) {
				term = dataList.get(5);
			}
		}
	}

	/**
	 * 通过网络连接方式获取代购详情
	 */
	public void loadPlanInfo() {
		// 设置加载提示样式
		setLoadingState(View.VISIBLE);

		// Request id 1 marks the plan-info request, as opposed to id 2 used by loadExtendSettings;
		// both requests share requestListener.
		String planInfoURL = BettingPlanInfoBean.getBettingPlanInfonewURL(planNo, orderNo, term);
		BettingPlanInfoParser qp = new BettingPlanInfoParser();
		RequestParams rp = new RequestParams(this, planInfoURL, qp, requestListener, 1);
		netClient.submit(rp);
	}

	/**
	 * 设置loadView状态
	 */
	abstract public void setLoadingState(int visibility);

	/**
	 * 加载详情扩展配置信息
	 */
	public void loadExtendSettings() {
		String url = BootConfigBean.getExtendSetUrl("28");
		ExtendInfoParser extendInfoParser = new ExtendInfoParser();
		RequestParams params = new RequestParams(this, url, extendInfoParser, requestListener, 2);
		netClient.submit(params);
	}

	/** 填充View */
	abstract protected void fillData();

	/**
	 * 消息接收器
	 */
	public void onMessage(String message) {

	}

	/**
	 * 填充数字
	 */
	public void addNoDetailView(LinearLayout bettingNumbersLayout) {
		View detailLayout = inflater.inflate(R.layout.aicai_lottery_betcon_item, null);
		LinearLayout numLayout = (LinearLayout) detailLayout.findViewById(R.id.numView);

		View nodetailLayout = inflater.inflate(R.layout.aicai_lottery_betcon_item6, null);
		// Shows a single text item holding the trimmed itemNo, or a fallback message when itemNo
		// is blank.
		if (AppUtils.isNonBlank(planInfo.noDetail.itemNo)) {
			((TextView) nodetailLayout.findViewById(R.id.txt1)).setText(planInfo.noDetail.itemNo.trim());
		} else {
			((TextView) nodetailLayout.findViewById(R.id.txt1)).setText("请到web上查看方案内容");
		}

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		numLayout.addView(nodetailLayout, lp);

		bettingNumbersLayout.addView(detailLayout, lp);
	}

	/** 初始化View */
	abstract protected void initViews();

	/**
	 * Exact matches on gameId; gameId has to be set, since equals is called on it.
	 */
	public boolean isDgGame() {
		return gameId.equals(LotteryCodes.BEIJING_SINGLE) || 
				gameId.equals(LotteryCodes.BJ_RANG_QIU_SPF) || 
				gameId.equals(LotteryCodes.LOTTERY_CODE_02) || 
				gameId.equals(LotteryCodes.BJ_SHANG_XIA_DAN_SHUANG) || 
				gameId.equals(LotteryCodes.BJ_ZONG_JIN) || 
				gameId.equals(LotteryCodes.BJ_QUAN_CHANG_BI_FEN) || 
				gameId.equals(LotteryCodes.SHENG_FU_GUO_GUAN);
	}

	/**
	 * Unlike the other checks, this one uses contains, so any gameId that holds either code
	 * counts.
	 */
	public boolean isJjcGame() {
		return gameId.contains(LotteryCodes.JING_CAI_ZU_QIU) || 
				gameId.contains(LotteryCodes.JC_ER_XUAN_YI);
	}

	public boolean isSzcGame() {
		return gameId.equals(LotteryCodes.LAN_CAI) || 
				gameId.equals(LotteryCodes.LAN_CAI_DA_XIAO_FEN) || 
				gameId.equals(LotteryCodes.LAN_CAI_RANG_FEN) || 
				gameId.equals(LotteryCodes.LAN_CAI_SHENG_FU) || 
				gameId.equals(LotteryCodes.LOTTERY_CODE_03) || 
				gameId.equals(LotteryCodes.LAN_CAI_HUN_TOU);
	}

	/** 标题设置 */
	public void setupTitleBar(CenterTitleControl bc, final LinearLayout container, final ProgressBar progressBar) {
		bc.addTitleNoRight("代购详情", hostActivity);
		// The share button appears only when the order status is not "出票未成功". A click passes the
		// container, plan number, plan info and progress bar to ShareManager as share type 3.
		if (!"出票未成功".equals(orderStatus)) {
			bc.rightButton.setBackgroundResource(R.drawable.aicai_lottery_share);
			bc.rightButton.setVisibility(View.VISIBLE);
			bc.rightButton.setText("分享");
			bc.rightButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("context", BaseBetDetailUI.this);
					map.put("baiDuCountName", "代购分享");
					map.put("baiduCountKey", "WXFX001");
					map.put("view", container);
					map.put("planNo", BaseBetDetailUI.this.planNo);
					map.put("infoBean", BaseBetDetailUI.this.planInfo);
					map.put("isDgDetail", true);
					map.put("progressBar", progressBar);
					ShareManager.share(3, map);
				}
			});
		}
	}

	/** 初始化下拉刷新 */
	public void setupPullToRefresh(LinearLayout layout, ScrollView scrollView) {
		scrollController = new PullToRefreshHelper(layout, scrollView);
		scrollController.attach(this);
	}

	/**
	 * 检验查询结果
	 */
	public void checkResult() {
		// A null planInfo does nothing. Success fills the views, 1111 opens LoginUI, and any other
		// code shows the server message.
		if (planInfo != null) {
			String statusCode = planInfo.getRespCode();
			if (AppConfig.statusCode0000.equals(statusCode)) {
				fillData();
			} else if (AppConfig.statusCode1111.equals(statusCode)) {
				AppUtils.startActivityWithExtra(this, "1", "lotterytype", LoginUI.class);
			} else {
				AppUtils.showToast(hostActivity, planInfo.getRespMesg());
			}
		}
	}

	/** 按原方案再次投注 */
	public void betreback_click(View view) {
		if (planInfo != null) {
			String gameid = planInfo.getGameid();
			// Only these four games try to bet the same numbers again. Their content items are
			// parsed, and when BetRecordParser.resultRows ends up empty, the game's own page opens
			// instead of BetConfirmUI. Other games, or an empty content list, always go to the
			// game page.
			if (LotteryCodes.DOUBLE_COLOR_BALL.equals(gameid) || 
					LotteryCodes.DA_LE_TOU.equals(gameid) ||
					LotteryCodes.QI_LE_CAI.equals(gameid) ||
					LotteryCodes.QI_XING_CAI.equals(gameid)) {
				if (!planInfo.contentList.isEmpty()) {
					// 解析投注号码
					BetRecordParser betParser = new BetRecordParser();
					ArrayList<String[]> dataList = new ArrayList<String[]>();
					for (BettingPlanInfoBean.ContentItem contentItem : planInfo.contentList) {
						String[] data = { contentItem.itemNo, contentItem.itemName };
						dataList.add(data);
					}
					betParser.parseRecords(gameid, dataList);
					// 无法解析
					if (BetRecordParser.resultRows.size() == 0) {
						AppUtils.navigateToLottery(hostActivity, gameid);
					}
					// 跳转到投注页面
					else {
						AppUtils.startActivityWithExtra(hostActivity, gameid, "lotId", BetConfirmUI.class);
					}
				} else {
					AppUtils.navigateToLottery(hostActivity, gameid);
				}
			} else {
				AppUtils.navigateToLottery(hostActivity, gameid);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each return to the screen lets ShareManager show its reward dialog; activity results are
		// forwarded to it as well.
		ShareManager.showShareRewardDialog(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		ShareManager.onActivityResult(requestCode, resultCode, data);
	}

	public boolean isSpecialPlay() {
		// Play type "401" or any isDgGame code counts as special; gameId has to be set.
		return "401".equals(planInfo.getPlayTypeId()) || isDgGame() || gameId.equals(LotteryCodes.SHENG_FU_GUO_GUAN);
	}

	public boolean isStarNumber(String itemNo) {
		boolean isStarNumber = false;
		// True only for a non-blank itemNo that contains an asterisk.
		if (AppUtils.isNonBlank(itemNo) && itemNo.contains("*")) {
			// 星号号码
			isStarNumber = true;
		}
		return isStarNumber;
	}

	/** 刷新方案详情界面 */
	@Override
	public void onRefresh() {
		// A pull sends the same plan-info request again, using the planNo, orderNo and term read
		// from the intent.
		loadPlanInfo();
	}

	/**
	 * 网络访问请求监听器
	 */
	public BaseResponseHandler requestListener = new BaseBetDetailCallback(this, this);
}
