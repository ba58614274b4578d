/*
 * Hosts a WebView page with a title bar, a progress bar, pull-to-refresh and back, forward and
 * reload buttons. initWebView looks up these views, so it must run after a layout holding those
 * ids is in place; it then adds query parameters, including a device code for "/in-app/" pages,
 * and loads the page only when the built URL is http or https. Clicked links go to UrlRouter
 * rather than loading in place. MyWebChromeClient tracks progress and title, shows JavaScript
 * alerts as native dialogs and opens an image picker, whose result onActivityResult returns
 * through filePathCallback. The back key walks web history first, and finish clears cookies.
 */
package com.garreno.android.ui.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.cysabex.main.wxapi.WXEntryActivity;
import com.garreno.android.ui.BaseUI;
import com.garreno.android.ui.control.bet.CenterTitleControl;
import com.toucai.main.R;

import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.CryptoUtils;
import unnamed.HashUtil;
import unnamed.ShareManager;
import unnamed.UrlRouter;
import unnamed.WebviewRefreshHandler;

public class BaseWebviewUI extends BaseUI {
    /**
     * Last value from onProgressChanged, from 0 to 100; the progress bar hides at exactly 100.
     */
    public int progress = 0;//加载进度

    private SwipeRefreshLayout swipeRefreshLayout;
    protected WebView webView; //WebView
    protected ProgressBar progressBar; //进度条
    protected String title;
    protected LinearLayout bottomLayout;
    protected CenterTitleControl titleControl;
    protected String pageUrl;
    protected String currentUrl;//当前webView的URL
    /**
     * The refresh listener posts message 0 here for non-network URLs, and each progress tick posts
     * message 1 from a background thread.
     */
    Handler handler = new WebviewRefreshHandler(this);
    /**
     * Set by openFileChooser and consumed once in onActivityResult; null means no pick is pending.
     */
    public ValueCallback<Uri> filePathCallback;
    /**
     * Pairs the picker launched in openFileChooser with its result in onActivityResult.
     */
    public int fileChooserRequestCode = 10;

    /**
     * 初始化公共初始化
     */
    protected void initWebView(String title, String url) {
        setup();

        titleControl = (CenterTitleControl) this.findViewById(R.id.uiTitle);
        titleControl.addTitleNoRight(title, this);

        progressBar = (ProgressBar) this.findViewById(R.id.uservipprogressBar);
        webView = (WebView) this.findViewById(R.id.uservipwebView);
        bottomLayout = (LinearLayout) this.findViewById(R.id.linear_bottom_navigate);

        swipeRefreshLayout = (SwipeRefreshLayout) this.findViewById(R.id.swip_container);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);

        // This local shadows the handler field, so the refresh listener below must write
        // BaseWebviewUI.this.handler to reach the field.
        final Handler handler = new Handler();

        webView.addJavascriptInterface(new Object() {}, "baseWebView");
        webSettings.setAllowFileAccess(true); // 设置允许访问文件数据

        webView.requestFocus();

        url = AppUtils.appendParam(url.trim(), "qfrom", "android");
        // For in-app pages the session id is preferred, with the device id as fallback. The salt
        // suffix is added, and the result is encrypted only when a secret key is set; otherwise
        // the salted value is sent as is.
        if (url.contains("/in-app/")) {
            String devCode = AppUtils.isNonBlank(AppConfig.sessionId) ? AppConfig.sessionId : AppUtils.getDeviceId(hostActivity);
            devCode += "&&DEV_CODE_SALT";
            if (AppUtils.isNonBlank(CryptoUtils.secretKey))
                devCode = CryptoUtils.encrypt(devCode, CryptoUtils.secretKey);
            url = AppUtils.appendParam(url, "devCode", devCode);
        }
        // url is reassigned above, so the anonymous listener needs a final copy to capture.
        final String refreshUrl = url;
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // http or https pages reload in the WebView; other URLs are handed to the refresh
                // handler as message 0.
                if (URLUtil.isNetworkUrl(refreshUrl))
                    webView.reload();
                else
                    BaseWebviewUI.this.handler.sendEmptyMessage(0);
            }
        });

        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.holo_blue_bright),
                getResources().getColor(R.color.holo_green_light),
                getResources().getColor(R.color.holo_orange_light),
                getResources().getColor(R.color.holo_red_light));

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // Runs the page's getWebInfo() script after every finished load.
                webView.loadUrl("javascript:getWebInfo()");
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    UrlRouter.routeUrl(url, hostActivity, view);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });

        webView.setWebChromeClient(new MyWebChromeClient());

        // Only an http or https request URL is loaded. Otherwise the page stays blank and the
        // back, forward and reload buttons get no listeners.
        String uUrl = AppUtils.buildRequestUrl(url, 0);
        AppUtils.logInfo("webview: " + uUrl);
        if (URLUtil.isNetworkUrl(uUrl)) {
            // Sets the initial button images before any history exists.
            updateNavButtons();
            webView.loadUrl(uUrl);

            findViewById(R.id.backTxt).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    webView.goBack();
                }
            });
            findViewById(R.id.forwardTxt).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    webView.goForward();
                }
            });
            findViewById(R.id.reloadTxt).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    webView.reload();
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Results for other request codes, or with no pending callback, are ignored here.
        if (requestCode == fileChooserRequestCode && filePathCallback != null) {
            try {
                Uri result = null;
                // A cancelled pick or a missing intent sends null, so the page's pending file
                // request is still answered.
                if (intent != null && resultCode == Activity.RESULT_OK) {
                    result = intent.getData();
                }
                filePathCallback.onReceiveValue(result);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Cleared so a later result cannot be delivered to the same callback twice.
            filePathCallback = null;
        }
    }

    /**
     * 更新导航按钮
     */
    public void updateNavButtons() {
        // Swaps the button images to match whether history exists in each direction.
        if (webView.canGoBack())
            findViewById(R.id.backTxt).setBackgroundResource(R.drawable.aicai_lottery_webview_back);
        else
            findViewById(R.id.backTxt).setBackgroundResource(R.drawable.aicai_lottery_webview_no_back);


        if (webView.canGoForward())
            findViewById(R.id.forwardTxt).setBackgroundResource(R.drawable.aicai_lottery_webview_forward);
        else
            findViewById(R.id.forwardTxt).setBackgroundResource(R.drawable.aicai_lottery_webview_no_forward);
    }

    /**
     * 更新分享连接
     */
    public void updateShareLink() {
        currentUrl = webView.getUrl();
        String currentUrlParam = currentUrl;
        if (AppUtils.isNonBlank(currentUrlParam) && currentUrlParam.contains("?")) {
            int index = currentUrlParam.indexOf("?");
            currentUrlParam = currentUrlParam.substring(0, index);
        }

        WXEntryActivity.shareTag = "link_" + HashUtil.digest(currentUrlParam, null) + "_" + System.currentTimeMillis();
    }

    public String getShareContent() {
        String[] shareContent = getResources().getStringArray(R.array.aicai_lottery_wx_hd_content);
        // Picks one of the configured share texts at an index from AppUtils.randomInt for the
        // array length.
        return shareContent[AppUtils.randomInt(shareContent.length)];
    }

    public class MyWebChromeClient extends WebChromeClient {
        /**
         * 当前加载进度百分比，总进度100
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Refreshed on every tick, so the buttons follow history while pages load.
            updateNavButtons();

            progress = newProgress;
            // 进度条随加载进度显示，加载完后隐藏（分享据此判断页面是否已加载完）
            progressBar.setProgress(newProgress);
            progressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
            // Each progress event starts a new thread that posts message 1 to the handler field at
            // once and then sleeps for one second.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Message msg = new Message();
                    msg.what = 1;
                    handler.sendMessage(msg);
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }

        /**
         * 获取标题
         */
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // The parameter shadows the field, so the qualified name is needed to store the page
            // title on the activity.
            BaseWebviewUI.this.title = title;
        }

        /**
         * 让WebView支持alert对话框函数
         */
        @Override
        public boolean onJsAlert(WebView web, String url,
                                 String message, final JsResult result) {
            // The dialog cannot be cancelled, so result.confirm() is reached only through OK.
            // Returning true tells the WebView that the app handles the alert.
            AlertDialog.Builder b = new AlertDialog.Builder(hostActivity);
            b.setTitle("");
            b.setMessage(message);
            b.setPositiveButton(android.R.string.ok,
                    new AlertDialog.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            result.confirm();
                        }
                    });
            b.setCancelable(false);
            b.create();
            b.show();
            return true;
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType,String capture) {
            openFileChooser( uploadMsg, acceptType);
        }

        public void openFileChooser( ValueCallback<Uri> uploadMsg, String acceptType ) {
            filePathCallback = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            // Only images are offered, whatever type the page asks for.
            i.setType("image/*");
            try {
                hostActivity.startActivityForResult(Intent.createChooser(i, "完成操作需要使用"), fileChooserRequestCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            openFileChooser(uploadMsg, "");
        }
    }

    /**
     * Gives code outside the class access to the private refresh layout.
     */
    public static SwipeRefreshLayout getSwipeRefreshLayout(BaseWebviewUI baseWebviewUI) {
        return baseWebviewUI.swipeRefreshLayout;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Copies hasNewMessage into hasPendingBet on every resume.
        AppConfig.hasPendingBet = AppConfig.hasNewMessage;

        ShareManager.showShareRewardDialog(this);
    }

    @Override
    public void finish() {
        //关闭窗口时清除cookies
        AppUtils.clearCookies(this.getApplicationContext());
        // Cookies are cleared before the activity finishes, so the next web screen starts without
        // them.
        super.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;

        // Back steps through web history while any exists; only then does the key reach the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }
}
