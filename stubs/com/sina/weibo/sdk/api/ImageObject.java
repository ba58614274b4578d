/*
 * 替身：新浪微博 SDK 的 com.sina.weibo.sdk.api.ImageObject。
 */
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject {
	public Bitmap bitmap;

	/**
	 * Keeps the bitmap itself; the real SDK compresses it to bytes.
	 */
	public void setImageObject(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
