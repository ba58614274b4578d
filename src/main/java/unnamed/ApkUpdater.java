/*
 * Downloads an APK over HTTP into a folder on external storage and opens the system installer for
 * it, behind a non-cancelable progress dialog. showUpdateDialog sets the .apk and .tmp file names
 * and shows a confirm prompt. Confirming opens the progress dialog and runs downloadFile on a new
 * thread. That thread writes into the .tmp file, stores progress values in package-visible fields
 * and sends messages 0, 1 or 2 to an UpdateHandler, which reads those fields to update the dialog
 * or to install. The .apk name appears only when the read loop ends and the .tmp file is renamed
 * to it.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garreno.android.ui.control.CustomDialog;
import com.toucai.main.R;

import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;

public class ApkUpdater {
	private String saveDir;
	private String apkPath = "";
	private String tmpPath = "";
	private String apkName = "";
	private String tmpName = "";
	/**
	 * The handler is created with the object, so it is bound to the looper of the thread that
	 * constructs the updater. The download thread sends its messages here.
	 */
	private Handler handler = new UpdateHandler(this);
	Context context;
	/**
	 * These fields are written by the download thread before each message 1 and read by
	 * UpdateHandler. progress is a whole percentage, and the two sizes are strings such as 1.50MB.
	 */
	int progress;
	String totalSize;
	String downloadedSize;
	CustomDialog dialog;
	ProgressBar progressBar;
	TextView sizeText;
	TextView percentText;
	
	public ApkUpdater(Context context) {
		this.context = context;
	}

	/**
	 * Opens the APK in saveDir with a VIEW intent carrying the package-archive MIME type, and
	 * returns quietly if the file does not exist. It is reached from UpdateHandler message 2, or
	 * from downloadFile when the APK is already present.
	 */
	protected void installApk() {
		File apkfile = new File(saveDir, apkName);
		if (!apkfile.exists()) {
			return;
		}
		Intent i = new Intent();
		i.setAction("android.intent.action.VIEW");
		i.setDataAndType(Uri.fromFile(apkfile),
				"application/vnd.android.package-archive");
		context.startActivity(i);
	}
	
	/**
	 * Replaces the prompt with a progress dialog and looks up the progress bar and the two text
	 * views that UpdateHandler writes to. Because the dialog is not cancelable, it closes only
	 * through the dismiss calls on completion or error.
	 */
	private void startDownload(final String url) {
		dialog = new CustomDialog(context, R.style.aicai_lottery_custom_dialog);
		dialog.showUpdateTitle("正在下载新版本");
		progressBar = (ProgressBar)dialog.findViewById(R.id.update_progress);
		sizeText = (TextView)dialog.findViewById(R.id.tv_Size);
		percentText = (TextView)dialog.findViewById(R.id.tv_percentage);
		dialog.setCancelable(false);
		dialog.show();
		new Thread(new Runnable() {
			public void run() {
				downloadFile(url);
			}
		}).start();
	}
	
	/**
	 * Runs on the background thread. It resolves saveDir, removes stray .apk files, reuses a
	 * finished APK if one exists, and otherwise streams the URL into the .tmp file. Each I/O
	 * failure prints its stack trace and closes the dialog through the handler. The finally block
	 * closes both streams and disconnects.
	 */
	private void downloadFile(String strURL) {
		FileOutputStream out = null;
		InputStream is = null;
		HttpURLConnection con = null;
		try {
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				// saveDir ends with a slash, so the paths are plain concatenations, for example
				// the storage root + "/acperror/" + app.apk.
				saveDir = Environment.getExternalStorageDirectory() // 得到SD卡的根目录
						.getAbsolutePath() + "/acperror/";
				File file = new File(saveDir);
				if (!file.exists()) {
					file.mkdirs();
				}
				apkPath = saveDir + apkName;
				tmpPath = saveDir + tmpName;
			}
			// When storage is not mounted, apkPath keeps its initial empty value. Message 0 then
			// closes the dialog and shows a toast.
			if (apkPath == null || apkPath == "") {
				handler.sendEmptyMessage(0);
				return;
			}
			File filePath = new File(saveDir);
			// Matches any name that contains .apk, not only names ending in it. Of those, every
			// regular file other than the current apkPath is deleted.
			File[] listFiles = filePath.listFiles(new FileFilter() {
				public boolean accept(File file) {
					return file.getName().lastIndexOf(".apk") != -1;
				}
			});
			if (listFiles.length != 0) {
				for (File f : listFiles) {
					if (!f.getAbsolutePath().equals(apkPath) && f.isFile()) {
						f.delete();
					}
				}
			}
			// An APK left by an earlier completed download is installed straight away, with no new
			// request.
			File file = new File(apkPath);
			if (file.exists()) {
				dialog.dismiss();
				installApk();
				return;
			}
			File tmp = new File(tmpPath);
			out = new FileOutputStream(tmp);
			URL url = new URL(strURL);
			con = (HttpURLConnection) url.openConnection();
			con.connect();
			int fileLen = con.getContentLength();
			is = con.getInputStream();
			DecimalFormat decimalFormat=new DecimalFormat("0.00");
			// Example: fileLen 3145728 gives 3145728 / 1024 / 1024 = 3.00, so totalSize is 3.00MB.
			totalSize = decimalFormat.format((float) fileLen / 1024 / 1024) + "MB";
			int readIn = 0;
			int downloadLen = 0;
			byte[] byteBuf = new byte[1024];
			do {
				readIn = is.read(byteBuf);
				downloadLen = downloadLen + readIn;
				downloadedSize = decimalFormat.format((float) downloadLen / 1024 / 1024) + "MB";
				// Example: 786432 of 3145728 bytes gives 0.25 * 100 = 25.
				progress = (int) (((float) downloadLen / fileLen) * 100);
				handler.sendEmptyMessage(1);
				// read returns -1 at end of stream. The .tmp file is then renamed to the .apk
				// name, and message 2 is sent only if the rename succeeds.
				if (readIn <= 0) {
					if (tmp.renameTo(file)) {
						handler.sendEmptyMessage(2);
					}
					break;
				}
				out.write(byteBuf, 0, readIn);
			} while (true);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			dismissDialog();
		} catch (MalformedURLException e) {
			e.printStackTrace();
			dismissDialog();
		} catch (IOException e) {
			e.printStackTrace();
			dismissDialog();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (con != null) {
				con.disconnect();
			}
		}
	}
	
	/**
	 * Posts the dismiss to the handler, so a failure on the download thread closes the dialog on
	 * the handler's thread.
	 */
	private void dismissDialog() {
		handler.post(new Runnable() {
			public void run() {
				dialog.dismiss();
			}
		});
	}
	
	/**
	 * Entry point. fileName gets both suffixes, so "app" becomes app.apk and app.tmp. The confirm
	 * button dismisses this prompt and starts the download from url.
	 */
	public void showUpdateDialog(String title, String message,
			final String url, String fileName) {
		apkName = fileName + ".apk";
		tmpName = fileName + ".tmp";
		dialog = new CustomDialog(context, R.style.aicai_lottery_custom_dialog);
		dialog.showTitleMessageHideLeft(title, message, true);
		dialog.setCancelable(false);
		dialog.setRightButton(
				context.getString(R.string.aicai_lottery_confirm),
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						startDownload(url);
					}
				});
		dialog.show();
	}
}
