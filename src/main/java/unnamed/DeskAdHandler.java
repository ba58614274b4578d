/*
 * Routes ad-list replies back into a DeskController by message code. Each ad code stores its
 * TopGgListBean in the controller's shared topGgList and, when the response code matches
 * AppConfig.statusCode0000, calls that code's display or cache step. Code 10 shows the detail
 * already stored by the controller. The codes match those DeskController passes when it submits
 * each request.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.garreno.android.data.info.TopGgListBean;

class DeskAdHandler extends Handler {
	final DeskController controller;

	DeskAdHandler(DeskController controller) {
		this.controller = controller;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			controller.topGgList = (TopGgListBean) msg.obj;
			if (AppConfig.statusCode0000
					.equalsIgnoreCase(controller.topGgList.getRespCode())) {
				controller.showBootAd();
			} 
			break;
		// Reply to requestDeskBanner, the desktop place 1020 request.
		case 10011:           
			controller.topGgList = (TopGgListBean) msg.obj;
			if (AppConfig.statusCode0000
					.equalsIgnoreCase(controller.topGgList.getRespCode())) {
				controller.preloadSplashAd();
			} 
			break;
		// Unlike cases 1, 10011, 10013 and 4, this case and 1032 check for a null bean and compare
		// the code case-sensitively.
		case 10012:
			controller.topGgList = (TopGgListBean) msg.obj;
			if (null != controller.topGgList) {
				String code = controller.topGgList.getRespCode();
				if (AppConfig.statusCode0000.equals(code)) {
					controller.cacheSplashAd();
				}
			}
			break;	
		case 10013:
			controller.topGgList = (TopGgListBean) msg.obj;
			if (AppConfig.statusCode0000
					.equalsIgnoreCase(controller.topGgList.getRespCode())) {
				controller.showNewsBanners();
			} 
			break;
		case 4:
			controller.topGgList = (TopGgListBean) msg.obj;
			if (AppConfig.statusCode0000
					.equalsIgnoreCase(controller.topGgList.getRespCode())) {
				controller.showNoticeBanner();
			}
			break;
		case 10:
			controller.showInfoDialog();
			break;
		case 1032:
			controller.topGgList = (TopGgListBean) msg.obj;
			if (null != controller.topGgList) {
				String code = controller.topGgList.getRespCode();
				if (AppConfig.statusCode0000.equals(code)) {
					controller.applyVipFruit();
				}
			}
			break;
		}
	}

}
