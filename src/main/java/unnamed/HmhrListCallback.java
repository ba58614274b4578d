/*
 * Passes request type 12 responses to the list screen. onStart closes any open progress dialog,
 * and onSuccess stores a non-null bean in the screen's listBean and calls handleResult. Other
 * request types are ignored.
 */
package unnamed;

import android.content.Context;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.bugtg.HmhrListitemBean;
import com.garreno.android.ui.hm.HMhrListUI;

public class HmhrListCallback extends BaseResponseHandler {

	final HMhrListUI ui ;
	public HmhrListCallback(HMhrListUI ui, Context context) {
		super(context);
		this.ui = ui ;
	}

	@Override
	public void onStart() {
		if(HMhrListUI.getProgressDialog(ui) !=null){
			HMhrListUI.getProgressDialog(ui).dismiss();
			HMhrListUI.setProgressDialog(ui, null);
		}
	
	}

	@Override
	public void onSuccess(int reqType, BaseBean baseBean) {
		switch (reqType) {
		case 12:
			if (baseBean != null) {
				ui.listBean = (HmhrListitemBean) baseBean;
				ui.handleResult();
			}else {
				// For a null bean the only effect is console output; the screen keeps its previous
				// listBean and handleResult is not called.
				System.out.println("baseBean == null");
			}
			break;

		default:
			break;
		}
	}

	
	
}
