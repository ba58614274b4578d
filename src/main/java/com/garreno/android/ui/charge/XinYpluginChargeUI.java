/*
 * Runs a credit-card quick-recharge screen built on the UmpayQuickPay library. It lays out the
 * form and shows optional instruction text, but fetches gift vouchers only when the voucher text
 * or button is tapped. On a charge tap, the amount is validated and, if the user has a name, ID
 * number and mobile on record, a recharge request goes out through rechargeHandler while
 * connectDialog blocks the screen. handleRechargeResult then either starts UmpayQuickPay with the
 * trade and merchant numbers, shows a failure dialog or sends the user to log in. The payment
 * reply comes back in onActivityResult under request code 888.
 */
package com.garreno.android.ui.charge;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.garreno.android.data.user.money.GiftBean;
import com.garreno.android.data.user.money.RechargeBean;
import com.garreno.android.tool.Common;
import com.garreno.android.ui.BaseUI;
import com.garreno.android.ui.DesktopUI;
import com.garreno.android.ui.control.CustomDialog;
import com.garreno.android.ui.control.bet.CenterTitleControl;
import com.garreno.android.ui.user.LoginUI;
import com.toucai.main.R;
import com.umpay.quickpay.UmpPayInfoBean;
import com.umpay.quickpay.UmpayQuickPay;

import java.util.Vector;

import unnamed.RequestParams;
import unnamed.AppState;
import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.XinYongGiftHandler;
import unnamed.XinYongRechargeHandler;
import unnamed.XinYongLoginHandler;
import unnamed.ButtonTouchListener;
import unnamed.GiftParser;
import unnamed.RechargeParser;

public class XinYpluginChargeUI extends BaseUI {
    private RechargeBean rechargeBean;
 
    private Activity activity;
    private String amount;
    private EditText amountInput;
    private TextView instructionText;
    private LinearLayout innerLayout;
    private ProgressBar progressBar;
    
    private String errorMessage;
    static String logTag = "AppDemo4";
    LinearLayout instructionLayout;
    
	
    //礼品礼卷;
    private TextView discountText;
    private GiftBean.GiftItem selectedGift;
    private String giftNames[];
  
    private Vector<GiftBean.GiftItem> giftList;
    private GiftBean giftBean;
    
    private ProgressDialog progressDialog = null;
	private ProgressDialog connectDialog = null;
    
	private CustomDialog dialog;
	
	/**
	 * These handlers are created during construction, before onCreate. startRecharge gives
	 * rechargeHandler to its request, and onActivityResult gives resultHandler to refreshLogin
	 * once payment succeeds.
	 */
	private Handler rechargeHandler = new XinYongRechargeHandler(this,this);
	private Handler resultHandler = new XinYongLoginHandler(this);
	private String discountValue;
	private String giftId;

	// 供外部Handler访问的方法
	public static GiftBean getGiftBean(XinYpluginChargeUI ui) {
		return ui.giftBean;
	}

	public static GiftBean setGiftBean(XinYpluginChargeUI ui, GiftBean giftBean) {
		ui.giftBean = giftBean;
		return giftBean;
	}

	public static RechargeBean setRechargeBean(XinYpluginChargeUI ui, RechargeBean rechargeBean) {
		ui.rechargeBean = rechargeBean;
		return rechargeBean;
	}

	public static Vector setGiftList(XinYpluginChargeUI ui, Vector giftList) {
		ui.giftList = giftList;
		return giftList;
	}

	public static Vector getGiftList(XinYpluginChargeUI ui) {
		return ui.giftList;
	}

	public static void openGiftDialog(XinYpluginChargeUI ui) {
		ui.showGiftDialog();
	}

	public static ProgressBar getProgressBar(XinYpluginChargeUI ui) {
		return ui.progressBar;
	}

	public static void processRechargeResult(XinYpluginChargeUI ui) {
		ui.handleRechargeResult();
	}

	public static ProgressDialog getConnectDialog(XinYpluginChargeUI ui) {
		return ui.connectDialog;
	}

	@Override
    public void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        // Has to precede setContentView, or the no-title request does not apply.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.aicai_lottery_xinyongplugin);
        activity = this;
        setup();
        // Looks up the views that showInstruction uses, so it must run before that call.
        initViews();
        showInstruction();
        AppUtils.focusInput(instructionText);
    }
    

	/**
	 * This field initializer runs at construction despite sitting after onCreate, so giftHandler
	 * exists before any voucher request.
	 */
	private Handler giftHandler = new XinYongGiftHandler(this,this);

	private void requestGiftConfig() {
		// The bar is shown while vouchers load. Within this class only initViews hides it, and
		// getProgressBar exposes it to outside code.
		progressBar.setVisibility(View.VISIBLE);
		String url = GiftBean.getGiftConfigURL("0", "1", AppConfig.oneInt, 10,AppState.loginUser.getSessionId());
		GiftParser giftParser = new GiftParser();
		RequestParams params = new RequestParams(this, url, giftParser,
				giftHandler, 4);
		netClient.submit(params);
	}

    
    public void alipayYouHui_click(View view) {  
    	  requestGiftConfig();
    }
    
	//显示礼品礼券(带有达标金额);
	private void showGiftDialog(){
		// Names are copied in list order, so the position tapped in the dialog picks the same
		// GiftItem from giftList.
		int count = giftList.size();
		giftNames = new String[count];

		for(int index = 0;index<count;index++){
			giftNames[index] = giftList.elementAt(index).getValue();
		}

		// The array was just allocated and is never null here. This return only stops an empty
		// list from opening an empty dialog.
		if (giftNames == null || giftNames.length == 0) {
			return;
		}
		
		new AlertDialog.Builder(this).setTitle(R.string.aicai_lottery_charge_yuhui)
		.setItems(giftNames, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				selectedGift = XinYpluginChargeUI.this.giftList.elementAt(which);
				discountText.setText(selectedGift.getValue());
			}
		}).show();
	}
	
	/**
	 * 初始化界面
	 */
    private void initViews(){
    	
    	instructionLayout = (LinearLayout)findViewById(R.id.xinyongInstructionLayout);
    	amountInput = (EditText)findViewById(R.id.alipy_amount);
    	instructionText = (TextView)findViewById(R.id.alipayInstruction);
		innerLayout = (LinearLayout) findViewById(R.id.xinyong_inner);
		innerLayout.setOnTouchListener(new ButtonTouchListener(this, innerLayout, true));
		
		 CenterTitleControl titleCtl = (CenterTitleControl)findViewById(R.id.titleCtl);
		 titleCtl.addTitleNoRight("信用卡快捷充值", this);
		 
		//刷新界面 为了显示礼品礼券的东东;
		discountText = (TextView)findViewById(R.id.alipaychargeyuoHui);
		// Each tap requests the voucher list again instead of reusing giftList.
		discountText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				requestGiftConfig();
			}
		});
		progressBar = (ProgressBar)findViewById(R.id.progressBarLayout);
		progressBar.setVisibility(View.INVISIBLE);
    }
    
	// 显示用户说明
	private void showInstruction() {
		// With no AppState.extras, the instruction layout keeps its layout-file visibility.
		// Otherwise a missing or blank entry under key "104" hides it, and any other entry is
		// shown as its text.
		if (AppState.extras != null) {
			if (AppState.extras.get("104") == null|| AppState.extras.get("104").trim().length() <= 0) {
				instructionLayout.setVisibility(View.GONE);
			} else {
				instructionLayout.setVisibility(View.VISIBLE);
				instructionText.setText(AppState.extras.get("104"));
			}
		}
	}
	    
    private void readAmount(){
    	amount = amountInput.getText().toString();
    }
    
    
    /*根据奖品计算出优惠多少钱*/
    private String calculateDiscount(String amount){
    	   // Keeps the largest second value among pairs whose first value the amount reaches; the
    	   // comparison is inclusive. For pairs ["50","2"] and ["300","20"]: amount "300" gives
    	   // "20", "299" gives "2", and "10" gives "0". With no voucher selected the result is
    	   // also "0". Pairs with fewer than two entries are ignored, and the amount must already
    	   // be validated so parseInt succeeds.
    	   String discount = "0";
		   if(selectedGift!=null){
				Vector pairs = selectedGift.getPairs();
				for(int index = 0;index<pairs.size();index++){
					String[] pair = (String[])pairs.elementAt(index);
					if(pair.length>1){
						String price = pair[0];
						if((Integer.parseInt(amount.trim())>=Integer.parseInt(price))){
							if(Integer.parseInt(discount)<Integer.parseInt(pair[1]))
								 discount = pair[1];
						}
					}
				}
		   }  
		   return discount;
	}
    
	//充值金额校验
	private boolean validateAmount(String money){
		
		// The checks stop at the first failure. Each one sets errorMessage, which
		// alipayCharge_click shows, and refocuses the amount field.
		if(money ==null||"".equals(money.trim())){
			errorMessage = getString(R.string.aicai_lottery_enter_money);
			amountInput.requestFocus();
			return false;
		}
		
		// Only plain digits pass after trimming, so "12.5" and "-3" fail while "0050" passes.
		if(AppUtils.fullMatchesRegex("^\\d{1,}$", money.trim()) == false){
			errorMessage = getString(R.string.aicai_lottery_enter_rightMoney);
		    amountInput.requestFocus();
		    return false;
		}
		
        // Nine digits at most keeps the value under 1,000,000,000, inside int range, so later
        // parseInt calls cannot overflow.
        if(money.trim().length()>9){
        	errorMessage = getString(R.string.aicai_lottery_enter_less9Money);
       	    amountInput.requestFocus();
       	    return false;
        }
		
		return true;
	}

    //充值  信用卡支付  
    public void alipayCharge_click(View view) {  
    	
    	 // The amount is read again on every tap. Discount and giftId are set before the identity
    	 // check, and giftId is the voucher title or an empty string.
    	 readAmount();
    	 if(validateAmount(amount)){
    		String name = AppState.loginUser.getName();
    		String certNo = AppState.loginUser.getCertNo();
    		String mobile = AppState.loginUser.getMobile();
    		
	   		discountValue = calculateDiscount(amount);
		 	giftId = (selectedGift!=null)?selectedGift.getTitle():"";	   		 
	   		// Name, ID number and mobile are checked in turn. Each missing one gives the same
	   		// not-verified toast, and only when all three are present is a request sent.
	   		if(name ==null||name.equals(""))
	   			AppUtils.showToast(activity, "未实名认证");
	   		else if(certNo ==null||certNo.equals(""))
	   			AppUtils.showToast(activity, "未实名认证");
	   		else if(mobile==null||mobile.equals(""))
	   			AppUtils.showToast(activity, "未实名认证");
	   		else
	   			startRecharge();
    	 }else{
    		 AppUtils.showToast(activity, errorMessage);
    	 }
     }
    
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen directly and marks the key as handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	finish();
        	return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    
	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.v(logTag, "onDestroy");

		try{
			// Dismisses the dialog only when a recharge created it and it is still showing.
			if(connectDialog!=null && connectDialog.isShowing())
				connectDialog.dismiss();
		}catch(Exception e){
			e.printStackTrace();
		}

	}
	
	/** 开始充值 */
	private void startRecharge(){
		// The dialog is indeterminate and cannot be cancelled, so it remains until something
		// dismisses it; getConnectDialog exposes it for that.
		connectDialog = ProgressDialog.show(activity, "",
				getString(R.string.aicai_lottery_connection), true, false);
		// The amount goes into the URL exactly as read, untrimmed, together with the giftId from
		// alipayCharge_click.
		String url = RechargeBean.getXinyongRechargeURL(amount,giftId, AppState.loginUser.getSessionId());
		RechargeParser rechargeParser = new RechargeParser();
		RequestParams params = new RequestParams(activity, url, rechargeParser,
				rechargeHandler, 24);
		netClient.submit(params);
	}
	
	/** 处理充值请求结果 */
	private void handleRechargeResult() {

		// 0000 and 9999 exclude each other, while 1111 is checked separately. Any other response
		// code leaves the screen unchanged.
		String respCode = rechargeBean.getRespCode();

		// 充值请求成功，开始充值
		if (respCode.equalsIgnoreCase(AppConfig.statusCode0000)) {
			// The trimmed trade number and the value 9 are only printed inside startUmpPay. The
			// payment call itself reads the trade number and merchant number from rechargeBean.
			startUmpPay(rechargeBean.getTradeNo().trim(), 9);

		}else if (respCode.equalsIgnoreCase(AppConfig.statusCode9999)) {
			showFailDialog(this.getString(R.string.aicai_lottery_charge_Failure),rechargeBean.getRespMesg());
		} 
		
		if(respCode.equalsIgnoreCase(AppConfig.statusCode1111)){
			AppUtils.showToast(activity, rechargeBean.getRespMesg());
			AppUtils.startActivityWithExtra(this, DesktopUI.subModelKey, "lotterytype", LoginUI.class);
		}

	}

	private void startUmpPay(String tradeNo, int retCode) {
		System.out.println(tradeNo+"："+retCode);
		// The payer info holds the logged-in user's name and ID number, with edit flag "0". 888 is
		// the request code that onActivityResult matches.
		UmpPayInfoBean bpib = new UmpPayInfoBean();
	 	bpib.setCardHolder(AppState.loginUser.getName());
	 	bpib.setIdentityCode(AppState.loginUser.getCertNo());
    	bpib.setEditFlag("0");
		UmpayQuickPay.requestPayWithBind(this, rechargeBean.getTradeNo(), rechargeBean.getMerchantId(), null, null, bpib, 888);
	}

	/** 回执处理 */
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {

		// Only request 888 with result 88888 is read as a reply. Its message is shown, login data
		// is refreshed when umpResultCode is "0000", and super is called. Every other combination,
		// including other request codes, shows the payment-failed toast and skips super.
		if (888 == requestCode) {
			if(resultCode == 88888){
				AppUtils.showConfirmDialog(activity, data.getStringExtra("umpResultMessage"));
				if(data.getStringExtra("umpResultCode").equals("0000")){
					new Common().refreshLogin(resultHandler,activity);
				}
				super.onActivityResult(requestCode, resultCode, data);
				return;
			}
		}
		
		Toast.makeText(this, "支付失败", Toast.LENGTH_LONG).show();
	}
	
	
	private void showFailDialog(String title, String message) {
		// The right button, labelled to continue charging, dismisses the dialog and finishes the
		// activity. The left button only closes the dialog.
		dialog = new CustomDialog(this, R.style.aicai_lottery_custom_dialog);
		dialog.showTitleMessageHideLeft(title, message, false);
		dialog.setLeftButton(this.getString(R.string.aicai_lottery_cancel), new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setRightButton(this.getString(R.string.aicai_lottery_continue_charge), new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				activity.finish();
			}
		});
		dialog.show();
	}
}
