/*
 * Receives Weibo share results for ShareManager: a new intent goes to ShareManager.weiboApi, which
 * calls back onResponse, and activity results are forwarded to ShareManager. onResponse shows a
 * toast for codes 0, 1 and 2 and finishes; only code 0 sets AppConfig.shareSucceeded.
 */
package com.cysabex.main.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.toucai.main.R;

import unnamed.AppConfig;
import unnamed.ShareManager;

public class WBEntryActivity extends Activity implements IWeiboHandler.Response {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aicai_lottery_touming);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		ShareManager.onActivityResult(requestCode, resultCode, data);
	};
	
	@Override
    protected void onNewIntent(Intent intent) {
    	super.onNewIntent(intent);
    	// Without a weiboApi the intent is dropped and this method triggers no onResponse.
    	if(ShareManager.weiboApi != null){
    		ShareManager.weiboApi.handleWeiboResponse(intent, this);
    	}
    }

	@Override
	public void onResponse(BaseResponse baseResp) {
		// 0 = ok, 1 = cancelled, 2 = failed
		switch (baseResp.errCode) {
         // A code outside 0 to 2 shows nothing and leaves the activity open.
         case 0:
             Toast.makeText(this, "分享成功!", Toast.LENGTH_LONG).show();
             AppConfig.shareSucceeded = true;
             finish();
             break;
         case 1:
             Toast.makeText(this, "取消分享！", Toast.LENGTH_LONG).show();
             finish();
             break;
         case 2:
             Toast.makeText(this, 
                    baseResp.errMsg+"分享取消！", 
            		 Toast.LENGTH_LONG).show();
             finish();
             break;
		}
	}
}
