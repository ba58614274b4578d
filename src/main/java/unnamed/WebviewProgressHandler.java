/*
 * Drives the pull-to-refresh spinner from page-load messages and logs each progress value.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.garreno.android.ui.user.ToucailoginWebviewUI;

public class WebviewProgressHandler extends Handler {

	private final ToucailoginWebviewUI webviewUI;
	
	public WebviewProgressHandler(ToucailoginWebviewUI ui) {
		super();
		this.webviewUI = ui;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// Message 0 stops the spinner when the layout exists.
		case 0:
			if (ToucailoginWebviewUI.getRefreshLayout(webviewUI) != null) {
				ToucailoginWebviewUI.getRefreshLayout(webviewUI).setRefreshing(false);
			}
			break;
		case 1:
			// arg1 is a percentage: 40 turns the spinner on if it is off, and 100 or more turns it
			// off.
			if (msg.arg1 >= 100) {
				ToucailoginWebviewUI.getRefreshLayout(webviewUI).setRefreshing(false);
			}
			else {
				if (!ToucailoginWebviewUI.getRefreshLayout(webviewUI).isRefreshing()) {
					ToucailoginWebviewUI.getRefreshLayout(webviewUI).setRefreshing(true);
				}
			}
			Log.d("lkf", "进度:" + msg.arg1);
			break;
		}
	}
}
