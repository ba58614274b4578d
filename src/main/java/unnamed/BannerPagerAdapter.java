/*
 * Pager adapter for a banner strip that shows each TopGgItem's picture bitmap in a full-size,
 * stretched ImageView, reusing views handed back by the RecyclingPagerAdapter base. In infinite
 * mode it reports a huge page count and wraps positions back onto the item list.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garreno.android.data.info.TopGgListBean;

import java.util.Vector;

public class BannerPagerAdapter extends RecyclingPagerAdapter {

	private ViewGroup.LayoutParams layoutParams;
	private Context context;
	private Vector<TopGgListBean.TopGgItem> items;
	private boolean infinite;

	public BannerPagerAdapter(Context context, Vector<TopGgListBean.TopGgItem> items) {
		this.layoutParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		this.context = context;
		this.items = items;
		this.infinite = false;
	}

	@Override
	public int getCount() {
		// Infinite mode reports Integer.MAX_VALUE pages so the pager can keep scrolling, and
		// toRealPosition folds them back: with 5 items, page 12 shows item 12 % 5 = 2.
		return infinite ? Integer.MAX_VALUE : items.size();
	}

	private int toRealPosition(int position) {
		return infinite ? position % items.size() : position;
	}

	@Override
	public View getView(int position, View view, ViewGroup container) {
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			holder.image = new ImageView(context);
			view = holder.image;
			
			holder.image.setLayoutParams(layoutParams);
			holder.image.setScaleType(ImageView.ScaleType.FIT_XY);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		holder.image.setImageBitmap(items.get(toRealPosition(position)).picture);
		return view;
	}

	public BannerPagerAdapter setInfinite(boolean infinite) {
		this.infinite = infinite;
		return this;
	}

	static class ViewHolder {
		ImageView image;
	}
}
