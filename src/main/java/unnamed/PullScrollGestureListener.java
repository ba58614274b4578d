/*
 * Lets a PullScrollView be pulled down from its top. When the view is scrolled more than 5px,
 * onDown records the touch Y as scrollOffset, and onScroll subtracts that offset from the drag
 * distance.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.garreno.android.ui.control.PullScrollView;

public class PullScrollGestureListener extends GestureDetector.SimpleOnGestureListener {

	final PullScrollView scrollView;

	public PullScrollGestureListener(PullScrollView scrollView) {
		this.scrollView = scrollView;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		if (scrollView.getScrollY() > 5) {
			scrollView.scrollOffset = (int) e.getY();
		}

		return false;
	};

	/*
	 * 下拉时顶端出现新闻
	 * (non-Javadoc)
	 * @see android.view.GestureDetector.SimpleOnGestureListener#onScroll
	 * (android.view.MotionEvent, android.view.MotionEvent, float, float)
	 */
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		float offset = e2.getY() - e1.getY() - (float) scrollView.scrollOffset;
		if (scrollView.getScrollY() < 5 && offset > 0) {
			// Half the adjusted drag becomes the top offset, so a 120px pull gives 60; returning
			// true consumes the scroll.
			PullScrollView.setTopOffset(scrollView, (int) offset / 2);
			return true;
		}

		return false;
	}
}
