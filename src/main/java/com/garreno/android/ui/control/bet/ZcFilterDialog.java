/*
 * Dialog subclass that adds no behaviour of its own. Each of its three constructors passes its
 * arguments to the matching Dialog constructor and keeps the context in a public field.
 */
package com.garreno.android.ui.control.bet;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public class ZcFilterDialog extends Dialog {

    public Context context;

    public ZcFilterDialog(Context context) {
        super(context);
        this.context = context;
    }

    public ZcFilterDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public ZcFilterDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }
}
