package unnamed;

import android.widget.Toast;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * Every outcome deletes the shared image file and recycles shareBitmap, so each share needs a
 * fresh bitmap. Only onComplete sets hasNewMessage.
 */
final class QqShareListener
        implements IUiListener
{
    @Override
    public void onCancel() {
        Toast.makeText(ShareHelper.activity, "分享取消！",
                Toast.LENGTH_LONG).show();
        ShareHelper.shareBitmap.recycle();
        AppUtils.deleteFile(ShareHelper.imagePath);
    }

    @Override
    public void onError(UiError error) {
        AppUtils.deleteFile(ShareHelper.imagePath);
        ShareHelper.shareBitmap.recycle();
        Toast.makeText(ShareHelper.activity, "分享取消！",
                Toast.LENGTH_LONG).show();
    }

    @Override
    public void onComplete(Object response) {
        AppUtils.deleteFile(ShareHelper.imagePath);
        ShareHelper.shareBitmap.recycle();
        Toast.makeText(ShareHelper.activity, "分享成功！",
                Toast.LENGTH_LONG).show();
        AppConfig.hasNewMessage = true;
    }
}
