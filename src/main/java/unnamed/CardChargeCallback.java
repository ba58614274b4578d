/*
 * Handles the gift-pack response for a CardChargeUI screen. onStart hides its progress bar. For
 * method code 4, onSuccess stores the GiftBean, copies its item list into the screen's gifts, and
 * opens the gift dialog or shows a toast.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.user.money.GiftBean;
import com.garreno.android.ui.charge.CardChargeUI;
import com.toucai.main.R;

public class CardChargeCallback extends BaseResponseHandler {
	final CardChargeUI ui;
	
	public CardChargeCallback(CardChargeUI ui,Context context){
		super(context);
		this.ui=ui;
	}
	
	@Override
	public void onStart() {
		CardChargeUI.getProgressBar(ui).setVisibility(View.GONE);
	}
	
	@Override
	public void onSuccess(int method, BaseBean bean) {
		switch (method) {
		case 4:
			// 返回礼包
			CardChargeUI.setGiftBean(ui,(GiftBean) bean);
			// The checks run in order: bean, then list, then size. Only a non-null list with zero
			// items shows the toast, and a null at either earlier step does nothing.
			if (CardChargeUI.getGiftBean(ui) != null) {
				CardChargeUI.setGifts(ui,CardChargeUI.getGiftBean(ui).getGiftItemDetail());
				if (CardChargeUI.getGifts(ui) != null) {
					if (CardChargeUI.getGifts(ui).size() > 0) {
						CardChargeUI.openGiftDialog(ui);
					} else {
						AppUtils.showToast(context, ui.getString(R.string.charge_noyhj));

					}
				}
			}
			break;
		}

	}

	
}
