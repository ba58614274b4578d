/*
 * Handles the championship bet list response for GjtzUI. For action 18 it stores the bean on the
 * screen. On a success code it sorts each match into unchosenList or chosenList by its second SP
 * value and then sorts through GjtzUI.toggleSpSort. Any other response code shows the response
 * message as a toast.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.bet.GjtzDataListBean;
import com.garreno.android.ui.bet.championship.GjtzUI;

public class GjtzCallback extends BaseResponseHandler {

    /**
     * Screen whose fields receive the parsed data.
     */
    final GjtzUI owner;

    public GjtzCallback(GjtzUI ui, Context context) {
        super(context);
        this.owner = ui;
    }

    @Override
    public void onStart() {
        // INVISIBLE hides the bar but keeps its layout space.
        owner.progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onSuccess(int actionId, BaseBean bb) {
        switch (actionId) {

            case 18:// 冠军投注list
                owner.dataBean = (GjtzDataListBean) bb;
                // The bean is stored on the screen before this check, so a null cast result still
                // replaces the previous bean.
                if (owner.dataBean != null) {
                    if (AppConfig.statusCode0000.equals(owner.dataBean.getRespCode())) {
                        // 数据列表解析
                        if (owner.dataBean.getGjtzList().size() > 0) {
                            for (GjtzDataListBean.MatchItem oddsObj : owner.dataBean.getGjtzList()) {
                                // A value of exactly "0" goes to unchosenList; any other value,
                                // null included, goes to chosenList. Items are appended and
                                // neither list is cleared here.
                                if ("0".equals(oddsObj.getSpValue2())) {
                                    owner.unchosenList.add(oddsObj);
                                } else {
                                    owner.chosenList.add(oddsObj);
                                }
                            }

                            // The sort runs only when the list is non-empty.
                            GjtzUI.toggleSpSort(owner);
                        }
                    } else {
                        // 失败
                        AppUtils.showToast(owner, owner.dataBean.getRespMesg());
                    }
                }
                break;

            default:
                break;
        }// end switch
    }
}
