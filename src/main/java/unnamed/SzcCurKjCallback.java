/*
 * Feeds draw bulletin pages into SzcCurKjUI. onStart ends both refresh animations and dismisses
 * any progress dialog. For code 7, onSuccess stores the BulletinListBean, appends its items and
 * checks the response code. statusCode0000 resets the UI and advances the page index by one, while
 * statusCode9999 shows a no-data toast.
 */
package unnamed;

import android.content.Context;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.kj.BulletinListBean;
import com.garreno.android.ui.kj.SzcCurKjUI;
import com.toucai.main.R;

public class SzcCurKjCallback extends BaseResponseHandler {
	final SzcCurKjUI kjUi;
	
	public SzcCurKjCallback(SzcCurKjUI curKjUi, Context context){
		super(context);
		kjUi = curKjUi;
	}
	@Override
	public void onStart() {
		SzcCurKjUI.getRefreshView(kjUi).onHeaderRefreshComplete();
		SzcCurKjUI.getRefreshView(kjUi).onFooterRefreshComplete();
   	 	if(SzcCurKjUI.getProgressDialog(kjUi) != null){
   	 		SzcCurKjUI.getProgressDialog(kjUi).dismiss();
   	 		SzcCurKjUI.setProgressDialog(kjUi, null);
   	 	}
		
	}
	
	@Override
	public void onSuccess(int what, BaseBean obj) {
		switch(what){
		case 7 :
			SzcCurKjUI.setBulletinBean(kjUi, (BulletinListBean)obj);
			// Items are appended before the code is checked, so they join the list whatever the
			// code.
			SzcCurKjUI.getBulletinItems(kjUi).addAll(SzcCurKjUI.getBulletinBean(kjUi).getItemList());
			if(SzcCurKjUI.getBulletinBean(kjUi) != null){
				String respCode = SzcCurKjUI.getBulletinBean(kjUi).getRespCode();
				if(respCode.equalsIgnoreCase(AppConfig.statusCode0000)) {
					SzcCurKjUI.callReset(kjUi);
					SzcCurKjUI.setPageIndex(kjUi, SzcCurKjUI.getPageIndex(kjUi) + 1);
				}else if(respCode.equalsIgnoreCase(AppConfig.statusCode9999)){
					AppUtils.showToast(context, context.getString(R.string.aicai_lottery_NO_DATA));
				}
			}
			break;
		}
		// The adapter is notified for every code, not only code 7.
		SzcCurKjUI.getAdapter(kjUi).notifyDataSetChanged();
	}
	 
	
}
