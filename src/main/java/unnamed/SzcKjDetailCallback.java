/*
 * Shows draw detail in SzcKjDetailUI. onStart dismisses any progress dialog. For code 8, onSuccess
 * stores the LotteryInfoBean. It fills the views when the response code matches statusCode0000,
 * and toasts the response message when it matches statusCode9999.
 */
package unnamed;

import android.content.Context;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.kj.LotteryInfoBean;
import com.garreno.android.ui.kj.SzcKjDetailUI;

public class SzcKjDetailCallback extends BaseResponseHandler{
	final SzcKjDetailUI kjDetailUi;
	
	public SzcKjDetailCallback(SzcKjDetailUI kjDetail, Context context){
		super(context);
		kjDetailUi = kjDetail;
	}
	@Override
	public void onStart() {
		 if(SzcKjDetailUI.getProgressDialog(kjDetailUi) != null){
	 		SzcKjDetailUI.getProgressDialog(kjDetailUi).dismiss();
	 		SzcKjDetailUI.setProgressDialog(kjDetailUi, null);
	 	}
	}

	@Override
	public void onSuccess(int what, BaseBean obj) {
		switch(what){
		case 8 :
			SzcKjDetailUI.setLotteryInfo(kjDetailUi, (LotteryInfoBean)obj);
			if(SzcKjDetailUI.getLotteryInfo(kjDetailUi) != null){
				String respCode = SzcKjDetailUI.getLotteryInfo(kjDetailUi).getRespCode();
				// Both matches ignore case, and a code matching neither constant does nothing.
				if(respCode.equalsIgnoreCase(AppConfig.statusCode0000)) {
					kjDetailUi.fillViews();
				}else if(respCode.equalsIgnoreCase(AppConfig.statusCode9999)){
					AppUtils.showToast(context, SzcKjDetailUI.getLotteryInfo(kjDetailUi).getRespMesg());
				}
			}
			break;
		}
	}


}
