package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.garreno.android.data.info.TopGgListBean;
import com.garreno.android.ui.control.PullScrollView;

import java.util.Vector;

/**
 * Handles message 1 carrying a TopGgListBean whose response code matches AppConfig.statusCode0000,
 * ignoring case. For each news item it loads an image through ImageCache, keyed by the item's bill
 * id, and adds the item to the PullScrollView's banner once its bitmap arrives.
 */
public class TopNewsImageHandler extends Handler {

	final PullScrollView scrollView;
	
	public TopNewsImageHandler(PullScrollView scrollView){
		this.scrollView = scrollView;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			TopGgListBean response = (TopGgListBean) msg.obj;
			// 无系统异常
			if (AppConfig.statusCode0000
					.equalsIgnoreCase(response.getRespCode())) {

				// 轮播广告新闻列表
				Vector<TopGgListBean.TopGgItem> newsTitleList = response
						.getNewsTitleList();
				// A null or empty list ends handling without touching the banner.
				if((null == newsTitleList)||newsTitleList.isEmpty())
					return ;

				for (int i = 0; i < newsTitleList.size(); i++) {
					final TopGgListBean.TopGgItem item = newsTitleList.get(i);
					String imageKey = item.getBillId();
					
					ImageCache.loadImage(
							PullScrollView.getHostContext(scrollView),
							imageKey, new ImageCache.BitmapCallback() {

								@Override
								public void onLoaded(Bitmap bitmap) {
									// Items whose bitmap comes back null are never added to the
									// banner.
									if (null != bitmap) {
										item.picture = bitmap;
										scrollView.addBannerItem(item);
									}
								}
							});
				}

			}

			break;
		}
	}
}
