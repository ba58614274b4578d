/*
 * Drives the betting-records screens end to end under Robolectric against an in-process stub
 * server. Each test logs in through shared user steps and seeds orders or transactions straight
 * into the server's store. It then opens the records hub or the account statement from the desktop
 * and checks list rows, detail screens, paging, tab filters and session expiry. The order helper
 * returns the very map it stores, so later edits on either side are visible to both. Tests that
 * seed after a list has loaded change the period or a tab before expecting the new row. Lists fill
 * asynchronously, so each count check polls with waitFor for up to 10 seconds.
 */
package com.garreno.android.ui.query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.garreno.android.ui.DesktopUI;
import com.garreno.android.ui.bet.ActivityGroupSupport;
import com.garreno.android.ui.control.bet.CenterTitleControl;
import com.garreno.android.ui.user.UserTestSteps;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.toucai.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.math.BigDecimal;
import java.util.Map;

import stubserver.Store;
import stubserver.StubServer;
import testsupport.AppTestSupport;
import unnamed.AppUtils;

/** 投注记录：桌面的“投注记录”打开记录中心，列出其他部分的任务下的单；资金流水列出充值与购彩 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class RecordsJobTest {

	/**
	 * Builds one order for the given account and appends it to store.orders. The plan number is
	 * "P" plus the store's next number, the term is fixed at 2026145, and the time is kept as
	 * epoch milliseconds in text form. The same map is returned, not a copy, so callers can add or
	 * remove fields afterwards and the server sees the change. In the same way, fields the server
	 * writes (such as chaseStatus) are visible to the test through the returned map.
	 */
	static Map<String, String> order(StubServer s, String account, String kind, String gameId, String amount, long time) {
		Map<String, String> o = StubServer.map("account", account, "kind", kind, "planNo", "P" + s.store.nextNo(), "gameId", gameId,
				"amount", amount, "time", String.valueOf(time), "term", "2026145");
		s.store.orders.add(o);
		return o;
	}

	@Test
	public void recordsHubListsTheOrdersPlaced() throws Exception {
		StubServer server = AppTestSupport.startServer();
		DesktopUI desktop = UserTestSteps.loggedInDesktop(server, "rec01", "abc123");
		long now = System.currentTimeMillis();
		// The balance is set before the bet so that the amount of 2 sent below can be paid.
		server.store.accounts.get("rec01").balance = new BigDecimal("10");
		// 双色球普通投注，与 App 所发的相同：内容为 Base64 的 "玩法%号码"，期号-倍数在 multiples
		UserTestSteps.bet(server, "/lottery/betPlan.do", "gameId=101&amount=2&content=MDUlMDEsMDIsMDMsMDQsMDUsMDZ8MDc=&multiples=2026148-1");
		// The bet just placed is the last entry in the store. Its time is moved back to one minute
		// ago so the chase order, 30 seconds old, lists above it: newest first gives 大乐透 and then
		// 双色球.
		Map<String, String> ssq = server.store.orders.get(server.store.orders.size() - 1);
		ssq.put("time", String.valueOf(now - 60000));
		Map<String, String> dlt = order(server, "rec01", "chase", "201", "6", now - 30000);
		// This order belongs to another account and must not reach rec01's list.
		order(server, "someone", "bet", "102", "2", now);
		// The long literal keeps the product from overflowing int: 100 × 86,400,000 =
		// 8,640,000,000 ms, which is more than 2,147,483,647.
		order(server, "rec01", "bet", "102", "2", now - 100 * 86400000L); // 超出默认的三个月

		AppTestSupport.tap(desktop.findViewById(R.id.btnGc));
		Intent hub = shadowOf(desktop).getNextStartedActivity();
		assertEquals(UserQueryUI.class.getName(), hub.getComponent().getClassName());
		UserQueryUI ui = Robolectric.buildActivity(UserQueryUI.class, hub).setup().get();
		ListView list = (ListView) ui.fragments[0].getView().findViewById(R.id.lvAllQuery);
		// Only two of the four seeded orders qualify: the bet and the chase. The other account's
		// order and the 100-day-old one are left out.
		assertTrue(AppTestSupport.waitFor(() -> list.getAdapter().getCount() == 2, 10000));
		View first = AppTestSupport.shown(list, 0);
		assertEquals("大乐透", ((TextView) first.findViewById(R.id.tvCZ)).getText().toString());
		View second = AppTestSupport.shown(list, 1);
		assertEquals("双色球", ((TextView) second.findViewById(R.id.tvCZ)).getText().toString());
		assertEquals("2026148", ((TextView) second.findViewById(R.id.tvTerm)).getText().toString());

		// 点开双色球那一单：数字彩代购详情，带上方案号、期号与号码
		AppTestSupport.tap(second);
		Intent detail = shadowOf(ui).getNextStartedActivity();
		assertEquals(BetDetailDgSzcUI.class.getName(), detail.getComponent().getClassName());
		// The detail intent carries the row's fields as a string list, and index 1 holds the plan
		// number.
		assertEquals(ssq.get("planNo"), detail.getStringArrayListExtra("UserBetting").get(1));
		BetDetailDgSzcUI detailUi = Robolectric.buildActivity(BetDetailDgSzcUI.class, detail).setup().get();
		TextView planNoView = (TextView) detailUi.findViewById(R.id.userbet_dg_detail_fabh);
		// The detail fills in after its own request, so the plan number is polled rather than read
		// at once.
		assertTrue(AppTestSupport.waitFor(() -> ("方案编号：" + ssq.get("planNo")).equals(planNoView.getText().toString()), 10000));
		assertEquals("双色球第2026148期[普通投注]代购方案", ((TextView) detailUi.findViewById(R.id.userbet_dg_detail_cz)).getText().toString());
		android.widget.LinearLayout content = (android.widget.LinearLayout) detailUi.findViewById(R.id.userbet_dg_detail_conlayout);
		assertEquals(1, content.getChildCount());
		assertEquals("01 02 03 04 05 06|07", ((TextView) content.getChildAt(0).findViewById(R.id.numView)).getText().toString());
		// 方案状态图画在 gmzt 的宽高里
		View status = ((android.view.ViewGroup) detailUi.findViewById(R.id.gmzt)).getChildAt(0);
		// A short settle lets layout run, so the status view has real width and height before the
		// capture and the size checks.
		AppTestSupport.settle(100);
		AppTestSupport.shot(status, "bet-detail-dg");
		// The status view's private width and height fields are read by reflection. Width must
		// equal the view's width minus 10 dp and height its full height. The first condition,
		// width above 200, rules out a view that was never laid out.
		assertTrue(status.getWidth() > 200 && ReflectionHelpers.getField(status, "width").equals(status.getWidth() - AppUtils.dpToPx(10))
				&& ReflectionHelpers.getField(status, "height").equals(status.getHeight()));

		// 标题下拉选“追号查询”：追号中的一单
		pickQueryType(ui, 3);
		ListView chases = (ListView) ui.fragments[3].getView().findViewById(R.id.userbet_zhLV);
		assertTrue(AppTestSupport.waitFor(() -> chases.getAdapter().getCount() == 1, 10000));
		View chase = AppTestSupport.shown(chases, 0);
		assertEquals("大乐透", ((TextView) chase.findViewById(R.id.tvCZ)).getText().toString());
		assertEquals("未开奖", ((TextView) chase.findViewById(R.id.tvWinStatus)).getText().toString());

		// 点开追号：追号详情，确认后停止追号
		AppTestSupport.tap(chase);
		Intent chaseIntent = shadowOf(ui).getNextStartedActivity();
		assertEquals(ChaseDetailUI.class.getName(), chaseIntent.getComponent().getClassName());
		ChaseDetailUI chaseUi = Robolectric.buildActivity(ChaseDetailUI.class, chaseIntent).setup().get();
		View stop = chaseUi.findViewById(R.id.stop_chasing);
		assertTrue(AppTestSupport.waitFor(() -> stop.getVisibility() == View.VISIBLE, 10000));
		assertEquals("正在追号", ((TextView) chaseUi.findViewById(R.id.chase_detail_status)).getText().toString());
		AppTestSupport.tap(stop);
		// Stopping needs confirmation, given with the dialog's right button. The server then
		// writes chaseStatus "2" into the dlt map the test still holds.
		AppTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.diaBtnRight));
		assertTrue(AppTestSupport.waitFor(() -> "取消追号成功！".equals(ShadowToast.getTextOfLatestToast()), 10000));
		// The status is read from the test's own dlt map, which is the map the server changed.
		assertEquals("2", dlt.get("chaseStatus"));
		assertEquals(View.GONE, stop.getVisibility());
		// 追号详情隐藏了底部加载框：手指在列表上往上拖，列表不被拉起、不露出加载框的空位
		View refresh = chaseUi.findViewById(R.id.globle_refresh);
		View refreshHeader = ((android.view.ViewGroup) refresh).getChildAt(0);
		// Records the pull header's resting top margin. A drag that pulled the list would change
		// this value.
		int rest = ((android.widget.LinearLayout.LayoutParams) refreshHeader.getLayoutParams()).topMargin;
		int[] at = new int[2];
		refresh.getLocationInWindow(at);
		// The touch point is the centre of the refresh view in window coordinates, because the
		// events are sent through the root view.
		float x = at[0] + refresh.getWidth() / 2f, y = at[1] + refresh.getHeight() / 2f;
		long t = android.os.SystemClock.uptimeMillis();
		refresh.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++) {
			// Ten moves of 20 px each carry the finger 200 px upward. The up event below ends the
			// gesture at that same point.
			refresh.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - 20 * i, 0));
		}
		// The margin is checked before the up event, while the drag is still in progress.
		assertEquals(rest, ((android.widget.LinearLayout.LayoutParams) refreshHeader.getLayoutParams()).topMargin);
		refresh.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y - 200, 0));

		// “合买查询”：合买的单
		Map<String, String> hm = order(server, "rec01", "hm", "201", "10", now - 20000);
		// totalPart 20 with soldPart 12 sets the progress, and the amount of 10 over 20 parts
		// gives the per-share price checked later.
		hm.putAll(StubServer.map("totalPart", "20", "soldPart", "12", "reservePart", "0", "joinedPerson", "2", "playType", "普通投注",
				"content", "01,02,03,04,05|06,07", "issueNo", "26145")); // 发起的合买（/group/szcGroupPlan.do）期号记在 issueNo
		// With term removed, the row's term can only come from issueNo. This is why 26145 is
		// expected in the list.
		hm.remove("term");
		Map<String, String> join = order(server, "hmfriend", "hmjoin", "201", "2", now - 10000);
		// The follower's order shares the originator's plan number. This links the two, so the
		// participant list shows two users.
		join.put("planNo", hm.get("planNo"));
		pickQueryType(ui, 2);
		ListView groups = (ListView) ui.fragments[2].getView().findViewById(R.id.lvAllQuery);
		assertTrue(AppTestSupport.waitFor(() -> groups.getAdapter().getCount() == 1, 10000));
		View group = AppTestSupport.shown(groups, 0);
		assertEquals("大乐透", ((TextView) group.findViewById(R.id.tvCZ)).getText().toString());
		// The row's term, 26145, comes from issueNo, because term was removed from the map.
		assertEquals("26145", ((TextView) group.findViewById(R.id.tvTerm)).getText().toString());

		// 合买详情，再看参与用户：发起人与跟单人
		AppTestSupport.tap(group);
		Intent groupIntent = shadowOf(ui).getNextStartedActivity();
		assertEquals(BetDetailUI.class.getName(), groupIntent.getComponent().getClassName());
		BetDetailUI groupUi = Robolectric.buildActivity(BetDetailUI.class, groupIntent).setup().get();
		// The group detail issues several requests, so a fixed settle lets all of them answer
		// before the fields are read.
		AppTestSupport.settle(1500);
		assertEquals("大乐透", ((TextView) groupUi.findViewById(R.id.userbet_dg_detail_cz)).getText().toString());
		assertEquals("2位", ((TextView) groupUi.findViewById(R.id.userbet_hm_detail_hyyonghu)).getText().toString());
		// ¥0.50 per share equals amount 10 divided by totalPart 20.
		assertEquals("¥0.50", ((TextView) groupUi.findViewById(R.id.userbet_hm_detail_meifenje)).getText().toString());
		assertEquals("第26145期 04,07,09,21,33|06,07", ((TextView) groupUi.findViewById(R.id.userbet_dg_detail_czqh)).getText() + " "
				+ ((TextView) groupUi.findViewById(R.id.new_userbet_dg_detail_kjhm)).getText());
		// 分享到微信：发出的截图里发起人遮成 ***，与此刻（已还原发起人的）详情截图不同
		int sent = WXAPIFactory.sent.size();
		AppTestSupport.tap(((CenterTitleControl) groupUi.findViewById(R.id.titleCtl)).rightButton);
		AppTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.wxhy));
		assertEquals(sent + 1, WXAPIFactory.sent.size());
		// thumbData holds the encoded thumbnail bytes of the shared message. They are decoded for
		// the pixel comparison below.
		byte[] thumb = ((SendMessageToWX.Req) WXAPIFactory.sent.get(sent)).message.thumbData;
		// The current detail layout is captured and scaled to 150 × 150 so it can be compared with
		// the thumbnail.
		Bitmap shown = Bitmap.createScaledBitmap(AppUtils.captureView(groupUi.findViewById(R.id.gcLayout)), 150, 150, true);
		assertFalse(BitmapFactory.decodeByteArray(thumb, 0, thumb.length).sameAs(shown));
		AppTestSupport.tap(groupUi.findViewById(R.id.btnHmUser));
		Intent usersIntent = shadowOf(groupUi).getNextStartedActivity();
		assertEquals(HmUserUI.class.getName(), usersIntent.getComponent().getClassName());
		HmUserUI usersUi = Robolectric.buildActivity(HmUserUI.class, usersIntent).setup().get();
		ListView users = (ListView) usersUi.findViewById(R.id.lvAllQuery);
		assertTrue(AppTestSupport.waitFor(() -> users.getAdapter().getCount() == 2, 10000));
		View originator = AppTestSupport.shown(users, 0);
		assertEquals("rec01", ((TextView) originator.findViewById(R.id.tvAcount)).getText().toString());
		// The originator's row shows the order amount, 10, followed by 自.
		assertEquals("10自", ((TextView) originator.findViewById(R.id.tvMoney)).getText().toString());
		// 继续投注该方案：合买的方案打开合买大厅
		AppTestSupport.tap(AppTestSupport.withText(groupUi.getWindow().getDecorView(), "继续投注该方案"));
		// The next started activity must be the group-buy list. Plain bets open other screens.
		assertEquals(com.garreno.android.ui.hm.HMListUI.class.getName(), shadowOf(groupUi).getNextStartedActivity().getComponent().getClassName());
		// 合买的“跟单”页只列跟单（这里没有），“发起”页列出发起的那一单
		AppTestSupport.tap(((GridView) ui.fragments[2].getView().findViewById(R.id.tabGridView_ALL)).getChildAt(1));
		// A count of zero would be met before any reload, so the test settles for a fixed time and
		// then asserts, instead of polling.
		AppTestSupport.settle(1000);
		assertEquals(0, groups.getAdapter().getCount());
		AppTestSupport.tap(((GridView) ui.fragments[2].getView().findViewById(R.id.tabGridView_ALL)).getChildAt(2));
		assertTrue(AppTestSupport.waitFor(() -> groups.getAdapter().getCount() == 1, 10000));
	}

	/** 追号查询列出一单后又追了一单，改选时间段“一周”：两单都列出，点第一行打开的是新追的那单 */
	@Test
	public void aChaseRowOpensItsOwnPlanAfterThePeriodChanges() throws Exception {
		StubServer server = AppTestSupport.startServer();
		DesktopUI desktop = UserTestSteps.loggedInDesktop(server, "rec08", "abc123");
		// One chase, a day old, is already there before the hub opens.
		order(server, "rec08", "chase", "201", "6", System.currentTimeMillis() - 86400000L);
		AppTestSupport.tap(desktop.findViewById(R.id.btnGc));
		UserQueryUI ui = Robolectric.buildActivity(UserQueryUI.class, shadowOf(desktop).getNextStartedActivity()).setup().get();
		pickQueryType(ui, 3);
		ListView chases = (ListView) ui.fragments[3].getView().findViewById(R.id.userbet_zhLV);
		assertTrue(AppTestSupport.waitFor(() -> chases.getAdapter().getCount() == 1, 10000));
		// A second chase is added after the list has shown one row. It appears only after the
		// period change below makes the list reload.
		Map<String, String> next = order(server, "rec08", "chase", "201", "6", System.currentTimeMillis());
		AppTestSupport.tap(((CenterTitleControl) ui.findViewById(R.id.titleAllQuery)).rightView);
		// Index 1 in the period dialog is the one-week choice.
		AppTestSupport.tap(AppTestSupport.shown(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getListView(), 1));
		assertTrue(AppTestSupport.waitFor(() -> chases.getAdapter().getCount() == 2, 10000));
		AppTestSupport.tap(AppTestSupport.shown(chases, 0));
		// The chase detail intent carries the plan number at index 0 of ChasePlanNo. The first row
		// must be the newer chase.
		assertEquals(next.get("planNo"), shadowOf(ui).getNextStartedActivity().getStringArrayListExtra(ChaseQueryUI.ChasePlanNo).get(0));
	}

	/** 代购查询列出 11 单中新的 10 单，上拉取到第 11 单后改选时间段“一周”：从第一页列起，仍是新的 10 单 */
	@Test
	public void betRecordsStartFromPageOneAfterThePeriodChanges() throws Exception {
		StubServer server = AppTestSupport.startServer();
		DesktopUI desktop = UserTestSteps.loggedInDesktop(server, "rec09", "abc123");
		// Eleven orders are one more than a page of 10, so exactly one is left for the second
		// page.
		for (int i = 0; i < 11; i++)
			order(server, "rec09", "bet", "102", "2", System.currentTimeMillis());
		AppTestSupport.tap(desktop.findViewById(R.id.btnGc));
		UserQueryUI ui = Robolectric.buildActivity(UserQueryUI.class, shadowOf(desktop).getNextStartedActivity()).setup().get();
		pickQueryType(ui, 1);
		ListView list = (ListView) ui.fragments[1].getView().findViewById(R.id.userBetting_InfoLV);
		assertTrue(AppTestSupport.waitFor(() -> list.getAdapter().getCount() == 10, 10000));
		// The first upward drag brings the list to its bottom, and the second one starts loading
		// the next page.
		pullUp(ui.fragments[1].getView().findViewById(R.id.pullToRefreshView));
		pullUp(ui.fragments[1].getView().findViewById(R.id.pullToRefreshView));
		assertTrue(AppTestSupport.waitFor(() -> list.getAdapter().getCount() == 11, 10000));
		AppTestSupport.tap(((CenterTitleControl) ui.findViewById(R.id.titleAllQuery)).rightView);
		AppTestSupport.tap(AppTestSupport.shown(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getListView(), 1));
		// After the period changes, the list holds only the first page again, 10 rows, instead of
		// adding to the 11 already loaded.
		assertTrue(AppTestSupport.waitFor(() -> list.getAdapter().getCount() == 10, 10000));
		// The last order seeded is the newest, so it must head page one.
		assertEquals(server.store.orders.get(server.store.orders.size() - 1).get("planNo"), ((TextView) AppTestSupport.shown(list, 0).findViewById(R.id.tvPlanNO)).getText().toString());
	}

	/** 点标题打开查询类型弹框，点第 position 项（0 全部、1 代购、2 合买、3 追号） */
	static void pickQueryType(UserQueryUI ui, int position) {
		// Tapping the title's centre opens the query-type popup. The popup is found as the
		// application's latest popup window.
		AppTestSupport.tap(((CenterTitleControl) ui.findViewById(R.id.titleAllQuery)).centerView);
		GridView grid = (GridView) shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.gvPop);
		AppTestSupport.tap(AppTestSupport.shown(grid, position));
	}

	/** 桌面的“投注记录”打开记录中心，选“代购”，等它列出一条 */
	static UserQueryUI betRecordsWithOneRow(DesktopUI desktop) {
		AppTestSupport.tap(desktop.findViewById(R.id.btnGc));
		UserQueryUI ui = Robolectric.buildActivity(UserQueryUI.class, shadowOf(desktop).getNextStartedActivity()).setup().get();
		pickQueryType(ui, 1);
		ListView list = (ListView) ui.fragments[1].getView().findViewById(R.id.userBetting_InfoLV);
		assertTrue(AppTestSupport.waitFor(() -> list.getAdapter().getCount() == 1, 10000));
		return ui;
	}

	/** 竞彩足球的代购（6 倍，第一场选让球胜）：“代购”页列出它（状态为文字），点开是竞彩代购详情，列出所投的每一场、倍数与让球数 */
	@Test
	public void footballBetDetailOpensWithItsMatches() throws Exception {
		StubServer server = AppTestSupport.startServer();
		DesktopUI desktop = UserTestSteps.loggedInDesktop(server, "rec04", "abc123");
		server.store.accounts.get("rec04").balance = new BigDecimal("20");
		// Match codes begin with today's date in yyMMdd form, so the bet refers to matches the
		// server offers today.
		String day = new java.text.SimpleDateFormat("yyMMdd").format(new java.util.Date());
		// The plain-text bet content is Base64 encoded without line breaks. It is then
		// URL-encoded, because Base64 can contain +, / and =, which would be changed in a form
		// query.
		String content = android.util.Base64.encodeToString((day + "001[-1](3-1.85){4071}|" + day + "002(1-3.30){4076}==1,1").getBytes(), android.util.Base64.NO_WRAP);
		UserTestSteps.bet(server, "/bet/bd.do", "playType=4077&term=20000&instanceType=21&sumMoney=12&betNum=6&betContent=" + java.net.URLEncoder.encode(content, "UTF-8"));

		UserQueryUI ui = betRecordsWithOneRow(desktop);
		ListView list = (ListView) ui.fragments[1].getView().findViewById(R.id.userBetting_InfoLV);
		View row = AppTestSupport.shown(list, 0);
		// In this list the state is shown as text, not as an image.
		assertEquals("未开奖", ((TextView) row.findViewById(R.id.tvState)).getText().toString());
		AppTestSupport.tap(row);
		Intent detail = shadowOf(ui).getNextStartedActivity();
		assertEquals(BetDetailDgJjcUI.class.getName(), detail.getComponent().getClassName());
		BetDetailDgJjcUI detailUi = Robolectric.buildActivity(BetDetailDgJjcUI.class, detail).setup().get();
		android.widget.LinearLayout matches = (android.widget.LinearLayout) detailUi.findViewById(R.id.userbet_dg_detail_conlayout);
		// The detail fills in asynchronously, one child per match, so two children mean both
		// matches are drawn.
		assertTrue(AppTestSupport.waitFor(() -> matches.getChildCount() == 2, 10000));
		assertEquals("阿森纳", ((TextView) matches.getChildAt(0).findViewById(R.id.txtTeam1)).getText().toString());
		assertEquals("巴塞罗那", ((TextView) matches.getChildAt(1).findViewById(R.id.txtTeam2)).getText().toString());
		assertEquals("平", ((TextView) matches.getChildAt(1).findViewById(R.id.content)).getText().toString());
		assertEquals(",2串1", ((TextView) detailUi.findViewById(R.id.ggfs)).getText().toString());
		assertEquals("6倍", ((TextView) detailUi.findViewById(R.id.userbet_dg_detail_beishu)).getText().toString());
		assertEquals("胜", ((TextView) matches.getChildAt(0).findViewById(R.id.content)).getText().toString());
		assertEquals("-1", ((TextView) matches.getChildAt(0).findViewById(R.id.txtRq)).getText().toString());
		AppTestSupport.shot(matches, "bet-detail-jjc");
		// “出票明细”网页列出所出的票与所投
		AppTestSupport.tap(detailUi.findViewById(R.id.userbet_dg_detail_cpmx));
		PiaoMinxiUI tickets = Robolectric.buildActivity(PiaoMinxiUI.class, shadowOf(detailUi).getNextStartedActivity()).setup().get();
		String page = shadowOf((android.webkit.WebView) tickets.findViewById(R.id.uservipwebView)).getLastLoadedUrl();
		// The loaded URL is opened directly and the whole page is read as UTF-8. The test then
		// looks for the first match's ticket row.
		assertTrue(new String(new java.net.URL(page).openStream().readAllBytes(), "UTF-8").contains("阿森纳 VS 切尔西：胜</td><td>出票成功"));

		// 这一单中了奖：“全部”的“已中奖”页列出它，“代购”的“未中奖”页不列，“已中奖”页列出
		server.store.orders.get(server.store.orders.size() - 1).put("prize", "12");
		pickQueryType(ui, 0);
		ListView all = (ListView) ui.fragments[0].getView().findViewById(R.id.lvAllQuery);
		// Child 3 of the 全部 tab grid is the winners tab.
		AppTestSupport.tap(((GridView) ui.fragments[0].getView().findViewById(R.id.tabGridView_ALL)).getChildAt(3));
		assertTrue(AppTestSupport.waitFor(() -> all.getAdapter().getCount() == 1, 10000));
		pickQueryType(ui, 1);
		AppTestSupport.tap(ui.fragments[1].getView().findViewById(R.id.userBetting_nonWin));
		// A count of zero would be met before any reload, so the test settles for a fixed time
		// instead of polling.
		AppTestSupport.settle(1000);
		assertEquals(0, list.getAdapter().getCount());
		AppTestSupport.tap(ui.fragments[1].getView().findViewById(R.id.userBetting_win));
		assertTrue(AppTestSupport.waitFor(() -> list.getAdapter().getCount() == 1, 10000));
	}

	/** 胜负过关 3串1（主胜、客胜、主胜）：“代购”页的行写着彩种与期号，代购详情列出所投的每一场与所选 */
	@Test
	public void winLoseBetDetailListsItsMatches() throws Exception {
		// This test places the bet through the real betting screens instead of writing to the
		// store.
		StubServer server = ActivityGroupSupport.startJjc();
		com.garreno.android.ui.bet.dcsf.DcsfCenterUI center = ActivityGroupSupport.fromDesktop(R.id.desk_sfgg, null);
		com.garreno.android.ui.bet.BetSubJjcUI sub = ActivityGroupSupport.loaded(center);
		for (int row = 1; row <= 3; row++)
			ActivityGroupSupport.pick(sub, row, row == 2 ? 2 : 0);
		AppTestSupport.tap(center.bottomControl.betButton);
		// Login happens after the bet button is tapped and before the confirm screen is built.
		ActivityGroupSupport.loginAs(ActivityGroupSupport.account(server, "rec05"));
		com.garreno.android.ui.bet.BetConfirmJjcUI confirm = Robolectric.buildActivity(com.garreno.android.ui.bet.BetConfirmJjcUI.class, shadowOf(center).getNextStartedActivity()).setup().get();
		AppTestSupport.tap(confirm.bottomControl.btnBet);
		ActivityGroupSupport.confirmOrder(server);

		DesktopUI desktop = Robolectric.buildActivity(DesktopUI.class).setup().get();
		// A fresh desktop and a new login are needed, because the betting flow ran outside any
		// desktop.
		ActivityGroupSupport.loginAs(server.store.login("rec05", "pw"));
		UserQueryUI ui = betRecordsWithOneRow(desktop);
		ListView list = (ListView) ui.fragments[1].getView().findViewById(R.id.userBetting_InfoLV);
		View row = AppTestSupport.shown(list, 0);
		AppTestSupport.shot(ui.getWindow().getDecorView(), "records-dg-sfgg");
		assertEquals("胜负过关 26121", ((TextView) row.findViewById(R.id.tvCZ)).getText() + " " + ((TextView) row.findViewById(R.id.tvTerm)).getText());
		AppTestSupport.tap(row);
		BetDetailUI detail = Robolectric.buildActivity(BetDetailUI.class, shadowOf(ui).getNextStartedActivity()).setup().get();
		android.view.ViewGroup matches = (android.view.ViewGroup) detail.findViewById(R.id.userbet_dg_detail_conlayout);
		assertTrue(AppTestSupport.waitFor(() -> matches.getChildCount() == 3, 10000));
		AppTestSupport.shot(detail.getWindow().getDecorView(), "bet-detail-sfgg");
		View second = matches.getChildAt(1);
		// The second match's team name and first selected option are joined with a space and
		// compared as one string.
		assertEquals("湖人 负", ((TextView) second.findViewById(R.id.txtTeam1)).getText() + " "
				+ ((TextView) ((android.view.ViewGroup) second.findViewById(R.id.betView)).getChildAt(0).findViewById(R.id.txt1)).getText());
	}

	/** 像手指一样在 v 上按下、向上拖、抬起 */
	static void pullUp(View v) {
		// The settle gives the view a laid-out height, because the start point is measured from
		// the bottom.
		AppTestSupport.settle(100);
		long t = android.os.SystemClock.uptimeMillis();
		// The gesture starts 10 px above the view's bottom at x = 50.
		int y = v.getHeight() - 10;
		v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 50, y, 0));
		for (int i = 1; i <= 8; i++) {
			// Eight moves of 60 px, 20 ms apart, go 480 px upward. This matches the up event's y −
			// 480.
			v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 20, android.view.MotionEvent.ACTION_MOVE, 50, y - i * 60, 0));
		}
		v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 200, android.view.MotionEvent.ACTION_UP, 50, y - 480, 0));
	}

	/** 用户中心的“账户明细”：资金流水按类型与时间范围（默认一周）列出，每页 10 条，上拉取下一页 */
	@Test
	public void transactionsArePagedAndFilteredByTypeAndRange() throws Exception {
		StubServer server = AppTestSupport.startServer();
		DesktopUI desktop = UserTestSteps.loggedInDesktop(server, "rec02", "abc123");
		Store.Account a = server.store.accounts.get("rec02");
		// This recharge is ten days old, outside the default one-week range. It appears only once
		// a month is chosen.
		Map<String, String> old = StubServer.map("account", "rec02", "type", "充值", "amount", "50",
				"time", String.valueOf(System.currentTimeMillis() - 10 * 86400000L));
		server.store.transactions.add(old);
		server.store.charge(a, new BigDecimal("100"), "充值");
		// Eleven purchases plus the recharge make 12 entries within the week: a first page of 10
		// and a second page of 2.
		for (int i = 0; i < 11; i++) {
			server.store.charge(a, new BigDecimal("-2"), "购彩");
		}

		UserTestSteps.tapInUserCentre(desktop, desktop.loginView.daigouLayout);
		Intent trans = shadowOf(desktop).getNextStartedActivity();
		assertEquals(AccountTransUI.class.getName(), trans.getComponent().getClassName());
		AccountTransUI ui = Robolectric.buildActivity(AccountTransUI.class, trans).setup().get();
		ListView list = (ListView) ui.findViewById(R.id.lvTrans);
		assertTrue(AppTestSupport.waitFor(() -> list.getAdapter().getCount() == 10, 10000));
		View newest = list.getAdapter().getView(0, null, list);
		assertEquals("购彩", ((TextView) newest.findViewById(R.id.tvTransType)).getText().toString());
		assertEquals("-2", ((TextView) newest.findViewById(R.id.tvAmount)).getText().toString());
		// The newest balance, 78, matches 100 − 11 × 2.
		assertEquals("78", ((TextView) newest.findViewById(R.id.tvAbleBalance)).getText().toString());
		// 划到列表底部，再上拉加载下一页
		pullUp(ui.findViewById(R.id.pullToRefreshView));
		pullUp(ui.findViewById(R.id.pullToRefreshView));
		// The second page adds the last 2 of the 12 entries.
		assertTrue(AppTestSupport.waitFor(() -> list.getAdapter().getCount() == 12, 10000));
		AppTestSupport.settle(300);
		// The settle and recheck make sure no further page arrives and the count stays at 12.
		assertEquals(12, list.getAdapter().getCount());

		AppTestSupport.tap(ui.findViewById(R.id.tvTab2));
		// The second tab lists recharges only. Within the week there is just the +100.
		assertTrue(AppTestSupport.waitFor(() -> list.getAdapter().getCount() == 1, 10000));
		assertEquals("+100", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tvAmount)).getText().toString());
		// 标题栏右边写着所选时间段（默认一周），点它选“最近一个月”：十天前的充值也列出
		TextView interval = (TextView) ui.findViewById(R.id.tvInterval);
		AppTestSupport.shot(interval, "account-trans");
		assertEquals("一周", interval.getText().toString());
		AppTestSupport.tap(ui.findViewById(R.id.relRight));
		// Index 2 in the period dialog is one month. It brings in the ten-day-old recharge for a
		// count of 2.
		AppTestSupport.tap(AppTestSupport.shown(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getListView(), 2));
		assertTrue(AppTestSupport.waitFor(() -> list.getAdapter().getCount() == 2, 10000));
		assertEquals("一个月", interval.getText().toString());
	}

	/** 登录 account，记下一单他发起的大乐透合买（20 份已售 12，另加 fields），从桌面的“投注记录”选“合买”点开它：返回打开合买详情的 Intent */
	static Intent groupDetailIntent(StubServer server, String account, String... fields) {
		DesktopUI desktop = UserTestSteps.loggedInDesktop(server, account, "abc123");
		Map<String, String> hm = order(server, account, "hm", "201", "10", System.currentTimeMillis());
		hm.putAll(StubServer.map("totalPart", "20", "soldPart", "12", "reservePart", "0", "joinedPerson", "1", "content", "01,02,03,04,05|06,07"));
		hm.putAll(StubServer.map(fields));
		hm.remove("term");
		AppTestSupport.tap(desktop.findViewById(R.id.btnGc));
		UserQueryUI ui = Robolectric.buildActivity(UserQueryUI.class, shadowOf(desktop).getNextStartedActivity()).setup().get();
		pickQueryType(ui, 2);
		ListView groups = (ListView) ui.fragments[2].getView().findViewById(R.id.lvAllQuery);
		assertTrue(AppTestSupport.waitFor(() -> groups.getAdapter().getCount() == 1, 10000));
		AppTestSupport.tap(AppTestSupport.shown(groups, 0));
		return shadowOf(ui).getNextStartedActivity();
	}

	/** 合买详情的跟单详情还没答回（网络慢）时点“参与用户”：不打开；答回后再点，打开参与用户 */
	@Test
	public void groupFollowersOpenOnceTheFollowDetailArrives() throws Exception {
		StubServer server = AppTestSupport.startServer();
		Intent intent = groupDetailIntent(server, "rec06");
		BetDetailUI detail;
		// 持住替身合买方案表（JjcRoutes.plans）的锁：跟单详情（/lottery/groupDetail.do）此间答不出
		synchronized (stubserver.JjcRoutes.class) {
			detail = Robolectric.buildActivity(BetDetailUI.class, intent).setup().get();
			TextView joined = (TextView) detail.findViewById(R.id.userbet_hm_detail_hyyonghu);
			// The participant count shows up while the follow detail is still held back. This
			// separates the two requests.
			assertTrue(AppTestSupport.waitFor(() -> "1位".equals(joined.getText().toString()), 10000));
			AppTestSupport.tap(detail.findViewById(R.id.btnHmUser));
			// No activity has been started, so the tap did nothing.
			assertEquals(null, shadowOf(detail).getNextStartedActivity());
		}
		TextView progress = (TextView) detail.findViewById(R.id.userbet_hm_detail_jindu);
		// Progress 60 equals soldPart 12 out of totalPart 20. Its arrival shows that the follow
		// detail has answered.
		assertTrue(AppTestSupport.waitFor(() -> "60".equals(progress.getText().toString()), 10000));
		AppTestSupport.tap(detail.findViewById(R.id.btnHmUser));
		assertEquals(HmUserUI.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
	}

	/** 跟单详情的进度带小数（62.5%）：进度条取整数部分，其后的“继续购买”照常显示 */
	@Test
	public void aFractionalGroupProgressStillFillsTheFollowDetail() throws Exception {
		StubServer server = AppTestSupport.startServer();
		// The process field overrides the progress with a fractional value.
		BetDetailUI detail = Robolectric.buildActivity(BetDetailUI.class, groupDetailIntent(server, "rec07", "process", "62.5%")).setup().get();
		TextView progress = (TextView) detail.findViewById(R.id.userbet_hm_detail_jindu);
		assertTrue(AppTestSupport.waitFor(() -> "62.5".equals(progress.getText().toString()), 10000));
		// ProgressBar takes an int, so 62.5 appears as 62.
		assertEquals(62, ((android.widget.ProgressBar) detail.findViewById(R.id.progressBarTen)).getProgress());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.btnJxgd).getVisibility());
	}

	/** 会话失效（1111）时，记录页转到登录 */
	@Test
	public void anInvalidSessionSendsTheUserToLogin() throws Exception {
		StubServer server = AppTestSupport.startServer();
		DesktopUI desktop = UserTestSteps.loggedInDesktop(server, "rec03", "abc123");
		// Clearing every session makes the server reject the statement's next request as logged
		// out.
		server.store.sessions.clear();
		UserTestSteps.tapInUserCentre(desktop, desktop.loginView.daigouLayout);
		AccountTransUI ui = Robolectric.buildActivity(AccountTransUI.class, shadowOf(desktop).getNextStartedActivity()).setup().get();
		// peek waits without consuming the intent, so getNextStartedActivity below can still read
		// it.
		assertTrue(AppTestSupport.waitFor(() -> shadowOf(ui).peekNextStartedActivity() != null, 10000));
		assertEquals(com.garreno.android.ui.user.LoginUI.class.getName(), shadowOf(ui).getNextStartedActivity().getComponent().getClassName());
		assertEquals("登录已失效，请重新登录", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
	}
}
