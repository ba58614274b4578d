/*
 * Shows the confirmation list for the 胜负彩 and 任九场 games, builds the encoded selection string, and
 * sends the bet. Selections come from the static selectedKeys and selectedBets of BetSubJjcUI,
 * which the selection page fills before it starts this page. initViews wires the title, the bottom
 * bar and the list, then calls calculateBet. calculateBet fills betContent and returns the bet
 * count and amount for the bottom bar. Both bottom buttons run validateSelection and a check of
 * the multiple field first. The bet button then opens the detail popup or the login page, and the
 * other button passes a positional parameter list to HmStartUI.
 */
package com.garreno.android.ui.bet.sfc;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velteren.logic.JjcAgainstBean;
import com.garreno.android.ui.bet.BetConfirmJjcUI;
import com.garreno.android.ui.bet.BetSubJjcUI;
import com.garreno.android.ui.control.bet.BetCfmBottomControl;
import com.garreno.android.ui.control.bet.CenterTitleControl;
import com.garreno.android.ui.hm.HmStartUI;
import com.garreno.android.ui.user.LoginUI;
import com.toucai.main.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.Base64Codec;
import unnamed.GiftDeductionManager;
import unnamed.LotteryCodes;
import unnamed.LotteryTicketFormatter;
import unnamed.SfcBetConfirmAdapter;

/**
 * 胜负彩、任九场投注列表界面
 */
public class BetConfirmSfcUI extends BetConfirmJjcUI {
	/**
	 * Still false when onCreate writes it into the result.
	 */
	boolean betSuccess = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Sets result code 1 with isBetSuccess false, so the caller gets this result unless a
		// later setResult replaces it.
		Intent i = new Intent();
		i.putExtra("isBetSuccess", betSuccess);
		this.setResult(1, i);
	}

	@Override
	public void initViews(String pt) {
		// setup() runs first so that the views looked up below can be found.
		setup();
		titleControl = (CenterTitleControl) findViewById(R.id.titleCtl);
		String titleText = LotteryCodes.PLAY_TYPE_NAMES.get(pt) + "-投注列表";
		titleControl.addJjcCfmTitle(titleText, this);

		bottomControl = (BetCfmBottomControl) findViewById(R.id.cfmCtl);
		bottomControl.bindGpcLayout(pt, null);

		// 玩法
		betTypeTxt = (TextView) findViewById(R.id.betTypeTxt);
		// 注数
		betCountTxt = (TextView) findViewById(R.id.betCountTxt);
		betTypeTxt.setText(LotteryCodes.PLAY_TYPE_NAMES.get(pt));
		// betCountTxt must be looked up before this call, because updateBetCount writes to it.
		this.updateBetCount();
		// 设置适配器
		inflater = LayoutInflater.from(hostActivity);
		betList = (ListView) findViewById(R.id.betlist);
		betListAdapter = new SfcBetConfirmAdapter(this);
		// 绑定
		betList.setAdapter(betListAdapter);

		// calculateBet uses ticketFormatter, so it must be created first.
		ticketFormatter = new LotteryTicketFormatter();
		// count[0] is the number of bets and count[1] the money. This call also refreshes
		// betContent, which both bottom buttons send.
		int count[] = this.calculateBet();
		// 设置下方注数和倍数信息
		bottomControl.updateAmounts(count);
		this.setListeners();
	}

	/**
	 * 更新界面注数
	 */
	public void updateBetCount() {
		betCountTxt.setText(BetSubJjcUI.selectedKeys.size() + "");
	}

	@Override
	public void setListeners() {
		// Keeps the parent's listeners, then sets click handlers on btnBet and btnHm.
		super.setListeners();
		bottomControl.btnBet.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Before going on, a blank, non-positive or unparsable multiple shows a toast and
				// stops here.
				if (validateSelection()) {
					try {
						String betTimeStr = bottomControl.multipleEdit.getText()
								.toString().trim();
						// Example: "" fails isNonBlank, "0" or "-3" fails the <= 0 test, and "abc"
						// throws in parseInt and lands in the catch. All three cases show the same
						// toast and stop.
						if (AppUtils.isNonBlank(betTimeStr)) {
							if (Integer.parseInt(betTimeStr) <= 0) {
								AppUtils
										.showToast(
												hostActivity,
												getString(R.string.aicai_lottery_beishunotnull));
								return;
							}
						} else {
							AppUtils
									.showToast(
											hostActivity,
											getString(R.string.aicai_lottery_beishunotnull));
							return;
						}
					} catch (Exception e) {
						AppUtils.showToast(hostActivity, getString(R.string.aicai_lottery_beishunotnull));
						return;
					}
					// When isRespSuccess is true the detail popup opens. Otherwise LoginUI is
					// started for a result with request code 2.
					if (AppUtils.isRespSuccess())
						showDetailPopup();
					else
						AppUtils.startActivityForResultWithExtra(hostActivity,
								"1", "LOGIN_BET", LoginUI.class, 2);
				}
			}

		});
		bottomControl.btnHm.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Runs the same selection and multiple checks as the bet button, but ends by
				// starting HmStartUI instead of opening the popup.
				if (validateSelection()) {
					try {
						String betTimeStr = bottomControl.multipleEdit.getText()
								.toString().trim();
						if (AppUtils.isNonBlank(betTimeStr)) {
							if (Integer.parseInt(betTimeStr) <= 0) {
								AppUtils
										.showToast(
												hostActivity,
												getString(R.string.aicai_lottery_beishunotnull));
								return;
							}
						} else {
							AppUtils
									.showToast(
											hostActivity,
											getString(R.string.aicai_lottery_beishunotnull));
							return;
						}
					} catch (Exception e) {
						AppUtils.showToast(hostActivity, getString(R.string.aicai_lottery_beishunotnull));
						return;
					}
					// Builds eight values in a fixed order: "0", baseUnit times betMultiple,
					// betCount, betMultiple, lotteryId, URL-safe Base64 of betContent, term, and
					// "0". Example: baseUnit 2 and betMultiple 3 give "6" as the second entry.
					ArrayList<String> hm = new ArrayList<String>();
					hm.add("0");
					hm.add(String.valueOf(bottomControl.baseUnit * BetCfmBottomControl.betMultiple));
					hm.add(String.valueOf(bottomControl.betCount));
					hm.add(String.valueOf(BetCfmBottomControl.betMultiple));
					hm.add(lotteryId);
					hm.add(AppUtils.toUrlSafe(Base64Codec.encodeBase64String(betContent
								.getBytes())));
					hm.add(term);
					hm.add("0");
					// The list is passed as "paramList" with request code 3.
					AppUtils.startActivityForResultWithStringList(hostActivity, HmStartUI.class,
							"paramList", hm, 3);
				}
			}

		});
	}

	/**
	 * 显示详情弹出框
	 */
	@Override
	public void showDetailPopup() {
		// Each open builds a new GiftDeductionManager from the current lotteryId and totalMoney,
		// so the deduction uses the latest amount.
		giftManager = new GiftDeductionManager(this, giftHandler, lotteryId, bottomControl.totalMoney);
		onBetStart();
		// The detail view is inflated once and reused. Its listeners are bound only on the first
		// open and read the giftManager field, so they always see the newest manager.
		if (detailView == null) {
			detailView = inflater.inflate(
					R.layout.aicai_lottery_bet_confirm_detail_jjc, null);
			dikouquanLayout = (LinearLayout) detailView.findViewById(R.id.dikouquanLayout);
			dikouquanLayout.setVisibility(View.VISIBLE);
			dikouquanText = (TextView) detailView.findViewById(R.id.dikouquanTV);
			dikouquanText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (giftManager != null){
						// If deductions are present, the choice dialog opens. Otherwise, when
						// getLoadState() returns 1, a new manager replaces the old one with the
						// same arguments. Any other state does nothing.
						if (giftManager.hasDeductions()) {
							giftManager.showChoiceDialog();
						} else if (giftManager.getLoadState() == 1){
							giftManager = new GiftDeductionManager(BetConfirmSfcUI.this, giftHandler, lotteryId, bottomControl.totalMoney);
						}
					}
				}
				
			});
		}

		// A new PopupWindow is built on every open around the reused detailView.
		detailPopup = new PopupWindow(detailView,
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		// A tap on the detail view outside its child widgets closes the popup.
		detailView.setOnClickListener(new View.OnClickListener() {// 空白处关闭popupWindow
					public void onClick(View v) {
						detailPopup.dismiss();
					}
				});
		detailPopup.setFocusable(true);
		detailPopup.setBackgroundDrawable(new BitmapDrawable());
		// Centres a block of height 320 * lowScreenWidth / 160 vertically. Example: screenHeight
		// 800 and lowScreenWidth 240 give a block of 480, so y = (800 - 480) / 2 = 160.
		int y = (AppConfig.screenHeight - (320 * AppConfig.lowScreenWidth / 160)) / 2;
		detailPopup.showAtLocation(titleControl,
				Gravity.LEFT | Gravity.TOP, 0, y);

		detailPopup
				.setOnDismissListener(new android.widget.PopupWindow.OnDismissListener() {
					public void onDismiss() {
						// Clears the field once the popup is dismissed.
						detailPopup = null;
					}
				});

		// 构造显示的投注内容
		TextView betList = (TextView) detailView
				.findViewById(R.id.detailTxt);
		betList.setMovementMethod(ScrollingMovementMethod.getInstance());
		StringBuffer buffer = new StringBuffer();
		// Lines follow the order of selectedKeys, which SfcUI.collectFormattedKeys sorts.
		int totalCount = BetSubJjcUI.selectedKeys.size();
		int selectedCount = 0;
		for (int i = 0; i < totalCount; i++) {
			String key = BetSubJjcUI.selectedKeys.get(i);
			@SuppressWarnings("unchecked")
			Vector<Object> vector = BetSubJjcUI.selectedBets.get(key);
			@SuppressWarnings("unchecked")
			HashMap<String, Boolean> map = (HashMap<String, Boolean>) vector
					.get(0);
			Boolean isD = (Boolean) vector.get(2);
			// Entries whose option map is null or empty are skipped and do not count toward
			// selectedCount.
			if (null != map && !map.isEmpty()) {
				selectedCount++;
				JjcAgainstBean.Match matchBean = (JjcAgainstBean.Match) vector
						.get(1);
				String sText = "";
				StringBuffer menString = new StringBuffer();
				// Each line starts with the home team, vsText, the getEndTimeVo value and " [",
				// then lists each chosen option key with spaceText and its getResultLabel text.
				menString.insert(0, matchBean.getHomeTeam() + vsText + matchBean.getEndTimeVo() + ": [");
				for (String m : map.keySet()) {
					menString.append(m + spaceText + this.getResultLabel(m) + separator);
				}
				// Cuts the one trailing separator after the last option. This works only while
				// separator is a single character.
				sText = menString.substring(0, menString.length() - 1) + "]";
				// The third vector element marks the match with 胆.
				if (isD) {
					sText = sText + spaceText + "胆";
				}
				buffer.append(sText + "\n");
			}
		}
		// 不足5行补空行
		if (selectedCount < 5) {
			// Example: with 3 matches shown, 2 newlines are added.
			for (int i = 0; i < 5 - selectedCount; i++) {
				buffer.append("\n");
			}
		}
		// Drops the final newline. The buffer is never empty here: every shown line ends in a
		// newline, and fewer than five lines add padding newlines. Example: 3 matches plus 2
		// padding newlines end up as five visible lines, the last two blank.
		buffer.deleteCharAt(buffer.length() - 1);
		betList.setText(buffer.toString());
		// 倍数设置
		TextView betTimeView = (TextView) detailView
				.findViewById(R.id.detailBeiTxt);
		betTimeView.setText(BetCfmBottomControl.betMultiple + "");
		// The detailGgView row is hidden on this page.
		detailView.findViewById(R.id.detailGgView).setVisibility(View.GONE);
		// 金额
		TextView betJeView = (TextView) detailView
				.findViewById(R.id.detailMoneyTxt);
		// The amount, bet count and multiple shown here are read from bottomControl and
		// BetCfmBottomControl at the moment the popup opens.
		betJeView.setText(bottomControl.totalMoney + "");
		// 注数
		TextView betZsView = (TextView) detailView
				.findViewById(R.id.detailZhuTxt);
		betZsView.setText(bottomControl.betCount + "");
		
		setXieyiClick(detailView.findViewById(R.id.ivXieyiCheck), detailView.findViewById(R.id.tvXieyi));
	}

	@Override
	public void closeDetail_click(View v) {
		// Closing the detail calls onBetStart, just as opening it does.
		this.onBetStart();
	}

	@Override
	public void submitBet() {
		StringBuffer params = new StringBuffer();
		// Example: term T with multiple 2 is sent as T-2 after multiplesParam. The issue count is
		// fixed at 1 and the stop-prize level at -9.
		params.append(
				AppConfig.openBaseUrl+AppConfig.betPlanPath+AppConfig.gameIdParam+lotteryId+AppConfig.amountParam2+bottomControl.totalMoney)
				.append(AppConfig.contentParam+AppUtils.toUrlSafe(Base64Codec.encodeBase64String(betContent.getBytes())))
				.append(AppConfig.multiplesParam+term+"-"+BetCfmBottomControl.betMultiple+AppConfig.extendInfoParam+"0")
				.append(AppConfig.issueCountParam+"1"+AppConfig.stopPrizeLevelParam+"-9");
		// The gift id is added only when giftIds is not blank.
		if (AppUtils.isNonBlank(giftIds)) {
			params.append(AppConfig.giftIdParam+giftIds);
		}
		String p = params.toString();
		// buildRequestUrl combines the query with AppConfig.zeroValue, and the overload
		// submitBet(url) sends the result.
		String url = AppUtils.buildRequestUrl(p, AppConfig.zeroValue);

		submitBet(url);
	}

	/**
	 * 计算注数和金额，并生成选号字符串
	 */
	@Override
	public int[] calculateBet() {
		// resultCount[0] is the bet count and resultCount[1] the amount. Both stay 0, and
		// betContent stays empty, when no match is selected.
		int resultCount[] = { 0, 0 };
		int[] selectCountForCalculate = this.countSelectedMatches();
		betContent = "";
		// 如果选择了场次
		if (selectCountForCalculate[0] > 0) {
			// countStr summarizes the selections for countCombinations.
			String countStr = ticketFormatter.countSelections(
					BetSubJjcUI.selectedBets, BetSubJjcUI.selectedKeys);
			// 如果是任选9场
			if (lotteryId.equals(LotteryCodes.REN_XUAN_9)) {
				// 判断要算单式还是复式
				if (selectCountForCalculate[1] > 0) {
					// For 任九场, a second count above zero from countSelectedMatches selects
					// LOTTERY_CODE_48; otherwise LOTTERY_CODE_47 is used.
					playType = LotteryCodes.LOTTERY_CODE_48;
				} else {
					playType = LotteryCodes.LOTTERY_CODE_47;
				}
				// 计算总注数，少于9场就返回0
				if (selectCountForCalculate[0] < 9) {
					// Example: 8 selected matches give 0 bets and 0 money, yet betContent is still
					// built below.
					resultCount[0] = 0;
				} else {
					resultCount[0] = ticketFormatter.countCombinations(countStr,
							9);
				}
			} else {
				playType = LotteryCodes.LOTTERY_CODE_46;
				// 计算总注数，少于14场就返回0
				if (selectCountForCalculate[0] < 14) {
					resultCount[0] = 0;
				} else {
					// For the other game, fewer than 14 matches give 0 bets; 14 or more are
					// combined in groups of 14.
					resultCount[0] = ticketFormatter.countCombinations(countStr,
							14);
				}
			}
			// 金额 = 注数 × 单注金额
			resultCount[1] = resultCount[0] * AppConfig.unitPrice;
			// 选号字符串
			if (lotteryId.equals(LotteryCodes.REN_XUAN_9)) {
				// Content is playType, "%", then the formatted tickets. For 任九场,
				// formatFourteenMatchTickets is told whether the second count is above zero.
				betContent = playType
						+ "%"
						+ ticketFormatter
								.formatFourteenMatchTickets(
										selectCountForCalculate[1] > 0,
										BetSubJjcUI.selectedBets,
										BetSubJjcUI.selectedKeys);
			} else {
				betContent = playType
						+ "%"
						+ ticketFormatter.formatSelectionList(
								BetSubJjcUI.selectedBets,
								BetSubJjcUI.selectedKeys);
			}
		}

		return resultCount;
	}

	/**
	 * 验证规则
	 */
	@Override
	public boolean validateSelection() {
		// 任九场 needs at least 9 matches and the other game needs at least 14. A shortfall shows a
		// toast and returns false.
		int[] countArray = this.countSelectedMatches();
		boolean validate = false;
		if (LotteryCodes.REN_XUAN_9.equals(lotteryId)) {
			if (countArray[0] < 9) {
				AppUtils.showToast(hostActivity, "至少选择9场比赛");
				return validate;
			}
		}else{
			if(countArray[0] < 14){
				AppUtils.showToast(hostActivity, "需要选择14场比赛");
				return validate;
			}
		}
		validate = true;
		
		return validate;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key goes to handleBack and is consumed, so the default back handling does not
		// run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handleBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
