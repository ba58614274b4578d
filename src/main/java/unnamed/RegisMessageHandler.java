/*
 * Updates the registration screen from handler messages: code 1 relabels buttons from an
 * ExtendInfoBean, code 100 fills the code field with a String, and code 1005 advances the resend
 * countdown, mostly through static members of UserRegisUI.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.text.Html;

import com.garreno.android.data.info.ExtendInfoBean;
import com.garreno.android.ui.user.UserRegisUI;

public class RegisMessageHandler extends Handler {		
	final UserRegisUI regisUi;

	public RegisMessageHandler(UserRegisUI ui) {
		super();
		regisUi = ui;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1: // extended info loaded
			ExtendInfoBean extendInfo = (ExtendInfoBean) msg.obj;
			if (extendInfo != null){
				// Labels change only on a 0000 code; null views and blank texts are skipped.
				if (AppConfig.statusCode0000.equals(extendInfo.respCode)) {
					if (UserRegisUI.getSubmitButton() != null && AppUtils.isNonBlank(extendInfo.getBtn3Txt())) {
						UserRegisUI.getSubmitButton().setText(extendInfo.getBtn3Txt());
					}
					if (UserRegisUI.getGetCodeButton() != null && AppUtils.isNonBlank(extendInfo.getBtn4Txt())) {
						UserRegisUI.getGetCodeButton().setText(extendInfo.getBtn4Txt());
					}
				}
			}
			break;
		case 100: // code received
			String code = (String) msg.obj;
			UserRegisUI.getCodeEditText().setText(code);
			break;
		case 1005: // countdown tick
			// Each message is one tick: a count of 1 becomes 0 with the hint still unclickable,
			// and only the following tick enables the underlined resend link and clears the tick
			// and sending flags.
			if (UserRegisUI.getCountdownSeconds() > 0) {
				UserRegisUI.setCountdownSeconds(UserRegisUI.getCountdownSeconds() - 1);
				UserRegisUI.getHintTextView(regisUi).setText(UserRegisUI.getCountdownSeconds() + "秒后重新获取");
				UserRegisUI.getHintTextView(regisUi).setClickable(false);
			} else {
				UserRegisUI.setCanSendTick(false);
				UserRegisUI.getHintTextView(regisUi).setClickable(true);
				UserRegisUI.getHintTextView(regisUi).setText(Html.fromHtml("<u>重发验证码</u>"));
				UserRegisUI.setSending(false);
			}
			break;
		}
	}
}
