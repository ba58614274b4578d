/*
 * Requests the list for one game id with customType=6 and ps=20 and hands the parsed
 * LotteryListitemBean to a callback. load() stores the callback and submits request code 224 to
 * the UI's request queue, and LotteryListLoadHandler matches that code and reads the callback
 * field when the response arrives.
 */
package unnamed;

import android.os.Handler;

import com.garreno.android.data.bet.LotteryListitemBean;
import com.garreno.android.ui.bet.BetCenterUI;

public class LotteryListLoader
{
    LotteryListCallback callback;
    private Handler handler;
    private BetCenterUI ui;
    private String gameId;

    public LotteryListLoader(BetCenterUI centerUi, String lotteryGameId)
    {
        handler = new LotteryListLoadHandler(this, centerUi);
        ui = centerUi;
        gameId = lotteryGameId;
    }

    public void load(LotteryListCallback listCallback)
    {
        String url = AppUtils.buildRequestUrl((new StringBuilder()).append(AppConfig.openBaseUrl).append(AppConfig.gameLocationPath).append("&customType=6").append("&gameId=").append(gameId).append("&ps=20").toString(), 0);
        // Each load replaces the callback, so a response still pending from an earlier load also
        // goes to the newest one.
        callback = listCallback;
        // 224 must match the case in LotteryListLoadHandler.onSuccess or the response is dropped.
        RequestParams params = new RequestParams(ui, url, new LotteryListHandler(), handler, 224);
        ui.requestQueue.submit(params);
    }
    /**
     * 列表加载完成后的回调
     */
    public static interface LotteryListCallback
    {
        public abstract void onLotteryListLoaded(LotteryListitemBean listBean);
    }
}
