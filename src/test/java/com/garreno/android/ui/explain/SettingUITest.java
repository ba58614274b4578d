package com.garreno.android.ui.explain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
		AppTestSupport.startServer();
		CoreRoutes.pushSubscriptions.clear();
		SettingUI setting = Robolectric.buildActivity(SettingUI.class).setup().get();
		SharedPreferences prefs = setting.getSharedPreferences(AppConfig.acpSetKey, Context.MODE_PRIVATE);
		assertFalse(prefs.getBoolean("DLT_Set", false));

		DeskFixture.click(setting.findViewById(R.id.smsnofity_dlt));
		assertTrue(prefs.getBoolean("DLT_Set", false));
		AppTestSupport.waitFor(() -> CoreRoutes.pushSubscriptions.containsKey("201"), 10000);
		assertTrue(CoreRoutes.pushSubscriptions.containsKey("201"));

		DeskFixture.click(setting.findViewById(R.id.smsnofity_dlt));
		assertFalse(prefs.getBoolean("DLT_Set", true));
	}

	@Test
	public void helpItemShowsItsAnswer() {
		HelpUI help = Robolectric.buildActivity(HelpUI.class).setup().get();
		DeskFixture.click(help.findViewById(R.id.help_item0));
		assertTrue(DeskFixture.hasText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "如何注册"));
		DeskFixture.click(help.findViewById(R.id.help_item22));
		assertEquals("com.garreno.android.ui.bet.PlayInfoUI", DeskFixture.nextStarted(help));
	}
}
