/*
 * 后台替身的数字彩部分：代替运营方后台的当前期（普通/高频/幸运赛车）、加奖说明、限号停售、追号套餐列表、
 * 追号与套餐下单、幸运赛车奖金、11选5/幸运赛车走势。普通投注（/lottery/betPlan.do）与抵扣券由 JjcRoutes 回答；
 * /support/gameissue.do 的胜负彩期号由 JjcRoutes 回答，其余彩种交给 gameIssue（本类）。
 * 下单记入 s.store.orders（account/kind/planNo/gameId/amount/time）并经 s.store.charge 扣余额；未知会话回答 1111。
 * 高频彩种的当前期与截止秒数由时钟算出（一天平均分成该彩种的期数）；停售玩法来自 data/szc-disable-play.txt。
 * 普通彩种在售的期（issueOnSale）是开奖中心（InfoRoutes）最新一期的下一期，截止时间（deadline）从今天算起；
 * 桌面期次列表、胜负彩/北单、日历与合买详情都由这里取期号与截止时间。
 * 高频彩种当前期的各玩法遗漏、幸运赛车奖金（按各选项的遗漏浮动）与 11选5/幸运赛车走势的遗漏、统计都由开奖中心（InfoRoutes.result）各期的号码算出。
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Answers the digit-lottery requests from a shiftable clock and from drawn results: fastStart and
 * fastIssue split each day into equal periods (86400 / PERIODS, 78 when unlisted) and wrap across
 * midnight, so issue numbers, seconds to close and chase lists all move with clockShift. Miss
 * counts run over draws newest first; misses puts a zero row under the oldest draw, so LOOKBACK
 * extra draws are fetched to keep the shown rows from being cut short. Example: with 84 periods a
 * period is 1028 seconds, so at 10:00 (36000 s) the index is 35 and time-lottery issue ends 036.
 */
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

	/** 遗漏从所看的最早一期之前多少期数起（更早的不计） */
	static final int LOOKBACK = 60;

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
		// 幸运赛车各期奖金：所问玩法每个选项一个价格，所问日期（nextDay 天，缺省 1 天）的各期，键为开奖中心的期号
		s.route("/lottery/xyscReward.do", r -> {
			String play = r.get("playType");
			int[][] options = xyscOptions(play);
			int n = 86400 / periodSeconds("313");
			// 所问日期第 1 期距当前期的期数
			int first = dayOffset(r.get("date")) * n - dayIndex("313");
			int last = first + Math.max(1, intOf(r.get("nextDay"), 1)) * n;
			int[] miss = new int[options.length];
			StringBuilder map = new StringBuilder();
			// 从所问的第一期（或当前期）之前 LOOKBACK 期数起各选项的遗漏，已开的期按开奖号码更新
			for (int k = Math.min(first, 0) - LOOKBACK; k < last; k++) {
				String issue = fastIssue("313", k);
				if (k >= first) {
					map.append(map.length() > 0 ? "," : "").append("\"").append(issue).append("\":\"").append(xyscPrices(play, options, miss)).append("\"");
				}
				String[] draw = (k < 0 ? InfoRoutes.result("313", issue) : "").split(",");
				for (int i = 0; i < options.length && draw.length >= 3; i++) {
					boolean hit = false;
					for (int car : options[i]) {
						int at = Arrays.asList(draw).indexOf(String.format("%02d", car));
						hit |= at == 0 || "704".equals(play) && at >= 0 && at < 3;
					}
					miss[i] = hit ? 0 : miss[i] + 1;
				}
			}
			return StubServer.json("0000", "ok", "\"rewardMap\":{" + map + "}");
		});
		// 11选5 走势：type 0 各期遗漏（行）与所选走势（zstType）的统计，type 1 各号码的遗漏一览，type 2 冷热（lrType）的统计；
		// 号码都取自开奖中心的各期开奖。dateInterval 为近几期（-1 为近 100 期），dayInterval 0/-1 为今日/昨日的各期
		s.route("/lottery/numberChartKc.do", r -> {
			String id = r.get("gameId");
			int n = 86400 / periodSeconds(id);
			int rows = intOf(r.get("dateInterval"), 30);
			int back = 1;
			if (!r.get("dayInterval").isEmpty()) {
				int day = intOf(r.get("dayInterval"), 0);
				rows = day == 0 ? dayIndex(id) : n;
				back = day == 0 ? 1 : dayIndex(id) + 1 - (day + 1) * n;
			} else if (rows <= 0) {
				rows = 100;
			}
			List<String> draws = drawsBack(id, back, rows + LOOKBACK);
			StringBuilder sb = new StringBuilder("<curIssueNo>" + fastIssue(id, -back) + "</curIssueNo>");
			int[][] any = misses(draws, 0, 5, 11);
			if ("1".equals(r.get("type"))) {
				// 每个号码一条：最大遗漏、上次遗漏、本次遗漏、欲出几率（本次遗漏/平均遗漏）、回补几率（理论出现次数 - 实际出现次数）
				int[][] st = stats(any, rows);
				for (int j = 0; j < 11; j++) {
					int lastMiss = 0;
					for (int i = 0; i < rows; i++) {
						if (any[i][j] == 0) {
							lastMiss = any[i + 1][j];
							break;
						}
					}
					double avg = (rows - st[0][j]) / (st[0][j] + 1.0);
					sb.append(StubServer.item(StubServer.map("maxMiss", String.valueOf(st[2][j]), "lastMiss", String.valueOf(lastMiss),
							"currentMiss", String.valueOf(any[0][j]), "willRate", String.format("%.2f", any[0][j] / Math.max(avg, 1)),
							"backRate", String.format("%.2f", rows * 5 / 11.0 - st[0][j]))));
				}
				return StubServer.rss(sb.toString());
			}
			// 统计所看的位置：任选五个号码、前一、前二/前三组选；直选各位一段，以分号隔开
			String kind = "2".equals(r.get("type")) ? r.get("lrType") : r.get("zstType");
			int[] bounds = kind.startsWith("q1") ? new int[] { 0, 1 } : "q2zux".equals(kind) ? new int[] { 0, 2 } : "q3zux".equals(kind) ? new int[] { 0, 3 }
					: "q2zhix".equals(kind) ? new int[] { 0, 1, 2 } : "q3zhix".equals(kind) ? new int[] { 0, 1, 2, 3 } : new int[] { 0, 5 };
			String[] sum = { "", "", "", "" };
			for (int b = 0; b + 1 < bounds.length; b++) {
				int[][] st = stats(misses(draws, bounds[b], bounds[b + 1], 11), rows);
				for (int k = 0; k < 4; k++) {
					sum[k] += (b > 0 ? ";" : "") + join(st[k]);
				}
			}
			sb.append(StubServer.tags(StubServer.map("findCounts", sum[0], "avgMiss", sum[1], "maxMiss", sum[2], "maxLines", sum[3])));
			if (!"2".equals(r.get("type"))) {
				// 每期一条（最新在前）：任选、第一/二/三位、前二/前三组选的遗漏
				int[][] q1 = misses(draws, 0, 1, 11), q2 = misses(draws, 1, 2, 11), q3 = misses(draws, 2, 3, 11);
				int[][] zu2 = misses(draws, 0, 2, 11), zu3 = misses(draws, 0, 3, 11);
				for (int i = 0; i < rows; i++) {
					sb.append(StubServer.item(StubServer.map("issueNo", fastIssue(id, -back - i), "winNumber", draws.get(i), "redMiss", join(any[i]),
							"onetwoOneomm", join(q1[i]), "onetwoTwoomm", join(q2[i]), "onetwoThreeomm", join(q3[i]), "onetwoOmmission", join(zu2[i]),
							"onethreeOmmission", join(zu3[i]))));
				}
			}
			return StubServer.rss(sb.toString());
		});
		// 幸运赛车走势（fastjson 读 kcXyscNumChartResponse）：近 dateInterval 期，每期冠军（onetwoOneomm）与前三名（rx1omm）的遗漏，
		// 统计按所看的玩法（zstType 704 猜位置看前三名，其余看冠军）
		s.route("/support/numberChartXykc.do", r -> {
			int rows = Math.max(0, intOf(r.get("dateInterval"), 30));
			List<String> draws = drawsBack("313", 1, rows + LOOKBACK);
			int[][] q1 = misses(draws, 0, 1, 12), rx1 = misses(draws, 0, 3, 12);
			int[][] st = stats("704".equals(r.get("zstType")) ? rx1 : q1, rows);
			StringBuilder list = new StringBuilder();
			for (int i = 0; i < rows; i++) {
				if (i > 0) {
					list.append(',');
				}
				list.append("{\"issueNo\":\"").append(fastIssue("313", -i - 1)).append("\",\"winNumber\":\"").append(draws.get(i))
						.append("\",\"onetwoOneomm\":\"").append(join(q1[i])).append("\",\"rx1omm\":\"").append(join(rx1[i])).append("\"}");
			}
			return StubServer.json("0000", "ok", "\"kcXyscNumChartResponse\":{\"findCounts\":\"" + join(st[0]) + "\",\"avgMiss\":\"" + join(st[1])
					+ "\",\"maxMiss\":\"" + join(st[2]) + "\",\"maxLines\":\"" + join(st[3]) + "\",\"kcXyscNumResult\":[" + list + "]}");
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
				// 车号 i+1 跑第一 / 前三；大小单双、颜色的选项见 xyscOptions，颜色分第 1/2/3 名
				sb.append(StubServer.tags(StubServer.map("q1", miss(id, 12, (d, i) -> at(d, i + 1, 0, 1)), "rx1", miss(id, 12, (d, i) -> at(d, i + 1, 0, 3)),
						"dxds", miss(id, 4, (d, i) -> anyAt(d, xyscOptions("711")[i], 0)), "ysq1", miss(id, 6, (d, i) -> anyAt(d, xyscOptions("705")[i], 0)),
						"ysq2", miss(id, 6, (d, i) -> anyAt(d, xyscOptions("705")[i], 1)), "ysq3", miss(id, 6, (d, i) -> anyAt(d, xyscOptions("705")[i], 2)))));
			} else if (id.startsWith("30") && !id.equals("308") || id.equals("310") || id.equals("312") || id.equals("318")) {
				if (id.equals("301") || id.equals("307")) {
					// 万千百十个位各为开奖号码的第 0..4 位，数字 0..9；十位、个位的大小单双依次为 大(5–9) 小 单 双
					sb.append(StubServer.tags(StubServer.map("wan", miss(id, 10, (d, i) -> at(d, i, 0, 1)), "qian", miss(id, 10, (d, i) -> at(d, i, 1, 2)),
							"bai", miss(id, 10, (d, i) -> at(d, i, 2, 3)), "shi", miss(id, 10, (d, i) -> at(d, i, 3, 4)), "ge", miss(id, 10, (d, i) -> at(d, i, 4, 5)),
							"dxshi", miss(id, 4, (d, i) -> dxds(d[3], i)), "dxge", miss(id, 4, (d, i) -> dxds(d[4], i)))));
				} else {
					// 任选：号码出现在五位之中；ge/shi/bai 为第一/二/三位；q2/q3 为前两位/前三位之中
					sb.append(StubServer.tags(StubServer.map("rx", miss(id, 11, (d, i) -> at(d, i + 1, 0, 5)), "ge", miss(id, 11, (d, i) -> at(d, i + 1, 0, 1)),
							"shi", miss(id, 11, (d, i) -> at(d, i + 1, 1, 2)), "bai", miss(id, 11, (d, i) -> at(d, i + 1, 2, 3)),
							"q2", miss(id, 11, (d, i) -> at(d, i + 1, 0, 2)), "q3", miss(id, 11, (d, i) -> at(d, i + 1, 0, 3)))));
				}
			} else {
				// 快3 三个骰子：和值 3..18；三同号、二同号、单个号码、三连号
				sb.append(StubServer.tags(StubServer.map("hezhi", miss(id, 16, (d, i) -> num(d[0]) + num(d[1]) + num(d[2]) == i + 3),
						"sthtongxuan", miss(id, 1, (d, i) -> count(d, d[0]) == 3), "sthdanxuan", miss(id, 6, (d, i) -> count(d, i + 1) == 3),
						"etonghao", miss(id, 6, (d, i) -> count(d, i + 1) >= 2), "dange", miss(id, 6, (d, i) -> count(d, i + 1) >= 1),
						"sbutonghao", miss(id, 6, (d, i) -> count(d, i + 1) >= 1), "ebutonghao", miss(id, 6, (d, i) -> count(d, i + 1) >= 1),
						"slhtongxuan", miss(id, 1, (d, i) -> count(d, d[0]) == 1 && count(d, d[1]) == 1 && Math.abs(num(d[0]) - num(d[1])) <= 2
								&& Math.abs(num(d[1]) - num(d[2])) <= 2 && Math.abs(num(d[0]) - num(d[2])) <= 2))));
			}
			return StubServer.rss(sb.toString());
		}
		return StubServer.rss(StubServer.tags(StubServer.map("issueNo", issueOnSale(id), "lastTime", deadline(id), "openTime", day(1) + pre.getString("openTime").substring(10),
				"preIssueNo", pre.getString("issue"), "result", pre.getString("result"), "luckball", pre.getString("luckball"), "prizePool", "500000000")));
	}

	/** 在售的期：高频彩种为按时钟排的当前期；普通彩种为开奖中心最新一期的下一期（任九与胜负彩同期）；开奖中心没有开奖的彩种（竞彩按场卖）为空 */
	static String issueOnSale(String gameId) {
		if (FAST.contains(gameId)) {
			return fastIssue(gameId, 0);
		}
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

	/** ["3","0",…] 形式的 n 个遗漏值：选项 i 距开奖中心最近一次 hit(开奖号码, i) 的期数（当前期之前的 LOOKBACK 期里没开出的记作 LOOKBACK） */
	static String miss(String id, int n, java.util.function.BiPredicate<String[], Integer> hit) {
		List<String> draws = drawsBack(id, 1, LOOKBACK);
		StringBuilder sb = new StringBuilder("[");
		for (int i = 0; i < n; i++) {
			int k = 0;
			while (k < draws.size() && !(draws.get(k).length() > 0 && hit.test(draws.get(k).split(","), i))) {
				k++;
			}
			sb.append(i > 0 ? "," : "").append('"').append(k).append('"');
		}
		return sb.append(']').toString();
	}

	/** 号码 n 在开奖号码 d 的第 from..to-1 位 */
	static boolean at(String[] d, int n, int from, int to) {
		for (int p = from; p < to && p < d.length; p++) {
			if (num(d[p]) == n) {
				return true;
			}
		}
		return false;
	}

	/** cars 之一在第 pos 位 */
	static boolean anyAt(String[] d, int[] cars, int pos) {
		for (int car : cars) {
			if (at(d, car, pos, pos + 1)) {
				return true;
			}
		}
		return false;
	}

	/** 时时彩一位数字 v 合于大小单双的第 i 项（大 5–9、小 0–4、单、双） */
	static boolean dxds(String v, int i) {
		int n = num(v);
		return i == 0 ? n >= 5 : i == 1 ? n < 5 : i == 2 ? n % 2 == 1 : n % 2 == 0;
	}

	/** 开奖号码 d 里等于 n 的个数 */
	static int count(String[] d, Object n) {
		int c = 0;
		for (String v : d) {
			c += num(v) == (n instanceof String ? num((String) n) : ((Integer) n).intValue()) ? 1 : 0;
		}
		return c;
	}

	static int num(String v) {
		return intOf(v, -1);
	}

	/** 幸运赛车一个玩法的各选项（车号 1..12）：猜冠军/猜位置每车一项，大小单双 小单/小双/大单/大双，猜颜色每色两车 */
	static int[][] xyscOptions(String playType) {
		if ("711".equals(playType)) {
			return new int[][] { { 1, 3, 5 }, { 2, 4, 6 }, { 7, 9, 11 }, { 8, 10, 12 } };
		}
		int per = "705".equals(playType) ? 2 : 1;
		int[][] options = new int[12 / per][per];
		for (int i = 0; i < options.length * per; i++) {
			options[i / per][i % per] = i + 1;
		}
		return options;
	}

	/**
	 * 一期各选项的价格 [p1,p2,…]：2 元一注按中的机会（猜位置每车 3/12，其余选项车数/12）返奖八成，
	 * 选项遗漏越久越高（遗漏期数×机会，即少中了的次数，每次加一成，至多五成）。
	 */
	static String xyscPrices(String playType, int[][] options, int[] miss) {
		StringBuilder sb = new StringBuilder("[");
		for (int i = 0; i < options.length; i++) {
			double chance = ("704".equals(playType) ? 3 : options[i].length) / 12.0;
			sb.append(i > 0 ? "," : "").append(Math.round(2 * 0.8 / chance * (1 + Math.min(miss[i] * chance, 5) / 10)));
		}
		return sb.append(']').toString();
	}

	/** yyyyMMdd 日期距替身时钟今天的天数（认不出的为今天） */
	static int dayOffset(String date) {
		try {
			Calendar today = now();
			today.add(Calendar.SECOND, -secondOfDay(today));
			Date d = new SimpleDateFormat("yyyyMMdd").parse(date);
			return (int) Math.round((d.getTime() - today.getTimeInMillis()) / 86400000.0);
		} catch (Exception e) {
			return 0;
		}
	}

	/** 高频彩种当前期是今天的第几期（0 起），即今天已开的期数 */
	static int dayIndex(String id) {
		int p = periodSeconds(id);
		return Math.min(secondOfDay(now()) / p, 86400 / p - 1);
	}

	static int intOf(String s, int def) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return def;
		}
	}

	/** gameId 当前期之前第 back 期起往前 count 期的开奖号码（第 0 条最新），取自开奖中心（InfoRoutes.result） */
	static List<String> drawsBack(String gameId, int back, int count) {
		List<String> draws = new ArrayList<String>();
		for (int i = 0; i < count; i++) {
			draws.add(InfoRoutes.result(gameId, fastIssue(gameId, -back - i)));
		}
		return draws;
	}

	/** 各期（第 0 条最新）号码 1..size 的遗漏：在开奖号码第 from..to-1 位出现为 0，否则为距上次出现的期数（最早一期前的记作刚出现） */
	static int[][] misses(List<String> draws, int from, int to, int size) {
		int[][] miss = new int[draws.size() + 1][size];
		for (int i = draws.size() - 1; i >= 0; i--) {
			List<String> nums = Arrays.asList(draws.get(i).split(","));
			for (int j = 0; j < size; j++) {
				int at = nums.indexOf(String.format("%02d", j + 1));
				miss[i][j] = at >= from && at < to ? 0 : miss[i + 1][j] + 1;
			}
		}
		return miss;
	}

	/** 最新 rows 期的统计，各为每个号码一个数：出现总数、平均遗漏（未出期数/(出现次数+1)）、最大遗漏、最大连出 */
	static int[][] stats(int[][] miss, int rows) {
		int size = miss[0].length;
		int[][] st = new int[4][size];
		for (int j = 0; j < size; j++) {
			int run = 0;
			for (int i = rows - 1; i >= 0; i--) {
				run = miss[i][j] == 0 ? run + 1 : 0;
				st[0][j] += miss[i][j] == 0 ? 1 : 0;
				st[2][j] = Math.max(st[2][j], miss[i][j]);
				st[3][j] = Math.max(st[3][j], run);
			}
			st[1][j] = (rows - st[0][j]) / (st[0][j] + 1);
		}
		return st;
	}

	/** 以逗号连起的数 */
	static String join(int[] values) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < values.length; i++) {
			sb.append(i > 0 ? "," : "").append(values[i]);
		}
		return sb.toString();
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
