/*
 * Handles the responses for a paged match-detail screen. onStart stops both pull-to-refresh
 * spinners and closes any progress dialog. onSuccess reacts only to request type 4: it stores the
 * bean, then either updates the match list and advances the page number, or toasts the server's
 * message.
 */
package unnamed;

import android.content.Context;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.kj.BulletinDetailJcBean;
import com.garreno.android.ui.kj.JclqKjDetailUI;

public class JclqKjDetailCallback  extends BaseResponseHandler{

	final JclqKjDetailUI ui ;
	public JclqKjDetailCallback(JclqKjDetailUI ui, Context context) {
		super(context);
		this.ui = ui ;
	}

	@Override
	public void onStart() {
		JclqKjDetailUI.getRefreshView(ui).onFooterRefreshComplete();
		JclqKjDetailUI.getRefreshView(ui).onHeaderRefreshComplete();
		if (JclqKjDetailUI.getProgressDialog(ui) != null){
			JclqKjDetailUI.getProgressDialog(ui).dismiss();
			JclqKjDetailUI.setProgressDialog(ui, null);
		}
		
	}

	@Override
	public void onSuccess(int reqType, BaseBean baseBean) {
		String statusCode = baseBean.getRespCode();
		switch (reqType) {
		case 4:
			// Storing happens before the status check, so even an error response overwrites the
			// held detail, and the toast reads its message from it.
			JclqKjDetailUI.setBulletinDetail(ui, (BulletinDetailJcBean) baseBean);
			if(statusCode.equalsIgnoreCase(AppConfig.statusCode0000)){
				JclqKjDetailUI.updateMatchList(ui);
				// The page number is incremented only after a successful update, so a failed load
				// leaves the next request on the same number.
				JclqKjDetailUI.setPageNo(ui, JclqKjDetailUI.getPageNo(ui) + 1);
			} else {
				AppUtils.showToast(context,JclqKjDetailUI.getBulletinDetail(ui).getRespMesg());
			}
			break;
		}
	}

}
