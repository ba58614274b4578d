/*
 * Response handler for BetSubJjcUI built on BaseResponseHandler. onStart is left empty, so nothing
 * runs before dispatch. A null response shows a no-data toast, and tag 7 passes the response
 * message to setResultJson.
 */
package unnamed;

import android.content.Context;

import com.velteren.basedata.BaseBean;
import com.garreno.android.ui.bet.BetSubJjcUI;
import com.toucai.main.R;

/**
 * 竞彩ui  handler
 */
public class BetSubJjcHandler extends BaseResponseHandler {
	final BetSubJjcUI ui;

	public BetSubJjcHandler(BetSubJjcUI ui, Context context) {
		super(context);
		this.ui = ui;
	}

	@Override
	public void onServerError() {
		AppUtils.showShortToast(context, context
				.getString(R.string.aicai_lottery_search_nodate));
		//暂无数据
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onSuccess(int tag, BaseBean src) {
		switch (tag) {
		case 7:
			// String.valueOf turns a null message into the text "null" instead of passing null.
			BetSubJjcUI.setResultJson(ui, String.valueOf(src.getRespMesg()));
			break;
		default:
			AppUtils.showShortToast(ui, context.getResources().getString(
					R.string.aicai_lottery_getDataError));
			break;
		}
		// This runs after both branches, so the list is redrawn even when the tag was unexpected.
		if (ui.adapter != null) {
			ui.adapter.notifyDataSetChanged();
		}

	}
}
