/*
 * Drives the countdown on the InfoModifyUI send-code view, one step per message with what 1005.
 * While the owner's seconds counter is above zero, each message lowers it by one and shows the new
 * value. At zero it clears the tick flag, makes the view clickable again with an underlined label,
 * and clears the code-sending flag. Nothing here sends the next message, so the pace is set by
 * whoever posts them.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.text.Html;

import com.garreno.android.ui.user.InfoModifyUI;

public class CodeCountdownHandler extends Handler {

	public CodeCountdownHandler(InfoModifyUI infoModifyUI) {
		this.owner = infoModifyUI;
	}

	final InfoModifyUI owner;

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1005:
			// Example: at 3 seconds a message sets 2 and shows it, and the message that finds 0
			// takes the else branch.
			if (InfoModifyUI.getCountdownSeconds(owner) > 0) {
				InfoModifyUI.setCountdownSeconds(owner, InfoModifyUI.getCountdownSeconds(owner) - 1);
				InfoModifyUI.getSendCodeView(owner).setText(InfoModifyUI.getCountdownSeconds(owner) + "秒后重新获取");
				// Re-applied on every tick so the view cannot be tapped while the countdown runs.
				InfoModifyUI.getSendCodeView(owner).setClickable(false);
			} else {
				InfoModifyUI.setTickEnabled(owner, false);
				InfoModifyUI.getSendCodeView(owner).setClickable(true);
				InfoModifyUI.getSendCodeView(owner).setText(Html
						.fromHtml("<u>重发验证码</u>"));
				InfoModifyUI.setCodeSending(owner, false);
			}
			break;
		default:
			break;
		}
	}


}
