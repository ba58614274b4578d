/*
 * Handles clicks on the bet confirmation bottom bar, branching on the clicked view's id. Two check
 * images flip static string flags on BetCfmBottomControl and switch between two check drawables.
 * The zhuijia toggle also builds a two-element amount array from betCount, hands it to the control
 * and then has the hosting BetConfirmUI refresh its item amounts. The month, quarter and year
 * buttons act as one radio group over three prize-text flags: selecting one clears the other two
 * and dims their buttons, and clicking the selected one again clears it. Because the two check
 * flags are static, their state outlives this listener.
 */
package unnamed;

import android.view.View;

import com.garreno.android.ui.bet.BetConfirmUI;
import com.garreno.android.ui.control.bet.BetCfmBottomControl;
import com.toucai.main.R;

/**
 * 投注确认页底部控件点击监听
 */
public class BetCfmBottomClickListener implements View.OnClickListener {
    /**
     * Every branch reads or writes this control, either through its fields or through static
     * helpers that take it as an argument.
     */
    final BetCfmBottomControl control;

    public BetCfmBottomClickListener(BetCfmBottomControl control) {
        this.control = control;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.tingImg) {
            // Only the exact value "-9" switches to "0" with check1; any other value, including
            // "0", switches to "-9" with check2.
            if (BetCfmBottomControl.defaultSentinel.equals("-9")) {
                BetCfmBottomControl.defaultSentinel = "0";
                v.setBackgroundResource(R.drawable.aicai_lottery_n_cfm_check1);
            } else {
                BetCfmBottomControl.defaultSentinel = "-9";
                v.setBackgroundResource(R.drawable.aicai_lottery_n_cfm_check2);
            }
        } else if (id == R.id.zhuijiaImg) {
            // Index 0 is always betCount. Index 1 is betCount times threeInt when the flag turns
            // on and betCount times twoInt when it turns off, so with betCount 4 the second slot
            // is 4 × threeInt or 4 × twoInt.
            int[] newMoneys = new int[2];
            newMoneys[0] = control.betCount;
            if (BetCfmBottomControl.defaultZero.equals("0")) {
                BetCfmBottomControl.defaultZero = "1";
                v.setBackgroundResource(R.drawable.aicai_lottery_n_cfm_check2);
                newMoneys[1] = control.betCount * AppConfig.threeInt;
            } else {
                BetCfmBottomControl.defaultZero = "0";
                v.setBackgroundResource(R.drawable.aicai_lottery_n_cfm_check1);
                newMoneys[1] = control.betCount * AppConfig.twoInt;
            }
            // The control's context is cast to BetConfirmUI after the amounts are set, so this
            // branch only works on a control hosted by that screen; any other context throws
            // ClassCastException.
            control.updateAmounts(newMoneys);
            ((BetConfirmUI)BetCfmBottomControl.contextOf(control)).updateItemAmounts();
        } else if (id == R.id.linear_prize) {

            // The multiple field is overwritten only when the current play type qualifies and the
            // stored multiple text is non-blank; otherwise the click changes nothing.
            if (BetCfmBottomControl.isZhuiPlayFor(control, control.playType) && AppUtils.isNonBlank(BetCfmBottomControl.multipleTextOf(control))) {
                control.multipleEdit.setText(BetCfmBottomControl.multipleTextOf(control));
            }

        } else if (id == R.id.month_13) {

            // The edit is set to 13 first; on the deselect path it is then overwritten with "1",
            // so a second click leaves "1" in the edit.
            control.zhuiEdit.setText(String.valueOf(13));

            // Flag "1" means selected, so clicking again clears and dims it. Otherwise this flag
            // becomes "1", the other two become "0" and their buttons are dimmed, so at most one
            // button stays lit.
            if (BetCfmBottomControl.minPrizeTextOf(control).equals("1")) {
                BetCfmBottomControl.setMinPrizeText(control, "0");
                BetCfmBottomControl.dimMonthFor(control);
                control.zhuiEdit.setText("1");
            } else {
                BetCfmBottomControl.setMinPrizeText(control, "1");
                BetCfmBottomControl.setMaxPrizeText(control, "0");
                BetCfmBottomControl.setGgPrizeText(control, "0");
                BetCfmBottomControl.highlightMonthFor(control);
                BetCfmBottomControl.dimQuarterFor(control);
                BetCfmBottomControl.dimYearFor(control);
            }

        } else if (id == R.id.quarter_39) {

            // Same radio logic as the month button, using 39 and the max-prize flag.
            control.zhuiEdit.setText(String.valueOf(39));

            if (BetCfmBottomControl.maxPrizeTextOf(control).equals("1")) {
                BetCfmBottomControl.setMaxPrizeText(control, "0");
                BetCfmBottomControl.dimQuarterFor(control);
                control.zhuiEdit.setText("1");
            } else {
                BetCfmBottomControl.setMaxPrizeText(control, "1");
                BetCfmBottomControl.setMinPrizeText(control, "0");
                BetCfmBottomControl.setGgPrizeText(control, "0");
                BetCfmBottomControl.highlightQuarterFor(control);
                BetCfmBottomControl.dimMonthFor(control);
                BetCfmBottomControl.dimYearFor(control);
            }

        } else if (id == R.id.year_154) {

            // Same radio logic again, using 154 and the gg-prize flag.
            control.zhuiEdit.setText(String.valueOf(154));

            if (BetCfmBottomControl.ggPrizeTextOf(control).equals("1")) {
                BetCfmBottomControl.setGgPrizeText(control, "0");
                BetCfmBottomControl.dimYearFor(control);
                control.zhuiEdit.setText("1");
            } else {
                BetCfmBottomControl.setGgPrizeText(control, "1");
                BetCfmBottomControl.setMinPrizeText(control, "0");
                BetCfmBottomControl.setMaxPrizeText(control, "0");
                BetCfmBottomControl.highlightYearFor(control);
                BetCfmBottomControl.dimMonthFor(control);
                BetCfmBottomControl.dimQuarterFor(control);
            }

        }

    }
}
