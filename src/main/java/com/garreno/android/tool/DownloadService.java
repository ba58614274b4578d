/*
 * Downloads an upgrade file over HTTP on a background thread and reports the outcome through the
 * notification bar or by launching the installer directly. onStartCommand reads the request from
 * the intent, builds the notification, and starts a FileDownloader thread. That thread writes to a
 * ".tmp" file, renames it when done, and posts messages to UpgradeHandler on the starting thread's
 * looper: 3 for progress, 2 with the saved path for completion, -1 for failure. Each progress
 * message also schedules a ProgressHandler check two minutes later, which posts a failure if the
 * byte count has not moved. The fields progress and totalLength are written by the worker thread
 * and read on the looper thread.
 */
package com.garreno.android.tool;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.StatFs;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.toucai.main.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import unnamed.AppUpgrade;
import unnamed.AppUtils;

/**
 * 后台到时更新
 * 
 */
public class DownloadService extends Service {
	/**
	 * Set to true when a download thread starts and back to false in handleComplete or
	 * onDownloadFailed.
	 */
	public static boolean downloading = false;// 是否正在下载更新
	private NotificationManager notificationManager;
	private Notification notification;
	private UpgradeHandler serviceHandler;
	private RemoteViews remoteViews;
	private String packageName;
	private String newVersion;
	private String upgradeUrl;
	private String fileName;
	private String saveDir;
	/**
	 * 0 shows the start and progress notifications during the download; any other value downloads
	 * silently.
	 */
	private int downloadType;
	/**
	 * 0 ends with a tap-to-install notification; any other value cancels the notification and
	 * calls the installer at once.
	 */
	private int completeType;
	private String pushTitle;
	private String pushContent;
	private ProgressHandler progressHandler;
	/**
	 * Bytes received so far, written by the download thread; kept as a double so updateProgress
	 * divides in floating point.
	 */
	private double progress = 0d;
	/**
	 * Every notification here uses this one id, so each notify replaces the previous one instead
	 * of stacking.
	 */
	private final int notificationId = 1234;
	/**
	 * Content length reported by the server, copied on every read; HttpURLConnection gives -1 when
	 * the length is unknown.
	 */
	private int totalLength = 0;

	// 用于判断何时更新进度条通知
	int lastPercent = 0;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		AppUtils.logInfo("..............onStartCommand");
		int result = 0;
		// A null intent starts nothing and returns 0.
		if (null == intent) {
			return result;
		}
		this.packageName = getPackageName();
		saveDir = AppUpgrade.getUpgradeDir(DownloadService.this);
		// Both handlers are bound to the looper of the thread running onStartCommand, so all UI
		// and notification work triggered by the worker's messages runs there.
		serviceHandler = new UpgradeHandler(Looper.myLooper(), this);
		progressHandler = new ProgressHandler(Looper.myLooper());
		parseIntent(intent);
		// initNotification must run before startUpgrade, because showStartNotification and
		// showProgress use notificationManager and remoteViews without checking them.
		initNotification();
		startUpgrade();
		result = super.onStartCommand(intent, flags, startId);
		return result;
	}

	private void parseIntent(Intent intent) {
		downloadType = intent.getIntExtra("downloadType", 0);
		completeType = intent.getIntExtra("completeType", 0);
		newVersion = intent.getStringExtra("newVersion");
		upgradeUrl = intent.getStringExtra("upgradeURL");
		fileName = intent.getStringExtra("fileName");
		pushTitle = intent.getStringExtra("pushTitle");
		pushContent = intent.getStringExtra("pushContent");
		AppUtils.logInfo("downloadType.............." + downloadType
				+ "completeType.............." + completeType);
	}

	private void startUpgrade() {
		switch (downloadType) {
		case 0:
			showStartNotification();
			startDownloadThread();
			break;
		default:
			startDownloadThread();
			break;
		}
	}

	private void startDownloadThread() {
		lastPercent = 0;
		// Posts an initial progress message so the first two-minute stall check is queued even
		// before any bytes arrive.
		serviceHandler.obtainMessage(3, 0)
				.sendToTarget();
		File saveDirFile = new File(saveDir);
		final Runnable runnable = new FileDownloader(upgradeUrl, saveDirFile,
				fileName);
		downloading = true;
		Thread downloadThread = new Thread(runnable);
		downloadThread.start();
	}

	private void handleComplete(Message msg) {
		downloading = false;
		progress = 0d;
		switch (completeType) {
		case 0: {
			// msg.obj is the absolute path of the finished file, set by FileDownloader.
			showCompleteNotification((String) msg.obj, pushTitle, pushContent);
			break;
		}
		default:
			// 取消notification
			notificationManager.cancel(notificationId);
			AppUpgrade.installApk((String) msg.obj, DownloadService.this);
			break;
		}
		// The service stops itself after either completion path.
		stopSelf();
	}

	private void updateProgress() {
		AppUtils.logInfo("。。。。下载中。。。。");
		// Snapshots the current byte count; ProgressHandler compares it with the live value two
		// minutes later. Every progress message queues one such check.
		Message message = progressHandler.obtainMessage(
				-2, progress);
		progressHandler.sendMessageDelayed(message, 2 * 60 * 1000);
		if (downloadType == 0) {
			// Example: 3,000,000 of 10,000,000 bytes gives (int)(0.3 * 100) = 30.
			int percentNow = (int) (progress / totalLength * 100);
			// Redraws only when the percentage moves by at least two. With lastPercent 30, a value
			// of 31 is skipped and 32 is shown, which limits notification updates.
			if (lastPercent + 1 < percentNow) {
				lastPercent = percentNow;
				showProgress(percentNow);
			}
		}
	}

	private void onDownloadFailed() {
		AppUtils.logInfo("下载失败,handler");
		downloading = false;
		// Failure handling depends on the mode. An immediate-install download shows a toast and
		// the retry notification. A notified download shows only the notification. Otherwise
		// nothing is shown.
		if (completeType != 0) {
			AppUtils.logInfo("下载失败,completeType != 0");
			Toast.makeText(getApplicationContext(), "下载失败，请检查网络设置后重试",
					Toast.LENGTH_LONG).show();
			showFailedNotification();
		} else if (downloadType == 0) {
			showFailedNotification();
		}
		// Removes leftover partial ".tmp" files so a retry starts from an empty temporary file.
		AppUpgrade.deleteTempFiles(saveDir, ".tmp");
		stopSelf();
	}

	class UpgradeHandler extends Handler {
		private final Context context;

		public UpgradeHandler(Looper looper, Context context) {
			super(looper);
			this.context = context;
		}

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg == null) {
				return;
			}
			// Message codes posted by FileDownloader and startDownloadThread: 0 toasts msg.obj's
			// text, 3 refreshes progress, 2 completes with msg.obj as the path, and -1 fails.
			switch (msg.what) {
			case 0:
				Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT)
						.show();
				break;
			case 3:
				updateProgress();
				break;
			case 2:
				handleComplete(msg);
				break;
			case -1:
				onDownloadFailed();
				break;
			default:
				break;
			}
		}
	}

	// 用于判断下载是否因网络异常停止
	class ProgressHandler extends Handler {

		public ProgressHandler(Looper looper) {
			super(looper);
		}

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg != null) {
				// msg.obj is the progress value captured when this check was scheduled.
				double earlierProgress = (Double) msg.obj;
				AppUtils.logInfo(earlierProgress + "-" + progress + "="
						+ (earlierProgress - progress));
				// Reports a stall only while a download is active, not yet at totalLength, and
				// unchanged over the two-minute delay.
				if (downloading && totalLength != progress
						&& earlierProgress == progress) {
					serviceHandler
							.sendEmptyMessage(-1);
				}
			}
		}
	}

	final class FileDownloader implements Runnable {
		private HttpURLConnection connection;
		private InputStream input;
		private FileOutputStream output;
		private final String referer;
		private final File targetDir;
		private final String fileName;

		public FileDownloader(String sourceUrl, File targetDir, String fileName) {
			this.referer = sourceUrl;
			this.targetDir = targetDir;
			this.fileName = fileName;
		}

		public void run() {
			downloadFile();
		}

		private void downloadFile() {
			try {
				if (!this.targetDir.exists()) {
					if (this.targetDir.mkdirs()) {
						AppUtils.logInfo("mkdirs success.");
					}
				}
				new StatFs(saveDir);
				File target = new File(targetDir, fileName);
				final File tempFile = new File(targetDir,
						fileName + ".tmp");
				// Canonical-path checks reject a fileName that resolves outside targetDir, such as
				// one containing "../"; the finally block still runs on this early return.
				if (!isInsideTargetDir(target) || !isInsideTargetDir(tempFile)) {
					serviceHandler.sendEmptyMessage(-1);
					return;
				}
				// An already-complete file of the same name is reported as finished without any
				// network access.
				if (target.exists()) {
					serviceHandler.obtainMessage(
							2,
							target.getAbsolutePath()).sendToTarget();
					return;
				}
				// Data goes to the temporary file first, so the final name only appears after a
				// full download and a successful rename.
				output = new FileOutputStream(tempFile);

				URL url = new URL(upgradeUrl);
				connection = (HttpURLConnection) url.openConnection();

				setRequestHeaders(connection);

				connection.connect();

				int count = 0;
				int size = connection.getContentLength();
				input = connection.getInputStream();
				// A read buffer of 2 MiB (2 * 1024 * 1024 bytes).
				byte[] buffer = new byte[2097152];
				while (true) {
					final int bytes = input.read(buffer);

					count += bytes;
					progress = count;
					totalLength = size;
					// The progress message is posted before the end-of-stream check, so the final
					// count is also reported.
					serviceHandler
							.sendEmptyMessage(3);
					if (bytes < 0) {
						break;
					}

					output.write(buffer, 0, bytes);
				}
				if (tempFile.renameTo(target)) {
					AppUtils.logInfo("下载完成！！！" + target.getAbsolutePath());
					serviceHandler.obtainMessage(
							2,
							target.getAbsolutePath()).sendToTarget();
				} else {
					serviceHandler.sendEmptyMessage(-1);
				}

			} catch (FileNotFoundException e) {
				e.printStackTrace();
				serviceHandler.sendEmptyMessage(-1);
			} catch (MalformedURLException e) {
				e.printStackTrace();
				serviceHandler.sendEmptyMessage(-1);
			} catch (IOException e) {
				e.printStackTrace();
				serviceHandler.sendEmptyMessage(-1);
			} catch (Exception e) {
				e.printStackTrace();
				serviceHandler.sendEmptyMessage(-1);
			} finally {
				// Streams and the connection are closed on every exit path, including the early
				// returns above, and each field is nulled afterwards.
				if (output != null) {
					try {
						output.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
					output = null;
				}

				if (input != null) {
					try {
						input.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
					input = null;
				}

				if (connection != null) {
					connection.disconnect();
					connection = null;
				}
			}
		}

		private boolean isInsideTargetDir(File file) throws IOException {
			String base = targetDir.getCanonicalPath();
			String path = file.getCanonicalPath();
			// Adds a trailing separator so that a sibling such as "/a/upx" does not match base
			// "/a/up". Example: base "/a/up" becomes prefix "/a/up/", and "/a/up/app.apk" passes.
			String prefix = base.endsWith(File.separator) ? base : base
					+ File.separator;
			return path.startsWith(prefix);
		}

		private void setRequestHeaders(HttpURLConnection conn)
				throws IOException {
			// Only the connect timeout is set here; a read that stops delivering data is caught by
			// the ProgressHandler stall check instead.
			conn.setConnectTimeout(15000);
			conn.setRequestMethod("GET");

			conn.setRequestProperty(
					"Accept",
					"image/gif, image/jpeg, image/pjpeg, image/pjpeg, "
							+ "application/x-shockwave-flash, application/xaml+xml, "
							+ "application/vnd.ms-xpsdocument, application/x-ms-xbap, "
							+ "application/x-ms-application, application/vnd.ms-excel, "
							+ "application/vnd.ms-powerpoint, application/msword, */*");

			conn.setRequestProperty("Accept-Language", "zh-CN");
			// The Referer header carries the download URL itself, taken from the constructor's
			// sourceUrl.
			conn.setRequestProperty("Referer", referer);

			conn.setRequestProperty("Charset", "UTF-8");

			conn.setRequestProperty(
					"User-Agent",
					"Mozilla/4.0 (compatible; MSIE 8.0; Windows NT 5.2; Trident/4.0; "
							+ ".NET CLR 1.1.4322; .NET CLR 2.0.50727; .NET CLR 3.0.04506.30; "
							+ ".NET CLR 3.0.4506.2152; .NET CLR 3.5.30729)");

			conn.setRequestProperty("Connection", "Keep-Alive");
		}

	}

	private void initNotification() {
		// Builds a bare Notification whose content is the custom progress layout; the show methods
		// fill in the icon, text and intent.
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		notification = new Notification();
		remoteViews = new RemoteViews(packageName,
				R.layout.aicai_lottery_upgrade_progress_bar);
		notification.contentView = remoteViews;
	}

	/*
	 * 开始下载的通知，显示进度条
	 */
	private void showStartNotification() {
		// 图标
		notification.icon = android.R.drawable.stat_sys_download;
		// 通知栏标题
		notification.tickerText = getResources().getString(
				R.string.aicai_lottery_app_name)
				+ "开始下载";
		// 通知栏显示时间
		notification.when = System.currentTimeMillis();

		// 通知栏布局
		int logoId = getResources().getIdentifier(
				"aicai_lottery_icon", "drawable",
				packageName);
		// The logo resource is looked up by name at run time in this package.
		remoteViews.setImageViewResource(R.id.ivLogo, logoId);
		remoteViews.setViewVisibility(R.id.pbDownload, View.VISIBLE);
		remoteViews.setTextViewText(R.id.tvLogoText, getResources()
				.getString(R.string.aicai_lottery_app_name) + "升级中");
		remoteViews.setTextViewText(R.id.tvdianji, "进度");
		remoteViews.setTextViewText(R.id.tvProcess, "0%");
		// The progress bar is scaled to 100, so showProgress can pass the percentage directly.
		remoteViews.setProgressBar(R.id.pbDownload, 100, 0, false);

		notification.contentView = remoteViews;
		notificationManager.notify(notificationId, notification);
	}

	/*
	 * 显示下载进度
	 */
	private void showProgress(int percent) {

		// 通知栏布局
		int logoId = getResources().getIdentifier(
				"aicai_lottery_icon", "drawable",
				packageName);
		remoteViews.setImageViewResource(R.id.ivLogo, logoId);
		remoteViews.setViewVisibility(R.id.pbDownload, View.VISIBLE);
		remoteViews.setTextViewText(R.id.tvLogoText, getResources()
				.getString(R.string.aicai_lottery_app_name) + "升级中");
		remoteViews.setTextViewText(R.id.tvdianji, "进度");
		remoteViews.setTextViewText(R.id.tvProcess, percent + "%");
		remoteViews.setProgressBar(R.id.pbDownload, 100, percent, false);

		notification.contentView = remoteViews;

		notificationManager.notify(notificationId, notification);
	}

	/*
	 * 下载完成时show出通知
	 */
	private void showCompleteNotification(String apkPath, String msgTitle,
			String msgBody) {
		// Re-initialises when the notification objects are missing, since this can run without
		// showStartNotification having built them.
		if (null == notificationManager || null == notification
				|| null == remoteViews) {
			initNotification();
		}
		// 图标
		notification.icon = R.drawable.aicai_lottery_icon;
		// 通知栏标题
		notification.tickerText = getResources().getString(
				R.string.aicai_lottery_app_name)
				+ "有新版本了";
		// 通知栏显示时间
		notification.when = System.currentTimeMillis();

		// -1 sets every default bit, turning on the default sound, vibration and lights.
		notification.defaults = -1;

		// FLAG_AUTO_CANCEL removes the notification once it is tapped.
		notification.flags = notification.flags | Notification.FLAG_AUTO_CANCEL;
		// 通知栏布局
		int logoId = getResources().getIdentifier(
				"aicai_lottery_icon", "drawable",
				packageName);
		remoteViews.setImageViewResource(R.id.ivLogo, logoId);
		if (AppUtils.isNonBlank(msgTitle)) {
			remoteViews.setTextViewText(R.id.tvLogoText, msgTitle);
		} else {
			remoteViews.setTextViewText(R.id.tvLogoText, getResources()
					.getString(R.string.aicai_lottery_app_name)
					+ "已升级到新版本" + newVersion);
		}
		remoteViews.setViewVisibility(R.id.pbDownload, View.GONE);
		remoteViews.setTextColor(R.id.tvProcess, getResources().getColor(
				R.color.aicai_lottery_bf_red));
		if (AppUtils.isNonBlank(msgBody)) {
			SpannableString sp = new SpannableString(msgBody);
			// Colours the text after the first "点击" red. If the marker is absent, indexOf gives
			// -1, so index is 1 and everything from the second character is red.
			int index = msgBody.indexOf("点击") + 2;
			sp.setSpan(new ForegroundColorSpan(Color.RED), index,
					msgBody.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			remoteViews.setTextViewText(R.id.tvdianji, sp);
			remoteViews.setViewVisibility(R.id.tvProcess, View.GONE);
		} else {
			remoteViews.setTextViewText(R.id.tvdianji, "点击");
			remoteViews.setTextViewText(R.id.tvProcess, "立即安装");
		}
		notification.contentView = remoteViews;

		// 点击事件
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(android.content.Intent.ACTION_VIEW);

		// Tapping opens the downloaded file with the Android package archive MIME type, which
		// hands it to the package installer.
		intent.setDataAndType(Uri.fromFile(new File(apkPath)),
				"application/vnd.android.package-archive");

		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
				intent, 0);
		notification.contentIntent = pendingIntent;
		notificationManager.notify(notificationId, notification);
	}

	/**
	 * 下载失败时显示通知
	 * */

	private void showFailedNotification() {
		AppUtils.logInfo("下载失败failDownloadNotification");
		if (null == notificationManager || null == notification
				|| null == remoteViews) {
			initNotification();
		}
		notification.icon = R.drawable.aicai_lottery_icon;
		notification.tickerText = "下载失败，请检查网络设置";
		notification.when = System.currentTimeMillis();
		notification.defaults = -1;
		int logoId = getResources().getIdentifier(
				"aicai_lottery_icon", "drawable",
				packageName);
		remoteViews.setImageViewResource(R.id.ivLogo, logoId);
		remoteViews.setTextViewText(R.id.tvLogoText, "下载失败，请检查网络设置后重新下载");
		remoteViews.setViewVisibility(R.id.pbDownload, View.INVISIBLE);
		remoteViews.setTextColor(R.id.tvProcess, getResources().getColor(
				R.color.aicai_lottery_bf_red));
		remoteViews.setTextViewText(R.id.tvdianji, "点击");
		remoteViews.setTextViewText(R.id.tvProcess, "重试");
		notification.contentView = remoteViews;
		// The retry intent restarts this service with the downloadType, completeType, newVersion,
		// upgradeURL and fileName extras that parseIntent reads.
		Intent notificationIntent = new Intent(DownloadService.this,
				DownloadService.class);
		notificationIntent.putExtra("downloadType", downloadType);
		notificationIntent.putExtra("completeType", completeType);
		notificationIntent.putExtra("newVersion", newVersion);
		notificationIntent.putExtra("upgradeURL", upgradeUrl);
		notificationIntent.putExtra("fileName", fileName);
		PendingIntent pendingUpdateIntent = PendingIntent.getService(
				DownloadService.this, 0, notificationIntent,
				PendingIntent.FLAG_CANCEL_CURRENT);
		notification.contentIntent = pendingUpdateIntent;
		notificationManager.notify(notificationId, notification);
	}

}
