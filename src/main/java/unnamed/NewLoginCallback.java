/*
 * For event 24 it stores the result as a RechargeBean on NewLoginUI and runs its payment-result
 * handling. Other events and request completion do nothing here.
 */
package unnamed;

import android.content.Context;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.user.money.RechargeBean;
import com.garreno.android.ui.user.NewLoginUI;

public class NewLoginCallback extends BaseResponseHandler {
	private final NewLoginUI loginUI;
	
	public NewLoginCallback(final NewLoginUI loginUI,final Context context) {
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
			NewLoginUI.setRechargeBean(loginUI, (RechargeBean) result);
			NewLoginUI.onAlipayResult(loginUI);
			break;
		}
	}

}
