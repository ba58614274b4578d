/*
 * A ViewPager adapter whose pages come from DesktopUI.getPageViews, re-read on every call.
 * Returning POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged.
 * instantiateItem adds a view only when it has no parent, because adding an attached view throws.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.garreno.android.ui.DesktopUI;

public class DesktopPagerAdapter extends PagerAdapter {
	final DesktopUI desktop;

	public DesktopPagerAdapter(DesktopUI desktopUi) {
        desktop = desktopUi;
	}
	
	public int getItemPosition(Object object)  
	{  
	    return POSITION_NONE;  
	}  
	
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getCount() {
		return DesktopUI.getPageViews(desktop).size();
	}

	@Override
	public void destroyItem(ViewGroup view, int position, Object object) {
		view.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup view, int position) {
		if( DesktopUI.getPageViews(desktop).get(position).getParent() == null){
			view.addView(DesktopUI.getPageViews(desktop).get(position));
		}
		return DesktopUI.getPageViews(desktop).get(position);
	}
}
