/*
 * On message 0, switches the desktop pager to its second page (index 1); other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.garreno.android.ui.DesktopUI;

public class DesktopTabHandler extends Handler {

	final DesktopUI desktop;

	public DesktopTabHandler(DesktopUI desktop) {
		this.desktop = desktop;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			desktop.pager.setCurrentItem(1);
			break;

		}
	}

}
