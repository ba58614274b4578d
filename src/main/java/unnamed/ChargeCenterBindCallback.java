/*
 * Handles two responses for the ChargeCenterUI screen. Code 2 is the bound-card list and code 3 is
 * the charge check. onStart dismisses the screen's progress dialog and clears its reference to it.
 * The bind list is put in ui.bindBankBean and rendered by the screen. When it is absent or cannot
 * be handled, the bind layout and the left info text are hidden. The charge check either lets the
 * screen set up its pay types or shows every pay layout.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.user.money.CheckchargeBean;
import com.garreno.android.data.user.money.bindbankListitemBean;
import com.garreno.android.ui.charge.ChargeCenterUI;

public class ChargeCenterBindCallback extends BaseResponseHandler {
	final ChargeCenterUI ui;
	
	public ChargeCenterBindCallback(ChargeCenterUI ui,Context context){
		super(context);
		this.ui=ui;
	}
	@Override
	public void onStart(){
		// The null check together with the reset to null means a repeated onStart call finds
		// nothing to dismiss and does nothing.
		if (ChargeCenterUI.getProgressDialog(ui) != null) {
			ChargeCenterUI.getProgressDialog(ui).dismiss();
			ChargeCenterUI.setProgressDialog(ui,null);
		}
		
	}
	
	@Override
	public void onSuccess(int method, BaseBean bean) {
		switch (method) {
		// 绑定列表
		case 2:
			// 刷新页面
			if (bean != null) {
				try {
					// The cast is inside the try. A bean of another type, or an exception thrown
					// in handleBindResponse, falls to the catch, which hides the same two views as
					// a null bean.
					ui.bindBankBean = (bindbankListitemBean) bean;
					ui.handleBindResponse();
				} catch (Exception e) {
					ChargeCenterUI.getLianlianLayout(ui).setVisibility(View.GONE);
					ChargeCenterUI.getLeftInfoText(ui).setVisibility(View.GONE);
					
					e.printStackTrace();
				}
			} else {
				ChargeCenterUI.getLianlianLayout(ui).setVisibility(View.GONE);
				ChargeCenterUI.getLeftInfoText(ui).setVisibility(View.GONE);
			}
			break;
		// 显示本质支持状态
		case 3:
			ChargeCenterUI.setCheckchargeBean(ui,(CheckchargeBean) bean);

			// getRespCode is called on the stored bean without a null check, so this branch needs
			// a non-null CheckchargeBean with a response code.
			if (ChargeCenterUI.getCheckchargeBean(ui).getRespCode().equals(AppConfig.statusCode0000)) {
				// 根据本质情况刷新页面
				ChargeCenterUI.callSetupPayTypes(ui);

			} else {
				// In the fallback, pay layouts 0 through 10 are all shown, so the array returned
				// by getPayLayouts needs at least 11 entries.
				ChargeCenterUI.getPayLayouts(ui)[0].setVisibility(View.VISIBLE);
				ChargeCenterUI.getPayLayouts(ui)[1].setVisibility(View.VISIBLE);
				ChargeCenterUI.getPayLayouts(ui)[2].setVisibility(View.VISIBLE);
				ChargeCenterUI.getPayLayouts(ui)[3].setVisibility(View.VISIBLE);
				ChargeCenterUI.getPayLayouts(ui)[4].setVisibility(View.VISIBLE);
				ChargeCenterUI.getPayLayouts(ui)[5].setVisibility(View.VISIBLE);
				ChargeCenterUI.getPayLayouts(ui)[6].setVisibility(View.VISIBLE);
				ChargeCenterUI.getPayLayouts(ui)[7].setVisibility(View.VISIBLE);
				ChargeCenterUI.getPayLayouts(ui)[8].setVisibility(View.VISIBLE);
				ChargeCenterUI.getPayLayouts(ui)[9].setVisibility(View.VISIBLE);
				ChargeCenterUI.getPayLayouts(ui)[10].setVisibility(View.VISIBLE);

			}
			break;
		}

	}
}
