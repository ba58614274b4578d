/*
 * Routes successful request results for the verification popup back to it. For each of the three
 * tags, the returned bean is stored on the popup first and then that tag's result step runs. Other
 * tags are ignored, and onStart does nothing.
 */
package unnamed;

import android.content.Context;

import com.velteren.basedata.BaseBean;
import com.garreno.android.ui.control.CustomAuthenPop;

/**
 * 实名认证弹窗的请求结果：27 认证，1028 发送验证码，1029 提交验证码
 */
public class AuthenCodeHandler extends BaseResponseHandler {
	final CustomAuthenPop pop;

	public AuthenCodeHandler(CustomAuthenPop pop, Context context) {
		super(context);
		this.pop = pop;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onSuccess(int tag, BaseBean src) {
		switch (tag) {
		case 27:
			CustomAuthenPop.setSendResponse(pop, src);
			CustomAuthenPop.runBindResult(pop);
			break;
		case 1028:
			CustomAuthenPop.setSendResponse(pop, src);
			CustomAuthenPop.runSendCodeResult(pop);
			break;
		case 1029:
			CustomAuthenPop.setSendResponse(pop, src);
			CustomAuthenPop.runGetCodeResult(pop);
			break;
		}
	}
}
