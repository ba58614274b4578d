/*
 * Handles the coupon gift-pack response for a LianlianpluginChargeUI screen. onStart hides its
 * progress bar. For method code 4, onSuccess stores the GiftBean with setGift and the item list
 * with setGifts, then opens the gift dialog or shows a toast.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.user.money.GiftBean;
import com.garreno.android.ui.charge.LianlianpluginChargeUI;
import com.toucai.main.R;

public class LianlianGiftCallback extends BaseResponseHandler {
	
	final LianlianpluginChargeUI ui;
	
	public LianlianGiftCallback(LianlianpluginChargeUI ui,Context context){
		super(context);
		this.ui=ui;
	}
	@Override
	public void onStart(){
		LianlianpluginChargeUI.getProgressBar(ui).setVisibility(View.GONE);
	}
	
	@Override
	public void onSuccess(int method, BaseBean bean) {
		switch (method) {
			case 4: // 优惠券礼包
				LianlianpluginChargeUI.setGift(ui, (GiftBean) bean);
				// 设置礼包列表
				// 礼包列表不为空
				if (null != LianlianpluginChargeUI.getGift(ui)) {
					LianlianpluginChargeUI.setGifts(ui, LianlianpluginChargeUI.getGift(ui).getGiftItemDetail());
					if (null != LianlianpluginChargeUI
							.getGifts(ui)) {
						if (LianlianpluginChargeUI.getGifts(ui).size() > 0) {
							// 显示礼包类型
							LianlianpluginChargeUI
									.openGiftDialog(ui);
						} else {
							AppUtils.showToast(context, ui.getString(R.string.charge_noyhj));
						}
					}

				}
				break;
		}

	}


}
