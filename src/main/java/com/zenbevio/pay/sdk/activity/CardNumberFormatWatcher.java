/*
 * Reformats the text of PayMain's phoneEdit field with CardNumberFormatter after every edit, and
 * puts the cursor where the formatter leaves it.
 */
package com.zenbevio.pay.sdk.activity;

import android.text.Editable;

import com.zenbevio.pay.sdk.validation.CardNumberFormatter;
import com.zenbevio.pay.sdk.validation.FormattedText;
import com.zenbevio.pay.sdk.validation.TextWatcherAdapter;

class CardNumberFormatWatcher extends TextWatcherAdapter {

    final PayMain payMain;

    CardNumberFormatWatcher(PayMain payMain) {
        this.payMain = payMain;
    }

    @Override
    public void afterTextChanged(Editable s) {

        // The watcher is detached while the text is rewritten, because setText would fire
        // afterTextChanged again and recurse without end; it is reattached at the end.
        payMain.phoneEdit.removeTextChangedListener(this);

        FormattedText fs = new FormattedText(s.toString(),
                payMain.phoneEdit.getSelectionStart());
        CardNumberFormatter.format(fs);

        payMain.phoneEdit.setText(fs.text);
        payMain.phoneEdit.setSelection(fs.cursor);

        payMain.phoneEdit.addTextChangedListener(this);

    }

}
