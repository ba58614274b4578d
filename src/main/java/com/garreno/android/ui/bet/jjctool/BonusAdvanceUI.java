/*
 * Activity screen that spreads a planned bet amount over the tickets of a BonusOptimizer built
 * from the match count and pass type in the launching intent, shows each ticket with an editable
 * multiple, and submits the result. The two mode buttons call distributeStakes (mode 1) or
 * applyMinimumMultiplier (mode 2) with half the amount, and then updateTotals recomputes the stake
 * count, money and prize range. optimizeMode 0 means no mode is chosen yet: editing the amount
 * resets it, and both buy buttons refuse to go on while it is 0. Buying goes through a
 * confirmation popup to commit_click; the joint-buy button instead sends the same base64 bet code
 * to HmStartUI.
 */
package com.garreno.android.ui.bet.jjctool;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garreno.android.ui.bet.BaseBetUI;
import com.garreno.android.ui.bet.BetSubJjcUI;
import com.garreno.android.ui.bet.PlayInfoUI;
import com.garreno.android.ui.control.bet.BetCfmBottomControl;
import com.garreno.android.ui.control.bet.CenterBottomControl;
import com.garreno.android.ui.control.bet.CenterTitleControl;
import com.garreno.android.ui.hm.HmStartUI;
import com.garreno.android.ui.user.LoginUI;
import com.toucai.main.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;

import unnamed.AppState;
import unnamed.Base64Codec;
import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.GiftDeductionManager;
import unnamed.BonusOptimizer;
import unnamed.BonusRefreshHandler;
import unnamed.BonusTicket;
import unnamed.MatchItem;
import unnamed.LotteryCodes;

/**
 * Every stake costs 2 money units, so money is always derived as totalMultiple * 2 rather than
 * stored.
 */
public class BonusAdvanceUI extends BaseBetUI {
	public CenterTitleControl titleControl;
	public CenterBottomControl bottomControl;
	public ArrayList<String> paramList;

	public String sourceFlag;
	public String playType;
	public String playMethod;
	public String playPrefix = "";
	public String issue;

	/**
	 * initAmount comes from the intent; minAmount copies it and is the floor that validateAmount
	 * enforces.
	 */
	public int initAmount = 0;
	public int minAmount = 0;

	/**
	 * matchCount is the number of legs written per ticket in buildBetCode and shown as "N串1".
	 */
	public int matchCount = 0;
	public int passType = 0;

	private EditText moneyEdit;
	private TextView pjyhText;
	private TextView bbyhText;
	private TextView ggText;
	private TextView yueText;
	public ListView listView;
	public final String currencySymbol = "¥";
	public final String fieldSeparator = "|";
	public final String itemSeparator = ",";
	public final String recordSeparator = ";";
	public final String keyValueSeparator = ":";
	public final String wordSeparator = "_";
	public final String assignSeparator = "=";
	/**
	 * totalMultiple is the sum of all ticket multiples of at least 1, recomputed only by
	 * updateTotals.
	 */
	public int totalMultiple = 0;
	/**
	 * optimizeMode: 0 is none, 1 is the pjyh button and 2 is the bbyh button; the buy buttons
	 * check it.
	 */
	public int optimizeMode = 0;

	public BonusOptimizer optimizer;
	public LayoutInflater inflater;
	public BonusItemAdapter adapter;
	public LinearLayout.LayoutParams itemLayoutParams;

	private PopupWindow detailPopup;
	private View detailView;
	private View detailBgView;

	private LinearLayout couponLayout;
	private TextView couponText;
	private GiftDeductionManager couponHelper;

	/**
	 * firstFocus makes the automatic mode-1 click in onWindowFocusChanged happen only once.
	 */
	private boolean firstFocus = true;

	public DecimalFormat moneyFormat = new DecimalFormat("0.00");

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE); // 窗口去标题
		setContentView(R.layout.aicai_lottery_bonusadvance);

		// paramList must hold at least seven entries in a fixed order: type, method, issue,
		// amount, match count, pass type, source flag. Indices 3 to 5 must be integer text, or
		// parseInt throws.
		paramList = this.getIntent().getStringArrayListExtra("paramList");

		playType = paramList.get(0);
		playMethod = paramList.get(1);
		issue = paramList.get(2);
		initAmount = Integer.parseInt(paramList.get(3));
		minAmount = initAmount;
		matchCount = Integer.parseInt(paramList.get(4));
		passType = Integer.parseInt(paramList.get(5));
		sourceFlag = paramList.get(6);
		initViews();
	}

	public void initViews() {
		setup();

		// The optimizer is built and calculated before the adapter is created, because getCount
		// and getView read optimizer.tickets.
		optimizer = new BonusOptimizer(this, matchCount, passType);
		optimizer.calculate();

		itemLayoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		inflater = LayoutInflater.from(hostActivity);
		titleControl = (CenterTitleControl) findViewById(R.id.titleCtl);
		titleControl.addJjcTitle("奖金优化", "jjyh");

		bottomControl = (CenterBottomControl) findViewById(R.id.bottomCtl);
		bottomControl.lotteryId = playType;
		bottomControl.initNewBottom(playType);

		moneyEdit = (EditText) findViewById(R.id.editMoney);
		pjyhText = (TextView) findViewById(R.id.tvPjyh);
		bbyhText = (TextView) findViewById(R.id.tvBbyh);
		ggText = (TextView) findViewById(R.id.tvGg);
		yueText = (TextView) findViewById(R.id.tvYue);

		moneyEdit.setText(String.valueOf(initAmount));
		ggText.setText(matchCount + "串1");

		listView = (ListView) findViewById(R.id.lvList);
		adapter = new BonusItemAdapter();
		listView.setAdapter(adapter);

		bindListeners();

		// updateTotals writes into bottomControl, so it must run after bottomControl is looked up
		// above.
		updateTotals();

		updatePlayPrefix();

		AppUtils.setupTitle(titleControl);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		// On the first time the window gains focus, mode 1 is applied by a simulated click, so the
		// list opens already filled from the initial amount.
		if (firstFocus && hasFocus) {
			firstFocus = false;
			pjyhText.performClick();
		}
	}

	public void updatePlayPrefix() {
		// Only the football lottery gets a prefix. For an SPF-family method it becomes "SPF|". An
		// unmatched football method leaves it as just "|", and other lotteries keep "".
		if (LotteryCodes.JING_CAI_ZU_QIU.equals(playType)) {
			if (LotteryCodes.JC_RANG_QIU_SPF.equals(playMethod)
					|| LotteryCodes.JC_SHENG_PING_FU.equals(playMethod)
					|| LotteryCodes.JC_RANG_QIU_SHENG_PING_FU.equals(playMethod)) {
				playPrefix = "SPF";
			} else if (LotteryCodes.JC_QUAN_CHANG_BI_FEN.equals(playMethod)) {
				playPrefix = "BF";
			} else if (LotteryCodes.JC_ZONG_JIN.equals(playMethod)) {
				playPrefix = "ZJQ";
			}

			playPrefix += fieldSeparator;
		}
	}

	/**
	 * Restyles the two mode buttons to show which one is active; a mode value other than 0, 1 or 2
	 * changes only the field.
	 */
	public void setOptimizeMode(int mode) {
		optimizeMode = mode;

		if (optimizeMode == 1) {
			AppUtils.setTextViewStyle(pjyhText,
					R.drawable.aicai_lottery_jczq_spf_down2, R.color.aicai_lottery_white, this);
			AppUtils.setTextViewStyle(bbyhText, R.drawable.aicai_lottery_spf_up_noarrow,
					 R.color.aicai_lottery_n_txtblack, this);
		} else if (optimizeMode == 2) {
			AppUtils.setTextViewStyle(bbyhText,
					R.drawable.aicai_lottery_jczq_spf_down2, R.color.aicai_lottery_white, this);
			AppUtils.setTextViewStyle(pjyhText, R.drawable.aicai_lottery_spf_up_noarrow,
					R.color.aicai_lottery_n_txtblack, this);
		}

		else if (optimizeMode == 0) {
			AppUtils.setTextViewStyle(bbyhText, R.drawable.aicai_lottery_spf_up_noarrow,
					R.color.aicai_lottery_n_txtblack, this);
			AppUtils.setTextViewStyle(pjyhText, R.drawable.aicai_lottery_spf_up_noarrow,
					R.color.aicai_lottery_n_txtblack, this);
		}
	}

	public void bindListeners() {
		pjyhText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (validateAmount()) {
					setOptimizeMode(1);
					// validateAmount has already confirmed an even integer. Halving turns money
					// into a stake count, so 20 passes 10.
					int money = Integer.parseInt(moneyEdit.getText().toString());
					optimizer.distributeStakes(money / 2);
					adapter.notifyDataSetChanged();
					updateTotals();
				}
			}
		});

		bbyhText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This mode is allowed only when matchCount equals the number of selected bets in
				// BetSubJjcUI.
				int giveCount = BetSubJjcUI.selectedBets.size();
				if (matchCount != giveCount)
					AppUtils.showToast(hostActivity, "保本优化只支持最大串1");
				else if (validateAmount()) {
					setOptimizeMode(2);
					int money = Integer.parseInt(moneyEdit.getText().toString());
					optimizer.applyMinimumMultiplier(money / 2);
					adapter.notifyDataSetChanged();
					updateTotals();
				}
			}
		});

		titleControl.backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				cleanup();
			}
		});

		titleControl.rightButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppUtils.startActivityWithExtra(hostActivity, "jjyh", "lotteryId",
						PlayInfoUI.class);
			}
		});

		bottomControl.homeView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same guards as the bet button: a chosen mode and a non-zero stake total.
				if (optimizeMode == 0) {
					AppUtils.showToast(hostActivity, "请您先选择优化方式");
				} else if (optimizer.tickets.size() == 0 || totalMultiple == 0) {
					AppUtils.showToast(hostActivity, "总注数不能为0");
				} else {
					// HmStartUI reads this list by position: "2", money, totalMultiple twice,
					// method, base64 bet code, source and issue. Request code 3 pairs with result
					// code 3 in onActivityResult.
					ArrayList<String> dataList = new ArrayList<String>();
					dataList.add("2");
					dataList.add(String.valueOf(totalMultiple * 2));
					dataList.add(String.valueOf(totalMultiple));
					dataList.add(String.valueOf(totalMultiple));
					dataList.add(playMethod);
					dataList.add(Base64Codec.encodeBase64String(buildBetCode().getBytes()));
					dataList.add(sourceFlag);
					dataList.add(issue);
					AppUtils.startActivityForResultWithStringList(hostActivity, HmStartUI.class, "paramList",
							dataList, 3);
				}
			}
		});

		bottomControl.betView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (optimizeMode == 0) {
					AppUtils.showToast(hostActivity, "请您先选择优化方式");
				} else if (optimizer.tickets.size() == 0 || totalMultiple == 0) {
					AppUtils.showToast(hostActivity, "总注数不能为0");
				} else if (AppUtils.isRespSuccess()) {
					showDetailPopup();
				} else {
					AppUtils.startActivityForResultWithExtra(hostActivity, "1", "LOGIN_BET",
							LoginUI.class, 2);
				}
			}
		});

		moneyEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Any amount edit clears the mode, so multiples computed for an old amount cannot
				// be submitted until a mode button is pressed again. The tickets themselves are
				// left unchanged.
				setOptimizeMode(0);
			}
		});
	}

	/**
	 * Checks run in order: blank, non-numeric, odd, then below minimum. Only an even integer at or
	 * above minAmount returns true. For example, 15 gives the odd toast, and 10 with minAmount 12
	 * is reset to 12. Resetting the text also fires the amount watcher, which sets mode 0.
	 */
	public boolean validateAmount() {
		boolean result = false;
		AppUtils.hideKeyboard(hostActivity, titleControl);

		String text = moneyEdit.getText().toString();
		if (!AppUtils.isNonBlank(text)) {
			moneyEdit.setText(String.valueOf(minAmount));
			AppUtils.showToast(hostActivity, "计划购买金额不能为空");
		} else {
			int betMoney;
			try {
				betMoney = Integer.parseInt(text);
			} catch (NumberFormatException e) {
				AppUtils.showToast(hostActivity, "计划购买金额格式不正确");
				return false;
			}
			if (betMoney % 2 != 0)
				AppUtils.showToast(hostActivity, "计划购买金额必须为偶数");
			else if (betMoney < minAmount) {
				moneyEdit.setText(String.valueOf(minAmount));
				AppUtils.showToast(hostActivity, "计划购买金额至少需要" + minAmount + "元");
			} else if (betMoney < 0)
				AppUtils.showToast(hostActivity, "计划购买金额不能为0元");
			else
				result = true;
		}

		return result;
	}

	/**
	 * Sums the multiples and collects multiple * odds for every ticket with a multiple of at least
	 * 1, then sorts those prizes to show the smallest and largest. For example, tickets (multiple
	 * 2, odds 1.5), (0, 3.0) and (1, 4.0) give 3 stakes, money 6 and "¥3.00~4.00".
	 */
	public void updateTotals() {
		totalMultiple = 0;

		int length = optimizer.tickets.size();
		// With no tickets, totalMultiple is zeroed but the bottom texts keep their previous
		// values.
		if (length == 0)
			return;

		ArrayList<Float> totalList = new ArrayList<Float>();
		for (int index = 0; index < length; index++) {
			BonusTicket ticket = optimizer.tickets.get(index);
			if (ticket.multiple >= 1) {
				totalMultiple += ticket.multiple;
				totalList.add(ticket.multiple * ticket.odds);
			}
		}

		bottomControl.zhuText.setText(String.valueOf(totalMultiple));
		bottomControl.moneyText.setText(String.valueOf(totalMultiple * 2));

		if (totalList.size() > 0) {
			Float[] totals = new Float[totalList.size()];
			totalList.toArray(totals);

			Arrays.sort(totals);

			bottomControl.jiangText.setText(currencySymbol
					+ moneyFormat.format(totals[0]) + "~"
					+ moneyFormat.format(totals[totals.length - 1]));
		} else {
			bottomControl.jiangText.setText(currencySymbol + "0.00~0.00");
		}
	}

	/**
	 * Builds one record per ticket with a multiple of at least 1, in the form prefix + leg
	 * selections + "|N*1:multiple", joined by ";". For example, prefix "SPF|", 2 legs and multiple
	 * 3 give "SPF|<legs>|2*1:3". Each ticket must have at least matchCount legs.
	 */
	public String buildBetCode() {
		StringBuffer buffer = new StringBuffer("");
		int length = optimizer.tickets.size();
		for (int index = 0; index < length; index++) {
			BonusTicket ticket = optimizer.tickets.get(index);
			if (ticket.multiple >= 1) {
				buffer.append(playPrefix);

				for (int legIndex = 0; legIndex < matchCount; legIndex++) {
					MatchItem item = ticket.legs.get(legIndex);

					buffer.append(optimizer.formatSelection(item));
				}

				// Removes the last character written by the leg loop before the pass suffix is
				// appended.
				buffer.deleteCharAt(buffer.length() - 1);

				buffer.append(fieldSeparator + matchCount + "*1"
						+ keyValueSeparator + ticket.multiple + recordSeparator);
			}
		}

		// Drops the trailing record separator; an empty buffer is left untouched.
		if (buffer.length() > 1)
			buffer.deleteCharAt(buffer.length() - 1);

		return buffer.toString();
	}

	public void refreshBalance() {
		if (yueText != null) {
			if (AppUtils.isRespSuccess())
				yueText.setText(currencySymbol + AppUtils.formatAmount(AppState.loginUser.getYuE()));
			else
				yueText.setText("");
		}
	}

	@Override
	public void onPageResumed() {
		refreshBalance();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the result code is checked: 2 (after login) opens the confirmation popup, and 3
		// (after joint buy) ends the bet flow.
		if (resultCode == 2)
			showDetailPopup();
		else if (resultCode == 3)
			onBetFinished();
	}

	public void showDetailPopup() {
		// The coupon helper is cleared first, so a coupon click before the new helper exists does
		// nothing.
		couponHelper = null;

		if (!optimizer.tickets.isEmpty()) {
			// onBetStart dismisses any popup still showing, so only one popup is shown at a time.
			onBetStart();
			// The popup views and the coupon click listener are inflated once and reused on later
			// calls.
			if (detailView == null) {
				detailView = inflater
						.inflate(R.layout.aicai_lottery_bet_confirm_detail_jjyh, null);
				detailBgView = inflater.inflate(
						R.layout.aicai_lottery_bet_detail_bg, null);

				detailBgView.setBackgroundColor(getResources().getColor(
						R.color.aicai_lottery_bantouming3));
				couponLayout = (LinearLayout) detailView
						.findViewById(R.id.dikouquanLayout);
				couponText = (TextView) detailView
						.findViewById(R.id.dikouquanTV);

				couponText.setOnClickListener(new View.OnClickListener() {
					public void onClick(View paramView) {
						// If the helper has deductions, the choice dialog opens. Otherwise, when
						// its load state is 1, a new helper is created for the current money.
						if (couponHelper != null) {
							if (couponHelper.hasDeductions())
								couponHelper.showChoiceDialog();
							else if (couponHelper.getLoadState() == 1) {
								couponHelper = new GiftDeductionManager(
										BonusAdvanceUI.this, handler,
										playType, totalMultiple * 2);
							}
						}
					}
				});
			}

			// A new helper is built on every show, so it uses the current money, totalMultiple *
			// 2.
			couponHelper = new GiftDeductionManager(this, handler, playType,
					totalMultiple * 2);

			// -1 is MATCH_PARENT in both directions, so the popup covers the screen, and a tap
			// anywhere on it dismisses it.
			detailPopup = new PopupWindow(detailView, -1, -1);
			detailView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View paramView) {
					detailPopup.dismiss();
				}
			});

			detailPopup.setFocusable(true);
			detailPopup.setBackgroundDrawable(new BitmapDrawable());

			// Centres a 160dp-high block vertically: if dpToPx(160) is 480 on a 1920 screen, top
			// is 720.
			int top = (AppConfig.screenHeight - AppUtils.dpToPx(160)) / 2;

			detailPopup.showAtLocation(titleControl,
					Gravity.LEFT | Gravity.TOP, 0, top);
			// The field is cleared on dismiss, so onBetStart never dismisses a stale popup.
			detailPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
						public void onDismiss() {
							detailPopup = null;
						}
					});

			((TextView) detailView.findViewById(R.id.tvDetailMoney))
					.setText(String.valueOf(totalMultiple * 2));

			((TextView) detailView.findViewById(R.id.tvDetailGg))
					.setText(matchCount + "串1");
			setXieyiClick(detailView.findViewById(R.id.ivXieyiCheck),
					detailView.findViewById(R.id.tvXieyi));

		}
	}

	public void closeDetail_click(View paramView) {
		this.onBetStart();
	}

	@Override
	public void onBetStart() {
		if (detailPopup != null) {
			detailPopup.dismiss(); // 关闭详情弹出框
			detailPopup = null;
		}
	}

	/**
	 * couponAmount counts toward the balance in commit_click, and a non-blank couponCode is added
	 * to the commit URL.
	 */
	private float couponAmount = 0f;
	private String couponCode = "";

	private Handler handler = new BonusRefreshHandler(this);

	/**
	 * These static accessors let code outside this class read and write an instance's private
	 * coupon state; the setters return the value they were given.
	 */
	public static float setCouponAmount(BonusAdvanceUI bonusAdvanceUI,
			float couponAmount) {
		bonusAdvanceUI.couponAmount = couponAmount;
		return couponAmount;
	}

	public static GiftDeductionManager getCouponHelper(
			BonusAdvanceUI bonusAdvanceUI) {
		return bonusAdvanceUI.couponHelper;
	}

	public static String setCouponCode(BonusAdvanceUI bonusAdvanceUI,
			String couponCode) {
		bonusAdvanceUI.couponCode = couponCode;
		return couponCode;
	}

	public static TextView getCouponText(BonusAdvanceUI bonusAdvanceUI) {
		return bonusAdvanceUI.couponText;
	}

	/**
	 * The bet is submitted only when balance + coupon covers the money: balance "10.5" with coupon
	 * 2 covers 12. A blank or unparsable balance falls through to the recharge dialog.
	 */
	public void commit_click(View view) {
		if (!checkAgreement())
			return;

		String yue = AppState.loginUser.getYuE();
		if (AppUtils.isNonBlank(yue)) {
			try {
				if (Float.parseFloat(yue) + couponAmount >= totalMultiple * 2) {
					submitBetWithParam(AppConfig.serverUrl
							+ AppConfig.betAction, buildCommitUrl());
					return;
				}
			} catch (Exception e) {
			}
		}

		showBetResultDialog(1, "马上充值", "您的余额不足,请及时充值!");
	}

	/**
	 * The overall multiple is always "1", because each ticket's multiple is already inside the
	 * encoded bet code. Money is the stake total times 2.
	 */
	public String buildCommitUrl() {
		StringBuffer buffer = new StringBuffer(AppConfig.betUrlPrefix
				+ AppConfig.commonParams + "&upload=1"
				+ AppConfig.playMethodParam + playMethod);
		buffer.append(AppConfig.sourceParam + sourceFlag + AppConfig.issueParam
				+ issue);
		buffer.append(AppConfig.moneyParam + totalMultiple * 2
				+ AppConfig.multipleParam + "1");

		String betCode = buildBetCode();
		buffer.append(AppConfig.betCodeParam + Base64Codec.encodeBase64String(betCode.getBytes()));

		if (AppUtils.isNonBlank(couponCode)) 
        {
			buffer.append(AppConfig.couponParam + couponCode);
		}

		if (LotteryCodes.JING_CAI_ZU_QIU.equals(playType)) {
			buffer.append(AppConfig.footballFlagParam + "0");
		}

		return AppUtils.buildRequestUrl(buffer.toString(), 0);
	}
    /**
     * After betting, clear the selections and close this page
     */
	@Override
	public void onBetFinished() {
		BetCfmBottomControl.resetDefaults();
		BetSubJjcUI.selectedBets.clear();
		BetSubJjcUI.selectedBets.clear();

		// Result code 3 tells the calling screen that the bet flow has ended.
		setResult(3);
		this.finish();
		cleanup();
	}

	/**
	 * selectedPosition remembers the last row whose multiple field was touched, so focus can be
	 * restored after notifyDataSetChanged rebinds the rows.
	 */
	class BonusItemAdapter extends BaseAdapter {
		public int selectedPosition = -1;

		@Override
		public int getCount() {
			return optimizer.tickets.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final ViewHolder holder;

			if (convertView == null) {
				holder = new ViewHolder();

				convertView = inflater
						.inflate(R.layout.aicai_lottery_bonus_item, null);

				holder.indexText = (TextView) convertView
						.findViewById(R.id.tvIndex);
				holder.danText = (TextView) convertView
						.findViewById(R.id.tvDan);
				holder.danTotalText = (TextView) convertView
						.findViewById(R.id.tvDanTotal);

				holder.editLayout = (LinearLayout) convertView
						.findViewById(R.id.viewEdit);
				holder.jianText = (TextView) convertView
						.findViewById(R.id.tvJian);
				holder.jiaText = (TextView) convertView.findViewById(R.id.tvJia);

				holder.matchLayout = (LinearLayout) convertView
						.findViewById(R.id.viewLine);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// A fresh multiple EditText is inflated on every bind, so TextWatchers from an earlier
			// position are not carried over on a recycled row.
			holder.editLayout.removeAllViews();

			BonusTicket ticket = optimizer.tickets.get(position);
			View editView = inflater.inflate(
					R.layout.aicai_lottery_bonus_itemedit, null);
			holder.editLayout.addView(editView, itemLayoutParams);

			holder.multipleEdit = (EditText) holder.editLayout
					.findViewById(R.id.editBei);
			holder.indexText.setText(String.valueOf(position + 1));
			holder.danText.setText(currencySymbol
					+ moneyFormat.format(ticket.odds));
			holder.danTotalText.setText(currencySymbol
					+ moneyFormat.format(ticket.odds * ticket.multiple));
			// The text is set before the watcher is added, so filling the row does not trigger an
			// update.
			holder.multipleEdit.setText(String.valueOf(ticket.multiple));
			holder.multipleEdit.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_UP)
						selectedPosition = position;

					return false;
				}
			});
			holder.multipleEdit.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					try {
						String text = s.toString().trim();
						Integer integer = Integer.parseInt(AppUtils
								.isNonBlank(text) ? text : "0");
						// Values above 999999 are capped, and the setText re-enters this watcher
						// with 999999, which then passes. Text too long for an int throws and
						// restores the ticket's previous multiple.
						if (integer > 999999) {
							integer = 999999;
							holder.multipleEdit.setText("" + integer);
							AppUtils.showToast
									(hostActivity, "最大倍数为999999倍");
						}

						BonusTicket ticket = optimizer.tickets
								.get(position);

						ticket.multiple = integer;
						holder.danTotalText.setText(currencySymbol
								+ moneyFormat.format(ticket.odds
										* ticket.multiple));

						updateTotals();
					} catch (NumberFormatException e) {
						holder.multipleEdit.setText(String.valueOf(optimizer.tickets
								.get(position).multiple));
					} catch (Exception e) {
					}
				}
			});

			holder.jianText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					BonusTicket ticket = optimizer.tickets
							.get(position);

					String text = holder.multipleEdit.getText().toString();
					Integer integer = Integer.parseInt(AppUtils
							.isNonBlank(text) ? text : "0");
					// The multiple stops at 0. Totals are refreshed through the watcher that the
					// setText below triggers.
					if (integer != 0) {
						integer--;
						ticket.multiple = integer;
						holder.multipleEdit.setText(String.valueOf(integer));
						holder.danTotalText.setText(currencySymbol
								+ moneyFormat.format(ticket.odds
										* ticket.multiple));
					}
				}
			});
			holder.jiaText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					BonusTicket ticket = optimizer.tickets
							.get(position);
					String text = holder.multipleEdit.getText().toString();
					Integer integer = Integer.parseInt(AppUtils
							.isNonBlank(text) ? text : "0");
					if (integer < 999999) {
						integer++;
						ticket.multiple = integer;
						holder.multipleEdit.setText(String.valueOf(integer));
						holder.danTotalText.setText(currencySymbol
								+ moneyFormat.format(ticket.odds
										* ticket.multiple));
					} else {
						AppUtils.showToast
								(hostActivity, "最大倍数为999999倍");
					}
				}
			});

			holder.matchLayout.removeAllViews();
			// One sub-row per leg shows the match, teams and the selection with its odds.
			for (MatchItem item : ticket.legs) {
				View itemView = inflater.inflate(
						R.layout.aicai_lottery_bonus_subitem, null);
				((TextView) itemView.findViewById(R.id.tvNo)).setText(item.matchNo);
				((TextView) itemView.findViewById(R.id.tvHome)).setText(item.homeTeam);
				((TextView) itemView.findViewById(R.id.tvGuest)).setText(item.guestTeam);
				((TextView) itemView.findViewById(R.id.tvSel)).setText(item.selection
						+ "(" + moneyFormat.format(item.odds) + ")");

				holder.matchLayout.addView(itemView, itemLayoutParams);
			}

			// Focus is cleared on every row and given back only to the remembered row.
			holder.multipleEdit.clearFocus();

			if (selectedPosition != -1 && selectedPosition == position)
				holder.multipleEdit.requestFocus();

			return convertView;
		}
	}

	/**
	 * Caches a row's views in the convertView tag, so recycled rows skip the findViewById lookups.
	 */
	final class ViewHolder {
		public TextView indexText;
		public TextView danText;
		public TextView danTotalText;

		public LinearLayout editLayout;

		public LinearLayout matchLayout;

		public EditText multipleEdit;
		public TextView jianText, jiaText;
	}
}
