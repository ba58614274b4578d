/*
 * Callback interface through which the service asks its caller to start an activity, given by
 * package and class name, with a pid and extras.
 */
package com.zenbevio.secure.customize.aicai;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * 支付服务回调调用方：由调用方打开支付界面（按 AIDL 生成代码的样子手写，本进程内使用）
 */
public interface IRemoteServiceCallback extends IInterface {

	void startActivity(String packageName, String className, int callingPid, Bundle bundle) throws RemoteException;

	public static abstract class Stub extends Binder implements IRemoteServiceCallback {

		private static final String DESCRIPTOR = "com.zenbevio.secure.customize.aicai.IRemoteServiceCallback";

		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		public static IRemoteServiceCallback asInterface(IBinder obj) {
			if (obj == null)
				return null;
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (iin instanceof IRemoteServiceCallback)
				return (IRemoteServiceCallback) iin;
			// Only queryLocalInterface is consulted, so any binder that is not local to this
			// process gives null.
			return null;
		}

		@Override
		public IBinder asBinder() {
			return this;
		}
	}
}
