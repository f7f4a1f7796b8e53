/*
 * Checks that a TLS peer matches the requested host name for Apache HttpClient. Session-based
 * checks go to the JDK's default HttpsURLConnection verifier, while certificate and name-list
 * checks go to Apache's browser-compatible verifier, so the two paths can apply different matching
 * rules.
 */
package com.fenvarix.amazinglash.network;

import java.io.IOException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;

import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.conn.ssl.X509HostnameVerifier;

public class CustomHostnameVerifier implements
		X509HostnameVerifier {
	@Override
	public boolean verify(String host, SSLSession session) {
		// Fetched on each call, so a default later replaced with
		// HttpsURLConnection.setDefaultHostnameVerifier takes effect here.
		HostnameVerifier hv = HttpsURLConnection
				.getDefaultHostnameVerifier();
		return hv.verify(host, session);
	}

	@Override
	public void verify(String host, SSLSocket socket)
			throws IOException {
		// This overload returns nothing, so a false result must become an exception to signal
		// failure.
		if (!verify(host, socket.getSession())) {
			throw new SSLException("Host name '" + host
					+ "' could not be verified");
		}
	}

	@Override
	public void verify(String host, X509Certificate certificate)
			throws SSLException {
		SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER.verify(
				host, certificate);
	}

	@Override
	public void verify(String host, String[] cns,
			String[] subjectAlts) throws SSLException {
		SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER.verify(
				host, cns, subjectAlts);
	}
}
