/*
 * Builds the screen for launching a group-buy plan for Jingcai football, where the starter sets
 * the plan total, their own share, an optional guarantee, a commission rate, a privacy option and
 * a description. Each numeric field is clamped as it is typed by a TextWatcher. It is checked
 * again by onFocusChange when it loses focus, which can also show a toast. The OK button runs
 * submitPlan, which first calls canSubmit. Once that passes, defaultParams gathers the form values
 * and buildRequest appends them to the jcGroupPlan.do URL. The bet and guarantee checks read
 * planMoney, so they depend on the plan total entered earlier.
 */
package com.garreno.android.ui.bet.jczq;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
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
 * 竞彩足球合买方案发起
 */
public class JczqXfq extends SponsorFirstBaseUI implements View.OnClickListener, View.OnFocusChangeListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void setupController() {
		super.setupController();
	}

	/** 方案金额说明 */
	private TextView planMoneyFloat;
	/** 方案金额 */
	private EditText planMoney;
	/** 认购金额 */
	private EditText myBetMoney;
	/** 保底金额 */
	private EditText guaranteeMoney;
	/** 提成比例 */
	private EditText deductPercentage;
	/** 保密策略 */
	private RadioGroup secretPolicyGroup;
	/** 方案描述 */
	private EditText planDescribe;
	/** 确定按钮 */
	private Button okButton;
	/** 返回按钮 */
	private Button backButton;

	@Override
	protected void resetState() {
		setContentView(R.layout.aicai_lottery_xfq_zc);

		planMoneyFloat = (TextView) findViewById(R.id.tv_plan_money_float);
		String fs = planMoneyFloat.getText().toString();
		SpannableStringBuilder style = SpannableStringBuilder.valueOf(fs);// 实例化一个SpannableStringBuilder对象  
		// Finds the "80%~100%" range inside the layout's text so that only that part is drawn in
		// red.
		int z = fs.indexOf("80%~100%");
		int l = "80%~100%".length();
		style.setSpan(new ForegroundColorSpan(Color.RED), z, z + l, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		planMoneyFloat.setText(style);

		planMoney = (EditText) findViewById(R.id.et_plan_money);
		planMoney.setOnFocusChangeListener(this);
		planMoney.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int after,
					int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Calling setText on this same field fires the watcher again. The second pass
				// reads 2000000, which is no longer above the limit, so it does not loop.
				long v = readNumber(planMoney);
				if (v > 2000000L) {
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
			public void beforeTextChanged(CharSequence s, int start, int after,
					int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Caps the user's share at the plan total while typing. The cap is skipped when
				// either value is zero or less, so an empty total leaves the share unchecked.
				long bet = readNumber(myBetMoney);
				long pl = readNumber(planMoney);
				if (bet > 0 && pl > 0) {
					if (bet > pl) {
						myBetMoney.setText(pl + "");
						myBetMoney.setSelection(myBetMoney.getText().length());
					}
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
			public void beforeTextChanged(CharSequence s, int start, int after,
					int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				long gm = readNumber(guaranteeMoney);
				long pl = readNumber(planMoney); //方案金额
				long bet = readNumber(myBetMoney); //认购金额
				
				// The guarantee may cover at most what the starter has not bought. For example,
				// plan 100 with share 5 and a typed guarantee of 99 is reset to 95. The 90% limit
				// applies only when that difference is not positive.
				long planMinusBet = pl - bet; //总金额-我的认购金额
				long ninetyPercentOfPlan= AppUtils.ceilToLong(pl * 0.9f); //方案总金额的90%
				if (gm > 0) {
					if (planMinusBet > 0 && gm > planMinusBet) { //保底金额大于 总金额-认购金额
						guaranteeMoney.setText(planMinusBet + "");
					} else if (ninetyPercentOfPlan > 0 && gm > ninetyPercentOfPlan) { //保底金额大于总金额的90%
						guaranteeMoney.setText(ninetyPercentOfPlan + "");
					}
					// Moves the cursor to the end whenever the guarantee is positive, whether or
					// not the text was replaced.
					guaranteeMoney.setSelection(guaranteeMoney.getText().length());
				}
			}
		});
		deductPercentage = (EditText) findViewById(R.id.et_deduct_percentage);
		deductPercentage.setOnFocusChangeListener(this);
		deductPercentage.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int after,
					int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				long v = readNumber(deductPercentage);
				// The commission is a whole percent from 0 to 9, so any larger entry becomes "9".
				if (v > 9L) {
					deductPercentage.setText("9");
					deductPercentage.setSelection(deductPercentage.getText().length());
				}
			}
		});

		secretPolicyGroup = (RadioGroup) findViewById(R.id.rg_secret_policy);

		planDescribe = (EditText) findViewById(R.id.et_plan_describe);
		planDescribe.setText(R.string.aicai_lottery_bet_sfc_sponsor_first_plan_describe_default);
		planDescribe.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Cuts the description to 200 characters. The setText call then fires this watcher
				// again, but that second pass sees exactly 200 characters and stops.
				int max = 200;
				if (s.length() > max) {
					StringBuffer t = new StringBuffer(s);
					t.setLength(max);
					planDescribe.setText(t.substring(0, max));
					planDescribe.setSelection(max);
				}
			}
		});

		okButton = (Button) findViewById(R.id.btn_ok);
		okButton.setOnClickListener(this);

		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);

	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// All checks run only when a field loses focus, so the hasFocus passed below is always
		// false there and the toast branches can fire.
		if (!hasFocus) {
			switch (v.getId()) {
				case R.id.et_plan_money:
					normalizePlanMoney();
					break;
				case R.id.et_my_bet_money:
					checkMyBetMoney(hasFocus);
					break;
				case R.id.et_guarantee_money:
					checkGuaranteeMoney(hasFocus);
					break;
				case R.id.et_deduct_percentage:
					normalizeDeductPercentage();
					break;
				default:
					break;
			}
		}
	}

	/**
	 * 校验提成比例输入
	 */
	private void normalizeDeductPercentage() {
		long deduct = readNumber(deductPercentage);
		deduct = deduct > 9L ? 9L : deduct;
		// Rewrites the text only when the value is positive, so empty or zero input is left
		// untouched.
		if (deduct > 0) {
			deductPercentage.setText(deduct + "");
		}
	}

	/**
	 * 校验保底金额输入
	 */
	private void checkGuaranteeMoney(boolean hasFocus) {
		long guaranteeV = readNumber(guaranteeMoney);
		long pl = readNumber(planMoney);
		long bet = readNumber(myBetMoney);
		
		long minV = AppUtils.ceilToLong(pl * 0.05); //保底至少为方案总金额的5%
		// Only warns when the guarantee is below 5% of the total. The value itself is not raised.
		if (!hasFocus && guaranteeV > 0 && guaranteeV < minV) {
			AppUtils.showToast(this, "保底金额不少于" + minV + "元");
		}
		
		long v = pl - bet; //发起人可保底的钱：总金额-我认购的钱
		// Caps the guarantee at total minus share, for example 100 minus 30 gives 70, but only
		// when guarantee, total and share are all positive.
		if (guaranteeV > 0 && pl > 0 && bet > 0) { 
			if (guaranteeV > v) { //保底金额大于发起人可保底的钱      
				guaranteeV = v;
			}
		}
		if (guaranteeV > 0) {
			guaranteeMoney.setText(guaranteeV + "");
		}
	}

	/**
	 * 校验认购金额金额输入
	 */
	private void checkMyBetMoney(boolean hasFocus) {
		long bet = readNumber(myBetMoney);
		long pl = readNumber(planMoney);
		// Caps the share at the total first. The toast below still uses the bet value read before
		// that cap.
		if (bet > 0 && pl > 0) {
			if (bet > pl) { //认购金额不能超过总金额
				myBetMoney.setText(pl + "");
			}
		}
		
		long minMoney = AppUtils.ceilToLong(pl * 0.1f); //发起人至少认购总金额的10%
		if (!hasFocus && bet < minMoney) {
			AppUtils.showToast(this, "认购金额不少于" + minMoney + "元");
		}
	}

	/**
	 * 校验方案金额输入
	 */
	private void normalizePlanMoney() {
		long pl = readNumber(planMoney);
		pl = pl > 2000000L ? 2000000L : pl;
		if (pl > 0) {
			planMoney.setText(pl + "");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_ok:
				submitPlan();
				break;
			case R.id.btn_back:
				goBack();
				break;
		}
	}

	/**
	 * 返回
	 */
	private void goBack() {
		finish();
	}

	/**
	 * 提交方案
	 */
	private void submitPlan() {
		// When AppUtils.isRespSuccess() is false, the user is sent to login and the form is not
		// validated.
		if (AppUtils.isRespSuccess()) {
			if (canSubmit()) {
				submitRequest();
			}
		} else {
			redirectToLogin();
		}
	}

	/**
	 * 校验数据输入合法性
	 */
	@Override
	protected boolean canSubmit() {
		boolean isOk = true;
		EditText focusEt = null;
		String title = null;
		
		// Checks run in a fixed order: total, then share, then guarantee, then commission. The
		// first failure sets the message and the field to focus, and every later check is skipped.
		long pl = readNumber(planMoney);
		if (pl < 2) {
			title = "请输入有效的方案金额";
			focusEt = planMoney;
			isOk = false;
		} else {
			//方案总金额大于1，下面进行校验
			long tlAmount = readNumber(planMoney); //方案总金额
			long myAmount = readNumber(myBetMoney); //我的认购金额
			
			long minMyAmount = AppUtils.ceilToLong(tlAmount * 0.1f); //发起人至少认购总金额的10%
			if (myAmount < minMyAmount || myAmount <= 0) {
				// The minimum shown is never below 1, because a share of zero or less is rejected
				// even when the computed 10% is zero.
				title = "认购金额不少于" + (minMyAmount > 0 ? minMyAmount : 1) + "元";
				focusEt = myBetMoney;
				isOk = false;
			} else if (myAmount > tlAmount) {
				title = "认购金额不能超过总金额";
				focusEt = myBetMoney;
				isOk = false;
			} else {
				long baoDi = readNumber(guaranteeMoney); //保底金额
				// The guarantee is optional. Only a positive value must lie between 5% of the
				// total and total minus share.
				if (baoDi > 0) {
					long bdMax = tlAmount - myAmount; //总金额-认购金额
					long  minBaoDi= AppUtils.ceilToLong(tlAmount * 0.05f);//保底至少为总金额的5%
					if (baoDi < minBaoDi) {
						title = "保底金额不少于" + minBaoDi + "元";
						focusEt = guaranteeMoney;
						isOk = false;
					} else if (baoDi > bdMax) {
						title = "保底金额不得大于 (总金额-认购金额)";
						focusEt = guaranteeMoney;
						isOk = false;
					}
				}
				// The commission is checked only if all earlier checks passed, so a single toast
				// describes a single problem.
				if (isOk) {
					long tcRate = readNumber(deductPercentage); //提成比例
					if (tcRate > 9L) {
						title = "提成比例不高于9%";
						focusEt = deductPercentage;
						isOk = false;
					}
				}
			}
		}

		if (title != null) {
			Toast.makeText(this, title, Toast.LENGTH_SHORT).show();
		} 
		
		// Puts focus on the failing field and moves the cursor to its end so the user can correct
		// it straight away.
		if (focusEt != null && !isOk) {
			focusEt.requestFocus();
			focusEt.setSelection(focusEt.getText().length());
		}
		
		return isOk;
	}

	/**
	 * 拼接合买方案提交地址
	 */
	@Override
	protected String buildRequest(final HashMap<String, String> params) {
		StringBuffer buf = new StringBuffer();
		buf.append(AppConfig.openBaseUrl).append("/group/" + "jcGroupPlan.do" + "?");
		// Each pair is written as key=value& in HashMap iteration order, and the final '&' is
		// removed afterwards. With no params the URL ends in '?'.
		if (params != null && params.size() > 0) {
			Set<String> keys = params.keySet();
			for (String key : keys) {
				buf.append(key + "=" + params.get(key) + "&");
			}
			int len = buf.length();
			buf.delete(len - 1, len);
		}
		Log.d("lkf", buf.toString());
		return AppUtils.buildRequestUrl(buf.toString(), AppConfig.zeroValue);
	}

	@Override
	public HashMap<String, String> defaultParams() {
		// Builds on the base class's map, so any keys the base class sets stay in the request
		// unless a key below replaces them.
		final HashMap<String, String> params = super.defaultParams();
		params.put("gameId", LotteryCodes.JING_CAI_ZU_QIU);
		params.put("amount", "" + clampToZero(readNumber(planMoney)));
		params.put("soldPart", "" + clampToZero(readNumber(myBetMoney)));
		params.put("multiple", "1");
		params.put("prizeDeduct", "" + clampToZero(readNumber(deductPercentage)));
		params.put("selectType", "16");
		
		// "type" is sent as the checked button's position among the group's children, not as its
		// view id, so reordering the buttons in the layout changes the value sent.
		RadioButton current = (RadioButton) secretPolicyGroup.findViewById(secretPolicyGroup.getCheckedRadioButtonId());
		int index = secretPolicyGroup.indexOfChild(current);
		params.put("type", "" + index);
	
		params.put("introduce", planDescribe.getText().toString());
		return params;
	}
}
