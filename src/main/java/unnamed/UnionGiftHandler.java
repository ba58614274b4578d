/*
 * Handles the gift response for the charge screen. On start it hides the screen's progress bar. On
 * a tag 4 success it stores the GiftBean and its detail list on the screen through static
 * accessors.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.user.money.GiftBean;
import com.garreno.android.ui.charge.UnionPaypluginChargeUI;
import com.toucai.main.R;

/**
 * UnionPaypluginChargeUI 的优惠券礼包回答（tag 4），同 AlipayGiftHandler
 */
public class UnionGiftHandler extends BaseResponseHandler {
	final UnionPaypluginChargeUI ui;

	public UnionGiftHandler(UnionPaypluginChargeUI ui, Context context) {
		super(context);
		this.ui = ui;
	}

	@Override
	public void onStart() {
		UnionPaypluginChargeUI.getProgressBar(ui).setVisibility(View.GONE);
	}

	@Override
	public void onSuccess(int method, BaseBean bean) {
		switch (method) {
		case 4:
			// 优惠券礼包
			UnionPaypluginChargeUI.setGiftBean(ui, (GiftBean) bean);
			// Nothing is shown when the bean or its list is null. A non-empty list opens the gift
			// dialog, and an empty one shows the no-coupon toast.
			if (UnionPaypluginChargeUI.getGiftBean(ui) != null) {
				UnionPaypluginChargeUI.setGiftList(ui, UnionPaypluginChargeUI.getGiftBean(ui).getGiftItemDetail());
				if (UnionPaypluginChargeUI.getGiftList(ui) != null) {
					if (UnionPaypluginChargeUI.getGiftList(ui).size() > 0) {
						UnionPaypluginChargeUI.openGiftDialog(ui);
					} else {
						AppUtils.showToast(context, ui.getString(R.string.charge_noyhj));
					}
				}
			}
			break;
		}
	}
}
