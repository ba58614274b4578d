/*
 * 替身：新浪微博 SDK 的 com.sina.weibo.sdk.api.share.WeiboShareSDK。造出的 API 不连微博：
 * 视为已安装且版本够新；sendRequest 把请求留在 sent 里（分享替身保存所给的内容），再像微博分享完成时那样
 * 以 ACTION_SDK_REQ_ACTIVITY 回到应用，带回结果（成功，原样交回 transaction）；handleWeiboResponse 读出结果交给 onResponse。
 */
package com.sina.weibo.sdk.api.share;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WeiboShareSDK {
	/** 发出的分享请求，按先后 */
	public static final List<BaseRequest> sent = Collections.synchronizedList(new ArrayList<BaseRequest>());

	static final String ERR_CODE = "_weibo_resp_errcode";
	static final String ERR_MSG = "_weibo_resp_errstr";
	static final String TRANSACTION = "_weibo_transaction";

	public static IWeiboShareAPI createWeiboAPI(final Context context, String appKey) {
		return new IWeiboShareAPI() {
			public boolean registerApp() {
				return true;
			}

			// Always true here, whether Weibo is installed or not.
			public boolean isWeiboAppInstalled() {
				return true;
			}

			public int getWeiboAppSupportAPI() {
				// Fixed, not read from an installed Weibo app.
				return 10351;
			}

			public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
				if (intent == null || !intent.hasExtra(ERR_CODE)) {
					return false;
				}
				BaseResponse resp = new BaseResponse();
				resp.errCode = intent.getIntExtra(ERR_CODE, 2);
				resp.errMsg = intent.getStringExtra(ERR_MSG);
				resp.transaction = intent.getStringExtra(TRANSACTION);
				handler.onResponse(resp);
				return true;
			}

			public boolean sendRequest(BaseRequest request) {
				sent.add(request);
				Intent back = new Intent("com.sina.weibo.sdk.action.ACTION_SDK_REQ_ACTIVITY").setPackage(context.getPackageName());
				back.putExtra(ERR_CODE, 0).putExtra(TRANSACTION, request.transaction).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(back);
				return true;
			}
		};
	}
}
