/*
 * Shows a single cell that covers a whole group bet for play codes 70 and 72, with that play's
 * label and prize text. The cell's selection is stored in the shared selectedNumbers list under
 * the fixed key "0", so a selected cell means the list holds one entry and a deselected cell means
 * it is empty. onRefresh and refreshDisplay both depend on setupData having found the cell first.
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

public class K3StUI extends K3UI {
    public TextView infoText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aicai_lottery_k3_st);
        initUi();
    }

    @Override
    public void setupData() {
        // Every array has one slot because there is only one cell; index 0 of numberViews and
        // numberBackgrounds is that cell.
        rowIds = new int[1];
        rowIds[0] = R.id.k3st_yl1;

        backgroundIds = new int[1];
        backgroundIds[0] = R.id.k3hz_ylbg1;

        numberIds = new int[1];
        numberIds[0] = R.id.k3st_num1;

        numberBackgrounds = new View[backgroundIds.length];
        findViews(backgroundIds, numberBackgrounds);

        numberViews = new View[numberIds.length];
        findViews(numberIds, numberViews);

        int atvs[] = new int[1];
        atvs[0] = R.id.k3st_txt1;

        TextView[] textViews = new TextView[atvs.length];
        findViews(atvs, textViews);
        infoText = (TextView) findViewById(R.id.k3st_info);

        // For any other play code, unitLabel keeps its earlier value and the info text stays as
        // the layout defines it; the same unitLabel is then shown on the cell.
        if (betCenter.playType.equals(LotteryCodes.LOTTERY_CODE_70)) {
            unitLabel = "三同号通选";
            infoText.setText("2元购买6个三同号(111,222,333,444,555,666)投注，与开奖号相同奖金40元");
        } else if (betCenter.playType.equals(LotteryCodes.LOTTERY_CODE_72)) {
            unitLabel = "三连号通选";
            infoText.setText("2元购买4个三连号(123,234,345,456)投注，与开奖号相同奖金10元");
        }
        textViews[0].setText(unitLabel);

        // 三同号和三连号都可以从这里进去
        ((View) numberViews[0].getParent())
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggling the constant "0" switches the cell between selected and not,
                        // since the list only ever holds that one key.
                        toggleNumber("0", numberViews[0], numberBackgrounds[0]);
                        onSelectionChanged();
                    }
                });
    }

    @Override
    public void onRefresh() {
        // After the reset the click always selects the cell, because the key was just removed.
        resetAllPanels();
        try {
            ((View) numberViews[0].getParent()).performClick();
        } catch (Exception e) {
        }
    }

    @Override
    public void refreshDisplay() {
        final LinearLayout subBody = (LinearLayout) findViewById(R.id.subBody);
        ViewTreeObserver vto = subBody.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Any non-blank selBall selects the cell whatever its content. The toggle is
                // called directly rather than through performClick, and the count is then redone.
                String selBall = getIntent().getStringExtra("selBall");
                try {
                    if (AppUtils.isNonBlank(selBall)) {
                        toggleNumber("0", numberViews[0], numberBackgrounds[0]);
                        onSelectionChanged();
                    }
                } catch (Exception e) {
                }
                // Removed after the first layout so the preselection runs once and later layouts
                // don't toggle the cell back off.
                subBody.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    @Override
    public void showBonus(String bonus) {
        // Shows the same text as setupData with the bonus added after the base prize; other codes
        // leave the text unchanged.
        if (betCenter.playType.equals(LotteryCodes.LOTTERY_CODE_70)) {
            infoText.setText("2元购买6个三同号(111,222,333,444,555,666)投注，与开奖号相同奖金40+" + bonus + "元");
        } else if (betCenter.playType.equals(LotteryCodes.LOTTERY_CODE_72)) {
            infoText.setText("2元购买4个三连号(123,234,345,456)投注，与开奖号相同奖金10+" + bonus + "元");
        }
    }

}
