/*
 * Implements the remote payment interface. pay blocks the calling binder thread: it caches a
 * PayInfo under the caller's pid, starts the payment screen through that caller's registered
 * callback, then polls every 500 ms until a result is set on that PayInfo. Every exit after
 * caching removes the pid's cache and registry entries, so a callback must be registered before
 * pay is called.
 */
package com.zenbevio.pay.sdk.service;

import android.content.Context;
import android.os.RemoteException;
import android.os.SystemClock;

import com.zenbevio.pay.sdk.activity.Plugin;
import com.zenbevio.pay.sdk.cache.ActivityRegistry;
import com.zenbevio.pay.sdk.cache.PayInfoCache;
import com.zenbevio.pay.sdk.model.PayInfo;
import com.zenbevio.pay.sdk.model.PayRequest;
import com.zenbevio.pay.sdk.model.PayResult;
import com.zenbevio.secure.customize.aicai.IPayService;
import com.zenbevio.secure.customize.aicai.IRemoteServiceCallback;

class PayServiceBinder extends IPayService.Stub {

	final PayService service;

	PayServiceBinder(PayService service) {
		this.service = service;
	}

	@Override
	public String pay(String orderInfo) throws RemoteException {

		final Context appContext = service.getApplicationContext();
		final int pid = getCallingPid();

		// A request from the same pid that is less than 1000 ms old gets the 1003 waiting result
		// and is left in place; an older entry is discarded before the new request starts.
		final PayInfo cachedInfo = PayInfoCache.get(pid);
		if (cachedInfo != null) {
			final PayRequest cachedRequest = cachedInfo.getPayRequest();
			if (cachedRequest != null) {
				final long span = SystemClock.elapsedRealtime()
						- cachedRequest.pay_timestamp;
				if (span < 1000) {
					return new PayResult(
							"{'ret_code':'1003','ret_msg':'正在支付中,请稍后'}")
							.toJsonFormat();
				}
			}
			PayInfoCache.remove(pid);
			ActivityRegistry.remove(pid);
		}

		PayRequest request = null;

		final PayInfo payInfo = new PayInfo();
		// 进行JSON值转换
		try {
			request = PayService.parseRequest(orderInfo);

		} catch (Exception e) {
			return PayResult.paramInvalid("json").toJsonFormat();
		}

		payInfo.setPayRequest(request);
		PayInfoCache.put(pid, payInfo);

		IRemoteServiceCallback callback = (IRemoteServiceCallback) PayService.callbacks
				.get(getCallingPid());

		PayResult helperResult = service.checkRequest(request);
		// A valid request with no registered callback cannot show the payment screen, so it fails
		// with 1005.
		if (helperResult == null && callback == null) {
			PayInfoCache.remove(pid);
			ActivityRegistry.remove(pid);
			return new PayResult(PayResult.PAY_FAILURE).toJsonFormat();
		}
		if (helperResult == null)
			callback
					.startActivity(appContext.getPackageName(),
							Plugin.class.getName(), pid, null);
		else {
			PayInfoCache.remove(pid);
			ActivityRegistry.remove(pid);
			return helperResult.toJsonFormat();
		}

		PayResult res = null;
		while (true) {
			res = payInfo.getPayResult();
			// 1800000 ms is thirty minutes; after that a 1002 timeout result ends the loop even if
			// no result was set.
			if (SystemClock.elapsedRealtime() - request.pay_timestamp > 1800000) {
				// 超过30分钟视为超时
				res = new PayResult(
						"{'ret_code':'1002','ret_msg':'支付服务超时，请重新支付'}");
				PayInfoCache.remove(pid);
				ActivityRegistry.remove(pid);
			}

			if (res == null)
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			else
				break;
		}
		
		ActivityRegistry.remove(pid);
		PayInfoCache.remove(pid);
		return res.toJsonFormat();
	}

	@Override
	public void registerCallback(IRemoteServiceCallback cb) {
		// Keeps one callback per calling process, and a later registration replaces the earlier
		// one; unregisterCallback removes by pid whatever cb it is passed.
		PayService.callbacks.put(getCallingPid(), cb);
	}

	@Override
	public void unregisterCallback(IRemoteServiceCallback cb) {
		PayService.callbacks.remove(getCallingPid());
	}

	@Override
	public String test() {
		return null;
	}

	@Override
	public String prePay(String orderInfo) {
		return null;
	}

}
