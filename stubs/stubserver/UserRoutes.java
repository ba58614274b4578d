/*
 * 后台替身的用户部分：账户（注册、登录、会话、资料、密码、手机）、验证码、反馈、第三方账号绑定、
 * 登录/注册网页（passport）与几张用户网页，以及查询：投注/追号/合买记录与资金流水（列出 store 里其他部分的任务下的单）。
 * 路径与参数名同 AppConfig（路径不含 "?"）。未知或缺少的会话（sid）回答 1111。
 */
package stubserver;

import com.garreno.android.ui.bet.BetConfirmJjcUI;
import com.garreno.android.ui.bet.bjdc.BjdcBqc;
import com.garreno.android.ui.bet.bjdc.BjdcQcbfUI;
import com.garreno.android.ui.bet.jczq.JczqhtUI;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.LotteryTicketFormatter;

/**
 * Handles login, verification codes, web passport sign-up and record queries on top of the shared
 * Store: sessions come from Store.login and are found per request by sid, while static maps hold
 * codes, redeemed codes, feedback and the passport chain, where /passport/register.do issues an
 * auth code, token.do trades it once for a token and userinfo.do maps that token to the phone.
 * Record routes take the account's orders within dateRange, newest first, derive win and ticket
 * status from fields such as prize, winStatus and cancelled, and page them by pageNo/pageSize.
 * Chase detail recomputes each issue's state per call; stopping freezes finishCount and refunds
 * the rest.
 */
public class UserRoutes {
	/** 手机号 → 最近发出的验证码 */
	public static final Map<String, String> codes = new ConcurrentHashMap<String, String>();
	/** 已兑换的兑换码 */
	static final java.util.Set<String> redeemed = ConcurrentHashMap.newKeySet();
	/** 收到的意见反馈 */
	public static final List<Map<String, String>> feedbacks = Collections.synchronizedList(new ArrayList<Map<String, String>>());
	/** 网页授权码 / access_token → openId；openId → 手机号 */
	private static final Map<String, String> authCodes = new ConcurrentHashMap<String, String>();
	private static final Map<String, String> tokens = new ConcurrentHashMap<String, String>();
	private static final Map<String, String> webMobiles = new ConcurrentHashMap<String, String>();
	private static final Map<String, String> webPasswords = new ConcurrentHashMap<String, String>();
	private static final Random random = new Random();

	public static void register(final StubServer s) {
		final Store st = s.store;

		// ---------- 登录、会话 ----------
		s.route("/lottery/login.do", r -> {
			if (r.params.containsKey("weiboId") && r.get("password").isEmpty()) {
				String type = r.get("thirdType");
				Store.Account a;
				if (type.contains("_")) {
					// 在多个账号中选定的一个（loginThird.do 的 1113 列表里 thirdType 为 类型_账号）
					a = st.accounts.get(type.substring(type.indexOf('_') + 1));
					type = type.substring(0, type.indexOf('_'));
					if (a != null && !r.get("weiboId").equals(a.info.get("bind" + type))) {
						a = null;
					}
				} else {
					a = bound(st, type, r.get("weiboId"));
				}
				return a == null ? StubServer.rssError("1112", "该账号尚未绑定") : loginPayload(st, a);
			}
			Store.Account a = st.accounts.get(r.get("account"));
			if (a == null || !a.password.equals(r.get("password"))) {
				return StubServer.rssError("9999", "用户名或密码错误");
			}
			return loginPayload(st, a);
		});
		s.route("/lottery/account.do", r -> {
			Store.Account a = s.session(r, "sid");
			return a == null ? sessionInvalid() : StubServer.rss(accountTags(a, r.get("sid")));
		});
		s.route("/lottery/signOut.do", r -> {
			st.sessions.remove(r.get("sid"));
			return StubServer.rss("");
		});

		// ---------- 第三方账号 ----------
		s.route("/lottery/bindWeibo.do", r -> {
			String type = r.get("thirdType"), id = r.get("weiboId");
			if (!r.get("account").isEmpty()) {
				Store.Account a = st.accounts.get(r.get("account"));
				if (a == null || !a.password.equals(r.get("password"))) {
					return StubServer.rssError("9999", "用户名或密码错误");
				}
				a.info.put("bind" + type, id);
				return loginPayload(st, a);
			}
			Store.Account a = bound(st, type, id);
			return a == null ? StubServer.rssError("1112", "该账号尚未绑定") : loginPayload(st, a);
		});
		s.route("/lottery/loginThird.do", r -> {
			List<Store.Account> list = boundAll(st, r.get("thirdType"), r.get("weiboId"));
			if (list.isEmpty()) {
				return StubServer.rssError("1112", "该账号尚未绑定");
			}
			if (list.size() == 1) {
				return loginPayload(st, list.get(0));
			}
			StringBuilder items = new StringBuilder("<list>");
			for (Store.Account a : list) {
				items.append(StubServer.item(StubServer.map("account", a.name, "thirdId", r.get("weiboId"), "thirdType",
						r.get("thirdType") + "_" + a.name, "desc", "彩票账号")));
			}
			return StubServer.rssCode("1113", "请选择账号", items + "</list>");
		});
		s.route("/lottery/alipayLoginSign.do", r -> StubServer.rss("<paramurl>app_name=&quot;lottery&quot;&amp;biz_type=&quot;trust_login&quot;&amp;app_id=&quot;"
				+ r.get("appId") + "&quot;</paramurl>"));
		s.route("/lottery/alipayUserInfo.do", r -> StubServer.rssError("9999", "支付宝账号信息暂不可用"));

		// ---------- 注册、验证码 ----------
		s.route("/lottery/registerCode.do", r -> StubServer.rssCode("0000", "验证码已发送", "<code>" + sendCode(firstValue(r, "phone")) + "</code>"));
		s.route("/lottery/phoneCode.do", r -> StubServer.rssCode("0000", "验证码已发送", "<code>" + sendCode(r.get("phone")) + "</code>"));
		s.route("/lottery/register.do", r -> {
			String account = r.get("account");
			if (account.isEmpty() || st.accounts.containsKey(account)) {
				return StubServer.rssError("9999", "该用户名已被注册");
			}
			String password = r.get("password");
			if ("22".equals(r.get("thirdType")) && webPasswords.containsKey(r.get("weiboId"))) {
				// 网页账号注册的彩票账号沿用网页账号的密码
				password = webPasswords.get(r.get("weiboId"));
			}
			Store.Account a = st.register(account, password);
			putIfGiven(a, "realName", r.get("name"));
			putIfGiven(a, "certNo", r.get("certNo"));
			putIfGiven(a, "phone", r.get("phone"));
			if (!r.get("weiboId").isEmpty()) {
				a.info.put("bind" + r.get("thirdType"), r.get("weiboId"));
			}
			return loginPayload(st, a);
		});

		// ---------- 资料、手机、密码 ----------
		s.route("/lottery/modifyPhone.do", r -> {
			Store.Account a = s.session(r, "sid");
			if (a == null) {
				return sessionInvalid();
			}
			boolean needCode = !r.get("code").isEmpty() || "1".equals(r.get("checkCode"));
			if (needCode && !checkCode(r.get("phone"), r.get("code"))) {
				return StubServer.rssError("9999", "验证码错误");
			}
			putIfGiven(a, "realName", r.get("name"));
			putIfGiven(a, "certNo", r.get("certNo"));
			putIfGiven(a, "phone", r.get("phone"));
			return StubServer.rss(accountTags(a, r.get("sid")));
		});
		s.route("/lottery/bindPhone.do", r -> {
			Store.Account a = s.session(r, "sid");
			if (a == null) {
				return sessionInvalid();
			}
			if (!checkCode(r.get("phone"), r.get("code"))) {
				return StubServer.rssError("9999", "验证码错误");
			}
			a.info.put("phone", r.get("phone"));
			a.info.put("isBindPhone", "0");
			return StubServer.rss(accountTags(a, r.get("sid")));
		});
		s.route("/lottery/cancelPhone.do", r -> {
			Store.Account a = s.session(r, "sid");
			if (a == null) {
				return sessionInvalid();
			}
			a.info.put("isBindPhone", "1");
			return StubServer.rss(accountTags(a, r.get("sid")));
		});
		s.route("/lottery/modifyPassword.do", r -> {
			Store.Account a = s.session(r, "sid");
			if (a == null) {
				return sessionInvalid();
			}
			if (!a.password.equals(r.get("oldPassword"))) {
				return StubServer.rssError("9999", "原密码错误");
			}
			if (!checkCode(r.get("phone"), r.get("code"))) {
				return StubServer.rssError("9999", "验证码错误");
			}
			a.password = r.get("newPassword");
			return StubServer.rss("");
		});

		// ---------- 反馈 ----------
		s.route("/lottery/feedback.do", r -> {
			if (r.get("content").trim().length() < 10) {
				return StubServer.rssError("9999", "反馈内容至少10个字");
			}
			feedbacks.add(StubServer.map("type", r.get("type"), "content", r.get("content"), "phone", r.get("phone"), "account", r.get("account")));
			return StubServer.rssCode("0000", "感谢您的反馈", "");
		});

		// ---------- 查询 ----------
		s.route("/lottery/queryAll.do", r -> {
			Store.Account a = s.session(r, "sid");
			if (a == null) {
				return sessionInvalid();
			}
			List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
			for (Map<String, String> o : orders(st, a, r.get("dateRange"))) {
				String win = winStatus(o);
				if (!winFilter(r, win)) {
					continue;
				}
				String kind = val(o, "kind", "bet");
				// 0 代购，4 合买（发起 hm 或跟单 hmjoin），其余为追号
				String orderType = "chase".equals(kind) ? "1" : kind.startsWith("hm") ? "4" : "0";
				rows.add(StubServer.map("time", time(o), "orderType", orderType, "account", a.name,
						"issueNo", val(o, "issueNo", val(o, "term", "")), "gameId", gameName(o), "game", val(o, "gameId", ""),
						"amount", val(o, "amount", "0"), "orderStatusDesc", orderStatus(s, o),
						"winStatusDesc", winDesc(win), "postaxPrize", val(o, "prize", "0"), "planNo", val(o, "planNo", ""),
						"orderNo", val(o, "orderNo", val(o, "planNo", "")), "orderId", val(o, "orderId", val(o, "planNo", "")),
						"forderNo", val(o, "forderNo", ""), "followType", val(o, "followType", planType(o))));
			}
			return page(rows, r);
		});
		s.route("/lottery/plan.do", r -> {
			Store.Account a = s.session(r, "sid");
			if (a == null) {
				return sessionInvalid();
			}
			List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
			for (Map<String, String> o : orders(st, a, r.get("dateRange"))) {
				// 代购查询只列代购：追号与合买（发起 hm、跟单 hmjoin）各有其查询
				if ("chase".equals(val(o, "kind", "bet")) || val(o, "kind", "bet").startsWith("hm") || !winFilter(r, winStatus(o))) {
					continue;
				}
				rows.add(betItem(a, o));
			}
			return page(rows, r);
		});
		StubServer.Route hmList = r -> {
			Store.Account a = s.session(r, "sid");
			if (a == null) {
				return sessionInvalid();
			}
			List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
			// 全部（queryGroup）列出发起与跟单，跟单（follow）只列跟单 hmjoin，发起（group）只列发起 hm；按所选时间段
			String want = r.path.endsWith("/follow.do") ? "hmjoin" : "hm";
			for (Map<String, String> o : orders(st, a, r.get("dateRange"))) {
				String kind = val(o, "kind", "bet");
				if (r.path.endsWith("/queryGroup.do") ? kind.startsWith("hm") : kind.equals(want)) {
					Map<String, String> row = betItem(a, o);
					row.put("followType", planType(o));
					row.put("orderStatus", orderStatus(s, o));
					row.put("orderStatusDesc", row.get("orderStatus"));
					rows.add(row);
				}
			}
			return page(rows, r);
		};
		s.route("/member/q/queryGroup.do", hmList);
		s.route("/member/q/follow.do", hmList);
		s.route("/member/q/group.do", hmList);
		s.route("/group/followerlist.do", r -> {
			List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
			for (Map<String, String> o : st.orders) {
				if (r.get("planNo").equals(val(o, "planNo", null))) {
					rows.add(StubServer.map("time", time(o), "part", val(o, "part", "1"), "amount", val(o, "orgAmount", val(o, "amount", "0")),
							"orderStatus", val(o, "orderStatusDesc", "出票成功"), "buyType", val(o, "buyType", "1"),
							"account", val(o, "account", ""), "postaxprize", val(o, "prize", "0"),
							"followType", val(o, "followType", "hm".equals(val(o, "kind", "")) ? "2" : "1")));
				}
			}
			return page(rows, r);
		});
		s.route("/member/q/planContentDetail.do", r -> {
			Store.Account a = s.session(r, "sid");
			if (a == null) {
				return sessionInvalid();
			}
			Map<String, String> o = null;
			for (Map<String, String> x : orders(st, a, "")) {
				if (r.get("planNo").equals(val(x, "planNo", null))) {
					o = x;
				}
			}
			if (o == null) {
				return StubServer.rssError("9999", "方案不存在");
			}
			String win = winStatus(o);
			// 合买的方案字段（份数、人数、内容）在发起的那一单上，跟单记录只有自己的认购
			Map<String, String> p = o;
			for (Map<String, String> x : new ArrayList<Map<String, String>>(st.orders)) {
				if ("hm".equals(x.get("kind")) && x.get("planNo").equals(o.get("planNo"))) {
					p = x;
				}
			}
			boolean group = "hm".equals(p.get("kind"));
			int total = group ? Math.max(JjcRoutes.num(p, "totalPart"), 1) : 1, sold = group ? JjcRoutes.num(p, "soldPart") : 1;
			// 合买方案的出票状态随其状态（未满员且在售为未出票，见 JjcRoutes.planStatus）
			String ticket = o.containsKey("cancelled") ? "出票未成功" : group ? JjcRoutes.planStatus(p) : "已出票";
			// winStatus/winStatusId 是出票状态（3 出票成功），prize/prizeId 是中奖状态（1 待开奖、2 未中奖、3 待派奖、4 派奖完成）
			// 竞技彩的玩法栏是过关方式（instanceType "21,31" 为 2串1、3串1，466 为单关；合买发起时记下的 passType 同此）
			String pass = val(p, "instanceType", "");
			Map<String, String> plan = StubServer.map("time", time(o), "type", gameName(o), "gameId", val(o, "gameId", ""),
					"playType", pass.isEmpty() ? val(o, "playType", "普通投注") : "466".equals(pass) ? "单关" : pass.replaceAll("(\\d)(\\d+)", "$1串$2"), "term", val(o, "term", val(p, "issueNo", "")), "amount", val(p, "amount", "0"),
					"winStatus", ticket, "winStatusId", "已出票".equals(ticket) ? "3" : "1", "prize", winDesc(win), "prizeId", "4".equals(win) ? "2" : "2".equals(win) ? "3" : "3".equals(win) ? "4" : "1",
					"open", val(o, "open", InfoRoutes.result(val(p, "gameId", ""), val(o, "term", val(p, "issueNo", "")))),
					"openTime", val(o, "openTime", new SimpleDateFormat("yyyy-MM-dd 20:30").format(new Date(millis(o) + 86400000L))), "beforeTax", val(o, "prize", "0"), "afterTax", val(o, "prize", "0"),
					"planNo", val(o, "planNo", ""), "orderNo", val(o, "orderNo", val(o, "planNo", "")), "multiple", val(p, "multiple", val(p, "betNum", "1")),
					"originator", val(p, "account", a.name), "orderAmount", val(o, "orgAmount", val(o, "amount", "0")), "progress", sold * 100 / total + "%",
					"postaxPrize", val(o, "prize", "0"), "joinedPerson", val(p, "joinedPerson", "1"), "reservePart", val(p, "reservePart", "0"),
					"prizeDeduct", val(p, "prizeDeduct", "0"), "partAmount", new BigDecimal(val(p, "amount", "0")).divide(new BigDecimal(total), 2, BigDecimal.ROUND_HALF_UP).toPlainString(),
					"winAmount", val(o, "prize", "0"), "prizeAmount", "0");
			String items = contentItems(p);
			return StubServer.rssCode("0000", "ok", StubServer.tags(plan) + items);
		});
		s.route("/lottery/chaseView.do", r -> chaseView(s, r, false));
		s.route("/lottery/cancelPlan.do", r -> chaseView(s, r, true));
		s.route("/lottery/chaseQuery.do", r -> {
			Store.Account a = s.session(r, "sid");
			if (a == null) {
				return sessionInvalid();
			}
			List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
			for (Map<String, String> o : orders(st, a, r.get("dateRange"))) {
				if (!"chase".equals(val(o, "kind", "bet"))) {
					continue;
				}
				List<String[]> issues = chaseIssues(o);
				boolean running = chaseRunning(o, issues);
				if ("1".equals(r.get("holdType")) != running) {
					continue;
				}
				rows.add(StubServer.map("planNo", val(o, "planNo", ""), "gameId", val(o, "gameId", ""), "typeName", gameName(o),
						"account", a.name, "amount", val(o, "amount", "0"), "chaseType", val(o, "chaseType", "1"),
						"chaseStatus", running ? "进行中" : "已完成", "issueCount", String.valueOf(issues.size()),
						"finishCount", String.valueOf(bought(issues).size()), "finishAmount", spent(issues),
						"winStatus", winDesc(winStatus(o)), "term", val(o, "term", ""), "multiple", val(o, "multiple", "1"), "time", time(o)));
			}
			return page(rows, r);
		});
		s.route("/lottery/transQuery.do", r -> {
			Store.Account a = s.session(r, "sid");
			if (a == null) {
				return sessionInvalid();
			}
			List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
			long from = since(r.get("dateRange"));
			List<Map<String, String>> all = new ArrayList<Map<String, String>>(st.transactions);
			Collections.reverse(all);
			for (Map<String, String> t : all) {
				if (!a.name.equals(t.get("account")) || millis(t) < from) {
					continue;
				}
				String kind = transType(t);
				if (!"-1".equals(r.get("transType")) && !r.get("transType").isEmpty() && !r.get("transType").equals(kind)) {
					continue;
				}
				rows.add(StubServer.map("type", transLabel(t, kind), "amount", val(t, "amount", "0"), "time", time(t),
						"ableBalance", val(t, "balance", a.balance.toPlainString()), "typeId", kind, "logId", val(t, "id", ""),
						"giftAmount", "0", "status", val(t, "balance", a.balance.toPlainString())));
			}
			return page(rows, r);
		});

		// ---------- 网页 ----------
		s.route("/passport/login.do", r -> StubServer.html("登录", "<a href=\"/m/login.do\">账号登录</a>"
				+ "<form action=\"/passport/register.do\" method=\"post\">手机号<input name=\"phone\"/>验证码<input name=\"code\"/>"
				+ "密码<input name=\"password\" type=\"password\"/><input type=\"submit\" value=\"注册\"/></form>"
				+ "<a href=\"/passport/findPassword.do\">忘记密码?</a>"));
		s.route("/passport/register.do", r -> {
			String phone = r.get("phone");
			if (!phone.matches("1\\d{10}") || !checkCode(phone, r.get("code"))) {
				return StubServer.html("注册", "验证码错误");
			}
			if (!r.get("password").matches("[a-zA-Z0-9]{6,15}")) {
				return StubServer.html("注册", "密码须为6-15位字母或数字");
			}
			String openId = "web-" + phone;
			if (webMobiles.containsKey(openId) || st.accounts.containsKey(phone)) {
				return StubServer.html("注册", "该手机号已注册");
			}
			// 网页账号（手机号、密码）；彩票账号由客户端随后以此手机号注册（register.do，第三方类型 22）
			webMobiles.put(openId, phone);
			webPasswords.put(openId, r.get("password"));
			String code = "auth" + st.nextNo();
			authCodes.put(code, openId);
			return StubServer.html("注册成功", "<a id=\"callback\" href=\"/passport/callback.do?code=" + code + "\">返回客户端</a>");
		});
		s.route("/passport/token.do", r -> {
			String openId = authCodes.remove(r.get("code"));
			if (openId == null) {
				return "{\"error\":\"invalid code\"}";
			}
			String token = "tk" + st.nextNo();
			tokens.put(token, openId);
			return "{\"data\":{\"open_id\":\"" + openId + "\",\"access_token\":\"" + token + "\"}}";
		});
		s.route("/passport/userinfo.do", r -> {
			String openId = tokens.get(r.get("access_token"));
			return openId == null ? "{\"error\":\"invalid token\"}" : "{\"mobile\":\"" + val(webMobiles, openId, "") + "\"}";
		});
		// 找回密码：填手机号取验证码（send），再凭验证码给该手机号的账户设新密码
		s.route("/passport/findPassword.do", r -> {
			String phone = r.get("phone"), note = "请输入注册手机号，我们将发送验证码帮您重设密码。";
			List<Store.Account> owners = new ArrayList<Store.Account>();
			for (Store.Account a : st.accounts.values()) {
				if (phone.equals(a.name) || phone.equals(a.info.get("phone"))) {
					owners.add(a);
				}
			}
			if (phone.isEmpty()) {
				// 先显示表单
			} else if (owners.isEmpty()) {
				note = "该手机号未注册";
			} else if (r.params.containsKey("send")) {
				sendCode(phone);
				note = "验证码已发送";
			} else if (!checkCode(phone, r.get("code"))) {
				note = "验证码错误";
			} else if (!r.get("password").matches("[a-zA-Z0-9]{6,15}")) {
				note = "密码须为6-15位字母或数字";
			} else {
				for (Store.Account a : owners) {
					a.password = r.get("password");
				}
				codes.remove(phone);
				return StubServer.html("找回密码", "密码已重设，请用新密码登录");
			}
			return StubServer.html("找回密码", note + "<form action=\"/passport/findPassword.do\" method=\"post\">手机号<input name=\"phone\" value=\""
					+ StubServer.esc(phone) + "\"/><input type=\"submit\" name=\"send\" value=\"获取验证码\"/>验证码<input name=\"code\"/>"
					+ "新密码<input name=\"password\" type=\"password\"/><input type=\"submit\" value=\"重设密码\"/></form>");
		});
		s.route("/lottery/wapGiftCenter.do", r -> {
			Store.Account a = s.session(r, "sid");
			// 登录用户都有的抵扣券 G1，投注用过就没有了（投注确认页的抵扣券，见 JjcRoutes /lottery/deductGift.do）
			return StubServer.html("礼品中心", a == null ? "请先登录" : a.name + (a.info.containsKey("couponUsed") ? " 暂无礼品" : " 的礼品：抵扣券“满10减2”，投注满 10 元可用"));
		});
		// 出票明细网页（代购详情的“出票明细”，混投为 wapPlanContent）：该方案所出的票，每票一行所投的内容
		StubServer.Route tickets = r -> {
			Store.Account a = s.session(r, "sid");
			if (a == null) {
				return StubServer.html("出票明细", "请先登录");
			}
			for (Map<String, String> o : orders(st, a, "")) {
				if (r.get("planNo").equals(val(o, "planNo", null)) || r.get("orderNo").equals(val(o, "orderNo", val(o, "planNo", null)))) {
					StringBuilder rows = new StringBuilder();
					Matcher m = Pattern.compile("<content>([^<]*)</content><planType>[^<]*</planType><planDesc>([^<]*)</planDesc>").matcher(contentItems(o));
					while (m.find()) {
						String[] f = m.group(1).split("\\|", -1);
						rows.append("<tr><td>").append(f.length > 8 ? f[0] + f[1] + " " + f[2] + " VS " + f[4] + "：" + f[8] : m.group(2) + " " + m.group(1)).append("</td><td>").append(StubServer.esc(val(o, "orderStatusDesc", "出票成功"))).append("</td></tr>");
					}
					return StubServer.html("出票明细", "方案编号：" + StubServer.esc(val(o, "planNo", "")) + "<br/>" + gameName(o) + " 第" + StubServer.esc(val(o, "term", val(o, "issueNo", "")))
							+ "期 " + StubServer.esc(val(o, "multiple", val(o, "betNum", "1"))) + "倍 " + StubServer.esc(val(o, "amount", "0")) + "元<table>" + rows + "</table>");
				}
			}
			return StubServer.html("出票明细", "方案不存在");
		};
		s.route("/lottery/wapPlanDetail.do", tickets);
		s.route("/lottery/wapPlanContent.do", tickets);
		// 使用兑换码（用户中心）：data/user-redeem.txt 里的码兑成账户余额，每码一次；奖金计算与红单PK为说明页
		s.route("/t/dhm.do", r -> {
			Store.Account a = s.session(r, "sid");
			if (a == null) {
				return StubServer.html("使用兑换码", "请先登录");
			}
			String code = r.get("code").trim(), note = "请输入兑换码";
			if (!code.isEmpty()) {
				note = "兑换码无效或已使用";
				for (String line : StubServer.data("user-redeem.txt").split("\n")) {
					String[] f = line.trim().split("\\s+");
					if (f.length == 2 && f[0].equalsIgnoreCase(code) && redeemed.add(f[0])) {
						st.charge(a, new BigDecimal(f[1]), "兑换码");
						note = "兑换成功，" + f[1] + "元已存入账户，可用余额 " + a.balance.toPlainString() + " 元";
					}
				}
			}
			return StubServer.html("使用兑换码", StubServer.esc(note) + "<form action=\"/t/dhm.do?sid=" + StubServer.esc(r.get("sid")) + "\" method=\"post\">兑换码<input name=\"code\"/><input type=\"submit\" value=\"兑换\"/></form>");
		});
		s.route("/activity/touzhu.do", r -> StubServer.html("奖金计算", "竞彩奖金 = 2 元 × 倍数 × 过关各场所选赔率之积；一场多选时按各组合分别计算，预计奖金为最小至最大"));
		s.route("/lottery/activity2615.do", r -> StubServer.html("红单PK", "晒出中奖方案，与其他彩民比一比"));
		s.route("/lottery/clientAward.do", r -> StubServer.html("有奖活动专区", "注册送彩金、分享有奖"));
		s.route("/lottery/activity2307.do", r -> StubServer.html("分享有奖", "分享成功，奖励已发放：" + r.get("shareResourceId")));
		s.route("/vip/center.do", r -> StubServer.html("会员中心", "会员等级与特权"));
		s.route("/weijuju/index.do", r -> StubServer.html("收取彩票", "暂无待收取的彩票"));
		s.route("/lottery/memberTree.do", r -> StubServer.html("会员树", "彩果树"));
		s.route("/help/faq.do", r -> StubServer.html("在线客服", "常见问题"));
	}

	/** 追号详情，每期一行；stop 为真时先停止追号（已开奖的期已投注，未开奖的期不再投注，其金额退回余额），回答里带新余额 */
	private static String chaseView(StubServer s, StubServer.Request r, boolean stop) {
		Store.Account a = s.session(r, "sid");
		if (a == null) {
			return sessionInvalid();
		}
		Map<String, String> o = null;
		for (Map<String, String> x : orders(s.store, a, "")) {
			if ("chase".equals(val(x, "kind", "")) && r.get("planNo").equals(val(x, "planNo", null))) {
				o = x;
			}
		}
		if (o == null) {
			return StubServer.rssError("9999", "追号方案不存在");
		}
		List<String[]> issues = chaseIssues(o);
		if (stop) {
			if (!chaseRunning(o, issues)) {
				return StubServer.rssError("9999", "追号已结束");
			}
			// 停止时已投注的期数记下，此后不再增加；退回未投注各期的金额，记入流水
			o.put("finishCount", String.valueOf(bought(issues).size()));
			o.put("chaseStatus", "2");
			issues = chaseIssues(o);
			BigDecimal back = new BigDecimal(val(o, "amount", "0")).subtract(new BigDecimal(spent(issues)));
			if (back.signum() > 0) {
				s.store.charge(a, back, "停止追号退款");
			}
		}
		boolean running = chaseRunning(o, issues);
		Map<String, String> top = StubServer.map("amount", val(o, "amount", "0"), "chaseStatus", running ? "正在追号" : "2".equals(val(o, "chaseStatus", "1")) ? "已停止" : "追号结束",
				"chaseType", val(o, "chaseType", "1"), "content", decode(val(o, "content", val(o, "code", ""))).replaceAll("(^|;)[^;%]*%", "$1"), "playType", val(o, "playType", "普通投注"),
				"stopType", val(o, "stopType", "中奖后不停止"), "issueCount", String.valueOf(issues.size()), "finishCount", String.valueOf(bought(issues).size()),
				"finishAmount", spent(issues), "type", gameName(o), "createTime", time(o), "typeId", val(o, "gameId", ""),
				"selectType", val(o, "selectType", "自选"), "totalPrize", val(o, "prize", "0"), "pkStatus", "0",
				"holdontc", val(o, "holdonId", "").isEmpty() ? "0" : "1"); // 追号套餐（bet.do 带 holdonId 下的单）为 1
		if (stop) {
			top.put("balance", a.balance.toPlainString());
		}
		// 各期的 item 在空的 holdonPlan 之后：ChaseInfoParser 过了 </holdonPlan> 不再记方案级的字段，各期的 amount 不会盖掉方案总额
		StringBuilder rows = new StringBuilder("<holdonPlan></holdonPlan>");
		for (String[] i : issues) {
			boolean done = "1".equals(i[3]), waiting = "0".equals(i[3]);
			rows.append(StubServer.item(StubServer.map("term", i[0], "multiple", i[1], "amount", i[2], "status", done ? "已投注" : waiting ? "等待投注" : "已撤销",
					"winstatus", done ? "已开奖" : "未开奖", "postaxPrize", "0", "orderstatus", done ? "出票成功" : waiting ? "等待出票" : "已撤销",
					"result", done ? InfoRoutes.result(val(o, "gameId", ""), i[0]) : "", "luckball", "", "statusId", i[3],
					"orderId", val(o, "planNo", ""), "orderNo", val(o, "planNo", ""))));
		}
		return StubServer.rssCode("0000", "ok", StubServer.tags(top) + rows);
	}

	/**
	 * 追号的各期 {期号, 倍数, 金额, 状态}：期次取自 issueList（期号-倍数;…），没有时从首期（term）起追 issueCount 期；
	 * 金额按倍数分摊总额；状态 1 已投注（开奖中心已开出这一期；停止后只算停止时的 finishCount 期）、0 等待投注、3 已撤销。
	 */
	static List<String[]> chaseIssues(Map<String, String> o) {
		String list = val(o, "issueList", "");
		if (list.isEmpty()) {
			list = SzcRoutes.issueList(val(o, "gameId", ""), val(o, "term", ""), parse(val(o, "issueCount", "1"), 1), val(o, "multiple", "1"));
		}
		String[] parts = list.split(";");
		int multiples = 0;
		for (String p : parts) {
			multiples += parse(p.substring(p.indexOf('-') + 1), 1);
		}
		BigDecimal unit = new BigDecimal(val(o, "amount", "0")).divide(new BigDecimal(Math.max(multiples, 1)), 4, BigDecimal.ROUND_HALF_UP);
		boolean stopped = "2".equals(val(o, "chaseStatus", "1"));
		int finished = parse(val(o, "finishCount", "0"), 0);
		List<String[]> rows = new ArrayList<String[]>();
		for (String p : parts) {
			String issue = p.substring(0, p.indexOf('-')), multiple = p.substring(p.indexOf('-') + 1);
			boolean drawn = stopped ? rows.size() < finished : !InfoRoutes.result(val(o, "gameId", ""), issue).isEmpty();
			rows.add(new String[] { issue, multiple, unit.multiply(new BigDecimal(parse(multiple, 1))).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString(),
					drawn ? "1" : stopped ? "3" : "0" });
		}
		return rows;
	}

	/** 已投注的期 */
	private static List<String[]> bought(List<String[]> issues) {
		List<String[]> done = new ArrayList<String[]>();
		for (String[] i : issues) {
			if ("1".equals(i[3])) {
				done.add(i);
			}
		}
		return done;
	}

	/** 已投注各期的金额之和 */
	private static String spent(List<String[]> issues) {
		BigDecimal sum = BigDecimal.ZERO;
		for (String[] i : bought(issues)) {
			sum = sum.add(new BigDecimal(i[2]));
		}
		return sum.stripTrailingZeros().toPlainString();
	}

	/** 没停止、也还有没投注的期 */
	private static boolean chaseRunning(Map<String, String> o, List<String[]> issues) {
		return !"2".equals(val(o, "chaseStatus", "1")) && bought(issues).size() < issues.size();
	}

	// ---------- 账户 ----------

	private static String loginPayload(Store st, Store.Account a) {
		String sid = st.login(a.name, a.password);
		return StubServer.rss(accountTags(a, sid));
	}

	static String accountTags(Store.Account a, String sid) {
		Map<String, String> m = new LinkedHashMap<String, String>();
		m.put("sessionId", sid == null ? "" : sid);
		m.put("account", a.name);
		m.put("name", val(a.info, "realName", ""));
		m.put("phone", val(a.info, "phone", ""));
		m.put("certNo", val(a.info, "certNo", ""));
		m.put("balance", a.balance.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
		m.put("freezeAmount", a.freeze.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
		m.put("giftBalance", val(a.info, "giftBalance", "0.00"));
		m.put("degreeCode", val(a.info, "degreeCode", "1"));
		m.put("isBindPhone", val(a.info, "isBindPhone", "1"));
		m.put("viptreelevel", val(a.info, "viptreelevel", "0"));
		m.put("viptreefruitnum", val(a.info, "viptreefruitnum", "0"));
		return StubServer.tags(m);
	}

	private static String sessionInvalid() {
		return StubServer.rssError("1111", "登录已失效，请重新登录");
	}

	private static Store.Account bound(Store st, String type, String id) {
		List<Store.Account> list = boundAll(st, type, id);
		return list.isEmpty() ? null : list.get(0);
	}

	private static List<Store.Account> boundAll(Store st, String type, String id) {
		List<Store.Account> list = new ArrayList<Store.Account>();
		for (Store.Account a : st.accounts.values()) {
			if (!id.isEmpty() && id.equals(a.info.get("bind" + type))) {
				list.add(a);
			}
		}
		return list;
	}

	private static void putIfGiven(Store.Account a, String key, String value) {
		if (value != null && !value.isEmpty()) {
			a.info.put(key, value);
		}
	}

	// ---------- 验证码 ----------

	static String sendCode(String phone) {
		String code = String.format("%06d", random.nextInt(1000000));
		codes.put(phone, code);
		System.out.println("[stub] 验证码 " + phone + ": " + code);
		return code;
	}

	private static boolean checkCode(String phone, String code) {
		return !code.isEmpty() && code.equals(codes.get(phone));
	}

	/** registerCode.do?13800000000 这样不带参数名的值 */
	private static String firstValue(StubServer.Request r, String name) {
		if (!r.get(name).isEmpty()) {
			return r.get(name);
		}
		String first = r.query.split("[&?]")[0];
		return first.indexOf('=') < 0 ? first : "";
	}

	// ---------- 记录 ----------

	/** 该账户在 dateRange 天内的订单，新的在前 */
	private static List<Map<String, String>> orders(Store st, Store.Account a, String dateRange) {
		long from = since(dateRange);
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		synchronized (st.orders) {
			for (Map<String, String> o : st.orders) {
				if (a.name.equals(o.get("account")) && millis(o) >= from) {
					list.add(o);
				}
			}
		}
		Collections.reverse(list);
		return list;
	}

	/** 个人消息：该账户的每张方案（追号除外）一条，中奖的为中奖通知，其余为出票通知，新的在前；pushType 2 点开即是该方案 */
	static List<Map<String, String>> notices(Store st, Store.Account a) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		for (Map<String, String> o : orders(st, a, "")) {
			if ("chase".equals(val(o, "kind", "bet"))) {
				continue;
			}
			String planNo = val(o, "planNo", ""), win = winStatus(o);
			boolean won = "2".equals(win) || "3".equals(win);
			list.add(StubServer.map("title", won ? "中奖通知" : "出票通知", "pushMsg", (won ? "恭喜您的" : "您的") + gameName(o) + "方案" + planNo
					+ (won ? "中奖" + val(o, "prize", "0") + "元" : "已出票成功"), "newsId", "", "pushId", "u" + planNo,
					"tiem", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis(o))), "pushType", "2", "resType", "2", "planNo", planNo,
					"gameMsgId", val(o, "gameId", ""), "orderNo", val(o, "orderNo", planNo)));
		}
		return list;
	}

	private static Map<String, String> betItem(Store.Account a, Map<String, String> o) {
		String win = winStatus(o);
		return StubServer.map("type", gameName(o), "gameId", val(o, "gameId", ""), "orderStatus", val(o, "orderStatusDesc", "出票成功"),
				"orderNo", val(o, "orderNo", val(o, "planNo", "")), "planNo", val(o, "planNo", ""), "orderId", val(o, "orderId", val(o, "planNo", "")),
				"forderNo", val(o, "forderNo", ""), "followType", val(o, "followType", "0"), "winStatusDesc", winDesc(win),
				"orderStatusDesc", val(o, "orderStatusDesc", "出票成功"), "winStatus", winDesc(win), "term", val(o, "term", val(o, "issueNo", "")),
				"amount", val(o, "amount", "0"), "postaxPrize", val(o, "prize", "0"), "time", time(o), "playType", val(o, "playType", ""),
				"game", val(o, "gameId", ""), "account", a.name);
	}

	/**
	 * 方案内容，按详情的解析器所读的 item（content/planType/planDesc/betType/betDesc/betCount）答出。App 上传的是 Base64：
	 * 数字彩 "玩法%号码;…"，一行一个 item；竞技彩 "日期场次(选项-赔率,…)|…[==过关]"（"#" 前为胆），一场一个 item，
	 * 内容为 胆|周几|场次|主队|比分|客队|让球|赔率|彩果|所选项|开赛时间|主队-让球:客队（队名、让球、时间取自 data/jjc-matches.xml；
	 * 末一段只在让球的选项上，竞彩代购详情从中读出让球数，第 4 段留给比分）。
	 */
	static String contentItems(Map<String, String> o) throws Exception {
		String text = decode(val(o, "content", val(o, "betContent", "")));
		if (text.isEmpty()) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		// 让球的选项带着让球数：261216002[1](0-4.20)，混投的每段后带玩法：261216002(10-6.50){4073}；北单、胜负过关按期内的场次号投注，不带日期：1(3,1)|2(0)
		String game = val(o, "gameId", ""), date = game.matches("405\\d*|470") ? "()" : "(\\d{6})";
		Matcher m = Pattern.compile(date + "(\\d+)(?:\\[([^\\]]*)\\])?\\(([^)]*)\\)(?:\\{(\\d+)\\})?").matcher(text.split("==")[0]);
		if (m.find()) {
			int dans = text.contains("#") ? text.substring(0, text.indexOf('#')).split("\\|").length : 0;
			String data = StubServer.data("jjc-matches.xml");
			for (int i = 0; i == 0 || m.find(); i++) {
				Map<String, String> match = new LinkedHashMap<String, String>();
				Matcher d = Pattern.compile("<m ([^>]*)/>").matcher(data);
				while (d.find()) {
					Map<String, String> at = JjcRoutes.attrs(d.group(1));
					if (game.startsWith(at.get("lottery")) && at.get("no").equals(m.group(2))) {
						match = at;
					}
				}
				StringBuilder picks = new StringBuilder(), odds = new StringBuilder();
				for (String pick : m.group(4).split(",")) {
					picks.append(picks.length() > 0 ? "," : "").append(pickName(game, m.group(5), pick.split("-")[0]));
					odds.append(odds.length() > 0 ? "," : "").append(pick.contains("-") ? pick.substring(pick.indexOf('-') + 1) : "");
				}
				String day = m.group(1).isEmpty() ? "" : new SimpleDateFormat("EEE", java.util.Locale.CHINA).format(new SimpleDateFormat("yyMMdd").parse(m.group(1)));
				// 篮彩胜负、让分、胜分差、大小分的详情客队在前（标作 客、主）
				boolean away = game.matches("406[1-4]");
				String row = (i < dans ? "胆" : "") + day + "|" + m.group(2) + "|" + val(match, away ? "guest" : "home", "") + "||" + val(match, away ? "home" : "guest", "") + "|"
						+ (m.group(3) == null ? val(match, "concede", "") : m.group(3)) + "|" + odds + "||" + picks + "|" + val(match, "time", "")
						+ (m.group(3) == null ? "" : "|" + val(match, "home", "") + "-" + m.group(3) + ":" + val(match, "guest", ""));
				sb.append(StubServer.item(StubServer.map("content", row, "planType", val(o, "playType", ""), "planDesc", "", "betType", "1", "betDesc", "", "betCount", "1")));
			}
			return sb.toString();
		}
		String[] rows = text.split(";");
		// 注数：一行时为 一期的金额 ÷ (2 × 倍数)（追号取首期），各行都是单式时每行 1 注，其余不注明（详情按文字列出号码）
		String amount = "chase".equals(val(o, "kind", "")) ? chaseIssues(o).get(0)[2] : val(o, "amount", "0");
		long bets = new BigDecimal(amount).longValue() / (2L * Math.max(1, parse(val(o, "multiple", "1"), 1)));
		for (String row : rows) {
			String count = rows.length == 1 ? String.valueOf(bets) : bets == rows.length ? "1" : "";
			sb.append(StubServer.item(StubServer.map("content", row.substring(row.indexOf('%') + 1), "planType", row.contains("%") ? row.substring(0, row.indexOf('%')) : "",
					"planDesc", val(o, "playType", "普通投注"), "betType", "1", "betDesc", "", "betCount", count)));
		}
		return sb.toString();
	}

	/**
	 * 所选项的名字，照 App 确认页的写法：胜平负类为 胜、平、负；竞足按玩法（混投按每场所带的 {玩法}）在 playCodes 里找到它，名字取 JczqhtUI.displayTexts；
	 * 篮彩按玩法补成 MIXED_KEYS 的两位码，名字取 MIXED_LABELS；北单比分、半全场、上下单双、总进球的选项是从 1 起的序号。查不到的照写。
	 */
	static String pickName(String game, String tag, String key) {
		String code = key.substring(key.indexOf('_') + 1), play = tag == null ? game : tag;
		String[] keys = LotteryTicketFormatter.playCodes, names = JczqhtUI.displayTexts;
		if (key.matches("(rq)?spf_.*") || game.matches("407[167]|4051|470")) {
			keys = new String[] { "3", "1", "0" };
			names = new String[] { "胜", "平", "负" };
		} else if (game.startsWith("406")) {
			keys = BetConfirmJjcUI.MIXED_KEYS;
			names = BetConfirmJjcUI.MIXED_LABELS;
			code = StubServer.map("4061", "2", "4062", "3", "4064", "4", "4063", "").get(play) + code;
		} else if (game.equals("4054") || game.equals("4055")) {
			keys = game.equals("4054") ? BjdcQcbfUI.scoreCodes : BjdcBqc.itemKeys;
			names = game.equals("4054") ? BjdcQcbfUI.scoreNames : BjdcBqc.resultNames;
		} else if (game.equals("4052")) {
			keys = new String[] { "1", "2", "3", "4" };
			names = new String[] { "上单", "上双", "下单", "下双" };
		} else if (game.equals("4053") && code.matches("[1-8]")) {
			code = "zjq_" + (Integer.parseInt(code) - 1);
		} else {
			code = StubServer.map("4076", "spf_", "4071", "rqspf_", "4073", "dcbf_", "4072", "zjq_", "4074", "bqc_").get(play) + code;
		}
		int i = java.util.Arrays.asList(keys).indexOf(code);
		return i < 0 ? key : names[i];
	}

	/** App 上传的 Base64（URL 安全写法以 - 与 * 代替 + 与 /，表单里的 + 可能成了空格）；不是 Base64 的原样返回 */
	private static String decode(String content) {
		try {
			byte[] b = java.util.Base64.getDecoder().decode(content.trim().replace('-', '+').replace('*', '/').replace(' ', '+'));
			String text = new String(b, "UTF-8");
			return text.matches("[\\p{Print}\\p{IsHan}]*") ? text : content;
		} catch (Exception e) {
			return content;
		}
	}

	/** App 所发的 winStatus 筛选（-1 或空为全部，1 未开奖、2 未中奖、4 已中奖）是否放过中奖状态为 win（下面的码）的一单 */
	private static boolean winFilter(StubServer.Request r, String win) {
		String want = r.get("winStatus");
		return want.isEmpty() || "-1".equals(want) || want.equals("4".equals(win) ? "2" : "2".equals(win) || "3".equals(win) ? "4" : "1");
	}

	/** 1 未开奖、2 已中奖、4 未中奖 */
	private static String winStatus(Map<String, String> o) {
		String w = val(o, "winStatus", "");
		if (!w.isEmpty()) {
			return w;
		}
		String prize = val(o, "prize", "");
		if (prize.isEmpty()) {
			return "1";
		}
		return new BigDecimal(prize).signum() > 0 ? "2" : "4";
	}

	/** 订单的出票状态，全部查询与合买查询同答：合买单（发起 hm、跟单 hmjoin）的方案未满员、期在售时尚未出票（JjcRoutes.planStatus）；撤下的单在撤单时已记为“出票未成功” */
	private static String orderStatus(StubServer s, Map<String, String> o) {
		Map<String, String> p = val(o, "kind", "bet").startsWith("hm") ? JjcRoutes.findPlan(s, val(o, "planNo", "")) : null;
		return p != null && !o.containsKey("cancelled") && "未出票".equals(JjcRoutes.planStatus(p)) ? "未出票" : val(o, "orderStatusDesc", "出票成功");
	}

	/** 合买记录的方案类型（详情的 planType，同投注记录“发起”“跟单”页签所给）：发起 4，跟单 1，其余 0 */
	private static String planType(Map<String, String> o) {
		String kind = val(o, "kind", "bet");
		return "hm".equals(kind) ? "4" : "hmjoin".equals(kind) ? "1" : "0";
	}

	private static String winDesc(String win) {
		return "2".equals(win) ? "已中奖" : "4".equals(win) ? "未中奖" : "3".equals(win) ? "已派奖" : "未开奖";
	}

	static String gameName(Map<String, String> o) {
		String name = val(o, "gameName", "");
		if (!name.isEmpty()) {
			return name;
		}
		String[][] names = { { "101", "双色球" }, { "102", "福彩3D" }, { "103", "15选5" }, { "104", "七乐彩" }, { "201", "大乐透" },
				{ "202", "排列三" }, { "203", "排列五" }, { "204", "七星彩" }, { "401", "胜负彩" }, { "402", "任选九" }, { "405", "北京单场" }, { "470", "胜负过关" },
				{ "406", "竞彩篮球" }, { "407", "竞彩足球" }, { "301", "时时彩" }, { "307", "新时时彩" }, { "303", "11运夺金" }, { "304", "11选5" },
				{ "305", "广东11选5" }, { "309", "新11选5" }, { "310", "辽11选5" }, { "312", "皖11选5" }, { "318", "福建11选5" }, { "308", "新快3" },
				{ "311", "老快3" }, { "315", "安徽快3" }, { "316", "快3" }, { "317", "湖北快3" }, { "313", "幸运赛车" },
				{ "4501", "冠军投注" }, { "4601", "冠军投注" } };
		String id = val(o, "gameId", "");
		for (String[] n : names) {
			if (id.startsWith(n[0])) {
				return n[1];
			}
		}
		return id;
	}

	/** 流水分类：1 充值、2 提现、3 购彩、4 派奖、5 其他 */
	private static String transType(Map<String, String> t) {
		String given = val(t, "transType", "");
		if (!given.isEmpty()) {
			return given;
		}
		String type = val(t, "type", "").toLowerCase();
		if (type.contains("充值") || type.contains("charge") || type.contains("recharge")) {
			return "1";
		}
		if (type.contains("提现") || type.contains("withdraw")) {
			return "2";
		}
		if (type.contains("购彩") || type.contains("投注") || type.contains("bet") || type.contains("追号") || type.contains("合买") || type.contains("chase")) {
			return "3";
		}
		if (type.contains("派奖") || type.contains("中奖") || type.contains("prize")) {
			return "4";
		}
		return "5";
	}

	private static String transLabel(Map<String, String> t, String kind) {
		String type = val(t, "type", "");
		if (!type.isEmpty() && !type.matches("[a-zA-Z_]+")) {
			return type;
		}
		String[] labels = { "", "充值", "提现", "购彩", "派奖", "其他" };
		return labels[Integer.parseInt(kind)];
	}

	private static long since(String dateRange) {
		try {
			int days = Integer.parseInt(dateRange.trim());
			return days <= 0 ? 0 : System.currentTimeMillis() - days * 86400000L;
		} catch (Exception e) {
			return 0;
		}
	}

	private static long millis(Map<String, String> m) {
		String t = val(m, "time", "");
		try {
			return Long.parseLong(t);
		} catch (Exception e) {
			try {
				return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(t).getTime();
			} catch (Exception e2) {
				return System.currentTimeMillis();
			}
		}
	}

	private static String time(Map<String, String> m) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis(m)));
	}

	/** pn/ps 分页（pn 从 1 起），每条一个 item */
	private static String page(List<Map<String, String>> rows, StubServer.Request r) {
		int pn = parse(r.get("pageNo"), 1), ps = parse(r.get("pageSize"), 10);
		StringBuilder sb = new StringBuilder();
		for (int i = Math.max(0, (pn - 1) * ps); i < rows.size() && i < pn * ps; i++) {
			sb.append(StubServer.item(rows.get(i)));
		}
		return StubServer.rssCode("0000", "ok", "<totalCount>" + rows.size() + "</totalCount>" + sb);
	}

	private static int parse(String s, int def) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return def;
		}
	}

	private static String val(Map<String, String> m, String key, String def) {
		String v = m.get(key);
		return v == null ? def : v;
	}
}
