/*
 * Every outcome of a share reported through IUiListener deletes the file at
 * ShareManager.imagePath, recycles ShareManager.shareBitmap and toasts on ShareManager.activity;
 * only completion sets AppConfig.hasNewMessage.
 */
package unnamed;

import android.widget.Toast;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

final class QqShareListener
        implements IUiListener
{
    @Override
    public void onCancel() {
        Toast.makeText(ShareManager.activity, "分享取消！",
                Toast.LENGTH_LONG).show();
        // After this recycle the bitmap can no longer be drawn, so the next share needs a fresh
        // ShareManager.shareBitmap.
        ShareManager.shareBitmap.recycle();
        AppUtils.deleteFile(ShareManager.imagePath);
    }

    @Override
    public void onError(UiError error) {
        AppUtils.deleteFile(ShareManager.imagePath);
        ShareManager.shareBitmap.recycle();
        Toast.makeText(ShareManager.activity, "分享取消！",
                Toast.LENGTH_LONG).show();
    }

    @Override
    public void onComplete(Object response) {
        AppUtils.deleteFile(ShareManager.imagePath);
        ShareManager.shareBitmap.recycle();
        Toast.makeText(ShareManager.activity, "分享成功！",
                Toast.LENGTH_LONG).show();
        AppConfig.hasNewMessage = true;
    }
}
