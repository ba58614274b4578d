/*
 * Covers screens reached from the desktop menu, where index 2 opens settings and index 3 opens
 * help. On the settings screen it tests the draw-number push switch, which stores a flag in the
 * acpSetKey preferences and registers with the server, and the update check when the stub server
 * demands a newer minimum version. On the help screen it tests the question dialogs and the
 * play-info link.
 */
package com.garreno.android.ui.explain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.garreno.android.ui.DeskFixture;
import com.toucai.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.CoreRoutes;
import testsupport.AppTestSupport;
import unnamed.AppConfig;

/**
 * 设置（菜单 → 设置）：开奖推送开关保存在设置里并告诉后台；帮助页的问答对话框。
 */
@RunWith(RobolectricTestRunner.class)
public class SettingUITest {

	@Test
	public void drawPushSwitchIsSavedAndSentToTheServer() {
		// 桌面 → 菜单 → 设置
		com.garreno.android.ui.DesktopUI desk = DeskFixture.openDesktop();
		DeskFixture.menu(desk, 2);
		SettingUI setting = Robolectric.buildActivity(SettingUI.class, org.robolectric.Shadows.shadowOf(desk).getNextStartedActivity()).setup().get();
		// Cleared after settings opened, so a key found later can only come from the switch tap.
		CoreRoutes.pushSubscriptions.clear();
		SharedPreferences prefs = setting.getSharedPreferences(AppConfig.acpSetKey, Context.MODE_PRIVATE);
		assertFalse(prefs.getBoolean("DLT_Set", false));

		// 先点开“开奖号码推送”一栏
		AppTestSupport.tap((android.view.View) AppTestSupport.withText(setting.getWindow().getDecorView(), "开奖号码推送").getParent());
		AppTestSupport.tap(setting.findViewById(R.id.smsnofity_dlt));
		assertTrue(prefs.getBoolean("DLT_Set", false));
		// The subscription is sent asynchronously, so its key is polled for.
		AppTestSupport.waitFor(() -> CoreRoutes.pushSubscriptions.containsKey("201"), 10000);
		assertTrue(CoreRoutes.pushSubscriptions.containsKey("201"));

		AppTestSupport.tap(setting.findViewById(R.id.smsnofity_dlt));
		// The default of true means this passes only if false was actually stored, not if the key
		// was simply removed.
		assertFalse(prefs.getBoolean("DLT_Set", true));
	}

	@Test
	public void forcedUpdateShowsItsDialogWithoutTheNewestToast() {
		// 替身发布了须强制更新的版本：设置 → 检查更新，只弹升级框，不再提示“已是最新版本”
		com.garreno.android.ui.DesktopUI desk = DeskFixture.openDesktop();
		DeskFixture.menu(desk, 2);
		SettingUI setting = Robolectric.buildActivity(SettingUI.class, org.robolectric.Shadows.shadowOf(desk).getNextStartedActivity()).setup().get();
		// The previous minimum is kept and restored in finally, so a failed assertion cannot leave
		// the forced version in place for other tests.
		String min = CoreRoutes.minVersion;
		CoreRoutes.minVersion = "99.0.0";
		try {
			// The current latest dialog is captured so the wait detects one opened by this tap,
			// and the toast is reset so a null toast later proves none was raised.
			android.app.Dialog before = ShadowDialog.getLatestDialog();
			ShadowToast.reset();
			AppTestSupport.tap((android.view.View) AppTestSupport.withText(setting.getWindow().getDecorView(), "检查更新").getParent());
			assertTrue(AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != before, 10000));
			// Settling lets the dialog's content fill in before its text is searched.
			AppTestSupport.settle(300);
			assertTrue(AppTestSupport.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "版本升级") != null);
			assertNull(ShadowToast.getTextOfLatestToast());
		} finally {
			CoreRoutes.minVersion = min;
		}
	}

	@Test
	public void helpItemShowsItsAnswer() {
		// 桌面 → 菜单 → 帮助
		com.garreno.android.ui.DesktopUI desk = DeskFixture.openDesktop();
		DeskFixture.menu(desk, 3);
		HelpUI help = Robolectric.buildActivity(HelpUI.class, org.robolectric.Shadows.shadowOf(desk).getNextStartedActivity()).setup().get();
		AppTestSupport.tap(help.findViewById(R.id.help_item0));
		assertTrue(AppTestSupport.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "如何注册") != null);
		// Each help dialog is closed before the next item is tapped, so getLatestDialog refers to
		// the new one.
		AppTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialogclose));
		// 玩法说明是该玩法的文字，不是字符串的名字
		AppTestSupport.tap(help.findViewById(R.id.help_item6));
		assertTrue(AppTestSupport.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), help.getString(R.string.aicai_lottery_ssqPlayCon)) != null);
		assertTrue(help.getString(R.string.aicai_lottery_ssqPlayCon).startsWith("双色球：从01-33中选6个红球"));
		AppTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialogclose));
		// This item opens an activity rather than a dialog.
		AppTestSupport.tap(help.findViewById(R.id.help_item22));
		assertEquals("com.garreno.android.ui.bet.PlayInfoUI", DeskFixture.nextStarted(help));
	}
}
