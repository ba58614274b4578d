/*
 * Builds one team's record row from a string array and adds it as a full-width child of this
 * layout. The array indexes are fixed: 0 is the team name, 1, 2 and 4 fill tvRecordChang,
 * tvRecordWin and tvRecordLost, 3 is shown only with showDraw, and 5 and 6 are shown only with
 * showScore. isAwayLayout decides which header views appear and where the name goes.
 */
package com.garreno.android.ui.score.act;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.toucai.main.R;

public class MatchDetailDescLinear extends LinearLayout {
    String[] teamData;
    boolean showDraw = false, isAwayLayout = false;
    boolean showScore = false;
    Context context;

    /**
     * teamData stays null on this path, so the first array read in inflateDescView throws; the
     * catch then lets the empty inflated view be added as it is.
     */
    public MatchDetailDescLinear(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflateDescView();
    }

    /**
     * teamData needs at least 5 entries, and 7 when showScore is true; a shorter array stops
     * filling at the first missing index, but the view is still added.
     */
    public MatchDetailDescLinear(Context context, String[] teamData, boolean isAwayLayout, boolean showDraw, boolean showScore) {
        super(context);
        this.context = context;
        this.teamData = teamData;
        this.showDraw = showDraw;
        this.isAwayLayout = isAwayLayout;
        this.showScore = showScore;
        inflateDescView();
    }

    private void inflateDescView() {
        // 用于设置LinearLayout的基本属性
        LinearLayout.LayoutParams descParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        
        // Set up so that both the child view and this layout itself use the same fill-width,
        // wrap-height params.
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.aicai_lottery_match_detail_desc, null);
        try {
            TextView tvRecordChang = ((TextView) v.findViewById(R.id.tvRecordChang));
            tvRecordChang.setText(teamData[1]);
            TextView tvRecordWin = ((TextView) v.findViewById(R.id.tvRecordWin));
            tvRecordWin.setText(teamData[2]);
            TextView tvRecordLost = ((TextView) v.findViewById(R.id.tvRecordLost));
            tvRecordLost.setText(teamData[4]);

            // In the away layout tvRecordWin1 is blanked and the name goes into tvRecordTeamName;
            // otherwise the name goes into tvRecordWin1 and tvRecordTeamName is hidden. tvjiaofeng
            // and tvzhanji are swapped in visibility between the two cases.
            if (isAwayLayout) {
                ((TextView) v.findViewById(R.id.tvRecordWin1)).setText("");
                ((TextView) v.findViewById(R.id.tvRecordTeamName)).setText(teamData[0]);
                ((TextView) v.findViewById(R.id.tvjiaofeng)).setVisibility(View.VISIBLE);
                ((TextView) v.findViewById(R.id.tvzhanji)).setVisibility(View.GONE);
            } else {
                ((TextView) v.findViewById(R.id.tvRecordWin1)).setText(teamData[0]);
                ((TextView) v.findViewById(R.id.tvRecordTeamName)).setVisibility(View.GONE);
                ((TextView) v.findViewById(R.id.tvjiaofeng)).setVisibility(View.GONE);
                ((TextView) v.findViewById(R.id.tvzhanji)).setVisibility(View.VISIBLE);
            }

            // The draw value and its label are only made visible here; when showDraw is false they
            // keep whatever visibility the layout gives them.
            if (showDraw) {
                TextView tvRecordPing = (TextView) v.findViewById(R.id.tvRecordPing);
                tvRecordPing.setText(teamData[3]);
                tvRecordPing.setVisibility(View.VISIBLE);
                ((TextView) v.findViewById(R.id.tvRecordPing1)).setVisibility(View.VISIBLE);
            }

            // linearScore is set explicitly in both branches, so score visibility depends only on
            // showScore.
            if (showScore) {
                ((LinearLayout) v.findViewById(R.id.linearScore)).setVisibility(View.VISIBLE);
                ((TextView) v.findViewById(R.id.tvScoreGet)).setText(teamData[5]);
                ((TextView) v.findViewById(R.id.tvScoreLost)).setText(teamData[6]);
            } else {
                ((LinearLayout) v.findViewById(R.id.linearScore)).setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }

        // Reached even after an exception in the try block, so a row is added in every case.
        this.addView(v, descParams);
        // 设置布局的属性
        this.setLayoutParams(descParams);
    }
}
