/*
 * Receives the recharge result for a LianlianpluginChargeUI screen. onStart dismisses the screen's
 * wait dialog. For method code 24, onSuccess stores the RechargeBean on the screen and runs the
 * screen's result processing.
 */
package unnamed;

import android.content.Context;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.user.money.RechargeBean;
import com.garreno.android.ui.charge.LianlianpluginChargeUI;

public class LianlianRechargeCallback extends BaseResponseHandler {
	final LianlianpluginChargeUI ui;
	
	public LianlianRechargeCallback(LianlianpluginChargeUI ui,Context context){
		super(context);
		this.ui=ui;
	}
	@Override
	public void onStart(){
		// No null check is made here, so the screen must hold a wait dialog whenever onStart runs.
		LianlianpluginChargeUI.getWaitDialog(ui).dismiss();
	}
	
	@Override
	public void onSuccess(int method, BaseBean bean) {
		switch (method) {
		// Only method code 24 is handled. The bean is stored before processRechargeResult runs.
		case 24: // 充值
			LianlianpluginChargeUI.setRecharge(ui, (RechargeBean) bean);
			LianlianpluginChargeUI.processRechargeResult(ui);
			break;
		}

	}



}
