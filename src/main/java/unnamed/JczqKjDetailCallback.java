/*
 * Handles the responses for a paged match-detail screen. onStart ends the header and footer
 * refresh states and closes any progress dialog. For request type 4, onSuccess stores the bean,
 * then either refreshes the matches and moves the page number on, or shows the server's message.
 */
package unnamed;

import android.content.Context;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.kj.BulletinDetailJcBean;
import com.garreno.android.ui.kj.JczqKjDetailUI;

public class JczqKjDetailCallback  extends BaseResponseHandler{

	final JczqKjDetailUI ui ;
	public JczqKjDetailCallback(JczqKjDetailUI ui, Context context) {
		super(context);
		this.ui = ui ;
	}

	@Override
	public void onStart() {
		JczqKjDetailUI.getRefreshView(ui).onFooterRefreshComplete();
		JczqKjDetailUI.getRefreshView(ui).onHeaderRefreshComplete();
		if (JczqKjDetailUI.getProgressDialog(ui) != null){
			JczqKjDetailUI.getProgressDialog(ui).dismiss();
			JczqKjDetailUI.setProgressDialog(ui, null);
		}
	}

	@Override
	public void onSuccess(int reqType, BaseBean baseBean) {
		String statusCode = baseBean.getRespCode();
		switch (reqType) {
		case 4:
			// The held detail is replaced whatever the status, which is why the error toast can
			// read the message from the screen rather than from baseBean.
			JczqKjDetailUI.setBulletinDetail(ui, (BulletinDetailJcBean) baseBean);
			if(statusCode.equalsIgnoreCase(AppConfig.statusCode0000)){
				JczqKjDetailUI.refreshMatches(ui);
				// The page number advances after refreshMatches, only on the success status; error
				// responses leave it as it was.
				JczqKjDetailUI.setPageNo(ui, JczqKjDetailUI.getPageNo(ui) + 1);
			} else {
				AppUtils.showToast(context,JczqKjDetailUI.getBulletinDetail(ui).getRespMesg());
			}
			break;
		}
	}

}
