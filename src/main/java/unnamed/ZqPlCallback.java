/*
 * Fills ZqDataPl's single list from two responses through static accessors. Action 10 puts
 * getOupeiItems into homeStats, and action 11 puts getYapeiItems into guestStats. Both store their
 * bean in the same data bean slot, so the later response replaces the earlier one. On a success
 * code, compared ignoring case, each sets its loaded flag, refreshes the shared adapter and shows
 * a no-data toast if its list is empty.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.bet.ZqDataBean;
import com.garreno.android.ui.bet.bjdc.ZqDataPl;
import com.toucai.main.R;

public class ZqPlCallback extends BaseResponseHandler {

    final ZqDataPl owner;

    public ZqPlCallback(ZqDataPl dataPl, Context context) {
        super(context);
        this.owner = dataPl;
    }

    @Override
    public void onStart() {
        // GONE hides the bar and frees its layout space.
        ZqDataPl.getCenterUi(this.owner).progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(int actionId, BaseBean bb) {
        switch (actionId) {

            case 10:
                // Stored before the code check, so a failed response also replaces the previous
                // bean.
                ZqDataPl.setDataBean(this.owner, (ZqDataBean) bb);
                if (AppConfig.statusCode0000.equalsIgnoreCase(ZqDataPl.getDataBean(this.owner).getRespCode())) {
                    // Index 0 of loaded marks this data as fetched.
                    ZqDataPl.getCenterUi(this.owner).loaded[0] = true;
                    ZqDataPl.getCenterUi(this.owner).homeStats = ZqDataPl.getDataBean(this.owner).getOupeiItems();
                    ZqDataPl.getAdapter(this.owner).notifyDataSetChanged();
                    // The toast appears only after a success code with an empty list.
                    if (ZqDataPl.getCenterUi(this.owner).homeStats.isEmpty()) {
                        AppUtils.showToast(this.context, this.owner.getString(R.string.aicai_lottery_NO_DATA));
                    }
                }
                break;

            case 11:
                ZqDataPl.setDataBean(this.owner, (ZqDataBean) bb);
                if (AppConfig.statusCode0000.equalsIgnoreCase(ZqDataPl.getDataBean(this.owner).getRespCode())) {
                    // Index 1 of loaded marks this data as fetched.
                    ZqDataPl.getCenterUi(this.owner).loaded[1] = true;
                    ZqDataPl.getCenterUi(this.owner).guestStats = ZqDataPl.getDataBean(this.owner).getYapeiItems();
                    // The same adapter is notified as for action 10.
                    ZqDataPl.getAdapter(this.owner).notifyDataSetChanged();
                    if (ZqDataPl.getCenterUi(this.owner).guestStats.isEmpty()) {
                        AppUtils.showToast(this.context, this.owner.getString(R.string.aicai_lottery_NO_DATA));
                    }
                }
                break;

            default:
                break;
        }// end switch
    }
}
