/*
 * 替身：新浪微博 SDK 的 com.sina.weibo.sdk.api.share.IWeiboShareAPI（只有 App 调用的成员）。
 */
package com.sina.weibo.sdk.api.share;

import android.content.Intent;

public interface IWeiboShareAPI {
	boolean registerApp();

	boolean isWeiboAppInstalled();

	int getWeiboAppSupportAPI();

	boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler);

	boolean sendRequest(BaseRequest request);
}
