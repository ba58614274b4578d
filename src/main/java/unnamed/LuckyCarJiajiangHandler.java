/*
 * Handles what 18, whose obj is an AllCurrentTermBean. On a success code, it looks up the term
 * info for centerUi.lotteryType and passes that term's desc string to parsePrizeJson. A null bean,
 * any other response code, or a missing entry for the lottery type leaves the UI unchanged. Other
 * what values are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.garreno.android.data.bet.AllCurrentTermBean;
import com.garreno.android.data.bet.CurrentTermBean;
import com.garreno.android.ui.bet.luckycar.LuckyCarCenterUI;

public class LuckyCarJiajiangHandler extends Handler {

    final LuckyCarCenterUI centerUi;

    public LuckyCarJiajiangHandler(LuckyCarCenterUI centerUi) {
        super();
        this.centerUi = centerUi;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 18:
                //接收数据
                AllCurrentTermBean allCurrentTermBean = (AllCurrentTermBean) msg.obj;
                if (null != allCurrentTermBean) {
                    // Only a response code equal to statusCode0000 goes on to the lookup.
                    if (allCurrentTermBean.getRespCode().equals(AppConfig.statusCode0000)) {
                        //数据获取成功
                        CurrentTermBean currentTermBean = allCurrentTermBean.getAllTermInfo().get(centerUi.lotteryType);
                        // The term map is keyed by lotteryType. If that key is absent, get returns
                        // null and nothing is parsed.
                        if (null != currentTermBean) {
                            // The desc text is handed over as it is. Its parsing happens in
                            // parsePrizeJson.
                            String prizeJson = currentTermBean.getDesc();
                            LuckyCarCenterUI.parsePrizeJson(centerUi, prizeJson);
                        }
                    }
                }
                break;
        }
    }

}
