/*
 * Exercises the live-score section under Robolectric. Each feature is reached the way a user or
 * the system would reach it: the desktop button, taps on list rows, title popups, detail tabs, and
 * alarm or push broadcasts. setUp starts the stub server before every test, and the expected match
 * ids, teams and scores come from its feeds. The helpers find a match by its bet id in a
 * fragment's matchlist and turn that index into a ListView position by adding the header count.
 * idle advances the main looper's clock, so the timed 10-second refreshes fire without real
 * waiting.
 */
package com.garreno.android.ui.score;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.android.pushservice.PushConstants;
import com.cysabex.main.BootUI;
import com.garreno.android.data.score.bf.ScoreMatchBean;
import com.garreno.android.ui.DesktopUI;
import com.garreno.android.ui.kj.KjTestKit;
import com.garreno.android.ui.score.act.TabBtnControl;
import com.garreno.android.ui.score.ui.BKMatchDetailUI;
import com.garreno.android.ui.score.ui.MatchDetailUI;
import com.garreno.android.ui.score.ui.ScoreCenterUI;
import com.garreno.android.ui.score.ui.ScoreFragment;
import com.garreno.android.ui.score.ui.ScrollingTabs;
import com.garreno.android.ui.zx.NoticeUI;
import com.toucai.main.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;
import testsupport.AppTestSupport;
import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.FocusDao;
import unnamed.PushKeys;

/**
 * 比分直播部分的任务：每个都从 App 自己的入口走（桌面上的按钮、比分列表里的点击、系统广播）。
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class ScoreJobsTest {

	@Before
	public void setUp() {
		// The returned server is not kept. Tests that need it call startServer again.
		AppTestSupport.startServer();
	}

	// ---------------------------------------------------------------- 帮助方法

	static DesktopUI desktop() {
		return Robolectric.buildActivity(DesktopUI.class).setup().get();
	}

	/** 桌面按钮：先找窗口里的，找不到再找桌面页 deskView 里的 */
	static View deskButton(DesktopUI desk, int id) {
		View btn = desk.findViewById(id);
		if (btn == null) {
			// When the window lookup returns null, the button is looked for in the private
			// deskView field, read by reflection.
			btn = ((View) ReflectionHelpers.getField(desk, "deskView")).findViewById(id);
		}
		return btn;
	}

	/** 桌面点“比分直播”打开比分中心 */
	static ScoreCenterUI openScoreCenter() {
		DesktopUI desk = desktop();
		AppTestSupport.tap(deskButton(desk, R.id.btnRl));
		return start(desk, ScoreCenterUI.class);
	}

	/** 取 from 刚启动的界面并把它建起来 */
	static <T extends Activity> T start(Activity from, Class<T> cls) {
		Intent next = shadowOf(from).getNextStartedActivity();
		// Fails when nothing was started. The intent is consumed, so a second call looks at the
		// next one.
		assertNotNull("an activity was started", next);
		assertEquals(cls.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(cls, next).setup().get();
	}

	static void idle(long ms) {
		// Runs every main-looper task that falls due within ms of virtual time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	static void waitRows(final ScoreFragment f, final int n) {
		// Waits for at least n rows, so callers that need an exact count assert it separately.
		assertTrue("rows loaded", AppTestSupport.waitFor(() -> f.matchlist.size() >= n, 10000));
	}

	/** 点比分中心的第 index 个标签（未结束/已结束/我的关注）翻到那一页 */
	static ScoreFragment showTab(ScoreCenterUI ui, int index) {
		AppTestSupport.tap(AppTestSupport.shown(((TabBtnControl) ui.findViewById(R.id.tab_score)).gridView, index));
		idle(300);
		return ui.fragments.get(index);
	}

	/** 点标题，在弹出的彩种表里选第 index 项 */
	static void chooseSport(ScoreCenterUI ui, int index) {
		AppTestSupport.tap(ui.titleControl.titleView);
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		GridView grid = (GridView) pop.getContentView().findViewById(R.id.gvPop);
		AppTestSupport.tap(AppTestSupport.shown(grid, index));
		idle(300);
	}

	static ScoreMatchBean row(ScoreFragment f, String matchBetId) {
		for (ScoreMatchBean b : f.matchlist) {
			// This is a linear search that returns null when the id is absent. Callers use it both
			// to wait for a row and to check that a row is gone.
			if (b.getMatchBetId().equals(matchBetId)) {
				return b;
			}
		}
		return null;
	}

	static int position(ScoreFragment f, String matchBetId) {
		for (int i = 0; i < f.matchlist.size(); i++) {
			if (f.matchlist.get(i).getMatchBetId().equals(matchBetId)) {
				return i;
			}
		}
		// Returns -1 when the id is not in matchlist.
		return -1;
	}

	static View rowView(ScoreFragment f, String matchBetId) {
		// The view is built fresh from the adapter with no recycled view. It shows the bound data,
		// not the row currently on screen.
		return f.scoreAdapter.getView(position(f, matchBetId), null, f.listView);
	}

	/** 点比赛行上的星标（ImageView 外层的 FrameLayout） */
	static void tapStar(ScoreFragment f, String matchBetId) {
		AppTestSupport.tap((View) listRow(f, matchBetId).findViewById(R.id.score_collection_btn).getParent());
	}

	/** 比赛在列表里显示着的那一行（列表先滚到它；列表头占第 0 项） */
	static View listRow(ScoreFragment f, String matchBetId) {
		return AppTestSupport.shown(f.listView, position(f, matchBetId) + f.listView.getHeaderViewsCount());
	}

	/** 点详情页的第 index 个标签 */
	static void tapDetailTab(Activity ui, int index) {
		ScrollingTabs tabs = (ScrollingTabs) ui.findViewById(R.id.tab_match_detail);
		AppTestSupport.tap(((ViewGroup) tabs.getChildAt(0)).getChildAt(index));
		idle(300);
	}

	/** 列表里显示着的那一行 */
	static View shownRow(ScoreFragment f, String matchBetId) {
		idle(300);
		// getChildAt counts only visible children, so the first visible position is subtracted.
		// For example, match index 1 with one header and first visible 0 gives child 2.
		return f.listView.getChildAt(position(f, matchBetId) + f.listView.getHeaderViewsCount() - f.listView.getFirstVisiblePosition());
	}

	static String text(View v) {
		return ((TextView) v).getText().toString();
	}

	// ---------------------------------------------------------------- 任务

	/** J1 比分中心：足球未结束、换成篮球、已结束分页 */
	@Test
	public void liveScoreCentre() {
		ScoreCenterUI ui = openScoreCenter();
		ScoreFragment live = ui.fragments.get(0);
		waitRows(live, 3);
		// Exactly three rows are checked here, because waitRows accepts three or more.
		assertEquals(3, live.matchlist.size());
		// 未结束按时间先后，分组标题是日期和场数
		assertEquals("1001", live.matchlist.get(0).getMatchBetId());
		assertEquals("2026-12-19   2场比赛", text(rowView(live, "1001").findViewById(R.id.catalog)));
		assertEquals("阿森纳", text(rowView(live, "1001").findViewById(R.id.score_team_name_away)));

		// 北京单场：它自己的场次
		chooseSport(ui, 1);
		// The new sport's rows load asynchronously, so the check waits for a match only that sport
		// has.
		assertTrue(AppTestSupport.waitFor(() -> row(live, "1004") != null, 10000));
		assertEquals(2, live.matchlist.size());
		// Match 1002 must be gone after the switch, which shows the list was replaced and not
		// extended.
		assertTrue(row(live, "1002") == null);

		chooseSport(ui, 3);
		assertEquals("比分直播-竞彩篮球", ui.titleControl.titleText.getText().toString());
		assertTrue(AppTestSupport.waitFor(() -> row(live, "2001") != null, 10000));
		assertEquals(2, live.matchlist.size());
		// 篮球行的比分读作“48 : 50”
		View bk = shownRow(live, "2001");
		AppTestSupport.shot(bk, "score-basketball");
		// The three score texts are joined, so the middle separator is part of the check.
		assertEquals("48:50", text(bk.findViewById(R.id.score_state_bifen_tv1)) + text(bk.findViewById(R.id.score_state_bifen_tv2))
				+ text(bk.findViewById(R.id.score_state_bifen_tv3)));
		assertTrue(bk.findViewById(R.id.score_state_bifen_tv2).isShown());

		ScoreFragment done = showTab(ui, 1);
		assertTrue(AppTestSupport.waitFor(() -> row(done, "1901") != null, 10000));
		assertEquals(1, done.matchlist.size());
		AppTestSupport.tap(done.listView.footer); // “查看更多”
		AppTestSupport.settle(500);
		// After the footer tap the page number becomes 2, while matchlist still holds its single
		// row.
		assertEquals(2, done.PN);
		assertEquals(1, done.matchlist.size());
	}

	/** J2 联赛筛选：取消英超，确认后只剩西甲 */
	@Test
	public void leagueFilter() {
		ScoreCenterUI ui = openScoreCenter();
		ScoreFragment live = ui.fragments.get(0);
		waitRows(live, 3);
		// 初次打开就能点“筛选”
		AppTestSupport.tap(ui.titleControl.rightButton);
		View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		GridView leagues = (GridView) content.findViewById(R.id.search_gv);
		// The short idle lets the grid lay out its children before they are counted.
		idle(100);
		AppTestSupport.shot(content, "score-filter");
		assertEquals(2, leagues.getChildCount());
		for (int i = 0; i < leagues.getChildCount(); i++) {
			CheckBox cb = (CheckBox) leagues.getChildAt(i).findViewById(R.id.search_listitem_checkbox);
			// Every league starts out selected, and only 英超 is unticked.
			assertTrue(cb.isChecked());
			if (cb.getText().toString().equals("英超")) {
				AppTestSupport.tap(cb);
			}
		}
		AppTestSupport.tap(content.findViewById(R.id.comfirmBtn));
		// Confirming filters the list at once, without a wait.
		assertEquals(1, live.matchlist.size());
		assertEquals("西甲", live.matchlist.get(0).getLeagueName());
		assertTrue(live.filterFlag);
	}

	/** J3 关注：点星标，重开比分中心后在“我的关注”里，再取消 */
	@Test
	public void followMatch() {
		ScoreCenterUI ui = openScoreCenter();
		ScoreFragment live = ui.fragments.get(0);
		waitRows(live, 3);
		tapStar(live, "1002");
		assertEquals("关注成功!", ShadowToast.getTextOfLatestToast());
		// The first centre is finished, so the second openScoreCenter builds a fresh one. That one
		// must read the follow from storage.
		ui.finish();

		ScoreCenterUI again = openScoreCenter();
		ScoreFragment focus = showTab(again, 2);
		assertTrue(AppTestSupport.waitFor(() -> row(focus, "1002") != null, 10000));
		assertEquals(1, focus.matchlist.size());
		assertTrue(row(focus, "1002").getFocusState());

		tapStar(focus, "1002");
		assertEquals("取消关注成功!", ShadowToast.getTextOfLatestToast());
		// Once the follow is cancelled, the focus store has no ids left under this key.
		assertEquals("", new FocusDao(again).getFocusedMatchIds("407"));
	}

	/** J4 自动刷新：未结束页的比分每 10 秒更新，篮球另有文字直播（点开是新浪直播页） */
	@Test
	public void autoRefresh() throws Exception {
		ScoreCenterUI ui = openScoreCenter();
		final ScoreFragment live = ui.fragments.get(0);
		waitRows(live, 3);
		final ScoreMatchBean m = row(live, "1001");
		// The first refresh may already have brought the new score. If not, one 10-second cycle is
		// run.
		if (!AppTestSupport.waitFor(() -> "2".equals(m.getHostScore()), 3000)) {
			idle(10000); // 下一轮刷新
			assertTrue(AppTestSupport.waitFor(() -> "2".equals(m.getHostScore()), 10000));
		}
		assertEquals("75", m.getOnTime()); // 下半场第 30 分钟
		assertEquals("2", text(rowView(live, "1001").findViewById(R.id.score_state_bifen_tv1)));

		chooseSport(ui, 3);
		assertTrue(AppTestSupport.waitFor(() -> row(live, "2001") != null, 10000));
		final ScoreMatchBean bk = row(live, "2001");
		idle(10000);
		// Both the score and the text-live line arrive with a refresh, so the wait checks both.
		assertTrue(AppTestSupport.waitFor(() -> "55".equals(bk.getHostScore()) && bk.getRealTimeString() != null, 10000));
		assertEquals("第二节", bk.getOnTime());
		assertEquals("[湖人]詹姆斯上篮得分", bk.getRealTimeString());
		// 点这行文字直播：新浪直播页的地址在替身上，页面写着这条直播
		AppTestSupport.tap(shownRow(live, "2001").findViewById(R.id.score_info));
		String page = shadowOf((android.webkit.WebView) start(ui, com.garreno.android.ui.zx.WebviewUI.class).findViewById(R.id.uservipwebView)).getLastLoadedUrl();
		// The page address must point to the stub server's /live/ path for this match.
		assertTrue(page, page.startsWith(AppTestSupport.startServer().baseUrl() + "/live/2001"));
		assertTrue(AppTestSupport.http(page, null).contains("詹姆斯上篮得分"));

		showTab(ui, 1); // 离开未结束页即停止刷新
		assertFalse(live.isFlush);
	}

	/** J4 自动刷新：比分刷新接口一连 50 轮答非 200（带正文），恢复后下一轮刷新照常更新比分 */
	@Test
	public void autoRefreshRecoversAfterFeedErrors() throws Exception {
		StubServer server = AppTestSupport.startServer();
		String path = "/score/footballDataFlush.do";
		// The original route handler is taken from the server's private routes map, so the wrapper
		// below can fall back to it.
		StubServer.Route feed = ReflectionHelpers.<java.util.Map<String, StubServer.Route>>getField(server, "routes").get(path);
		java.util.concurrent.atomic.AtomicInteger errors = new java.util.concurrent.atomic.AtomicInteger();
		java.util.concurrent.atomic.AtomicBoolean down = new java.util.concurrent.atomic.AtomicBoolean(true);
		// While down is set, the wrapper counts each call and returns no answer. Once down is
		// cleared, it passes the request to the original handler.
		server.route(path, r -> {
			if (down.get()) {
				errors.incrementAndGet();
				return null; // 替身对 null 答 404 和一句正文
			}
			return feed.handle(r);
		});
		ScoreCenterUI ui = openScoreCenter();
		ScoreFragment live = ui.fragments.get(0);
		waitRows(live, 3);
		ScoreMatchBean m = row(live, "1001");
		for (int i = 1; i <= 50; i++) {
			int n = i;
			// Each round waits for its own failed call before moving the clock, so all 50 rounds
			// really reach the failing route.
			assertTrue(AppTestSupport.waitFor(() -> errors.get() >= n, 10000));
			idle(10000); // 下一轮刷新
		}
		// After the failures the score is still 1, the value from the first load.
		assertEquals("1", m.getHostScore());
		down.set(false);
		idle(10000);
		assertTrue(AppTestSupport.waitFor(() -> "2".equals(m.getHostScore()), 10000));
	}

	/** J5 足球详情：实况、阵容、分析、赔率 */
	@Test
	public void footballMatchDetail() {
		ScoreCenterUI ui = openScoreCenter();
		ScoreFragment live = ui.fragments.get(0);
		waitRows(live, 3);
		AppTestSupport.tap(listRow(live, "1001"));
		final MatchDetailUI d = start(ui, MatchDetailUI.class);
		assertEquals("阿森纳", text(d.findViewById(R.id.score_team_name_away)));
		idle(300);
		assertTrue(AppTestSupport.waitFor(() -> MatchDetailUI.getEventList(d).size() == 3, 10000));
		assertEquals("萨卡", MatchDetailUI.getEventList(d).get(0).getPlayerName());

		tapDetailTab(d, 1);
		assertTrue(AppTestSupport.waitFor(() -> MatchDetailUI.getPlayerList(d).size() == 4, 10000));

		tapDetailTab(d, 2);
		final View analysis = MatchDetailUI.getAnalysisView(d);
		// The analysis tab fills several sections from separate answers, so the wait covers all
		// three counts together.
		assertTrue(AppTestSupport.waitFor(() -> ((LinearLayout) analysis.findViewById(R.id.linearHistory)).getChildCount() == 3
				&& ((LinearLayout) analysis.findViewById(R.id.linearHostScore)).getChildCount() == 5
				&& ((LinearLayout) analysis.findViewById(R.id.linearHostTenFuture)).getChildCount() == 3, 10000));
		View total = ((LinearLayout) analysis.findViewById(R.id.linearHostScore)).getChildAt(1);
		assertEquals("23", text(total.findViewById(R.id.tvTotalFullWin))); // 35 - 12
		assertEquals("71%", text(total.findViewById(R.id.tvTotalWinRate))); // 12 / 17

		tapDetailTab(d, 3);
		assertTrue(AppTestSupport.waitFor(() -> d.matchHeaderView != null
				&& ((LinearLayout) d.matchHeaderView.findViewById(R.id.linearEuropeOdds)).getChildCount() == 2, 10000));
		assertEquals("威廉希尔", text(((LinearLayout) d.matchHeaderView.findViewById(R.id.linearEuropeOdds)).getChildAt(1)
				.findViewById(R.id.tvAsiaCompany)));
		// 离开再回到赔率页：重新列出，不重复
		tapDetailTab(d, 2);
		tapDetailTab(d, 3);
		// Two rows, not four, show that returning to the tab rebuilds the odds instead of adding
		// to them.
		assertTrue(AppTestSupport.waitFor(() -> ((LinearLayout) d.matchHeaderView.findViewById(R.id.linearAsiaOdds)).getChildCount() == 2, 10000));
		d.finish();

		// 未开赛的一场：没有事件，赔率是它自己的
		AppTestSupport.tap(listRow(live, "1002"));
		final MatchDetailUI other = start(ui, MatchDetailUI.class);
		idle(300);
		// Zero events would already be true before loading, so the test settles for a fixed time
		// and then asserts.
		AppTestSupport.settle(1000);
		assertEquals(0, MatchDetailUI.getEventList(other).size());
		tapDetailTab(other, 3);
		assertTrue(AppTestSupport.waitFor(() -> other.matchHeaderView != null
				&& ((LinearLayout) other.matchHeaderView.findViewById(R.id.linearEuropeOdds)).getChildCount() == 2, 10000));
		assertEquals("立博", text(((LinearLayout) other.matchHeaderView.findViewById(R.id.linearEuropeOdds)).getChildAt(1)
				.findViewById(R.id.tvAsiaCompany)));
	}

	/** 积分排名：比赛两队各有总、主、客、近 6 场四行 */
	@Test
	public void standingsOfBothTeams() {
		ScoreCenterUI ui = openScoreCenter();
		ScoreFragment live = ui.fragments.get(0);
		waitRows(live, 3);
		AppTestSupport.tap(listRow(live, "1003"));
		MatchDetailUI d = start(ui, MatchDetailUI.class);
		tapDetailTab(d, 2);
		final View analysis = MatchDetailUI.getAnalysisView(d);
		assertTrue(AppTestSupport.waitFor(() -> ((LinearLayout) analysis.findViewById(R.id.linearHostScore)).getChildCount() == 5
				&& ((LinearLayout) analysis.findViewById(R.id.linearGuestScore)).getChildCount() == 5, 10000));
	}

	/** J6 篮球详情：直播、分析、欧赔、阵容 */
	@Test
	public void basketballMatchDetail() {
		ScoreCenterUI ui = openScoreCenter();
		ScoreFragment live = ui.fragments.get(0);
		waitRows(live, 3);
		chooseSport(ui, 3);
		assertTrue(AppTestSupport.waitFor(() -> row(live, "2001") != null, 10000));
		AppTestSupport.tap(listRow(live, "2001"));
		final BKMatchDetailUI d = start(ui, BKMatchDetailUI.class);
		idle(300);
		assertTrue(AppTestSupport.waitFor(() -> BKMatchDetailUI.getEvents(d).size() == 1, 10000));
		assertEquals("48 : 50", text(d.findViewById(R.id.score_state_bifen_tv)));

		tapDetailTab(d, 1);
		final LinearLayout analysis = BKMatchDetailUI.getAnalysisView(d);
		assertTrue(AppTestSupport.waitFor(() -> ((LinearLayout) analysis.findViewById(R.id.linearHostScore)).getChildCount() == 1
				&& ((LinearLayout) analysis.findViewById(R.id.linearHistory)).getChildCount() == 2, 10000));

		// 近期战绩一行：场数、胜、负都有数（名字、场、胜、平、负五项）
		String desc = KjTestKit.texts(analysis.findViewById(R.id.linearDescHost));
		// The text must hold the count, win and loss cells of the host's recent record.
		assertTrue(desc, desc.contains("|10|场|7|胜|") && desc.contains("|3|负|"));

		// 未来赛事取自篮球赛程：湖人之后的比赛
		assertTrue(AppTestSupport.waitFor(() -> KjTestKit.texts(analysis).contains("掘金"), 10000));

		tapDetailTab(d, 2); // 欧赔：这一栏显示出来，标题是标签名
		assertTrue(AppTestSupport.waitFor(() -> BKMatchDetailUI.getOddsLayout(d) != null
				&& BKMatchDetailUI.getOddsLayout(d).getChildCount() == 2, 10000));
		assertTrue(BKMatchDetailUI.getOddsLayout(d).isShown());
		View section = (View) BKMatchDetailUI.getOddsLayout(d).getParent();
		assertEquals("欧赔", text(section.findViewById(R.id.tvAsiaOddsTitle)));
		// The $ImageDrawable$ marker is removed from the odds text before comparing.
		assertEquals("1.55", text(BKMatchDetailUI.getOddsLayout(d).getChildAt(1).findViewById(R.id.tvShangPan2)).replace("$ImageDrawable$", ""));
		tapDetailTab(d, 3); // 让分
		assertTrue(AppTestSupport.waitFor(() -> BKMatchDetailUI.getOddsLayout(d).isShown()
				&& "让分".equals(text(((View) BKMatchDetailUI.getOddsLayout(d).getParent()).findViewById(R.id.tvAsiaOddsTitle))), 10000));
		assertEquals("-4.5", text(BKMatchDetailUI.getOddsLayout(d).getChildAt(1).findViewById(R.id.tvPanKou2)).replace("$ImageDrawable$", ""));

		// Index 5 is the lineup tab, one step past the handicap tab at index 3.
		tapDetailTab(d, 5); // 阵容
		final LinearLayout players = (LinearLayout) BKMatchDetailUI.getPlayerContainer(d).findViewById(R.id.svPlayer);
		assertTrue(AppTestSupport.waitFor(() -> players.getChildCount() > 3, 10000));
		d.finish();

		// 未开赛的一场（打开在分析页）：点“直播”，它的直播数据里没有比分，仍是 VS
		AppTestSupport.tap(listRow(live, "2002"));
		final BKMatchDetailUI other = start(ui, BKMatchDetailUI.class);
		idle(300);
		// This match opens on another tab, so the live tab is chosen first.
		tapDetailTab(other, 0);
		assertTrue(AppTestSupport.waitFor(() -> BKMatchDetailUI.getEvents(other).size() == 1, 10000));
		assertEquals("VS", text(other.findViewById(R.id.score_state_bifen_tv)));
	}

	/** J7 本地推送提醒：登录后 30 天提醒，到点通知并顺延，开机重新设定 */
	@Test
	public void localPushReminder() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Arms the reminder, which the test's own comment describes as 30 days after login.
		AppUtils.scheduleBootSetting(app, 2, 30);
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		assertNotNull(alarm);
		// The trigger time is compared in whole minutes, by dividing by 60,000, so the
		// milliseconds between scheduling and checking do not matter.
		assertEquals(AppUtils.getDeadlineMillis(30) / 60000, alarm.triggerAtTime / 60000);

		// The debug flag is saved here and restored in finally, so later tests see its earlier
		// value.
		boolean debug = AppConfig.isDebug;
		AppConfig.isDebug = true; // 接收器只在调试开关打开时提醒
		try {
			// Clearing the alarms means the alarm found after firing must be a new one.
			alarms.getScheduledAlarms().clear();
			// Firing the alarm's PendingIntent delivers it to the receiver. idle(0) then runs the
			// queued work.
			alarm.operation.send();
			idle(0);
			NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
			assertEquals(1, shadowOf(nm).getAllNotifications().size());
			ShadowAlarmManager.ScheduledAlarm again = alarms.getNextScheduledAlarm();
			assertNotNull("re-armed", again);
			// After firing, the alarm is set again for getDeadlineMillis(2), also compared in
			// minutes.
			assertEquals(AppUtils.getDeadlineMillis(2) / 60000, again.triggerAtTime / 60000);
		} finally {
			AppConfig.isDebug = debug;
		}

		alarms.getScheduledAlarms().clear();
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		idle(0);
		long stored = app.getSharedPreferences(AppConfig.acpSetKey, Context.MODE_PRIVATE).getLong("bootsettime", 0);
		// On boot, the alarm is scheduled for exactly the time stored under bootsettime.
		assertEquals(stored, alarms.getNextScheduledAlarm().triggerAtTime);
	}

	/** J8 百度推送：点通知的广播到达接收器，存下推送内容并打开 App，桌面按推送类型跳转 */
	@Test
	public void pushReceipt() {
		Application app = RuntimeEnvironment.getApplication();
		Intent bind = new Intent(PushConstants.ACTION_RECEIVE);
		bind.putExtra(PushConstants.EXTRA_METHOD, PushConstants.METHOD_BIND);
		bind.putExtra(PushConstants.EXTRA_USER_ID, "u100");
		bind.putExtra(PushConstants.EXTRA_CHANNEL_ID, "c200");
		// The bind broadcast makes the receiver store the user id and channel id, along with a
		// flag of "1".
		app.sendBroadcast(bind);
		idle(0);
		assertEquals("1", AppUtils.getTrackPref(app, "aicaicreatbaidupush"));
		assertEquals("u100", AppUtils.getTrackPref(app, "baiduuserid"));
		assertEquals("c200", AppUtils.getTrackPref(app, "baiduchannelid"));

		Intent click = new Intent(PushConstants.ACTION_RECEIVER_NOTIFICATION_CLICK);
		click.putExtra(PushConstants.EXTRA_NOTIFICATION_TITLE, "公告");
		click.putExtra(PushConstants.EXTRA_NOTIFICATION_CONTENT, "新公告");
		// The extra JSON carries pushType "0", with empty stateType and position.
		click.putExtra(PushConstants.EXTRA_EXTRA, "{\"pushType\":\"0\",\"stateType\":\"\",\"position\":\"\"}");
		app.sendBroadcast(click);
		idle(0);
		assertEquals("2", AppUtils.getTrackPref(app, PushKeys.pushIsHasKey));
		assertEquals("0", AppUtils.getTrackPref(app, PushKeys.pushTypeKey));
		Intent launched = shadowOf(app).getNextStartedActivity();
		// A notification click starts the boot screen from the application context.
		assertEquals(BootUI.class.getName(), launched.getComponent().getClassName());

		// App 打开后桌面按推送类型跳转
		DesktopUI desk = desktop();
		// The desktop routes the push after a delay, so 1.5 seconds of looper time are run.
		idle(1500);
		Intent next = shadowOf(desk).getNextStartedActivity();
		// Other activities may start first, so started intents are taken one by one until the
		// notice screen appears or none remain.
		while (next != null && !NoticeUI.class.getName().equals(next.getComponent().getClassName())) {
			next = shadowOf(desk).getNextStartedActivity();
		}
		assertNotNull("pushType 0 opens the notice list", next);
	}
}
