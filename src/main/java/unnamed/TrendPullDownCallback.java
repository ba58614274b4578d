/*
 * Handles the response that fills X115TrendPullDownView with a YilouListBean. Only status 101 is
 * handled: the bean is stored on the view and its response code decides whether to reload the
 * view's data, show a fixed failure message or show the server's message. A null bean shows a
 * network error toast instead.
 */
package unnamed;

import android.content.Context;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.trend.YilouListBean;
import com.garreno.android.ui.bet.x115.trend.X115TrendPullDownView;
import com.toucai.main.R;

public class TrendPullDownCallback extends BaseResponseHandler {
    final X115TrendPullDownView trendView;

    public TrendPullDownCallback(X115TrendPullDownView view, Context context) {
        super(context);
        this.trendView = view;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(int statusCode, BaseBean bean) {
        if (statusCode == 101) {
            this.trendView.yilouList = (YilouListBean) bean;
            if (this.trendView.yilouList != null) {
                String respCode = this.trendView.yilouList.getRespCode();
                // respCode must be non-null here; all comparisons ignore case, and codes other
                // than the three checked do nothing.
                if (respCode.equalsIgnoreCase(AppConfig.statusCode0000)) {
                    this.trendView.loadData();
                    return;
                }
                if (respCode.equalsIgnoreCase(AppConfig.statusCode9999)) {
                    AppUtils.showToast(this.context, this.context.getString(R.string.aicai_lottery_net_connection_data_failure));
                    return;
                } else {
                    if (respCode.equalsIgnoreCase(AppConfig.statusCode1111)) {
                        AppUtils.showToast(this.context, this.trendView.yilouList.getRespMesg());
                        return;
                    }
                    return;
                }
            }
            // Reached only when the stored bean is null.
            AppUtils.showToast(this.context, this.context.getString(R.string.aicai_lottery_NET_ERROR));
        }
    }
}
