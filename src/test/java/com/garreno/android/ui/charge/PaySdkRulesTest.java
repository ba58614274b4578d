/*
 * Exercises the payment SDK directly against a local stub server, with no app screens involved.
 * setUp resets the SDK's static state and points the gateway property at the stub, so every test
 * starts with no cached payment and no registered callback. Signing is checked by sending both an
 * SDK-built request and a hand-altered one. Order checks go through the PayService binder via
 * pay(). The other tests call the formatter, parser and validator helpers as plain static
 * functions.
 */
package com.garreno.android.ui.charge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.zenbevio.pay.sdk.network.HttpRequest;
import com.zenbevio.pay.sdk.service.PayService;
import com.zenbevio.pay.sdk.validation.BankParaParser;
import com.zenbevio.pay.sdk.validation.CardNumberFormatter;
import com.zenbevio.pay.sdk.validation.FormattedText;
import com.zenbevio.pay.sdk.validation.IdCardValidator;
import com.zenbevio.pay.sdk.validation.RequestEncoder;
import com.zenbevio.secure.customize.aicai.IPayService;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import stubserver.StubServer;

/** 支付 SDK 的规则：请求签名往返、商户订单检查与结果码、号码格式化、银行参数与身份证校验（SDK 不依赖 App 的 Application） */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PaySdkRulesTest {
	/**
	 * A fresh stub server for each test; its base URL feeds the gateway property set below.
	 */
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = StubServer.start();
		// 同一进程里先前的支付（按 pid 缓存）不影响这里的订单检查
		com.zenbevio.pay.sdk.cache.PayInfoCache.clear();
		// Emptying the callback list is what lets the otherwise valid order in
		// orderChecksAndResultCodes come back with the no-callback code.
		PayService.callbacks.clear();
		// Points the SDK's gateway at the stub's /llpay/ path; the trailing slash lets page names
		// such as cardnoCheck.htm be appended directly, and it must be in place before any request
		// is posted.
		System.setProperty("llpay.gateway.url", server.baseUrl() + "/llpay/");
	}

	/**
	 * A minimal request with no signature; cust_name is already empty, which the last check in
	 * requestSigningRoundTrip relies on when it adds a second empty field.
	 */
	private JSONObject request() throws Exception {
		JSONObject req = new JSONObject();
		req.put("transcode", "6015");
		req.put("token", "TK-none");
		req.put("cardno", "6222020000000000");
		req.put("cust_name", "");
		return req;
	}

	/** HttpRequest 签好的报文网关验得过（回答的是会话超时而不是签名错）；签名后改过的报文被拒 */
	@Test
	public void requestSigningRoundTrip() throws Exception {
		JSONObject answer = HttpRequest.postRequest(request(), "cardnoCheck.htm", false);
		assertEquals("999998", answer.getString("ret_code"));

		// Signs first and changes cardno afterwards, so the sign field covers the old number and
		// the gateway must reject the body.
		JSONObject tampered = RequestEncoder.encode(request(), "YOUR_PRODUCT_SIGN_KEY");
		tampered.put("cardno", "6222020000000001");
		// Posts by hand over HttpURLConnection so the altered body goes out exactly as it is,
		// without HttpRequest signing it again.
		HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/llpay/cardnoCheck.htm").openConnection();
		c.setDoOutput(true);
		OutputStream out = c.getOutputStream();
		out.write(tampered.toString().getBytes("UTF-8"));
		out.close();
		InputStream in = c.getInputStream();
		// The \A delimiter makes next() return the whole response body as one token.
		String body = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		assertEquals("999999", new JSONObject(body).getString("ret_code"));

		// 空值字段不参与签名：加一个空字段签名不变
		JSONObject a = RequestEncoder.encode(request(), "k");
		// b is request() plus one extra empty field; signed with the same key "k", both must
		// produce the same sign value.
		JSONObject b = request();
		b.put("extra", "");
		assertEquals(a.getString("sign"), RequestEncoder.encode(b, "k").getString("sign"));
	}

	/**
	 * Builds a PayService instance, wraps its binder with IPayService.Stub.asInterface and returns
	 * the pay() reply, a JSON string carrying ret_code and ret_msg; a new service is created on
	 * every call.
	 */
	private String pay(String order) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayService.class);
		IPayService service = IPayService.Stub.asInterface(Robolectric.setupService(PayService.class).onBind(intent));
		return service.pay(order);
	}

	/**
	 * A complete order that passes every check; each case below copies it and breaks exactly one
	 * field, so the field named in ret_msg identifies the rule that failed.
	 */
	private JSONObject order() throws Exception {
		JSONObject o = new JSONObject();
		o.put("sign_type", "MD5");
		o.put("sign", "abc");
		o.put("oid_partner", "201400000000000018");
		o.put("busi_partner", "101001");
		o.put("no_order", "N1");
		o.put("dt_order", "20260101120000");
		o.put("money_order", "10.00");
		o.put("notify_url", "http://127.0.0.1/notify");
		o.put("user_id", "u1");
		o.put("card_no", "6222020000000000");
		o.put("acct_name", "张三");
		o.put("id_no", "11010519491231002X");
		return o;
	}

	/** 商户订单检查：坏 JSON、各字段不合规给 1004 并点名字段；订单合规但无人登记回调给 1005 */
	@Test
	public void orderChecksAndResultCodes() throws Exception {
		// Input that is not JSON at all gets the same result code as an order with a bad field.
		assertEquals("1004", new JSONObject(pay("not json")).getString("ret_code"));

		JSONObject o = order();
		// A short partner id of only three digits is rejected.
		o.put("oid_partner", "123");
		JSONObject r = new JSONObject(pay(o.toString()));
		assertEquals("1004", r.getString("ret_code"));
		assertTrue(r.getString("ret_msg").contains("oid_partner"));

		o = order();
		// A Latin-letter account name fails, while the Chinese name in order() passes.
		o.put("acct_name", "Zhang");
		assertTrue(new JSONObject(pay(o.toString())).getString("ret_msg").contains("acct_name"));

		o = order();
		// The same ID number as in order() except for the last character, so only the check
		// character is wrong.
		o.put("id_no", "110105194912310021");
		assertTrue(new JSONObject(pay(o.toString())).getString("ret_msg").contains("id_no"));

		o = order();
		// With card_no removed, the message names agree_no rather than card_no.
		o.remove("card_no");
		assertTrue(new JSONObject(pay(o.toString())).getString("ret_msg").contains("agree_no"));

		o = order();
		// Only no_order differs from order(), so the order passes every check; with
		// PayService.callbacks emptied in setUp, nothing is registered to receive it.
		o.put("no_order", "N2");
		assertEquals("1005", new JSONObject(pay(o.toString())).getString("ret_code"));
	}

	/** 号码每 4 位一空格，光标跟着数字走；有效期为两位月加两位年 */
	@Test
	public void cardNumberFormatting() {
		// Cursor 5 sits after "13812"; formatting inserts one space before the fifth digit, so the
		// cursor moves to 6 and stays after the same digit.
		FormattedText t = new FormattedText("138123456789", 5);
		CardNumberFormatter.format(t);
		assertEquals("1381 2345 6789", t.text);
		assertEquals(6, t.cursor);
		// Spaces already in the text are dropped and the digits regrouped: nine digits become
		// "1381 2345 6", and the cursor at the end (10) follows to the new end (11).
		t = new FormattedText("1381 23456", 10);
		CardNumberFormatter.format(t);
		assertEquals("1381 2345 6", t.text);
		assertEquals(11, t.cursor);
		// The month is padded to two digits and the year cut to its last two: (8, 2025) gives "08"
		// + "25".
		assertEquals("0825", CardNumberFormatter.formatValidDate(8, 2025));
	}

	/** 银行参数按位取标志，缺省用调用方默认；身份证核对校验位与日期；手机号打码 */
	@Test
	public void bankParaAndIdCard() {
		// An empty or null parameter string falls back to the default the caller passes, whichever
		// value that is.
		assertTrue(BankParaParser.isCvv2Required("", true));
		assertFalse(BankParaParser.isSmsRequired(null, false));
		// The flags come from different positions: "011" turns CVV2 off, while "001" turns SMS on.
		assertFalse(BankParaParser.isCvv2Required("011", true));
		assertTrue(BankParaParser.isSmsRequired("001", false));
		// Only this number is valid; the next one has month 13 in its date digits, and the one
		// after differs from it only in the check character.
		assertTrue(IdCardValidator.getInstance().isValid("11010519491231002X"));
		assertFalse(IdCardValidator.getInstance().isValid("110105194913310029"));
		assertFalse(IdCardValidator.getInstance().isValid("110105194912310021"));
		// Keeps the first three and last four digits and stars the middle four.
		assertEquals("138****8000", BankParaParser.maskMobile("13800138000"));
	}
}
