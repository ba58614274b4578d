/*
 * Shows a page of matches where each row offers the 12 bet options in betCodes, and restores which
 * ones are picked. onCreate builds the base layout, puts part of the date string from
 * formatDateDaysAgo(0) in the history label, attaches SfcItemAdapter and requests the first page.
 * getMatchView inflates a row and stores its views in an SfcViewHolder as the row's tag.
 * bindMatchView fills that holder from a Match and wires each option line to toggleOption.
 * Selections are read from the base-class selectedBets map under value_matchNo keys.
 */
package com.garreno.android.ui.bet.jclq;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velteren.logic.JjcAgainstBean.Match;
import com.garreno.android.ui.bet.BetSubJjcUI;
import com.toucai.main.R;

import java.util.HashMap;
import java.util.Vector;

import unnamed.AppUtils;
import unnamed.TouchUpListener;

/**
 * 篮球胜分差投注界面
 * 
 */
public class JclqSfcUI extends BetSubJjcUI {
    /**
     * betCodes[i] is the option on line lineIds[i]. Both arrays hold 12 entries in the same order,
     * matching the last 12 codes of JclqHhtzUI.betCodes.
     */
    public static String[] betCodes = { "11", "12", "13", "14", "15", "16", "01", "02", "03", "04", "05", "06" };
    public String spPrefix = "SP ";
    public final int[] lineIds = { R.id.lcsfc1, R.id.lcsfc2, R.id.lcsfc3, R.id.lcsfc4, R.id.lcsfc5, R.id.lcsfc6,
            R.id.lcsfc7, R.id.lcsfc8, R.id.lcsfc9, R.id.lcsfc10, R.id.lcsfc11, R.id.lcsfc12 };
    /**
     * 12, the bound for every per-line loop in bindMatchView.
     */
    public final int lineCount = lineIds.length;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initLayout();

        dateStr = AppUtils.formatDateDaysAgo(0);
        // substring(5) drops the first five characters; for a yyyy-MM-dd string that leaves MM-dd.
        historyText.setText(dateStr.substring(5));

        adapter = new SfcItemAdapter(this);
        listView.setAdapter(adapter);

        loadMatchPage(null, pageIndex, null);
    }


    @Override
    public String trimOrDash(String sp) {
        // Blank odds become a single dash; otherwise only surrounding spaces are trimmed.
        if (AppUtils.isNonBlank(sp)) {
            return sp.trim();
        }
        return "-";
    }

    @Override
    public void setRowState(boolean selected, LinearLayout parent) {
        // Same two-TextView line layout as in JclqHhtzUI, but unselected lines use a different
        // frame drawable.
        if (selected) {
            AppUtils.setViewBackgroundDrawable(parent, R.drawable.aicai_lottery_n_lcht_item_selected, hostActivity);
            AppUtils.setTextColorRes((TextView) parent.getChildAt(0), R.color.aicai_lottery_white, hostActivity);
            AppUtils.setTextColorRes((TextView) parent.getChildAt(1), R.color.aicai_lottery_white, hostActivity);
        } else {
            AppUtils.setViewBackgroundDrawable(parent, R.drawable.aicai_lottery_framelinehui05, hostActivity);
            AppUtils.setTextColorRes((TextView) parent.getChildAt(0), R.color.aicai_lottery_jclq_text_tz, hostActivity);
            AppUtils.setTextColorRes((TextView) parent.getChildAt(1), R.color.aicai_lottery_jclq_text_sp, hostActivity);
        }
    }

    /**
     * lineViews is filled in lineIds order, so lineViews[i] pairs with betCodes[i].
     */
    public class SfcViewHolder extends BaseViewHolder {
        public TextView   homeImgView;
        public TextView   guestImgView;
        public TextView   ozWinView;
        public TextView   ozLostView;
        public LinearLayout[] lineViews;
    }

    public class SfcItemAdapter extends BaseItemAdapter {
        public SfcItemAdapter(Context hostActivity) {
            inflater = LayoutInflater.from(hostActivity);
        }

        @Override
        public int getCount() {
            return displayItems.size();
        }

        @Override
        public Object getItem(int position) {
            return displayItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getMatchView(final Match match, int position) {
            // Each call inflates a fresh row and stores the holder as its tag. This row has no
            // collapsible panel, so nothing is hidden after it appears.
            final View view = inflater.inflate(R.layout.aicai_lottery_jjc_lcsfc_item, null);

            final SfcViewHolder holder = new SfcViewHolder();
            holder.leagueNameText = (TextView) view.findViewById(R.id.item_leaguename);
            holder.homeText = (TextView) view.findViewById(R.id.item_home);
            holder.rqText = (TextView) view.findViewById(R.id.item_rq);
            holder.guestText = (TextView) view.findViewById(R.id.item_guest);
            holder.matchNoText = (TextView) view.findViewById(R.id.item_matchNo);
            holder.endTimeText = (TextView) view.findViewById(R.id.item_endTime);
            holder.xiView = (TextView) view.findViewById(R.id.item_xi);
            holder.homeImgView = (TextView) view.findViewById(R.id.item_homeImg);
            holder.guestImgView = (TextView) view.findViewById(R.id.item_guestImg);
            holder.ozLostView = (TextView) view.findViewById(R.id.item_ozlost);
            holder.ozWinView = (TextView) view.findViewById(R.id.item_ozwin);
            holder.lineViews = new LinearLayout[lineCount];
            AppUtils.findViewsById(lineIds, holder.lineViews, view);

            view.setTag(holder);

            return view;
        }

        @Override
        public void bindMatchView(Object item, View view, int position) {
            if (item instanceof Match) {
                final Match match = (Match) item;
                SfcViewHolder holder = (SfcViewHolder) view.getTag();

                String endTime = match.getMatchTimeHM();

                // A null league name becomes an empty string and is trimmed, so the comparison
                // below never sees null or padding. An empty name takes the plain-text branch and
                // shows just a leading space.
                String leagueName = "";
                if (match.getMatchName() != null) {
                    leagueName = match.getMatchName().trim();
                }
                // One league name, ignoring case, gets a league background on the parent and hides
                // the text; other names are shown. Both branches reset visibility and the parent
                // background for reused rows.
                if (leagueName.equalsIgnoreCase("NBA")) {
                    holder.leagueNameText.setVisibility(View.GONE);
                    ((LinearLayout) holder.leagueNameText.getParent()).setBackgroundResource(R.drawable.aicai_lottery_jclq_nba);
                } else {
                    holder.leagueNameText.setVisibility(View.VISIBLE);
                    holder.leagueNameText.setText(" " + leagueName);
                    holder.leagueNameText.setBackgroundColor(hostActivity.getResources().getColor(R.color.aicai_lottery_jclq_league_bg));
                    ((LinearLayout) holder.leagueNameText.getParent()).setBackgroundResource(android.R.color.transparent);
                }

                holder.homeText.setText(match.getHomeTeam() + "(主)");
                holder.guestText.setText(match.getEndTimeVo() + "(客)");
                // The weekday derived from the match value comes first, then the match number.
                holder.matchNoText.setText(getWeekday(formatMatchDate(match.getValue())) + match.getMatchNo());
                // Keeps positions 11 to 16, the HH:mm part of a string shaped like yyyy-MM-dd
                // HH:mm:ss.
                holder.endTimeText.setText(safeSubstring(endTime, 11, 16));
                // The win and loss labels take getLoss() and getSpValue() respectively.
                holder.ozWinView.setText("胜" + match.getLoss());
                holder.ozLostView.setText("负" + match.getSpValue());

                ((View) holder.xiView.getParent()).setOnTouchListener(new TouchUpListener() {
                    @Override
                    public void onTapUp(View view) {
                        setXiLCClick(match, "竞彩篮球");
                    }
                });

                String guestTeamName = match.getEndTimeVo().trim();
                // Logos are looked up by trimmed team name. A missing logo clears the image
                // background, so a reused row drops the previous match's logo.
                Integer iconId = teamLogoIds.get(guestTeamName);
                holder.guestImgView.setBackgroundResource(iconId != null ? iconId : 0);
                String homeTeamName = match.getHomeTeam().trim();
                iconId = teamLogoIds.get(homeTeamName);
                holder.homeImgView.setBackgroundResource(iconId != null ? iconId : 0);

                // Each line shows its odds in child 1 with an sp prefix and is enabled only when
                // the odds are non-blank.
                for (int index = 0; index < lineCount; ++index) {
                    ((TextView) holder.lineViews[index].getChildAt(1)).setText(
                                    "sp " + trimOrDash(match.getExtra(betCodes[index])));

                    holder.lineViews[index].setEnabled(AppUtils.isNonBlank(match.getExtra(betCodes[index])));

                    final int id = index;
                    // Attached to every line, but Android does not pass touches on a disabled view
                    // to its OnTouchListener, so only lines with odds reach toggleOption.
                    // Returning true keeps the gesture so that ACTION_UP arrives.
                    holder.lineViews[index].setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (event.getAction() == MotionEvent.ACTION_UP) {
                                toggleOption(betCodes[id], match);
                            }
                            return true;
                        }
                    });
                }

                // Restores highlights: element 0 of the match's selectedBets vector maps bet codes
                // to selections. A missing entry or an empty map clears all 12 lines.
                boolean shouldClear = false;
                String key = match.getValue() + "_" + match.getMatchNo();
                Vector<?> match2Bets = selectedBets.get(key);
                if (match2Bets == null) {
                    shouldClear = true;
                } else {
                    @SuppressWarnings("unchecked")
                    HashMap<String, String> selections = (HashMap<String, String>) match2Bets.get(0);
                    if (selections == null || selections.isEmpty()) {
                        shouldClear = true;
                    } else {
                        for (int i = 0; i < lineCount; i++) {
                            setRowState(selections.containsKey(betCodes[i]), holder.lineViews[i]);
                        }
                    }
                }

                // The missing and empty cases share this one reset path, so a reused row never
                // keeps earlier highlights.
                if (shouldClear) {
                    for (int i = 0; i < lineCount; i++) {
                        setRowState(false, holder.lineViews[i]);
                    }
                }
            }
        }
    }
}
