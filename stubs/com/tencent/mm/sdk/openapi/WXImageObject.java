/*
 * 替身：微信 SDK 的 com.tencent.mm.sdk.openapi.WXImageObject。
 */
package com.tencent.mm.sdk.openapi;

import android.graphics.Bitmap;

public class WXImageObject implements WXMediaMessage.IMediaObject {
	public Bitmap bitmap;

	/**
	 * Keeps the bitmap; the real class compresses it into imageData.
	 */
	public WXImageObject(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
