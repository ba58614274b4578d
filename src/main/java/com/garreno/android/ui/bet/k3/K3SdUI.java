/*
 * Builds the six-cell number grid for four dice play types, choosing the labels, prize text and
 * selection keys from betCenter.playType. setupData looks up the cell, background and label views
 * and attaches one click listener per cell. Each click toggles a key in the selectedNumbers list
 * inherited from K3UI and then recounts the bet. onRefresh and the preselection in refreshDisplay
 * both work by calling performClick on a cell's parent, so random and passed-in picks go through
 * the same listener as a tap. setupData must run before either of them, since both read
 * numberViews.
 */
package com.garreno.android.ui.bet.k3;

import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.toucai.main.R;

import unnamed.AppUtils;
import unnamed.LotteryCodes;

public class K3SdUI extends K3UI {
    public TextView infoText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initUi comes after setContentView, so any findViewById reached from it sees this
        // layout's views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aicai_lottery_k3_sd);
        initUi();
    }

    @Override
    public void setupData() {
        // numberIds and backgroundIds are parallel, so index i in each belongs to the cell for
        // number i+1. rowIds is read by applyValues, which writes labels only when it gets exactly
        // six texts.
        rowIds = new int[6];
        rowIds[0] = R.id.k3sd_yl1;
        rowIds[1] = R.id.k3sd_yl2;
        rowIds[2] = R.id.k3sd_yl3;
        rowIds[3] = R.id.k3sd_yl4;
        rowIds[4] = R.id.k3sd_yl5;
        rowIds[5] = R.id.k3sd_yl6;
        backgroundIds = new int[6];
        backgroundIds[0] = R.id.k3hz_ylbg1;
        backgroundIds[1] = R.id.k3hz_ylbg2;
        backgroundIds[2] = R.id.k3hz_ylbg3;
        backgroundIds[3] = R.id.k3hz_ylbg4;
        backgroundIds[4] = R.id.k3hz_ylbg5;
        backgroundIds[5] = R.id.k3hz_ylbg6;
        TextView tv_tab = (TextView) findViewById(R.id.k3sd_tab);
        infoText = (TextView) findViewById(R.id.k3sd_info);
        numberIds = new int[6];
        numberIds[0] = R.id.k3sd_num1;
        numberIds[1] = R.id.k3sd_num2;
        numberIds[2] = R.id.k3sd_num3;
        numberIds[3] = R.id.k3sd_num4;
        numberIds[4] = R.id.k3sd_num5;
        numberIds[5] = R.id.k3sd_num6;
        // Each view array is sized from its id array so findViews fills it slot for slot;
        // numberBackgrounds[i] is paired with numberViews[i] in every toggle.
        numberBackgrounds = new View[backgroundIds.length];
        findViews(backgroundIds, numberBackgrounds);
        numberViews = new View[numberIds.length];
        findViews(numberIds, numberViews);
        int len = numberIds.length;
        int[] atvs = new int[6];
        atvs[0] = R.id.k3sd_txt1;
        atvs[1] = R.id.k3sd_txt2;
        atvs[2] = R.id.k3sd_txt3;
        atvs[3] = R.id.k3sd_txt4;
        atvs[4] = R.id.k3sd_txt5;
        atvs[5] = R.id.k3sd_txt6;
        TextView[] textViews = new TextView[atvs.length];
        findViews(atvs, textViews);
        // Only four play codes set a label and prize text. For any other code, unitLabel and
        // infoText keep their earlier values and the number labels stay as the layout defines
        // them.
        if (betCenter.playType.equals(LotteryCodes.LOTTERY_CODE_69)) {
            unitLabel = "三同号单选";
            infoText.setText("至少选1个三同号投注，与开奖号相同奖金240元");
        } else if (betCenter.playType.equals(LotteryCodes.LOTTERY_CODE_71)) {
            unitLabel = "三不同号";
            tv_tab.setText("普通投注");
            infoText.setText("至少选择3个号码投注，与开奖号相同奖金40元");
        } else if (betCenter.playType.equals(LotteryCodes.LOTTERY_CODE_67)) {
            unitLabel = "二同号复选";
            tv_tab.setText("复选");
            infoText.setText("2元购买1个二同号(11*,22*,33*,44*,55*,66*)投注，与开奖号相同奖金15元");
        } else if (betCenter.playType.equals(LotteryCodes.LOTTERY_CODE_68)) {
            unitLabel = "二不同号";
            tv_tab.setText("普通投注");
            infoText.setText("至少选择2个号码投注，与开奖号相同奖金8元");
        }

        // The listener goes on each number view's parent, which is the clickable cell. The index
        // is copied into a final variable so each anonymous listener keeps its own cell number.
        for (int i = 0; i < len; i++) {
            final int index = i;
            ((View) numberViews[i].getParent())
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The key stored in selectedNumbers depends on the play type. Under code
                        // 69, cell 3 stores "3,3,3"; otherwise it stores just "3". A second click
                        // on the same cell finds the equal string and removes it.
                        if (betCenter.playType.equals(LotteryCodes.LOTTERY_CODE_69)) {
                            toggleNumber(buildBetText(1, index + 1),
                                numberViews[index],
                                    numberBackgrounds[index]);
                        } else {
                            toggleNumber((index + 1) + "",
                                numberViews[index],
                                    numberBackgrounds[index]);
                        }
                        // The selection is recounted after every toggle so the bottom bar's count
                        // and money follow it.
                        onSelectionChanged();
                    }
                });

        }
        // Codes 71 and 68 label each cell with its plain digit, and code 67 uses the pair form, so
        // cell 4 reads "44*".
        for (int i = 0; i < len; i++) {
            if (betCenter.playType.equals(LotteryCodes.LOTTERY_CODE_71)
                    || betCenter.playType.equals(LotteryCodes.LOTTERY_CODE_68)) {
                textViews[i].setText((i + 1) + "");
            } else if (betCenter.playType.equals(LotteryCodes.LOTTERY_CODE_67)) {
                textViews[i].setText(buildBetText(2, i + 1));
            }
        }
    }

    /**
     * Builds a bet string for one number. Type 1 repeats it three times joined by commas (5 gives
     * "5,5,5"), type 2 repeats it twice and adds a star (5 gives "55*"), and any other type yields
     * an empty string.
     */
    private String buildBetText(int type, int value) {
        StringBuffer sb = new StringBuffer();
        if (type == 1) {// 三同号
            for (int i = 0; i < 3; i++) {
                sb.append(value + ",");
            }
            // Drops the comma after the third copy; the loop always appends three copies, so there
            // is always one comma to remove.
            sb.deleteCharAt(sb.length()-1);// 去掉最后一个,
        } else if (type == 2) {// 二同号
            for (int i = 0; i < 2; i++) {
                sb.append(value);
            }
            sb.append("*");
        }
        return sb.toString();
    }

    @Override
    public void onRefresh() {
        // Clearing first makes every following performClick a selection rather than a toggle-off.
        resetAllPanels();
        // Sets how many cells to pick: three for code 71, two for code 68 and one for every other
        // code.
        int cnt = 1;
        if (betCenter.playType.equals(LotteryCodes.LOTTERY_CODE_71)) {
            cnt = 3;
        } else if (betCenter.playType.equals(LotteryCodes.LOTTERY_CODE_68)) {
            cnt = 2;
        }
        // Each returned string is parsed and reduced by one to get a cell index, so "4" clicks
        // numberViews[3].
        String[] strArray = generator.randomNumbers(1, 6, cnt, false, "0");
        // Any parse or index failure is swallowed, and cells clicked before the failure stay
        // selected.
        try {
            ((View) numberViews[Integer.parseInt(strArray[0]) - 1].getParent())
                    .performClick();
            if (betCenter.playType.equals(LotteryCodes.LOTTERY_CODE_71)) {
                ((View) numberViews[Integer.parseInt(strArray[1]) - 1]
                        .getParent()).performClick();
                ((View) numberViews[Integer.parseInt(strArray[2]) - 1]
                        .getParent()).performClick();
            } else if (betCenter.playType.equals(LotteryCodes.LOTTERY_CODE_68)) {
                ((View) numberViews[Integer.parseInt(strArray[1]) - 1]
                        .getParent()).performClick();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void refreshDisplay() {
        // The preselection waits for a global layout pass so the cells are laid out before they
        // are clicked.
        final LinearLayout subBody = (LinearLayout) findViewById(R.id.subBody);
        ViewTreeObserver vto = subBody.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // selBall holds space-separated tokens. A token longer than one character is read
                // by its first digit, so "2,2,2" and "22*" both click cell 2, and "5" clicks cell
                // 5.
                String selBall = getIntent().getStringExtra("selBall");
                try {
                    if (AppUtils.isNonBlank(selBall)) {
                        String[] tokens = selBall.split(" ");
                        for (int j = 0, k = tokens.length; j < k; j++) {
                            int index = 0;
                            if (tokens[j].length() > 1) {
                                index = Integer.parseInt(tokens[j].substring(0, 1)) - 1;
                            } else {
                                index = Integer.parseInt(tokens[j]) - 1;
                            }
                            ((View) numberViews[index].getParent()).performClick();
                        }
                    }
                } catch (Exception e) {
                }
                // The listener removes itself after the first pass; if it stayed, each later
                // layout would click the same cells again and toggle them back off.
                subBody.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    @Override
    public void showBonus(String bonus) {
        // Appends the bonus to the base prize, so a bonus of "10" under code 71 reads 40+10元.
        if (betCenter.playType.equals(LotteryCodes.LOTTERY_CODE_69)) {
            infoText.setText("至少选1个三同号投注，与开奖号相同奖金240+" + bonus + "元");
        } else if (betCenter.playType.equals(LotteryCodes.LOTTERY_CODE_71)) {
            infoText.setText("至少选择3个号码投注，与开奖号相同奖金40+" + bonus + "元");
        } else if (betCenter.playType.equals(LotteryCodes.LOTTERY_CODE_67)) {
            infoText.setText("2元购买1个二同号(11*,22*,33*,44*,55*,66*)投注，与开奖号相同奖金15+"
                    + bonus + "元");
        } else if (betCenter.playType.equals(LotteryCodes.LOTTERY_CODE_68)) {
            infoText.setText("至少选择2个号码投注，与开奖号相同奖金8+" + bonus + "元");
        }
    }
}
