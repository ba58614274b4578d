/*
 * End-to-end tests that open the basketball, Beijing single, championship and win-lose centres
 * from the desktop and submit an order through StubServer. Each test follows one chain:
 * fromDesktop builds the centre, settled or loaded waits for its child list, taps fill
 * BetSubJjcUI.selectedBets, and the centre's bet button starts the confirm activity.
 * confirmAndSubmit then logs in, builds that activity and waits until the stub store records an
 * order. The rows field keeps what the plain confirm page showed, so a test can compare it as one
 * string after submitting.
 */
package com.garreno.android.ui.bet;

import static com.garreno.android.ui.bet.ActivityGroupSupport.loaded;
import static com.garreno.android.ui.bet.ActivityGroupSupport.pick;
import static com.garreno.android.ui.bet.ActivityGroupSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.garreno.android.ui.DesktopUI;
import com.garreno.android.ui.bet.bjdc.BjdcCenterUI;
import com.garreno.android.ui.bet.bjdc.BjdcSpfUI;
import com.garreno.android.ui.bet.championship.BetConfirmGjtzUI;
import com.garreno.android.ui.bet.championship.GjtzCenterUI;
import com.garreno.android.ui.bet.championship.GjtzUI;
import com.garreno.android.ui.bet.dcsf.DcsfCenterUI;
import com.garreno.android.ui.bet.dcsf.DcsfbzUI;
import com.garreno.android.ui.bet.jclq.JclqCenterUI;
import com.garreno.android.ui.bet.jclq.JclqHhtzUI;
import com.garreno.android.ui.bet.jclq.JclqSshcUI;
import com.garreno.android.ui.bet.jclq.JclqUI;
import com.garreno.android.ui.control.bet.BetCfmBottomControl;
import com.garreno.android.ui.query.UserQueryUI;
import com.toucai.main.R;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;
import testsupport.AppTestSupport;
import unnamed.AppUtils;
import unnamed.LotteryCodes;

/** 竞彩篮球、北京单场、冠军、胜负过关：从桌面进入，点选赛事下单；篮彩的投注比例与按日期查赛果 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JjcCentresJobTest {
	StubServer server;
	/** 最近一次确认页列表里显示着的行：场次 | 客队 | 主队 | 所选 */
	java.util.List<String> rows = new java.util.ArrayList<>();

	@Before
	public void setUp() throws Exception {
		// Each test gets a fresh server, so orders and accounts from one test never reach the
		// next.
		server = ActivityGroupSupport.startJjc();
	}

	/** 登录后从选号页进入确认页，按“投注”并在详情里“确认投注”；返回最后一条订单 */
	Map<String, String> confirmAndSubmit(Activity from, String account, Class<? extends BetConfirmJjcUI> confirmClass) throws Exception {
		// The account is created and logged in only after the selection page has already started
		// the confirm intent; only the confirm page needs the login.
		ActivityGroupSupport.loginAs(ActivityGroupSupport.account(server, account));
		Intent confirmIntent = shadowOf(from).getNextStartedActivity();
		assertEquals(confirmClass.getName(), confirmIntent.getComponent().getClassName());
		BetConfirmJjcUI confirm = Robolectric.buildActivity(confirmClass, confirmIntent).setup().get();
		// Rows are read only for the plain BetConfirmJjcUI. Visible rows with zero height are
		// skipped, so only lines actually laid out are recorded, and rows keeps growing across
		// calls within one test.
		for (int i = 0; confirmClass == BetConfirmJjcUI.class && i < confirm.betList.getChildCount(); i++) {
			android.view.View row = confirm.betList.getChildAt(i);
			if (row.getVisibility() == android.view.View.VISIBLE && row.getHeight() > 0)
				rows.add(text(row, R.id.tvMatchNo) + " | " + text(row, R.id.item_home) + " | " + text(row, R.id.item_guest) + " | " + text(row, R.id.item_sel));
		}
		AppTestSupport.shot(confirm.getWindow().getDecorView(), "jjc-confirm-" + account);
		// 冠军确认页的“投注”直接下单；其余先弹出详情
		int before = server.store.orders.size();
		tap(confirm.bottomControl.btnBet);
		// The settle gives a direct order time to reach the store before the code decides whether
		// a detail popup needs confirming.
		AppTestSupport.settle(300);
		if (server.store.orders.size() == before)
			ActivityGroupSupport.tapInPopup("确认投注");
		assertTrue(AppTestSupport.waitFor(() -> server.store.orders.size() > before, 10000));
		Map<String, String> order = server.store.orders.get(server.store.orders.size() - 1);
		// The account field ties the new order to the session that was just logged in.
		assertEquals(account, order.get("account"));
		return order;
	}

	static String text(android.view.View row, int id) {
		// The id must name a TextView inside the row; if the id is absent, findViewById returns
		// null and this throws NullPointerException.
		return ((android.widget.TextView) row.findViewById(id)).getText().toString();
	}

	/** 篮彩行的“主胜”区 */
	static void homeWin(BetSubJjcUI sub, int row) {
		// Row numbers are list positions, not match indexes; the tests in this class start picking
		// at position 1.
		tap(((JclqUI.JclqViewHolder) ActivityGroupSupport.row(sub, row).getTag()).homeWinLayout);
	}

	/** 篮彩混投行：点“投注选项”展开（未展开时），再点第 line 格 */
	static void mixedOption(BetSubJjcUI sub, int row, int line) {
		JclqHhtzUI.HhtzViewHolder h = (JclqHhtzUI.HhtzViewHolder) ActivityGroupSupport.row(sub, row).getTag();
		if (!h.optionLayout.isShown())
			tap(h.oddsLayout);
		// The holder is read again after the expanding tap instead of reusing h, so the tap hits
		// the holder attached to the row as it is shown now.
		tap(((JclqHhtzUI.HhtzViewHolder) ActivityGroupSupport.row(sub, row).getTag()).lineViews[line]);
	}

	/** 篮彩中心收到玩法列表时会重开选号子页面：等列表回来，再等子页面列出赛事 */
	static BetSubJjcUI settled(JclqCenterUI center) {
		// lotteryInfo is not reachable directly, so it is read through ReflectionHelpers.
		assertTrue(AppTestSupport.waitFor(() -> ReflectionHelpers.getField(center, "lotteryInfo") != null, 10000));
		return loaded(center);
	}

	@Test
	public void basketballFromPicker() throws Exception {
		// 桌面“竞彩篮球”打开彩种下拉，点其中的“胜负”
		JclqCenterUI center = ActivityGroupSupport.fromDesktop(R.id.desk_jclq, LotteryCodes.LAN_CAI_SHENG_FU);
		BetSubJjcUI sub = settled(center);
		assertTrue(sub instanceof JclqUI);
		assertEquals(3, sub.matches.size());
		assertEquals("凯尔特人", sub.matches.get(0).getGuestTeam());
		// 指数栏选“投注比例”：每场显示替身数据里的主胜/主负比例
		tap(sub.blView);
		ActivityGroupSupport.tapInPopup("投注比例");
		// getView with a null convertView builds a new row for position 1 on each poll, so the
		// check reads the adapter's current data rather than a recycled view on screen.
		assertTrue(AppTestSupport.waitFor(() -> "64%".equals(((JclqUI.JclqViewHolder) sub.adapter.getView(1, null, sub.listView).getTag()).winOddsText.getText().toString()), 10000));
		// 两场各选“主胜”(1)，2串1 下单；篮彩投注串带让分
		homeWin(sub, 1);
		homeWin(sub, 2);
		tap(center.bottomControl.betButton);
		Map<String, String> order = confirmAndSubmit(center, "lq01", BetConfirmJjcUI.class);
		assertEquals("4061", order.get("playType"));
		assertEquals("10000", order.get("term"));
		assertEquals("2", order.get("amount"));
		String content = new String(unnamed.Base64Codec.decodeBase64(order.get("betContent")));
		// betContent is Base64 encoded; once decoded, it must mention both picked match numbers.
		assertTrue(content, content.contains("301") && content.contains("302"));
	}

	/** 篮彩的日期栏：选昨天列出昨天已赛完的两场及比分，选前天只剩那天的一场 */
	@Test
	public void basketballResultsByDate() throws Exception {
		JclqCenterUI center = ActivityGroupSupport.fromDesktop(R.id.desk_jclq, LotteryCodes.LAN_CAI_RANG_FEN);
		BetSubJjcUI sub = settled(center);
		// The loop runs two passes. Each pass opens the date bar of the current list and taps the
		// label formatDateDaysAgo gives for that day, minus its first five characters.
		for (int daysAgo = 1; daysAgo <= 2; daysAgo++) {
			tap(sub.historyView);
			ActivityGroupSupport.tapInPopup(AppUtils.formatDateDaysAgo(daysAgo).substring(5));
			// instance is captured in a final local so the lambda polls this result page, not any
			// later replacement.
			final BetSubJjcUI list = BetSubJjcUI.instance;
			assertTrue(list instanceof JclqSshcUI);
			assertTrue(AppTestSupport.waitFor(() -> list.matches.size() > 0, 10000));
			assertEquals(daysAgo == 1 ? 2 : 1, list.matches.size());
			assertEquals(daysAgo == 1 ? "雄鹿" : "快船", list.matches.get(0).getHomeTeam());
			assertEquals(daysAgo == 1 ? "108:101" : "99:97", list.matches.get(0).getResult());
			// sub moves on to the result page, so the second pass opens the date bar there.
			sub = list;
		}
	}

	/** 篮彩混投：两场各选大小分的“大”（首场另选“主负”），确认页每场一行，投注串带上每场的大小分线 */
	@Test
	public void basketballMixedCarriesLine() throws Exception {
		JclqCenterUI center = ActivityGroupSupport.fromDesktop(R.id.desk_jclq, LotteryCodes.LAN_CAI_HUN_TOU);
		BetSubJjcUI sub = settled(center);
		// Row 1 gets option 4 and then option 2, while row 2 gets only option 2; each call expands
		// the row only if it is still collapsed.
		mixedOption(sub, 1, 4);
		for (int row = 1; row <= 2; row++)
			mixedOption(sub, row, 2);
		tap(center.bottomControl.betButton);
		String content = new String(unnamed.Base64Codec.decodeBase64(confirmAndSubmit(center, "lq02", BetConfirmJjcUI.class).get("betContent")));
		assertTrue(content, content.contains("[205.5]") && content.contains("[210.5]"));
		// The confirm list shows one line per match, and the first line joins both of that match's
		// selections.
		assertEquals("[301 | 凯尔特人(客) | 湖人(主) | 主负, 大分, 302 | 火箭(客) | 勇士(主) | 大分]", rows.toString());
	}

	@Test
	public void beijingSingleFromPicker() throws Exception {
		// 桌面“北京单场”的彩种下拉里点“让球胜平负”
		BjdcCenterUI center = ActivityGroupSupport.fromDesktop(R.id.desk_bjdc, LotteryCodes.BJ_RANG_QIU_SPF);
		BetSubJjcUI sub = loaded(center);
		assertTrue(sub instanceof BjdcSpfUI);
		// 在售的是开奖中心最新的北单 26121 期的下一期
		assertEquals("26122", sub.currentIssue);
		// 赛事筛选只留“英超”：只列出这一场
		tap(sub.filterView);
		// The filter layer is the latest popup window. Tapping fxBtn, the 英超 entry in the first
		// list row, and then comfirmBtn applies the filter.
		android.view.View content = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		tap(content.findViewById(R.id.fxBtn));
		tap(AppTestSupport.withText(AppTestSupport.shown((ListView) content.findViewById(R.id.listView), 0), "英超"));
		tap(content.findViewById(R.id.comfirmBtn));
		assertTrue(AppTestSupport.waitFor(() -> sub.matches.size() == 1, 10000));
		// 北单一场即可投注
		pick(sub, 1, 0);
		tap(center.bottomControl.betButton);
		Map<String, String> order = confirmAndSubmit(center, "bd01", BetConfirmJjcUI.class);
		// The filtered single match gives exactly one confirm line.
		assertEquals(1, rows.size());
		assertEquals("4051", order.get("playType"));
		assertEquals("26122", order.get("term"));
		assertEquals("2", order.get("amount"));
	}

	@Test
	public void championshipFromPicker() throws Exception {
		// 桌面“竞足玩法”的下拉里点服务器给的冠军行（20018，url x_4501）
		GjtzCenterUI center = ActivityGroupSupport.fromDesktop(R.id.desk_jjzc, "20018");
		// The wait checks both the child type and five display rows, because the list can appear
		// before it is filled.
		assertTrue(AppTestSupport.waitFor(() -> BetSubJjcUI.instance instanceof GjtzUI && ((GjtzUI) BetSubJjcUI.instance).displayList.size() == 5, 10000));
		GjtzUI sub = (GjtzUI) BetSubJjcUI.instance;
		AppTestSupport.shot(center.getWindow().getDecorView(), "jjc-list-gjtz");
		// 停售的球队排在最后
		assertEquals("0", sub.displayList.get(4).getSpValue2());
		// 点两支在售球队和一支停售的，投注两注
		for (int row : new int[] { 0, 1, 4 })
			tap(AppTestSupport.shown(sub.listView, row));
		// Only two of the three taps count, because the last row tapped is the team that is off
		// sale.
		assertEquals(2, BetSubJjcUI.selectedBets.size());
		tap(center.bottomControl.betButton);
		// Here the confirm intent is started by the child page, so sub is passed as the source
		// instead of center.
		Map<String, String> order = confirmAndSubmit(sub, "gj01", BetConfirmGjtzUI.class);
		assertEquals("4501", order.get("gameId"));
		assertEquals("4", order.get("amount"));
		assertEquals("401", order.get("passType"));
		assertEquals("03-7.5,04-9.5", new String(unnamed.Base64Codec.decodeBase64(order.get("content")))); // 内容解开 URL 编码后是 Base64
		// The starting balance of 100 minus the order amount of 4 leaves 96.
		assertEquals("96", server.store.accounts.get("gj01").balance.toPlainString());
		// 回到桌面（仍是 gj01 登录）点“投注记录”：这一单列为冠军投注
		DesktopUI desktop = Robolectric.buildActivity(DesktopUI.class).setup().get();
		// A new session is taken from the store for the second desktop so its records query runs
		// as gj01.
		ActivityGroupSupport.loginAs(server.store.login("gj01", "pw"));
		tap(desktop.findViewById(R.id.btnGc));
		UserQueryUI hub = Robolectric.buildActivity(UserQueryUI.class, shadowOf(desktop).getNextStartedActivity()).setup().get();
		// The first fragment's list must settle on exactly one record, the order just placed.
		ListView records = (ListView) hub.fragments[0].getView().findViewById(R.id.lvAllQuery);
		assertTrue(AppTestSupport.waitFor(() -> records.getAdapter().getCount() == 1, 10000));
		assertEquals("冠军投注", ((TextView) records.getAdapter().getView(0, null, records).findViewById(R.id.tvCZ)).getText().toString());
	}

	@Test
	public void winLoseFromDesktopTile() throws Exception {
		DcsfCenterUI center = ActivityGroupSupport.fromDesktop(R.id.desk_sfgg, null);
		BetSubJjcUI sub = loaded(center);
		assertTrue(sub instanceof DcsfbzUI);
		assertEquals(4, sub.matches.size());
		assertEquals("篮球", sub.matches.get(1).getResultSp());
		AppTestSupport.shot(center.getWindow().getDecorView(), "jjc-list-dcsf");
		// 主队后是让球数，客队只写一次
		assertEquals("-1", ((BetSubJjcUI.BaseViewHolder) ActivityGroupSupport.row(sub, 1).getTag()).rqText.getText().toString());
		// 胜负过关至少 3 场：主胜、客胜、主胜
		pick(sub, 1, 0);
		pick(sub, 2, 2);
		tap(center.bottomControl.betButton);
		// With only two matches, the bet button shows this toast instead of moving on; the third
		// pick follows.
		assertEquals("至少选择3场比赛", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		pick(sub, 3, 0);
		BetCfmBottomControl.resetDefaults();
		tap(center.bottomControl.betButton);
		Map<String, String> order = confirmAndSubmit(center, "dc01", BetConfirmJjcUI.class);
		assertEquals("470", order.get("playType"));
		assertEquals("31", order.get("instanceType"));
		assertEquals("2", order.get("amount"));
	}
}
