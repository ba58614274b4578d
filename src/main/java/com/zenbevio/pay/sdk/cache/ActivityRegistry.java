/*
 * Keeps a static, pid-keyed map of open activities. Screens call register and unregister as they
 * come and go, and isActive reports whether any remain. remove and clear drop the map entries
 * first and then finish those activities on the main thread. Every public method locks the class,
 * so the map is only touched under that lock.
 */
package com.zenbevio.pay.sdk.cache;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * 按调用方 pid 登记打开着的 SDK 界面；支付结束时 remove(pid) 关掉这些界面
 */
public class ActivityRegistry {

	private static final SparseArray<List<Activity>> activities = new SparseArray<List<Activity>>();

	public static synchronized void register(int pid, Activity activity) {
		List<Activity> list = activities.get(pid);
		if (list == null) {
			list = new ArrayList<Activity>();
			activities.put(pid, list);
		}
		list.add(activity);
	}

	public static synchronized void unregister(int pid, Activity activity) {
		List<Activity> list = activities.get(pid);
		if (list != null) {
			list.remove(activity);
			// Dropping empty lists keeps the map and isActive in step: a pid with no list means no
			// open screens.
			if (list.isEmpty())
				activities.remove(pid);
		}
	}

	/**
	 * 该 pid 是否还有打开着的支付界面
	 */
	public static synchronized boolean isActive(int pid) {
		List<Activity> list = activities.get(pid);
		return list != null && !list.isEmpty();
	}

	/**
	 * 结束该 pid 的所有支付界面（在主线程上关闭）
	 */
	public static synchronized void remove(int pid) {
		List<Activity> list = activities.get(pid);
		activities.remove(pid);
		// Finishing happens later on the main thread, after the lock is released. The entry is
		// already gone, so a later register for this pid starts a fresh list.
		if (list != null)
			finishAll(new ArrayList<Activity>(list));
	}

	public static synchronized void clear() {
		List<Activity> all = new ArrayList<Activity>();
		for (int i = 0; i < activities.size(); i++)
			all.addAll(activities.valueAt(i));
		activities.clear();
		finishAll(all);
	}

	private static void finishAll(final List<Activity> list) {
		if (list.isEmpty())
			return;
		// Posting to the main looper lets remove and clear be called from any thread. The
		// isFinishing check skips screens that are already closing.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				for (Activity activity : list) {
					if (!activity.isFinishing())
						activity.finish();
				}
			}
		});
	}
}
