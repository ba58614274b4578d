/*
 * Receives the results of a recharge request for the Alipay charge screen. Status 24 stores the
 * returned RechargeBean on the screen and asks it to process the response, status 241 clears the
 * screen's activity code, and every other status is ignored.
 */
package unnamed;

import android.content.Context;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.user.money.RechargeBean;
import com.garreno.android.ui.charge.AlipayChargeUI;

public class AlipayChargeCallback extends BaseResponseHandler {
    final AlipayChargeUI chargeView;

    public AlipayChargeCallback(AlipayChargeUI ui, Context context) {
        super(context);
        this.chargeView = ui;
    }

    @Override
    public void onSuccess(int statusCode, BaseBean bean) {
        switch (statusCode) {
            case 24:
                // The cast relies on status 24 always carrying a RechargeBean.
                AlipayChargeUI.setRechargeBean(this.chargeView, (RechargeBean) bean);
                AlipayChargeUI.processRechargeResponse(this.chargeView);
                return;
            case 241:
                AlipayChargeUI.setActivityCode(this.chargeView, (String) null);
                return;
            default:
                return;
        }
    }

    @Override
    public void onStart() {
        // The connecting dialog is dismissed as soon as the request starts.
        AlipayChargeUI.getConnectDialog(this.chargeView).dismiss();
    }
}
