/*
 * Handles the bank recharge response for a BankChargeUI screen. onStart dismisses the screen's
 * progress dialog. For method code 3, onSuccess stores the RechargeBean on the screen and lets the
 * screen handle the result.
 */
package unnamed;

import android.content.Context;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.user.money.RechargeBean;
import com.garreno.android.ui.charge.BankChargeUI;

public class BankRechargeCallback extends BaseResponseHandler {

	final BankChargeUI ui;
	
	public BankRechargeCallback(BankChargeUI ui,Context context){
		super(context);
		this.ui=ui;
	}
	@Override
	public void onStart(){
		BankChargeUI.getProgressDialog(ui).dismiss();
	}	
	@Override
	public void onSuccess(int method, BaseBean bean) {
		switch (method) {
		case 3: // 充值
			// invokeHandleRechargeResult is given only the screen, so the bean is set on the
			// screen before it runs.
			BankChargeUI.setRechargeBean(ui, (RechargeBean) bean);

			BankChargeUI.invokeHandleRechargeResult(ui);

			break;
		default:
			break;
		}

	}



}
