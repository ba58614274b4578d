/*
 * Child page for the 大小单双 play. The user picks any of 大, 小, 单 and 双 for the 十 position and for the
 * 个 position, and each pick is kept as its label text in selectedShi or selectedGe. Clicks, random
 * picks and restored picks all restyle the tile with setItemSelected and then call
 * onSelectionChanged, which multiplies the two row counts into the bet count and reports it to
 * betCenter. getPlayType checks a selection, and onBetChanged packs it into a list for
 * BetConfirmUI. The eight 漏 labels get their numbers from SscCenterUI.numberValues through
 * applyValues.
 */
package com.garreno.android.ui.bet.ssc;

import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garreno.android.ui.bet.BetConfirmUI;
import com.garreno.android.ui.bet.BetSubUI;
import com.toucai.main.R;

import java.util.ArrayList;
import java.util.Vector;

import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.BetFormatter;

public class SscDxdsUI extends BetSubUI {

    public TextView[] shiViews;
    public TextView[] geViews;
    /**
     * Eight labels: indexes 0 to 3 sit under the 十 tiles and 4 to 7 under the 个 tiles, so the 个
     * tile at j pairs with louViews[j + 4].
     */
    public TextView[] louViews;
    public BetFormatter joiner = new BetFormatter();
    /**
     * Tiles per row. The id arrays in setupData and the offset of 4 used for 个 labels both assume
     * this stays 4.
     */
    public int rowCount = 4;
    /**
     * Hold the label texts of chosen tiles, not their indexes. Toggling and restoring compare
     * these texts, and the ticket string maps them to digits.
     */
    public Vector<String> selectedShi = new Vector<String>();
    public Vector<String> selectedGe = new Vector<String>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aicai_lottery_ssc_dxds);
        initUi();
        // Does nothing until setupData has created louViews, and shows numbers only once the
        // parent holds term data.
        applyValues(null);
    }

    /*
     * 初始化界面的显示 (non-Javadoc)
     * 
     * @see com.garreno.android.ui.bet.BetSubUI#setupData()
     */
    @Override
    public void setupData() {
        // The id order fixes which index each tile gets. louIds lists the four 十 labels before the
        // four 个 labels.
        int[] shiIds = { R.id.shiDa, R.id.shiXiao, R.id.shiDan,
                R.id.shiShuang };
        int[] geIds = { R.id.geDa, R.id.geXiao, R.id.geDan, R.id.geShuang };

        int[] louIds = { R.id.louShiDa, R.id.louShiXiao, R.id.louShiDan,
                R.id.louShiShuang, R.id.louGeDa, R.id.louGeXiao, R.id.louGeDan,
                R.id.louGeShuang };

        shiViews = new TextView[rowCount];
        geViews = new TextView[rowCount];
        louViews = new TextView[rowCount * 2];

        findViews(shiIds, shiViews);
        findViews(geIds, geViews);
        findViews(louIds, louViews);

        for (int i = 0; i < rowCount; i++) {
            // Copies of the loop variable for the listeners; louIndex points at the 个 label four
            // slots further on.
            final int index = i;
            final int louIndex = index + 4;
            View.OnClickListener shiClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles by the tile's text: if present it is removed and unstyled, otherwise
                    // it is added and styled. The bet count is recomputed either way.
                    String tag = shiViews[index].getText().toString();
                    if (selectedShi.contains(tag)) {
                        selectedShi.remove(tag);
                        setItemSelected(false, shiViews[index], louViews[index]);
                    } else {
                        selectedShi.add(tag);
                        setItemSelected(true, shiViews[index], louViews[index]);
                    }
                    onSelectionChanged();
                }
            };

            ((View) shiViews[index].getParent())
                    .setOnClickListener(shiClickListener);

            View.OnClickListener geClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String tag = geViews[index].getText().toString();
                    if (selectedGe.contains(tag)) {
                        selectedGe.remove(tag);
                        setItemSelected(false, geViews[index], louViews[louIndex]);
                    } else {
                        selectedGe.add(tag);
                        setItemSelected(true, geViews[index], louViews[louIndex]);
                    }
                    onSelectionChanged();
                }
            };

            ((View) geViews[index].getParent())
                    .setOnClickListener(geClickListener);

        }

    }

    /*
     * 设置号码点时的背景色和字体色
     */
    public void setItemSelected(boolean isSeleted, TextView textView,
            TextView louView) {
        // Selected tiles use item3 with white text and their 漏 label uses item4. Unselected tiles
        // go back to item1 with black text, and their label to item2.
        if (isSeleted) {
            AppUtils.setTextViewStyle(textView,
                    R.drawable.aicai_lottery_ssc_dx_item3,
                    R.color.aicai_lottery_white, this);
            AppUtils.setViewBackgroundRes(louView,
                    R.drawable.aicai_lottery_ssc_dx_item4, this);
        } else {
            AppUtils.setTextViewStyle(textView,
                    R.drawable.aicai_lottery_ssc_dx_item1,
                    R.color.aicai_lottery_n_txtblack, this);
            AppUtils.setViewBackgroundRes(louView,
                    R.drawable.aicai_lottery_ssc_dx_item2, this);
        }
    }

    @Override
    public void onSelectionChanged() {
        // A bet needs at least one pick in each row. Example: 大 and 单 for 十 with 小 for 个 give 2 ×
        // 1 = 2 bets and 2 × PRICE_PER_BET in money. If either row is empty, both totals drop to
        // 0.
        if ((selectedShi.size() > 0) && (selectedGe.size() > 0)) {

            // 设置数目
            selectedCount = selectedShi.size() * selectedGe.size();
            // 计算金额
            selectedMoney = (selectedCount * AppConfig.PRICE_PER_BET);

            // 设置底部的提样文本
            betCenter.bottomControl.setSelectedCount(selectedCount, selectedMoney);

        } else {
            // 设置数目
            selectedCount = 0;
            selectedMoney = 0;
        }

        betCenter.bottomControl.setSelectedCount(selectedCount, selectedMoney);

        // 设置下标的选中状态
        int[] selectedCounts = { selectedShi.size(), selectedGe.size() };
        // The per-row counts go to the parent, 十 first and 个 second.
        betCenter.updateSelectionState(selectedCounts);
    }

    @Override
    public String getPlayType() {
        String hint = null;

        // Validates the selection and returns the message, or null when it passes. The checks run
        // in this order, and only the first failing one is shown as a toast.
        if (selectedCount > 10000) {
            hint = getString(R.string.aicai_lottery_zhushu_zuiduo) + "10000"
                    + getString(R.string.aicai_lottery_zhu);
        } else if (selectedShi.size() < 1) {
            hint = "十位" + getString(R.string.aicai_lottery_xuanzhe_zuishao) + "1"
                    + getString(R.string.aicai_lottery_k3_tishi2);
        } else if (selectedGe.size() < 1) {
            hint = "个位" + getString(R.string.aicai_lottery_xuanzhe_zuishao) + "1"
                    + getString(R.string.aicai_lottery_k3_tishi2);
        }

        if (hint != null) {
            AppUtils.showToast(this, hint);
        }

        return hint;
    }

    @Override
    public void onBetChanged() {
        unitLabel = "大小单双";
        // The list is positional: lottery type, play type, the 大小单双 label, bet count, money, the
        // display text and the ticket, in that order.
        ArrayList<String> inputValues = new ArrayList<String>();

        inputValues.add(betCenter.lotteryType);

        inputValues.add(betCenter.playType);

        inputValues.add(unitLabel);

        // 选择多少注
        inputValues.add(String.valueOf(selectedCount));

        // 花费多少金额
        inputValues.add(String.valueOf(selectedMoney));

        // 显示给用户看的
        inputValues.add(joiner.join(selectedShi, " ") + " | "
                + joiner.join(selectedGe, " "));

        // 提交给后台的值
        String ticket = joiner.buildPairs(selectedShi, selectedGe).replace("大", "0").replace("小", "1").replace("单", "2").replace("双", "3");

        // 实际的投注号码
        inputValues.add(ticket);

        // Example for the strings above: 大 单 for 十 and 小 for 个 display as "大 单 | 小". The ticket is
        // built from the same pairs with 大, 小, 单 and 双 replaced by 0, 1, 2 and 3.
        AppUtils.startActivityWithStringList(this, BetConfirmUI.class, "inputValues", inputValues);
    }

    @Override
    public void refreshDisplay() {
        // Restores picks from the selBall extra once the page has been laid out, so the tiles and
        // their texts exist.
        final LinearLayout subBody = (LinearLayout) findViewById(R.id.subBody);
        subBody.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {

                        String subViewBalls = getIntent().getStringExtra(
                                "selBall");
                        try {
                            if (AppUtils
                                    .isNonBlank(subViewBalls)) {
                                // selBall has the display format from onBetChanged: 十 picks, a
                                // bar, then 个 picks. Example: "大 单 | 小" splits into "大 单 " and "
                                // 小". The blank check drops the empty token left by the leading
                                // space, giving 大 and 单 for 十 and 小 for 个.
                                String[] splitedStrs = subViewBalls
                                        .split("\\|");

                                String[] shiBalls = splitedStrs[0].split(" ");
                                String[] geBalls = splitedStrs[1].split(" ");

                                for (int i = 0; i < shiBalls.length; i++) {
                                    // Each token is matched against the tile texts, and a match is
                                    // selected with the same 漏 pairing a click uses.
                                    for (int j = 0; j < rowCount; j++) {
                                        if (AppUtils.isNonBlank(shiBalls[i])) {
                                            if (shiBalls[i]
                                                    .equals(shiViews[j]
                                                            .getText()
                                                            .toString())) {
                                                selectedShi.add(shiBalls[i]);
                                                setItemSelected(true, shiViews[j],
                                                        louViews[j]);
                                            }
                                        }
                                    }
                                }
                                for (int i = 0; i < geBalls.length; i++) {
                                    for (int j = 0; j < rowCount; j++) {
                                        if (AppUtils.isNonBlank(geBalls[i])) {
                                            if (geBalls[i]
                                                    .equals(geViews[j]
                                                            .getText()
                                                            .toString())) {
                                                selectedGe.add(geBalls[i]);
                                                setItemSelected(true, geViews[j],
                                                        louViews[j + 4]);
                                            }
                                        }
                                    }
                                }
                                onSelectionChanged();
                            }

                        } catch (Exception e) {

                        }
                        // The removal sits after the try, so a malformed selBall, such as one
                        // without a bar, is swallowed and the listener still runs only once.
                        subBody.getViewTreeObserver()
                                .removeGlobalOnLayoutListener(this);
                    }
                });
    }

    /**
     * 机选
     */
    @Override
    public void onRefresh() {

        // Clearing first leaves exactly one pick per row, so a random pick is always one bet.
        resetAllPanels();

        // 随机选2个数字
        String[] indexs = generator.randomNumbers(0, 3, 2, true, "0");

        // 十位
        int shiIndex = Integer.parseInt(indexs[0]);
        // The first random index picks the 十 tile and the second the 个 tile, whose label is offset
        // by 4.
        selectedShi.add(shiViews[shiIndex].getText().toString());
        setItemSelected(true, shiViews[shiIndex],
                louViews[shiIndex]);

        // 个位
        int geIndex = Integer.parseInt(indexs[1]);
        selectedGe.add(geViews[geIndex].getText().toString());
        setItemSelected(true, geViews[geIndex],
                louViews[geIndex + 4]);

        onSelectionChanged();
    }

    @Override
    public void resetAllPanels() {
        selectedShi.clear();
        selectedGe.clear();

        // Every tile and label returns to its unselected style before resetSelection runs.
        for (int i = 0; i < rowCount; i++) {
            setItemSelected(false, shiViews[i], louViews[i]);
            setItemSelected(false, geViews[i],
                    louViews[i + 4]);
        }
        resetSelection();
    }

    @Override
    public void applyValues(String[] values) {
        try {
            if (louViews != null) {
                // The parent cast and the split run inside the try. A parent of another type, or
                // fewer than eight values, ends the work there and is ignored, leaving the
                // remaining labels unchanged. Example: "3,0,5,1,2,4,0,7" shows 漏3期 on louViews[0]
                // and 漏2期 on louViews[4], the first 个 label.
                SscCenterUI parent = (SscCenterUI) betCenter;
                if (AppUtils.isNonBlank(parent.numberValues[5])) {
                    String[] indexs = parent.numberValues[5].split(",");
                    for (int i = 0; i < louViews.length; i++) {
                        louViews[i].setText("漏" + indexs[i] + "期");
                    }
                }

            }
        } catch (Exception e) {
        }
    }

}
