/*
 * Binder interface for the payment service. Stub attaches itself under a fixed descriptor, and
 * asInterface only returns an implementation found in the same process.
 */
package com.zenbevio.secure.customize.aicai;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * 支付服务接口（按 AIDL 生成代码的样子手写；服务不导出，只在本进程内绑定）
 */
public interface IPayService extends IInterface {

	String pay(String order_info) throws RemoteException;

	String prePay(String order_info) throws RemoteException;

	void registerCallback(IRemoteServiceCallback cb) throws RemoteException;

	void unregisterCallback(IRemoteServiceCallback cb) throws RemoteException;

	String test() throws RemoteException;

	public static abstract class Stub extends Binder implements IPayService {

		private static final String DESCRIPTOR = "com.zenbevio.secure.customize.aicai.IPayService";

		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		public static IPayService asInterface(IBinder obj) {
			if (obj == null)
				return null;
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (iin instanceof IPayService)
				return (IPayService) iin;
			// There is no proxy class here, so a binder from another process gives null rather
			// than a wrapper.
			return null;
		}

		@Override
		public IBinder asBinder() {
			return this;
		}
	}
}
