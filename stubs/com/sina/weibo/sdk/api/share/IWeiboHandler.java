/*
 * 替身：新浪微博 SDK 的 com.sina.weibo.sdk.api.share.IWeiboHandler。
 */
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {
	interface Response {
		void onResponse(BaseResponse baseResp);
	}
}
