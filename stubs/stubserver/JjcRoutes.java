/*
 * 后台替身的竞技彩/合买部分：代替运营方后台的赛事列表（带赔率）、玩法列表、期号、冠军列表、抵扣券、
 * 投注与方案提交、合买列表/详情/跟单/发起/撤单、投注比例与指数、魔方推荐。赛事的基础资料在 data/jjc-matches.xml，赔率按玩法生成；
 * 比例、指数与魔方理由在 data/jjc-analysis.json，按场次号对上当天的赛事。
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JjcRoutes {

	static final String[] SPF = { "3", "1", "0" };
	static final String[] SPF_RQ = { "spf_3", "spf_1", "spf_0", "rqspf_3", "rqspf_1", "rqspf_0" };
	static final String[] BQC = { "33", "31", "30", "13", "11", "10", "03", "01", "00" };
	static final String[] HH = { "spf_3", "spf_1", "spf_0", "rqspf_3", "rqspf_1", "rqspf_0", "dcbf_10", "dcbf_20", "dcbf_21", "dcbf_30", "dcbf_31", "dcbf_32",
			"dcbf_40", "dcbf_41", "dcbf_42", "dcbf_50", "dcbf_51", "dcbf_52", "dcbf_90", "dcbf_00", "dcbf_11", "dcbf_22", "dcbf_33", "dcbf_99", "dcbf_01", "dcbf_02",
			"dcbf_12", "dcbf_03", "dcbf_13", "dcbf_23", "dcbf_04", "dcbf_14", "dcbf_24", "dcbf_05", "dcbf_15", "dcbf_25", "dcbf_09", "zjq_0", "zjq_1", "zjq_2",
			"zjq_3", "zjq_4", "zjq_5", "zjq_6", "zjq_7", "bqc_33", "bqc_31", "bqc_30", "bqc_13", "bqc_11", "bqc_10", "bqc_03", "bqc_01", "bqc_00" };
	static final String[] LC_HH = { "32", "31", "41", "42", "22", "21", "11", "12", "13", "14", "15", "16", "01", "02", "03", "04", "05", "06" };
	static final String[] LC_SFC = { "11", "12", "13", "14", "15", "16", "01", "02", "03", "04", "05", "06" };

	/** 合买方案：planNo → 字段 */
	static final Map<String, Map<String, String>> plans = new LinkedHashMap<String, Map<String, String>>();

	public static void register(final StubServer s) {
		s.route("/support/zcmatchlist.do", r -> StubServer.rss(page(filter(matchList("407", r.get("gameId"), open()), r.get("filters")), r)));
		s.route("/support/dcmatchlist.do", r -> StubServer.rss("<issueNo>" + SzcRoutes.issueOnSale("405") + "</issueNo>" + filter(matchList("405", r.get("gameId"), open()), r.get("filters"))));
		s.route("/support/dcsfmatchlist.do", r -> StubServer.rss(filter(matchList("470", "470", open()), r.get("filters"))));
		s.route("/lottery/nbaInfo.do", r -> StubServer.rss(filter(matchList("406", r.get("gameId"), open()), r.get("filters"))));
		// 赛果：endMatchTime 为所选日期的次日，列出所选日期已赛完的场次
		s.route("/lottery/jcOpenMatchResult.do", r -> StubServer.rss(matchList("406", r.get("gameId"), a -> a.containsKey("score") && day(Integer.parseInt(a.get("day")) + 1).equals(r.get("endMatchTime")))));
		// 胜负彩/任选9：该期的对阵
		s.route("/lottery/matchList.do", r -> StubServer.rss(matchList("401", "401", a -> a.get("issue").equals(r.get("issueNo")))));
		// 比例与指数：竞足按 betId，北单按场次号 → 胜平负；篮彩按日期 → 场次号 → 胜负
		s.route("/lottery/zcDataAnalysis.do", r -> StubServer.rss("<matchData>" + StubServer.esc(ratio(r.get("gameId").isEmpty() ? "407" : "405", r.get("type"))) + "</matchData>"));
		s.route("/lottery/bkMatchBetPercent.do", r -> StubServer.rss("<histPercent>" + StubServer.esc(betPercent(r.get("gameId"), r.get("queryDate"))) + "</histPercent>"));
		// 魔方：betId → 推荐理由
		s.route("/mf/json.do", r -> mofang());
		// 玩法列表（服务器附加玩法，这里没有）
		s.route("/lottery/gameLocation.do", r -> StubServer.rss(""));
		// 胜负彩期号：在售的期与再下一期（三天后同一时刻截止）
		s.route("/support/gameissue.do", r -> !"401".equals(r.get("gameId")) && !"402".equals(r.get("gameId")) ? SzcRoutes.gameIssue(s, r) : StubServer.rss("<prizePool>1000000</prizePool>"
				+ StubServer.item(StubServer.map("issueNo", SzcRoutes.issueOnSale("401"), "endTime", SzcRoutes.deadline("401")))
				+ StubServer.item(StubServer.map("issueNo", SzcRoutes.issueAfter(SzcRoutes.issueOnSale("401"), 1), "endTime", day(4) + SzcRoutes.deadline("401").substring(10)))));
		// 冠军列表
		s.route("/support/worldcuplist.do", r -> {
			StringBuilder sb = new StringBuilder();
			// 4501 世界杯列国家队；4601 欧冠杯列俱乐部（队名即 App 取队徽的名字）
			String[] teams = "4601".equals(r.get("gameId")) ? new String[] { "皇马", "拜仁慕尼黑", "曼城", "巴塞罗那", "利物浦" } : new String[] { "巴西", "德国", "阿根廷", "西班牙", "法国" };
			for (int i = 0; i < teams.length; i++) {
				sb.append(StubServer.item(StubServer.map("matchNo", String.valueOf(i + 1), "homeTeam", teams[i], "group", teams[i], "spValue", (3.5f + i * 2) + "", "valid", i == 4 ? "0" : "1")));
			}
			return StubServer.rss(sb.toString());
		});
		// 抵扣券（只给登录用户，投注满 10 元才给；用过一次就没有了）
		s.route("/lottery/deductGift.do", r -> {
			Store.Account a = s.session(r, "sid");
			if (a == null)
				return StubServer.rssError("1111", "请先登录");
			return StubServer.rss(meetsCoupon(r.get("amount")) && !a.info.containsKey("couponUsed") ? StubServer.item(StubServer.map("giftId", "G1", "giftName", "满10减2", "amount", "2.00")) : "");
		});
		// 投注（竞技彩 / 冠军）、胜负彩方案、奖金优化上传
		// 竞技彩（playType/sumMoney）与冠军（gameId/amount）共用此地址
		s.route("/bet/bd.do", r -> bet(s, r, r.get("playType").isEmpty() ? r.get("gameId") : r.get("playType"), r.get("sumMoney").isEmpty() ? r.get("amount") : r.get("sumMoney"), "bet"));
		// 期数（issueCount）大于 1 是从在售期起追这么多期的追号
		s.route("/lottery/betPlan.do", r -> bet(s, r, r.get("gameId"), r.get("amount"), num(r.params, "issueCount") > 1 ? "chase" : "bet"));
		s.route("/bet/upload.do", r -> bet(s, r, r.get("playMethod"), r.get("money"), "bet"));
		// 合买：列表、红人、详情、跟单（买份数）、发起
		s.route("/lottery/groupList.do", r -> groupList(s, r));
		s.route("/support/famousMember.do", r -> StubServer.rss(StubServer.item(StubServer.map("account", "hmstar", "encodeAccount", "hm***", "recruitingPlanCount", "2",
				"totalAmount", "5000", "score", "88", "famous", "1", "historyAmount", "120000"))));
		s.route("/lottery/groupDetail.do", r -> groupDetail(s, r));
		s.route("/lottery/groupFollow.do", r -> groupFollow(s, r));
		s.route("/group/jcGroupPlan.do", r -> groupStart(s, r));
		s.route("/group/szcGroupPlan.do", r -> groupStart(s, r));
		s.route("/group/cancleGroupPlan.do", r -> groupCancel(s, r));
		s.route("/lottery/betUpload.do", r -> "1".equals(r.get("group")) ? groupStart(s, r) : bet(s, r, r.get("gameId"), r.get("amount"), "bet"));
	}

	/** 下单：未知会话 1111；余额不足 9999；否则记入 orders 并扣款 */
	static String bet(StubServer s, StubServer.Request r, String gameId, String amount, String kind) {
		Store.Account a = s.session(r, "sid");
		if (a == null)
			return StubServer.rssError("1111", "登录超时");
		BigDecimal money;
		try {
			money = new BigDecimal(amount.trim());
		} catch (Exception e) {
			return StubServer.rssError("9999", "金额有误");
		}
		// 抵扣券 G1 满 10 元抵 2 元，每个账户只能用一次
		boolean coupon = "G1".equals(r.get("giftIds")) || "G1".equals(r.get("giftId")) || "G1".equals(r.get("coupon"));
		if (coupon) {
			if (a.info.containsKey("couponUsed"))
				return StubServer.rssError("9999", "抵扣券已使用");
			if (!meetsCoupon(amount))
				return StubServer.rssError("9999", "投注金额不满足抵扣券的使用条件");
			money = money.subtract(new BigDecimal("2"));
		}
		if (!s.store.charge(a, money.negate(), kind))
			return StubServer.rssError("9999", "您的余额不足");
		if (coupon)
			a.info.put("couponUsed", "G1");
		Map<String, String> o = new LinkedHashMap<String, String>(r.params);
		base64(o);
		String planNo = "P" + s.store.nextNo();
		o.put("account", a.name);
		o.put("kind", kind);
		o.put("planNo", planNo);
		o.put("gameId", gameId);
		o.put("amount", money.toPlainString());
		o.put("time", String.valueOf(System.currentTimeMillis()));
		// 普通投注的期号与倍数在 multiples（期号-倍数）里
		String[] issueMultiple = r.get("multiples").split("-");
		if (issueMultiple.length == 2 && r.get("term").isEmpty()) {
			o.put("term", issueMultiple[0]);
			o.put("multiple", issueMultiple[1]);
		}
		// 胜负过关的选号页不取期号（App 发来 term=null）：方案记在该彩种在售的一期
		if ("470".equals(gameId) && !r.get("term").matches("\\d+")) {
			o.put("term", SzcRoutes.issueOnSale(gameId));
		}
		// 追号记首期与其倍数：追号单在 issueList（期号-倍数;…）里，追号套餐在 term、多期的普通投注在 multiples（期号-倍数）里，从那一期起追 issueCount 期
		String[] first = (r.get("issueList").isEmpty() ? r.get("term").isEmpty() ? r.get("multiples") : r.get("term") : r.get("issueList")).split(";")[0].split("-");
		if ("chase".equals(kind) && first.length == 2) {
			o.put("term", first[0]);
			o.put("multiple", first[1]);
			if (r.get("issueList").isEmpty()) {
				o.put("issueList", SzcRoutes.issueList(gameId, first[0], num(r.params, "issueCount"), first[1]));
			}
			o.put("issueCount", String.valueOf(o.get("issueList").split(";").length));
			// 停追条件：stopFlag（追号页）或 stopPrizeLevel（确认页）为 0 是永追，其余中奖后停止
			String stop = r.params.containsKey("stopFlag") ? r.get("stopFlag") : r.get("stopPrizeLevel");
			o.put("stopType", stop.isEmpty() || "0".equals(stop.trim()) ? "中奖后不停止" : "中奖后停止");
		}
		s.store.orders.add(o);
		return StubServer.rss("<planNo>" + planNo + "</planNo><balance>" + a.balance.toPlainString() + "</balance><freezeAmount>0</freezeAmount><historyConsumption>"
				+ money.toPlainString() + "</historyConsumption><issueNo>" + r.get("term") + "</issueNo>");
	}

	/** 投注金额够抵扣券 G1 的门槛（满 10 元） */
	static boolean meetsCoupon(String amount) {
		try {
			return new BigDecimal(amount.trim()).compareTo(BigDecimal.TEN) >= 0;
		} catch (Exception e) {
			return false;
		}
	}

	/** 合买方案（kind=hm 的订单）；第一次用到时放入两个别人发起的方案 */
	static synchronized List<Map<String, String>> plans(StubServer s) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		synchronized (s.store.orders) {
			boolean seeded = false;
			for (Map<String, String> o : s.store.orders)
				if ("hm".equals(o.get("kind"))) {
					list.add(o);
					seeded |= "hmstar".equals(o.get("account"));
				}
			if (!seeded) {
				list.add(0, newPlan(s, "hmstar", "407", "100", "20", "10", "4077"));
				// 竞彩方案内容：[胆]|日期|场次|主队|比分|客队|让球|红色项|中奖项|所选项
				list.get(0).put("content", "周一|001|阿森纳||切尔西|-1|||胜,平");
				// 双色球方案内容：红球|蓝球（7 红 2 蓝复式，14 注 28 元）
				list.add(1, newPlan(s, "hmstar", "101", "28", "10", "0", "101"));
				list.get(1).put("content", "01,05,12,18,23,27,30|03,09");
				// 各方案的期号为其彩种在售的一期
				for (int i = 0; i < 2; i++)
					list.get(i).put("issueNo", SzcRoutes.issueOnSale(list.get(i).get("gameId")));
			}
		}
		return list;
	}

	static Map<String, String> newPlan(StubServer s, String account, String gameId, String amount, String sold, String reserve, String playType) {
		Map<String, String> o = new LinkedHashMap<String, String>();
		o.put("account", account);
		o.put("kind", "hm");
		o.put("planNo", "H" + s.store.nextNo());
		o.put("gameId", gameId);
		o.put("amount", amount);
		o.put("time", String.valueOf(System.currentTimeMillis()));
		o.put("playType", playType);
		o.put("totalPart", amount);
		o.put("soldPart", sold);
		// 发起人自己认购的份数（每份 1 元），跟单不改变它
		o.put("orgAmount", sold);
		o.put("reservePart", reserve);
		o.put("joinedPerson", "1");
		s.store.orders.add(o);
		return o;
	}

	/** 发起时间（订单里存的是毫秒数） */
	static String when(Map<String, String> o) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(Long.parseLong(o.get("time"))));
	}

	static int num(Map<String, String> o, String k) {
		try {
			return Integer.parseInt(o.get(k).trim());
		} catch (Exception e) {
			return 0;
		}
	}

	static String groupList(StubServer s, StubServer.Request r) {
		StringBuilder sb = new StringBuilder();
		String gameId = r.get("gameId");
		List<Map<String, String>> list = plans(s);
		// sortType 8 按进度、9 按人气（参与人数）从高到低；1 综合为发起顺序
		if ("8".equals(r.get("sortType")))
			list.sort(Comparator.comparingInt((Map<String, String> o) -> -num(o, "soldPart") * 100 / Math.max(num(o, "totalPart"), 1)));
		else if ("9".equals(r.get("sortType")))
			list.sort(Comparator.comparingInt((Map<String, String> o) -> -num(o, "joinedPerson")));
		for (Map<String, String> o : list) {
			if (!gameId.isEmpty() && !"0".equals(gameId) && !gameId.equals(o.get("gameId")) || o.containsKey("cancelled"))
				continue;
			// 按发起人账户查找（search=0 来自搜索框，1 来自红人）
			if (!r.get("accountStr").isEmpty() && !o.get("account").contains(r.get("accountStr")))
				continue;
			int total = num(o, "totalPart"), sold = num(o, "soldPart");
			sb.append(StubServer.item(StubServer.map("account", o.get("account"), "time", when(o), "game", UserRoutes.gameName(o), "playType", o.get("playType"),
					"issueNo", o.getOrDefault("issueNo", "26191"), "process", String.valueOf(sold * 100 / Math.max(total, 1)), "planNo", o.get("planNo"), "orderNo", o.get("planNo"), "amount", o.get("amount"),
					"surplusPart", String.valueOf(total - sold), "reserverScore", "", "top", "0", "reserveprogress", String.valueOf(num(o, "reservePart") * 100 / Math.max(total, 1)),
					"hotStatus", "0", "prizeDeduct", o.getOrDefault("prizeDeduct", "5"), "profit", "0元")));
		}
		// 按 pageNo/pageSize 分页
		return StubServer.rss(page(sb.toString(), r));
	}

	static Map<String, String> findPlan(StubServer s, String planNo) {
		for (Map<String, String> o : plans(s))
			if (o.get("planNo").equals(planNo))
				return o;
		return null;
	}

	static String groupDetail(StubServer s, StubServer.Request r) throws Exception {
		Map<String, String> o = findPlan(s, r.get("planNo"));
		if (o == null)
			return StubServer.rssError("9999", "方案不存在");
		int total = num(o, "totalPart"), sold = num(o, "soldPart");
		Map<String, String> f = StubServer.map("game", UserRoutes.gameName(o), "gameId", o.get("gameId"), "planNo", o.get("planNo"), "orderNo", o.get("planNo"), "issueNo", o.getOrDefault("issueNo", "26191"),
				"account", o.get("account"), "encodeAccount", o.get("account"), "playType", o.get("playType"), "process", o.getOrDefault("process", sold * 100 / Math.max(total, 1) + "%"),
				"totalPart", String.valueOf(total), "perAmount", new BigDecimal(o.get("amount")).divide(new BigDecimal(Math.max(total, 1)), 2, BigDecimal.ROUND_HALF_UP).toPlainString(), "soldPart", String.valueOf(sold), "surplusPart", String.valueOf(total - sold),
				"reservePart", o.get("reservePart"), "amount", o.get("amount"), "multiple", o.getOrDefault("multiple", "1"), "prizeDeduct", o.getOrDefault("prizeDeduct", "5"), "joinedPerson", o.get("joinedPerson"),
				"winStatusId", "0", "planStatus", "1", "selectType", "1", "upload", "0", "publicType", "0", "time", when(o),
				"joinEndTime", SzcRoutes.deadline(o.get("gameId")), "selectTypeDesc", "复式", "processReserve", num(o, "reservePart") * 100 / Math.max(total, 1) + "%",
				"profit", "0", "follower", "0", "gplanCount", "1", "floatAmount", "0", "hotStatus", "0", "autoCount", "0", "totalAmount", o.get("amount"),
				"historyAmount", "0", "betType", "复式", "desc", o.getOrDefault("desc", "hm"), "orgAmount", o.getOrDefault("orgAmount", ""), "reserverScore", "");
		// 方案内容一行一个 item：App 上传的 Base64 与种子方案的明文都按投注详情的行答出
		StringBuilder rows = new StringBuilder();
		Matcher m = Pattern.compile("<content>(.*?)</content>").matcher(UserRoutes.contentItems(o));
		while (m.find())
			rows.append("<item><contentstr>").append(m.group(1)).append("</contentstr></item>");
		return StubServer.rss(StubServer.tags(f) + rows);
	}

	/** 跟单：买 part 份（每份 1 元），已售份数增加 */
	static String groupFollow(StubServer s, StubServer.Request r) {
		Store.Account a = s.session(r, "sid");
		if (a == null)
			return StubServer.rssError("1111", "登录超时");
		Map<String, String> o = findPlan(s, r.get("planNo"));
		if (o == null || o.containsKey("cancelled"))
			return StubServer.rssError("9999", "方案不存在");
		int part = Integer.parseInt(r.get("part").trim());
		int surplus = num(o, "totalPart") - num(o, "soldPart");
		if (part <= 0 || part > surplus)
			return StubServer.rssError("9999", "认购份数超过剩余份数");
		if (!s.store.charge(a, new BigDecimal(-part), "hm"))
			return StubServer.rssError("9999", "您的余额不足");
		synchronized (s.store.orders) {
			o.put("soldPart", String.valueOf(num(o, "soldPart") + part));
			o.put("joinedPerson", String.valueOf(num(o, "joinedPerson") + 1));
		}
		Map<String, String> j = StubServer.map("account", a.name, "kind", "hmjoin", "planNo", o.get("planNo"), "forderNo", "F" + s.store.nextNo(), "gameId", o.get("gameId"), "amount", String.valueOf(part),
				"issueNo", o.getOrDefault("issueNo", ""), "time", String.valueOf(System.currentTimeMillis()));
		s.store.orders.add(j);
		return StubServer.rss("<planNo>" + o.get("planNo") + "</planNo><balance>" + a.balance.toPlainString() + "</balance><freezeAmount>0</freezeAmount><historyConsumption>"
				+ part + "</historyConsumption>");
	}

	/** 合买方案的出票状态：撤下的为“出票未成功”（App 对它不给撤单、继续购买与分享）；未满员且其期仍在售为“未出票”（可撤单、可继续认购）；满员或其期已截止为“已出票” */
	static String planStatus(Map<String, String> o) {
		if (o.containsKey("cancelled"))
			return "出票未成功";
		String g = o.get("gameId"), issue = o.getOrDefault("issueNo", "");
		String sale = SzcRoutes.issueOnSale(g);
		return (sale.isEmpty() || issue.isEmpty() || sale.equals(issue)) && num(o, "soldPart") < num(o, "totalPart") ? "未出票" : "已出票";
	}

	/**
	 * 撤单（BetDetailUI.cancelOrder）：type 1 为发起人撤下整个方案，认购、保底与各跟单的钱退回各自余额，方案离开合买列表；
	 * type 0 为撤下自己的一笔跟单（forderNo，没有时为自己在该方案的跟单），退回其认购，已售份数减去它。已满员、已出票或已撤的不能撤。
	 */
	static String groupCancel(StubServer s, StubServer.Request r) {
		Store.Account a = s.session(r, "sid");
		if (a == null)
			return StubServer.rssError("1111", "登录超时");
		Map<String, String> o = findPlan(s, r.get("planNo"));
		if (o == null)
			return StubServer.rssError("9999", "方案不存在");
		synchronized (s.store.orders) {
			if (!"未出票".equals(planStatus(o)))
				return StubServer.rssError("9999", o.containsKey("cancelled") ? "该方案已撤单" : "该方案已满员或已截止，不能撤单");
			List<Map<String, String>> back = new ArrayList<Map<String, String>>();
			for (Map<String, String> j : s.store.orders)
				if ("hmjoin".equals(j.get("kind")) && o.get("planNo").equals(j.get("planNo")) && !j.containsKey("cancelled")
						&& ("1".equals(r.get("type")) || a.name.equals(j.get("account")) && (r.get("forderNo").isEmpty() || r.get("forderNo").equals(j.get("forderNo")))))
					back.add(j);
			if ("1".equals(r.get("type"))) {
				if (!a.name.equals(o.get("account")))
					return StubServer.rssError("9999", "只有发起人能撤销方案");
				s.store.charge(a, new BigDecimal(num(o, "orgAmount") + num(o, "reservePart")), "撤单退款");
				o.put("cancelled", "1");
				o.put("orderStatusDesc", "出票未成功");
			} else if (back.isEmpty()) {
				return StubServer.rssError("9999", "没有可撤的跟单");
			} else {
				back = back.subList(back.size() - 1, back.size());
				o.put("soldPart", String.valueOf(num(o, "soldPart") - num(back.get(0), "amount")));
				o.put("joinedPerson", String.valueOf(Math.max(num(o, "joinedPerson") - 1, 1)));
			}
			for (Map<String, String> j : back) {
				s.store.charge(s.store.accounts.get(j.get("account")), new BigDecimal(num(j, "amount")), "撤单退款");
				j.put("cancelled", "1");
				j.put("orderStatusDesc", "出票未成功");
			}
		}
		return StubServer.rss("");
	}

	/** 发起合买：扣认购与保底金额，记为 kind=hm 的订单 */
	static String groupStart(StubServer s, StubServer.Request r) {
		Store.Account a = s.session(r, "sid");
		if (a == null)
			return StubServer.rssError("1111", "登录超时");
		int sold = Integer.parseInt(r.get("soldPart").trim());
		int reserve = r.get("reservePart").trim().isEmpty() ? 0 : Integer.parseInt(r.get("reservePart").trim());
		if (!s.store.charge(a, new BigDecimal(-(sold + reserve)), "hm"))
			return StubServer.rssError("9999", "您的余额不足");
		// 竞技彩按玩法（如 4077）发起，方案归在彩种（407）下；期号与倍数在 multiples（期号-倍数）里，过关方式在 passType（同投注的 instanceType）
		String play = r.get("gameId");
		Map<String, String> o = newPlan(s, a.name, play.matches("40\\d\\d") ? play.substring(0, 3) : play, r.get("amount").trim(), String.valueOf(sold), String.valueOf(reserve), play);
		o.put("issueNo", r.get("multiples").split("-")[0]);
		o.put("multiple", r.get("multiples").substring(r.get("multiples").indexOf('-') + 1));
		o.put("instanceType", r.get("passType"));
		o.put("content", r.get("content"));
		o.put("prizeDeduct", r.get("prizeDeduct"));
		o.put("desc", r.get("introduce"));
		o.put("openType", r.get("type")); // 公开方式：0 公开、1 截止后公开、2 跟单公开
		base64(o);
		return StubServer.rss("<planNo>" + o.get("planNo") + "</planNo><balance>" + a.balance.toPlainString() + "</balance><freezeAmount>" + reserve + "</freezeAmount><historyConsumption>"
				+ sold + "</historyConsumption>");
	}

	/** 赛事筛选：filters 为 "联赛|联赛"，只留这些联赛的 item */
	static String filter(String list, String filters) {
		if (filters == null || filters.trim().isEmpty())
			return list;
		java.util.List<String> keep = java.util.Arrays.asList(filters.split("\\|"));
		StringBuilder sb = new StringBuilder();
		Matcher m = Pattern.compile("<item>.*?</item>", Pattern.DOTALL).matcher(list);
		int last = 0;
		while (m.find()) {
			sb.append(list, last, m.start());
			Matcher league = Pattern.compile("<matchName>([^<]*)</matchName>").matcher(m.group());
			if (league.find() && keep.contains(league.group(1)))
				sb.append(m.group());
			last = m.end();
		}
		return sb.append(list.substring(last)).toString();
	}

	/** 分页：有 pageSize 时只留第 pageNo 页的 <item>（total 不变） */
	static String page(String list, StubServer.Request r) {
		int size = r.get("pageSize").matches("\\d+") ? Integer.parseInt(r.get("pageSize")) : 0;
		if (size <= 0)
			return list;
		int from = (Math.max(1, r.get("pageNo").matches("\\d+") ? Integer.parseInt(r.get("pageNo")) : 1) - 1) * size;
		StringBuilder sb = new StringBuilder();
		Matcher m = Pattern.compile("<item>.*?</item>", Pattern.DOTALL).matcher(list);
		int last = 0, i = 0;
		while (m.find()) {
			sb.append(list, last, m.start());
			if (i >= from && i < from + size)
				sb.append(m.group());
			i++;
			last = m.end();
		}
		return sb.append(list.substring(last)).toString();
	}

	static String day(int offset) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, offset);
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}

	static String yymmdd(int offset) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, offset);
		return new SimpleDateFormat("yyMMdd").format(c.getTime());
	}

	/** 该玩法的赔率键；比分为 31（竞足）/25（北单）项 */
	static String[] spKeys(String lottery, String gameId) {
		List<String> keys = new ArrayList<String>();
		if ("407".equals(lottery)) {
			if ("4077".equals(gameId))
				return SPF_RQ;
			if ("4075".equals(gameId))
				return HH;
			if ("4074".equals(gameId))
				return BQC;
			if ("4073".equals(gameId))
				for (int i = 1; i <= 31; i++)
					keys.add(String.valueOf(i));
			else if ("4072".equals(gameId))
				for (int i = 0; i <= 7; i++)
					keys.add(String.valueOf(i));
			else
				return SPF;
		} else if ("405".equals(lottery)) {
			int n = "4054".equals(gameId) ? 25 : "4053".equals(gameId) ? 8 : "4052".equals(gameId) ? 4 : "4055".equals(gameId) ? 9 : 0;
			if (n == 0)
				return SPF;
			for (int i = 1; i <= n; i++)
				keys.add(String.valueOf(i));
		} else if ("406".equals(lottery)) {
			if ("4065".equals(gameId))
				return LC_HH;
			if ("4063".equals(gameId))
				return LC_SFC;
			return new String[] { "1", "2" };
		} else if ("470".equals(lottery)) {
			return new String[] { "3", "0" };
		}
		return keys.toArray(new String[0]);
	}

	/** 在售的场次（未赛完的） */
	static Predicate<Map<String, String>> open() {
		return a -> Integer.parseInt(a.get("day")) >= 0;
	}

	/** 赛事列表：基础资料来自 data/jjc-matches.xml（按 lottery 与 which 选），赔率按玩法生成 */
	static String matchList(String lottery, String gameId, Predicate<Map<String, String>> which) throws Exception {
		String data = StubServer.data("jjc-matches.xml");
		Matcher m = Pattern.compile("<m ([^>]*)/>").matcher(data);
		StringBuilder sb = new StringBuilder();
		List<String> leagues = new ArrayList<String>();
		int i = 0;
		while (m.find()) {
			Map<String, String> a = attrs(m.group(1));
			if (!lottery.equals(a.get("lottery")) || !which.test(a))
				continue;
			i++;
			int d = Integer.parseInt(a.get("day"));
			String league = a.get("league");
			if (!leagues.contains(league))
				leagues.add(league);
			Map<String, String> f = new LinkedHashMap<String, String>();
			f.put("matchNo", a.get("no"));
			f.put("betId", "401".equals(lottery) ? String.valueOf(i) : yymmdd(d) + a.get("no"));
			f.put("id", "401".equals(lottery) ? String.valueOf(i) : a.get("no"));
			f.put("matchName", league);
			f.put("homeTeam", a.get("home"));
			f.put("guestTeam", a.get("guest"));
			// 篮彩大小分（4064）的让分栏是大小分线
			f.put("concede", "4064".equals(gameId) && a.containsKey("line") ? a.get("line") : a.get("concede"));
			f.put("advancedscore", a.containsKey("line") ? a.get("line") : "");
			// 篮彩混投的大小分投注串读 <scoreUnit>
			if ("406".equals(lottery))
				f.put("scoreUnit", f.get("advancedscore"));
			f.put("matchType", a.containsKey("sport") ? a.get("sport") : "足球");
			f.put("endTimeVo", day(d) + " " + a.get("time"));
			f.put("endTime", "405".equals(lottery) ? day(d) : day(d) + " " + a.get("time") + ":00");
			f.put("matchTime", day(d) + " " + a.get("time"));
			f.put("publishTime", yymmdd(d));
			f.put("win", a.get("win"));
			f.put("draw", a.get("draw"));
			f.put("loss", a.get("loss"));
			StringBuilder item = new StringBuilder("<item>").append(StubServer.tags(f));
			if (!"401".equals(lottery)) {
				String[] keys = spKeys(lottery, gameId);
				for (int k = 0; k < keys.length; k++) {
					item.append("<sp><value>").append(keys[k]).append("</value><spValue>").append(odds(i, k)).append("</spValue></sp>");
				}
			}
			if (a.containsKey("score"))
				item.append(StubServer.tags(StubServer.map("result", a.get("res"), "resultSp", a.get("rsp"), "score", a.get("score"))));
			sb.append(item).append("</item>");
		}
		StringBuilder head = new StringBuilder("<total>" + i + "</total>");
		for (String l : leagues)
			head.append("<leagueName>").append(StubServer.esc(l)).append("</leagueName>");
		return head.toString() + sb;
	}

	/** data/jjc-analysis.json */
	static JSONObject analysis() throws Exception {
		return JSON.parseObject(StubServer.data("jjc-analysis.json"));
	}

	/** 在售的 lottery 场次（各场的属性） */
	static List<Map<String, String>> matches(String lottery) throws Exception {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		Matcher m = Pattern.compile("<m ([^>]*)/>").matcher(StubServer.data("jjc-matches.xml"));
		while (m.find()) {
			Map<String, String> a = attrs(m.group(1));
			if (lottery.equals(a.get("lottery")) && open().test(a))
				list.add(a);
		}
		return list;
	}

	/** 竞足（betId）或北单（场次号）→ {win,draw,loss}；type 为指数类型 */
	static String ratio(String lottery, String type) throws Exception {
		JSONObject data = "405".equals(lottery) ? analysis().getJSONObject("bj") : analysis().getJSONObject("ratio");
		JSONObject byNo = data.getJSONObject(type), out = new JSONObject(true);
		for (Map<String, String> a : matches(lottery)) {
			JSONArray v = byNo == null ? null : byNo.getJSONArray(a.get("no"));
			if (v != null)
				out.put("405".equals(lottery) ? a.get("no") : yymmdd(Integer.parseInt(a.get("day"))) + a.get("no"),
						StubServer.map("win", v.getString(0), "draw", v.getString(1), "loss", v.getString(2)));
		}
		return out.toJSONString();
	}

	/** 篮彩投注比例：queryDate 为 "日期_日期"，日期 → 场次号 → {win,loss} */
	static String betPercent(String play, String queryDate) throws Exception {
		JSONObject byNo = analysis().getJSONObject("bk").getJSONObject(play), out = new JSONObject(true);
		List<String> dates = java.util.Arrays.asList(queryDate.split("_"));
		for (Map<String, String> a : matches("406")) {
			String date = day(Integer.parseInt(a.get("day")));
			if (byNo != null && byNo.containsKey(a.get("no")) && dates.contains(date)) {
				if (!out.containsKey(date))
					out.put(date, new JSONObject(true));
				out.getJSONObject(date).put(a.get("no"), StubServer.map("win",
						byNo.getJSONArray(a.get("no")).getString(0), "loss", byNo.getJSONArray(a.get("no")).getString(1)));
			}
		}
		return out.toJSONString();
	}

	/** 魔方：竞足 betId → {reason} */
	static String mofang() throws Exception {
		JSONObject reasons = analysis().getJSONObject("mofang"), out = new JSONObject(true);
		for (Map<String, String> a : matches("407"))
			if (reasons.containsKey(a.get("no")))
				out.put(yymmdd(Integer.parseInt(a.get("day"))) + a.get("no"), StubServer.map("reason", reasons.getString(a.get("no"))));
		return out.toJSONString();
	}

	/** 投注内容是 Base64：有的页面把它再编码过一次（冠军的 %3D），解到底；查询串里的 "+" 被解成了空格：还原 */
	static void base64(Map<String, String> o) {
		for (String k : new String[] { "betContent", "content", "betCode" })
			if (o.get(k) != null) {
				String v = o.get(k);
				try {
					while (v.matches(".*%[0-9A-Fa-f]{2}.*"))
						v = java.net.URLDecoder.decode(v, "UTF-8");
				} catch (Exception e) {
				}
				o.put(k, v.replace(' ', '+'));
			}
	}

	static String odds(int match, int k) {
		return new BigDecimal(1.3 + ((match * 7 + k * 3) % 40) / 10.0).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
	}

	static Map<String, String> attrs(String s) {
		Map<String, String> a = new LinkedHashMap<String, String>();
		Matcher m = Pattern.compile("(\\w+)=\"([^\"]*)\"").matcher(s);
		while (m.find())
			a.put(m.group(1), m.group(2));
		return a;
	}
}
