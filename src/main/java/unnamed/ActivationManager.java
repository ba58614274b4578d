/*
 * Each call sends one Baidu Mobile Stats event named ACTIVATE, labelled with the activity's simple
 * class name.
 */
package unnamed;

import android.app.Activity;

import com.baidu.mobstat.StatService;

/**
 * 主要入口页面（桌面资讯/用户页、购彩大厅、充值、合买、开奖）被打开时记一次活跃事件
 */
public class ActivationManager {
	private final Activity activity;

	public ActivationManager(Activity activity) {
		this.activity = activity;
	}

	public void activate() {
		StatService.onEvent(activity, "ACTIVATE", activity.getClass().getSimpleName());
	}
}
