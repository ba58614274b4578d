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
	 * discountControl is set.
	 */
	public void handleMessage(Message msg) {
		if (ui.discountControl != null){
			ui.discountText.setText(ui.discountControl.getStatusText());
			ui.extraBalance = ui.discountControl.getDeductionAmount();
			ui.extraInfo = ui.discountControl.getDeductionIds();
		}
	}
}
