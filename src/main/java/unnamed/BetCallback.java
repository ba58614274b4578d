/*
 * Bet-request callback that resets the bet screen's submitting state and progress dialog when a
 * request starts, then passes a successful shopping result back to that screen.
 */
package unnamed;

import android.content.Context;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.bet.BaseShoppingBean;
import com.garreno.android.ui.bet.BaseBetUI;

public class BetCallback extends BaseResponseHandler {

	final BaseBetUI betUi;

	public BetCallback(BaseBetUI ui, Context context) {
		super(context);
		betUi = ui;
	}

	@Override
	public void onStart() {
		betUi.submitting = false;
		if (null != betUi.progressDialog) {
			betUi.progressDialog.dismiss();
			betUi.progressDialog = null;
		}
		betUi.onBetStart();
	}

	@Override
	public void onSuccess(int requestCode, BaseBean b) {
		switch (requestCode) {
		case 2:
			// Only request code 2 is handled; the cast assumes that reply is a BaseShoppingBean,
			// and other codes do nothing.
			betUi.shoppingBean = (BaseShoppingBean) b;
			betUi.handleBetResponse();
			break;
		}
	}

}
