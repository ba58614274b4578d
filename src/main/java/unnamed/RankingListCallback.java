/*
 * Appends pages of ranking rows for request type 7. onStart ends both refresh spinners and closes
 * any network dialog. On the statusCode0000 status the page number advances and the new items are
 * added to the data list and forwarded one by one. A statusCode9999 response shows a fixed no-data
 * toast. The adapter is notified whatever the request type.
 */
package unnamed;

import android.content.Context;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.kj.RankingListBean;
import com.garreno.android.ui.kj.RankingListUI;
import com.toucai.main.R;

import java.util.Vector;

public class RankingListCallback extends BaseResponseHandler {

	final RankingListUI ui;

	public RankingListCallback(RankingListUI ui, Context context) {
		super(context);
		this.ui = ui;
	}

	@Override
	public void onStart() {
		RankingListUI.getRefreshView(ui).onFooterRefreshComplete();
		RankingListUI.getRefreshView(ui).onHeaderRefreshComplete();
		if (RankingListUI.getNetDialog(ui) != null) {
			RankingListUI.getNetDialog(ui).dismiss();
			RankingListUI.setNetDialog(ui, null);
		}
	}

	@Override
	public void onSuccess(int reqType, BaseBean baseBean) {

		switch (reqType) {
		case 7:
			RankingListUI.setRankingBean(ui, (RankingListBean) baseBean);
			if (RankingListUI.getRankingBean(ui) != null) {
				String statusCode = RankingListUI.getRankingBean(ui).getRespCode();
				if (statusCode.equalsIgnoreCase(AppConfig.statusCode0000)) {
					// The page number advances before the items are checked, so an empty page
					// still moves it on.
					RankingListUI.setPageNumber(ui, RankingListUI.getPageNumber(ui) + 1);
					Vector<RankingListBean.RankingItem> itemList = RankingListUI.getRankingBean(ui).getItemList();
					// startIdx is the list size before this page is added, so positions run on
					// across pages: with 20 rows held and 5 new items, appendRankingRow receives
					// 20 to 24. The empty-data toast appears only when nothing was loaded before.
					int startIdx = RankingListUI.getDataList(ui).size() ;
					int len = itemList.size();
					if (len > 0) {
						RankingListUI.getDataList(ui).addAll(itemList);
						for (int i = 0; i < len; i++) {
							RankingListUI.appendRankingRow(ui, itemList.get(i), startIdx + i);
						}
					} else if(startIdx <=0) {
						AppUtils.showToast(context, "暂无数据");
					}
					RankingListUI.getListAdapter(ui).notifyDataSetChanged();
				} else if (statusCode.equalsIgnoreCase(AppConfig.statusCode9999)) {
					AppUtils.showToast(context, context.getString(R.string.aicai_lottery_NO_DATA));
				}
			}
			break;
		}
		RankingListUI.getListAdapter(ui).notifyDataSetChanged();
	}

}
