/*
 * Base FragmentActivity that registers itself in AppState.activities and owns an
 * HttpRequestManager for its requests. A subclass calls setup to set activity, create netClient
 * and register. finish runs cleanup, which cancels pending requests and unregisters, and onResume
 * rebuilds netClient through initNet if cleanup had nulled it. When the activity is recreated from
 * saved state, onCreate reloads config and screen metrics and starts DesktopUI. onPause and
 * onResume also report to StatService.
 */
package com.garreno.android.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.Window;

import com.cysabex.main.BootUI;
import com.baidu.mobstat.StatService;

import unnamed.AppState;
import unnamed.AppUtils;
import unnamed.HttpRequestManager;

public class BaseFragmentUI extends FragmentActivity {
	public FragmentActivity activity;
	public HttpRequestManager netClient;
	/**
	 * Nothing in this class calls setup, so a subclass must call it before activity or netClient
	 * are read.
	 */
	public void setup() {
		activity = this;
		netClient = new HttpRequestManager();
		AppState.activities.add(this);
	}

	/**
	 * Safe to call twice because the null check skips the second cancel. Nulling netClient lets
	 * initNet build a new one later.
	 */
	public void cleanup() {
		if (netClient != null) {
			netClient.cancelAll();
			netClient = null;
		}
		AppState.activities.remove(this);
	}

	/**
	 * 创建新的网络任务
	 */
	public void initNet() {
		if (netClient == null) {
			AppUtils.logInfo("................initNet()...................");
			netClient = new HttpRequestManager();
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);	
		// A non-null bundle means the activity is being recreated after being destroyed, so
		// config, screen metrics and the client are restored and DesktopUI is started; this
		// activity itself is not finished here.
		if (savedInstanceState != null) {
			BootUI.loadConfig(this);
			AppUtils.saveScreenMetrics(this);
			initNet();
			AppUtils.startActivityByClass(this, DesktopUI.class);
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// Back always finishes the activity, and the overridden finish runs cleanup first.
		// Returning true keeps the superclass from handling Back as well.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handled = true;
			finish();
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}
	
	@Override
	public void finish() {
		cleanup();
		super.finish();
	}
	@Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }
	@Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        // Recreates netClient if cleanup had nulled it, so a resumed activity has a client for new
        // requests.
        this.initNet();
    } 	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	
}
