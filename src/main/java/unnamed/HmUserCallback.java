/*
 * Receives responses for HmUserUI. Request code 34 stores the BuyTgPeopleListBean and passes the
 * UI to HmUserUI.deliverResult; other codes are ignored. onStart closes any progress dialog and
 * ends the header and footer refresh states.
 */
package unnamed;

import android.content.Context;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.bugtg.BuyTgPeopleListBean;
import com.garreno.android.ui.query.HmUserUI;

public class HmUserCallback extends BaseResponseHandler {

    final HmUserUI ui;

    public HmUserCallback(HmUserUI activity, Context context) {
        super(context);
        this.ui = activity;
    }

    @Override
    public void onSuccess(int requestCode, BaseBean obj) {
        switch (requestCode) {
            case 34:
                ui.response = (BuyTgPeopleListBean)obj;
                HmUserUI.deliverResult(ui);
                break;
            default:
                break;
        }
    }

    @Override
    public void onStart() {
        if (ui.progressDialog != null) {
            ui.progressDialog.dismiss();
            // Clearing the field makes a second onStart skip the dismiss instead of touching a
            // dialog that is already closed.
            ui.progressDialog = null;
        }
        ui.pullToRefreshView.onHeaderRefreshComplete();
        ui.pullToRefreshView.onFooterRefreshComplete();
    }
}
