/*
 * On message 6, stores the BlDataBean from obj on the BetSubJjcUI and redraws its list. Other
 * codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.garreno.android.data.bet.BlDataBean;
import com.garreno.android.ui.bet.BetSubJjcUI;

/**
 * BlDataBean 数据返回后的handler处理
 */
public class BlDataHandler extends Handler {
	final BetSubJjcUI ui;

	public BlDataHandler(BetSubJjcUI ui) {
		this.ui = ui;
	}

	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 6:
			ui.blData = (BlDataBean) msg.obj;
			// The adapter must already exist, because it is used here without a null check.
			ui.adapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}
}
