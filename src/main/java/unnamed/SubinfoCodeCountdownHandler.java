/*
 * Drives the resend-code countdown on the user info screen. Each 1005 message lowers the remaining
 * seconds and shows them on the disabled send view. At zero, it re-enables the view, shows an
 * underlined resend label and clears the countdown and requesting flags.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.text.Html;

import com.garreno.android.ui.user.UserSubinfoUI;

public class SubinfoCodeCountdownHandler extends Handler {
	
	final UserSubinfoUI ui;
	
	public SubinfoCodeCountdownHandler(UserSubinfoUI activity) {
		ui = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1005: {
			// The check comes before the decrement, so a count of 3 shows 2, 1 and 0 over three
			// messages, and a fourth message re-enables the view.
			if (UserSubinfoUI.getCountdownSeconds(ui) > 0) {
				UserSubinfoUI.setCountdownSeconds(ui, UserSubinfoUI.getCountdownSeconds(ui) - 1);
				UserSubinfoUI.getSendCodeView(ui).setText(UserSubinfoUI.getCountdownSeconds(ui) + "秒后重新获取");
				UserSubinfoUI.getSendCodeView(ui).setClickable(false);
			} else {
				ui.countdownActive = false;
				UserSubinfoUI.getSendCodeView(ui).setClickable(true);
				UserSubinfoUI.getSendCodeView(ui).setText(Html.fromHtml("<u>重发验证码</u>"));
				UserSubinfoUI.setCodeRequesting(ui, false);
			}
			break;
		}
		}
	}

}
