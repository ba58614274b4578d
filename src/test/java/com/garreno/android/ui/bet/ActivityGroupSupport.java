/*
 * Shared steps for the competitive-lottery UI tests. They start a StubServer with ActivityGroup
 * support, seed and log in an account, build a betting centre by tapping a desktop tile, then
 * drive that centre's current child page and its popups. Most steps hold no references of their
 * own and read global state instead: BetSubJjcUI.instance for the live child page,
 * BetSubJjcUI.selectedBets for the picks, and the application's latest popup window for the open
 * layer. Call startJjc before building any centre so stale picks are gone, and wait with loaded or
 * choosePlay before calling pick or pickInPopup.
 */
package com.garreno.android.ui.bet;

import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.garreno.android.data.user.LoginBean;
import com.garreno.android.ui.DesktopUI;
import com.garreno.android.ui.bet.jczq.JczqCenterUI;
import com.garreno.android.ui.control.LotteryPopView;
import com.garreno.android.ui.control.bet.BetCfmBottomControl;
import com.toucai.main.R;

import java.math.BigDecimal;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;
import testsupport.AppTestSupport;
import unnamed.AppState;

/** 竞技彩（jjc）测试共用：从桌面打开投注中心、开户登录、点选赛事与弹层里的按钮。ActivityGroup 支持在 testsupport.ActivityGroupSupport */
public class ActivityGroupSupport {

	/** 让投注中心的子页面能在 Robolectric 下运行 */
	public static void enable() {
		// This must run before any centre is built, because the centres launch their child pages
		// inside themselves.
		testsupport.ActivityGroupSupport.enable();
	}

	/** 启动替身后台、支持 ActivityGroup，清掉上一测试留下的选择与确认页默认值 */
	public static StubServer startJjc() {
		StubServer server = AppTestSupport.startServer();
		enable();
		// The selections and confirm-page defaults are static and outlive a test within one
		// process, so without this reset a test could begin with an earlier test's picks.
		BetSubJjcUI.selectedBets.clear();
		BetCfmBottomControl.resetDefaults();
		return server;
	}

	/** 替身后台开一个余额 100 的账户并登录，返回会话号 */
	public static String account(StubServer server, String name) {
		// register returns the account record, and the balance of 100 is set on it directly; login
		// with the same password then yields the session id that loginAs expects.
		server.store.register(name, "pw").balance = new BigDecimal("100");
		return server.store.login(name, "pw");
	}

	/** App 记下会话 sid 的登录用户（余额 100） */
	public static LoginBean loginAs(String sid) {
		LoginBean user = new LoginBean();
		user.setRespCode("0000");
		user.setSessionId(sid);
		user.setYuE("100");
		// Sets AppState.loginUser directly instead of driving a login screen; the balance text
		// matches the 100 that account gives the stub account.
		AppState.loginUser = user;
		return user;
	}

	/** 从桌面点 tileId 的按钮，有彩种下拉时再点其中 code 那一行，建起它打开的界面 */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T fromDesktop(int tileId, String code) throws Exception {
		// A fresh desktop is built on every call; the intent it starts, not the tile id, decides
		// which activity class comes back.
		DesktopUI desktop = Robolectric.buildActivity(DesktopUI.class).setup().get();
		// 启动页 BootUI 记下的屏幕尺寸（对话框按它定位）
		unnamed.AppUtils.saveScreenMetrics(desktop);
		// The settle lets delayed startup work finish so the tile tap lands on a drawn desktop.
		AppTestSupport.settle(300);
		tap(desktop.findViewById(tileId));
		if (code != null) {
			// When code is given, the tile is expected to open a popup holding a LotteryPopView,
			// and the row tapped is code's position in lotteryIds; a code missing from that list
			// gives index -1.
			LotteryPopView picker = (LotteryPopView) find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), LotteryPopView.class);
			tap(AppTestSupport.shown(picker, picker.lotteryIds.indexOf(code)));
		}
		Intent intent = shadowOf(desktop).getNextStartedActivity();
		// Building the activity with the started intent keeps the extras the desktop or picker put
		// into it. The cast to T is unchecked, so asking for the wrong centre type fails with
		// ClassCastException at the caller's assignment.
		return (T) Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
	}

	/** 等投注中心的选号子页面（BetSubJjcUI.instance）列出赛事 */
	public static BetSubJjcUI loaded(final Activity center) {
		// The parent check rules out a child page left over from an earlier centre. The wait lasts
		// up to 10 seconds for at least one adapter row, and the assertion fails the test on
		// timeout.
		assertTrue(AppTestSupport.waitFor(() -> BetSubJjcUI.instance != null && BetSubJjcUI.instance.getParent() == center && BetSubJjcUI.instance.adapter != null
				&& BetSubJjcUI.instance.adapter.getCount() > 0, 10000));
		return BetSubJjcUI.instance;
	}

	/** 桌面“竞彩足球”打开投注中心，等它列出赛事 */
	public static JczqCenterUI openJczq() throws Exception {
		JczqCenterUI center = fromDesktop(R.id.desk_jczq, null);
		loaded(center);
		return center;
	}

	/** 点标题打开玩法弹层，点上面一栏写着 name 的一项 */
	public static void tapTitleItem(BetCenterUI center, String name) {
		tap(center.titleControl.titleView);
		AdapterView<?> grid = (AdapterView<?>) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.gvPop1);
		// Grid items are compared with equals against name, so they must be strings; if nothing
		// matches, nothing is tapped and the method returns quietly.
		for (int i = 0; i < grid.getAdapter().getCount(); i++)
			if (name.equals(grid.getAdapter().getItem(i))) {
				tap(AppTestSupport.shown(grid, i));
				return;
			}
	}

	/** 在标题弹层里选玩法 name，等新玩法列出赛事 */
	public static BetSubJjcUI choosePlay(BetCenterUI center, String name) {
		// The current child is kept so the wait below can detect its replacement; choosing the
		// play already shown would make that wait time out.
		BetSubJjcUI old = BetSubJjcUI.instance;
		tapTitleItem(center, name);
		assertTrue(AppTestSupport.waitFor(() -> BetSubJjcUI.instance != old, 10000));
		return loaded(center);
	}

	/** 点最上层弹窗（确认详情、指数、日期……）里写着 text 的按钮 */
	public static void tapInPopup(String text) {
		View v = AppTestSupport.withText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), text);
		assertTrue(text, v != null);
		AppTestSupport.shot(v, "popup-" + text);
		tap(v);
	}

	/** 点弹层里的“确认投注”，等替身记下新的一单并返回它 */
	public static java.util.Map<String, String> confirmOrder(StubServer server) {
		// Orders are counted first so the wait can tell when a new one arrives; the last entry in
		// the store is then returned as that order.
		int before = server.store.orders.size();
		tapInPopup("确认投注");
		assertTrue(AppTestSupport.waitFor(() -> server.store.orders.size() > before, 10000));
		return server.store.orders.get(server.store.orders.size() - 1);
	}

	/** view 树里第一个 type 类的控件 */
	public static View find(View root, Class<?> type) {
		return SzcTestSupport.find(root, type);
	}

	/** 赛事列表第 pos 行显示着的视图 */
	public static View row(BetSubJjcUI sub, int pos) {
		return AppTestSupport.shown(sub.listView, pos);
	}

	/** 点选赛事列表第 row 行的第 button 个选项（胜平负行：0 胜、1 平、2 负） */
	public static void pick(BetSubJjcUI sub, int row, int button) {
		// Each row view carries its holder in its tag. A ButtonItemHolder indexes its own buttons
		// array; otherwise only the three fixed buttons of BaseViewHolder exist, so button must be
		// 0 to 2.
		Object h = row(sub, row).getTag();
		if (h instanceof BetSubJjcUI.ButtonItemHolder)
			tap(((BetSubJjcUI.ButtonItemHolder) h).buttons[button]);
		else {
			BetSubJjcUI.BaseViewHolder b = (BetSubJjcUI.BaseViewHolder) h;
			tap(new View[] { b.shengButton, b.pingButton, b.fuButton }[button]);
		}
	}

	/** 像手指一样点一下（AppTestSupport.tap：须显示、不为 0 像素、在窗口之内） */
	public static void tap(View v) {
		AppTestSupport.tap(v);
	}

	/** 比分、半全场、混合：点行上的选项按钮打开弹层，勾一项按确定，该场记入已选 */
	public static void pickInPopup(BetSubJjcUI sub, int row, int... cellIds) {
		// The row's closeButton opens sub.popupWindow. Each cell id names either a CheckBox or a
		// layout that holds one with id cb_bet_item.
		tap(((BetSubJjcUI.BaseViewHolder) row(sub, row).getTag()).closeButton);
		assertTrue(sub.popupWindow.isShowing());
		View content = sub.popupWindow.getContentView();
		for (int cellId : cellIds) {
			View cell = content.findViewById(cellId);
			tap(cell instanceof android.widget.CheckBox ? cell : cell.findViewById(R.id.cb_bet_item));
		}
		AppTestSupport.shot(content, "jjc-popup-" + sub.getClass().getSimpleName());
		tap(content.findViewById(R.id.btn_bet_ok));
		// This only proves that some match is now selected, not which options were ticked.
		assertTrue(BetSubJjcUI.selectedBets.size() > 0);
	}

}
