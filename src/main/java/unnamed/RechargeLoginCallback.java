/*
 * The LoginUI counterpart of NewLoginCallback: event 24 stores a RechargeBean and runs the
 * payment-result handling. Other events and the finish hook do nothing.
 */
package unnamed;

import android.content.Context;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.user.money.RechargeBean;
import com.garreno.android.ui.user.LoginUI;

public class RechargeLoginCallback extends BaseResponseHandler {
	private final LoginUI loginUI;
	
	public RechargeLoginCallback(final LoginUI loginUI,final Context context) {
		super(context);
		this.loginUI = loginUI;
	}

	@Override
	public void onRequestFinished() {
	}

	@Override
	public void onResult(int event, BaseBean result) {
		switch (event) {
		case 24://alipay
			LoginUI.setRechargeBean(loginUI, (RechargeBean) result);
			LoginUI.accessHandleAliPayResult(loginUI);
			break;
		}
	}

}
