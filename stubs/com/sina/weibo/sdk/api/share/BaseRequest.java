/*
 * 替身：新浪微博 SDK 的 com.sina.weibo.sdk.api.share.BaseRequest。
 */
package com.sina.weibo.sdk.api.share;

public abstract class BaseRequest {
	public String transaction;
}
