/*
 * Drives DesktopUI end to end under Robolectric. Each test opens the desktop through DeskFixture,
 * with BootUI first, then taps tiles, dropdown rows, the banner, the menu or the balance label. It
 * checks which activity was started, which dialogs or popups appear, and what reached the server
 * or the WXAPIFactory, WeiboShareSDK and Tencent classes. Login, cached numbers and
 * CoreRoutes.extendShow are static, so setUp clears them and tearDown clears the login again. The
 * helpers tap, dropdown and indexOf find a view by id, open a tile's popup list and locate a
 * lottery id in its adapter.
 */
package com.garreno.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garreno.android.ui.bet.ActivityGroupSupport;
import com.garreno.android.ui.bet.BetConfirmJjcUI;
import com.garreno.android.ui.bet.BetSubJjcUI;
import com.garreno.android.ui.bet.jczq.JczqCenterUI;
import com.garreno.android.ui.control.bet.CenterTitleControl;
import com.garreno.android.ui.zx.WebviewUI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.tauth.Tencent;
import com.toucai.main.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import testsupport.AppTestSupport;
import testsupport.ShadowSizedWebView;
import unnamed.AppConfig;
import unnamed.AppState;
import unnamed.AppUtils;
import unnamed.LotterySortConfig;
import stubserver.CoreRoutes;
import stubserver.StubServer;

/**
 * 桌面：从 BootUI 进入，期次与停售信息到达，磁贴、彩种下拉框、广告位（活动网页与分享）、菜单与返回键。
 */
@RunWith(RobolectricTestRunner.class)
public class DesktopUITest {
	private DesktopUI desk;

	@Before
	public void setUp() {
		// A login left over from an earlier test would change what the tiles and the menu do.
		AppState.loginUser = null;
		AppConfig.cachedNumbersMap.clear();
		// One test puts an entry in this static map; clearing it keeps that entry out of the other
		// tests.
		CoreRoutes.extendShow.clear();
	}

	private void open() {
		desk = DeskFixture.openDesktop();
	}

	@After
	public void tearDown() {
		AppState.loginUser = null;
	}

	private void tap(int id) {
		// Ids are looked up only in deskView, the desktop's own tree, not in popups or dialogs.
		AppTestSupport.tap(desk.deskView.findViewById(id));
	}

	/** 点开一个磁贴的彩种下拉框，返回其中的列表 */
	private ListView dropdown(int tileId) {
		tap(tileId);
		// The tile opens a PopupWindow, taken as the newest popup the application recorded.
		PopupWindow pop = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertNotNull(pop);
		assertTrue(pop.isShowing());
		// Running the pending main-looper tasks lets the list lay out its rows before they are
		// read.
		ShadowLooper.idleMainLooper();
		return (ListView) pop.getContentView().findViewById(R.id.desk_czdownlotteryList);
	}

	private int indexOf(ListView list, String lotteryId) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Adapter items are compared as lottery id strings. A missing id fails the test
			// instead of returning -1.
			if (lotteryId.equals(list.getAdapter().getItem(i))) {
				return i;
			}
		}
		throw new AssertionError(lotteryId + " not in dropdown");
	}

	@Test
	public void tilesOpenTheirScreensAndLoginTilesAskForLogin() {
		open();
		tap(R.id.desk_jczq);
		// nextStarted consumes the Intent, so each assertion sees only the launch from the tap
		// just before it.
		assertEquals("com.garreno.android.ui.bet.jczq.JczqCenterUI", DeskFixture.nextStarted(desk));
		tap(R.id.btnRl);
		assertEquals("com.garreno.android.ui.score.ui.ScoreCenterUI", DeskFixture.nextStarted(desk));
		tap(R.id.desk_kj2);
		assertEquals("com.garreno.android.ui.kj.KJListUI", DeskFixture.nextStarted(desk));
		tap(R.id.desk_hm);
		assertEquals("com.garreno.android.ui.hm.HMListUI", DeskFixture.nextStarted(desk));
		// 充值需要登录：未登录时打开登录网页
		tap(R.id.desk_cz);
		assertEquals("com.garreno.android.ui.user.ToucailoginWebviewUI", DeskFixture.nextStarted(desk));
		// Once logged in, the same charge tile launches ChargeCenterUI instead of the login page.
		DeskFixture.login(DeskFixture.server, "desktiles", "50");
		tap(R.id.desk_cz);
		android.content.Intent charge = shadowOf(desk).getNextStartedActivity();
		assertEquals("com.garreno.android.ui.charge.ChargeCenterUI", charge.getComponent().getClassName());
		// 充值中心 → 语音充值 → 选择银行：列出各家银行
		android.app.Activity center = Robolectric.buildActivity(com.garreno.android.ui.charge.ChargeCenterUI.class, charge).setup().get();
		// The tap waits until chargethrlayout is shown, because it is not visible right after
		// setup.
		AppTestSupport.waitFor(() -> center.findViewById(R.id.chargethrlayout).isShown(), 10000);
		AppTestSupport.tap(center.findViewById(R.id.chargethrlayout));
		android.app.Activity voice = Robolectric.buildActivity(com.garreno.android.ui.charge.BankChargeUI.class,
				shadowOf(center).getNextStartedActivity()).setup().get();
		AppTestSupport.tap(voice.findViewById(R.id.pay_btn_bankName_click));
		// The bank picker is the latest AlertDialog; its list must hold 15 banks with 中国工商银行
		// first.
		ListView banks = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		assertEquals(15, banks.getAdapter().getCount());
		assertEquals("中国工商银行", banks.getAdapter().getItem(0));
	}

	@Test
	public void dropdownRowsShowTermsAndOpenTheLottery() {
		open();
		// [terms]：期号、截止时间与奖池到了下拉行；[stop]：角标与 20xxx 配置
		// 开奖中心最新的双色球是 2026146 期，在售的是下一期，明天 19:30 截止
		assertEquals("2026147", desk.desktopDataSource.lotteryItems.get("101").termNumber);
		assertEquals("520000000", desk.desktopDataSource.lotteryItems.get("101").prizePool);
		assertEquals(LotterySortConfig.hotTag, desk.desktopDataSource.lotteryItems.get("101").badgeType);
		// A 20009 entry in AppConfig.gameSelectionMap shows the 20xxx configuration was stored.
		assertNotNull(AppConfig.gameSelectionMap.get("20009"));
		// 高频彩种的行也有当前期与截止时刻
		assertTrue(desk.desktopDataSource.lotteryItems.get("305").deadline.length() > 0);

		// 竞足玩法：20xxx 配置项的行名是后台给的标题，点开竞足单关
		ListView jj = dropdown(R.id.desk_jjzc);
		// shown gives the row view for the adapter position, whose tvCz2 must carry the title from
		// the server.
		View single = AppTestSupport.shown(jj, indexOf(jj, "20017"));
		assertEquals("竞足单关", ((TextView) single.findViewById(R.id.tvCz2)).getText().toString());
		AppTestSupport.tap(single);
		assertEquals("com.garreno.android.ui.bet.jczq.JczqCenterUI", DeskFixture.nextStarted(desk));

		ListView list = dropdown(R.id.desk_szc);
		int ssq = indexOf(list, "101");
		View row = AppTestSupport.shown(list, ssq);
		assertEquals("双色球", ((TextView) row.findViewById(R.id.tvCz)).getText().toString());
		assertEquals("2026147期", ((TextView) row.findViewById(R.id.tvTerm)).getText().toString());
		// The expected deadline is the current clock plus 86400000 ms, formatted MM-dd with the
		// fixed 19:30:00 time, so the check follows the real date.
		assertEquals(" 截止: " + new java.text.SimpleDateFormat("MM-dd").format(new java.util.Date(System.currentTimeMillis() + 86400000L)) + " 19:30:00",
				((TextView) row.findViewById(R.id.tvTime)).getText().toString());

		AppTestSupport.tap(row);
		assertEquals("com.garreno.android.ui.bet.ssq.SsqCenterUI", DeskFixture.nextStarted(desk));

		ListView lc = dropdown(R.id.desk_jclq);
		// dualChoiceId is read from the data source, so the row is found whatever id it holds.
		int dual = indexOf(lc, desk.desktopDataSource.dualChoiceId);
		AppTestSupport.tap(AppTestSupport.shown(lc, dual));
		assertEquals("com.garreno.android.ui.desk.DeskLc2x1UI", DeskFixture.nextStarted(desk));
	}

	/** 竞足玩法 → 竞足单关：打开“胜平负/让球(单关)”，只选一场就能投注，单关确认页登录后付款下单 */
	@Test
	@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
	public void singleGameRowBetsOneMatch() {
		// The returned server is the one read later for the confirmed order and the deskdg
		// balance.
		StubServer server = ActivityGroupSupport.startJjc();
		open();
		ListView jj = dropdown(R.id.desk_jjzc);
		AppTestSupport.tap(AppTestSupport.shown(jj, indexOf(jj, "20017")));
		JczqCenterUI center = Robolectric.buildActivity(JczqCenterUI.class, shadowOf(desk).getNextStartedActivity()).setup().get();
		BetSubJjcUI sub = ActivityGroupSupport.loaded(center);
		assertEquals("胜平负/让球(单关)", center.titleControl.titleText.getText().toString());
		// A single pick is enough for the bet button, because this center is in single-game mode.
		ActivityGroupSupport.pick(sub, 1, 0);
		AppTestSupport.shot(center.getWindow().getDecorView(), "desk-single-center");
		AppTestSupport.tap(center.bottomControl.betButton);
		// Login happens after the bet tap and before the confirm page is built, so the confirm
		// page sees a logged-in user when paying.
		ActivityGroupSupport.loginAs(ActivityGroupSupport.account(server, "deskdg"));
		BetConfirmJjcUI confirm = Robolectric.buildActivity(BetConfirmJjcUI.class, shadowOf(center).getNextStartedActivity()).setup().get();
		assertTrue(confirm.isDanGuan);
		AppTestSupport.shot(confirm.getWindow().getDecorView(), "desk-single-confirm");
		AppTestSupport.tap(confirm.bottomControl.btnBet);
		java.util.Map<String, String> order = ActivityGroupSupport.confirmOrder(server);
		assertEquals("deskdg", order.get("account"));
		assertEquals("4077", order.get("gameId"));
		// The account balance is read back from the server to show the order was actually paid.
		assertEquals("98", server.store.accounts.get("deskdg").balance.toPlainString());
	}

	@Test
	public void draggedDropdownOrderIsSavedAndUsedNextTime() {
		open();
		ListView list = dropdown(R.id.desk_szc);
		ShadowLooper.idleMainLooper();
		int from = indexOf(list, "201");
		// getChildAt counts only the child views on screen, so the adapter position is shifted by
		// the first visible position.
		View fromRow = list.getChildAt(from - list.getFirstVisiblePosition());
		View handle = fromRow.findViewById(R.id.ivTd);
		// The drag starts at the ivTd handle of the 201 row (handle centre x, row centre y), moves
		// to the centre of the first visible row and lifts there, all at the same x.
		float x = handle.getLeft() + handle.getWidth() / 2f;
		float y = fromRow.getTop() + fromRow.getHeight() / 2f;
		View target = list.getChildAt(0);
		float ty = target.getTop() + target.getHeight() / 2f;
		list.dispatchTouchEvent(obtain(MotionEvent.ACTION_DOWN, x, y));
		list.dispatchTouchEvent(obtain(MotionEvent.ACTION_MOVE, x, ty));
		list.dispatchTouchEvent(obtain(MotionEvent.ACTION_UP, x, ty));
		ShadowLooper.idleMainLooper();

		// After the drop, 201 leads the first group and its saved SORT_TYPE_KEY_201 pref is 0.
		assertEquals("201", desk.desktopDataSource.firstGroupOrder.get(0));
		assertEquals("0", desk.desktopDataSource.getPref("SORT_TYPE_KEY_201"));
		// 下次打开桌面时按保存的顺序排列
		LotterySortConfig again = new LotterySortConfig(desk);
		assertEquals("201", again.firstGroupOrder.get(0));
	}

	private static MotionEvent obtain(int action, float x, float y) {
		long t = android.os.SystemClock.uptimeMillis();
		return MotionEvent.obtain(t, t, action, x, y, 0);
	}

	@Test
	public void adPlaceFillsTheBannerWithTheServedImage() {
		open();
		// Both banner items must be present and the first must have its picture set, since images
		// arrive after the items.
		AppTestSupport.waitFor(() -> desk.scrollView.bannerItems.size() == 2
				&& desk.scrollView.bannerItems.get(0).picture != null, 10000);
		assertEquals(2, desk.scrollView.bannerItems.size());
		assertEquals(DeskFixture.server.baseUrl() + "/desk/ad.png", desk.scrollView.bannerItems.get(0).getBillId());
		assertNotNull(desk.scrollView.bannerItems.get(0).picture);
		// 点击广告：reponseType 0 打开网页（pigUrl）
		desk.scrollView.bannerPager.setCurrentItem(0);
		// The pager's current item decides which banner the tap on scrollWindow opens.
		AppTestSupport.tap(desk.scrollView.scrollWindow);
		android.content.Intent web = org.robolectric.Shadows.shadowOf(desk).getNextStartedActivity();
		assertEquals("com.garreno.android.ui.zx.WebviewUI", web.getComponent().getClassName());
		assertEquals(DeskFixture.server.baseUrl() + "/desk/activity.do", web.getStringExtra("url"));
	}

	/** 点广告位，直到打开 reponseType 0 的活动网页，返回它的 Intent */
	private android.content.Intent openBannerPage() {
		AppTestSupport.waitFor(() -> desk.scrollView.bannerItems.size() == 2, 10000);
		android.content.Intent web = null;
		// Tries pager positions 0 to 3 until a tap launches WebviewUI. If none does, the last
		// Intent is returned, which may be null or point to another screen.
		for (int i = 0; i < 4 && (web == null || !"com.garreno.android.ui.zx.WebviewUI".equals(web.getComponent().getClassName())); i++) {
			desk.scrollView.bannerPager.setCurrentItem(i);
			AppTestSupport.tap(desk.scrollView.scrollWindow);
			web = org.robolectric.Shadows.shadowOf(desk).getNextStartedActivity();
		}
		return web;
	}

	@Test
	@Config(shadows = ShadowSizedWebView.class)
	public void bannerPageIsSharedToEachChannelOnceLoaded() {
		// Set before open, so every storage check during the test sees MEDIA_MOUNTED.
		ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		open();
		WebviewUI page = Robolectric.buildActivity(WebviewUI.class, openBannerPage()).setup().get();
		View share = ((CenterTitleControl) page.findViewById(R.id.uiTitle)).rightButton;
		WebView web = (WebView) page.findViewById(R.id.uservipwebView);
		// ShadowSizedWebView from @Config gives the WebView a real height, which is checked before
		// sharing.
		assertTrue(web.getHeight() > 0);
		assertTrue(share.isShown());
		AppTestSupport.tap(share);
		// Before the page reports completion, share only shows this toast.
		assertEquals("页面还没有加载完成，请稍后再分享", ShadowToast.getTextOfLatestToast());
		// Robolectric 的 WebView 不加载网页：由测试替网页内核报告标题与加载完成
		android.webkit.WebChromeClient engine = shadowOf(web).getWebChromeClient();
		engine.onReceivedTitle(web, "购彩活动");
		engine.onProgressChanged(web, 100);
		// Progress 100 hides the progress bar, the page's sign that loading finished.
		assertEquals(View.GONE, page.findViewById(R.id.uservipprogressBar).getVisibility());
		AppTestSupport.tap(share);
		// Still logged out, so share first sends the user to LoginUI.
		assertEquals("com.garreno.android.ui.user.LoginUI", DeskFixture.nextStarted(page));

		DeskFixture.login(DeskFixture.server, "deskshare", "0");
		// These SDK classes keep static lists of what was sent; clearing them makes the counts
		// below cover only this loop.
		WXAPIFactory.sent.clear();
		WeiboShareSDK.sent.clear();
		Tencent.shares.clear();
		// Each pass reopens the share dialog, checks its 分享到 heading and taps one of the five
		// target ids in turn.
		for (int id : new int[] { R.id.wxhy, R.id.pyq, R.id.sinawb, R.id.qqfriend, R.id.qzone }) {
			AppTestSupport.tap(share);
			android.app.Dialog targets = ShadowDialog.getLatestDialog();
			assertTrue(AppTestSupport.withText(targets.getWindow().getDecorView(), "分享到") != null);
			AppTestSupport.tap(targets.findViewById(id));
		}
		// 微信好友与朋友圈：网页链接（替身缩短的短链接）、网页标题、默认的分享文字之一
		assertEquals(2, WXAPIFactory.sent.size());
		java.util.List<String> texts = java.util.Arrays.asList(page.getResources().getStringArray(R.array.aicai_lottery_wx_hd_content));
		for (int i = 0; i < 2; i++) {
			SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.sent.get(i);
			assertEquals(i == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline, req.scene);
			assertTrue(((WXWebpageObject) req.message.mediaObject).webpageUrl.startsWith(DeskFixture.server.baseUrl() + "/t/"));
			assertEquals("购彩活动", req.message.title);
			// Any string from aicai_lottery_wx_hd_content is accepted, because the description is
			// picked from that array.
			assertTrue(texts.contains(req.message.description));
		}
		// 微博：标题加链接，附网页截图
		SendMultiMessageToWeiboRequest weibo = (SendMultiMessageToWeiboRequest) WeiboShareSDK.sent.get(0);
		assertTrue(weibo.multiMessage.textObject.text.startsWith("购彩活动" + DeskFixture.server.baseUrl() + "/t/"));
		// QQ 好友与 QQ 空间：链接分享，附网页截图文件
		assertEquals(2, Tencent.shares.size());
		for (android.os.Bundle qq : Tencent.shares) {
			assertEquals("购彩活动", qq.getString("title"));
			assertTrue(qq.getString("targetUrl").startsWith(DeskFixture.server.baseUrl() + "/t/"));
		}
		// Only the first QQ share's imageLocalUrl is checked for a non-empty file.
		assertTrue(new java.io.File(Tencent.shares.get(0).getString("imageLocalUrl")).length() > 0);
	}

	@Test
	@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
	public void menuOpensSettingsAndBackOnHomeAsksToExit() {
		open();
		// onKeyDown is called directly rather than by dispatching the key through the window.
		desk.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		PopupWindow menu = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(menu.isShowing());
		GridView grid = (GridView) menu.getContentView().findViewById(R.id.gridViewMenu);
		// 未登录：登录、注册、设置、帮助、关于、退出
		assertEquals(6, grid.getAdapter().getCount());
		// Position 2 is settings in the logged-out menu listed above.
		View set = AppTestSupport.shown(grid, 2);
		AppTestSupport.shot(set, "desk-menu");
		AppTestSupport.tap(set);
		assertEquals("com.garreno.android.ui.explain.SettingUI", DeskFixture.nextStarted(desk));
		// Picking an item also closes the menu popup.
		assertTrue(!menu.isShowing());

		// BACK on the home desktop shows a dialog with 退出提示 instead of leaving.
		desk.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(AppTestSupport.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "退出提示") != null);
		// 音量键不被桌面吞掉
		assertTrue(!desk.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
	}

	@Test
	public void noticePopupShowsOnceADayAndTheQuickBetOpensWhenSwitchedOn() {
		// The entry is put in before open so the desktop reads it while starting; with it set,
		// Desk2x1UI is expected to launch.
		CoreRoutes.extendShow.put("25", "1");
		open();
		final java.util.List<String> started = new java.util.ArrayList<String>();
		// allStarted empties the record on each call, so started keeps every launch across polls.
		// The wait ends once Desk2x1UI has started and the latest dialog contains 公告.
		AppTestSupport.waitFor(() -> {
			started.addAll(DeskFixture.allStarted(desk));
			return started.contains("com.garreno.android.ui.desk.Desk2x1UI") && ShadowDialog.getLatestDialog() != null
					&& AppTestSupport.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "公告") != null;
		}, 10000);
		android.app.Dialog notice = ShadowDialog.getLatestDialog();
		assertTrue(AppTestSupport.withText(notice.getWindow().getDecorView(), "双色球加奖活动进行中，详情请看活动页面。") != null);
		assertTrue(started.contains("com.garreno.android.ui.desk.Desk2x1UI"));
		// The notice's right button opens WebviewUI.
		AppTestSupport.tap(notice.findViewById(R.id.diaBtnRight));
		assertEquals("com.garreno.android.ui.zx.WebviewUI", DeskFixture.nextStarted(desk));

		// 24 小时内再次打开桌面：公告与 2串1 都不再弹出
		ShadowDialog.reset();
		// A second DesktopUI is built directly, without BootUI or an Intent. settle then gives its
		// startup 1500 ms.
		DesktopUI again = org.robolectric.Robolectric.buildActivity(DesktopUI.class).setup().get();
		AppTestSupport.settle(1500);
		// Passes when there is no dialog at all or the latest one is not the notice.
		assertTrue(ShadowDialog.getLatestDialog() == null
				|| AppTestSupport.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "公告") == null);
		assertTrue(!DeskFixture.allStarted(again).contains("com.garreno.android.ui.desk.Desk2x1UI"));
	}

	@Test
	public void pendingPushClickOpensTheNoticeList() {
		desk = DeskFixture.openDesktop(intent -> {
			android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
			// The prefs are written in the before hook so they exist when DesktopUI is created.
			// These values lead to NoticeUI, per the assertion below.
			AppUtils.putTrackPref(app, "pushIsHas", "2");
			AppUtils.putTrackPref(app, "pushType", "0");
		});
		// Advancing the main looper by 1100 ms runs work posted with that much delay before the
		// started activities are read.
		ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
		assertTrue(DeskFixture.allStarted(desk).contains("com.garreno.android.ui.zx.NoticeUI"));
	}

	@Test
	public void drawPushOfSfcOpensItsRecentDraws() {
		desk = DeskFixture.openDesktop(intent -> {
			android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
			AppUtils.putTrackPref(app, "pushIsHas", "2");
			AppUtils.putTrackPref(app, "position", "4");
			AppUtils.putTrackPref(app, "variable1", "401");
		});
		// The same 1100 ms advance lets the draw push lead to SfcCurKjUI.
		ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
		assertTrue(DeskFixture.allStarted(desk).contains("com.garreno.android.ui.kj.SfcCurKjUI"));
	}

	@Test
	public void balanceTapRefreshesTheLoginAndShowsTheBalance() {
		// 记住的账户在打开桌面时自动登录
		stubserver.Store.Account account = AppTestSupport.startServer().store.register("deskbalance", "pw123456");
		account.balance = new java.math.BigDecimal("100");
		desk = DeskFixture.openDesktop(intent -> {
			android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
			// The saved name and password make the desktop log in by itself.
			AppUtils.putTrackPref(app, "username", "deskbalance");
			AppUtils.putTrackPref(app, "userpwd", "pw123456");
		});
		TextView balance = (TextView) desk.deskView.findViewById(R.id.topusermoney);
		// A successful response together with the 查看余额 label marks the end of the auto login.
		AppTestSupport.waitFor(() -> AppUtils.isRespSuccess() && "查看余额".equals(balance.getText().toString()), 10000);
		assertEquals("deskbalance", ((TextView) desk.deskView.findViewById(R.id.topusername)).getText().toString());
		// 登录结果广播让桌面加上第 3 页（用户中心）
		AppTestSupport.waitFor(() -> DesktopUI.getPageViews(desk).size() == 3, 5000);
		assertTrue(DesktopUI.getPageViews(desk).contains(desk.loginView));

		AppTestSupport.tap(balance);
		AppTestSupport.waitFor(() -> balance.getText().toString().startsWith("￥"), 10000);
		assertEquals("￥100.00", balance.getText().toString());
		// 再点收起；余额变了之后再点，显示新的余额
		AppTestSupport.tap(balance);
		assertEquals("查看余额", balance.getText().toString());
		account.balance = new java.math.BigDecimal("77");
		AppTestSupport.tap(balance);
		AppTestSupport.waitFor(() -> balance.getText().toString().startsWith("￥"), 10000);
		assertEquals("￥77.00", balance.getText().toString());
	}

	@Test
	public void newUserRewardPopupLeadsToTheGiftPage() {
		// The flag is static and set before the desktop exists, so the reward popup is pending
		// when it starts.
		DesktopUI.regDialogPending = true;
		desk = DeskFixture.openDesktop(intent -> intent.putExtra("forwardType", "regSuc"));
		// The test waits for firstBitmapPath before calling onWindowFocusChanged(true), the point
		// where the popup is expected to appear.
		AppTestSupport.waitFor(() -> AppConfig.firstBitmapPath != null, 10000);
		desk.onWindowFocusChanged(true);
		PopupWindow pop = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(pop.isShowing());
		AppTestSupport.tap(pop.getContentView().findViewById(R.id.diaBtnRight));
		android.content.Intent gift = org.robolectric.Shadows.shadowOf(desk).getNextStartedActivity();
		assertEquals("com.garreno.android.ui.user.UserHuodongUI", gift.getComponent().getClassName());
		// The gift Intent carries type regSuc, matching the forwardType put on the desktop Intent.
		assertEquals("regSuc", gift.getStringExtra("type"));
	}

	@Test
	public void drawCalendarDatesAreKeptForTheAlarms() {
		open();
		// Mode 0 is MODE_PRIVATE. ALARMDATESTR becomes non-empty once the draw calendar dates have
		// been saved.
		android.content.SharedPreferences alarms = desk.getSharedPreferences("ALAEMSHPFILETAG", 0);
		AppTestSupport.waitFor(() -> !alarms.getString("ALARMDATESTR", "").isEmpty(), 10000);
		assertTrue(alarms.getString("ALARMDATESTR", "").length() > 0);
	}
}
