/*
 * On message 2, does nothing while previousPeriod is blank. On the first load it builds the ticket
 * rows. Otherwise it sets column 5 to 2 on each row whose issue has passed, and if any row changed
 * it recomputes amounts and the confirm text.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.garreno.android.ui.bet.BetZhuihaoUI;

import java.util.ArrayList;

/**
 * 追号的Handler
 */
public class BetZhuihaoHandler extends Handler {
	final BetZhuihaoUI ui;

	public BetZhuihaoHandler(BetZhuihaoUI ui) {
		this.ui = ui;
	}

	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			if (!AppUtils.isNonBlank(ui.termControl.previousPeriod)) {
				return;
			}
			if (BetZhuihaoUI.isFirstLoad(ui)) {
				ui.buildTicketRows();
				return;
			}
			boolean changed = false;
			int size = ui.ticketRows.size();
			//期次
			long currentIssue = Long.parseLong(ui.termControl.previousPeriod);
			String rowIssue = null;
			// A row is marked when its issue is below the current one, or equal to it while
			// termState is 2. For example, with current 1005 the row 1004 is marked, and 1005 is
			// marked only when termState is 2. Rows with a blank issue are skipped.
			for (int i = size - 1; i >= 0; i--) {
				ArrayList<Object> row = ui.ticketRows.get(i);
				rowIssue = (String) row.get(0);
				if (!AppUtils.isNonBlank(rowIssue)) {
					continue;
				}
				if (currentIssue > Long.parseLong(rowIssue)) {
					row.set(5, 2);
					changed = true;
				} else if (currentIssue == Long.parseLong(rowIssue) && ui.termControl.termState == 2) {
					row.set(5, 2);
					changed = true;
				}
			}
			if (changed) {
				ui.updateRowAmounts();
				ui.updateConfirmText();
			}
			break;
		default:
			break;
		}
	}
}
