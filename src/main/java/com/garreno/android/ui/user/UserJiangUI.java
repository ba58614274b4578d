/*
 * Shows a web page in the shared webview screen, picking either a share-reward page or an
 * award-activity page from the "type" intent extra. Only the activity page gets a share button in
 * the title bar. A tap on that button packs the webview, the progress bar and the current page
 * values into a parameter map and hands it to ShareManager. Activity results are forwarded to
 * ShareManager so a share flow that opened another screen can finish.
 */
package com.garreno.android.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.cysabex.main.wxapi.WXEntryActivity;
import com.toucai.main.R;

import java.util.HashMap;

import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.ShareManager;

public class UserJiangUI extends BaseWebviewUI {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.aicai_lottery_basewebview);
        String type = getIntent().getStringExtra("type");
        // Only the exact value "share" selects the share page; a missing extra or any other value
        // falls to the activity page.
        if (type != null && type.equals("share")) {
            initWebView("分享有奖", (AppConfig.sinaBaseUrl + AppConfig.activity2307Path + "vt=5&shareResourceId="
                    + WXEntryActivity.shareResourceId));
        } else {
            initWebView("有奖活动专区", (AppConfig.openBaseUrl + AppConfig.clientAwardPath));
            setupShareButton();
        }
    }

    public void setupShareButton() {
        titleControl.rightButton.setBackgroundResource(R.drawable.aicai_lottery_share);
        titleControl.rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A GONE progress bar means no page is loading, so sharing is allowed; while
                // loading, a toast is shown instead.
                if (progressBar.getVisibility() == View.GONE) {// 没有正在加载
                    // Runs before title, currentUrl and pageUrl are read below.
                    updateShareLink();
                    HashMap<String, Object> shareParams = new HashMap<String, Object>();
                    shareParams.put("context", UserJiangUI.this);
                    shareParams.put("baiDuCountName", "有奖活动专区分享");
                    shareParams.put("baiduCountKey", "WXFX001");
                    shareParams.put("view", webView);
                    shareParams.put("title", title);
                    shareParams.put("loadUrl", currentUrl);
                    // A non-blank pageUrl is shared as the content; otherwise the text comes from
                    // getShareContent().
                    shareParams.put("content", AppUtils.isNonBlank(pageUrl)?pageUrl:getShareContent());
                    shareParams.put("progressBar", progressBar);
                    ShareManager.share(1, shareParams);
                } else {
                    AppUtils.showToast(hostActivity, hostActivity.getResources().getString(
                            R.string.aicai_lottery_wx_not_finish_loading));
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Called after the base class has handled the result.
        ShareManager.onActivityResult(requestCode, resultCode, data);
    }
}
