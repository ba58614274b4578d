/*
 * Routes finished requests back to a NoticeUI screen by method id. onStart dismisses the screen's
 * progress dialog. onSuccess stores the bean and triggers a refresh: 14 for the news title list,
 * 47 for the push message list, 48 for the detail of one push message. Any other id is ignored.
 */
package unnamed;

import android.content.Context;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.info.NZXListBean;
import com.garreno.android.data.pushmsg.PushMsgInfoBean;
import com.garreno.android.data.pushmsg.PushMsgListBean;
import com.garreno.android.ui.zx.NoticeUI;

/**
 * 咨询
 * 
 */
public class NoticeCallback extends BaseResponseHandler{
	/**
	 * The screen that every callback reads from and writes to.
	 */
	final NoticeUI notice;
	public NoticeCallback(NoticeUI  notice ,Context context) {
		super(context);
		this.notice=notice;
	}
	@Override
	public void onStart() {
		NoticeUI.getProgressDialog(notice).dismiss();
	}
	@Override
	public void onSuccess(int method, BaseBean bean) {
		switch (method) {
		case 14:
			// Only this case checks for null; cases 47 and 48 pass the cast bean on as it is.
			if (null != bean) {
				notice.nzxList = (NZXListBean) bean;
				notice.onNewsTitlesResult();
			}
			break;

		case 47:
			NoticeUI.setPushMsgList(notice, (PushMsgListBean) bean);
			NoticeUI.refreshPushMsgs(notice);
			break;
			
		case 48:
			NoticeUI.setPushMsgInfo(notice, (PushMsgInfoBean) bean);
			NoticeUI.refreshMsgDetail(notice);
			break;
			
		}
	}
}
