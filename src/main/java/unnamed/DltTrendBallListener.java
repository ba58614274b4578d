/*
 * Keeps the DltTrendSubUI front and back number lists in step with TrendBottomView ball taps.
 * Group 0 edits the front list and group 1 edits the back list. Every tap ends with applyRule on
 * the owner.
 */
package unnamed;

import com.garreno.android.ui.trend.dlt.DltTrendSubUI;
import com.garreno.android.ui.trend.trendctol.TrendBottomView;

public class DltTrendBallListener implements TrendBottomView.BallClickListener {

	public DltTrendBallListener(DltTrendSubUI dltTrendSubUI) {
		this.owner = dltTrendSubUI;
	}

	final DltTrendSubUI owner;

	@Override
	public void onBallClick(int groupId, int itemId, boolean isSelected) {
		switch (groupId) {
		case 0:
			// A ball reported as selected is removed and any other is added. itemId is zero-based
			// and padded to two digits, so item 4 becomes "05" and item 11 becomes "12".
			if (isSelected) {
				DltTrendSubUI.getFrontList(owner).remove(
						String.format("%02d", itemId + 1));
			} else {
				DltTrendSubUI.getFrontList(owner).add(
						String.format("%02d", itemId + 1));
			}
			break;
		case 1:
			if (isSelected) {
				DltTrendSubUI.getBackList(owner).remove(
						String.format("%02d", itemId + 1));
			} else {
				DltTrendSubUI.getBackList(owner).add(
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
