/*
 * Handles messages whose what is 1 and whose obj is an ExtendInfoBean. When the bean's respCode
 * matches AppConfig.statusCode0000, it scans the bean's list for entries whose gameId matches
 * centerUi.lotteryType. Each match copies its note, link and gameSelect values into the UI's
 * prompt, title and subtitle texts. After the scan, if a pop control with a content view exists,
 * its link is rebound with the current title and subtitle. Other what values are ignored, and
 * exceptions thrown while applying the data are logged.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.garreno.android.data.info.ExtendInfoBean;
import com.garreno.android.ui.bet.luckycar.LuckyCarCenterUI;

import java.util.ArrayList;
import java.util.HashMap;

public class ExtendInfoHandler extends Handler {

    /**
     * Supplies the lotteryType used to pick entries, and receives the texts.
     */
    final LuckyCarCenterUI centerUi;

    public ExtendInfoHandler(LuckyCarCenterUI centerUi) {
        super();
        this.centerUi = centerUi;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                //接收数据
                ExtendInfoBean extendInfoBean = (ExtendInfoBean) msg.obj;
                if (null != extendInfoBean) {
                    try {
                        // The constant is the receiver here, so a null respCode just fails the
                        // check.
                        if (AppConfig.statusCode0000.equals(extendInfoBean.respCode)) {
                            ArrayList<HashMap<String, String>> gameExtendInfo = extendInfoBean
                                    .getList();
                            // A null or empty list skips both the copying and the pop rebind.
                            if (null != gameExtendInfo && !gameExtendInfo.isEmpty()) {
                                // Every matching entry is applied in list order, so if two entries
                                // share a gameId, the later entry's texts are the ones left.
                                for (HashMap<String, String> map : gameExtendInfo) {
                                    // An entry without gameId is skipped.
                                    String gameId = map.get("gameId");
                                    // The match ignores case, and a null lotteryType never
                                    // matches.
                                    if (null != gameId && gameId.equalsIgnoreCase(centerUi.lotteryType)) {
                                        // A missing key yields null from the map, and that null is
                                        // passed on unchanged.
                                        LuckyCarCenterUI
                                                .setPromptText(centerUi, map.get("note"));
                                        LuckyCarCenterUI
                                                .setTitleText(centerUi, map.get("link"));
                                        LuckyCarCenterUI
                                                .setSubtitleText(centerUi, map.get("gameSelect"));
                                    }
                                }
                                // Runs once after the loop even when no entry matched, using
                                // whatever title and subtitle the UI already holds.
                                if (null != LuckyCarCenterUI
                                        .getPopControl(centerUi)
                                        && null != LuckyCarCenterUI
                                        .getPopControl(centerUi).getContentView()) {
                                    //重置活动文本的标题等
                                    LuckyCarCenterUI
                                            .bindPopLink(
                                                    centerUi,
                                                    LuckyCarCenterUI
                                                            .getPopControl(centerUi),
                                                    LuckyCarCenterUI.getTitleText(centerUi),
                                                    LuckyCarCenterUI.getSubtitleText(centerUi));
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Anything already set before the exception stays as it is.
                        Log.e("ExtendInfoHandler", "Failed to apply extend info", e);
                    }
                }
                break;
        }
    }

}
