/*
 * Shows a page of matches where each row offers 18 bet options keyed by the codes in betCodes, and
 * tracks which options are picked for each match. onCreate builds the layout through the base
 * class, attaches HhtzItemAdapter and requests the first page. getMatchView inflates each row and
 * keeps its views in an HhtzViewHolder stored as the row's tag. bindMatchView fills that holder
 * from a Match, wiring touches on option lines to toggleOption and on the odds bar to
 * toggleDetail. Selections live in the base-class selectedBets map under value_matchNo keys;
 * bindMatchView reads them to restore highlights and toggleDetail reads them to pick its arrow.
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

public class JclqHhtzUI extends BetSubJjcUI {
    /**
     * Index i names the bet option shown on line i, the view with id lineViewIds[i]. Both arrays
     * hold 18 entries and must keep the same length and order. JclqSfcUI uses the last 12 of these
     * codes.
     */
    public static String[] betCodes = { "32", "31", "41", "42", "22", "21", "11", "12", "13", "14", "15", "16", "01", "02", "03", "04", "05", "06" };
    public String spPrefix = "SP ";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initLayout();

        adapter = new HhtzItemAdapter(this);
        listView.setAdapter(adapter);

        loadMatchPage(null, pageIndex, null);
    }

    @Override
    public String trimOrDash(String sp) {
        // Odds text for an option: trimmed when present and a single dash when blank, so " 1.85 "
        // becomes "1.85".
        if (AppUtils.isNonBlank(sp)) {
            return sp.trim();
        }
        return "-";
    }

    @Override
    public void setRowState(boolean selected, LinearLayout parent) {
        // Expects a line whose children 0 and 1 are TextViews. When selected, both texts turn
        // white on the highlighted background; otherwise they revert to separate label and odds
        // colours on a frame background.
        if (selected) {
            AppUtils.setViewBackgroundDrawable(parent, R.drawable.aicai_lottery_n_lcht_item_selected, hostActivity);
            AppUtils.setTextColorRes((TextView) parent.getChildAt(0), R.color.aicai_lottery_white, hostActivity);
            AppUtils.setTextColorRes((TextView) parent.getChildAt(1), R.color.aicai_lottery_white, hostActivity);
        } else {
            AppUtils.setViewBackgroundDrawable(parent, R.drawable.aicai_lottery_frameline05, hostActivity);
            AppUtils.setTextColorRes((TextView) parent.getChildAt(0), R.color.aicai_lottery_jclq_text_tz, hostActivity);
            AppUtils.setTextColorRes((TextView) parent.getChildAt(1), R.color.aicai_lottery_jclq_text_sp, hostActivity);
        }
    }

    /**
     * Picks one of four arrow drawables: panel open or closed, crossed with whether this match has
     * an entry in selectedBets.
     */
    private void toggleDetail(final HhtzViewHolder holder, final Match match) {
        // The panel's current visibility decides the direction: a visible panel is hidden, and any
        // other state shows it.
        if (holder.optionLayout.getVisibility() == View.VISIBLE) {
            holder.optionLayout.setVisibility(View.GONE);

            // Key format is value + "_" + matchNo, the same key bindView uses for selectedBets.
            String key = match.getValue() + "_" + match.getMatchNo();
            if ((Vector<?>) selectedBets.get(key) != null) {
                holder.spText.setBackgroundResource(R.drawable.aicai_lottery_n_ht_jian1_1);
            } else {
                holder.spText.setBackgroundResource(R.drawable.aicai_lottery_n_ht_jian_1);
            }
        } else {
            holder.optionLayout.setVisibility(View.VISIBLE);

            String key = match.getValue() + "_" + match.getMatchNo();
            if ((Vector<?>) selectedBets.get(key) != null) {
                holder.spText.setBackgroundResource(R.drawable.aicai_lottery_n_ht_jian3_1);
            } else {
                holder.spText.setBackgroundResource(R.drawable.aicai_lottery_n_ht_jian2_1);
            }
        }
    }

    /**
     * Row views added on top of the base holder; lineViews is filled in lineViewIds order, so
     * lineViews[i] pairs with betCodes[i].
     */
    public class HhtzViewHolder extends BaseViewHolder {
        public TextView   homeImgView;
        public TextView   guestImgView;
        public TextView   ozWinView;
        public TextView   ozLostView;
        public LinearLayout[] lineViews;
    }

    public class HhtzItemAdapter extends BaseItemAdapter {
        /**
         * One id per option line, in betCodes order.
         */
        public int[] lineViewIds = { R.id.lchhtview1, R.id.lchhtview2, R.id.lchhtview3, R.id.lchhtview4, R.id.lchhtview5, R.id.lchhtview6, R.id.lchhtview7, R.id.lchhtview8, R.id.lchhtview9,
                R.id.lchhtview10, R.id.lchhtview11, R.id.lchhtview12, R.id.lchhtview13, R.id.lchhtview14, R.id.lchhtview15, R.id.lchhtview16, R.id.lchhtview17, R.id.lchhtview18 };
        /**
         * 18, the bound for every per-line loop in bindMatchView.
         */
        public int lineCount = lineViewIds.length;

        public HhtzItemAdapter(Context hostActivity) {
            this.inflater = LayoutInflater.from(hostActivity);
        }

        @Override
        public int getCount() {
            // Rows come from the base-class displayItems list, and a row's position doubles as its
            // id.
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
            // Inflates a new row on each call; the holder is kept as the view's tag so
            // bindMatchView can reach the views without looking them up again.
            final View view = this.inflater.inflate(R.layout.aicai_lottery_jjc_lchhtz_item, null);

            final HhtzViewHolder holder = new HhtzViewHolder();
            holder.leagueNameText = (TextView) view.findViewById(R.id.item_leaguename);
            holder.homeText = (TextView) view.findViewById(R.id.item_home);
            holder.rqText = (TextView) view.findViewById(R.id.item_lchhtz_rf);
            holder.sizeText = (TextView) view.findViewById(R.id.item_lchhtz_dxf);
            holder.guestText = (TextView) view.findViewById(R.id.item_guest);
            holder.matchNoText = (TextView) view.findViewById(R.id.item_matchNo);
            holder.endTimeText = (TextView) view.findViewById(R.id.item_endTime);
            holder.xiView = (TextView) view.findViewById(R.id.item_xi);
            holder.homeImgView = (TextView) view.findViewById(R.id.item_homeImg);
            holder.guestImgView = (TextView) view.findViewById(R.id.item_guestImg);
            holder.ozLostView = (TextView) view.findViewById(R.id.item_ozlost);
            holder.ozWinView = (TextView) view.findViewById(R.id.item_ozwin);
            holder.lineViews = new LinearLayout[lineCount];
            // optionLayout is the collapsible panel that toggleDetail shows and hides; spText is
            // the arrow whose background that method sets.
            holder.optionLayout = (LinearLayout) view.findViewById(R.id.jclqhhtz_showlayout);
            holder.oddsLayout = (LinearLayout) view.findViewById(R.id.lchhtzshowlayoutbtn);
            holder.spText = (TextView) view.findViewById(R.id.ht_item_jiantou);
            AppUtils.findViewsById(lineViewIds, holder.lineViews, view);

            view.setTag(holder);

            // A background thread spins until the row is on screen, then posts to the row's own
            // queue so the option panel is hidden on the UI thread. Each new row therefore starts
            // with its panel collapsed once it first appears.
            new Thread() {

                @Override
                public void run() {
                    while (!view.isShown()) {
                        // 等到view显示在屏幕中
                    }
                    view.post(new Runnable() {

                        @Override
                        public void run() {
                            HhtzViewHolder holder = (HhtzViewHolder) view.getTag();
                            holder.optionLayout.setVisibility(View.GONE);
                        }
                    });
                }

            }.start();

            return view;
        }

        @Override
        public void bindMatchView(Object item, View view, int position) {
            // Items that are not Match objects are left untouched.
            if (item instanceof Match) {
                final Match match = (Match) item;
                HhtzViewHolder holder = (HhtzViewHolder) view.getTag();

                String endTime = match.getMatchTimeHM();

                // One league name, compared ignoring case, gets a league background on the name's
                // parent and no text. Every other league shows its name on a coloured strip with a
                // transparent parent. Both branches set text visibility and parent background, so
                // a reused row carries nothing over.
                if (match.getMatchName().equalsIgnoreCase("NBA")) {
                    holder.leagueNameText.setVisibility(View.GONE);
                    ((LinearLayout) holder.leagueNameText.getParent()).setBackgroundResource(R.drawable.aicai_lottery_jclq_nba);
                } else {
                    holder.leagueNameText.setVisibility(View.VISIBLE);
                    holder.leagueNameText.setText(" " + match.getMatchName());
                    holder.leagueNameText.setBackgroundColor(hostActivity.getResources().getColor(R.color.aicai_lottery_jclq_league_bg));
                    ((LinearLayout) holder.leagueNameText.getParent()).setBackgroundResource(android.R.color.transparent);
                }

                holder.homeText.setText(match.getHomeTeam() + "(主)");

                // rqText shows getConcede(), sizeText shows getEndTime(), and the guest label
                // below is built from getEndTimeVo().
                String concede = match.getConcede();
                holder.rqText.setText(concede);
                holder.sizeText.setText(match.getEndTime());
                holder.guestText.setText(match.getEndTimeVo() + "(客)");
                // The match number is prefixed with the weekday derived from the match value.
                holder.matchNoText.setText(getWeekday(formatMatchDate(match.getValue())) + match.getMatchNo());
                // Positions 11 to 16 cover the HH:mm part of a string shaped like yyyy-MM-dd
                // HH:mm:ss.
                holder.endTimeText.setText(safeSubstring(endTime, 11, 16));
                holder.ozWinView.setText("胜" + match.getLoss()); 
                holder.ozLostView.setText("负" + match.getSpValue());

                ((View) holder.xiView.getParent()).setOnTouchListener(new TouchUpListener() {
                    @Override
                    public void onTapUp(View view) {
                        setXiLCClick(match, "竞彩篮球");
                    }
                });

                String guestTeamName = match.getEndTimeVo().trim();
                // teamLogoIds is keyed by trimmed team names. With no match, the image gets no
                // background, so a reused row drops the previous match's logo.
                Integer iconId = teamLogoIds.get(guestTeamName);
                holder.guestImgView.setBackgroundResource(iconId != null ? iconId : 0);

                String homeTeamName = match.getHomeTeam().trim();
                iconId = teamLogoIds.get(homeTeamName);
                holder.homeImgView.setBackgroundResource(iconId != null ? iconId : 0);

                // Returning true consumes the whole gesture. Android only delivers the later
                // ACTION_UP to a listener that consumed ACTION_DOWN, so the panel toggles once per
                // tap, on release.
                holder.oddsLayout.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent event) {
                        if (MotionEvent.ACTION_UP == event.getAction()) {
                            toggleDetail(holder, match);
                        }
                        return true;
                    }
                });

                // Each line shows its option's odds in child 1 with an sp prefix. A line with no
                // odds is disabled and loses its listener, so a reused row cannot keep a handler
                // from an earlier match.
                for (int index = 0; index < lineCount; ++index) {
                    ((TextView) holder.lineViews[index].getChildAt(1)).setText("sp " + trimOrDash(match.getExtra(betCodes[index])));

                    if (!AppUtils.isNonBlank(match.getExtra(betCodes[index]))) {
                        holder.lineViews[index].setEnabled(false);
                        holder.lineViews[index].setOnTouchListener(null);
                    } else {
                        holder.lineViews[index].setEnabled(true);
                        // Final copy of the loop index for the anonymous listener, which looks up
                        // its bet code when the touch ends.
                        final int id = index;
                        holder.lineViews[index].setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                if (MotionEvent.ACTION_UP == event.getAction()) {
                                    toggleOption(betCodes[id], match);
                                }
                                return true;
                            }
                        });
                    }
                }

                // Restores highlights from selectedBets. Element 0 of a match's vector is a map
                // keyed by bet code. Every line is set explicitly: a missing entry or an empty map
                // sets all lines unselected.
                boolean shouldClear = false;
                String key = match.getValue() + "_" + match.getMatchNo();
                Vector<?> items = selectedBets.get(key);
                if (items == null) {
                    shouldClear = true;
                } else {
                    @SuppressWarnings("unchecked")
                    HashMap<String, String> selections = (HashMap<String, String>) items.get(0);
                    if (selections == null || selections.isEmpty()) {
                        shouldClear = true;
                    } else {
                        for (int i = 0; i < lineCount; i++) {
                            setRowState(selections.containsKey(betCodes[i]), holder.lineViews[i]);
                        }
                    }
                }

                // The missing-entry and empty-map cases share this one reset, so no line keeps a
                // highlight from a previously bound match.
                if (shouldClear) {
                    for (int i = 0; i < lineCount; i++) {
                        setRowState(false, holder.lineViews[i]);
                    }
                }
            }
        }
    }
}
