package com.garreno.android.ui.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Gravity;
import android.widget.EditText;

import com.garreno.android.ui.DeskFixture;
import com.toucai.main.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Store;
import stubserver.StubServer;
import stubserver.UserRoutes;
import testsupport.AppTestSupport;
import unnamed.AppState;
import unnamed.AppUtils;
import unnamed.TaskManager2;

/**
 * 共用控件：修改绑定手机弹窗（验证码、倒计时、提交）、一次性引导图。
 */
@RunWith(RobolectricTestRunner.class)
public class CustomAuthenPopTest {

	@After
	public void tearDown() {
		AppState.loginUser = null;
	}

	@Test
	public void newPhoneIsBoundWithTheSmsCode() {
		StubServer server = AppTestSupport.startServer();
		Store.Account account = DeskFixture.login(server, "deskphone", "10");
		AppState.loginUser.setMobile("13800000000");
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		CustomAuthenPop pop = new CustomAuthenPop(host);
		pop.setStepListener(new CustomAuthenPop.StepListener() {
			public void onStep(String step) {
			}
		});
		pop.showNewPhoneForm(new TaskManager2());
		pop.showAtLocation(host.getWindow().getDecorView(), Gravity.CENTER, 0, 0);

		((EditText) pop.getContentView().findViewById(R.id.etAuthennewmoble)).setText("13900000001");
		DeskFixture.click(pop.sendCodeButton);
		AppTestSupport.waitFor(() -> UserRoutes.codes.containsKey("13900000001") && !pop.sendCodeButton.isClickable(), 10000);
		assertTrue(pop.sendCodeButton.getText().toString().endsWith("秒后重新获取"));

		((EditText) pop.getContentView().findViewById(R.id.etAuthenyanzhengma)).setText(UserRoutes.codes.get("13900000001"));
		DeskFixture.click(pop.getContentView().findViewById(R.id.btnnewphoneSubmit));
		AppTestSupport.waitFor(() -> "13900000001".equals(AppState.loginUser.getMobile()), 10000);
		assertEquals("13900000001", account.info.get("phone"));
		assertEquals("13900000001", AppState.loginUser.getMobile());
		pop.running = false;
	}

	@Test
	public void guideOverlayIsShownOnlyTheFirstTime() {
		// 合买大厅 onCreate 里的调用：AppUtils.showGuideDialogOnce(hostActivity, "hmlist")
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		AppUtils.showGuideDialogOnce(host, "hmlist");
		assertTrue(ShadowDialog.getLatestDialog() instanceof GuideImgDialog);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().findViewById(R.id.imgBg).performClick();
		assertTrue(!ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.reset();
		AppUtils.showGuideDialogOnce(host, "hmlist");
		assertTrue(ShadowDialog.getLatestDialog() == null);
	}
}
