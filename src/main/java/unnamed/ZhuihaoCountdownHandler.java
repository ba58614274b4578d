/*
 * Runs one countdown tick for each message 1001 on a ZhuihaoTermControl. While seconds remain, it
 * decrements them and shows "开奖中" in state 2 or the formatted countdown in state 1. At zero it
 * requests the current term again. It posts no follow-up message itself, so ticks continue only
 * while the sender keeps sending 1001.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.garreno.android.ui.control.ZhuihaoTermControl;

/**
 * 追号倒计时消息处理器
 * 
 * 递减剩余秒数并更新界面显示，倒计时归零后重新请求彩期信息
 */
public class ZhuihaoCountdownHandler
        extends
        Handler {
    final ZhuihaoTermControl control;

    public ZhuihaoCountdownHandler(ZhuihaoTermControl control) {
        this.control = control;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1001:
                // 倒计时递减
                if (control.remainingSeconds > 0) {
                    // The count is decremented before display, so with 5 seconds left the view
                    // shows the formatted 4; in other states the text is left as it was.
                    control.remainingSeconds--;
                    if (control.termState == 2) {
                        // 开奖中状态
                        control.endTimeView.setText("开奖中");
                    } else if (control.termState == 1) {
                        // 销售中状态：更新倒计时显示
                        control.endTimeView.setText(control.formatCountdown(control.remainingSeconds));
                    }
                } else {
                    // 剩余0秒 -> 重新请求彩期信息
                    control.requestCurrentTerm(control.lotteryCode, control.displayPrefix);
                }
                break;
        }
    }
}
