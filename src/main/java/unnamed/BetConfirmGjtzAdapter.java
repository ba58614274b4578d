/*
 * Shows the championship bets chosen on the confirm screen. Row count and order come from the
 * shared static BetSubJjcUI.selectedKeys list, and each row's data vector comes from
 * BetSubJjcUI.selectedBets under that key. getView binds the match number, group and SP value into
 * a recycled row. It also wires a delete button that changes both shared collections, marks the
 * match invalid and asks the owning screen to refresh its bet totals.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garreno.android.data.bet.GjtzDataListBean;
import com.garreno.android.ui.bet.BetSubJjcUI;
import com.garreno.android.ui.bet.championship.BetConfirmGjtzUI;
import com.toucai.main.R;

import java.util.HashMap;
import java.util.Vector;

/**
 * 下注确认界面的投注列表的适配器
 */
public class BetConfirmGjtzAdapter extends JjcBetListAdapter {
    /**
     * Owning screen, kept so the delete handler can call refreshBetInfo after a row is removed.
     */
    public BetConfirmGjtzUI activity;

    /**
     * 构造函数
     */
    public BetConfirmGjtzAdapter(BetConfirmGjtzUI context) {
        // Rows come from the static BetSubJjcUI.selectedKeys and matchMap, so changes here are seen
        // by every screen that uses them.
        this.inflater = LayoutInflater.from(context);
        this.activity = context;
    }

    @Override
    public int getCount() {
        // The key list alone decides the row count, so a key with no entry in selectedBets would
        // still produce a row.
        return BetSubJjcUI.selectedKeys.size();
    }

    @Override
    public Object getItem(int position) {
        return BetSubJjcUI.selectedKeys.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so they shift after a delete.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        String key = BetSubJjcUI.selectedKeys.get(position);
        // Element 0 of the vector is a code map and element 1 is the MatchItem; only the MatchItem
        // is displayed.
        final Vector<Object> vector = BetSubJjcUI.selectedBets.get(key);
        final HashMap<String, String> codes = (HashMap<String, String>) vector.get(0);
        final GjtzDataListBean.MatchItem match = (GjtzDataListBean.MatchItem) vector.get(1);
        ViewHolder dViewHolder = null;
        // A new row is inflated and its views cached in a ViewHolder only when no recycled view is
        // passed in.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.aicai_lottery_bet_confirm_gjtz_item, null);
            dViewHolder = new ViewHolder();
            dViewHolder.deleteIcon = (ImageView) convertView.findViewById(R.id.ivListdel);
            dViewHolder.matchNoText = (TextView) convertView.findViewById(R.id.tvMartchNo);
            dViewHolder.spText = (TextView) convertView.findViewById(R.id.tvSP);
            dViewHolder.teamNameText = (TextView) convertView.findViewById(R.id.tvTeamName);
            convertView.setTag(dViewHolder);
        } else {
            dViewHolder = (ViewHolder) convertView.getTag();
        }
        // 删除按钮
        dViewHolder.deleteIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 从vector，hashMap中删除
                BetSubJjcUI.selectedKeys.remove(position);
                // The key is removed by list index, but the map entry is removed by the match
                // number.
                BetSubJjcUI.selectedBets.remove(match.getMatchNo());
                // Clears the match's valid flag on the shared MatchItem object.
                match.setValid(false);
                // Rebinding attaches a fresh click listener to every visible row, so each captured
                // position and match again matches the shortened key list.
                notifyDataSetChanged();
                // Refresh runs after the shared collections are updated, so the screen reads the
                // reduced selection.
                BetConfirmGjtzAdapter.this.activity.refreshBetInfo();
            }
        });
        dViewHolder.matchNoText.setText(match.getMatchNo());
        dViewHolder.teamNameText.setText(match.getGroup());
        dViewHolder.spText.setText(match.getSpValue());
        return convertView;
    }

    /**
     * Caches the four child views of a row so a recycled row skips findViewById.
     */
    public static class ViewHolder {
        ImageView deleteIcon;
        TextView matchNoText;
        TextView teamNameText;
        TextView spText;
    }
}
