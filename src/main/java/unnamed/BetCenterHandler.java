/*
 * Applies disable-list replies to a BetCenterUI by writing straight into its public fields. For
 * what 1, disableConBean is stored, and a non-empty disConList calls titleControl.showXianHao,
 * drops the adapter and rebuilds rightListData as one XianHaoUI row. For what 2, disablePlayBean
 * is stored, and a non-empty list sets disablePlayLoaded, resets disableMap and calls
 * onDisableConfigLoaded and showDisableNotice. Other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.garreno.android.data.bet.DisableBean;
import com.garreno.android.ui.bet.BetCenterUI;
import com.garreno.android.ui.bet.XianHaoUI;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 投注中心Handler处理投注中心各种具体的数据更新显示(根据传回的数据bean更新对应的UI)
 */
public class BetCenterHandler extends Handler {

	final BetCenterUI betCenter;

	public BetCenterHandler(BetCenterUI betCenter){
		this.betCenter = betCenter;
	}
	

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			//限号的返回
			betCenter.disableConBean = (DisableBean) msg.obj;
			// An empty disConList leaves the previous rightListData and adapter as they were,
			// although disableConBean has already been replaced.
			if (betCenter.disableConBean != null && !betCenter.disableConBean.disConList.isEmpty()) {
				if (betCenter.titleControl != null) {
					betCenter.titleControl.showXianHao();
				}
				betCenter.listAdapter = null;
				if (betCenter.rightListData == null) {
					betCenter.rightListData = new ArrayList<HashMap<String, Object>>();
				} else {
					betCenter.rightListData.clear();
				}
				// The row keeps its label under txtName and the XianHaoUI class object under
				// toCalss.
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("txtName", "限号\n列表");
				map.put("toCalss", XianHaoUI.class);
				betCenter.rightListData.add(map);
			}
			break;
		case 2:
			betCenter.disablePlayBean = (DisableBean) msg.obj;
			// disablePlayLoaded is set only for a non-null bean with a non-empty list.
			if (betCenter.disablePlayBean != null && !betCenter.disablePlayBean.disConList.isEmpty()) {
				betCenter.disablePlayLoaded = true;
				if (betCenter.disableMap == null) {
					betCenter.disableMap = new HashMap<String, String>();
				} else {
					betCenter.disableMap.clear();
				}
				if (betCenter.disableMap.isEmpty()) {
					betCenter.onDisableConfigLoaded();
				}
				if (msg.what == 2) {
					betCenter.showDisableNotice();
				}
			}
			break;
		default:
			break;
		}
	}

}
