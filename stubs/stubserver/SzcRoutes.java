/*
 * 后台替身的数字彩部分：代替运营方后台的当前期（普通/高频/幸运赛车）、加奖说明、限号停售、追号套餐列表、
 * 追号与套餐下单、幸运赛车奖金、11选5/幸运赛车走势。普通投注（/lottery/betPlan.do）与抵扣券由 JjcRoutes 回答；
 * /support/gameissue.do 的胜负彩期号由 JjcRoutes 回答，其余彩种交给 gameIssue（本类）。
 * 下单记入 s.store.orders（account/kind/planNo/gameId/amount/time）并经 s.store.charge 扣余额；未知会话回答 1111。
 * 高频彩种的当前期与截止秒数由时钟算出（一天平均分成该彩种的期数）；停售玩法来自 data/szc-disable-play.txt。
 * 普通彩种在售的期（issueOnSale）是开奖中心（InfoRoutes）最新一期的下一期，截止时间（deadline）从今天算起；
 * 桌面期次列表、胜负彩/北单、日历与合买详情都由这里取期号与截止时间。
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class SzcRoutes {

	/** 高频彩种（期号按天编排，截止时间为秒数） */
	static final Set<String> FAST = new HashSet<String>(Arrays.asList("301", "307", "303", "304", "305", "309", "310", "312", "318",
			"308", "311", "315", "316", "317", "313"));

	/** 各高频彩种每天的期数（与 App 追号页 BetZhuihaoUI.lotPeriods 相同；未列出的 78 期） */
	static final Map<String, Integer> PERIODS = new HashMap<String, Integer>();
	static {
		String[] kv = { "307", "84", "301", "120", "308", "79", "303", "78", "305", "84", "304", "78", "310", "83", "312", "81", "309", "85",
				"311", "82", "315", "80", "316", "78", "317", "78", "313", "84" };
		for (int i = 0; i < kv.length; i += 2) {
			PERIODS.put(kv[i], Integer.valueOf(kv[i + 1]));
		}
	}

	/** 替身时钟相对系统时钟的拨动（毫秒）；测试可拨到某期截止前几秒 */
	public static long clockShift = 0;

	public static void register(final StubServer s) {
		// 普通彩种的当前期（胜负彩由 JjcRoutes 注册同一路径并转到 gameIssue）
		s.route("/support/gameissue.do", r -> gameIssue(s, r));
		// 高频彩种、幸运赛车的当前期
		s.route("/lottery/gameIssue.do", r -> gameIssue(s, r));
		// 加奖说明（每个彩种一个 item，desc 为 {"玩法":"加奖说明"}）
		s.route("/lottery/gamePlanTypePrize.do", r -> {
			String id = r.get("gameId");
			return StubServer.rss(StubServer.item(StubServer.map("gameId", id, "desc", bonusDesc(id), "stopType", "0", "title", "加奖",
					"prizePool", "", "name", "", "location", "", "url", "")));
		});
		// 限号（福彩3D 有一条）与停售玩法（无）
		s.route("/info/disableContent.do", r -> "102".equals(r.get("gameId"))
				? StubServer.rss(StubServer.item(StubServer.map("playType", "1", "content", "今日限号：123、456")))
				: StubServer.rss(""));
		// 停售玩法：data/szc-disable-play.txt 每行“彩种<TAB>停售编号<TAB>说明”
		s.route("/info/disablePlay.do", r -> {
			StringBuilder sb = new StringBuilder();
			for (String line : StubServer.data("szc-disable-play.txt").split("\n")) {
				String[] f = line.split("\t");
				if (f.length == 3 && f[0].equals(r.get("gameId"))) {
					sb.append(StubServer.item(StubServer.map("playType", f[1], "content", f[2].trim())));
				}
			}
			return StubServer.rss(sb.toString());
		});
		// 追号套餐列表：从在售的期起
		s.route("/lottery/betHoldon.do", r -> StubServer.rss(
				StubServer.item(StubServer.map("holdonId", "H1", "numOfBuy", "10", "numOfGift", "2", "activityName", "买10期送2期",
						"beginIssueTime", day(0), "endIssueTime", day(40), "beginIssueNo", issueOnSale(r.get("gameId")), "endIssueNo", issueAfter(issueOnSale(r.get("gameId")), 11)))
				+ StubServer.item(StubServer.map("holdonId", "H2", "numOfBuy", "30", "numOfGift", "8", "activityName", "买30期送8期",
						"beginIssueTime", day(0), "endIssueTime", day(100), "beginIssueNo", issueOnSale(r.get("gameId")), "endIssueNo", issueAfter(issueOnSale(r.get("gameId")), 37)))));
		// 追号下单（高频彩种）
		s.route("/lottery/betChase.do", r -> JjcRoutes.bet(s, r, r.get("lotId"), r.get("money"), "chase"));
		// 追号套餐下单
		s.route("/lottery/bet.do", r -> JjcRoutes.bet(s, r, r.get("lotteryId"), r.get("payAmount"), "chase"));
		// 幸运赛车各期奖金：每个选项一个价格
		s.route("/lottery/xyscReward.do", r -> {
			StringBuilder map = new StringBuilder();
			// 当前期起的三期（键与当前期的 issueNo 相同）
			for (int i = 0; i < 3; i++) {
				if (i > 0) {
					map.append(',');
				}
				map.append("\"").append(fastIssue("313", i)).append("\":\"[19,18,17,21,20,18,19,22,17,20,18,19]\"");
			}
			return StubServer.json("0000", "ok", "\"rewardMap\":{" + map + "}");
		});
		// 11选5 走势（遗漏列表、冷热、遗漏统计字段同时给出）
		s.route("/lottery/numberChartKc.do", r -> {
			StringBuilder sb = new StringBuilder("<curIssueNo>" + fastIssue("303", 0) + "</curIssueNo>");
			sb.append(StubServer.tags(StubServer.map("findCounts", "3,5,2,6,4,1,7,3,2,5,4", "avgMiss", "4,3,5,2,3,6,2,4,5,3,3",
					"maxMiss", "12,9,15,8,10,18,7,11,13,9,10", "maxLines", "2,3,1,3,2,1,4,2,1,3,2")));
			for (int i = 0; i < 10; i++) {
				sb.append(StubServer.item(StubServer.map("issueNo", fastIssue("303", -i - 1), "winNumber", "01,03,05,07,09",
						"redMiss", "0,2,0,1,0,3,0,4,0,5,6", "blueMiss", "0,2,0,1,0,3,0,4,0,5,6", "onetwoThreeomm", "0,1,2,3,4,5,6,7,8,9,10",
						"onethreeOmmission", "0,1,2,3,4,5,6,7,8,9,10", "maxMiss", "12", "lastMiss", "3", "currentMiss", String.valueOf(i),
						"willRate", "10%", "backRate", "5%")));
			}
			return StubServer.rss(sb.toString());
		});
		// 幸运赛车走势（fastjson 读 kcXyscNumChartResponse）
		s.route("/support/numberChartXykc.do", r -> {
			StringBuilder rows = new StringBuilder();
			for (int i = 0; i < 10; i++) {
				if (i > 0) {
					rows.append(',');
				}
				String miss = "\"0,1,2,3,4,5,6,7,8,9,10,11\"";
				rows.append("{\"issueNo\":\"").append(fastIssue("313", -i - 1)).append("\",\"winNumber\":\"03,07,01\",\"onetwoOneomm\":").append(miss)
						.append(",\"rx1omm\":").append(miss).append("}");
			}
			return StubServer.json("0000", "ok", "\"kcXyscNumChartResponse\":{\"findCounts\":\"1,2,3,4,5,6,7,8,9,10,11,12\",\"avgMiss\":\"3,3,3,3,3,3,3,3,3,3,3,3\","
					+ "\"maxMiss\":\"9,9,9,9,9,9,9,9,9,9,9,9\",\"maxLines\":\"1,1,1,1,1,1,1,1,1,1,1,1\",\"kcXyscNumResult\":[" + rows + "]}");
		});
	}

	/** 当前期：普通彩种给截止日期文本，高频彩种给距截止/开奖的秒数与各玩法遗漏；上期是开奖中心最新的一期 */
	public static String gameIssue(StubServer s, StubServer.Request r) {
		String id = r.get("gameId");
		JSONObject pre = InfoRoutes.newest(id);
		if (FAST.contains(id)) {
			StringBuilder sb = new StringBuilder();
			int close = secondsToClose(id);
			sb.append(StubServer.tags(StubServer.map("issueNo", fastIssue(id, 0), "lastTime", String.valueOf(close), "openTime", String.valueOf(close + 60),
					"preIssueNo", pre.getString("issue"), "lastIssueNo", pre.getString("issue"), "result", pre.getString("result"))));
			if (id.equals("313")) {
				sb.append(StubServer.tags(StubServer.map("q1", miss(12), "rx1", miss(12), "dxds", miss(4), "ysq1", miss(6), "ysq2", miss(6), "ysq3", miss(6))));
			} else if (id.startsWith("30") && !id.equals("308") || id.equals("310") || id.equals("312") || id.equals("318")) {
				if (id.equals("301") || id.equals("307")) {
					String ten = miss(10);
					sb.append(StubServer.tags(StubServer.map("wan", ten, "qian", ten, "bai", ten, "shi", ten, "ge", ten, "dxshi", miss(4), "dxge", miss(4))));
				} else {
					String eleven = miss(11);
					sb.append(StubServer.tags(StubServer.map("rx", eleven, "ge", eleven, "shi", eleven, "bai", eleven, "q2", eleven, "q3", eleven)));
				}
			} else {
				sb.append(StubServer.tags(StubServer.map("hezhi", miss(16), "sthtongxuan", miss(1), "sthdanxuan", miss(6), "etonghao", miss(6),
						"dange", miss(6), "sbutonghao", miss(6), "ebutonghao", miss(6), "slhtongxuan", miss(1))));
			}
			return StubServer.rss(sb.toString());
		}
		return StubServer.rss(StubServer.tags(StubServer.map("issueNo", issueOnSale(id), "lastTime", deadline(id), "openTime", day(1) + pre.getString("openTime").substring(10),
				"preIssueNo", pre.getString("issue"), "result", pre.getString("result"), "luckball", pre.getString("luckball"), "prizePool", "500000000")));
	}

	/** 普通彩种在售的期：开奖中心最新一期的下一期（任九与胜负彩同期）；开奖中心没有开奖的彩种（竞彩按场卖）为空 */
	static String issueOnSale(String gameId) {
		JSONObject pre = InfoRoutes.newest("402".equals(gameId) ? "401" : gameId);
		return pre == null ? "" : issueAfter(pre.getString("issue"), 1);
	}

	/** 在售期的投注截止时间，从今天算起：明天，胜负彩/任九 15:00，其余 19:30 */
	static String deadline(String gameId) {
		return day(1) + ("401".equals(gameId) || "402".equals(gameId) ? " 15:00:00" : " 19:30:00");
	}

	/** 期号 issue 之后第 n 期 */
	static String issueAfter(String issue, int n) {
		return String.valueOf(Long.parseLong(issue) + n);
	}

	/** gameId 的期号 issue 之后第 n 期：高频彩种按时钟排的期（跨天换日期），其余期号加 n */
	static String issueAfter(String gameId, String issue, int n) {
		for (int k = -3; FAST.contains(gameId) && k <= 3; k++) {
			if (fastIssue(gameId, k).equals(issue)) {
				return fastIssue(gameId, k + n);
			}
		}
		return issueAfter(issue, n);
	}

	/** gameId 从 first 期起追 count 期（至少 1 期）的期次串：期号-倍数;… */
	static String issueList(String gameId, String first, int count, String multiple) {
		StringBuilder list = new StringBuilder();
		for (int i = 0; i < Math.max(1, count); i++) {
			list.append(i > 0 ? ";" : "").append(i == 0 ? first : issueAfter(gameId, first, i)).append("-").append(multiple);
		}
		return list.toString();
	}

	/** 各玩法的加奖说明：11选5 任五（30）、快3 和值（65）、时时彩五星（60）、3D 直选（09）、幸运赛车猜冠军（701） */
	static String bonusDesc(String id) {
		return "{\"30\":\"任五加奖\",\"65\":\"和值加奖\",\"60\":\"五星加奖\",\"09\":\"直选加奖\",\"701\":\"猜冠军加奖\"}";
	}

	/** ["3","0",…] 形式的 n 个遗漏值 */
	static String miss(int n) {
		StringBuilder sb = new StringBuilder("[");
		for (int i = 0; i < n; i++) {
			sb.append(i > 0 ? "," : "").append('"').append((i * 7) % 13).append('"');
		}
		return sb.append(']').toString();
	}

	/** 某彩种一期的秒数：一天平均分成它的期数 */
	static int periodSeconds(String id) {
		Integer n = PERIODS.get(id);
		return 86400 / (n == null ? 78 : n.intValue());
	}

	/** 替身时钟的当前时刻 */
	static Calendar now() {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(System.currentTimeMillis() + clockShift);
		return c;
	}

	/** 今天已过的秒数 */
	static int secondOfDay(Calendar c) {
		return c.get(Calendar.HOUR_OF_DAY) * 3600 + c.get(Calendar.MINUTE) * 60 + c.get(Calendar.SECOND);
	}

	/** 当前期距截止的秒数（当天最后一期到午夜截止） */
	public static int secondsToClose(String id) {
		int sec = secondOfDay(now());
		int p = periodSeconds(id);
		int n = 86400 / p;
		int index = Math.min(sec / p, n - 1);
		return (index == n - 1 ? 86400 : (index + 1) * p) - sec;
	}

	/**
	 * 当前期之后第 offset 期的期号（offset 为负是此前的期），由时钟算出，跨天时日期随之变。
	 * 格式与 App 追号页推算的一致：时时彩 yyyyMMddNNN，11运夺金/新11选5 yyMMddNN，快3(316/317) yyMMddNNN，其余（含幸运赛车）yyyyMMddNN。
	 */
	static String fastIssue(String id, int offset) {
		Calendar c = fastStart(id, offset);
		Date day = c.getTime();
		int no = secondOfDay(c) / periodSeconds(id) + 1;
		if ("301".equals(id) || "307".equals(id)) {
			return new SimpleDateFormat("yyyyMMdd").format(day) + String.format("%03d", no);
		}
		if ("303".equals(id) || "309".equals(id)) {
			return new SimpleDateFormat("yyMMdd").format(day) + String.format("%02d", no);
		}
		if ("316".equals(id) || "317".equals(id)) {
			return new SimpleDateFormat("yyMMdd").format(day) + String.format("%03d", no);
		}
		return new SimpleDateFormat("yyyyMMdd").format(day) + String.format("%02d", no);
	}

	/** 当前期之后第 offset 期的开始时刻（前一期在此时截止） */
	static Calendar fastStart(String id, int offset) {
		Calendar c = now();
		int p = periodSeconds(id);
		int n = 86400 / p;
		int index = Math.min(secondOfDay(c) / p, n - 1) + offset;
		while (index < 0) {
			c.add(Calendar.DATE, -1);
			index += n;
		}
		while (index >= n) {
			c.add(Calendar.DATE, 1);
			index -= n;
		}
		c.add(Calendar.SECOND, index * p - secondOfDay(c));
		return c;
	}

	static String day(int offset) {
		return JjcRoutes.day(offset);
	}
}
