/*
 * 替身：新浪微博 SDK 的 com.sina.weibo.sdk.api.share.BaseResponse（0 成功，1 取消，2 失败）。
 */
package com.sina.weibo.sdk.api.share;

public class BaseResponse {
	public int errCode;
	public String errMsg;
	public String transaction;
}
