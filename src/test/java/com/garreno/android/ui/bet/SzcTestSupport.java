package com.garreno.android.ui.bet;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.garreno.android.data.user.LoginBean;
import com.garreno.android.ui.DesktopUI;
import com.garreno.android.ui.control.CustomBallPanel;
import com.garreno.android.ui.control.bet.BetCfmBottomControl;

import org.robolectric.Robolectric;

import java.math.BigDecimal;

import stubserver.StubServer;
import testsupport.AppTestSupport;
import unnamed.AppState;
import unnamed.AppUtils;

/** 数字彩测试共用：让 ActivityGroup 的子页面能在 Robolectric 里启动、从桌面进入彩种、点球、登录 */
public class SzcTestSupport {

	/** 启动替身后台与桌面 */
	public static DesktopUI startDesktop() throws Exception {
		AppTestSupport.startServer();
		testsupport.ActivityGroupSupport.enable();
		DesktopUI desktop = Robolectric.buildActivity(DesktopUI.class).setup().get();
		AppTestSupport.settle(300);
		return desktop;
	}

	/** 清掉上一测试留下的投注单与确认页默认值，再启动替身后台与桌面 */
	public static DesktopUI freshDesktop() throws Exception {
		BetConfirmUI.betList.clear();
		BetCfmBottomControl.resetDefaults();
		return startDesktop();
	}

	/** 桌面彩种入口（LotteryPopView 的点击调用 AppUtils.navigateToLottery）打开的投注页 */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T openLottery(Activity from, String lotteryId) {
		AppUtils.navigateToLottery(from, lotteryId);
		Intent intent = shadowOf(from).getNextStartedActivity();
		Class<T> cls;
		try {
			cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
		T center = Robolectric.buildActivity(cls, intent).setup().get();
		AppTestSupport.settle(800);
		return center;
	}

	public static <T extends Activity> T child(ActivityGroup center) {
		@SuppressWarnings("unchecked")
		T sub = (T) center.getLocalActivityManager().getCurrentActivity();
		return sub;
	}

	/** 像手指一样点面板上写着 value 的球（按下、抬起） */
	public static void tap(CustomBallPanel panel, String... values) {
		for (String value : values) {
			int index = -1;
			for (int i = 0; i < panel.getAdapter().getCount(); i++) {
				if (value.equals(panel.getAdapter().getItem(i))) {
					index = i;
				}
			}
			View cell = panel.getChildAt(index);
			float x = cell.getLeft() + cell.getWidth() / 2f;
			float y = cell.getTop() + cell.getHeight() / 2f;
			long t = SystemClock.uptimeMillis();
			MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
			panel.onTouchEvent(down);
			MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0);
			panel.onTouchEvent(up);
		}
	}

	/** 替身后台开一个有余额的账户并登录，App 记下会话与余额 */
	public static StubServer.Request login(StubServer server, String name, String balance) {
		server.store.register(name, "pw123456").balance = new BigDecimal(balance);
		String sid = server.store.login(name, "pw123456");
		LoginBean user = new LoginBean();
		user.setSessionId(sid);
		user.setYuE(balance);
		user.setRespCode("0000");
		AppState.loginUser = user;
		return null;
	}

	/** view 树里第一个 type 类的控件 */
	public static View find(View root, Class<?> type) {
		if (type.isInstance(root)) {
			return root;
		}
		if (root instanceof android.view.ViewGroup) {
			android.view.ViewGroup g = (android.view.ViewGroup) root;
			for (int i = 0; i < g.getChildCount(); i++) {
				View v = find(g.getChildAt(i), type);
				if (v != null) {
					return v;
				}
			}
		}
		return null;
	}

	/** 取下一个被启动的页面并建起来 */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T next(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		try {
			Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(cls, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}
}
