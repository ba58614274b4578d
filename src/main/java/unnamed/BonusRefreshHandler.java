/*
 * On any message it copies the coupon helper's status text into the coupon text view and stores
 * the helper's deduction ids and amount on the UI. It does nothing while no helper is set.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.garreno.android.ui.bet.jjctool.BonusAdvanceUI;

public class BonusRefreshHandler extends Handler
{
	final BonusAdvanceUI ui;

	public BonusRefreshHandler(BonusAdvanceUI ui)
	{
		super();
		this.ui = ui;
	}

	@Override
	public void handleMessage(Message msg)
	{
		if (BonusAdvanceUI.getCouponHelper(ui) != null)
		{
			BonusAdvanceUI.getCouponText(ui).setText(BonusAdvanceUI.getCouponHelper(ui).getStatusText());
			BonusAdvanceUI.setCouponCode(ui, BonusAdvanceUI.getCouponHelper(ui).getDeductionIds());
			BonusAdvanceUI.setCouponAmount(ui, BonusAdvanceUI.getCouponHelper(ui).getDeductionAmount());
		}
	}
}
