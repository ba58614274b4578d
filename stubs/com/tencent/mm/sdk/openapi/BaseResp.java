/*
 * 替身：微信 SDK 的 com.tencent.mm.sdk.openapi.BaseResp（0 成功，-2 取消）。
 */
package com.tencent.mm.sdk.openapi;

public abstract class BaseResp {
	public int errCode;
	public String errStr;
	public String transaction;
}
