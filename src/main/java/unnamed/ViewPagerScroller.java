package unnamed;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * Replaces whatever duration a scroll asks for with its own scrollDuration. setScrollDuration uses
 * reflection to put a new instance into a ViewPager's private mScroller field, so page changes
 * animate over the given number of milliseconds. If the field is missing or not accessible, the
 * exception is printed and the pager keeps its own scroller.
 */
public class ViewPagerScroller extends Scroller {
	/**
	 * If this is left at 0, scrolls are given no animation time.
	 */
	public int scrollDuration = 0;

	public ViewPagerScroller(Context context) {
		super(context);
	}

	public ViewPagerScroller(Context context, Interpolator interpolator) {
		super(context, interpolator);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		// Ignore received duration, use fixed one instead
		super.startScroll(startX, startY, dx, dy, scrollDuration);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy) {
		// Ignore received duration, use fixed one instead
		super.startScroll(startX, startY, dx, dy, scrollDuration);
	}

	public static void setScrollDuration(ViewPager pager, int duration) {
		try {
			// This name must match the private field declared in the support-library ViewPager
			// class.
			Field scroller = ViewPager.class.getDeclaredField("mScroller");
			scroller.setAccessible(true);
			ViewPagerScroller vpScroller = new ViewPagerScroller(
					pager.getContext());
			vpScroller.scrollDuration = duration;
			scroller.set(pager, vpScroller);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}

	}
}
