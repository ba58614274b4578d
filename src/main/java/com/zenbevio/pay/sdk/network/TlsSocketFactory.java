/*
 * Apache HttpClient SSL socket factory whose sockets come from a TLS context holding only a
 * PinningTrustManager over the given keystore, so server certificates must pass both the keystore
 * check and the name-hash list. Both createSocket overrides use that context: the unconnected one
 * and the layered one wrapping an existing socket.
 */
package com.zenbevio.pay.sdk.network;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class TlsSocketFactory extends SSLSocketFactory {

	SSLContext sslContext = SSLContext.getInstance("TLS");

	public TlsSocketFactory(KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException
	{
		super(truststore);
		TrustManager tm = new PinningTrustManager(truststore);
		// Null key managers mean no client certificate is offered, and a null SecureRandom lets
		// the context use its default source.
		sslContext.init(null, new TrustManager[] { tm }, null);
	}

	@Override
	public Socket createSocket() throws IOException 
	{
		return (SSLSocket) sslContext.getSocketFactory().createSocket();
	}

	@Override
	public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException
	{
		return sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
	}
}
