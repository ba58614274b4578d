/*
 * Base pager adapter that creates pages through getView and keeps removed pages in a ViewRecycler,
 * keyed by position and view type, handing them back as convertView when pages are created again.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * A PagerAdapter that will emits views through {@link #getView(int,View,ViewGroup)}
 * (instead of {@link #instantiateItem(ViewGroup,int)}) and will recycle views to avoid re-inflating
 * them.
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {

    private final ViewRecycler recycler;

    public RecyclingPagerAdapter() {
        this(new ViewRecycler());
    }

    /**
     * getViewTypeCount is called from this constructor, so a subclass override runs before the
     * subclass's own fields are set and must not rely on them.
     */
    RecyclingPagerAdapter(ViewRecycler viewRecycler) {
        recycler = viewRecycler;
        viewRecycler.setViewTypeCount(getViewTypeCount());
    }

    @Override
    public void notifyDataSetChanged() {
        recycler.moveToScrapHeap();
        super.notifyDataSetChanged();
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        final int type = getItemViewType(position);
        // a view type of -1 is never recycled
        final View view = getView(position, type != -1 ?
                recycler.getScrapView(position, type) : null, container);
        // The page view itself is the key object, which isViewFromObject matches by identity.
        container.addView(view);
        return view;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        final View view = (View) object;
        container.removeView(view);
        final int type = getItemViewType(position);
        // Views of type -1 are dropped rather than scrapped, matching instantiateItem, which never
        // asks the recycler for one.
        if (type != -1) {
            recycler.addScrapView(view, position, type);
        }
    }

    @Override
    public final boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    public int getViewTypeCount() {
        return 1;
    }

    public int getItemViewType(int position) {
        return 0;
    }

    public abstract View getView(int position, View convertView, ViewGroup container);
}
