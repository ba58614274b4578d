/*
 * Handles the activity's gift-coupon response: onStart hides the activity's progress bar, and a
 * method-4 result is stored. If the stored bean has a non-empty detail list, the gift choices are
 * shown; if the list is empty, a no-coupon toast appears.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.user.money.GiftBean;
import com.garreno.android.ui.charge.UnionPayChargeActivity;
import com.toucai.main.R;

/**
 * UnionPayChargeActivity 的优惠券礼包回答（tag 4），同 BankChargeCallback
 */
public class GiftListHandler extends BaseResponseHandler {
	final UnionPayChargeActivity ui;

	public GiftListHandler(UnionPayChargeActivity ui, Context context) {
		super(context);
		this.ui = ui;
	}

	@Override
	public void onStart() {
		UnionPayChargeActivity.getProgressBar(ui).setVisibility(View.GONE);
	}

	@Override
	public void onSuccess(int method, BaseBean bean) {
		switch (method) {
		case 4: // 优惠券礼包
			// The bean is cast to GiftBean, so a result of any other type would throw
			// ClassCastException here.
			UnionPayChargeActivity.setGiftBean(ui, (GiftBean) bean);
			if (UnionPayChargeActivity.getGiftBean(ui) != null) {
				UnionPayChargeActivity.setGiftOptions(ui, UnionPayChargeActivity.getGiftBean(ui).getGiftItemDetail());
				// A null option list does nothing, an empty one shows the toast, and one or more
				// entries open the choice display.
				if (UnionPayChargeActivity.getGiftOptions(ui) != null) {
					if (UnionPayChargeActivity.getGiftOptions(ui).size() > 0) {
						UnionPayChargeActivity.showGiftChoices(ui);
					} else {
						AppUtils.showToast(context, ui.getString(R.string.charge_noyhj));
					}
				}
			}
			break;
		}
	}
}
