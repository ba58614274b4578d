/*
 * Runs a match list for mixed football betting. Each row's button opens one shared full-screen
 * popup with 54 check boxes, one per code in tagKeys, grouped as 胜平负, 让球胜平负, 比分, 总进球 and 半全场.
 * onCreate fills codeToText and builds the popup once, keeping a PopupHolder of its views as the
 * content view's tag. A row tap calls loadTagsForMatch, then setupPopupForMatch rewrites the
 * popup's labels, values, tags and listeners for that match and restores its saved check states.
 * Box changes go to addTag or removeTag, and the OK button hands selectedTags to
 * setOptionsForMatch. Every dismissal refreshes the list and the selection count, which redraws
 * each row's summary button.
 */
package com.garreno.android.ui.bet.jczq;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velteren.logic.JjcAgainstBean.Match;
import com.garreno.android.ui.bet.BetSubJjcUI;
import com.toucai.main.R;

import java.util.Arrays;
import java.util.HashMap;

import unnamed.AppUtils;

/**
 * 竞彩足球混合投注
 */
public class JczqhtUI extends BetSubJjcUI {

    /**
     * displayTexts and tagKeys are parallel arrays of 54 entries: displayTexts[i] is the short
     * text a row button shows for code tagKeys[i], so both must be edited together and in the same
     * order. The groups run 0–2 spf, 3–5 rqspf, 6–18 the 胜 scores ending in dcbf_90, 19–23 the 平
     * scores ending in dcbf_99, 24–36 the 负 scores ending in dcbf_09, 37–44 zjq with zjq_7 shown
     * as 7+, and 45–53 bqc. setupPopupForMatch reaches codes by these fixed indices, so inserting
     * an entry shifts every box after it.
     */
    public static String[] displayTexts = new String[]{
        "胜" ,"平" ,"负"
        ,"让胜","让平","让负"
        ,"1:0","2:0","2:1","3:0","3:1","3:2","4:0","4:1","4:2","5:0","5:1","5:2","胜其他"
        ,"0:0","1:1","2:2","3:3","平其他"
        ,"0:1","0:2","1:2","0:3","1:3","2:3","0:4","1:4","2:4","0:5","1:5","2:5","负其他"
        ,"0","1","2","3","4","5","6","7+"
        ,"胜胜","胜平","胜负","平胜","平平","平负","负胜","负平","负负"
    }, tagKeys = new String[]{
        "spf_3", "spf_1", "spf_0"
        , "rqspf_3", "rqspf_1", "rqspf_0"
        , "dcbf_10", "dcbf_20", "dcbf_21", "dcbf_30", "dcbf_31", "dcbf_32", "dcbf_40", "dcbf_41", "dcbf_42", "dcbf_50", "dcbf_51", "dcbf_52", "dcbf_90"
        , "dcbf_00", "dcbf_11", "dcbf_22", "dcbf_33", "dcbf_99"
        , "dcbf_01", "dcbf_02", "dcbf_12", "dcbf_03", "dcbf_13", "dcbf_23", "dcbf_04", "dcbf_14", "dcbf_24", "dcbf_05", "dcbf_15", "dcbf_25", "dcbf_09"
        , "zjq_0", "zjq_1", "zjq_2", "zjq_3", "zjq_4", "zjq_5", "zjq_6", "zjq_7"
        , "bqc_33", "bqc_31", "bqc_30", "bqc_13", "bqc_11", "bqc_10", "bqc_03", "bqc_01", "bqc_00"
    };

    /**
     * Maps each tagKeys code to its displayTexts entry; bindMatchView looks up every saved code
     * here to build a row's button text. It is static and filled in onCreate, and refilling it on
     * a later onCreate puts the same pairs again, so the repeated keys just overwrite themselves.
     */
    protected static HashMap<String, String> codeToText = new HashMap<String, String>();

// ******************************* 覆盖父类方法 ***********************************************
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate and initLayout run first. The adapter is created and attached to listView
        // before loadMatchPage requests page pageIndex, with queryOffset turned into a string by
        // concatenation.
        super.onCreate(savedInstanceState);
        initLayout();
        adapter = new MatchAdapter(this);
        listView.setAdapter(adapter);
        loadMatchPage(null, pageIndex, queryOffset + "");
        // Pairs tagKeys[i] with displayTexts[i]; the loop runs to tagKeys.length, so displayTexts
        // must be at least as long, or an ArrayIndexOutOfBoundsException stops onCreate before the
        // popup is built.
        for (int i=0;i<tagKeys.length;++i) {
            codeToText.put(tagKeys[i], displayTexts[i]);
        }
        // The popup is created once here and reused for every match; setupPopupForMatch only
        // rewrites it, so it must exist before any row button can be tapped.
        initBetPopup();
    }
    /** 初始化弹出层 */
    private void initBetPopup() {
        /** 装载view */
        View view = LayoutInflater.from(this).inflate(R.layout.aicai_lottery_bet_zc_mix_dlg, null);
        // The popup is focusable because the last argument is true. Its size is then set to the
        // full screen in pixels from displayMetrics, which replaces the FILL_PARENT values passed
        // to the constructor.
        popupWindow = new PopupWindow(view, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, true);
        popupWindow.setWidth(displayMetrics.widthPixels);
        popupWindow.setHeight(displayMetrics.heightPixels);
        // A non-null background drawable is what lets a PopupWindow close on an outside touch or
        // the back key, so the refresh in onDismiss also runs after those dismissals.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        PopupHolder popupHolder = new PopupHolder();
        bindPopupViews(popupHolder, view);
        // Storing the holder as the content view's tag is how setupPopupForMatch gets all the
        // child views back later without searching the view tree again.
        view.setTag(popupHolder);
        // 监听popu窗口的消失
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Runs on every dismissal, from either button, an outside touch or the back key.
                // notifyDataSetChanged makes bindMatchView redraw each row's summary button from
                // the current selection before updateSelectionCount runs.
                adapter.notifyDataSetChanged();
                updateSelectionCount();
            }
        });
        popupWindow.setContentView(view);
    }

    @Override
    protected String getMatchKey(Match m) {
        // This is the key for selectedBets: value and match number joined by "_". Two matches
        // with the same number but a different value therefore stay distinct.
        return m.getValue() + "_" + m.getMatchNo();
    }

//*************************************** Popup方法 *************************************
    private void bindPopupViews(PopupHolder popuHoulder, View parent) {
        // The two buttons are looked up with findViewById on the popup root, while every other
        // view goes through findChildView.
        popuHoulder.btnBetClick = (Button) parent.findViewById(R.id.btn_bet_click);
        popuHoulder.btnBetOk = (Button) parent.findViewById(R.id.btn_bet_ok);
        popuHoulder.tvHostTeam = (TextView) findChildView(parent, R.id.tv_host_team);
        popuHoulder.tvGuestTeam = (TextView) findChildView(parent, R.id.tv_guest_team);
        popuHoulder.tvSpfSheng = (TextView) findChildView(parent, R.id.tv_spf_sheng);
        popuHoulder.tvSpfPing = (TextView) findChildView(parent, R.id.tv_spf_ping);
        popuHoulder.tvSpfFu = (TextView) findChildView(parent, R.id.tv_spf_fu);
        popuHoulder.tvSpSpfSheng = (TextView) findChildView(parent, R.id.tv_sp_spf_sheng);
        popuHoulder.tvSpSpfPing = (TextView) findChildView(parent, R.id.tv_sp_spf_ping);
        popuHoulder.tvSpSpfFu = (TextView) findChildView(parent, R.id.tv_sp_spf_fu);
        popuHoulder.cbSpfSheng = (CheckBox) findChildView(parent, R.id.cb_spf_sheng);
        popuHoulder.cbSpfPing = (CheckBox) findChildView(parent, R.id.cb_spf_ping);
        popuHoulder.cbSpfFu = (CheckBox) findChildView(parent, R.id.cb_spf_fu);
        popuHoulder.tvRfspfRf = (TextView) findChildView(parent, R.id.tv_rfspf_rf);
        popuHoulder.tvRfspfSheng = (TextView) findChildView(parent, R.id.tv_rfspf_sheng);
        popuHoulder.tvRfspfPing = (TextView) findChildView(parent, R.id.tv_rfspf_ping);
        popuHoulder.tvRfspfFu = (TextView) findChildView(parent, R.id.tv_rfspf_fu);
        popuHoulder.tvSpRfspfSheng = (TextView) findChildView(parent, R.id.tv_sp_rfspf_sheng);
        popuHoulder.tvSpRfspfPing = (TextView) findChildView(parent, R.id.tv_sp_rfspf_ping);
        popuHoulder.tvSpRfspfFu = (TextView) findChildView(parent, R.id.tv_sp_rfspf_fu);
        popuHoulder.cbRfspfSheng = (CheckBox) findChildView(parent, R.id.cb_rfspf_sheng);
        popuHoulder.cbRfspfPing = (CheckBox) findChildView(parent, R.id.cb_rfspf_ping);
        popuHoulder.cbRfspfFu = (CheckBox) findChildView(parent, R.id.cb_rfspf_fu);
        // Each score, goal-total and half/full cell is a container that reuses the same three
        // child ids, tv_bet_item_name, tv_bet_item_sp and cb_bet_item. The container is therefore
        // found by its own id first and the child is searched inside it; a search from the popup
        // root for a child id would return the same first view for every cell.
        popuHoulder.tvBf10 = (TextView) findChildView(parent, R.id.qcbf_sheng_1_0).findViewById(R.id.tv_bet_item_name);
        popuHoulder.tvSpBf10 = (TextView) findChildView(parent, R.id.qcbf_sheng_1_0).findViewById(R.id.tv_bet_item_sp);
        popuHoulder.cbBf10 = (CheckBox) findChildView(parent, R.id.qcbf_sheng_1_0).findViewById(R.id.cb_bet_item);
        popuHoulder.tvBf20 = (TextView) findChildView(parent, R.id.qcbf_sheng_2_0).findViewById(R.id.tv_bet_item_name);
        popuHoulder.tvSpBf20 = (TextView) findChildView(parent, R.id.qcbf_sheng_2_0).findViewById(R.id.tv_bet_item_sp);
        popuHoulder.cbBf20 = (CheckBox) findChildView(parent, R.id.qcbf_sheng_2_0).findViewById(R.id.cb_bet_item);
        popuHoulder.tvBf21 = (TextView) findChildView(parent, R.id.qcbf_sheng_2_1).findViewById(R.id.tv_bet_item_name);
        popuHoulder.tvSpBf21 = (TextView) findChildView(parent, R.id.qcbf_sheng_2_1).findViewById(R.id.tv_bet_item_sp);
        popuHoulder.cbBf21 = (CheckBox) findChildView(parent, R.id.qcbf_sheng_2_1).findViewById(R.id.cb_bet_item);
        popuHoulder.tvBf30 = (TextView) findChildView(parent, R.id.qcbf_sheng_3_0).findViewById(R.id.tv_bet_item_name);
        popuHoulder.tvSpBf30 = (TextView) findChildView(parent, R.id.qcbf_sheng_3_0).findViewById(R.id.tv_bet_item_sp);
        popuHoulder.cbBf30 = (CheckBox) findChildView(parent, R.id.qcbf_sheng_3_0).findViewById(R.id.cb_bet_item);
        popuHoulder.tvBf31 = (TextView) findChildView(parent, R.id.qcbf_sheng_3_1).findViewById(R.id.tv_bet_item_name);
        popuHoulder.tvSpBf31 = (TextView) findChildView(parent, R.id.qcbf_sheng_3_1).findViewById(R.id.tv_bet_item_sp);
        popuHoulder.cbBf31 = (CheckBox) findChildView(parent, R.id.qcbf_sheng_3_1).findViewById(R.id.cb_bet_item);
        popuHoulder.tvBf32 = (TextView) findChildView(parent, R.id.qcbf_sheng_3_2).findViewById(R.id.tv_bet_item_name);
        popuHoulder.tvSpBf32 = (TextView) findChildView(parent, R.id.qcbf_sheng_3_2).findViewById(R.id.tv_bet_item_sp);
        popuHoulder.cbBf32 = (CheckBox) findChildView(parent, R.id.qcbf_sheng_3_2).findViewById(R.id.cb_bet_item);
        popuHoulder.tvBf40 = (TextView) findChildView(parent, R.id.qcbf_sheng_4_0).findViewById(R.id.tv_bet_item_name);
        popuHoulder.tvSpBf40 = (TextView) findChildView(parent, R.id.qcbf_sheng_4_0).findViewById(R.id.tv_bet_item_sp);
        popuHoulder.cbBf40 = (CheckBox) findChildView(parent, R.id.qcbf_sheng_4_0).findViewById(R.id.cb_bet_item);
        popuHoulder.tvBf41 = (TextView) findChildView(parent, R.id.qcbf_sheng_4_1).findViewById(R.id.tv_bet_item_name);
        popuHoulder.tvSpBf41 = (TextView) findChildView(parent, R.id.qcbf_sheng_4_1).findViewById(R.id.tv_bet_item_sp);
        popuHoulder.cbBf41 = (CheckBox) findChildView(parent, R.id.qcbf_sheng_4_1).findViewById(R.id.cb_bet_item);
        popuHoulder.tvBf42 = (TextView) findChildView(parent, R.id.qcbf_sheng_4_2).findViewById(R.id.tv_bet_item_name);
        popuHoulder.tvSpBf42 = (TextView) findChildView(parent, R.id.qcbf_sheng_4_2).findViewById(R.id.tv_bet_item_sp);
        popuHoulder.cbBf42 = (CheckBox) findChildView(parent, R.id.qcbf_sheng_4_2).findViewById(R.id.cb_bet_item);
        popuHoulder.tvBf50 = (TextView) findChildView(parent, R.id.qcbf_sheng_5_0).findViewById(R.id.tv_bet_item_name);
        popuHoulder.tvSpBf50 = (TextView) findChildView(parent, R.id.qcbf_sheng_5_0).findViewById(R.id.tv_bet_item_sp);
        popuHoulder.cbBf50 = (CheckBox) findChildView(parent, R.id.qcbf_sheng_5_0).findViewById(R.id.cb_bet_item);
        popuHoulder.tvBf51 = (TextView) findChildView(parent, R.id.qcbf_sheng_5_1).findViewById(R.id.tv_bet_item_name);
        popuHoulder.tvSpBf51 = (TextView) findChildView(parent, R.id.qcbf_sheng_5_1).findViewById(R.id.tv_bet_item_sp);
        popuHoulder.cbBf51 = (CheckBox) findChildView(parent, R.id.qcbf_sheng_5_1).findViewById(R.id.cb_bet_item);
        popuHoulder.tvBf52 = (TextView) findChildView(parent, R.id.qcbf_sheng_5_2).findViewById(R.id.tv_bet_item_name);
        popuHoulder.tvSpBf52 = (TextView) findChildView(parent, R.id.qcbf_sheng_5_2).findViewById(R.id.tv_bet_item_sp);
        popuHoulder.cbBf52 = (CheckBox) findChildView(parent, R.id.qcbf_sheng_5_2).findViewById(R.id.cb_bet_item);
        popuHoulder.tvBfShengQt = (TextView) findChildView(parent, R.id.qcbf_sheng_qt).findViewById(R.id.tv_bet_item_name);
        popuHoulder.tvSpBfShengQt = (TextView) findChildView(parent, R.id.qcbf_sheng_qt).findViewById(R.id.tv_bet_item_sp);
        popuHoulder.cbBfShengQt = (CheckBox) findChildView(parent, R.id.qcbf_sheng_qt).findViewById(R.id.cb_bet_item);
        popuHoulder.tvBf00 = (TextView) findChildView(parent, R.id.qcbf_ping_0_0).findViewById(R.id.tv_bet_item_name);
        popuHoulder.tvSpBf00 = (TextView) findChildView(parent, R.id.qcbf_ping_0_0).findViewById(R.id.tv_bet_item_sp);
        popuHoulder.cbBf00 = (CheckBox) findChildView(parent, R.id.qcbf_ping_0_0).findViewById(R.id.cb_bet_item);
        popuHoulder.tvBf11 = (TextView) findChildView(parent, R.id.qcbf_ping_1_1).findViewById(R.id.tv_bet_item_name);
        popuHoulder.tvSpBf11 = (TextView) findChildView(parent, R.id.qcbf_ping_1_1).findViewById(R.id.tv_bet_item_sp);
        popuHoulder.cbBf11 = (CheckBox) findChildView(parent, R.id.qcbf_ping_1_1).findViewById(R.id.cb_bet_item);
        popuHoulder.tvBf22 = (TextView) findChildView(parent, R.id.qcbf_ping_2_2).findViewById(R.id.tv_bet_item_name);
        popuHoulder.tvSpBf22 = (TextView) findChildView(parent, R.id.qcbf_ping_2_2).findViewById(R.id.tv_bet_item_sp);
        popuHoulder.cbBf22 = (CheckBox) findChildView(parent, R.id.qcbf_ping_2_2).findViewById(R.id.cb_bet_item);
        popuHoulder.tvBf33 = (TextView) findChildView(parent, R.id.qcbf_ping_3_3).findViewById(R.id.tv_bet_item_name);
        popuHoulder.tvSpBf33 = (TextView) findChildView(parent, R.id.qcbf_ping_3_3).findViewById(R.id.tv_bet_item_sp);
        popuHoulder.cbBf33 = (CheckBox) findChildView(parent, R.id.qcbf_ping_3_3).findViewById(R.id.cb_bet_item);
        popuHoulder.tvBfPingQt = (TextView) findChildView(parent, R.id.qcbf_ping_qt).findViewById(R.id.tv_bet_item_name);
        popuHoulder.tvSpBfPingQt = (TextView) findChildView(parent, R.id.qcbf_ping_qt).findViewById(R.id.tv_bet_item_sp);
        popuHoulder.cbBfPingQt = (CheckBox) findChildView(parent, R.id.qcbf_ping_qt).findViewById(R.id.cb_bet_item);
        popuHoulder.tvBf01 = (TextView) findChildView(parent, R.id.qcbf_fu_0_1).findViewById(R.id.tv_bet_item_name);
        popuHoulder.tvSpBf01 = (TextView) findChildView(parent, R.id.qcbf_fu_0_1).findViewById(R.id.tv_bet_item_sp);
        popuHoulder.cbBf01 = (CheckBox) findChildView(parent, R.id.qcbf_fu_0_1).findViewById(R.id.cb_bet_item);
        popuHoulder.tvBf02 = (TextView) findChildView(parent, R.id.qcbf_fu_0_2).findViewById(R.id.tv_bet_item_name);
        popuHoulder.tvSpBf02 = (TextView) findChildView(parent, R.id.qcbf_fu_0_2).findViewById(R.id.tv_bet_item_sp);
        popuHoulder.cbBf02 = (CheckBox) findChildView(parent, R.id.qcbf_fu_0_2).findViewById(R.id.cb_bet_item);
        popuHoulder.tvBf12 = (TextView) findChildView(parent, R.id.qcbf_fu_1_2).findViewById(R.id.tv_bet_item_name);
        popuHoulder.tvSpBf12 = (TextView) findChildView(parent, R.id.qcbf_fu_1_2).findViewById(R.id.tv_bet_item_sp);
        popuHoulder.cbBf12 = (CheckBox) findChildView(parent, R.id.qcbf_fu_1_2).findViewById(R.id.cb_bet_item);
        popuHoulder.tvBf03 = (TextView) findChildView(parent, R.id.qcbf_fu_0_3).findViewById(R.id.tv_bet_item_name);
        popuHoulder.tvSpBf03 = (TextView) findChildView(parent, R.id.qcbf_fu_0_3).findViewById(R.id.tv_bet_item_sp);
        popuHoulder.cbBf03 = (CheckBox) findChildView(parent, R.id.qcbf_fu_0_3).findViewById(R.id.cb_bet_item);
        popuHoulder.tvBf13 = (TextView) findChildView(parent, R.id.qcbf_fu_1_3).findViewById(R.id.tv_bet_item_name);
        popuHoulder.tvSpBf13 = (TextView) findChildView(parent, R.id.qcbf_fu_1_3).findViewById(R.id.tv_bet_item_sp);
        popuHoulder.cbBf13 = (CheckBox) findChildView(parent, R.id.qcbf_fu_1_3).findViewById(R.id.cb_bet_item);
        popuHoulder.tvBf23 = (TextView) findChildView(parent, R.id.qcbf_fu_2_3).findViewById(R.id.tv_bet_item_name);
        popuHoulder.tvSpBf23 = (TextView) findChildView(parent, R.id.qcbf_fu_2_3).findViewById(R.id.tv_bet_item_sp);
        popuHoulder.cbBf23 = (CheckBox) findChildView(parent, R.id.qcbf_fu_2_3).findViewById(R.id.cb_bet_item);
        popuHoulder.tvBf04 = (TextView) findChildView(parent, R.id.qcbf_fu_0_4).findViewById(R.id.tv_bet_item_name);
        popuHoulder.tvSpBf04 = (TextView) findChildView(parent, R.id.qcbf_fu_0_4).findViewById(R.id.tv_bet_item_sp);
        popuHoulder.cbBf04 = (CheckBox) findChildView(parent, R.id.qcbf_fu_0_4).findViewById(R.id.cb_bet_item);
        popuHoulder.tvBf14 = (TextView) findChildView(parent, R.id.qcbf_fu_1_4).findViewById(R.id.tv_bet_item_name);
        popuHoulder.tvSpBf14 = (TextView) findChildView(parent, R.id.qcbf_fu_1_4).findViewById(R.id.tv_bet_item_sp);
        popuHoulder.cbBf14 = (CheckBox) findChildView(parent, R.id.qcbf_fu_1_4).findViewById(R.id.cb_bet_item);
        popuHoulder.tvBf24 = (TextView) findChildView(parent, R.id.qcbf_fu_2_4).findViewById(R.id.tv_bet_item_name);
        popuHoulder.tvSpBf24 = (TextView) findChildView(parent, R.id.qcbf_fu_2_4).findViewById(R.id.tv_bet_item_sp);
        popuHoulder.cbBf24 = (CheckBox) findChildView(parent, R.id.qcbf_fu_2_4).findViewById(R.id.cb_bet_item);
        popuHoulder.tvBf05 = (TextView) findChildView(parent, R.id.qcbf_fu_0_5).findViewById(R.id.tv_bet_item_name);
        popuHoulder.tvSpBf05 = (TextView) findChildView(parent, R.id.qcbf_fu_0_5).findViewById(R.id.tv_bet_item_sp);
        popuHoulder.cbBf05 = (CheckBox) findChildView(parent, R.id.qcbf_fu_0_5).findViewById(R.id.cb_bet_item);
        popuHoulder.tvBf15 = (TextView) findChildView(parent, R.id.qcbf_fu_1_5).findViewById(R.id.tv_bet_item_name);
        popuHoulder.tvSpBf15 = (TextView) findChildView(parent, R.id.qcbf_fu_1_5).findViewById(R.id.tv_bet_item_sp);
        popuHoulder.cbBf15 = (CheckBox) findChildView(parent, R.id.qcbf_fu_1_5).findViewById(R.id.cb_bet_item);
        popuHoulder.tvBf25 = (TextView) findChildView(parent, R.id.qcbf_fu_2_5).findViewById(R.id.tv_bet_item_name);
        popuHoulder.tvSpBf25 = (TextView) findChildView(parent, R.id.qcbf_fu_2_5).findViewById(R.id.tv_bet_item_sp);
        popuHoulder.cbBf25 = (CheckBox) findChildView(parent, R.id.qcbf_fu_2_5).findViewById(R.id.cb_bet_item);
        popuHoulder.tvBfFuQt = (TextView) findChildView(parent, R.id.qcbf_fu_qt).findViewById(R.id.tv_bet_item_name);
        popuHoulder.tvSpBfFuQt = (TextView) findChildView(parent, R.id.qcbf_fu_qt).findViewById(R.id.tv_bet_item_sp);
        popuHoulder.cbBfFuQt = (CheckBox) findChildView(parent, R.id.qcbf_fu_qt).findViewById(R.id.cb_bet_item);
        // The goal-total cells use the same container pattern with zjq_0 to zjq_6 plus zjq_7_plus;
        // these are view ids in R.id, separate from the zjq_n code strings in tagKeys.
        popuHoulder.tvZjq0 = (TextView) findChildView(parent, R.id.zjq_0).findViewById(R.id.tv_bet_item_name);
        popuHoulder.tvSpZjq0 = (TextView) findChildView(parent, R.id.zjq_0).findViewById(R.id.tv_bet_item_sp);
        popuHoulder.cbZjq0 = (CheckBox) findChildView(parent, R.id.zjq_0).findViewById(R.id.cb_bet_item);
        popuHoulder.tvZjq1 = (TextView) findChildView(parent, R.id.zjq_1).findViewById(R.id.tv_bet_item_name);
        popuHoulder.tvSpZjq1 = (TextView) findChildView(parent, R.id.zjq_1).findViewById(R.id.tv_bet_item_sp);
        popuHoulder.cbZjq1 = (CheckBox) findChildView(parent, R.id.zjq_1).findViewById(R.id.cb_bet_item);
        popuHoulder.tvZjq2 = (TextView) findChildView(parent, R.id.zjq_2).findViewById(R.id.tv_bet_item_name);
        popuHoulder.tvSpZjq2 = (TextView) findChildView(parent, R.id.zjq_2).findViewById(R.id.tv_bet_item_sp);
        popuHoulder.cbZjq2 = (CheckBox) findChildView(parent, R.id.zjq_2).findViewById(R.id.cb_bet_item);
        popuHoulder.tvZjq3 = (TextView) findChildView(parent, R.id.zjq_3).findViewById(R.id.tv_bet_item_name);
        popuHoulder.tvSpZjq3 = (TextView) findChildView(parent, R.id.zjq_3).findViewById(R.id.tv_bet_item_sp);
        popuHoulder.cbZjq3 = (CheckBox) findChildView(parent, R.id.zjq_3).findViewById(R.id.cb_bet_item);
        popuHoulder.tvZjq4 = (TextView) findChildView(parent, R.id.zjq_4).findViewById(R.id.tv_bet_item_name);
        popuHoulder.tvSpZjq4 = (TextView) findChildView(parent, R.id.zjq_4).findViewById(R.id.tv_bet_item_sp);
        popuHoulder.cbZjq4 = (CheckBox) findChildView(parent,  R.id.zjq_4).findViewById(R.id.cb_bet_item);
        popuHoulder.tvZjq5 = (TextView) findChildView(parent, R.id.zjq_5).findViewById(R.id.tv_bet_item_name);
        popuHoulder.tvSpZjq5 = (TextView) findChildView(parent, R.id.zjq_5).findViewById(R.id.tv_bet_item_sp);
        popuHoulder.cbZjq5 = (CheckBox) findChildView(parent,  R.id.zjq_5).findViewById(R.id.cb_bet_item);
        popuHoulder.tvZjq6 = (TextView) findChildView(parent, R.id.zjq_6).findViewById(R.id.tv_bet_item_name);
        popuHoulder.tvSpZjq6 = (TextView) findChildView(parent, R.id.zjq_6).findViewById(R.id.tv_bet_item_sp);
        popuHoulder.cbZjq6 = (CheckBox) findChildView(parent,  R.id.zjq_6).findViewById(R.id.cb_bet_item);
        popuHoulder.tvZjq7Plus = (TextView) findChildView(parent, R.id.zjq_7_plus).findViewById(R.id.tv_bet_item_name);
        popuHoulder.tvSpZjq7Plus = (TextView) findChildView(parent, R.id.zjq_7_plus).findViewById(R.id.tv_bet_item_sp);
        popuHoulder.cbZjq7Plus = (CheckBox) findChildView(parent,  R.id.zjq_7_plus).findViewById(R.id.cb_bet_item);
        // The half/full cells use the same pattern with nine containers, bqc_sheng_sheng through
        // bqc_fu_fu, in the same order as the last nine tagKeys.
        popuHoulder.tvBqcShengSheng = (TextView) findChildView(parent, R.id.bqc_sheng_sheng).findViewById(R.id.tv_bet_item_name);
        popuHoulder.tvSpBqcShengSheng = (TextView) findChildView(parent, R.id.bqc_sheng_sheng).findViewById(R.id.tv_bet_item_sp);
        popuHoulder.cbBqcShengSheng = (CheckBox) findChildView(parent,  R.id.bqc_sheng_sheng).findViewById(R.id.cb_bet_item);
        popuHoulder.tvBqcShengPing = (TextView) findChildView(parent, R.id.bqc_sheng_ping).findViewById(R.id.tv_bet_item_name);
        popuHoulder.tvSpBqcShengPing = (TextView) findChildView(parent, R.id.bqc_sheng_ping).findViewById(R.id.tv_bet_item_sp);
        popuHoulder.cbBqcShengPing = (CheckBox) findChildView(parent,  R.id.bqc_sheng_ping).findViewById(R.id.cb_bet_item);
        popuHoulder.tvBqcShengFu = (TextView) findChildView(parent, R.id.bqc_sheng_fu).findViewById(R.id.tv_bet_item_name);
        popuHoulder.tvSpBqcShengFu = (TextView) findChildView(parent, R.id.bqc_sheng_fu).findViewById(R.id.tv_bet_item_sp);
        popuHoulder.cbBqcShengFu = (CheckBox) findChildView(parent,  R.id.bqc_sheng_fu).findViewById(R.id.cb_bet_item);
        popuHoulder.tvBqcPingSheng = (TextView) findChildView(parent, R.id.bqc_ping_sheng).findViewById(R.id.tv_bet_item_name);
        popuHoulder.tvSpBqcPingSheng = (TextView) findChildView(parent, R.id.bqc_ping_sheng).findViewById(R.id.tv_bet_item_sp);
        popuHoulder.cbBqcPingSheng = (CheckBox) findChildView(parent,  R.id.bqc_ping_sheng).findViewById(R.id.cb_bet_item);
        popuHoulder.tvBqcPingPing = (TextView) findChildView(parent, R.id.bqc_ping_ping).findViewById(R.id.tv_bet_item_name);
        popuHoulder.tvSpBqcPingPing = (TextView) findChildView(parent, R.id.bqc_ping_ping).findViewById(R.id.tv_bet_item_sp);
        popuHoulder.cbBqcPingPing = (CheckBox) findChildView(parent,  R.id.bqc_ping_ping).findViewById(R.id.cb_bet_item);
        popuHoulder.tvBqcPingFu = (TextView) findChildView(parent, R.id.bqc_ping_fu).findViewById(R.id.tv_bet_item_name);
        popuHoulder.tvSpBqcPingFu = (TextView) findChildView(parent, R.id.bqc_ping_fu).findViewById(R.id.tv_bet_item_sp);
        popuHoulder.cbBqcPingFu = (CheckBox) findChildView(parent,  R.id.bqc_ping_fu).findViewById(R.id.cb_bet_item);
        popuHoulder.tvBqcFuSheng = (TextView) findChildView(parent, R.id.bqc_fu_sheng).findViewById(R.id.tv_bet_item_name);
        popuHoulder.tvSpBqcFuSheng = (TextView) findChildView(parent, R.id.bqc_fu_sheng).findViewById(R.id.tv_bet_item_sp);
        popuHoulder.cbBqcFuSheng = (CheckBox) findChildView(parent,  R.id.bqc_fu_sheng).findViewById(R.id.cb_bet_item);
        popuHoulder.tvBqcFuPing = (TextView) findChildView(parent, R.id.bqc_fu_ping).findViewById(R.id.tv_bet_item_name);
        popuHoulder.tvSpBqcFuPing = (TextView) findChildView(parent, R.id.bqc_fu_ping).findViewById(R.id.tv_bet_item_sp);
        popuHoulder.cbBqcFuPing = (CheckBox) findChildView(parent,  R.id.bqc_fu_ping).findViewById(R.id.cb_bet_item);
        popuHoulder.tvBqcFuFu = (TextView) findChildView(parent, R.id.bqc_fu_fu).findViewById(R.id.tv_bet_item_name);
        popuHoulder.tvSpBqcFuFu = (TextView) findChildView(parent, R.id.bqc_fu_fu).findViewById(R.id.tv_bet_item_sp);
        popuHoulder.cbBqcFuFu = (CheckBox) findChildView(parent,  R.id.bqc_fu_fu).findViewById(R.id.cb_bet_item);
    }
    /**
     * Reuses the single popup for match m, so it needs initBetPopup to have tagged the content
     * view; the row button calls loadTagsForMatch just before it. Every box gets its code tag and
     * the new listener on each call, replacing the previous match's, so ock and bok act only on
     * the m of the latest call.
     */
    private void setupPopupForMatch(final Match m) {

        PopupHolder popupHolder = (PopupHolder)popupWindow.getContentView().getTag();
        // One listener serves all 54 boxes and reads the code from the box's tag, so a box must be
        // tagged before its state changes. If m has no non-blank extra for that code, the box is
        // forced back off and neither addTag nor removeTag runs.
        CompoundButton.OnCheckedChangeListener ock = new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String code = (String)buttonView.getTag();
                // Example: checking a box whose extra is blank fires this with true.
                // setChecked(false) fires it again with false, the blank test calls
                // setChecked(false) once more, and because the state no longer changes the chain
                // stops with the box off.
                if( !AppUtils.isNonBlank(m.getExtra(code)) )
                    buttonView.setChecked(false);
                else{
                    // Only codes that m offers with a non-blank extra reach addTag or removeTag,
                    // so the tag set never gains a code the match has no value for.
                    if( isChecked ){
                        addTag(code);
                    }else{
                        removeTag(code);
                    }
                }
            }
        };
        // bhok only dismisses, so btnBetClick leaves the stored selection for m as it was. The
        // refresh in onDismiss still runs.
        View.OnClickListener bhok = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        }, bok = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only this button hands selectedTags to commitSelection. The other button, an
                // outside touch and the back key just dismiss.
                setOptionsForMatch(selectedTags, m);
                // setOptionsForMatch runs before dismiss because dismiss triggers onDismiss, whose
                // refresh must already see the stored selection for m.
                popupWindow.dismiss();
            }
        };
        // Setting these listeners on every call is what ties the two buttons to the current match
        // rather than the first one shown.
        popupHolder.btnBetClick.setOnClickListener(bhok);
        popupHolder.btnBetOk.setOnClickListener(bok);
        // The suffix (主) is three characters, so the span from length − 3 to length covers exactly
        // it. For a four-character team text the string is 7 long and the span runs 4 to 7, drawn
        // at 16 dip because AbsoluteSizeSpan's second argument is true.
        String hTeam = m.getHomeTeam() + "(主)";
        SpannableStringBuilder builder = SpannableStringBuilder.valueOf(hTeam);
        builder.setSpan(new AbsoluteSizeSpan(16, true), hTeam.length() - 3, hTeam.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        popupHolder.tvHostTeam.setText(builder);
        // The guest line is built from getEndTimeVo, the same getter bindMatchView uses for
        // guestText, and its (客) suffix is sized the same way as (主).
        String gTeam = m.getEndTimeVo() + "(客)";
        builder = SpannableStringBuilder.valueOf(gTeam);
        builder.setSpan(new AbsoluteSizeSpan(16, true), gTeam.length() - 3, gTeam.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        popupHolder.tvGuestTeam.setText(builder);
        // 胜平负|让球胜平负
        popupHolder.tvSpSpfSheng.setText(getMatchValue(m, tagKeys[0]));
        popupHolder.tvSpSpfPing.setText(getMatchValue(m, tagKeys[1]));
        popupHolder.tvSpSpfFu.setText(getMatchValue(m, tagKeys[2]));
        popupHolder.cbSpfSheng.setTag(tagKeys[0]);
        popupHolder.cbSpfPing.setTag(tagKeys[1]);
        popupHolder.cbSpfFu.setTag(tagKeys[2]);
        popupHolder.cbSpfSheng.setOnCheckedChangeListener(ock);
        popupHolder.cbSpfPing.setOnCheckedChangeListener(ock);
        popupHolder.cbSpfFu.setOnCheckedChangeListener(ock);
        // The rqspf header wraps the concede value in parentheses, so a concede of -1 is shown as
        // (-1).
        popupHolder.tvRfspfRf.setText("(" + m.getConcede() + ")");
        popupHolder.tvSpRfspfSheng.setText(getMatchValue(m, tagKeys[3]));
        popupHolder.tvSpRfspfPing.setText(getMatchValue(m, tagKeys[4]));
        popupHolder.tvSpRfspfFu.setText(getMatchValue(m, tagKeys[5]));
        popupHolder.cbRfspfSheng.setTag(tagKeys[3]);
        popupHolder.cbRfspfPing.setTag(tagKeys[4]);
        popupHolder.cbRfspfFu.setTag(tagKeys[5]);
        popupHolder.cbRfspfSheng.setOnCheckedChangeListener(ock);
        popupHolder.cbRfspfPing.setOnCheckedChangeListener(ock);
        popupHolder.cbRfspfFu.setOnCheckedChangeListener(ock);
        // Score labels are literal strings, not taken from displayTexts, so changing a label here
        // leaves the row button text, which comes from codeToText, unchanged.
        popupHolder.tvBf10.setText("1:0");
        popupHolder.tvBf20.setText("2:0");
        popupHolder.tvBf21.setText("2:1");
        popupHolder.tvBf30.setText("3:0");
        popupHolder.tvBf31.setText("3:1");
        popupHolder.tvBf32.setText("3:2");
        popupHolder.tvBf40.setText("4:0");
        popupHolder.tvBf41.setText("4:1");
        popupHolder.tvBf42.setText("4:2");
        popupHolder.tvBf50.setText("5:0");
        popupHolder.tvBf51.setText("5:1");
        popupHolder.tvBf52.setText("5:2");
        popupHolder.tvBfShengQt.setText("胜其他");
        // Indices 6 to 18 cover the 胜 score block, and 18 is dcbf_90 for 胜其他. Each cell's label,
        // value and tag must use the same index, or a box would store a code that differs from its
        // label.
        popupHolder.tvSpBf10.setText(getMatchValue(m, tagKeys[6]));
        popupHolder.tvSpBf20.setText(getMatchValue(m, tagKeys[7]));
        popupHolder.tvSpBf21.setText(getMatchValue(m, tagKeys[8]));
        popupHolder.tvSpBf30.setText(getMatchValue(m, tagKeys[9]));
        popupHolder.tvSpBf31.setText(getMatchValue(m, tagKeys[10]));
        popupHolder.tvSpBf32.setText(getMatchValue(m, tagKeys[11]));
        popupHolder.tvSpBf40.setText(getMatchValue(m, tagKeys[12]));
        popupHolder.tvSpBf41.setText(getMatchValue(m, tagKeys[13]));
        popupHolder.tvSpBf42.setText(getMatchValue(m, tagKeys[14]));
        popupHolder.tvSpBf50.setText(getMatchValue(m, tagKeys[15]));
        popupHolder.tvSpBf51.setText(getMatchValue(m, tagKeys[16]));
        popupHolder.tvSpBf52.setText(getMatchValue(m, tagKeys[17]));
        popupHolder.tvSpBfShengQt.setText(getMatchValue(m, tagKeys[18]));
        popupHolder.cbBf10.setTag(tagKeys[6]);
        popupHolder.cbBf20.setTag(tagKeys[7]);
        popupHolder.cbBf21.setTag(tagKeys[8]);
        popupHolder.cbBf30.setTag(tagKeys[9]);
        popupHolder.cbBf31.setTag(tagKeys[10]);
        popupHolder.cbBf32.setTag(tagKeys[11]);
        popupHolder.cbBf40.setTag(tagKeys[12]);
        popupHolder.cbBf41.setTag(tagKeys[13]);
        popupHolder.cbBf42.setTag(tagKeys[14]);
        popupHolder.cbBf50.setTag(tagKeys[15]);
        popupHolder.cbBf51.setTag(tagKeys[16]);
        popupHolder.cbBf52.setTag(tagKeys[17]);
        popupHolder.cbBfShengQt.setTag(tagKeys[18]);
        popupHolder.cbBf10.setOnCheckedChangeListener(ock);
        popupHolder.cbBf20.setOnCheckedChangeListener(ock);
        popupHolder.cbBf21.setOnCheckedChangeListener(ock);
        popupHolder.cbBf30.setOnCheckedChangeListener(ock);
        popupHolder.cbBf31.setOnCheckedChangeListener(ock);
        popupHolder.cbBf32.setOnCheckedChangeListener(ock);
        popupHolder.cbBf40.setOnCheckedChangeListener(ock);
        popupHolder.cbBf41.setOnCheckedChangeListener(ock);
        popupHolder.cbBf42.setOnCheckedChangeListener(ock);
        popupHolder.cbBf50.setOnCheckedChangeListener(ock);
        popupHolder.cbBf51.setOnCheckedChangeListener(ock);
        popupHolder.cbBf52.setOnCheckedChangeListener(ock);
        popupHolder.cbBfShengQt.setOnCheckedChangeListener(ock);
        // The 平 scores use indices 19 to 23, and 23 is dcbf_99 for 平其他.
        popupHolder.tvBf00.setText("0:0");
        popupHolder.tvBf11.setText("1:1");
        popupHolder.tvBf22.setText("2:2");
        popupHolder.tvBf33.setText("3:3");
        popupHolder.tvBfPingQt.setText("平其他");
        popupHolder.tvSpBf00.setText(getMatchValue(m, tagKeys[19]));
        popupHolder.tvSpBf11.setText(getMatchValue(m, tagKeys[20]));
        popupHolder.tvSpBf22.setText(getMatchValue(m, tagKeys[21]));
        popupHolder.tvSpBf33.setText(getMatchValue(m, tagKeys[22]));
        popupHolder.tvSpBfPingQt.setText(getMatchValue(m, tagKeys[23]));
        popupHolder.cbBf00.setTag(tagKeys[19]);
        popupHolder.cbBf11.setTag(tagKeys[20]);
        popupHolder.cbBf22.setTag(tagKeys[21]);
        popupHolder.cbBf33.setTag(tagKeys[22]);
        popupHolder.cbBfPingQt.setTag(tagKeys[23]);
        popupHolder.cbBf00.setOnCheckedChangeListener(ock);
        popupHolder.cbBf11.setOnCheckedChangeListener(ock);
        popupHolder.cbBf22.setOnCheckedChangeListener(ock);
        popupHolder.cbBf33.setOnCheckedChangeListener(ock);
        popupHolder.cbBfPingQt.setOnCheckedChangeListener(ock);
        // The 负 score block uses indices 24 to 36, and 36 is dcbf_09 for 负其他. The label digits run
        // in the same order as the code digits, so 0:1 pairs with dcbf_01.
        popupHolder.tvBf01.setText("0:1");
        popupHolder.tvBf02.setText("0:2");
        popupHolder.tvBf12.setText("1:2");
        popupHolder.tvBf03.setText("0:3");
        popupHolder.tvBf13.setText("1:3");
        popupHolder.tvBf23.setText("2:3");
        popupHolder.tvBf04.setText("0:4");
        popupHolder.tvBf14.setText("1:4");
        popupHolder.tvBf24.setText("2:4");
        popupHolder.tvBf05.setText("0:5");
        popupHolder.tvBf15.setText("1:5");
        popupHolder.tvBf25.setText("2:5");
        popupHolder.tvBfFuQt.setText("负其他");
        popupHolder.tvSpBf01.setText(getMatchValue(m, tagKeys[24]));
        popupHolder.tvSpBf02.setText(getMatchValue(m, tagKeys[25]));
        popupHolder.tvSpBf12.setText(getMatchValue(m, tagKeys[26]));
        popupHolder.tvSpBf03.setText(getMatchValue(m, tagKeys[27]));
        popupHolder.tvSpBf13.setText(getMatchValue(m, tagKeys[28]));
        popupHolder.tvSpBf23.setText(getMatchValue(m, tagKeys[29]));
        popupHolder.tvSpBf04.setText(getMatchValue(m, tagKeys[30]));
        popupHolder.tvSpBf14.setText(getMatchValue(m, tagKeys[31]));
        popupHolder.tvSpBf24.setText(getMatchValue(m, tagKeys[32]));
        popupHolder.tvSpBf05.setText(getMatchValue(m, tagKeys[33]));
        popupHolder.tvSpBf15.setText(getMatchValue(m, tagKeys[34]));
        popupHolder.tvSpBf25.setText(getMatchValue(m, tagKeys[35]));
        popupHolder.tvSpBfFuQt.setText(getMatchValue(m, tagKeys[36]));
        popupHolder.cbBf01.setTag(tagKeys[24]);
        popupHolder.cbBf02.setTag(tagKeys[25]);
        popupHolder.cbBf12.setTag(tagKeys[26]);
        popupHolder.cbBf03.setTag(tagKeys[27]);
        popupHolder.cbBf13.setTag(tagKeys[28]);
        popupHolder.cbBf23.setTag(tagKeys[29]);
        popupHolder.cbBf04.setTag(tagKeys[30]);
        popupHolder.cbBf14.setTag(tagKeys[31]);
        popupHolder.cbBf24.setTag(tagKeys[32]);
        popupHolder.cbBf05.setTag(tagKeys[33]);
        popupHolder.cbBf15.setTag(tagKeys[34]);
        popupHolder.cbBf25.setTag(tagKeys[35]);
        popupHolder.cbBfFuQt.setTag(tagKeys[36]);
        popupHolder.cbBf01.setOnCheckedChangeListener(ock);
        popupHolder.cbBf02.setOnCheckedChangeListener(ock);
        popupHolder.cbBf12.setOnCheckedChangeListener(ock);
        popupHolder.cbBf03.setOnCheckedChangeListener(ock);
        popupHolder.cbBf13.setOnCheckedChangeListener(ock);
        popupHolder.cbBf23.setOnCheckedChangeListener(ock);
        popupHolder.cbBf04.setOnCheckedChangeListener(ock);
        popupHolder.cbBf14.setOnCheckedChangeListener(ock);
        popupHolder.cbBf24.setOnCheckedChangeListener(ock);
        popupHolder.cbBf05.setOnCheckedChangeListener(ock);
        popupHolder.cbBf15.setOnCheckedChangeListener(ock);
        popupHolder.cbBf25.setOnCheckedChangeListener(ock);
        popupHolder.cbBfFuQt.setOnCheckedChangeListener(ock);
        // Goal totals use indices 37 to 44, and the last cell is labelled 7+ while carrying the
        // code zjq_7.
        popupHolder.tvZjq0.setText("0");
        popupHolder.tvZjq1.setText("1");
        popupHolder.tvZjq2.setText("2");
        popupHolder.tvZjq3.setText("3");
        popupHolder.tvZjq4.setText("4");
        popupHolder.tvZjq5.setText("5");
        popupHolder.tvZjq6.setText("6");
        popupHolder.tvZjq7Plus.setText("7+");
        popupHolder.tvSpZjq0.setText( getMatchValue(m, tagKeys[37]) );
        popupHolder.tvSpZjq1.setText(getMatchValue(m, tagKeys[38]));
        popupHolder.tvSpZjq2.setText(getMatchValue(m, tagKeys[39]));
        popupHolder.tvSpZjq3.setText(getMatchValue(m, tagKeys[40]));
        popupHolder.tvSpZjq4.setText(getMatchValue(m, tagKeys[41]));
        popupHolder.tvSpZjq5.setText(getMatchValue(m, tagKeys[42]));
        popupHolder.tvSpZjq6.setText(getMatchValue(m, tagKeys[43]));
        popupHolder.tvSpZjq7Plus.setText(getMatchValue(m, tagKeys[44]));
        popupHolder.cbZjq0.setTag(tagKeys[37]);
        popupHolder.cbZjq1.setTag(tagKeys[38]);
        popupHolder.cbZjq2.setTag(tagKeys[39]);
        popupHolder.cbZjq3.setTag(tagKeys[40]);
        popupHolder.cbZjq4.setTag(tagKeys[41]);
        popupHolder.cbZjq5.setTag(tagKeys[42]);
        popupHolder.cbZjq6.setTag(tagKeys[43]);
        popupHolder.cbZjq7Plus.setTag(tagKeys[44]);
        popupHolder.cbZjq0.setOnCheckedChangeListener(ock);
        popupHolder.cbZjq1.setOnCheckedChangeListener(ock);
        popupHolder.cbZjq2.setOnCheckedChangeListener(ock);
        popupHolder.cbZjq3.setOnCheckedChangeListener(ock);
        popupHolder.cbZjq4.setOnCheckedChangeListener(ock);
        popupHolder.cbZjq5.setOnCheckedChangeListener(ock);
        popupHolder.cbZjq6.setOnCheckedChangeListener(ock);
        popupHolder.cbZjq7Plus.setOnCheckedChangeListener(ock);
        // The popup labels use a dash, as in 胜-胜, while displayTexts has 胜胜 for the same code, so
        // the popup and the row button show different texts for one selection.
        popupHolder.tvBqcShengSheng.setText("胜-胜");
        popupHolder.tvBqcShengPing.setText("胜-平");
        popupHolder.tvBqcShengFu.setText("胜-负");
        popupHolder.tvBqcPingSheng.setText("平-胜");
        popupHolder.tvBqcPingPing.setText("平-平");
        popupHolder.tvBqcPingFu.setText("平-负");
        popupHolder.tvBqcFuSheng.setText("负-胜");
        popupHolder.tvBqcFuPing.setText("负-平");
        popupHolder.tvBqcFuFu.setText("负-负");
        // The half/full cells use indices 45 to 53, the last nine codes in tagKeys, in the same
        // order as the labels above.
        popupHolder.tvSpBqcShengSheng.setText(getMatchValue(m, tagKeys[45]));
        popupHolder.tvSpBqcShengPing.setText(getMatchValue(m, tagKeys[46]));
        popupHolder.tvSpBqcShengFu.setText(getMatchValue(m, tagKeys[47]));
        popupHolder.tvSpBqcPingSheng.setText(getMatchValue(m, tagKeys[48]));
        popupHolder.tvSpBqcPingPing.setText(getMatchValue(m, tagKeys[49]));
        popupHolder.tvSpBqcPingFu.setText(getMatchValue(m, tagKeys[50]));
        popupHolder.tvSpBqcFuSheng.setText(getMatchValue(m, tagKeys[51]));
        popupHolder.tvSpBqcFuPing.setText(getMatchValue(m, tagKeys[52]));
        popupHolder.tvSpBqcFuFu.setText(getMatchValue(m, tagKeys[53]));
        popupHolder.cbBqcShengSheng.setTag(tagKeys[45]);
        popupHolder.cbBqcShengPing.setTag(tagKeys[46]);
        popupHolder.cbBqcShengFu.setTag(tagKeys[47]);
        popupHolder.cbBqcPingSheng.setTag(tagKeys[48]);
        popupHolder.cbBqcPingPing.setTag(tagKeys[49]);
        popupHolder.cbBqcPingFu.setTag(tagKeys[50]);
        popupHolder.cbBqcFuSheng.setTag(tagKeys[51]);
        popupHolder.cbBqcFuPing.setTag(tagKeys[52]);
        popupHolder.cbBqcFuFu.setTag(tagKeys[53]);
        popupHolder.cbBqcShengSheng.setOnCheckedChangeListener(ock);
        popupHolder.cbBqcShengPing.setOnCheckedChangeListener(ock);
        popupHolder.cbBqcShengFu.setOnCheckedChangeListener(ock);
        popupHolder.cbBqcPingSheng.setOnCheckedChangeListener(ock);
        popupHolder.cbBqcPingPing.setOnCheckedChangeListener(ock);
        popupHolder.cbBqcPingFu.setOnCheckedChangeListener(ock);
        popupHolder.cbBqcFuSheng.setOnCheckedChangeListener(ock);
        popupHolder.cbBqcFuPing.setOnCheckedChangeListener(ock);
        popupHolder.cbBqcFuFu.setOnCheckedChangeListener(ock);
        // Check states are restored last, after every tag and listener is in place. setChecked
        // calls ock whenever the state changes, so restoring a saved code runs the blank-extra
        // test and addTag, and clearing a box left on by the previous match runs removeTag. A box
        // whose state already matches does not call ock at all.
        restoreCheckStates(popupHolder, getMatchSelection(m));
    }
    /**
     * Turns each of the 54 boxes on exactly when its tag code is a key of saveMap; the map's
     * values are never read. A null saveMap is treated as empty, which switches every box off.
     */
    private void restoreCheckStates(PopupHolder pHoder, HashMap<String, String> saveMap) {
        if( null == saveMap) saveMap = new HashMap<String, String>();
        // Relies on setupPopupForMatch having tagged every box with a String code, since
        // containsKey compares the map's String keys with these tags through equals.
        pHoder.cbSpfSheng.setChecked(saveMap.containsKey(pHoder.cbSpfSheng.getTag()));
        pHoder.cbSpfPing.setChecked(saveMap.containsKey(pHoder.cbSpfPing.getTag()));
        pHoder.cbSpfFu.setChecked(saveMap.containsKey(pHoder.cbSpfFu.getTag()));
        pHoder.cbRfspfSheng.setChecked(saveMap.containsKey(pHoder.cbRfspfSheng.getTag()));
        pHoder.cbRfspfPing.setChecked(saveMap.containsKey(pHoder.cbRfspfPing.getTag()));
        pHoder.cbRfspfFu.setChecked(saveMap.containsKey(pHoder.cbRfspfFu.getTag()));
        pHoder.cbBf10.setChecked(saveMap.containsKey(pHoder.cbBf10.getTag()));
        pHoder.cbBf20.setChecked(saveMap.containsKey(pHoder.cbBf20.getTag()));
        pHoder.cbBf21.setChecked(saveMap.containsKey(pHoder.cbBf21.getTag()));
        pHoder.cbBf30.setChecked(saveMap.containsKey(pHoder.cbBf30.getTag()));
        pHoder.cbBf31.setChecked(saveMap.containsKey(pHoder.cbBf31.getTag()));
        pHoder.cbBf32.setChecked(saveMap.containsKey(pHoder.cbBf32.getTag()));
        pHoder.cbBf40.setChecked(saveMap.containsKey(pHoder.cbBf40.getTag()));
        pHoder.cbBf41.setChecked(saveMap.containsKey(pHoder.cbBf41.getTag()));
        pHoder.cbBf42.setChecked(saveMap.containsKey(pHoder.cbBf42.getTag()));
        pHoder.cbBf50.setChecked(saveMap.containsKey(pHoder.cbBf50.getTag()));
        pHoder.cbBf51.setChecked(saveMap.containsKey(pHoder.cbBf51.getTag()));
        pHoder.cbBf52.setChecked(saveMap.containsKey(pHoder.cbBf52.getTag()));
        pHoder.cbBfShengQt.setChecked(saveMap.containsKey(pHoder.cbBfShengQt.getTag()));
        pHoder.cbBf00.setChecked(saveMap.containsKey(pHoder.cbBf00.getTag()));
        pHoder.cbBf11.setChecked(saveMap.containsKey(pHoder.cbBf11.getTag()));
        pHoder.cbBf22.setChecked(saveMap.containsKey(pHoder.cbBf22.getTag()));
        pHoder.cbBf33.setChecked(saveMap.containsKey(pHoder.cbBf33.getTag()));
        pHoder.cbBfPingQt.setChecked(saveMap.containsKey(pHoder.cbBfPingQt.getTag()));
        pHoder.cbBf01.setChecked(saveMap.containsKey(pHoder.cbBf01.getTag()));
        pHoder.cbBf02.setChecked(saveMap.containsKey(pHoder.cbBf02.getTag()));
        pHoder.cbBf12.setChecked(saveMap.containsKey(pHoder.cbBf12.getTag()));
        pHoder.cbBf03.setChecked(saveMap.containsKey(pHoder.cbBf03.getTag()));
        pHoder.cbBf13.setChecked(saveMap.containsKey(pHoder.cbBf13.getTag()));
        pHoder.cbBf23.setChecked(saveMap.containsKey(pHoder.cbBf23.getTag()));
        pHoder.cbBf04.setChecked(saveMap.containsKey(pHoder.cbBf04.getTag()));
        pHoder.cbBf14.setChecked(saveMap.containsKey(pHoder.cbBf14.getTag()));
        pHoder.cbBf24.setChecked(saveMap.containsKey(pHoder.cbBf24.getTag()));
        pHoder.cbBf05.setChecked(saveMap.containsKey(pHoder.cbBf05.getTag()));
        pHoder.cbBf15.setChecked(saveMap.containsKey(pHoder.cbBf15.getTag()));
        pHoder.cbBf25.setChecked(saveMap.containsKey(pHoder.cbBf25.getTag()));
        pHoder.cbBfFuQt.setChecked(saveMap.containsKey(pHoder.cbBfFuQt.getTag()));
        pHoder.cbZjq0.setChecked(saveMap.containsKey(pHoder.cbZjq0.getTag()));
        pHoder.cbZjq1.setChecked(saveMap.containsKey(pHoder.cbZjq1.getTag()));
        pHoder.cbZjq2.setChecked(saveMap.containsKey(pHoder.cbZjq2.getTag()));
        pHoder.cbZjq3.setChecked(saveMap.containsKey(pHoder.cbZjq3.getTag()));
        pHoder.cbZjq4.setChecked(saveMap.containsKey(pHoder.cbZjq4.getTag()));
        pHoder.cbZjq5.setChecked(saveMap.containsKey(pHoder.cbZjq5.getTag()));
        pHoder.cbZjq6.setChecked(saveMap.containsKey(pHoder.cbZjq6.getTag()));
        pHoder.cbZjq7Plus.setChecked(saveMap.containsKey(pHoder.cbZjq7Plus.getTag()));
        pHoder.cbBqcShengSheng.setChecked(saveMap.containsKey(pHoder.cbBqcShengSheng.getTag()));
        pHoder.cbBqcShengPing.setChecked(saveMap.containsKey(pHoder.cbBqcShengPing.getTag()));
        pHoder.cbBqcShengFu.setChecked(saveMap.containsKey(pHoder.cbBqcShengFu.getTag()));
        pHoder.cbBqcPingSheng.setChecked(saveMap.containsKey(pHoder.cbBqcPingSheng.getTag()));
        pHoder.cbBqcPingPing.setChecked(saveMap.containsKey(pHoder.cbBqcPingPing.getTag()));
        pHoder.cbBqcPingFu.setChecked(saveMap.containsKey(pHoder.cbBqcPingFu.getTag()));
        pHoder.cbBqcFuSheng.setChecked(saveMap.containsKey(pHoder.cbBqcFuSheng.getTag()));
        pHoder.cbBqcFuPing.setChecked(saveMap.containsKey(pHoder.cbBqcFuPing.getTag()));
        pHoder.cbBqcFuFu.setChecked(saveMap.containsKey(pHoder.cbBqcFuFu.getTag()));
    }
//****************************************** Popup结束 ***********************************

//************************************** MatchAdapter **********************************
    public class MatchAdapter extends BaseItemAdapter{

        /**
         * Stores the inflater that getMatchView uses for each row layout; the context is the
         * activity passed in from onCreate.
         */
        public MatchAdapter(Context context) {
            super();
            inflater = LayoutInflater.from(context);
        }
        @Override
        public int getCount() {
            // The count comes from displayItems, the list the screen shows, and getItem reads the
            // same list by position.
            return displayItems.size();
        }

        @Override
        public Object getItem(int position) {
            return displayItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is just the position, so ids change whenever displayItems is reordered or
            // reloaded.
            return position;
        }

        /**
         * Inflates a new row from aicai_lottery_jczqht_item on each call and keeps its views in a
         * BaseViewHolder tag, which bindMatchView reads back. closeButton holds btn_bet_mix, the
         * button that opens the popup and shows the selection summary.
         */
        @Override
        public View getMatchView(Match m, int pos) {
            // 实际显示的视图
            View xView = inflater.inflate(R.layout.aicai_lottery_jczqht_item, null);
            // 对视图中的元素提供引用方便以后操作
            BaseViewHolder bhr = new BaseViewHolder();
            initViewHolder(xView, bhr);
            bhr.closeButton = (Button)xView.findViewById(R.id.btn_bet_mix);
            xView.setTag(bhr);
            return xView;
        }

        @Override
        public void bindMatchView(Object mo, View convertView, final int pos) {
            // Objects that are not a Match are left unbound. The listeners below are created on
            // every bind so that each one captures this row's m.
            if (mo instanceof Match) {
                final Match m = (Match) mo;
                // 视图为view的Tag保存的时持有引用，不必查找
                final BaseViewHolder bhr = (BaseViewHolder) convertView.getTag();
                String sval = m.getMatchTimeHM();
                bhr.leagueNameText.setText(m.getMatchName());
                bhr.homeText.setText(m.getHomeTeam());
                bhr.guestText.setText(m.getEndTimeVo());
                bhr.matchNoText.setText(m.getMatchNo());
                // Passes the range 11 to 16 of getMatchTimeHM's text to safeSubstring and appends
                // 截止 to the result.
                bhr.endTimeText.setText(safeSubstring(sval, 11, 16) + "截止");
                ((LinearLayout)bhr.xiView.getParent()).setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Acts only on ACTION_UP, so one tap calls setXiClick once. Returning true
                        // for every event consumes the whole gesture, so the layout's own
                        // onTouchEvent, and with it its normal click handling, never runs.
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            setXiClick(m, false, "竞彩足球");
                        }
                        return true;
                    }
                });
                bhr.closeButton.setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            // A match already in selectedBets can always be reopened for
                            // editing. A new match opens the popup only while
                            // isOverLimit() is false; otherwise the tap does nothing.
                            if( selectedBets.containsKey(getMatchKey(m)) || !isOverLimit() ){
                                // loadTagsForMatch runs before setupPopupForMatch, whose closing
                                // restoreCheckStates then passes each changed box through addTag
                                // or removeTag.
                                loadTagsForMatch(m);
                                setupPopupForMatch(m);
                                // The popup was built once in initBetPopup and setupPopupForMatch
                                // has just rewritten it for m. It is shown at 0,0 over
                                // JczqCenterUI.contentView.
                                popupWindow.showAtLocation(JczqCenterUI.contentView, Gravity.NO_GRAVITY, 0, 0);
                            }
                        }
                        // Returning true here also consumes every event, so the button's ordinary
                        // click handling does not run and the popup opens only through this
                        // ACTION_UP branch.
                        return true;
                    }
                });
                // With a saved selection, the row button lists its codes as text on the
                // highlighted background. Otherwise it shows 选择混合过关 in the green color on the
                // normal background.
                Button tBtn = bhr.closeButton;
                HashMap<String, String> saveMap = getMatchSelection(m);
                if( null!=saveMap && saveMap.size()>0){
                    StringBuffer tStr = new StringBuffer();
                    Object[] betStr = saveMap.keySet().toArray();
                    // Keys are sorted as Strings in natural order, so the order follows the code
                    // prefix, not the popup groups. Example: {spf_3, dcbf_10, bqc_11} becomes
                    // bqc_11, dcbf_10, spf_3, and the button reads 平平|1:0|胜.
                    Arrays.sort(betStr, 0, betStr.length);
                    for (Object tCode : betStr ) {
                        // Every code is followed by a separator, and a code absent from codeToText
                        // is appended as the text null.
                        tStr.append( codeToText.get(tCode) + "|" );
                    }
                    // Removes the trailing separator; the map has at least one key in this branch,
                    // so there is always one to remove.
                    tStr.deleteCharAt(tStr.length()-1);
                    tBtn.setText( tStr);
                    tBtn.setTextColor(Color.WHITE);
                    tBtn.setBackgroundResource(R.drawable.aicai_lottery_bet_mix_btn_tobet_hi);
                }else{
                    tBtn.setText("选择混合过关");
                    tBtn.setTextColor(getResources().getColor(R.color.aicai_lottery_jczq_duizhen_text_green));
                    tBtn.setBackgroundResource(R.drawable.aicai_lottery_dialog_btn_up);
                }
            }
        }
    }
//***************************************** 显示结束 ******************************************

	public static class PopupHolder {
		/**
		 * Wired to bhok, which only dismisses the popup.
		 */
		public Button btnBetClick;
		/**
		 * Wired to bok, which stores the selection for the current match before dismissing.
		 */
		public Button btnBetOk;
		/**
		 * Each cbBf box named with two digits carries the score code with those digits, so cbBf10
		 * carries dcbf_10 beside the label 1:0.
		 */
		public CheckBox cbBf00;
		public CheckBox cbBf01;
		public CheckBox cbBf02;
		public CheckBox cbBf03;
		public CheckBox cbBf04;
		public CheckBox cbBf05;
		public CheckBox cbBf10;
		public CheckBox cbBf11;
		public CheckBox cbBf12;
		public CheckBox cbBf13;
		public CheckBox cbBf14;
		public CheckBox cbBf15;
		public CheckBox cbBf20;
		public CheckBox cbBf21;
		public CheckBox cbBf22;
		public CheckBox cbBf23;
		public CheckBox cbBf24;
		public CheckBox cbBf25;
		public CheckBox cbBf30;
		public CheckBox cbBf31;
		public CheckBox cbBf32;
		public CheckBox cbBf33;
		public CheckBox cbBf40;
		public CheckBox cbBf41;
		public CheckBox cbBf42;
		public CheckBox cbBf50;
		public CheckBox cbBf51;
		public CheckBox cbBf52;
		/**
		 * The three Qt boxes carry dcbf_09, dcbf_99 and dcbf_90, for 负其他, 平其他 and 胜其他.
		 */
		public CheckBox cbBfFuQt;
		public CheckBox cbBfPingQt;
		public CheckBox cbBfShengQt;
		/**
		 * Each cbBqc box carries one of the nine bqc codes, from bqc_33 for ShengSheng to bqc_00
		 * for FuFu.
		 */
		public CheckBox cbBqcFuFu;
		public CheckBox cbBqcFuPing;
		public CheckBox cbBqcFuSheng;
		public CheckBox cbBqcPingFu;
		public CheckBox cbBqcPingPing;
		public CheckBox cbBqcPingSheng;
		public CheckBox cbBqcShengFu;
		public CheckBox cbBqcShengPing;
		public CheckBox cbBqcShengSheng;
		public CheckBox cbRfspfFu;
		public CheckBox cbRfspfPing;
		public CheckBox cbRfspfSheng;
		public CheckBox cbSpfFu;
		public CheckBox cbSpfPing;
		public CheckBox cbSpfSheng;
		/**
		 * cbZjq0 to cbZjq6 carry zjq_0 to zjq_6, and cbZjq7Plus carries zjq_7.
		 */
		public CheckBox cbZjq0;
		public CheckBox cbZjq1;
		public CheckBox cbZjq2;
		public CheckBox cbZjq3;
		public CheckBox cbZjq4;
		public CheckBox cbZjq5;
		public CheckBox cbZjq6;
		public CheckBox cbZjq7Plus;
		/**
		 * TextViews without Sp show a cell's fixed label; the matching tvSp view shows the value
		 * getMatchValue returns for that cell's code.
		 */
		public TextView tvBf00;
		public TextView tvBf01;
		public TextView tvBf02;
		public TextView tvBf03;
		public TextView tvBf04;
		public TextView tvBf05;
		public TextView tvBf10;
		public TextView tvBf11;
		public TextView tvBf12;
		public TextView tvBf13;
		public TextView tvBf14;
		public TextView tvBf15;
		public TextView tvBf20;
		public TextView tvBf21;
		public TextView tvBf22;
		public TextView tvBf23;
		public TextView tvBf24;
		public TextView tvBf25;
		public TextView tvBf30;
		public TextView tvBf31;
		public TextView tvBf32;
		public TextView tvBf33;
		public TextView tvBf40;
		public TextView tvBf41;
		public TextView tvBf42;
		public TextView tvBf50;
		public TextView tvBf51;
		public TextView tvBf52;
		public TextView tvBfFuQt;
		public TextView tvBfPingQt;
		public TextView tvBfShengQt;
		public TextView tvBqcFuFu;
		public TextView tvBqcFuPing;
		public TextView tvBqcFuSheng;
		public TextView tvBqcPingFu;
		public TextView tvBqcPingPing;
		public TextView tvBqcPingSheng;
		public TextView tvBqcShengFu;
		public TextView tvBqcShengPing;
		public TextView tvBqcShengSheng;
		/**
		 * Both team views get spanned text whose (主) or (客) suffix is drawn at 16 dip.
		 */
		public TextView tvGuestTeam;
		public TextView tvHostTeam;
		public TextView tvRfspfFu;
		public TextView tvRfspfPing;
		/**
		 * Shows the match's concede value inside parentheses above the rqspf cells.
		 */
		public TextView tvRfspfRf;
		public TextView tvRfspfSheng;
		public TextView tvSpBf00;
		public TextView tvSpBf01;
		public TextView tvSpBf02;
		public TextView tvSpBf03;
		public TextView tvSpBf04;
		public TextView tvSpBf05;
		public TextView tvSpBf10;
		public TextView tvSpBf11;
		public TextView tvSpBf12;
		public TextView tvSpBf13;
		public TextView tvSpBf14;
		public TextView tvSpBf15;
		public TextView tvSpBf20;
		public TextView tvSpBf21;
		public TextView tvSpBf22;
		public TextView tvSpBf23;
		public TextView tvSpBf24;
		public TextView tvSpBf25;
		public TextView tvSpBf30;
		public TextView tvSpBf31;
		public TextView tvSpBf32;
		public TextView tvSpBf33;
		public TextView tvSpBf40;
		public TextView tvSpBf41;
		public TextView tvSpBf42;
		public TextView tvSpBf50;
		public TextView tvSpBf51;
		public TextView tvSpBf52;
		public TextView tvSpBfFuQt;
		public TextView tvSpBfPingQt;
		public TextView tvSpBfShengQt;
		public TextView tvSpBqcFuFu;
		public TextView tvSpBqcFuPing;
		public TextView tvSpBqcFuSheng;
		public TextView tvSpBqcPingFu;
		public TextView tvSpBqcPingPing;
		public TextView tvSpBqcPingSheng;
		public TextView tvSpBqcShengFu;
		public TextView tvSpBqcShengPing;
		public TextView tvSpBqcShengSheng;
		public TextView tvSpRfspfFu;
		public TextView tvSpRfspfPing;
		public TextView tvSpRfspfSheng;
		public TextView tvSpSpfFu;
		public TextView tvSpSpfPing;
		public TextView tvSpSpfSheng;
		public TextView tvSpZjq0;
		public TextView tvSpZjq1;
		public TextView tvSpZjq2;
		public TextView tvSpZjq3;
		public TextView tvSpZjq4;
		public TextView tvSpZjq5;
		public TextView tvSpZjq6;
		public TextView tvSpZjq7Plus;
		public TextView tvSpfFu;
		public TextView tvSpfPing;
		public TextView tvSpfSheng;
		public TextView tvZjq0;
		public TextView tvZjq1;
		public TextView tvZjq2;
		public TextView tvZjq3;
		public TextView tvZjq4;
		public TextView tvZjq5;
		public TextView tvZjq6;
		public TextView tvZjq7Plus;
	}
}
