/*
 * 替身：微信 SDK 的 com.tencent.mm.sdk.openapi.WXAPIFactory。造出的 IWXAPI 不连微信：
 * 视为已安装、支持朋友圈；sendReq 只把请求留在 sent 里（分享替身保存所给的内容）。
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WXAPIFactory {
	/** 发出的请求，按先后 */
	public static final List<BaseReq> sent = Collections.synchronizedList(new ArrayList<BaseReq>());

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {
			public boolean registerApp(String id) {
				return true;
			}

			public boolean isWXAppInstalled() {
				return true;
			}

			public int getWXAppSupportAPI() {
				return 0x21020001;
			}

			public boolean sendReq(BaseReq req) {
				sent.add(req);
				return true;
			}

			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				return false;
			}
		};
	}
}
