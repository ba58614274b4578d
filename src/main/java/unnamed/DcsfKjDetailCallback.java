/*
 * Handles the responses for a paged detail screen. onStart ends both refresh spinners and closes
 * any progress dialog. For request type 4, onSuccess stores the bean on the screen and picks one
 * of three outcomes from the status and message: load the data, report that no further pages
 * exist, or toast the server's message.
 */
package unnamed;

import android.content.Context;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.kj.BulletinDetailJcBean;
import com.garreno.android.ui.kj.DcsfKjDetailUI;

public class DcsfKjDetailCallback extends BaseResponseHandler{
	final DcsfKjDetailUI ui ;
	public DcsfKjDetailCallback(DcsfKjDetailUI ui, Context context) {
		super(context);
		this.ui = ui ;
	}

	@Override
	public void onStart() {
		DcsfKjDetailUI.getRefreshView(ui).onFooterRefreshComplete();
		DcsfKjDetailUI.getRefreshView(ui).onHeaderRefreshComplete();
		if (DcsfKjDetailUI.getProgressDialog(ui) != null){
			DcsfKjDetailUI.getProgressDialog(ui).dismiss();
			DcsfKjDetailUI.setProgressDialog(ui, null);
		}
		
	}

	@Override
	public void onSuccess(int reqType, BaseBean baseBean) {
		String statusCode = baseBean.getRespCode();
		System.out.println(baseBean.getRespMesg());
		switch (reqType) {
		case 4:
			DcsfKjDetailUI.setBulletin(ui, (BulletinDetailJcBean) baseBean);
			if(statusCode.equalsIgnoreCase(AppConfig.statusCode0000)){
				// The page index is bumped before applyLoadedData runs, so that method already
				// sees the advanced value.
				DcsfKjDetailUI.setPageIndex(ui, DcsfKjDetailUI.getPageIndex(ui) + 1);
				DcsfKjDetailUI.applyLoadedData(ui);
			} else if(baseBean.getRespMesg().equals("数据为空") && DcsfKjDetailUI.getPageIndex(ui) > 1){
				AppUtils.showToast(context,"无更多比赛");
			}else{
				AppUtils.showToast(context,DcsfKjDetailUI.getBulletin(ui).getRespMesg());
			}
			break;
		}
	}
}
