/*
 * Handles main-thread messages for CalendarUI and acts only on what 18, whose obj must be an
 * AllCurrentTermBean. The bean's term map fills the screen's three current-term slots in a fixed
 * order: double colour ball, then da le tou, then sheng fu cai. Each slot's term number and
 * deadline are then written into its matching pair of text fields.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.garreno.android.data.bet.AllCurrentTermBean;
import com.garreno.android.ui.calendar.CalendarUI;

public class CalendarHandler extends Handler {
    final CalendarUI calendarView;

    public CalendarHandler(CalendarUI calendarUI) {
        this.calendarView = calendarUI;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 18:
                this.calendarView.allCurrentTerm = (AllCurrentTermBean) msg.obj;
                this.calendarView.currentTermMap = this.calendarView.allCurrentTerm.getAllTermInfo();
                // Slot indexes 0 to 2 must match the order of the text field arrays read in the
                // loop below.
                CalendarUI.getCurrentTerms(this.calendarView)[0] = this.calendarView.currentTermMap.get(LotteryCodes.DOUBLE_COLOR_BALL);
                CalendarUI.getCurrentTerms(this.calendarView)[1] = this.calendarView.currentTermMap.get(LotteryCodes.DA_LE_TOU);
                CalendarUI.getCurrentTerms(this.calendarView)[2] = this.calendarView.currentTermMap.get(LotteryCodes.SHENG_FU_CAI);
                for (int i = 0; i < CalendarUI.getCurrentTerms(this.calendarView).length; i++) {
                    // A row is skipped when either text field is not set or the map has no term
                    // for that game; other rows still update.
                    if (!(CalendarUI.getCurrentTermsTF(this.calendarView)[i] == null || CalendarUI.getStopTimeTF(this.calendarView)[i] == null || CalendarUI.getCurrentTerms(this.calendarView)[i] == null)) {
                        CalendarUI.getCurrentTermsTF(this.calendarView)[i].setText("第" + CalendarUI.getCurrentTerms(this.calendarView)[i].getPeriodicalNum() + "期截止");
                        CalendarUI.getStopTimeTF(this.calendarView)[i].setText(CalendarUI.getCurrentTerms(this.calendarView)[i].getDeadLine());
                    }
                }
                return;
            default:
                return;
        }
    }
}
