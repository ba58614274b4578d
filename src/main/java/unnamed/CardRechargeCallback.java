/*
 * Receives the card recharge result for a CardChargeUI screen. onStart hides the screen's progress
 * bar, and onSuccess passes the RechargeBean to the screen's own result processing.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.user.money.RechargeBean;
import com.garreno.android.ui.charge.CardChargeUI;

public class CardRechargeCallback extends BaseResponseHandler {
	final CardChargeUI ui;
	
	public CardRechargeCallback(CardChargeUI ui,Context context){
		super(context);
		this.ui=ui;
	}
	
	@Override
	public void onStart() {
		// This runs independently of onSuccess and only changes the progress bar's visibility.
		CardChargeUI.getProgressBar(ui).setVisibility(View.GONE);
	}
	
	@Override
	public void onSuccess(int method, BaseBean bean) {
		switch (method) {
		// Only method code 242 is handled. The RechargeBean is stored before processRechargeResult runs.
		case 242:
			//充值结果
			CardChargeUI.setRechargeBean(ui,(RechargeBean) bean);
			CardChargeUI.processRechargeResult(ui);
			break;
		}

	}

	
}
