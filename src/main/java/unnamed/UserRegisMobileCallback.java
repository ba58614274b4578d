/*
 * For event 3, a success code switches UserRegisUI to its sending state, and any other code shows
 * a phone-already-used toast. A null result does nothing. The finish hook releases the UI's locked
 * flag.
 */
package unnamed;

import android.content.Context;

import com.velteren.basedata.BaseBean;
import com.garreno.android.ui.user.UserRegisUI;

public class UserRegisMobileCallback extends BaseResponseHandler {
	private final UserRegisUI regisUI;
	
	public UserRegisMobileCallback(final UserRegisUI ui, final Context context) {
		super(context);
		this.regisUI = ui;
	}

	@Override
	public void onResult(final int event,final BaseBean result) {
		switch(event){
		case 3://发送验证码
			if (result != null) {
				if (AppConfig.statusCode0000.equals(result.getRespCode())) {
					// 开始状态
					UserRegisUI.requestShowSendingState(regisUI);
				} else {
					AppUtils.showToast(context, "该手机号已经被使用，请您重新输入!");
				}
			}
			break;
		}
	}

	@Override
	public void onRequestFinished() {
		regisUI.locked = false;
	}

}
