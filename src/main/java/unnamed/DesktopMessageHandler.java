/*
 * Handles the update-info reply (code 1): on a success response it copies the push title and
 * content into the desktop, then calls handleUpgrade.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.garreno.android.data.info.ExtendInfoBean;
import com.garreno.android.ui.DesktopUI;

public class DesktopMessageHandler extends Handler {

	final DesktopUI desktop;

	public DesktopMessageHandler(DesktopUI desktop) {
		this.desktop = desktop;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			ExtendInfoBean updateInfo = (ExtendInfoBean) msg.obj;
			if (updateInfo != null
					&& AppConfig.statusCode0000
							.equals(updateInfo.respCode)) {
				DesktopUI.setUpdateTitle(desktop, updateInfo.getUpdatePushTitle());
				DesktopUI.setUpdateContent(desktop, updateInfo
						.getUpdatePushContent());
			}
			break;
		}
		// Runs after the switch, so it is called for every message, including a null or failed
		// reply.
		desktop.handleUpgrade();
	}

}
