/*
 * Apache HttpClient SSL socket factory whose sockets all come from its own TLS SSLContext. That
 * context is set up in the constructor with trust managers built from the given truststore. Both
 * createSocket overloads delegate to the context's socket factory, so certificate trust follows
 * the constructor's choice of store.
 */
package unnamed;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class TrustStoreSocketFactory extends SSLSocketFactory {
	/**
	 * Created during field initialization, before the constructor body calls init. getInstance may
	 * throw NoSuchAlgorithmException, which the constructor declares.
	 */
	SSLContext sslContext = SSLContext.getInstance("TLS");

	public TrustStoreSocketFactory(KeyStore truststore)
			throws NoSuchAlgorithmException, KeyManagementException,
			KeyStoreException, UnrecoverableKeyException {
		super(truststore);
		// Verify server certificates against the given store, or the system store when it is empty
		TrustManagerFactory tmf = TrustManagerFactory
				.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		tmf.init(truststore.size() > 0 ? truststore : null);
		// No key managers are supplied, so no client certificate is offered, and a null
		// SecureRandom lets the provider use its default source.
		sslContext.init(null, tmf.getTrustManagers(), null);

	}

	@Override
	public Socket createSocket(Socket socket, String host, int port,
			boolean autoClose) throws IOException, UnknownHostException {
		// Layers TLS over an already connected socket for the given host and port. autoClose
		// decides whether closing the TLS socket also closes the underlying one.
		return sslContext.getSocketFactory().createSocket(socket, host,
				port, autoClose);
	}

	@Override
	public Socket createSocket() throws IOException {
		return sslContext.getSocketFactory().createSocket();
	}

}
