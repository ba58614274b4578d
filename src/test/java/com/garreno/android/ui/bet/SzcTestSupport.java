/*
 * Shared helpers for the number-lottery tests. startDesktop or freshDesktop starts the stub
 * server, enables ActivityGroup child pages under Robolectric and builds the desktop. openLottery
 * then taps the desktop menus and builds the page the tap asked for, and child, next and
 * betAndEditLine follow later pages the same way, because Robolectric only records started
 * intents. The other methods imitate a user: ball and keyboard taps, sensor shakes, popup and
 * dialog clicks, and a login that writes the session straight into AppState.
 */
package com.garreno.android.ui.bet;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garreno.android.data.user.LoginBean;
import com.garreno.android.ui.DesktopUI;
import com.garreno.android.ui.control.CustomBallPanel;
import com.garreno.android.ui.control.LotteryPopView;
import com.garreno.android.ui.control.bet.BetCfmBottomControl;
import com.garreno.android.ui.control.bet.CenterTermControl;
import com.garreno.android.ui.query.UserQueryUI;
import com.toucai.main.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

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
		// setup() runs the desktop through create, start and resume before the screen metrics are
		// read from it.
		DesktopUI desktop = Robolectric.buildActivity(DesktopUI.class).setup().get();
		// 启动页 BootUI 记下的屏幕尺寸与密度（dpToPx 用它）
		unnamed.AppUtils.saveScreenMetrics(desktop);
		AppTestSupport.settle(300);
		return desktop;
	}

	/** 清掉上一测试留下的投注单与确认页默认值，再启动替身后台与桌面 */
	public static DesktopUI freshDesktop() throws Exception {
		// The bet list and the confirm defaults are static, so they outlive a test in the same run
		// and are reset here.
		BetConfirmUI.betList.clear();
		BetCfmBottomControl.resetDefaults();
		return startDesktop();
	}

	/** 点桌面的“数字彩”或“高频彩”，在弹出的彩种下拉里点 lotteryId 那一行，打开它的投注页 */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T openLottery(DesktopUI from, String lotteryId) {
		// 数字彩下拉：双色球、大乐透、3D、排列3/5、七乐彩、七星彩；其余在高频彩下拉
		AppTestSupport.tap(from.findViewById("101 201 102 202 203 104 204".contains(lotteryId) ? R.id.desk_szc : R.id.desk_gpc));
		// The picker is a private field of the desktop, read by reflection.
		LotteryPopView picker = ReflectionHelpers.getField(from, "lotteryPopView");
		// The row index is the lottery id's position in the picker's own id list.
		AppTestSupport.tap(AppTestSupport.shown(picker, picker.lotteryIds.indexOf(lotteryId)));
		// The tap only records the intent; the activity is then built by hand from the class the
		// intent names.
		Intent intent = shadowOf(from).getNextStartedActivity();
		Class<T> cls;
		try {
			cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
		T center = Robolectric.buildActivity(cls, intent).setup().get();
		// 建页时清空在售期号，替身回答期次后才再有：投注确认页的“投注”要它，否则只提示“当前彩期尚未获取”
		AppTestSupport.waitFor(() -> AppUtils.isNonBlank(CenterTermControl.periodicalNum), 10000);
		return center;
	}

	/** 装上加速度传感器；须在打开选号页之前，页面在 onResume 时登记摇一摇监听 */
	public static Sensor accelerometer() {
		Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors()).addSensor(sensor);
		return sensor;
	}

	/** 摇一摇：两次相隔 150 毫秒、变化很大的加速度读数 */
	public static void shake(Sensor sensor) throws InterruptedException {
		for (int i = 0; i < 2; i++) {
			// Readings go from 0 to 20 on all three axes, a large jump between the two events.
			shadowOf(sensors()).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor).setTimestamp(i)
					.setValues(new float[] { 20 * i, 20 * i, 20 * i }).build());
			// The pause is real time, so a shake costs 300 ms of sleep plus the settle.
			Thread.sleep(150);
		}
		AppTestSupport.settle(300);
	}

	private static SensorManager sensors() {
		return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
	}

	public static <T extends Activity> T child(ActivityGroup center) {
		// The group's current child is whichever page it last switched to; the cast is unchecked,
		// so the caller's T must match it.
		@SuppressWarnings("unchecked")
		T sub = (T) center.getLocalActivityManager().getCurrentActivity();
		return sub;
	}

	/** 像手指一样点面板上写着 value 的球：球格须显示、不为 0 px，滚到它后落在窗口内 */
	public static void tap(CustomBallPanel panel, String... values) {
		for (String value : values) {
			int index = -1;
			// Every item is scanned, so a value listed twice resolves to its last position. A
			// missing value leaves -1, getChildAt gives null and the assertion names the ball. The
			// child index equals the adapter position only while the panel shows from position 0.
			for (int i = 0; i < panel.getAdapter().getCount(); i++) {
				if (value.equals(panel.getAdapter().getItem(i))) {
					index = i;
				}
			}
			View cell = panel.getChildAt(index);
			org.junit.Assert.assertNotNull("ball " + value + " is not laid out", cell);
			AppTestSupport.tap(cell);
		}
	}

	/** 在页面自己的数字键盘上按第 keys 个键（0–8 为 1–9，9 删除，10 为 0，11 完成），像手指那样按下、抬起 */
	public static void pressKeys(Activity page, int... keys) {
		android.inputmethodservice.KeyboardView view = (android.inputmethodservice.KeyboardView) page.findViewById(R.id.keyboard_view);
		org.junit.Assert.assertEquals(View.VISIBLE, view.getVisibility());
		long t = SystemClock.uptimeMillis();
		for (int k : keys) {
			android.inputmethodservice.Keyboard.Key key = view.getKeyboard().getKeys().get(k);
			// Each key is pressed 100 ms after the previous one and released 50 ms after its
			// press, both at the key's centre.
			t += 100;
			view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, key.x + key.width / 2, key.y + key.height / 2, 0));
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, key.x + key.width / 2, key.y + key.height / 2, 0));
		}
		AppTestSupport.settle(100);
	}

	/** 替身后台开一个有余额的账户并登录，App 记下会话与余额 */
	public static StubServer.Request login(StubServer server, String name, String balance) {
		// The fixed password lets the login below obtain a session id; the balance is set on the
		// server's account record.
		server.store.register(name, "pw123456").balance = new BigDecimal(balance);
		String sid = server.store.login(name, "pw123456");
		LoginBean user = new LoginBean();
		user.setSessionId(sid);
		user.setYuE(balance);
		user.setRespCode("0000");
		// The App reads the logged-in user from AppState, so storing the bean there stands in for
		// the login screen, with response code 0000 and the same balance.
		AppState.loginUser = user;
		return null;
	}

	/** view 树里第一个 type 类的控件 */
	public static View find(View root, Class<?> type) {
		// The search is depth-first with the parent before its children, so the first match in
		// layout order is returned; it gives null when none matches.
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


	/** 点最上面的弹窗里写着 text 的按钮（如投注确认弹窗的“确认投注”） */
	public static void tapInPopup(String text) {
		// 弹窗由点击弹出，忙时可能晚到：等它显示出写着 text 的按钮
		org.junit.Assert.assertTrue("no popup with " + text, AppTestSupport.waitFor(() -> AppTestSupport.withText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), text) != null, 10000));
		// The popup is looked up again after the wait, since the latest one may have changed
		// meanwhile.
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		AppTestSupport.tap(AppTestSupport.withText(pop.getContentView(), text));
	}

	/** 点最上面的弹窗里 id 为 gridId 的表格的第 position 项（玩法菜单） */
	public static void pickInPopup(int gridId, int position) {
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		AdapterView<?> grid = (AdapterView<?>) pop.getContentView().findViewById(gridId);
		// Grid children are counted from the first visible item.
		AppTestSupport.tap(grid.getChildAt(position));
		AppTestSupport.settle(300);
	}

	/** 下单成功的对话框里点“查看购彩记录”，等投注记录列出 count 单，返回第一单的彩种名与期号（“双色球 第2026148期”） */
	public static String recordsAfterBet(int count) {
		// 服务端记下订单后，App 收到回答才弹出成功对话框
		org.junit.Assert.assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "查看购彩记录") != null, 10000));
		AppTestSupport.tap(AppTestSupport.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "查看购彩记录"));
		// The dialog's button starts the record page through the application, so the intent is
		// read from the application shadow.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		UserQueryUI records = Robolectric.buildActivity(UserQueryUI.class, intent).setup().get();
		ListView list = (ListView) records.fragments[0].getView().findViewById(R.id.lvAllQuery);
		org.junit.Assert.assertTrue(AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == count, 10000));
		// Row 0 is built through the adapter with no recycled view, rather than taken from the
		// laid-out list.
		View row = list.getAdapter().getView(0, null, list);
		return ((TextView) row.findViewById(R.id.tvCZ)).getText() + " 第" + ((TextView) row.findViewById(R.id.tvTerm)).getText() + "期";
	}

	/** 点投注，再点投注列表里的这一行改号；返回回到的投注中心（选号页已回显号码） */
	public static <T extends BetCenterUI> T betAndEditLine(BetCenterUI center) {
		AppTestSupport.tap(center.bottomControl.betButton);
		// The bet button sits on the group, but the confirm page is started by its current child,
		// so the intent is read from there.
		BetConfirmUI confirm = next(child(center));
		AppTestSupport.tap(AppTestSupport.shown((ListView) confirm.findViewById(R.id.betlist), 0));
		// Tapping a confirm row starts the betting center again; the settle lets it show the
		// numbers being edited.
		T again = next(confirm);
		AppTestSupport.settle(500);
		return again;
	}

	/** 取下一个被启动的页面并建起来 */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T next(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		try {
			// ClassNotFoundException is rethrown unchecked so that callers need not declare it.
			Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(cls, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}
}
