/*
 * Robolectric tests for the entry points in the user centre and on the desktop that open web pages
 * (gifts, VIP, collection, member tree, activities). They also cover sharing a bet's detail to
 * WeChat and Weibo, and the digest used when signing shares. Each test starts the StubServer and
 * logs in through UserTestSteps. It then checks which activity each tap starts and which URL that
 * activity's WebView loads, building every activity from the Intent read with
 * getNextStartedActivity. Static state such as AppState.loginUser and
 * WXEntryActivity.shareResourceId carries from one step of a test to the next.
 */
package com.garreno.android.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;

import com.cysabex.main.wxapi.WBEntryActivity;
import com.cysabex.main.wxapi.WXEntryActivity;
import com.garreno.android.ui.DesktopUI;
import com.garreno.android.ui.zx.WebviewUI;
import com.garreno.android.ui.control.bet.CenterTitleControl;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.toucai.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import testsupport.AppTestSupport;
import unnamed.AppConfig;
import unnamed.AppState;

/** 会员、礼品、有奖活动（用户中心与桌面的入口），以及微信/微博分享回调与分享有奖页 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class VipGiftShareJobTest {

	/**
	 * Every page checked here shows its content in a WebView with the id uservipwebView. The URL
	 * comes from Robolectric's record of the last load; no page is actually rendered.
	 */
	private static String loaded(android.app.Activity ui) {
		return shadowOf((WebView) ui.findViewById(R.id.uservipwebView)).getLastLoadedUrl();
	}

	@Test
	public void vipGiftsAndActivityPagesOpenFromTheDesktop() throws Exception {
		StubServer server = AppTestSupport.startServer();
		// The account is registered before loggedInDesktop so that degreeCode 3 can be put in its
		// info. loggedInDesktop then finds the account and skips its own registration.
		server.store.register("vip01", "abc123").info.put("degreeCode", "3");
		DesktopUI desktop = UserTestSteps.loggedInDesktop(server, "vip01", "abc123");

		UserTestSteps.tapInUserCentre(desktop, desktop.loginView.giftLayout);
		UserLipinUI gifts = Robolectric.buildActivity(UserLipinUI.class, shadowOf(desktop).getNextStartedActivity()).setup().get();
		assertTrue(loaded(gifts).startsWith(server.baseUrl() + "/lottery/wapGiftCenter.do"));
		assertTrue(loaded(gifts).contains("sid=" + AppState.loginUser.getSessionId()));

		AppTestSupport.tap(desktop.loginView.vipButton);
		UserVipUI vip = Robolectric.buildActivity(UserVipUI.class, shadowOf(desktop).getNextStartedActivity()).setup().get();
		assertTrue(loaded(vip).startsWith(server.baseUrl() + "/vip/center.do"));
		// 收取彩票页在替身上
		UserTestSteps.tapInUserCentre(desktop, desktop.loginView.infoCollectLayout);
		String collect = loaded(Robolectric.buildActivity(WebviewUI.class, shadowOf(desktop).getNextStartedActivity()).setup().get());
		assertTrue(collect, collect.startsWith(server.baseUrl() + "/weijuju/index.do"));
		// The collection URL is fetched with AppTestSupport.http to prove that the server really
		// serves the page the WebView was pointed at.
		assertTrue(AppTestSupport.http(collect, null).contains("收取彩票"));

		// 会员等级 V2 以上打开彩果树页
		AppTestSupport.tap(desktop.loginView.vipTreeFrame);
		Intent tree = shadowOf(desktop).getNextStartedActivity();
		assertEquals(WebviewUI.class.getName(), tree.getComponent().getClassName());
		assertEquals(server.baseUrl() + AppConfig.memberTreePath, tree.getStringExtra("url"));
		// V1 只提示
		AppState.loginUser.setDegreeCode("1");
		AppTestSupport.tap(desktop.loginView.vipTreeFrame);
		assertEquals(null, shadowOf(desktop).getNextStartedActivity());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		AppTestSupport.shot(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "vip-tree-dialog");

		AppTestSupport.tap(desktop.findViewById(R.id.btntophdbtn));
		Intent hd = shadowOf(desktop).getNextStartedActivity();
		assertEquals(UserHuodongUI.class.getName(), hd.getComponent().getClassName());
		UserHuodongUI huodong = Robolectric.buildActivity(UserHuodongUI.class, hd).setup().get();
		assertTrue(loaded(huodong).startsWith(server.baseUrl() + "/lottery/clientAward.do"));
	}

	/** 投注详情的分享：在 App 的分享框里点微信好友，微信替身回到 WXEntryActivity 显示“分享成功!”，回到详情时弹出分享奖励，领取进入分享有奖页；点新浪微博同样回来显示“分享成功!” */
	@Test
	public void sharingABetToWeChatAndWeiboComesBackAsSuccess() throws Exception {
		StubServer server = AppTestSupport.startServer();
		DesktopUI desktop = UserTestSteps.loggedInDesktop(server, "share01", "abc123");
		// The balance is set on the server's account record after login and before bet. The single
		// order then becomes the one record that openRecord waits for (count 1, row 0).
		server.store.accounts.get("share01").balance = new java.math.BigDecimal("10");
		UserTestSteps.bet(server, "/lottery/betPlan.do", "gameId=101&amount=2&content=MDUlMDEsMDIsMDMsMDQsMDUsMDZ8MDc=&multiples=2026148-1");
		ActivityController<? extends Activity> screen = UserTestSteps.openRecord(desktop, 1, 0);
		Activity detail = screen.get();
		CenterTitleControl title = (CenterTitleControl) detail.findViewById(R.id.titleCtl);

		AppTestSupport.shot(title.rightButton, "bet-detail-share");
		// The share button is the right button of the detail screen's CenterTitleControl. Tapping
		// it shows the share dialog, which is read through ShadowDialog.
		AppTestSupport.tap(title.rightButton);
		AppTestSupport.shot(ShadowDialog.getLatestDialog().findViewById(R.id.wxhy), "share-dialog");
		AppTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.wxhy));
		// The WeChat reply arrives as an Intent for WXEntryActivity, started by the detail screen
		// itself.
		Intent back = shadowOf(detail).getNextStartedActivity();
		assertEquals(WXEntryActivity.class.getName(), back.getComponent().getClassName());
		WXEntryActivity wx = Robolectric.buildActivity(WXEntryActivity.class, back).setup().get();
		assertEquals("分享成功!", ShadowToast.getTextOfLatestToast());
		assertTrue(wx.isFinishing());
		// The last entry in WXAPIFactory.sent must carry the static
		// WXEntryActivity.shareResourceId as its transaction. That same value is later expected in
		// the reward page's URL.
		assertEquals(WXAPIFactory.sent.get(WXAPIFactory.sent.size() - 1).transaction, WXEntryActivity.shareResourceId);

		// 回到详情：分享奖励，领取进入分享有奖页
		screen.pause().resume();
		Dialog reward = ShadowDialog.getLatestDialog();
		assertTrue(reward.isShowing());
		// Pending Looper work runs before the screenshot and the tap on dialogBtn.
		AppTestSupport.settle(100);
		AppTestSupport.shot(reward.findViewById(R.id.dialogBtn), "share-reward");
		AppTestSupport.tap(reward.findViewById(R.id.dialogBtn));
		UserJiangUI jiangUi = Robolectric.buildActivity(UserJiangUI.class, shadowOf(detail).getNextStartedActivity()).setup().get();
		assertTrue(loaded(jiangUi).startsWith(server.baseUrl() + "/lottery/activity2307.do"));
		assertTrue(loaded(jiangUi).contains("shareResourceId=" + WXEntryActivity.shareResourceId));

		// 微博：先打开 WBEntryActivity，微博替身再以它所听的 action 回到它
		AppTestSupport.tap(title.rightButton);
		AppTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.sinawb));
		// The Weibo tap starts more than one Intent, so the loop drains them all. It keeps the one
		// for WBEntryActivity and the one with the SDK request action; if either kind appears
		// twice, the last one wins.
		Intent entry = null, answer = null;
		for (Intent i; (i = shadowOf(detail).getNextStartedActivity()) != null;) {
			if (i.getComponent() != null && WBEntryActivity.class.getName().equals(i.getComponent().getClassName())) {
				entry = i;
			} else if ("com.sina.weibo.sdk.action.ACTION_SDK_REQ_ACTIVITY".equals(i.getAction())) {
				answer = i;
			}
		}
		ActivityController<WBEntryActivity> wb = Robolectric.buildActivity(WBEntryActivity.class, entry).setup();
		// The action Intent is delivered through newIntent to the WBEntryActivity that is already
		// created. Only after this are the toast and finishing state checked.
		wb.newIntent(answer);
		assertEquals("分享成功!", ShadowToast.getTextOfLatestToast());
		assertTrue(wb.get().isFinishing());
	}

	/** 分享链接签名用的摘要是标准 MD5 十六进制：单个十六进制位前补 0 */
	@Test
	public void shareSignatureDigestPadsSingleHexDigitsInFront() {
		// The expected digest begins with "0c", a byte below 16. If that leading zero were
		// dropped, the result would have 31 characters instead of 32.
		assertEquals("0cc175b9c0f1b6a831c399e269772661", unnamed.HashUtil.digest("a", null));
	}
}
