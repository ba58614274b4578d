/*
 * Drives a seconds countdown on a CustomAuthenPop's send-code button. Each message 1005 lowers the
 * pop's counter by one, shows the remaining seconds and keeps the button unclickable. Once the
 * counter is zero, it clears tickEnabled and makes the button clickable again.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.garreno.android.ui.control.CustomAuthenPop;

public class CustomAuthenPopCountdownHandler extends Handler {

	final CustomAuthenPop pop;

	public CustomAuthenPopCountdownHandler(CustomAuthenPop pop){
		this.pop = pop;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// tick count down
		case 1005:
			if (CustomAuthenPop.getCountdownSeconds(pop) > 0) {
				CustomAuthenPop.setCountdownSeconds(pop, CustomAuthenPop.getCountdownSeconds(pop) - 1);
				pop.sendCodeButton.setText(
						CustomAuthenPop.getCountdownSeconds(pop) + "秒后重新获取");
				pop.sendCodeButton.setClickable(false);
			}
			else {
				pop.tickEnabled = false;
				pop.sendCodeButton.setClickable(true);
				pop.sendCodeButton.setText("免费获取\n验证码");
			}
			break;
		}
	}
}
