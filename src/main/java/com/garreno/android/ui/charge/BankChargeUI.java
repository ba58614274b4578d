/*
 * Runs a bank-card recharge screen: on creation it fills the form from saved preferences and the
 * logged-in user's bound card, then lets the user pick a bank and a gift offer and enter an
 * amount. Pressing charge reads the fields, saves them to preferences, validates them, checks the
 * minimum amount and the user's real-name data, and only then sends the recharge request. Two
 * requests go through netClient, the gift list and the recharge, each with its own parser and
 * callback object built with this activity. The public static methods at the end expose private
 * beans, the gift list, progress widgets and the gift and result handlers to outside code holding
 * this activity.
 */
package com.garreno.android.ui.charge;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garreno.android.data.user.money.GiftBean;
import com.garreno.android.data.user.money.RechargeBean;
import com.garreno.android.ui.BaseUI;
import com.garreno.android.ui.DesktopUI;
import com.garreno.android.ui.control.CustomDialog;
import com.garreno.android.ui.control.bet.CenterTitleControl;
import com.garreno.android.ui.user.LoginUI;
import com.toucai.main.R;

import java.util.Vector;

import unnamed.AppConfig;
import unnamed.AppState;
import unnamed.AppUtils;
import unnamed.BankChargeCallback;
import unnamed.BankRechargeCallback;
import unnamed.ButtonTouchListener;
import unnamed.GiftParser;
import unnamed.RechargeParser;
import unnamed.RequestParams;
import unnamed.BaseResponseHandler;

public class BankChargeUI extends BaseUI{
	/**
	 * Form state shared between the views and the request; readInputs copies the edit fields into
	 * these, and fillViews copies them back into the views.
	 */
	private String cardId="";
	private String bankName = "";
	/**
	 * branchName is never assigned in this class, so it stays "" in both the saved preferences and
	 * the string built by buildBankInfo.
	 */
	private String branchName = "";
	private String province;
	private String city;
	private String mobilePhone = "";
	private String amount = "";
	private String giftId;
	private String account;
	private String bonus;
	private GiftBean giftBean;
	private RechargeBean rechargeBean;
	private String errorMessage;
	private EditText amountEdit;
	private EditText cardNoEdit;
	private EditText mobileEdit;
	private EditText provinceEdit;
	private EditText cityEdit;
	private TextView yuhuiText;
	private TextView bankNameText;
	private TextView instructionText;
	private LinearLayout instructionLayout;
	private LinearLayout bankInnerLayout;
	/**
	 * Stays null until submitRecharge shows the modal dialog.
	 */
	private ProgressDialog progressDialog = null;
	private CustomDialog customDialog;
	/**
	 * Null until the user taps an entry in the gift dialog; while null, calcBonus returns "0" and
	 * giftId is sent as "".
	 */
	private GiftBean.GiftItem selectedGift;
	private Vector<GiftBean.GiftItem> giftList;
	private String[] giftNames;
	private ProgressBar progressBar;
	@Override
	public void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);	
		setContentView(R.layout.aicai_lottery_bank_charge);  
		setup();
		initViews();
		restoreBankInfo(); //读取上次充值时的银行卡等信息
		// Runs after restoreBankInfo so the bound card's bank replaces the saved bank name when it
		// matches a known bank; fillViews must come after both to show the merged values.
		loadBankInfo(); //绑定银行卡时的信息
		fillViews();
		showInstruction();
		bindListeners();
		AppUtils.focusInput(bankNameText);
	}
	    
	/**
	 * Field initializers run when the object is constructed, before onCreate, so both handlers
	 * exist before any request is submitted.
	 */
	private BaseResponseHandler giftCallback = new BankChargeCallback(this, this);
	private BaseResponseHandler rechargeCallback = new BankRechargeCallback(this, this);
	private void initViews() {
		amountEdit = (EditText)findViewById(R.id.BankAmount);
		cardNoEdit = (EditText)findViewById(R.id.BankNO);
		mobileEdit = (EditText)findViewById(R.id.BankMobile);
		provinceEdit = (EditText)findViewById(R.id.AccountProvince);
		cityEdit = (EditText)findViewById(R.id.AccountCity);
		yuhuiText = (TextView)findViewById(R.id.chargeyuHui);
		bankNameText = (TextView)findViewById(R.id.BigBankName);
		instructionText = (TextView)findViewById(R.id.bankInstruction);
		instructionLayout = (LinearLayout)findViewById(R.id.bankInstructionLayout);
		progressBar = (ProgressBar)findViewById(R.id.progressBarLayout);
		bankInnerLayout = (LinearLayout)findViewById(R.id.bank_inner);
		bankInnerLayout.setOnTouchListener(new ButtonTouchListener(this,bankInnerLayout, true));
		CenterTitleControl centerControl = (CenterTitleControl)findViewById(R.id.titleCtl);
		centerControl.addTitleNoRight("银行卡充值",this);
		// Hidden until requestGifts shows it while the gift list loads.
		progressBar.setVisibility(View.GONE);
	}

	private void fillViews() {
		amountEdit.setText(this.amount);
		cardNoEdit.setText(this.cardId);
		mobileEdit.setText(this.mobilePhone);
		provinceEdit.setText(this.province);
		cityEdit.setText(this.city);
		bankNameText.setText(this.bankName);
	}

	private void showInstruction() {
		// When extras is null the instruction layout keeps its visibility from the layout file.
		if (AppState.extras != null) {
			if (AppState.extras.get("105") != null && AppState.extras.get("105").trim().length() > 0) {
				instructionLayout.setVisibility(View.VISIBLE);
				instructionText.setText( AppState.extras.get("105"));
			} else {
				instructionLayout.setVisibility(View.GONE);
			}
		}
	}

	private void loadBankInfo() {
		try{
			String bankInfo = AppState.loginUser.getBindBankInfo();
			// For "P|C|XBank^6222..." this gives [P, C, XBank^6222...]; the third part is then
			// split on '^' into bank name and card number.
			String[] infos = bankInfo.replace('|',',').split(",");//province|city|bankCard
			province = infos[0];
			city=infos[1];
			infos = infos[2].replace('^', ',').split(",");//bankName^cardId
			cardId = infos[1];
			// When several known names are prefixes of the bound name, the last one in the array
			// wins; with no match, bankName keeps the value from restoreBankInfo.
			for(int i = 0;i < getResources().getStringArray(R.array.aicai_lottery_bankNameArray).length;i++ ){
				if(infos[0].startsWith(getResources().getStringArray(R.array.aicai_lottery_bankNameArray)[i])){
					bankName = getResources().getStringArray(R.array.aicai_lottery_bankNameArray)[i];
				}
			}
		}catch(Exception e){
			AppUtils.showToast(getApplicationContext(),getString(R.string.aicai_lottery_bankinfo));
		}
	}
	
	private void saveBankInfo() {
		// Called before validation, so invalid input is saved too; restoreBankInfo reads back only
		// bankName and mobilePhone.
		SharedPreferences preferences = getSharedPreferences("saveBankCharge", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("username", AppState.loginUser.getName());
		editor.putString("bankName", this.bankName);
		editor.putString("province", this.province);
		editor.putString("city", this.city);
		editor.putString("branchName", this.branchName);
		editor.putString("cardId", this.cardId);
		editor.putString("mobilePhone", this.mobilePhone);
		editor.putString("amount", this.amount);
		// commit writes synchronously and blocks until the preferences are stored.
		editor.commit();
	}
	
	private void restoreBankInfo() {
		try{
			SharedPreferences preferences = getSharedPreferences("saveBankCharge", Context.MODE_PRIVATE);
			// The default bank string is used when nothing was saved yet.
			bankName = preferences.getString("bankName", hostActivity.getString(R.string.aicai_lottery_defaultBank));
			mobilePhone =  preferences.getString("mobilePhone", "");
		}catch(Exception e){
			
		}
	}
	
	private void requestGifts() {
		progressBar.setVisibility(View.VISIBLE);
		// Tagged 4 and answered through giftCallback; the bar shown here stays visible until
		// outside code hides it through getProgressBar.
		RequestParams requestParams = new RequestParams(this, GiftBean.getGiftConfigURL("0", "1",AppConfig.oneInt, 10, AppState.loginUser.getSessionId()), new GiftParser(),
				giftCallback, 4);
		netClient.submit(requestParams);
	}

	/**
	 * 优惠对话框事件
	 */
	private void showGiftDialog() {
		// giftList must already be set, through setGiftList, or this throws; each entry's getValue
		// becomes its label.
		int listsize = giftList.size();
		giftNames = new String[listsize];
		for (int i = 0; i < listsize; i++) {
			giftNames[i] = giftList.elementAt(i).getValue();
		}
		// giftNames was just created, so only the empty-list case returns here, and no dialog
		// appears.
		if (giftNames == null || giftNames.length == 0) {
			return;
		}
		new AlertDialog.Builder(this).setTitle(R.string.aicai_lottery_charge_yuhui).setItems(giftNames,
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The tapped index maps straight back into giftList, since the labels were
						// built in the same order.
						selectedGift = giftList.elementAt(which);
						yuhuiText.setText(selectedGift.getValue());
					}
				}).show();
	}

	private void bindListeners() {
		bankNameText.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				showBankPicker();
			}
		});
		yuhuiText.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				requestGifts();
			}
		});
	}

	private boolean checkAmount(String money) {
		boolean ok = false;
		if (AppUtils.isNonBlank(money)) {
			// validateInput has already limited the amount to 2 to 9 digits, so parsing cannot
			// fail; "19" gives false with the minimum message, "20" gives true. A blank amount
			// returns false and leaves errorMessage unchanged.
			ok = Long.parseLong(money)  >=  20;
			if (!ok) {
				errorMessage=(getString(R.string.aicai_lottery_charge_less20Money));
			}
		}
		return ok;
	}
	/**
	 * 判断输入是否非空
	 */
	private boolean isNotEmpty(String in) {
		// Whitespace-only strings count as non-empty here.
		return (in != null && !in.equals("") && in.length() > 0);
	}

	private void readInputs() {
		cardId = cardNoEdit.getText().toString().trim();
		bankName = bankNameText.getText().toString().trim();
		mobilePhone = mobileEdit.getText().toString().trim();
		amount = amountEdit.getText().toString().trim();
		this.province = provinceEdit.getText().toString().trim();
		this.city = cityEdit.getText().toString().trim();
	}

	/**
	 * Returns the largest bonus among the selected gift's [threshold, bonus] pairs whose threshold
	 * the amount reaches; with pairs [100,5] and [500,30], 600 gives "30", 300 gives "5" and 50
	 * gives "0".
	 */
	private String calcBonus(String money) {
		String retBonus = "0";
		if (AppUtils.isNonBlank(money) && selectedGift != null) {
			Vector vector = selectedGift.getPairs();
			for (int i = 0; i < vector.size(); i++) {
				String[] data = (String[])vector.elementAt(i);
				// Pairs with fewer than two elements are skipped.
				if (data.length > 1) {
					String tierAmount = data[0];
					// Amounts have at most 9 digits after validation, so they fit in an int.
					if (Integer.parseInt(money)>= Integer.parseInt(tierAmount) ) {
						if( Integer.parseInt(retBonus) < Integer.parseInt(data[1])){
							retBonus = data[1];
						}
					}
				}
			}
		}
		return retBonus;
	}

	/**
	 * Checks run in a fixed order and the first failure sets errorMessage, focuses its field and
	 * returns false.
	 */
	private boolean validateInput(String mobileInput, String amountInput,String accountNo,String provinceInput) {
		if (!isNotEmpty(provinceInput)) {
			errorMessage =(getString(R.string.aicai_lottery_province_not_null));
			provinceEdit.requestFocus();
			return false;
		} else if (!AppUtils.fullMatchesRegex("^\\d{2,}$",amountInput.trim())) {
			errorMessage = (getString(R.string.aicai_lottery_enter_less20Money));
			amountEdit.requestFocus();
			return false;
		} else if(amountInput==null || "".equals(amountInput.trim())){
			errorMessage=(getString(R.string.aicai_lottery_enter_money));
			amountEdit.requestFocus();
			return false;
		} else if(amountInput.trim().length()>9){
			errorMessage=(getString(R.string.aicai_lottery_enter_less9Money));
			amountEdit.requestFocus();
			return false;
		}else if(!AppUtils.fullMatchesRegex("^\\d{16,19}",accountNo.trim())){
			errorMessage=(getString(R.string.aicai_lottery_enter_rightbankNo));
			cardNoEdit.requestFocus();
			return false;
		}else if (mobileInput==null || "".equals(mobileInput.trim())){
			errorMessage=(getString(R.string.aicai_lottery_enter_mobile11));
			mobileEdit.requestFocus();
			return false;
		}else if (!AppUtils.fullMatchesRegex("^1\\d{10}$",mobileInput.trim())) {
			errorMessage=(getString(R.string.aicai_lottery_enter_rightMobile));
			mobileEdit.requestFocus();
			return false;
		}
		return true;
	}

	/**
	 * 选择银行对话框
	 */
	private void showBankPicker() {
		new AlertDialog.Builder(this).setTitle(R.string.aicai_lottery_choose_bank).setItems(getResources().getStringArray(R.array.aicai_lottery_bankNameArray),
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						bankNameText.setText(getResources().getStringArray(R.array.aicai_lottery_bankNameArray)[which]);
					}
				}).show().getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,(AppConfig.screenHeight/3)*2);
	}
	
	/**
	 * Public View handlers that do the same as the listeners set in bindListeners.
	 */
	public void bankName_click(View view) {
		showBankPicker();
	}

	public void youHui_click(View view) {
		requestGifts();
	}

	public void bankCharge_click(View view) {
		readInputs();
		saveBankInfo();
		// The province is read again from its field; the other values come from readInputs just
		// above.
		if (validateInput(mobilePhone,amount,cardId,provinceEdit.getText().toString().trim())) {
			if (checkAmount(amount)) {
				String name = AppState.loginUser.getName();
				String sfz = AppState.loginUser.getCertNo();
				String mobile = AppState.loginUser.getMobile();
				bonus = calcBonus(amount);
				account = AppState.loginUser.getAccount();
				giftId = (selectedGift != null) ? selectedGift.getTitle() : "";
				// A missing name, certificate number or mobile on the logged-in user blocks the
				// request with a toast.
				if (name == null || name.equals("") || sfz == null || sfz.equals("") || mobile == null || mobile.equals("")) {
					AppUtils.showToast(this.hostActivity,"未实名认证");
				} else {
					submitRecharge();
				}
			} else {
				AppUtils.showToast(this.hostActivity,errorMessage);
			}
		} else {
			AppUtils.showToast(this.hostActivity,errorMessage);
		}
	}
	
	private void submitRecharge() {
		// Indeterminate and not cancelable, so the user cannot dismiss it; outside code reaches it
		// through getProgressDialog.
		progressDialog=ProgressDialog.show(this.hostActivity, "", getString(R.string.aicai_lottery_connection),true,false);
		RequestParams requestParams = new RequestParams(this, RechargeBean.getBankRechargeURL( AppState.loginUser.getAccount(), amount, cardId, buildBankInfo(), mobilePhone, AppState.loginUser.getSessionId(), giftId), new RechargeParser(),
				rechargeCallback, 3);
		netClient.submit(requestParams);

	}
	
	/**
	 * Joins the fields with '^'; with the empty branch this gives, for example, "XBank^^P^C".
	 */
	private String buildBankInfo() {
		StringBuffer bankInfo = new StringBuffer();
		bankInfo.append(bankName).append("^");
		bankInfo.append(branchName).append("^");
		bankInfo.append(province).append("^");
		bankInfo.append(city);
		return bankInfo.toString();
	}

	private void handleRechargeResult() {
		String code = rechargeBean.getRespCode();
		// Codes compare case-insensitively; the 1111 code sends the user to LoginUI, and any other
		// code shows the server's message.
		if (code.equalsIgnoreCase(AppConfig.statusCode0000)) {
			showResultDialog(0,"您的充值申请已提交！",(getString(R.string.aicai_lottery_charge_bank_success)));
		}else if(code.equalsIgnoreCase(AppConfig.statusCode1111)){
			AppUtils.startActivityWithExtra(hostActivity, DesktopUI.subModelKey, "lotterytype", LoginUI.class);
		}
		else {
			showErrorDialog(getString(R.string.aicai_lottery_charge_Failure),rechargeBean.getRespMesg());
		}
		
	}
	
	/**
	 * 交易失败对话框
	 */
	private void showErrorDialog(String errorMsg,String MessageInfo) {
		customDialog = new CustomDialog(this, R.style.aicai_lottery_custom_dialog);
		customDialog.showTitleMessageHideLeft(errorMsg, MessageInfo, false);
		customDialog.setLeftButton(getString(R.string.aicai_lottery_cancel), new View.OnClickListener() {
			public void onClick(View v) {
				customDialog.dismiss();
			}
		});
		// The right button closes the dialog and also finishes the host activity, while the left
		// one only closes the dialog.
		customDialog.setRightButton(getString(R.string.aicai_lottery_continue_charge), new View.OnClickListener() {
			public void onClick(View v) {
				customDialog.dismiss();
				hostActivity.finish();
			}
		});
		customDialog.show();
	}

	public void showResultDialog(int success,String errorMsg,String MessageInfo) {
		customDialog = new CustomDialog(this, R.style.aicai_lottery_custom_dialog);
		customDialog.showTitleMessageHideLeft(errorMsg, MessageInfo,true);
		customDialog.setRightButton(getString(R.string.aicai_lottery_confirm), new View.OnClickListener() {
					public void onClick(View v) {
						customDialog.dismiss();
					}
				});
		customDialog.show();
	}
	
	
	/**
	 * Static accessors that let outside code read and set this screen's private state and trigger
	 * its dialogs.
	 */
	public static GiftBean getGiftBean(BankChargeUI bankChargeUI) {
		return bankChargeUI.giftBean;
	}

	public static GiftBean setGiftBean(BankChargeUI bankChargeUI,GiftBean giftBean) {
		bankChargeUI.giftBean = giftBean;
		return bankChargeUI.giftBean;
	}
	
	public static RechargeBean setRechargeBean(BankChargeUI bankChargeUI,RechargeBean rechargeBean) {
		bankChargeUI.rechargeBean = rechargeBean;
		return bankChargeUI.rechargeBean;
	}
	
	public static void invokeHandleRechargeResult(BankChargeUI bankChargeUI) {
		bankChargeUI.handleRechargeResult();
	}
	public static Vector setGiftList(BankChargeUI bankChargeUI,Vector giftList) {
		bankChargeUI.giftList = giftList;
		return bankChargeUI.giftList;
	}
	
	public static Vector getGiftList(BankChargeUI bankChargeUI) {
		return bankChargeUI.giftList;
	}
	
	public static void invokeShowGiftDialog(BankChargeUI bankChargeUI) {
		bankChargeUI.showGiftDialog();
	}
	

	public static ProgressBar getProgressBar(BankChargeUI bankChargeUI) {
		return bankChargeUI.progressBar;
	}
	
	public static ProgressDialog getProgressDialog(BankChargeUI bankChargeUI) {
			return bankChargeUI.progressDialog;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		// Back always finishes the screen and returns true, so the event is consumed; other keys
		// go to the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}
	
}
