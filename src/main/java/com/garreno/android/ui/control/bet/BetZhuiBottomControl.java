/*
 * Bottom bar for a chase bet: it holds the multiple, the number of issues to chase and a stop
 * toggle. It clamps typed values to per-lottery limits and asks the owning BetZhuihaoUI to rebuild
 * its rows after each accepted edit. bind must be called first, since it stores the owner,
 * inflates the layout, looks up the views and then attaches the listeners. Both text watchers
 * share suppressWatcher, so text set by the code itself is skipped once instead of being parsed
 * again.
 */
package com.garreno.android.ui.control.bet;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garreno.android.ui.bet.BetZhuihaoUI;
import com.toucai.main.R;

import unnamed.AppState;
import unnamed.AppUtils;

public class BetZhuiBottomControl extends LinearLayout {

	public int multiple = 1;
	public int chaseIssues = 10;
	/**
	 * Starts at -9; the stop view flips it between -9 and 0.
	 */
	public String stopFlag = "-9";	//追中即停标志
	public int unitPrice;

	public View rootView;
	public TextView userMoneyView;
	public TextView betMoneyView;
	public int totalMoney;

	public View stopView;
	public EditText multipleEdit;
	public EditText chaseEdit;

	public int maxChaseIssues = 100;
	public int maxMultiple = 1000;

	public String currencySymbol = "¥";
	
	/**
	 * Set just before a setText made by the code. The next afterTextChanged call, in either
	 * watcher, clears it and returns early.
	 */
	public boolean suppressWatcher = false;

	private BetZhuihaoUI zhuihaoUI;
	private Context context;

	public BetZhuiBottomControl(Context context) {
		super(context);

		this.context = context;
	}

	public BetZhuiBottomControl(Context context, AttributeSet set) {
		super(context, set);

		this.context = context;
	}

	/**
	 * Only index 1 of the array is used; a null array keeps the previous price.
	 */
	public void setUnitPrice(int[] unitPrices) {
		if (unitPrices != null) {
			unitPrice = unitPrices[1];
		}
	}

	/**
	 * Total is unitPrice times zhuihaoUI.totals[1]. This needs bind to have run, and does nothing
	 * while totals is null.
	 */
	public void updateTotalMoney() {
		if (zhuihaoUI.totals != null) {
			totalMoney = unitPrice * zhuihaoUI.totals[1];
			betMoneyView.setText(currencySymbol + totalMoney);
		}
	}

	public void updateUserMoney() {
		// Shows the login user's getYuE value when AppUtils.isRespSuccess() holds, and a zero
		// amount otherwise.
		if (AppUtils.isRespSuccess()) {
			userMoneyView.setText(currencySymbol + AppUtils.trimOrEmpty(AppState.loginUser.getYuE()));
		} else {
			userMoneyView.setText(currencySymbol + "0");
		}
	}

	public void bind(BetZhuihaoUI zhuihaoUI, int[] unitPrices, String lotteryType) {
		this.zhuihaoUI = zhuihaoUI;
		// Index 0 of the limits is used as the maximum multiple and index 1 as the maximum number
		// of chase issues.
		int[] limits = BetCfmBottomControl.getLimits(lotteryType);
		this.maxMultiple = limits[0];
		this.maxChaseIssues = limits[1];
		this.rootView = LayoutInflater.from(context).inflate(R.layout.aicai_lottery_zhuihao_bottom, null);
		this.betMoneyView = (TextView) this.rootView.findViewById(R.id.betMoney);
		this.userMoneyView = (TextView) this.rootView.findViewById(R.id.userMoney);

		this.multipleEdit = (EditText) this.rootView.findViewById(R.id.beiEdit);
		this.chaseEdit = (EditText) this.rootView.findViewById(R.id.zhuiEdit);
		this.stopView = this.rootView.findViewById(R.id.tingImg);

		this.addView(this.rootView, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		setUnitPrice(unitPrices);

		bindListeners();
	}

	private void bindListeners() {
		rootView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
				// Tapping anywhere on the bar hides the soft keyboard.
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0); // 隐藏键盘
			}
		});
		
		if (this.stopView != null) {
			this.stopView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Each tap flips the flag and swaps the check drawable to match.
					if (stopFlag.equals("-9")) {
						stopFlag = "0"; 
						v.setBackgroundResource(R.drawable.aicai_lottery_n_cfm_check1);
					} else {
						stopFlag = "-9";
						v.setBackgroundResource(R.drawable.aicai_lottery_n_cfm_check2);
					}
				}
			});
			// Makes the drawable match a flag that was set to 0 before bind.
			if (this.stopFlag.equals("0"))
				this.stopView.setBackgroundResource(R.drawable.aicai_lottery_n_cfm_check1);
		}

		this.multipleEdit.setText(String.valueOf(this.multiple));
		try {
			// Selecting the whole value lets the first keystroke replace it; a failed selection is
			// ignored.
			this.multipleEdit.setSelection(0, String.valueOf(this.multiple).length());
		} catch (Exception e) {
		}

		this.multipleEdit.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable e) {
				try {
					if (suppressWatcher) {
						suppressWatcher = false;
						return;
					}
					String value = e.toString().trim();
					// Empty input counts as 0. Text that parseInt rejects, such as letters or a
					// number beyond int range, throws into the empty catch, so the old multiple
					// and rows stay.
					value = AppUtils.isNonBlank(value) ? value : "0";
					multiple = Integer.parseInt(value);//整数
					// Example: with limit 1000, typing 1500 sets multiple to 1000 and rewrites the
					// field to 1000 with the flag raised, so the nested watcher call returns at
					// once. A toast follows, and the rows are then rebuilt with 1000.
					if (multiple > maxMultiple) {
						suppressWatcher = true;
						multiple = maxMultiple;
						multipleEdit.setText("" + maxMultiple);
						multipleEdit.setSelection(0, String.valueOf(maxMultiple).length());
						AppUtils.showToast(context, context.getString(R.string.aicai_lottery_maxbei) + maxMultiple + "倍");
					}
					zhuihaoUI.buildTicketRows();
				} catch (Exception ex) {
				}
			}

			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				;
			}

			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				;
			}
		});

		this.chaseEdit.setText(String.valueOf(this.chaseIssues));
		try {
			this.chaseEdit.setSelection(0, String.valueOf(this.chaseIssues).length());
		} catch (Exception e) {
		}
		this.chaseEdit.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable e) {
				try {
					if (suppressWatcher) {
						suppressWatcher = false;
						return;
					}
					String value = e.toString().trim();
					value = AppUtils.isNonBlank(value) ? value : "0";
					chaseIssues = Integer.parseInt(value);
					// Clamped through setChaseIssues, which raises the flag the same way as the
					// multiple branch.
					if (chaseIssues > maxChaseIssues) {
						setChaseIssues(maxChaseIssues);
						chaseEdit.setSelection(0, String.valueOf(maxChaseIssues).length());
						AppUtils.showToast(context, context.getString(R.string.aicai_lottery_maxzhui) + maxChaseIssues + "期");
					}
					zhuihaoUI.buildTicketRows();
				} catch (Exception ex) {
				}
			}

			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				;
			}

			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				;
			}
		});

		AppUtils.focusInput(this);
	}

	/**
	 * Raising the flag before setText makes the watcher call it triggers return without parsing or
	 * rebuilding rows.
	 */
	public void setChaseIssues(int issues) {
		suppressWatcher = true;
		this.chaseIssues = issues;
		this.chaseEdit.setText("" + issues);
	}

}
