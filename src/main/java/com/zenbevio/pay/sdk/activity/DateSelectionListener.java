/*
 * Stores the expiry year and month picked in the date dialog on PayMain and shows them in
 * validDateView.
 */
package com.zenbevio.pay.sdk.activity;

import com.zenbevio.pay.sdk.dialog.OnDateSelectListener;

class DateSelectionListener implements OnDateSelectListener {

    final PayMain payMain;

    DateSelectionListener(PayMain payMain) {
        this.payMain = payMain;
    }

    @Override
    public void onDateSelected(int year, int month) {
        payMain.expYear = year;
        payMain.expMonth = month;
        // The month is passed before the year to the ll_pay_vdate_value format string.
        payMain.validDateView.setText(payMain.getString(
                payMain.getStringId("ll_pay_vdate_value"),
                payMain.expMonth, payMain.expYear));
    }

}
