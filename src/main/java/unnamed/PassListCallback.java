/*
 * Appends one page of pass results to the list screen for request type 7. onStart ends both
 * refresh spinners and closes any network dialog. On the statusCode0000 status, PN advances, the
 * page's items are added to ui.data, and each item is passed to setData; an empty page shows a
 * toast. The adapter is notified at the end whatever the request type.
 */
package unnamed;

import android.content.Context;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.kj.PassListBean;
import com.garreno.android.ui.kj.PassListUI;
import com.toucai.main.R;

import java.util.Vector;

public class PassListCallback extends BaseResponseHandler {

	final PassListUI ui;

	public PassListCallback(PassListUI ui, Context context) {
		super(context);
		this.ui = ui;
	}

	@Override
	public void onStart() {
		ui.pullToRefreshView.onFooterRefreshComplete();
		ui.pullToRefreshView.onHeaderRefreshComplete();
		if (ui.netDialog != null) {
			ui.netDialog.dismiss();
			ui.netDialog = null;
		}
	}

	@Override
	public void onSuccess(int reqType, BaseBean baseBean) {
		switch (reqType) {
		case 7:
			ui.passListBean = (PassListBean) baseBean;
			if (ui.passListBean != null) {
				String statusCode = ui.passListBean.getRespCode();
				if (statusCode.equalsIgnoreCase(AppConfig.statusCode0000)) {
					// PN is advanced even when the page turns out to be empty.
					ui.PN = ui.PN + 1;
					Vector<PassListBean.PassItem> itemList = ui.passListBean.getItemList();
					ui.data.addAll(itemList);
					int size = itemList.size();
					if (size > 0) {
						for (int i = 0; i < size; i++) {
							// The position passed restarts at 1 for every page, regardless of how
							// many rows ui.data already held.
							ui.setData(itemList.get(i), i + 1);
						}
					} else {
						AppUtils.showToast(context, "暂无数据");
					}
					ui.listItemAdapter.notifyDataSetChanged();
				} else if (statusCode.equalsIgnoreCase(AppConfig.statusCode9999)) {
					AppUtils.showToast(context, context.getString(R.string.aicai_lottery_NO_DATA));
				}
			}
			break;
		}
		ui.listItemAdapter.notifyDataSetChanged();
	}
}
