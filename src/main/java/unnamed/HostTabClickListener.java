/*
 * Handles a click by showing the loading view and then requesting team matches with code 2. It
 * passes true only when the clicked view's id is viewHost, and false for any other view.
 */
package unnamed;

import android.view.View;

import com.garreno.android.ui.score.ui.MatchDetailUI;
import com.toucai.main.R;

public class HostTabClickListener implements View.OnClickListener {

	final MatchDetailUI ui;

	public HostTabClickListener(MatchDetailUI ui) {
		this.ui = ui;
	}

	@Override
	public void onClick(View v) {
		MatchDetailUI.getLoadingView(ui).setVisibility(View.VISIBLE);// 进度条显示
		MatchDetailUI.requestTeamMatches(ui, 2, v.getId() == R.id.viewHost);
	}
}
