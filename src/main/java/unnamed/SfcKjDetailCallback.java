/*
 * Loads the draw info for request type 8 into the detail screen. onStart closes any network
 * dialog. On the statusCode0000 status, onSuccess copies the teams to the center screen, binds the
 * values and passes the prize figures to the PassListUI at fragments index 1. Any other status
 * shows the server's message.
 */
package unnamed;

import android.content.Context;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.kj.LotteryInfoBean;
import com.garreno.android.ui.kj.PassListUI;
import com.garreno.android.ui.kj.SfcKjDetailUI;

public class SfcKjDetailCallback extends BaseResponseHandler {

	final SfcKjDetailUI ui;
	public SfcKjDetailCallback(SfcKjDetailUI ui, Context context) {
		super(context);
		this.ui = ui ;
	}

	@Override
	public void onStart() {
		if (ui.netDialog != null) {
			ui.netDialog.dismiss();
			ui.netDialog = null;
		}
	}

	@Override
	public void onSuccess(int reqType, final BaseBean baseBean) {
		switch (reqType) {
		case 8:
			ui.lotteryInfoBean = (LotteryInfoBean) baseBean;
			if (ui.lotteryInfoBean != null) {
				String statusCode = ui.lotteryInfoBean.getRespCode();
				if (statusCode.equalsIgnoreCase(AppConfig.statusCode0000)) {
					ui.centerUI.teams = ui.lotteryInfoBean.getTeams();
					ui.bindValues();
					// When isR9 is set, the second prize slot gets getNot0 of an empty string
					// instead of the bean's second prize.
					if(ui.isR9){
						((PassListUI) ui.centerUI.fragments.get(1)).
							initKj(ui.getNot0(ui.lotteryInfoBean.getPrize()), ui.getNot0(""));
					}else{
						((PassListUI) ui.centerUI.fragments.get(1)).
							initKj(ui.getNot0(ui.lotteryInfoBean.getPrize()), ui.getNot0(ui.lotteryInfoBean.getSecondprize()));
					}
				} else {
					AppUtils.showToast(context, ui.lotteryInfoBean.getRespMesg());
				}
			}
			break;
		}
	}

}
