/*
 * Shows one joint-purchase plan, fetched by the plan number passed in the launching intent, and
 * lets a logged-in user buy shares of it. onCreate binds the views, wires the click and share
 * handlers, then calls requestPlanDetail, which posts the request through the inherited netClient
 * with resultHandler as the receiver. The static setPlanInfo and onPlanInfoLoaded helpers let that
 * outside code store the parsed plan and run handleLoadResponse. On a success code, fillPlanDetail
 * copies fields into the views, sets gameId and then picks how to render the bet content by game
 * type. planInfo stays null until a response is stored, and gameId is only set once fillPlanDetail
 * runs. Buying goes through btnBet_click, which validates the share count with normalizeBuyAmount
 * before submitting; handleBetResponse reacts to the reply.
 */
package com.garreno.android.ui.hm;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.garreno.android.data.bugtg.BugTgItemInfoBean;
import com.garreno.android.data.bugtg.PartBuyTgBean;
import com.garreno.android.ui.bet.BaseBetUI;
import com.garreno.android.ui.control.CustomDialog;
import com.garreno.android.ui.control.bet.CenterTitleControl;
import com.garreno.android.ui.query.HHtzPiaoMinxiUI;
import com.garreno.android.ui.query.HmUserUI;
import com.garreno.android.ui.user.LoginUI;
import com.garreno.android.ui.zx.WebviewUI;
import com.toucai.main.R;

import java.util.HashMap;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.AmountTextWatcher;
import unnamed.AppConfig;
import unnamed.AppState;
import unnamed.AppUtils;
import unnamed.BetContentView;
import unnamed.BugTgItemHandler;
import unnamed.ButtonTouchListener;
import unnamed.HMDetailCallback;
import unnamed.LotteryCodes;
import unnamed.RequestParams;
import unnamed.ShareManager;

/**
 * hostActivity, progressDialog, netClient, shoppingBean, setup, submitBet, setXieyiClick,
 * checkAgreement and showBetResultDialog are not declared here and come from BaseBetUI or its
 * ancestors.
 */
public class HMDetailUI extends BaseBetUI {
	private TextView progressText;
	private TextView isGuaranteeText;
	private TextView guaranteeText;
	private TextView planNoText;
	private TextView timeText;
	private TextView gameNameText;  
	private TextView perAmountText;
	private TextView issueText;
	private TextView dueDateText;
	private TextView initiatorText;
	private LinearLayout recordLayout;
	private TextView automationText;
	private TextView recentPrizeText;
	private TextView recentPopularityText;
	private TextView recentSchemeText;
	private TextView bonusText;
	private TextView isHongText;
	private TextView amountText;
	private TextView guaranteeAmountText;
	private TextView schemeTypeText;
	private TextView residueText;
	private TextView initiatorBuyText;
	private TextView isFloatText;
	private TextView initiatorCommissionText;
	private TextView hmUserText;
	private TextView surplusText;
	private EditText buyShareEdit;
	private TextView balanceText;
	private TextView recordText;
	private TextView descText;
	
	private LinearLayout planDetailLayout1;
	private LinearLayout planDetailLayout2;
	
	private Button hmUserButton;
	
	/**
	 * Null until a detail response is stored, so the click handlers that open other screens return
	 * early while it is null.
	 */
	private BugTgItemInfoBean planInfo;
	/**
	 * Read from the intent in onCreate; used for the detail URL, the buy URL, the share map and
	 * the participant list extras.
	 */
	private String planNo;
	public LinearLayout.LayoutParams itemLayoutParams;
	public LayoutInflater inflater;
	public BetContentView betRenderer;
	
	View rootView;
	
	private String bonusValue;
	/**
	 * Set by addPrizeIcon; once true, showRewardBadges removes recordText so the icons replace the
	 * plain record text.
	 */
	private boolean hasPrizeIcon = false;
	/**
	 * Assigned at the top of fillPlanDetail; the is...Type checks call gameId.equals, so they must
	 * not run before that.
	 */
	private String gameId;
	/**
	 * -1 means the remaining share count is unknown; recomputed on every normalizeBuyAmount call
	 * and read afterwards by btnBet_click.
	 */
	private int surplusCount;
	// 合买详情请求回调
	private Handler resultHandler = new HMDetailCallback(this,this);

	/**
	 * Attached to buyShareEdit in initViews, so every edit of the share count passes through it.
	 */
	private TextWatcher shareWatcher = new AmountTextWatcher(this);

	/**
	 * Returns the same bean it stores, so outside code can assign planInfo and use the value in
	 * one expression.
	 */
	public static BugTgItemInfoBean setPlanInfo(HMDetailUI ui, BugTgItemInfoBean info) {
		ui.planInfo = info;
		return info;
	}

	public static EditText getBuyShareEdit(HMDetailUI ui) {
		return ui.buyShareEdit;
	}

	/**
	 * Meant to follow setPlanInfo: handleLoadResponse reads planInfo and treats null as a failed
	 * load.
	 */
	public static void onPlanInfoLoaded(HMDetailUI ui) {
		ui.handleLoadResponse();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView, so this must
		// stay ahead of the next line.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.aicai_lottery_hm_detail);
		setup();
		// Read before requestPlanDetail, which builds its URL from planNo.
		planNo = this.getIntent().getStringExtra(HMListUI.extraPlanNo);
		// Must follow setContentView, because findViewById only finds views once the layout is
		// inflated.
		initViews();
		initTitleBar();
		bindClickListeners();
		AppUtils.focusInput(gameNameText);
		// Runs last, after every view and listener exists, so the response can be shown as soon as
		// it arrives.
		requestPlanDetail();
	}
	

	public void initViews() {
		inflater = LayoutInflater.from(hostActivity);
		// Shared by every row that the content renderers add to planDetailLayout1: full width,
		// height fitted to content.
		itemLayoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		rootView = findViewById(R.id.linearHMDetail);
			rootView.setOnTouchListener(new ButtonTouchListener(this,rootView, true));
		progressText = (TextView) findViewById(R.id.tvProgress);
		isGuaranteeText = (TextView) findViewById(R.id.tvIsBaodi);
		guaranteeText = (TextView) findViewById(R.id.tvBaodi);
		planNoText = (TextView) findViewById(R.id.tvPlanNo);
		timeText = (TextView) findViewById(R.id.tvTime);
		gameNameText = (TextView) findViewById(R.id.tvHMDetail_CZ);
		issueText = (TextView) findViewById(R.id.tvHMDetail_Term);
		dueDateText = (TextView) findViewById(R.id.tvDateDue);
		initiatorText = (TextView) findViewById(R.id.tvInitiator);
		recordLayout = (LinearLayout) findViewById(R.id.linearRecord);
		automationText = (TextView) findViewById(R.id.tvAutomation);
		recentPrizeText = (TextView) findViewById(R.id.tvRecentPrize);
		recentPopularityText = (TextView) findViewById(R.id.tvRecentPopularity);
		recentSchemeText = (TextView) findViewById(R.id.tvRecentScheme);
		bonusText = (TextView) findViewById(R.id.tvBonus);
		isHongText = (TextView) findViewById(R.id.tvIsHong);
		amountText = (TextView) findViewById(R.id.tvAmount);
		guaranteeAmountText = (TextView) findViewById(R.id.tvbaodijine);
		schemeTypeText = (TextView) findViewById(R.id.tvSchemeType);
		residueText = (TextView) findViewById(R.id.tvResidue);
		initiatorBuyText = (TextView) findViewById(R.id.tvFaQiRenGou);
		isFloatText = (TextView) findViewById(R.id.tvIsFu);
		initiatorCommissionText = (TextView) findViewById(R.id.tvFaQiTiChen);
		hmUserText = (TextView) findViewById(R.id.tvHMUser);
		surplusText = (TextView) findViewById(R.id.tvSurplus);
		buyShareEdit = (EditText) findViewById(R.id.etGouMaiFenShu);
		buyShareEdit.addTextChangedListener(shareWatcher);
		balanceText = (TextView) findViewById(R.id.tvMyBalance);
		
		recordText = (TextView) findViewById(R.id.tvRecord);
		descText = (TextView) findViewById(R.id.tvDesc);
		
		// Filled again by onPageResumed, so the balance shown can change after returning from
		// another screen.
		balanceText.setText(getMyBalance());

		planDetailLayout1 = (LinearLayout) findViewById(R.id.viewPlanDetail1);
		planDetailLayout2 = (LinearLayout) findViewById(R.id.viewPlanDetail2);

		perAmountText = (TextView) findViewById(R.id.tvPerMount);
		hmUserButton = (Button) findViewById(R.id.btnHmUser);
	}

	/**
	 * The three web-view handlers build the same page URL from the initiator's encoded account;
	 * all four handlers return early until the plan has loaded.
	 */
	private void bindClickListeners() {
		setXieyiClick(findViewById(R.id.ivXieyiCheck),
				findViewById(R.id.tvXieyi));
		hmUserButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (planInfo == null) return;
				// Passes the win status, plan number and joined-person count as extras under the
				// keys winStatusId, planNo and usersCount.
				AppUtils.startActivityWithThreeExtras(HMDetailUI.this,planInfo.getWinStatus(), "winStatusId",planNo,"planNo",planInfo.getJoinedPerson(),"usersCount",HmUserUI.class);
			}
		});
		// 点击查看发起人记录
		findViewById(R.id.linearInitiator).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (planInfo == null) return;
				String farerenAccount = planInfo.getEncodeAccount();
				// Only the account is appended; vt=5 is the same for all three web-view handlers.
				String hmFarenUrl = AppConfig.mobileBaseUrl + "/b/famousView.do?account=" + farerenAccount +"&vt=5";
				AppUtils.startActivityWithExtra(hostActivity,hmFarenUrl,"url",WebviewUI.class);
			}
		});
		
		//查看发起人自动跟单
		findViewById(R.id.btnAutomation).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (planInfo == null) return;
				String farerenAccount = planInfo.getEncodeAccount();
				String  autoGenDan = AppConfig.mobileBaseUrl + "/b/famousView.do?account=" + farerenAccount +"&vt=5";
				AppUtils.startActivityWithExtra(hostActivity,autoGenDan,"url",WebviewUI.class);
			}
		});
		
		//点击查看发起人最近战绩
		findViewById(R.id.linearRecord).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (planInfo == null) return;
				String farerenAccount = planInfo.getEncodeAccount();
				String hmRecord = AppConfig.mobileBaseUrl + "/b/famousView.do?account=" + farerenAccount +"&vt=5";
				AppUtils.startActivityWithExtra(hostActivity,hmRecord,"url",WebviewUI.class);
			}
		});
	}

	/**
	 * Adds a share button to the title bar; each tap packs the current screen state into a map for
	 * ShareManager.share.
	 */
	private void initTitleBar() {
		CenterTitleControl titleControl = (CenterTitleControl) findViewById(R.id.titleHMDetail);
		titleControl.addBetTitleHiddenRight(
				getString(R.string.aicai_lottery_planDetail),this);
		titleControl.rightButton
				.setBackgroundResource(R.drawable.aicai_lottery_share);
		titleControl.rightButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HashMap<String, Object> shareInfoMap = new HashMap<String, Object>();
				shareInfoMap.put("context",HMDetailUI.this );
				shareInfoMap.put("baiDuCountName", "合买大厅分享");
				shareInfoMap.put("baiduCountKey", "WXFX001");
				shareInfoMap.put("view", rootView);
				shareInfoMap.put("planNo", planNo);
				shareInfoMap.put("fadanren", initiatorText);
				// May still be null if the button is tapped before the detail response arrives.
				shareInfoMap.put("infoBean", planInfo);
				
				shareInfoMap.put("isDgDetail", false);
				
				// Stores whatever dialog the inherited field holds at tap time, normally the one
				// requestPlanDetail created.
				shareInfoMap.put("progressBar", progressDialog);
				
				ShareManager.share(4, shareInfoMap);
			}
		});
	}
	
	/**
	 * 检查用户输入的份数: 去掉前导0; 超过剩余份数时提示用户;
	 * 如果输入空字符(用户全部删除或者没有输入),返回0, 并提示用户输入认购份数。
	 * 
	 * @param etGouMaiFenShuValue
	 * @return 处理后的份数
	 * 
	 */
	public String normalizeBuyAmount(String etGouMaiFenShuValue) {
		// Reset on each call so a plan without a surplus value leaves the upper-bound check off.
		surplusCount = -1;		
		if(planInfo != null && planInfo.getSurplusPart() != null) {
			// Integer.parseInt throws NumberFormatException if the trimmed surplus text is not an
			// integer.
			surplusCount = Integer.parseInt(planInfo.getSurplusPart().trim());
		}
		
		if (AppUtils.isNonBlank(etGouMaiFenShuValue)) {
			// 第一个字符是"0"且长度大于1
			if (etGouMaiFenShuValue.substring(0,1).equals("0") && etGouMaiFenShuValue.length() > 1) {
				etGouMaiFenShuValue = this.stripLeadingZeros(etGouMaiFenShuValue);
				// 去掉前导零后
				if (!AppUtils.isNonBlank(etGouMaiFenShuValue)) {
					etGouMaiFenShuValue = "0";
				}
			}
			// 剩余份数存在, 且用户输入的份数, 大于剩余份数
			if( surplusCount != -1 && Integer.parseInt(etGouMaiFenShuValue) > surplusCount) {
				Toast.makeText(hostActivity,getString(R.string.aicai_lottery_renGou_shenyu),Toast.LENGTH_SHORT).show();
			}
		} else {
			// 用户没有输入 , 赋给用户 0元
			etGouMaiFenShuValue = "0";
		}

		// Reached by both the blank-input path and an all-zero input, so each case gives the same
		// prompt.
		if ( etGouMaiFenShuValue.equals("0")) {
			Toast.makeText(hostActivity,getString(R.string.aicai_lottery_enter_renGou),Toast.LENGTH_SHORT).show();
		}
			
		return etGouMaiFenShuValue;
	}

	/**
	 * 去掉起始0
	 * @return
	 */
	public String stripLeadingZeros(String gouMaiFenShu){
		Pattern pattern = Pattern.compile("[0]+");
		Matcher matcher = pattern.matcher(gouMaiFenShu);
		matcher.find();
		return gouMaiFenShu.substring(matcher.end(0));	
	}
	
	/**
	 * AppUtils.isRespSuccess is also the check btnBet_click uses for login; when it fails the
	 * balance shows as "0".
	 */
	private String getMyBalance() {
		return AppUtils.isRespSuccess() ? AppState.loginUser.getYuE() : "0";
	}

	/**
	 * Shows an indeterminate, cancelable progress dialog in the inherited progressDialog field,
	 * then posts the detail request for planNo with BugTgItemHandler as the parser and
	 * resultHandler as the receiver.
	 */
	public void requestPlanDetail() {
		progressDialog = ProgressDialog.show(this,"", getString(R.string.aicai_lottery_connection),true,true);
		String urlStr = BugTgItemInfoBean.getBugTgItemInfoURL(planNo);
		RequestParams requestParams = new RequestParams(this,urlStr,new BugTgItemHandler(),resultHandler,12);
		netClient.submit(requestParams);
	}

	/**
	 * A null planInfo is treated as a failed load. Code 0000 renders the plan, 9999 shows the
	 * server's message, and any other code shows nothing.
	 */
	private void handleLoadResponse() {
		if (planInfo != null) {
			String respCode = planInfo.getRespCode();
			if (respCode.equals(AppConfig.statusCode0000)) {
				fillPlanDetail();
			} else if (respCode.equals(AppConfig.statusCode9999)) {
				AppUtils.showToast(this,planInfo.getRespMesg());
			}
		} else {
			AppUtils.showToast(this,getString(R.string.aicai_lottery_net_connection_data_failure));
		}
	}
	
	// 隐藏电话号码中部分
	private String maskPhone(String phoneNo){
		String masked;
		if (AppUtils.fullMatchesRegex("^1\\d{10}$",phoneNo.trim())){
			masked = phoneNo.substring(0,3) + "****" + phoneNo.substring(7);
		}else{
			masked = phoneNo;	
		}
		return masked;
	}

	private void fillPlanDetail() {
		// Must be the first step, because the type checks below and the renderer choice all read
		// gameId.
		gameId = planInfo.gameId;
		gameNameText.setText(planInfo.getGame());
		// Games in either the fixed-issue or the sports-pool group have no issue number here, so
		// the issue view is hidden.
		if (!this.isFixedIssueType() && !this.isSportsPoolType()) {
			issueText.setText("第"+AppUtils.stripCenturyPrefix(planInfo.getIssueNo()) + "期");
		} else {
			issueText.setVisibility(View.GONE);
		}

		this.initiatorText.setText(maskPhone(planInfo.getAccount()));
		String progressStr = planInfo.getProcess().trim();
		// 方案进度
		progressText.setText(progressStr);
		// 每份金额
		perAmountText.setText(planInfo.getPerAmount());
		// 参与人数
		hmUserText.setText(planInfo.getJoinedPerson());
		// 方案金额
		amountText.setText(planInfo.getAmount() + "元");
		// 剩余份数
		surplusText.setText(planInfo.getSurplusPart());

		planNoText.setText(planInfo.planNo);
		timeText.setText(planInfo.time);

		// Runs before any bet content is added, and may replace the record text with badge icons.
		showRewardBadges(planInfo.getReserverScore());
		initiatorCommissionText.setText(orDefaultCommission(planInfo.getPrizeDeduct().trim()));
		initiatorBuyText.setText(orDefaultSubscribe(planInfo.getOrgAmount()));
		// Created here because it needs gameId; every content renderer below uses it.
		betRenderer = new BetContentView(this, inflater, gameId);
		// Drops the first five characters of the join end time; a shorter string would make
		// substring throw.
		dueDateText.setText(planInfo.getJoinEndTime().substring(5));
		
		// The hot marker is shown for any non-blank status other than "0".
		boolean bHot = (AppUtils.isNonBlank(planInfo.getHotStatus()) && !"0".equals(planInfo.getHotStatus()));
		if (bHot) {
			isHongText.setVisibility(View.VISIBLE);
		} else {
			isHongText.setVisibility(View.GONE);
		}

		if (AppUtils.isNonBlank(bonusValue) && !"0元".equals(bonusValue)) {
			bonusText.setVisibility(View.VISIBLE);
		} else {
			bonusText.setVisibility(View.GONE);
		}

		if (AppUtils.isNonBlank(bonusValue) && !"0元".equals(bonusValue)) {
			bonusText.setText(bonusValue);
		} else {
			bonusText.setText("");
		}
		
		automationText.setText(planInfo.getAutoCount());
		
		// A blank total prize falls back to "0元".
		recentPrizeText.setText((AppUtils.isNonBlank(planInfo.getTotalAmount()))?planInfo.getTotalAmount():"0元");
		recentPopularityText.setText(planInfo.getFollower());
		recentSchemeText.setText(planInfo.getHistoryAmount());
		residueText.setText(planInfo.getSurplusPart()+"元");
		
		guaranteeAmountText.setText(planInfo.getReservePart()+"元");
		// Jing-cai and mixed (public) games show the selection description; all others show the
		// bet type.
		schemeTypeText.setText((isJingCaiType() || isPublicType()) ? planInfo.getSelectTypeDesc() : planInfo.getBetType());
		
		String processReserveStr = planInfo.getProcessReserve().trim();
		// Marks are shown only for a non-blank value other than "0%"; "20%" is shown as "保20%" and
		// "全保" as is. Otherwise the views keep their layout visibility.
		if (AppUtils.isNonBlank(processReserveStr)  && !"0%".equals(processReserveStr)) {
			isGuaranteeText.setVisibility(View.VISIBLE);
			guaranteeText.setVisibility(View.VISIBLE);
			if(!"全保".equals(processReserveStr)){
				processReserveStr = "保" + processReserveStr;
			}
			guaranteeText.setText(processReserveStr);
		}
		
		String floatAmountStr = planInfo.getFloatAmount().trim();
		// The float marker is shown only for a non-blank amount other than "0".
		if (AppUtils.isNonBlank(floatAmountStr) && !"0".equals(floatAmountStr)) {
			isFloatText.setVisibility(View.VISIBLE);
			isFloatText.setText("浮");
		}

		// 方案描述
		descText.setText(planInfo.getDesc());

		// Jing-cai games use the per-match renderer and SFC games the table renderer. Mixed games
		// branch on publicTypeId: "1" to "3" show publicType as a notice, "0" reveals a button to
		// the ticket detail screen, and any other id renders nothing. All remaining games use the
		// number renderer.
		if(isJingCaiType()){
			fillJingCaiContent();
		}else if(AppUtils.isSfcLottery(gameId)){
			fillSfcContent();
		}else {
			if(isPublicType()){
				if ("1".equals(planInfo.publicTypeId) || "2".equals(planInfo.publicTypeId)
					|| "3".equals(planInfo.publicTypeId)) {
					planInfo.noDetail.text = planInfo.publicType;
					fillNoDetailContent();
				} else if ("0".equals(planInfo.publicTypeId)) {
					planDetailLayout2.setVisibility(View.VISIBLE);
					planDetailLayout2.findViewById(R.id.btnPlanDetail).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							AppUtils.startActivityWithTwoExtras(hostActivity,planNo,"playno",planInfo.orderNo,"orderno",HHtzPiaoMinxiUI.class);
						}
					});
				}
			} else {
				fillNumberContent();
			}
		}
	}

	/**
	 * Selects the per-match renderer in fillJingCaiContent. The three codes checked by
	 * isPublicType are not in this set, so those games reach the publicTypeId branch instead.
	 */
	public boolean isJingCaiType(){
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
				|| gameId.equals(LotteryCodes.BJ_QUAN_CHANG_BI_FEN);
	}
	
	/**
	 * Used only to hide the issue number in fillPlanDetail.
	 */
	public boolean isFixedIssueType(){
		return gameId.equals(LotteryCodes.JING_CAI_ZU_QIU) 
				|| gameId.equals(LotteryCodes.JC_RANG_QIU_SPF)
				|| gameId.equals(LotteryCodes.JC_ZONG_JIN)
				|| gameId.equals(LotteryCodes.JC_QUAN_CHANG_BI_FEN)
				|| gameId.equals(LotteryCodes.JC_BAN_QUAN_CHANG)
				|| gameId.equals(LotteryCodes.JC_HUN_TOU)
				|| gameId.equals(LotteryCodes.JC_SHENG_PING_FU)
				|| gameId.equals(LotteryCodes.JC_RANG_QIU_SHENG_PING_FU)
				|| gameId.equals(LotteryCodes.JC_ER_XUAN_YI);
	}
	
	/**
	 * Also used only to hide the issue number; all of its codes are in the isJingCaiType set as
	 * well.
	 */
	public boolean isSportsPoolType(){
		return gameId.equals(LotteryCodes.LAN_CAI)
				|| gameId.equals(LotteryCodes.LAN_CAI_DA_XIAO_FEN)
				|| gameId.equals(LotteryCodes.LAN_CAI_RANG_FEN)
				|| gameId.equals(LotteryCodes.LAN_CAI_SHENG_FU)
				|| gameId.equals(LotteryCodes.LOTTERY_CODE_03);
	}
	
	/**
	 * Used both for the scheme-type text and to route a game to the publicTypeId handling in
	 * fillPlanDetail.
	 */
	public boolean isPublicType(){
		return gameId.equals(LotteryCodes.JC_HUN_TOU)
			|| gameId.equals(LotteryCodes.JC_RANG_QIU_SHENG_PING_FU)
			|| gameId.equals(LotteryCodes.LAN_CAI_HUN_TOU);
	}
	
	/**
	 * Each content entry is split into tokens and laid out in rows of rowCap tokens; the number of
	 * rows is the token count divided by rowCap, rounded up.
	 */
	public void fillNumberContent() {
		int contentTxtWidth = AppUtils.dpToPx(17);
		if(LotteryCodes.FC_3D.equals(gameId) || LotteryCodes.PAI_LIE_3.equals(gameId) 
				|| LotteryCodes.PAI_LIE_5.equals(gameId) || LotteryCodes.LOTTERY_CODE_R.equals(gameId)){
			// These four games use a narrower cell, so more tokens fit in each row.
			contentTxtWidth = AppUtils.dpToPx(13);
		}
		// 每行可显示的号码个数
		int rowCap=AppConfig.screenWidth/contentTxtWidth-6;

		if (!planInfo.contentList.isEmpty()) {
			int contentCount = planInfo.contentList.size();
			for (int k = 0; k < contentCount; k++) {
				BugTgItemInfoBean.BugTgContentDetail contDetail = planInfo.contentList.get(k);
				Vector<String> disArr = betRenderer.tokenizeBet(contDetail.text);
				// A notice-like entry replaces the content with a single message and stops, but
				// rows already added for earlier entries stay in the layout.
				if(this.isSpecialContent(contDetail.text)){
					planInfo.noDetail.text = contDetail.text;
					fillNoDetailContent();
					return;
				}
				// With 32 tokens and rowCap 15 this gives 2 + 1 = 3 rows, covering the ranges
				// [0,15), [15,30) and [30,45); the last end index can be past the token count.
				int count=disArr.size()/rowCap+((disArr.size() % rowCap == 0) ? 0 : 1);
				for(int i=0;i<count;i++){
					View childView = inflater.inflate(R.layout.aicai_lottery_betcon_item,null);
					LinearLayout childViewLinear=(LinearLayout) childView.findViewById(R.id.numView);
					betRenderer.renderItems(childViewLinear,disArr,rowCap*i,rowCap*(i+1),null);
					planDetailLayout1.addView(childView,itemLayoutParams);
				}
					// Resets the renderer's groupIndex before the next entry.
					betRenderer.groupIndex = 0;
			}
		} else {
			fillNoDetailContent();
		}
	}
	
	/**
	 * Only the first content entry is used: a header row goes in first, then the rows parsed from
	 * that entry with planInfo.homeTeam.
	 */
	public void fillSfcContent(){
		if(!planInfo.contentList.isEmpty()){
			BugTgItemInfoBean.BugTgContentDetail contDetail = planInfo.contentList.get(0);
			if(this.isSpecialContent(contDetail.text)){
				planInfo.noDetail.text = contDetail.text; 
				fillNoDetailContent();
				return ;
			}
			View view = inflater.inflate(R.layout.aicai_lottery_betcon_sfcitem,null);
			TextView txt = (TextView)view.findViewById(R.id.txtNo);
			txt.setText("场次");
			
			txt = (TextView)view.findViewById(R.id.txtTeam);
			txt.setText("主队");
			
			txt = (TextView)view.findViewById(R.id.txtBet);
			txt.setText("投注");
			
			txt = (TextView)view.findViewById(R.id.txtResult);
			txt.setText("彩果");
			
			planDetailLayout1.addView(view, itemLayoutParams);
			
			Vector<Vector<String>> data = betRenderer.parseBetTable(contDetail.text, planInfo.homeTeam, "");
			betRenderer.renderRows(planDetailLayout1, data);
		} else {
			fillNoDetailContent();
		}
	}
	
	/**
	 * Renders one row per match. type is 1 for the two total-goal codes, 2 for the two score
	 * codes, 3 for the four basketball-style codes and 0 otherwise; type 3 adds away/home suffixes
	 * to team names, and type is passed to renderNumberItems.
	 */
	public void fillJingCaiContent(){
		if (!planInfo.contentList.isEmpty()) {
			int contentCount = planInfo.contentList.size();

			// 是不是让球
			boolean isRangQiu = gameId.equals(LotteryCodes.JC_RANG_QIU_SPF)||
								gameId.equals(LotteryCodes.BJ_RANG_QIU_SPF)||
								gameId.equals(LotteryCodes.LAN_CAI_DA_XIAO_FEN)||
								gameId.equals(LotteryCodes.LAN_CAI_RANG_FEN);
			int type = 0;
			// 是不是总进球
			if(gameId.equals(LotteryCodes.JC_ZONG_JIN)||
					gameId.equals(LotteryCodes.BJ_ZONG_JIN)){
				type = 1;
			}else if(gameId.equals(LotteryCodes.JC_QUAN_CHANG_BI_FEN)||
					gameId.equals(LotteryCodes.BJ_QUAN_CHANG_BI_FEN)){
				type = 2;
			}else if(gameId.equals(LotteryCodes.LAN_CAI_DA_XIAO_FEN)||
					gameId.equals(LotteryCodes.LAN_CAI_RANG_FEN)||
					gameId.equals(LotteryCodes.LAN_CAI_SHENG_FU)||
					gameId.equals(LotteryCodes.LOTTERY_CODE_03)){
				type = 3;
			}
			
			for (int k = 0; k < contentCount; k++) {
				View view = inflater.inflate(R.layout.aicai_lottery_betcon_jzitem,null);
								
				// 内容
				BugTgItemInfoBean.BugTgContentDetail contDetail = planInfo.contentList.get(k);
				// As in fillNumberContent, a notice-like entry stops rendering, and earlier match
				// rows stay in place.
				if(this.isSpecialContent(contDetail.text)){
					planInfo.noDetail.text = contDetail.text; 
					fillNoDetailContent();
					return;
				}
				
				// 分析下注内容和赛程
				Vector<String> contList = betRenderer.splitDanBet(contDetail.text);
				// 赛程
				TextView txt = (TextView) view.findViewById(R.id.txtMatchNo);
				txt.setText(contList.get(1)+contList.get(2));
				txt = (TextView) view.findViewById(R.id.txtTeam1);
				String teamName = contList.get(3);
				txt.setText(teamName + (type==3?"(客)":""));
				txt = (TextView) view.findViewById(R.id.txtTeam2);
				txt.setText(contList.get(5) + (type==3?"(主)":""));
				//胆
				if(AppUtils.isNonBlank(contList.get(0))){
					view.findViewById(R.id.txtDan).setVisibility(View.VISIBLE);
				}
				
				// 比分
				String bfContent = contList.get(4);
				boolean itemFlag = true;
				// For "A" with item 8 " B " and item 7 "C", the text becomes "A B(C)"; itemFlag
				// false changes how renderNumberItems draws this game.
				if(gameId.equals(LotteryCodes.SHENG_FU_GUO_GUAN)){
					if(contList.size()>8){
						bfContent += (" " + contList.get(8).trim());
					}
					if(contList.size()>7){
						bfContent += (AppUtils.isNonBlank(contList.get(7))?("(" + contList.get(7) + ")"):"");
					}
					itemFlag = false;
				}
				txt = (TextView) view.findViewById(R.id.txtBf);
				txt.setText(bfContent);
				// 让球
				if(isRangQiu){
					String rqStr = contList.get(6);
					try{
						// Strips the literal text "null" from the handicap, so "null" becomes ""
						// and "-1null" becomes "-1".
						rqStr = rqStr.replaceAll("null", "");
					}catch(Exception e){
						e.printStackTrace();
					}
					txt = (TextView) view.findViewById(R.id.txtRq);
					txt.setText(rqStr);
				}
				//设置下注号码
				LinearLayout betLinear=(LinearLayout) view.findViewById(R.id.betView);
				// When the renderer reports true, the score text is recoloured red.
				boolean isRed = betRenderer.renderNumberItems(betLinear, contList, type, false,itemFlag);
				if(isRed){
					TextView tvBf=(TextView) view.findViewById(R.id.txtBf);
					AppUtils.setTextColorRes(tvBf, R.color.aicai_lottery_redTxt, hostActivity);
				}
				planDetailLayout1.addView(view, itemLayoutParams);
			}

		} else {
			fillNoDetailContent();
		}
	}
	
	/**
	 * Blank text, or text containing 公开 (public), 查看 (view), 截止 (deadline) or 保密 (confidential),
	 * counts as a notice instead of bet content, and callers show it via fillNoDetailContent.
	 */
	public boolean isSpecialContent(String value){
		return !AppUtils.isNonBlank(value) || AppUtils.isNonBlank(value) && (value.contains("公开") || value.contains("查看") || value.contains("截止") || value.contains("保密"));
	}
	
	/**
	 * Adds one row holding noDetail.text, or a prompt to view the plan on the web. Callers with a
	 * notice set noDetail.text first; the empty-list paths use whatever noDetail already holds.
	 */
	public void fillNoDetailContent(){
		View childView = inflater.inflate(R.layout.aicai_lottery_betcon_item, null);
		LinearLayout linearLayout = (LinearLayout) childView.findViewById(R.id.numView);
		View itemView = inflater.inflate(R.layout.aicai_lottery_betcon_item6, null);
		if(AppUtils.isNonBlank(planInfo.noDetail.text)){
			((TextView) itemView.findViewById(R.id.txt1)).setText(planInfo.noDetail.text.trim());
		}
		else{
			((TextView) itemView.findViewById(R.id.txt1)).setText("请到web上查看方案内容");
		}
		linearLayout.addView(itemView, itemLayoutParams);
		planDetailLayout1.addView(childView, itemLayoutParams);
	}
	
	
	/**
	 * Each "#"-separated entry splits on "_" into family, subfamily and level. "jin_zhuan_3"
	 * selects jinZhuanRes[2]; unknown families are skipped. An entry with fewer than three parts,
	 * or a level outside 1 to 9, throws. Null or empty input adds no icons.
	 */
	private void showRewardBadges(String reserverScoreMap){
		if(reserverScoreMap!=null && !reserverScoreMap.equalsIgnoreCase("")){
			// jin_guan_1#jin_zhuan_3#jin_zuan_5#ying_guan_5#ying_zhuan_6#ying_zuan_7
			String[] everyScoreItem = reserverScoreMap.split("#");
			for(int i=0;i<everyScoreItem.length;i++){
				String[] everyItem = everyScoreItem[i].split("_");
				String family = everyItem[0] + "_" + everyItem[1] + "_";
				String level = everyItem[2];
				if(family.equalsIgnoreCase("jin_guan_")){
					addPrizeIcon(jinGuanRes[Integer.parseInt(level)-1]);
				}else if(family.equalsIgnoreCase("jin_zhuan_")){
					addPrizeIcon(jinZhuanRes[Integer.parseInt(level)-1]);
				}else if(family.equalsIgnoreCase("jin_zuan_")){
					addPrizeIcon(jinZuanRes[Integer.parseInt(level)-1]);
				}else if(family.equalsIgnoreCase("jin_yb_")){
					addPrizeIcon(jinYbRes[Integer.parseInt(level)-1]);
				}else if(family.equalsIgnoreCase("ying_guan_")){
					addPrizeIcon(yingGuanRes[Integer.parseInt(level)-1]);
				}else if(family.equalsIgnoreCase("ying_zhuan_")){
					addPrizeIcon(yingZhuanRes[Integer.parseInt(level)-1]);
				}else if(family.equalsIgnoreCase("ying_zuan_")){
					addPrizeIcon(yingZuanRes[Integer.parseInt(level)-1]);
				}else if(family.equalsIgnoreCase("ying_yb_")){
					addPrizeIcon(yingYbRes[Integer.parseInt(level)-1]);
				}
				
			}
			
		}
		if(hasPrizeIcon){
			recordLayout.removeView(recordText);
		}
	}
	
	// 战绩图标资源
	private int[] jinGuanRes = {R.drawable.aicai_lottery_jin_guan_1,
								R.drawable.aicai_lottery_jin_guan_2,
								R.drawable.aicai_lottery_jin_guan_3,
								R.drawable.aicai_lottery_jin_guan_4,
								R.drawable.aicai_lottery_jin_guan_5,
								R.drawable.aicai_lottery_jin_guan_6,
								R.drawable.aicai_lottery_jin_guan_7,
								R.drawable.aicai_lottery_jin_guan_8,
								R.drawable.aicai_lottery_jin_guan_9};
	
	
	/**
	 * Like every badge table here, it holds nine drawables, so level n maps to index n - 1.
	 */
	private int[] jinZhuanRes = {
								R.drawable.aicai_lottery_jin_zhuan_1,
								R.drawable.aicai_lottery_jin_zhuan_2,
								R.drawable.aicai_lottery_jin_zhuan_3,
								R.drawable.aicai_lottery_jin_zhuan_4,
								R.drawable.aicai_lottery_jin_zhuan_5,
								R.drawable.aicai_lottery_jin_zhuan_6,
								R.drawable.aicai_lottery_jin_zhuan_7,
								R.drawable.aicai_lottery_jin_zhuan_8,
								R.drawable.aicai_lottery_jin_zhuan_9};
	
	private int[] jinZuanRes = {R.drawable.aicai_lottery_jin_zuan_1,
								R.drawable.aicai_lottery_jin_zuan_2,
								R.drawable.aicai_lottery_jin_zuan_3,
								R.drawable.aicai_lottery_jin_zuan_4,
								R.drawable.aicai_lottery_jin_zuan_5,
								R.drawable.aicai_lottery_jin_zuan_6,
								R.drawable.aicai_lottery_jin_zuan_7,
								R.drawable.aicai_lottery_jin_zuan_8,
								R.drawable.aicai_lottery_jin_zuan_9};
	
	private int[] jinYbRes = {R.drawable.aicai_lottery_jin_yb_1,
							  R.drawable.aicai_lottery_jin_yb_2,
							  R.drawable.aicai_lottery_jin_yb_3,
							  R.drawable.aicai_lottery_jin_yb_4,
							  R.drawable.aicai_lottery_jin_yb_5,
							  R.drawable.aicai_lottery_jin_yb_6,
							  R.drawable.aicai_lottery_jin_yb_7,
							  R.drawable.aicai_lottery_jin_yb_8,
							  R.drawable.aicai_lottery_jin_yb_9};
	
	private int[] yingGuanRes = {
			R.drawable.aicai_lottery_ying_guan_1,
			R.drawable.aicai_lottery_ying_guan_2,
			R.drawable.aicai_lottery_ying_guan_3,
			R.drawable.aicai_lottery_ying_guan_4,
			R.drawable.aicai_lottery_ying_guan_5,
			R.drawable.aicai_lottery_ying_guan_6,
			R.drawable.aicai_lottery_ying_guan_7,
			R.drawable.aicai_lottery_ying_guan_8,
			R.drawable.aicai_lottery_ying_guan_9
	};
	private int[] yingZhuanRes = {
			
			R.drawable.aicai_lottery_ying_zhuan_1,
			R.drawable.aicai_lottery_ying_zhuan_2,
			R.drawable.aicai_lottery_ying_zhuan_3,
			R.drawable.aicai_lottery_ying_zhuan_4,
			R.drawable.aicai_lottery_ying_zhuan_5,
			R.drawable.aicai_lottery_ying_zhuan_6,
			R.drawable.aicai_lottery_ying_zhuan_7,
			R.drawable.aicai_lottery_ying_zhuan_8,
			R.drawable.aicai_lottery_ying_zhuan_9
	};
	private int[] yingZuanRes = {
			R.drawable.aicai_lottery_ying_zuan_1,
			R.drawable.aicai_lottery_ying_zuan_2,
			R.drawable.aicai_lottery_ying_zuan_3,
			R.drawable.aicai_lottery_ying_zuan_4,
			R.drawable.aicai_lottery_ying_zuan_5,
			R.drawable.aicai_lottery_ying_zuan_6,
			R.drawable.aicai_lottery_ying_zuan_7,
			R.drawable.aicai_lottery_ying_zuan_8,
			R.drawable.aicai_lottery_ying_zuan_9
	};
	private int[] yingYbRes = {
			R.drawable.aicai_lottery_ying_yb_1,
			R.drawable.aicai_lottery_ying_yb_2,
			R.drawable.aicai_lottery_ying_yb_3,
			R.drawable.aicai_lottery_ying_yb_4,
			R.drawable.aicai_lottery_ying_yb_5,
			R.drawable.aicai_lottery_ying_yb_6,
			R.drawable.aicai_lottery_ying_yb_7,
			R.drawable.aicai_lottery_ying_yb_8,
			R.drawable.aicai_lottery_ying_yb_9
	};

	/**
	 * Icons are appended to recordLayout in the order their entries appear in the score string.
	 */
	private void addPrizeIcon(int bgResId){
		hasPrizeIcon = true;
		TextView iconView = new TextView(this);
		AppUtils.setViewBackgroundRes(iconView, bgResId,this);
		recordLayout.addView(iconView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}
	

	/**
	 * A null or empty commission shows the default string resource; the same rule applies to the
	 * subscription value below.
	 */
	private String orDefaultCommission(String tiChen){
		return (tiChen == null || tiChen.equals("")) ? getString(R.string.aicai_lottery_tiCheng) : tiChen;
	}
	private String orDefaultSubscribe(String renGou){
		return (renGou == null || renGou.equals("")) ? getString(R.string.aicai_lottery_renGou) : renGou;
	}

	/**
	 * Checks run in order: agreement, then login, then share count. A user who is not logged in is
	 * sent to LoginUI with lotterytype "1".
	 */
	public void btnBet_click(View view) {
		if (checkAgreement()) {
			// 1. save my input share
			String buyAmount = buyShareEdit.getText().toString().trim();
		
			// 2 if user has not login, prompt user to do so.
			if (AppUtils.isRespSuccess()) {	
				// 3. 验证份数
				buyAmount = normalizeBuyAmount(buyAmount);
				// Rejects a zero count and counts above the remaining shares. When the surplus is
				// unknown, surplusCount is -1, so any positive count also fails here.
				if(buyAmount.equals("0") || Integer.parseInt(buyAmount) > surplusCount){
					return;
				}
				String urlStr = PartBuyTgBean.getPartBuyTgURL(planNo,buyAmount);
				// The reply is read from the inherited shoppingBean in handleBetResponse.
				submitBet(urlStr);
			} else {
				//未登陆
				AppUtils.startActivityWithExtra(this.hostActivity,"1", "lotterytype", LoginUI.class);
			}
		}
	}

	/*
	 * 跟单投注结果处理
	 */
	@Override
	public void handleBetResponse(){
		String respCode = shoppingBean.getRespCode();
		if (respCode.equalsIgnoreCase(AppConfig.statusCode0000)) {
			AppState.loginUser.setDongjieYuE(shoppingBean.getFreezeAmount());
			AppState.loginUser.setLishiXF(shoppingBean.getHistoryConsumption());
			AppState.loginUser.setYuE(shoppingBean.getBalance());
			
			final CustomDialog dialog = new CustomDialog(hostActivity,R.style.aicai_lottery_custom_dialog);
			dialog.showTitleMessageAndButton("提示信息","跟单成功！","确定");
			dialog.show();
			dialog.setButtonListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					HMDetailUI.this.finish();
				}
			});
			
			AppUtils.saveSysTime(hostActivity);
		} else if (respCode.equalsIgnoreCase(AppConfig.statusCode9999)) {
			int chargeFlag = 0;
			String yesBtnStr = "取消";
			if(shoppingBean.getRespMesg().contains("余额")){
				yesBtnStr = "马上充值";
				chargeFlag = 1;
			} 
			showBetResultDialog(chargeFlag, yesBtnStr, shoppingBean.getRespMesg());
		} else if (respCode.equals(AppConfig.statusCode1111)) {
			AppUtils.showToast(hostActivity, "登录超时, 请重新登录!");
			AppUtils.startActivityForResultWithExtra(hostActivity,"1", "lotterytype", LoginUI.class,2);			
		}
	}


	//刷新我的余额
	@Override
	public void onPageResumed() {
		// The null check covers calls made before initViews has bound the view.
		if (balanceText != null) {
			balanceText.setText(getMyBalance());
		}
	}
	
	//分享回调
		@Override
		protected void onActivityResult(int requestCode, int resultCode,
				Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			// Every result, not only share results, is also passed to ShareManager after the base
			// class handles it.
			ShareManager.onActivityResult(requestCode, resultCode, data);
		}

		@Override
		public void onResume() {
			super.onResume();
			// Runs after super.onResume on every resume, letting ShareManager show its reward
			// dialog.
			ShareManager.showShareRewardDialog(this);
		}
	
}
