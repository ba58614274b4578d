/*
 * Receives the activity's request callbacks: onStart closes the activity's progress dialog, and
 * onSuccess passes only a method-1 result on to dispatchResult.
 */
package unnamed;

import android.content.Context;

import com.velteren.basedata.BaseBean;
import com.garreno.android.ui.charge.UnionPayChargeActivity;

/**
 * UnionPayChargeActivity 的下单回答（tag 1，无解析器，JSON 正文在 respMesg 里），同 BankRechargeCallback
 */
public class ChargeResultHandler extends BaseResponseHandler {
	final UnionPayChargeActivity ui;

	public ChargeResultHandler(UnionPayChargeActivity ui, Context context) {
		super(context);
		this.ui = ui;
	}

	@Override
	public void onStart() {
		// getProgressDialog is read twice, and a null result means there is no dialog to close.
		if (UnionPayChargeActivity.getProgressDialog(ui) != null) {
			UnionPayChargeActivity.getProgressDialog(ui).dismiss();
		}
	}

	@Override
	public void onSuccess(int method, BaseBean bean) {
		// Only method 1 is forwarded; any other method value is ignored.
		switch (method) {
		case 1: // 充值
			UnionPayChargeActivity.dispatchResult(ui, bean);
			break;
		default:
			break;
		}
	}
}
