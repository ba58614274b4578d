/*
 * 替身：新浪微博 SDK 的 com.sina.weibo.sdk.auth.WeiboAuthListener。
 */
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

public interface WeiboAuthListener {
	void onComplete(Bundle values);

	void onCancel();

	void onWeiboException(WeiboException e);
}
