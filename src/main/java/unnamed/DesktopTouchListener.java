/*
 * Touch listener that calls showItemYy on press and dismisses itemYyWindow on release, cancel or
 * an outside touch; returning false lets the view's own click handling run too.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.garreno.android.ui.DesktopUI;

public class DesktopTouchListener implements View.OnTouchListener {

	final DesktopUI desktop;

	public DesktopTouchListener(DesktopUI desktop) {
		this.desktop = desktop;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			desktop.showItemYy(v);
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_OUTSIDE:
			AppUtils.dismissPopup(desktop.itemYyWindow);
		}
		return false;
	}

}
