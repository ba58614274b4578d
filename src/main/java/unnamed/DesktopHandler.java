/*
 * Main-thread message handler that applies results to a DesktopMenu by message code: 2 and 18
 * carry an AllCurrentTermBean in msg.obj, while 10 and 20 switch the hot and jj corner icons.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.garreno.android.data.bet.AllCurrentTermBean;
import com.toucai.main.R;

class DesktopHandler extends Handler {
	final DesktopMenu host;

	DesktopHandler(DesktopMenu menu) {
		host = menu;
	}

	@Override
	public void handleMessage(Message msg) {
		String iconTag;

		switch (msg.what) {
		case 2:
			host.lastAllTermBean = (AllCurrentTermBean) msg.obj;
			// Only a response whose code equals AppConfig.statusCode0000 is published to
			// AppConfig.currentTermMap and applied, but the bean is kept on the menu either way.
			if (host.lastAllTermBean.getRespCode().equals(
					AppConfig.statusCode0000)) {
				AppConfig.currentTermMap = host.lastAllTermBean
						.getAllTermInfo();
				host.applyTermStatus();
			}
			break;
		case 20:
		case 10:
			// 10 shows the first frame of the hot/jj icons, 20 the second
			for (String keyId : host.iconStatusMap.keySet()) {
				// Keys whose tag is neither hotTag nor jjTag are left as they are, and each key in
				// iconStatusMap needs a matching view in rightViews.
				iconTag = host.iconStatusMap.get(keyId);
				if (10 == msg.what) {
					if (LotterySortConfig.hotTag.equals(iconTag)) {
						host.rightViews.get(keyId).setBackgroundResource(
								R.drawable.aicai_lottery_n_desk_hot1);
					} else if (LotterySortConfig.jjTag.equals(iconTag)) {
						host.rightViews.get(keyId).setBackgroundResource(
								R.drawable.aicai_lottery_n_desk_jj1);
					}
				} else {
					if (LotterySortConfig.hotTag.equals(iconTag)) {
						host.rightViews.get(keyId).setBackgroundResource(
								R.drawable.aicai_lottery_n_desk_hot2);
					} else if (LotterySortConfig.jjTag.equals(iconTag)) {
						host.rightViews.get(keyId).setBackgroundResource(
								R.drawable.aicai_lottery_n_desk_jj2);
					}
				}
			}
			break;
		case 18:
			// Unlike code 2, this path stores and applies the terms without checking the response
			// code.
			host.allTermBean = (AllCurrentTermBean) msg.obj;
			host.termBeans = host.allTermBean.getAllTermInfo();
			host.updateTermInfo();
			break;
		}
	}

}
