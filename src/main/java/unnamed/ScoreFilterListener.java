/*
 * Applies a league filter confirmed in the popup. It clears the shown list and its section keys,
 * copies each match from matchList_all whose league name equals an entry in result, and refreshes
 * the adapter. Every match added also adds one section key, so both lists stay the same length. A
 * league listed twice in result adds its matches twice, and an empty result leaves the list empty.
 */
package unnamed;

import com.garreno.android.data.score.bf.ScoreMatchBean;
import com.garreno.android.ui.score.act.PopControl;
import com.garreno.android.ui.score.ui.ScoreFragment;

import java.util.ArrayList;

public class ScoreFilterListener implements PopControl.FilterConfirmListener {

	final ScoreFragment fragment;
	
	public ScoreFilterListener(ScoreFragment scoreFragment) {
		fragment = scoreFragment;
	}

	@Override
	public void onConfirm(ArrayList<String> result) {
		fragment.filterFlag = true;
		fragment.matchlist.clear();
		fragment.indexSection.clear();
		for (ScoreMatchBean smi : fragment.matchList_all) {
			for (String filterMatchMI : result) {
				if (filterMatchMI.equals(smi.getLeagueName())) {
					fragment.matchlist.add(smi);
					// The key is the match time's text before the first space; a time with no
					// space is kept whole.
					fragment.indexSection.add(smi.getMatchTime().split(" ")[0]);
				}
			}
		}
		fragment.scoreAdapter.notifyDataSetChanged();
	}
}
