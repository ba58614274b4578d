/*
 * Handles the upgrade reply (code 10) by parsing the JSON in the bean's response message into an
 * UpgradeBean on the desktop; on success it checks the upgrade interval and requests the settings
 * config.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.UpgradeBean;
import com.garreno.android.ui.DesktopUI;
import com.alibaba.fastjson.JSON;

public class UpgradeMessageHandler extends Handler {

	final DesktopUI desktop;

	public UpgradeMessageHandler(DesktopUI desktop) {
		this.desktop = desktop;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 10:
			try {
				BaseBean baseBean = (BaseBean) msg.obj;
				desktop.upgradeInfo = JSON.parseObject(baseBean.getRespMesg(),
						UpgradeBean.class);
				if (desktop.upgradeInfo != null
						&& AppConfig.statusCode0000.equals(((UpgradeBean) desktop.upgradeInfo).ro.respCode)) {
					desktop.checkUpgradeInterval();
					DesktopUI.requestSettingsConfig(desktop);
				}

			} catch (Exception e) {
				// Any cast, parse or field-access failure is only logged, and nothing after it
				// runs.
				e.printStackTrace();
			}
			break;

		}
	}

}
