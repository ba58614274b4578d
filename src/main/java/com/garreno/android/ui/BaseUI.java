/*
 * Abstract base Activity with the same lifecycle as BaseFragmentUI. setup registers the activity
 * in AppState.activities and creates the HttpRequestManager, cleanup cancels its requests and
 * unregisters it, and onResume rebuilds the client through initNet. finish is not overridden here,
 * so cleanup runs only on the Back key path or when a subclass calls it.
 */
package com.garreno.android.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import com.cysabex.main.BootUI;
import com.baidu.mobstat.StatService;

import unnamed.AppState;
import unnamed.AppUtils;
import unnamed.HttpRequestManager;

/**
 * 所有Activity必须继承此类
 */
public abstract class BaseUI extends Activity {
	public Activity hostActivity;
	public HttpRequestManager netClient;
	/**
	 * Subclasses must call this before hostActivity or netClient are read, because no lifecycle
	 * method here sets them.
	 */
	public void setup() {
		this.hostActivity = this;
		this.netClient = new HttpRequestManager();
		AppState.activities.add(this);
	}

	/**
	 * The null check makes a repeated call skip cancelAll. Nulling netClient lets initNet create a
	 * fresh client on the next onResume.
	 */
	public void cleanup() {
		if (this.netClient != null) {
			this.netClient.cancelAll();
			this.netClient = null;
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
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);		
		// A non-null bundle means the activity is being restored after destruction: config and
		// screen metrics are reloaded, a client is ensured and DesktopUI is started.
		if (savedInstanceState != null) {
			BootUI.loadConfig(this);
			AppUtils.saveScreenMetrics(this);
			this.initNet();
			AppUtils.startActivityByClass(this, DesktopUI.class);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// finish only schedules destruction, so cleanup after it still runs on the live activity.
		// Returning true consumes the Back event.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handled = true;
			finish();
			cleanup();
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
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
