/*
 * Reacts to desktop prompt replies by message code. Codes 222 and 223 store an InfoTipsDialogBean
 * on the desktop; if it has the success code and all five dialog texts, 222 runs the daily check
 * and 223 shows the dialog directly. Code 224 reveals a button that opens a web page. Codes 225
 * and 226 open a promotion screen no more than about once a day, measured from a timestamp read
 * from the acp_bootset preferences.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.garreno.android.data.InfoTipsDialogBean;
import com.garreno.android.data.info.ExtendInfoBean;
import com.garreno.android.ui.DesktopUI;
import com.garreno.android.ui.desk.Desk2x1UI;
import com.garreno.android.ui.desk.DeskLc2x1UI;
import com.garreno.android.ui.zx.WebviewUI;
import com.toucai.main.R;

import java.util.Date;

public class DesktopTipsHandler extends Handler {

	final DesktopUI desktop;

	public DesktopTipsHandler(DesktopUI desktop) {
		this.desktop = desktop;
	}

	@Override
	public void handleMessage(Message msg) {
		ExtendInfoBean extendInfo;
		long time;
		switch (msg.what) {
		case 222:
			DesktopUI.setTipsDialogBean(desktop, (InfoTipsDialogBean) msg.obj);
			// Every dialog field must be non-blank; if one is missing the bean stays stored but
			// nothing is shown.
			if (DesktopUI.getTipsDialogBean(desktop)!=null
					&& DesktopUI.getTipsDialogBean(desktop).getRespCode().equals(
							AppConfig.statusCode0000)
					&& AppUtils.isNonBlank(DesktopUI.getTipsDialogBean(desktop).getWid())
					&& AppUtils.isNonBlank(DesktopUI.getTipsDialogBean(desktop).getWcontent())
					&& AppUtils.isNonBlank(DesktopUI.getTipsDialogBean(desktop).getWtitle())
					&& AppUtils.isNonBlank(DesktopUI.getTipsDialogBean(desktop).getWleftMsg())
					&& AppUtils
							.isNonBlank(DesktopUI.getTipsDialogBean(desktop).getWrightMsg())) {
				desktop.checkDailyTangChuan();
			}
			break;
		// Same checks as 222, but skips the daily check and shows the tips dialog immediately.
		case 223:
			DesktopUI.setTipsDialogBean(desktop, (InfoTipsDialogBean) msg.obj);
			if (DesktopUI.getTipsDialogBean(desktop)!=null
					&& DesktopUI.getTipsDialogBean(desktop).getRespCode().equals(
							AppConfig.statusCode0000)
					&& AppUtils.isNonBlank(DesktopUI.getTipsDialogBean(desktop).getWid())
					&& AppUtils.isNonBlank(DesktopUI.getTipsDialogBean(desktop).getWcontent())
					&& AppUtils.isNonBlank(DesktopUI.getTipsDialogBean(desktop).getWtitle())
					&& AppUtils.isNonBlank(DesktopUI.getTipsDialogBean(desktop).getWleftMsg())
					&& AppUtils
							.isNonBlank(DesktopUI.getTipsDialogBean(desktop).getWrightMsg())) {
				desktop.showTipsDialog();
			}
			break;
		case 224:
			// The listener is attached only when isShow is "1", and the page URL is built at click
			// time from the bean captured here. Any exception while finding or wiring the button
			// is swallowed, leaving the button as it was.
			final ExtendInfoBean xlrInfo = (ExtendInfoBean) msg.obj;
			try {
				if (null != xlrInfo) {
					if ("1".equals(xlrInfo.getIsShow())) {
						desktop.deskView.findViewById(R.id.btnXlr).setVisibility(
								View.VISIBLE);
						desktop.deskView.findViewById(R.id.btnXlr)
								.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										String url = AppUtils.buildRequestUrl(
												xlrInfo.getUrl(), 0);
										AppUtils.startActivityWithTwoExtras(desktop.hostActivity,
												url, "url", "xlr", "type",
												WebviewUI.class);
									}
								});
					}
				}
			} catch (Exception e) {
			}
			break;
		case 225:
			/**
			 * 竞彩 2x1Ui切换
			 */
			extendInfo = (ExtendInfoBean) msg.obj;
			// Integer division by the milliseconds in a day means 23 hours 59 minutes counts as 0
			// days, so nothing opens. With no saved value saveTime is 0, so the first check always
			// passes.
			if (null != extendInfo && "1".equals(extendInfo.getIsShow())) {
				SharedPreferences popTime = desktop.getSharedPreferences(
						"acp_bootset", 0);
				long saveTime = 0;
				if (popTime != null) {
					saveTime = popTime.getLong("JczqPop", 0);
				}
				time = new Date().getTime();
				if ((time - saveTime) / (1000 * 60 * 60 * 24) >= 1) {
					// The time is saved under the same key read above before the screen opens.
					desktop.saveVersionTime("JczqPop", time);
					AppUtils.startActivityByClass(desktop.hostActivity, Desk2x1UI.class);
				}
			}
			break;
		case 226:
			/**
			 * 篮彩 Lc2x1Ui切换
			 */
			extendInfo = (ExtendInfoBean) msg.obj;
			// Same once-a-day rule as 225, keyed by JclqPopTime; the opened screen also receives
			// the promotion title and info as extras.
			if (null != extendInfo && "1".equals(extendInfo.getIsShow())) {
				SharedPreferences sharedPreferences = desktop
						.getSharedPreferences("acp_bootset", 0);
				long saveTime = 0;
				if (sharedPreferences != null) {
					saveTime = sharedPreferences.getLong("JclqPopTime", 0);
				}
				long now = new Date().getTime();

				if ((now - saveTime) / (1000 * 60 * 60 * 24) >= 1) {
					desktop.saveVersionTime("JclqPopTime", now);// 存储时间
					String hdTitle = extendInfo.getTitle();
					String hdInfo = extendInfo.getHdInfo();
					AppUtils.startActivityWithTwoExtras(desktop.hostActivity, hdTitle, "hdTitle", hdInfo,
							"hdInfo", DeskLc2x1UI.class);
				}
			}
			break;
		}
	}

}
