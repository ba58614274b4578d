/*
 * Runs a popup that collects identity, phone and verification-code input, checks it locally and
 * sends it to the server through a shared HttpRequestManager. Each show method inflates a layout,
 * sizes the window and wires its buttons to onClick. onClick builds a URL, wraps it in
 * RequestParams with a result Handler and a numeric tag, and submits it. The static set...Response
 * and run...Result methods let other classes store a BaseBean on the popup and then run a private
 * handler. That handler branches on the response code and reports progress to the StepListener as
 * strings such as "AuthenStart", "AuthenOver", "userchecked" and "bindphoneok". A successful code
 * send starts a CountdownThread that posts a tick message about once a second until running is
 * cleared.
 */
package com.garreno.android.ui.control;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velteren.basedata.BaseBean;
import com.garreno.android.ui.DesktopUI;
import com.garreno.android.ui.user.LoginUI;
import com.toucai.main.R;

import unnamed.AppState;
import unnamed.AppUtils;
import unnamed.AppConfig;
import unnamed.BaseBeanParser;
import unnamed.BindPhoneHandler;
import unnamed.AuthenCodeHandler;
import unnamed.ButtonTouchListener;
import unnamed.CustomAuthenPopCountdownHandler;
import unnamed.CheckCodeUrls;
import unnamed.RequestParams;
import unnamed.HttpRequestManager;
import unnamed.UserUrls;

public class CustomAuthenPop extends PopupWindow implements View.OnClickListener {
    /**
     * Replaced by each show method, and each findViewById in that method reads the layout just
     * inflated, so field views always belong to the form shown last.
     */
    private View contentView;
	private LayoutInflater inflater;
	private EditText nameEdit;
	private EditText certNoEdit;
	private EditText mobileEdit;
	private EditText newMobileEdit;
	private EditText codeEdit;
	private TextView mobileText;
	private Context context;
	/**
	 * Set by validateAuthenInput and validateUserInfo just before they return false, and shown as
	 * a toast by onClick.
	 */
	private String errorMessage;
	private StepListener stepListener;
	/**
	 * Copies of the entered values, captured when a submit button is pressed. saveUserInfo writes
	 * name, certNo and mobile to the logged-in user after a successful result, so these must still
	 * hold the submitted text at that point.
	 */
	private String name;
	private String certNo;
	private String mobile;
	private String newMobile;
	private String code;	
	/**
	 * True after showNewPhoneForm and false after showGetCodeForm; showAuthenForm leaves it
	 * unchanged. The send-code button uses it to choose between the typed new number with type "1"
	 * and the logged-in user's number with type "0".
	 */
	private boolean newPhoneMode;
    /**
     * While false, CountdownThread keeps looping but posts no ticks. handleSendCodeResult sets it
     * back to true before starting a new thread.
     */
    public boolean tickEnabled=true;
	/**
	 * The what value carried by every tick message posted to tickHandler.
	 */
	private final int refreshWhat=1005;
	/**
	 * Reset to 60 each time a code send succeeds. Other classes read and write it only through the
	 * static getCountdownSeconds and setCountdownSeconds.
	 */
	private int countdownSeconds=60;	
	/**
	 * Loop condition of CountdownThread. The close button sets it to false, which ends the loop
	 * after the current one-second sleep.
	 */
	public boolean running=true;
	/**新手机绑定处理*/
	private Handler newPhoneHandler=new BindPhoneHandler(this,this.context);
	/**认证请求结果处理器*/
	private Handler requestHandler = new AuthenCodeHandler(this,this.context);
    /**倒计时线程*/
    CountdownThread countdownThread;
    // 验证码按钮
    public Button sendCodeButton;
    /**
     * CountdownThread posts its ticks here instead of touching views itself, because it runs off
     * the thread that owns the popup's views.
     */
    Handler tickHandler = new CustomAuthenPopCountdownHandler(this);  
    /**
     * Set by each show method, and every request in onClick goes through it, so a show method must
     * run before any submit or send-code button is clicked.
     */
    private HttpRequestManager requestSender;
    /**
     * Phone-change response; handleModifyResult treats null as a failed request.
     */
    private BaseBean modifyResponse;
    /**
     * 变更手机异步响应数据
     * @param modifyResponse
     * @return
     */
    public static BaseBean setModifyResponse(CustomAuthenPop pop, BaseBean modifyResponse) {
		// Stores the phone-change response on the popup and returns the same value.
		// runModifyResult must be called afterwards, because handleModifyResult reads this field.
		pop.modifyResponse = modifyResponse;
		return modifyResponse;
	}

	/**
     * 执行后续操作
     */
	public static void runModifyResult(CustomAuthenPop pop) { pop.handleModifyResult();}
    
//-------------------------------------短信发送异步操作应答类------------------------------------------	
    private BaseBean sendResponse;
    /**
     * 短信发送结果数据
     * @param sendResponse
     * @return
     */
    public static BaseBean setSendResponse(CustomAuthenPop pop, BaseBean sendResponse) { 
		// One field serves three result paths. runSendCodeResult, runGetCodeResult and
		// runBindResult call handleSendCodeResult, handleBindResult and handleAuthenResult, and
		// all three read sendResponse, so the response must be stored here before the matching run
		// method is called.
		pop.sendResponse = sendResponse;
		return sendResponse;
	}
    /**
     * 执行后续操作
     */
	public static void runSendCodeResult(CustomAuthenPop pop) { pop.handleSendCodeResult();}
    
	/**
	 * 绑定手机后结果处理
	 */
	public static void runGetCodeResult(CustomAuthenPop pop){ pop.handleBindResult();}
//-------------------------------------end短信发送异步操作处理器---------------------------------------- 	
	
//-------------------------------------认证异步操作应答类------------------------------------------	
    /**
     * 执行后续操作
     */
	public static void runBindResult(CustomAuthenPop pop) {pop.handleAuthenResult();	}
	/**
	 * Static access to the private countdown value, taking the popup as a parameter like the other
	 * static helpers.
	 */
	public static int getCountdownSeconds(CustomAuthenPop pop) {return pop.countdownSeconds;	}
	public static int setCountdownSeconds(CustomAuthenPop pop, int countdownSeconds) {
		pop.countdownSeconds = countdownSeconds;
		return countdownSeconds;
	}
//-------------------------------------end认证异步操作处理器------------------------------------------	
	
    public CustomAuthenPop(Context context) {
        super(context);
        // The context is kept for toasts, dialogs, string lookups and the Activity casts in the
        // result handlers. The inflater built from it is used by all three show methods.
        this.context=context;
        inflater = LayoutInflater.from(context);
    }
    public CustomAuthenPop(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    /**
     * 登录模块监拔器
     * @param stepListener
     */
    public void setStepListener(StepListener stepListener){
    	// onStep is called without a null check on several submit and result paths, so the
    	// listener has to be set before any of them runs.
    	this.stepListener=stepListener;
    }
    
    /**
     * 用户填写资料对话框
     * @param requestSender 异步请求
     */
    public void showAuthenForm(HttpRequestManager requestSender){
    	this.requestSender=requestSender;
        contentView = inflater.inflate(R.layout.aicai_lottery_authenuserinfo, null);
        TextView temTextView=(TextView)contentView.findViewById(R.id.tvAuthenName);
        temTextView.setText(AppState.loginUser.getAccount());
        setContentView(contentView);
        // Width is 90% of the screen width and height a fraction of the low screen height, both
        // truncated by the int cast. For example, a width of 1080 gives 972, and a height of 1920
        // times 0.57 gives 1094.4, stored as 1094.
        setWidth((int)(AppConfig.screenWidth*0.9));
        setHeight((int)(AppConfig.lowScreenHeight*0.57));
        // A PopupWindow must be focusable for its EditTexts to take keyboard input.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ffffff")));
       // 用户姓名
        nameEdit = (EditText) contentView.findViewById(R.id.etAuthenName);
        // 用户身份证
        certNoEdit = (EditText) contentView.findViewById(R.id.etAuthenCertNo);
        // 确认按钮
        Button authenUserInfoButton=(Button)contentView.findViewById(R.id.btnAuthenuserinfoSubmit);
        authenUserInfoButton.setOnClickListener(this);  
		// 关闭按钮
		TextView closeButton = (TextView) contentView.findViewById(R.id.dialogclose);
		closeButton.setOnClickListener(this);
		//设置焦点
		final View view = contentView.findViewById(R.id.linearAuthen);
	    view.setOnTouchListener(new ButtonTouchListener(context, view,true));  
    }
    
    /**
     * 用户账号设置对话框
     * @param requestSender
     */
    public void showNewPhoneForm(HttpRequestManager requestSender) {
    	this.requestSender=requestSender;
        this.newPhoneMode=true;
        contentView = inflater.inflate(R.layout.aicai_lottery_newphoneuserinfo, null);
        TextView temTextView=(TextView)contentView.findViewById(R.id.tvAuthenmoble);
        temTextView.setText(AppState.loginUser.getMobile());
        setContentView(contentView);
        setWidth((int)(AppConfig.screenWidth*0.9));
        setHeight((int)(AppConfig.lowScreenHeight*0.6));
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ffffff")));
       // 用户新手机
        newMobileEdit = (EditText) contentView.findViewById(R.id.etAuthennewmoble);
        // 用户验证码
        codeEdit = (EditText) contentView.findViewById(R.id.etAuthenyanzhengma);
		// The same TextView filled at the top of the method is looked up again and kept in
		// mobileText.
		mobileText = (TextView) contentView.findViewById(R.id.tvAuthenmoble);
		mobileText.setText(AppState.loginUser.getMobile());
        // 验证码按钮
        sendCodeButton=(Button)contentView.findViewById(R.id.btnsendyanzhengmaSubmit);
        sendCodeButton.setOnClickListener(this);
        Button authenSubmitButton = (Button) contentView.findViewById(R.id.btnnewphoneSubmit);
        authenSubmitButton.setOnClickListener(this);
		// 关闭按钮
		TextView closeButton = (TextView) contentView.findViewById(R.id.dialogclose);
		closeButton.setOnClickListener(this);
		//设置焦点
		final View view = contentView.findViewById(R.id.linearAuthen);
	    view.setOnTouchListener(new ButtonTouchListener(context, view,true));      
    }
    
    /**
     * 绑定手机弹出框
     * @param requestSender 请求执行器
     */
    public void showGetCodeForm(HttpRequestManager requestSender) {
        this.requestSender=requestSender;
        // Cleared so that the send-code button asks for a code for the logged-in user's current
        // number.
        this.newPhoneMode=false;
        contentView = inflater.inflate(R.layout.aicai_lottery_getyanzhengcodeuserinfo, null);
        TextView temTextView=(TextView)contentView.findViewById(R.id.tvAuthenmoble);
        temTextView.setText(AppState.loginUser.getMobile());
        setContentView(contentView);
        setWidth((int)(AppConfig.screenWidth*0.9));
        setHeight((int)(AppConfig.lowScreenHeight*0.45));
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ffffff")));
        // 用户验证码
        codeEdit = (EditText) contentView.findViewById(R.id.etAuthenyanzhengma);
        // 验证码按钮
        sendCodeButton=(Button)contentView.findViewById(R.id.btnsendyanzhengmaSubmit);
        sendCodeButton.setOnClickListener(this);
        // This form's submit button has its own id, so onClick sends it to the code-submit branch
        // rather than the phone-change branch.
        Button authenSubmitButton = (Button) contentView.findViewById(R.id.btnyanzhengcodeSubmit);
        authenSubmitButton.setOnClickListener(this);
		// 关闭按钮
		TextView closeButton = (TextView) contentView.findViewById(R.id.dialogclose);
		closeButton.setOnClickListener(this);
		//设置焦点
		final View view = contentView.findViewById(R.id.linearAuthen);
	    view.setOnTouchListener(new ButtonTouchListener(context, view,true));  
    }

    /**
     * 按钮点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.dialogclose:
        	 // Clearing running stops a countdown thread that may still be looping before the
        	 // popup goes away.
        	 running= false;
        	 this.dismiss();
            break;
        case R.id.btnAuthenSubmit:
        		this.name=nameEdit.getText().toString();
    	        this.certNo=certNoEdit.getText().toString();
    	        this.mobile=mobileEdit.getText().toString();
        		//判断用户信息正误
        		if(!validateAuthenInput(name,certNo,mobile)){
        			AppUtils.showToast(context, errorMessage);
        		}
        		else{
        			//发送网络请求(用户认证，含用户资料）
        			String requestUrl=UserUrls.accountUrl(name,certNo,mobile,AppState.loginUser.getSessionId());
        			BaseBeanParser fundRecordParser = new BaseBeanParser();
        			// The request carries requestHandler and tag 27. The listener then hears
        			// "AuthenStart" and the popup closes without waiting for the reply.
        			RequestParams requestParams = new RequestParams(context,requestUrl, fundRecordParser, requestHandler, 27);
        		    requestSender.submit(requestParams);
        		    stepListener.onStep("AuthenStart");//通知当前正在核对
        		    this.dismiss();
        		}
            break;
        case R.id.btnAuthenuserinfoSubmit:
    		// This branch compares the input with the logged-in user locally and sends no request.
    		this.name=nameEdit.getText().toString();
	        this.certNo=certNoEdit.getText().toString();
    		//判断用户信息正误
    		if(!validateUserInfo(name,certNo)){
    			AppUtils.showToast(context, errorMessage);
    		}
    		else{
    			// The comparison uses the trimmed text, as validated above. The popup is dismissed
    			// whether or not the values match.
    			if( name.trim().equals(AppState.loginUser.getName()) && certNo.trim().equals(AppState.loginUser.getCertNo())){
    				stepListener.onStep("userchecked");
    			}
    			else AppUtils.showToast(context, "姓名或者身份证号码验证错误！");
    			this.dismiss();
    		}
            break;
        case R.id.btnsendyanzhengmaSubmit:
        	if(newPhoneMode){
        		//发送网络请求(新手机获取验证码,type为1 )
        		if(AppUtils.isNonBlank(newMobileEdit.getText().toString()))
        		{
        			// Apart from being non-blank, the typed new number is not checked here before
        			// a code is requested for it.
        			String requestUrl=UserUrls.tagUrl(newMobileEdit.getText().toString(),"1");
        			BaseBeanParser fundRecordParser = new BaseBeanParser();
        			// Both send-code branches use requestHandler with the same tag, 1028.
        			RequestParams requestParams = new RequestParams(context,requestUrl, fundRecordParser, requestHandler, 1028);
        		    requestSender.submit(requestParams);
        		}else AppUtils.showToast(context, "请输入新手机号码");
        	}
        	else 
        	{
    			// With no stored mobile there is no number to send the code to, so the user is
    			// asked to refresh instead.
    			if(AppUtils.isNonBlank(AppState.loginUser.getMobile())){
	    			//发送网络请求(当前手机获取验证码,type为0）
	    			String requestUrl=UserUrls.tagUrl(AppState.loginUser.getMobile(),"0");
	    			BaseBeanParser bindPhoneParser = new BaseBeanParser();
	    			RequestParams requestParams = new RequestParams(context,requestUrl, bindPhoneParser, requestHandler, 1028);
	    			requestSender.submit(requestParams); 
    			}else AppUtils.showToast(context, "请刷新用户信息或稍后在试。");
        	}
            break;
        case R.id.btnyanzhengcodeSubmit:
			//发送网络请求（提交验证码）
			String requestUrl=UserUrls.resetPwdUrl(AppState.loginUser.getMobile(),AppState.loginUser.getCertNo(),AppState.loginUser.getName(),codeEdit.getText().toString());
			BaseBeanParser bindPhoneParser = new BaseBeanParser();
			RequestParams requestParams = new RequestParams(context,requestUrl, bindPhoneParser, requestHandler, 1029);
		    requestSender.submit(requestParams);
	   		this.dismiss();
       break;
        case R.id.btnnewphoneSubmit:
    		this.newMobile=newMobileEdit.getText().toString();
	        this.code=codeEdit.getText().toString();
    		//判断用户信息正误
    		if(AppUtils.isNonBlank(newMobile)&&AppUtils.isNonBlank(code)){
    		    // "AuthenStart" is reported before the request is submitted. The reply goes to
    		    // newPhoneHandler with tag 20, not to requestHandler.
    		    stepListener.onStep("AuthenStart");//通知当前正在核对
    			String requestPhoneUrl=CheckCodeUrls.checkCodeUrl(newMobile,AppState.loginUser.getSessionId(), code);
    			BaseBeanParser phoneModParser = new BaseBeanParser();
    			RequestParams phonrequestParams = new RequestParams(context,requestPhoneUrl, phoneModParser, newPhoneHandler, 20);
    		    requestSender.submit(phonrequestParams);
    		}
    		else{
    			AppUtils.showToast(context, "请输入新手机号码和验证码");
    		}
            break;           
        }
    }

//-------------------------------------变更手机异步操作处理器------------------------------------------    
    /**
     * 变更手机结果数据返回处理
     */
    private void handleModifyResult(){
    	// The outcome depends on modifyResponse. A null response shows a toast, and a code other
    	// than the two checked shows nothing. In every case the listener hears "AuthenOver" at the
    	// end.
    	String statusCode = "";
    	String resultMessage ="";
    	if(modifyResponse!=null){
			statusCode=modifyResponse.getRespCode();
			if (statusCode.equalsIgnoreCase(AppConfig.statusCode0000)) {
				// The mobile is set twice, first from the edit text as it reads now and then from
				// newMobile captured at submit time, so the captured value is the one kept.
				AppState.loginUser.setMobile(newMobileEdit.getText().toString());
				// 修改手机时刷新数据
				AppState.loginUser.setMobile(newMobile);
				AppUtils.showConfirmDialog(context, "手机修改成功");
	    		// Only success closes the popup; on statusCode9999 it stays open so the user can
	    		// try again.
	    		this.dismiss();
			} else if (statusCode.equalsIgnoreCase(AppConfig.statusCode9999)) {
				resultMessage = modifyResponse.getRespMesg();
				AppUtils.showToast(context, resultMessage);
			}
    	}
    	else {
    		AppUtils.showToast(context, "修改异常，请稍后再试");
    	}
    	//通知后继步骤
		stepListener.onStep("AuthenOver");
    }
    /**
     * 短信发送结果数据返回
     */
    private void handleSendCodeResult() {
    	String statusCode = "";
    	String resultMessage ="";	
		// On statusCode0000 the countdown restarts at 60. statusCode9999 shows the server message
		// in a dialog. statusCode1111 toasts it and opens LoginUI, which requires the stored
		// context to be an Activity for the cast. Other codes do nothing.
		if (sendResponse != null) {
			 statusCode = sendResponse.getRespCode();
				if (statusCode.equalsIgnoreCase(AppConfig.statusCode0000)) {
					resultMessage = "验证码已发出，请等待获取。";
					AppUtils.showToast(context,resultMessage); //显示提示框
					// The flags are set before start so that the new thread's first loop check
					// sees running and tickEnabled as true.
					this.countdownThread=new CountdownThread();
					tickEnabled=true;
					running=true;
					countdownSeconds=60;
					this.countdownThread.start();
				} else if (statusCode.equalsIgnoreCase(AppConfig.statusCode9999)) {
					resultMessage = sendResponse.getRespMesg();
					AppUtils.showMessageDialog(context, "提示信息", resultMessage);
				} else if (statusCode.equalsIgnoreCase(AppConfig.statusCode1111)) {
					resultMessage = sendResponse.getRespMesg();
					AppUtils.showToast(context, resultMessage);
					AppUtils.startActivityWithExtra((Activity) context, DesktopUI.subModelKey,
							"lotterytype", LoginUI.class);
				}
			} else {
				// A null response counts as a failed code request.
				resultMessage = "验证码获取失败";
			AppUtils.showMessageDialog(context, "提示信息", resultMessage);
			}
     }
    
    /**
     * 新手机绑定结果数据返回
     */
    private void handleBindResult() {
    	String statusCode = "";
    	String resultMessage ="";	
		// Same branches as handleSendCodeResult, reading the same sendResponse field, but success
		// only reports "bindphoneok" to the listener and starts no countdown.
		if (sendResponse != null) {	
			  statusCode = sendResponse.getRespCode();
				if (statusCode.equalsIgnoreCase(AppConfig.statusCode0000)) {
					stepListener.onStep("bindphoneok");
					
				} else if (statusCode.equalsIgnoreCase(AppConfig.statusCode9999)) {
					resultMessage = sendResponse.getRespMesg();
					AppUtils.showMessageDialog(context, "提示信息", resultMessage);
				} else if (statusCode.equalsIgnoreCase(AppConfig.statusCode1111)) {
					resultMessage = sendResponse.getRespMesg();
					AppUtils.showToast(context, resultMessage);
					AppUtils.startActivityWithExtra((Activity) context,DesktopUI.subModelKey,
											"lotterytype", LoginUI.class);
				}
			} else {
				resultMessage = "验证码获取失败";
			AppUtils.showMessageDialog(context, "提示信息", resultMessage);
			}
     }    
    /**
     * 用户认证结果处理
     */
    private void handleAuthenResult() {
        String statusCode = "";
        String resultMessage = "";
        // Success copies the submitted name, certNo and mobile into the logged-in user before
        // showing a one-button dialog. The listener hears "AuthenOver" on every path, including a
        // null response.
        if (sendResponse != null) {

            statusCode = sendResponse.getRespCode();
            if (statusCode.equalsIgnoreCase(AppConfig.statusCode0000)) {
                saveUserInfo();
				CustomDialog successDialog = new CustomDialog(context, R.style.aicai_lottery_custom_dialog);
				successDialog.showTitleMessageAndButton("提示信息", "恭喜您认证成功！", "确定");
				successDialog.show();
				// The button listener dismisses the dialog. It refers to successDialog from an
				// anonymous class, so that variable must stay effectively final.
				successDialog.setButtonListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						successDialog.dismiss();
					}
				});
            } else if (statusCode.equalsIgnoreCase(AppConfig.statusCode9999)) {
                resultMessage = sendResponse.getRespMesg();
                AppUtils.showMessageDialog(context, "提示信息", resultMessage);

            } else if (statusCode.equalsIgnoreCase(AppConfig.statusCode1111)) {
                resultMessage = sendResponse.getRespMesg();
                AppUtils.showToast(context, resultMessage);
                AppUtils.startActivityWithExtra((Activity) context, DesktopUI.subModelKey,
                        "lotterytype", LoginUI.class);
            }
        } else {
            AppUtils.showMessageDialog(context, "提示信息", context.getString(R.string.aicai_lottery_modify_execption));
        }
        
        stepListener.onStep("AuthenOver");
    }

//-------------------------------------end异步操作处理器------------------------------------------    
    
    /**
     * 保存用户信息
     */
    public void saveUserInfo() {
        // Writes the fields captured in onClick, so it reflects the last submitted form, not the
        // current text in the edit boxes.
        AppState.loginUser.setName(name);
        AppState.loginUser.setCertNo(certNo);
        AppState.loginUser.setMobile(mobile);
    }

    /**
     * 判断用户输入信息 姓名 身份证号码 以及手机号码 是否正确有效
     * @return
     */
    public boolean validateAuthenInput(String Unname, String UnIdNo, String UnMobile) {
        // Checks run in order and stop at the first failure, setting errorMessage and, in most
        // cases, focusing the field at fault. The name is trimmed and has carriage returns and
        // line feeds removed before it is tested.
        boolean isCorrect = false;
        String name = Unname.trim().replace("\r","").replace("\n","");
        if (name.replace("\r","").replace("\n","") == null
                || "".equals(name.replace("\r","").replace("\n","").trim())) {
            errorMessage = context.getString(R.string.aicai_lottery_enter_name);
            nameEdit.requestFocus();
            return isCorrect;
        } 
        else if (!AppUtils.fullMatchesRegex("^[\u4E00-\u9fff]+$", name)){
        	errorMessage = context.getString(R.string.aicai_lottery_name_enterChar);
            return isCorrect;
        }        
        else if (UnIdNo == null || "".equals(UnIdNo.trim())) {
            errorMessage = context.getString(R.string.aicai_lottery_enter15_18_cardid);
            certNoEdit.requestFocus();
            return isCorrect;
        } else if (!AppUtils.fullMatchesRegex("\\d{18}|\\d{17}[xX]{1}|\\d{15}", UnIdNo.trim()
                .toUpperCase())) {
            errorMessage = context.getString(R.string.aicai_lottery_enter_rightCardid);
            certNoEdit.requestFocus();
            return isCorrect;
        }else if(UnMobile == null || "".equals(UnMobile.trim())){
        	errorMessage = context.getString(R.string.aicai_lottery_enter_mobile11);
            mobileEdit.requestFocus();
            return isCorrect;
        }else if(!AppUtils.fullMatchesRegex("^1\\d{10}$", UnMobile.trim())){
        	errorMessage = context.getString(R.string.aicai_lottery_enter_rightMobile);
            mobileEdit.requestFocus();
            return isCorrect;
        }else{       	
        	isCorrect = true;
        	return isCorrect;
        }
    }
	
/**
 * 判断用户输入信息 姓名 身份证号码 是否正确有效
 * @return
 */
public boolean validateUserInfo(String name,String UnIdNo) {
   // Runs the same name and certificate checks as validateAuthenInput, without the mobile step.
   // The userinfo submit branch uses it because its form has no mobile field.
   boolean isCorrect = false;
   String trimmedName=name.trim().replace("\r","").replace("\n","");
   if (trimmedName.replace("\r","").replace("\n","") == null || "".equals(trimmedName.replace("\r","").replace("\n","").trim())) {
       errorMessage = context.getString(R.string.aicai_lottery_enter_name);
       nameEdit.requestFocus();
       return isCorrect;
   } 
   else if (!AppUtils.fullMatchesRegex("^[\u4E00-\u9fff]+$", trimmedName)){
   	errorMessage = context.getString(R.string.aicai_lottery_name_enterChar);
       return isCorrect;
   }
   else if (UnIdNo == null || "".equals(UnIdNo.trim())) {
       errorMessage = context.getString(R.string.aicai_lottery_enter15_18_cardid);
       certNoEdit.requestFocus();
       return isCorrect;
   } else if (!AppUtils.fullMatchesRegex("\\d{18}|\\d{17}[xX]{1}|\\d{15}", UnIdNo.trim()
           .toUpperCase())) {
       errorMessage = context.getString(R.string.aicai_lottery_enter_rightCardid);
       certNoEdit.requestFocus();
       return isCorrect;
   }else{       	
   	isCorrect = true;
   	return isCorrect;
   }
  }

    /**
     * 验证码倒计时线程
     */
    class CountdownThread extends Thread
    {
		@Override
		public void run() {
			// Runs until running is false. Each pass posts one tick when tickEnabled is true and
			// then sleeps a second, so ticks arrive about a second apart. An interrupt only cuts
			// the current sleep short.
			while(running)
			{
				if(true ==tickEnabled){
					Message msg = new Message();
					msg.what=refreshWhat;
					tickHandler.sendMessage(msg);
				}
				try {				
					sleep(1000);				
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}	
		}    	
    }
    
	/**
	 * 后续操作步骤监听器
	 *
	 */
	public interface StepListener{
		/**
		 * 后续操作请求
		 * @param operate
		 */
		void onStep(String operate);
	}
}
