/*
 * Robolectric tests that fix the rules of the live-score screens: the follow store keyed by match
 * id and game id, the league filter popup on the score center, how real-time pushes rewrite
 * minute, score and state text for football and basketball, the totals rows of the standings on
 * the match detail page, and when reminders get scheduled. Most tests start a real activity with
 * Robolectric and wait for its first list load to reach a fixed size. That size is three football
 * matches, or two basketball matches when game id "406" is passed. The static helpers build the
 * score center, wait for its live list and open the filter popup, and are called in that order.
 */
package com.garreno.android.ui.score;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garreno.android.data.score.bf.LeagueBean;
import com.garreno.android.data.score.bf.ScoreMatchBean;
import com.garreno.android.localpush.BootReceiver;
import com.garreno.android.localpush.LocalPushReceiver;
import com.garreno.android.ui.score.ui.BKMatchDetailUI;
import com.garreno.android.ui.score.ui.MatchDetailUI;
import com.garreno.android.ui.score.ui.ScoreCenterUI;
import com.garreno.android.ui.score.ui.ScoreFragment;
import com.toucai.main.R;

import java.time.Duration;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppTestSupport;
import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.FocusDao;

/**
 * 比分直播各任务依赖的规则：关注库、联赛筛选、比分/状态的显示、提醒的时间安排。
 */
@RunWith(RobolectricTestRunner.class)
public class ScoreRulesTest {

	/**
	 * Starts the test support server before every test; each test that waits for a loaded list
	 * relies on it being up first.
	 */
	@Before
	public void setUp() {
		AppTestSupport.startServer();
	}

	/** 关注库：按 (比赛, 彩种) 存，不重复，id 用 "_" 连，换一个 DAO 仍在 */
	@Test
	public void followStore() {
		Application app = RuntimeEnvironment.getApplication();
		// The DAO is built on the application context; a second DAO on the same context sees the
		// same rows, so the stored follows do not belong to one instance.
		FocusDao dao = new FocusDao(app);
		// With nothing followed for a game id the result is an empty string, not null.
		assertEquals("", dao.getFocusedMatchIds("407"));
		assertTrue(dao.addFocus("1001", "407"));
		assertFalse("no duplicate row", dao.addFocus("1001", "407"));
		assertTrue(dao.addFocus("1003", "407"));
		assertTrue(dao.addFocus("2001", "406"));
		FocusDao other = new FocusDao(app);
		// Match ids for one game come back joined with underscores, here 1001 then 1003, while the
		// row under game id 406 stays separate.
		assertEquals("1001_1003", other.getFocusedMatchIds("407"));
		assertEquals("2001", other.getFocusedMatchIds("406"));
		assertTrue(other.isFocused("1001", "407"));
		assertFalse("game ids are kept apart", other.isFocused("1001", "406"));
		// Removal returns true only while the row exists; the repeat finds nothing and returns
		// false.
		assertTrue(other.removeFocus("1001", "407"));
		assertFalse(other.removeFocus("1001", "407"));
		// The removal made through the other DAO shows up in the first one, leaving only "1003".
		assertEquals("1003", dao.getFocusedMatchIds("407"));
	}

	/**
	 * setup() drives the activity through create, start and resume, so the returned screen has its
	 * fragments and title bar in place.
	 */
	static ScoreCenterUI scoreCenter() {
		return Robolectric.buildActivity(ScoreCenterUI.class,
				new Intent(RuntimeEnvironment.getApplication(), ScoreCenterUI.class)).setup().get();
	}

	/**
	 * The first fragment holds the live list; this blocks for up to 10 seconds until it holds 3
	 * matches and fails the test otherwise, and later counts (3 before filtering, 2 after) start
	 * from that.
	 */
	static ScoreFragment loadedLive(ScoreCenterUI ui) {
		final ScoreFragment live = ui.fragments.get(0);
		assertTrue(AppTestSupport.waitFor(() -> live.matchlist.size() == 3, 10000));
		return live;
	}

	/**
	 * Taps the title bar's right button, takes the latest popup from the application shadow and
	 * checks it is showing, so callers can look up the grid and buttons in its content view.
	 */
	static View openFilter(ScoreCenterUI ui) {
		AppTestSupport.tap(ui.titleControl.rightButton);
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(pop.isShowing());
		return pop.getContentView();
	}

	/** 联赛筛选：一个不选不让确认；反选；筛选生效时选项保留，重新加载后复原 */
	@Test
	public void leagueFilterRules() {
		ScoreCenterUI ui = scoreCenter();
		ScoreFragment live = loadedLive(ui);
		View content = openFilter(ui);
		// The adapter's items are LeagueBean objects, so checked state is read from the beans
		// rather than from the row views.
		ListAdapter leagues = ((GridView) content.findViewById(R.id.search_gv)).getAdapter();
		AppTestSupport.tap(content.findViewById(R.id.fxBtn)); // 反选：全部取消
		for (int i = 0; i < leagues.getCount(); i++) {
			assertFalse(((LeagueBean) leagues.getItem(i)).isChecked());
		}
		// Confirming with no league checked only shows the toast; the live list keeps all 3
		// matches.
		AppTestSupport.tap(content.findViewById(R.id.comfirmBtn));
		assertEquals("请至少选择一个", ShadowToast.getTextOfLatestToast());
		assertEquals(3, live.matchlist.size());

		AppTestSupport.tap(content.findViewById(R.id.qxBtn)); // 全选
		// After select-all, tapping the checkbox in the on-screen grid row at position 1 unchecks
		// only that league.
		AppTestSupport.tap(AppTestSupport.shown((GridView) content.findViewById(R.id.search_gv), 1).findViewById(R.id.search_listitem_checkbox)); // 西甲 (按名字排序在英超后)
		assertEquals("西甲", ((LeagueBean) leagues.getItem(1)).getLeagueName());
		AppTestSupport.tap(content.findViewById(R.id.comfirmBtn));
		// Dropping that league leaves 2 of the 3 matches, and they fall into two date sections.
		assertEquals(2, live.matchlist.size());
		assertEquals(2, live.getSections().length); // 两个日期分组

		// 筛选生效时再打开，选项保持上次的勾选
		View again = openFilter(ui);
		ListAdapter kept = ((GridView) again.findViewById(R.id.search_gv)).getAdapter();
		// While the filter is active, the reopened popup keeps position 1 unchecked.
		assertFalse(((LeagueBean) kept.getItem(1)).isChecked());
	}

	/** 足球实时刷新：分钟按比赛阶段显示，"0"/"null"/空格不覆盖原值 */
	@Test
	public void footballScoreFormatting() {
		ScoreCenterUI ui = scoreCenter();
		ScoreFragment live = loadedLive(ui);
		ScoreMatchBean m = null;
		for (ScoreMatchBean b : live.matchlist) {
			if (b.getMatchBetId().equals("1003")) {
				m = b;
			}
		}
		// In these rows the second field is the match state and the tenth the minute: state 1 with
		// minute 17 shows "17", state 2 shows the half-time text, state 3 with "x" gives an empty
		// minute, and state 4 with 93 caps at "90+".
		live.handleRealTime("{\"zxData\":[[\"1003\",\"1\",\"1\",\"0\",\"\",\"null\",\"\",\"\",\"\",\"17\",\"\",\"\"]]}");
		assertEquals("17", m.getOnTime());
		assertEquals("1", m.getHostScore());
		assertEquals("0", m.getGuestHalfScore()); // "null" 不覆盖
		live.handleRealTime("{\"zxData\":[[\"1003\",\"2\",\"\",\"\",\"\",\"\",\"\",\"\",\"\",\"45\",\"\",\"\"]]}");
		assertEquals("中场", m.getOnTime());
		live.handleRealTime("{\"zxData\":[[\"1003\",\"3\",\"\",\"\",\"\",\"\",\"\",\"\",\"\",\"x\",\"\",\"\"]]}");
		assertEquals("", m.getOnTime());
		live.handleRealTime("{\"zxData\":[[\"1003\",\"4\",\"\",\"\",\"\",\"\",\"\",\"\",\"\",\"93\",\"\",\"\"]]}");
		assertEquals("90+", m.getOnTime());
		live.handleRealTime("{\"zxData\":[[\"1003\",\"-1\",\"0\",\"\",\"\",\"\",\"\",\"\",\"\",\"\",\"\",\"\"]]}");
		// State -1 moves the state index to -1, while the "0" in the host score field leaves the
		// earlier "1" in place.
		assertEquals(-1, m.getMatchStateIndex());
		assertEquals("1", m.getHostScore()); // "0" 不覆盖
		// The row is built straight through the adapter, so the state label for -1 can be read
		// without laying out the list.
		View row = live.scoreAdapter.getView(live.matchlist.indexOf(m), null, live.listView);
		assertEquals("已完场", ((TextView) row.findViewById(R.id.score_state_tv)).getText().toString());
	}

	/** 篮球：状态码对应的节次文字，只有当前节的分数写入；详情页头部比分 */
	@Test
	public void basketballStatusFormatting() {
		Bundle b = new Bundle();
		b.putString("matchBetId", "2001");
		b.putString("hostTeamName", "湖人");
		b.putString("guestTeamName", "勇士");
		b.putString("matchTime", "2026-12-19 08:00");
		b.putString("leagueName", "CBA");
		b.putString("hostTeamId", "t11");
		b.putString("awayTeamId", "t12");
		b.putString("hostScore", "50");
		b.putString("guestScore", "48");
		b.putString("hostQScore", "null");
		b.putString("awayQScore", "20");
		b.putInt("matchStatus", 52);
		Intent it = new Intent(RuntimeEnvironment.getApplication(), BKMatchDetailUI.class).putExtra("bundleKey", b);
		BKMatchDetailUI d = Robolectric.buildActivity(BKMatchDetailUI.class, it).setup().get();
		// Text order follows the arguments, not team roles: the fourth and fifth arguments give
		// "48 : 50", and the second and third give the quarter score, where "null" shows as "-".
		d.updateScore(52, "20", "null", "48", "50", false);
		assertEquals("48 : 50", text(d, R.id.score_state_bifen_tv));
		assertEquals("(20 : -)", text(d, R.id.score_state_half_tv)); // 本节分数缺时显示 "-"
		// Status 50 with empty scores shows "VS" instead of a score.
		d.updateScore(50, "", "", "", "", false);
		assertEquals("VS", text(d, R.id.score_state_bifen_tv));
		d.updateScore(-50, "", "", "101", "99", false);
		assertEquals("101 : 99", text(d, R.id.score_state_bifen_tv));

		ScoreCenterUI ui = Robolectric.buildActivity(ScoreCenterUI.class,
				new Intent(RuntimeEnvironment.getApplication(), ScoreCenterUI.class).putExtra("gameId", "406")).setup().get();
		final ScoreFragment live = ui.fragments.get(0);
		assertTrue(AppTestSupport.waitFor(() -> live.matchlist.size() == 2, 10000));
		ScoreMatchBean m = live.matchlist.get(0);
		assertEquals("2001", m.getMatchBetId());
		// Pairs of status code and expected label, read two entries at a time by the loop below.
		String[] labels = { "51", "第一节", "55", "中场", "61", "第一个加时", "-52", "推迟", "-50", "已完场" };
		for (int i = 0; i < labels.length; i += 2) {
			live.handleRealTime("{\"bkData\":[[\"2001\",\"" + labels[i] + "\"]]}");
			assertEquals(labels[i + 1], m.getOnTime());
		}
		// Status 53 takes the third pair of quarter scores (19, 19) as the current quarter; the
		// earlier pairs (25, 20) and (26, 27) are not written, while the totals 70 and 66 are.
		live.handleRealTime("{\"bkData\":[[\"2001\",\"53\",\"\",\"70\",\"66\",\"25\",\"20\",\"26\",\"27\",\"19\",\"19\"]]}");
		assertEquals("70", m.getHostScore());
		assertEquals("19", m.getHostQScore()); // 第三节
	}

	/** 积分表：净胜球、胜率、近 6 场积分 */
	/** 篮球技术统计：出错的回答没有 scoreInfo、playerStatInfo，仍带回应答码 */
	@Test
	public void basketballEventErrorAnswer() {
		// An error answer carrying only resCode and resMesg still parses and keeps the response
		// code "9999".
		assertEquals("9999", unnamed.BKMatchEventParser.parseEvent("{\"resCode\":\"9999\",\"resMesg\":\"暂无数据\"}").getRespCode());
	}

	@Test
	public void standingsRows() {
		HashMap<String, String> t = new HashMap<String, String>();
		// Flat key and value list folded into the map by the loop: even entries are keys, odd
		// entries values; goal6 " 8" and loseGoal6 "3 " carry stray spaces.
		String[] kv = { "game", "0", "winGame", "0", "drawGame", "0", "loseGame", "0", "goal", "5", "loseGoal", "x", "score", "0", "rank", "9",
				"hostGame", "3", "hostWinGame", "2", "hostDrawGame", "0", "hostLoseGame", "1", "hostGoal", "4", "hostLoseGoal", "2", "hostScore", "6", "hostRank", "5",
				"awayGame", "0", "awayWinGame", "0", "awayDrawGame", "0", "awayLoseGame", "0", "awayGoal", "0", "awayLoseGoal", "0", "awayScore", "0", "awayRank", "9",
				"win", "3", "draw", "2", "lose", "1", "goal6", " 8", "loseGoal6", "3 " };
		for (int i = 0; i < kv.length; i += 2) {
			t.put(kv[i], kv[i + 1]);
		}
		Vector<HashMap<String, String>> rows = MatchDetailUIRows.build(t);
		// Row 1 is the overall totals: loseGoal "x" is not a number, so the goal difference is
		// empty, and 0 games give "0%" instead of dividing by zero.
		assertEquals(5, rows.size());
		assertEquals("", rows.get(1).get("TotalFullWin")); // 失球不是数字
		assertEquals("0%", rows.get(1).get("TotalWinRate")); // 0 场
		// Home row: 4 goals minus 2 conceded gives "2", and 2 wins in 3 games rounds to "67%".
		assertEquals("2", rows.get(2).get("TotalFullWin"));
		assertEquals("67%", rows.get(2).get("TotalWinRate"));
		// Last-six row: 3 wins, 2 draws and 1 loss make 6 games and 3×3+2×1 = 11 points, and 3 / 6
		// gives "50%".
		assertEquals("6", rows.get(4).get("TotalGame"));
		assertEquals("11", rows.get(4).get("TotalScore")); // 3 胜 2 平
		assertEquals("50%", rows.get(4).get("TotalWinRate")); // 3 / 6
	}

	/** 提醒：17 点加天数；非默认渠道不安排；开机时未设提醒不安排；调试开关关时不通知 */
	@Test
	public void reminderSchedule() {
		Application app = RuntimeEnvironment.getApplication();
		Calendar c = Calendar.getInstance();
		// A deadline two days ahead lands on 17:00 sharp of that day, checked against today plus
		// two in day-of-year terms.
		c.setTimeInMillis(AppUtils.getDeadlineMillis(2));
		Calendar today = Calendar.getInstance();
		assertEquals(17, c.get(Calendar.HOUR_OF_DAY));
		assertEquals(0, c.get(Calendar.MINUTE));
		today.add(Calendar.DAY_OF_YEAR, 2);
		assertEquals(today.get(Calendar.DAY_OF_YEAR), c.get(Calendar.DAY_OF_YEAR));

		AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		// The flag is forced off and put back in finally, so a throw from scheduling cannot leak
		// the change into later tests; with it off, no alarm is set.
		boolean isDefault = AppConfig.isDefault;
		AppConfig.isDefault = false;
		try {
			AppUtils.scheduleBootSetting(app, 1, 2);
		} finally {
			AppConfig.isDefault = isDefault;
		}
		assertNull(shadowOf(am).getNextScheduledAlarm());

		// A boot broadcast with no "bootset" value stored schedules nothing either.
		new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
		assertNull("bootset 0: no alarm", shadowOf(am).getNextScheduledAlarm());

		// commit() writes the value before the receiver reads it; with debugging switched off the
		// receiver then posts no notification.
		app.getSharedPreferences(AppConfig.acpSetKey, Context.MODE_PRIVATE).edit().putInt("bootset", 1).commit();
		boolean debug = AppConfig.isDebug;
		AppConfig.isDebug = false;
		new LocalPushReceiver().onReceive(app, new Intent(app, LocalPushReceiver.class));
		AppConfig.isDebug = debug;
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(0, shadowOf(nm).getAllNotifications().size());
	}

	static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** buildTotalRows 是 MatchDetailUI 的公开方法；用一个已打开的详情页调用 */
	static class MatchDetailUIRows {
		static Vector<HashMap<String, String>> build(HashMap<String, String> team) {
			Bundle b = new Bundle();
			b.putString("matchBetId", "1002");
			b.putString("hostTeamName", "皇马");
			b.putString("guestTeamName", "塞维利亚");
			b.putString("leagueName", "西甲");
			b.putString("matchTime", "2026-12-19 22:00");
			b.putInt("matchStateIndex", 0);
			b.putString("lotteryId", "407");
			Intent it = new Intent(RuntimeEnvironment.getApplication(), MatchDetailUI.class).putExtra("bundleKey", b);
			MatchDetailUI d = Robolectric.buildActivity(MatchDetailUI.class, it).setup().get();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
			return d.buildTotalRows(team);
		}
	}
}
