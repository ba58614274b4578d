/*
 * Handles the recharge order response for the charge screen. On start it dismisses the screen's
 * connect dialog if there is one. On a tag 24 success it stores the RechargeBean on the screen and
 * then calls the screen's processRechargeResult. Other tags do nothing.
 */
package unnamed;

import android.content.Context;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.user.money.RechargeBean;
import com.garreno.android.ui.charge.UnionPaypluginChargeUI;

/**
 * UnionPaypluginChargeUI 的充值下单回答（tag 24），同 AlipayChargeCallback
 */
public class UnionRechargeHandler extends BaseResponseHandler {
	final UnionPaypluginChargeUI ui;

	public UnionRechargeHandler(UnionPaypluginChargeUI ui, Context context) {
		super(context);
		this.ui = ui;
	}

	@Override
	public void onStart() {
		if (UnionPaypluginChargeUI.getConnectDialog(ui) != null) {
			UnionPaypluginChargeUI.getConnectDialog(ui).dismiss();
		}
	}

	@Override
	public void onSuccess(int method, BaseBean bean) {
		switch (method) {
		case 24:
			UnionPaypluginChargeUI.setRechargeBean(ui, (RechargeBean) bean);
			UnionPaypluginChargeUI.processRechargeResult(ui);
			break;
		default:
			break;
		}
	}
}
