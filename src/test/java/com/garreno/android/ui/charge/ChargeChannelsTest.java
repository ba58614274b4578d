/*
 * Opens each recharge channel from the centre through PayTestSupport.channel and drives it to its
 * end. That end is an unpaid or accepted result, a newly bound card, a switch to the bank channel,
 * or a loaded web page. External pay activities are followed with PayTestSupport.next, and their
 * result code and intent are handed back to the channel with receiveResult. setUp gives each test
 * a logged-in DesktopUI. The web tests read the last URL loaded by a screen's WebView and fetch it
 * from the server to check its content. The withdrawal test submits the server's form pages
 * through the app's own WebViewClient via submitForm.
 */
package com.garreno.android.ui.charge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.android.app.pay.PayTask;
import com.toucai.main.R;
import com.umpay.quickpay.UmpayActivity;
import com.unionpay.uppay.PayActivity;
import com.zenbevio.pay.sdk.activity.PayMain;
import com.zenbevio.pay.sdk.activity.Plugin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import testsupport.AppTestSupport;
import testsupport.ShadowSizedWebView;

/** 各充值渠道：从充值中心打开的界面，各自走到「未支付」或受理的结果 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChargeChannelsTest {
	private StubServer server;
	private com.garreno.android.ui.DesktopUI desk;

	@Before
	public void setUp() {
		server = PayTestSupport.start();
		desk = PayTestSupport.login(server);
	}

	/** 像手指那样点输入框，再输入 text */
	private static void type(Activity ui, int id, String text) {
		// Tapping first focuses the field as a user would, and then the text is set.
		AppTestSupport.tap(ui.findViewById(id));
		((EditText) ui.findViewById(id)).setText(text);
	}

	/**
	 * Returns false when no dialog has been shown yet, instead of failing on null.
	 */
	private static boolean dialogShowing() {
		return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
	}

	/** 连连插件：金额 + 卡号 → 下单 → SDK 查卡、银行列表 → 填卡页（信用卡要 CVV2 与短信码）→ 取短信码倒计时 → 未支付；放弃则 App 收到 1006 */
	@Test
	public void lianlianPluginThroughSdk() {
		PayTestSupport.providePayService();
		LianlianpluginChargeUI ui = PayTestSupport.channel(desk, R.id.chargeonelayout, LianlianpluginChargeUI.class);
		type(ui, R.id.alipy_amount, "100");
		type(ui, R.id.card_no, "5222020000000000123");
		AppTestSupport.shot(ui.findViewById(R.id.titleCtl), "charge-lianlian");
		// 标题在上
		assertEquals(0, ui.findViewById(R.id.titleCtl).getTop());
		AppTestSupport.tap(ui.findViewById(R.id.pay_btn_Charge_click));
		Plugin plugin = PayTestSupport.next(ui, Plugin.class);
		final PayMain main = PayTestSupport.next(plugin, PayMain.class);
		// The card number is masked down to its last four digits, in groups of four.
		assertEquals("**** **** **** 0123", ((TextView) main.findViewById(main.getViewId("ll_pay_cardno"))).getText().toString());
		// 持卡人是登录账户的实名
		assertEquals("**明", ((TextView) main.findViewById(main.getViewId("ll_pay_name"))).getText().toString());
		assertEquals(android.view.View.VISIBLE, main.findViewById(main.getViewId("ll_pay_sms_layout")).getVisibility());
		AppTestSupport.shot(main.findViewById(main.getViewId("ll_pay_next")), "pay-main");
		AppTestSupport.tap(main.findViewById(main.getViewId("ll_pay_next")));
		// Next without a phone number is refused with the SDK's own phone message.
		assertEquals(main.getString(main.getStringId("ll_pay_phone_msg")), ShadowToast.getTextOfLatestToast());

		PayTestSupport.type(main.findViewById(main.getViewId("ll_pay_phone_edit")), "13800138000");
		// The field formats the 11 digits in groups of 4, 4 and 3.
		assertEquals("1380 0138 000", ((EditText) main.findViewById(main.getViewId("ll_pay_phone_edit"))).getText().toString());
		PayTestSupport.type(main.findViewById(main.getViewId("ll_pay_cvv2_edit")), "123");
		final TextView send = (TextView) main.findViewById(main.getViewId("ll_pay_sms_send"));
		AppTestSupport.tap(send);
		// Sending the code disables the button and shows a countdown in seconds.
		assertTrue(PayTestSupport.waitFor(() -> !send.isEnabled() && send.getText().toString().endsWith("秒")));
		PayTestSupport.type(main.findViewById(main.getViewId("ll_pay_sms_edit")), "654321");
		AppTestSupport.tap(main.findViewById(main.getViewId("ll_pay_next")));
		assertTrue(PayTestSupport.waitFor(() -> "未支付".equals(ShadowToast.getTextOfLatestToast())));

		// 点返回并确认放弃：SDK 交回 1006，App 显示其说明
		AppTestSupport.tap(main.findViewById(main.getViewId("ll_pay_back")));
		AppTestSupport.shot(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "pay-cancel");
		// Confirms abandoning the payment with the SDK's own ok text; the app then shows its text
		// for code 1006.
		PayTestSupport.clickDialogButton(main.getString(main.getStringId("ll_pay_ok")));
		assertTrue(PayTestSupport.waitFor(() -> "用户中途取消支付操作!".equals(ShadowToast.getTextOfLatestToast())));
	}

	/** 连连插件：新卡付款成功（测试标记已支付）即签约，充值中心的绑定卡列表多出这张卡 */
	@Test
	public void lianlianPaidCardIsBound() {
		// chargeByCard has already tapped charge, so Plugin and then PayMain follow.
		LianlianpluginChargeUI ui = chargeByCard("5222020000000000123");
		PayMain main = PayTestSupport.next(PayTestSupport.next(ui, Plugin.class), PayMain.class);
		// Tapping ll_pay_vdate_layout opens a dialog, which is accepted with 确定.
		AppTestSupport.tap(main.findViewById(main.getViewId("ll_pay_vdate_layout")));
		PayTestSupport.clickDialogButton("确定");
		PayTestSupport.type(main.findViewById(main.getViewId("ll_pay_phone_edit")), "13800138000");
		PayTestSupport.type(main.findViewById(main.getViewId("ll_pay_cvv2_edit")), "123");
		AppTestSupport.tap(main.findViewById(main.getViewId("ll_pay_sms_send")));
		PayTestSupport.type(main.findViewById(main.getViewId("ll_pay_sms_edit")), "654321");
		// Marked as paid just before the final tap, so this payment succeeds.
		stubserver.PayRoutes.markNextPaid();
		AppTestSupport.tap(main.findViewById(main.getViewId("ll_pay_next")));
		assertTrue(PayTestSupport.waitFor(() -> PayTestSupport.latestDialogText().contains("支付成功!")));
		android.widget.ListView list = (android.widget.ListView) PayTestSupport.center(desk).findViewById(R.id.lianlianbindcardview);
		// The list should hold two rows, the card already bound and the one just paid, with the
		// new card at index 1.
		assertTrue(PayTestSupport.waitFor(() -> list.getAdapter().getCount() == 2));
		assertEquals("**** **** **** 0123", ((TextView) AppTestSupport.shown(list, 1).findViewById(R.id.bindbankno)).getText().toString());
	}

	/** 连连插件：卡号位数不对按代码自己的提示拒绝；不支持的卡（1503）转到语音银行卡充值 */
	@Test
	public void lianlianCardChecks() {
		// An 8-digit number fails the length check with a dialog, and the dialog's left button
		// closes it.
		LianlianpluginChargeUI ui = chargeByCard("62220200");
		assertTrue(dialogShowing());
		AppTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.diaBtnLeft));
		// A 16-digit number passes the local check. The SDK's answer for this card makes the app
		// start BankChargeUI, which arrives asynchronously and so is awaited.
		type(ui, R.id.card_no, "9999020000000000");
		AppTestSupport.tap(ui.findViewById(R.id.pay_btn_Charge_click));
		PayTestSupport.next(ui, Plugin.class);
		assertTrue(PayTestSupport.waitFor(() -> {
			Intent i = shadowOf(ui).peekNextStartedActivity();
			return i != null && BankChargeUI.class.getName().equals(i.getComponent().getClassName());
		}));
	}

	/** 充值中心点连连插件，填金额 100 元与卡号 cardNo，点充值 */
	private LianlianpluginChargeUI chargeByCard(String cardNo) {
		PayTestSupport.providePayService();
		LianlianpluginChargeUI ui = PayTestSupport.channel(desk, R.id.chargeonelayout, LianlianpluginChargeUI.class);
		type(ui, R.id.alipy_amount, "100");
		type(ui, R.id.card_no, cardNo);
		AppTestSupport.tap(ui.findViewById(R.id.pay_btn_Charge_click));
		return ui;
	}

	/** 支付宝快捷：下单后交给支付宝（替身答未支付），显示支付失败 */
	@Test
	public void alipayEndsUnpaid() {
		AlipayChargeUI ui = PayTestSupport.channel(desk, R.id.chargetwolayout, AlipayChargeUI.class);
		type(ui, R.id.alipy_amount, "50");
		AppTestSupport.shot(ui.findViewById(R.id.titleCtl), "charge-alipay");
		AppTestSupport.tap(ui.findViewById(R.id.pay_btn_alipayCharge_click));
		assertTrue(PayTestSupport.waitFor(() -> PayTestSupport.latestDialogText().contains("支付失败:未支付")));
		// The order string handed to PayTask carries the amount as total_fee.
		assertTrue(PayTask.lastOrderInfo.contains("total_fee=\"50\""));
	}

	/** 语音银行卡充值：少于 20 元按代码自己的提示拒绝；填全后申请受理 */
	@Test
	public void voiceBankRechargeMinimum20() {
		BankChargeUI ui = PayTestSupport.channel(desk, R.id.chargethrlayout, BankChargeUI.class);
		type(ui, R.id.AccountProvince, "广东");
		type(ui, R.id.AccountCity, "深圳");
		type(ui, R.id.BankNO, "6222020000000000123");
		type(ui, R.id.BankMobile, "13800138000");
		// 19 is just below the 20 yuan minimum and is refused; 20 then meets it and is accepted.
		type(ui, R.id.BankAmount, "19");
		AppTestSupport.shot(ui.findViewById(R.id.titleCtl), "charge-bank");
		assertEquals(0, ui.findViewById(R.id.titleCtl).getTop());
		AppTestSupport.tap(ui.findViewById(R.id.pay_btn_bankCharge_click));
		assertEquals(ui.getString(R.string.aicai_lottery_charge_less20Money), ShadowToast.getTextOfLatestToast());
		type(ui, R.id.BankAmount, "20");
		AppTestSupport.tap(ui.findViewById(R.id.pay_btn_bankCharge_click));
		assertTrue(PayTestSupport.waitFor(ChargeChannelsTest::dialogShowing));
	}

	/** Umpay 信用卡：下单后交给 Umpay（替身答 1001 未支付），结果显示其说明 */
	@Test
	public void umpayEndsUnpaid() {
		XinYpluginChargeUI ui = PayTestSupport.channel(desk, R.id.chargefivelayout, XinYpluginChargeUI.class);
		type(ui, R.id.alipy_amount, "60");
		AppTestSupport.tap(ui.findViewById(R.id.pay_btn_alipayCharge_click));
		UmpayActivity ump = PayTestSupport.next(ui, UmpayActivity.class);
		// The result code and intent set by UmpayActivity are delivered to the channel's
		// onActivityResult through receiveResult.
		shadowOf(ui).receiveResult(new Intent(ui, UmpayActivity.class), shadowOf(ump).getResultCode(), shadowOf(ump).getResultIntent());
		assertTrue(dialogShowing());
	}

	/** 银联控件：下单（JSON）后交给银联控件（替身答 fail），弹出支付失败 */
	@Test
	public void unionPayEndsUnpaid() {
		UnionPayChargeActivity ui = PayTestSupport.channel(desk, R.id.chargeninelayout, UnionPayChargeActivity.class);
		type(ui, R.id.alipy_amount, "70");
		AppTestSupport.tap(ui.findViewById(R.id.pay_btn_unionPayCharge_click));
		PayActivity pay = PayTestSupport.next(ui, PayActivity.class);
		// Delivers the result code and intent set by PayActivity back to the channel in the same
		// way.
		shadowOf(ui).receiveResult(new Intent(ui, PayActivity.class), shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
		assertTrue(dialogShowing());
	}

	/** 充值卡：不填卡号按代码自己的提示拒绝；填卡号与密码后申请受理 */
	@Test
	public void phoneCardRecharge() {
		CardChargeUI ui = PayTestSupport.channel(desk, R.id.chargefourlayout, CardChargeUI.class);
		AppTestSupport.tap(ui.findViewById(R.id.pay_btn_cardCharge_click));
		assertEquals(ui.getString(R.string.aicai_lottery_enter_cardNo), ShadowToast.getTextOfLatestToast());
		type(ui, R.id.CardNo, "13800000000000000");
		type(ui, R.id.CardPwd, "123456789012345678");
		AppTestSupport.shot(ui.findViewById(R.id.titleCtl), "charge-card");
		AppTestSupport.tap(ui.findViewById(R.id.pay_btn_cardCharge_click));
		assertTrue(PayTestSupport.waitFor(() -> PayTestSupport.latestDialogText().contains("您的充值申请已提交")));
	}

	/** 银联插件：打开时取礼包，下单后拉起插件（替身答 9999 未支付），显示支付失败 */
	@Test
	public void unionPayPluginEndsUnpaid() {
		UnionPaypluginChargeUI ui = PayTestSupport.channel(desk, R.id.chargesevenlayout, UnionPaypluginChargeUI.class);
		// Gifts are fetched when the screen opens; a ProgressDialog is also an AlertDialog, so the
		// wait skips it.
		assertTrue(PayTestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog)));
		// 不选礼包：按返回键关掉礼包列表
		android.view.View gifts = ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView();
		// Both a down event and an up event of the back key are sent so the key press completes.
		gifts.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
		gifts.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
		type(ui, R.id.alipy_amount, "80");
		AppTestSupport.tap(ui.findViewById(R.id.pay_btn_alipayCharge_click));
		com.unionpay.upomp.lthj.plugin.ui.MainActivity plugin = PayTestSupport.next(ui, com.unionpay.upomp.lthj.plugin.ui.MainActivity.class);
		// receiveResult pairs the result with an earlier request whose intent matches, so an
		// intent naming the plugin's MainActivity is built.
		Intent request = new Intent();
		request.setClassName("com.unionpay.upomp.lthj.plugin.ui", "com.unionpay.upomp.lthj.plugin.ui.MainActivity");
		shadowOf(ui).receiveResult(request, shadowOf(plugin).getResultCode(), shadowOf(plugin).getResultIntent());
		assertTrue(PayTestSupport.latestDialogText().contains("支付失败！"));
	}

	/** 充值帮助：从充值中心的「充值帮助」打开，显示服务端的说明 */
	@Test
	public void moreChargeHelp() {
		ChargeCenterUI center = PayTestSupport.center(desk);
		AppTestSupport.tap(center.findViewById(R.id.charge_more));
		MoreChargeUI help = PayTestSupport.next(center, MoreChargeUI.class);
		assertTrue(PayTestSupport.waitFor(() -> ((TextView) help.findViewById(R.id.more_charge_getmoney)).getText().length() > 0));
	}

	/** 网页充值（支付宝网页、手机银行、银行卡网页）与提款（桌面的提款格）：打开各自服务端的页面，地址跟随 "serverURL" */
	@Test
	public void webPagesLoadServerUrls() {
		// The withdrawal page opens from the desktop cell, and the three recharge pages open from
		// channels of the centre.
		AppTestSupport.tap(desk.findViewById(R.id.desk_tx));
		Activity draw = PayTestSupport.next(desk, UserWithdrawalUI.class);
		assertLoaded(draw, "/lottery/wapDraw.do");
		assertLoaded(PayTestSupport.channel(desk, R.id.chargesixlayout, AlipaywapChargeUI.class), "/lottery/wapAlipay.do");
		assertLoaded(PayTestSupport.channel(desk, R.id.chargeeightlayout, UnionPaywapChargeUI.class), "/lottery/weiPay.do");
		String url = assertLoaded(PayTestSupport.channel(desk, R.id.chargeelevenlayout, LlChargeUI.class), "/lottery/llCharge.do");
		// The llCharge page URL must also carry qfrom=android.
		assertTrue(url, url.contains("qfrom=android"));
	}

	/** 提款：桌面的提款格打开提款页；先绑定银行卡，超过余额的金额被拒，提款 20 后回到桌面，余额显示 30 */
	@Test
	@Config(shadows = ShadowSizedWebView.class)
	public void withdrawalLowersTheBalanceShownOnTheDesktop() throws Exception {
		// The balance is set to 50 in the store: 80 exceeds it, and withdrawing 20 leaves 30.
		server.store.accounts.get(PayTestSupport.USER).balance = new java.math.BigDecimal("50");
		AppTestSupport.tap(desk.findViewById(R.id.desk_tx));
		UserWithdrawalUI draw = PayTestSupport.next(desk, UserWithdrawalUI.class);
		android.webkit.WebView web = (android.webkit.WebView) draw.findViewById(R.id.uservipwebView);
		AppTestSupport.settle(100);
		AppTestSupport.shot(web, "withdrawal");
		// 提款表单（网页）占标题与底栏之间的地方
		assertTrue(web.getHeight() > 300);
		// 先绑定提款银行卡：卡号位数不对被拒
		assertTrue(submitForm(web, "bank=" + java.net.URLEncoder.encode("工商银行", "UTF-8") + "&cardNo=6222").contains("16 到 19 位"));
		assertTrue(submitForm(web, "bank=" + java.net.URLEncoder.encode("工商银行", "UTF-8") + "&cardNo=6222020000000000123").contains("尾号 0123"));
		assertTrue(submitForm(web, "amount=80").contains("提款金额超过可用余额"));
		assertTrue(submitForm(web, "amount=20").contains("可用余额：30 元"));
		AppTestSupport.tap(((com.garreno.android.ui.control.bet.CenterTitleControl) draw.findViewById(R.id.uiTitle)).backButton);
		// Resuming the desktop by hand lets it show the balance again, which is awaited as ￥30.00.
		androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(desk);
		assertTrue(PayTestSupport.waitFor(() -> "￥30.00".equals(((TextView) desk.findViewById(R.id.topusermoney)).getText().toString())));
	}

	/** 像网页内核那样提交当前页的表单（action 加隐藏的 sid 与所填的 fields），返回结果页 */
	private String submitForm(android.webkit.WebView web, String fields) throws Exception {
		// The regex reads the form action and the hidden sid value. Without DOTALL, both must be
		// on one line of the page, with action first.
		java.util.regex.Matcher form = java.util.regex.Pattern.compile("action=\"([^\"]*)\".*name=\"sid\" value=\"([^\"]*)\"")
				.matcher(new String(new java.net.URL(shadowOf(web).getLastLoadedUrl()).openStream().readAllBytes(), "UTF-8"));
		assertTrue(form.find());
		// Hands the built URL to the app's WebViewClient as a link navigation would, so the client
		// decides how it is loaded.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, server.baseUrl() + form.group(1) + "?sid=" + form.group(2) + "&" + fields);
		// The result page is fetched again from the WebView's last loaded URL.
		return new String(new java.net.URL(shadowOf(web).getLastLoadedUrl()).openStream().readAllBytes(), "UTF-8");
	}

	/** 界面的网页打开了替身后台的 path，且页面有内容 */
	private String assertLoaded(Activity a, String path) {
		// The URL is returned so callers can check its query as well.
		String url = shadowOf((android.webkit.WebView) findWebView(a)).getLastLoadedUrl();
		assertTrue(url, url.startsWith(server.baseUrl() + path));
		try {
			java.io.InputStream in = new java.net.URL(url).openStream();
			assertTrue(new String(in.readAllBytes(), "UTF-8").contains("<h3>"));
		} catch (java.io.IOException e) {
			// Any IOException while reading the page fails the test as an AssertionError.
			throw new AssertionError(e);
		}
		return url;
	}

	private static android.view.View findWebView(Activity a) {
		// Searches breadth-first from the decor view, so the shallowest WebView is found; if there
		// is none, the test fails.
		java.util.ArrayDeque<android.view.View> q = new java.util.ArrayDeque<android.view.View>();
		q.add(a.getWindow().getDecorView());
		while (!q.isEmpty()) {
			android.view.View v = q.poll();
			if (v instanceof android.webkit.WebView) {
				return v;
			}
			if (v instanceof android.view.ViewGroup) {
				for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
					q.add(((android.view.ViewGroup) v).getChildAt(i));
				}
			}
		}
		throw new AssertionError("no WebView");
	}
}
