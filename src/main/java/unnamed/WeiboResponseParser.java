/*
 * Parses a login response with the inherited parser and returns it wrapped in a new WeiboBean,
 * with the response code and message copied up so callers can check them on the wrapper.
 */
package unnamed;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.user.LoginBean;
import com.garreno.android.data.user.WeiboBean;

/**
 * 第三方账号（微博/QQ/支付宝）登录的回答：登录信息放进 WeiboBean 的 loginBean，响应码也抄给它
 */
public class WeiboResponseParser extends LoginParser {

	@Override
	public BaseBean getBean() {
		LoginBean loginBean = (LoginBean) super.getBean();
		WeiboBean weiboBean = new WeiboBean();
		weiboBean.setRespCode(loginBean.getRespCode());
		weiboBean.setRespMesg(loginBean.getRespMesg());
		weiboBean.setLoginBean(loginBean);
		return weiboBean;
	}
}
