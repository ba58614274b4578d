/*
 * Keeps a BaseWebviewUI pull-to-refresh indicator in line with page loading. Message 0 stops the
 * indicator when the layout exists. Message 1 stops it once owner.progress reaches 100, and
 * otherwise starts it only if it is not already spinning.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.garreno.android.ui.user.BaseWebviewUI;

public class WebviewRefreshHandler extends Handler {
	
	final BaseWebviewUI owner;
	
	public WebviewRefreshHandler(BaseWebviewUI owner) {
		this.owner = owner;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			if (BaseWebviewUI.getSwipeRefreshLayout(owner) != null) {
				BaseWebviewUI.getSwipeRefreshLayout(owner).setRefreshing(false);
			}
			break;
		case 1:
			// Case 1 does not check the layout for null, unlike case 0.
			if (owner.progress == 100) {
				BaseWebviewUI.getSwipeRefreshLayout(owner).setRefreshing(false);
			} else if (!BaseWebviewUI.getSwipeRefreshLayout(owner).isRefreshing()) {
				BaseWebviewUI.getSwipeRefreshLayout(owner).setRefreshing(true);
			}
			break;

		default:
			break;
		}
	}



}
