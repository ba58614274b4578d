/*
 * For event 1112, stores the returned WeiboBean on the given Common and then starts its weibo
 * login. onRequestFinished does nothing, and other events are ignored.
 */
package unnamed;

import android.content.Context;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.user.WeiboBean;
import com.garreno.android.tool.Common;

public class WeiboCallback extends BaseResponseHandler {
	private final Common common;

	public WeiboCallback(final Common common, final Context context) {
		super(context);
		this.common = common;
	}

	@Override
	public void onRequestFinished() {
	}

	@Override
	public void onResult(final int event, final BaseBean result) {
		switch (event) {
		// 1112：微博账号登录返回，保存后继续登录
		case 1112:
			Common.setWeiboBean(common, (WeiboBean) result);
			Common.loginWithWeibo(common);
			break;
		}
	}
}
