package unnamed;

import android.os.Handler;
import android.os.Message;

import com.garreno.android.ui.bet.BetConfirmJjcUI;

public class JjcConfirmHandler extends Handler {
	final BetConfirmJjcUI ui;

	public JjcConfirmHandler(BetConfirmJjcUI ui) {
		this.ui = ui;
	}

	/**
	 * Every message copies the deduction text, amount and ids onto the page. Nothing happens until
	 * giftManager is set.
	 */
	public void handleMessage(Message msg) {
		if (ui.giftManager != null){
			ui.dikouquanText.setText(ui.giftManager.getStatusText());
			ui.giftAmount = ui.giftManager.getDeductionAmount();
			ui.giftIds = ui.giftManager.getDeductionIds();
		}
	}
}
