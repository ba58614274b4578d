package unnamed;

import android.os.Build;
import android.util.SparseArray;
import android.view.View;

/**
 * Keeps detached pager views in one bucket per view type, keyed by the position they last showed,
 * so they can be reused.
 */
public class ViewRecycler{
	private View[] activeViews = new View[0];
	private int[] activeViewTypes = new int[0];
	/**
	 * @see #setViewTypeCount(int)
	 */
	private int viewTypeCount;
	private SparseArray<View>[] scrapViewsByType;
	private SparseArray<View> defaultScrap;

	/**
	 * Must be called before any other method, because the bucket arrays stay null until then.
	 * Bucket 0 also serves as defaultScrap.
	 */
	public void setViewTypeCount(int viewTypeCount) {
		if (viewTypeCount < 1) {
			throw new IllegalArgumentException(
					"Can't have a viewTypeCount < 1");
		}
		// noinspection unchecked
		SparseArray<View>[] scrapViews = new SparseArray[viewTypeCount];
		for (int i = 0; i < viewTypeCount; i++) {
			scrapViews[i] = new SparseArray<View>();
		}
		this.viewTypeCount = viewTypeCount;
		defaultScrap = scrapViews[0];
		scrapViewsByType = scrapViews;
	}

	protected boolean isValidType(int viewType) {
		return viewType >= 0;
	}

	/**
	 * Get a view from the scrap heap.
	 * 
	 * @param position
	 *            Position being looked up.
	 * @param viewType
	 *            View type of the position, used if there is more than one
	 *            view type.
	 * @return A view previously used to display the data at position, that can
	 *         be rebinded to represent the new data, or null.
	 */
	View getScrapView(int position, int viewType) {
		// With a single type the viewType argument is ignored; an out-of-range type returns null.
		if (viewTypeCount == 1) {
			return retrieveFromScrap(defaultScrap, position);
		} else if (viewType >= 0 && viewType < scrapViewsByType.length) {
			return retrieveFromScrap(scrapViewsByType[viewType], position);
		}
		return null;
	}

	/**
	 * Put a view in the scrap heap.
	 * 
	 * @param scrap
	 *            The view to add
	 * @param position
	 *            The position from which the data for this view
	 *            was originally retrieved
	 * @param viewType
	 *            The view type of the position
	 */
	void addScrapView(View scrap, int position, int viewType) {
		if (viewTypeCount == 1) {
			defaultScrap.put(position, scrap);
		} else {
			// With more than one type, viewType must be in [0, viewTypeCount), or the array index
			// throws.
			scrapViewsByType[viewType].put(position, scrap);
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
		}
	}

	void moveToScrapHeap() {
		View[] activeViews = this.activeViews;
		int[] activeViewTypes = this.activeViewTypes;
		// With more than one type, each view goes to the bucket for its type; otherwise everything
		// goes to defaultScrap.
		boolean hasListener = viewTypeCount > 1;

		SparseArray<View> scrapViews = defaultScrap;

		for (int i = activeViews.length - 1; i >= 0; i--) {
			final View victim = activeViews[i];
			if (victim != null) {
				final int whichScrap = activeViewTypes[i];
				activeViews[i] = null;
				// -1 marks the slot as empty. Views with a negative type are dropped instead of
				// kept as scrap.
				activeViewTypes[i] = -1;

				if (isValidType(whichScrap)) {
					if (hasListener) {
						scrapViews = scrapViewsByType[whichScrap];
					}
					scrapViews.put(i, victim);
				}
			}
		}

		pruneScrap();
	}

	/**
	 * Trims each bucket to at most activeViews.length entries, removing the highest positions
	 * first. With activeCount 0, every bucket is emptied.
	 */
	private void pruneScrap() {
		final int activeCount = activeViews.length;
		final int typeCount = viewTypeCount;
		final SparseArray<View>[] scrapViews = scrapViewsByType;
		for (int i = 0; i < typeCount; i++) {
			final SparseArray<View> scrap = scrapViews[i];
			final int scrapCount = scrap.size();
			final int desiredSize = activeCount;
			final int extras = scrapCount - desiredSize;
			int index = scrapCount - 1;
			for (int j = 0; j < extras; j++) {
				// SparseArray keys are sorted, so taking keyAt from the end removes the largest
				// positions without shifting the next index.
				scrap.remove(scrap.keyAt(index--));
			}
		}
	}

	/**
	 * Returns the view saved for this exact position if there is one, otherwise the one with the
	 * highest position. The returned view is removed so it is never handed out twice.
	 */
	static View retrieveFromScrap(SparseArray<View> scrapViews, int position) {
		int size = scrapViews.size();
		if (size > 0) {
			// See if we still have a view for this position.
			for (int i = 0; i < size; i++) {
				int fromPosition = scrapViews.keyAt(i);
				View view = scrapViews.get(fromPosition);

				if (fromPosition == position) {
					scrapViews.remove(fromPosition);
					return view;
				}
			}

			// Pick the last view if we have to.
			int index = size - 1;
			View scrapView = scrapViews.valueAt(index);
			scrapViews.remove(scrapViews.keyAt(index));
			return scrapView;
		}

		return null;
	}

}
