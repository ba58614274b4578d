/*
 * 替身：微信 SDK 的 com.tencent.mm.sdk.openapi.BaseReq。
 */
package com.tencent.mm.sdk.openapi;

public abstract class BaseReq {
	public String transaction;
}
