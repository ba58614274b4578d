/*
 * Drives the app's self-update. It either posts a custom notification whose tap starts
 * DownloadService, or starts that service directly. In both cases the service gets the version,
 * URL, download and completion modes, and a file name made of the version plus ".apk".
 * getUpgradeDir picks where packages live, isApkDownloaded checks whether a package file exists
 * there, installApk hands a file to the system installer, and the delete helpers clear that
 * directory. All state is static: the two base directory paths.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.garreno.android.tool.DownloadService;
import com.toucai.main.R;

import java.io.File;

public class AppUpgrade {
    private static String externalDir = Environment
            .getExternalStorageDirectory().getPath();
    /**
     * Filled lazily by getUpgradeDir from the first Context it receives, then reused for every
     * later call whatever context is passed.
     */
    private static String cacheDir = null;

    /**
     * 开始下载安装包
     *
     * @param context
     * @param newVersion     最新版本号
     * @param upgradeURL     下载URL
     * @param downloadType   下载方式
     * @param completeType   结束时的动作
     * @param pushTitle      更新提示标题
     * @param pushDescrption 更新提示描述
     */
    public static void startDownload(Context context, String newVersion,
                                     String upgradeURL, int downloadType, int completeType,
                                     String pushTitle, String pushDescrption) {
        AppUtils.logInfo(completeType + "completype...........");
        // DownloadService.downloading acts as a shared busy flag: while it is true no second
        // service start is issued, and the user only sees a short toast.
        if (!DownloadService.downloading) { //如果没有在下载中
            Intent intent = new Intent(context, DownloadService.class); // 下载服务
            intent.putExtra("downloadType", downloadType);
            intent.putExtra("completeType", completeType);
            intent.putExtra("newVersion", newVersion);
            intent.putExtra("upgradeURL", upgradeURL);
            // The file name is built from the version, so newVersion "2.3.1" becomes "2.3.1.apk";
            // isApkDownloaded expects the name without the extension and appends it itself.
            intent.putExtra("fileName", newVersion + ".apk");
            intent.putExtra("pushTitle", pushTitle);
            intent.putExtra("pushContent", pushDescrption);
            context.startService(intent);
        } else {
            Toast.makeText(context, "下载中，请稍候", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 显示升级应用通知
     *
     * @param context
     * @param newVersion     最新版本号
     * @param upgradeURL     下载URL
     * @param downloadType   下载方式
     * @param completeType   结束时的动作
     * @param pushTitle      更新提示标题
     * @param pushDescrption 更新提示描述
     */
    public static void showUpgradeNotification(Context context,
                                               String newVersion, String upgradeURL, int downloadType,
                                               int completeType, String pushTitle, String pushDescrption) {

        String pkgName = context.getPackageName();
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        Notification notification = new Notification();
        // The system inflates this layout from this package, so every change to its views below
        // must go through RemoteViews setters.
        RemoteViews remoteView = new RemoteViews(pkgName,
                R.layout.aicai_lottery_upgrade_progress_bar);


        // set the icon in status bar.
        notification.icon = R.drawable.aicai_lottery_icon;
        // set the notification message in status bar.
        notification.tickerText = context.getResources().getString(R.string.aicai_lottery_app_name) + "有新版本了";
        // set the notification's time.
        notification.when = System.currentTimeMillis();

        // 通知产生的方式，震动，声音等
        notification.defaults = Notification.DEFAULT_ALL;
        // 点击后自动取消通知
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        // 设置自定义布局中的图标
        int logoImgRes = context.getResources().getIdentifier("aicai_lottery_icon", "drawable", pkgName);
        remoteView.setImageViewResource(R.id.ivLogo, logoImgRes);
        if (AppUtils.isNonBlank(pushTitle)) {
            remoteView.setTextViewText(R.id.tvLogoText, pushTitle);
        } else {
            remoteView.setTextViewText(R.id.tvLogoText, context.getResources().getString(R.string.aicai_lottery_app_name) + "已升级到新版本" + newVersion);
        }

        // 隐去进度条
        remoteView.setViewVisibility(R.id.pbDownload, View.GONE);

        if (AppUtils.isNonBlank(pushDescrption)) {
            Spannable ss = new SpannableString(pushDescrption);
            // The red span starts right after the two-character marker "点击". For "新版本，点击下载" the
            // marker sits at index 4, so sbLen is 6 and only "下载" turns red. tvProcess is then
            // hidden because the coloured tail takes its place.
            final int sbLen = pushDescrption.indexOf("点击") + 2;// 点击
            ss.setSpan(new ForegroundColorSpan(Color.RED), sbLen, pushDescrption.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            remoteView.setTextViewText(R.id.tvdianji, ss);
            remoteView.setViewVisibility(R.id.tvProcess, View.GONE);
        } else {
            remoteView.setTextViewText(R.id.tvdianji, "点击");
            remoteView.setTextViewText(R.id.tvProcess, "立即下载");
        }
        notification.contentView = remoteView;

        // A tap starts DownloadService with the version, URL, modes and file name, built the same
        // way as in startDownload.
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("downloadType", downloadType);
        intent.putExtra("completeType", completeType);
        intent.putExtra("newVersion", newVersion);
        intent.putExtra("upgradeURL", upgradeURL);
        intent.putExtra("fileName", newVersion + ".apk");
        // Request code 0 with FLAG_UPDATE_CURRENT makes a later call reuse this PendingIntent and
        // overwrite its extras, so the newest version and URL win.
        PendingIntent contentIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        notification.contentIntent = contentIntent;

        // A fixed id means a later post replaces the earlier upgrade notification instead of
        // adding a second one.
        notificationManager.notify(12, notification);
    }

    /**
     * True only when an active network exists, is connected and is of Wi-Fi type; no active
     * network, a network still connecting, or mobile data all give false.
     */
    public static boolean isWifiConnected(Context context) {
        boolean wifiConnected = false;
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();
        if (activeNetInfo != null) {
            if (activeNetInfo.isConnected()) {
                if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    wifiConnected = true;
                }
            }
        }
        return wifiConnected;
    }

    public static boolean isApkDownloaded(Context context, String fileName) {
        // fileName comes without ".apk", so "2.3.1" checks "<upgrade dir>/2.3.1.apk"; java.io.File
        // collapses the doubled slash after the directory's trailing one. Only existence is
        // tested.
        String fullFileName = AppUpgrade.getUpgradeDir(context)
                + File.separator + fileName + ".apk";
        AppUtils.logInfo(fullFileName);
        File apkFile = new File(fullFileName);
        return apkFile.exists();
    }

    public static void installApk(String filePath, Context context) {
        AppUtils.logInfo("安装！！");
        try {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(android.content.Intent.ACTION_VIEW);
            // ACTION_VIEW with the package-archive MIME type routes the file to the system
            // installer, and NEW_TASK lets a non-activity context start it. If no activity handles
            // the intent, the exception is caught and the call has no effect.
            intent.setDataAndType(Uri.fromFile(new File(filePath)),
                    "application/vnd.android.package-archive");
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
        }
    }

    /**
     * Returns a path ending in "/sinaacp/upgrade/", under external storage when it is mounted and
     * under the app cache directory otherwise; the directory is not created here.
     */
    public static String getUpgradeDir(Context context) {
        String dir = "";
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            dir = externalDir + "/sinaacp/upgrade/";
        } else {
            if (cacheDir == null) {
                cacheDir = context.getCacheDir().getPath();
            }
            dir = cacheDir + "/sinaacp/upgrade/";
        }
        return dir;
    }

    public static void deleteAllFiles(String path) {
        AppUtils.logInfo("删除所有");
        File dir = new File(path);
        if (!dir.exists() || !dir.isDirectory()){
            return;
        }
        File[] files = dir.listFiles();
        // Only direct children are deleted; File.delete fails on a non-empty subdirectory, which
        // then stays.
        for (File f : files){
            f.delete();
        }
    }

    public static void deleteTempFiles(String path, String fileSuffix) {
        AppUtils.logInfo("删除临时文件");
        File dir = new File(path);
        if (!dir.exists() || !dir.isDirectory()){
            return;
        }
        // Deletes direct children whose name ends with fileSuffix: ".tmp" removes "2.3.1.apk.tmp"
        // but keeps "2.3.1.apk". Null entries and blank names are skipped.
        for (File f : dir.listFiles()) {
            String name = "";
            if (f == null) {
                name = "";
            } else {
                name = f.getName();
            }

            if (AppUtils.isNonBlank(name) && name.endsWith(fileSuffix)) {
                f.delete();
            }
        }
    }
}
