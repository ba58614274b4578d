/*
 * 替身：新浪微博 SDK 的 com.sina.weibo.sdk.api.share.WeiboShareSDK。造出的 API 不连微博：
 * 视为已安装且版本够新；sendRequest 只把请求留在 sent 里（分享替身保存所给的内容）。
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

	public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
		return new IWeiboShareAPI() {
			public boolean registerApp() {
				return true;
			}

			public boolean isWeiboAppInstalled() {
				return true;
			}

			public int getWeiboAppSupportAPI() {
				return 10351;
			}

			public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
				return false;
			}

			public boolean sendRequest(BaseRequest request) {
				sent.add(request);
				return true;
			}
		};
	}
}
