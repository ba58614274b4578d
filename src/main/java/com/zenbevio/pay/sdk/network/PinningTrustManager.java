/*
 * Server trust check that first runs the platform's default X509 trust manager built from the
 * given keystore. It then also requires the leaf certificate's issuer and subject names, joined
 * and hashed with String.hashCode, to equal an entry of a fixed list. Client checks and accepted
 * issuers are passed to the delegate unchanged.
 */
package com.zenbevio.pay.sdk.network;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;
import javax.security.auth.x500.X500Principal;

class PinningTrustManager implements X509TrustManager {

	private static final int [] pinnedHashes = {
		1373588620 // hash of the accepted certificate's issuer name followed by its subject name
	};

	private X509TrustManager delegate = null;

	public PinningTrustManager(KeyStore truststore) throws KeyStoreException, NoSuchAlgorithmException
	{
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		tmf.init(truststore);

		TrustManager tms[] = tmf.getTrustManagers();

		// Without this check delegate could be unset; after the constructor it always holds the
		// factory's first trust manager.
		if (tms.length == 0)
			throw new NoSuchAlgorithmException("no trust manager found");

		delegate = (X509TrustManager) tms[0];
	}

	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException
	{
		delegate.checkClientTrusted(chain, authType);
	}

	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException
	{
		if (chain != null && chain.length > 0)
		{
			// The standard chain validation runs first, and its exception ends the call before any
			// name comparison.
			delegate.checkServerTrusted(chain, authType);

			// chain[0] is the server's own certificate.
			X509Certificate x509Certificate = chain[0];

			X500Principal issuer = x509Certificate.getIssuerX500Principal();
			X500Principal subject = x509Certificate.getSubjectX500Principal();

			// getName returns each name in RFC 2253 form; issuer comes first, and the joined
			// string is reduced to a 32-bit String hash.
			int hashCode = new StringBuilder().append(issuer.getName()).append(subject.getName()).toString().hashCode();
			boolean found = false;
			for (int hash : pinnedHashes)
			{
				if (hash == hashCode)
					found = true;
			}
			// A null or empty chain is rejected too.
			if (!found)
				throw new CertificateException();
			return;
		}
		else
			throw new CertificateException();

	}

	@Override
	public X509Certificate[] getAcceptedIssuers()
	{
		return delegate.getAcceptedIssuers();
	}
}
