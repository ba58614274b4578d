/*
 * Relabels the sub-info screen's submit button when a message with code 1 carries an
 * ExtendInfoBean; other message codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.garreno.android.data.info.ExtendInfoBean;
import com.garreno.android.ui.user.UserSubinfoUI;

public class SubinfoMessageHandler extends Handler {

	final UserSubinfoUI subinfoUi;

	public SubinfoMessageHandler(UserSubinfoUI ui) {
		super();
		subinfoUi = ui;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1: // extended info loaded
			ExtendInfoBean extendInfo = (ExtendInfoBean) msg.obj;
			if (extendInfo != null) {
				// Only a 0000 response with non-blank btn2 text and an existing button changes the
				// label.
				if (AppConfig.statusCode0000.equals(extendInfo.respCode)) {
					if (UserSubinfoUI.getSubmitButton(subinfoUi) != null
							&& AppUtils.isNonBlank(extendInfo
									.getBtn2Txt())) {
						UserSubinfoUI.getSubmitButton(subinfoUi).setText(
								extendInfo.getBtn2Txt());
					}
				}
			}
			break;
		}
	}
}
