package com.garreno.android.ui.bet;

import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.garreno.android.data.user.LoginBean;
import com.garreno.android.ui.bet.jczq.JczqCenterUI;
import com.garreno.android.ui.control.bet.BetCfmBottomControl;

import java.math.BigDecimal;

import org.robolectric.Robolectric;

import stubserver.StubServer;
import testsupport.AppTestSupport;
import unnamed.AppState;

/** 竞技彩（jjc）测试共用：打开投注中心、开户登录、点选赛事。ActivityGroup 支持在 testsupport.ActivityGroupSupport */
public class ActivityGroupSupport {

	/** 让投注中心的子页面能在 Robolectric 下运行 */
	public static void enable() {
		testsupport.ActivityGroupSupport.enable();
	}

	/** 启动替身后台、支持 ActivityGroup，清掉上一测试留下的选择与确认页默认值 */
	public static StubServer startJjc() {
		StubServer server = AppTestSupport.startServer();
		enable();
		BetSubJjcUI.selectedBets.clear();
		BetCfmBottomControl.resetDefaults();
		return server;
	}

	/** 替身后台开一个余额 100 的账户并登录，返回会话号 */
	public static String account(StubServer server, String name) {
		server.store.register(name, "pw").balance = new BigDecimal("100");
		return server.store.login(name, "pw");
	}

	/** App 记下会话 sid 的登录用户（余额 100） */
	public static LoginBean loginAs(String sid) {
		LoginBean user = new LoginBean();
		user.setRespCode("0000");
		user.setSessionId(sid);
		user.setYuE("100");
		AppState.loginUser = user;
		return user;
	}

	/** 打开竞彩足球投注中心，等它的选号子页面（BetSubJjcUI.instance）列出赛事 */
	public static JczqCenterUI openJczq() {
		JczqCenterUI center = Robolectric.buildActivity(JczqCenterUI.class).setup().get();
		assertTrue(AppTestSupport.waitFor(() -> BetSubJjcUI.instance != null && BetSubJjcUI.instance.getParent() == center && BetSubJjcUI.instance.matches.size() > 0, 10000));
		return center;
	}

	/** 点选赛事列表第 row 行的第 button 个选项 */
	public static void pick(BetSubJjcUI sub, int row, int button) {
		tap(((BetSubJjcUI.ButtonItemHolder) sub.adapter.getView(row, null, sub.listView).getTag()).buttons[button]);
	}

	/** 像手指抬起一样点一下 */
	public static void tap(View v) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
	}
}
