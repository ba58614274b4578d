/*
 * Handles two UI events. For 1004, obj is the comma-separated draw result. The statically stored
 * term number is compared with Gd11x5TermControl.currentTerm's last issue, and the result is
 * played only when they differ, after the stored number is updated. For 1006, a pending "ready"
 * state is cleared with a one-time notice dialog. Then the current term is applied, the prize flag
 * is reset and the prize list is requested again.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.garreno.android.ui.bet.luckycar.BaseLuckyCarUI;
import com.garreno.android.ui.control.Gd11x5TermControl;

/**
 * 接收UI事件的handler
 */
public class LuckyCarUiHandler extends Handler {

    final BaseLuckyCarUI luckyCarUi;

    public LuckyCarUiHandler(BaseLuckyCarUI luckyCarUi) {
        super();
        this.luckyCarUi = luckyCarUi;
    }

    @Override
    public void handleMessage(Message msg) {
        if (1004 == msg.what) {
            //刷新开奖号码
            String ltTrendStr = (String) msg.obj;
            try {
                // Trims, then splits on commas: " 03,07,10 " becomes ["03","07","10"].
                String[] cars = ltTrendStr.trim().split(",");
                // On the first message, the stored number is only set. The comparison below then
                // finds the two equal, so no animation plays for it.
                if (null == BaseLuckyCarUI.getTermNo()) {
                    BaseLuckyCarUI
                            .setTermNo(Gd11x5TermControl.currentTerm
                                    .getLastIssueNo());
                }
                Log.d("luckyCar", "开奖期号:"
                        + BaseLuckyCarUI.getTermNo());
                // Read before the stored number is updated, and passed to showLotteryResult as the
                // issue being shown.
                String termNo = Gd11x5TermControl.currentTerm.getLastIssueNo();
                // The animation plays only when the issue has changed since the last 1004 message.
                if (null != BaseLuckyCarUI.getTermNo()
                        && !BaseLuckyCarUI.getTermNo().equals(
                        Gd11x5TermControl.currentTerm.getLastIssueNo())) {
                    BaseLuckyCarUI
                            .setTermNo(Gd11x5TermControl.currentTerm
                                    .getLastIssueNo());
                    Log.d("luckyCar", "开奖期号不一样,要播放动画:"
                            + BaseLuckyCarUI.getTermNo());
                    luckyCarUi.showLotteryResult(termNo, cars, false);
                }
            } catch (Exception e) {
                // Any exception, such as one from a null obj, is printed and the message is
                // dropped.
                e.printStackTrace();
            }
        } else if (1006 == msg.what) {
            //刷新期号
            if (BaseLuckyCarUI.isReady(luckyCarUi)) {
                // Clearing the flag first means the dialog appears only once, until ready is set
                // true again.
                BaseLuckyCarUI.setReady(luckyCarUi, false);
                String msgStr = "尊敬的用户，当前期已经截止，起始期更新为下一期，请你核对期号再购买";
                AppUtils.showMessageDialog(luckyCarUi.getActivityContext(), "提示", msgStr);
            }
            // Runs whether or not the dialog was shown.
            luckyCarUi.applyCurrentTerm(Gd11x5TermControl.currentTerm);
            //重置中奖请求状态
            luckyCarUi.prizeReceived = false;
            // prizeReceived is cleared just before this request, so the new term's prize response
            // is handled as a fresh one.
            luckyCarUi.requestPrizeList();
        }
    }
}
