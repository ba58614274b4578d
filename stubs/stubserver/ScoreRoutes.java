/*
 * 比分直播部分的后台替身路由：比分列表与关注列表、实时刷新、足球/篮球比赛详情、推送消息列表。
 * 代替运营方的比分直播接口（AppConfig.liveBaseUrl / openBaseUrl）；赛事数据来自 data/score-* 小文件：
 * 足球列表按彩种（gameId）选场次，详情按比赛（matchBetId）取该场的一段，积分按该场两队的队名从各队一行算出，未来赛事按球队与日期算出，
 * 系统推送消息按 status 取，个人消息（status 1）由登录账户自己的方案算出。关注保存在 App 自己的 SQLite 里，这里只按 queryString 里的比赛 id 回答。
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;

import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves the app's score pages from files under data/, reading and parsing them afresh on each
 * request through StubServer.data. register binds each path to a handler; the text-live page
 * routes are taken from score-bklive.json once, at registration. matchList drops matches whose
 * games list lacks the requested gameId, then returns the focused ids, one page of finished
 * matches (matchType 2), or the live list. Football detail cuts the matching <match id> block out
 * of an XML file. Standings find both team names through teams (score list, then info-sports.json,
 * then JjcRoutes lists) and score wins at 3 and draws at 1, so 5 wins and 2 draws give 17.
 * pushQuery appends the logged-in account's notices from UserRoutes to score-push.xml, so a pushId
 * lookup searches both.
 */
public class ScoreRoutes {

	public static void register(StubServer s) throws Exception {
		// 比分列表：matchType 1 未结束，2 已结束（分页）；足球按 gameId（竞彩足球/北京单场/胜负彩）选场次
		s.route("/score/livezcmatchList.do", r -> matchList("score-football.json", r, null));
		s.route("/score/livelcmatchList.do", r -> matchList("score-basketball.json", r, null));
		// 关注列表：queryString = id1_id2
		s.route("/score/queryuserfocuszcmatch.do", r -> matchList("score-football.json", r, r.get("queryString")));
		s.route("/score/queryuserfocuslcmatch.do", r -> matchList("score-basketball.json", r, r.get("queryString")));
		// 实时刷新
		s.route("/score/footballDataFlush.do", r -> part("score-flush.json", "zxData"));
		s.route("/score/bkMatchDataFlush.do", r -> part("score-flush.json", "bkData"));
		s.route("/score/queryBkMatchLiveInfo.do", r -> bkLive(s, r));
		// 篮球文字直播页：数据里每场的相对地址，页面写该场的“[队名]描述”；别的场次照常 not found
		JSONObject live = JSON.parseObject(StubServer.data("score-bklive.json")).getJSONObject("liveInfo");
		for (String id : live.keySet()) {
			if (live.get(id) instanceof JSONObject) {
				JSONObject m = live.getJSONObject(id);
				s.route(m.getString("url"), r -> StubServer.html("新浪直播", "[" + StubServer.esc(m.getString("teamname")) + "]" + StubServer.esc(m.getString("description"))));
			}
		}
		// 足球详情（XML）：数据文件里每场一段 <match id="matchBetId">，没有的场次回答空表
		s.route("/info/queryMatchEvent.do", r -> xml("score-fb-event.xml", "match", r.get("matchBetId")));
		s.route("/info/queryTeamPlayer.do", r -> xml("score-fb-player.xml", "match", r.get("matchBetId")));
		s.route("/info/queryTeamScore.do", r -> standings(r));
		s.route("/info/querySportRecordList.do", r -> xml("score-fb-analysis.xml", "match", r.get("matchBetId")));
		s.route("/info/queryMatchOddsInfo.do", r -> xml("score-fb-odds.xml", "match", r.get("matchBetId")));
		// 球队 id（取自列表里该场）与未来赛事（JSON，足球篮球同形，各用自己的赛程）
		s.route("/score/queryFootballTeamId.do", r -> teamId("score-football.json", r));
		s.route("/score/queryBasketballTeamId.do", r -> teamId("score-basketball.json", r));
		s.route("/score/footballFutureMatch.do", r -> future("score-future.json", r));
		s.route("/score/basketballFutureMatch.do", r -> future("score-bk-future.json", r));
		// 篮球详情（JSON，resCode/resMesg）：数据文件按 matchBetId 分场
		s.route("/score/queryMatchLiveInfo.do", r -> bk("score-bk-live.json", r));
		s.route("/score/queryBKAnalysis.do", r -> bk("score-bk-analysis.json", r));
		s.route("/score/queryBKMatchOddsInfo.do", r -> bk("score-bk-odds.json", r));
		s.route("/score/queryBKPlayerList.do", r -> bk("score-bk-players.json", r));
		// 推送消息：带 pushId 为详情，否则为 status 那一类的列表
		s.route("/lottery/iphonePushQuery.do", r -> pushQuery(s, r));
	}

	static String matchList(String file, StubServer.Request r, String focusIds) throws Exception {
		JSONObject all = JSON.parseObject(StubServer.data(file));
		JSONArray out = new JSONArray();
		String gameId = r.get("gameId");
		for (String key : new String[] { "live", "done" }) {
			JSONArray kept = new JSONArray();
			for (Object o : all.getJSONArray(key)) {
				String games = ((JSONObject) o).getString("games");
				if (games == null || gameId.isEmpty() || Arrays.asList(games.split(",")).contains(gameId)) {
					kept.add(o);
				}
			}
			all.put(key, kept);
		}
		if (focusIds != null) {
			Set<String> ids = new HashSet<String>(Arrays.asList(focusIds.split("_")));
			for (String key : new String[] { "live", "done" }) {
				for (Object o : all.getJSONArray(key)) {
					if (ids.contains(((JSONObject) o).getString("matchBetId"))) {
						out.add(o);
					}
				}
			}
		} else if ("2".equals(r.get("matchType"))) {
			JSONArray done = all.getJSONArray("done");
			int pageNo = parse(r.get("pageNo"), 1);
			int pageSize = parse(r.get("pageSize"), 8);
			for (int i = (pageNo - 1) * pageSize; i >= 0 && i < done.size() && i < pageNo * pageSize; i++) {
				out.add(done.get(i));
			}
		} else {
			out = all.getJSONArray("live");
		}
		return StubServer.json("0000", "", "\"sysTime\":" + System.currentTimeMillis() + ",\"matchList\":" + out.toJSONString());
	}

	/** 列表文件里的一场 */
	static JSONObject match(String file, String matchBetId) throws Exception {
		JSONObject all = JSON.parseObject(StubServer.data(file));
		for (String key : new String[] { "live", "done" }) {
			for (Object o : all.getJSONArray(key)) {
				if (((JSONObject) o).getString("matchBetId").equals(matchBetId)) {
					return (JSONObject) o;
				}
			}
		}
		return new JSONObject();
	}

	static String part(String file, String key) throws Exception {
		JSONObject all = JSON.parseObject(StubServer.data(file));
		JSONObject one = new JSONObject();
		one.put(key, all.get(key));
		return one.toJSONString();
	}

	/** 数据文件里 <tag id="id"> 那一段的内容（没有则为空） */
	static String block(String file, String tag, String id) throws Exception {
		Matcher m = Pattern.compile("<" + tag + " id=\"" + Pattern.quote(id) + "\">(.*?)</" + tag + ">", Pattern.DOTALL)
				.matcher(StubServer.data(file));
		return m.find() ? m.group(1) : "";
	}

	static String xml(String file, String tag, String id) throws Exception {
		// 去掉标签之间的空白：App 的解析器只在结束标签处清空文本
		return StubServer.rss(block(file, tag, id).replaceAll(">\\s+<", "><").trim());
	}

	/**
	 * 积分：该场两队各自一段（总计、主场、客场与近 6 场），由 data/score-fb-rank.txt 里该队的一行算出：
	 * 总计为主场加客场，场数为胜平负之和，积分为胜 3 平 1。不知道的比赛或球队答 9999。
	 */
	static String standings(StubServer.Request r) throws Exception {
		String[] teams = teams(r.get("matchBetId"));
		String[] keys = { "Game", "WinGame", "DrawGame", "LoseGame", "Goal", "LoseGoal", "Score", "Rank" };
		String[] lines = StubServer.data("score-fb-rank.txt").split("\n");
		StringBuilder sb = new StringBuilder("<rankType>1</rankType>");
		for (int t = 0; t < 2; t++) {
			String[] v = null;
			for (String line : lines) {
				String[] f = line.trim().split("[\\s|]+");
				if (!line.startsWith("#") && Arrays.asList(f[0].split("/")).contains(teams[t])) {
					v = f;
				}
			}
			if (v == null) {
				return StubServer.rssError("9999", "暂无数据");
			}
			Map<String, String> rows = new LinkedHashMap<String, String>();
			for (int side = 0; side < 3; side++) {
				int[] n = new int[5];
				for (int k = 0; k < 5; k++) {
					n[k] = side == 0 ? Integer.parseInt(v[4 + k]) + Integer.parseInt(v[9 + k]) : Integer.parseInt(v[5 * side - 1 + k]);
				}
				int[] vals = { n[0] + n[1] + n[2], n[0], n[1], n[2], n[3], n[4], 3 * n[0] + n[1], Integer.parseInt(v[1 + side]) };
				for (int k = 0; k < keys.length; k++) {
					rows.put(side == 0 ? Character.toLowerCase(keys[k].charAt(0)) + keys[k].substring(1) : (side == 1 ? "host" : "away") + keys[k],
							String.valueOf(vals[k]));
				}
			}
			String[] recent = { "win", "draw", "lose", "goal6", "loseGoal6" };
			for (int k = 0; k < 5; k++) {
				rows.put(recent[k], v[14 + k]);
			}
			String tag = t == 0 ? "hostTotal" : "guestTotal";
			sb.append("<" + tag + ">").append(StubServer.tags(rows)).append("</" + tag + ">");
		}
		return StubServer.rss(sb.toString());
	}

	/** 该场两队的队名：比分列表、赛果列表（data/info-sports.json）、竞彩与北单等的在售场次（JjcRoutes 给的 betId）；不知道的比赛两项都为 null */
	static String[] teams(String id) throws Exception {
		JSONObject m = match("score-football.json", id);
		if (m.containsKey("hostTeamName")) {
			return new String[] { m.getString("hostTeamName"), m.getString("guestTeamName") };
		}
		JSONObject sports = JSON.parseObject(StubServer.data("info-sports.json"));
		for (String kind : new String[] { "jczq", "bjdc" }) {
			for (Object o : sports.getJSONArray(kind)) {
				if (id.equals(((JSONObject) o).getString("betId"))) {
					return new String[] { ((JSONObject) o).getString("homeTeam"), ((JSONObject) o).getString("guestTeam") };
				}
			}
		}
		for (String lottery : new String[] { "407", "405", "470", "401" }) {
			Matcher x = Pattern.compile("<betId>" + Pattern.quote(id) + "</betId>.*?<homeTeam>([^<]*)</homeTeam><guestTeam>([^<]*)</guestTeam>")
					.matcher(JjcRoutes.matchList(lottery, lottery, a -> true));
			if (x.find()) {
				return new String[] { x.group(1), x.group(2) };
			}
		}
		return new String[2];
	}

	static String teamId(String file, StubServer.Request r) throws Exception {
		JSONObject m = match(file, r.get("matchBetId"));
		return "{\"teamId\":{\"hostTeamId\":\"" + m.getString("hostTeamId") + "\",\"awayTeamId\":\"" + m.getString("awayTeamId") + "\"}}";
	}

	/** 未来赛事：该队在 matchDate（毫秒数或 yyyy-MM-dd…）那天之后的赛程，按日期先后，spaceDate 为相隔天数 */
	static String future(String file, StubServer.Request r) throws Exception {
		String date = r.get("matchDate");
		String from = date.matches("\\d{11,}") ? Instant.ofEpochMilli(Long.parseLong(date)).atZone(ZoneId.systemDefault()).toLocalDate().toString()
				: date.length() >= 10 ? date.substring(0, 10) : date;
		JSONArray fixtures = JSON.parseObject(StubServer.data(file)).getJSONArray("futureMatch");
		JSONArray out = new JSONArray();
		for (Object o : fixtures) {
			JSONObject f = (JSONObject) o;
			String team = r.get("TeamId");
			if ((team.equals(f.getString("hostTeamId")) || team.equals(f.getString("awayTeamId")))
					&& f.getString("matchDate").compareTo(from) > 0) {
				JSONObject row = new JSONObject(true);
				for (String k : new String[] { "matchDate", "leagueName", "hostTeamName", "awayTeamName" }) {
					row.put(k, f.getString(k));
				}
				long days = from.isEmpty() ? 0 : LocalDate.parse(from).until(LocalDate.parse(f.getString("matchDate")), ChronoUnit.DAYS);
				row.put("spaceDate", days + "天");
				out.add(row);
			}
		}
		out.sort((a, b) -> ((JSONObject) a).getString("matchDate").compareTo(((JSONObject) b).getString("matchDate")));
		return "{\"futureMatch\":" + out.toJSONString() + "}";
	}

	/** 篮球文字直播：只答 queryString（betId_主队_客队|…）里问到的比赛，另带服务器时间；直播页地址放在替身自己的地址上 */
	static String bkLive(StubServer s, StubServer.Request r) throws Exception {
		JSONObject all = JSON.parseObject(StubServer.data("score-bklive.json"), Feature.OrderedField).getJSONObject("liveInfo");
		JSONObject out = new JSONObject(true);
		out.put("sysTime", all.get("sysTime"));
		for (String q : r.get("queryString").split("\\|")) {
			String id = q.split("_")[0];
			if (all.containsKey(id)) {
				all.getJSONObject(id).put("url", s.baseUrl() + all.getJSONObject(id).getString("url"));
				out.put(id, all.get(id));
			}
		}
		return "{\"liveInfo\":" + out.toJSONString() + "}";
	}

	/** 篮球详情：该场的数据；没有则 9999 */
	static String bk(String file, StubServer.Request r) throws Exception {
		JSONObject one = JSON.parseObject(StubServer.data(file), Feature.OrderedField).getJSONObject(r.get("matchBetId"));
		if (one == null) {
			return "{\"resCode\":\"9999\",\"resMesg\":\"暂无数据\"}";
		}
		JSONObject answer = new JSONObject(true);
		answer.put("resCode", "0000");
		answer.put("resMesg", "ok");
		answer.putAll(one);
		return answer.toJSONString();
	}

	static String pushQuery(StubServer s, StubServer.Request r) throws Exception {
		String pushId = r.get("pushId");
		Store.Account a = s.session(r, "sid");
		StringBuilder own = new StringBuilder();
		if (a != null) {
			for (Map<String, String> m : UserRoutes.notices(s.store, a)) {
				own.append(StubServer.item(m));
			}
		}
		if (!pushId.isEmpty()) {
			// 详情：该条消息自己的标题、内容与时间
			for (String item : (StubServer.data("score-push.xml") + own).split("<item>")) {
				if (item.contains("<pushId>" + pushId + "</pushId>")) {
					return StubServer.rss(StubServer.tags(StubServer.map("title", field(item, "title"), "pushMsg", field(item, "pushMsg"),
							"time", field(item, "tiem"))));
				}
			}
			return StubServer.rssError("9999", "该消息不存在");
		}
		if ("1".equals(r.get("status"))) {
			// 个人消息：登录账户自己的
			return a == null ? StubServer.rssError("1111", "登录已失效，请重新登录") : StubServer.rss(own.toString());
		}
		return xml("score-push.xml", "status", r.get("status"));
	}

	/** item 里 <name> 的文字 */
	private static String field(String item, String name) {
		Matcher m = Pattern.compile("<" + name + ">([^<]*)</" + name + ">").matcher(item);
		return m.find() ? m.group(1) : "";
	}

	private static int parse(String s, int def) {
		try {
			return Integer.parseInt(s);
		} catch (NumberFormatException e) {
			return def;
		}
	}
}
