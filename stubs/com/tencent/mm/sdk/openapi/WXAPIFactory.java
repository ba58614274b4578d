/*
 * 替身：微信 SDK 的 com.tencent.mm.sdk.openapi.WXAPIFactory。造出的 IWXAPI 不连微信：
 * 视为已安装、支持朋友圈；sendReq 把请求留在 sent 里（分享替身保存所给的内容），再像微信分享完成时那样
 * 按类名打开应用的 wxapi.WXEntryActivity，带回结果（成功，原样交回 transaction）；handleIntent 读出结果交给 onResp。
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WXAPIFactory {
	/** 发出的请求，按先后 */
	public static final List<BaseReq> sent = Collections.synchronizedList(new ArrayList<BaseReq>());

	static final String ERR_CODE = "_wxapi_baseresp_errcode";
	static final String TRANSACTION = "_wxapi_baseresp_transaction";

	public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {
			public boolean registerApp(String id) {
				return true;
			}

			public boolean isWXAppInstalled() {
				return true;
			}

			public int getWXAppSupportAPI() {
				// Fixed, not read from an installed WeChat.
				return 0x21020001;
			}

			public boolean sendReq(BaseReq req) {
				sent.add(req);
				Intent back = new Intent().setClassName(context, entryActivity(context));
				back.putExtra(ERR_CODE, 0).putExtra(TRANSACTION, req.transaction).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(back);
				return true;
			}

			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (intent == null || !intent.hasExtra(ERR_CODE)) {
					return false;
				}
				// Every result is a SendMessageToWX.Resp and onReq is never called, while the real
				// SDK builds the type the intent names.
				SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
				resp.errCode = intent.getIntExtra(ERR_CODE, -1);
				resp.transaction = intent.getStringExtra(TRANSACTION);
				handler.onResp(resp);
				return true;
			}
		};
	}

	/** 应用清单里的 <包>.wxapi.WXEntryActivity（微信按这个类名回到应用） */
	static String entryActivity(Context context) {
		try {
			for (ActivityInfo a : context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
				if (a.name.endsWith(".wxapi.WXEntryActivity")) {
					return a.name;
				}
			}
		} catch (Exception e) {
			// 取不到清单时用包名拼出
		}
		return context.getPackageName() + ".wxapi.WXEntryActivity";
	}
}
