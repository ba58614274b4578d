/*
 * Handles request type 7, a list of draw bulletins, for the list screen. onStart ends the list's
 * refresh animation and closes any progress dialog. onSuccess stores the bean and, on a success
 * status with more than 10 items, moves the items whose code is one of five listed lottery codes
 * to index 5, then refreshes the adapter. A statusCode9999 response shows a fixed no-data toast;
 * other statuses show nothing.
 */
package unnamed;

import android.content.Context;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.kj.BulletinListBean;
import com.garreno.android.ui.kj.KJListUI;
import com.toucai.main.R;

public class KjListCallback extends BaseResponseHandler {
	
	final KJListUI ui;

	public KjListCallback(KJListUI ui, Context context) {
		super(context);
		this.ui = ui ;
	}

	@Override
	public void onStart() {
		
		KJListUI.getListView(ui).refreshComplete();
		if (KJListUI.getProgressDialog(ui) != null){
			KJListUI.getProgressDialog(ui).dismiss();
			KJListUI.setProgressDialog(ui, null);
		}
		
	}

	@Override
	public void onSuccess(int reqType, BaseBean baseBean) {
		
		switch (reqType) {
		case 7:
			KJListUI.setBulletin(ui, (BulletinListBean) baseBean);
			if(KJListUI.getBulletin(ui) != null){
				String statusCode = KJListUI.getBulletin(ui).getRespCode();
				// Requiring more than 10 items keeps the insertion at index 5 inside the vector
				// after an item has been removed.
				if(statusCode.equalsIgnoreCase(AppConfig.statusCode0000) && KJListUI.getBulletin(ui).getItemList().size() > 10){
					// codes[i] is taken as the lottery code at position i. Each matching item is
					// removed from i and reinserted at 5: for [A,B,C,D,E,F,G] with a match at i =
					// 0, the result is [B,C,D,E,F,A,G].
					String[] codes = ui.lotteryCodes.split("-");
					int size = codes.length ;
					ui.bulletins = KJListUI.getBulletin(ui).getItemList();
					for(int i = 0 ; i < size ; i++){
						BulletinListBean.BulletinItem item = ui.bulletins.elementAt(i);
						if(LotteryCodes.BEIJING_SINGLE.equals(codes[i])){
							ui.bulletins.remove(i);
							ui.bulletins.add(5, item);
						}else if(LotteryCodes.LAN_CAI.equals(codes[i])){
							ui.bulletins.remove(i);
							ui.bulletins.add(5, item);
						}else if(LotteryCodes.SHENG_FU_CAI.equals(codes[i])){
							ui.bulletins.remove(i);
							ui.bulletins.add(5, item);
						}else if(LotteryCodes.JING_CAI_ZU_QIU.equals(codes[i])){
							ui.bulletins.remove(i);
							ui.bulletins.add(5, item);
						}else if(LotteryCodes.SHENG_FU_GUO_GUAN.equals(codes[i])){
							ui.bulletins.remove(i);
							ui.bulletins.add(5, item);
						}
					}
					KJListUI.getAdapter(ui).notifyDataSetChanged();
				}else if (statusCode.equalsIgnoreCase(AppConfig.statusCode9999)) {
					
					AppUtils.showToast(context,context.getString(R.string.aicai_lottery_NO_DATA));
				}
			}
			break;
		}
	}
}
