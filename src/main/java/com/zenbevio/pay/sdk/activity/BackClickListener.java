/*
 * Forwards a title-bar click to the activity's handleExit, so the on-screen back button and the
 * system back key share one exit path.
 */
package com.zenbevio.pay.sdk.activity;

import android.view.View;

/**
 * 标题栏返回键：与系统返回键相同，交给 handleExit
 */
class BackClickListener implements View.OnClickListener {

	final BaseActivity activity;

	BackClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.handleExit();
	}
}
