package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * Consumes every touch event and calls onTapUp only on ACTION_UP, so subclasses react just to the
 * finger being lifted.
 */
public abstract class TouchUpListener implements View.OnTouchListener {

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			onTapUp(v);
		}
		return true;
	}

	public abstract void onTapUp(View v);
}
