/*
 * Base for the SDK's payment screens. It resolves layout, string and view ids by name at runtime
 * and copies the "CallingPid" extra into every Intent it starts. It also registers each instance
 * under that value in ActivityRegistry from onCreate until onDestroy. The back key and an optional
 * back button both lead to handleExit, which asks for confirmation while the registry reports the
 * value active and otherwise just finishes. Subclasses must call super.onCreate first so
 * callingPid is set before they read PayInfoCache.
 */
package com.zenbevio.pay.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.zenbevio.pay.sdk.cache.ActivityRegistry;
import com.zenbevio.pay.sdk.cache.PayInfoCache;
import com.zenbevio.pay.sdk.dialog.ConfirmDialog;
import com.zenbevio.pay.sdk.model.PayInfo;

public class BaseActivity extends Activity {
	
	View backButton;
	/**
	 * Stays 0 when the launching Intent has no "CallingPid" extra; the same value keys both
	 * PayInfoCache and ActivityRegistry.
	 */
	protected int callingPid = 0;
	
	/**
	 * getIdentifier returns 0 when no resource of that name and type exists in the host package,
	 * so callers get 0 for a missing layout, string or id.
	 */
	public int getLayoutId(String name) {
		return getResources().getIdentifier(name, "layout", getPackageName());
	}
	
	public void handleExit() {
		// The PayInfo is fetched before the check so the cancel listener gets the record tied to
		// this callingPid.
		PayInfo payInfo = PayInfoCache.get(callingPid);
		if (ActivityRegistry.isActive(callingPid)) {
			ConfirmDialog.showConfirmDialog(this, getString(getStringId("ll_pay_exit")), new NoOpClickListener(this), new CancelPayClickListener(this, payInfo));
		} else {
			finish();
		}
	}
	
	public int getStringId(String name) {
		return getResources().getIdentifier(name, "string", getPackageName());
	}
	
	public int getViewId(String name) {
		return getResources().getIdentifier(name, "id", getPackageName());
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		callingPid = getIntent().getIntExtra("CallingPid", 0);
		ActivityRegistry.register(callingPid, this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityRegistry.unregister(callingPid, this);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			handleExit();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// onPostCreate runs after the subclass's onCreate has called setContentView, so the view
		// can be found now; layouts without it are skipped by the null check.
		backButton = findViewById(getViewId("ll_pay_back"));
		if (backButton != null) {
			backButton.setOnClickListener(new BackClickListener(this));
		}
	}
	
	@Override
	public void startActivity(Intent intent) {
		// Every child screen gets the same value, so its onCreate finds the same cached PayInfo
		// and registers under the same key.
		intent.putExtra("CallingPid", callingPid);
		super.startActivity(intent);
	}
	
	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		intent.putExtra("CallingPid", callingPid);
		super.startActivityForResult(intent, requestCode);
	}
}
