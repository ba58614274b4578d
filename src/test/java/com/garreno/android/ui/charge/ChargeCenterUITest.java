/*
 * Tests ChargeCenterUI and the flows it starts: the channel rows, a bound-card payment through the
 * pay SDK activities, a payment marked as paid, card unbinding, the gift picker and amount checks.
 * setUp starts the payment StubServer, logs the test user into a DesktopUI and keeps that user's
 * store Account. Balance changes made by the server can therefore be asserted on that Account
 * directly. Each test opens the centre from that desktop through openCenter. longPress imitates a
 * finger holding a row to enter unbind mode.
 */
package com.garreno.android.ui.charge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.toucai.main.R;
import com.zenbevio.pay.sdk.activity.PayFail;
import com.zenbevio.pay.sdk.activity.PaySms;
import com.zenbevio.pay.sdk.activity.Plugin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import stubserver.PayRoutes;
import stubserver.Store;
import stubserver.StubServer;
import testsupport.AppTestSupport;
import unnamed.AppState;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChargeCenterUITest {
	private StubServer server;
	private Store.Account account;
	private com.garreno.android.ui.DesktopUI desk;

	@Before
	public void setUp() {
		server = PayTestSupport.start();
		desk = PayTestSupport.login(server);
		// The Account object is taken from the server's store map, so reading it after a payment
		// shows the balance the server set.
		account = server.store.accounts.get(PayTestSupport.USER);
	}

	private ChargeCenterUI openCenter() {
		return PayTestSupport.center(desk);
	}

	/** 充值中心：由桌面的充值格打开，按服务端的渠道顺序列出，点一行打开它的界面；状态 1 的渠道只显示说明 */
	@Test
	public void channelsFromServerOpenTheirScreens() throws Exception {
		// 在用户中心退出登录（不再自动登录）后，新开桌面的充值格打开登录页
		com.garreno.android.ui.user.UserTestSteps.tapInUserCentre(desk, desk.loginView.exitLayout);
		// A new DesktopUI is built after logout, and settle lets its start-up work finish before
		// the recharge cell is tapped.
		com.garreno.android.ui.DesktopUI out = Robolectric.buildActivity(com.garreno.android.ui.DesktopUI.class).setup().get();
		AppTestSupport.settle(500);
		AppTestSupport.tap(out.findViewById(R.id.desk_cz));
		assertEquals(com.garreno.android.ui.user.ToucailoginWebviewUI.class.getName(),
				shadowOf(out).getNextStartedActivity().getComponent().getClassName());
		// Logs in again so the centre can be opened for the channel checks.
		desk = PayTestSupport.login(server);
		final ChargeCenterUI ui = openCenter();
		// The row titles follow the channel order given by the server.
		assertEquals("银行卡快捷支付", ((TextView) ui.findViewById(R.id.chargeuptxt_one)).getText().toString());
		assertEquals("支付宝快捷支付", ((TextView) ui.findViewById(R.id.chargeuptxt_two)).getText().toString());
		assertEquals(View.VISIBLE, ui.findViewById(R.id.chargeelevenlayout).getVisibility());

		AppTestSupport.tap(ui.findViewById(R.id.chargethrlayout));
		assertEquals(BankChargeUI.class.getName(), shadowOf(ui).getNextStartedActivity().getComponent().getClassName());

		// 更多充值方式：打开替身自己地址上的网页，页面列出渠道表里开放的每种充值方式
		AppTestSupport.tap(ui.findViewById(R.id.chargemorelayout));
		android.content.Intent web = shadowOf(ui).getNextStartedActivity();
		assertEquals(com.garreno.android.ui.zx.WebviewUI.class.getName(), web.getComponent().getClassName());
		String url = web.getStringExtra("url");
		assertTrue(url, url.startsWith(server.baseUrl() + "/"));
		String page = AppTestSupport.http(url, null);
		// For every channel whose value is "2", the text found in AppState.extras under its title
		// must appear in the page.
		for (com.garreno.android.data.user.money.CheckchargeBean.ChargeItem c : ChargeCenterUI.getCheckchargeBean(ui).getchargeList()) {
			if ("2".equals(c.getValue())) {
				assertTrue(c.getTitle(), page.contains(AppState.extras.get(c.getTitle())));
			}
		}

		// 第 10 行是 110：状态 1，只弹出维护说明
		AppTestSupport.tap(ui.findViewById(R.id.chargetenlayout));
		// A channel with status 1 starts no activity and only shows a dialog.
		assertEquals(null, shadowOf(ui).getNextStartedActivity());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	/** 绑定卡充值：金额 + 点卡 → 下单 → SDK（Plugin → 短信 → 支付失败页）→ 结果回到充值中心：未支付 */
	@Test
	public void boundCardRechargeEndsUnpaid() {
		PayTestSupport.providePayService();
		ChargeCenterUI ui = openCenter();
		PayTestSupport.type(ui.findViewById(R.id.alipy_amount), "50");
		ListView list = (ListView) ui.findViewById(R.id.lianlianbindcardview);
		// Tapping the first bound card with an amount entered starts the SDK's Plugin activity.
		AppTestSupport.tap(AppTestSupport.shown(list, 0));

		Plugin plugin = PayTestSupport.next(ui, Plugin.class);
		PaySms sms = PayTestSupport.next(plugin, PaySms.class);
		PayTestSupport.type(sms.findViewById(sms.getViewId("ll_pay_enter_authcode")), "123456");
		AppTestSupport.shot(sms.findViewById(sms.getViewId("ll_pay_next")), "pay-sms");
		AppTestSupport.tap(sms.findViewById(sms.getViewId("ll_pay_next")));
		PayFail fail = PayTestSupport.next(sms, PayFail.class);
		assertEquals("未支付", ((TextView) fail.findViewById(fail.getViewId("ll_pay_fail_msg"))).getText().toString());

		AppTestSupport.shot(fail.findViewById(fail.getViewId("ll_pay_fail_back")), "pay-fail");
		AppTestSupport.tap(fail.findViewById(fail.getViewId("ll_pay_fail_back")));
		// The result comes back asynchronously, so the toast is awaited. A zero balance afterwards
		// shows that nothing was credited.
		assertTrue(PayTestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null
				&& ShadowToast.getTextOfLatestToast().startsWith("未支付")));
		assertEquals(0, account.balance.signum());
		assertTrue(fail.isFinishing());
	}

	/** 只有测试自己标记了已支付，网关才回答成功，余额随之增加 */
	@Test
	public void paymentMarkedByTestRaisesBalance() {
		PayTestSupport.providePayService();
		ChargeCenterUI ui = openCenter();
		BigDecimal before = account.balance;
		PayTestSupport.type(ui.findViewById(R.id.alipy_amount), "30");
		ListView list = (ListView) ui.findViewById(R.id.lianlianbindcardview);
		AppTestSupport.tap(AppTestSupport.shown(list, 0));
		Plugin plugin = PayTestSupport.next(ui, Plugin.class);
		PaySms sms = PayTestSupport.next(plugin, PaySms.class);
		PayTestSupport.type(sms.findViewById(sms.getViewId("ll_pay_enter_authcode")), "123456");
		// This must be called before the next tap, so that the gateway's next answer is a success.
		PayRoutes.markNextPaid();
		AppTestSupport.tap(sms.findViewById(sms.getViewId("ll_pay_next")));

		assertTrue(PayTestSupport.waitFor(() -> PayTestSupport.latestDialogText().contains("支付成功!")));
		// The balance rises by exactly the 30 entered.
		assertEquals(before.add(new BigDecimal(30)), account.balance);
	}

	/** 长按进入解绑模式，点行尾图标解绑，列表重新取回后为空 */
	@Test
	public void unbindCard() {
		final ChargeCenterUI ui = openCenter();
		ListView list = (ListView) ui.findViewById(R.id.lianlianbindcardview);
		View row = AppTestSupport.shown(list, 0);
		// The long press switches the list into unbind mode, which exposes each row's unbind icon.
		longPress(row);
		AppTestSupport.tap(row.findViewById(R.id.unbindcard_bank));
		assertTrue(PayTestSupport.waitFor(() -> "解绑成功".equals(ShadowToast.getTextOfLatestToast())));
		// After unbinding, the list is fetched again, and the whole bound-card section is hidden
		// once it is empty.
		assertTrue(PayTestSupport.waitFor(() -> ui.findViewById(R.id.lianlian_layout).getVisibility() == View.GONE));
	}

	/** 像手指那样在 v 的中心按住，过了长按时间再抬起 */
	private static void longPress(View v) {
		// Window coordinates of the view's centre are used because the events are sent to the root
		// view.
		int[] at = new int[2];
		v.getLocationInWindow(at);
		int x = at[0] + v.getWidth() / 2, y = at[1] + v.getHeight() / 2;
		long t = android.os.SystemClock.uptimeMillis();
		v.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
		// Runs the main looper past the long-press timeout plus 100 ms, so the long click fires
		// before the up event.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(android.view.ViewConfiguration.getLongPressTimeout() + 100));
		// The up event keeps the down time t, so both events form one gesture.
		v.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_UP, x, y, 0));
		AppTestSupport.settle(100);
	}

	/** 礼包：点优惠栏取回礼包列表，选一项后显示在优惠栏 */
	@Test
	public void giftPicker() {
		final ChargeCenterUI ui = openCenter();
		TextView gift = (TextView) ui.findViewById(R.id.alipaychargeyuoHui);
		AppTestSupport.shot(gift, "charge-centre");
		assertEquals(ui.getString(R.string.pay_choose_gift), gift.getText().toString());
		AppTestSupport.tap(gift);
		// A ProgressDialog is also an AlertDialog and shows while gifts load, so the wait skips
		// it.
		assertTrue(PayTestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing()
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog)));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Picks row 1, whose text then replaces the prompt in the gift field.
		AppTestSupport.tap(AppTestSupport.shown(dialog.getListView(), 1));
		assertEquals("充500送60", gift.getText().toString());
	}

	/** 金额检查：空金额与非数字按代码自己的提示拒绝，不下单 */
	@Test
	public void amountChecksRefuseWithOwnMessage() {
		ChargeCenterUI ui = openCenter();
		ListView list = (ListView) ui.findViewById(R.id.lianlianbindcardview);
		AppTestSupport.tap(AppTestSupport.shown(list, 0));
		// With no amount entered, the first check rejects the empty input.
		assertEquals(ui.getString(R.string.aicai_lottery_enter_money), ShadowToast.getTextOfLatestToast());
		PayTestSupport.type(ui.findViewById(R.id.alipy_amount), "12a");
		AppTestSupport.tap(AppTestSupport.shown(list, 0));
		assertEquals(ui.getString(R.string.aicai_lottery_enter_rightMoney), ShadowToast.getTextOfLatestToast());
		PayTestSupport.type(ui.findViewById(R.id.alipy_amount), "1234567890");
		AppTestSupport.tap(AppTestSupport.shown(list, 0));
		// Ten digits trip the length limit message.
		assertEquals(ui.getString(R.string.aicai_lottery_enter_less9Money), ShadowToast.getTextOfLatestToast());
	}
}
