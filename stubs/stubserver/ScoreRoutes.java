/*
 * 比分直播部分的后台替身路由：比分列表与关注列表、实时刷新、足球/篮球比赛详情、推送消息列表。
 * 代替运营方的比分直播接口（AppConfig.liveBaseUrl / openBaseUrl）；赛事数据来自 data/score-* 小文件。
 * 关注保存在 App 自己的 SQLite 里，这里只按 queryString 里的比赛 id 回答。
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class ScoreRoutes {

	public static void register(StubServer s) {
		// 比分列表：matchType 1 未结束，2 已结束（分页）
		s.route("/score/livezcmatchList.do", r -> matchList("score-football.json", r, null));
		s.route("/score/livelcmatchList.do", r -> matchList("score-basketball.json", r, null));
		// 关注列表：queryString = id1_id2
		s.route("/score/queryuserfocuszcmatch.do", r -> matchList("score-football.json", r, r.get("queryString")));
		s.route("/score/queryuserfocuslcmatch.do", r -> matchList("score-basketball.json", r, r.get("queryString")));
		// 实时刷新
		s.route("/score/footballDataFlush.do", r -> part("score-flush.json", "zxData"));
		s.route("/score/bkMatchDataFlush.do", r -> part("score-flush.json", "bkData"));
		s.route("/score/queryBkMatchLiveInfo.do", r -> StubServer.data("score-bklive.json"));
		// 足球详情（XML）
		s.route("/info/queryMatchEvent.do", r -> xml("score-fb-event.xml"));
		s.route("/info/queryTeamPlayer.do", r -> xml("score-fb-player.xml"));
		s.route("/info/queryTeamScore.do", r -> xml("score-fb-rank.xml"));
		s.route("/info/querySportRecordList.do", r -> xml("score-fb-analysis.xml"));
		s.route("/info/queryMatchOddsInfo.do", r -> xml("score-fb-odds.xml"));
		// 球队 id 与未来赛事（JSON，足球篮球同形）
		s.route("/score/queryFootballTeamId.do", r -> teamId(r));
		s.route("/score/queryBasketballTeamId.do", r -> teamId(r));
		s.route("/score/footballFutureMatch.do", r -> StubServer.data("score-future.json"));
		s.route("/score/basketballFutureMatch.do", r -> StubServer.data("score-future.json"));
		// 篮球详情（JSON，resCode/resMesg）
		s.route("/score/queryMatchLiveInfo.do", r -> StubServer.data("score-bk-live.json"));
		s.route("/score/queryBKAnalysis.do", r -> StubServer.data("score-bk-analysis.json"));
		s.route("/score/queryBKMatchOddsInfo.do", r -> StubServer.data("score-bk-odds.json"));
		s.route("/score/queryBKPlayerList.do", r -> StubServer.data("score-bk-players.json"));
		// 推送消息：带 pushId 为详情，否则为列表
		s.route("/lottery/iphonePushQuery.do", r -> pushQuery(r));
	}

	static String matchList(String file, StubServer.Request r, String focusIds) throws Exception {
		JSONObject all = JSON.parseObject(StubServer.data(file));
		JSONArray out = new JSONArray();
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

	static String part(String file, String key) throws Exception {
		JSONObject all = JSON.parseObject(StubServer.data(file));
		JSONObject one = new JSONObject();
		one.put(key, all.get(key));
		return one.toJSONString();
	}

	static String xml(String file) throws Exception {
		// 去掉标签之间的空白：App 的解析器只在结束标签处清空文本
		return StubServer.rss(StubServer.data(file).replaceAll(">\\s+<", "><").trim());
	}

	static String teamId(StubServer.Request r) {
		String id = r.get("matchBetId");
		return "{\"teamId\":{\"hostTeamId\":\"h" + id + "\",\"awayTeamId\":\"a" + id + "\"}}";
	}

	static String pushQuery(StubServer.Request r) throws Exception {
		String pushId = r.get("pushId");
		if (!pushId.isEmpty()) {
			return StubServer.rss(StubServer.tags(StubServer.map("title", "消息详情", "shortContent", "消息 " + pushId,
					"pushMsg", "消息 " + pushId + " 的内容", "time", "2026-12-15 21:30")));
		}
		return xml("score-push.xml");
	}

	private static int parse(String s, int def) {
		try {
			return Integer.parseInt(s);
		} catch (NumberFormatException e) {
			return def;
		}
	}
}
