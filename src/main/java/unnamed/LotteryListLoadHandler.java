/*
 * Receives responses for the requests that LotteryListLoader submits with code 224 and forwards
 * the list bean to the loader's current callback. Any exception on that path, such as a failed
 * cast or a null callback, is swallowed, and other codes are ignored.
 */
package unnamed;

import android.content.Context;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.bet.LotteryListitemBean;

class LotteryListLoadHandler extends BaseResponseHandler
{
    final LotteryListLoader owner;

    LotteryListLoadHandler(LotteryListLoader loader, Context context)
    {
        super(context);
        owner = loader;
    }

    @Override
    public void onSuccess(int requestCode, BaseBean bean)
    {
        switch(requestCode)
        {
            case 224:
                try
                {
                    LotteryListitemBean listBean = (LotteryListitemBean)bean;
                    owner.callback.onLotteryListLoaded(listBean);
                } catch (Exception e) {

                }

                break;
        }
        return;
    }

    @Override
    public void onStart()
    {
    }
}
