/*
 * Takes a whole-yuan amount and an optional gift, asks the server for a UnionPay transaction, then
 * launches the UnionPay plugin and shows its result. unionPayCharge_click validates the input, and
 * startCharge submits a request whose handler is chargeHandler. handleChargeResponse reads the
 * server JSON and picks the plugin, an error dialog, or the login screen. requestGifts fetches
 * gift offers through giftHandler using a GiftParser; showGiftDialog lists them and records the
 * choice used by the next charge. The static methods at the end expose private fields and methods
 * to code that holds the activity, such as the handlers built with it.
 */
package com.garreno.android.ui.charge;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.user.money.GiftBean;
import com.garreno.android.data.user.money.RechargeBean;
import com.garreno.android.ui.BaseUI;
import com.garreno.android.ui.DesktopUI;
import com.garreno.android.ui.control.CustomDialog;
import com.garreno.android.ui.control.bet.CenterTitleControl;
import com.garreno.android.ui.user.LoginUI;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.toucai.main.R;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import java.util.Vector;

import unnamed.RequestParams;
import unnamed.AppState;
import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.ChargeResultHandler;
import unnamed.GiftListHandler;
import unnamed.ButtonTouchListener;
import unnamed.GiftParser;

public class UnionPayChargeActivity extends BaseUI {
	
	/**
	 * Alias of this, so the anonymous listeners can reach the activity.
	 */
	private Activity activity;

	private CustomDialog dialog;
	private ProgressDialog progressDialog = null;
	private ProgressBar progressBar;

	private String amount;
	/**
	 * Holds the error text from the last failed validateAmount call, shown by
	 * unionPayCharge_click.
	 */
	private String message;
	private String giftId;

	private EditText amountInput;
	private TextView instructionText;
	private LinearLayout innerLayout;
	private LinearLayout instructionLayout;
	private TextView discountText;

	private GiftBean giftBean;
	private Vector<GiftBean.GiftItem> giftOptions;
	private GiftBean.GiftItem selectedGift;
	private String[] giftNames;

	/**
	 * Both handlers receive this activity twice; requests tag them with codes 1 (charge) and 4
	 * (gifts).
	 */
	private Handler chargeHandler = new ChargeResultHandler(this,this);
	private Handler giftHandler = new GiftListHandler(this,this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.aicai_lottery_unionpay);
		activity = this;
		setup();
		initViews();
		showInstruction();
	}

	private void initViews() {
		instructionLayout=(LinearLayout) findViewById(R.id.alipayInstructionLayout);
		amountInput = (EditText) findViewById(R.id.alipy_amount);
		instructionText=(TextView) findViewById(R.id.alipayInstruction);
		discountText=(TextView) findViewById(R.id.alipaychargeyuoHui);
		discountText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				requestGifts();
			}
		});
		progressBar = (ProgressBar)findViewById(R.id.progressBarLayout);
		progressBar.setVisibility(View.INVISIBLE);

		innerLayout = (LinearLayout) findViewById(R.id.alipay_inner);
		innerLayout.setOnTouchListener(new ButtonTouchListener(this,innerLayout,true));
		CenterTitleControl titleControl = (CenterTitleControl) findViewById(R.id.titleCtl);
		titleControl.addTitleNoRight("银联充值", this);
	}

	private void showInstruction() {
		// Key "109" is tried first and "110" is the fallback when it is blank; if extras is null,
		// the instruction layout keeps its layout-file visibility.
		if( AppState.extras != null ) {
			String instruction=AppState.extras.get("109");
			if(!AppUtils.isNonBlank(instruction))instruction=AppState.extras.get("110");
			if(AppUtils.isNonBlank(instruction)){
				instructionLayout.setVisibility(View.VISIBLE);
				instructionText.setText(instruction);		
			}else{
				instructionLayout.setVisibility(View.GONE);
			}
		}
	}

	private void readAmount() {
		amount = amountInput.getText().toString();
	}

	/**
	 * The rules are: not empty after trimming, digits only, and at most 9 digits. "0012" passes,
	 * "12.5" fails the digit rule and "1234567890" fails the length rule; each failure sets
	 * message and focuses the input.
	 */
	private boolean validateAmount(String amountStr) {
		boolean isYes = false;
		if( (amountStr == null) || "".equals(amountStr.trim()) ) {
			message = getString(R.string.aicai_lottery_enter_money); 
			amountInput.requestFocus();
		} else if( !AppUtils.fullMatchesRegex("^\\d{1,}$", amountStr.trim()) ) {
			message = getString(R.string.aicai_lottery_enter_rightMoney);
			amountInput.requestFocus();
		} else if( amountStr.trim().length() > 9 ) {
			message = getString(R.string.aicai_lottery_enter_less9Money);
			amountInput.requestFocus();
		} else {
			isYes = true;
		}
		return isYes;
	}

	public void unionPayCharge_click(View aview) {
		readAmount();
		if( validateAmount(amount) ) {
			// Sends the gift's title, not the displayed value, and an empty string when no gift
			// was picked.
			giftId=selectedGift!=null? selectedGift.getTitle():"";
			startCharge();
		} else {
			AppUtils.showToast(activity, message);
		}
	}
	private void startCharge() {
		// Indeterminate and not cancelable; it is kept in the field so getProgressDialog can reach
		// it.
		progressDialog = ProgressDialog.show(activity, "", getString(R.string.aicai_lottery_connection), true, false);
		// Needs AppState.loginUser to be non-null to read the session id.
		String requestURL = RechargeBean.getUnionPayChargeURL(amount, giftId, AppState.loginUser.getSessionId());
		RequestParams params = new RequestParams(this,requestURL, null, chargeHandler, 1);
		this.netClient.submit(params);
	}

	private void handleChargeResponse(BaseBean responseData) {
		JSONObject jsonObject = null;
		String upomp = "";
		String respCode = "";
		String respMesg = "";
		// The BaseBean message is itself JSON carrying upomp, respCode and respMesg. Missing keys
		// stay "", so a reply with no respCode matches no branch and shows nothing.
		jsonObject = JSON.parseObject(responseData.getRespMesg());
		System.out.println("jsonObject----->"+jsonObject);
		if(jsonObject.containsKey("upomp")) {
			upomp = jsonObject.getString("upomp");
		}
		if(jsonObject.containsKey("respCode")) {
			respCode = jsonObject.getString("respCode");
		}
		if(jsonObject.containsKey("respMesg")) {
			respMesg = jsonObject.getString("respMesg");
		}
		if(respCode.equalsIgnoreCase(AppConfig.statusCode0000)) {
			if(AppUtils.isNonBlank(upomp)){
				// upomp is passed as the transaction number with mode "00"; the plugin's answer
				// comes back through onActivityResult.
				UPPayAssistEx.startPayByJAR(UnionPayChargeActivity.this, PayActivity.class,
				null, null, upomp, "00"); 
			}else{
				Toast.makeText(activity, "提交出现错误请稍后再试。。", Toast.LENGTH_SHORT).show();
			}
		} else if(respCode.equalsIgnoreCase(AppConfig.statusCode9999)) {
			showResultDialog(getString(R.string.aicai_lottery_charge_Failure), respMesg);
		}else if(respCode.equalsIgnoreCase(AppConfig.statusCode1111)) {
			AppUtils.showToast(activity, respMesg);
			// For the 1111 status, shows the server message and opens LoginUI with the
			// "lotterytype" extra.
			AppUtils.startActivityWithExtra(UnionPayChargeActivity.this, DesktopUI.subModelKey, "lotterytype", LoginUI.class);
		}
	}

	/**
	 * Each call replaces the dialog field. Cancel only closes it; the continue-charge button also
	 * finishes this activity.
	 */
	private void showResultDialog(String title, String message) {
		dialog = new CustomDialog(this,R.style.aicai_lottery_custom_dialog);
		dialog.showTitleMessageHideLeft(title, message, false);
		dialog.setLeftButton(getString(R.string.aicai_lottery_cancel), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setRightButton(getString(R.string.aicai_lottery_continue_charge), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				activity.finish();
			}
		});
		dialog.show();
	}

	public void unionPayYouHui_click(View aview) {
		requestGifts();
	}
	
	private void showGiftDialog() {
		// Names are built from each gift's value; with an empty list the method returns without
		// showing a dialog.
		int count = giftOptions.size();
		giftNames = new String[count];
		for(int i=0; i<count; i++) {
			giftNames[i] = giftOptions.elementAt(i).getValue();
		}
		if( (giftNames == null) || (giftNames.length == 0) ) {
			return;
		}
		
		@SuppressWarnings("unused")
		AlertDialog aDialog = new AlertDialog.Builder(this).setTitle(R.string.aicai_lottery_charge_yuhui)
				.setItems(giftNames, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// which indexes giftNames, and giftNames was built in the same order as
						// giftOptions, so the same index finds the chosen gift.
						selectedGift = giftOptions.elementAt(which);
						discountText.setText(selectedGift.getValue());
					}
				}).show();
	}
	
	private void requestGifts() {
		progressBar.setVisibility(View.VISIBLE);
		// Shows the progress bar while the gift list loads; the arguments are fixed and the
		// session comes from the logged-in user.
		String requestURL = GiftBean.getGiftConfigURL("0", "1", AppConfig.oneInt, 10,
				AppState.loginUser.getSessionId());
		GiftParser parser = new GiftParser();
		RequestParams params = new RequestParams(this,requestURL, parser, giftHandler, 4);
		this.netClient.submit(params);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		/*
		 * 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
		 */
		if (data != null && requestCode == 10) {
			String resultText = "";
			String payResult = data.getExtras().getString("pay_result");
			if (payResult.equalsIgnoreCase("success")) {
				resultText="支付成功！";
			} else if (payResult.equalsIgnoreCase("fail")) {
				resultText="支付失败！";
			} else if (payResult.equalsIgnoreCase("cancel")) {
				resultText="用户取消了支付";
			}
			
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("支付结果通知");
			builder.setMessage(resultText);
			builder.setInverseBackgroundForced(true);
			builder.setNegativeButton("确定",new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			builder.create().show();
		}

	}
	/**
	 * Both setters return their argument, so a caller can store and use the value in one
	 * expression.
	 */
	public static GiftBean setGiftBean(UnionPayChargeActivity activity, GiftBean res) {
		activity.giftBean=res;
		return res;
		
	}
	public static Vector setGiftOptions(UnionPayChargeActivity activity, Vector res) {
		activity.giftOptions=res;
		return res;
	}
	public static void dispatchResult(UnionPayChargeActivity activity, BaseBean responseData) {
		activity.handleChargeResponse(responseData);
	}
	public static ProgressDialog getProgressDialog(UnionPayChargeActivity activity) {
		return activity.progressDialog;
	}
	public static Vector getGiftOptions(UnionPayChargeActivity activity) {
		return activity.giftOptions;
	}
	public static GiftBean getGiftBean(UnionPayChargeActivity activity) {
		return activity.giftBean;
	}
	public static void showGiftChoices(UnionPayChargeActivity activity) {
		activity.showGiftDialog();
		
	}
	public static ProgressBar getProgressBar(UnionPayChargeActivity activity) {
		return activity.progressBar;
	}

}
