/*
 * Gathers login helpers on a BaseUI subclass: input checks, password login, session refresh, Weibo
 * login, and broadcasts that tell other screens the result. The static fields checkError,
 * needRefresh and handler are shared by every caller. The check methods write their message into
 * checkError, which login then shows. setWeiboBean and loginWithWeibo let other code store a
 * parsed WeiboBean and then process it into AppState.loginUser. Success then runs
 * handleRefreshResult, which broadcasts and updates the desktop. Instance methods call setup()
 * before using netClient.
 */
package com.garreno.android.tool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.garreno.android.data.user.LoginBean;
import com.garreno.android.data.user.WeiboBean;
import com.garreno.android.ui.BaseUI;
import com.garreno.android.ui.DesktopUI;
import com.garreno.android.ui.user.LoginUI;
import com.toucai.main.R;

import unnamed.AppConfig;
import unnamed.AppState;
import unnamed.AppUtils;
import unnamed.BaseResponseHandler;
import unnamed.CryptoUtils;
import unnamed.LoginHandler;
import unnamed.LoginParser;
import unnamed.RequestParams;
import unnamed.WeiboCallback;
import unnamed.WeiboResponseParser;

public class Common extends BaseUI {

    /**
     * <p>
     * 用户名或密码校验错误提示
     */
    public static String checkError = "";

    public static String emailError = "";

    public static String pendingOpenId = "";

    public static String pendingToken = "";

    /**
     * <p>
     * 是否需要刷新登录状态
     */
    public static boolean needRefresh = false;

    /**
     * <p>
     * 用户登录返回结果处理handler
     */
    public static Handler handler = new LoginHandler();

    private WeiboBean weiboBean;

     /**
     * <p>微博返回结果处理
     */
    private BaseResponseHandler loginCallback = new WeiboCallback(this,this);
    
	/**
	 * <p>
	 * 设置获得的微博类并返回
	 * 
	 * @return 设置的微博类
	 */
    public static WeiboBean setWeiboBean(Common weibo, WeiboBean weiboBean) {
		// Static so that code holding a Common reference can fill the private field. Returns its
		// argument unchanged.
		weibo.weiboBean = weiboBean;
		return weiboBean;
	}
	
    /**
	 * <p>处理微博登录的返回信息
	 */
	public static void loginWithWeibo(Common cmn) {
	    cmn.handleLoginResponse();
	}

    /**
     * <p>
     * 构造时设置宿主Activity
     */
    public Common() {
        // hostActivity starts as this instance. weiboLogin later replaces it with the Context it
        // is given.
        this.hostActivity = this;
    }

    /**
     * <p>
     * 重载初始化状态方法
     *
     * @param savedInstanceState 上次视图状态数据
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    

    /**
     * <p>
     * 重登录状态
     */
    public static void refreshLoginStatus(Handler handler, int what) {
        if(needRefresh && AppUtils.isRespSuccess()) {
	        LoginParser parser = new LoginParser();
	        // Relies on DesktopUI.instance being set, and submits through that instance's network
	        // client rather than this class's own.
	        RequestParams reqParam = new RequestParams(DesktopUI.instance, LoginBean.getRefreshURL(), parser, handler, what);
	        DesktopUI.instance.netClient.submit(reqParam);
	        // The flag is cleared only after submit returns, so if submit throws, it stays set for
	        // the next call.
	        needRefresh = false;
        }
    }

    /**
     * <p>
     * 重登录状态
     */
    public void refreshLogin(Handler handler, Context ctx) {
    	// setup() runs before netClient is used, as in login and weiboLogin. The reply reaches the
    	// handler with what code 101.
    	setup();
    	if(AppUtils.isRespSuccess()) {
	        String refreshURL = LoginBean.getRefreshURL();
	        LoginParser parser = new LoginParser();
	        RequestParams reqParam = new RequestParams(ctx, refreshURL, parser, handler, 101);
	        netClient.submit(reqParam);
    	}
    }
   
    /**
     * <p>
     * 处理重登录返回结果
     */
    private void handleRefreshResult() {
    	// Reads AppState.loginUser without a null check. On 9999 the user is cleared after the
    	// dialog is shown, so later reads see null.
    	String resCode = AppState.loginUser.getRespCode();
    	if(resCode.equalsIgnoreCase(AppConfig.statusCode0000)) {
    		Common.sendLoginResultBroadcast(hostActivity, true);
    		Common.updateDesktop(hostActivity);
    		// Passes status 2 and 30, which matches the second case in LocalPushReceiver.
    		AppUtils.scheduleBootSetting(hostActivity, 2, 30);
    	} else if(resCode.equalsIgnoreCase(AppConfig.statusCode9999)) {
    		AppUtils.showConfirmDialog(hostActivity, AppState.loginUser.getRespMesg());
    		AppState.loginUser=null;
    	}
    }


    /*****************************************
     * 内部请求组件
     *****************************************/
    public void login(String username, String password, BaseResponseHandler handler, Context ctx) {
    	setup();
        if(Common.checkUsername(username)) {
            if(Common.checkPassword(password)) {
                // 1. 构建用户登录DATA数据
                LoginParser parser = new LoginParser();
                String url = LoginBean.getLoginURL();
                String newPassword=password;
                // The password is encrypted only when CryptoUtils.secretKey is non-blank.
                // Otherwise it is sent exactly as typed.
                if (AppUtils.isNonBlank(CryptoUtils.secretKey)) {
        			newPassword = CryptoUtils.encrypt(password, CryptoUtils.secretKey);
        		}
                
                StringBuffer dataBuffer = new StringBuffer();
                // Builds the request body rather than the URL: agent id, account, password, then
                // the tracked user id and channel id read from preferences. It is passed
                // separately from url.
                dataBuffer.append(AppConfig.agentIdParam).append(AppConfig.phoneNumber).append(AppConfig.accountParam).append(username).append(AppConfig.passwordParam).append(newPassword);
                dataBuffer.append(AppConfig.bdUserIdParam).append(AppUtils.getTrackPref(ctx, "baiduuserid"));
                dataBuffer.append(AppConfig.channelParam).append(AppUtils.getTrackPref(ctx, "baiduchannelid"));
                
                String data = AppUtils.buildRequestUrl(dataBuffer.toString(), 0);  
                // The reply goes to the caller's handler with what code 1.
                RequestParams params = new RequestParams(ctx, url, data, parser, handler, 1);
                netClient.submit(params);
            } else {
            	AppUtils.showToast(ctx, checkError);
            }
        } else {
        	// Both failure branches show checkError, which the failed check has just set.
        	AppUtils.showToast(ctx, checkError);
        }
    }

    /**
     * <p>
     * 用于登录完成后更新桌面
     */
    public static void updateDesktop(Context ctx) {
    	// Steps run in order: user header, login view visibility, main handler message 0, then
    	// user center. All go through DesktopUI statics, so DesktopUI.instance must exist.
    	DesktopUI.updateUserHeader();
    	DesktopUI.instance.loginView.updateLayoutVisibility();
    	DesktopUI.instance.mainHandler.obtainMessage(0).sendToTarget();
    	DesktopUI.instance.loginView.refreshUserCenter();
    }

    /**
     * <p>
     * 检测用户名是否符合规则
     */
    public static boolean checkUsername(String userName) {
        boolean valid = false;
        // 1. 判断用户名合法性
        if(userName == null || userName.trim().length() <= 0 || userName.trim().equals("")) {
            Common.checkError = "提示:输入4-14位用户名.";
        } else {
        	// Inside the brackets | is a literal, so the names rejected are those containing ? + .
        	// ! = & : / \ or |. For example, "a.b" fails and "ab_c" passes.
        	if(AppUtils.containsRegex("[\\?|\\+|\\.|!|=|&|:|/|\\\\]", userName)) {
        		Common.checkError = "提示:用户名中不能包含非法字符";
        	} else {
        		valid = true;
        	}
        }

        return valid;
    }

    /**
     * <p>
     * 验证密码字符串描述是否符合规则
     *
     */
    public static boolean checkPassword(String password) {
        boolean valid = false;
        // Length is measured after trim, so " abc123 " counts as 6 and passes. The regex below
        // also tests the trimmed text.
        if(password == null || password.trim().length() < 6 || password.trim().length() > 15) {
            Common.checkError = "提示:输入6-15位密码.";
        } else {
            // 2. 验证密码中的字符敏感
            if(!AppUtils.fullMatchesRegex("^([a-zA-Z0-9]){6,15}$", password.trim())) {
                Common.checkError = "提示:密码只能输入字母和数字.";
            } else {
                valid = true;
            }
        }
        return valid;
    }

    
   

    /**
     * <p>登录界面发送关闭命令
     */
    public static void sendCloseLoginBroadcast(Context ctx) {
        // Receivers must register this exact action text to get the close command.
        Intent intent = new Intent("action.common.closeLoginUI");
        ctx.sendBroadcast(intent);
    }

    /**
     * <p>
     * 发送登录结果广播
     */
    public static void sendLoginResultBroadcast(Context ctx, boolean rst) {
        Intent intent = new Intent("action.loginui.login.result");
        // The result travels as a boolean extra under extra_loginui_login_rlt.
        intent.putExtra("extra_loginui_login_rlt", rst);
        ctx.sendBroadcast(intent);
    }
    /*******************************进一步封装的登录********************************/
	private void handleLoginResponse(){
		
		 // Nothing happens until setWeiboBean has stored a bean.
		 if(weiboBean!=null) {
			 
				String respCode = weiboBean.getLoginBean().getRespCode();
		    	// loginUser is replaced before the code is checked, so a 9999 response is stored
		    	// as well.
		    	AppState.loginUser = weiboBean.getLoginBean();
		    	if(respCode.equalsIgnoreCase(AppConfig.statusCode0000)) {
		    		AppConfig.autoRefreshEnabled = true;
		    		// loginType "2" sets isUpdating to true. weiboLogin sets "22", which does not
		    		// match, so that path sets it to false.
		    		if(LoginUI.loginType.equals("2")){
		    			AppConfig.isUpdating = true;
		    		}else{
		    			AppConfig.isUpdating = false;
		    		}
		    		// handleRefreshResult reads the loginUser just stored above, so it sees the
		    		// same 0000 code and broadcasts success.
		    		handleRefreshResult();
		    	} else if(respCode.equalsIgnoreCase(AppConfig.statusCode9999)) {
		    		AppUtils.showToast(hostActivity, hostActivity.getString(R.string.aicai_lottery_NET_ERROR));
		    	}
		 }
	}
    /**
     * <p>
     * 微博登陆
     */
    public void weiboLogin(Context ctx, String openId) {
    	setup();
    	// Later toasts, dialogs and broadcasts go through this ctx. It must be an Activity, or the
    	// cast throws ClassCastException.
    	hostActivity = (Activity)ctx;
    	// Marks the session as a third-party login and stores openId before the request is sent.
    	AppUtils.putTrackPref(ctx, "isThirdLogin", "1");
    	AppUtils.putTrackPref(ctx, "openId", openId);
    	LoginUI.loginType = "22";
        String url = WeiboBean.getWeiBoURL(openId, "22");
        WeiboResponseParser parser = new WeiboResponseParser();
        // The reply goes to loginCallback with what code 1112.
        RequestParams reqParam = new RequestParams(ctx, url, parser, loginCallback, 1112);
        netClient.submit(reqParam);
    }

    
     
}
