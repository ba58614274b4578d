/*
 * 替身：微信 SDK 的 com.tencent.mm.sdk.openapi.IWXAPIEventHandler。
 */
package com.tencent.mm.sdk.openapi;

public interface IWXAPIEventHandler {
	void onReq(BaseReq req);

	void onResp(BaseResp resp);
}
