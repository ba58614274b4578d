/*
 * 后台替身的 pay 部分：充值渠道、优惠礼包、快捷支付绑定卡（列表、解绑）、各渠道下单（连连 SDK、支付宝快捷、
 * 语音银行卡、充值卡、Umpay 信用卡、银联插件、银联控件）、充值说明、网页充值页面、提款页面（表单提交金额，从余额扣除）；
 * 以及支付 SDK 的支付网关（/llpay/：初始化、卡号检查、银行列表、短信验证码、签约支付）。
 * 网关是计费替身：一律回答「未支付」；只有测试自己调用 markNextPaid() 后，下一笔带验证码的支付才算成功，
 * 并经 s.store.charge 给下单的账户加余额。渠道、礼包、银行列表、说明文字来自 data/pay-*。
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PayRoutes {
	/** 网关签名密钥（与 SDK 的 HttpRequest 相同的占位值） */
	private static final String[] SIGN_KEYS = { "YOUR_TEST_SIGN_KEY", "YOUR_PRODUCT_SIGN_KEY" };
	private static final String PARTNER = "201400000000000018";
	private static final AtomicBoolean nextPaid = new AtomicBoolean(false);
	/** 账户名 → 绑定的快捷支付卡（bank_code、bank_name、bind_mobile、card_no、card_type、no_agree） */
	public static final Map<String, List<Map<String, String>>> cards = new ConcurrentHashMap<String, List<Map<String, String>>>();
	/** 订单号 → 账户名、金额 */
	public static final Map<String, Map<String, String>> orders = new ConcurrentHashMap<String, Map<String, String>>();
	/** 网关 token → 订单号 */
	private static final Map<String, String> tokens = new ConcurrentHashMap<String, String>();
	/** 网关收到的请求（测试可查） */
	public static final List<JSONObject> gatewayRequests = Collections.synchronizedList(new ArrayList<JSONObject>());

	/** 仅供测试：让网关的下一笔（带验证码的）支付回答成功 */
	public static void markNextPaid() {
		nextPaid.set(true);
	}

	public static void register(final StubServer s) {
		s.route("/lottery/checkCharge.do", r -> StubServer.rss("<notice>充值免手续费</notice>" + StubServer.data("pay-channels.xml")));
		s.route("/lottery/listGift.do", r -> s.session(r, "sid") == null ? relogin() : StubServer.rss(StubServer.data("pay-gifts.xml")));
		s.route("/lottery/bindBankList.do", r -> bindList(s, r));
		s.route("/lottery/unbindBank.do", r -> unbind(s, r));
		s.route("/lottery/llSdkCharge.do", r -> llSdkCharge(s, r));
		s.route("/lottery/alipayShortcut.do", r -> alipay(s, r));
		s.route("/lottery/ylCharge.do", r -> submitted(s, r, "充值申请已提交，请留意银行来电"));
		s.route("/lottery/cardCharge.do", r -> submitted(s, r, "充值卡已提交，请稍后查询余额"));
		s.route("/lottery/ldCharge.do", r -> orderWith(s, r, "tradeNo", "merchantId"));
		s.route("/lottery/upomp.do", r -> orderWith(s, r, "merchantId", "merchantOrderId", "merchantOrderTime", "sign"));
		s.route("/lottery/zgylCharge.do", r -> uppay(s, r));
		s.route("/lottery/chargeExplain.do", r -> StubServer.rss(StubServer.data("pay-explain.xml")));
		s.route("/lottery/wapAlipay.do", r -> page("支付宝网页支付"));
		s.route("/lottery/weiPay.do", r -> page("手机银行支付"));
		s.route("/lottery/llCharge.do", r -> page("银行卡网页支付"));
		s.route("/lottery/wapLdCharge.do", r -> page("信用卡网页支付"));
		s.route("/lottery/wapDraw.do", r -> draw(s, r));
		// 更多充值方式页：列出渠道表里开放（status 2）的充值方式及其说明
		s.route("/wap/charge/more.do", r -> {
			StringBuilder list = new StringBuilder();
			Matcher m = Pattern.compile("<status>2</status>.*?<content>([^<]*)</content>").matcher(StubServer.data("pay-channels.xml"));
			while (m.find()) {
				list.append("<li>").append(m.group(1)).append("</li>");
			}
			return StubServer.html("更多充值方式", "<ul>" + list + "</ul>");
		});
		s.route("/llpay/llwalletInit.htm", r -> gateway(r, PayRoutes::init));
		s.route("/llpay/cardnoCheck.htm", r -> gateway(r, PayRoutes::cardCheck));
		s.route("/llpay/bankcardSignedPay.htm", r -> gateway(r, q -> signedPay(s, q)));
	}

	private static String relogin() {
		return StubServer.rssError("1111", "登录已过期，请重新登录");
	}

	private static String page(String title) {
		return StubServer.html(title, "");
	}

	/** 提款页：未绑定提款银行卡时先给绑卡表单（开户银行与 16–19 位卡号，存为 "省|市|银行^卡号"）；
	 * 绑定后给提款表单（同一地址带 amount 提交）；金额为空或超过余额时拒绝，否则从余额中扣除 */
	private static String draw(StubServer s, StubServer.Request r) {
		Store.Account a = s.session(r, "sid");
		if (a == null) {
			return StubServer.html("用户提款", "请先登录");
		}
		String amount = r.get("amount").trim(), note = "", sid = "<input type=\"hidden\" name=\"sid\" value=\"" + StubServer.esc(r.get("sid")) + "\"/>";
		if (!a.info.containsKey("bindBankInfo")) {
			if (r.params.containsKey("cardNo")) {
				if (r.get("bank").trim().isEmpty() || !r.get("cardNo").trim().matches("\\d{16,19}")) {
					note = "请填写开户银行与 16 到 19 位银行卡号";
				} else {
					a.info.put("bindBankInfo", r.get("province").trim() + "|" + r.get("city").trim() + "|" + r.get("bank").trim() + "^" + r.get("cardNo").trim());
				}
			}
			if (!a.info.containsKey("bindBankInfo")) {
				return StubServer.html("用户提款", "<p>" + note + "</p>提款前请绑定本人名下的银行卡<form action=\"/lottery/wapDraw.do\" method=\"get\">" + sid
						+ "开户省份<input name=\"province\"/>开户城市<input name=\"city\"/>开户银行<input name=\"bank\"/>卡号<input name=\"cardNo\"/>"
						+ "<input type=\"submit\" value=\"绑定\"/></form>");
			}
		}
		String[] card = a.info.get("bindBankInfo").split("[|^]");
		if (r.params.containsKey("amount")) {
			note = !amountOk(amount) ? "请输入提款金额" : !s.store.charge(a, new BigDecimal(amount).negate(), "提现") ? "提款金额超过可用余额"
					: "提款 " + amount + " 元已受理";
		}
		return StubServer.html("用户提款", "<p>" + note + "</p>提款到：" + StubServer.esc(card[2]) + " 尾号 " + card[3].substring(card[3].length() - 4)
				+ "<br/>可用余额：" + a.balance.toPlainString() + " 元<form action=\"/lottery/wapDraw.do\" method=\"get\">" + sid + "提款金额<input name=\"amount\"/>"
				+ "<input type=\"submit\" value=\"提款\"/></form>");
	}

	private static List<Map<String, String>> cardsOf(String account) {
		return cards.computeIfAbsent(account, k -> Collections.synchronizedList(new ArrayList<Map<String, String>>()));
	}

	/** 账户 account 绑定一张快捷支付卡（卡号只留末 4 位；cardType 2 借记、3 信用） */
	public static void bind(String account, String bankCode, String bankName, String mobile, String cardNo, String cardType, String noAgree) {
		cardsOf(account).add(StubServer.map("bank_code", bankCode, "bank_name", bankName, "bind_mobile", mobile,
				"card_no", cardNo.substring(Math.max(0, cardNo.length() - 4)), "card_type", cardType, "no_agree", noAgree));
	}

	private static String bindList(StubServer s, StubServer.Request r) {
		Store.Account a = s.session(r, "sid");
		if (a == null) {
			return relogin();
		}
		return StubServer.rss("<banks>" + StubServer.esc(JSON.toJSONString(cardsOf(a.name))) + "</banks>");
	}

	private static String unbind(StubServer s, StubServer.Request r) {
		Store.Account a = s.session(r, "sid");
		if (a == null) {
			return relogin();
		}
		boolean removed = false;
		synchronized (cardsOf(a.name)) {
			for (Map<String, String> c : new ArrayList<Map<String, String>>(cardsOf(a.name))) {
				if (c.get("no_agree").equals(r.get("noAgree"))) {
					removed = cardsOf(a.name).remove(c);
				}
			}
		}
		return StubServer.rss("<cancel>" + (removed ? "1" : "0") + "</cancel>");
	}

	private static String newOrder(Store.Account a, String amount) {
		String no = "PAY" + System.currentTimeMillis() % 100000000 + a.name.hashCode() % 1000;
		orders.put(no, StubServer.map("account", a.name, "amount", amount));
		return no;
	}

	private static boolean amountOk(String amount) {
		return amount.matches("\\d{1,9}") && Long.parseLong(amount) > 0;
	}

	/** 连连 SDK 下单：paramurl 为交给 SDK 的订单 JSON */
	private static String llSdkCharge(StubServer s, StubServer.Request r) {
		Store.Account a = s.session(r, "sid");
		if (a == null) {
			return relogin();
		}
		String amount = r.get("amount");
		if (!amountOk(amount)) {
			return StubServer.rssError("9999", "充值金额不正确");
		}
		String no = newOrder(a, amount);
		JSONObject order = new JSONObject(true);
		order.put("oid_partner", PARTNER);
		order.put("busi_partner", "101001");
		order.put("no_order", no);
		order.put("dt_order", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
		order.put("money_order", amount + ".00");
		order.put("name_goods", "账户充值");
		order.put("notify_url", s.baseUrl() + "/llpay/notify");
		order.put("user_id", a.name);
		order.put("acct_name", a.info.containsKey("realName") ? a.info.get("realName") : "");
		order.put("id_no", a.info.containsKey("certNo") ? a.info.get("certNo") : "");
		order.put("sign_type", "MD5");
		order.put("sign", md5(no + amount + PARTNER));
		return StubServer.rss("<orderNo>" + no + "</orderNo><paramurl>" + StubServer.esc(order.toJSONString()) + "</paramurl>");
	}

	private static String alipay(StubServer s, StubServer.Request r) {
		Store.Account a = s.session(r, "sid");
		if (a == null) {
			return relogin();
		}
		String amount = r.get("amount");
		if (!amountOk(amount)) {
			return StubServer.rssError("9999", "充值金额不正确");
		}
		String no = newOrder(a, amount);
		String info = "partner=\"2088000000000000\"&seller=\"pay@example.com\"&out_trade_no=\"" + no
				+ "\"&subject=\"账户充值\"&body=\"账户充值\"&total_fee=\"" + amount + "\"&notify_url=\"" + s.baseUrl()
				+ "/alipay/notify\"&sign=\"" + md5(no + amount) + "\"";
		return StubServer.rss("<orderNo>" + no + "</orderNo><paramurl>" + StubServer.esc(info) + "</paramurl>");
	}

	/** 只在服务端处理的渠道：受理即回答 0000，余额不变 */
	private static String submitted(StubServer s, StubServer.Request r, String message) {
		Store.Account a = s.session(r, "sid");
		if (a == null) {
			return relogin();
		}
		if (!amountOk(r.get("amount"))) {
			return StubServer.rssError("9999", "充值金额不正确");
		}
		newOrder(a, r.get("amount"));
		return StubServer.rssCode("0000", message, "");
	}

	/** 交给宿主 SDK 的渠道：回答订单字段 */
	private static String orderWith(StubServer s, StubServer.Request r, String... fields) {
		Store.Account a = s.session(r, "sid");
		if (a == null) {
			return relogin();
		}
		if (!amountOk(r.get("amount"))) {
			return StubServer.rssError("9999", "充值金额不正确");
		}
		String no = newOrder(a, r.get("amount"));
		StringBuilder sb = new StringBuilder("<orderNo>" + no + "</orderNo>");
		for (String f : fields) {
			String v = f.equals("merchantId") ? "898000000000001" : f.equals("merchantOrderTime")
					? new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) : f.equals("sign") ? md5(no) : no;
			sb.append('<').append(f).append('>').append(v).append("</").append(f).append('>');
		}
		return StubServer.rss(sb.toString());
	}

	private static String uppay(StubServer s, StubServer.Request r) {
		Store.Account a = s.session(r, "sid");
		if (a == null) {
			return "{\"respCode\":\"1111\",\"respMesg\":\"登录已过期，请重新登录\"}";
		}
		if (!amountOk(r.get("amount"))) {
			return "{\"respCode\":\"9999\",\"respMesg\":\"充值金额不正确\"}";
		}
		String no = newOrder(a, r.get("amount"));
		return "{\"respCode\":\"0000\",\"respMesg\":\"\",\"upomp\":\"TN" + no + "\"}";
	}

	// ---- 支付网关 ----

	interface GatewayCall {
		JSONObject handle(JSONObject request) throws Exception;
	}

	private static String gateway(StubServer.Request r, GatewayCall call) throws Exception {
		JSONObject req = JSON.parseObject(r.body);
		gatewayRequests.add(req);
		JSONObject answer;
		if (!signOk(req)) {
			answer = new JSONObject();
			answer.put("ret_code", "999999");
			answer.put("ret_msg", "签名校验失败");
		} else {
			answer = call.handle(req);
		}
		return answer.toJSONString();
	}

	/** 与 SDK 的 RequestEncoder 同一规则：除 sign 外的非空字段按键名排序、接 &key=密钥，MD5 */
	static boolean signOk(JSONObject req) {
		String sign = req.getString("sign");
		List<String> names = new ArrayList<String>();
		for (String k : req.keySet()) {
			String v = req.getString(k);
			if (!"sign".equals(k) && v != null && v.trim().length() > 0) {
				names.add(k);
			}
		}
		Collections.sort(names);
		StringBuilder sb = new StringBuilder();
		for (String k : names) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(k).append('=').append(req.getString(k));
		}
		for (String key : SIGN_KEYS) {
			if (md5(sb + "&key=" + key).equals(sign)) {
				return true;
			}
		}
		return false;
	}

	private static JSONObject ret(String code, String message) {
		JSONObject o = new JSONObject(true);
		o.put("ret_code", code);
		o.put("ret_msg", message);
		return o;
	}

	private static JSONObject init(JSONObject req) throws Exception {
		String no = req.getString("no_order");
		Map<String, String> order = no == null ? null : orders.get(no);
		if (order == null || !PARTNER.equals(req.getString("oid_partner"))) {
			return ret("600103", "商户请求签名错误");
		}
		String token = "TK" + no;
		tokens.put(token, no);
		JSONObject o = ret("000000", "交易成功");
		o.put("oid_userno", "U" + order.get("account"));
		o.put("user_login", order.get("account"));
		o.put("oid_traderno", PARTNER);
		o.put("name_trader", "彩票");
		o.put("mod_passwd", "1");
		o.put("token", token);
		JSONArray list = new JSONArray();
		List<Map<String, String>> bound = cards.get(order.get("account"));
		if (bound != null) {
			for (Map<String, String> c : bound) {
				JSONObject card = new JSONObject(true);
				card.put("agreementno", c.get("no_agree"));
				card.put("bankcode", c.get("bank_code"));
				card.put("bankname", c.get("bank_name"));
				card.put("bind_mob", c.get("bind_mobile"));
				card.put("cardno", c.get("card_no"));
				card.put("cardtype", "3".equals(c.get("card_type")) ? "1" : "0");
				list.add(card);
			}
		}
		o.put("resultList", list);
		JSONObject banks = JSON.parseObject(StubServer.data("pay-banks.json"));
		if (!banks.getString("bank_version").equals(req.getString("bank_version"))) {
			o.put("bank_list", banks);
		}
		return o;
	}

	/** 卡号检查：62 开头为工商银行借记卡，4/5 开头为招商银行信用卡，其余不支持 */
	private static JSONObject cardCheck(JSONObject req) {
		if (!tokens.containsKey(String.valueOf(req.getString("token")))) {
			return ret("999998", "会话超时");
		}
		String cardNo = String.valueOf(req.getString("cardno"));
		JSONObject o;
		if (cardNo.startsWith("62")) {
			o = ret("000000", "交易成功");
			o.put("bankcode", "01020000");
			o.put("cardtype", "0");
			o.put("bankname", "工商银行");
		} else if (cardNo.startsWith("4") || cardNo.startsWith("5")) {
			o = ret("000000", "交易成功");
			o.put("bankcode", "03080000");
			o.put("cardtype", "1");
			o.put("bankname", "招商银行");
		} else {
			o = ret("601503", "该卡暂不支持，请换卡或使用其他充值方式");
		}
		return o;
	}

	/** 签约支付：无验证码时下发短信（888888）；有验证码时未支付（100500），除非测试标记了已支付 */
	private static JSONObject signedPay(StubServer s, JSONObject req) {
		String no = tokens.get(String.valueOf(req.getString("token")));
		if (no == null) {
			return ret("999998", "会话超时");
		}
		String code = req.getString("verify_code");
		if (code == null || code.trim().length() == 0) {
			return ret("888888", "验证码已发送");
		}
		Map<String, String> order = orders.get(no);
		if (!nextPaid.compareAndSet(true, false)) {
			JSONObject o = ret("100500", "未支付");
			o.put("no_order", no);
			o.put("money_order", order.get("amount"));
			return o;
		}
		Store.Account a = s.store.accounts.get(order.get("account"));
		if (a != null) {
			s.store.charge(a, new BigDecimal(order.get("amount")), "recharge");
		}
		// 新卡（无协议号）付款成功即签约，之后出现在充值中心的绑定卡列表
		if (a != null && (req.getString("agreementno") == null || req.getString("agreementno").isEmpty())) {
			req.put("agreementno", "AG" + no);
			JSONObject card = cardCheck(req);
			bind(a.name, card.getString("bankcode"), card.getString("bankname"),
					String.valueOf(req.getString("bind_mob")), String.valueOf(req.getString("cardno")), "2".equals(req.getString("pay_type")) ? "2" : "3", "AG" + no);
		}
		JSONObject o = ret("000000", "交易成功");
		o.put("no_order", no);
		o.put("oid_partner", PARTNER);
		o.put("money_order", order.get("amount"));
		o.put("dt_order", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
		o.put("result_pay", "SUCCESS");
		o.put("settle_date", new SimpleDateFormat("yyyyMMdd").format(new Date()));
		o.put("oid_paybill", "PB" + no);
		o.put("agreementno", req.getString("agreementno"));
		return o;
	}

	static String md5(String text) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : d) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
