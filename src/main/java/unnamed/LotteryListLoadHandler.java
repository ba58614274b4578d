package unnamed;

import android.content.Context;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.bet.LotteryListitemBean;

class LotteryListLoadHandler extends BaseResponseHandler
{
    final LotteryListLoader owner;

    LotteryListLoadHandler(LotteryListLoader lotterylistloader, Context context)
    {
        super(context);
        owner = lotterylistloader;
    }

    @Override
    public void onSuccess(int i, BaseBean basebean)
    {
        switch(i)
        {
            // Only request id 224 reaches the callback. Other ids are ignored.
            case 224:
                try
                {
                    // If the cast fails or no callback is set, this ends silently and no callback
                    // runs.
                    LotteryListitemBean listitembean = (LotteryListitemBean)basebean;
                    owner.callback.onLotteryListLoaded(listitembean);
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
