/*
 * Shows a page named by intent extras in the inherited web view and turns the title bar's right
 * button into a share button. The type extra decides the share link and the statistics name.
 * prepareShareContent runs only when the share button is pressed after loading has finished; it
 * fills url, countName and any missing title or content, and ShareManager receives them as a
 * parameter map. For type vipTreeShare caching is turned off, and onResume fetches the share info
 * once for each time the pending flag is set.
 */
package com.garreno.android.ui.zx;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;

import com.garreno.android.tool.Common;
import com.garreno.android.ui.user.BaseWebviewUI;
import com.toucai.main.R;

import java.util.HashMap;

import unnamed.AppConfig;
import unnamed.AppState;
import unnamed.BaseBeanXmlHandler;
import unnamed.RequestParams;
import unnamed.ShareManager;
import unnamed.AppUtils;
import unnamed.HttpRequestManager;

public class WebviewUI extends BaseWebviewUI {
	private String headerTitle;// 该页面用于显示的标题
	private String titleId;
	private String shareTitle;
	private String content;// 用于分享时显示的内容
	String countName;// 用于百度click统计
	private String url;// 传过来的url
	private String type;// 字符串类型 用于区分传过来的js
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.aicai_lottery_basewebview);
		readIntentExtras();
		initWebView(headerTitle, url);
		//会员树分享处理
		if("vipTreeShare".equals(type)){
			webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
			Common.needRefresh = true;
		}
		// initWebView has already received the raw url; from here on url holds the rebuilt one,
		// which sharing uses unless prepareShareContent replaces it.
		url = AppUtils.buildRequestUrl(url,
				1);
		bindShareButton();// 绑定分享按钮
	}
	
	//绑定分享信息
	public void bindShareButton(){
		titleControl.rightButton
				.setBackgroundResource(R.drawable.aicai_lottery_share);
		// initWebView 的标题栏隐藏了右侧按钮，分享按钮要显示出来
		titleControl.rightButton.setVisibility(View.VISIBLE);
		// 右侧按钮是分享（布局里默认写着“菜单”）
		titleControl.rightButton.setText("分享");
		titleControl.rightButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// progressBar being GONE is taken to mean the page has finished loading; before
				// that only a toast is shown.
				if (progressBar.getVisibility() == View.GONE) {
					prepareShareContent();

					HashMap<String, Object> params = new HashMap<String, Object>();
					params.put("context", WebviewUI.this);
					params.put("baiDuCountName", countName);
					params.put("baiduCountKey", "WXFX001");
					params.put("view", webView);
					params.put("title", shareTitle);
					params.put("loadUrl", url);
					params.put("content", content);
					params.put("progressBar", progressBar);
					params.put("type", type);

					ShareManager.share(1, params);
				} else {
					AppUtils.showToast((Context) hostActivity,
							hostActivity.getResources().getString(
									R.string.aicai_lottery_wx_not_finish_loading));
				}
			}
		});
	}
	//准备分享内容
	private void prepareShareContent() {
		// Each known type sets its own countName and link, and deskTopImg, xlr and ylwap all take
		// currentUrl after updateShareLink. Unknown or missing types return before the defaults,
		// leaving url, title and content as they were.
		if("zixun".equals(type)){
			url = AppConfig.sinaBaseUrl + AppConfig.articlePath
					+ "vt=5&id=" + titleId;
			url = AppUtils.buildRequestUrl(url,
					1);
			countName = "资讯分享";
			
		}else if("deskTopImg".equals(type)){
			countName = "广告图分享";
			updateShareLink();
			url = currentUrl;
		}else if("xlr".equals(type)){
			countName = "小浪人分享";
			updateShareLink();
			url = currentUrl;
		} else if("vipTreeShare".equals(type)){
			countName = "会员树分享";
			// Without isRespSuccess the vipTreeShare link is not built, and url keeps its earlier
			// value.
			if(AppUtils.isRespSuccess()){
				url = AppConfig.sinaBaseUrl + 
				"/m/memberTree!share.do?agentId=1&vt=5&account="+AppState.loginUser.getAccount();
			}
		} else if("ylwap".equals(type)){//预留
			countName = "预留wap页面分享";
			updateShareLink();
			url = currentUrl;
		} else {
			return;
		}
		if(!AppUtils.isNonBlank(shareTitle)){
			shareTitle = title;
		}
		// Missing content falls back to pageUrl, and otherwise to an entry of the default content
		// array chosen by randomInt.
		if(!AppUtils.isNonBlank(content)){
			if(AppUtils.isNonBlank(pageUrl)){
				content = pageUrl;
			}else{
				String[] defaultArr = getResources().getStringArray(R.array.aicai_lottery_wx_hd_content);
				content = defaultArr[AppUtils.randomInt(defaultArr.length)];
			}
		}
	}

	// 获取传过来的参数
	private void readIntentExtras() {
		// Any of these extras may be absent; only headerTitle gets a default here.
		headerTitle = getIntent().getStringExtra("uiName");
		titleId = getIntent().getStringExtra("titleID");
		shareTitle = getIntent().getStringExtra("title");
		content = getIntent().getStringExtra("content");
		url = getIntent().getStringExtra("url");
		type = getIntent().getStringExtra("type");
		if (!AppUtils.isNonBlank(headerTitle)) {// 如果没有传过来名字则使用应用名
			headerTitle = getString(R.string.aicai_lottery_app_name);
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwarding lets ShareManager receive the results of activities started from this screen.
		ShareManager.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The flag is cleared before the fetch, so one pending flag triggers one fetch.
		if (AppConfig.hasPendingBet&&"vipTreeShare".equals(type)) {
			AppConfig.hasPendingBet = false;
			WebviewUI.fetchShareInfo((Activity) this);//获取分享链接
		}
	}
	/**
	 * 获取分享链接
	 * @param activity
	 */
	public static void fetchShareInfo(Activity activity) {
		String baseUrl = AppConfig.openBaseUrl + AppConfig.treeSharePath;
		baseUrl = AppUtils.buildRequestUrl(baseUrl, AppConfig.zeroValue);
		HttpRequestManager taskManager = new HttpRequestManager();				
		// new Handler() binds to the calling thread's looper, so this must be called from a thread
		// that has one, such as the main thread that runs onResume.
		RequestParams param = new RequestParams(activity,baseUrl, new BaseBeanXmlHandler(), new Handler(),
				1);
		taskManager.submit(param);
	}
}
