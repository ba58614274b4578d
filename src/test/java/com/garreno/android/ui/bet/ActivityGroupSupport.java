package com.garreno.android.ui.bet;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * 测试共用：让投注中心（ActivityGroup）用 LocalActivityManager 启动的子页面在 Robolectric 下运行。
 * ActivityThread 缺系统 Context，包管理器不答 getSdkSandboxPackageName，子页面的 getParent() 为空：这里补上。
 */
public class ActivityGroupSupport {
	static ActivityGroup lastGroup;

	public static void enable() throws Exception {
		Object at = RuntimeEnvironment.getActivityThread();
		Application app = RuntimeEnvironment.getApplication();
		final Context base = ((ContextWrapper) app).getBaseContext();
		ReflectionHelpers.setField(at, "mSystemContext", base);
		Object apm = base.getPackageManager();
		final Object pm = ReflectionHelpers.getField(apm, "mPM");
		if (!Proxy.isProxyClass(pm.getClass()) || !(Proxy.getInvocationHandler(pm) instanceof SandboxNameHandler)) {
			Class<?> ipm = Class.forName("android.content.pm.IPackageManager");
			ReflectionHelpers.setField(apm, "mPM", Proxy.newProxyInstance(ipm.getClassLoader(), new Class<?>[] { ipm }, new SandboxNameHandler(pm)));
		}
		app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			@Override
			public void onActivityPreCreated(Activity activity, Bundle state) {
				if (activity instanceof ActivityGroup) {
					lastGroup = (ActivityGroup) activity;
				} else if (activity.getParent() == null && lastGroup != null && startedByGroup()) {
					shadowOf(activity).setParent(lastGroup);
				}
			}

			public void onActivityCreated(Activity a, Bundle b) {
			}

			public void onActivityStarted(Activity a) {
			}

			public void onActivityResumed(Activity a) {
			}

			public void onActivityPaused(Activity a) {
			}

			public void onActivityStopped(Activity a) {
			}

			public void onActivitySaveInstanceState(Activity a, Bundle b) {
			}

			public void onActivityDestroyed(Activity a) {
			}
		});
	}

	/** 是否正由 LocalActivityManager 启动（子页面） */
	static boolean startedByGroup() {
		for (StackTraceElement e : new Throwable().getStackTrace())
			if (e.getClassName().equals("android.app.LocalActivityManager"))
				return true;
		return false;
	}

	static class SandboxNameHandler implements java.lang.reflect.InvocationHandler {
		final Object pm;

		SandboxNameHandler(Object pm) {
			this.pm = pm;
		}

		public Object invoke(Object o, java.lang.reflect.Method m, Object[] args) throws Throwable {
			if ("getSdkSandboxPackageName".equals(m.getName()))
				return "com.android.sdksandbox";
			try {
				return m.invoke(pm, args);
			} catch (InvocationTargetException e) {
				throw e.getCause();
			}
		}
	}
}
