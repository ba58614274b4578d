/*
 * Applies ApkUpdater's download messages on this handler's thread by reading the updater's
 * package-visible fields. Message 0 dismisses the dialog and shows a toast. Message 1 copies
 * progress into the bar and writes the percentage and the downloaded and total sizes into the two
 * text views. Message 2 dismisses the dialog and installs. Any other code is ignored.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

class UpdateHandler extends Handler {
    final ApkUpdater owner;

    UpdateHandler(ApkUpdater updater) {
        owner = updater;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
        default:
            break;
        case 0:
            owner.dialog.dismiss();
            AppUtils.showToast((Context) owner.context, "\u65E0\u6CD5\u4E0B\u8F7D\u5B89\u88C5\u6587\u4EF6\uFF0C\u8BF7\u68C0\u67E5SD\u5361\u662F\u5426\u6302\u8F7D");
            break;

        case 1:
            owner.progressBar.setProgress(owner.progress);
            owner.percentText.setText((new StringBuilder("\u4E0B\u8F7D\u8FDB\u5EA6\uFF1A")).append(String.valueOf(owner.progress)).append("%").toString());
            owner.sizeText.setText((new StringBuilder("\u5DF2\u4E0B\u8F7D\u5927\u5C0F\uFF1A")).append(owner.downloadedSize).append("\n").append("\u6587\u4EF6\u603B\u5927\u5C0F\uFF1A").append(owner.totalSize).toString());
            break;

        case 2:
            owner.dialog.dismiss();
            owner.installApk();
            break;
        }
    }
}
