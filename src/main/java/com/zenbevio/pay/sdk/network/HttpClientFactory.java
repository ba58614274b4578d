/*
 * Builds a new Apache HttpClient on each call, with a 30 s connect timeout and a 60 s read
 * timeout. Plain http goes to port 80. https on port 443 is registered only if TlsSocketFactory
 * can be constructed; otherwise https requests have no scheme to use.
 */
package com.zenbevio.pay.sdk.network;

import org.apache.http.client.HttpClient;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * 网关用的 HttpClient：https 走 TlsSocketFactory（系统信任库加证书固定校验），http 为普通连接
 */
public class HttpClientFactory {

	public static HttpClient getClient() {
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, 30000);
		HttpConnectionParams.setSoTimeout(params, 60000);
		SchemeRegistry registry = new SchemeRegistry();
		registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		try {
			// 信任库为 null 时用系统默认的证书库，PinningTrustManager 再核对固定的证书
			registry.register(new Scheme("https", new TlsSocketFactory(null), 443));
		} catch (Exception e) {
			// 建不起 TLS 时不登记 https，请求会失败而不会降级
		}
		// ThreadSafeClientConnManager lets one returned client serve requests from several threads
		// at once.
		ClientConnectionManager manager = new ThreadSafeClientConnManager(params, registry);
		return new DefaultHttpClient(manager, params);
	}
}
