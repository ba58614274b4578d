/*
 * Applies the result of a current-term request to a ZhuihaoTermControl. Message 18 stores the
 * CurrentTermBean, then on a success code enables refresh and redraws the term display. A null
 * bean or any other response code disables refresh, and so does any message code other than 18.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.garreno.android.data.bet.CurrentTermBean;
import com.garreno.android.ui.control.ZhuihaoTermControl;

/**
 * 追号彩期信息消息处理器
 */
public class ZhuihaoTermHandler
        extends
        Handler {
    final ZhuihaoTermControl control;

    public ZhuihaoTermHandler(ZhuihaoTermControl control) {
        this.control = control;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 18:
                // 获取当期彩期信息
                control.currentTerm = (CurrentTermBean)msg.obj;
                // 如果查询当前彩期成功
                if (control.currentTerm != null && control.currentTerm.getRespCode().equalsIgnoreCase(AppConfig.statusCode0000)) {
                    ZhuihaoTermControl.setRefreshEnabled(control, true);
                    // 设置彩期信息
                    ZhuihaoTermControl.refreshDisplay(control);
                } else {
                    ZhuihaoTermControl.setRefreshEnabled(control, false);
                }
                break;
            default:
                ZhuihaoTermControl.setRefreshEnabled(control, false);
                break;
        }
    }
}
