/*
 * Handles any message, whatever its what, by copying the discount task's status text, deduction
 * amount and ids into the BetConfirmUI through its static accessors. While the task is null,
 * nothing happens.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.garreno.android.ui.bet.BetConfirmUI;

public class BetConfirmHandler extends Handler {
	final BetConfirmUI ui;

	public BetConfirmHandler(BetConfirmUI ui) {
		this.ui = ui;
	}

	public void handleMessage(Message msg) {
		if (BetConfirmUI.getDiscountTask(ui) != null) {
			BetConfirmUI.getDiscountText(ui).setText(BetConfirmUI.getDiscountTask(ui).getStatusText());
			BetConfirmUI.setDiscountAmount(ui, BetConfirmUI.getDiscountTask(ui).getDeductionAmount());
			BetConfirmUI.setDiscountId(ui, BetConfirmUI.getDiscountTask(ui).getDeductionIds());
		}
	}
}
