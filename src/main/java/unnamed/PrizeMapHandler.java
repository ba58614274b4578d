/*
 * Receives the prize table response for ZhuihaoItemBuilder. For what 1 it parses the response
 * message as JSON into PrizeCmpBean. Only with a success code and a non-empty rewardMap does it
 * merge that map into the builder's, recompute prizes and refresh the screen's row amounts. Parse
 * or cast failures print a trace and change nothing.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.trend.PrizeCmpBean;
import com.alibaba.fastjson.JSON;

class PrizeMapHandler extends Handler {

    /**
     * Builder that owns this handler; its rewardMap is merged into and its activity refreshed.
     */
    final ZhuihaoItemBuilder owner;

    PrizeMapHandler(ZhuihaoItemBuilder builder) {
        this.owner = builder;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {

            case 1:
                try {
                    BaseBean baseBean = (BaseBean) msg.obj;
                    // The JSON body is carried in the base bean's response message, not in typed
                    // fields.
                    PrizeCmpBean bean = JSON.parseObject(baseBean.getRespMesg(), PrizeCmpBean.class);
                    if (bean != null && bean.ro != null && AppConfig.statusCode0000.equals(bean.ro.respCode)
                            && bean.rewardMap != null && !bean.rewardMap.isEmpty()) {
                        // 赋值
                        this.owner.rewardMap.putAll(bean.rewardMap);
                        AppUtils.logInfo("xyscPrizeMap size = " + this.owner.rewardMap.size());

                        // 计算奖金
                        owner.computePrizes();

                        // Prizes are recomputed from the merged map before the screen is asked to
                        // update its row amounts.
                        this.owner.activity.updateRowAmounts();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            default:
                break;
        }
    }
}
