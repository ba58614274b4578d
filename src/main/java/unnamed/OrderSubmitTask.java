/*
 * Hands an order to the payment service and reports the result to a handler. pay only starts a
 * bind. Once connected, a worker thread registers the callback, makes the blocking pay call,
 * unregisters, unbinds, and posts message 1 with the result string. The result is null if anything
 * in that chain throws. The callback lets the service open its screens on the UI thread.
 */
package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;

import com.zenbevio.pay.sdk.service.PayService;
import com.zenbevio.secure.customize.aicai.IPayService;
import com.zenbevio.secure.customize.aicai.IRemoteServiceCallback;

import org.json.JSONObject;

/**
 * 把订单交给支付 SDK：绑定 PayService、登记回调，在工作线程里调用 pay（支付完成前阻塞），
 * 结果 JSON 串作为 msg.obj 发给 handler
 */
public class OrderSubmitTask {
	private final Handler handler;
	private final Activity activity;
	private IPayService payService;

	/** SDK 要打开支付界面时由服务回调 */
	private final IRemoteServiceCallback callback = new IRemoteServiceCallback.Stub() {
		@Override
		public void startActivity(String packageName, String className, int callingPid, Bundle bundle) throws RemoteException {
			final Intent intent = new Intent(Intent.ACTION_MAIN, null);
			intent.setClassName(packageName, className);
			intent.putExtra("CallingPid", callingPid);
			if (bundle != null) {
				intent.putExtras(bundle);
			}
			// Binder callbacks arrive off the main thread, so the activity start is posted to the
			// UI thread.
			activity.runOnUiThread(new Runnable() {
				public void run() {
					activity.startActivity(intent);
				}
			});
		}
	};

	public OrderSubmitTask(Handler handler, Activity activity) {
		this.handler = handler;
		this.activity = activity;
	}

	/**
	 * @param orderInfo 订单 JSON
	 * @param testMode 为 true 时走支付网关的测试环境（test_mode=1）
	 */
	public boolean pay(final String orderInfo, final boolean testMode) {
		final Context appContext = activity.getApplicationContext();
		ServiceConnection connection = new ServiceConnection() {
			public void onServiceConnected(ComponentName name, final IBinder service) {
				payService = IPayService.Stub.asInterface(service);
				final ServiceConnection self = this;
				// The pay call blocks until payment ends, so it runs on its own thread rather than
				// the main thread that delivers onServiceConnected.
				new Thread() {
					public void run() {
						String result = null;
						try {
							String order = orderInfo;
							if (testMode) {
								// Test mode parses the order as JSON and adds test_mode. If the
								// order is not valid JSON, this throws and the result stays null.
								JSONObject json = new JSONObject(orderInfo);
								json.put("test_mode", "1");
								order = json.toString();
							}
							payService.registerCallback(callback);
							result = payService.pay(order);
							payService.unregisterCallback(callback);
						} catch (Exception e) {
							e.printStackTrace();
						}
						try {
							appContext.unbindService(self);
						} catch (Exception e) {
						}
						Message msg = handler.obtainMessage(1, result);
						handler.sendMessage(msg);
					}
				}.start();
			}

			public void onServiceDisconnected(ComponentName name) {
				payService = null;
			}
		};
		// Returns whether binding started, not whether the payment succeeded. When it is false, no
		// connection follows, so no message is sent.
		return appContext.bindService(new Intent(appContext, PayService.class), connection, Context.BIND_AUTO_CREATE);
	}
}
