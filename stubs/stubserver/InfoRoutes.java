/*
 * 后台替身的 info 部分：开奖（最新一期、历史、详情、竞彩/北单/胜负过关赛果、过关统计、投注分布、排行榜）、
 * 资讯、论坛首页、走势（遗漏、投注倾向）、彩票日历。它代替运营方的开奖与资讯接口；数据来自 data/info-*.json。
 * 高频彩种的期号与开奖时刻随时钟（最新一条是当前期的上一期，见 SzcRoutes.fastIssue），号码由期号从数据文件的几行里定出（fastDraw）。
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class InfoRoutes {
	private static JSONObject draws;
	private static JSONObject sports;
	private static JSONObject misc;

	public static void register(StubServer s) {
		s.route("/lottery/lastOpen.do", InfoRoutes::lastOpen);
		s.route("/lottery/open.do", InfoRoutes::history);
		s.route("/lottery/openDetail.do", InfoRoutes::detail);
		s.route("/lottery/openDetailZc.do", r -> matchesByDate(r, "jczq"));
		s.route("/lottery/openDetailLc.do", r -> matchesByDate(r, "jclq"));
		s.route("/lottery/openDetailBd.do", r -> matchesByIssue(r, "bjdc", "405"));
		s.route("/lottery/openDetailDcsf.do", r -> matchesByIssue(r, "dcsf", "470"));
		s.route("/support/winStatPass.do", InfoRoutes::passList);
		s.route("/support/winStatPassPercent.do", InfoRoutes::distribution);
		s.route("/support/ranking.do", InfoRoutes::ranking);
		s.route("/lottery/cmsNews.do", InfoRoutes::news);
		s.route("/transfer/cmsInfo.do", InfoRoutes::newsPage);
		s.route("/lottery/numberChart.do", InfoRoutes::omission);
		s.route("/lottery/gameBetTrend.do", InfoRoutes::tendency);
		s.route("/lottery/gameCalendar.do", InfoRoutes::calendar);
		s.route("/bbs/index.do", r -> forum(s, r));
	}

	private static synchronized void load() throws Exception {
		if (draws == null) {
			draws = JSON.parseObject(StubServer.data("info-draws.json"), Feature.OrderedField);
			sports = JSON.parseObject(StubServer.data("info-sports.json"), Feature.OrderedField);
			misc = JSON.parseObject(StubServer.data("info-misc.json"), Feature.OrderedField);
		}
	}

	private static JSONArray drawsOf(String gameId) {
		JSONArray a = draws.getJSONArray(gameId);
		if (a != null && SzcRoutes.FAST.contains(gameId)) {
			JSONArray clocked = new JSONArray();
			// For fast games, this history is rebuilt from the clock on every call rather than
			// read from stored results. It always has 30 entries. Entry i is issue
			// fastIssue(gameId, -(i+1)), and its openTime is one minute after fastStart(gameId,
			// -i), the start of the issue that follows it. Entry 0 is therefore the issue just
			// before the one on sale.
			for (int i = 0; i < 30; i++) { // 近 30 期
				// 第 i 条是当前期之前第 i+1 期，在它的下一期开始时截止，一分钟后开奖；号码由期号定（见 fastDraw）
				String issue = SzcRoutes.fastIssue(gameId, -i - 1);
				JSONObject d = fastDraw(a, issue);
				Calendar open = SzcRoutes.fastStart(gameId, -i);
				open.add(Calendar.MINUTE, 1);
				d.put("issue", issue);
				d.put("openTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(open.getTime()));
				clocked.add(d);
			}
			return clocked;
		}
		return a == null ? new JSONArray() : a;
	}

	/** 高频彩种一期的号码：以期号为种子取数据文件的一行并打乱次序（升序的行，如快3，保持升序），同一期总是同一组号码 */
	private static JSONObject fastDraw(JSONArray a, String issue) {
		// Unlike a real draw, these numbers are derived from the issue number, so the same issue
		// always gives the same numbers. The issue, parsed as a long, picks the data row (issue
		// modulo the row count) and also seeds the shuffle. For example, with 10 rows, issue
		// 20240101035 takes row 5. A row whose numbers are already in ascending order is returned
		// as it is, so games like 快3 keep their sorted form.
		long seed = Long.parseLong(issue);
		JSONObject d = (JSONObject) a.getJSONObject((int) (seed % a.size())).clone();
		List<String> nums = new ArrayList<String>(Arrays.asList(d.getString("result").split(",")));
		List<String> sorted = new ArrayList<String>(nums);
		sorted.sort(null);
		if (!nums.equals(sorted)) {
			java.util.Collections.shuffle(nums, new java.util.Random(seed));
			d.put("result", String.join(",", nums));
		}
		return d;
	}

	/** 某彩种 issue 期的开奖号码；还没开奖（或开奖中心没有这一期）为空 */
	static String result(String gameId, String issue) {
		JSONObject newest = newest(gameId);
		if (newest == null || issue.length() != newest.getString("issue").length() || issue.compareTo(newest.getString("issue")) > 0) {
			return "";
		}
		if (SzcRoutes.FAST.contains(gameId)) {
			return fastDraw(draws.getJSONArray(gameId), issue).getString("result");
		}
		for (Object d : drawsOf(gameId)) {
			if (issue.equals(((JSONObject) d).getString("issue"))) {
				return ((JSONObject) d).getString("result");
			}
		}
		return "";
	}

	/** 某彩种最新的一期（SzcRoutes 以它为上期、卖它的下一期）；没有开奖的彩种为 null */
	static JSONObject newest(String gameId) {
		try {
			load();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		JSONArray a = drawsOf(gameId);
		return a.isEmpty() ? null : a.getJSONObject(0);
	}

	private static String drawItem(String gameId, JSONObject d) {
		return StubServer.item(StubServer.map("id", gameId, "issue", d.getString("issue"), "result", d.getString("result"),
				"openTime", d.getString("openTime"), "luckball", d.getString("luckball")));
	}

	private static int num(StubServer.Request r, String name, int def) {
		try {
			return Integer.parseInt(r.get(name).trim());
		} catch (Exception e) {
			return def;
		}
	}

	private static String day(int offset, String pattern) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, offset);
		return new SimpleDateFormat(pattern).format(c.getTime());
	}

	/** 每个请求的彩种一条，按请求顺序；竞彩足球/篮球的 result 是“开始日_结束日” */
	static String lastOpen(StubServer.Request r) throws Exception {
		load();
		StringBuilder sb = new StringBuilder();
		for (String code : r.get("gameIds").split("-")) {
			if (code.isEmpty()) {
				continue;
			}
			if ("407".equals(code) || "406".equals(code)) {
				sb.append(StubServer.item(StubServer.map("id", code, "issue", "", "result",
						day(-2, "yyyyMMdd") + "_" + day(0, "yyyyMMdd"), "openTime", day(0, "yyyy-MM-dd"), "luckball", "")));
			} else {
				JSONArray a = drawsOf(code);
				if (a.isEmpty()) {
					sb.append(StubServer.item(StubServer.map("id", code, "issue", "", "result", "", "openTime", "", "luckball", "")));
				} else {
					sb.append(drawItem(code, a.getJSONObject(0)));
				}
			}
		}
		return StubServer.rss(sb.toString());
	}

	/** 一个彩种的历史开奖，分页；超出末页回答 9999 */
	static String history(StubServer.Request r) throws Exception {
		load();
		String gameId = r.get("gameId");
		JSONArray a = drawsOf(gameId);
		int pn = Math.max(1, num(r, "pageNo", 1));
		int ps = Math.max(1, num(r, "pageSize", 10));
		StringBuilder sb = new StringBuilder();
		for (int i = (pn - 1) * ps; i < a.size() && i < pn * ps; i++) {
			JSONObject d = a.getJSONObject(i);
			if ("301".equals(gameId) || "307".equals(gameId)) {
				// 时时彩的开奖列表号码以“|”分隔（投注页的近期开奖按“|”拆五位，开奖页两种分隔都认）
				d = (JSONObject) d.clone();
				d.put("result", d.getString("result").replace(",", "|"));
			}
			sb.append(drawItem(gameId, d));
		}
		if (sb.length() == 0) {
			return StubServer.rssError("9999", "数据为空");
		}
		return StubServer.rss(sb.toString());
	}

	private static JSONObject findDraw(String gameId, String issue) {
		JSONArray a = drawsOf(gameId);
		for (int i = 0; i < a.size(); i++) {
			if (a.getJSONObject(i).getString("issue").equals(issue)) {
				return a.getJSONObject(i);
			}
		}
		return a.isEmpty() ? null : a.getJSONObject(0);
	}

	/** 开奖详情：销量、奖池、号码、奖级；胜负彩/任九另有 14 场对阵 */
	static String detail(StubServer.Request r) throws Exception {
		load();
		String gameId = r.get("gameId");
		String source = "402".equals(gameId) ? "401" : gameId;
		JSONObject d = findDraw(source, r.get("issueNo"));
		if (d == null) {
			return StubServer.rssError("9999", "数据为空");
		}
		String key = misc.getJSONObject("levels").containsKey(source) ? source : "other";
		JSONArray levels = misc.getJSONObject("levels").getJSONArray(key);
		StringBuilder sb = new StringBuilder();
		sb.append(StubServer.tags(StubServer.map("gameId", gameId, "issueNo", d.getString("issue"), "openTime", d.getString("openTime"),
				"amount", misc.getJSONObject("sales").getString(key), "pairamount", "401".equals(key) ? "18275340" : "",
				"prizePool", misc.getJSONObject("pool").getString(key), "prevprizepool", "0",
				"prize", levels.getJSONArray("402".equals(gameId) ? 2 : 0).getString(2), "secondprize", levels.size() > 1 ? levels.getJSONArray(1).getString(2) : "",
				"result", d.getString("result"), "luckball", d.getString("luckball"))));
		for (int i = 0; i < levels.size(); i++) {
			JSONArray l = levels.getJSONArray(i);
			sb.append(StubServer.item(StubServer.map("level", l.getString(0), "win", l.getString(1), "money", l.getString(2))));
		}
		if ("401".equals(source)) {
			String[] results = d.getString("result").split(",");
			JSONArray teams = sports.getJSONArray("sfcTeams");
			for (int i = 0; i < teams.size(); i++) {
				String res = i < results.length ? results[i] : "*";
				// Unlike a real result, the score is made up from the outcome alone: "3" gives
				// 2:1, "1" gives 1:1, and anything else gives 0:1. That includes the "*" used when
				// the draw has fewer results than there are sfcTeams rows.
				String score = "3".equals(res) ? "2:1" : "1".equals(res) ? "1:1" : "0:1";
				sb.append("<matchitem>").append(StubServer.tags(StubServer.map("hometeam", teams.getJSONArray(i).getString(0),
						"guestteam", teams.getJSONArray(i).getString(1), "finalresult", res, "finalScore", score))).append("</matchitem>");
			}
		}
		return StubServer.rss(sb.toString());
	}

	private static Map<String, String> fields(JSONObject m) {
		Map<String, String> f = new LinkedHashMap<String, String>();
		for (Map.Entry<String, Object> e : m.entrySet()) {
			if (!"day".equals(e.getKey()) && !"kickoff".equals(e.getKey())) {
				f.put(e.getKey(), String.valueOf(e.getValue()));
			}
		}
		return f;
	}

	private static String matchItem(JSONObject m, String matchTime) {
		Map<String, String> f = fields(m);
		if (matchTime != null) {
			f.put("matchTime", matchTime);
		}
		return StubServer.item(f);
	}

	private static String page(List<String> rows, StubServer.Request r, String head) {
		int pn = Math.max(1, num(r, "pageNo", 1));
		int ps = Math.max(1, num(r, "pageSize", 10));
		StringBuilder sb = new StringBuilder(head);
		int n = 0;
		for (int i = (pn - 1) * ps; i < rows.size() && i < pn * ps; i++, n++) {
			sb.append(rows.get(i));
		}
		if (n == 0) {
			return StubServer.rssCode("9999", "数据为空", head);
		}
		int tp = (rows.size() + ps - 1) / ps;
		return StubServer.rss(sb.append("<tp>").append(tp).append("</tp>").toString());
	}

	/** 竞彩足球/篮球赛果：比赛日在 startMatchTime..endMatchTime（yyyyMMdd）之内 */
	static String matchesByDate(StubServer.Request r, String kind) throws Exception {
		load();
		String start = r.get("startMatchTime");
		String end = r.get("endMatchTime");
		List<String> rows = new ArrayList<String>();
		JSONArray a = sports.getJSONArray(kind);
		for (int i = 0; i < a.size(); i++) {
			JSONObject m = a.getJSONObject(i);
			String d = day(m.getIntValue("day"), "yyyyMMdd");
			if ((start.isEmpty() || d.compareTo(start) >= 0) && (end.isEmpty() || d.compareTo(end) <= 0)) {
				rows.add(matchItem(m, day(m.getIntValue("day"), "yyyy-MM-dd") + " " + m.getString("kickoff")));
			}
		}
		return page(rows, r, "");
	}

	/** 北单/胜负过关赛果：按期号（数据里标了期号的只在该期出现）；issueStr 列出可选的期 */
	static String matchesByIssue(StubServer.Request r, String kind, String gameId) throws Exception {
		load();
		JSONArray issues = drawsOf(gameId);
		StringBuilder issueStr = new StringBuilder();
		for (int i = 0; i < issues.size(); i++) {
			issueStr.append(i == 0 ? "" : "-").append(issues.getJSONObject(i).getString("issue"));
		}
		List<String> rows = new ArrayList<String>();
		JSONArray a = sports.getJSONArray(kind);
		String issueNo = r.get("issueNo");
		for (int i = 0; i < a.size(); i++) {
			String of = a.getJSONObject(i).getString("issueNo");
			if (of == null || issueNo.isEmpty() || of.equals(issueNo)) {
				rows.add(matchItem(a.getJSONObject(i), null));
			}
		}
		return page(rows, r, "<issueStr>" + issueStr + "</issueStr>");
	}

	/** 一期胜负彩/任九方案（gameId、期号相同），可再按方案号选 */
	private static List<JSONObject> plans(StubServer.Request r, String planNo) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		JSONArray a = misc.getJSONArray("plans");
		for (int i = 0; i < a.size(); i++) {
			JSONObject p = a.getJSONObject(i);
			if (p.getString("gameId").equals(r.get("gameId")) && p.getString("issueNo").equals(r.get("issueNo"))
					&& (planNo == null || p.getString("plan").equals(planNo))) {
				out.add(p);
			}
		}
		return out;
	}

	/** 该期 14 场的彩果（胜负彩与任九同一期号同一开奖）；未开奖为空 */
	private static String[] results(String issueNo) {
		JSONObject d = null;
		for (Object o : drawsOf("401")) {
			if (((JSONObject) o).getString("issue").equals(issueNo)) {
				d = (JSONObject) o;
			}
		}
		return d == null ? new String[0] : d.getString("result").split(",");
	}

	private static boolean hit(String[] res, int i, String pick) {
		return i < res.length && Arrays.asList(pick.split(",")).contains(res[i]);
	}

	/** 方案里第 i 场（不选的场为 "_"）有几个选项 */
	private static int options(String pick) {
		return "_".equals(pick) ? 1 : pick.split(",").length;
	}

	/** 过关统计：由方案选号与该期彩果算出注数、命中场数、全中与错一注数、税前奖金 */
	static String passList(StubServer.Request r) throws Exception {
		load();
		String[] res = results(r.get("issueNo"));
		JSONArray levels = misc.getJSONObject("levels").getJSONArray("401");
		boolean r9 = "402".equals(r.get("gameId"));
		List<JSONObject> items = new ArrayList<JSONObject>();
		for (JSONObject p : plans(r, null)) {
			String[] picks = p.getString("picks").split("\\|");
			int bets = 1, hits = 0, all = 1, oneWrong = 0;
			for (int i = 0; i < picks.length; i++) {
				bets *= options(picks[i]);
				boolean ok = "_".equals(picks[i]) || hit(res, i, picks[i]);
				hits += ok && !"_".equals(picks[i]) ? 1 : 0;
				all *= ok ? 1 : 0;
			}
			for (int j = 0; j < picks.length; j++) {
				int wrongHere = "_".equals(picks[j]) ? 0 : options(picks[j]) - (hit(res, j, picks[j]) ? 1 : 0);
				int restHit = 1;
				for (int i = 0; i < picks.length; i++) {
					restHit *= i == j || "_".equals(picks[i]) || hit(res, i, picks[i]) ? 1 : 0;
				}
				oneWrong += r9 ? 0 : wrongHere * restHit;
			}
			double prize = all * levels.getJSONArray(r9 ? 2 : 0).getDoubleValue(2) + oneWrong * levels.getJSONArray(1).getDoubleValue(2);
			JSONObject it = new JSONObject(new LinkedHashMap<String, Object>());
			it.put("account", p.getString("account"));
			it.put("score", p.getString("score"));
			it.put("betCount", String.valueOf(bets));
			it.put("passancount", String.valueOf(all));
			it.put("passnminusonecount", String.valueOf(oneWrong));
			it.put("hitnumber", String.valueOf(hits));
			it.put("prize", String.format("%.2f", prize));
			it.put("orderType", p.getString("orderType"));
			it.put("plan", p.getString("plan"));
			it.put("selectType", p.getString("selectType"));
			it.put("winStatusId", res.length == 0 ? "1" : "2");
			items.add(it);
		}
		items.sort((a, b) -> Double.compare(b.getDoubleValue("prize"), a.getDoubleValue("prize")));
		List<String> rows = new ArrayList<String>();
		for (JSONObject it : items) {
			rows.add(matchItem(it, null));
		}
		return page(rows, r, "");
	}

	/** 投注分布：选号布局（selectType 1）给该方案各场的选号；其余按场给 3/1/0 各含几注、其中几注仍全中 */
	static String distribution(StubServer.Request r) throws Exception {
		load();
		List<JSONObject> found = plans(r, r.get("planNo"));
		if (found.isEmpty()) {
			return StubServer.rssError("9999", "数据为空");
		}
		String[] picks = found.get(0).getString("picks").split("\\|");
		if ("1".equals(found.get(0).getString("selectType"))) {
			return StubServer.rss("<content>" + String.join("|", picks) + "</content>");
		}
		String[] res = results(r.get("issueNo"));
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < picks.length; i++) {
			int others = 1, othersHit = 1;
			for (int j = 0; j < picks.length; j++) {
				if (j != i) {
					others *= options(picks[j]);
					othersHit *= "_".equals(picks[j]) || hit(res, j, picks[j]) ? 1 : 0;
				}
			}
			Map<String, String> f = new LinkedHashMap<String, String>();
			for (String o : new String[] { "3", "1", "0" }) {
				boolean chosen = Arrays.asList(picks[i].split(",")).contains(o);
				f.put("livePlanDync" + o, String.valueOf(chosen && i < res.length && o.equals(res[i]) ? othersHit : 0));
				f.put("allPlanDync" + o, String.valueOf(chosen ? others : 0));
			}
			sb.append(StubServer.item(f));
		}
		return StubServer.rss(sb.toString());
	}

	/** 排行榜：把时段内（timeSlot 2 近 7 天，3 近 30 天，1 全部）各账户的中奖记录合计，按税前奖金排序；gameId -1 为全部彩种 */
	static String ranking(StubServer.Request r) throws Exception {
		load();
		String gameId = r.get("gameId");
		int slot = num(r, "timeSlot", 1);
		int days = slot == 2 ? 7 : slot == 3 ? 30 : Integer.MAX_VALUE;
		Map<String, double[]> sums = new LinkedHashMap<String, double[]>();
		JSONArray a = misc.getJSONArray("wins");
		for (int i = 0; i < a.size(); i++) {
			JSONObject w = a.getJSONObject(i);
			boolean game = "-1".equals(gameId) || gameId.isEmpty() || gameId.equals(w.getString("gameId"));
			if (game && -w.getIntValue("day") < days) {
				double[] t = sums.computeIfAbsent(w.getString("account"), k -> new double[4]);
				t[0] += w.getDoubleValue("amount");
				t[1] += w.getDoubleValue("pretaxprize");
				t[2] += w.getDoubleValue("winprize");
				t[3]++;
			}
		}
		List<Map.Entry<String, double[]>> order = new ArrayList<Map.Entry<String, double[]>>(sums.entrySet());
		order.sort((x, y) -> Double.compare(y.getValue()[1], x.getValue()[1]));
		List<String> rows = new ArrayList<String>();
		for (Map.Entry<String, double[]> e : order) {
			double[] t = e.getValue();
			rows.add(StubServer.item(StubServer.map("account", e.getKey(), "amount", String.format("%.0f", t[0]), "pretaxprize",
					String.format("%.2f", t[1]), "prizeplancnt", String.format("%.0f", t[3]), "winprize", String.format("%.2f", t[2]),
					"hbl", String.format("%.3f", t[1] / t[0]))));
		}
		return page(rows, r, "");
	}

	/** 论坛首页：帖子列表；带已登录会话的 sid 时问候该账户 */
	static String forum(StubServer s, StubServer.Request r) throws Exception {
		load();
		Store.Account a = s.session(r, "sid");
		StringBuilder sb = new StringBuilder("<html><head><meta charset=\"UTF-8\"><title>论坛</title></head><body><h3>彩民论坛</h3><p>")
				.append(a == null ? "游客您好" : "欢迎您，" + StubServer.esc(a.name)).append("</p><ul>");
		for (Object o : misc.getJSONArray("forum")) {
			JSONArray t = (JSONArray) o;
			sb.append("<li>").append(StubServer.esc(t.getString(0))).append(" — ").append(StubServer.esc(t.getString(1)))
					.append("（").append(t.getString(2)).append("回复）</li>");
		}
		return sb.append("</ul></body></html>").toString();
	}

	/** 资讯列表：typeId 0 为全部，其余按 newsTypes 归类 */
	static String news(StubServer.Request r) throws Exception {
		load();
		String typeId = r.get("typeId");
		JSONArray types = misc.getJSONObject("newsTypes").getJSONArray(typeId);
		List<String> rows = new ArrayList<String>();
		JSONArray a = misc.getJSONArray("news");
		for (int i = 0; i < a.size(); i++) {
			JSONObject n = a.getJSONObject(i);
			boolean all = "0".equals(typeId) || typeId.isEmpty();
			if ((all && !"1704".equals(n.getString("typeId"))) || (types != null && types.contains(n.getString("typeId")))) {
				rows.add(matchItem(n, null));
			}
		}
		return page(rows, r, "");
	}

	/** 资讯正文页（WebView 打开） */
	static String newsPage(StubServer.Request r) throws Exception {
		load();
		JSONArray a = misc.getJSONArray("news");
		for (int i = 0; i < a.size(); i++) {
			JSONObject n = a.getJSONObject(i);
			if (n.getString("id").equals(r.get("activityId"))) {
				return "<html><body><h3>" + StubServer.esc(n.getString("title")) + "</h3><p>" + StubServer.esc(n.getString("content"))
						+ "</p></body></html>";
			}
		}
		return "<html><body>not found</body></html>";
	}

	/** 遗漏：由开奖历史算出，最新一期在前，dateRange 期 */
	static String omission(StubServer.Request r) throws Exception {
		load();
		String gameId = r.get("gameId");
		int red = "201".equals(gameId) ? 35 : 33;
		int blue = "201".equals(gameId) ? 12 : 16;
		JSONArray a = drawsOf(gameId);
		int count = Math.min(a.size(), Math.max(1, num(r, "dateRange", 30)));
		List<String> items = new ArrayList<String>();
		int[] redMiss = new int[red + 1];
		int[] blueMiss = new int[blue + 1];
		for (int i = a.size() - 1; i >= 0; i--) {
			JSONObject d = a.getJSONObject(i);
			String[] parts = d.getString("result").split("\\|");
			step(redMiss, parts[0]);
			step(blueMiss, parts.length > 1 ? parts[1] : "");
			if (i < count) {
				items.add(0, StubServer.item(StubServer.map("issueNo", d.getString("issue"), "redMiss", join(redMiss), "blueMiss",
						join(blueMiss))));
			}
		}
		StringBuilder sb = new StringBuilder();
		for (String it : items) {
			sb.append(it);
		}
		return StubServer.rss(sb.toString());
	}

	private static void step(int[] miss, String drawn) {
		for (int n = 1; n < miss.length; n++) {
			miss[n]++;
		}
		for (String b : drawn.split(",")) {
			if (!b.trim().isEmpty()) {
				miss[Integer.parseInt(b.trim())] = 0;
			}
		}
	}

	private static String join(int[] miss) {
		StringBuilder sb = new StringBuilder();
		for (int n = 1; n < miss.length; n++) {
			sb.append(n == 1 ? "" : ",").append(miss[n]);
		}
		return sb.toString();
	}

	/** 投注倾向：每个号码的投注数，红/蓝区 */
	static String tendency(StubServer.Request r) throws Exception {
		load();
		JSONObject t = misc.getJSONObject("tendency").getJSONObject(r.get("gameId"));
		if (t == null) {
			return StubServer.rssError("9999", "数据为空");
		}
		StringBuilder sb = new StringBuilder();
		for (String area : new String[] { "red", "blue" }) {
			JSONArray counts = t.getJSONArray(area);
			for (int i = 0; i < counts.size(); i++) {
				sb.append(StubServer.item(StubServer.map("issueNo", r.get("issueNo"), "code", String.format("%02d", i + 1), "betCount",
						String.valueOf(counts.getIntValue(i)), "area", area)));
			}
		}
		return StubServer.rss(sb.toString());
	}

	/** 彩票日历：上月、本月、下月（yyyyMM）各彩种的开奖日 */
	static String calendar(StubServer.Request r) throws Exception {
		load();
		JSONObject weekdays = misc.getJSONObject("calendarWeekdays");
		StringBuilder json = new StringBuilder("{");
		for (int m = -1; m <= 1; m++) {
			Calendar c = Calendar.getInstance();
			c.set(Calendar.DAY_OF_MONTH, 1);
			c.add(Calendar.MONTH, m);
			String month = new SimpleDateFormat("yyyyMM").format(c.getTime());
			json.append(m == -1 ? "" : ",").append('"').append(month).append("\":{");
			boolean firstGame = true;
			for (String game : weekdays.keySet()) {
				StringBuilder days = new StringBuilder();
				Calendar d = (Calendar) c.clone();
				int max = d.getActualMaximum(Calendar.DAY_OF_MONTH);
				for (int i = 1; i <= max; i++) {
					d.set(Calendar.DAY_OF_MONTH, i);
					int iso = (d.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
					if (weekdays.getJSONArray(game).contains(iso)) {
						days.append(days.length() == 0 ? "" : ",").append(i);
					}
				}
				json.append(firstGame ? "" : ",").append('"').append(game).append("\":\"").append(days).append('"');
				firstGame = false;
			}
			json.append('}');
		}
		json.append('}');
		return StubServer.rss("<gameCalendar>" + StubServer.esc(json.toString()) + "</gameCalendar>");
	}
}
