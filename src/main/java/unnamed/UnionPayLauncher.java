/*
 * Starts the payment plugin activity by the explicit component name in UnionPayConfig. It passes
 * the request XML as UTF-8 bytes under "xml" and a command string under "action_cmd".
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 拉起银联支付插件；插件把结果报文放在 extra "xml"（UTF-8 字节）里交回 onActivityResult
 */
public class UnionPayLauncher {

	public void start(Activity activity, String body) throws Exception {
		Bundle bundle = new Bundle();
		bundle.putByteArray("xml", body.getBytes("UTF-8"));
		bundle.putString("action_cmd", "cmd_pay_plugin");
		Intent intent = new Intent();
		intent.putExtras(bundle);
		intent.setClassName(UnionPayConfig.pluginPackage, UnionPayConfig.pluginActivity);
		// Request code 0, so the result arrives in the caller's onActivityResult.
		activity.startActivityForResult(intent, 0);
	}
}
