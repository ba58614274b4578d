/*
 * Handles the responses for one paged detail screen. onStart stops the pull-to-refresh footer and
 * header spinners and closes any open progress dialog. onSuccess acts only on request type 4: it
 * stores the bean on the screen, then either shows the detail or toasts the server's message.
 */
package unnamed;

import android.content.Context;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.kj.BulletinDetailJcBean;
import com.garreno.android.ui.kj.BjdcKjDetailUI;

public class BjdcKjDetailCallback  extends BaseResponseHandler{

	final BjdcKjDetailUI ui ;
	public BjdcKjDetailCallback(BjdcKjDetailUI ui, Context context) {
		super(context);
		this.ui = ui ;
	}

	@Override
	public void onStart() {
		BjdcKjDetailUI.getRefreshView(ui).onFooterRefreshComplete();
		BjdcKjDetailUI.getRefreshView(ui).onHeaderRefreshComplete();
		if (BjdcKjDetailUI.getProgressDialog(ui) != null){
			BjdcKjDetailUI.getProgressDialog(ui).dismiss();
			BjdcKjDetailUI.setProgressDialog(ui, null);
		}
		
	}

	@Override
	public void onSuccess(int reqType, BaseBean baseBean) {
		String statusCode = baseBean.getRespCode();
		switch (reqType) {
		case 4:
			// The bean is stored before the status is checked, so a failed response still replaces
			// the previous detail; the error branch then reads its message back from that stored
			// bean.
			BjdcKjDetailUI.setDetailBean(ui, (BulletinDetailJcBean) baseBean);
			if(statusCode.equalsIgnoreCase(AppConfig.statusCode0000)){
				BjdcKjDetailUI.showDetail(ui);
				// The page index grows only after a successful showDetail, so a failure status
				// leaves it where it was.
				BjdcKjDetailUI.setPageIndex(ui, BjdcKjDetailUI.getPageIndex(ui) + 1);
			} else {
				AppUtils.showToast(context,BjdcKjDetailUI.getDetailBean(ui).getRespMesg());
			}
			break;
		}
	}

}
