/*
 * Handles the coupon gift-pack response for an AlipayChargeUI screen. onStart hides the screen's
 * progress bar. onSuccess acts only on method code 4: it stores the GiftBean on the screen, copies
 * out its item list, and then either opens the gift dialog or shows a toast.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.user.money.GiftBean;
import com.garreno.android.ui.charge.AlipayChargeUI;
import com.toucai.main.R;

public class AlipayGiftHandler extends BaseResponseHandler{
	final AlipayChargeUI ui;
	
	public AlipayGiftHandler(AlipayChargeUI ui,Context context){
		super(context);
		this.ui=ui;
	}
	@Override
	public void onStart(){
		AlipayChargeUI.getProgressBar(ui).setVisibility(View.GONE);
	}	
	
	@Override
	public void onSuccess(int method,BaseBean bean){
		switch (method) {
		case 4:
			// 优惠券礼包
			AlipayChargeUI.setGiftConfig(ui,(GiftBean) bean);
			// A null bean or a null item list ends silently. Only a non-null, empty list shows the
			// toast.
			if (AlipayChargeUI.getGiftConfig(ui) != null) {
				AlipayChargeUI.setGiftList(ui,AlipayChargeUI.getGiftConfig(ui).getGiftItemDetail());
				if (AlipayChargeUI.getGiftList(ui) != null) {
					if (AlipayChargeUI.getGiftList(ui).size() > 0) {
						AlipayChargeUI.openGiftDialog(ui);
					} else {
						AppUtils.showToast(context, ui.getString(R.string.charge_noyhj));
					}
				}

			}

			break;
		}
	
	}


	
}
