/*
 * Shows the Beijing single-match handicap win/draw/loss list, where each row has three option
 * buttons keyed "3", "1" and "0". Touching a button calls toggleOption with its key. Binding a row
 * restores each button's selected state from the match's entry in selectedBets. The first page is
 * loaded on create with the current queryOffset.
 */
package com.garreno.android.ui.bet.bjdc;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.LinearLayout;

import com.velteren.logic.JjcAgainstBean;
import com.garreno.android.ui.bet.BetSubJjcUI;
import com.toucai.main.R;

import java.util.HashMap;
import java.util.Vector;

import unnamed.AppUtils;

/**
 * 北京单场 让球胜平负
 */
public class BjdcSpfUI extends BetSubJjcUI {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout();
        adapter = new SpfAdapter(this);
        listView.setAdapter(adapter);
        // The offset is passed as a string, so a queryOffset of 0 becomes "0".
        loadMatchPage(null, pageIndex, queryOffset + "");
    }

    @Override
    public void onMatchesLoaded() {
        super.onMatchesLoaded();
    }

    @Override
    protected String getMatchKey(JjcAgainstBean.Match match) {
        // This key must match the one used to look up selectedBets in bindItemView.
        return formatMatchId(match.getMatchNo());
    }

    public class SpfAdapter extends BaseItemAdapter {
        public SpfAdapter(Context context) {
            super();
            inflater = LayoutInflater.from(context);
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

        /** 显示本方法获得的view对象 ，同时设置viewHolder */
        @Override
        public View getMatchView(JjcAgainstBean.Match itemObj, int pos) {
            View view = inflater.inflate(R.layout.aicai_lottery_jjc_item, null);
            BaseViewHolder holder = new BaseViewHolder();
            initViewHolder(view, holder);
            view.setTag(holder);
            return view;
        }

        /** 用itemObj的信息去填充view */
        @Override
        public void bindMatchView(Object itemObj, View view, final int pos) {
            if (itemObj instanceof JjcAgainstBean.Match) {
                BaseViewHolder holder = (BaseViewHolder) view.getTag();
                final JjcAgainstBean.Match match = (JjcAgainstBean.Match) itemObj;
                holder.leagueNameText.setText(match.getMatchName());
                holder.homeText.setText(match.getHomeTeam());
                holder.rqText.setText(match.getConcede());
                holder.guestText.setText(match.getEndTimeVo());
                holder.matchNoText.setText(match.getMatchNo());
                // For a time in the form "yyyy-MM-dd HH:mm:ss", indices 11 to 16 give "HH:mm".
                holder.endTimeText.setText(safeSubstring(match.getMatchTime(), 11, 16)); // 显示时分
                bindMatchBlValues(match, holder);
                // Each label is followed by the match's extra value under the same key that its
                // button toggles, so the text and the selection refer to one option.
                holder.shengButton.setText(winLabel + AppUtils.trimOrEmpty(match.getExtra("3"))); // 胜
                holder.pingButton.setText(drawLabel + AppUtils.trimOrEmpty(match.getExtra("1"))); // 平
                holder.fuButton.setText(lossLabel + AppUtils.trimOrEmpty(match.getExtra("0"))); // 负

                ((LinearLayout) holder.xiView.getParent())
                        .setOnTouchListener(new OnTouchListener() {
                            // The listener sits on the parent of xiView, so a tap anywhere in that
                            // block calls setXiClick. The cast requires that parent to be a
                            // LinearLayout.
                            @Override
                            public boolean onTouch(View arg0, MotionEvent event) {
                                if (event.getAction() == MotionEvent.ACTION_UP) {
                                    setXiClick(match, false, "北京单场");
                                }
                                return true;
                            }
                        });

                // Each option button acts only on ACTION_UP and returns true to consume the whole
                // gesture. toggleOption gets the key of that button's option.
                holder.shengButton.setOnTouchListener(new OnTouchListener() {
                    @Override
                    public boolean onTouch(View arg0, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            toggleOption("3", match);
                        }
                        return true;
                    }
                });

                holder.pingButton.setOnTouchListener(new OnTouchListener() {
                    @Override
                    public boolean onTouch(View arg0, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            toggleOption("1", match);
                        }
                        return true;
                    }
                });

                holder.fuButton.setOnTouchListener(new OnTouchListener() {
                    @Override
                    public boolean onTouch(View arg0, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            toggleOption("0", match);
                        }
                        return true;
                    }
                });

                // 恢复三个选项的选中状态，无记录时全部取消选中
                String key = formatMatchId(match.getMatchNo());
                // Looks up by the formatted match number, the same key that getMatchKey returns.
                Vector<Object> v = selectedBets.get(key);
                boolean notSelect = true;
                if (v != null) {
                    // Element 0 of the stored vector is the map of chosen option keys, and its
                    // presence decides all three states. A missing vector or a null map falls
                    // through to clearing all three buttons.
                    HashMap<String, String> pb = (HashMap<String, String>) v
                            .get(0);
                    if (pb != null) {
                        notSelect = false;
                        setSelectedState(holder.shengButton, pb.containsKey("3"));
                        setSelectedState(holder.pingButton, pb.containsKey("1"));
                        setSelectedState(holder.fuButton, pb.containsKey("0"));
                    }
                }
                if (notSelect) {
                    setSelectedState(holder.shengButton, false);
                    setSelectedState(holder.pingButton, false);
                    setSelectedState(holder.fuButton, false);
                }
            }
        }
    }
}
