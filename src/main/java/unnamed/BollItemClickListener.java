/*
 * Forwards a tap anywhere on a list row to that row's txtBoll view by calling performClick on it,
 * so the row runs the same click handling as that view.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.garreno.android.ui.trend.RBTendencyUI;
import com.toucai.main.R;

public class BollItemClickListener implements AdapterView.OnItemClickListener {

	public BollItemClickListener(RBTendencyUI uI) {
		this.owner = uI;
	}

	final RBTendencyUI owner;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		view.findViewById(R.id.txtBoll).performClick();
	}

}
