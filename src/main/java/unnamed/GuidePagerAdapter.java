/*
 * Pages through the guide screen's prebuilt views: each position adds the view from
 * guideUi.pageViews to the container and uses that view as the page key.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.garreno.android.ui.GuideUI;

public class GuidePagerAdapter extends PagerAdapter {

	final GuideUI guideUi;

	public GuidePagerAdapter(GuideUI guideUi) {
		this.guideUi = guideUi;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getCount() {

		return guideUi.pageViews.size();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(guideUi.pageViews.get(position));
		return guideUi.pageViews.get(position);
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes notifyDataSetChanged rebuild every page instead of keeping the
		// existing ones.
		return POSITION_NONE;
	}

}
