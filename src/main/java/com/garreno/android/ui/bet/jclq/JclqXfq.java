/*
 * Lets the user set up a group-buy plan by entering a plan total, their own share, an optional
 * guarantee amount, a deduction percentage, a visibility choice and a description, then sends it
 * to the server. Each numeric field has two guards. A TextWatcher clamps the value while the user
 * types, and onFocusChange normalizes the value or shows a warning when the field loses focus.
 * canSubmit repeats the full rule set in a fixed order before submitRequest runs. defaultParams
 * reads the same fields into the map that buildRequest turns into a query URL. The view fields
 * stay null until resetState inflates the layout and assigns them.
 */
package com.garreno.android.ui.bet.jclq;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.garreno.android.ui.bet.SponsorFirstBaseUI;
import com.toucai.main.R;

import java.util.HashMap;
import java.util.Set;

import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.LotteryCodes;

/**
 * 
 * @ClassName: JclqXfq
 * @Description: 竞彩篮球 发起合买
 */
public class JclqXfq extends SponsorFirstBaseUI implements OnClickListener, OnFocusChangeListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void setupController() {
		super.setupController();
	}

	@Override
	protected void resetState() {
		setContentView(R.layout.aicai_lottery_xfq_lc);

		// Colors the literal "80%~100%" inside the layout's hint text red; the span starts where
		// indexOf finds it and covers exactly that substring's length.
		planMoneyFloat = (TextView) findViewById(R.id.tv_plan_money_float);
		String tmptxt = planMoneyFloat.getText().toString();
		SpannableStringBuilder style = SpannableStringBuilder.valueOf(tmptxt);
		int pos = tmptxt.indexOf("80%~100%");
		style.setSpan(new ForegroundColorSpan(Color.RED), pos, pos + "80%~100%".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		planMoneyFloat.setText(style);

		planMoney = (EditText) findViewById(R.id.et_plan_money);
		planMoney.setOnFocusChangeListener(this);
		planMoney.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Caps the plan total at 2000000 while typing; setText re-enters this watcher, but
				// the second pass reads 2000000 and does nothing, and the selection keeps the
				// cursor after the digits.
				long input = readNumber(planMoney);
				if (input > 2000000) {
					planMoney.setText("2000000");
					planMoney.setSelection(planMoney.getText().length());
				}
			}
		});

		myBetMoney = (EditText) findViewById(R.id.et_my_bet_money);
		myBetMoney.setOnFocusChangeListener(this);
		myBetMoney.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				long ibetvalue = readNumber(myBetMoney);
				long iplantotal = readNumber(planMoney);

				// Clamping waits until both share and total are positive, so the share follows the
				// total only once both are entered; e.g. total 100, typed share 150 becomes 100.
				if (ibetvalue <= 0 || iplantotal <= 0) {
					return;
				}

				if (ibetvalue > iplantotal) {
					myBetMoney.setText("" + iplantotal);
					myBetMoney.setSelection(myBetMoney.getText().length());
				}

			}
		});

		guaranteeMoney = (EditText) findViewById(R.id.et_guarantee_money);
		guaranteeMoney.setOnFocusChangeListener(this);
		guaranteeMoney.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				long inotary = readNumber(guaranteeMoney);
				long iplantotal = readNumber(planMoney);
				long ibet = readNumber(myBetMoney);
				// idec is what remains of the total after the user's own share, e.g. total 100,
				// share 20 gives 80; itop is AppUtils.ceilToLong of 90% of the total.
				long idec = iplantotal - ibet;
				long itop = AppUtils.ceilToLong(iplantotal * 0.9f);

				// zero and negtive value permitted
				if (inotary <= 0) {
					return;
				}

				// The remainder is the preferred cap and the 90% ceiling applies only when nothing
				// remains; e.g. total 100, share 20, guarantee 95 is rewritten to 80.
				if (idec > 0 && inotary > idec) {
					guaranteeMoney.setText("" + idec);
				} else if (itop > 0 && inotary > itop) {
					guaranteeMoney.setText("" + itop);
				}

				// Runs whether or not a clamp happened, so the cursor ends up after the last
				// digit.
				guaranteeMoney.setSelection(guaranteeMoney.getText().length());
			}
		});

		deductPercentage = (EditText) findViewById(R.id.et_deduct_percentage);
		deductPercentage.setOnFocusChangeListener(this);
		deductPercentage.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				long ival = readNumber(deductPercentage);

				// zero and negtive value permitted
				if (ival <= 9) {
					return;
				}
				deductPercentage.setText("9");
				deductPercentage.setSelection(deductPercentage.getText().length());
			}
		});

		secretPolicy = (RadioGroup) findViewById(R.id.rg_secret_policy);

		planDescribe = (EditText) findViewById(R.id.et_plan_describe);
		planDescribe.setText(R.string.aicai_lottery_bet_sfc_sponsor_first_plan_describe_default);
		planDescribe.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				int len = s.length();
				if (len <= 200) {
					return;
				}

				// Cuts the text to its first 200 characters and puts the cursor at the end; the
				// re-entrant call stops at the length check.
				StringBuffer editable = new StringBuffer(s);
				editable.setLength(200);
				planDescribe.setText(editable.substring(0, 200));
				planDescribe.setSelection(200);
			}
		});

		okButton = (Button) findViewById(R.id.btn_ok);
		okButton.setOnClickListener(this);
		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Checks run only on focus loss, so the helpers below always receive hasFocus false.
		if (hasFocus) {
			return;
		}

		switch (v.getId()) {
			case R.id.et_plan_money:
				fixPlanMoney();
				break;
			case R.id.et_my_bet_money:
				checkMyBetMoney(hasFocus);
				break;
			case R.id.et_guarantee_money:
				checkGuaranteeMoney(hasFocus);
				break;
			case R.id.et_deduct_percentage:
				fixDeductPercentage();
				break;
			default:
				break;
		}
	}

	/**
	 * Writes back the value capped at 9; non-positive values leave the text exactly as the user
	 * typed it.
	 */
	private void fixDeductPercentage() {
		long ival = readNumber(deductPercentage);
		if (ival > 9) {
			ival = 9;
		}
		if (ival > 0) {
			deductPercentage.setText("" + ival);
		}
	}

	/**
	 * Warns when a positive guarantee is below 5% of the total. When guarantee, total and share
	 * are all positive, it then limits the guarantee to total minus share; e.g. total 100, share
	 * 30, guarantee 90 becomes 70.
	 */
	private void checkGuaranteeMoney(boolean hasFocus) {
		long held = readNumber(guaranteeMoney);
		long total = readNumber(planMoney);
		long bet = readNumber(myBetMoney);
		long ihot = AppUtils.ceilToLong(total * 0.05);

		// zero and negtive value permitted
		if (!hasFocus && held > 0 && held < ihot) {
			AppUtils.showToast(this, ("保底金额不少于" + ihot + "元"));
		}

		if (held > 0 && total > 0 && bet > 0) {
			long iused = total - bet;
			if (held <= iused) {
				iused = held;
			}
			held = iused;
		}
		if (held > 0) {
			guaranteeMoney.setText("" + held);
		}
	}

	/**
	 * Clamps the share to the total, then warns if the share is below 10% of the total; the
	 * warning compares the value read before the clamp.
	 */
	private void checkMyBetMoney(boolean hasFocus) {
		long ibetvalue = readNumber(myBetMoney);
		long iplantotal = readNumber(planMoney);
		if (ibetvalue > 0 && iplantotal > 0 && ibetvalue > iplantotal) {
			myBetMoney.setText("" + iplantotal);
		}
		long iother = AppUtils.ceilToLong(iplantotal * 0.1);

		if (!hasFocus && ibetvalue < iother) {
			AppUtils.showToast(this, ("认购金额不少于" + iother + "元"));
		}
	}

	/**
	 * Writes back the total capped at 2000000; a non-positive value leaves the text unchanged.
	 */
	private void fixPlanMoney() {
		long ival = readNumber(planMoney);
		if (ival > 2000000) {
			ival = 2000000;
		}
		if (ival > 0) {
			planMoney.setText("" + ival);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_ok:
				submit();
				break;
			case R.id.btn_back:
				goBack();
				break;
			default:
				break;
		}
	}

	private void goBack() {
		finish();
	}

	private void submit() {
		// The login check comes first: if AppUtils.isRespSuccess() fails, the user is sent to
		// login and no field validation runs.
		if (!AppUtils.isRespSuccess()) {
			redirectToLogin();
			return;
		}
		if (!canSubmit()) {
			return;
		}
		submitRequest();
	}

	@Override
	protected boolean canSubmit() {
		// Validation runs in order (total, share, guarantee, deduction) and stops at the first
		// failure; that field gets focus with the cursor at its end, and one toast states the
		// broken rule.
		EditText wrongPanelField = null;
		boolean isValid = true;

		long itotal = readNumber(planMoney);
		// The plan total must be at least 2.
		if (itotal < 0 || itotal < 2 || itotal > Long.MAX_VALUE) {
			wrongPanelField = planMoney;
			isValid = false;
			Toast.makeText(this, ("请输入有效的方案金额"), Toast.LENGTH_SHORT).show();
		}
		else {
			long itotal1 = readNumber(planMoney);
			long ibet = readNumber(myBetMoney);
			// The minimum share is 10% of the total through AppUtils.ceilToLong; if that comes out
			// at 0 or below, the message shows 1 instead.
			long imin = AppUtils.ceilToLong(0.1f * itotal1);

			if (ibet < imin || ibet <= 0) {
				wrongPanelField = myBetMoney;
				isValid = false;
				imin = (imin <= 0) ? 1 : imin;
				Toast.makeText(this, ("认购金额不少于" + imin + "元"), Toast.LENGTH_SHORT).show();
			}
			else if (ibet > itotal1) {
				wrongPanelField = myBetMoney;
				isValid = false;
				Toast.makeText(this, ("认购金额不能超过总金额"), Toast.LENGTH_SHORT).show();
			}
			else {
				long iheld = readNumber(guaranteeMoney);

				// The guarantee is optional: a value of 0 or below skips these checks. Otherwise
				// it must be at least 5% of the total and no more than total minus share; e.g.
				// total 100, share 30 allows at most 70.
				if (iheld > 0) {
					long iown = itotal1 - ibet;
					long iburst = AppUtils.ceilToLong(0.05f * itotal1);

					if (iheld < iburst) {
						wrongPanelField = guaranteeMoney;
						isValid = false;
						Toast.makeText(this, ("保底金额不少于" + iburst + "元"), Toast.LENGTH_SHORT).show();
					}
					else if (iheld > iown) {
						wrongPanelField = guaranteeMoney;
						isValid = false;
						Toast.makeText(this, ("保底金额不得大于 (总金额-认购金额)"), Toast.LENGTH_SHORT).show();
					}
				}
				if (isValid) {
					long idev = readNumber(deductPercentage);

					// zero permitted
					if (idev > 9) {
						wrongPanelField = deductPercentage;
						isValid = false;
						Toast.makeText(this, ("提成比例不高于9%"), Toast.LENGTH_SHORT).show();
					}
				}
			}
		}

		if (wrongPanelField != null && !isValid) {
			wrongPanelField.requestFocus();
			wrongPanelField.setSelection(wrongPanelField.getText().length());
		}
		return isValid;
	}

	@Override
	protected String buildRequest(HashMap<String, String> map) {
		// Appends "key=value&" for each entry after the server path, then deletes the trailing
		// "&"; key order follows HashMap iteration, and a null or empty map leaves the URL ending
		// in "?".
		StringBuffer originUrl = new StringBuffer();
		originUrl.append(AppConfig.serverUrl);
		originUrl.append("/group/jcGroupPlan.do?");

		if (map != null && map.size() > 0) {
			Set<String> set = map.keySet();
			for (String key : set) {
				originUrl.append((key + "=" + (String) map.get(key) + "&"));
			}
			int index = originUrl.length();
			originUrl.delete(index - 1, index);
		}

		Log.d("lkf", originUrl.toString());
		return AppUtils.buildRequestUrl(originUrl.toString(), AppConfig.defaultUrl);
	}

	@Override
	public HashMap<String, String> defaultParams() {
		// Adds this form's values on top of the base map; "multiple" and "selectType" are sent as
		// fixed values.
		HashMap<String, String> params = super.defaultParams();

		params.put("gameId", LotteryCodes.jclqGameId);
		params.put("amount", clampToZero(readNumber(planMoney)) + "");
		params.put("soldPart", clampToZero(readNumber(myBetMoney)) + "");
		params.put("multiple", "1");
		params.put("prizeDeduct", clampToZero(readNumber(deductPercentage)) + "");
		params.put("selectType", "16");
		// "type" is the checked button's position among the group's children, so the button order
		// in the layout decides the value sent.
		RadioButton rb = (RadioButton) secretPolicy.findViewById(secretPolicy.getCheckedRadioButtonId());
		params.put("type", secretPolicy.indexOfChild(rb) + "");
		params.put("introduce", planDescribe.getText().toString());
		return params;
	}

	/**
	 * Assigned in resetState and read by every watcher, focus check and validator above.
	 */
	private Button okButton;
	private Button backButton;
	private TextView planMoneyFloat;
	private EditText planMoney;
	private EditText myBetMoney;
	private EditText guaranteeMoney;
	private EditText deductPercentage;
	private RadioGroup secretPolicy;
	private EditText planDescribe;
}
