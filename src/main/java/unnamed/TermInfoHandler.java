package unnamed;

import android.os.Handler;
import android.os.Message;

import com.garreno.android.data.bet.CurrentTermBean;
import com.garreno.android.ui.control.Gd11x5TermControl;

/**
 * Receives term results for a Gd11x5TermControl. Message 18 stores its CurrentTermBean in the
 * shared static currentTerm and refreshes the control, and any other message calls
 * setTermReady(control, false).
 */
public class TermInfoHandler extends Handler {
	final Gd11x5TermControl control;

	public TermInfoHandler(Gd11x5TermControl control) {
		this.control = control;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 18:
			Gd11x5TermControl.currentTerm = (CurrentTermBean)msg.obj;
			control.refreshState();
			break;
		
		default:
			Gd11x5TermControl.setTermReady(control, false);
		}
	}
}
