/*
 * 替身：微信 SDK 的 com.tencent.mm.sdk.openapi.WXWebpageObject。
 */
package com.tencent.mm.sdk.openapi;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
	public String webpageUrl;
}
