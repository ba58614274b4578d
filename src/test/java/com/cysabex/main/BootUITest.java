/*
 * Robolectric tests that run BootUI against a stub server and check where it goes next, the return
 * reminder alarm and its notification, the client info report from the desktop, the boot RSA key,
 * and the common parameters and signature that AppUtils.buildRequestUrl adds. setUp starts the
 * stub server and gets the application. Most tests then boot BootUI and wait for the activity it
 * starts. Tests that change static state restore it in finally blocks, so later tests in the same
 * process see the defaults.
 */
package com.cysabex.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import stubserver.CoreRoutes;
import stubserver.StubServer;
import testsupport.AppTestSupport;
import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.Base64Codec;
import unnamed.CryptoUtils;
import unnamed.LotteryCodes;
import unnamed.UrlParams;

/** 任务 1：启动页 → 桌面（或图案锁）与启动密钥；任务 14 客户端信息上报；任务 15 回访提醒；请求地址的公共参数与签名规则 */
@RunWith(RobolectricTestRunner.class)
public class BootUITest {
	private StubServer server;
	private Application app;

	@Before
	public void setUp() {
		server = AppTestSupport.startServer();
		app = RuntimeEnvironment.getApplication();
	}

	/**
	 * Boots BootUI through its full lifecycle and polls for up to 10 s until it has started
	 * another activity, then consumes and returns that intent. The result can be null if the wait
	 * times out.
	 */
	private Intent bootAndWaitForNext() {
		Robolectric.buildActivity(BootUI.class).setup();
		final Application a = app;
		AppTestSupport.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null, 10000);
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void startOpensDesktopAndUsesTheServerSetting() {
		Intent next = bootAndWaitForNext();
		assertNotNull("BootUI started nothing after the splash", next);
		assertEquals("com.garreno.android.ui.DesktopUI", next.getComponent().getClassName());
		// "serverURL" 设置存在：所有地址都指向替身，且没有被测速结果改写
		assertEquals(server.baseUrl(), AppConfig.serverUrl);
		assertEquals(server.baseUrl(), AppConfig.openBaseUrl);
		assertEquals(server.baseUrl(), AppConfig.mobileBaseUrl);
		assertEquals(server.baseUrl(), AppUtils.getTrackPref(app, "serverURL"));
	}

	@Test
	public void savedLockPatternOpensTheUnlockScreen() {
		// A pattern saved under lock_pwd in the same preferences file used for track values sends
		// boot to the pattern check screen instead of the desktop.
		app.getSharedPreferences("ACP_UserTrack", Context.MODE_PRIVATE).edit().putString("lock_pwd", "[0, 4, 8, 6]")
				.commit();
		Intent next = bootAndWaitForNext();
		assertNotNull(next);
		assertEquals("com.garreno.android.ui.explain.DetectLockPatternUI", next.getComponent().getClassName());
	}

	@Test
	public void startSchedulesTheReturnReminderThatReopensBootUI() throws Exception {
		bootAndWaitForNext();
		// 任务 15：启动时安排 3 天后 17:00 的回访提醒（状态 1）
		AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		// Takes the earliest scheduled alarm, which boot is expected to have set.
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(am).getNextScheduledAlarm();
		assertNotNull(alarm);
		SharedPreferences set = app.getSharedPreferences(AppConfig.acpSetKey, Context.MODE_PRIVATE);
		assertEquals(1, set.getInt("bootset", 0));
		// The stored bootsettime must equal the alarm's trigger time, so the preference and the
		// alarm agree.
		assertEquals(set.getLong("bootsettime", 0), alarm.triggerAtTime);
		Calendar when = Calendar.getInstance();
		when.setTimeInMillis(alarm.triggerAtTime);
		Calendar inThreeDays = Calendar.getInstance();
		inThreeDays.add(Calendar.DAY_OF_YEAR, 3);
		// Compares the day of year only. Run on day 100, the alarm must fall on day 103. Across a
		// year end both sides wrap, so day 364 of a 365-day year expects day 2.
		assertEquals(inThreeDays.get(Calendar.DAY_OF_YEAR), when.get(Calendar.DAY_OF_YEAR));
		assertEquals(17, when.get(Calendar.HOUR_OF_DAY));
		assertEquals(0, when.get(Calendar.MINUTE));
		// 到时：广播送到 LocalPushReceiver，发出一条点开即回到 BootUI 的通知，并排下一次提醒
		alarm.operation.send();
		// Runs the main looper so the broadcast sent by the alarm's PendingIntent is handled
		// before the notification is read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The reminder is expected under notification id 1.
		Notification n = shadowOf(nm).getNotification(1);
		assertNotNull("no reminder notification", n);
		assertEquals(BootUI.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void desktopReportsTheClientInfo() {
		Intent next = bootAndWaitForNext();
		// Cleared after boot so only the report from the desktop created below is checked.
		CoreRoutes.lastClientInfo.clear();
		assertEquals("com.garreno.android.ui.DesktopUI", next.getComponent().getClassName());
		// The desktop is built with the intent boot produced, so it starts as it would after the
		// splash.
		Activity desktop = Robolectric.buildActivity(desktopClass(), next).setup().get();
		assertNotNull(desktop);
		// 任务 14：桌面创建时上报一次客户端信息
		assertTrue(AppTestSupport.waitFor(() -> CoreRoutes.lastClientInfo.containsKey("screenSize"), 10000));
		assertEquals("ACP_Android_3.5.1", CoreRoutes.lastClientInfo.get("cv"));
		assertEquals("1000", CoreRoutes.lastClientInfo.get("agentId"));
	}

	/**
	 * Loads the desktop class by name and fails the test with an AssertionError if it is absent.
	 */
	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> desktopClass() {
		try {
			return (Class<? extends Activity>) Class.forName("com.garreno.android.ui.DesktopUI");
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void bootKeyEncryptsTheVersionHeader() throws Exception {
		// 启动时取得 RSA 公钥（isrsa 1）：版本头改为用它加密的值，登录等处也用同一个密钥
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		// A fresh 1024-bit key pair per run. The stub serves the Base64 public key, and the test
		// keeps the private key to decrypt the header.
		generator.initialize(1024);
		KeyPair pair = generator.generateKeyPair();
		CoreRoutes.rsaKey = java.util.Base64.getEncoder().encodeToString(pair.getPublic().getEncoded());
		try {
			bootAndWaitForNext();
			// Waits until the app has stored the served key as CryptoUtils.secretKey.
			assertTrue(AppTestSupport.waitFor(() -> CoreRoutes.rsaKey.equals(CryptoUtils.secretKey), 10000));
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.DECRYPT_MODE, pair.getPrivate());
			// Decrypting LotteryCodes.APP_ID with the private key must give the plain version
			// string, so the header must hold a Base64 RSA/PKCS1 ciphertext of it.
			assertEquals("demo_APP_Android_3.5.1",
					new String(cipher.doFinal(java.util.Base64.getDecoder().decode(LotteryCodes.APP_ID)), "UTF-8"));
		} finally {
			// Resets the served key, the stored key and the header so other tests see the
			// unencrypted defaults.
			CoreRoutes.rsaKey = "";
			CryptoUtils.secretKey = null;
			LotteryCodes.APP_ID = "lottery_APP_Android_3.5.1";
		}
	}

	@Test
	public void requestUrlGetsEachCommonParameterOnceAndAValidSignature() throws Exception {
		// The input URL has a stray "&" right after "?", a gameId and a session id. The asserts
		// below require each parameter once and the session id kept.
		String url = AppUtils.buildRequestUrl(server.baseUrl() + "/lottery/x.do?&gameId=101" + AppConfig.sidParam + "s1", 3);
		int q = url.indexOf('?');
		// The signature must be the last parameter, so everything between "?" and it is the signed
		// query.
		int s = url.lastIndexOf(AppConfig.signParam);
		assertTrue(url, q > 0 && s > q);
		String query = url.substring(q + 1, s);
		Map<String, String> params = new HashMap<String, String>();
		for (String pair : query.split("&")) {
			String name = pair.substring(0, pair.indexOf('='));
			// An empty pair, as from a leftover "?&", makes indexOf return -1 and substring throw,
			// so the URL must have none.
			assertFalse("parameter twice: " + name + " in " + url, params.containsKey(name));
			params.put(name, pair.substring(pair.indexOf('=') + 1));
		}
		for (String p : AppConfig.signedParamNames) {
			// Any "&" and "=" in the configured names are stripped to get the bare key looked up
			// in the parsed map.
			assertTrue("missing " + p + " in " + url, params.containsKey(p.replace("&", "").replace("=", "")));
		}
		assertEquals("s1", params.get("sid"));
		assertEquals("101", params.get("gameId"));
		assertEquals("json", params.get("format"));
		// 签名 = Base64(HMAC-SHA256(deviceId, 按名排序的 k=v&…))
		Mac mac = Mac.getInstance("HmacSHA256");
		// The key is the device id as UTF-8. The expected value is computed over the parsed map,
		// so the sign parameter itself is not part of the signed text.
		mac.init(new SecretKeySpec(AppConfig.deviceId.getBytes("UTF-8"), "HmacSHA256"));
		String expected = Base64Codec.encodeBase64String(mac.doFinal(UrlParams.buildSortedQuery(params).getBytes("UTF-8")));
		assertEquals(expected, url.substring(s + AppConfig.signParam.length()));
	}

	@Test
	public void signModeOneLeavesOutTheSessionParameters() {
		// In mode 1, none of the names in paramKeySet may appear anywhere in the URL, while
		// agentId is still added.
		String url = AppUtils.buildRequestUrl(server.baseUrl() + "/lottery/x.do?&gameId=101", 1);
		for (String p : AppConfig.paramKeySet) {
			assertFalse(p + " in " + url, url.contains(p));
		}
		assertTrue(url, url.contains("agentId="));
	}
}
