/*
 * Handles the recharge order response for the other plugin charge screen. On start it dismisses
 * the connect dialog if present. On a tag 24 success it stores the RechargeBean and calls the
 * screen's processRechargeResult. Other tags do nothing.
 */
package unnamed;

import android.content.Context;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.user.money.RechargeBean;
import com.garreno.android.ui.charge.XinYpluginChargeUI;

/**
 * XinYpluginChargeUI 的充值下单回答（tag 24），同 AlipayChargeCallback
 */
public class XinYongRechargeHandler extends BaseResponseHandler {
	final XinYpluginChargeUI ui;

	public XinYongRechargeHandler(XinYpluginChargeUI ui, Context context) {
		super(context);
		this.ui = ui;
	}

	@Override
	public void onStart() {
		if (XinYpluginChargeUI.getConnectDialog(ui) != null) {
			XinYpluginChargeUI.getConnectDialog(ui).dismiss();
		}
	}

	@Override
	public void onSuccess(int method, BaseBean bean) {
		switch (method) {
		case 24:
			XinYpluginChargeUI.setRechargeBean(ui, (RechargeBean) bean);
			XinYpluginChargeUI.processRechargeResult(ui);
			break;
		default:
			break;
		}
	}
}
