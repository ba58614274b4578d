/*
 * Passes calendar request results to CalendarUI. Status 7 stores the returned GameCalendarListBean
 * and calls handleCalendarResponse, and other statuses are ignored. When the request starts, the
 * screen's first-query flag is set and any progress dialog is dismissed and cleared.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.GameCalendarListBean;
import com.garreno.android.ui.calendar.CalendarUI;

public class CalendarCallback extends BaseResponseHandler {
    final CalendarUI calendarView;

    public CalendarCallback(CalendarUI ui, Context context) {
        super(context);
        this.calendarView = ui;
    }

    @Override
    public void onSuccess(int statusCode, BaseBean bean) {
        switch (statusCode) {
            case 7:
                CalendarUI.setCalendarListBean(calendarView, (GameCalendarListBean) bean);
                calendarView.handleCalendarResponse();
                break;
        }
    }

    @Override
    public void onStart() {
        CalendarUI.setFirstQuery(calendarView, true);
        if (CalendarUI.getProgressDialog(calendarView) != null) {
            CalendarUI.getProgressDialog(calendarView).dismiss();
            // Clearing the reference means the null check skips the dismissal on a later start.
            CalendarUI.setProgressDialog(calendarView, (ProgressDialog) null);
        }
    }
}
