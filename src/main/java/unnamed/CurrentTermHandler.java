/*
 * On message 18, stores the period number in the static CenterTermControl.periodicalNum. This
 * happens only when the CurrentTermBean is present and its code equals AppConfig.statusCode0000.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.garreno.android.data.bet.CurrentTermBean;
import com.garreno.android.ui.bet.BetConfirmUI;
import com.garreno.android.ui.control.bet.CenterTermControl;

/**
 * 接收获取当前期号接口数据
 */
public class CurrentTermHandler extends Handler {
	final BetConfirmUI ui;

	public CurrentTermHandler(BetConfirmUI ui) {
		this.ui = ui;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 18:
			CurrentTermBean currentTermBean = (CurrentTermBean) msg.obj;
			// A null bean gives a null code, which skips the update and keeps the last stored
			// period.
			String rspCode = currentTermBean == null ? null : currentTermBean.getRespCode();
			if (rspCode != null && rspCode.equals(AppConfig.statusCode0000)) {
				CenterTermControl.periodicalNum = currentTermBean
						.getPeriodicalNum();
			}
			break;
		default:
			break;
		}
	}
}
