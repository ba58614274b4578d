/*
 * Holds the selection and bet logic shared by the dice bet screens. Subclasses find their cell
 * views and attach click listeners, and this class keeps the selected keys, restyles the cells and
 * turns the selection into a count, an amount and a confirmation request. A cell click calls
 * toggleNumber, which edits selectedNumbers and restyles the cell; onSelectionChanged then
 * recounts through calculator and updates betCenter. getPlayType checks the selection against each
 * play's minimum, and onBetChanged packs the bet for BetConfirmUI. resetAllPanels empties both
 * lists and gives every cell the unselected look.
 */
package com.garreno.android.ui.bet.k3;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garreno.android.ui.bet.BetConfirmUI;
import com.garreno.android.ui.bet.BetSubUI;
import com.toucai.main.R;

import java.util.ArrayList;
import java.util.Vector;

import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.LotteryCodes;
import unnamed.PlayTypeHelper;

public class K3UI extends BetSubUI {
    /**
     * Keys of the selected cells in click order. A key appears at most once, because toggleNumber
     * removes it when it is already present.
     */
    public Vector<String> selectedNumbers = new Vector<String>();
    /**
     * Second list, read as the different numbers for code 66. It stays null unless a subclass
     * creates it, and resetAllPanels checks for that.
     */
    public Vector<String> differentNumbers;

    public PlayTypeHelper calculator = new PlayTypeHelper();

    public int[] numberIds;
    public View[] numberViews;
    /**
     * Optional second row of cells; when it is set, resetAllPanels restyles it too.
     */
    public View[] secondRowViews;
    public View[] numberBackgrounds;
    public View[] secondRowBackgrounds;
    public int[] rowIds;
    public int[] secondRowIds;
    public int[] backgroundIds;
    public int[] resultIds;
    /**
     * Label views filled by applyValues; they are found from rowIds on the first call that finds
     * this array empty.
     */
    public TextView textViews[];

    @Override
    public void onBetChanged() {
        // The list is positional: lottery type, play type, label, count, money, the selection
        // text, and then the pairs text from formatPairs.
        ArrayList<String> inputVal = new ArrayList<String>();
        inputVal.add(betCenter.lotteryType);
        inputVal.add(betCenter.playType);
        inputVal.add(unitLabel);
        inputVal.add(String.valueOf(this.selectedCount));
        inputVal.add(String.valueOf(this.selectedMoney));
        // Codes 70 and 72 have no numbers to show, so the label is sent again in the selection
        // slot. Code 66 sends the same and different numbers separated by " | ".
        if (LotteryCodes.LOTTERY_CODE_70.equals(betCenter.playType)
                || LotteryCodes.LOTTERY_CODE_72.equals(betCenter.playType)) {
            inputVal.add(unitLabel);
        } else if (LotteryCodes.LOTTERY_CODE_66.equals(betCenter.playType)) {// 同号 | 不同号
            inputVal.add(calculator.join(selectedNumbers, " ") + " | "
                    + calculator.joinValues(differentNumbers, betCenter.playType, " "));
        } else {
            inputVal.add(calculator.joinValues(selectedNumbers, betCenter.playType, " "));
        }
        inputVal.add(calculator.formatPairs(selectedNumbers, differentNumbers, betCenter.playType));
        AppUtils.startActivityWithStringList(this, BetConfirmUI.class,
                "inputValues", inputVal);
    }

    @Override
    public String getPlayType() {
        String errorMsg = null;
        // The 10000-bet cap is checked first, so an oversized count is reported even when the
        // play's minimum is met.
        if (this.selectedCount > 10000) {
            errorMsg = getString(R.string.aicai_lottery_zhushu_zuiduo)
                    + "10000"
                    + getString(R.string.aicai_lottery_zhu);
        } else if (betCenter.playType.equals(LotteryCodes.LOTTERY_CODE_71)) {
            // The minimum selection is 3 for code 71, 2 for code 68, at least one in each list for
            // code 66, and 1 for any other code.
            if (selectedNumbers.size() < 3) {
                errorMsg = getString(R.string.aicai_lottery_k3_tishi1)
                    + "3"
                    + getString(R.string.aicai_lottery_k3_tishi2);
            }
        } else if (betCenter.playType.equals(LotteryCodes.LOTTERY_CODE_68)) {
            if (selectedNumbers.size() < 2) {
                errorMsg = getString(R.string.aicai_lottery_k3_tishi1)
                        + "2"
                        + getString(R.string.aicai_lottery_k3_tishi2);
            }
        } else if (betCenter.playType.equals(LotteryCodes.LOTTERY_CODE_66)) {
            if (selectedNumbers.size() == 0 || differentNumbers.size() == 0) {
                errorMsg = "至少选择一个同号和一个不同号";
            }
        } else {
            if (selectedNumbers.size() == 0) {
                errorMsg = getString(R.string.aicai_lottery_k3_tishi1)
                    + "1"
                    + getString(R.string.aicai_lottery_k3_tishi2);
            }
        }

        // Returns null when the selection passes. A non-null message is also shown as a toast
        // here, so callers need not show it.
        if (errorMsg != null) {
            AppUtils.showToast(this, errorMsg);
        }

        return errorMsg;
    }

    @Override
    public void resetAllPanels() {
        selectedNumbers.clear();
        if (differentNumbers != null) {
            differentNumbers.clear();
        }
        // Cells get the unselected style right after the lists are cleared, so the lists and the
        // views agree.
        styleItems(numberViews, numberBackgrounds, this);
        if (secondRowViews != null) {
            styleItems(secondRowViews, secondRowBackgrounds, this);
        }
        resetSelection();
    }

    public void toggleNumber(String viewValue, View vi, View bg) {
        // Vector.contains and remove compare with equals, so a cell must build the same key on
        // each click for the second click to deselect it.
        if (selectedNumbers.contains(viewValue)) {
            selectedNumbers.remove(viewValue);
            styleItem(vi, bg, 0, this);
        } else {
            selectedNumbers.add(viewValue);
            styleItem(vi, bg, 1, this);
        }
    }

    @Override
    public void onSelectionChanged() {
        // With at least one key, the count comes from calculator.limitCount for the play type and
        // the money is the count times AppConfig.twoInt; a count of 3 gives 3 times that value.
        // With no keys, both drop to 0.
        if (selectedNumbers.size() >= 1) {
            this.selectedCount = calculator.limitCount(selectedNumbers.size(),
                    betCenter.playType);
            this.selectedMoney = this.selectedCount * AppConfig.twoInt;
            betCenter.bottomControl.setSelectedCount(this.selectedCount,
                    this.selectedMoney);
        } else {
            this.selectedCount = 0;
            this.selectedMoney = 0;
        }

        betCenter.bottomControl.setSelectedCount(this.selectedCount,
                this.selectedMoney);

        // betCenter receives the current number of selected keys as a one-element array.
        betCenter.updateSelectionState(new int[]{
                selectedNumbers.size()});
    }

    public void styleItem(View viewValue, View yiView, int type, Context context) {
        View[] views = new View[1];
        views[0] = viewValue;
        TextView tv = null;
        TextView tv_1 = null;
        // The cell must be a ViewGroup whose first child is a TextView. With exactly two children,
        // the second is a TextView that is recolored too; any other child count touches only the
        // first.
        if (((ViewGroup) views[0]).getChildCount() == 2) {
            tv = (TextView) ((ViewGroup) views[0]).getChildAt(0);
            tv_1 = (TextView) ((ViewGroup) views[0]).getChildAt(1);
        } else {
            tv = (TextView) ((ViewGroup) views[0]).getChildAt(0);
        }
        // Type 0 gives the unselected look (item drawable with red and gray text), and any other
        // value gives the focused look with white text. The matching background view switches too
        // when it is not null.
        if (type == 0) {
            views[0].setBackgroundDrawable(context.getResources().getDrawable(
                    R.drawable.aicai_lottery_k3_item));
            tv.setTextColor(context.getResources().getColor(
                    R.color.aicai_lottery_n_txtred));
            if (tv_1 != null) {
                tv_1.setTextColor(context.getResources().getColor(R.color.aicai_lottery_n_txtgray));
            }
            if(yiView != null){
                yiView.setBackgroundDrawable(context.getResources().getDrawable(
                        R.drawable.aicai_lottery_k3_yi));
            }
        } else {
            views[0].setBackgroundDrawable(context.getResources().getDrawable(
                    R.drawable.aicai_lottery_k3_item_focus));
            tv.setTextColor(context.getResources().getColor(
                    R.color.aicai_lottery_white));
            if (tv_1 != null) {
                tv_1.setTextColor(context.getResources().getColor(R.color.aicai_lottery_white));
            }
            if(yiView != null){
                yiView.setBackgroundDrawable(context.getResources().getDrawable(
                        R.drawable.aicai_lottery_k3_yi_focus));
            }
        }
    }

    public void styleItems(View[] line, View[] bg, Context context) {
        // Empty or missing arrays are skipped. bg must be at least as long as line, since both are
        // read by the same index.
        if (line == null || line.length == 0 || bg == null || bg.length == 0) {
            return;
        }
        for (int i = 0, alen = line.length; i < alen; i++) {
            styleItem(line[i], bg[i], 0, context);
        }
    }

    @Override
    public void applyValues(String betText[]) {
        if (rowIds == null || rowIds.length == 0 || betText == null) {
            return;
        }
        int len = rowIds.length;

        if (textViews == null || textViews.length == 0) {
            textViews = new TextView[len];
            findViews(rowIds, textViews);
        }
        // Texts are written only when betText has exactly one entry per row id, so a mismatched
        // length leaves the labels unchanged; a blank entry clears its label.
        if (betText != null && betText.length > 0 && len == betText.length) {
            for (int j = 0; j < betText.length; j++) {
                textViews[j].setText(AppUtils.isNonBlank(betText[j]) ? betText[j]
                        : "");
            }
        }
    }

    /**
     * Empty by default; screens that show a prize text override it to add the bonus.
     */
    public void showBonus(String bonus) {

    }
}
