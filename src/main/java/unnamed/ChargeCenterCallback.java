/*
 * Handles three responses for the ChargeCenterUI screen: code 3 is the gift pack, code 0 is the
 * recharge, and code 1 is the card unbind. onStart dismisses the screen's temporary dialog if one
 * exists and clears the reference. The recharge bean is stored on the screen before the order is
 * submitted or the unbind is reported. After an unbind, the screen leaves unbind mode and asks for
 * the bind list again.
 */
package unnamed;

import android.content.Context;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.user.money.GiftBean;
import com.garreno.android.data.user.money.RechargeBean;
import com.garreno.android.ui.charge.ChargeCenterUI;
import com.toucai.main.R;

public class ChargeCenterCallback extends BaseResponseHandler {
	final ChargeCenterUI ui;
	
	public ChargeCenterCallback(ChargeCenterUI ui,Context context){
		super(context);
		this.ui=ui;
	}
	@Override
	public void onStart(){
		if (ChargeCenterUI.getTempDialog(ui) != null) {
			ChargeCenterUI.getTempDialog(ui).dismiss();
			ChargeCenterUI.setTempDialog(ui, null);
		}
	}

	@Override
	public void onSuccess(int method, BaseBean bean) {
		switch (method) {
			case 3: // 优惠券礼包
				ChargeCenterUI.setGiftBean(ui, (GiftBean)bean);
				if (null != ChargeCenterUI.getGiftBean(ui)) {
					ChargeCenterUI.setGiftList(ui, ChargeCenterUI.getGiftBean(ui).getGiftItemDetail());
					// 礼包列表不为空，显示界面
					if (null != ChargeCenterUI.getGiftList(ui)) {
						// A non-null list with zero items shows the toast. Any non-empty list
						// opens the dialog.
						if (ChargeCenterUI.getGiftList(ui).size()>0) {
							ChargeCenterUI.callShowGiftDialog(ui);
						} else {
							AppUtils.showToast(context, ui.getString(R.string.charge_noyhj));
						}
					}

				}

				break;
		
			case 0: // 充值
				ChargeCenterUI.setRechargeBean(ui, (RechargeBean)bean);

				// The RechargeBean is stored before callSubmitOrder runs with the current
				// selectedNoAgree.
				ChargeCenterUI.callSubmitOrder(ui,ui.selectedNoAgree);
				break;
			case 1://解绑
				ChargeCenterUI.setRechargeBean(ui,(RechargeBean)bean);
				// equals is called on the literal "1", so a null getCancel value takes the failure
				// toast instead of throwing. Any value other than "1" also counts as failure.
				if ("1".equals(ChargeCenterUI.getRechargeBean(ui).getCancel())){
					AppUtils.showToast(context, "\u89e3\u7ed1\u6210\u529f");
				}else{
					AppUtils.showToast(context, "\u89e3\u7ed1\u5931\u8d25");
				}
				
				//记录当前为非绑定状态
				ChargeCenterUI.setUnbindMode(ui,false);
				
				// The bind list is requested again so the screen shows the bound cards as they are
				// after the unbind attempt.
				ui.requestBindList();
				break;

		}
		
	}

}
