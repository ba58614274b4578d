package com.garreno.android.ui.charge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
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
		account = server.store.accounts.get(PayTestSupport.USER);
		PayRoutes.cards.remove(PayTestSupport.USER);
	}

	private ChargeCenterUI openCenter() {
		return PayTestSupport.center(desk);
	}

	/** 充值中心：由桌面的充值格打开，按服务端的渠道顺序列出，点一行打开它的界面；状态 1 的渠道只显示说明 */
	@Test
	public void channelsFromServerOpenTheirScreens() {
		com.garreno.android.ui.DesktopUI out = Robolectric.buildActivity(com.garreno.android.ui.DesktopUI.class).setup().get();
		// 未登录时充值格打开登录页
		AppState.loginUser = null;
		out.findViewById(R.id.desk_cz).performClick();
		assertEquals(com.garreno.android.ui.user.ToucailoginWebviewUI.class.getName(),
				shadowOf(out).getNextStartedActivity().getComponent().getClassName());
		desk = PayTestSupport.login(server);
		final ChargeCenterUI ui = openCenter();
		assertEquals("银行卡快捷支付", ((TextView) ui.findViewById(R.id.chargeuptxt_one)).getText().toString());
		assertEquals("支付宝快捷支付", ((TextView) ui.findViewById(R.id.chargeuptxt_two)).getText().toString());
		assertEquals(View.VISIBLE, ui.findViewById(R.id.chargeelevenlayout).getVisibility());

		ui.findViewById(R.id.chargethrlayout).performClick();
		assertEquals(BankChargeUI.class.getName(), shadowOf(ui).getNextStartedActivity().getComponent().getClassName());

		// 第 10 行是 110：状态 1，只弹出维护说明
		ui.findViewById(R.id.chargetenlayout).performClick();
		assertEquals(null, shadowOf(ui).getNextStartedActivity());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	/** 绑定卡充值：金额 + 点卡 → 下单 → SDK（Plugin → 短信 → 支付失败页）→ 结果回到充值中心：未支付 */
	@Test
	public void boundCardRechargeEndsUnpaid() {
		PayTestSupport.providePayService();
		ChargeCenterUI ui = openCenter();
		((EditText) ui.findViewById(R.id.alipy_amount)).setText("50");
		ListView list = (ListView) ui.findViewById(R.id.lianlianbindcardview);
		View row = list.getAdapter().getView(0, null, list);
		row.performClick();

		Plugin plugin = PayTestSupport.next(ui, Plugin.class);
		PaySms sms = PayTestSupport.next(plugin, PaySms.class);
		((EditText) sms.findViewById(sms.getViewId("ll_pay_enter_authcode"))).setText("123456");
		sms.findViewById(sms.getViewId("ll_pay_next")).performClick();
		PayFail fail = PayTestSupport.next(sms, PayFail.class);
		assertEquals("未支付", ((TextView) fail.findViewById(fail.getViewId("ll_pay_fail_msg"))).getText().toString());

		fail.findViewById(fail.getViewId("ll_pay_fail_back")).performClick();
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
		((EditText) ui.findViewById(R.id.alipy_amount)).setText("30");
		ListView list = (ListView) ui.findViewById(R.id.lianlianbindcardview);
		list.getAdapter().getView(0, null, list).performClick();
		Plugin plugin = PayTestSupport.next(ui, Plugin.class);
		PaySms sms = PayTestSupport.next(plugin, PaySms.class);
		((EditText) sms.findViewById(sms.getViewId("ll_pay_enter_authcode"))).setText("123456");
		PayRoutes.markNextPaid();
		sms.findViewById(sms.getViewId("ll_pay_next")).performClick();

		assertTrue(PayTestSupport.waitFor(() -> PayTestSupport.latestDialogText().contains("支付成功!")));
		assertEquals(before.add(new BigDecimal(30)), account.balance);
	}

	/** 长按进入解绑模式，点行尾图标解绑，列表重新取回后为空 */
	@Test
	public void unbindCard() {
		final ChargeCenterUI ui = openCenter();
		ListView list = (ListView) ui.findViewById(R.id.lianlianbindcardview);
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 400);
		View row = list.getChildAt(0);
		row.performLongClick();
		row.findViewById(R.id.unbindcard_bank).performClick();
		assertTrue(PayTestSupport.waitFor(() -> "解绑成功".equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(PayTestSupport.waitFor(() -> ui.findViewById(R.id.lianlian_layout).getVisibility() == View.GONE));
	}

	/** 礼包：点优惠栏取回礼包列表，选一项后显示在优惠栏 */
	@Test
	public void giftPicker() {
		final ChargeCenterUI ui = openCenter();
		TextView gift = (TextView) ui.findViewById(R.id.alipaychargeyuoHui);
		testsupport.AppTestSupport.shot(gift, "charge-centre");
		assertEquals(ui.getString(R.string.pay_choose_gift), gift.getText().toString());
		testsupport.AppTestSupport.tap(gift);
		assertTrue(PayTestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing()
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog)));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(dialog).clickOnItem(1);
		assertEquals("充500送60", gift.getText().toString());
	}

	/** 金额检查：空金额与非数字按代码自己的提示拒绝，不下单 */
	@Test
	public void amountChecksRefuseWithOwnMessage() {
		ChargeCenterUI ui = openCenter();
		ListView list = (ListView) ui.findViewById(R.id.lianlianbindcardview);
		list.getAdapter().getView(0, null, list).performClick();
		assertEquals(ui.getString(R.string.aicai_lottery_enter_money), ShadowToast.getTextOfLatestToast());
		((EditText) ui.findViewById(R.id.alipy_amount)).setText("12a");
		list.getAdapter().getView(0, null, list).performClick();
		assertEquals(ui.getString(R.string.aicai_lottery_enter_rightMoney), ShadowToast.getTextOfLatestToast());
		((EditText) ui.findViewById(R.id.alipy_amount)).setText("1234567890");
		list.getAdapter().getView(0, null, list).performClick();
		assertEquals(ui.getString(R.string.aicai_lottery_enter_less9Money), ShadowToast.getTextOfLatestToast());
	}
}
