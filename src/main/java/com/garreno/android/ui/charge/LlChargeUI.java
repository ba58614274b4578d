/*
 * Shows a charge web page inside a WebView and hooks page navigation into native screens. onCreate
 * builds the page URL from AppConfig and passes it to setupPage. setupPage configures the WebView,
 * tags the URL, and loads it only when it is a network URL; in that case it also wires the back,
 * forward and reload buttons. A WebViewClient catches every navigation and sends custom-scheme and
 * known site URLs to dialogs, screens, the browser or the dialer, loading any other URL in place.
 * A WebChromeClient refreshes the nav button images and passes each load-progress change to
 * progressHandler, which is built with this activity.
 */
package com.garreno.android.ui.charge;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.garreno.android.ui.BaseUI;
import com.garreno.android.ui.control.bet.CenterTitleControl;
import com.garreno.android.ui.user.LoginUI;
import com.garreno.android.ui.user.UserSubinfoUI;
import com.toucai.main.R;

import unnamed.AppConfig;
import unnamed.ShareManager;
import unnamed.AppUtils;
import unnamed.LlProgressHandler;

public class LlChargeUI extends BaseUI {
	public ProgressBar progressBar;
	/**
	 * Latest load percentage stored by onProgressChanged; it is public, so it can be read through
	 * the activity reference given to progressHandler.
	 */
	public  int progress=0;
	
	protected WebView webView;
	protected CenterTitleControl titleControl;
	
	Handler progressHandler=new LlProgressHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.aicai_lottery_basewebview);
		setupPage("连连支付", AppConfig.mobileBaseUrl + AppConfig.llChargePath);
	}

	/**
	 * headTitle may be null, which skips the title bar and leaves titleControl null; url must not
	 * be null because trim is called on it.
	 */
	protected void setupPage(String headTitle, String url) {
		setup();
		if( headTitle != null ) {
			titleControl = (CenterTitleControl)findViewById(R.id.uiTitle);
			titleControl.addTitleNoRight(headTitle, this);
		}
		progressBar = (ProgressBar)findViewById(R.id.uservipprogressBar);
		webView = (WebView) findViewById(R.id.uservipwebView);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setCacheMode(android.webkit.WebSettings.LOAD_CACHE_ELSE_NETWORK);// 设置加载底层模式
		webView.getSettings().setDomStorageEnabled(true);
		// 如果启用DOM存储API，这将设置启用的网络数据库。
		webView.getSettings().setDatabaseEnabled(true);
		webView.requestFocus();
		// Trimming first makes sure the qfrom parameter is appended to the URL itself and not
		// after stray whitespace.
		url = url.trim();
		url = AppUtils.appendParam(url, "qfrom", "android"); // 为后台标记来自android的玩家版本
		final String requestUrl = AppUtils.buildRequestUrl(url, 0);
		AppUtils.logInfo("LlChargeUI: " + requestUrl);
		// When the built URL is not http or https, nothing is loaded and the nav buttons get no
		// listeners, but both clients below are still installed.
		if( URLUtil.isNetworkUrl(requestUrl) ) {  
			// Called before loading so a fresh WebView with no history shows the disabled back and
			// forward images.
			updateNavButtons();
			webView.loadUrl(requestUrl);
			findViewById(R.id.backTxt).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					webView.goBack();
				}
			});
			findViewById(R.id.forwardTxt).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					webView.goForward();
				}
			});
			findViewById(R.id.reloadTxt).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					webView.reload();
				}
			});
        }
		
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url.startsWith("SinaLottery://gameId=")) {
					// Takes everything after the first '=', so a URL ending in "gameId=23" yields
					// "23"; the confirm dialog opens only when gameUiClassMap has that key.
					String gameId = url.substring(url.indexOf("=") + 1);
					if (AppConfig.gameUiClassMap.get(gameId) != null) {
						AppUtils.showConfirmDialog(hostActivity, gameId);
					}
				} else if (url.startsWith("objc://doJsFun/")) {
					 String gameId = url.substring(url.indexOf("objc://doJsFun/") + 15);
					if (AppConfig.gameUiClassMap.get(gameId) != null) {
						AppUtils.showConfirmDialog(hostActivity, gameId);
					}
				} else if (url.startsWith("http://m.lottery.example/t/down.do?type=1")) {
					AppUtils.openUrlInBrowser(hostActivity, url);
				} else if (url.startsWith("http://m.lottery.example/m/login.do")) {
					AppUtils.startActivityByClass(hostActivity, LoginUI.class);//login
				} else if (url.startsWith("http://m.lottery.example/m/completeUser.do")) {
					AppUtils.startActivityWithExtra(hostActivity, "0", "pagetype", UserSubinfoUI.class);
				} else if (url.startsWith("objc://fenXiang")) {
					// 分享链接不做处理
				}else if(url.startsWith("tel:")) {
					// Opens the dialer with the number filled in; if starting it throws, the error
					// is only printed and the click is dropped.
					try {  
						Uri instructionUri = Uri.parse(url);  
						Intent instructionIntent = new Intent(Intent.ACTION_DIAL,instructionUri);  
						startActivity(instructionIntent);  
					} catch (Exception ex) {  
						ex.printStackTrace(); 
					}
				} else {
					view.loadUrl(url);
				}
				return true;
			}
		});
		
		webView.setWebChromeClient(new ProgressChromeClient());
    }
	class ProgressChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// This runs many times per page load: each call sets the bar back to 0, stores
			// newProgress and starts a thread that sends a what=1 message to progressHandler, then
			// sleeps one second before ending.
			updateNavButtons();
			progressBar.setVisibility(View.VISIBLE);
			progressBar.setProgress(0);
			progress=newProgress;
			new Thread(new Runnable() {
						@Override
						public void run() {
						Message msg=new Message();
						msg.what=1;
						progressHandler.sendMessage(msg);
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}).start();
		}
	}
	/**
	 * Picks the enabled or disabled image for each arrow from the WebView history; it is called at
	 * setup and on every progress change, because history grows as pages load.
	 */
	public void updateNavButtons() {
		if (webView.canGoBack()) {
			findViewById(R.id.backTxt).setBackgroundResource(R.drawable.aicai_lottery_webview_back);
		} else {
			findViewById(R.id.backTxt).setBackgroundResource(R.drawable.aicai_lottery_webview_no_back);
		}
		if (webView.canGoForward()) {
			findViewById(R.id.forwardTxt).setBackgroundResource(R.drawable.aicai_lottery_webview_forward);
		} else {
			findViewById(R.id.forwardTxt).setBackgroundResource(R.drawable.aicai_lottery_webview_no_forward);
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		// Runs each time the activity returns to the foreground, not just on first launch.
		ShareManager.showShareRewardDialog(this);
	}
}
