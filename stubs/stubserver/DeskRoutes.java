/*
 * 后台替身的桌面（desk）部分：彩种停售状态与期次列表、广告位（广告图片由替身自己在 /desk/ad.png 提供，活动页 /desk/activity.do）、
 * 资讯详情、竞彩篮球 2串1 的对阵、2串1 投注（从会话账户的余额中扣款）。竞足对阵、投注比例、实名认证与手机验证码
 * 由 JjcRoutes/UserRoutes 回答。它代替运营方的这些接口；彩种与奖池来自 data/desk-*.xml，期号与截止时间来自 SzcRoutes，
 * 篮球 2串1 的对阵即竞彩篮球在售的场次（JjcRoutes 按 data/jjc-matches.xml 答出，场次号、日期、赔率与投注中心相同）。
 */
package stubserver;

import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeskRoutes {
	public static void register(final StubServer s) {
		// 配置项里以 / 开头的网页地址（20009 更多充值方式）答成替身自己的地址
		s.route("/lottery/gameStopType.do", r -> StubServer.rss(StubServer.data("desk-games.xml").replace("<url>/", "<url>" + s.baseUrl() + "/")));
		// 期次列表：data/desk-issues.xml 列出彩种与奖池，期号与截止时间同投注页（SzcRoutes），高频彩种的截止时间为当前期截止的时刻
		s.route("/lottery/gameIssueList.do", r -> {
			Matcher m = Pattern.compile("<gameId>(\\d+)</gameId>").matcher(StubServer.data("desk-issues.xml"));
			StringBuffer sb = new StringBuffer();
			while (m.find()) {
				String id = m.group(1);
				// 高频彩种的截止时刻为下一期开始时，按替身时钟算出
				m.appendReplacement(sb, m.group() + StubServer.tags(StubServer.map("issueNo", SzcRoutes.issueOnSale(id),
						"lastTime", SzcRoutes.FAST.contains(id) ? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(SzcRoutes.fastStart(id, 1).getTime()) : SzcRoutes.deadline(id))));
			}
			return StubServer.rss(m.appendTail(sb).toString());
		});
		s.route("/lottery/billPush.do", r -> ads(s, r));
		s.route("/desk/activity.do", r -> "<html><head><meta charset=\"UTF-8\"><title>活动</title></head><body><h3>购彩活动</h3>"
				+ "<p>竞彩2串1、双色球加奖等活动进行中。</p></body></html>");
		s.route("/desk/ad.png", r -> StubServer.image(Files.readAllBytes(Paths.get("stubs", "stubserver", "data", "desk-ad.png"))));
		s.route("/lottery/newsDetail.do", r -> StubServer.rss(StubServer.tags(StubServer.map("tid", r.get("tid"), "title", "购彩公告",
				"content", "竞彩足球2串1活动进行中，详情请见活动页面。", "date", "2026-12-15", "author", "彩票小编", "gameId", "407"))));
		s.route("/lottery/lcMatchList.do", r -> StubServer.rss(JjcRoutes.page(JjcRoutes.matchList("406", r.get("gameId"), JjcRoutes.open()), r)));
		s.route("/lottery/betBd.do", r -> bet(s, r));
	}

	/** 广告位：place 对应一到两条广告，图片地址指向替身自己；带 billId 的是点击上报 */
	static String ads(StubServer s, StubServer.Request r) {
		String place = r.get("place");
		if (place.isEmpty()) {
			return StubServer.rss("");
		}
		String image = s.baseUrl() + "/desk/ad.png";
		StringBuilder items = new StringBuilder();
		int count = "202".equals(place) || "1001".equals(place) ? 2 : 1;
		for (int i = 1; i <= count; i++) {
			Map<String, String> m = new LinkedHashMap<String, String>();
			m.put("title", "活动" + i);
			m.put("content", "购彩送好礼");
			m.put("pigUrl", i == 1 ? s.baseUrl() + "/desk/activity.do" : "501");
			m.put("pigSize", "480800");
			m.put("actionUrl", image);
			m.put("reponseType", i == 1 ? "0" : "1");
			m.put("billId", place + "0" + i);
			items.append(StubServer.item(m));
		}
		return StubServer.rss(items.toString());
	}

	/** 2串1 投注：需要会话；金额从余额中扣除，不足则 9999 */
	static String bet(StubServer s, StubServer.Request r) {
		Store.Account a = s.session(r, "sid");
		if (a == null) {
			return StubServer.rssError("1111", "登录超时");
		}
		BigDecimal amount;
		try {
			amount = new BigDecimal(r.get("amount"));
		} catch (Exception e) {
			return StubServer.rssError("9999", "投注金额错误");
		}
		if (amount.signum() <= 0 || r.get("content").isEmpty()) {
			return StubServer.rssError("9999", "投注内容错误");
		}
		if (!s.store.charge(a, amount.negate(), "bet")) {
			return StubServer.rssError("9999", "您的余额不足");
		}
		String planNo = s.store.nextNo();
		Map<String, String> order = new LinkedHashMap<String, String>();
		order.put("account", a.name);
		order.put("kind", "bet");
		order.put("planNo", planNo);
		order.put("gameId", r.get("gameId"));
		order.put("amount", amount.toPlainString());
		order.put("multiple", r.get("multiple"));
		order.put("passType", r.get("passType"));
		// 期号：App 发来的 issueNo，投注记录的“期”读它
		order.put("term", r.get("issueNo"));
		// 快投的 passType 402 即 2串1；记成投注的过关方式 instanceType（21 为 2串1），记录详情按它读玩法
		order.put("instanceType", "402".equals(r.get("passType")) ? "21" : r.get("passType"));
		order.put("content", r.get("content"));
		order.put("time", String.valueOf(System.currentTimeMillis()));
		s.store.orders.add(order);
		return StubServer.rss(StubServer.tags(StubServer.map("issueNo", r.get("issueNo"), "planNo", planNo,
				"balance", a.balance.toPlainString(), "freezeAmount", a.freeze.toPlainString(),
				"historyConsumption", amount.toPlainString(), "betToken", "bt" + planNo)));
	}
}
