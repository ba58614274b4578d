/*
 * Card-detail form. onCreate takes PayInfo from the cache and a BankItem from the Intent, then
 * finds that bank's parameter string in the matching BasicInfo list. That string decides whether
 * the CVV2, expiry date and SMS fields are shown and checked. Masked card, name and id number are
 * filled from the PayRequest. The send-SMS button validates the form and starts a request task
 * with the built BankCard. The next button also requires an SMS code when SMS is on and sends it
 * with the card. Expiry month and year come from a date dialog and are held in fields.
 */
package com.zenbevio.pay.sdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbevio.pay.sdk.cache.PayInfoCache;
import com.zenbevio.pay.sdk.dialog.DateSelectDialog;
import com.zenbevio.pay.sdk.model.BankCard;
import com.zenbevio.pay.sdk.model.BankItem;
import com.zenbevio.pay.sdk.model.BasicInfo;
import com.zenbevio.pay.sdk.model.PayInfo;
import com.zenbevio.pay.sdk.model.PayRequest;
import com.zenbevio.pay.sdk.validation.BankParaParser;
import com.zenbevio.pay.sdk.validation.CardNumberFormatter;
import com.zenbevio.pay.sdk.validation.FormValidator;
import com.zenbevio.pay.sdk.validation.LoadingDialogManager;
import com.zenbevio.pay.sdk.validation.ToastUtil;

import java.util.Calendar;
import java.util.List;

public class PayMain extends BaseActivity implements View.OnClickListener {

	private TextView cardNoView, cardTypeView, idCardView, nameView;
	private TextView agreementView;
	private Button nextButton;
	private View introView;
	
	TextView validDateView;
	Button sendSmsButton;
	private EditText smsEdit;
	private LoadingDialogManager smsVerifier;

	private EditText cvv2Edit;
	EditText phoneEdit;
	private View validDateLayout;
	private View smsLayout;

	private PayInfo payInfo;
	private PayRequest payRequest;

	/**
	 * Overwritten by loadBankParams before bindViews reads them; the starting values match the
	 * fallbacks passed to BankParaParser there.
	 */
	boolean cvv2Required = true;
	boolean validDateRequired = true;
	boolean smsRequired = false;

	private BankItem bankItem;
	private BasicInfo basicInfo;
	private final Calendar calendar = Calendar.getInstance();
	/**
	 * Calendar.MONTH is zero-based, so adding 1 gives 1 to 12; for example March yields 2 + 1 = 3.
	 * The picker starts at the current month and year.
	 */
	int expMonth = calendar.get(Calendar.MONTH) + 1;  // 以1为月份起始月
	int expYear = calendar.get(Calendar.YEAR);
	private PayMainCountdownListener smsCallback = new PayMainCountdownListener(this);

	/**
	 * Card type "1" searches the credit list and any other value searches the debit list. The
	 * first entry with the same bankcode supplies bankpara. When the list is null or nothing
	 * matches, bankParams stays the empty string and each parser call below gets its second
	 * argument as the fallback.
	 */
	private void loadBankParams() {

		String bankParams = "";

		if (bankItem.cardtype.equals("1")) {

			List<BankItem> creditList = basicInfo.credits;
			if (creditList != null) {
				for (int i = 0; i < creditList.size(); i++) {
					String bankcode = creditList.get(i).bankcode;
					String exist = bankItem.bankcode;
					if (bankcode.equals(exist)) {
						bankParams = creditList.get(i).bankpara;
						break;
					}
				}
			}
		} else {

			List<BankItem> debitList = basicInfo.debits;
			if (debitList != null) {
				for (int i = 0; i < debitList.size(); i++) {
					if (debitList.get(i).bankcode.equals(bankItem.bankcode)) {

						bankParams = debitList.get(i).bankpara;
						break;
					}
				}
			}
		}

		// Must run before bindViews, which reads these three flags to show or hide fields.
		cvv2Required = BankParaParser.isCvv2Required(bankParams, true);
		validDateRequired = BankParaParser.isValidDateRequired(bankParams, true);
		smsRequired = BankParaParser.isSmsRequired(bankParams, false);
	}

	private void bindViews() {
		cardNoView = (TextView) findViewById(getViewId("ll_pay_cardno"));
		cardTypeView = (TextView) findViewById(getViewId("ll_pay_cardtype_info"));
		idCardView = (TextView) findViewById(getViewId("ll_pay_idcard"));
		nameView = (TextView) findViewById(getViewId("ll_pay_name"));

		phoneEdit = (EditText) findViewById(getViewId("ll_pay_phone_edit"));
		validDateView = (TextView) findViewById(getViewId("ll_pay_vdate"));
		cvv2Edit = (EditText) findViewById(getViewId("ll_pay_cvv2_edit"));
		smsEdit = (EditText) findViewById(getViewId("ll_pay_sms_edit"));
		validDateLayout = findViewById(getViewId("ll_pay_vdate_layout"));
		smsLayout = findViewById(getViewId("ll_pay_sms_layout"));
		sendSmsButton = (Button) findViewById(getViewId("ll_pay_sms_send"));

		nextButton = (Button) findViewById(getViewId("ll_pay_next"));
		introView = (View) findViewById(getViewId("ll_pay_intro"));
		agreementView = (TextView) findViewById(getViewId("ll_pay_agreement"));

		findViewById(getViewId("ll_pay_cvv2_layout")).setVisibility(cvv2Required ? View.VISIBLE : View.GONE);
		validDateLayout.setVisibility(validDateRequired ? View.VISIBLE : View.GONE);
		smsLayout.setVisibility(smsRequired ? View.VISIBLE : View.GONE);
		// The agreement link is shown and hidden together with the SMS block.
		agreementView.setVisibility(smsRequired ? View.VISIBLE : View.GONE);

		if (smsRequired) {
			// smsVerifier is assigned only when SMS is required and stays null otherwise.
			smsVerifier = LoadingDialogManager.getInstance(1);
			smsVerifier.setCountdownListener(smsCallback);
		}
	}

	private void fillCardInfo() {
		 
		String cardNo = payRequest.bank_no;
		// Shows only the last four digits: "6222001234567890" is displayed as "**** **** ****
		// 7890", and a number shorter than four characters is shown whole.
		cardNoView.setText("**** **** **** " + (cardNo.length() >= 4 ? cardNo.substring(cardNo.length() - 4) : cardNo));
		int card_type = bankItem.cardtype.equals("1") ? getStringId("ll_pay_card_credit") : getStringId("ll_pay_card_debit");
		cardTypeView.setText(bankItem.bankname + " " + getString(card_type));
		
		String name = payRequest.acct_name;
		// The name keeps only its last character and the id number its last four, each falling
		// back to the whole value when shorter.
		nameView.setText("**" + (name.length() >= 1 ? name.substring(name.length() - 1) : name));
		String idCard = payRequest.id_no;
		idCardView.setText("****** ******** " + (idCard.length() >= 4 ? idCard.substring(idCard.length() - 4) : idCard));
	}

	private void bindListeners() {
		phoneEdit.addTextChangedListener(new CardNumberFormatWatcher(this));
		
		sendSmsButton.setOnClickListener(this);
		agreementView.setOnClickListener(this);
		validDateLayout.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		introView.setOnClickListener(this);
	}

	private BankCard buildBankCard() {
		// Date and CVV2 are empty strings when the bank does not require them; card number, holder
		// name and id number come from payRequest, not from this form.
		String validDate = validDateRequired ? CardNumberFormatter.formatValidDate(expMonth, expYear) : "";
		//银行其余有关敏感信息请直接从payRequest中获取即可。
		String phone = phoneEdit.getText().toString().replaceAll(" ", "");
		// Phone, CVV2 and SMS code are read with all spaces removed wherever this class uses them.
		String cvv2 = cvv2Required ? cvv2Edit.getText().toString().replaceAll(" ", "") : "";

		BankCard bankCard = new BankCard();
		bankCard.validate = validDate;
		bankCard.agreementno = "";
		bankCard.bankcode = bankItem.bankcode;
		bankCard.bind_mob = phone;
		bankCard.cardno = payRequest.bank_no;
		bankCard.cardtype = bankItem.cardtype;
		bankCard.cvv2 = cvv2;
		bankCard.acctname = payRequest.acct_name;
		bankCard.idCard = payRequest.id_no;
		return bankCard;
	}

	/**
	 * Checks run in a fixed order and only the first failure is toasted: phone format, then an
	 * expiry not before the current month, then a CVV2 of at least 3 characters.
	 */
	public boolean validateInputs() {
		boolean verified = false;

		String phone = phoneEdit.getText().toString().replaceAll(" ", "");
		// CVV2 is read even when its field is hidden, but only checked when cvv2Required.
		String cvv2 = cvv2Edit.getText().toString().replaceAll(" ", "");

		if (!FormValidator.isMobileNumber(phone)) {
			ToastUtil.show(this, getStringId("ll_pay_phone_msg"), Toast.LENGTH_SHORT);
		} else if (validDateRequired && (expYear < calendar.get(Calendar.YEAR) || expYear == calendar.get(Calendar.YEAR) && expMonth < calendar.get(Calendar.MONTH) + 1)) {
			ToastUtil.show(this, getStringId("ll_pay_vdate_msg"), Toast.LENGTH_SHORT);
		} else if (cvv2Required && cvv2.length() < 3) {
			ToastUtil.show(this, getStringId("ll_pay_cvv2_msg"), Toast.LENGTH_SHORT);
		} else {
			verified = true;
		}

		return verified;
	}

	/**
	 * validateInputs runs first, so its toasts take precedence; the SMS code is checked for
	 * emptiness only when SMS is required.
	 */
	public boolean validateSms() {
		boolean verified = false;
		String smsCode = smsEdit.getText().toString().replaceAll(" ", "");
		verified = validateInputs();
		if (verified && smsRequired && TextUtils.isEmpty(smsCode)) {
			ToastUtil.show(this, getStringId("ll_pay_sms_msg"), Toast.LENGTH_SHORT);
			verified = false;
		}

		return verified;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == getViewId("ll_pay_vdate_layout")) {
			DateSelectDialog.showDateDialog(this, expYear, expMonth, new DateSelectionListener(this));
		} else if (id == getViewId("ll_pay_sms_send")) {
			if (validateInputs()) {
				smsVerifier.show();
				BankCard bankCard = buildBankCard();
				// The third slot of the argument array carries the SMS code on the next-button
				// path, so here it is empty; the first slot is always basicInfo.mod_passwd.
				new PayMainTaskCallback(this, this, payInfo, bankCard, 0)
						.execute(new String[] { basicInfo.mod_passwd, "", "", "" });
			}
		} else if (id == getViewId("ll_pay_next")) {
			if (validateSms()) {
				BankCard bankCard = buildBankCard();
				String smsCode = smsRequired ? smsEdit.getText().toString().replaceAll(" ", "") : "";
				new PayMainSmsRedirectCallback(this, this, payInfo, bankCard,
						getStringId("ll_pay_sign_loading"), bankCard)
						.execute(new String[] { basicInfo.mod_passwd, "", smsCode, "" });
			}
		} else if (id == getViewId("ll_pay_intro")) {
			// Goes through BaseActivity.startActivity, so PayAbout receives the same CallingPid.
			startActivity(new Intent(this, PayAbout.class));
		} else if (id == getViewId("ll_pay_agreement")) {
			startActivity(new Intent(this, PayAgreement.class));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId("ll_pay_main"));
		
		// A PayInfo must already be cached under callingPid; basicInfo and payRequest taken from
		// it are used by every later step.
		payInfo = PayInfoCache.get(callingPid);
		basicInfo = payInfo.getBasicInfo();
		payRequest = payInfo.getPayRequest();
		// The Intent must carry a BankItem, because loadBankParams dereferences it right away.
		bankItem = (BankItem) getIntent().getParcelableExtra("EXTRA_KEY_BANK_ITEM");
		// Order matters: the flags are set first, bindViews uses them for visibility, fillCardInfo
		// needs the bound views, and listeners are attached last.
		loadBankParams();
		bindViews();
		fillCardInfo();
		bindListeners();
	}
}
