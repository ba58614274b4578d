/*
 * Handles the score list response for ScoreFragment. onStart calls onLoad and hides netDialog when
 * it exists. onSuccess parses the response JSON into a MatchListBean with fastjson and calls
 * bindResult; if either throws, it prints the stack trace and stops the list's loading. Both error
 * callbacks step the page number PN back by one.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.score.MatchListBean;
import com.garreno.android.ui.score.ui.ScoreFragment;
import com.alibaba.fastjson.JSON;
import com.toucai.main.R;

public class ScoreListHandler extends BaseResponseHandler{

	final ScoreFragment fragment;
	public ScoreListHandler(ScoreFragment scoreFragment,Context context){
		super(context);
		fragment = scoreFragment;
	}
	
	@Override
	public void onStart() {
		fragment.onLoad();
		if (fragment.netDialog != null) {
			fragment.netDialog.setVisibility(View.GONE);
		}
	};
	
	@Override
	public void onSuccess(int statusCode, BaseBean bean) {
		try {
			fragment.matchListBean = JSON.parseObject(
					bean.getRespMesg(), MatchListBean.class);
			
			fragment.bindResult();
		} catch (Exception e) {
			e.printStackTrace();
			fragment.listView.stopLoading();
		}
	}

	@Override
	public void onServerError() {
		super.onServerError();
		// For example, a PN of 3 becomes 2 and 1 becomes 0, while 0 or below is set to 1.
		fragment.PN = fragment.PN >= 1 ? fragment.PN - 1 : 1;
		fragment.listView.stopLoading();
	}
	@Override
	public void onNetworkError() {
		// Unlike onServerError, this neither calls the super method nor stops the list's loading.
		// It only adjusts PN and shows the network-error toast on scoreCenterUI.
		fragment.PN = fragment.PN >= 1 ? fragment.PN - 1 : 1;
		Toast.makeText(
				fragment.scoreCenterUI,
				fragment.scoreCenterUI.getString(R.string.aicai_lottery_NET_ERROR),
				Toast.LENGTH_SHORT).show();
	}
}
