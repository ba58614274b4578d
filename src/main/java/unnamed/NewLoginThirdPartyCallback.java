/*
 * Routes third-party login results to NewLoginUI. Event 1 starts the login with the static openId
 * that NewLoginAlipayHandler fills. Event 3 stores and handles the login bean, and event 1112
 * stores the profile bean and dispatches it. The finish hook hides the progress bar, and other
 * events are ignored.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.user.ThirdLoginBean;
import com.garreno.android.data.user.WeiboBean;
import com.garreno.android.ui.user.NewLoginUI;

public class NewLoginThirdPartyCallback extends BaseResponseHandler {
	private final NewLoginUI loginUI;

	public NewLoginThirdPartyCallback(final NewLoginUI loginUI,final Context context) {
		super(context);
		this.loginUI = loginUI;
	}

	@Override
	public void onRequestFinished() {
		NewLoginUI.getProgressBar(loginUI).setVisibility(View.GONE);
	}

	@Override
	public void onResult(int event, BaseBean result) {
		switch (event) {
		case 1:// 第三方登录
			NewLoginUI.startLoginThird(loginUI, NewLoginUI.openId, "2");
			break;
		case 3:// 第三方登录直接登录验证
			NewLoginUI.setThirdLoginBean(loginUI, (ThirdLoginBean) result);
			loginUI.handleThirdLoginResult();
			break;
		case 1112:// 微博账号获取用户信息
			NewLoginUI.setWeiboBean(loginUI, (WeiboBean) result);
			NewLoginUI.dispatchWeiboResult(loginUI);
			break;
		}
	};
}
