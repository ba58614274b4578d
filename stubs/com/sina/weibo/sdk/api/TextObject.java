/*
 * 替身：新浪微博 SDK 的 com.sina.weibo.sdk.api.TextObject。
 */
package com.sina.weibo.sdk.api;

public class TextObject {
	public String text;
}
