package com.garreno.android.ui.explain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.cysabex.main.BootUI;
import com.garreno.android.tool.DownloadService;

import java.io.File;

import stubserver.CoreRoutes;
import testsupport.AppTestSupport;
import unnamed.AppUpgrade;

/** 任务 7：关于 → 检查新版本（无新版本提示"已是最新版本"，强制更新弹出应用内升级框）；桌面启动时的自动检查 */
@RunWith(RobolectricTestRunner.class)
public class UpgradeCheckTest {

	@Before
	public void setUp() {
		AppTestSupport.startServer();
		CoreRoutes.isUpdate = "0";
	}

	@After
	public void tearDown() {
		CoreRoutes.isUpdate = "0";
		CoreRoutes.newVersion = "3.5.1";
	}

	private void tapCheck() {
		AboutusUI ui = Robolectric.buildActivity(AboutusUI.class).setup().get();
		View label = find(ui.getWindow().getDecorView(), "检查新版本");
		assertNotNull(label);
		((View) label.getParent()).performClick();
	}

	@Test
	public void latestVersionShowsToast() {
		tapCheck();
		assertTrue(AppTestSupport.waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()), 10000));
	}

	@Test
	public void forcedUpdateOpensTheInAppUpdater() {
		CoreRoutes.isUpdate = "2";
		tapCheck();
		assertTrue(AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().isShowing(), 10000));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertNotNull(find(dialog.getWindow().getDecorView(), "修复已知问题"));
		assertEquals(null, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void desktopStartWithForcedUpdateOpensTheUpdater() throws Exception {
		// 自动检查：桌面启动时的升级配置（isUpdate 2）经扩展配置 30 的回答弹出升级框
		CoreRoutes.isUpdate = "2";
		startDesktop();
		assertTrue(AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null
				&& find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "修复已知问题") != null, 10000));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void optionalUpdateNotificationDownloadsTheApk() throws Exception {
		// isUpdate 1 且非 Wi-Fi：通知栏提示下载；点开通知由 DownloadService 把安装包存到升级目录
		CoreRoutes.isUpdate = "1";
		CoreRoutes.newVersion = "3.5.2";
		Application app = startDesktop();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertTrue(AppTestSupport.waitFor(() -> shadowOf(nm).getNotification(12) != null, 10000));
		Intent download = shadowOf(shadowOf(nm).getNotification(12).contentIntent).getSavedIntent();
		assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
		Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);
		final File apk = new File(AppUpgrade.getUpgradeDir(app), "3.5.2.apk");
		assertTrue(AppTestSupport.waitFor(() -> apk.length() == CoreRoutes.APK.length, 10000));
	}

	private Application startDesktop() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Robolectric.buildActivity(BootUI.class).setup();
		AppTestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null, 10000);
		Intent next = shadowOf(app).getNextStartedActivity();
		Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
				.setup();
		return app;
	}

	static View find(View v, String text) {
		if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()))) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), text);
				if (f != null) {
					return f;
				}
			}
		}
		return null;
	}
}
