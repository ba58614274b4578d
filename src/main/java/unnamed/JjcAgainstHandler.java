/*
 * Handles the match-list reply for BetSubJjcUI. onStart hides the progress bar before dispatch.
 * Tag 49 with statusCode0000 stores the JjcAgainstBean and calls onMatchesLoaded, and
 * statusCode9999 shows the server's message in a toast.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.velteren.basedata.BaseBean;
import com.velteren.logic.JjcAgainstBean;
import com.garreno.android.ui.bet.BetSubJjcUI;

public class JjcAgainstHandler extends BaseResponseHandler {

	final BetSubJjcUI ui;

	public JjcAgainstHandler(BetSubJjcUI ui, Context context) {
		super(context);
		this.ui = ui;
	}

	@Override
	public void onStart() {
		// This runs for every message, network errors included. INVISIBLE keeps the bar's layout
		// space.
		ui.progressBar.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onSuccess(int tag, BaseBean src) {
		switch (tag) {
		case 49:
			ui.jjcBean = (JjcAgainstBean) src;
			if (ui.jjcBean != null) {
				String respCode = ui.jjcBean.getRespCode();
				if (respCode.equalsIgnoreCase(AppConfig.statusCode0000)) {
					ui.onMatchesLoaded();
				}else{
					if (respCode.equalsIgnoreCase(AppConfig.statusCode9999)){
						AppUtils.showToast(context,ui.jjcBean.getRespMesg());
					}
				}
			}
			break;
		default:
			break;
		}
	}
	

	@Override
	public void onServerError() {
		// With no response bean, the toast adds an extra suggestion when centerUI.isSgkc is set.
		if (ui.centerUI.isSgkc){
			TrackAndAmountUtils.showToast(context,"暂无数据,请选择过关投。");
		}else{
			TrackAndAmountUtils.showToast(context,"暂无数据...");
		}
	}
}
