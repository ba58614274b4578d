/*
 * Click listener that swallows clicks without any effect; the activity reference is only stored.
 */
package com.zenbevio.pay.sdk.activity;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {

    final BaseActivity activity;

    NoOpClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 无操作
    }

}
