/*
 * Checks version handling against the stub server's newVersion and minVersion fields. The About
 * screen's manual check either reports the latest version or shows an upgrade dialog. A desktop
 * started through BootUI either shows a forced-update dialog or posts a notification whose intent
 * runs DownloadService to save the package. The tests change these static fields, and tearDown
 * puts them back.
 */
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
import com.garreno.android.ui.DeskFixture;
import com.garreno.android.ui.DesktopUI;
import com.toucai.main.R;
import com.garreno.android.tool.DownloadService;

import java.io.File;

import stubserver.CoreRoutes;
import testsupport.AppTestSupport;
import unnamed.AppUpgrade;

/** 任务 7：菜单 → 关于 → 检查新版本（替身比较 App 的版本与它的最新版本：相同提示"已是最新版本"，较旧则提示升级）；桌面启动时的自动检查 */
@RunWith(RobolectricTestRunner.class)
public class UpgradeCheckTest {

	@Before
	public void setUp() {
		// Each test needs the stub server running before any screen contacts it.
		AppTestSupport.startServer();
	}

	@After
	public void tearDown() {
		// data/core-version.json 的值
		CoreRoutes.newVersion = "3.5.1";
		CoreRoutes.minVersion = "3.0.0";
	}

	@Test
	public void aboutCheckSaysLatestForTheCurrentVersionAndOffersAnUpgradeOnceANewerOneIsOut() {
		DesktopUI desk = DeskFixture.openDesktop();
		// 未登录：登录、注册、设置、帮助、关于、退出
		DeskFixture.menu(desk, 4);
		Intent next = shadowOf(desk).getNextStartedActivity();
		AboutusUI ui = Robolectric.buildActivity(AboutusUI.class, next).setup().get();
		// The app's own version, 3.5.1, equals the default newVersion, so the first check should
		// find nothing newer.
		assertEquals("3.5.1", ((TextView) ui.findViewById(R.id.aboutus_version)).getText().toString());
		View check = (View) AppTestSupport.withText(ui.getWindow().getDecorView(), "检查新版本").getParent();
		// Cleared so that a null latest dialog proves the first check opened none.
		ShadowDialog.reset();
		AppTestSupport.tap(check);
		assertTrue(AppTestSupport.waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()), 10000));
		assertEquals(null, ShadowDialog.getLatestDialog());

		// 替身发布了 3.5.2：App 的 3.5.1 较旧，提示升级（确定后在浏览器中下载）
		CoreRoutes.newVersion = "3.5.2";
		// The toast from the first check is cleared, so a null toast below proves the second check
		// raised none.
		ShadowToast.reset();
		AppTestSupport.tap(check);
		assertTrue(AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null, 10000));
		assertNotNull(AppTestSupport.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "修复已知问题"));
		assertEquals(null, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void desktopStartWithForcedUpdateOpensTheUpdater() throws Exception {
		// 自动检查：App 低于最低版本，桌面启动时的升级配置（isUpdate 2）经扩展配置 30 的回答弹出升级框
		CoreRoutes.newVersion = "3.6.0";
		CoreRoutes.minVersion = "3.6.0";
		startDesktop();
		assertTrue(AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null
				&& AppTestSupport.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "修复已知问题") != null, 10000));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void optionalUpdateNotificationDownloadsTheApk() throws Exception {
		// 有较新版本（isUpdate 1）且非 Wi-Fi：通知栏提示下载；点开通知由 DownloadService 把安装包存到升级目录
		CoreRoutes.newVersion = "3.5.2";
		Application app = startDesktop();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification with id 12 is polled for because the check runs asynchronously after
		// start.
		assertTrue(AppTestSupport.waitFor(() -> shadowOf(nm).getNotification(12) != null, 10000));
		Intent download = shadowOf(shadowOf(nm).getNotification(12).contentIntent).getSavedIntent();
		assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
		// Starting the service by hand with the saved intent runs the download that tapping the
		// notification would launch.
		Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);
		final File apk = new File(AppUpgrade.getUpgradeDir(app), "3.5.2.apk");
		// The download is complete when the saved file's length equals the stub's package bytes.
		assertTrue(AppTestSupport.waitFor(() -> apk.length() == CoreRoutes.APK.length, 10000));
	}

	private Application startDesktop() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Robolectric.buildActivity(BootUI.class).setup();
		// peekNextStartedActivity leaves the intent queued so getNextStartedActivity can take it
		// below. The class name in that intent is loaded reflectively, so whatever BootUI routes
		// to gets built.
		AppTestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null, 10000);
		Intent next = shadowOf(app).getNextStartedActivity();
		Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
				.setup();
		return app;
	}
}
