/*
 * Holds one request's settings and status: context, URL, response callback, a Handler, request
 * code, optional params, progress and a cancelled flag. The full constructor sets state to 1. The
 * no-argument constructor leaves every field at its default, with state 0, progress 0 and null
 * references. All fields are public, so other code can change them directly as well as through
 * setProgress.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import java.util.HashMap;

public class RequestTask {
	public boolean cancelled = false;
	public int state = 0;
	public int progress = 0;
	public String url;
	public Context context;
	public BaseBeanXmlHandler callback;
	public Handler handler;
	/**
	 * Neither constructor sets params, so it stays null until assigned directly.
	 */
	public HashMap<String, String> params;
	public int requestCode;

	public RequestTask() {
	}

	public RequestTask(Context context, String url, BaseBeanXmlHandler callback, Handler handler, int requestCode) {
		this.context = context;
		this.url = url;
		this.callback = callback;
		this.handler = handler;
		this.requestCode = requestCode;
		state = 1;
	}

	public int getState() {
		return state;
	}

	public int getProgress() {
		return progress;
	}

	/**
	 * Stores any int as given; no range is enforced.
	 */
	public void setProgress(int p) {
		progress = p;
	}

	public Context getContext() {
		return context;
	}

	public String getUrl() {
		return url;
	}

	public BaseBeanXmlHandler getCallback() {
		return callback;
	}

	public Handler getHandler() {
		return handler;
	}

	public int getRequestCode() {
		return requestCode;
	}
}
