/*
 * Provides one screen that switches between a login form and a signed-in user center. It also
 * starts every login route this class offers: password, saved-credential auto login, Weibo SSO, QQ
 * and Alipay. Each route builds a request and submits it through the host's netClient, with a
 * callback object built in this class's field initializers. Those callback classes hand results
 * back through the public static bridge methods: they store a bean and then call a dispatch
 * method, which reads that bean and updates AppState.loginUser. Login state is shared with the
 * rest of the app through AppState.loginUser, AppConfig fields, stored preferences and the static
 * openId and thirdLoginType. Preferences written here include username, userpwd, isThirdLogin and
 * openId.
 */
package com.garreno.android.ui.user;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.garreno.android.data.user.LoginBean;
import com.garreno.android.data.user.ThirdLoginBean;
import com.garreno.android.data.user.WeiboBean;
import com.garreno.android.data.user.money.RechargeBean;
import com.garreno.android.tool.Common;
import com.garreno.android.ui.BaseUI;
import com.garreno.android.ui.DesktopUI;
import com.garreno.android.ui.calendar.CalenderActivityGroup;
import com.garreno.android.ui.charge.ChargeCenterUI;
import com.garreno.android.ui.charge.UserWithdrawalUI;
import com.garreno.android.ui.control.CustomDialog;
import com.garreno.android.ui.explain.AboutusUI;
import com.garreno.android.ui.explain.SetLockPatternUI;
import com.garreno.android.ui.explain.SettingUI;
import com.garreno.android.ui.query.AccountTransUI;
import com.garreno.android.ui.query.UserQueryUI;
import com.garreno.android.ui.zx.WebviewUI;
import com.alipay.android.app.sdk.AliPay;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.toucai.main.R;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AlipayChecker;
import unnamed.AppConfig;
import unnamed.AppState;
import unnamed.AppUtils;
import unnamed.BaseResponseHandler;
import unnamed.ButtonTouchListener;
import unnamed.DeskController;
import unnamed.LoginParser;
import unnamed.NewLoginAlipayHandler;
import unnamed.NewLoginCallback;
import unnamed.NewLoginRechargeCallback;
import unnamed.NewLoginSessionCallback;
import unnamed.NewLoginThirdPartyCallback;
import unnamed.RechargeParser;
import unnamed.RequestParams;
import unnamed.TextWatchers;
import unnamed.ThirdLoginParser;
import unnamed.WeiboResponseParser;

/**
 * One inflated layout holds both the login form and the user center; updateLayoutVisibility shows
 * one or the other according to AppUtils.isRespSuccess().
 */
public class NewLoginUI extends LinearLayout {

    private Button loginButton = null;

    /**
     * The constructor sets baseUI, desktop and parentHandler; baseUI and desktop both point to the
     * same DesktopUI, so baseUI.netClient and desktop.netClient refer to one client.
     */
    private BaseUI baseUI;
    private DesktopUI desktop;
    private Handler parentHandler;
    private View rootView;

    // 按钮
    private TextView clearNameText;
    private TextView clearPwdText;
    private Button weiboLoginButton = null;
    private Button alipayLoginButton = null;
    private Button qqLoginButton = null;
    private Button registerButton = null;
    private TextView findPwdText = null;
    private TextView backText;

    // 布局
    private TextView loginInfoText = null;
    private EditText usernameEdit = null;
    private EditText passwordEdit = null;

    // 值
    private String inputUsername = "";
    private String inputPassword = "";

    /**
     * Callback classes fill these beans through the static setters, and the matching handle method
     * reads them; each is null until its first response arrives.
     */
    private RechargeBean rechargeBean;
    private WeiboBean weiboBean;
    private ThirdLoginBean thirdLoginBean;

    // 第三方登录
    public static String openId;
    public static String authCode;
    public static String accessToken;
    private WeiboAuth weiboAuth;
    /**
     * Replaced with a new handler on every Weibo button click rather than reused.
     */
    public static SsoHandler ssoHandler;
    /**
     * Created in restoreLoginInput, which the constructor calls, so it exists before the QQ button
     * can be pressed.
     */
    private Tencent tencent;

    private ProgressBar progressBar = null;
    /**
     * Only autoLogin changes this, setting it to true; other classes read it through
     * isAutoLoginRunning.
     */
    private boolean autoLoginRunning = false;

    /**
     * Nothing in this class creates the dialog; dismissProgressDialog only closes it and clears
     * the field.
     */
    private ProgressDialog progressDialog = null;

    /**
     * Holds "1" after a QQ login starts, "3" after a Weibo login, or the loginType given to
     * requestLoginThird. The result handlers set AppConfig.isUpdating only when it equals "2", and
     * they forward it as the logintype and LOGINTYPE extras.
     */
    public static String thirdLoginType = "";
    private LinearLayout userLoginLayout;
    private LinearLayout userCenterLayout;
    private LinearLayout kefuMobileLayout;// 未登录时显示

    public FrameLayout vipTreeFrame;// 会员树布局，点击进入VIP树页面或者弹出“开启礼包”对话框
    public ImageView vipTreeImage;// 会员树图片
    public TextView vipTreeFruitNum;// 会员树丰收果实
    public ImageView giftBagImage;// 礼包图片

    public TextView accountText;
    public TextView availableText;
    public TextView frozenText;
    public LinearLayout feedBackLayout;// 意见反馈
    public LinearLayout exitLayout;// 退出登录
    public LinearLayout giftLayout;// vip礼品
    public LinearLayout hemaiLayout;// 合买
    public LinearLayout daigouLayout;// 代购

    public LinearLayout basicSetLayout;// 基本设置
    public LinearLayout caiguoPushLayout;// 彩果推送
    public LinearLayout calendarLayout;// 日历
    public LinearLayout aboutUsLayout; //关于我们
    public LinearLayout infoModifyLayout; // 信息修改

    public LinearLayout infoCollectLayout;// 收取彩票布局，默认隐藏

    public Button refreshButton;// 刷新按钮
    public Button chargeButton;// 充值按钮
    public Button withdrawButton;// 提现按钮
    public Button freezeButton;// 冻结按钮
    public Button vipButton;// 会员等级按钮

    /**
     * These static bridges let helper classes reach private state. Each setter stores and returns
     * the same bean, and it must run before the matching dispatch call, because the handle methods
     * read the stored field.
     */
    public static ThirdLoginBean setThirdLoginBean(NewLoginUI ui, ThirdLoginBean bean) {
        ui.thirdLoginBean = bean;
        return bean;
    }

    public static WeiboBean setWeiboBean(NewLoginUI ui, WeiboBean bean) {
        ui.weiboBean = bean;
        return bean;
    }

    public static RechargeBean setRechargeBean(NewLoginUI ui, RechargeBean bean) {
        ui.rechargeBean = bean;
        return bean;
    }

    public static void startLoginThird(NewLoginUI ui, String openId, String loginType) {
        ui.requestLoginThird(openId, loginType);
    }

    /**
     * handleAlipayResult reads rechargeBean, so setRechargeBean has to be called first.
     */
    public static void onAlipayResult(NewLoginUI ui) {
        ui.handleAlipayResult();
    }

    public static BaseUI getBaseUI(NewLoginUI ui) {
        return ui.baseUI;
    }

    public static void startAlipayUserInfo(NewLoginUI ui, String openId) {
        ui.loadAlipayUserInfo(openId);
    }

    public static DesktopUI getDesktopUI(NewLoginUI ui) {
        return ui.desktop;
    }

    public static ProgressBar getProgressBar(NewLoginUI ui) {
        return ui.progressBar;
    }

    public static boolean isAutoLoginRunning(NewLoginUI ui) {
        return ui.autoLoginRunning;
    }

    /**
     * onLoginSuccess reads AppState.loginUser, so the caller must have stored the response there
     * before calling this.
     */
    public static void dispatchLoginSuccess(NewLoginUI ui) {
        ui.onLoginSuccess();
    }

    public static void storePlatformUserId(NewLoginUI ui) {
        ui.savePlatformUserId();
    }

    /**
     * Does nothing if setWeiboBean has not stored a bean yet.
     */
    public static void dispatchWeiboResult(NewLoginUI ui) {
        ui.handleWeiboResult();
    }

    /**
     * The order matters. initLoginViews finds userCenterLayout, which initUserCenterViews
     * searches, and listeners can only be attached after the views exist. clearLoginCache sets
     * AppState.loginUser to null, so a newly built screen starts logged out. restoreLoginInput
     * creates the Tencent instance that the QQ button uses.
     */
    public NewLoginUI(final DesktopUI context, Handler handler) {
        super(context);
        desktop = context;
        parentHandler = handler;
        baseUI = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with a null parent drops the XML root's layout params, so the next lines
        // attach the view with explicit FILL_PARENT params.
        rootView = inflater.inflate(R.layout.aicai_lottery_login, null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT);
        addView(rootView, lp);
        // Reuses the same params object for this view itself, so it also fills its parent.
        setLayoutParams(lp);
        initLoginViews();
        initUserCenterViews();
        initLoginListeners();
        initUserCenterListeners();
        clearLoginCache();
        restoreLoginInput();
        setLoginBackground();
    }

    /**
     * findViewById on this view finds these IDs because the inflated rootView is its child.
     */
    private void initLoginViews() {
        clearNameText = (TextView) findViewById(R.id.tvDelName);
        clearPwdText = (TextView) findViewById(R.id.tvDelPwd);

        loginButton = (Button) findViewById(R.id.loginbtn);// 登录按钮
        backText = (TextView) findViewById(R.id.dialogback);// 返回文本
        alipayLoginButton = (Button) findViewById(R.id.aplipayloginaccount);// 支付宝登录按钮
        weiboLoginButton = (Button) findViewById(R.id.weboaccount);// 微博帐号登录
        qqLoginButton = (Button) findViewById(R.id.qqloginaccount);// QQ帐号登录
        registerButton = (Button) findViewById(R.id.regisbtn);// 注册按钮
        findPwdText = (TextView) findViewById(R.id.findbackpwd);// 忘记密码
        // Wrapping the text in u tags makes the "forgot password" label show underlined, like a
        // link.
        findPwdText.setText(Html.fromHtml("<u>" + "忘记密码? " + "</u>"));
        loginInfoText = (TextView) findViewById(R.id.logininfotxt);// 广告文本
        usernameEdit = (EditText) findViewById(R.id.username);// 帐号编辑框
        passwordEdit = (EditText) findViewById(R.id.pwd);// 密码编辑框
        kefuMobileLayout = (LinearLayout) findViewById(R.id.kefumobile);// 客服联系我们布局
        userLoginLayout = (LinearLayout) findViewById(R.id.viewUserLogin);// 登录布局
        userCenterLayout = (LinearLayout) findViewById(R.id.viewUserCenter);// 登录成功后布局
        aboutUsLayout = (LinearLayout) findViewById(R.id.linearguanyu); // 关于我们布局
        progressBar = (ProgressBar) findViewById(R.id.progressBarLayout);
        // Stays hidden until a request starts; every request method in this class makes it
        // visible.
        progressBar.setVisibility(View.INVISIBLE);
        userLoginLayout.setOnTouchListener(new ButtonTouchListener(desktop,userLoginLayout,true));
        loginButton.setOnTouchListener(new ButtonTouchListener(desktop,loginButton,true));
    }

    /**
     * Checks the same condition three times: the user center shows only when logged in, and the
     * login form and the hotline row show only when logged out.
     */
    public void updateLayoutVisibility() {
        userCenterLayout.setVisibility(AppUtils.isRespSuccess() ? View.VISIBLE
                : View.GONE);
        userLoginLayout.setVisibility(AppUtils.isRespSuccess() ? View.GONE
                : View.VISIBLE);
        kefuMobileLayout.setVisibility(AppUtils.isRespSuccess() ? View.GONE
                : View.VISIBLE);
    }

    /**
     * Every lookup is scoped to userCenterLayout, so this must run after initLoginViews has
     * assigned that layout.
     */
    private void initUserCenterViews() {
        vipTreeFrame = (FrameLayout) userCenterLayout
                .findViewById(R.id.fram_vipTree);
        vipTreeImage = (ImageView) userCenterLayout
                .findViewById(R.id.iv_vipTree);
        vipTreeFruitNum = (TextView) userCenterLayout
                .findViewById(R.id.tv_vipTreeFruitNum);
        giftBagImage = (ImageView) userCenterLayout
                .findViewById(R.id.iv_vipTree_giftbag);

        accountText = (TextView) userCenterLayout
                .findViewById(R.id.usermore_account);
        availableText = (TextView) userCenterLayout
                .findViewById(R.id.usermore_keyong);
        frozenText = (TextView) userCenterLayout
                .findViewById(R.id.usermore_dongjie);
        refreshButton = (Button) userCenterLayout
                .findViewById(R.id.user_reflush);
        chargeButton = (Button) userCenterLayout.findViewById(R.id.user_charge);
        withdrawButton = (Button) userCenterLayout.findViewById(R.id.user_tx);

        freezeButton = (Button) userCenterLayout
                .findViewById(R.id.user_dongjie);
        daigouLayout = (LinearLayout) userCenterLayout
                .findViewById(R.id.user_daigou);
        hemaiLayout = (LinearLayout) userCenterLayout
                .findViewById(R.id.user_hemai);
        giftLayout = (LinearLayout) userCenterLayout
                .findViewById(R.id.user_gift);
        calendarLayout = (LinearLayout) userCenterLayout
                .findViewById(R.id.linear_cqrl);
        infoCollectLayout = (LinearLayout) userCenterLayout
                .findViewById(R.id.linearInfoShouqu);
        caiguoPushLayout = (LinearLayout) userCenterLayout
                .findViewById(R.id.linearcaiguopush);
        feedBackLayout = (LinearLayout) userCenterLayout
                .findViewById(R.id.linearFeedBack);
        exitLayout = (LinearLayout) userCenterLayout
                .findViewById(R.id.user_exit);
        vipButton = (Button) userCenterLayout.findViewById(R.id.uservipbtn); // 用户vip按钮
        infoModifyLayout = (LinearLayout) userCenterLayout.findViewById(R.id.linearInfoModify); // 信息修改布局
        basicSetLayout = (LinearLayout) userCenterLayout.findViewById(R.id.linearBasicSet); // 基本设置布局

        // 显示收取彩票入口
        if (AppConfig.vibrateEnabled) {
            infoCollectLayout.setVisibility(View.VISIBLE);
            // The divider above the collection entry is hidden too, so it is shown together with
            // the entry.
            userCenterLayout.findViewById(R.id.shouquLine).setVisibility(View.VISIBLE);
        }
    }

    //设置登录界面背景
    public void setLoginBackground() {
        // Only a loaded second bitmap replaces the banner background; otherwise the background
        // from the layout stays.
        if(AppConfig.secondBitmap!=null){
            loginInfoText.setBackgroundDrawable(new BitmapDrawable(AppConfig.secondBitmap));
        }
    }

    // 支付宝登录请求
    private void requestAlipayLogin() {
        // Asks the server for Alipay login parameters. The response, tagged with request code 24,
        // goes to alipayLoginHandler, and the bean it produces later reaches handleAlipayResult.
        String alipayloginUrl = RechargeBean.getAlipayloginURL("1");
        RechargeParser alipayloginParser = new RechargeParser();
        RequestParams alipayloginParams = new RequestParams(desktop,
                alipayloginUrl, alipayloginParser, alipayLoginHandler, 24);
        baseUI.netClient.submit(alipayloginParams);
    }

    // 支付宝交易监听
    private void handleAlipayResult() {
        // On code 0000 it runs AlipayChecker first and stops quietly if that check fails. On 9999
        // or 1111 it shows the server message as a toast. Any other code is ignored.
        String respCode = rechargeBean.getRespCode();
        if (respCode.equalsIgnoreCase(AppConfig.statusCode0000)) {
            AlipayChecker checker = new AlipayChecker(desktop);
            boolean success = checker.check();
            if (!success) {
                return;
            }
            try {
                // Removes "amp;" so escaped separators become plain ampersands; for example
                // "a=1&amp;b=2" becomes "a=1&b=2".
                final String payUrl = rechargeBean.getParamurl().replaceAll(
                        "amp;", "");
                // AliPay.pay returns only when the payment flow finishes, so it runs on a worker
                // thread. The result string is sent as a message with what = 1 to
                // alipayResultHandler, which handles it on the thread that owns the handler.
                new Thread() {
                    public void run() {
                        AliPay alipay = new AliPay(DesktopUI.instance,
                                alipayResultHandler);
                        String result = alipay.pay(payUrl);
                        System.out.println("result = " + result);
                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = result;
                        alipayResultHandler.sendMessage(msg);
                    }
                }.start();
            } catch (Exception e) {
                // Only exceptions thrown while preparing the URL or starting the thread reach this
                // toast; failures inside the thread are not caught here.
                Toast.makeText(desktop,
                        R.string.aicai_lottery_remote_call_failed,
                        Toast.LENGTH_SHORT).show();
            }
        } else if (respCode.equalsIgnoreCase(AppConfig.statusCode9999)) {
            AppUtils.showToast((Context) desktop, rechargeBean.getRespMesg());
        }
        // This is a separate if rather than an else-if, but a code cannot equal both 9999 and
        // 1111, so at most one toast appears.
        if (respCode.equalsIgnoreCase(AppConfig.statusCode1111)) {
            AppUtils.showToast((Context) desktop, rechargeBean.getRespMesg());
        }
    }

    // 取消提示对话框
    public void dismissProgressDialog() {
        // Clearing the field makes repeated calls do nothing; any exception thrown by dismiss is
        // printed and ignored.
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 登录界面监听
    private void initLoginListeners() {
        loginInfoText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Opens the banner's link in WebviewUI under the "url" extra, but only when a link
                // path is configured.
                if(AppConfig.secondBitmapPath!=null)
                AppUtils.startActivityWithExtra(baseUI,AppConfig.secondBitmapPath,"url", WebviewUI.class);
            }
        });

        backText.setOnClickListener(new OnClickListener() { // 点击返回文本事件

            @Override
            public void onClick(View v) {
                // Sends message 0 to the handler passed into the constructor; the owner of that
                // handler decides what "back" means.
                parentHandler.obtainMessage(0).sendToTarget();
            }
        });
        weiboLoginButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 设置app key
                weiboAuth = new WeiboAuth(
                        desktop,
                        "YOUR_WEIBO_APP_KEY",
                        "http://www.sina.com",
                        null);
                // Ties single sign-on to the host activity; the result arrives in
                // WeiboLoginListener.
                ssoHandler = new SsoHandler(baseUI, weiboAuth);
                ssoHandler.authorize(new WeiboLoginListener());
            }
        });
        alipayLoginButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                requestAlipayLogin();
            }
        });
        qqLoginButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The button works as a toggle: with no valid session it starts a login, and with
                // a valid one it logs out of the QQ session.
                if (!tencent.isSessionValid()) {
                    IUiListener listener = new TencentLoginListener() {
                        @Override
                        protected void onJsonComplete(Object response) {
                            try {
                                // The QQ login response is JSON; its "openid" goes into the static
                                // openId and then to requestWeiboLogin, which sets thirdLoginType
                                // to "1". A missing key is printed and ignored, so no request is
                                // sent.
                                openId = ((JSONObject) response).getString("openid");
                                requestWeiboLogin(openId); // 请求QQ登录
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    };
                    tencent.login(DesktopUI.instance, "all", listener);
                } else {
                    tencent.logout(DesktopUI.instance);
                }
            }
        });
        registerButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.startActivityByClass(baseUI, ToucailoginWebviewUI.class);
            }
        });
        loginButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                doLogin();
            }
        });
        // Clears the password field, its cached copy and the clear button together, so no stale
        // password stays in inputPassword.
        clearPwdText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                clearPwdText.setVisibility(View.INVISIBLE);
                passwordEdit.setText("");
                inputPassword = "";
            }
        });

        // Pressing the keyboard action key logs in straight through Common.login with the trimmed
        // input, instead of going through doLogin. Returning false tells the editor the action was
        // not consumed.
        passwordEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView arg0, int arg1, KeyEvent arg2) {
                inputUsername = usernameEdit.getText().toString().trim();
                inputPassword = passwordEdit.getText().toString().trim();
                new Common().login(inputUsername, inputPassword,
                        manualLoginCallback, getDesktopUI(NewLoginUI.this));
                return false;
            }
        });
        // 帐号编辑框的删除按钮及动作定义
        clearNameText.setOnClickListener(new OnClickListener() {
            public void onClick(View arg0) {
                clearNameText.setVisibility(View.INVISIBLE);
                usernameEdit.setText("");
                inputUsername = "";
            }
        });
        // The watcher gets the clear button and the host activity; only the username field is
        // given this watcher here.
        usernameEdit.addTextChangedListener(new TextWatchers.ClearButtonWatcher(
                clearNameText, desktop));
        findPwdText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.startActivityByClass(DesktopUI.instance, UserFindpasscenterUI.class);
            }
        });
        findViewById(R.id.tvZxkf).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.startActivityWithTwoExtras(getDesktopUI(NewLoginUI.this), "在线客服", "uiName", AppConfig.faqUrl, "url", WebviewUI.class);
            }
        });
    }

    // 用户中心监听
    private void initUserCenterListeners() {

        // A refresh goes through the same manualLoginCallback as a manual login, so its result
        // follows the same path.
        refreshButton.setOnClickListener(new OnClickListener() { // 刷新余额

            @Override
            public void onClick(View v) {
                getProgressBar(NewLoginUI.this).setVisibility(View.VISIBLE);
                Common common = new Common();
                common.refreshLogin(manualLoginCallback, getDesktopUI(NewLoginUI.this));
            }
        });
        chargeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                AppUtils.startActivityByClass(DesktopUI.instance, ChargeCenterUI.class);
            }
        });
        // A logged-out user is sent to the registration web page, the same one the register button
        // opens, instead of the withdrawal screen.
        withdrawButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isRespSuccess()) {
                    AppUtils.startActivityByClass(DesktopUI.instance, UserWithdrawalUI.class);
                } else {
                    AppUtils.startActivityByClass(DesktopUI.instance, ToucailoginWebviewUI.class);
                }
            }
        });
        freezeButton.setOnClickListener(new OnClickListener() { // 冻结按钮
            @Override
            public void onClick(View arg0) {
                // Shows a fixed explanation of frozen funds in a closable dialog; no request is
                // made.
                CustomDialog customDialog = new CustomDialog(
                        getDesktopUI(NewLoginUI.this),
                        R.style.aicai_lottery_custom_dialog);
                customDialog
                        .showClosableMessage(
                                "冻结资金",
                                "当您进行购彩或提现后，我们不会直接从您账户扣除此部分的金额，而是先冻结，直到成功打印彩票或成功提现后才扣除。如果出票失败或提现失败，冻结的资金将返还到您账户上。");
                customDialog.show();
            }
        });
        vipButton.setOnClickListener(new OnClickListener() { // 会员中心
            @Override
            public void onClick(View v) {
                AppUtils.startActivityByClass(getDesktopUI(NewLoginUI.this), UserVipUI.class);
            }
        });
        // 用户彩果树vip
        vipTreeFrame.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                onVipTreeClick(getDesktopUI(NewLoginUI.this));
            }
        });
        daigouLayout.setOnClickListener(new OnClickListener() {// 我的自购代购
            @Override
            public void onClick(View v) {
                getDesktopUI(NewLoginUI.this)
                        .openPage(AccountTransUI.class);
            }
        });
        hemaiLayout.setOnClickListener(new OnClickListener() {// 我的合买
            @Override
            public void onClick(View v) {
                // Passes "all" together with the target page to openPageWithLogin.
                getDesktopUI(NewLoginUI.this).openPageWithLogin(
                        "all", UserQueryUI.class);
            }
        });

        caiguoPushLayout.setOnClickListener(new OnClickListener() {// 彩果推送
            @Override
            public void onClick(View arg0) {
                AppUtils.startActivityByClass(getDesktopUI(NewLoginUI.this), SettingUI.class);
            }
        });
        infoModifyLayout.setOnClickListener(new OnClickListener() {// 信息修改
            @Override
            public void onClick(View arg0) {
                AppUtils.startActivityByClass(getDesktopUI(NewLoginUI.this), InfoModifyUI.class);
            }
        });
        basicSetLayout.setOnClickListener(new OnClickListener() {// 基本设置
            @Override
            public void onClick(View arg0) {
                AppUtils.startActivityByClass(getDesktopUI(NewLoginUI.this), SetLockPatternUI.class);
            }
        });
        giftLayout.setOnClickListener(new OnClickListener() { // 礼品
            @Override
            public void onClick(View v) {
                AppUtils.startActivityByClass(getDesktopUI(NewLoginUI.this), UserLipinUI.class);
            }
        });
        // 使用兑换码--跳转兑换码webview
        userCenterLayout.findViewById(R.id.linearDuihuanma).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The exchange-code page URL is built by adding a fixed path and query to
                // AppConfig.mobileBaseUrl.
                AppUtils.startActivityWithTwoExtras(getDesktopUI(NewLoginUI.this), "使用兑换码", "uiName",AppConfig.mobileBaseUrl+"/t/dhm.do?agentId=1&vt=5", "url", WebviewUI.class);
            }
        });
        // 日历
        calendarLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.startActivityByClass(getDesktopUI(NewLoginUI.this), CalenderActivityGroup.class);
            }
        });
        // 开启收取
        infoCollectLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.startActivityWithTwoExtras(getDesktopUI(NewLoginUI.this), "收取彩票", "uiName", AppConfig.sinaWeijujuUrl, "url", WebviewUI.class);
            }
        });
        feedBackLayout.setOnClickListener(new OnClickListener() {// 意见反馈
            @Override
            public void onClick(View arg0) {
                AppUtils.startActivityByClass(getDesktopUI(NewLoginUI.this), FeedBackUI.class);
            }
        });
        // 退出登录
        exitLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                logout();
            }
        });
        // 客服电话
        findViewById(R.id.kfMobile).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in; the user still has
                // to place the call.
                Uri telUrl = Uri.parse("tel:400-000-0000");
                Intent intentLink = new Intent("android.intent.action.DIAL",telUrl);
                getDesktopUI(NewLoginUI.this).startActivity(intentLink);
            }
        });
        // 关于我们
        aboutUsLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.startActivityByClass(getDesktopUI(NewLoginUI.this), AboutusUI.class);
            }
        });
        // 在线客服
        findViewById(R.id.tvZxkf2).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.startActivityWithTwoExtras(getDesktopUI(NewLoginUI.this), "在线客服", "uiName", AppConfig.faqUrl, "url", WebviewUI.class);
            }
        });
    }

    // 点击会员树
    public void onVipTreeClick(Activity activity) {
        // When logged in, the trimmed degreeCode is parsed. Below 2 the gift dialog is shown; 2 or
        // more opens the member tree page. For example, " 1 " becomes 1 and shows the dialog,
        // while "3" opens the page. When logged out it opens LoginUI.
        if (AppUtils.isRespSuccess()) {
            int level = Integer.parseInt(AppState.loginUser.getDegreeCode().trim());
            if (level < 2) {
                showVipDialog(activity);
            } else {
                // Four extras are passed: the page URL as "url", "vipTreeShare" as "type", and the
                // share title and body strings as "title" and "content".
                AppUtils.startActivityWithFourExtras(activity, AppConfig.sinaBaseUrl + AppConfig.memberTreePath,
                        "url", "vipTreeShare", "type", activity.getResources()
                        .getString(R.string.aicai_lottery_viptree_share_title), "title",
                        activity.getResources().getString(R.string.aicai_lottery_viptree_share_body), "content", WebviewUI.class);
            }
        } else {
            AppUtils.startActivityByClass(activity, LoginUI.class);
        }
    }

    /**
     * Clears the stored openId and password but leaves the stored username, so restoreLoginInput
     * can fill the name in next time. AppState.loginUser is set to null before updateUserHeader so
     * the header is redrawn as logged out. Cookies are then cleared, the pager moves to page 1 and
     * the login views are refreshed.
     */
    public void logout() {
        // 清除第三方登录状态
        AppUtils.putTrackPref(getContext(), "openId", "");
        // 清除手机端密码
        AppUtils.putTrackPref(desktop, "userpwd", "");
        if (passwordEdit != null) {
            passwordEdit.setText("");
        }
        AppState.loginUser = null;
        DesktopUI.updateUserHeader();
        AppUtils.clearCookies(desktop);
        desktop.pager.setCurrentItem(1);
        desktop.refreshLoginView();
        desktop.toggleLoginWebView();
    }

    /**
     * An isThirdLogin preference that is missing or not a number leaves the value at 0, so the
     * saved-password route runs. A value of 1 uses the stored openId instead. Any exception in
     * either route is printed and ends the attempt.
     */
    public void autoLogin() {
        try {
            autoLoginRunning = true;
            // 判断是否是第三方登录
            int isThirdLogin = 0;
            try {
                isThirdLogin = Integer.parseInt(AppUtils.getTrackPref(getContext(), "isThirdLogin"));
            } catch (Exception e) {

            }
            if (isThirdLogin == 1) {
                String openId = AppUtils.getTrackPref(getContext(), "openId");
                if (AppUtils.isNonBlank(openId)) {
                    Common common = new Common();
                    common.weiboLogin(getContext(), openId);
                }
            } else {
                // The trimmed saved credentials are put in AppConfig.pendingParamA and B.
                // Common.login runs only when both are non-empty, and it reports to
                // savedLoginCallback rather than manualLoginCallback.
                AppConfig.pendingParamA = AppUtils.getTrackPref(desktop,
                        "username").trim();
                AppConfig.pendingParamB = AppUtils.getTrackPref(desktop,
                        "userpwd").trim();
                if (AppConfig.pendingParamA != null
                        && AppConfig.pendingParamA.length() > 0
                        && AppConfig.pendingParamB != null
                        && AppConfig.pendingParamB.length() > 0) {
                    Common common = new Common();
                    common.login(AppConfig.pendingParamA,
                            AppConfig.pendingParamB, savedLoginCallback, desktop);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the account name and both balances with a " 元" suffix, then updates the VIP button. A
     * DeskController is created for the current user and not kept. Nothing changes when logged
     * out.
     */
    public void refreshUserCenter() {
        if (AppUtils.isRespSuccess()) {
            accountText.setText(AppState.loginUser.getAccount());
            availableText.setText(AppState.loginUser.getYuE() + " 元");
            frozenText.setText(AppState.loginUser.getDongjieYuE() + " 元");
            refreshVipButton();
            new DeskController(desktop, AppState.loginUser);
        }

    }

    /**
     * Clamps the level to 1..7 and uses level - 1 as the index into DesktopUI.vipDrawables. For
     * example, "9" becomes 7 (index 6) and "0" becomes 1 (index 0). A code that is not a number,
     * or a logged-out user, gets index 0.
     */
    public void refreshVipButton() {// 刷新vip按钮
        if (AppUtils.isRespSuccess()) {
            try {
                int vipLevel = Integer.parseInt(AppState.loginUser
                        .getDegreeCode());
                vipLevel = vipLevel > 7 ? 7 : (vipLevel < 1 ? 1 : vipLevel);
                vipButton.setBackgroundResource(DesktopUI.vipDrawables[vipLevel - 1]);
            } catch (Exception e) {
                vipButton.setBackgroundResource(DesktopUI.vipDrawables[0]);
            }
        } else {
            vipButton.setBackgroundResource(DesktopUI.vipDrawables[0]);
        }
    }

    /**
     * Fills both fields from the saved credentials, so a returning user can press login without
     * typing.
     */
    private void restoreLoginInput() {
        // 判断之前是否有帐号密码如果有在登录界面赋值
        usernameEdit.setText(AppUtils.getSavedUsername(desktop));
        String strSavedPwd = AppUtils.getSavedPassword(desktop);
        passwordEdit.setText((strSavedPwd.length() == 0) ? "" : strSavedPwd);

        // 创建Tencent
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID",
                desktop.getApplicationContext());

    }

    /**
     * The trimmed input is kept in inputUsername and inputPassword so onLoginSuccess can save it
     * later. The username is checked first, then the password, and either failure shows
     * Common.checkError.
     */
    private void doLogin() {
        inputUsername = usernameEdit.getText().toString().trim();
        inputPassword = passwordEdit.getText().toString().trim();
        if (Common.checkUsername(inputUsername)) {
            if (Common.checkPassword(inputPassword)) {
                progressBar.setVisibility(View.VISIBLE);
                String loginUrl = LoginBean.getLoginURL();
                // The body is a chain of AppConfig parameter prefixes, each followed by its value:
                // phone number, account, password, and the stored baiduuserid and baiduchannelid.
                // It is then passed through buildRequestUrl with mode 0.
                String bodyContent = AppConfig.agentIdParam
                        + AppConfig.phoneNumber + AppConfig.accountParam
                        + inputUsername + AppConfig.passwordParam
                        + inputPassword+ AppConfig.bdUserIdParam
                        + AppUtils.getTrackPref(desktop, "baiduuserid")+ AppConfig.channelParam
                        + AppUtils.getTrackPref(desktop, "baiduchannelid");
                bodyContent = AppUtils.buildRequestUrl(bodyContent, 0);
                LoginParser loginParser = new LoginParser();
                RequestParams requestParams = new RequestParams(DesktopUI.instance,
                        loginUrl, bodyContent, loginParser,
                        manualLoginCallback, 1);
                baseUI.netClient.submit(requestParams);
                //手动登录
                AppUtils.putTrackPref(desktop, "isThirdLogin", "0");
            } else {
                AppUtils.showConfirmDialog((Context) desktop, Common.checkError);
            }
        } else {
            AppUtils.showConfirmDialog((Context) desktop, Common.checkError);
        }
    }

    private void clearLoginCache() {
        AppState.loginUser = null;
    }

    /**
     * On 0000 it broadcasts success, calls scheduleBootSetting with 2 and 30, and saves
     * inputUsername and inputPassword to AppConfig and to the username and userpwd preferences,
     * then refreshes the desktop. On 9999 it shows the message and clears AppState.loginUser.
     * Other codes change nothing. On third-party routes, those two fields hold whatever doLogin or
     * the editor action last read, or "" if neither has run.
     */
    private void onLoginSuccess() {
        String respCode = AppState.loginUser.getRespCode();
        if (respCode.equalsIgnoreCase(AppConfig.statusCode0000)) {
            Common.sendLoginResultBroadcast(getContext(), true);
            AppUtils.scheduleBootSetting(desktop, 2, 30);
            AppConfig.pendingParamA = inputUsername;
            AppConfig.pendingParamB = inputPassword;
            AppUtils.putTrackPref(desktop, "username", AppConfig.pendingParamA);
            AppUtils.putTrackPref(desktop, "userpwd", AppConfig.pendingParamB);
            AppUtils.saveSysTime(desktop);
            Common.updateDesktop(desktop);
        } else if (respCode.equalsIgnoreCase(AppConfig.statusCode9999)) {
            AppUtils.showConfirmDialog((Context) desktop, AppState.loginUser.getRespMesg());
            AppState.loginUser = null;
        }
    }

    /**
     * Stores the static openId under the aplipayuserid preference key.
     */
    private void savePlatformUserId()
    {
        AppUtils.putTrackPref(desktop, "aplipayuserid", openId);
    }

    /**
     * Uses the same weiboInfoCallback as the other third-party requests, but with request code 1.
     */
    private void loadAlipayUserInfo(String openId)
    {
        progressBar.setVisibility(View.VISIBLE);
        String url = WeiboBean.getalipayuserinfoURL(openId);
        WeiboResponseParser weiboParser = new WeiboResponseParser();
        RequestParams requestParams = new RequestParams(desktop, url,
                weiboParser, weiboInfoCallback, 1);
        baseUI.netClient.submit(requestParams);
    }
    /**
     * The name says Weibo, but the QQ listener calls it. It marks the login as type "1" and sends
     * request code 1112.
     */
    private void requestWeiboLogin(String openId) {
        thirdLoginType = "1";
        progressBar.setVisibility(View.VISIBLE);
        String url = WeiboBean.getWeiBoURL(openId, "1");
        WeiboResponseParser weiboParser = new WeiboResponseParser();
        RequestParams requestParams = new RequestParams(desktop, url, weiboParser,
                weiboInfoCallback, 1112);
        baseUI.netClient.submit(requestParams);
    }

    /**
     * Does not set thirdLoginType, so the result handlers use whatever type was stored last.
     */
    public void requestThirdLogin(String openId, String type)
    {
        progressBar.setVisibility(View.VISIBLE);
        String url = WeiboBean.getThirdLoginURL(openId, type);
        WeiboResponseParser weiboParser = new WeiboResponseParser();
        RequestParams requestParams = new RequestParams(desktop, url, weiboParser,
                weiboInfoCallback, 1112);
        desktop.netClient.submit(requestParams);
    }

    /**
     * Does nothing if no bean is stored. On 0000 it uses the nested login bean as the current user
     * and marks auto refresh on. On 1113 it lists the linked accounts; on 1112 it opens the bind
     * screen with openId and the login type; on 9999 it shows a network-error toast.
     */
    public void handleThirdLoginResult() {
        if (thirdLoginBean != null) {
            String respCode = thirdLoginBean.getRespCode();
            if (respCode.equalsIgnoreCase(AppConfig.statusCode0000)) {
                AppState.loginUser = thirdLoginBean.getWeiboBean().getLoginBean();
                AppConfig.autoRefreshEnabled = true;
                if (thirdLoginType.equals("2")) {
                    AppConfig.isUpdating = true;
                } else {
                    AppConfig.isUpdating = false;
                }
                onLoginSuccess();
            }
            else if (respCode.equalsIgnoreCase(AppConfig.STATUS_CODE_1113))
            {
                openThirdLoginList();
            }
            else if (respCode.equalsIgnoreCase(AppConfig.STATUS_CODE_1112))
            {
                AppUtils.startActivityWithTwoExtras(desktop, openId, "userId",
                        thirdLoginType, "logintype", LoginWeiboBindUI.class);
            }
            else if (respCode.equalsIgnoreCase(AppConfig.statusCode9999)) {
                AppUtils.showToast((Context) desktop,
                        desktop
                                .getString(R.string.aicai_lottery_NET_ERROR));
            }
        }
    }

    /**
     * The account list and login type travel as extras. Request code 0 means the result comes back
     * to DesktopUI's onActivityResult, not to this view.
     */
    private void openThirdLoginList() {
        Intent intent = new Intent(desktop, ThirdLoginUI.class);
        intent.putExtra("login_list", thirdLoginBean.getThirdAccountList());
        intent.putExtra("LOGINTYPE", thirdLoginType);
        desktop.startActivityForResult(intent, 0);
    }

    /**
     * AppState.loginUser takes the response bean whatever its code, so onLoginSuccess, which reads
     * it again, sees the same code. This differs from handleThirdLoginResult, which sets the user
     * only on 0000. Here a code of 1113 is not handled.
     */
    private void handleWeiboResult() {
        if (weiboBean != null) {
            String respCode = weiboBean.getLoginBean().getRespCode();
            AppState.loginUser = weiboBean.getLoginBean();
            if (respCode.equalsIgnoreCase(AppConfig.statusCode0000)) {
                AppConfig.autoRefreshEnabled = true;
                if (thirdLoginType.equals("2")) {
                    AppConfig.isUpdating = true;
                } else {
                    AppConfig.isUpdating = false;
                }
                onLoginSuccess();
            } else if (respCode.equalsIgnoreCase(AppConfig.statusCode9999)) {
                AppUtils.showToast((Context) baseUI,
                        baseUI.getString(R.string.aicai_lottery_NET_ERROR));
            } else if (respCode
                    .equalsIgnoreCase(AppConfig.STATUS_CODE_1112)) {
                AppUtils.startActivityWithTwoExtras(baseUI, openId, "userId",
                        thirdLoginType, "logintype", LoginWeiboBindUI.class);
            }
        }
    }

    /**
     * The static thirdLoginType must be set first, because the URL is built from it rather than
     * from the loginType parameter. The request uses ThirdLoginParser and request code 3.
     */
    private void requestLoginThird(String openId, String loginType) {
        NewLoginUI.thirdLoginType = loginType;
        progressBar.setVisibility(View.VISIBLE);
        String url = WeiboBean.getLoginThird(openId, thirdLoginType);
        ThirdLoginParser weiboParser = new ThirdLoginParser();
        RequestParams requestParams = new RequestParams(baseUI, url, weiboParser,
                weiboInfoCallback, 3);
        baseUI.netClient.submit(requestParams);
    }

    /**
     * The dialog is final so the OK button's listener can dismiss it; tapping outside the dialog
     * also closes it.
     */
    private void showVipDialog(Activity activity) {
        final CustomDialog dialog = new CustomDialog(activity,R.style.aicai_lottery_custom_dialog);
        dialog.showGiftBagPopup();
        TextView tv = (TextView) dialog.findViewById(R.id.tv_vipTree_content);
        tv.setText("您好，会员等级V1以上用户才能开启此礼包");
        dialog.setLeftButton(desktop.getString(R.string.aicai_lottery_bd_filter_OK),
                new OnClickListener() {
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
    /**
     * 处理回调
     **/
    private Handler alipayResultHandler = new NewLoginAlipayHandler(this);
    /**
     * 登录回调
     **/
    private BaseResponseHandler manualLoginCallback = new NewLoginSessionCallback(
            this, DesktopUI.instance);

    /**
     * 自动登录返回
     **/
    private BaseResponseHandler savedLoginCallback = new NewLoginRechargeCallback(
            NewLoginUI.this, desktop);

    /**
     * 支付宝登录服务器返回
     **/
    private Handler alipayLoginHandler = new NewLoginCallback(this,baseUI);
    /**
     * 第三方登录服务器返回
     **/
    private BaseResponseHandler weiboInfoCallback = new NewLoginThirdPartyCallback(
            NewLoginUI.this, desktop);

    // 腾讯第三方帐号登录
    class TencentLoginListener implements IUiListener {

        private TencentLoginListener() {
        }

        public void onComplete(Object response) {

            onJsonComplete(response);
        }

        protected void onJsonComplete(Object response) {

        }

        public void onError(UiError error) {
            System.out.println("onError");
        }

        public void onCancel() {
            System.out.println("onCancel");
        }
    }

    // 微博第三方帐号登录
    class WeiboLoginListener implements WeiboAuthListener {

        @Override
        public void onComplete(Bundle bundle) {
            // 从 Bundle 中解析 Token
            openId = bundle.getString("uid");
            accessToken = bundle.getString("access_token");
            String code = bundle.getString("code");
            if (openId != null) {
                requestLoginThird(openId, "3");
            }
            if (code != null) {
                Toast.makeText(baseUI, "认证code成功", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onCancel() {
            Toast.makeText(getDesktopUI(NewLoginUI.this), "登录已取消", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onWeiboException(WeiboException arg0) {
            Toast.makeText(getDesktopUI(NewLoginUI.this), "登录失败，请重新登录", Toast.LENGTH_LONG).show();
        }
    }
}
