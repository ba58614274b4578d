/*
 * Updates the bottom bar when a "action.luckycar.prize.info" broadcast arrives. It takes the
 * current activity from the center UI's activity manager as a BaseLuckyCarUI. If that activity's
 * play type equals the broadcast's play-type extra, it writes the bet count and amount, plus any
 * prize message, into the bottom control's info text. The connectivity action is matched but does
 * nothing.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garreno.android.ui.bet.luckycar.BaseLuckyCarUI;
import com.garreno.android.ui.bet.luckycar.LuckyCarCenterUI;

/**
 * 更新底部栏
 */
public class PrizeInfoReceiver extends BroadcastReceiver {

    final LuckyCarCenterUI centerUi;

    public PrizeInfoReceiver(LuckyCarCenterUI centerUi) {
        super();
        this.centerUi = centerUi;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("action.luckycar.prize.info".equals(action)) {
            //广播接收到获奖信息
            BaseLuckyCarUI currentActivity =
                    (BaseLuckyCarUI) centerUi.localActivityManager.getCurrentActivity();
            // This extra is compared with the activity's own play type below. If the extra is
            // null, equals returns false and the bar is left untouched.
            String prizeInfoPlayType = intent.getStringExtra("extraPrizeInfoPlayType");
            //判断当前投注页面和接收到的广播消息是否对应
            if (currentActivity.getPlayType().equals(prizeInfoPlayType)) {
                int numberCount = currentActivity.getNumberCount();
                String msg = "";
                // With a count of zero or less, msg stays empty, so the info text is cleared.
                if (numberCount > 0) {
                    // Integer division gives the bet count from the number count: 6 gives "3注,6元",
                    // and 5 gives "2注,5元".
                    String betCountAndMoney = numberCount / 2 + "注," + numberCount + "元";
                    msg = betCountAndMoney;
                    //追加中奖信息
                    String prizeInfoMsg = intent.getStringExtra("extraPrizeInfoMsg");
                    if (AppUtils.isNonBlank(prizeInfoMsg)) {
                        msg += "\n" + prizeInfoMsg;
                    }
                }

                // The text is written only when the play types matched.
                LuckyCarCenterUI.getBottomControl(centerUi).infoText
                        .setText(msg);
            }
        } else if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action)) {
            //当网络变化时
        }

    }
}
