/*
 * Keeps the SsqTrendSubUI red and blue number lists in step with TrendBottomView ball taps. Group
 * 0 edits the red list and group 1 edits the blue list. Every tap ends with applyRule on the
 * owner.
 */
package unnamed;

import com.garreno.android.ui.trend.ssq.SsqTrendSubUI;
import com.garreno.android.ui.trend.trendctol.TrendBottomView;

public class SsqTrendBallListener implements TrendBottomView.BallClickListener {

	public SsqTrendBallListener(SsqTrendSubUI ssqTrendSubUI) {
		this.owner = ssqTrendSubUI;
	}

	final SsqTrendSubUI owner;

	@Override
	public void onBallClick(int groupId, int itemId, boolean isSelected) {
		switch (groupId) {
		case 0:
			// A ball reported as selected is removed and any other is added. itemId is zero-based
			// and padded to two digits, so item 0 becomes "01" and item 15 becomes "16".
			if (isSelected) {
				SsqTrendSubUI.getRedTrendList(owner).remove(
						String.format("%02d", itemId + 1));
			} else {
				SsqTrendSubUI.getRedTrendList(owner).add(
						String.format("%02d", itemId + 1));
			}
			break;
		case 1:
			if (isSelected) {
				SsqTrendSubUI.getBlueTrendList(owner).remove(
						String.format("%02d", itemId + 1));
			} else {
				SsqTrendSubUI.getBlueTrendList(owner).add(
						String.format("%02d", itemId + 1));
			}
			break;
		default:
			break;
		}
		// Runs for every group id, including unknown ones that changed no list.
		owner.applyRule();
	}


}
