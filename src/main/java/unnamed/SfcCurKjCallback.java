/*
 * Appends bulletin items to the current-draw list screen for request type 7. onStart ends both
 * refresh spinners and closes any progress dialog. onSuccess stores the bean, appends its items
 * and advances the page index on the statusCode0000 status, or shows a no-data toast on
 * statusCode9999. The list adapter is notified on every call.
 */
package unnamed;

import android.content.Context;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.kj.BulletinListBean;
import com.garreno.android.ui.kj.SfcCurKjUI;
import com.toucai.main.R;

public class SfcCurKjCallback  extends BaseResponseHandler {
	final SfcCurKjUI ui ;
	public SfcCurKjCallback(SfcCurKjUI ui, Context context) {
		super(context);
		this.ui = ui ;
	}

	@Override
	public void onStart() {
		SfcCurKjUI.getRefreshView(ui).onFooterRefreshComplete();
		SfcCurKjUI.getRefreshView(ui).onHeaderRefreshComplete();
		if (SfcCurKjUI.getProgressDialog(ui) != null){
			SfcCurKjUI.getProgressDialog(ui).dismiss();
			SfcCurKjUI.setProgressDialog(ui, null);
		}
	}

	@Override
	public void onSuccess(int reqType, BaseBean baseBean) {
		
		switch (reqType) {
		case 7:
			SfcCurKjUI.setBulletinBean(ui, (BulletinListBean) baseBean);
			
			if(SfcCurKjUI.getBulletinBean(ui) != null){
				// Items are appended before the status is checked, so a non-success bean's item
				// list is added as well; only the page index depends on success.
				SfcCurKjUI.getBulletins(ui).addAll(SfcCurKjUI.getBulletinBean(ui).getItemList());
				String statusCode = SfcCurKjUI.getBulletinBean(ui).getRespCode();
				if(statusCode.equalsIgnoreCase(AppConfig.statusCode0000)){
					SfcCurKjUI.setPageIndex(ui, SfcCurKjUI.getPageIndex(ui) + 1);
				}else if (statusCode.equalsIgnoreCase(AppConfig.statusCode9999)) {
					AppUtils.showToast(this.context,this.context.getString(R.string.aicai_lottery_NO_DATA));
				}
			}
			break;
		}
		SfcCurKjUI.getListAdapter(ui).notifyDataSetChanged();
	}
}
