/*
 * Receives a share result through IWeiboHandler.Response and reports it with a toast on
 * ShareManager.activity, which must already be set when the response arrives.
 */
package unnamed;

import android.widget.Toast;

import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;

final class WeiboShareListener
        implements IWeiboHandler.Response
{
    @Override
    public void onResponse(BaseResponse baseResp)
    {
        // Codes 0, 1 and 2 each toast through ShareManager.activity, and other codes are ignored.
        // Only success sets hasNewMessage.
        switch (baseResp.errCode)
        {
            case 0: // ok
                Toast.makeText(ShareManager.activity, "分享成功!",
                        Toast.LENGTH_LONG).show();
                AppConfig.hasNewMessage = true;
                break;
            case 1: // cancelled
                Toast.makeText(ShareManager.activity, "取消分享！",
                        Toast.LENGTH_LONG).show();
                break;
            case 2: // failed
                // The failure text is errMsg with the message appended, so a null errMsg shows up
                // as the word "null".
                Toast.makeText(ShareManager.activity, baseResp.errMsg + "分享取消！",
                        Toast.LENGTH_LONG).show();
                break;
        }
    }
}
