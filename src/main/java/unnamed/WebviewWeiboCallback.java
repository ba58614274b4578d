/*
 * For event 1112 it stores the result as a WeiboBean on the web view login screen and continues
 * that login. Other events and the finish hook do nothing.
 */
package unnamed;

import android.content.Context;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.user.WeiboBean;
import com.garreno.android.ui.user.ToucailoginWebviewUI;

public class WebviewWeiboCallback extends BaseResponseHandler {
	private final ToucailoginWebviewUI webviewUI;
	
	public WebviewWeiboCallback(final ToucailoginWebviewUI ui,final Context context) {
		super(context);
		this.webviewUI = ui;
	}

	@Override
	public void onRequestFinished() {
	}

	@Override
	public void onResult(final int event,final BaseBean result) {
		switch(event){
		case 1112:// 微博账号获取用户信息
			ToucailoginWebviewUI.setWeiboBean(webviewUI, (WeiboBean) result);
			ToucailoginWebviewUI.invokeHandleWeiboLogin(webviewUI);
			break;
		}
	}

}
