/*
 * Routes finished request results to LoginUI. Event 1 starts a third-party login with the static
 * openId that LoginAlipayHandler fills. Event 3 stores the login bean and handles it, and event
 * 1112 stores a profile bean and continues that login. The bean cast must match the event, and
 * other events are ignored.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.user.ThirdLoginBean;
import com.garreno.android.data.user.WeiboBean;
import com.garreno.android.ui.user.LoginUI;

public class LoginUICallback extends BaseResponseHandler {
	private final LoginUI loginUI;

	public LoginUICallback(final LoginUI loginUI, final Context context) {
		super(context);
		this.loginUI = loginUI;
	}

	@Override
	public void onRequestFinished() {
		LoginUI.accessProgressBar(loginUI).setVisibility(View.GONE);
	}

	@Override
	public void onResult(int event, BaseBean result) {
		switch (event) {
		case 1:// 第三方登录
			LoginUI.accessLoginThirdParty(loginUI, LoginUI.openId, "2");
			break;
		case 3:// 第三方登录直接登录验证
			LoginUI.setThirdLoginBean(loginUI, (ThirdLoginBean) result);
			loginUI.handleThirdLogin();
			break;
		case 1112:// 微博账号获取用户信息
			LoginUI.setWeiboBean(loginUI, (WeiboBean) result);
			LoginUI.accessHandleWeiboLogin(loginUI);
			break;
		}
	};
}
