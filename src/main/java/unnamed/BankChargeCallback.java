/*
 * Handles the coupon gift-pack response for a BankChargeUI screen. onStart hides its progress bar.
 * For method code 4, onSuccess stores the GiftBean on the screen, pulls out its item list, and
 * opens the gift dialog or shows a toast.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.user.money.GiftBean;
import com.garreno.android.ui.charge.BankChargeUI;
import com.toucai.main.R;

public class BankChargeCallback extends BaseResponseHandler {
	final BankChargeUI ui;
	
	public BankChargeCallback(BankChargeUI ui,Context context){
		super(context);
		this.ui=ui;
	}
	@Override
	public void onStart() {
		BankChargeUI.getProgressBar(ui).setVisibility(View.GONE);
	}
	
	@Override
	public void onSuccess(int method, BaseBean bean) {
		switch (method) {
		case 4:  // 优惠券礼包
			BankChargeUI.setGiftBean(ui,(GiftBean) bean);
			// The result branches three ways. A null bean or a null list does nothing, an empty
			// list shows the toast, and a list of one or more items opens the dialog.
			if (BankChargeUI.getGiftBean(ui)!= null) {
				BankChargeUI.setGiftList(ui,BankChargeUI.getGiftBean(ui).getGiftItemDetail());
				if (BankChargeUI.getGiftList(ui) != null) {
					if (BankChargeUI.getGiftList(ui).size() > 0) {
						BankChargeUI.invokeShowGiftDialog(ui);
					} else {
						AppUtils.showToast(context, ui.getString(R.string.charge_noyhj));
					}
				}
			}
			break;
		}

	}



}
