/*
 * Shows the detail screen for one betting plan: onCreate binds the views, reads the plan
 * identifiers from the "UserBetting" intent extra, sets up the title bar and then submits the
 * plan-detail request. Every network request here uses the shared listener, told apart by request
 * ids 1 (plan detail), 2 (follow detail) and 3 (cancel). onPlanDetailResult and
 * onFollowDetailResult read bettingPlan and bugTgItemInfo, so those fields must already hold the
 * parsed responses when the methods run. fillDetail assigns gameId before anything else, and the
 * game-type predicates, updateLayoutByGame and the fill*Content methods all read that field. For
 * orders whose buyType is not "0", the follow detail is requested as well and fills the progress,
 * commission and badge section and sets the cancel and continue buttons.
 */
package com.garreno.android.ui.query;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.bet.BettingPlanInfoBean;
import com.garreno.android.data.bugtg.BugTgItemInfoBean;
import com.garreno.android.tool.Common;
import com.garreno.android.ui.BaseUI;
import com.garreno.android.ui.bet.BetConfirmUI;
import com.garreno.android.ui.control.CustomDialog;
import com.garreno.android.ui.control.bet.CenterTitleControl;
import com.garreno.android.ui.hm.HMDetailUI;
import com.garreno.android.ui.hm.HMListUI;
import com.garreno.android.ui.user.LoginUI;
import com.toucai.main.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.BaseBeanParser;
import unnamed.BaseResponseHandler;
import unnamed.BetContentView;
import unnamed.BetDetailCallback;
import unnamed.BetRecordParser;
import unnamed.BettingPlanInfoParser;
import unnamed.BugTgItemHandler;
import unnamed.LotteryCodes;
import unnamed.RequestParams;
import unnamed.ShareManager;

/**
 * 投注详情
 */
public class BetDetailUI extends BaseUI {
	
	/**
	 * Built again in fillDetail for the current gameId. It tokenizes and draws bet numbers, match
	 * rows and the two-column table. fillNumberContent resets its groupIndex after each item.
	 */
	public BetContentView betItemRenderer;

	/**
	 * Entry 0 of the intent list. The value "出票未成功" suppresses the share button in initTitleBar.
	 */
	private String ticketStatus;// 出票状态
	/**
	 * buyType "0" means a 代购 (DG) order and "1" leads to the 合买 list in betreback_click. planType
	 * "4" lowers the cancel threshold to 50 and sends type=1 on cancel.
	 */
	private String buyType, orderNo, planNo, groupNo, planType;// 订单类型-orderNo-PlanNo
	/**
	 * Entry 6 of the intent list, sent as forderNo by cancelOrder.
	 */
	private String followOrderNo;

	/**
	 * Set by addIconView once at least one badge is added. addStatusIcons then removes the
	 * placeholder recordText instead of showing it.
	 */
	private boolean hasBetView = false;

	// DG
	private TextView typeText, termText, afterTaxText, timeText, ticketInfoText,
			recordText;
	private TextView orderAmountText, joinedPersonText, prizeAmountText,
			perShareText, winAmountText;
	private TextView playTypeText, playNoText, multipleText, originatorText,
			amountText, winStatusText, openNoText, luckyBlueText;
	// HM
	private TextView reservePartText, commissionText;
	private TextView progressText;
	// HT
	private TextView originalBuyText;
	private TextView prizeText, beforeTaxText;

	/**
	 * Set from the whole part of the follow-detail process percentage in fillFollowDetail.
	 */
	private ProgressBar goalProgressBar; // 合计进度
	/**
	 * Made visible when the plan-detail request starts. It is handed to the share call through
	 * getLayoutProgressBar.
	 */
	private ProgressBar layoutProgressBar;
	private LinearLayout openCodeLayout, ticketDetailLayout, recordLayout,
			contentLayout, htContentLayout, shareLayout;
	private LinearLayout globalLayout, hemaiLayout,
			hemaiPrizeLayout, hmUserLayout;
	private Button continueButton, cancelButton, hmUserButton;

	/**
	 * Parsed plan detail. This class only reads it, and it must be set before onPlanDetailResult
	 * runs, because every fill method dereferences it.
	 */
	public BettingPlanInfoBean bettingPlan;
	/**
	 * Parsed follow (合买) detail. It stays null until that response is stored, so the member button
	 * and fillMatchContent check it before use.
	 */
	public BugTgItemInfoBean bugTgItemInfo;

	/**
	 * Full width and wrap-content height, shared by every row that is added to contentLayout.
	 */
	public LinearLayout.LayoutParams itemLayoutParams;
	public LayoutInflater inflater;
	
	public ArrayList<HashMap<String, Object>> itemMaps = new ArrayList<HashMap<String, Object>>();

	/**
	 * Text pieces for the number rows. For example, value "单式" and amount "2" produce "[单式2]", and
	 * remark "3" produces "[3注]".
	 */
	public String currencySymbol = "¥";
	public String leftBracket = "[";
	public String rightBracket = "]";
	public String separator = "|";
	public String betCountSuffix = "注";

	/**
	 * Holds the latest match popup so its confirm button can dismiss it. It is replaced on every
	 * tap.
	 */
	private CustomDialog dialog;

	/**
	 * Set only in fillDetail. Every type predicate calls equals on it, so they must not run before
	 * that.
	 */
	private String gameId; // 彩种

	private ScrollView scrollView; // 全局scroll

	/**
	 * True only when the play type is "单关" and the game is one of four JC codes. It hides SP
	 * values in the popup and picks the reduced ticket-detail layout.
	 */
	boolean singleMatch = false;

	// 回调
	public BaseResponseHandler listener = new BetDetailCallback(this, this);

	/**
	 * Static accessor so that code holding only the activity can reach the loading spinner.
	 */
	public static ProgressBar getLayoutProgressBar(BetDetailUI ui) {
		return ui.layoutProgressBar;
	}

	/**
	 * The order of steps matters. setup comes before the view lookups, the views must exist before
	 * readIntentExtras builds the title bar, and the intent fields must be read before
	 * loadPlanDetail builds its URL from planNo, orderNo and groupNo.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.aicai_lottery_newuserbettingdetail);
		setup();
		initViews();
		readIntentExtras();
		loadPlanDetail();
	}

	/**
	 * Looks up every view once. Later methods assume these references are non-null.
	 */
	private void initViews() {
		inflater = LayoutInflater.from(hostActivity);
		itemLayoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		// DG
		typeText = (TextView) findViewById(R.id.userbet_dg_detail_cz);
		luckyBlueText = (TextView) findViewById(R.id.luckBlue);
		termText = (TextView) findViewById(R.id.userbet_dg_detail_czqh);
		prizeText = (TextView) findViewById(R.id.userbet_dg_detail_sfzj);
		afterTaxText = (TextView) findViewById(R.id.userbet_dg_detail_shjj);
		prizeAmountText = (TextView) findViewById(R.id.userbet_hm_detail_tichengjine);
		timeText = (TextView) findViewById(R.id.userbet_dg_detail_time);

		// HM
		reservePartText = (TextView) findViewById(R.id.userbet_hm_detail_baodi);
		commissionText = (TextView) findViewById(R.id.userbet_hm_detail_ticheng);
		originalBuyText = (TextView) findViewById(R.id.userbet_hm_detail_fqrrengou);
		joinedPersonText = (TextView) findViewById(R.id.userbet_hm_detail_hyyonghu);
		progressText = (TextView) findViewById(R.id.userbet_hm_detail_jindu);
		orderAmountText = (TextView) findViewById(R.id.userbet_hm_detail_cyrengou);
		perShareText = (TextView) findViewById(R.id.userbet_hm_detail_meifenje);
		winAmountText = (TextView) findViewById(R.id.userbet_hm_detail_myjiangjin);

		// HT
		beforeTaxText = (TextView) findViewById(R.id.userbet_dg_detail_beforeTax);

		winStatusText = (TextView) findViewById(R.id.userbet_dg_detail_gmzt);
		playTypeText = (TextView) findViewById(R.id.userbet_dg_detail_ggfs);
		goalProgressBar = (ProgressBar) findViewById(R.id.progressBarTen);
		playNoText = (TextView) findViewById(R.id.userbet_dg_detail_fahm);
		openNoText = (TextView) findViewById(R.id.new_userbet_dg_detail_kjhm);
		multipleText = (TextView) findViewById(R.id.userbet_dg_detail_beishu);
		originatorText = (TextView) findViewById(R.id.userbet_dg_detail_fqr);
		amountText = (TextView) findViewById(R.id.userbet_dg_detail_faze);
		ticketInfoText = (TextView) findViewById(R.id.chupiaoInfo);
		hemaiLayout = (LinearLayout) findViewById(R.id.hemailayout);
		hemaiPrizeLayout = (LinearLayout) findViewById(R.id.hemaimyjianglayout);

		ticketDetailLayout = (LinearLayout) findViewById(R.id.chupiaomingxilayout);
		contentLayout = (LinearLayout) findViewById(R.id.userbet_dg_detail_conlayout);
		htContentLayout = (LinearLayout) findViewById(R.id.userbet_dg_detail_ht_conlayout);
		openCodeLayout = (LinearLayout) findViewById(R.id.kjcodelayout);
		hmUserLayout = (LinearLayout) findViewById(R.id.viewHmUser);
		layoutProgressBar = (ProgressBar) findViewById(R.id.progressBarLayout);
		continueButton = (Button) findViewById(R.id.btnJxgd);
		cancelButton = (Button) findViewById(R.id.btnCd);
		hmUserButton = (Button) findViewById(R.id.btnHmUser);
		shareLayout = (LinearLayout) findViewById(R.id.gcLayout);
		recordLayout = (LinearLayout) findViewById(R.id.linearRecord);
		recordText = (TextView) findViewById(R.id.tvRecord);
		globalLayout = (LinearLayout) findViewById(R.id.globleLayout);
		// Looked up inside globalLayout rather than through the activity.
		scrollView = (ScrollView) globalLayout.findViewById(R.id.scrollView);
	}

	/**
	 * Fills the common plan section from bettingPlan and then picks the content renderer by game
	 * type. gameId and singleMatch are assigned first because updateLayoutByGame and the
	 * predicates it calls depend on them. Buttons get listeners here, but they are only made
	 * visible in fillFollowDetail.
	 */
	private void fillDetail() {

		gameId = bettingPlan.getGameid();
		if ("单关".equals(bettingPlan.getPlayType())
				&& (LotteryCodes.JC_BAN_QUAN_CHANG.equals(gameId)
						|| LotteryCodes.JC_ZONG_JIN.equals(gameId)
						|| LotteryCodes.JC_SHENG_PING_FU.equals(gameId) || LotteryCodes.JC_RANG_QIU_SPF
						.equals(gameId))) {
			singleMatch = true;
		}
		// Must be created after gameId is known, because the renderer is built for that game.
		betItemRenderer = new BetContentView(this,inflater,gameId);

		updateLayoutByGame(gameId);

		String originator = bettingPlan.getOriginator();

		if (isDgOrder()) {
			typeText.setText(bettingPlan.getType()); // 彩种
		}

		// The lucky blue ball is shown only for the double-color-ball game with a non-blank value.
		// INVISIBLE keeps the row's space in the layout.
		if (LotteryCodes.DOUBLE_COLOR_BALL.equals(gameId)
				&& AppUtils.isNonBlank(bettingPlan.luckball))
			luckyBlueText.setText("幸运蓝球：" + bettingPlan.luckball);
		else
			luckyBlueText.setVisibility(View.INVISIBLE);
		// 开奖号码
		openNoText.setText(AppUtils.trimOrEmpty(bettingPlan.getOpenNo()));

		// 过关方式
		if ((isMatchType()
				|| isFixedIssueType() || gameId
					.equals(LotteryCodes.SHENG_FU_GUO_GUAN))
				&& !"10".equals(bettingPlan.selectType)
				&& AppUtils.isNonBlank(bettingPlan.getPlayType())) {
			((LinearLayout) playTypeText.getParent()).setVisibility(View.VISIBLE);
			// The play-type row and its divider are toggled together. They show only for match,
			// fixed-issue or 胜负过关 games whose selectType is not "10" and whose play type is
			// non-blank.
			findViewById(R.id.userbet_dg_detail_ggfsLine).setVisibility(View.VISIBLE);
			playTypeText.setText(bettingPlan.getPlayType());
		} else {
			((LinearLayout) playTypeText.getParent()).setVisibility(View.GONE);
			findViewById(R.id.userbet_dg_detail_ggfsLine).setVisibility(View.GONE);
		}
		
		playNoText.setText(bettingPlan.getPlayNo()); // 方案号码
		// A multiple of 5 shows as "5倍".
		multipleText.setText(bettingPlan.getBeishu() + "倍"); // 倍数

		// 期号信息
		if (isNumberType() || isFixedIssueType()
				|| gameId.equals(LotteryCodes.JING_CAI_ZU_QIU)
				|| gameId.equals(LotteryCodes.JC_BAN_QUAN_CHANG)
				|| gameId.equals(LotteryCodes.JC_SHENG_PING_FU)
				|| gameId.equals(LotteryCodes.JC_RANG_QIU_SPF)
				|| gameId.equals(LotteryCodes.JC_ZONG_JIN)
				|| gameId.equals(LotteryCodes.JC_QUAN_CHANG_BI_FEN)) {
			// Number-type, fixed-issue and the listed JC games hide the issue. Other games show
			// term 105 as "第105期", and a blank term as an empty string.
			termText.setVisibility(View.GONE);
		} else {
			termText.setText(AppUtils.isNonBlank(bettingPlan.getTerm()) ? "第"
					+ bettingPlan.getTerm() + "期" : "");
		}

		prizeText.setText(bettingPlan.getPrize()); // 是否中奖
		afterTaxText.setText(currencySymbol + bettingPlan.getAfterTax()); // 实际奖金

		// 提成金额
		if (isDgOrder()) {
			// DG orders have no commission, so the commission row and its divider are hidden.
			// Other orders show it prefixed with the currency symbol.
			findViewById(R.id.userbet_hm_detail_tichengjineline).setVisibility(View.GONE);
			((LinearLayout) prizeAmountText.getParent()).setVisibility(View.GONE);
		} else {
			findViewById(R.id.userbet_hm_detail_tichengjineline).setVisibility(View.VISIBLE);
			((LinearLayout) prizeAmountText.getParent()).setVisibility(View.VISIBLE);
			prizeAmountText.setText(currencySymbol + bettingPlan.getPrizeAmount()); // 提成金额
		}

		beforeTaxText.setText(currencySymbol + bettingPlan.getBeforeTax()); // 税前奖金

		// A null originator shows "无发起人", and a null amount shows "¥0". Otherwise the values are
		// trimmed.
		originatorText.setText(originator == null ? "无发起人" : originator.trim()); // 发起人
		amountText.setText(bettingPlan.getAmount() == null ? currencySymbol + "0"
				: (currencySymbol + bettingPlan.getAmount().trim())); // 方案总额
		timeText.setText(bettingPlan.getTime()); // 创建时间
		winStatusText.setText(bettingPlan.getWinStatus()); // 方案状态
		orderAmountText.setText(bettingPlan.getOrderAmount() + "元"); // 认购
		joinedPersonText.setText(bettingPlan.getJoinedPerson() + "位"); // 参与人数
		perShareText.setText(currencySymbol + bettingPlan.getMeifenjine()); // 每份金额
		winAmountText.setText(currencySymbol + bettingPlan.winAmount); // 我的奖金

		// The voucher note appears only for DG orders whose deductAmount is non-blank and not "0"
		// after trimming. For example, "5" shows "(使用抵扣券支付5元)".
		if (isDgOrder() && AppUtils.isNonBlank(bettingPlan.deductAmount)
				&& !bettingPlan.deductAmount.trim().equals("0")) {
			TextView textView = (TextView) findViewById(R.id.userbet_detail_dkj);
			textView.setText("(使用抵扣券支付" + bettingPlan.deductAmount + "元)");
			textView.setVisibility(View.VISIBLE);
		}
		// The second child of the ticket-detail block is hidden unless the status is exactly
		// "已出票".
		if (!"已出票".equals(bettingPlan.getWinStatus())) {
			ticketDetailLayout.getChildAt(1).setVisibility(View.GONE);
		}

		// 撤单按钮
		cancelButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Only the right-hand confirm button submits cancelOrder. The left button just
				// closes the dialog.
				final CustomDialog cancelDialog = new CustomDialog(
						hostActivity, R.style.aicai_lottery_custom_dialog);
				cancelDialog.showTitleMessageHideLeft("撤单", "您确认撤单吗？", false);
				cancelDialog.setLeftButton(
						getString(R.string.aicai_lottery_cancel),
						new View.OnClickListener() {
							public void onClick(View v) {
								cancelDialog.dismiss();
							}
						});
				cancelDialog.setRightButton(
						getString(R.string.aicai_lottery_confirm),
						new View.OnClickListener() {
							public void onClick(View v) {
								cancelOrder();
								cancelDialog.dismiss();
							}
						});
				cancelDialog.show();
			}
		});
		// 继续跟单
		continueButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Opens the 合买 detail screen for the same plan under the key "plan_no".
				AppUtils.startActivityWithExtra(hostActivity, planNo,
						"plan_no", HMDetailUI.class);
			}
		});

		// 查看跟单成员
		hmUserButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 跟单详情尚未返回或请求失败时 bugTgItemInfo 为空，不打开
				if (bugTgItemInfo != null) {
					// Passes the plan number, prize text, follow win status and participant count
					// to the member list.
					AppUtils.startActivityWithFourExtras(hostActivity, planNo, "planNo",
							bettingPlan.getPrize(), "prize",
							bugTgItemInfo.getWinStatus(), "winStatusId",
							bugTgItemInfo.getJoinedPerson(), "usersCount", HmUserUI.class);
				}
			}
		});

		// 方案内容
		if (isMatchType() || gameId.equals(LotteryCodes.SHENG_FU_GUO_GUAN)) {
			// Match games and 胜负过关 get match rows, the two pick-five games get the table, and
			// fixed-issue games add nothing here. For fixed-issue games, updateLayoutByGame
			// already showed htContentLayout. Every other game gets number rows.
			fillMatchContent();
		} else if (isSpecialType()) {
			fillSfcContent();
		} else if (!isFixedIssueType()) {
			fillNumberContent();
		}
	}

	/**
	 * Fills the 合买 section from bugTgItemInfo. It needs both bettingPlan and bugTgItemInfo, and it
	 * decides whether the cancel and continue buttons appear.
	 */
	public void fillFollowDetail() {
		if (AppUtils.isNonBlank(bugTgItemInfo.getGame()))
			typeText.setText(bugTgItemInfo.getGame());
		else
			typeText.setText(bettingPlan.getType()); // 彩种

		findViewById(R.id.jinduContainer).setVisibility(View.VISIBLE);

		// Trimmed here, so the later substring that drops the trailing "%" uses the trimmed
		// length.
		String process = bugTgItemInfo.getProcess().trim();

		String winStatus = "";
		if (AppUtils.isNonBlank(bettingPlan.getWinStatus()))
			winStatus = bettingPlan.getWinStatus().trim();
		reservePartText.setText(bugTgItemInfo.getReservePart()); // 保底份数
		commissionText
				.setText(AppUtils.isNonBlank(bugTgItemInfo.getPrizeDeduct()) ? bugTgItemInfo
						.getPrizeDeduct().trim() : "无提成");
		// process is expected as a number followed by "%", e.g. "45%" gives "45" and "62.5%" gives
		// "62.5". The bar takes the whole part and is left as it is when the value is blank.
		String[] processParts = process.split("%");
		progressText.setText(processParts[0]); // 进度
		if (AppUtils.isNonBlank(processParts[0]))
			goalProgressBar.setProgress((int) Float.parseFloat(processParts[0])); // 进度条进度
		String senderBuy = bugTgItemInfo.getOrgAmount(); // 发起人认购

		// The badge string goes to addStatusIcons, which also decides whether the placeholder
		// record text stays.
		String iconStr = bugTgItemInfo.getReserverScore();
		addStatusIcons(iconStr);

		// A sender-buy value containing "()" is blanked, and a blank value shows "无认购".
		if (AppUtils.isNonBlank(senderBuy)) {
			senderBuy = senderBuy.contains("()") ? "" : senderBuy;
		} else {
			senderBuy = "无认购";
		}
		originalBuyText.setText(senderBuy); // 发起人认购

		// 进度加保底比例
		float finalPercent = 100;
		// finalPercent starts at 100, so a blank process hides both buttons. Example: process
		// "45%", reservePart "10" and totalPart "100" give 45 + 10 = 55. If the reserve parse
		// throws, finalPercent keeps just the progress value, 45.
		if (AppUtils.isNonBlank(process)) {
			try {
				finalPercent = Float.parseFloat(process.trim().substring(0,
						process.length() - 1));
				float reservePercent = 0;
				if (AppUtils.isNonBlank(bugTgItemInfo.reservePart)) {
					reservePercent = Float.parseFloat(bugTgItemInfo.reservePart)
							/ Float.parseFloat(bugTgItemInfo.totalPart) * 100;
				}
				finalPercent = finalPercent + reservePercent;
			} catch (Exception e) {
			}
		}
		// 已出票、出票未成功的方案不显示撤单和继续跟单按钮
		if (!"已出票".equals(winStatus) && !"出票未成功".equals(winStatus)) {
			// planType "4" allows cancelling below 50, and other plans below 70. With finalPercent
			// 55, only non-"4" plans show cancel, and continue shows because 55 < 100.
			if ("4".equals(planType)) {
				if (finalPercent < 50) {
					cancelButton.setVisibility(View.VISIBLE);
				}

			} else if (finalPercent < 70) {
				cancelButton.setVisibility(View.VISIBLE);
			}

			if (finalPercent < 100) {
				continueButton.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Adds badge icons described by a "#"-separated list of "family_level" entries. For example,
	 * "jin_guan_3#ying_zuan_1" adds the third jin_guan image and then the first ying_zuan image.
	 * Level n maps to index n-1 of a nine-entry array. An entry with fewer than three "_" parts,
	 * or a level outside 1 to 9, throws.
	 */
	private void addStatusIcons(String iconStr) {
		//跟单方案勋章
		int[] jinguanIcons = { R.drawable.aicai_lottery_jin_guan_1,
				R.drawable.aicai_lottery_jin_guan_2,
				R.drawable.aicai_lottery_jin_guan_3,
				R.drawable.aicai_lottery_jin_guan_4,
				R.drawable.aicai_lottery_jin_guan_5,
				R.drawable.aicai_lottery_jin_guan_6,
				R.drawable.aicai_lottery_jin_guan_7,
				R.drawable.aicai_lottery_jin_guan_8,
				R.drawable.aicai_lottery_jin_guan_9 };

		int[] jinzhuanIcons = { R.drawable.aicai_lottery_jin_zhuan_1,
				R.drawable.aicai_lottery_jin_zhuan_2,
				R.drawable.aicai_lottery_jin_zhuan_3,
				R.drawable.aicai_lottery_jin_zhuan_4,
				R.drawable.aicai_lottery_jin_zhuan_5,
				R.drawable.aicai_lottery_jin_zhuan_6,
				R.drawable.aicai_lottery_jin_zhuan_7,
				R.drawable.aicai_lottery_jin_zhuan_8,
				R.drawable.aicai_lottery_jin_zhuan_9 };

		int[] jinzuanIcons = { R.drawable.aicai_lottery_jin_zuan_1,
				R.drawable.aicai_lottery_jin_zuan_2,
				R.drawable.aicai_lottery_jin_zuan_3,
				R.drawable.aicai_lottery_jin_zuan_4,
				R.drawable.aicai_lottery_jin_zuan_5,
				R.drawable.aicai_lottery_jin_zuan_6,
				R.drawable.aicai_lottery_jin_zuan_7,
				R.drawable.aicai_lottery_jin_zuan_8,
				R.drawable.aicai_lottery_jin_zuan_9 };

		int[] jinybIcons = { R.drawable.aicai_lottery_jin_yb_1,
				R.drawable.aicai_lottery_jin_yb_2,
				R.drawable.aicai_lottery_jin_yb_3,
				R.drawable.aicai_lottery_jin_yb_4,
				R.drawable.aicai_lottery_jin_yb_5,
				R.drawable.aicai_lottery_jin_yb_6,
				R.drawable.aicai_lottery_jin_yb_7,
				R.drawable.aicai_lottery_jin_yb_8,
				R.drawable.aicai_lottery_jin_yb_9 };

		int[] yingguanIcons = { R.drawable.aicai_lottery_ying_guan_1,
				R.drawable.aicai_lottery_ying_guan_2,
				R.drawable.aicai_lottery_ying_guan_3,
				R.drawable.aicai_lottery_ying_guan_4,
				R.drawable.aicai_lottery_ying_guan_5,
				R.drawable.aicai_lottery_ying_guan_6,
				R.drawable.aicai_lottery_ying_guan_7,
				R.drawable.aicai_lottery_ying_guan_8,
				R.drawable.aicai_lottery_ying_guan_9 };

		int[] yingzhuanIcons = { R.drawable.aicai_lottery_ying_zhuan_1,
				R.drawable.aicai_lottery_ying_zhuan_2,
				R.drawable.aicai_lottery_ying_zhuan_3,
				R.drawable.aicai_lottery_ying_zhuan_4,
				R.drawable.aicai_lottery_ying_zhuan_5,
				R.drawable.aicai_lottery_ying_zhuan_6,
				R.drawable.aicai_lottery_ying_zhuan_7,
				R.drawable.aicai_lottery_ying_zhuan_8,
				R.drawable.aicai_lottery_ying_zhuan_9 };

		int[] yingzuanIcons = { R.drawable.aicai_lottery_ying_zuan_1,
				R.drawable.aicai_lottery_ying_zuan_2,
				R.drawable.aicai_lottery_ying_zuan_3,
				R.drawable.aicai_lottery_ying_zuan_4,
				R.drawable.aicai_lottery_ying_zuan_5,
				R.drawable.aicai_lottery_ying_zuan_6,
				R.drawable.aicai_lottery_ying_zuan_7,
				R.drawable.aicai_lottery_ying_zuan_8,
				R.drawable.aicai_lottery_ying_zuan_9 };

		int[] yingybIcons = { R.drawable.aicai_lottery_ying_yb_1,
				R.drawable.aicai_lottery_ying_yb_2,
				R.drawable.aicai_lottery_ying_yb_3,
				R.drawable.aicai_lottery_ying_yb_4,
				R.drawable.aicai_lottery_ying_yb_5,
				R.drawable.aicai_lottery_ying_yb_6,
				R.drawable.aicai_lottery_ying_yb_7,
				R.drawable.aicai_lottery_ying_yb_8,
				R.drawable.aicai_lottery_ying_yb_9 };
		// A null or empty string adds no badges, so hasBetView stays false and the placeholder
		// text is shown.
		if (iconStr != null && !iconStr.equalsIgnoreCase("")) {
			String[] iconEntries = iconStr.split("#");
			String[] parts;
			for (int i = 0; i < iconEntries.length; i++) {
				String family;
				String level;
				parts = iconEntries[i].split("_");
				// The first two parts are rebuilt with a trailing "_" so they can be compared with
				// family names such as "jin_guan_". Unrecognised families are skipped.
				family = parts[0] + "_" + parts[1] + "_";
				level = parts[2];
				if (family.equalsIgnoreCase("jin_guan_"))
					addIconView(jinguanIcons[Integer.parseInt(level) - 1]);
				else if (family.equalsIgnoreCase("jin_zhuan_"))
					addIconView(jinzhuanIcons[Integer.parseInt(level) - 1]);
				else if (family.equalsIgnoreCase("jin_zuan_"))
					addIconView(jinzuanIcons[Integer.parseInt(level) - 1]);
				else if (family.equalsIgnoreCase("jin_yb_"))
					addIconView(jinybIcons[Integer.parseInt(level) - 1]);
				else if (family.equalsIgnoreCase("ying_guan_"))
					addIconView(yingguanIcons[Integer.parseInt(level) - 1]);
				else if (family.equalsIgnoreCase("ying_zhuan_"))
					addIconView(yingzhuanIcons[Integer.parseInt(level) - 1]);
				else if (family.equalsIgnoreCase("ying_zuan_"))
					addIconView(yingzuanIcons[Integer.parseInt(level) - 1]);
				else if (family.equalsIgnoreCase("ying_yb_"))
					addIconView(yingybIcons[Integer.parseInt(level) - 1]);

			}
		}

		// Once any badge has been added, the placeholder text is removed from the row rather than
		// hidden.
		if (hasBetView) {
			recordLayout.removeView(recordText);
		} else {
			recordText.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * A plain TextView with the badge as its background serves as the image. Each call appends one
	 * view to recordLayout.
	 */
	private void addIconView(int drawableId) {
		hasBetView = true;
		TextView iconImage = new TextView(this);
		AppUtils.setViewBackgroundRes(iconImage, drawableId, this);
		recordLayout.addView(iconImage, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Chooses which content blocks are visible. The predicates read the field gameId, so the
	 * parameter must equal that field. The first branch covers 3D, fast and pick-five games. The
	 * second covers fixed-issue games or selectType "10" and shows htContentLayout. The last shows
	 * contentLayout, with open codes hidden only for match and champion games.
	 */
	public void updateLayoutByGame(String gameid) {

		if (AppUtils.isFc3dLottery(gameid) || AppUtils.isFastLottery(gameid)
				|| isSpecialType()) {
			ticketDetailLayout.setVisibility(View.GONE);
			if (!isSpecialType())
				openCodeLayout.setVisibility(View.VISIBLE);
			htContentLayout.setVisibility(View.GONE);
		} 
		else if (isFixedIssueType() || "10".equals(bettingPlan.selectType)) {
			contentLayout.setVisibility(View.GONE);
			ticketDetailLayout.setVisibility(View.VISIBLE);
			htContentLayout.setVisibility(View.VISIBLE);
			openCodeLayout.setVisibility(View.GONE);
			// LAN_CAI_HUN_TOU keeps the layout's default ticket-info text.
			if (!gameid.equals(LotteryCodes.LAN_CAI_HUN_TOU))
				ticketInfoText
						.setText("赛事赔率以出票时为准\n(竞猜比赛结果不含加时赛及点球大战)");
			// Lottery-code games hide the ticket-detail block even in this branch.
			if (isLotteryCodeType())
				ticketDetailLayout.setVisibility(View.GONE);
		}
		 else {
			contentLayout.setVisibility(View.VISIBLE);
			if (isMatchType() || gameid.equals(LotteryCodes.SHENG_FU_GUO_GUAN)
					|| gameid.equals(LotteryCodes.WORLD_CUP_CHAMPION_BET)
					|| gameid.equals(LotteryCodes.EURO_CHAMPION_BET)) {
				openCodeLayout.setVisibility(View.GONE);
				// Lottery-code games drop ticket detail entirely. 胜负过关 and single-match plans keep
				// the block but hide its second child and state that odds follow the final SP.
				if (isLotteryCodeType()) {
					ticketDetailLayout.setVisibility(View.GONE);
				} else if (gameid.equals(LotteryCodes.SHENG_FU_GUO_GUAN)
						|| singleMatch) {
					ticketDetailLayout.getChildAt(1).setVisibility(View.GONE);
					ticketInfoText.setText("赔率以最终开奖彩果sp为准\n(竞猜比赛结果不含加时赛及点球大战)");
				} else {
					ticketDetailLayout.setVisibility(View.VISIBLE);
					if (!isNumberType()) {
						if (isMatchType())
							ticketInfoText
									.setText("赛事赔率以出票时为准\n(竞猜比赛结果不含加时赛及点球大战)");
						else
							ticketInfoText.setText("赛事赔率以出票时为准");
					}
				}
			} else {
				openCodeLayout.setVisibility(View.VISIBLE);
				ticketDetailLayout.setVisibility(View.GONE);
			}
			htContentLayout.setVisibility(View.GONE);
		}

	}

	/**
	 * Draws number bets as rows that are sized by how many digit cells fit across the screen. If
	 * dpToPx(17) returns 51 on a 1080-pixel-wide screen, splitWidth is 21 and maxWidth is 17. The
	 * 3D, 排列 and 七星彩 games use narrower 13dp cells, so more cells fit.
	 */
	public void fillNumberContent() {
		String openNo = bettingPlan.getOpenNo();
		betItemRenderer.storeSelection(openNo);
		int itemWidth = 17;
		itemWidth = AppUtils.dpToPx(itemWidth); // dp-->px
		if (LotteryCodes.FC_3D.equals(gameId)
				|| LotteryCodes.PAI_LIE_3.equals(gameId)
				|| LotteryCodes.PAI_LIE_5.equals(gameId)
				|| LotteryCodes.QI_XING_CAI.equals(gameId)) {
			itemWidth = 13;
			itemWidth = AppUtils.dpToPx(itemWidth);
		}
		final int splitWidth = AppConfig.screenWidth / itemWidth; // 切割宽度
		int maxWidth = splitWidth - 4;
		if (!bettingPlan.contentList.isEmpty()) {
			int len = bettingPlan.contentList.size();
			for (int i = 0; i < len; i++) {
				View view;

				// Double-color ball, 大乐透 and 七乐彩 use their own row layout and are drawn in a
				// single row.
				if (LotteryCodes.DOUBLE_COLOR_BALL.equals(gameId)
						|| LotteryCodes.DA_LE_TOU.equals(gameId)
						|| LotteryCodes.QI_LE_CAI.equals(gameId))
					view = inflater.inflate(
							R.layout.aicai_lottery_betcon_ssqitem, null);
				else
					view = inflater.inflate(R.layout.aicai_lottery_betcon_item,
							null);

				BettingPlanInfoBean.ContentItem content = bettingPlan.contentList.get(i); // 子项
				// Only items with a remark that is non-blank and not "0" get the bracketed header
				// and number cells. All other items become plain text rows.
				if (!"0".equals(content.itemRemark)
						&& AppUtils.isNonBlank(content.itemRemark)) {
					TextView valueText = (TextView) view.findViewById(R.id.txt1);
					String innerStr = leftBracket + content.itemValue
							+ content.itemAmount + rightBracket;
					valueText.setText(innerStr);

					TextView remarkText = (TextView) view.findViewById(R.id.txt2);
					String remarkStr = leftBracket + content.itemRemark
							+ betCountSuffix + rightBracket;

					remarkText.setText(remarkStr);
					// 第一行剩余可用宽度
					int firstRowWidth = splitWidth - (content.itemValue + content.itemAmount + betCountSuffix).length()
							- (getByteUnitWidth(content.itemRemark) + 4);// 右括号后面留空
					Vector<String> items = betItemRenderer.tokenizeBet(content.itemNo);
					LinearLayout betView = (LinearLayout) view.findViewById(R.id.numView); // 投注号码
					if (LotteryCodes.DOUBLE_COLOR_BALL.equals(gameId)
							|| LotteryCodes.DA_LE_TOU.equals(gameId)
							|| LotteryCodes.QI_LE_CAI.equals(gameId)) {
						betItemRenderer.highlightMatches(betView, items, bettingPlan.luckball);
						contentLayout.addView(view, itemLayoutParams);
					} else {
						betItemRenderer.renderItems(betView, items, 0, firstRowWidth, content.itemValue);
						contentLayout.addView(view, itemLayoutParams);

						// When the tokens outnumber the first-row space, a second row draws them
						// from index firstRowWidth up to maxWidth.
						if (firstRowWidth - items.size() < 0) {
							view = inflater.inflate(R.layout.aicai_lottery_betcon_item, null);
							betView = (LinearLayout) view.findViewById(R.id.numView);
							betItemRenderer.renderItems(betView, items, firstRowWidth, maxWidth, content.itemValue);
							contentLayout.addView(view, itemLayoutParams);

						}
					}
					// Reset so the next item's rendering starts from the first group again.
					betItemRenderer.groupIndex = 0;
				} else {
					// noDetail.itemNo is overwritten for each such item. Every call to fillNoDetail
					// adds another text row.
					bettingPlan.noDetail.itemNo = content.itemNo;
					fillNoDetail();
				}
			}

		} else {
			// An empty content list still produces one fallback row.
			fillNoDetail();
		}
	}

	/**
	 * 竞彩类方案内容
	 */
	public void fillMatchContent() {
		// Adds one row per content item for match games. Each item is split by the renderer into
		// fields that are used by position: 0 is the 胆 mark, 1 and 2 the match number, 3 and 5 the
		// two teams, 4 the score, 6 the handicap, 7 the SP list, 8 the results and 9 the bet list.
		// Any exception stops the loop, and rows already added stay.
		if (!bettingPlan.contentList.isEmpty()) {
			int len = bettingPlan.contentList.size(); // 方案长度
			BettingPlanInfoBean.ContentItem itemContent = null;
			try {
				BugTgItemInfoBean.BugTgContentDetail itemContentDetail = null;
				// 是否显示让球数
				boolean showRq = gameId.equals(LotteryCodes.JC_RANG_QIU_SPF)
						|| gameId.equals(LotteryCodes.BJ_RANG_QIU_SPF)
						|| gameId.equals(LotteryCodes.LAN_CAI_DA_XIAO_FEN)
						|| gameId.equals(LotteryCodes.LAN_CAI_RANG_FEN)
						|| gameId.equals(LotteryCodes.SHENG_FU_GUO_GUAN);
				/**
				 * matchType: 1-彩果为比分之和 2-彩果为比分 3-客队在前
				 */
				int matchType = 0;
				// Within this method, matchType 3 adds the 客 and 主 labels, and 1 and 2 change the
				// result used in the popup. Every value, including 4, is passed to
				// renderNumberItems.
				if (gameId.equals(LotteryCodes.JC_ZONG_JIN)
						|| gameId.equals(LotteryCodes.BJ_ZONG_JIN))
					matchType = 1;
				else if (gameId.equals(LotteryCodes.JC_QUAN_CHANG_BI_FEN)
						|| gameId.equals(LotteryCodes.BJ_QUAN_CHANG_BI_FEN))
					matchType = 2;
				else if (gameId.equals(LotteryCodes.LAN_CAI_DA_XIAO_FEN)
						|| gameId.equals(LotteryCodes.LAN_CAI_RANG_FEN)
						|| gameId.equals(LotteryCodes.LAN_CAI_SHENG_FU)
						|| gameId.equals(LotteryCodes.LOTTERY_CODE_03))
					matchType = 3;
				else if (gameId.equals(LotteryCodes.JC_RANG_QIU_SHENG_PING_FU))
					matchType = 4;

				for (int i = 0; i < len; i++) {
					// 竞足子项
					View jzView = inflater.inflate(
							R.layout.aicai_lottery_betcon_jzitem, null);
					// 方案号码
					if (bettingPlan != null) {
						try {
							itemContent = bettingPlan.contentList.get(i);
						} catch (Exception e) {
						}
					}

					if (bugTgItemInfo != null) {
						try {
							itemContentDetail = bugTgItemInfo.contentList
									.get(i);
						} catch (Exception e) {
						}
					}

					// An itemNo without "|" is treated as free text and shown through
					// fillNoDetail. A null itemNo goes to the structured branch instead.
					if (itemContent.itemNo != null
							&& !itemContent.itemNo.contains("|")) {
						bettingPlan.noDetail.itemNo = itemContent.itemNo;
						fillNoDetail();
					} else {
						// 合买方案内容字段足够完整时使用跟单详情中的内容
						if (!isDgOrder() && itemContentDetail != null) {
							String[] tempDetail = itemContentDetail.text
									.split(BetContentView.pipeRegex);
							if (tempDetail != null && tempDetail.length >= 9
									&& AppUtils.isNonBlank(tempDetail[7])
									&& AppUtils.isNonBlank(tempDetail[8])) {
								itemContent.itemNo = itemContentDetail.text;
							}
						}
						final Vector<String> betValue = betItemRenderer.splitDanBet(itemContent.itemNo);

						TextView txt;
						// 场次/主队/客队
						txt = (TextView) jzView.findViewById(R.id.txtMatchNo);
						txt.setText(betValue.get(1) + betValue.get(2));

						txt = (TextView) jzView.findViewById(R.id.txtTeam1);
						txt.setText(betValue.get(3) + ((matchType == 3) ? "(客)" : ""));

						txt = (TextView) jzView.findViewById(R.id.txtTeam2);
						txt.setText(betValue.get(5) + ((matchType == 3) ? "(主)" : ""));
						// 判断是否显示胆
						if (AppUtils.isNonBlank(betValue.get(0))) {
							jzView.findViewById(R.id.txtDan).setVisibility(View.VISIBLE);
						}
						
						boolean highLight = true;
						String spStr = betValue.get(4);
						// 胜负过关 rows turn highlighting off and append the results and bracketed SP
						// to the score. For example, "2:1" with results "3" and SP "1.8" becomes
						// "2:1 3(1.8)".
						if (gameId.equals(LotteryCodes.SHENG_FU_GUO_GUAN)) {
							highLight = false;
							if (betValue.size() > 8)
								spStr = spStr + " " + betValue.get(8);
							if (betValue.size() > 7)
								spStr = spStr
										+ (AppUtils.isNonBlank(betValue
												.get(7)) ? "("
												+ betValue.get(7) + ")"
												: "");
						}
						txt = (TextView) jzView.findViewById(R.id.txtBf);
						txt.setText(spStr);

						if (showRq) {
							String rq = betValue.get(6);
							try {
								// Literal "null" text is removed, so a handicap of "null" shows as
								// empty.
								rq = rq.replaceAll("null", "");
							} catch (Exception e) {
								e.printStackTrace();
							}
							txt = (TextView) jzView.findViewById(R.id.txtRq);
							txt.setText(rq);
						}
						LinearLayout betView = (LinearLayout) jzView.findViewById(R.id.betView); // 投注项
						// When the renderer reports a true result, the score text is drawn in red.
						if (betItemRenderer.renderNumberItems(betView, betValue, matchType, singleMatch, highLight)) {
							AppUtils.setTextColorRes((TextView) jzView.findViewById(R.id.txtBf),
									R.color.aicai_lottery_redTxt,
									hostActivity);
						}

						jzView.findViewById(R.id.cgLine).setVisibility(
								View.VISIBLE);
						// Copied into a final local so the click listener below can read it.
						final int fMatchType = matchType;
						
						// 弹出投注内容，命中的投注项标红
						jzView.findViewById(R.id.txtLine).setOnClickListener(new View.OnClickListener() {
							// Builds the bet popup. For example, bets "3,1", results "3" and SP
							// "1.50,3.20" give "投注内容:  3(1.50),1(3.20)", with the "3" in red.
							public void onClick(View v) {
								int size = betValue.size();
								String spListStr = size > 7 ? betValue.get(7).trim() : "";
								String resultStr = size > 8 ? betValue.get(8).trim() : "";
								String betListStr = size > 9 ? betValue.get(9).trim() : "";
								String[] results = resultStr.split(BetContentView.commaSep);
								// For sum-of-score games, a score of "2:1" becomes the result "3".
								// Score games use the score text as it is. Both require field 4 to
								// be non-blank.
								if (fMatchType == 1 && AppUtils.isNonBlank(betValue.get(4))) {
									// 比分之和
									String[] score = betValue.get(4).trim().split(":");
									int firstScore = Integer.parseInt(score[0]);
									resultStr = String.valueOf(Integer.parseInt(score[1]) + firstScore);
								} else if (fMatchType == 2 && AppUtils.isNonBlank(betValue.get(4))) {
									resultStr = betValue.get(4).trim();
								}
								String[] winResults;
								if (AppUtils.isNonBlank(resultStr)) {
									// The derived result is appended after the split result list,
									// so a bet matching either one is highlighted.
									winResults = new String[results.length + 1];
									for (int j = 0; j < results.length; j++) {
										winResults[j] = results[j];
									}
									winResults[winResults.length - 1] = resultStr;
								} else {
									winResults = results;
								}
								String[] betItems = betListStr.split(BetContentView.commaSep);
								// Starts as an all-null array of the same length so a missing SP
								// list still passes the length check. Null entries are never
								// appended.
								String[] spItems = new String[betItems.length];
								if (AppUtils.isNonBlank(spListStr)) {
									spItems = spListStr.split(BetContentView.commaSep);
								}
								SpannableStringBuilder builder = SpannableStringBuilder.valueOf("投注内容:  ");
								for (int j = 0; j < betItems.length; j++) {
									String betItem = new String(betItems[j]);
									// A leading "+" is stripped only for comparison. The displayed
									// text and the red span keep the original bet item.
									if (betItem.length() > 0 && "+".equals("" + betItem.charAt(0))) {
										betItem = betItem.replace("+", "");
									}
									int start = builder.length();
									builder.append(betItems[j]);
									for (int k = 0; k < winResults.length; k++) {
										String winResult = new String(winResults[k]);
										if (winResult.length() > 0 && "+".equals("" + winResult.charAt(0))) {
											winResult = winResult.replace("+", "");
										}
										if (winResult.equals(betItem)) {
											builder.setSpan(new ForegroundColorSpan(Color.RED), start,
													betItems[j].length() + start, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
											break;
										}
									}
									// SP values in brackets are appended only outside 胜负过关 and
									// single-match plans, and only when both the bet and its SP at
									// the same index are non-blank.
									if (!gameId.equals(LotteryCodes.SHENG_FU_GUO_GUAN) && !singleMatch
											&& AppUtils.isNonBlank(betItems[j]) && j < spItems.length
											&& AppUtils.isNonBlank(spItems[j])) {
										builder.append("(" + spItems[j] + ")");
									}
									builder.append(",");
								}
								// The bet list always splits into at least one entry, so the
								// builder always ends with a comma. Deleting the last character
								// removes that comma.
								SpannableStringBuilder message = builder.delete(builder.length() - 1, builder.length());
								dialog = new CustomDialog(hostActivity,
										R.style.aicai_lottery_custom_dialog);
								dialog.showMessage(message);
								dialog.setLeftButton(
										getString(R.string.aicai_lottery_confirm),
										new View.OnClickListener() {
											public void onClick(View v) {
												dialog.dismiss();
											}
										});
								dialog.show();
							}
						});
						contentLayout.addView(jzView, itemLayoutParams); // 显示
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			fillNoDetail();
		}
	}

	/**
	 * Adds a header row, then turns only the first content item, together with the home teams and
	 * open numbers, into table rows drawn by the renderer.
	 */
	public void fillSfcContent() {
		if (!bettingPlan.contentList.isEmpty()) {
			try {
				View sfcsTopView = inflater.inflate(
						R.layout.aicai_lottery_betcon_sfcitem, null); // 顶部
				TextView txt = (TextView) sfcsTopView.findViewById(R.id.txtNo);
				txt.setText("场次");

				txt = (TextView) sfcsTopView.findViewById(R.id.txtTeam);
				txt.setText("主队");

				txt = (TextView) sfcsTopView.findViewById(R.id.txtBet);
				txt.setText("投注");

				txt = (TextView) sfcsTopView.findViewById(R.id.txtResult);
				txt.setText("彩果");
				contentLayout.addView(sfcsTopView, itemLayoutParams);

				BettingPlanInfoBean.ContentItem item = bettingPlan.contentList.get(0); // 方案号码
				Vector<Vector<String>> alls = betItemRenderer.parseBetTable(item.itemNo,
						bettingPlan.homeTeam, bettingPlan.getOpenNo());
				betItemRenderer.renderRows(contentLayout, alls);

			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			fillNoDetail();
		}
	}

	/**
	 * Adds one text row to contentLayout, with the trimmed noDetail.itemNo or, when that is blank,
	 * a prompt to view the plan on the web. Callers set noDetail.itemNo first when they have text
	 * for it.
	 */
	public void fillNoDetail() {

		View jzView = inflater.inflate(R.layout.aicai_lottery_betcon_item, null);
		LinearLayout betView = (LinearLayout) jzView
				.findViewById(R.id.numView); // 投注号码

		View viewInfo = inflater.inflate(
				R.layout.aicai_lottery_betcon_item6, null);
		TextView infoText;
		if (AppUtils.isNonBlank(bettingPlan.noDetail.itemNo)) {
			infoText = (TextView) viewInfo.findViewById(R.id.txt1);
			infoText.setText(bettingPlan.noDetail.itemNo.trim());
		} else {
			infoText = (TextView) viewInfo.findViewById(R.id.txt1);
			infoText.setText("请到web上查看方案内容");
		}
		betView.addView(viewInfo, itemLayoutParams);

		contentLayout.addView(jzView, itemLayoutParams);
	}

	/**
	 * Width units for the remark in the first-row calculation: "10" counts as 2 and "5" as 1.
	 */
	public int getByteUnitWidth(String item) {
		return item.length() > 1 ? 2 : 1;
	}

	/**
	 * These predicates all compare the field gameId, so they may only run after fillDetail has
	 * assigned it. isNumberType and isLotteryCodeType list only codes that isMatchType also
	 * accepts.
	 */
	public boolean isSpecialType() {
		return gameId.equals(LotteryCodes.FIFTEEN_PICK_FIVE)
				|| gameId.equals(LotteryCodes.ELEVEN_PICK_FIVE);
	} 

	public boolean isMatchType() {
		return gameId.equals(LotteryCodes.JING_CAI_ZU_QIU)
				|| gameId.equals(LotteryCodes.JC_BAN_QUAN_CHANG)
				|| gameId.equals(LotteryCodes.JC_SHENG_PING_FU)
				|| gameId.equals(LotteryCodes.JC_RANG_QIU_SPF)
				|| gameId.equals(LotteryCodes.JC_ZONG_JIN)
				|| gameId.equals(LotteryCodes.JC_QUAN_CHANG_BI_FEN)
				|| gameId.equals(LotteryCodes.LAN_CAI)
				|| gameId.equals(LotteryCodes.LAN_CAI_DA_XIAO_FEN)
				|| gameId.equals(LotteryCodes.LAN_CAI_RANG_FEN)
				|| gameId.equals(LotteryCodes.LAN_CAI_SHENG_FU)
				|| gameId.equals(LotteryCodes.LOTTERY_CODE_03)
				|| gameId.equals(LotteryCodes.BEIJING_SINGLE)
				|| gameId.equals(LotteryCodes.BJ_RANG_QIU_SPF)
				|| gameId.equals(LotteryCodes.LOTTERY_CODE_02)
				|| gameId.equals(LotteryCodes.BJ_SHANG_XIA_DAN_SHUANG)
				|| gameId.equals(LotteryCodes.BJ_ZONG_JIN)
				|| gameId.equals(LotteryCodes.BJ_QUAN_CHANG_BI_FEN)
				|| gameId.equals(LotteryCodes.SHENG_FU_GUO_GUAN);
	}

	public boolean isLotteryCodeType() {
		return gameId.equals(LotteryCodes.BEIJING_SINGLE)
				|| gameId.equals(LotteryCodes.BJ_RANG_QIU_SPF)
				|| gameId.equals(LotteryCodes.LOTTERY_CODE_02)
				|| gameId.equals(LotteryCodes.BJ_SHANG_XIA_DAN_SHUANG)
				|| gameId.equals(LotteryCodes.BJ_ZONG_JIN)
				|| gameId.equals(LotteryCodes.BJ_QUAN_CHANG_BI_FEN)
				|| gameId.equals(LotteryCodes.SHENG_FU_GUO_GUAN);
	}

	public boolean isNumberType() {
		return gameId.equals(LotteryCodes.LAN_CAI)
				|| gameId.equals(LotteryCodes.LAN_CAI_DA_XIAO_FEN)
				|| gameId.equals(LotteryCodes.LAN_CAI_RANG_FEN)
				|| gameId.equals(LotteryCodes.LAN_CAI_SHENG_FU)
				|| gameId.equals(LotteryCodes.LOTTERY_CODE_03);
	}
	
	public boolean isFixedIssueType() {
		return gameId.equals(LotteryCodes.JC_HUN_TOU)
				|| gameId.equals(LotteryCodes.JC_RANG_QIU_SHENG_PING_FU)
				|| gameId.equals(LotteryCodes.LAN_CAI_HUN_TOU);
	}

	/**
	 * Reads the "UserBetting" list by position: 0 is the ticket status, 1 planNo, 2 orderNo, 3
	 * buyType, 5 groupNo, 6 followOrderNo and 7 planType (trimmed). Entry 4 is not read, and
	 * entries 5 to 7 are read only if the list is long enough. With no extra, every field stays
	 * null, so isDgOrder is false and the 合买 title is used.
	 */
	private void readIntentExtras() {
		ArrayList<String> planInfo = getIntent().getStringArrayListExtra(
				"UserBetting");

		if (planInfo != null) {
			ticketStatus = planInfo.get(0);
			planNo = planInfo.get(1);
			orderNo = planInfo.get(2);
			buyType = planInfo.get(3);
			if (planInfo.size() > 5)
				groupNo = planInfo.get(5);
			if (planInfo.size() > 6)
				followOrderNo = planInfo.get(6);
			if (planInfo.size() > 7)
				planType = planInfo.get(7) != null ? planInfo.get(7).trim()
						: "";
		}

		// Run after the fields are read, because the title and the visibility of the 合买 blocks
		// depend on buyType and ticketStatus.
		initTitleBar();
		updateVisibility();
	}

	/**
	 * Only the exact string "0" counts as DG. A null buyType counts as 合买.
	 */
	private boolean isDgOrder() {
		return "0".equals(buyType);
	}

	// 设置title
	private void initTitleBar() {
		CenterTitleControl titleCtl = (CenterTitleControl) findViewById(R.id.titleCtl);

		String titleStr = isDgOrder() ? "代购详情" : "合买详情";
		titleCtl.addTitleNoRight(titleStr, hostActivity);

		// 不是出票未成功的订单，显示分享按钮
		if (!"出票未成功".equals(ticketStatus)) {
			titleCtl.rightButton
					.setBackgroundResource(R.drawable.aicai_lottery_share);
			titleCtl.rightButton.setVisibility(View.VISIBLE);
			titleCtl.rightButton.setText("分享");
			titleCtl.rightButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Sharing uses mode 3 and passes this activity, the share layout, the plan,
					// the originator view, the DG flag and the loading spinner under fixed keys.
					HashMap<String, Object> shareParamMap = new HashMap<String, Object>();
					shareParamMap.put("context", BetDetailUI.this);
					shareParamMap
							.put("baiDuCountName", isDgOrder() ? "代购分享" : "合买分享");
					shareParamMap.put("baiduCountKey", "WXFX001");
					shareParamMap.put("view", shareLayout);
					shareParamMap.put("planNo", planNo);
					shareParamMap.put("fadanren", originatorText);
					shareParamMap.put("infoBean", bettingPlan);
					shareParamMap.put("isDgDetail", isDgOrder());
					shareParamMap.put("progressBar", getLayoutProgressBar(BetDetailUI.this));
					ShareManager.share(3, shareParamMap);
				}
			});
		}
	}

	private void updateVisibility() {
		// The three 合买-only blocks are hidden for DG orders and shown otherwise.
		hemaiLayout.setVisibility(isDgOrder() ? View.GONE : View.VISIBLE);
		hemaiPrizeLayout.setVisibility(isDgOrder() ? View.GONE : View.VISIBLE);
		hmUserLayout.setVisibility(isDgOrder() ? View.GONE : View.VISIBLE);
	}

	/**
	 * Starts request 1 for the plan detail, using planNo, orderNo and groupNo (groupNo may be null
	 * when the intent list is short). DG orders also hide the progress container first.
	 */
	public void loadPlanDetail() {
		if (isDgOrder())
			findViewById(R.id.jindutiaoContainer).setVisibility(View.GONE);

		layoutProgressBar.setVisibility(View.VISIBLE);

		String url = BettingPlanInfoBean.getBettingPlanInfonewURL(planNo,
				orderNo, groupNo);
		BettingPlanInfoParser planInfoParser = new BettingPlanInfoParser();

		RequestParams params = new RequestParams(this, url, planInfoParser,
				listener, 1);
		netClient.submit(params);
	}

	/**
	 * Request 2 is made only from onPlanDetailResult, and only for non-DG orders.
	 */
	public void loadFollowDetail() {
		String url = BugTgItemInfoBean.getBugTgItemInfoURL(planNo);

		BugTgItemHandler followParser = new BugTgItemHandler();

		RequestParams params = new RequestParams(this, url, followParser,
				listener, 2);
		netClient.submit(params);
	}

	/**
	 * Request 3. For example, planType "4", planNo "P1", orderNo "O1" and followOrderNo "F1" give
	 * "type=1&planNo=P1&orderNo=O1&forderNo=F1", appended to the cancel path and passed through
	 * buildRequestUrl.
	 */
	public void cancelOrder() {
		StringBuilder params = new StringBuilder();

		int type = "4".equals(planType) ? 1 : 0;
		params.append("type=").append(type);

		params.append("&planNo=").append(planNo);

		params.append("&orderNo=").append(orderNo);

		params.append("&forderNo=").append(followOrderNo);

		String url = AppConfig.openBaseUrl + "/group/cancleGroupPlan.do?";

		url = AppUtils.buildRequestUrl(url + params.toString(), 0);

		RequestParams reqParams = new RequestParams(this, url, new BaseBeanParser(), listener, 3);
		netClient.submit(reqParams);
	}

	/**
	 * Code 0000 shows a toast, flags a refresh, asks Common to refresh the login status and closes
	 * the screen. Code 1111 opens the login screen with lotterytype "1". Any other code shows the
	 * server message. A null bean does nothing.
	 */
	public void onCancelResult(BaseBean cancelBean) {
		if (cancelBean != null) {
			String respCode = cancelBean.getRespCode();
			if (AppConfig.statusCode0000.equals(respCode)) {
				AppUtils.showToast(hostActivity, "撤单成功！");
				Common.needRefresh = true;
				Common.refreshLoginStatus(Common.handler, 2);
				finish();
			} else if (respCode.equals(AppConfig.statusCode1111)) {
				AppUtils.startActivityWithExtra(BetDetailUI.this, "1",
						"lotterytype", LoginUI.class);
			} else {
				AppUtils.showToast(hostActivity, cancelBean.getRespMesg());
			}
		}
	}

	public void onPlanDetailResult() {
		if (bettingPlan != null) {
			String code = bettingPlan.getRespCode();
			if (AppConfig.statusCode0000.equals(code)) {
				// For 合买 orders, the follow request is sent before fillDetail runs, and its result
				// is handled separately in onFollowDetailResult.
				if (!isDgOrder()) {
					((LinearLayout) findViewById(R.id.hmZJContainer))
							.setVisibility(View.VISIBLE);
					loadFollowDetail();
				}
				fillDetail();

			} else if (code.equals(AppConfig.statusCode1111)) {
				AppUtils.startActivityWithExtra(BetDetailUI.this, "1",
						"lotterytype", LoginUI.class);
			} else {
				AppUtils.showToast(hostActivity, bettingPlan.getRespMesg());
			}
		}

	}

	public void onFollowDetailResult() {
		// Only a 0000 code, compared case-insensitively, fills the follow section. Anything else
		// leaves it untouched.
		if (bugTgItemInfo != null
				&& bugTgItemInfo.getRespCode().equalsIgnoreCase(
						AppConfig.statusCode0000)) {
			fillFollowDetail();
		}
	}

	/**
	 * Repeats the plan. DG orders for the four listed number games with content are parsed into
	 * records of itemNo and itemName. The confirm screen opens only when
	 * BetRecordParser.resultRows is non-empty afterwards, and otherwise the confirm dialog is
	 * shown. 合买 orders open the 合买 list, and any other buyType does nothing. The local gameId
	 * hides the field.
	 */
	public void betreback_click(View v) { // 继续投注该方案
		if (bettingPlan != null) {
			String gameId = bettingPlan.getGameid();

			if (buyType.equals("0")) { // 代购
				if (LotteryCodes.DOUBLE_COLOR_BALL.equals(gameId)
						|| LotteryCodes.DA_LE_TOU.equals(gameId)
						|| LotteryCodes.QI_LE_CAI.equals(gameId)
						|| LotteryCodes.QI_XING_CAI.equals(gameId)) {
					if (!bettingPlan.contentList.isEmpty()) {
						BetRecordParser parser = new BetRecordParser();
						ArrayList<String[]> records = new ArrayList<String[]>();
						for (BettingPlanInfoBean.ContentItem item : bettingPlan.contentList) {
							records.add(new String[] { item.itemNo, item.itemName });
						}
						parser.parseRecords(gameId, records);
						if (BetRecordParser.resultRows.size() == 0) {
							AppUtils.showConfirmDialog(hostActivity, gameId);
						} else {
							AppUtils.startActivityWithExtra(hostActivity, gameId,
									"lotId", BetConfirmUI.class);
						}
					} else {
						AppUtils.showConfirmDialog(hostActivity, gameId);
					}
				} else {
					AppUtils.showConfirmDialog(hostActivity, gameId);
				}

			} else if (buyType.equals("1")) { // 合买
				AppUtils.startActivityByClass(hostActivity, HMListUI.class);
			}
		}
	}

	/**
	 * Opens ticket details with the plan's own number and order number.
	 */
	public void kaipiaodetail_click(View v) {
		if (bettingPlan != null) { 
			String playNo = bettingPlan.getPlayNo(); 
			String orderNo = bettingPlan.getOrderNo(); 

			AppUtils.startActivityWithTwoExtras(hostActivity, playNo,
					"playno", orderNo, "orderno", PiaoMinxiUI.class);
		}
	}

	public void kaipiaodetailht_click(View v) {
		if (bettingPlan != null) { 
			String playNo = bettingPlan.getPlayNo();
			String orderNo = bettingPlan.getOrderNo();
			// For 合买 plans whose follow detail has arrived, the follow order number replaces the
			// plan's order number.
			if (!isDgOrder() && bugTgItemInfo != null) {
				orderNo = bugTgItemInfo.orderNo;
			}
			AppUtils.startActivityWithTwoExtras(hostActivity, playNo,
					"playno", orderNo, "orderno", HHtzPiaoMinxiUI.class);
		}
	}
	
	@Override
	public void onResume() {
		// Runs on every resume, so a reward prompt can appear after returning from a share.
		super.onResume();
		ShareManager.showShareRewardDialog(this);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are forwarded so ShareManager can finish share flows it started from this
		// screen.
		ShareManager.onActivityResult(requestCode, resultCode, data);
	}

}
