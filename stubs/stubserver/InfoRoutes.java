/*
 * 后台替身的 info 部分：开奖（最新一期、历史、详情、竞彩/北单/胜负过关赛果、过关统计、投注分布、排行榜）、
 * 资讯、走势（遗漏、投注倾向）、彩票日历。它代替运营方的开奖与资讯接口；数据来自 data/info-*.json。
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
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
		return a == null ? new JSONArray() : a;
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
			sb.append(drawItem(gameId, a.getJSONObject(i)));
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
				"prize", levels.getJSONArray(0).getString(2), "secondprize", levels.getJSONArray(1).getString(2),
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

	private static String rows(JSONArray a) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < a.size(); i++) {
			sb.append(matchItem(a.getJSONObject(i), null));
		}
		return sb.toString();
	}

	/** 过关统计 */
	static String passList(StubServer.Request r) throws Exception {
		load();
		List<String> rows = new ArrayList<String>();
		JSONArray a = misc.getJSONArray("pass");
		for (int i = 0; i < a.size(); i++) {
			rows.add(matchItem(a.getJSONObject(i), null));
		}
		return page(rows, r, "");
	}

	/** 投注分布：胜负彩方案给 content，其余给 3/1/0 列 */
	static String distribution(StubServer.Request r) throws Exception {
		load();
		JSONObject d = misc.getJSONObject("distribution");
		return StubServer.rss("<content>" + StubServer.esc(d.getString("content")) + "</content>" + rows(d.getJSONArray("items")));
	}

	/** 排行榜：gameId -1 为全部彩种 */
	static String ranking(StubServer.Request r) throws Exception {
		load();
		List<String> rows = new ArrayList<String>();
		JSONArray a = misc.getJSONArray("ranking");
		String gameId = r.get("gameId");
		for (int i = 0; i < a.size(); i++) {
			if ("-1".equals(gameId) || gameId.isEmpty() || gameId.equals(a.getJSONObject(i).getString("gameId"))) {
				rows.add(matchItem(a.getJSONObject(i), null));
			}
		}
		return page(rows, r, "");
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
