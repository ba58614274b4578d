/*
 * Fills the ZqDataJf panels from two responses, writing through ZqDataJf's static accessors to the
 * shared center UI. Action 2 stores homeData, copies getJfItems into headToHeadRecords, refreshes
 * that list and fills recent scores. Action 3 stores guestData and copies the home and guest item
 * lists. It then picks the most frequent entry for each side, refreshes both lists and resizes
 * them. Each action sets its loaded flag only when the response code matches the success code,
 * compared ignoring case.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.bet.ZqDataBean;
import com.garreno.android.ui.bet.bjdc.ZqDataJf;

public class ZqJfCallback extends BaseResponseHandler {

    final ZqDataJf owner;

    public ZqJfCallback(ZqDataJf dataJf, Context context) {
        super(context);
        this.owner = dataJf;
    }

    @Override
    public void onStart() {
        // GONE also frees the bar's layout space.
        ZqDataJf.getCenterUi(this.owner).progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(int actionId, BaseBean bb) {
        switch (actionId) {

            case 2:
                // The bean is stored before the code check, so a failed response still replaces
                // the previous one.
                ZqDataJf.getCenterUi(this.owner).homeData = (ZqDataBean) bb;
                if (AppConfig.statusCode0000.equalsIgnoreCase(ZqDataJf.getCenterUi(this.owner).homeData.getRespCode())) {
                    // Index 2 of loaded marks this data as fetched.
                    ZqDataJf.getCenterUi(this.owner).loaded[2] = true;

                    ZqDataJf.getCenterUi(this.owner).headToHeadRecords = ZqDataJf.getCenterUi(this.owner).homeData.getJfItems();
                    ZqDataJf.getJfAdapter(this.owner).notifyDataSetChanged();
                    // Runs after the adapter is notified, reading the newly copied records.
                    this.owner.fillRecentScores();
                }
                break;

            case 3:
                ZqDataJf.getCenterUi(this.owner).guestData = (ZqDataBean) bb;
                if (AppConfig.statusCode0000.equalsIgnoreCase(ZqDataJf.getCenterUi(this.owner).guestData.getRespCode())) {
                    // Index 3 of loaded marks this data as fetched.
                    ZqDataJf.getCenterUi(this.owner).loaded[3] = true;
                    ZqDataJf.getCenterUi(this.owner).homeRecords = ZqDataJf.getCenterUi(this.owner).guestData.getJqHomeItems();
                    ZqDataJf.getCenterUi(this.owner).guestRecords = ZqDataJf.getCenterUi(this.owner).guestData.getJqGuestItems();
                    this.owner.pickMostFrequent(true);// 主队
                    this.owner.pickMostFrequent(false);// 客队

                    ZqDataJf.getHomeAdapter(this.owner).notifyDataSetChanged();
                    ZqDataJf.getGuestAdapter(this.owner).notifyDataSetChanged();

                    // Runs after both adapters are notified of the new lists.
                    this.owner.resizeLists();
                }
                break;

            default:
                break;
        }// end switch
    }
}
