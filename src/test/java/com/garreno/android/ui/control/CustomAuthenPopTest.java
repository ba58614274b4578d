/*
 * Drives shared popup controls inside real app screens against a stub server. The phone test walks
 * the user centre's info page through an identity-check popup and a new-phone popup, then enters
 * the code the stub recorded and checks that both the store and AppState changed. The lottery
 * tests open a bet page from the desktop through SzcTestSupport and work its title, term and
 * random-count popups by finding the latest popup window and tapping rows in its lists or grids.
 * tearDown clears the logged-in user that the phone test leaves behind.
 */
package com.garreno.android.ui.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garreno.android.ui.DeskFixture;
import com.garreno.android.ui.DesktopUI;
import com.garreno.android.ui.bet.BetCenterUI;
import com.garreno.android.ui.bet.SzcTestSupport;
import com.garreno.android.ui.bet.dlt.DltCenterUI;
import com.garreno.android.ui.bet.dlt.DltZhiXUI;
import com.garreno.android.ui.bet.k3.K3CenterUI;
import com.garreno.android.ui.bet.k3.K3EdUI;
import com.garreno.android.ui.bet.x115.X115CenterUI;
import com.garreno.android.ui.control.bet.CenterTermControl;
import com.garreno.android.ui.user.InfoModifyUI;
import com.garreno.android.ui.user.UserTestSteps;
import com.toucai.main.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Store;
import stubserver.StubServer;
import stubserver.UserRoutes;
import testsupport.AppTestSupport;
import unnamed.AppState;
import unnamed.AppUtils;

/**
 * 共用控件：修改绑定手机弹窗（验证码、倒计时、提交）、一次性引导图；投注页上的期次区与近期开奖弹窗、玩法弹窗、
 * 选号数量弹窗（CustomSZCRandom），快3 二同号单选页。
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class CustomAuthenPopTest {

	@After
	public void tearDown() {
		// The phone test logs in through the static AppState, so it is reset here to keep later
		// tests starting logged out.
		AppState.loginUser = null;
	}

	@Test
	public void newPhoneIsBoundWithTheSmsCode() {
		StubServer server = AppTestSupport.startServer();
		// Registered with realName and certNo so the identity check below can pass when the same
		// values are typed in.
		Store.Account account = server.store.register("deskphone", "pw123456");
		account.info.put("realName", "王小明");
		account.info.put("certNo", "11010519491231002X");
		account.info.put("phone", "13800000000");
		// 启动页记下屏幕与桌面的尺寸（弹窗按它定宽高）；用户中心的“信息修改”，点手机一行的“修改”：先核对姓名与身份证，再弹出新手机表单
		DeskFixture.boot();
		DesktopUI desktop = UserTestSteps.loggedInDesktop(server, "deskphone", "pw123456");
		UserTestSteps.tapInUserCentre(desktop, desktop.loginView.infoModifyLayout);
		// Builds InfoModifyUI from the intent the user centre started.
		InfoModifyUI modify = Robolectric.buildActivity(InfoModifyUI.class, shadowOf(desktop).getNextStartedActivity()).setup().get();
		// Lets the page's startup work finish before its "修改" button is looked up.
		AppTestSupport.settle(300);
		AppTestSupport.tap(AppTestSupport.withText(modify.getWindow().getDecorView(), "修改"));
		// The first popup is the identity check; submitting it with matching details brings up the
		// new-phone popup, which is read next.
		View check = latestPopup().getContentView();
		type(check.findViewById(R.id.etAuthenName), "王小明");
		type(check.findViewById(R.id.etAuthenCertNo), "11010519491231002X");
		AppTestSupport.tap(check.findViewById(R.id.btnAuthenuserinfoSubmit));
		CustomAuthenPop pop = (CustomAuthenPop) latestPopup();
		AppTestSupport.shot(pop.getContentView(), "authen-newphone");

		type(pop.getContentView().findViewById(R.id.etAuthennewmoble), "13900000001");
		AppTestSupport.tap(pop.sendCodeButton);
		// Both conditions must hold: the stub has stored a code for the number, and the send
		// button is no longer clickable while its countdown runs.
		AppTestSupport.waitFor(() -> UserRoutes.codes.containsKey("13900000001") && !pop.sendCodeButton.isClickable(), 10000);
		assertTrue(pop.sendCodeButton.getText().toString().endsWith("秒后重新获取"));

		// Types the exact code the stub generated, so the submission matches.
		type(pop.getContentView().findViewById(R.id.etAuthenyanzhengma), UserRoutes.codes.get("13900000001"));
		AppTestSupport.tap(pop.getContentView().findViewById(R.id.btnnewphoneSubmit));
		// Waits until the app updates its logged-in user, then checks that the stub store changed
		// as well.
		AppTestSupport.waitFor(() -> "13900000001".equals(AppState.loginUser.getMobile()), 10000);
		assertEquals("13900000001", account.info.get("phone"));
		assertEquals("13900000001", AppState.loginUser.getMobile());
		// Turns off the pop's running flag once the checks are done.
		pop.running = false;
	}

	@Test
	public void guideOverlayIsShownOnlyTheFirstTime() {
		// 合买大厅 onCreate 里的调用：AppUtils.showGuideDialogOnce(hostActivity, "hmlist")
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		AppUtils.showGuideDialogOnce(host, "hmlist");
		// The first call for the key "hmlist" shows a GuideImgDialog.
		assertTrue(ShadowDialog.getLatestDialog() instanceof GuideImgDialog);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// Tapping the background image dismisses the overlay.
		AppTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.imgBg));
		assertTrue(!ShadowDialog.getLatestDialog().isShowing());
		// reset clears the latest-dialog record, so a null afterwards proves the second call
		// showed nothing.
		ShadowDialog.reset();
		AppUtils.showGuideDialogOnce(host, "hmlist");
		assertTrue(ShadowDialog.getLatestDialog() == null);
	}
	/** 像手指那样点输入框，再输入 text */
	private static void type(View field, String text) {
		AppTestSupport.tap(field);
		((EditText) field).setText(text);
	}

	/** 从桌面打开投注页（数字彩的 ActivityGroup 子页面） */
	private static <T extends Activity> T lottery(String id) throws Exception {
		// Starts a fresh desktop on every call; id selects the lottery, and T is cast to whatever
		// type the caller's variable expects.
		return SzcTestSupport.openLottery(SzcTestSupport.startDesktop(), id);
	}

	private static PopupWindow latestPopup() {
		// The shadow application records the most recent PopupWindow shown anywhere in the app.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	@Test
	public void k3TwoSameSingleFromThePlayMenuCountsSameTimesDifferent() throws Exception {
		K3CenterUI center = lottery("308");
		// 点标题的玩法区，在玩法菜单里选“二同号单选”
		AppTestSupport.tap(center.titleControl.k3TypeView);
		ListView plays = (ListView) latestPopup().getContentView().findViewById(R.id.pop_listview);
		// Row 4 of the play menu is the two-same single play, as the subtitle check that follows
		// confirms.
		AppTestSupport.tap(AppTestSupport.shown(plays, 4));
		AppTestSupport.settle(300);
		// The play page is a child of the center's ActivityGroup and is fetched after the settle.
		K3EdUI page = SzcTestSupport.child(center);
		assertEquals("二同号单选", center.titleControl.subtitleText.getText().toString());
		// 同号 11、22，不同号 3：2 注；再点不同号 1，同号 11 让出：同号 22 × 不同号 1、3 = 2 注（同号记为 "2"）
		AppTestSupport.tap((View) page.numberViews[0].getParent());
		AppTestSupport.tap((View) page.numberViews[1].getParent());
		AppTestSupport.tap((View) page.secondRowViews[2].getParent());
		// Two bets costing 4 in total means each bet costs 2.
		assertEquals("共 2 注, 4 元", center.bottomControl.infoText.getText().toString());
		AppTestSupport.tap((View) page.secondRowViews[0].getParent());
		assertEquals("共 2 注, 4 元", center.bottomControl.infoText.getText().toString());
		// The same-number row now holds only 2, the 22 pair.
		assertEquals("[2]", page.selectedNumbers.toString());
	}

	@Test
	public void termAreaShowsTheLastDrawAndListsRecentDraws() throws Exception {
		K3CenterUI center = lottery("308");
		CenterTermControl term = BetCenterUI.centerTermControl;
		// The last-draw text is filled in asynchronously, so it is polled before the term label is
		// checked.
		AppTestSupport.waitFor(() -> term.kjText.getText().length() > 0, 10000);
		assertTrue(term.preTermText.getText().toString().endsWith("期开奖: "));
		// 点“近期开奖”一行：请求近十期开奖，弹出列表
		AppTestSupport.tap((View) term.jqkjText.getParent());
		AppTestSupport.waitFor(() -> term.lastTenPopup != null, 10000);
		assertTrue(term.lastTenList.getAdapter().getCount() > 0);
		View row = AppTestSupport.shown(term.lastTenList, 0);
		assertTrue(((TextView) row.findViewById(R.id.number_first)).getText().length() > 0);
		AppTestSupport.tap(term.closeButton);
		// Closing the list also clears the lastTenPopup field, not just the visible list.
		assertEquals(null, term.lastTenPopup);
	}

	@Test
	public void x115PlayPopupSwitchesThePlay() throws Exception {
		X115CenterUI center = lottery("303");
		// Tapping the title opens a CommonPopControl with two grids: gvPop1, which starts with
		// 任选二, and gvPop2, whose entry 2 gives a 前三 play.
		AppTestSupport.tap(center.titleControl.titleView);
		CommonPopControl pop = (CommonPopControl) latestPopup();
		GridView rx = (GridView) pop.getContentView().findViewById(R.id.gvPop1);
		assertEquals("任选二", ((TextView) rx.getAdapter().getView(0, null, rx).findViewById(R.id.tvContent)).getText().toString());
		GridView front = (GridView) pop.getContentView().findViewById(R.id.gvPop2);
		// Picking a play closes the popup and updates the title.
		AppTestSupport.tap(AppTestSupport.shown(front, 2));
		assertTrue(!pop.isShowing());
		assertTrue(center.titleControl.titleText.getText().toString().contains("前三"));
	}

	@Test
	public void dltRandomCountPickerSetsTheFrontCount() throws Exception {
		DltCenterUI center = lottery("201");
		DltZhiXUI page = SzcTestSupport.child(center);
		AppTestSupport.tap(page.findViewById(R.id.jxRedCount));
		GridView grid = (GridView) latestPopup().getContentView().findViewById(R.id.szcRandomGrid);
		// 格子从 5 开始：点 8
		int at = 8 - (Integer) grid.getAdapter().getItem(0);
		AppTestSupport.tap(AppTestSupport.shown(grid, at));
		// Non-digits are stripped so that only the count in the label is compared.
		assertEquals("8", ((TextView) page.findViewById(R.id.jxRedCount)).getText().toString().replaceAll("\\D", ""));
	}
}
