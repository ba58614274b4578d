/*
 * Receives messages for the bet center's term area and applies them to a CenterTermControl.
 * Message 18 carries a CurrentTermBean that is stored on the control and redisplayed on a success
 * code. Message 7 carries a BulletinListBean: its item list opens the recent-results popup, and a
 * missing, failed or empty list gives a no-data toast instead. Other message codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.garreno.android.data.bet.CurrentTermBean;
import com.garreno.android.data.kj.BulletinListBean;
import com.garreno.android.ui.control.bet.CenterTermControl;
import com.toucai.main.R;

/**
 * 投注中心彩期处理器
 * 
 * 负责处理当期彩期信息和开奖公告列表的返回消息
 */
public class CenterTermHandler
        extends
        Handler {
    final CenterTermControl control;

    public CenterTermHandler(CenterTermControl control) {
        this.control = control;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 18:
                // 获取当期彩期信息
                control.currentTerm = (CurrentTermBean)msg.obj;
                // The bean is stored before the code check, so a failed response still replaces
                // currentTerm; a null bean or null code throws here.
                if (control.currentTerm.getRespCode().equals(AppConfig.statusCode0000)) {
                    control.refreshTermDisplay(-1);
                }
                break;

            case 7:
                CenterTermControl.setBulletin(control, (BulletinListBean)msg.obj);// 公告

                if (CenterTermControl.getBulletin(control) != null && CenterTermControl.getBulletin(control).getRespCode().equalsIgnoreCase(AppConfig.statusCode0000)) {
                    CenterTermControl.setBulletinItems(control, CenterTermControl.getBulletin(control).getItemList());
                    // An empty list shows the same toast as a failed or missing response.
                    if (CenterTermControl.getBulletinItems(control) != null && CenterTermControl.getBulletinItems(control).size() > 0) {
                        // 显示公告列表
                        control.showLastTenPopup();
                    } else {
                        // 提示用户没有数据
                        AppUtils.showToast(CenterTermControl.obtainContext(control),
                                CenterTermControl.obtainContext(control).getString(R.string.aicai_lottery_NO_DATA));
                    }
                } else {
                    // 提示用户没有数据
                    AppUtils.showToast(CenterTermControl.obtainContext(control), CenterTermControl.obtainContext(control).getString(R.string.aicai_lottery_NO_DATA));
                }
                break;
        }
    }
}
