/*
 * Self-repeating task for RBTendencyUI: each run sends message 0 to the owner's handler and
 * reposts itself on that handler to run again 30 minutes later.
 */
package unnamed;

import com.garreno.android.ui.trend.RBTendencyUI;

public class RefreshTimerTask implements Runnable {

	public RefreshTimerTask(RBTendencyUI uI) {
		this.owner = uI;
	}

	final RBTendencyUI owner;

	@Override
	public void run() {
		RBTendencyUI.getHandler(owner).obtainMessage(0).sendToTarget();
		RBTendencyUI.getHandler(owner).postDelayed(this, 30 * 60 * 1000);
	}

}
