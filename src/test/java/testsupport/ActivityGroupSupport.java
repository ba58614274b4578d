/*
 * This lets activities that an ActivityGroup starts through LocalActivityManager be created under
 * Robolectric. enable points the ActivityThread's mSystemContext at the application's base
 * context. It wraps the package manager's IPackageManager field mPM in a proxy that answers
 * getSdkSandboxPackageName. Once per Application, it also registers lifecycle callbacks that copy
 * each child's mParent into its shadow before onCreate. mSystemContext is set again on every call,
 * while the proxy and the callbacks are each added only once.
 */
package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * 测试共用：让 ActivityGroup（投注中心、走势图、日历……）用 LocalActivityManager 启动的子页面在 Robolectric 下运行。
 * LocalActivityManager 经 ActivityThread.startActivityNow 启动子页面；SDK 35 的 ActivityThread 要 mSystemContext
 * 与 IPackageManager.getSdkSandboxPackageName，Robolectric 都没有给；Robolectric 的 ShadowActivity.getParent
 * 读自己的字段，子页面的 getParent() 为空。这里补上这三样。只改测试环境；一个测试里调几次都可以。
 */
public class ActivityGroupSupport {
	/** 已登记父页面回调的 Application（Robolectric 每个测试一个新的） */
	private static Application registeredApp;

	public static void enable() {
		Application app = RuntimeEnvironment.getApplication();
		final Context base = ((ContextWrapper) app).getBaseContext();
		ReflectionHelpers.setField(RuntimeEnvironment.getActivityThread(), "mSystemContext", base);
		Object apm = base.getPackageManager();
		final Object pm = ReflectionHelpers.getField(apm, "mPM");
		// This checks whether mPM is already this proxy, so a second call does not wrap the proxy
		// in another proxy.
		if (!Proxy.isProxyClass(pm.getClass()) || !(Proxy.getInvocationHandler(pm) instanceof SandboxNameHandler)) {
			try {
				// IPackageManager is a hidden platform interface, so it is loaded by name. The
				// proxy implements only that interface.
				Class<?> ipm = Class.forName("android.content.pm.IPackageManager");
				ReflectionHelpers.setField(apm, "mPM", Proxy.newProxyInstance(ipm.getClassLoader(), new Class<?>[] { ipm }, new SandboxNameHandler(pm)));
			} catch (ClassNotFoundException e) {
				throw new RuntimeException(e);
			}
		}
		// Each test gets a new Application, so comparing with the last one seen lets a new test
		// register again while extra calls within one test return here.
		if (registeredApp == app) {
			return;
		}
		registeredApp = app;
		// 子页面 onCreate 前把 attach 设下的 mParent 交给影子
		app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			@Override
			public void onActivityPreCreated(Activity activity, Bundle state) {
				Activity parent = ReflectionHelpers.getField(activity, "mParent");
				if (parent != null) {
					shadowOf(activity).setParent(parent);
				}
			}

			// The remaining callbacks are abstract in the interface and have nothing to do here,
			// so they are empty.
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

	/** 包管理器代理：替 Robolectric 答 SDK 沙箱的包名，其余照转 */
	static class SandboxNameHandler implements java.lang.reflect.InvocationHandler {
		final Object pm;

		SandboxNameHandler(Object pm) {
			this.pm = pm;
		}

		/**
		 * Every call except getSdkSandboxPackageName is forwarded to the wrapped pm. An
		 * InvocationTargetException is unwrapped so callers see the original exception, not the
		 * reflection wrapper.
		 */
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
