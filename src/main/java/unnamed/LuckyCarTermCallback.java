/*
 * Handles responses for two requests, told apart by tag. For tag 0 (the term request), a success
 * code stores the current term, shows the term info and only then requests the prize list, so the
 * prize request always follows a good term. A failing code shows the server's message, or a
 * default one. For tag 1, the bean goes straight to onPrizeResult. Any other tag is ignored.
 * Server and network errors each show a toast.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.bet.CurrentTermBean;
import com.garreno.android.ui.bet.luckycar.BaseLuckyCarUI;

/**
 * 期号请求回调
 */
public class LuckyCarTermCallback extends BaseResponseHandler {

    final BaseLuckyCarUI luckyCarUi;

    public LuckyCarTermCallback(BaseLuckyCarUI luckyCarUi, Context context) {
        super(context);
        this.luckyCarUi = luckyCarUi;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(int tag, BaseBean bean) {
        if (tag == 0) {
            String respCode = bean.getRespCode();
            // The constant is the receiver, so a null respCode counts as failure, not an
            // exception.
            if (AppConfig.statusCode0000.equals(respCode)) {
                CurrentTermBean currentTermBean = (CurrentTermBean) bean;
                luckyCarUi.setCurrentTerm(currentTermBean);
                BaseLuckyCarUI.showTermInfo(luckyCarUi);
                luckyCarUi.requestPrizeList();
            } else {
                String msg = bean.getRespMesg();
                // A null or blank server message is replaced with the generic error text.
                if (!AppUtils.isNonBlank(msg)) {
                    msg = "服务器处理异常";
                }
                AppUtils.showToast(luckyCarUi.getActivityContext(), msg);
            }
        } else if (1 == tag) {
            // No response-code check is made here. onPrizeResult gets the bean as it arrived.
            luckyCarUi.onPrizeResult(bean);
        }
    }

    @Override
    public void onServerError() {
        Log.d("luckyCar", "handleBeanNull");
        AppUtils.showToast(luckyCarUi.getActivityContext(), "服务器处理异常");
    }

    @Override
    public void onNetworkError() {
        Log.d("luckyCar", "handleNetError");
        AppUtils.showToast(luckyCarUi.getActivityContext(), "网络连接错误");
    }
}
