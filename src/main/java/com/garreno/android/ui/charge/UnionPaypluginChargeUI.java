/*
 * Drives a quick-pay recharge screen whose payment step goes through UnionPayLauncher. On creation
 * it lays out the form, shows optional instruction text and immediately asks for the gift-voucher
 * list through giftHandler. On a charge tap, the typed amount is validated and the selected
 * voucher's title becomes giftId. If the logged-in user has a name, ID number and mobile on
 * record, a recharge request is sent through rechargeHandler while connectDialog blocks the
 * screen. handleRechargeResult then either fills UnionPayConfig and launches the payment, shows a
 * failure dialog or sends the user to log in, and the payment reply arrives in onActivityResult.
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

import com.garreno.android.data.user.money.GiftBean;
import com.garreno.android.data.user.money.RechargeBean;
import com.garreno.android.tool.Common;
import com.garreno.android.ui.BaseUI;
import com.garreno.android.ui.DesktopUI;
import com.garreno.android.ui.control.CustomDialog;
import com.garreno.android.ui.control.bet.CenterTitleControl;
import com.garreno.android.ui.user.LoginUI;
import com.toucai.main.R;

import java.util.Vector;

import unnamed.RequestParams;
import unnamed.AppState;
import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.UnionPayOrderSource;
import unnamed.UnionPayLauncher;
import unnamed.UnionPayConfig;
import unnamed.UnionPayMessage;
import unnamed.UnionGiftHandler;
import unnamed.UnionRechargeHandler;
import unnamed.UnionLoginHandler;
import unnamed.ButtonTouchListener;
import unnamed.GiftParser;
import unnamed.RechargeParser;

public class UnionPaypluginChargeUI extends BaseUI {
	private String discountValue;
	private String giftId;
    private RechargeBean rechargeBean;
 
    private Activity activity;
    private String amount;
    private EditText amountInput;
    private TextView instructionText;
    private LinearLayout innerLayout;
    private ProgressBar progressBar;
    
    private String errorMessage;
    static String logTag = "AppDemo4";
    private UnionPayLauncher payTask;
    private LinearLayout instructionLayout;
    
	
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
	 * Both handlers are created during construction, so they already exist when onCreate runs.
	 * startRecharge gives rechargeHandler to the network request, and onActivityResult gives
	 * resultHandler to refreshLogin after a successful payment.
	 */
	private Handler rechargeHandler = new UnionRechargeHandler(this,this);
	private Handler resultHandler = new UnionLoginHandler(this);
	
	// 供外部Handler访问的方法
	public static GiftBean getGiftBean(UnionPaypluginChargeUI ui) {
		return ui.giftBean;
	}

	public static GiftBean setGiftBean(UnionPaypluginChargeUI ui, GiftBean giftBean) {
		ui.giftBean = giftBean;
		return giftBean;
	}

	public static RechargeBean setRechargeBean(UnionPaypluginChargeUI ui, RechargeBean rechargeBean) {
		ui.rechargeBean = rechargeBean;
		return rechargeBean;
	}

	public static Vector setGiftList(UnionPaypluginChargeUI ui, Vector giftList) {
		ui.giftList = giftList;
		return giftList;
	}

	public static Vector getGiftList(UnionPaypluginChargeUI ui) {
		return ui.giftList;
	}

	public static void openGiftDialog(UnionPaypluginChargeUI ui) {
		ui.showGiftDialog();
	}

	public static ProgressBar getProgressBar(UnionPaypluginChargeUI ui) {
		return ui.progressBar;
	}

	public static void processRechargeResult(UnionPaypluginChargeUI ui) {
		ui.handleRechargeResult();
	}

	public static ProgressDialog getConnectDialog(UnionPaypluginChargeUI ui) {
		return ui.connectDialog;
	}
	
    @Override
    public void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        // The no-title feature has to be requested before setContentView adds content, so these
        // two calls must keep this order.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.aicai_lottery_unionplugin);
        activity = this;
        setup();
        // Must run before showInstruction and requestGiftConfig, because those use the
        // instructionLayout, instructionText and progressBar views looked up here.
        initViews();
        showInstruction();
        // Vouchers are fetched once on opening, and again each time the voucher text or its button
        // is tapped.
        requestGiftConfig();
        AppUtils.focusInput(instructionText);
    }
    

	/**
	 * Although this field is declared after onCreate, its initializer runs at construction, so
	 * giftHandler is ready by the time onCreate calls requestGiftConfig.
	 */
	private Handler giftHandler = new UnionGiftHandler(this,this);

	private void requestGiftConfig() {
		// The bar is shown while the voucher list loads. Within this class only initViews hides
		// it, and getProgressBar exposes it to outside code.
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
		// Names are copied in list order, so the index the dialog reports in onClick selects the
		// matching GiftItem from giftList.
		int count = giftList.size();
		giftNames = new String[count];

		for(int index = 0;index<count;index++){
			giftNames[index] = giftList.elementAt(index).getValue();
		}

		// giftNames has just been allocated and cannot be null here. This return only keeps an
		// empty voucher list from opening an empty dialog.
		if (giftNames == null || giftNames.length == 0) {
			return;
		}
		
		new AlertDialog.Builder(this).setTitle(R.string.aicai_lottery_charge_yuhui)
		.setItems(giftNames, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				selectedGift = UnionPaypluginChargeUI.this.giftList.elementAt(which);
				discountText.setText(selectedGift.getValue());
			}
		}).show();
	}
	
	/**
	 * 初始化界面
	 */
    private void initViews(){
    	instructionLayout = (LinearLayout)findViewById(R.id.unionInstructionLayout);
    	amountInput = (EditText)findViewById(R.id.alipy_amount);
    	instructionText = (TextView)findViewById(R.id.alipayInstruction);
		innerLayout = (LinearLayout) findViewById(R.id.xinyong_inner);
		innerLayout.setOnTouchListener(new ButtonTouchListener(this, innerLayout, true));
		
		//刷新界面 为了显示礼品礼券的东东;
		discountText = (TextView)findViewById(R.id.alipaychargeyuoHui);
		// A tap fetches the list again rather than reusing giftList.
		discountText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				requestGiftConfig();
			}
		});
		progressBar = (ProgressBar)findViewById(R.id.progressBarLayout);
		progressBar.setVisibility(View.INVISIBLE);
		
		CenterTitleControl titleCtl = (CenterTitleControl)findViewById(R.id.titleCtl);
		titleCtl.addTitleNoRight("银联手机快捷充值", this);
    }

	// 显示用户说明
	private void showInstruction() {
		// When AppState.extras is null, the instruction layout keeps the visibility set by the
		// layout file. Otherwise it is hidden if the entry under key "103" is missing or blank,
		// and shown with that text if not.
		if (AppState.extras != null) {
			if (AppState.extras.get("103") == null|| AppState.extras.get("103").trim().length() <= 0) {
				instructionLayout.setVisibility(View.GONE);
			} else {
				instructionLayout.setVisibility(View.VISIBLE);
				instructionText.setText(AppState.extras.get("103"));
			}
		}
	}
	    
    private void readAmount(){
    	amount = amountInput.getText().toString();
    }
    
    
    /*根据奖品计算出优惠多少钱*/
    private String calculateDiscount(String amount){
    	   // Returns the largest second value among the pairs whose first value the amount
    	   // reaches, all as decimal strings. For pairs ["100","5"] and ["200","15"]: amount "250"
    	   // gives "15", "150" gives "5", and "50" gives "0", as does having no voucher selected.
    	   // Pairs with fewer than two entries are skipped. The amount must already have passed
    	   // validateAmount so that parseInt succeeds.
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
		
		// Checks run in order and stop at the first failure. Each failure stores its message in
		// errorMessage for alipayCharge_click to show and puts focus back on the amount field.
		if(money ==null||"".equals(money.trim())){
			errorMessage = getString(R.string.aicai_lottery_enter_money);
			amountInput.requestFocus();
			return false;
		}
		
		// Only digits are allowed after trimming, so signs, decimal points and inner spaces are
		// rejected, while leading zeros such as "007" pass.
		if(AppUtils.fullMatchesRegex("^\\d{1,}$", money.trim()) == false){
			errorMessage = getString(R.string.aicai_lottery_enter_rightMoney);
		    amountInput.requestFocus();
		    return false;
		}
		
        // Capping the input at nine digits keeps the value below 1,000,000,000, inside int range,
        // so the parseInt calls in calculateDiscount cannot overflow.
        if(money.trim().length()>9){
        	errorMessage = getString(R.string.aicai_lottery_enter_less9Money);
       	    amountInput.requestFocus();
       	    return false;
        }
		
		return true;
	}

    //充值	    
    public void alipayCharge_click(View view) {  
      	// The amount is read fresh from the field on each tap. Discount and giftId are computed
      	// before the identity check, and giftId is the selected voucher's title or an empty
      	// string.
      	readAmount();
    	if(validateAmount(amount)){
    		String name = AppState.loginUser.getName();
    		String certNo = AppState.loginUser.getCertNo();
    		String mobile = AppState.loginUser.getMobile();
    		discountValue = calculateDiscount(amount);	
    		giftId = (selectedGift!=null)?selectedGift.getTitle():"";
		// All three identity fields must be non-empty. If any is missing, the same not-verified
		// toast appears and no request is sent.
		if (name == null || name.equals("") || certNo == null
				|| certNo.equals("") || mobile == null || mobile.equals("")) {
			AppUtils.showToast(activity, "未实名认证");
		} else {
			startRecharge();

		}
    	}else{
    		AppUtils.showToast(activity, errorMessage);
    	}
     }
    
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen at once and reports the key as handled.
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
			// connectDialog is still null if no recharge was ever started. In that case the catch
			// absorbs the resulting exception, along with any failure from dismiss.
			connectDialog.dismiss();
		}catch(Exception e){
			e.printStackTrace();
		}

	}
	
	/** 开始充值 */
	private void startRecharge(){
		// The dialog is indeterminate and cannot be cancelled, so it stays up until something
		// dismisses it; getConnectDialog exposes it for that.
		connectDialog = ProgressDialog.show(activity, "",
				getString(R.string.aicai_lottery_connection), true, false);
		// The URL carries the amount text exactly as read, untrimmed, plus the giftId chosen in
		// alipayCharge_click.
		String url = RechargeBean.getUnionpayRechargeURL(amount,giftId, AppState.loginUser.getSessionId());
		RechargeParser rechargeParser = new RechargeParser();
		RequestParams params = new RequestParams(activity, url, rechargeParser,
				rechargeHandler, 24);
		netClient.submit(params);
	}
	
	/** 处理充值请求结果 */
	private void handleRechargeResult() {

		// The 0000 and 9999 branches exclude each other, while 1111 is tested on its own. Any
		// other response code changes nothing on screen.
		String respCode = rechargeBean.getRespCode();

		// 充值请求成功，开始充值
		if (respCode.equalsIgnoreCase(AppConfig.statusCode0000)) {
            try {
            	// The merchant number, order number and order time are written into static
            	// UnionPayConfig fields, which outlive this activity, before the order source and
            	// message are built.
            	UnionPayConfig.merchantId = rechargeBean.getMerchantId();//商家号;
            	UnionPayConfig.merchantOrderId = rechargeBean.getMerchantOrderId();//订单号;
            	UnionPayConfig.merchantOrderTime = rechargeBean.getMerchantOrderTime();//订单时间;

                UnionPayConfig.orderSource = UnionPayOrderSource.create(3);
                Log.d(UnionPayConfig.logTag, "这是订单验证的3位原串===\n"+UnionPayConfig.orderSource);
                
                String body = rechargeBean.getSign();
                body = UnionPayMessage.build(body,3);
                Log.d(UnionPayConfig.logTag, "这是订单验证报文===\n"+body);
                
                payTask = new UnionPayLauncher();
                //拉起银联支付;
                payTask.start(this, body);            	
            } catch (Exception e) {
              // Any exception while building the message or starting the payment is only logged,
              // and the user is shown nothing.
              Log.d(UnionPayConfig.logTag, "Exception is " + e);
            }		

		}else if (respCode.equalsIgnoreCase(AppConfig.statusCode9999)) {
			showFailDialog(this.getString(R.string.aicai_lottery_charge_Failure),rechargeBean.getRespMesg());
		} 
		
		if(respCode.equalsIgnoreCase(AppConfig.statusCode1111)){
			AppUtils.showToast(activity, rechargeBean.getRespMesg());
			// For 1111 the server's message is shown and LoginUI is opened, with
			// DesktopUI.subModelKey passed as an extra.
			AppUtils.startActivityWithExtra(this, DesktopUI.subModelKey, "lotterytype", LoginUI.class);
		}

	}
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		    // requestCode and resultCode are not checked, and a null intent counts as a failed
		    // payment. Otherwise the "xml" byte extra is decoded as UTF-8 and searched for the
		    // 0000 response tag. The test indexOf > 0 requires the tag to appear after at least
		    // one leading character.
		    if(intent!=null){//银联支付完成后的回调信息;
		    	   Bundle data = intent.getExtras();
		    	   byte[] xml = data.getByteArray("xml");
				try {
					String rebody = new String(xml, "utf-8");
					Log.d(UnionPayConfig.logTag,"这是支付成功后，回调返回的报文，需自行解析"+rebody);
					 //1,判断支付是否成功;
					if (rebody.indexOf("<respCode>0000</respCode>") > 0){
						 // After the success dialog, resultHandler is passed to
						 // Common.refreshLogin.
						 AppUtils.showConfirmDialog(activity, "支付成功！");
						 //2，重新获取登录信息;
						 new Common().refreshLogin(resultHandler, activity);
					}else{
						 AppUtils.showConfirmDialog(activity, "支付失败！");
					}
					  
					   
				} catch (Exception e) {
				     // A missing extra or a byte array that cannot be decoded ends here and is
				     // only logged; no dialog is shown.
				     Log.d(UnionPayConfig.logTag, "Exception is "+e);
				}
				 
		    }else{//取消了则通知一下给他看;
		    	 AppUtils.showConfirmDialog(activity, "支付失败！");   
		    }
		   
	}
	
	private void showFailDialog(String title, String message) {
		// The right button, labelled to continue charging, dismisses the dialog and also finishes
		// the activity. The left button only dismisses it.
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
