package com.garreno.android.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;

import com.cysabex.main.wxapi.WBEntryActivity;
import com.cysabex.main.wxapi.WXEntryActivity;
import com.garreno.android.ui.DesktopUI;
import com.garreno.android.ui.zx.WebviewUI;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.toucai.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import testsupport.AppTestSupport;
import unnamed.AppConfig;
import unnamed.AppState;

/** 会员、礼品、有奖活动（用户中心与桌面的入口），以及微信/微博分享回调与分享有奖页 */
@RunWith(RobolectricTestRunner.class)
public class VipGiftShareJobTest {

	private static String loaded(android.app.Activity ui) {
		return shadowOf((WebView) ui.findViewById(R.id.uservipwebView)).getLastLoadedUrl();
	}

	@Test
	public void vipGiftsAndActivityPagesOpenFromTheDesktop() throws Exception {
		StubServer server = AppTestSupport.startServer();
		server.store.register("vip01", "abc123").info.put("degreeCode", "3");
		DesktopUI desktop = UserTestSteps.loggedInDesktop(server, "vip01", "abc123");

		desktop.loginView.giftLayout.performClick();
		UserLipinUI gifts = Robolectric.buildActivity(UserLipinUI.class, shadowOf(desktop).getNextStartedActivity()).setup().get();
		assertTrue(loaded(gifts).startsWith(server.baseUrl() + "/lottery/wapGiftCenter.do"));
		assertTrue(loaded(gifts).contains("sid=" + AppState.loginUser.getSessionId()));

		desktop.loginView.vipButton.performClick();
		UserVipUI vip = Robolectric.buildActivity(UserVipUI.class, shadowOf(desktop).getNextStartedActivity()).setup().get();
		assertTrue(loaded(vip).startsWith(server.baseUrl() + "/vip/center.do"));

		// 会员等级 V2 以上打开彩果树页
		desktop.loginView.vipTreeFrame.performClick();
		Intent tree = shadowOf(desktop).getNextStartedActivity();
		assertEquals(WebviewUI.class.getName(), tree.getComponent().getClassName());
		assertEquals(server.baseUrl() + AppConfig.memberTreePath, tree.getStringExtra("url"));
		// V1 只提示
		AppState.loginUser.setDegreeCode("1");
		desktop.loginView.vipTreeFrame.performClick();
		assertEquals(null, shadowOf(desktop).getNextStartedActivity());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		desktop.tophdbtn_click(null);
		Intent hd = shadowOf(desktop).getNextStartedActivity();
		assertEquals(UserHuodongUI.class.getName(), hd.getComponent().getClassName());
		UserHuodongUI huodong = Robolectric.buildActivity(UserHuodongUI.class, hd).setup().get();
		assertTrue(loaded(huodong).startsWith(server.baseUrl() + "/lottery/clientAward.do"));
	}

	/** 微信分享成功：提示、记下资源，下一个网页弹出分享奖励，领取进入分享有奖页；微博分享回调同样提示 */
	@Test
	public void shareCallbacksLeadToTheShareReward() throws Exception {
		StubServer server = AppTestSupport.startServer();
		WXEntryActivity wx = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
		BaseResp resp = new BaseResp() {
		};
		resp.errCode = 0;
		resp.transaction = "plan_P100_1";
		wx.onResp(resp);
		assertEquals("分享成功!", ShadowToast.getTextOfLatestToast());
		assertTrue(wx.isFinishing());
		assertTrue(AppConfig.hasNewMessage);

		UserHuodongUI page = Robolectric.buildActivity(UserHuodongUI.class).setup().get();
		Dialog reward = ShadowDialog.getLatestDialog();
		assertTrue(reward.isShowing());
		assertFalse(AppConfig.hasNewMessage);
		reward.findViewById(R.id.dialogBtn).performClick();
		Intent jiang = shadowOf(page).getNextStartedActivity();
		assertEquals(UserJiangUI.class.getName(), jiang.getComponent().getClassName());
		UserJiangUI jiangUi = Robolectric.buildActivity(UserJiangUI.class, jiang).setup().get();
		assertTrue(loaded(jiangUi).startsWith(server.baseUrl() + "/lottery/activity2307.do"));
		assertTrue(loaded(jiangUi).contains("shareResourceId=plan_P100_1"));

		WBEntryActivity wb = Robolectric.buildActivity(WBEntryActivity.class).setup().get();
		BaseResponse wbResp = new BaseResponse();
		wbResp.errCode = 1;
		wb.onResponse(wbResp);
		assertEquals("取消分享！", ShadowToast.getTextOfLatestToast());
		assertTrue(wb.isFinishing());
	}
}
