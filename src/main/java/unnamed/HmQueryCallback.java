/*
 * Receives responses for HmQueryUI. Request code 34 stores the BettingInfoBean on the UI and calls
 * connectResult; other codes are ignored. onStart dismisses the dialog and ends both the header
 * and footer refresh states.
 */
package unnamed;

import android.content.Context;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.bet.BettingInfoBean;
import com.garreno.android.ui.query.HmQueryUI;

public class HmQueryCallback extends BaseResponseHandler {

    final HmQueryUI ui;

    public HmQueryCallback(HmQueryUI activity, Context context) {
        super(context);
        this.ui = activity;
    }

    @Override
    public void onSuccess(int requestCode, BaseBean obj) {
        switch (requestCode) {
            case 34:
                // A bean of any other type under code 34 throws ClassCastException here.
                ui.bettingInfoBean = (BettingInfoBean)obj;
                ui.connectResult();
                break;
            default:
                break;
        }
    }

    @Override
    public void onStart() {
        ui.dismissDialog();
        ui.pullToRefreshView.onHeaderRefreshComplete();
        ui.pullToRefreshView.onFooterRefreshComplete();
    }
}
