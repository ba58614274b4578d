/*
 * Rebuilds the screen's popup list from a type 7 bulletin response. The list is cleared, then
 * refilled with each item's getLuckyBlueBall value in response order. onStart does nothing, and
 * the response status is never checked.
 */
package unnamed;

import android.content.Context;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.kj.BulletinListBean;
import com.garreno.android.ui.kj.SfcKjCenterUI;

import java.util.Vector;

public class SfcKjCenterCallback extends BaseResponseHandler {

	final SfcKjCenterUI ui;
	public SfcKjCenterCallback(SfcKjCenterUI ui, Context context) {
		super(context);
		this.ui = ui ;
	}

	@Override
	public void onStart() {
		
	}

	@Override
	public void onSuccess(int reqType, BaseBean baseBean) {
		switch (reqType) {
		case 7:
			BulletinListBean bulletin = (BulletinListBean) baseBean;
			Vector<BulletinListBean.BulletinItem> bulletins = bulletin.getItemList();
			SfcKjCenterUI.getPopItems(ui).clear();
			for(BulletinListBean.BulletinItem item : bulletins){
				SfcKjCenterUI.getPopItems(ui).add(item.getLuckyBlueBall());
			}
			break;
		}
	}

}
