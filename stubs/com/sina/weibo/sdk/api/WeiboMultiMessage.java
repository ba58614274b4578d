/*
 * 替身：新浪微博 SDK 的 com.sina.weibo.sdk.api.WeiboMultiMessage。
 */
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
	public TextObject textObject;
	public ImageObject imageObject;
}
