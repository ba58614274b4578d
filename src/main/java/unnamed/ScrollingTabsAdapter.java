/*
 * Feeds the views held in ScrollingTabs.tabViews to a ViewPager, one page per entry. Each page
 * view is tagged with its position when it is attached. getItemPosition reports every page as
 * POSITION_NONE, so the pager drops and re-adds all pages on every data change.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.garreno.android.ui.score.ui.ScrollingTabs;

public class ScrollingTabsAdapter extends PagerAdapter{

    final ScrollingTabs tabs;

    public ScrollingTabsAdapter(ScrollingTabs tabs) {
        this.tabs = tabs;
    }

    @Override
    public int getCount() {
        // The page count follows tabViews, so a change to that list must be followed by
        // notifyDataSetChanged.
        return tabs.tabViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        /*
         * 总是返回POSITION_NONE, 每次notifyDataSetChanged()时所有view都会被销毁,
         * 并通过instantiateItem()重新添加
         */
        int tag = (Integer) ((View) object).getTag();
        View pageView = tabs.tabViews.get(tag);
        // Both branches return POSITION_NONE; the comparison only adds a log line when the stored
        // view was replaced.
        if (object != pageView) {
            Log.d("lkf", "               object != pagerViews.get(pos)");
            return PagerAdapter.POSITION_NONE;

        }

        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = tabs.tabViews.get(position);
        view.setTag(position);
        // A view may have only one parent and addView on an attached view throws, so the page is
        // detached first; removeView does nothing if it is not a child.
        container.removeView(view);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // 移除的是传入的那一页；replaceTab 之后 tabViews 里已是新视图，按位置取会留下旧页
        container.removeView((View) object);
    }
}
