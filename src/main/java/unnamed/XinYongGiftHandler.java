/*
 * Handles the gift response for the other plugin charge screen. On start it hides that screen's
 * progress bar. On a tag 4 success it stores the GiftBean and its detail list on the screen.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.user.money.GiftBean;
import com.garreno.android.ui.charge.XinYpluginChargeUI;
import com.toucai.main.R;

/**
 * XinYpluginChargeUI 的优惠券礼包回答（tag 4），同 AlipayGiftHandler
 */
public class XinYongGiftHandler extends BaseResponseHandler {
	final XinYpluginChargeUI ui;

	public XinYongGiftHandler(XinYpluginChargeUI ui, Context context) {
		super(context);
		this.ui = ui;
	}

	@Override
	public void onStart() {
		XinYpluginChargeUI.getProgressBar(ui).setVisibility(View.GONE);
	}

	@Override
	public void onSuccess(int method, BaseBean bean) {
		switch (method) {
		case 4:
			// 优惠券礼包
			XinYpluginChargeUI.setGiftBean(ui, (GiftBean) bean);
			// A null bean or list shows nothing. A non-empty list opens the gift dialog, and an
			// empty one shows the no-coupon toast.
			if (XinYpluginChargeUI.getGiftBean(ui) != null) {
				XinYpluginChargeUI.setGiftList(ui, XinYpluginChargeUI.getGiftBean(ui).getGiftItemDetail());
				if (XinYpluginChargeUI.getGiftList(ui) != null) {
					if (XinYpluginChargeUI.getGiftList(ui).size() > 0) {
						XinYpluginChargeUI.openGiftDialog(ui);
					} else {
						AppUtils.showToast(context, ui.getString(R.string.charge_noyhj));
					}
				}
			}
			break;
		}
	}
}
