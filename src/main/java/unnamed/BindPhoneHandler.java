/*
 * Hands the tag 20 result to the popup, storing the bean with setModifyResponse before calling
 * runModifyResult. Every other tag, and onStart, does nothing.
 */
package unnamed;

import android.content.Context;

import com.velteren.basedata.BaseBean;
import com.garreno.android.ui.control.CustomAuthenPop;

/**
 * 实名认证弹窗中变更手机（新手机验证码核对）的结果：20
 */
public class BindPhoneHandler extends BaseResponseHandler {
	final CustomAuthenPop pop;

	public BindPhoneHandler(CustomAuthenPop pop, Context context) {
		super(context);
		this.pop = pop;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onSuccess(int tag, BaseBean src) {
		switch (tag) {
		case 20:
			CustomAuthenPop.setModifyResponse(pop, src);
			CustomAuthenPop.runModifyResult(pop);
			break;
		}
	}
}
