/*
 * Handler bound to the looper of the thread that creates it. For message 1 it hides the loading
 * view, but only when getProgress reports exactly 100. Any other progress value or message code
 * leaves the view as it is.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.garreno.android.ui.score.ui.MatchDetailUI;

public class MatchDetailHandler extends Handler {

	final MatchDetailUI ui;

	public MatchDetailHandler(MatchDetailUI matchDetailUi) {
		super();
		ui = matchDetailUi;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:// 获取数据进度
			if (MatchDetailUI.getProgress(ui) == 100) {
				MatchDetailUI.getLoadingView(ui).setVisibility(View.GONE);
			}
			break;
		}
	}
}
