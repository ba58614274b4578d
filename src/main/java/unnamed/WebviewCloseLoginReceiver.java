/*
 * Closes the web view login screen when the action.common.closeLoginUI broadcast arrives, and
 * ignores any other action.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garreno.android.ui.user.ToucailoginWebviewUI;

public class WebviewCloseLoginReceiver extends BroadcastReceiver {
	private final ToucailoginWebviewUI webviewUI;
	
	public WebviewCloseLoginReceiver(final ToucailoginWebviewUI ui) {
		super();
		this.webviewUI = ui;
	}

	@Override
	public void onReceive(final Context context,final Intent intent) {
		if ("action.common.closeLoginUI".equals(intent.getAction())) {
			webviewUI.finish();
		}

	}
}
