/*
 * Boot screen that fills process-wide settings in AppConfig, then opens the lock-pattern screen or
 * the desktop. onCreate sets the default server and races two server probes. It fills identity and
 * channel fields from device data and asset property files, submits a key request, and adds a
 * home-screen shortcut once, remembering that in private preferences. A daemon thread then waits
 * 2000 ms and posts a message to delayHandler. Handlers in other classes carry on through the
 * static accessors, sharing splashReady, stopped and the final launch.
 */
package com.cysabex.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.SKeyBean;
import com.garreno.android.ui.BaseUI;
import com.garreno.android.ui.DesktopUI;
import com.garreno.android.ui.explain.DetectLockPatternUI;
import com.baidu.mobstat.StatService;
import com.toucai.main.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.BootHandler;
import unnamed.DebugSwitch;
import unnamed.LotteryCodes;
import unnamed.TrackAndAmountUtils;
import unnamed.PushKeys;
import unnamed.RequestParams;
import unnamed.RequestTask;
import unnamed.SecretKeyHandler;
import unnamed.ShareManager;
import unnamed.HttpTaskManager;

public class BootUI extends BaseUI {
	/**
	 * Private preferences file in which saveBoolean records the shortcut-added flag under
	 * shortcutKey.
	 */
	private final String prefsName = "acp_bootset";
	private final String shortcutKey = "AddShortCut_OK";
	public SharedPreferences bootPrefs;
	public SharedPreferences launchPrefs;
	/**
	 * Loaded by loadPrefs from bootPrefs; once the saved flag is true, later launches send no
	 * shortcut broadcast.
	 */
	private boolean shortcutAdded = false;
	private Bitmap splash = null;
	/**
	 * Set together with splash by setSplash and read through isSplashReady; nothing in this class
	 * resets it to false.
	 */
	private boolean splashReady = false;
	/**
	 * Once set through setStopped, setSplash and showLoading do nothing, so late callbacks cannot
	 * change the screen.
	 */
	private boolean stopped = false;
	/**
	 * urlHandler is passed with the key request in requestKey; delayHandler receives the codes
	 * posted by DelayMessageThread.
	 */
	private Handler urlHandler = new SecretKeyHandler(this);
	private Handler delayHandler = new BootHandler(this);

	/**
	 * Probe timestamps in milliseconds for the two server checks; an end time of 0 means that host
	 * has not yet answered with success.
	 */
	private long openStartTime;
	private long openEndTime;
	private long mobileStartTime;
	private long mobileEndTime;

	// accessors for the handlers living outside this class
	public static boolean isSplashReady(BootUI ui) {
		return ui.splashReady;
	}

	/**
	 * Returns the value it was given, so a caller can set and test the flag in one expression.
	 */
	public static boolean setStopped(BootUI ui, boolean stopped) {
		ui.stopped = stopped;
		return stopped;
	}

	public static void launchMain(BootUI ui) {
		ui.startMainActivity();
	}

	/**
	 * setupConfig sets the default serverUrl before loadConfig fills device and channel fields.
	 * initStats must follow loadConfig because it reads agentId, and loadPrefs must precede
	 * addShortcut so the saved flag is known and bootPrefs exists for saveBoolean.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.aicai_lottery_boot);

		setup();
		setupConfig();
		loadConfig(this);
		requestKey();
		handleIntent();

		initStats();
		loadPrefs();
		addShortcut();

		findViewById(R.id.bootBody).setBackgroundResource(
				R.drawable.aicai_lottery_loading_up);
		readBootSettings();
		// Code 2 reaches delayHandler about two seconds after boot; the daemon flag keeps this
		// thread from holding the process open.
		DelayMessageThread messageThread = new DelayMessageThread(2);
		messageThread.setDaemon(true);
		messageThread.start();

		AppUtils.initAfterBoot(hostActivity);
	}

	/**
	 * Submits a key request through netClient with urlHandler, using the endpoints from SKeyBean;
	 * nothing here waits for the answer.
	 */
	private void requestKey() {
		RequestParams params = new RequestParams(this, SKeyBean.getKeyUrl(),
				SKeyBean.getPostKeyUrl(), null, urlHandler,
				10);
		netClient.submit(params);
	}

	/**
	 * Ignored after stopped is set, so a bitmap that arrives late is dropped and splashReady keeps
	 * its value.
	 */
	public void setSplash(Bitmap bitmap) {
		if (!stopped) {
			splash = bitmap;
			splashReady = true;
		}
	}

	/**
	 * Restores the loading background and schedules code 3 two seconds later; any exception while
	 * doing so is swallowed.
	 */
	public void showLoading() {
		if (!stopped) {
			try {
				findViewById(R.id.bootBody).setBackgroundResource(
						R.drawable.aicai_lottery_loading_up);
				DelayMessageThread messageThread = new DelayMessageThread(3);
				messageThread.setDaemon(true);
				messageThread.start();
			} catch (Exception e) {
				// ignore...
			}
		}
	}

	static final int BOOTSET_LOW = 1;
	static final int BOOTSET_HEIGHT = 2;

	private void readBootSettings() {
		if (AppConfig.bootSetEnabled) {
			launchPrefs = hostActivity.getSharedPreferences(AppConfig.bootSetPrefsName,
					MODE_PRIVATE);
			// A stored value of 2 schedules BOOTSET_HEIGHT with argument 30; any other value,
			// including the default 0 when the key is absent, falls to BOOTSET_LOW with 3.
			switch (launchPrefs.getInt("bootset", 0)) {
			case BOOTSET_HEIGHT:
				AppUtils.scheduleBootSetting(hostActivity, BOOTSET_HEIGHT, 30);
				break;
			default:
				AppUtils.scheduleBootSetting(hostActivity, BOOTSET_LOW, 3);
				break;
			}
		}
	}

	private void initStats() {
		StatService.setAppKey("YOUR_BAIDU_STAT_APP_KEY");
		// The channel comes from agentId, which loadConfig reads from acp.properties when it was
		// blank.
		StatService.setAppChannel(AppConfig.agentId);
	}

	public void handleIntent() {
		// Only the exact string "1" is recorded; a missing extra or any other value leaves the
		// tracked preference untouched.
		String isTask = getIntent().getStringExtra(PushKeys.pushToKey);
		if ("1".equals(isTask)) {
			AppUtils.putTrackPref(hostActivity, PushKeys.pushToKey, isTask);
		}

		AppUtils.saveScreenMetrics(hostActivity);

		final View bootBody = findViewById(R.id.bootBody);
		// The listener saves the desk height after the first completed layout, when the view has
		// its real size, then removes itself so it runs once.
		bootBody.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						AppUtils.saveDeskHeight(hostActivity, bootBody);
						bootBody.getViewTreeObserver()
								.removeGlobalOnLayoutListener(this);
					}
				});
	}

	/**
	 * A non-blank "lock_pwd" track value sends the user to the lock-pattern check first; otherwise
	 * the user goes straight to DesktopUI.
	 */
	private void startMainActivity() {
		try {
			boolean isLockPattern = AppUtils.isNonBlank(TrackAndAmountUtils
					.getTrackValue(BootUI.this, "lock_pwd"));
			if (isLockPattern) {
				AppUtils.startActivityByClass(hostActivity, DetectLockPatternUI.class);

			} else {
				AppUtils.startActivityByClass(hostActivity, DesktopUI.class);
			}
			// If starting the next screen throws, the catch skips this finish and the boot screen
			// stays open.
			finish();
		} catch (final Exception e) {
		}
	}

	private void addShortcut() {
		if (!shortcutAdded) {
			Intent shortcut = new Intent(
					"com.android.launcher.action.INSTALL_SHORTCUT");

			// shortcut
			String title = getString(R.string.aicai_lottery_app_name);
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);

			// operation
			shortcut.putExtra("duplicate", false);
			// The shortcut carries this package's own launch intent; the false "duplicate" extra
			// asks the launcher not to add a second copy.
			Intent intent = getPackageManager().getLaunchIntentForPackage(
					getPackageName());
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);

			// icon
			Intent.ShortcutIconResource shortcutIconResource = Intent.ShortcutIconResource
					.fromContext(this, R.drawable.aicai_lottery_icon);
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
					shortcutIconResource);

			// broadcast
			sendBroadcast(shortcut);
			// The flag is saved right after sending, whether or not the launcher accepted the
			// broadcast.
			saveBoolean(shortcutKey, true);
		}
	}

	private void loadPrefs() {
		// Without this call bootPrefs stays null and saveBoolean does nothing.
		bootPrefs = getSharedPreferences(prefsName, MODE_PRIVATE);
		if (bootPrefs != null) {
			shortcutAdded = bootPrefs.getBoolean(shortcutKey, false);
		}
	}

	public void saveBoolean(String key, boolean value) {
		if (bootPrefs != null) {
			SharedPreferences.Editor editor = bootPrefs.edit();
			editor.putBoolean(key, value);
			editor.commit();
		}
	}

	/**
	 * Sleeps 2000 ms off the UI thread, then posts its code to delayHandler; an interrupt only
	 * ends the wait early, and the message is still sent.
	 */
	class DelayMessageThread extends Thread {
		private int messageWhat;

		public DelayMessageThread(int messageWhat) {
			this.messageWhat = messageWhat;
		}

		@Override
		public void run() {
			try {
				sleep(2000);
			} catch (InterruptedException e) {
			}
			Message message = new Message();
			message.what = messageWhat;
			delayHandler.sendMessage(message);
		}
	}

	/**
	 * Each field is set only while blank, so a later call keeps what an earlier one found.
	 * clientId and sessionId share the device id, and agentId and phoneNumber share the agentId
	 * property.
	 */
	public static void loadConfig(Activity activity) {
		DebugSwitch.setEnabled(AppConfig.debugMode);
		ShareManager.setWxAppIdForPackage(activity.getPackageName());
		if (!(AppUtils.isNonBlank(AppConfig.clientId))) {
			AppConfig.clientId = AppConfig.sessionId = AppUtils.getDeviceId(activity);
		}

		if (!(AppUtils.isNonBlank(AppConfig.deviceInfo))) {
			AppConfig.deviceInfo = AppUtils.getMacAddress((Context) activity);
		}

		if (!(AppUtils.isNonBlank(AppConfig.agentId))) {
			// One Properties instance loads both asset files, so keys from acp.properties remain
			// when sem.properties is read; each file's errors are printed and swallowed, leaving
			// its fields unchanged.
			Properties p = new Properties();
			InputStream inStream = null;
			try {
				inStream = activity.getAssets().open("acp.properties");
				p.load(inStream);
				AppConfig.agentId = AppConfig.phoneNumber = p.getProperty("agentId");
				AppConfig.agentValue = p.getProperty("agentValue");
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (inStream != null) {
					try {
						inStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			try {
				inStream = activity.getAssets().open("sem.properties");
				p.load(inStream);
				String wordId = p.getProperty("keyWordId");
				// A missing keyWordId becomes the empty string rather than null, for both
				// keyWordId and clientVersion.
				AppConfig.keyWordId = AppConfig.clientVersion = AppUtils.isNonBlank(wordId) ? wordId : "";
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (inStream != null) {
					try {
						inStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	// Pings both hosts and keeps whichever one answered faster.
	public void checkServerUrl() {
		// 设置了 "serverURL" 时，所有服务器地址都指向它，不再测速固定主机
		if (AppUtils.isNonBlank(AppUtils.getTrackPref(this, "serverURL"))) {
			AppConfig.setServerUrl(AppUtils.getTrackPref(this, "serverURL"));
			return;
		}
		// Code 1 carries the open host's reply and code 2 the mobile host's; only a reply whose
		// message contains "success" counts and stamps that host's end time.
		Handler probeHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 1) {

					BaseBean bean = (BaseBean) msg.obj;
					String uu = bean.getRespMesg();
					if (uu != null && uu.contains("success")) {
						openEndTime = System.currentTimeMillis();

						// If the other host already answered, the shorter round trip wins: open
						// taking 300 ms against mobile's 200 ms picks mobile. On a tie the host
						// answering now is kept; if the other host has not answered, this one is
						// taken.
						if (mobileEndTime > 0) {
								if ((mobileEndTime - mobileStartTime) < (openEndTime - openStartTime)) {
									AppConfig.serverUrl = "http://mobile.service.example";
								} else {
									AppConfig.serverUrl = "http://open.service.example";
								}
							
						} else {
							AppConfig.serverUrl = "http://open.service.example";
						}

						// Each success overwrites the stored serverURL, so the last successful
						// reply decides what later calls use without probing.
						AppUtils.putTrackPref(hostActivity, "serverURL",
								AppConfig.serverUrl);

						String  acLogString="第一个url:"+"http://open.service.example"+" 开始时间="+openStartTime+" 结束时间="+openEndTime+" 时间差="+(openEndTime-openStartTime)+"\n";
						acLogString+="第二个url:"+"http://mobile.service.example"+" 开始时间="+mobileStartTime+" 结束时间="+mobileEndTime+" 时间差="+(mobileEndTime-mobileStartTime)+"\n";
						acLogString+="选择的url"+AppConfig.serverUrl;

					}

				} else if (msg.what == 2) {
					BaseBean bean = (BaseBean) msg.obj;
					String uu = bean.getRespMesg();
					if (uu != null && uu.contains("success")) {
						mobileEndTime = System.currentTimeMillis();

						if (openEndTime > 0) {
								if ((openEndTime - openStartTime) < (mobileEndTime - mobileStartTime)) {
									AppConfig.serverUrl = "http://open.service.example";
								} else {
									AppConfig.serverUrl = "http://mobile.service.example";
								}
							
						} else {
							AppConfig.serverUrl = "http://mobile.service.example";
						}

						AppUtils.putTrackPref(hostActivity, "serverURL",
								AppConfig.serverUrl);
						
						String  acLogString="第一个url:"+"http://open.service.example"+" 开始时间="+openStartTime+" 结束时间="+openEndTime+" 时间差="+(openEndTime-openStartTime)+"\n";
						acLogString+="第二个url:"+"http://mobile.service.example"+" 开始时间="+mobileStartTime+" 结束时间="+mobileEndTime+" 时间差="+(mobileEndTime-mobileStartTime)+"\n";
						acLogString+="选择的url"+AppConfig.serverUrl;
					}
				}
			}
		};

		HttpTaskManager taskManager = new HttpTaskManager();
		// Each start time is taken just before its task starts, so the measured span also includes
		// the delay until the handler runs.
		openStartTime = System.currentTimeMillis();
		RequestTask openProbeTask = new RequestTask(this,
				"http://open.service.example", null, probeHandler,
				1);
		taskManager.startTask(openProbeTask);

		mobileStartTime = System.currentTimeMillis();
		RequestTask mobileProbeTask = new RequestTask(this,
				"http://mobile.service.example", null, probeHandler,
				2);
		taskManager.startTask(mobileProbeTask);
	}

	public void setupConfig() {
		// serverUrl starts at the open host, and checkServerUrl may replace it with the stored
		// choice.
		LotteryCodes.APP_ID = "lottery_APP_Android_3.5.1";
		AppConfig.serverUrl = "http://open.service.example";
		AppConfig.sinaUrl = "http://8.sina.cn";
		AppConfig.mobileSiteUrl = "http://m.service.example";

		AppConfig.debugMode = AppConfig.isDebug = false;
		checkServerUrl();
		System.out.println("uu: " + AppConfig.serverUrl);

		AppConfig.debugMode = AppConfig.isDebug = true;
	}
}
