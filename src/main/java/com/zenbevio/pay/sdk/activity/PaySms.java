/*
 * SMS code screen. It shows the bound mobile number masked and enables next only when a code is
 * typed and the agreement box is checked. The code is submitted with the BankCard from the Intent
 * through a request task. A resend request task starts on the resend button, and also in onCreate
 * when the dialog manager reports its countdown running. An SmsReceiver registered in onCreate and
 * unregistered in onDestroy passes incoming messages to SmsCodeExtractor.
 */
package com.zenbevio.pay.sdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.zenbevio.pay.sdk.cache.PayInfoCache;
import com.zenbevio.pay.sdk.model.BankCard;
import com.zenbevio.pay.sdk.model.BasicInfo;
import com.zenbevio.pay.sdk.model.PayInfo;
import com.zenbevio.pay.sdk.sms.SmsReceiver;
import com.zenbevio.pay.sdk.validation.BankParaParser;
import com.zenbevio.pay.sdk.validation.LoadingDialogManager;

public class PaySms extends BaseActivity implements View.OnClickListener {

	TextView resendTextView;
	private TextView numberView;
	private Button nextButton;
	private TextView agreementView;
	private CheckBox agreementCheck;
	Button resendButton;
	EditText authCodeEdit;

	private PayInfo payInfo;
	private BankCard bankCard;
	private LoadingDialogManager smsVerifier;
	private SmsReceiver smsObserver;
	private BasicInfo basicInfo;

	private void bindListeners() {
		authCodeEdit.addTextChangedListener(new SmsCodeWatcher(this));
		agreementCheck.setOnCheckedChangeListener(new SmsCheckedChangeListener(this));
		
		resendButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		agreementView.setOnClickListener(this);
	}
	
	/**
	 * Called from the text and checkbox listeners; spaces are ignored, so a code made only of
	 * spaces keeps the button disabled.
	 */
	final void updateNextButton() {
		if(!TextUtils.isEmpty(authCodeEdit.getText().toString().replaceAll(" ", "")) && agreementCheck.isChecked()) {
			nextButton.setEnabled(true);
		}else {
			nextButton.setEnabled(false);
		}
	}
	
	private void showNumber() {
		// The resource string is used as a format with the masked mobile number as its argument.
		numberView.setText(getString(getStringId("ll_pay_show_number"), BankParaParser.maskMobile(bankCard.bind_mob)));
	}

	private void bindViews() {
		resendButton = (Button) findViewById(getViewId("ll_pay_resend_button"));
		resendTextView = (TextView) findViewById(getViewId("ll_pay_resend_text"));
		nextButton = (Button) findViewById(getViewId("ll_pay_next"));
		authCodeEdit = (EditText) findViewById(getViewId("ll_pay_enter_authcode"));
		numberView = (TextView) findViewById(getViewId("ll_pay_number_show"));
		agreementView = (TextView) findViewById(getViewId("ll_pay_agreement"));
		agreementCheck = (CheckBox) findViewById(getViewId("ll_pay_agreement_check"));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId("ll_pay_sms"));

		bankCard = (BankCard) getIntent().getExtras().getParcelable("EXTRA_KEY_BANKCARD");
		payInfo = PayInfoCache.get(callingPid);
		basicInfo = payInfo.getBasicInfo();
		bindViews();
		bindListeners();
		showNumber();
		smsVerifier = LoadingDialogManager.getInstance(2);
		// The listener is attached before the countdown check, so a resend started just below
		// reports its countdown to this screen.
		smsVerifier.setCountdownListener(new SmsResendCountdownListener(PaySms.this));
		
		if (smsVerifier.isCountdownRunning()) {
			resendSms();
		}
		smsObserver = new SmsReceiver(this);
		smsObserver.register(new SmsCodeExtractor(this));
	}

	private void resendSms() {
		smsVerifier.show();
		new PaySmsTaskCallback(this, this, payInfo, bankCard, 0)
				.execute(new String[] { basicInfo.mod_passwd, "", "", "" });
	}

	private void submitAuthCode() {
		// Unlike PayMain, the code is sent exactly as typed, spaces included.
		String smsCode = authCodeEdit.getText().toString();
		new PaySmsFailCallback(this, this, payInfo, bankCard, getStringId("ll_pay_request_msg"))
				.execute(new String[] { basicInfo.mod_passwd, "", smsCode, "" });
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == getViewId("ll_pay_next")) {
			submitAuthCode();
		} else if (id == getViewId("ll_pay_resend_button")) {
			resendSms();
		} else if (id == getViewId("ll_pay_agreement")) {
			startActivity(new Intent(this, PayAgreement.class));
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate.
		smsObserver.unregister();
	}
}
