/*
 * Receives the info-detail reply (code 10) for DeskController: it dismisses the progress dialog on
 * any message, then stores the detail and shows it.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.garreno.android.data.info.InfoDetailBean;

class InfoDetailHandler extends Handler {
	final DeskController controller;

	InfoDetailHandler(DeskController deskController) {
		controller = deskController;
	}

	@Override
	public void handleMessage(Message msg) {
		if (controller.progressDialog != null) {
			controller.progressDialog.dismiss();
		}
		switch (msg.what) {
		case 10:
			controller.detailInfo = (InfoDetailBean) msg.obj;
			controller.showInfoDialog();
			break;
		}
	}

}
